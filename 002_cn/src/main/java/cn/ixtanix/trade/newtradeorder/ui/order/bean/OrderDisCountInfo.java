/*
 * Name and price strings for one discount line; no logic.
 */
package cn.ixtanix.trade.newtradeorder.ui.order.bean;

public class OrderDisCountInfo {
    public String name;
    public String price;
}
