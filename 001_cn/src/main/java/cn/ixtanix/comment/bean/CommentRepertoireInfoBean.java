package cn.ixtanix.comment.bean;

import java.io.Serializable;

/**
 * The repertoire (play) a comment list belongs to.
 */
public class CommentRepertoireInfoBean implements Serializable {
    private String repertoireId;
    private String repertoireName;
    private String repertoirePic;

    public String getRepertoireId() {
        return repertoireId;
    }

    public String getRepertoireName() {
        return repertoireName;
    }

    public String getRepertoirePic() {
        return repertoirePic;
    }

}
