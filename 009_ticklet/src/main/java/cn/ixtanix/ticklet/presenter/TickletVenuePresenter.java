/*
 * Requests nearby exchange sites through the model and passes a non-empty site list to the view.
 * On failure it stops the loading state and reports the error code and message, tagged with the
 * API name, to XFlushUtil. The subscription is added to mRxManage.
 */
package cn.ixtanix.ticklet.presenter;

import cn.ixtanix.common.app.baserx.RxSubscriber;
import cn.ixtanix.common.app.xflush.XFlushUtil;
import cn.ixtanix.ticklet.bean.TickletExchangeSiteNearbyResult;
import cn.ixtanix.ticklet.contract.TickletVenueContract;
import cn.ixtanix.ticklet.utils.TickletXFlushHelper;

import java.util.Map;

/**
 * 类描述：门店类
 */
public class TickletVenuePresenter extends TickletVenueContract.Presenter {

    public void getExchangeSiteListRequest(Map<String, String> paraObj) {
        // mModel, mView, mContext and mRxManage come from BasePresenter and must already be set
        // when this is called.
        mRxManage.add(mModel.getExchangesiteList(paraObj).subscribe(new RxSubscriber<TickletExchangeSiteNearbyResult>(mContext){
            @Override
            public void onCompleted() {

            }

            @Override
            protected void _onNext(TickletExchangeSiteNearbyResult result) {
                mView.stopLoading();
                // A null result, a null list or an empty list sends nothing to the view, which
                // only has its loading state stopped.
                if(result != null && result.exchangeSiteInfoList != null && !result.exchangeSiteInfoList.isEmpty()){
                    mView.returnExchangeSiteList(result.exchangeSiteInfoList);
                }
            }
            @Override
            protected void _onError(String code,String message) {
                // The base error handling runs first; after that, loading stops and the failure is
                // reported.
                super._onError(code,message);
                mView.stopLoading();
                exchangeListErrorXFlushMonitor(code,message);
            }

        }));
    }

    /**
     * 取票点埋点
     */
    private void exchangeListErrorXFlushMonitor( String failReason, String failDesc) {
        // The error code is passed as the failure reason and the message as the description, under
        // event id "-5300".
        XFlushUtil.commit(TickletXFlushHelper.failArg("mtop.damai.wireless.ticklet.exchangesite.list", failReason, failDesc), "-5300", "获取取票点失败");
    }
}
