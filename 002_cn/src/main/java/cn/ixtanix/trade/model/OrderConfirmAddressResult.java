/*
 * Response extending AfterLoginObject that carries a title, an integer type and a list of
 * OrderConfirmAddress entries.
 */
package cn.ixtanix.trade.model;

import cn.ixtanix.model.AfterLoginObject;
import cn.ixtanix.trade.oldtradeorder.model.OrderConfirmAddress;

import java.util.List;

public class OrderConfirmAddressResult extends AfterLoginObject {
    public String title;
    public int type;
    public List<OrderConfirmAddress> ad;
}
