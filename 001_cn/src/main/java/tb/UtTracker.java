package tb;

import android.view.View;

import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.common.user.DamaiUTKey;
import cn.ixtanix.common.user.ManageUTHelper;
import cn.ixtanix.common.user.UTHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracking keys of the "mine" page, the collect list, the sku panel and the seat map.
 */
public class UtTracker extends ManageUTHelper {

    public static final String MINE_PAGE = "mine";
    public static final String COLLECT_PAGE = "collect";
    public static final String SKU_PAGE = "sku";
    public static final String SEAT_PAGE = "select_seat";

    private static final UtTracker INSTANCE = new UtTracker();

    public static UtTracker getInstance() {
        return INSTANCE;
    }

    public static UtTracker instance() {
        return INSTANCE;
    }

    private static Map<String, String> userMap() {
        Map<String, String> map = new HashMap<>();
        map.put("usercode", DamaiShareperfence.getUserCode());
        return map;
    }

    private static Map<String, String> itemMap(String itemId, String performId) {
        Map<String, String> map = userMap();
        map.put("item_id", itemId);
        if (performId != null) {
            map.put("perform_id", performId);
        }
        return map;
    }

    // ---------------------------------------------------------------- mine

    public DamaiUTKey.Builder damaiUTKeyBuilder() {
        return createUTKeyBuilder(MINE_PAGE);
    }

    public DamaiUTKey.Builder loginClickItem() {
        return getDamaiUTKeyBuilder(MINE_PAGE, "top", "login", userMap(), true);
    }

    public DamaiUTKey.Builder messageClickItem() {
        return getDamaiUTKeyBuilder(MINE_PAGE, "top", "message", userMap(), true);
    }

    public DamaiUTKey.Builder settingClickItem() {
        return getDamaiUTKeyBuilder(MINE_PAGE, "top", "setting", userMap(), true);
    }

    public DamaiUTKey.Builder userProfileClickItem() {
        return getDamaiUTKeyBuilder(MINE_PAGE, "top", "userprofile", userMap(), true);
    }

    public DamaiUTKey.Builder realNameClickItem() {
        return getDamaiUTKeyBuilder(MINE_PAGE, "top", "realname", userMap(), true);
    }

    public DamaiUTKey.Builder clickItem(String controlName) {
        return getDamaiUTKeyBuilder(MINE_PAGE, "tools", controlName, userMap(), true);
    }

    /**
     * A tool with a count on it (orders, coupons ...); the count goes as titlelabel.
     */
    public DamaiUTKey.Builder clickItem(String controlName, String number) {
        Map<String, String> map = userMap();
        map.put("titlelabel", number);
        return getDamaiUTKeyBuilder(MINE_PAGE, "tools", controlName, map, true);
    }

    public DamaiUTKey.Builder menuClickItem(String scm, int index) {
        Map<String, String> map = userMap();
        map.put("scm", scm);
        return getDamaiUTKeyBuilder(MINE_PAGE, "menu", "item_" + index, map, true);
    }

    public void exposeMenuItem(View view, String scm, int index) {
        Map<String, String> map = userMap();
        map.put("scm", scm);
        UTHelper.getInstance().setExposureTag(view, "item_" + index, "menu", MINE_PAGE, map);
    }

    private static Map<String, String> vipMap(String text, String state) {
        Map<String, String> map = userMap();
        map.put("titlelabel", text);
        map.put("state", state);
        return map;
    }

    /**
     * The member bar's text; state tells a running countdown from none.
     */
    public DamaiUTKey.Builder buildVipClickItem(String text, long countdownMillis) {
        return getDamaiUTKeyBuilder(MINE_PAGE, "vip", "vip_text", vipMap(text, countdownMillis > 0 ? "countdown" : "normal"), true);
    }

    public DamaiUTKey.Builder buildPermanentVipClickItem(String text) {
        return getDamaiUTKeyBuilder(MINE_PAGE, "vip", "vip_text", vipMap(text, "permanent"), true);
    }

    public void trackVipTextExposure(View view, String text, boolean permanentVip, long countdownMillis) {
        String state = permanentVip ? "permanent" : (countdownMillis > 0 ? "countdown" : "normal");
        UTHelper.getInstance().setExposureTag(view, "vip_text", "vip", MINE_PAGE, vipMap(text, state));
    }

    // ---------------------------------------------------------------- collect

    public DamaiUTKey.Builder getKeyBuilder() {
        return createUTKeyBuilder(COLLECT_PAGE);
    }

    /**
     * A collected item at index; contentLabel is "id&type".
     */
    public DamaiUTKey.Builder buildClick(String userCode, String contentLabel, int index) {
        Map<String, String> map = new HashMap<>();
        map.put("usercode", userCode);
        map.put("contentlabel", contentLabel);
        return getDamaiUTKeyBuilder(COLLECT_PAGE, "list", "item_" + index, map, true);
    }

    // ---------------------------------------------------------------- sku

    public DamaiUTKey.Builder getPageUtBuilder(long itemId) {
        return createUTKeyBuilder(SKU_PAGE).Id(String.valueOf(itemId));
    }

    public DamaiUTKey.Builder getConfirmClickBuilder(long itemId, String performs) {
        Map<String, String> map = itemMap(String.valueOf(itemId), null);
        map.put("titlelabel", performs);
        return getDamaiUTKeyBuilder(SKU_PAGE, "bottom", "confirm", map, true);
    }

    public DamaiUTKey.Builder buildDateClick(long itemId, String dateId, int index) {
        Map<String, String> map = itemMap(String.valueOf(itemId), null);
        map.put("titlelabel", dateId);
        return getDamaiUTKeyBuilder(SKU_PAGE, "date", "item_" + index, map, false);
    }

    public DamaiUTKey.Builder buildMonthClick(long itemId, String month, int index) {
        Map<String, String> map = itemMap(String.valueOf(itemId), null);
        map.put("titlelabel", month);
        return getDamaiUTKeyBuilder(SKU_PAGE, "month", "item_" + index, map, false);
    }

    // ---------------------------------------------------------------- seat map

    public DamaiUTKey.Builder changePerformClick(String itemId, String performId) {
        return getDamaiUTKeyBuilder(SEAT_PAGE, "top", "change_perform", itemMap(itemId, performId), true);
    }

    public DamaiUTKey.Builder promotionShowClick(String itemId, String performId) {
        return getDamaiUTKeyBuilder(SEAT_PAGE, "top", "promotion", itemMap(itemId, performId), false);
    }

    public DamaiUTKey.Builder orderConfirmClick(String itemId, String performId) {
        return getDamaiUTKeyBuilder(SEAT_PAGE, "bottom", "confirm", itemMap(itemId, performId), true);
    }

    public DamaiUTKey.Builder seatSelectedClick(long itemId, String seatId) {
        Map<String, String> map = itemMap(String.valueOf(itemId), null);
        map.put("titlelabel", seatId);
        return getDamaiUTKeyBuilder(SEAT_PAGE, "seat", "select", map, false);
    }

    public DamaiUTKey.Builder seatDeselectClick(String itemId, String performId, String seatId) {
        Map<String, String> map = itemMap(itemId, performId);
        map.put("titlelabel", seatId);
        return getDamaiUTKeyBuilder(SEAT_PAGE, "seat", "deselect", map, false);
    }

    /**
     * The price tag at index of the price bar.
     */
    public DamaiUTKey.Builder seatPriceClick(long itemId, int index, String price) {
        Map<String, String> map = itemMap(String.valueOf(itemId), null);
        map.put("titlelabel", price);
        return getDamaiUTKeyBuilder(SEAT_PAGE, "price", "item_" + index, map, false);
    }
}
