package cn.ixtanix.comment.bean;

import java.io.Serializable;

/**
 * A comment's praise: whether the user praised it and how many did.
 */
public class CommentPraiseInfoBean implements Serializable {
    private boolean hasPraised;
    private long praiseCount;

    public boolean isHasPraised() {
        return hasPraised;
    }

    public void setHasPraised(boolean hasPraised) {
        this.hasPraised = hasPraised;
    }

    public long getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(long praiseCount) {
        this.praiseCount = praiseCount;
    }
}
