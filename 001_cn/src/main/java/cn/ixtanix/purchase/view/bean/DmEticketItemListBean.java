package cn.ixtanix.purchase.view.bean;

import java.io.Serializable;

/**
 * A ticket of the order: its price, area and seat; tickets of one package share its id.
 */
public class DmEticketItemListBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public String price;
    public String areaDesc;
    public String seatDesc;
    public String packageTicketID;
}
