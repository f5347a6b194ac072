/*
 * Defines the publish-comment MVP contract: the Model turns a parameter map into an Observable of
 * the result, the abstract Presenter binds View and Model, and the View receives either the result
 * or a code and message.
 */
package cn.ixtanix.comment.contract;

import cn.ixtanix.comment.bean.CommentPublishResultBean;
import cn.ixtanix.common.app.base.BaseModel;
import cn.ixtanix.common.app.base.BasePresenter;
import cn.ixtanix.errorpage.BaseDamaiView;

import java.util.Map;

import rx.Observable;

public interface CommentsPublishContract {

    abstract class  Presenter extends BasePresenter<View, Model> {}

    interface Model extends BaseModel{

        Observable<CommentPublishResultBean> publishComment(Map<String, String> params);

    }

    interface View extends BaseDamaiView{

        void publishCommentSuccess(CommentPublishResultBean commentPublishResultBean);

        void publishCommentFailed(String resultCode, String resultMsg);
    }


}
