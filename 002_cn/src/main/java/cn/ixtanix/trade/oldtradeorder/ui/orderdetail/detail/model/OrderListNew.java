/*
 * Holds an order list reply for a logged-in user: two Order lists named nel and el, the server
 * time, a count c and gesture validation data.
 */
package cn.ixtanix.trade.oldtradeorder.ui.orderdetail.detail.model;

import cn.ixtanix.model.AfterLoginObject;
import cn.ixtanix.gesture.model.GestureValidationBean;

import java.util.List;

public class OrderListNew extends AfterLoginObject {

    public List<Order> nel;

    public List<Order> el;

    public String serverDateTime;

    public int c;

    // 手势验证
    public GestureValidationBean gestureValidation;

    @Override
    public String toString() {
        // Prints the gesture data and both lists, but not the server time or c.
        return "OrderListNew{" + "gestureValidation=" + gestureValidation + ", nel="
            + nel + ", el=" + el + "}";
    }

}
