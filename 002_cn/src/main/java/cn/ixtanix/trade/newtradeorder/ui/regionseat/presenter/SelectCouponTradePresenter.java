/*
 * Loads the coupon step's data and hands it to the view. getSelectCouponInfo picks its transport
 * from AppConfig.MtopEnabled(): either the model's API call unwrapped by ResultFuncImpl, or a
 * TradeMtopRequest built here and unwrapped by ResultFunMap. Both paths add their subscription to
 * mRxManage, pass non-null bodies to a view callback and show errors as a tip.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.presenter;

import cn.ixtanix.common.AppConfig;
import cn.ixtanix.common.net.mtop.ResultFunMap;
import cn.ixtanix.common.net.mtop.RxMtopSubscriber;
import cn.ixtanix.net.retrofit1.TradeMtopRequest;
import cn.ixtanix.trade.newtradeorder.bean.OrderConfirmBodyModel;
import cn.ixtanix.trade.newtradeorder.bean.OrderSellPolicy;
import cn.ixtanix.trade.newtradeorder.bean.createorder.OrderRequestCoupon;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.contract.SelectCouponTradeContract;

import cn.ixtanix.common.app.baserx.ResultFuncImpl;
import cn.ixtanix.common.app.baserx.RxSubscriber;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectCouponTradePresenter extends SelectCouponTradeContract.Presenter {
    @Override
    public void getSelectCouponInfo(String path, final Map<String, String> data) {
        if (!AppConfig.MtopEnabled()) {
            mRxManage.add(mModel.getSelectCouponInfo(path, data)
                    .map(new ResultFuncImpl<OrderConfirmBodyModel>())
                    .subscribe(new RxSubscriber<OrderConfirmBodyModel>(mContext) {
                        @Override
                        protected void _onNext(OrderConfirmBodyModel orderConfirmBodyModel) {
                            // A null body ends the call quietly, with no callback and no error tip
                            // reaching the view.
                            if (orderConfirmBodyModel != null) {
                                mView.returnSelectCouponInfo(orderConfirmBodyModel);
                            }
                        }

                        @Override
                        protected void _onError(String code, String error) {
                            // The base handling runs before the view shows the message text; the
                            // code value goes only to the base.
                            super._onError(code, error);
                            mView.showErrorTips(error);
                        }
                    }));
        }else {
//mtop
            HashMap<String, String> queryMaps = new HashMap<>();
            // This branch sends apiVersion v5 and the transaction number as query values, while
            // the caller's data map goes in as encrypted parameter data instead of plain query
            // values.
            queryMaps.put("apiVersion", "v5");
            queryMaps.put("tranNo", path);
            TradeMtopRequest request = new TradeMtopRequest("mtop.damai.wireless.order.orderpreview",
                    "1.0", false, true, mContext);
            request.setEncryptParamData(data);
            mRxManage.add(request.request(queryMaps,mContext)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new ResultFunMap()).subscribe(new RxMtopSubscriber<OrderConfirmBodyModel>(mContext, OrderConfirmBodyModel.class) {

                // The empty override replaces the subscriber's own completion handling, so only
                // _onNext and _onError act here.
                @Override public void onCompleted() {

                }

                @Override protected void _onNext(OrderConfirmBodyModel orderConfirmBodyModel) {
                    if (orderConfirmBodyModel != null) {
                        mView.returnSelectCouponInfo(orderConfirmBodyModel);
                    }
                }

                @Override protected void _onError(String code, String error) {
                    super._onError(code, error);
                    mView.showErrorTips(error);
                }
            }));
        }
    }

    @Override
    public void getAddCouponInfo(String path, OrderRequestCoupon request) {
        // Unlike the selection call, this one has no gateway branch and goes through the model
        // whatever MtopEnabled returns.
        mRxManage.add(mModel.getAddCouponInfo(path, request)
                .map(new ResultFuncImpl<OrderSellPolicy>())
                .subscribe(new RxSubscriber<OrderSellPolicy>(mContext) {
                    @Override
                    protected void _onNext(OrderSellPolicy orderSellPolicy) {
                        if (orderSellPolicy != null) {
                            mView.returnAddCouponInfo(orderSellPolicy);
                        }
                    }

                    @Override
                    protected void _onError(String code, String error) {
                        super._onError(code, error);
                        mView.showErrorTips(error);
                    }
                }));
    }
}
