/*
 * Holds the constant codes used by the order creation flow: detail jump types, delivery method
 * codes, a contacts code, notification keys, activity request codes and a seat selection flag. The
 * class is final and has only static constants.
 */
package cn.ixtanix.trade.newtradeorder.ui.order.helper;

public final class OrderCreateUtil {

    /**
     * 详情跳转类型
     */
    public static final int DETAIL_TYPE_COMBO = 0;
    /**
     * Detail type codes run from 0 to 4, one per detail kind, so each value has to stay distinct.
     */
    public static final int DETAIL_TYPE_SELL_ACTIVITY = 1;
    public static final int DETAIL_TYPE_COUPON = 2;
    public static final int DETAIL_TYPE_FREIGHT = 3;
    public static final int DETAIL_TYPE_INSURANCE = 4;


    /**
     * 配送方式 1.快递送票 2.上门自取 3.卡 4.电子票
     */
    public static final int DELIVER_TYPE_DELIVER = 1;
    /**
     * Each delivery code is the one before plus 1, giving 1 deliver, 2 door, 3 card and 4
     * electronic, in step with the comment above.
     */
    public static final int DELIVER_TYPE_DOOR = DELIVER_TYPE_DELIVER + 1;
    public static final int DELIVER_TYPE_CARD = DELIVER_TYPE_DOOR + 1;
    public static final int DELIVER_TYPE_ELECTRONIC = DELIVER_TYPE_CARD + 1;

    /**
     * 被观演人
     */
    public static final int ORDER_ADD_CONTACTS = 666;


    /**
     * 通知刷新
     */
    public static final String NOTIFY_DELIVERY_CHANGE = "delivery_method_change";//配送方式变化

    /**
     * Each notification key is a distinct string, so any listener must match the exact text to
     * react to that change.
     */
    public static final String NOTIFY_COUPON_CHANGED = "coupon_change";//优惠活动变更

    public static final String NOTIFY_FREIGHT_AMOUNT_CHANGED = "freight_amount_change";//运费变化

    public static final String NOTIFY_INSURANCE_CHANGE = "insurance_open_change";//无忧保变更

    public static final String NOTIFY_PAY_METHID_CHANGE = "pay_method_change";//支付方式变更

    /**
     * 页面跳转请求码
     */
    public static final int REQUEST_CODE_ADDADDRESS = 100;//添加地址
    /**
     * Two add-address request codes exist with different values, 100 and 17; a result is matched
     * by value, so each caller must check the constant it launched with.
     */
    public static final int REQUEST_CODE_ADD_ADDRESS = 17;//添加地址

    public static final int REQUEST_CODE_CHOOSE_ADDRESS = 101;//选择地址

    /**
     * The request codes from 100 to 103 are distinct, so a result handler can tell the screens
     * apart by code.
     */
    public static final int REQUEST_CODE_VERCODE = 102;//手机验证码

    public static final int REQUEST_CODE_CONTACTS = 103;//联系人


    /**
     * 选座标示
     */
    public static final String ORDER_SEAT_TYPE = "1";
}
