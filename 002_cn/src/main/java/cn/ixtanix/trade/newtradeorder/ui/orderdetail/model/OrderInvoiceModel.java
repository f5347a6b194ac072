/*
 * Backs the invoice contract with three independent calls. Each builds a new CommonMtopRequest at
 * version "1.0" with the flag false and sends the caller's param map. The two invoice calls set
 * request type 101 and return an MtopResponse through ResultFunMap. The address call skips the
 * request type, parses into AddressDataBean and unwraps that into an AddressListBean. Every chain
 * ends with RxSchedulers.io_main().
 */
package cn.ixtanix.trade.newtradeorder.ui.orderdetail.model;

import cn.ixtanix.common.Globals;
import cn.ixtanix.common.app.baserx.MtopResultFuncImpl;
import cn.ixtanix.common.app.baserx.RxSchedulers;
import cn.ixtanix.common.net.mtop.CommonMtopRequest;
import cn.ixtanix.common.net.mtop.ResultFunMap;
import cn.ixtanix.commonbusiness.address.bean.AddressDataBean;
import cn.ixtanix.commonbusiness.address.bean.AddressListBean;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.contract.OrderInvoiceContract;

import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

import rx.Observable;
import rx.functions.Func1;

public class OrderInvoiceModel implements OrderInvoiceContract.Model {
    @Override
    public Observable<MtopResponse> requestInvoiceInfo(Map<String, String> param) {
        CommonMtopRequest request = new CommonMtopRequest("mtop.damai.wireless.order.invoice.submitpre"
                , "1.0", false);
        return request.setRequestType(101)
                .request(param, Globals.getApplication())
                .map((Func1) new ResultFunMap())
                .compose(RxSchedulers.<MtopResponse>io_main());
    }

    @Override
    public Observable<MtopResponse> requestSubmitInvoice(Map<String, String> param) {
        // Differs from requestInvoiceInfo only in the API name, so any change to the chain in one
        // leaves the other unchanged.
        CommonMtopRequest request = new CommonMtopRequest("mtop.damai.wireless.order.invoice.submit"
                , "1.0", false);
        return request.setRequestType(101)
                .request(param, Globals.getApplication())
                .map((Func1) new ResultFunMap())
                .compose(RxSchedulers.<MtopResponse>io_main());
    }

    @Override
    public Observable<AddressListBean> requestAddressList(Map<String, String> param) {
        // Unlike the invoice calls, this request never calls setRequestType before being sent.
        CommonMtopRequest commonMtopRequest = new CommonMtopRequest("mtop.damai.wireless.user.shippingaddress.getUserAddressList"
                , "1.0", false);
        return commonMtopRequest.request(param, Globals.getApplication())
                .map((Func1) new MtopResultFuncImpl(AddressDataBean.class))
                .map(new Func1<AddressDataBean, AddressListBean>() {
                    @Override
                    public AddressListBean call(AddressDataBean addressDataBean) {
                        // Unwraps the list from its wrapper bean. If getData() returns null,
                        // RxJava 1 hands that null on to the subscriber instead of failing.
                        return addressDataBean.getData();
                    }
                })
                .compose(RxSchedulers.<AddressListBean>io_main());
    }
}
