/*
 * Supplies a comments list screen with two network calls, fetching comments and deleting one, each
 * built as a fresh CommonMtopRequest from the caller's params. The calls use the same API names,
 * request type and mapping steps as the comment detail model, and the class keeps no state between
 * calls.
 */
package cn.ixtanix.comment.model;

import cn.ixtanix.comment.bean.CommentBaseBean;
import cn.ixtanix.comment.bean.CommentsDataBean;
import cn.ixtanix.comment.bean.CommentsResultBean;
import cn.ixtanix.comment.contract.CommentsContract;
import cn.ixtanix.common.Globals;
import cn.ixtanix.common.app.baserx.MtopResultFuncImpl;
import cn.ixtanix.common.app.baserx.RxSchedulers;
import cn.ixtanix.common.net.mtop.CommonMtopRequest;

import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class CommentListModel implements CommentsContract.Model {
    @Override
    public Observable<CommentsResultBean> getCommentsList(Map<String, String> params) {
        // The response is parsed to CommentsDataBean and then unwrapped with getData, so the
        // observable emits the inner CommentsResultBean rather than the wrapper.
        return new CommonMtopRequest("mtop.damai.wireless.comment.list.get", "1.0", false)
                .setRequestType(101)
                .request(params, Globals.getApplication())
                .map(new MtopResultFuncImpl<CommentsDataBean>(CommentsDataBean.class)).map(new Func1<CommentsDataBean, CommentsResultBean>() {
                    @Override
                    public CommentsResultBean call(CommentsDataBean commentsDataBean) {
                        return commentsDataBean.getData();
                    }
                }).compose(RxSchedulers.<CommentsResultBean>io_main());
    }

    @Override
    public Observable<CommentBaseBean> deleteComment(Map<String, String> params) {
        // Delete emits the parsed CommentBaseBean as it is, with no unwrapping step.
        return new CommonMtopRequest("mtop.damai.wireless.comment.delete", "1.0", false)
                .setRequestType(101)
                .request(params, Globals.getApplication())
                .map(new MtopResultFuncImpl<CommentBaseBean>(CommentBaseBean.class)).compose(RxSchedulers.<CommentBaseBean>io_main());
    }
}
