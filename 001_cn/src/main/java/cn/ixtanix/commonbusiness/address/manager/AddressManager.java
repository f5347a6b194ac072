/*
 * Fetches the user's address list over the network: a lazily created shared instance builds a
 * request carrying the login key and relays its success or failure to the caller's listener.
 * Nothing is kept between calls beyond the instance itself.
 */
package cn.ixtanix.commonbusiness.address.manager;

import cn.ixtanix.common.net.mtop.netfit.DMMtopRequestListener;
import cn.ixtanix.commonbusiness.address.bean.AddressListBean;
import cn.ixtanix.commonbusiness.address.net.AddressListRequest;

public class AddressManager {

    private static AddressManager addressManager;

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized AddressManager getInstance() {
        if (null == addressManager) {
            addressManager = new AddressManager();
        }

        return addressManager;
    }


    public void getAddressList(String loginKey, final AddressListener addressListener) {
        AddressListRequest addressListRequest = new AddressListRequest();
        addressListRequest.loginKey = loginKey;

        DMMtopRequestListener<AddressListBean> dmMtopRequestListener = new DMMtopRequestListener<AddressListBean>(AddressListBean.class) {
            @Override
            public void onSuccess(AddressListBean addressListBean) {
                // With a null listener the request is still sent, but its outcome is dropped.
                if (null != addressListener) {
                    addressListener.onAddressListSuccess( addressListBean);
                }
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                if (null != addressListener) {
                    addressListener.onAddressListFail(errorCode, errorMsg);
                }
            }
        };

        addressListRequest.request(dmMtopRequestListener);

    }
}
