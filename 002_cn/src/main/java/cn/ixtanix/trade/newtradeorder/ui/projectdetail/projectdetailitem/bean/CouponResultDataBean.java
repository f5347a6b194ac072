/*
 * Wraps the coupon query result by extending BaseOutDo and typing getData to return
 * CouponListDataBean, whose couponActivities list holds the coupon entries.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean;

import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;

public class CouponResultDataBean extends BaseOutDo{

    private CouponListDataBean data;

    /**
     * The covariant return gives callers the typed holder without a cast; it returns null until
     * setData is called.
     */
    @Override
    public CouponListDataBean getData() {
        return data;
    }

    public void setData(CouponListDataBean data) {
        this.data = data;
    }

    public static class CouponListDataBean{

        /**
         * This is null until set, so check it before iterating.
         */
        private List<CouponActivityBean> couponActivities;

        public List<CouponActivityBean> getCouponActivities() {
            return couponActivities;
        }

        public void setCouponActivities(List<CouponActivityBean> couponActivities) {
            this.couponActivities = couponActivities;
        }
    }



}
