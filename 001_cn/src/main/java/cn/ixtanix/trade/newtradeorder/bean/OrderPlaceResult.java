/*
 * Plain holder for an order placement reply: success flag, order id, result and error text.
 */
package cn.ixtanix.trade.newtradeorder.bean;

public class OrderPlaceResult {
    public String errorCode;
    public String errorMsg;
    public String message;
    public long orderId;
    public String result;
    public boolean success;
}
