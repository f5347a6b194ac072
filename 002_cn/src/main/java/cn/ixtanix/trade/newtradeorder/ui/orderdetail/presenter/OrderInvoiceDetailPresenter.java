/*
 * Requests an order's invoice details from the model with the given parameters and reports the
 * parsed result or the failure to the view.
 */
package cn.ixtanix.trade.newtradeorder.ui.orderdetail.presenter;

import cn.ixtanix.common.net.mtop.RxMtopSubscriber;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.bean.InvoicesDetail;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.contract.OrderInvoiceDetailContract;

import java.util.Map;

public class OrderInvoiceDetailPresenter extends OrderInvoiceDetailContract.Presenter{

    public void requestInvoiceDetail(Map<String,String> mParams) {
        // The subscription is added to mRxManage, and the subscriber parses each response into
        // InvoicesDetail.
        mRxManage.add(mModel.requestInvoiceInfo(mParams).subscribe(new RxMtopSubscriber<InvoicesDetail>(mContext, InvoicesDetail.class) {
            @Override
            public void onCompleted() {
            }

            @Override
            protected void _onNext(InvoicesDetail invoicesDetail) {
                // A null body counts as a failure: the view gets an error with code "SUCCESS",
                // even though the request itself returned.
                if (invoicesDetail != null) {
                    // The detail is handed over before onNetSuccess, so the view already holds it
                    // when success is signalled.
                    mView.returnInvoiceInfo(invoicesDetail);
                    mView.onNetSuccess();
                } else {
                    mView.onNetError("SUCCESS", "InvoicesDetail NULL","mtop.damai.wireless.order.invoice.view");
                }
            }

            @Override
            protected void _onError(String code, String msg) {
                // The base handling runs first, then the view gets the code and message tagged
                // with the API name.
                super._onError(code, msg);
                mView.onNetError(code, msg,"mtop.damai.wireless.order.invoice.view");
            }
        }));
    }
}
