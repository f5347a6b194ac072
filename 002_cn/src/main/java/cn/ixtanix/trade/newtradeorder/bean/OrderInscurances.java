/*
 * One insurance plan choice, listed in an order sub item's inscurances.
 */
package cn.ixtanix.trade.newtradeorder.bean;

public class OrderInscurances {

    public int id;//保险方案id
    public int amount;//保险费
    public String name;//保险方案名称
}
