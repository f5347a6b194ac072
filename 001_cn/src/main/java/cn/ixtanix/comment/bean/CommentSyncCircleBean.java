package cn.ixtanix.comment.bean;

import java.io.Serializable;

/**
 * A circle (fan club) a comment was also posted to: its id, name, and the target it belongs to.
 */
public class CommentSyncCircleBean implements Serializable {
    private String circleId;
    private String circleName;
    private String circleTargetId;
    private String circleTargetType;

    public String getCircleId() {
        return circleId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public String getCircleName() {
        return circleName;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    public String getCircleTargetId() {
        return circleTargetId;
    }

    public void setCircleTargetId(String circleTargetId) {
        this.circleTargetId = circleTargetId;
    }

    public String getCircleTargetType() {
        return circleTargetType;
    }

    public void setCircleTargetType(String circleTargetType) {
        this.circleTargetType = circleTargetType;
    }
}
