package cn.ixtanix.trade.newtradeorder.ui.regionseat.params;

import android.text.TextUtils;

import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.SkuPerformPromotion;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.SkuPrice;
import cn.ixtanix.trade.sku.bean.BasicInfoBean;
import cn.ixtanix.trade.sku.bean.PerformBean;
import cn.ixtanix.trade.sku.bean.PriceBean;
import cn.ixtanix.trade.sku.bean.PromotionBean;
import cn.ixtanix.trade.sku.bean.PromotionContentsBean;
import cn.ixtanix.trade.sku.ui.SkuSelection;

import java.util.ArrayList;
import java.util.List;

/**
 * The session the seat page shows, as the sku panel picked it.
 */
public class PerformChangeParams implements IPerformProxy {
    public final BasicInfoBean basicInfo;
    public final PerformBean perform;
    public final PriceBean price;
    public final PromotionBean promotion;

    public PerformChangeParams(BasicInfoBean basicInfo, PerformBean perform, PriceBean price, PromotionBean promotion) {
        this.basicInfo = basicInfo;
        this.perform = perform;
        this.price = price;
        this.promotion = promotion;
    }

    /** Null when the panel picked no session. */
    public static PerformChangeParams create(SkuSelection selection) {
        if (selection == null || selection.performBean == null) {
            return null;
        }
        return new PerformChangeParams(selection.basicInfoBean, selection.performBean, selection.price, selection.promotionBean);
    }

    @Override
    public long getPerformId() {
        return perform.performId;
    }

    @Override
    public long getSkuId(long priceId) {
        if (perform.skuList != null) {
            for (PriceBean p : perform.skuList) {
                if (p.priceId == priceId) {
                    return p.skuId;
                }
            }
        }
        return 0;
    }

    @Override
    public boolean isShowHuiLabel(long priceId) {
        String relations = skuPromotionRelations();
        long skuId = getSkuId(priceId);
        if (TextUtils.isEmpty(relations) || skuId == 0) {
            return false;
        }
        for (String id : relations.split(",")) {
            if (id.trim().equals(String.valueOf(skuId))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasPromotion() {
        return perform.hasPromotion;
    }

    @Override
    public String skuPromotionRelations() {
        return promotion == null ? null : promotion.skuPromotionRelations;
    }

    @Override
    public boolean shouldShowPromotionSpec() {
        return promotion != null && promotion.contexts != null && !promotion.contexts.isEmpty();
    }

    @Override
    public String promotionRemark() {
        return promotion == null ? null : promotion.promotionRemark;
    }

    @Override
    public List<SkuPerformPromotion> getPromotions() {
        List<SkuPerformPromotion> out = new ArrayList<>();
        if (promotion != null && promotion.contexts != null) {
            for (PromotionContentsBean content : promotion.contexts) {
                SkuPerformPromotion p = new SkuPerformPromotion();
                p.tag = content.tag;
                p.content = content.content;
                out.add(p);
            }
        }
        return out;
    }

    @Override
    public List<SkuPrice> getSkuList() {
        List<SkuPrice> out = new ArrayList<>();
        if (perform.skuList != null) {
            for (PriceBean p : perform.skuList) {
                SkuPrice sku = new SkuPrice();
                sku.skuId = p.skuId;
                sku.priceId = p.priceId;
                sku.skuName = p.priceName;
                sku.price = p.price;
                sku.priceValue = p.priceAfterPromotion;
                sku.permissionWithPrivilegeBuy = p.buyPermission;
                out.add(sku);
            }
        }
        return out;
    }
}
