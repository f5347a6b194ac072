/*
 * Wraps two MTOP API calls for the seat info contract's model: one fetches B2B2C seat data and the
 * other queries seat status. Each call builds a CommonMtopRequest with version "1.0" and sends the
 * caller's map with the application context. The result is composed with RxSchedulers.io_main and
 * returned as an Observable.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.model.seat.maitix;

import cn.ixtanix.common.Globals;
import cn.ixtanix.common.app.baserx.RxSchedulers;
import cn.ixtanix.common.net.mtop.CommonMtopRequest;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.contract.MaitixSeatInfoContract;

import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

import retrofit2.adapter.rxjava.Result;

import rx.Observable;

public class MaitixSeatInfoModel implements MaitixSeatInfoContract.Model {

    @Override
    public Observable<Result<MtopResponse>> getBBCSeatData(Map<String, String> map) {
        return new CommonMtopRequest("mtop.damai.wireless.project.getB2B2CSeatInfo", "1.0", false).request(map, Globals.getApplication()).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<Result<MtopResponse>> querySeatStatus(Map<String, String> map) {
        return new CommonMtopRequest("mtop.damai.wireless.seat.queryseatstatus", "1.0", false).request(map, Globals.getApplication()).compose(RxSchedulers.io_main());
    }
}
