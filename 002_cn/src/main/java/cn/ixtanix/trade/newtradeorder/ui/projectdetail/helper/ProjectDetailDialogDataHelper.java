package cn.ixtanix.trade.newtradeorder.ui.projectdetail.helper;

import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectCouponBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDetailsPurchaseNote;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDetailsTicketTag;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectExtendInfoBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectNoticeBaseBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.hodler.ProjectNoticeDataHolder;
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

    /** The purchase notes as one notice page (购票须知), or null when there are none. */
    public static ProjectNoticeDataHolder convertProjectNoticeData(ArrayList<ProjectDetailsPurchaseNote> notes) {
        if (notes == null || notes.isEmpty()) {
            return null;
        }
        ArrayList<ProjectNoticeBaseBean> beans = new ArrayList<>();
        for (ProjectDetailsPurchaseNote note : notes) {
            beans.add(noticeBean(note.getNoteName(), note.getNoteDesc()));
        }
        return noticeHolder("购票须知", beans);
    }

    /** The ticket tags as one warm prompt page (温馨提示), or null when there are none. */
    public static ProjectNoticeDataHolder convertProjectWarmPromptData(ArrayList<ProjectDetailsTicketTag> tags) {
        if (tags == null || tags.isEmpty()) {
            return null;
        }
        ArrayList<ProjectNoticeBaseBean> beans = new ArrayList<>();
        for (ProjectDetailsTicketTag tag : tags) {
            beans.add(noticeBean(tag.getName(), tag.getDescription()));
        }
        return noticeHolder("温馨提示", beans);
    }

    private static ProjectNoticeBaseBean noticeBean(String name, String desc) {
        ProjectNoticeBaseBean bean = new ProjectNoticeBaseBean();
        bean.setName(name);
        bean.setDesc(desc);
        return bean;
    }

    private static ProjectNoticeDataHolder noticeHolder(String title, ArrayList<ProjectNoticeBaseBean> beans) {
        ProjectNoticeDataHolder holder = new ProjectNoticeDataHolder();
        holder.setTitle(title);
        holder.setNoticeBaseBeans(beans);
        return holder;
    }
}
