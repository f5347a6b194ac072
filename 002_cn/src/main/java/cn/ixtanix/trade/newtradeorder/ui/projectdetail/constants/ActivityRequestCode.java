/*
 * Integer request codes, one for each action whose name says it needs a login first. Each code is
 * distinct, so a returned result can be matched to the action that started it.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.constants;

public final class ActivityRequestCode {
    public static final int LOGIN_FOR_FAVORITE = 4097;
    public static final int LOGIN_FOR_PROMOTION = 4098;
    public static final int LOGIN_FOR_SUBSCRIBE_ARTIST = 4099;
    public static final int LOGIN_FOR_BOOKING_REMIND = 4100;
    public static final int LOGIN_FOR_BUY_RIGHT_NOW = 4101;
    public static final int LOGIN_FOR_PRIVILEGE_CODE_VERIFY = 4102;
    public static final int LOGIN_FOR_SELECT_PERFORM_BEFORE_SELECT_SEAT = 4103;

    /**
     * The codes are not one contiguous run: 4104 and 4106 to 4111 are not used.
     */
    public static final int LOGIN_FOR_CHOOSE_SEAT = 4105;

    /**
     * The codes from here on continue from 4112.
     */
    public static final int LOGIN_FOR_CREDENTIAL = 4112;
    public static final int LOGIN_FOR_COMMENT_DETAIL = 4113;
    public static final int LOGIN_FOR_SALE_REMIND = 4114;
    public static final int LOGIN_FOR_CUSTOMER_SERVER = 4115;


}
