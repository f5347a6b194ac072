/*
 * Holds two notice texts for an item: one about the performance and one for unpaid orders.
 */
package cn.ixtanix.trade.sku.bean;

import java.io.Serializable;

public class BusinessInfo implements Serializable {

    private static final long serialVersionUID = 4050080497733857021L;
    public String performZoneNotice; //演出注意事项
    public String unpaidNotice; //未支付注意事项
}
