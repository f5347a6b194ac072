/*
 * Ties the exchange-site lookup together: the Model returns an Observable of the result for a
 * parameter map, the Presenter subscribes to it, and the View receives the resulting site list.
 */
package cn.ixtanix.ticklet.contract;

import cn.ixtanix.common.app.base.BaseModel;
import cn.ixtanix.common.app.base.BasePresenter;
import cn.ixtanix.common.app.base.BaseView;
import cn.ixtanix.ticklet.bean.ExchangeSiteInfo;
import cn.ixtanix.ticklet.bean.TickletExchangeSiteNearbyResult;

import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * 类描述： 网点查询地址
 */

public interface TickletVenueContract {

    interface View extends BaseView{
        void returnExchangeSiteList(List<ExchangeSiteInfo> List);
    }

    interface Model extends BaseModel{
        /**
         * The map is passed unchanged as the request parameters in TickletVenueModel.
         */
        Observable<TickletExchangeSiteNearbyResult> getExchangesiteList(Map<String, String> paraObj);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

    }
}
