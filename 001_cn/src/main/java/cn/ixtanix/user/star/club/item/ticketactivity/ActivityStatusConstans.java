/*
 * Integer codes 1 to 4 for login and membership states: not logged in, logged in without
 * membership, member detail and member order.
 */
package cn.ixtanix.user.star.club.item.ticketactivity;

public class ActivityStatusConstans {

    public static final int LOGIN_MEMBER_DETAIL_TYPE = 3;

    public static final int LOGIN_NO_MEMBER_TYPE = 2;

    public static final int NO_LOGIN_TYPE = 1;

    public static final int LOGIN_MEMBER_ORDER_TYPE = 4;

}
