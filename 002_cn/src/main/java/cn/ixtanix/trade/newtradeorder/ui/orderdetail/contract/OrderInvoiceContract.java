package cn.ixtanix.trade.newtradeorder.ui.orderdetail.contract;

import cn.ixtanix.common.app.base.BaseModel;
import cn.ixtanix.commonbusiness.address.bean.AddressListBean;

import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

import rx.Observable;

/**
 * The requests of an order's invoice submission (OrderInvoiceModel).
 */
public interface OrderInvoiceContract {

    interface Model extends BaseModel {
        Observable<MtopResponse> requestInvoiceInfo(Map<String, String> param);

        Observable<MtopResponse> requestSubmitInvoice(Map<String, String> param);

        Observable<AddressListBean> requestAddressList(Map<String, String> param);
    }
}
