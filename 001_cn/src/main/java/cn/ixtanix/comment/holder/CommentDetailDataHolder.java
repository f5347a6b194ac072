/*
 * Holds one row of the comment detail list. moduleType picks how the row is drawn and which of the
 * other fields carry its data.
 */
package cn.ixtanix.comment.holder;

import cn.ixtanix.comment.bean.CommentsItemBean;

public class CommentDetailDataHolder {
    /**
     * Holds one of CommentDetailDataHelper's TYPE_COMMENT constants. It defaults to 0, which is
     * the main-comment type, when it is never set.
     */
    private int moduleType;
    private String moduleTitle;
    /**
     * ModuleTitleViewHolder reads this field and moduleMoreVisible. The helper never sets either
     * one, so its title rows keep null and false, and the more button stays hidden.
     */
    private String moduleMoreSchema;
    private boolean moduleMoreVisible;
    /**
     * Only main rows fill mainComment, only main-comment-list rows fill commentsItemBean, and only
     * sub-comment rows fill subCommentItemBean. The other two stay null.
     */
    private CommentsItemBean mainComment;
    private CommentsItemBean commentsItemBean;
    private CommentsItemBean subCommentItemBean;


    public int getModuleType() {
        return moduleType;
    }

    public void setModuleType(int moduleType) {
        this.moduleType = moduleType;
    }

    public String getModuleTitle() {
        return moduleTitle;
    }

    public void setModuleTitle(String moduleTitle) {
        this.moduleTitle = moduleTitle;
    }

    public String getModuleMoreSchema() {
        return moduleMoreSchema;
    }

    public void setModuleMoreSchema(String moduleMoreSchema) {
        this.moduleMoreSchema = moduleMoreSchema;
    }

    public boolean isModuleMoreVisible() {
        return moduleMoreVisible;
    }

    public void setModuleMoreVisible(boolean moduleMoreVisible) {
        this.moduleMoreVisible = moduleMoreVisible;
    }

    public CommentsItemBean getMainComment() {
        return mainComment;
    }

    public void setMainComment(CommentsItemBean mainComment) {
        this.mainComment = mainComment;
    }

    public CommentsItemBean getCommentsItemBean() {
        return commentsItemBean;
    }

    public void setCommentsItemBean(CommentsItemBean commentsItemBean) {
        this.commentsItemBean = commentsItemBean;
    }

    public CommentsItemBean getSubCommentItemBean() {
        return subCommentItemBean;
    }

    public void setSubCommentItemBean(CommentsItemBean subCommentItemBean) {
        this.subCommentItemBean = subCommentItemBean;
    }
}
