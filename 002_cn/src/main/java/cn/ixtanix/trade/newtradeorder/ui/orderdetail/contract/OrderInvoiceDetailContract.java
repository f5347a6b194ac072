/*
 * Declares the roles for an invoice detail screen. The Model turns a map of request parameters
 * into an Observable MtopResponse, and the View is handed the InvoicesDetail built from that
 * response.
 */
package cn.ixtanix.trade.newtradeorder.ui.orderdetail.contract;

import cn.ixtanix.common.app.base.BaseModel;
import cn.ixtanix.common.app.base.BasePresenter;
import cn.ixtanix.errorpage.BaseDamaiView;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.bean.InvoicesDetail;

import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

import rx.Observable;

public interface OrderInvoiceDetailContract {

    interface Model extends BaseModel {
        /**
         * The request runs only when something subscribes, and the outcome arrives as the raw
         * MtopResponse.
         */
        Observable<MtopResponse> requestInvoiceInfo(Map<String, String> paramMap);
    }

    interface View extends BaseDamaiView {

        void returnInvoiceInfo(InvoicesDetail invoicesDetail);
    }

    abstract class Presenter extends BasePresenter<View, Model> {


    }
}
