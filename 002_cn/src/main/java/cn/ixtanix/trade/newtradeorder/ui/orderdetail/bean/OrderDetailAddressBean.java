package cn.ixtanix.trade.newtradeorder.ui.orderdetail.bean;

/**
 * The order's delivery address and its receiver; modify: whether the address may still be changed.
 */
public class OrderDetailAddressBean {
    public String userName;
    public String mobilePhone;
    public String email;
    public String fullAddress;
    public boolean modify;
}
