package cn.ixtanix.comment.bean;

import java.io.Serializable;

/**
 * The answer to posting a comment: the new comment's id and its author.
 */
public class CommentPublishResultBean implements Serializable {
    private String commentId;
    private CommentUserDoBean userDO;

    public String getCommentId() {
        return commentId;
    }

    public CommentUserDoBean getUserDO() {
        return userDO;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setUserDO(CommentUserDoBean userDO) {
        this.userDO = userDO;
    }
}
