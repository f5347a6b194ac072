package cn.ixtanix.trade.newtradeorder.ui.projectdetail.helper;

import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectCouponBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectExtendInfoBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.hodler.ProjectPromtionDataHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目详情弹层的数据：把优惠券和活动转成弹层列表的行
 */
public class ProjectDetailDialogDataHelper {

    /** 优惠券在前（type 3），活动在后（type 4）；空列表不出行 */
    public static ArrayList<ProjectPromtionDataHolder> convertProjectPromtionData(List<ProjectCouponBean> coupons,
                                                                                List<ProjectExtendInfoBean.PromotionsBean> promotions) {
        ArrayList<ProjectPromtionDataHolder> dataHolders = new ArrayList<>();
        if (coupons != null) {
            for (ProjectCouponBean coupon : coupons) {
                ProjectPromtionDataHolder holder = new ProjectPromtionDataHolder(3);
                holder.setCouponBean(coupon);
                dataHolders.add(holder);
            }
        }
        if (promotions != null) {
            for (ProjectExtendInfoBean.PromotionsBean promotion : promotions) {
                ProjectPromtionDataHolder holder = new ProjectPromtionDataHolder(4);
                holder.setPromotion(promotion);
                dataHolders.add(holder);
            }
        }
        return dataHolders;
    }
}
