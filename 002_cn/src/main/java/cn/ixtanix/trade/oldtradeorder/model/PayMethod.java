/*
 * One payment option: id, type id, name, description and color text, Serializable for passing
 * whole.
 */
package cn.ixtanix.trade.oldtradeorder.model;

import java.io.Serializable;

/**
 * 支付方式实体类
 */
public class PayMethod implements Serializable {
    public int payId;
    public String payName;
    public String payDesc;
    public String payColor;
    public int payTypeId;
}
