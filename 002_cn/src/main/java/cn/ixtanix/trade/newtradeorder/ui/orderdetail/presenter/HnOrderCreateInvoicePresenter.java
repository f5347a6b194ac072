package cn.ixtanix.trade.newtradeorder.ui.orderdetail.presenter;

import cn.ixtanix.common.app.SessionHelper;
import cn.ixtanix.common.app.baserx.MtopResultFuncImpl;
import cn.ixtanix.commonbusiness.address.bean.AddressListBean;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.bean.hn.HnInvoiceApplyInfoResult;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.contract.HnOrderCreateInvoiceContract;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.model.OrderInvoiceModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.ixtanix.commonbusiness.address.bean.AddressBean;
import rx.Subscriber;
import rx.functions.Action1;

/**
 * Loads an order's invoice application data and the user's addresses, and submits the
 * application.
 */
public class HnOrderCreateInvoicePresenter extends HnOrderCreateInvoiceContract.Presenter {
    private static final String API_APPLY = "mtop.damai.wireless.invoice.applyInvoice";

    public interface AddressListListener {
        void onAddressList(List<AddressBean> addressList);
    }

    public void requestInvoiceInfo(String orderId, String projectId) {
        Map<String, String> param = new HashMap<>();
        param.put("loginKey", SessionHelper.getLoginKey());
        param.put("orderId", orderId);
        param.put("projectId", projectId);
        mRxManage.add(mModel.requestInvoiceInfo(param)
                .map(new MtopResultFuncImpl<>(HnInvoiceApplyInfoResult.class))
                .subscribe(new Subscriber<HnInvoiceApplyInfoResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.onNetError("FAIL", e.getMessage(), API_APPLY);
                    }

                    @Override
                    public void onNext(HnInvoiceApplyInfoResult result) {
                        if (result != null && result.data != null) {
                            mView.returnInvoiceInfo(result.data);
                            mView.onNetSuccess();
                        } else {
                            mView.onNetError("SUCCESS", "HnInvoiceApplyInfo NULL", API_APPLY);
                        }
                    }
                }));
    }

    public void requestAddressList(final AddressListListener listener) {
        Map<String, String> param = new HashMap<>();
        param.put("loginKey", SessionHelper.getLoginKey());
        mRxManage.add(new OrderInvoiceModel().requestAddressList(param).subscribe(new Action1<AddressListBean>() {
            @Override
            public void call(AddressListBean addressListBean) {
                if (addressListBean != null && addressListBean.getList() != null) {
                    listener.onAddressList(addressListBean.getList());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        }));
    }

    public void submitInvoiceInfo(Map<String, String> param) {
        param.put("loginKey", SessionHelper.getLoginKey());
        mRxManage.add(mModel.submitInvoiceInfo(param)
                .map(new MtopResultFuncImpl<>(Object.class))
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.returnSubmitFail(e.getMessage());
                    }

                    @Override
                    public void onNext(Object result) {
                        mView.returnSubmitSuccess();
                    }
                }));
    }
}
