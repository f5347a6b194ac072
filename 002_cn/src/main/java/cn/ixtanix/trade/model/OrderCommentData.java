/*
 * Carries order, show, city, user and device details as public String fields; being Serializable,
 * the whole object can pass through Java serialization without custom code.
 */
package cn.ixtanix.trade.model;

import java.io.Serializable;

public class OrderCommentData implements Serializable {
    public String itemId;
    public String userId;
    public String showTitle;
    public String showTime;
    public String orderCreateTime;
    public String showImage;
    public String orderCode;
    public String orderId;
    public String cityName;
    public String userName;
    public String cityId;
    public String devicesType;
    public String itemName;
    public String loginkey;
}
