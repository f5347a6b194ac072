/*
 * MVP contract for the card-selection order screen. The Presenter requests order identity info by
 * path and parameters, the Model returns it as an observable Result, and the View receives the
 * resulting OrderSecurityId.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.contract;

import cn.ixtanix.common.app.base.BaseModel;
import cn.ixtanix.common.app.base.BasePresenter;
import cn.ixtanix.common.app.base.BaseView;
import cn.ixtanix.trade.newtradeorder.bean.OrderSecurityId;

import java.util.Map;

import retrofit2.adapter.rxjava.Result;

import rx.Observable;

/**
 * Description:
 * 选卡下单的UI界面
 */
public interface SelectCardTradeContract {
    interface View extends BaseView {
        void returnOrderIdenttiyInfo(OrderSecurityId info);
    }

    interface Model extends BaseModel {
        /**
         * Unlike the other contracts' models, this returns the parsed OrderSecurityId rather than
         * a raw MtopResponse.
         */
        Observable<Result<OrderSecurityId>> getOrderIdentityInfo(String apiName, Map<String, String> params);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getOrderIdentityInfo(String path, Map<String, String> data);
    }
}
