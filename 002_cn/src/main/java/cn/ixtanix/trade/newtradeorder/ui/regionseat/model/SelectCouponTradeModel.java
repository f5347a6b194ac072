/*
 * Backs the coupon step with two API calls, each routed through the shared client and the io_main
 * transformer. The presenter subscribes to the returned observables and unwraps their Result.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.model;

import cn.ixtanix.net.retrofit1.DamaiApi;
import cn.ixtanix.trade.newtradeorder.bean.OrderConfirmBodyModel;
import cn.ixtanix.trade.newtradeorder.bean.OrderSellPolicy;
import cn.ixtanix.trade.newtradeorder.bean.createorder.OrderRequestCoupon;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.contract.SelectCouponTradeContract;

import cn.ixtanix.common.app.baserx.RxSchedulers;

import java.util.Map;

import retrofit2.adapter.rxjava.Result;

import rx.Observable;

public class SelectCouponTradeModel implements SelectCouponTradeContract.Model {
    @Override
    public Observable<Result<OrderConfirmBodyModel>> getSelectCouponInfo(String tranNo, Map<String, String> data) {
        // Selecting a coupon reuses the order-confirm endpoint, so the answer is a whole
        // OrderConfirmBodyModel for the given transaction number.
        return DamaiApi.getDefault()
                .getOrderConfirmInfo(tranNo, data)
                .compose(RxSchedulers.<Result<OrderConfirmBodyModel>>io_main());
    }

    @Override
    public Observable<Result<OrderSellPolicy>> getAddCouponInfo(String tranNo, OrderRequestCoupon coupon) {
        // Adding a coupon sends the OrderRequestCoupon as the request body and gets back an
        // OrderSellPolicy rather than a full preview.
        return DamaiApi.getDefault()
                .getOrderCouponinfo(tranNo, coupon)
                .compose(RxSchedulers.<Result<OrderSellPolicy>>io_main());
    }
}
