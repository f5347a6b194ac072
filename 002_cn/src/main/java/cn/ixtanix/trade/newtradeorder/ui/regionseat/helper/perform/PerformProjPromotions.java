/*
 * Turns a performance's package-ticket prices into one promotion entry for display. The public
 * method asks the private helper for a joined string of package price names and, only if that
 * string is non-empty, wraps it in a one-item list built by the factory method. With a null
 * perform or no qualifying prices it returns null, not an empty list.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.perform;

import android.text.TextUtils;

import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.Perform;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.PerformPrice;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectExtendInfoBean;

import java.util.ArrayList;
import java.util.List;

public class PerformProjPromotions {

    public static List<ProjectExtendInfoBean.PromotionsBean> getPackageTicketProjPromotionInfo(Perform perform) {
        List<ProjectExtendInfoBean.PromotionsBean> elseTicketProjPromotions = null;
        if (perform != null) {
            String packageTiketProjPromotions = getPerformPackageTiketProjPromotions(perform);
            if (!TextUtils.isEmpty(packageTiketProjPromotions)) {
                elseTicketProjPromotions = new ArrayList<ProjectExtendInfoBean.PromotionsBean>();
                ProjectExtendInfoBean.PromotionsBean promotionsBean = createTicketProjPromotionInfo(packageTiketProjPromotions);
                elseTicketProjPromotions.add(promotionsBean);
            }
        }
        return elseTicketProjPromotions;
    }

    /**
     * 获得套票 演出促销信息
     *
     * @param performBean 演出信息
     */
    private static String getPerformPackageTiketProjPromotions(Perform performBean) {
        // Starts empty so a perform with no qualifying prices yields an empty string, which the
        // caller treats as no promotion.
        String performPackageTiketProjPromotions = "";
        if (performBean == null) {
            return performPackageTiketProjPromotions;
        }
        List<PerformPrice> priceList = performBean.getPriceList();
        if (performBean.getPriceList() != null && !performBean.getPriceList().isEmpty()) {
            for (PerformPrice priceBean : priceList) {
                // Only prices flagged as packages with a nonzero status count; each name is
                // followed by "; ", so names A and B give "A; B; " with the trailing separator
                // kept.
                if (priceBean.isPackagesFlag() && priceBean.getPriceStatus() != 0) {
                    if (!TextUtils.isEmpty(priceBean.getPriceName())) {
                        performPackageTiketProjPromotions += priceBean.getPriceName() + "; ";
                    }
                }

            }
        }
        return performPackageTiketProjPromotions;
    }


    private static ProjectExtendInfoBean.PromotionsBean createTicketProjPromotionInfo(String proPromotionInfo) {
        // The same fixed label goes into both tag and policyName, while the joined names become
        // policyDesc.
        String ticketPolicyName = "套票";
        ProjectExtendInfoBean.PromotionsBean elseTicketProjPromotionInfo = new ProjectExtendInfoBean.PromotionsBean();
        elseTicketProjPromotionInfo.policyDesc = proPromotionInfo;
        elseTicketProjPromotionInfo.tag = ticketPolicyName;
        elseTicketProjPromotionInfo.policyName = ticketPolicyName;
        return elseTicketProjPromotionInfo;
    }
}
