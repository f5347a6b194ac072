/*
 * Verifies a privilege code for a buyer, channel and business object through the model and reports
 * the outcome to the view.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.presenter;

import cn.ixtanix.common.app.baserx.RxSubscriber;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.PrivilegeVerifyBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.contract.PrivilegeCodeVerifyContract;

public class PrivilegeCodeVerifyPresenter extends PrivilegeCodeVerifyContract.Presenter {

//    验证优购资格码
    public void verifyAndSignPrivilegeCode(String buyerId, String channelId, int bizObjType, long bizObjId, long activityId, String code) {
        // All six arguments go to the model unchanged, and the subscription is registered with
        // mRxManage.
        mRxManage.add(mModel.verifyAndSignCode(buyerId, channelId, bizObjType, bizObjId, activityId, code)
                .subscribe(new RxSubscriber<PrivilegeVerifyBean>(mContext) {
                    // The empty override does not call super, so completion triggers nothing for
                    // this request.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    protected void _onNext(PrivilegeVerifyBean privilegeVerifyBean) {
                        mView.onReturnVerifyPrivilegeCodeResultSuccess(privilegeVerifyBean);
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        super._onError(code, message);
                        // Code comes before message here, matching _onError's order.
                        mView.onReturnVerifyPrivilegeCodeResultError(code, message);
                    }
                }));
    }

}
