package cn.ixtanix.comment.listener;

import cn.ixtanix.comment.bean.CommentsItemBean;

/**
 * Told when a comment's praise control is tapped: whether the comment is in the featured
 * (精选) area, and the comment.
 */
public interface OnPraiseViewClickListener {

    void OnPraiseViewClick(boolean isChoicenessComment, CommentsItemBean commentsItemBean);
}
