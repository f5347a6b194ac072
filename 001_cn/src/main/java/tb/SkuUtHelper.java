package tb;

import android.text.TextUtils;

import cn.ixtanix.common.user.DamaiUTKey;
import cn.ixtanix.common.user.ManageUTHelper;
import cn.ixtanix.trade.sku.bean.PerformBean;
import cn.ixtanix.trade.ut.TradeOrderUTHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracking of the sku sheet (NewSkuFragment) on the show page: the page itself, the confirm
 * click, and the promotion relations of the sessions it loaded (kept by perform id, so the later
 * clicks of that session carry them).
 */
public class SkuUtHelper extends ManageUTHelper {

    private static SkuUtHelper sInstance;
    private final Map<Long, String> mPromotions = new HashMap<>();

    public static synchronized SkuUtHelper getInstance() {
        if (sInstance == null) {
            sInstance = new SkuUtHelper();
        }
        return sInstance;
    }

    public DamaiUTKey.Builder getPageBuilder(long itemId) {
        return createUTKeyBuilder(TradeOrderUTHelper.PROJECT_DETAIL_PAGE).Id(String.valueOf(itemId));
    }

    public DamaiUTKey.Builder getConfirmBuilder(long itemId, String performName) {
        return TradeOrderUTHelper.getInstance().getSkuPerformConfirmClickBuild(itemId, performName);
    }

    public synchronized void cachePromotion(PerformBean perform, String skuList) {
        if (perform != null && !TextUtils.isEmpty(skuList)) {
            mPromotions.put(perform.performId, skuList);
        }
    }

    /** The promotion relations cached for the session, or "". */
    public synchronized String getPromotion(long performId) {
        String skuList = mPromotions.get(performId);
        return skuList == null ? "" : skuList;
    }
}
