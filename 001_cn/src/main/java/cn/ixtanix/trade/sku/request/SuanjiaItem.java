/*
 * Serializable request parameter with a ticket-tier id, package id, quantity and a sub-tier price;
 * the numeric fields start at zero.
 */
package cn.ixtanix.trade.sku.request;

import java.io.Serializable;

/**
 * 网络请求参数实体类
 */

public class SuanjiaItem implements Serializable {

    private static final long serialVersionUID = -7654071685807971631L;
    /**
     * 票档id
     */
    public long skuId;
    /**
     * 套票套餐id
     */
    public long itemId;
    /**
     * 套票数量
     */
    public int quantity;
    /**
     * 打包购买中子票档价格
     */
    public int orginalPriceCent;

}
