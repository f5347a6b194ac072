/*
 * Wraps six order-confirmation endpoints of the shared DamaiApi service as RxJava 1 Observables,
 * one method per endpoint. Each method passes its arguments through unchanged and composes the
 * call with the RxSchedulers.io_main transformer. The class holds no state, so its methods can be
 * called in any order and repeated.
 */
package cn.ixtanix.trade.newtradeorder.model;

import cn.ixtanix.net.retrofit1.DamaiApi;
import cn.ixtanix.trade.newtradeorder.bean.OrderConfirmBodyModel;
import cn.ixtanix.trade.newtradeorder.bean.OrderDeliveryBody;
import cn.ixtanix.trade.newtradeorder.bean.OrderFreightBody;
import cn.ixtanix.trade.newtradeorder.bean.OrderPlaceResult;
import cn.ixtanix.trade.newtradeorder.bean.OrderTranNo;
import cn.ixtanix.trade.newtradeorder.bean.createorder.BuyTaskDetailInfo;
import cn.ixtanix.trade.newtradeorder.contract.OrderConfirmTradeContract;

import cn.ixtanix.common.app.baserx.RxSchedulers;

import java.util.Map;

import retrofit2.adapter.rxjava.Result;

import rx.Observable;

/**
 * OrderConfirmPresenter uses this model when AppConfig.MtopEnabled() is false. It also fetches
 * delivery info through here in every case.
 */
public class OrderConfirmTradeModel implements OrderConfirmTradeContract.Model {
    @Override
    public Observable<Result<OrderTranNo>> getOrderTranNo(Map<String, String> options) {
        // Results are wrapped in retrofit2's Result, so a failed call arrives as a Result value
        // instead of through onError, and the presenter unwraps it with ResultFuncImpl. Nothing is
        // sent until the returned Observable is subscribed.
        return DamaiApi.getDefault().getOrderTranNo(options)
                //指定主线程
                .compose(RxSchedulers.<Result<OrderTranNo>>io_main());
    }

    @Override
    public Observable<Result<OrderConfirmBodyModel>> getOrderConfirmInfo(String tranNo, Map<String, String> options) {
        return DamaiApi.getDefault().getOrderConfirmInfo(tranNo, options)
                //指定主线程
                .compose(RxSchedulers.<Result<OrderConfirmBodyModel>>io_main());
    }

    @Override
    public Observable<Result<OrderDeliveryBody>> getOrderDeliveryInfo(Map<String, String> options) {
        return DamaiApi.getDefault().getOrderDeliveryInfo(options)
                //指定主线程
                .compose(RxSchedulers.<Result<OrderDeliveryBody>>io_main());
    }

    @Override
    public Observable<Result<OrderFreightBody>> getOrderFreightInfo(String tranNo, Map<String, String> options) {
        return DamaiApi.getDefault().getOrderFreightInfo(tranNo, options)
                //指定主线程
                .compose(RxSchedulers.<Result<OrderFreightBody>>io_main());
    }

    @Override
    public Observable<Result<OrderPlaceResult>> getOrderPlaceInfo(String tranNo, BuyTaskDetailInfo param) {
        return DamaiApi.getDefault().getOrderPlaceInfo(tranNo, param)
                //指定主线程
                .compose(RxSchedulers.<Result<OrderPlaceResult>>io_main());
    }

    /**
     * Returns OrderPlaceResult, the same body type as getOrderPlaceInfo, so both responses are
     * read into one bean.
     */
    @Override
    public Observable<Result<OrderPlaceResult>> getOrderPayParamInfo(Map<String, String> options) {
        return DamaiApi.getDefault().getOrderPayParamInfo(options)
                //指定主线程
                .compose(RxSchedulers.<Result<OrderPlaceResult>>io_main());
    }
}
