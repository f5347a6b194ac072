/*
 * Collects the shared constants of the order detail screen: adapter row view-type ids, button tag
 * ids, notification keys, request codes and timer types. It also keeps static pay-result state and
 * maps an order status to its state icon resource.
 */
package cn.ixtanix.trade.newtradeorder.ui.orderdetail.helper;

import cn.ixtanix.trade.R;

public class OrderDetailHelper {
    /**
     * The row ids run from 0 to 9 with no gaps; a new row type needs a value not already in use.
     */
    public static final int ORDER_DETAIL_ADAPTER_HEAD = 0;
    public static final int ORDER_DETAIL_ADAPTER_PROJECT = 1;
    public static final int ORDER_DETAIL_ADAPTER_TIME = 2;
    public static final int ORDER_DETAIL_ADAPTER_DELIVERY = 3;
    public static final int ORDER_DETAIL_ADAPTER_AUDIENCE = 4;
    public static final int ORDER_DETAIL_ADAPTER_INVOICE = 5;
    public static final int ORDER_DETAIL_ADAPTER_LINE = 6;
    public static final int ORDER_DETAIL_ADAPTER_PAY = 7;
    public static final int ORDER_DETAIL_ADAPTER_GUIDE_KEFU = 8;
    public static final int ORDER_DETAIL_ADAPTER_TICKET_TIP = 9;
    /**
     * Tag ids reuse 0 to 3 from the row id range, so a tag value and a row id cannot be told apart
     * by number alone.
     */
    public static final int ORDER_DETAIL_TAG_CANCEL = 0;
    public static final int ORDER_DETAIL_TAG_PAY = 1;
    public static final int ORDER_DETAIL_TAG_TICKET = 2;
    public static final int ORDER_DETAIL_TAG_DELIVERY = 3;
    public static final String NOTIFY_PAY_METHOD_CHANGE = "order_detail_pay_method_change";
    public static final String NOTIFY_START_TIMER = "order_detail_start_timer";
    public static final String NOTIFY_JUMP_SEAT_CHANGE = "order_detail_jump_seat";
    public static final String NOTIFY_JUMP_PROJECT_CHANGE = "order_detail_jump_project";
    public static final String NOTIFY_APP_OPS_MANAGER = "order_detail_appOpsManager";
    /**
     * The request codes 1001, 1002, 1005 and 1101 are all different, so a result handler can tell
     * which request came back.
     */
    public static final int REQUEST_ADDRESS_MODIFY = 1001;
    public static final int REQUEST_ADDRESS_SELECT = 1002;
    public static final int REQUEST_CHOOSE_SEAT_CODE = 1101;
    public static final int REQUEST_ADD_INVOICE = 1005;

    /**
     * Timer types tell the order payment countdown (0) apart from the choose-seat countdown of a
     * first payment (1).
     */
    public static final int TIMER_TYPE_ORDER_DETAIL_PAY = 0;
    public static final int TIMER_TYPE_FIRST_PAY_CHOOSE_SEAT = 1;


    /**
     * 支付结果返回 标识 orderid
     */
    public static String mPayResultOrderId;
    /**
     * 支付结果返回 标识 true 成功
     */
    public static boolean mPayResultState = false;

    /**
     * 获取订单详情页订单状态icon
     */
    public static int getOrderDetailStateIcon(int orderStatus) {
        int resId;

        // Statuses 1 to 5 map to the pay, to-send, sent, finish and close icons. Any other value,
        // for example 0 or 6, falls back to the finish icon, just like 4.
        switch (orderStatus) {
            case 1:
                resId = R.drawable.order_detail_state_pay;
                break;
            case 2:
                resId = R.drawable.order_detail_state_to_send;
                break;
            case 3:
                resId = R.drawable.order_detail_state_has_send;
                break;
            case 4:
                resId = R.drawable.order_detail_state_finish;
                break;
            case 5:
                resId = R.drawable.order_detail_state_close;
                break;
            default:
                resId = R.drawable.order_detail_state_finish;
                break;
        }
        return resId;
    }
}
