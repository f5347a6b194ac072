/*
 * Result of placing an order: a success flag, a message, an order id and a result string.
 */
package cn.ixtanix.trade.newtradeorder.bean;

public class OrderPlaceResult {
    public String message;
    public boolean success;
    public long orderId;
    public String result;
}
