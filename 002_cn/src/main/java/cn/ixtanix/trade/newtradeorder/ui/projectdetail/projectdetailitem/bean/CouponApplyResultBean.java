package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean;

import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The answer to taking a coupon: the coupons given, and whether the activity can be taken again.
 */
public class CouponApplyResultBean extends BaseOutDo {

    private CouponApplyDataBean data;

    @Override
    public CouponApplyDataBean getData() {
        return data;
    }

    public void setData(CouponApplyDataBean data) {
        this.data = data;
    }

    public static class CouponApplyDataBean {
        private String nextApplicable;
        private List<SuccessCoupon> successCoupons;

        public String getNextApplicable() {
            return nextApplicable;
        }

        public List<SuccessCoupon> getSuccessCoupons() {
            return successCoupons;
        }
    }

    public static class SuccessCoupon {
        public String id;
    }
}
