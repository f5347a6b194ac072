package cn.ixtanix.trade.newtradeorder.ui.regionseat.params;

import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.SkuPerform;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.SkuPerformPromotion;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.SkuPrice;

import java.util.List;

/**
 * The session of an order paid before its seats are chosen.
 */
public class FirstPayPerformProxy implements IPerformProxy {
    private final SkuPerform perform;

    public FirstPayPerformProxy(SkuPerform perform) {
        this.perform = perform;
    }

    @Override
    public long getPerformId() {
        return perform.performId;
    }

    @Override
    public long getSkuId(long priceId) {
        return perform.getSkuId(priceId);
    }

    /** The order is paid: no promotion is shown on its prices. */
    @Override
    public boolean isShowHuiLabel(long priceId) {
        return false;
    }

    @Override
    public boolean hasPromotion() {
        return false;
    }

    @Override
    public String skuPromotionRelations() {
        return null;
    }

    @Override
    public boolean shouldShowPromotionSpec() {
        return false;
    }

    @Override
    public String promotionRemark() {
        return perform.promotionRemark;
    }

    @Override
    public List<SkuPerformPromotion> getPromotions() {
        return perform.promotions;
    }

    @Override
    public List<SkuPrice> getSkuList() {
        return perform.skuList;
    }
}
