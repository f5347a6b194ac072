/*
 * Sends two reservation requests through the model and routes each outcome to the view: a reminder
 * for a mobile number and a subscription load for a project. Each subscription is registered with
 * mRxManage. Results go to the view's success callback, and failures go to its error callback
 * after the base subscriber's own error handling runs.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.presenter;

import cn.ixtanix.common.app.baserx.RxSubscriber;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDetailsReserveBaseData;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.contract.GoodsRegisterContract;

public class GoodsRegisterPresenter extends GoodsRegisterContract.Presenter {


    /**
     * status is never sent to the model; it is only handed back to the view with the result, so
     * the view knows which state the request was made for.
     */
    public void submitRemindByProjectId(final int status, String mobile, String type, String projectId) {
        mRxManage.add(mModel.submitRemindByProjectId(mobile, type, projectId)
                .subscribe(new RxSubscriber<ProjectDetailsReserveBaseData.ProjectDetailsReserveResult>(mContext) {
                    @Override
                    protected void _onNext(ProjectDetailsReserveBaseData.ProjectDetailsReserveResult projectDetailsBean) {
                        mView.onSubmitRemindSuccess(status, projectDetailsBean);
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        super._onError(code, message);
                        // The view gets message first and code second, the reverse of _onError's
                        // order.
                        mView.onSubmitRemindError(message,code);
                    }
                }));
    }

    public void loadSubscribeData(String projectId, String projectName, int subscribeType) {
        mRxManage.add(mModel.loadSubscribeData(projectId, projectName, subscribeType)
                .subscribe(new RxSubscriber<ProjectDetailsReserveBaseData.ProjectDetailsReserveResult>(mContext) {
                    @Override
                    protected void _onNext(ProjectDetailsReserveBaseData.ProjectDetailsReserveResult projectDetailsBean) {
                        mView.onSubscribeSuccess(projectDetailsBean);
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        super._onError(code, message);
                        // Same message-then-code order as the reminder error.
                        mView.onSubscribeError(message,code);
                    }
                }));
    }

}
