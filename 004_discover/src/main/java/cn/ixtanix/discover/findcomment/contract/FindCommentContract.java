/*
 * Defines the MVP contract for a column's comment page. The Model returns Observables for the
 * comment list and for liking a comment, and the Presenter issues those requests. The View gets
 * back the unwrapped CommentData or the liked comment.
 */
package cn.ixtanix.discover.findcomment.contract;

import cn.ixtanix.model.SatrSubscribe;
import cn.ixtanix.discover.findcomment.model.Comments;
import cn.ixtanix.errorpage.BaseDamaiView;

import cn.ixtanix.common.app.base.BaseModel;
import cn.ixtanix.common.app.base.BasePresenter;

import java.util.Map;

import retrofit2.adapter.rxjava.Result;

import rx.Observable;

public interface FindCommentContract {

    interface Model extends BaseModel {

        Observable<Result<Comments>> getFindCommentList(Map<String, String> map);

        Observable<Result<SatrSubscribe>> getFindCommentAdmire(Map<String, String> map);
    }

    interface View extends BaseDamaiView {

        void returnFindCommentList(Comments.CommentData mCommentData);

        void returnFindCommentAdmire(Comments.CommentsDetail mCommentsDetail);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getFindCommentListRequest(Map<String, String> map);

        /**
         * The detail goes along with the request so that a successful like can be handed back to
         * the View as the same object.
         */
        public abstract void getFindCommentAdmireRequest(Map<String, String> params, Comments.CommentsDetail commentsDetail);
    }
}
