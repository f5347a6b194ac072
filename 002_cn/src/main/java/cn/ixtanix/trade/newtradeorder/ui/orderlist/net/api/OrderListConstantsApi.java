/*
 * API names for the order list request and the first-payment info request; the presenter also
 * passes the list name along with list errors.
 */
package cn.ixtanix.trade.newtradeorder.ui.orderlist.net.api;

public class OrderListConstantsApi {

    public static final String ORDER_LIST_API = "mtop.damai.wireless.order.orderlist";
    //抢票付款信息
    public static final String ORDER_FIRST_PAY_INFO = "mtop.damai.wireless.seat.chooseSeatParam";


}
