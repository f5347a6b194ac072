/*
 * Defines the view, model and presenter roles for fetching an OrderAddAddress: the presenter asks
 * the model for an observable built from a URL and a map, and passes the result to the view
 * through returnOrderAddAddress.
 */
package cn.ixtanix.trade.newtradeorder.ui.buynow.contract;

import cn.ixtanix.trade.newtradeorder.bean.OrderAddAddress;

import cn.ixtanix.common.app.base.BaseModel;
import cn.ixtanix.common.app.base.BasePresenter;
import cn.ixtanix.common.app.base.BaseView;

import java.util.Map;

import retrofit2.adapter.rxjava.Result;

import rx.Observable;

public interface AddAddressTradeContract {
    interface View extends BaseView {

        void returnOrderAddAddress(OrderAddAddress bean);
    }

    interface Model extends BaseModel {
        Observable<Result<OrderAddAddress>> getOrderAddAddress(String url,
                Map<String, String> map);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getOrderAddAddress(String url,
                Map<String, String> map);
    }
}
