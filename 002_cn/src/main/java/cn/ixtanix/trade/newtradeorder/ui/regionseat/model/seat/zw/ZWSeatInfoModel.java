/*
 * Builds three remote requests: price colors for a region, a promotion-based price calculation,
 * and a perform's price list. Each request passes the caller's parameter map through unchanged,
 * uses the application from Globals, and has RxSchedulers.io_main() composed onto the returned
 * Observable. Nothing is subscribed here, so no request is sent until the caller subscribes.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.model.seat.zw;

import cn.ixtanix.common.Globals;
import cn.ixtanix.common.app.baserx.RxSchedulers;
import cn.ixtanix.common.net.mtop.CommonMtopRequest;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.contract.ZWSeatInfoContract;

import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

import retrofit2.adapter.rxjava.Result;

import rx.Observable;

public class ZWSeatInfoModel implements ZWSeatInfoContract.Model {

    @Override
    public Observable<Result<MtopResponse>> getRegionAllPriceColorData(Map<String, String> paramsMap) {
        return new CommonMtopRequest("mtop.damai.wireless.seat.querypricecolor", "1.2", false)
                .request(paramsMap, Globals.getApplication())
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<Result<MtopResponse>> computeSeatsPrice(Map<String, String> paramMap) {
        return new CommonMtopRequest("mtop.damai.wireless.mkt.promotion.calcOrderPromotion", "1.0", false)
                .setRequestType(100)
                .request(paramMap, Globals.getApplication())
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<Result<MtopResponse>> getPerformPriceList(Map<String, String> paramMap) {
        return new CommonMtopRequest("mtop.damai.wireless.project.getprojectperform", "1.0", false)
                .request(paramMap, Globals.getApplication())
                .compose(RxSchedulers.io_main());
    }

}
