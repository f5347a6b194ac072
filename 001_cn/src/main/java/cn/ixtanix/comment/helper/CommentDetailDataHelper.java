/*
 * Turns a comment result bean into the ordered list of row holders for the comment detail list,
 * each tagged with one of the four TYPE_COMMENT constants below. setCommentDetailDatails builds a
 * full page: the main comment row, then a title row, then one row per reply item.
 * addCommentDetailDatails classifies the reply items the same way but adds no main or title row.
 * Both methods return a new list, which is empty when the bean is null or holds nothing usable.
 */
package cn.ixtanix.comment.helper;

import android.text.TextUtils;

import cn.ixtanix.comment.bean.CommentsItemBean;
import cn.ixtanix.comment.bean.CommentsResultBean;
import cn.ixtanix.comment.holder.CommentDetailDataHolder;

import java.util.ArrayList;
import java.util.List;

public class CommentDetailDataHelper {
    //评论Item类型：评论详情
    public static final int TYPE_COMMENT_MAIN = 0;
    //评论Item类型：标题
    public static final int TYPE_COMMENT_TITLE = 1;
    //评论Item类型：主评论列表
    public static final int TYPE_COMMENT_MAIN_COMMENT = 2;
    //评论Item类型：子评论列表
    public static final int TYPE_COMMENT_SUBCOMMENT = 3;

    /**
     * Rows come out in a fixed order, and each is added only when its data exists. For example, a
     * bean with a main comment and two items, the first with hasAppend "true", gives [MAIN, TITLE,
     * SUBCOMMENT, MAIN_COMMENT]. With no main comment, the title row moves to index 0. With no
     * items, only the main row (if any) is returned.
     */
    public static List<CommentDetailDataHolder> setCommentDetailDatails(CommentsResultBean mBean) {
        List<CommentDetailDataHolder> dataHolders = new ArrayList<CommentDetailDataHolder>();
        if (mBean != null) {
            //主评论
            if (mBean.getMainComment() != null) {
                CommentDetailDataHolder dataHolder = new CommentDetailDataHolder();
                dataHolder.setModuleType(TYPE_COMMENT_MAIN);
                dataHolder.setMainComment(mBean.getMainComment());
                dataHolders.add(dataHolder);
            }

            //子评论
            List<CommentsItemBean> commentsItemBeans = mBean.getData();
            // The title row "全部回复" is added only when at least one reply item exists, so an empty
            // reply list never shows a bare heading.
            if (commentsItemBeans != null && commentsItemBeans.size() > 0) {

                CommentDetailDataHolder titledataHolder = new CommentDetailDataHolder();
                titledataHolder.setModuleType(TYPE_COMMENT_TITLE);
                titledataHolder.setModuleTitle("全部回复");
                dataHolders.add(titledataHolder);

                for (CommentsItemBean itemBean : commentsItemBeans) {
                    // Only the exact string "true" routes an item to the sub-comment type. Null,
                    // empty, "TRUE" or any other value falls through to the main-comment-list
                    // type.
                    if (!TextUtils.isEmpty(itemBean.getHasAppend()) && itemBean.getHasAppend().equals("true")) {
                        CommentDetailDataHolder dataHolder = new CommentDetailDataHolder();
                        dataHolder.setModuleType(TYPE_COMMENT_SUBCOMMENT);
                        // Each type fills a different field: sub-comment rows use
                        // subCommentItemBean and list rows use commentsItemBean. A renderer must
                        // read the getter that matches the row's type.
                        dataHolder.setSubCommentItemBean(itemBean);
                        dataHolders.add(dataHolder);
                    } else {
                        CommentDetailDataHolder dataHolder = new CommentDetailDataHolder();
                        dataHolder.setModuleType(TYPE_COMMENT_MAIN_COMMENT);
                        dataHolder.setCommentsItemBean(itemBean);
                        dataHolders.add(dataHolder);
                    }
                }
            }
        }
        return dataHolders;
    }


    /**
     * The loop matches setCommentDetailDatails, but the bean's main comment is ignored and no
     * title row is made. A bean that has a main comment but no items therefore yields an empty
     * list.
     */
    public static List<CommentDetailDataHolder> addCommentDetailDatails(CommentsResultBean mBean) {
        List<CommentDetailDataHolder> dataHolders = new ArrayList<CommentDetailDataHolder>();
        if (mBean != null) {
            //子评论
            List<CommentsItemBean> commentsItemBeans = mBean.getData();
            if (commentsItemBeans != null && commentsItemBeans.size() > 0) {
                for (CommentsItemBean itemBean : commentsItemBeans) {
                    if (!TextUtils.isEmpty(itemBean.getHasAppend()) && itemBean.getHasAppend().equals("true")) {
                        CommentDetailDataHolder dataHolder = new CommentDetailDataHolder();
                        dataHolder.setModuleType(TYPE_COMMENT_SUBCOMMENT);
                        dataHolder.setSubCommentItemBean(itemBean);
                        dataHolders.add(dataHolder);
                    } else {
                        CommentDetailDataHolder dataHolder = new CommentDetailDataHolder();
                        dataHolder.setModuleType(TYPE_COMMENT_MAIN_COMMENT);
                        dataHolder.setCommentsItemBean(itemBean);
                        dataHolders.add(dataHolder);
                    }
                }
            }
        }
        return dataHolders;
    }
}
