/*
 * One delivery option, with its id, name, a message and whether it needs an id card.
 */
package cn.ixtanix.trade.newtradeorder.bean;

public class OrderDeliveryMethods {
    public int id;
    public boolean needIdCard;
    public String message;
    public String name;
}
