package cn.ixtanix.purchase.utils;

import android.content.Context;

import cn.ixtanix.common.user.DamaiUTKey;
import cn.ixtanix.common.user.ManageUTHelper;

/**
 * Tracking keys of the purchaser list page and the order confirm page.
 */
public class DmPurchaseUTHelper extends ManageUTHelper {

    public static final String PURCHASER_LIST_PAGE = "purchaser_list";

    private static DmPurchaseUTHelper sDmPurchaseUTHelper;

    public static DmPurchaseUTHelper getInstance() {
        if (sDmPurchaseUTHelper == null) {
            sDmPurchaseUTHelper = new DmPurchaseUTHelper();
        }
        return sDmPurchaseUTHelper;
    }

    public DamaiUTKey.Builder getDmPurchaserListBuild() {
        return createUTKeyBuilder(PURCHASER_LIST_PAGE);
    }

    /** The "add purchaser" button, which opens the add page. */
    public DamaiUTKey.Builder getDmAddPurchaserBuild(Context context) {
        return getDamaiUTKeyBuilder(PURCHASER_LIST_PAGE, "purchaser", "add_purchaser", true);
    }

    /** The confirm button, which hands the selected purchasers back. */
    public DamaiUTKey.Builder getDmCommitPurchaserBuild(Context context) {
        return getDamaiUTKeyBuilder(PURCHASER_LIST_PAGE, "purchaser", "confirm", false);
    }

    public static final String CONFIRM_PAGE = "confirm";

    /** The order page's ticket note, which opens the purchase notice. */
    public DamaiUTKey.Builder getTAnswerClickBuilder(Context context) {
        return getDamaiUTKeyBuilder(CONFIRM_PAGE, "top", "ticket_answer", true);
    }

    /** The order page's contacts note, which opens the purchase notice. */
    public DamaiUTKey.Builder getSAnswerClickBuilder(Context context) {
        return getDamaiUTKeyBuilder(CONFIRM_PAGE, "top", "service_answer", true);
    }

    /** The submit button of the order page. */
    public DamaiUTKey.Builder getDmCreateOrderBuild(Context context) {
        return getDamaiUTKeyBuilder(CONFIRM_PAGE, "bottom", "submit", false);
    }

    /** The order page's buyer row, which opens the purchaser list for that many buyers. */
    public DamaiUTKey.Builder getDmPurchaserBuild(Context context, String totalNum) {
        return getDamaiUTKeyBuilder(CONFIRM_PAGE, "purchaser", "purchaser_" + totalNum, true);
    }

    /** The buyer list's fold toggle: fold it. */
    public DamaiUTKey.Builder getDmTickBuyerLessBuild(Context context) {
        return getDamaiUTKeyBuilder(CONFIRM_PAGE, "purchaser", "less", false);
    }

    /** The buyer list's fold toggle: show all. */
    public DamaiUTKey.Builder getDmTickBuyerMoreBuild(Context context) {
        return getDamaiUTKeyBuilder(CONFIRM_PAGE, "purchaser", "more", false);
    }

    /** The price detail toggle of the bottom bar. */
    public DamaiUTKey.Builder getOrderDetailClickBuilder(String projectId) {
        return getDamaiUTKeyBuilder(CONFIRM_PAGE, "bottom", "order_detail_" + projectId, false);
    }

    /** The delivery row's "add address". */
    public DamaiUTKey.Builder getAddDeliveryWayAddressClickBuilder(String projectId) {
        return getDamaiUTKeyBuilder(CONFIRM_PAGE, "delivery", "add_address_" + projectId, true);
    }

    /** The delivery row's address, which opens the address list. */
    public DamaiUTKey.Builder getSelectDeliveryWayAddressClickBuilder(String projectId) {
        return getDamaiUTKeyBuilder(CONFIRM_PAGE, "delivery", "select_address_" + projectId, true);
    }

    /** The delivery way switch, with the current way. */
    public DamaiUTKey.Builder getDeliveryWayClickBuilder(Context context, String wayName) {
        return getDamaiUTKeyBuilder(CONFIRM_PAGE, "delivery", "switch_" + wayName, true);
    }

    /** The pickup address row. */
    public DamaiUTKey.Builder getPickupClickBuilder(Context context) {
        return getDamaiUTKeyBuilder(CONFIRM_PAGE, "delivery", "pickup_address", true);
    }

    /** A promotion row, which opens its choices. */
    public DamaiUTKey.Builder getPromotionClickBuilder(Context context) {
        return getDamaiUTKeyBuilder(CONFIRM_PAGE, "promotion", "promotion", true);
    }

    /** A promotion chosen in its panel. */
    public DamaiUTKey.Builder getPromotionSelectBuilder(Context context, String promotion, String promotionId) {
        return getDamaiUTKeyBuilder(CONFIRM_PAGE, "promotion", "select_" + promotionId, false);
    }
}
