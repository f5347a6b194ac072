/*
 * Integer codes for the sections of the project detail page, numbered 0 to 7 with no gaps.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.constants;

public final class SectionType {
    /**
     * These values overlap MoreType's numerically but mean different things: 3 is V evaluate here
     * but the notice prompt in MoreType, so the two sets must not be mixed.
     */
    public static final int TYPE_SECTION_INTRODUCE       = 0;  // 简介
    public static final int TYPE_SECTION_MOMENTS         = 1;  // 动态
    public static final int TYPE_SECTION_SHOW_LINEUP     = 2;  // 演出阵容
    public static final int TYPE_SECTION_V_EVALUATE      = 3;  // V 评
    public static final int TYPE_SECTION_EVALUATE        = 4;  // 热评
    public static final int TYPE_SECTION_NOTICE_MATTER   = 5;  // 购票须知
    public static final int TYPE_SECTION_COMMON_PROBLEM  = 6;  // 常见问题
    public static final int TYPE_SECTION_RECOMMEND       = 7;  // 猜你喜欢
}
