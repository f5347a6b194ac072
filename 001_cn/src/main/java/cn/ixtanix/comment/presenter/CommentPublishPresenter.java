/*
 * Runs a publish through the model and routes the outcome to the view: results go to
 * publishCommentSuccess, and errors go to publishCommentFailed after RxSubscriber's own error
 * handling.
 */
package cn.ixtanix.comment.presenter;

import cn.ixtanix.comment.bean.CommentPublishResultBean;
import cn.ixtanix.comment.contract.CommentsPublishContract;
import cn.ixtanix.common.app.baserx.RxSubscriber;

import java.util.Map;

public class CommentPublishPresenter extends CommentsPublishContract.Presenter {


    public void publishComment(Map<String, String> params){
        // The subscription is added to mRxManage, and mView and mModel must already be set through
        // setVM before this is called.
        mRxManage.add(mModel.publishComment(params)
            .subscribe(new RxSubscriber<CommentPublishResultBean>(mContext) {
                @Override
                protected void _onNext(CommentPublishResultBean commentPublishResultBean) {
                    mView.publishCommentSuccess(commentPublishResultBean);
                }

                @Override
                protected void _onError(String resultCode, String resultMsg) {
                    super._onError(resultCode,resultMsg);
                    mView.publishCommentFailed(resultCode,resultMsg);
                }
            }));
    }

}
