package cn.ixtanix.trade.newtradeorder.ui.order.contract;

import cn.ixtanix.common.app.base.BaseModel;
import cn.ixtanix.common.app.base.BasePresenter;
import cn.ixtanix.errorpage.BaseDamaiView;
import cn.ixtanix.trade.newtradeorder.bean.OrderCoupons;
import cn.ixtanix.trade.newtradeorder.bean.OrderPlaceResult;
import cn.ixtanix.trade.newtradeorder.bean.OrderSecurityId;
import cn.ixtanix.trade.newtradeorder.bean.OrderTranNo;
import cn.ixtanix.trade.newtradeorder.bean.createorder.BuyTaskDetailInfo;
import cn.ixtanix.trade.newtradeorder.ui.order.bean.OrderCreateBodyModel;

import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

import rx.Observable;

/**
 * MVP contract for the order create page. Model issues the MTOP calls, View receives their
 * results, and Presenter joins the two.
 */
public interface OrderCreateContract {
    /**
     * Each call returns an rx Observable of the raw MtopResponse. Turning it into beans is left to
     * the subscriber.
     */
    interface Model extends BaseModel {
        /**
         * 获取图文信息
         *
         * @param api    接口名称
         * @param params 参数
         */
        Observable<MtopResponse> getMtopOrderCreateInfo(String api, Map<String, String> params);

        /**
         * 获取常用联系人Api信息
         *
         * @param api    接口名称
         * @param params 参数
         */
        Observable<MtopResponse> getMtopOrderContactsList(String api, Map<String, String> params);

        /**
         * 获取TranNo信息
         *
         * @param params
         */
        Observable<MtopResponse> getMtopOrderTranNo(Map<String, String> params);

        /**
         * 获取支付回调信息
         *
         * @param params
         */
        Observable<MtopResponse> getMtopOrderPayParamInfo(Map<String, String> params);

        /**
         * 提交订单
         *
         * @param api
         * @param taskDetailInfo
         * @return
         */
        Observable<MtopResponse> getMtopOrderPlaceInfo(String api, BuyTaskDetailInfo taskDetailInfo);
    }

    /**
     * Has one callback per Model result, plus callbacks for changes to pay method, delivery
     * method, coupon, insurance and freight. Failures arrive through orderDataError, with a code,
     * a message, a from string and an int errorType.
     */
    interface View extends BaseDamaiView {
        /**
         * A failed request, with the API it came from; the page shows its error view.
         */
        void onNetError(String errorCode, String errorMsg, String apiName);

        /**
         * BaseDamaiView's form names no API.
         */
        @Override
        default void onNetError(String errorCode, String errorTip) {
            onNetError(errorCode, errorTip, null);
        }

        /**
         * 成功
         *
         * @param orderCreateBodyModel
         */
        void returnOrderBodyInfo(OrderCreateBodyModel orderCreateBodyModel);

        /**
         * 联系人信息
         *
         * @param orderSecurityId
         */
        void returnOrderContactsList(OrderSecurityId orderSecurityId);

        /**
         * tranNo信息
         *
         * @param orderTranNo
         */
        void returnOrderTranNo(OrderTranNo orderTranNo);

        /**
         * 支付回调信息
         *
         * @param orderPlaceResult
         */
        void returnOrderPayParamInfo(OrderPlaceResult orderPlaceResult);

        /**
         * 返回错误信息
         *
         * @param msgCode
         * @param msgInfo
         * @param from
         */
        void orderDataError(String msgCode, String msgInfo, String from, int errorType);

        /**
         * 支付方式切换
         *
         * @param payId
         */
        void payMethodChanged(int payId);

        /**
         * 支持方式的变更
         *
         * @param deliveryMethodId
         */
        void deliveryMethodChanged(int deliveryMethodId);

        /**
         * 运费成功
         *
         * @param deliveryCostWithDefaultAddress
         */
        void onFreightAmountChanged(float deliveryCostWithDefaultAddress);

        /**
         * 优惠券价格
         *
         * @param coupons
         */
        void onCouponChanged(OrderCoupons coupons);

        /**
         * 购买保险按钮变更事件
         *
         * @param state
         */
        void insuranceChanged(int state);

        /**
         * 返回提交订单信息
         *
         * @param orderPlaceResult
         */
        void returnOrderPlaceInfo(OrderPlaceResult orderPlaceResult);


    }

    /**
     * Abstract base that binds View and Model through BasePresenter. Subclasses hold the logic.
     */
    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getOrderTranNo(Map<String, String> param);

        public abstract void getOrderCreateInfo(String tranNo, Map<String, String> params);

        public abstract void getOrderContactsList(String tranNo, Map<String, String> params);

        public abstract void getOrderPlaceInfo(String tranNo, BuyTaskDetailInfo buyTaskDetailInfo);

        public abstract void getOrderPayParamInfo(Map<String, String> params);
    }
}
