package cn.ixtanix.trade.oldtradeorder.ui.orderdetail.detail.helper;

import android.content.Context;
import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Small text helpers of the order pages: the colour an order's status text is shown in, and a
 * text with its blanks removed (to tell whether a server text says anything at all).
 */
public class OrderHelper {
    private static final Pattern BLANKS = Pattern.compile("\\s*|\t|\r|\n");

    /** Status colours: waiting for payment stands out, finished orders read normally, closed ones fade. */
    private static final String COLOR_TO_PAY = "#FF2D79";
    private static final String COLOR_DONE = "#333333";
    private static final String COLOR_CLOSED = "#999999";

    /**
     * The colour of an order's status text, by its status words ("等待付款", "交易取消", "已退款",
     * "订单完成", ...); "" for an empty status, which the caller shows in its default grey.
     */
    public static String getOrderStatusTextColor(Context context, String orderStatus) {
        if (TextUtils.isEmpty(orderStatus)) {
            return "";
        }
        if (orderStatus.contains("付款") && !orderStatus.contains("已付款")) {
            return COLOR_TO_PAY;
        }
        if (orderStatus.contains("取消") || orderStatus.contains("关闭") || orderStatus.contains("退款")) {
            return COLOR_CLOSED;
        }
        return COLOR_DONE;
    }

    /** The text without spaces, tabs and line breaks; "" for null. */
    public static String replaceBlank(String str) {
        if (str == null) {
            return "";
        }
        return BLANKS.matcher(str).replaceAll("");
    }
}
