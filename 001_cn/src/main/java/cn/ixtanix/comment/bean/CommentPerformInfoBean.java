package cn.ixtanix.comment.bean;

import java.io.Serializable;

/**
 * The session a comment list belongs to, and until when it may be evaluated.
 */
public class CommentPerformInfoBean implements Serializable {
    private String performId;
    private String performValidTime;

    public String getPerformId() {
        return performId;
    }

    public String getPerformValidTime() {
        return performValidTime;
    }

    public void setPerformId(String performId) {
        this.performId = performId;
    }

    public void setPerformValidTime(String performValidTime) {
        this.performValidTime = performValidTime;
    }
}
