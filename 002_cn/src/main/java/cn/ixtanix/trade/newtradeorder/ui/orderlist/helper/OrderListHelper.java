/*
 * Holds values shared by the order list screens: request codes that the activity checks in
 * onActivityResult, event keys that the presenter subscribes to, and static time-difference
 * fields.
 */
package cn.ixtanix.trade.newtradeorder.ui.orderlist.helper;

public class OrderListHelper {

    public static final int REQUEST_ORDER_LIST_LOGIN = 1000;
    public static final int REQUEST_JUMP_ORDER_DETAIL =1101;
    public static final String NOTIFY_ORDER_LIST_SELF = "order_list_self_timer";//发起通知进行自己计时
    public static final String NOTIFY_ORDER_LIST_REFRESH = "order_list_refresh";
    public static long mServiceTime;//从服务器获取到的时间差
    public static long[] mSelfTimeDiff;//记录的时间差

    static {
        // Four slots, all zero when the class loads.
        mSelfTimeDiff = new long[4];
    }

}
