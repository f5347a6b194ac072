package cn.ixtanix.trade.newtradeorder.ui.orderdetail.bean;

/**
 * A viewer named on the order: name, id type and the masked id number.
 */
public class OrderDetailAudienceInfo {
    public String name;
    public String typeName;
    public String hashIdentityNumber;
}
