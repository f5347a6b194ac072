package cn.ixtanix.commonbusiness.seatbiz.sku.qilin.ut;

import android.app.Activity;

import cn.ixtanix.common.user.DamaiUTKey;
import cn.ixtanix.common.user.ManageUTHelper;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.trade.sku.bean.PerformBean;
import cn.ixtanix.trade.sku.bean.PerformSummaryBean;
import cn.ixtanix.trade.sku.bean.PriceBean;
import cn.ixtanix.trade.ut.TradeOrderUTHelper;

import java.util.HashMap;
import java.util.Map;

import tb.SkuUtHelper;

/**
 * Tracking of the sku panel: the page, and the clicks on its month strip, days, sessions, prices
 * and confirm button, each a click in an area of the show page ("a2o4t.project_detail.area.widget").
 */
public class SkuUtTracker extends ManageUTHelper {

    private static final SkuUtTracker INSTANCE = new SkuUtTracker();

    public static SkuUtTracker getInstance() {
        return INSTANCE;
    }

    public DamaiUTKey.Builder getPageUtBuilder(long itemId) {
        return SkuUtHelper.getInstance().getPageBuilder(itemId);
    }

    public DamaiUTKey.Builder getConfirmClickBuilder(long itemId, String performs) {
        return SkuUtHelper.getInstance().getConfirmBuilder(itemId, performs);
    }

    /** Keeps the session's promotion relations for its later clicks. */
    public void trackPromotion(PerformBean perform, String skuPromotionRelations) {
        SkuUtHelper.getInstance().cachePromotion(perform, skuPromotionRelations);
    }

    public DamaiUTKey.Builder buildMonthClick(long itemId, String month, int index) {
        return click(itemId, "calendar", "month_" + index, "month", month);
    }

    public DamaiUTKey.Builder buildDateClick(long itemId, String dateId, int index) {
        return click(itemId, "calendar", "date_" + index, "date", dateId);
    }

    public DamaiUTKey.Builder buildPerformSelect(long itemId, PerformSummaryBean perform, String performName, int index, String skuList) {
        Map<String, String> params = args(itemId, "perform_name", performName);
        params.put("sku_list", skuList);
        if (perform != null) {
            params.put("sku_promotion", SkuUtHelper.getInstance().getPromotion(perform.performId));
        }
        return getDamaiUTKeyBuilder(TradeOrderUTHelper.PROJECT_DETAIL_PAGE, "perform", "perform_" + index, params, false);
    }

    public DamaiUTKey.Builder priceClickBuilder(long itemId, PriceBean price, int index) {
        return click(itemId, "price", "price_" + index, "price", price == null ? "" : String.valueOf(price.price));
    }

    /** Reports whether the picked session sells by seat (1) or not (0). */
    public void reportSeatType(long itemId, Activity activity, int chooseSeatType) {
        UTHelper.getInstance().reportCustomProject(click(itemId, "perform", "seat_type", "choose_seat_type", String.valueOf(chooseSeatType)));
    }

    private DamaiUTKey.Builder click(long itemId, String area, String widget, String key, String value) {
        return getDamaiUTKeyBuilder(TradeOrderUTHelper.PROJECT_DETAIL_PAGE, area, widget, args(itemId, key, value), false);
    }

    private static Map<String, String> args(long itemId, String key, String value) {
        Map<String, String> params = new HashMap<>();
        params.put("item_id", String.valueOf(itemId));
        params.put(key, value == null ? "" : value);
        return params;
    }
}
