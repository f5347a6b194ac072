package cn.ixtanix.trade.newtradeorder.bean;

import java.io.Serializable;

/**
 * The express delivery of an order: what it costs.
 */
public class OrderDeliveryBody implements Serializable {

    private float deliveryAmount;

    public float getDeliveryAmount() {
        return deliveryAmount;
    }
}
