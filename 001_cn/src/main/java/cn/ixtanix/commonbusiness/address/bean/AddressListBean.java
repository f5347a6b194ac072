package cn.ixtanix.commonbusiness.address.bean;

import java.util.List;

/**
 * The signed-in user's saved addresses (user.shippingaddress.getUserAddressList).
 */
public class AddressListBean {
    private List<AddressBean> list;
    private String msg;
    private String ableAdd;

    public List<AddressBean> getList() {
        return list;
    }

    public void setList(List<AddressBean> list) {
        this.list = list;
    }

    public String getMsg() {
        return msg;
    }

    public String getAbleAdd() {
        return ableAdd;
    }
}
