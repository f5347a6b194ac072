/*
 * Wraps two invoice-creation calls. Each builds a new CommonMtopRequest with its own API name and
 * version "2.0", sends the caller's param map with the application from Globals, and then applies
 * RxSchedulers.io_main(). Neither call parses anything, so the caller gets the raw
 * Result<MtopResponse> and must check whether it holds a response or an error before reading the
 * payload.
 */
package cn.ixtanix.trade.newtradeorder.ui.orderdetail.model;

import cn.ixtanix.common.Globals;
import cn.ixtanix.common.app.baserx.RxSchedulers;
import cn.ixtanix.common.net.mtop.CommonMtopRequest;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.contract.HnOrderCreateInvoiceContract;

import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

import retrofit2.adapter.rxjava.Result;

import rx.Observable;

public class HnOrderCreateInvoiceModel implements HnOrderCreateInvoiceContract.Model {
    @Override
    public Observable<Result<MtopResponse>> requestInvoiceInfo(Map<String, String> param) {
        // A new request object is built on every call, so separate calls share no request state.
        CommonMtopRequest request = new CommonMtopRequest("mtop.damai.wireless.invoice.applyInvoice"
                , "2.0", true);
        return request.request(param, Globals.getApplication())
                .compose(RxSchedulers.<Result<MtopResponse>>io_main());
    }

    @Override
    public Observable<Result<MtopResponse>> submitInvoiceInfo(Map<String, String> param) {
        // Same chain as requestInvoiceInfo, differing only in the API name.
        CommonMtopRequest request = new CommonMtopRequest("mtop.damai.wireless.invoice.submitInvoiceApplication"
                , "2.0", true);
        return request.request(param, Globals.getApplication())
                .compose(RxSchedulers.<Result<MtopResponse>>io_main());
    }
}
