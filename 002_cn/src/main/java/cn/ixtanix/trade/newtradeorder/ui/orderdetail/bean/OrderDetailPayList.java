package cn.ixtanix.trade.newtradeorder.ui.orderdetail.bean;

import java.util.List;

/**
 * The ways to pay an order.
 */
public class OrderDetailPayList {
    public List<OrderDetailPayInfo> paymentInfoList;
}
