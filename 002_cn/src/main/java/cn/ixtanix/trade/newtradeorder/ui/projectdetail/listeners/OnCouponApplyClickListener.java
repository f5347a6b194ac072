/*
 * Reports a coupon apply click with its position, item id and coupon ids.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.listeners;

public interface OnCouponApplyClickListener {
    void onClick(int pos, String goodItemId, String couponIds);
}
