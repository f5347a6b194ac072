package tb;

import android.os.Bundle;

/**
 * The extras the seat page's route carries: the show, the session and the sku (and privilege); for
 * an order paid first, the order and the names shown.
 */
public class SeatBundleHelper {
    public static void putSeatArgs(Bundle args, long itemId, long performId, long skuId, String privilegeId) {
        args.putLong("itemId", itemId);
        args.putLong("performId", performId);
        args.putLong("skuId", skuId);
        args.putString("privilegeId", privilegeId);
    }

    public static void putFirstPayArgs(Bundle args, long projectId, long itemId, long orderId, long performId,
                                       String projectName, String performName) {
        args.putLong("projectId", projectId);
        args.putLong("itemId", itemId);
        args.putLong("orderId", orderId);
        args.putLong("performId", performId);
        args.putString("projectName", projectName);
        args.putString("performName", performName);
        args.putBoolean("is_first_pay_choose_seat", true);
    }
}
