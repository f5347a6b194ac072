/*
 * Drives the order confirmation screen: each public method starts one request for a checkout step
 * (transaction number, preview, delivery, freight, placing the order, payment parameters),
 * registers the subscription with mRxManage and hands the parsed body or error to mView. Every
 * method except getOrderDeliveryInfo checks AppConfig.MtopEnabled() on each call. It then either
 * uses mModel's Retrofit Observables, unwrapped by ResultFuncImpl, or builds a TradeMtopRequest
 * whose plain params carry apiVersion and sometimes tranNo, while the caller's data goes in as
 * encrypted param data.
 */
package cn.ixtanix.trade.newtradeorder.presenter;

import mtopsdk.mtop.domain.MtopResponse;
import cn.ixtanix.common.AppConfig;
import cn.ixtanix.common.net.mtop.ResultFunMap;
import cn.ixtanix.common.net.mtop.RxMtopSubscriber;
import cn.ixtanix.net.retrofit1.TradeMtopRequest;
import cn.ixtanix.trade.TradeConstants;
import cn.ixtanix.trade.newtradeorder.bean.OrderConfirmBodyModel;
import cn.ixtanix.trade.newtradeorder.bean.OrderDeliveryBody;
import cn.ixtanix.trade.newtradeorder.bean.OrderFreightBody;
import cn.ixtanix.trade.newtradeorder.bean.OrderPlaceResult;
import cn.ixtanix.trade.newtradeorder.bean.OrderTranNo;
import cn.ixtanix.trade.newtradeorder.bean.createorder.BuyTaskDetailInfo;
import cn.ixtanix.trade.newtradeorder.contract.OrderConfirmTradeContract;
import cn.ixtanix.trade.oldtradeorder.model.CouponData;

import cn.ixtanix.common.app.baserx.ResultFuncImpl;
import cn.ixtanix.common.app.baserx.RxSubscriber;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Takes mModel, mView, mContext and mRxManage from OrderConfirmTradeContract.Presenter and keeps
 * no fields of its own, so each request is independent of the others.
 */
public class OrderConfirmPresenter extends OrderConfirmTradeContract.Presenter {

    /**
     * Listens for COUPONS_CHANGED through mRxManage so events under that key refresh the view. The
     * payload must be a List of CouponData.Coupon, because it is cast unchecked before reaching
     * couponChanged.
     */
    @Override
    public void onStart() {
        super.onStart();
        mRxManage.on(TradeConstants.COUPONS_CHANGED, new Action1<Object>() {
            @Override
            public void call(Object aCoupons) {
                mView.couponChanged((List<CouponData.Coupon>) aCoupons);
            }
        });

    }

    @Override
    public void getOrderTranNo(Map<String, String> options) {
        // The flag is read on every call, so changing it switches the transport for the next
        // request without recreating the presenter.
        if (!AppConfig.MtopEnabled()) {
            mRxManage.add(mModel.getOrderTranNo(options).map(new ResultFuncImpl<OrderTranNo>())
                    .subscribe(new RxSubscriber<OrderTranNo>(mContext) {
                        @Override
                        protected void _onNext(OrderTranNo orderTranNo) {
                            // A null body counts as a failure and sends onNetError(null, null)
                            // instead of a result, so onNetSuccess only fires after
                            // returnOrderTranNo has received a real value.
                            if (orderTranNo != null) {
                                mView.returnOrderTranNo(orderTranNo);
                                mView.onNetSuccess();
                            } else {
                                mView.onNetError(null, null);
                            }
                        }

                        @Override
                        protected void _onError(String code, String msg) {
                            // The base handler runs first. Note that onNetError takes the message
                            // before the code, the reverse of this method's parameters.
                            super._onError(code, msg);
                            mView.onNetError(msg, code);
                        }
                    }));
        } else {
            Map<String, String> params = new HashMap<>();
            // Only apiVersion goes into the plain params here; the caller's options travel through
            // setEncryptParamData.
            params.put("apiVersion", "v4");
            // The request runs on the io scheduler and is observed on the Android main thread
            // before the map, so ResultFunMap and the callbacks below both run on the main thread.
            // RxMtopSubscriber then parses the response into OrderTranNo.class.
            mRxManage.add(new TradeMtopRequest("mtop.damai.wireless.order.transationno", "1.0", false, true, mContext)
                    .setEncryptParamData(options).request(params, mContext).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).map(new ResultFunMap<MtopResponse>())
                    .subscribe(new RxMtopSubscriber<OrderTranNo>(mContext, OrderTranNo.class) {
                        // Overrides the base onCompleted without calling super, so completion
                        // itself updates nothing; all view updates happen in _onNext or _onError.
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        protected void _onNext(OrderTranNo baseModel) {
                            if (baseModel != null) {
                                mView.returnOrderTranNo(baseModel);
                                mView.onNetSuccess();
                            } else {
                                mView.onNetError(null, null);
                            }
                        }

                        @Override
                        protected void _onError(String code, String msg) {
                            super._onError(code, msg);
                            // Mtop errors reach the view through the same onNetError call as
                            // Retrofit errors, so the screen reacts the same way whichever
                            // transport ran.
                            mView.onNetError(msg, code);
                        }
                    }));
        }
    }

    @Override
    public void getOrderConfirmInfo(String tranNo, Map<String, String> options) {
        if (!AppConfig.MtopEnabled()) {
            mRxManage.add(mModel.getOrderConfirmInfo(tranNo, options).map(new ResultFuncImpl<OrderConfirmBodyModel>())
                    .subscribe(new RxSubscriber<OrderConfirmBodyModel>(mContext) {
                        @Override
                        protected void _onNext(OrderConfirmBodyModel orderConfirmBodyModel) {
                            // Follows the same rule as the transaction-number call: a null body
                            // becomes onNetError(null, null), and a real body is shown before
                            // onNetSuccess.
                            if (orderConfirmBodyModel != null) {
                                mView.returnOrderConfirmInfo(orderConfirmBodyModel);
                                mView.onNetSuccess();
                            } else {
                                mView.onNetError(null, null);
                            }
                        }

                        @Override
                        protected void _onError(String code, String msg) {
                            super._onError(code, msg);
                            mView.onNetError(msg, code);
                        }
                    }));
        } else {
            Map<String, String> params = new HashMap<>();
            // The preview call uses apiVersion v5 and puts tranNo in the plain params. It also
            // sets request type 100, as the freight and pay-param calls do, but the
            // transaction-number and place-order calls do not.
            params.put("apiVersion", "v5");
            params.put("tranNo", tranNo);
            mRxManage.add(new TradeMtopRequest("mtop.damai.wireless.order.orderpreview", "1.0", false, true, mContext)
                    .setEncryptParamData(options).setRequestType(100).request(params, mContext).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).map(new ResultFunMap<MtopResponse>())
                    .subscribe(new RxMtopSubscriber<OrderConfirmBodyModel>(mContext, OrderConfirmBodyModel.class) {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        protected void _onNext(OrderConfirmBodyModel baseModel) {
                            if (baseModel != null) {
                                mView.returnOrderConfirmInfo(baseModel);
                                mView.onNetSuccess();
                            } else {
                                mView.onNetError(null, null);
                            }
                        }

                        @Override
                        protected void _onError(String code, String msg) {
                            super._onError(code, msg);
                            mView.onNetError(msg, code);
                        }
                    }));
        }
    }

    /**
     * Always uses the Retrofit model, whatever AppConfig.MtopEnabled() returns; it is the only
     * method here without an Mtop branch.
     */
    @Override
    public void getOrderDeliveryInfo(Map<String, String> options) {
        mRxManage.add(mModel.getOrderDeliveryInfo(options).map(new ResultFuncImpl<OrderDeliveryBody>())
                .subscribe(new RxSubscriber<OrderDeliveryBody>(mContext) {
                    @Override
                    protected void _onNext(OrderDeliveryBody orderDeliveryBody) {
                        // A null body and any error are dropped without a view callback, and
                        // onNetSuccess is never called, so this request never moves the screen
                        // into a success or error state.
                        if (orderDeliveryBody != null) {
                            mView.returnOrderDeliveryInfo(orderDeliveryBody);
                        }
                    }

                    @Override
                    protected void _onError(String code, String msg) {
                        super._onError(code, msg);
                    }
                }));
    }

    @Override
    public void getOrderFreightInfo(String tranNo, Map<String, String> options) {
        // Freight results update the view only when non-null, and neither path calls onNetSuccess
        // or onNetError.
        if (!AppConfig.MtopEnabled()) {
            mRxManage.add(mModel.getOrderFreightInfo(tranNo, options).map(new ResultFuncImpl<OrderFreightBody>())
                    .subscribe(new RxSubscriber<OrderFreightBody>(mContext) {
                        @Override
                        protected void _onNext(OrderFreightBody orderFreightBody) {
                            if (orderFreightBody != null) {
                                mView.returnOrderFreightInfo(orderFreightBody);
                            }
                        }

                        @Override
                        protected void _onError(String code, String msg) {
                            // On the Retrofit path an error goes no further than the base handler.
                            super._onError(code, msg);
                        }
                    }));
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("apiVersion", "v4");
            params.put("tranNo", tranNo);
            mRxManage.add(new TradeMtopRequest("mtop.damai.wireless.order.shippingcost", "1.0", false, true, mContext)
                    .setEncryptParamData(options).setRequestType(100)
                    .request(params, mContext)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).map(new ResultFunMap<MtopResponse>())
                    .subscribe(new RxMtopSubscriber<OrderFreightBody>(mContext, OrderFreightBody.class) {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        protected void _onNext(OrderFreightBody baseModel) {
                            if (baseModel != null) {
                                mView.returnOrderFreightInfo(baseModel);
                            }
                        }

                        @Override
                        protected void _onError(String code, String msg) {
                            super._onError(code, msg);
                            // On the Mtop path the message is also shown through showErrorTips, so
                            // the two transports report freight errors differently.
                            mView.showErrorTips(msg);
                        }
                    }));
        }
    }


    /**
     * 下单
     */
    @Override
    public void getOrderPlaceInfo(String tranNo, BuyTaskDetailInfo param) {
        // Both transports send failures to orderError with the code first and the message second,
        // and a null result produces no callback.
        if (!AppConfig.MtopEnabled()) {
            mRxManage.add(mModel.getOrderPlaceInfo(tranNo, param).map(new ResultFuncImpl<OrderPlaceResult>())
                    .subscribe(new RxSubscriber<OrderPlaceResult>(mContext) {
                        @Override
                        protected void _onNext(OrderPlaceResult orderPlaceResult) {
                            if (orderPlaceResult != null) {
                                mView.returnOrderPlaceInfo(orderPlaceResult);
                            }
                        }

                        @Override
                        protected void _onError(String code, String msg) {
                            super._onError(code, msg);
                            mView.orderError(code, msg);
                        }
                    }));
        } else {
            Map<String, String> params = new HashMap<>();
            // tranNo travels in the plain params, while the whole BuyTaskDetailInfo object is
            // handed to setEncryptParamData; no request type is set here.
            params.put("tranNo", tranNo);
            params.put("apiVersion", "v5");
            mRxManage.add(new TradeMtopRequest("mtop.damai.wireless.order.placeorder", "1.0", false, true, mContext)
                    .setEncryptParamData(param)
                    .request(params, mContext).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).map(new ResultFunMap<MtopResponse>())
                    .subscribe(new RxMtopSubscriber<OrderPlaceResult>(mContext, OrderPlaceResult.class) {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        protected void _onNext(OrderPlaceResult baseModel) {
                            if (baseModel != null) {
                                mView.returnOrderPlaceInfo(baseModel);
                            }
                        }

                        @Override
                        protected void _onError(String code, String msg) {
                            super._onError(code, msg);
                            mView.orderError(code, msg);
                        }
                    }));
        }
    }

    @Override
    public void getOrderPayParamInfo(Map<String, String> options) {
        // Pay parameters come back as OrderPlaceResult, the same type as placing an order, but
        // they go to returnOrderPayParamInfo, and failures go to mView.error(code, msg) rather
        // than orderError.
        if (!AppConfig.MtopEnabled()) {
            mRxManage.add(mModel.getOrderPayParamInfo(options).map(new ResultFuncImpl<OrderPlaceResult>())
                    .subscribe(new RxSubscriber<OrderPlaceResult>(mContext) {
                        @Override
                        protected void _onNext(OrderPlaceResult orderPlaceInfo) {
                            if (orderPlaceInfo != null) {
                                mView.returnOrderPayParamInfo(orderPlaceInfo);
                            }
                        }

                        @Override
                        protected void _onError(String code, String msg) {
                            super._onError(code, msg);
                            mView.error(code, msg);
                        }
                    }));
        } else {
            Map<String, String> params = new HashMap<>();
            // Uses apiVersion v4 with no tranNo in the plain params, so all order data for this
            // call comes from options via setEncryptParamData.
            params.put("apiVersion", "v4");
            mRxManage.add(new TradeMtopRequest("mtop.damai.wireless.order.payparam", "1.0", false, true, mContext)
                    .setEncryptParamData(options)
                    .setRequestType(100)
                    .request(params, mContext).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).map(new ResultFunMap<MtopResponse>())
                    .subscribe(new RxMtopSubscriber<OrderPlaceResult>(mContext, OrderPlaceResult.class) {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        protected void _onNext(OrderPlaceResult baseModel) {
                            if (baseModel != null) {
                                // A null pay-param body is dropped silently, so the view gets
                                // neither a result nor an error for it.
                                mView.returnOrderPayParamInfo(baseModel);
                            }
                        }

                        @Override
                        protected void _onError(String code, String msg) {
                            super._onError(code, msg);
                            mView.error(code, msg);
                        }
                    }));
        }
    }
}
