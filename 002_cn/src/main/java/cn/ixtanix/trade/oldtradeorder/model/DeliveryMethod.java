/*
 * Describes one delivery option: its id, name, message and an isVcard flag.
 */
package cn.ixtanix.trade.oldtradeorder.model;

public class DeliveryMethod {
    public boolean isVcard;
    public int delivMethodId;
    public String name;
    public String message;
}
