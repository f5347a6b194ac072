/*
 * Fetches a comment list for the evaluate feature through the same comment list API the comment
 * screens use, reusing their beans and mapping, so results arrive as a CommentsResultBean.
 */
package cn.ixtanix.evaluate.model;

import cn.ixtanix.comment.bean.CommentsDataBean;
import cn.ixtanix.comment.bean.CommentsResultBean;
import cn.ixtanix.common.Globals;
import cn.ixtanix.common.app.baserx.MtopResultFuncImpl;
import cn.ixtanix.common.app.baserx.RxSchedulers;
import cn.ixtanix.common.net.mtop.CommonMtopRequest;
import cn.ixtanix.evaluate.contract.EvaluateListContract;

import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class EvaluateListModel implements EvaluateListContract.Model {
    @Override
    public Observable<CommentsResultBean> getCommentsList(Map<String, String> params) {
        // Each call builds a new request from the given params; the wrapper bean is parsed first
        // and then reduced to its data field before io_main is applied.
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
}
