package cn.ixtanix.commonbusiness.address.bean;

/**
 * Body of the address list answer: its data.
 */
public class AddressDataBean {
    private AddressListBean data;

    public AddressListBean getData() {
        return data;
    }

    public void setData(AddressListBean data) {
        this.data = data;
    }
}
