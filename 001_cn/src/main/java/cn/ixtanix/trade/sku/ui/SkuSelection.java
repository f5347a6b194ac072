package cn.ixtanix.trade.sku.ui;

import cn.ixtanix.trade.sku.bean.BasicInfoBean;
import cn.ixtanix.trade.sku.bean.PerformBean;
import cn.ixtanix.trade.sku.bean.PriceBean;
import cn.ixtanix.trade.sku.bean.PromotionBean;

/**
 * What the user picked on a show's sku panel: the show, the session, the price and the session's
 * promotions.
 */
public class SkuSelection {
    public BasicInfoBean basicInfoBean;
    public PerformBean performBean;
    public PriceBean price;
    public PromotionBean promotionBean;
}
