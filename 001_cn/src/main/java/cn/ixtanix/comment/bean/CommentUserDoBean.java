package cn.ixtanix.comment.bean;

import java.io.Serializable;

/**
 * The author of a comment: id, nickname, avatar and verified tag.
 */
public class CommentUserDoBean implements Serializable {
    private String userId;
    private String nickname;
    private String headerImage;
    private String vTag;

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeaderImage() {
        return headerImage;
    }

    public String getvTag() {
        return vTag;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setHeaderImage(String headerImage) {
        this.headerImage = headerImage;
    }

    public void setvTag(String vTag) {
        this.vTag = vTag;
    }
}
