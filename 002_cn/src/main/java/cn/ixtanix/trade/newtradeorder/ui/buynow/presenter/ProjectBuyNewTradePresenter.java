/*
 * Loads project body data for the new-trade screen. The model's observable is mapped by
 * ResonseFuncImpl into a retrofit2 Response. The subscriber then passes the raw okhttp response
 * and the cast body to the view and signals network success.
 */
package cn.ixtanix.trade.newtradeorder.ui.buynow.presenter;

import cn.ixtanix.trade.newtradeorder.ui.buynow.contract.ProjectBuyNewTradeContract;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectBodyBean;

import cn.ixtanix.common.app.baserx.ResonseFuncImpl;
import cn.ixtanix.common.app.baserx.RxSubscriber;

import java.util.Map;

import retrofit2.Response;

public class ProjectBuyNewTradePresenter extends ProjectBuyNewTradeContract.Presenter {
    @Override
    public void getProjects(Map<String, String> performMap, String cacheKey) {
        mRxManage.add(mModel.getProjects(performMap, cacheKey).map(new ResonseFuncImpl())
                .subscribe(new RxSubscriber<Response>(mContext) {
                    @Override
                    protected void _onNext(Response response) {
                        // A missing response or a missing body is reported as a network error with
                        // a null message and a null code, so the view gets an error callback
                        // instead of no callback.
                        if (response == null || response.body() == null) {
                            mView.onNetError(null,null);
                        } else {
                            ProjectBodyBean projectBodyBean = (ProjectBodyBean) response.body();
                            // returnResponse runs before onNetSuccess, so the view already has the
                            // data when it is told the load succeeded.
                            mView.returnResponse(response.raw(), projectBodyBean);
                            mView.onNetSuccess();
                        }
                    }

                    @Override
                    protected void _onError(String code, String msg) {
                        super._onError(code, msg);
                        // The message comes first and the code second, the reverse of _onError's
                        // own parameter order.
                        mView.onNetError(msg,code);

                    }
                }));

    }
}
