package cn.ixtanix.purchase.view.bean;

import java.io.Serializable;

/** One delivery way of the purchase page: its title, tip and whether it is the default ("true"). */
public class DmDeliveryWayBean implements Serializable {
    public String title;
    public String deliveryTip;
    public String isDefault;

    public String getTitle() {
        return title;
    }

    public String getDeliveryTip() {
        return deliveryTip;
    }
}
