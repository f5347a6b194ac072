package cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean;

import java.io.Serializable;

/**
 * A coupon a project offers (extend info "coupons"); received / applicable are set once the user
 * has taken it.
 */
public class ProjectCouponBean implements Serializable {
    private String couponId;
    private String activityId;
    private boolean received;
    private boolean applicable;

    public String getCouponId() {
        return couponId;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setReceived(boolean received) {
        this.received = received;
    }

    public void setApplicable(boolean applicable) {
        this.applicable = applicable;
    }
}
