package cn.ixtanix.trade.newtradeorder.ui.orderdetail.contract;

import cn.ixtanix.common.app.base.BaseModel;
import cn.ixtanix.common.app.base.BasePresenter;
import cn.ixtanix.errorpage.BaseDamaiView;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.bean.hn.HnInvoiceApplyInfoResult;

import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

import retrofit2.adapter.rxjava.Result;

import rx.Observable;

/**
 * Contract of the invoice application page of an order ("hn_order_create_invoice").
 */
public interface HnOrderCreateInvoiceContract {

    interface Model extends BaseModel {
        Observable<Result<MtopResponse>> requestInvoiceInfo(Map<String, String> param);

        Observable<Result<MtopResponse>> submitInvoiceInfo(Map<String, String> param);
    }

    interface View extends BaseDamaiView {
        void returnInvoiceInfo(HnInvoiceApplyInfoResult.HnInvoiceApplyInfo applyInfo);

        void returnSubmitSuccess();

        void returnSubmitFail(String errorMsg);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
    }
}
