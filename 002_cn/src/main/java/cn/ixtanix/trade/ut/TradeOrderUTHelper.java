package cn.ixtanix.trade.ut;

import cn.ixtanix.common.user.DamaiUTKey;
import cn.ixtanix.common.user.ManageUTHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracking keys of the trade pages: the order confirm page ("confirm"), the order detail page
 * ("orderdetails") and the order list ("orderlist"). Each click key names page, module and widget
 * (spm a2o4t.page.module.widget) and carries the ids it concerns.
 */
public class TradeOrderUTHelper extends ManageUTHelper {
    public static final String ORDER_CONFIRM_PAGE = "confirm";
    public static final String ORDER_DETAIL_PAGE = "orderdetails";
    public static final String ORDER_LIST_PAGE = "orderlist";

    private static class Holder {
        private static final TradeOrderUTHelper INSTANCE = new TradeOrderUTHelper();
    }

    public static TradeOrderUTHelper getInstance() {
        return Holder.INSTANCE;
    }

    private static Map<String, String> args(String... keyValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1] == null ? "" : keyValues[i + 1]);
        }
        return map;
    }

    private DamaiUTKey.Builder confirmClick(String module, String widget, Map<String, String> params) {
        return getDamaiUTKeyBuilder(ORDER_CONFIRM_PAGE, module, widget, params, false);
    }

    public DamaiUTKey.Builder getOrderConfirmPageName(long projectId) {
        return createUTKeyBuilder(ORDER_CONFIRM_PAGE).Id(String.valueOf(projectId));
    }

    public DamaiUTKey.Builder getConfirmAddressNewClickBuild(long projectId) {
        return confirmClick("address", "address", args("item_id", String.valueOf(projectId)));
    }

    public DamaiUTKey.Builder getConfirmBuyPeopleClickBuild(long projectId) {
        return confirmClick("realname", "add", args("item_id", String.valueOf(projectId)));
    }

    public DamaiUTKey.Builder getConfirmRealNameClickBuild(long projectId, int pos, String type) {
        return confirmClick("realname", "select_" + pos, args("item_id", String.valueOf(projectId), "type", type));
    }

    public DamaiUTKey.Builder getConfirmRealNameCancelClickBuild(long projectId, int pos) {
        return confirmClick("realname", "cancel_" + pos, args("item_id", String.valueOf(projectId)));
    }

    public DamaiUTKey.Builder getConfirmDeliveryClickBuild(long projectId, String deliveryName, int pos) {
        return confirmClick("delivery", "delivery_" + pos,
                args("item_id", String.valueOf(projectId), "titlelabel", deliveryName));
    }

    public DamaiUTKey.Builder getConfirmPayClickBuild(String payName, int index) {
        return confirmClick("pay", "pay_" + index, args("titlelabel", payName));
    }

    public DamaiUTKey.Builder getConfirmMoreClickBuild() {
        return confirmClick("pay", "more", null);
    }

    public DamaiUTKey.Builder getConfirmCouponClickBuild() {
        return confirmClick("coupon", "coupon", null);
    }

    public DamaiUTKey.Builder getConfirmInsuranceClickBuild(boolean isChecked) {
        return confirmClick("insurance", "insurance", args("status", isChecked ? "1" : "0"));
    }

    public DamaiUTKey.Builder getConfirmSubmitClickBuild(long projectId) {
        return confirmClick("bottom", "submit", args("item_id", String.valueOf(projectId)));
    }

    public DamaiUTKey.Builder getConfirmSubmitSuccessCustomBuild(long projectId, long orderId) {
        return confirmClick("bottom", "submit", args("item_id", String.valueOf(projectId),
                "order_id", String.valueOf(orderId), "status", "1"));
    }

    public DamaiUTKey.Builder getConfirmSubmitFailClickBuild(long projectId, String errorMsg) {
        return confirmClick("bottom", "submit", args("item_id", String.valueOf(projectId),
                "status", "0", "errormsg", errorMsg));
    }

    public DamaiUTKey.Builder getSafeCustomBuild() {
        return confirmClick("security", "security", null);
    }

    public DamaiUTKey.Builder getOrderDetailSelectPayMethod(String userCode, String orderId, String payName, String payTips,
            int index) {
        return getDamaiUTKeyBuilder(ORDER_DETAIL_PAGE, "pay", "pay_" + index,
                args("usercode", userCode, "order_id", orderId, "titlelabel", payName, "contentlabel", payTips), false);
    }

    public DamaiUTKey.Builder getOrderDetailMorePayMethod(String userCode, String orderId) {
        return getDamaiUTKeyBuilder(ORDER_DETAIL_PAGE, "pay", "more", args("usercode", userCode, "order_id", orderId), false);
    }

    public DamaiUTKey.Builder getOrderDetailQueueRow(String orderId) {
        return getDamaiUTKeyBuilder(ORDER_DETAIL_PAGE, "center", "queue_row", args("order_id", orderId), true);
    }

    public DamaiUTKey.Builder getOrderDetailRemind(String orderId) {
        return getDamaiUTKeyBuilder(ORDER_DETAIL_PAGE, "center", "remind", args("order_id", orderId), false);
    }

    public DamaiUTKey.Builder jumpHNAddInvoice(String projectId, String orderId) {
        return getDamaiUTKeyBuilder(ORDER_DETAIL_PAGE, "invoice", "add_invoice",
                args("item_id", projectId, "order_id", orderId), true);
    }

    public DamaiUTKey.Builder jumpHNInvoiceDetail(String projectId, String orderId) {
        return getDamaiUTKeyBuilder(ORDER_DETAIL_PAGE, "invoice", "invoice_detail",
                args("item_id", projectId, "order_id", orderId), true);
    }
}
