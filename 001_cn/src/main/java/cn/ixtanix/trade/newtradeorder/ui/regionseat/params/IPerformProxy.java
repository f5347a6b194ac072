/*
 * Queries for one perform: its id, the SKU id and label flag for a given area id, promotion flags,
 * relation and remark text, and its promotion and SKU price lists.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.params;

import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.SkuPerformPromotion;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.SkuPrice;

import java.util.List;

public interface IPerformProxy {

    long getPerformId();

    long getSkuId(long areaId);

    boolean isShowHuiLabel(long areaId);

    boolean hasPromotion();

    String skuPromotionRelations();

    boolean shouldShowPromotionSpec();

    String promotionRemark();

    List<SkuPerformPromotion> getPromotions();

    List<SkuPrice> getSkuList();
}
