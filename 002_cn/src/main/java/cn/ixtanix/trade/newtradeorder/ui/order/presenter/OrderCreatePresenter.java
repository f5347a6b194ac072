/*
 * Drives the order-creation screen. onStart subscribes to named bus events and forwards their
 * payloads to the view, and each get method subscribes to the matching model request and hands the
 * parsed bean back to the view. Every subscription is registered with mRxManage. A failure in any
 * step reaches the view through orderDataError with the API name, a code, a message and one of the
 * TYPE_ constants, so the view can tell which step broke. For the preview, place and pay-param
 * steps, a null parsed bean is reported the same way, with SUCCESS_LABEL as the code.
 */
package cn.ixtanix.trade.newtradeorder.ui.order.presenter;

import cn.ixtanix.common.net.mtop.RxMtopSubscriber;
import cn.ixtanix.trade.newtradeorder.bean.OrderCoupons;
import cn.ixtanix.trade.newtradeorder.bean.OrderPlaceResult;
import cn.ixtanix.trade.newtradeorder.bean.OrderSecurityId;
import cn.ixtanix.trade.newtradeorder.bean.OrderTranNo;
import cn.ixtanix.trade.newtradeorder.bean.createorder.BuyTaskDetailInfo;
import cn.ixtanix.trade.newtradeorder.ui.order.bean.OrderCreateBodyModel;
import cn.ixtanix.trade.newtradeorder.ui.order.contract.OrderCreateContract;

import java.util.Map;

import rx.functions.Action1;

public class OrderCreatePresenter extends OrderCreateContract.Presenter {
    /**
     * Step identifiers passed as the last argument of orderDataError, one for each request method
     * of this class.
     */
    private final int TYPE_TRANS_NO = 0;
    private final int TYPE_PREVIEW = 1;
    private final int TYPE_CONTACTS = 2;
    private final int TYPE_PLACE = 3;
    private final int TYPE_PAY_PARAM = 4;
    /**
     * Used as the error code when the request succeeded but parsed to null, which keeps that case
     * apart from codes the server returns.
     */
    private final String SUCCESS_LABEL = "success";

    @Override
    public void onStart() {
        super.onStart();
        // The payload must be an Integer, because this cast unboxes it. Any other type throws
        // ClassCastException, and a null throws NullPointerException.
        mRxManage.on("delivery_method_change", new Action1<Object>() {
            @Override
            public void call(Object object) {
                int id = (int) object;
                mView.deliveryMethodChanged(id);
            }
        });
        mRxManage.on("insurance_open_change", new Action1<Object>() {
            @Override
            public void call(Object o) {
                int amount = (int) o;
                mView.insuranceChanged(amount);
            }
        });
        mRxManage.on("pay_method_change", new Action1<Object>() {
            @Override
            public void call(Object object) {
                int id = (int) object;
                mView.payMethodChanged(id);
            }
        });
        // The payload must be a Float for this cast; an Integer or Double payload fails with
        // ClassCastException.
        mRxManage.on("freight_amount_change", new Action1<Object>() {
            @Override
            public void call(Object object) {
                float freightAmount = (float) object;
                mView.onFreightAmountChanged(freightAmount);
            }
        });
        // A null payload is passed on to onCouponChanged as null; any other payload must be an
        // OrderCoupons.
        mRxManage.on("coupon_change", new Action1<Object>() {
            @Override
            public void call(Object object) {
                if (object == null) {
                    mView.onCouponChanged(null);
                } else {
                    OrderCoupons coupons = (OrderCoupons) object;
                    mView.onCouponChanged(coupons);
                }
            }
        });
    }

    @Override
    public void getOrderTranNo(Map<String, String> param) {
        // Added to mRxManage so this subscription is tracked together with the presenter's others.
        mRxManage.add(mModel.getMtopOrderTranNo(param)
                .subscribe(new RxMtopSubscriber<OrderTranNo>(mContext, OrderTranNo.class) {

                    // Left empty, so completion triggers nothing; results are handled only in
                    // _onNext and _onError.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    protected void _onNext(OrderTranNo data) {
                        // Only this step and the preview call onNetSuccess; the contacts, place
                        // and pay-param results go to the view without it.
                        mView.returnOrderTranNo(data);
                        mView.onNetSuccess();
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        // The base handling in RxMtopSubscriber runs first, and only then does the
                        // view get the step-specific error.
                        super._onError(code, message);
                        mView.orderDataError("mtop.damai.wireless.order.transationno", code, message, TYPE_TRANS_NO);
                    }
                }));
    }

    @Override
    public void getOrderCreateInfo(String tranNo, Map<String, String> params) {
        mRxManage.add(mModel.getMtopOrderCreateInfo(tranNo, params)
                .subscribe(new RxMtopSubscriber<OrderCreateBodyModel>(mContext, OrderCreateBodyModel.class) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    protected void _onNext(OrderCreateBodyModel orderCreateBodyModel) {
                        // A null body means the response parsed to nothing. It is reported as a
                        // preview error with SUCCESS_LABEL as the code instead of being shown.
                        if (orderCreateBodyModel != null) {
                            mView.returnOrderBodyInfo(orderCreateBodyModel);
                            mView.onNetSuccess();
                        } else {
                            mView.orderDataError("mtop.damai.wireless.order.orderpreview", SUCCESS_LABEL, "订单信息空", TYPE_PREVIEW);
                        }
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        super._onError(code, message);
                        mView.orderDataError("mtop.damai.wireless.order.orderpreview", code, message, TYPE_PREVIEW);
                    }
                }));
    }

    @Override
    public void getOrderContactsList(String tranNo, Map<String, String> params) {
        mRxManage.add(mModel.getMtopOrderContactsList(tranNo, params)
                .subscribe(new RxMtopSubscriber<OrderSecurityId>(mContext, OrderSecurityId.class) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    protected void _onNext(OrderSecurityId orderSecurityId) {
                        // There is no null check here, so a null OrderSecurityId is passed
                        // straight to the view.
                        mView.returnOrderContactsList(orderSecurityId);
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        super._onError(code, message);
                        mView.orderDataError("mtop.damai.wireless.order.securityid", code, message, TYPE_CONTACTS);
                    }
                }));
    }

    @Override
    public void getOrderPlaceInfo(String tranNo, BuyTaskDetailInfo buyTaskDetailInfo) {
        mRxManage.add(mModel.getMtopOrderPlaceInfo(tranNo, buyTaskDetailInfo)
                .subscribe(new RxMtopSubscriber<OrderPlaceResult>(mContext, OrderPlaceResult.class) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    protected void _onNext(OrderPlaceResult orderPlaceResult) {
                        // A null result here is reported as a TYPE_PLACE error with a fixed retry
                        // message instead of reaching returnOrderPlaceInfo.
                        if (orderPlaceResult != null) {
                            mView.returnOrderPlaceInfo(orderPlaceResult);
                        } else {
                            mView.orderDataError("mtop.damai.wireless.order.placeorder", SUCCESS_LABEL, "提交订单失败，请稍后再试", TYPE_PLACE);
                        }
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        super._onError(code, message);
                        mView.orderDataError("mtop.damai.wireless.order.placeorder", code, message, TYPE_PLACE);
                    }
                }));
    }

    @Override
    public void getOrderPayParamInfo(Map<String, String> params) {
        mRxManage.add(mModel.getMtopOrderPayParamInfo(params)
                .subscribe(new RxMtopSubscriber<OrderPlaceResult>(mContext, OrderPlaceResult.class) {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    protected void _onNext(OrderPlaceResult orderPlaceData) {
                        if (orderPlaceData != null) {
                            mView.returnOrderPayParamInfo(orderPlaceData);
                        } else {
                            mView.orderDataError("mtop.damai.wireless.order.payparam", SUCCESS_LABEL, "支付回调失败", TYPE_PAY_PARAM);
                        }
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        super._onError(code, message);
                        mView.orderDataError("mtop.damai.wireless.order.payparam", code, message, TYPE_PAY_PARAM);
                    }
                }));
    }
}
