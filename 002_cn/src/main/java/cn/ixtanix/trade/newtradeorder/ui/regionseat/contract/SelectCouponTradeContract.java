/*
 * Ties the coupon step's view, model and presenter together. The presenter calls the model, whose
 * methods return observables of Result-wrapped bodies, and passes each unwrapped body to one of
 * the view's two callbacks: the order preview for a selection, or the sell policy after a coupon
 * is added.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.contract;

import cn.ixtanix.trade.newtradeorder.bean.OrderConfirmBodyModel;
import cn.ixtanix.trade.newtradeorder.bean.OrderSellPolicy;
import cn.ixtanix.trade.newtradeorder.bean.createorder.OrderRequestCoupon;

import cn.ixtanix.common.app.base.BaseModel;
import cn.ixtanix.common.app.base.BasePresenter;
import cn.ixtanix.common.app.base.BaseView;

import java.util.Map;

import retrofit2.adapter.rxjava.Result;

import rx.Observable;

public interface SelectCouponTradeContract {
    interface View extends BaseView{
        void returnSelectCouponInfo(OrderConfirmBodyModel model);
        void returnAddCouponInfo(OrderSellPolicy model);
    }
    interface Model extends BaseModel{
        Observable<Result<OrderConfirmBodyModel>> getSelectCouponInfo(String tranNo, Map<String, String> data);
        Observable<Result<OrderSellPolicy>> getAddCouponInfo(String tranNo, OrderRequestCoupon request);
    }

    /**
     * Extends BasePresenter typed on this View and Model, which supplies the mView and mModel
     * fields that implementations use.
     */
    abstract class Presenter extends BasePresenter<SelectCouponTradeContract.View,
            SelectCouponTradeContract.Model>{
        public abstract void getSelectCouponInfo(String tranNo, Map<String, String> data);
        public abstract void getAddCouponInfo(String tranNo,OrderRequestCoupon request);
    }
}
