/*
 * Builds the network calls behind a comment detail screen: listing, deleting and publishing
 * comments, and fetching personal info. Each method creates a new CommonMtopRequest with an API
 * name and version, sends the caller's params map with the application context, turns the response
 * into a bean, and composes RxSchedulers.io_main before returning it. The class keeps no state
 * between calls, so the methods can be called in any order.
 */
package cn.ixtanix.comment.model;

import cn.ixtanix.comment.bean.CommentBaseBean;
import cn.ixtanix.comment.bean.CommentsDataBean;
import cn.ixtanix.comment.bean.CommentsResultBean;
import cn.ixtanix.comment.contract.CommentsDetailContract;
import cn.ixtanix.common.Globals;
import cn.ixtanix.common.app.baserx.MtopResultFuncImpl;
import cn.ixtanix.common.app.baserx.RxSchedulers;
import cn.ixtanix.common.net.mtop.CommonMtopRequest;
import cn.ixtanix.common.net.mtop.ResultFunMap;

import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CommentDetailModel implements CommentsDetailContract.Model
{
    @Override
    public Observable<CommentsResultBean> getCommentDetailList(Map<String, String> params)
    {
        // The parsed CommentsDataBean is unwrapped to its inner result, so subscribers see only
        // CommentsResultBean; if the bean were null, the call would throw inside map and reach
        // onError.
        return new CommonMtopRequest("mtop.damai.wireless.comment.list.get", "1.0", false)
                .setRequestType(101)
                .request(params, Globals.getApplication())
                .map(new MtopResultFuncImpl<CommentsDataBean>(CommentsDataBean.class)).map(new Func1<CommentsDataBean, CommentsResultBean>()
                {
                    @Override
                    public CommentsResultBean call(CommentsDataBean commentsDataBean)
                    {
                        return commentsDataBean.getData();
                    }
                }).compose(RxSchedulers.<CommentsResultBean>io_main());
    }

    @Override
    public Observable<CommentBaseBean> deleteComment(Map<String, String> params)
    {
        // Delete and publish follow the same steps and differ only in the API name; each emits the
        // parsed CommentBaseBean without unwrapping it.
        return new CommonMtopRequest("mtop.damai.wireless.comment.delete", "1.0", false)
                .setRequestType(101)
                .request(params, Globals.getApplication())
                .map(new MtopResultFuncImpl<CommentBaseBean>(CommentBaseBean.class)).compose(RxSchedulers.<CommentBaseBean>io_main());
    }

    @Override
    public Observable<CommentBaseBean> publishComment(Map<String, String> params)
    {
        return new CommonMtopRequest("mtop.damai.wireless.comment.publish", "1.0", false)
                .setRequestType(101)
                .request(params, Globals.getApplication())
                .map(new MtopResultFuncImpl<CommentBaseBean>(CommentBaseBean.class)).compose(RxSchedulers.<CommentBaseBean>io_main());
    }

    @Override
    public Observable<MtopResponse> getUserData(Map<String, String> params)
    {
        // Unlike the other calls, this one sets no request type and emits the MtopResponse itself,
        // passed through ResultFunMap; it also sets subscribeOn and observeOn directly before
        // composing io_main.
        return new CommonMtopRequest("mtop.damai.wireless.my.getPersonalInfo", "1.0", false)
                .request(params, Globals.getApplication()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .map(new ResultFunMap<>()).compose(RxSchedulers.<MtopResponse>io_main());
    }
}
