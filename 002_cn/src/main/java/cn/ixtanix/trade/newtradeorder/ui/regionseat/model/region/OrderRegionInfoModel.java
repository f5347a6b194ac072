/*
 * Wraps five region and seat server calls as Observables for the order-side region contract. Each
 * method builds a request with a fixed API name and version, sends the caller's params with the
 * application context, and applies the shared io_main scheduler transformer, leaving parsing to
 * the subscriber.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region;

import cn.ixtanix.common.Globals;
import cn.ixtanix.common.app.baserx.RxSchedulers;
import cn.ixtanix.common.net.mtop.CommonMtopRequest;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.contract.OrderRegionInfoContract;

import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

import retrofit2.adapter.rxjava.Result;

import rx.Observable;

public class OrderRegionInfoModel implements OrderRegionInfoContract.Model {
    @Override
    public Observable<Result<MtopResponse>> getRegionData(Map<String, String> params) {
        // params are passed through unchanged, so the caller must supply every field the API
        // expects.
        return new CommonMtopRequest("mtop.damai.wireless.project.getSeatInfo", "1.0", false).request(params, Globals.getApplication()).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<Result<MtopResponse>> getB2B2CRegionData(Map<String, String> params) {
        // The B2B2C counterpart of getRegionData, at API version 1.2 instead of 1.0.
        return new CommonMtopRequest("mtop.damai.wireless.project.getB2B2CAreaInfo", "1.2", false).request(params, Globals.getApplication()).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<Result<MtopResponse>> getPerformPriceList(Map<String, String> params) {
        return new CommonMtopRequest("mtop.damai.wireless.project.getprojectperform", "1.0", false).request(params, Globals.getApplication()).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<Result<MtopResponse>> getRegionStatusData(Map<String, String> params) {
        return new CommonMtopRequest("mtop.damai.wireless.seat.querystandstatus", "1.0", false).request(params, Globals.getApplication()).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<Result<MtopResponse>> getRegionAllPriceColorData(Map<String, String> params) {
        // Uses version 1.2 like the B2B2C region call; the other three requests use 1.0.
        return new CommonMtopRequest("mtop.damai.wireless.seat.querypricecolor", "1.2", false).request(params, Globals.getApplication()).compose(RxSchedulers.io_main());
    }
}
