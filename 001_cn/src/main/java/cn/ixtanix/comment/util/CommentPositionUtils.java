/*
 * Finds where a comment sits in a list by matching comment IDs, falling back to index zero.
 */
package cn.ixtanix.comment.util;

import cn.ixtanix.comment.bean.CommentsItemBean;

import java.util.List;

public class CommentPositionUtils {


    /**
     * 获取某一条评论在评论列表中的位置，找不到时返回0
     */
    public static int getCommentPosition(CommentsItemBean item, List<CommentsItemBean> dataList) {

        // An empty or missing list and a null item all give 0, the same value as a match at the
        // first index.
        if (item == null  || dataList == null || dataList.size() <= 0) {
            return 0;
        }
        for (int i = 0; i < dataList.size(); i++) {
            CommentsItemBean commentsItemBean = dataList.get(i);
            // Compares by ID rather than object identity, so the first entry with an equal ID wins
            // when IDs repeat.
            if (item.getCommentId().equals(commentsItemBean.getCommentId())) {
                return i;
            }
        }
        return 0;
    }
}
