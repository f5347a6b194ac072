/*
 * Result of creating an order: its id, PayParm string and identifying-code settings,
 * isIdentifyingCode defaulting to false.
 */
package cn.ixtanix.trade.oldtradeorder.model;

import cn.ixtanix.model.AfterLoginObject;

public class OrderCreateResult extends AfterLoginObject {
    public long orderid;
    public String PayParm;
    public int identifyingCodeType;
    public boolean isIdentifyingCode=false;
}
