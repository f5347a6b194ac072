package cn.ixtanix.purchase.utils;

import android.content.Context;

import cn.ixtanix.common.user.DamaiUTKey;
import cn.ixtanix.common.user.ManageUTHelper;

/**
 * Tracking keys of the purchaser list page.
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
}
