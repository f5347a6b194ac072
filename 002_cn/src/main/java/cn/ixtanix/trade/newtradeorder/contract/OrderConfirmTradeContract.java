/*
 * Model-view-presenter contract for the order confirmation flow, covering confirm info, freight,
 * placing the order, payment parameters, delivery info and a transaction number. Each Model call
 * returns an RxJava Observable of a Retrofit Result, so transport failures arrive as a Result
 * value holding the error rather than through onError. The Presenter methods take the same
 * arguments as the Model calls and return nothing, so results and errors have to reach the screen
 * through the View callbacks.
 */
package cn.ixtanix.trade.newtradeorder.contract;

import cn.ixtanix.errorpage.BaseDamaiView;
import cn.ixtanix.trade.newtradeorder.bean.OrderConfirmBodyModel;
import cn.ixtanix.trade.newtradeorder.bean.OrderDeliveryBody;
import cn.ixtanix.trade.newtradeorder.bean.OrderFreightBody;
import cn.ixtanix.trade.newtradeorder.bean.OrderPlaceResult;
import cn.ixtanix.trade.newtradeorder.bean.OrderTranNo;
import cn.ixtanix.trade.newtradeorder.bean.createorder.BuyTaskDetailInfo;
import cn.ixtanix.trade.oldtradeorder.model.CouponData;

import cn.ixtanix.common.app.base.BaseModel;
import cn.ixtanix.common.app.base.BasePresenter;

import java.util.List;
import java.util.Map;

import retrofit2.adapter.rxjava.Result;

import rx.Observable;

public interface OrderConfirmTradeContract {

    /**
     * Callbacks a screen implements. Each return method receives the body type of one Model call,
     * and both error methods take a code and a message as strings.
     */
    interface View extends BaseDamaiView {

        void couponChanged(List<CouponData.Coupon> couponList);//更换优惠券信息

        void returnOrderConfirmInfo(OrderConfirmBodyModel result);

        void returnOrderFreightInfo(OrderFreightBody result);

        void orderError(String errorCode, String errorMsg);

        void returnOrderPlaceInfo(OrderPlaceResult result);

        /**
         * Receives the same OrderPlaceResult type as returnOrderPlaceInfo, so the callback that is
         * invoked, not the type, tells the two results apart.
         */
        void returnOrderPayParamInfo(OrderPlaceResult result);

        void returnOrderDeliveryInfo(OrderDeliveryBody result);

        void returnOrderTranNo(OrderTranNo result);

        void error(String errorCode, String errorMsg);
    }

    interface Model extends BaseModel {

        Observable<Result<OrderConfirmBodyModel>> getOrderConfirmInfo(String projectId, Map<String, String> mapOrderConfirm);

        Observable<Result<OrderFreightBody>> getOrderFreightInfo(String freightUrl, Map<String, String> mapOrderFreight);

        Observable<Result<OrderPlaceResult>> getOrderPlaceInfo(String projectId, BuyTaskDetailInfo buyTaskDetailInfo);

        Observable<Result<OrderPlaceResult>> getOrderPayParamInfo(Map<String, String> mapPayParam);

        Observable<Result<OrderDeliveryBody>> getOrderDeliveryInfo(Map<String, String> mapDelivery);

        Observable<Result<OrderTranNo>> getOrderTranNo(Map<String, String> mapTransNo);

    }

    /**
     * Bound to this View and Model through BasePresenter's type parameters; implementations supply
     * each request.
     */
    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getOrderConfirmInfo(String projectId, Map<String, String> mapOrderConfirm);

        public abstract void getOrderFreightInfo(String freightUrl, Map<String, String> mapOrderFreight);

        public abstract void getOrderPlaceInfo(String projectId, BuyTaskDetailInfo mapInfo);

        public abstract void getOrderPayParamInfo(Map<String, String> mapPayParamInfo);

        public abstract void getOrderDeliveryInfo(Map<String, String> orderDeliveryInfo);

        public abstract void getOrderTranNo(Map<String, String> tranNo);
    }
}
