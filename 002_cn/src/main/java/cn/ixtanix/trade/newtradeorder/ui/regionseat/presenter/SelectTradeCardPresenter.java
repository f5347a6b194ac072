/*
 * Loads the identity data for the card step and hands it to the view. The transport follows
 * AppConfig.MtopEnabled(): either the model's API call unwrapped by ResultFuncImpl, or a
 * TradeMtopRequest for the securityid API unwrapped by ResultFunMap. Either way the subscription
 * goes to mRxManage, a non-null OrderSecurityId reaches returnOrderIdenttiyInfo, and errors become
 * a tip.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.presenter;

import cn.ixtanix.common.AppConfig;
import cn.ixtanix.common.net.mtop.ResultFunMap;
import cn.ixtanix.common.net.mtop.RxMtopSubscriber;
import cn.ixtanix.net.retrofit1.TradeMtopRequest;
import cn.ixtanix.trade.newtradeorder.bean.OrderSecurityId;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.contract.SelectCardTradeContract;

import cn.ixtanix.common.app.baserx.ResultFuncImpl;
import cn.ixtanix.common.app.baserx.RxSubscriber;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectTradeCardPresenter extends SelectCardTradeContract.Presenter {
    @Override
    public void getOrderIdentityInfo(String path, final Map<String, String> data) {
        if (!AppConfig.MtopEnabled()) {
            mRxManage.add(mModel.getOrderIdentityInfo(path, data)
                    .map(new ResultFuncImpl<OrderSecurityId>())
                    .subscribe(new RxSubscriber<OrderSecurityId>(mContext) {
                        @Override
                        protected void _onNext(OrderSecurityId orderSecurityId) {
                            // A null body is dropped without a callback or a tip.
                            if (orderSecurityId != null) {
                                mView.returnOrderIdenttiyInfo(orderSecurityId);
                            }
                        }

                        @Override
                        protected void _onError(String code, String error) {
                            super._onError(code, error);
                            mView.showErrorTips(error);
                        }
                    }));
        } else {
//mtop
            HashMap<String, String> queryMaps = new HashMap<>();
            // Same query shape as the coupon preview but with apiVersion v4; the path argument is
            // sent as the tranNo value.
            queryMaps.put("apiVersion", "v4");
            queryMaps.put("tranNo", path);
            TradeMtopRequest request = new TradeMtopRequest("mtop.damai.wireless.order.securityid",
                    "1.0", false, true, mContext);
            // setEncryptParamData returns the request, which lets the request type be set in the
            // same chain. The data map travels encrypted rather than in queryMaps.
            request.setEncryptParamData(data).setRequestType(100);

            mRxManage.add(request.request(queryMaps,mContext)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new ResultFunMap()).subscribe(new RxMtopSubscriber<OrderSecurityId>(mContext, OrderSecurityId
                    .class) {

                // The empty override drops the base completion handling.
                @Override public void onCompleted() {

                }

                @Override protected void _onNext(OrderSecurityId orderConfirmBodyModel) {
                    if (orderConfirmBodyModel != null) {
                        mView.returnOrderIdenttiyInfo(orderConfirmBodyModel);
                    }
                }

                @Override protected void _onError(String code, String error) {
                    super._onError(code, error);
                    mView.showErrorTips(error);
                }
            }));
        }
    }
}
