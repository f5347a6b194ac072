/*
 * Describes one row of the promotion list: a type code plus either a coupon bean or a promotion
 * bean, which the adapter reads according to the type.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.hodler;

import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectCouponBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectExtendInfoBean;

/**
 * 活动和优惠券列表信息的实体类
 */

public class ProjectPromtionDataHolder {

    /**
     * The only constructor overwrites the -1 default. Code 3 makes the adapter read couponBean and
     * code 4 makes it read promotion. Nothing checks that the matching bean has been set.
     */
    private int type = -1;//3表示优惠券，4表示活动

    public ProjectPromtionDataHolder(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    private ProjectCouponBean couponBean;//优惠券

    public ProjectCouponBean getCouponBean() {
        return couponBean;
    }

    public void setCouponBean(ProjectCouponBean couponBean) {
        this.couponBean = couponBean;
    }

    private ProjectExtendInfoBean.PromotionsBean promotion;//活动

    public ProjectExtendInfoBean.PromotionsBean getPromotion() {
        return promotion;
    }

    public void setPromotion(ProjectExtendInfoBean.PromotionsBean promotion) {
        this.promotion = promotion;
    }
}
