/*
 * Fetches the exchange-site list from the remote API using the caller's parameters. The raw reply
 * is parsed into TickletExchangeSiteNearbyResponse by MtopResultFuncImpl and then unwrapped to its
 * data field. The stream then passes through the shared RxSchedulers.io_main transformer before
 * the presenter subscribes.
 */
package cn.ixtanix.ticklet.model;

import cn.ixtanix.common.Globals;
import cn.ixtanix.common.app.baserx.MtopResultFuncImpl;
import cn.ixtanix.common.app.baserx.RxSchedulers;
import cn.ixtanix.common.net.mtop.CommonMtopRequest;
import cn.ixtanix.ticklet.bean.TickletExchangeSiteNearbyResponse;
import cn.ixtanix.ticklet.bean.TickletExchangeSiteNearbyResult;
import cn.ixtanix.ticklet.contract.TickletVenueContract;

import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

/**
 * 类描述：门店数据层
 */
public class TickletVenueModel implements TickletVenueContract.Model {

    @Override
    public Observable<TickletExchangeSiteNearbyResult> getExchangesiteList(Map<String, String> paraObj) {
        // The presenter reports failures under this same API name, so a change here should be made
        // in both places.
        return new CommonMtopRequest("mtop.damai.wireless.ticklet.exchangesite.list",
                "1.0", false)
                .setRequestType(101)
                .request(paraObj, Globals.getApplication())
                .map(new MtopResultFuncImpl<TickletExchangeSiteNearbyResponse>(TickletExchangeSiteNearbyResponse.class))
                .map(new Func1<TickletExchangeSiteNearbyResponse, TickletExchangeSiteNearbyResult>() {
                    @Override
                    public TickletExchangeSiteNearbyResult call(TickletExchangeSiteNearbyResponse tickletExchangeSiteNearbyResult) {
                        // A null response becomes a null result rather than an error, and the
                        // presenter handles it like an empty list.
                        return tickletExchangeSiteNearbyResult != null ? tickletExchangeSiteNearbyResult.getData() : null;
                    }
                }).compose(RxSchedulers.io_main());
    }
}
