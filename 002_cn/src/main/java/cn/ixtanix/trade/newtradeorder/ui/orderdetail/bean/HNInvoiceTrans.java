package cn.ixtanix.trade.newtradeorder.ui.orderdetail.bean;

import java.io.Serializable;

/**
 * One tracking entry of an invoice's delivery.
 */
public class HNInvoiceTrans implements Serializable {
    public String trackInfo;
    public String trackTime;
}
