package cn.ixtanix.comment.contract;

import cn.ixtanix.comment.bean.CommentBaseBean;
import cn.ixtanix.comment.bean.CommentsResultBean;
import cn.ixtanix.common.app.base.BaseModel;

import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

import rx.Observable;

/**
 * The comment detail's model: a comment with its replies, deleting and posting a reply, and the
 * signed-in user's info.
 */
public interface CommentsDetailContract {

    interface Model extends BaseModel {

        Observable<CommentsResultBean> getCommentDetailList(Map<String, String> params);

        Observable<CommentBaseBean> deleteComment(Map<String, String> params);

        Observable<CommentBaseBean> publishComment(Map<String, String> params);

        Observable<MtopResponse> getUserData(Map<String, String> params);
    }
}
