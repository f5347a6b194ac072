/*
 * Sends a publish-comment request built from the caller's parameter map with the application
 * context, and exposes the unwrapped CommentPublishResultBean as an Observable for the presenter
 * to subscribe to.
 */
package cn.ixtanix.comment.model;

import cn.ixtanix.comment.bean.CommentPublishDataBean;
import cn.ixtanix.comment.bean.CommentPublishResultBean;
import cn.ixtanix.comment.contract.CommentsPublishContract;
import cn.ixtanix.common.Globals;
import cn.ixtanix.common.app.baserx.MtopResultFuncImpl;
import cn.ixtanix.common.app.baserx.RxSchedulers;
import cn.ixtanix.common.net.mtop.CommonMtopRequest;

import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class CommentPublishModel implements CommentsPublishContract.Model {

    @Override
    public Observable<CommentPublishResultBean> publishComment(Map<String, String> params) {
        CommonMtopRequest request = new CommonMtopRequest("mtop.damai.wireless.comment.publish", "1.0",false);
        request.setRequestType(101);
        // Two map steps follow the request: MtopResultFuncImpl converts the response into
        // CommentPublishDataBean, then getData unwraps the result bean; compose applies
        // RxSchedulers.io_main() to the whole chain.
        Observable<CommentPublishResultBean> observable =
            request.request(params, Globals.getApplication())
                .map(new MtopResultFuncImpl<CommentPublishDataBean>(CommentPublishDataBean.class))
                .map(new Func1<CommentPublishDataBean, CommentPublishResultBean>() {
                    @Override
                    public CommentPublishResultBean call(final CommentPublishDataBean o) {
                        return o.getData();
                    }
                }).compose(RxSchedulers.<CommentPublishResultBean>io_main());
        return observable;
    }
}
