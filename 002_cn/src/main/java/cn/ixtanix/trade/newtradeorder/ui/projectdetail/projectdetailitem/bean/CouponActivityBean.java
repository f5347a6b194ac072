package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 项目详情 - 一个优惠券活动：是否可领（"true"/"false"）与其子券
 */
public class CouponActivityBean implements Serializable {
    private String id;
    private String applicable;
    private List<CouponSubActBean> subCouponActExs;

    public String getId() {
        return id;
    }

    public String isApplicable() {
        return applicable;
    }

    public void setApplicable(String applicable) {
        this.applicable = applicable;
    }

    public List<CouponSubActBean> getSubCouponActExs() {
        return subCouponActExs;
    }
}
