/*
 * Requests an OrderAddAddress through the model, unwraps the Retrofit Result with ResultFuncImpl,
 * and reports success or failure to the view; the subscription is registered in mRxManage.
 */
package cn.ixtanix.trade.newtradeorder.ui.buynow.presenter;

import cn.ixtanix.trade.newtradeorder.bean.OrderAddAddress;
import cn.ixtanix.trade.newtradeorder.ui.buynow.contract.AddAddressTradeContract;

import cn.ixtanix.common.app.baserx.ResultFuncImpl;
import cn.ixtanix.common.app.baserx.RxSubscriber;

import java.util.Map;

public class AddAddressTradePresenter extends AddAddressTradeContract.Presenter {

    @Override
    public void getOrderAddAddress(String url,
            Map<String, String> map) {

        mRxManage.add(mModel.getOrderAddAddress(url,map).map(new ResultFuncImpl<OrderAddAddress>())
                .subscribe(new RxSubscriber<OrderAddAddress>(mContext) {
                    @Override
                    protected void _onNext(OrderAddAddress response) {
                        // A null result is dropped: the view gets neither a data callback nor an
                        // error.
                        if (response != null) {
                            mView.returnOrderAddAddress(response);
                        }
                    }

                    @Override
                    protected void _onError(String code, String msg) {
                        // Runs the base subscriber's error handling first, then the view shows msg
                        // as a tip.
                        super._onError(code, msg);
                        mView.showErrorTips(msg);
                    }
                }));
    }

}
