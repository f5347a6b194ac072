package cn.ixtanix.comment.bean;

import java.io.Serializable;

/**
 * One comment (评价 / 讨论) in a comment list: its id, type, target and display time.
 */
public class CommentsItemBean implements Serializable {
    private String commentId;
    private String commentType;
    private String targetId;
    private String gmtDisplay;
    private String cityName;

    public String getCommentId() {
        return commentId;
    }

    public String getCommentType() {
        return commentType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getGmtDisplay() {
        return gmtDisplay;
    }

    public String getCityName() {
        return cityName;
    }
}
