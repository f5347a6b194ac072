/*
 * Loads an order's invoice details with a single call. It builds a CommonMtopRequest at version
 * "1.0" with the flag false, sets request type 101, and sends the caller's param map with the
 * application from Globals. ResultFunMap maps the reply to an MtopResponse, and
 * RxSchedulers.io_main() is applied last.
 */
package cn.ixtanix.trade.newtradeorder.ui.orderdetail.model;

import cn.ixtanix.common.Globals;
import cn.ixtanix.common.app.baserx.RxSchedulers;
import cn.ixtanix.common.net.mtop.CommonMtopRequest;
import cn.ixtanix.common.net.mtop.ResultFunMap;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.contract.OrderInvoiceDetailContract;

import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

import rx.Observable;
import rx.functions.Func1;

public class OrderInvoiceDetailModel implements OrderInvoiceDetailContract.Model {
    @Override
    public Observable<MtopResponse> requestInvoiceInfo(Map<String, String> param) {
        CommonMtopRequest request = new CommonMtopRequest("mtop.damai.wireless.order.invoice.view"
                , "1.0", false);
        // The request type is set earlier in the same chain than request(), so it is in place when
        // this request is sent.
        return request.setRequestType(101)
                .request(param, Globals.getApplication())
                .map((Func1) new ResultFunMap())
                .compose(RxSchedulers.<MtopResponse>io_main());
    }
}
