/*
 * Integer status codes for the buy button, grouped into pre-sale, on-sale, privilege, off-shelf
 * and missing-item cases. Most cases come as a choose-seat and buy-now pair.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.ui.view;

/**
 * 购买按钮的状态
 */
public final class BuyBtnStatus {

    /**
     * All fifteen values are distinct, so a single code always identifies exactly one button
     * state.
     */
    public static final int PRIVILEGE_CODE_BUY_CHOOSE_SEAT = 231;
    public static final int PRIVILEGE_CODE_BUY_NOW = 230;
    public static final int PRIVILEGE_EXCEPTION_BUY_CHOOSE_SEAT = 87;
    public static final int PRIVILEGE_EXCEPTION_BUY_NOW = 88;
    public static final int PRIVILEGE_USER_NO_BUY_CHOOSE_SEAT = 224;
    public static final int PRIVILEGE_USER_NO_BUY_NOW = 223;
    public static final int PRIVILEGE_USER_YES_BUY_CHOOSE_SEAT = 217;
    public static final int PRIVILEGE_USER_YES_BUY_NOW = 216;
    public static final int SALE_BUY_CHOOSE_SEAT = 206;
    /**
     * 在售(选座、购买，以及灰色按钮)
     **/
    public static final int SALE_BUY_NOW = 204;
    public static final int SALE_PRE_ABOUT_TO_START = 106;
    /**
     * 预售(即将开抢、开始提醒我)
     **/
    public static final int SALE_PRE_NOT_AVAILABLE_FOR_SALE = 99;
    public static final int SALE_PRE_REMIND_ME = 105;
    /**
     * 已下架
     **/
    public static final int SALE_AFTER_DOWN_SHELF = 303;
    /**
     * item 不存在
     **/
    public static final int ITEM_NOT_EXIST = 401;
}
