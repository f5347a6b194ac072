package cn.ixtanix.trade.newtradeorder.ui.orderlist.bean;

import java.util.List;

/**
 * One page of the order list: the orders, how many there are in all, and the server's time (ms)
 * that the countdowns of the rows run against.
 */
public class OrderListResultBean {
    public int total;
    public long serviceTime;
    public List<OrderListBean> orderList;
}
