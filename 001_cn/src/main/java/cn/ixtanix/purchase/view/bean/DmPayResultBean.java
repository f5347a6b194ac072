package cn.ixtanix.purchase.view.bean;

import java.io.Serializable;

/**
 * What creating an order answers: the order that now waits for payment.
 */
public class DmPayResultBean implements Serializable {
    public String bizOrderId;
}
