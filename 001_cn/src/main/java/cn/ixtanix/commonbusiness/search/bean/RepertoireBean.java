package cn.ixtanix.commonbusiness.search.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A repertoire (a show's IP, the work behind its performances) as the search and the followed
 * list show it: its poster and background, type, focus comment, story pictures and follow state.
 */
public class RepertoireBean implements Serializable {
    public String repertoireId;
    public String repertoireName;
    public String repertoirePic;
    public String backgroundPic;
    public String childRepertoireTypeName;
    public String artsDesc;
    public String focusComment;
    /** 0 not followed, otherwise followed. */
    public int followStatus;
    public StoryPics storyPics;

    public static class StoryPics implements Serializable {
        public List<String> pics;
    }
}
