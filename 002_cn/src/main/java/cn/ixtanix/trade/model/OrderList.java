/*
 * Response extending AfterLoginObject that holds a list of Order items, a server time string and
 * c.
 */
package cn.ixtanix.trade.model;

import cn.ixtanix.model.AfterLoginObject;
import cn.ixtanix.trade.oldtradeorder.ui.orderdetail.detail.model.Order;

import java.util.List;

public class OrderList extends AfterLoginObject {
    public List<Order> l;
    public String serverDateTime;
    public int c;

    /**
     * Builds its text from c, l and the inherited us, usercode, os and error fields, but not
     * serverDateTime.
     */
    @Override
    public String toString() {
        return "OrderList [c=" + c + ", l=" + l + ", us=" + us
                + ", usercode=" + usercode + ", os=" + os + ", error=" + error
                + "]";
    }
}
