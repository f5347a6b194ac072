package cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean;

import java.io.Serializable;

/**
 * A coupon a project offers (extend info "coupons"); received / applicable are set once the user
 * has taken it.
 */
public class ProjectCouponBean implements Serializable {
    private int couponId;
    private String activityId;
    private boolean received;
    private boolean applicable;
    private String name;
    private int amount;
    private String orderLimitDesc;
    private int expiryType;
    private int effectDays;
    private String effectDate;
    private String expiryDate;

    public int getCouponId() {
        return couponId;
    }

    public String getActivityId() {
        return activityId;
    }

    public boolean isReceived() {
        return received;
    }

    public void setReceived(boolean received) {
        this.received = received;
    }

    public void setApplicable(boolean applicable) {
        this.applicable = applicable;
    }

    public String getName() {
        return name;
    }

    public int getAmount() {
        return amount;
    }

    public String getOrderLimitDesc() {
        return orderLimitDesc;
    }

    public int getExpiryType() {
        return expiryType;
    }

    public int getEffectDays() {
        return effectDays;
    }

    public String getEffectDate() {
        return effectDate;
    }

    public String getExpiryDate() {
        return expiryDate;
    }
}
