package cn.ixtanix.commonbusiness.address.manager;

import cn.ixtanix.commonbusiness.address.bean.AddressListBean;

/**
 * The answer to {@link AddressManager#getAddressList}: the user's saved addresses, or the error.
 */
public interface AddressListener {
    void onAddressListSuccess(AddressListBean addressListBean);

    void onAddressListFail(String errorCode, String errorMsg);
}
