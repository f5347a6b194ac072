/*
 * Integer codes for the kinds of expandable "more" content, numbered 0 to 4 with no gaps or
 * duplicates.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.constants;

public final class MoreType {
    public static final int TYPE_MORE_INTRODUCE = 0;  // 简介
    public static final int TYPE_MORE_V_EVALUATE = 1;  // V评
    public static final int TYPE_MORE_HOT_EVALUATE = 2;  // 热评
    public static final int TYPE_MORE_NOTICE_PROMPT = 3;  // 购票须知
    public static final int TYPE_MORE_WARM_PROMPT = 4;  // 温馨提示
}
