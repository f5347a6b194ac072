/*
 * Fetches one order's invoice detail and passes it to the view. It fills an
 * HNOrderInvoiceDetailRequest with the order id and attaches a listener that parses the reply into
 * HNInvoiceDetail, then sends the request. The callbacks push data or an error to mView, which
 * comes from the contract's Presenter base and must be set before they run.
 */
package cn.ixtanix.trade.newtradeorder.ui.orderdetail.presenter;

import cn.ixtanix.common.net.mtop.netfit.DMMtopRequestListener;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.bean.HNInvoiceDetail;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.contract.HNOrderInvoiceDetailContract;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.net.HNOrderInvoiceDetailRequest;

public class HNOrderInvoiceDetailPresenter extends HNOrderInvoiceDetailContract.Presenter {
    public void requestInvoiceDetail(String orderId) {
        HNOrderInvoiceDetailRequest request = new HNOrderInvoiceDetailRequest();
        request.orderId = orderId;
        // The HNInvoiceDetail class token gives the listener the concrete type to parse into,
        // which the generic parameter alone does not carry at runtime.
        DMMtopRequestListener<HNInvoiceDetail> listener = new DMMtopRequestListener<HNInvoiceDetail>(HNInvoiceDetail.class) {
            @Override
            public void onSuccess(HNInvoiceDetail invoiceDetailBean) {
                // A successful reply that parses to null is routed to onNetError with code
                // "SUCCESS" and a fixed message, instead of reaching returnInvoiceInfo.
                if (invoiceDetailBean != null) {
                    // Data is delivered before onNetSuccess, so the view already holds the detail
                    // when it is told the load succeeded.
                    mView.returnInvoiceInfo(invoiceDetailBean);
                    mView.onNetSuccess();
                } else {
                    mView.onNetError("SUCCESS"
                            , "InvoicesDetail NULL", "mtop.damai.wireless.invoice.queryInvoiceInfo");
                }
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                // Failure codes and messages pass through unchanged, tagged with the same API
                // string as the null case.
                mView.onNetError(errorCode, errorMsg, "mtop.damai.wireless.invoice.queryInvoiceInfo");
            }
        };
        request.request(listener);
    }
}
