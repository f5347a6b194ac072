/*
 * Defines the callbacks a comment area reports its taps through: comment content, user avatar or
 * name, the more buttons, and writing a comment. Most pass ids and user names as strings. The
 * module variants also pass an int source, and the content tap passes the current like state.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.listeners;

import cn.ixtanix.comment.bean.CommentsItemBean;

public interface OnCommentClickListener {
    /**
     * 模块评论内容点击事件
     */
    void onModuleCommentContentClick(int commentSource, String projectId, String userName, String commentId, String content, boolean isLiked);

    /**
     * 模块评论用户信息点击事件
     */
    void onModuleCommentUserInfoClick(int commentSource, String userId, String userName);

    /**
     * 用户评论内容点击事件
     */
    void onUserCommentContentClick(String projectId, String commentId, String userName);

    /**
     * 用户评论头像点击事件
     */
    void onUserCommentIconClick(String userId, String userName);

    /**
     * 模块评论更多按钮点击事件
     */
    void OnModuleCommentMoreBtnClick();

    /**
     * 评论更多按钮点击事件
     */
    void onCommentMoreButtonClick(CommentsItemBean bean);

    /**
     * 模块写评论点击事件
     */
    void onModuleCommentWriteClick();
}
