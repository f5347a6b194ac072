package cn.ixtanix.trade.sku.ui;

import cn.ixtanix.trade.sku.bean.BasicInfoBean;
import cn.ixtanix.trade.sku.bean.DateBean;
import cn.ixtanix.trade.sku.bean.PerformSummaryBean;
import java.util.List;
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
    public DateBean selectedDate;
    public List<PerformSummaryBean> performList;
    /** The show's seat map picture, shown from the sku sheet when set. */
    public String seatImageUrl;
    public int atomSplit;
    /** The seat map is the "no seat map" placeholder (drawn grey on the price section). */
    public boolean skuExtra;
}
