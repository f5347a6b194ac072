/*
 * Declares the presenter, model and view roles for an invoice detail screen; the view receives an
 * HNInvoiceDetail through returnInvoiceInfo, and the Model adds no methods of its own.
 */
package cn.ixtanix.trade.newtradeorder.ui.orderdetail.contract;

import cn.ixtanix.common.app.base.BaseModel;
import cn.ixtanix.common.app.base.BasePresenter;
import cn.ixtanix.errorpage.BaseDamaiView;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.bean.HNInvoiceDetail;

public interface HNOrderInvoiceDetailContract {

    interface Model extends BaseModel {

    }

    interface View extends BaseDamaiView {

        void returnInvoiceInfo(HNInvoiceDetail invoiceDetail);
    }

    abstract class Presenter extends BasePresenter<View, Model> {


    }
}
