package cn.ixtanix.comment.contract;

import cn.ixtanix.comment.bean.CommentBaseBean;
import cn.ixtanix.comment.bean.CommentsResultBean;
import cn.ixtanix.common.app.base.BaseModel;

import java.util.Map;

import rx.Observable;

/**
 * The comment list's model: a page of comments and deleting one.
 */
public interface CommentsContract {

    interface Model extends BaseModel {

        Observable<CommentsResultBean> getCommentsList(Map<String, String> params);

        Observable<CommentBaseBean> deleteComment(Map<String, String> params);
    }
}
