/*
 * Asks the model to delete a security ID card entry with the given parameters and tells the view
 * whether the deletion succeeded.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.presenter;

import cn.ixtanix.common.app.baserx.RxSubscriber;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.contract.ContactsManagerContract;

import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

public class ProjectDetailContactsPresenter extends ContactsManagerContract.Presenter {


    /**
     * The params map goes to the model as given; this method adds no keys.
     */
    public void deleteSecurityIdCard(Map<String, String> params) {
        // Registered with mRxManage alongside the presenter's other subscriptions.
        mRxManage.add(mModel.deleteSecurityIdCard(params)
                .subscribe(new RxSubscriber<MtopResponse>(mContext) {
                    @Override
                    protected void _onNext(MtopResponse mtopResponse) {
                        // An API-level success reaches deleteSecurityIdCard. A delivered response
                        // that is not successful is passed to
                        // deleteSecurityIdCardFailed.
                        if (mtopResponse.isApiSuccess()) {
                            mView.deleteSecurityIdCard();
                        } else {
                            mView.deleteSecurityIdCardFailed(mtopResponse.getRetCode(), mtopResponse.getRetMsg());
                        }
                    }

                    // Errors from the subscriber's error path land here and reach the same
                    // deleteSecurityIdCardFailed callback as API-level failures, so the view has
                    // one failure path that takes code then message.
                    @Override
                    protected void _onError(String code, String message) {
                        super._onError(code, message);
                        mView.deleteSecurityIdCardFailed(code, message);
                    }
                }));
    }

}
