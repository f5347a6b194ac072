package tb;

import cn.ixtanix.common.user.DamaiUTKey;
import cn.ixtanix.common.user.ManageUTHelper;
import cn.ixtanix.trade.sku.bean.PerformSummaryBean;
import cn.ixtanix.trade.sku.bean.PriceBean;
import cn.ixtanix.trade.ut.TradeOrderUTHelper;

import java.util.HashMap;
import java.util.Map;

/** Clicks on the sku sheet's session and price items (module "sku_time" / "sku_price", item_N). */
public class TrackBuilder extends ManageUTHelper {

    private static TrackBuilder sInstance;

    public static synchronized TrackBuilder getInstance() {
        if (sInstance == null) {
            sInstance = new TrackBuilder();
        }
        return sInstance;
    }

    public DamaiUTKey.Builder buildPerformParams(long itemId, PerformSummaryBean perform, String title, int index) {
        Map<String, String> args = new HashMap<>();
        args.put("item_id", String.valueOf(itemId));
        args.put("perform_id", perform == null ? "" : String.valueOf(perform.performId));
        args.put("titlelabel", title);
        args.put("promotion", perform == null ? "" : SkuUtHelper.getInstance().getPromotion(perform.performId));
        return getDamaiUTKeyBuilder(TradeOrderUTHelper.PROJECT_DETAIL_PAGE, "sku_time", "item_" + index, args, false);
    }

    public DamaiUTKey.Builder buildPriceParams(long itemId, PriceBean price, int index) {
        Map<String, String> args = new HashMap<>();
        args.put("item_id", String.valueOf(itemId));
        args.put("sku_id", price == null ? "" : String.valueOf(price.skuId));
        args.put("titlelabel", price == null ? "" : price.priceName);
        return getDamaiUTKeyBuilder(TradeOrderUTHelper.PROJECT_DETAIL_PAGE, "sku_price", "item_" + index, args, false);
    }
}
