package cn.ixtanix.fragment;

/**
 * The pages of the user's coupon list, as CouponListAdapter's couponModel: unused, used and
 * expired coupons. Other values (SelectCouponsActivity passes -1) show no page-specific look.
 */
public class CouponFragment {
    public static final int COUPON_LEFT = 0;//未使用
    public static final int COUPON_MIDDLE = 1;//已使用
    public static final int COUPON_RIGHT = 2;//已过期
}
