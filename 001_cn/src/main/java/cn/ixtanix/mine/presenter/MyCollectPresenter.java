/*
 * Sends two kinds of network requests for a collection screen and relays each outcome to the view
 * held in the inherited mView field. getCollectListRequest fetches one page of collected items
 * and, on success or failure, stops the view's loading state before passing on the list or the
 * error. updateFollowRelation sends a follow-relation change and hands back the result or the
 * error codes through separate view callbacks. Every method here first checks a static $ipChange
 * hook and, when it is set, forwards its arguments there instead of running its own body.
 */
package cn.ixtanix.mine.presenter;

import cn.ixtanix.common.net.mtop.netfit.DMMtopRequestListener;
import cn.ixtanix.commonbusiness.search.bean.FollowDataBean;
import cn.ixtanix.mine.model.CollectionListResult;
import cn.ixtanix.mine.contract.MyCollectContract;
import cn.ixtanix.mine.net.MyCollectRequest;
import cn.ixtanix.mine.relationship.net.RelationItemRequest;

import com.android.alibaba.ip.runtime.IpChange;

public class MyCollectPresenter extends MyCollectContract.Presenter {

    /**
     * Read by both presenter methods; when non-null, each passes a signature string plus the
     * receiver and arguments to ipc$dispatch and returns without doing its own work.
     */
    public static transient IpChange $ipChange;

    @Override
    public void getCollectListRequest(long pageNo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The primitive long is boxed because dispatch takes an Object array.
            ipChange.ipc$dispatch("getCollectListRequest.(J)V", new Object[]{this, new Long(pageNo)});
            return;
        }
        MyCollectRequest request = new MyCollectRequest();
        // The page number goes through unchanged, with no range check here.
        request.pageNo = pageNo;
        request.request(new DMMtopRequestListener<CollectionListResult>(CollectionListResult.class) {
            // Each anonymous listener has its own hook field, checked by its callbacks only.
            public static transient IpChange $ipChange;

            @Override // cn.ixtanix.common.net.mtop.netfit.DMMtopRequestListener
            public void onSuccess(CollectionListResult result) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onSuccess.(Lcn/ixtanix/mine/bean/CollectionListResult;)V", new Object[]{this, result});
                    return;
                }
                // Loading is stopped first on both the success and failure paths, so the view
                // leaves its loading state whichever way the response ends.
                MyCollectPresenter.this.mView.stopLoading();
                MyCollectPresenter.this.mView.onNetSuccess();
                // The result is handed on as delivered, with no null check here.
                MyCollectPresenter.this.mView.returnCollectList(result);
            }

            @Override // cn.ixtanix.common.net.mtop.netfit.DMMtopRequestListener
            public void onFail(String errorCode, String errorMsg) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onFail.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, errorCode, errorMsg});
                } else {
                    MyCollectPresenter.this.mView.stopLoading();
                    MyCollectPresenter.this.mView.onNetError(errorCode, errorMsg);
                }
            }
        });
    }

    @Override // cn.ixtanix.mine.contract.MyCollectContract.Presenter
    public void updateFollowRelation(int operateType, String targetId, String targetType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateFollowRelation.(ILjava/lang/String;Ljava/lang/String;)V", new Object[]{this, new Integer(operateType), targetId, targetType});
            return;
        }
        RelationItemRequest request = new RelationItemRequest();
        // All three values are copied straight from the caller with no validation.
        request.operateType = operateType;
        request.targetId = targetId;
        request.targetType = targetType;
        request.request(new DMMtopRequestListener<FollowDataBean>(FollowDataBean.class) {
            public static transient IpChange $ipChange;

            @Override // cn.ixtanix.common.net.mtop.netfit.DMMtopRequestListener
            public void onSuccess(FollowDataBean followDataBean) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onSuccess.(Lcn/ixtanix/commonbusiness/search/bean/FollowDataBean;)V", new Object[]{this, followDataBean});
                    return;
                }
                // Unlike the list request, no loading or network-state callbacks are called for
                // this request.
                MyCollectPresenter.this.mView.returnFollowResult(followDataBean);
            }

            @Override // cn.ixtanix.common.net.mtop.netfit.DMMtopRequestListener
            public void onFail(String errCode, String errMsg) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onFail.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, errCode, errMsg});
                } else {
                    // Follow errors go to their own callback rather than onNetError, so the view
                    // can handle them apart from list errors.
                    MyCollectPresenter.this.mView.returnFailFollowResult(errCode, errMsg);
                }
            }
        });
    }
}
