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

    public void setRepertoireId(String repertoireId) {
        this.repertoireId = repertoireId;
    }

    public void setRepertoireName(String repertoireName) {
        this.repertoireName = repertoireName;
    }

    public void setRepertoirePic(String repertoirePic) {
        this.repertoirePic = repertoirePic;
    }
}
