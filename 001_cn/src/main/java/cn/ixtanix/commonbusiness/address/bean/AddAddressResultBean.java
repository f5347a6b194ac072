package cn.ixtanix.commonbusiness.address.bean;

/**
 * The shipping address as the server stored it after an add or a change.
 */
public class AddAddressResultBean {
    private AddressBean address;

    public AddressBean getAddress() {
        return address;
    }
}
