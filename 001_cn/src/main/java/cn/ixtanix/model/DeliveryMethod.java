/*
 * Delivery option with a numeric id, a name, message text and an isVcard flag.
 */
package cn.ixtanix.model;

public class DeliveryMethod{
	public int delivMethodId;
	public String name;
	public String message;
	public boolean isVcard;
}
