/*
 * Sends three raw requests for the SKU part of the project page: the SKU price list, a
 * follow-relation update and an order promotion price calculation. Each method passes the caller's
 * parameters to CommonMtopRequest with the application context, applies the io_main transformer,
 * and returns the unparsed Result<MtopResponse>.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.model;

import cn.ixtanix.common.Globals;
import cn.ixtanix.common.app.baserx.RxSchedulers;
import cn.ixtanix.common.net.mtop.CommonMtopRequest;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.contract.ProjectSkuContract;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

import retrofit2.adapter.rxjava.Result;

import rx.Observable;

public class ProjectSkuModel implements ProjectSkuContract.Model {

    @Override
    public Observable<Result<MtopResponse>> getSkuPriceList(String projectId, HashMap<String, String> requestParamsMap) {
        return new CommonMtopRequest("mtop.alibaba.detail.subpage.getdetail", "1.1", false)
                .request(requestParamsMap, Globals.getApplication())
                .compose(RxSchedulers.<Result<MtopResponse>>io_main());
    }

    @Override public Observable<Result<MtopResponse>> outOfRegister(Map<String, String> params) {
        // Despite the method name, this sends a follow-relation update request with the caller's
        // params.
        return new CommonMtopRequest("mtop.damai.wireless.follow.relation.update", "1.0", false)
                .request(params, Globals.getApplication())
                .compose(RxSchedulers.<Result<MtopResponse>>io_main());
    }

    @Override
    public Observable<Result<MtopResponse>> calcPrice(Map<String, String> params) {
        // This is the only request in this file built with true as the third constructor argument;
        // the others pass false.
        return new CommonMtopRequest("mtop.damai.wireless.mkt.promotion.calcOrderPromotion", "1.0", true)
                .request(params, Globals.getApplication())
                .compose(RxSchedulers.<Result<MtopResponse>>io_main());
    }
}
