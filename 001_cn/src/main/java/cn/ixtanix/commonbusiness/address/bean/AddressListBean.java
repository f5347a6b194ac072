package cn.ixtanix.commonbusiness.address.bean;

import java.util.List;

/**
 * The signed-in user's saved addresses (user.shippingaddress.getUserAddressList).
 */
public class AddressListBean {
    private List<AddressBean> list;

    public List<AddressBean> getList() {
        return list;
    }

    public void setList(List<AddressBean> list) {
        this.list = list;
    }
}
