package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean;

import java.io.Serializable;

/**
 * 项目详情 - 优惠券活动的子券：名称、减免金额、标签与有效期文案
 */
public class CouponSubActBean implements Serializable {
    private String name;
    private String decreaseMoneyTag;
    private String tag;
    private String effectiveTimeText;

    public String getName() {
        return name;
    }

    public String getDecreaseMoneyTag() {
        return decreaseMoneyTag;
    }

    public String getTag() {
        return tag;
    }

    public String getEffectiveTimeText() {
        return effectiveTimeText;
    }
}
