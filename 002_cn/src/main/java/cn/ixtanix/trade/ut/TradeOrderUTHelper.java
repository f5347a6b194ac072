package cn.ixtanix.trade.ut;

import android.view.View;

import cn.ixtanix.common.user.DamaiUTKey;
import cn.ixtanix.common.user.ManageUTHelper;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.trade.newtradeorder.bean.OrderPreview;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.Perform;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.PerformBase;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.PerformPrice;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDetailsArtistInfo;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.SkuPerform;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.SkuPerformBase;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.SkuPrice;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.Region;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.Seat;
import cn.ixtanix.trade.oldtradeorder.model.CouponData;
import cn.ixtanix.trade.oldtradeorder.model.OrderConfirmResult;
import cn.ixtanix.trade.oldtradeorder.model.OrderCreateResult;
import cn.ixtanix.trade.oldtradeorder.model.PayMethod;
import cn.ixtanix.trade.oldtradeorder.model.Price;
import cn.ixtanix.trade.oldtradeorder.model.Project;
import cn.ixtanix.trade.oldtradeorder.model.Session;
import cn.ixtanix.trade.oldtradeorder.ui.regionseat.seat.model.OrderConfirmInChooseSeatResult;

import java.util.HashMap;
import java.util.List;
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

    public DamaiUTKey.Builder getConfirmBuyPeopleClickBuild(OrderConfirmInChooseSeatResult result) {
        return getConfirmBuyPeopleClickBuild(result.projectId);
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

    public DamaiUTKey.Builder getConfirmCouponClickBuild(CouponData.Coupon coupon) {
        return getConfirmCouponClickBuild();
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

    /* ---- The same confirm page keys, read off the old trade order's confirm answer ---- */
    private static long projectId(OrderConfirmResult result) {
        return result == null ? 0 : result.projectId;
    }

    public DamaiUTKey.Builder getConfirmGoodsMapBuilder(OrderConfirmResult result) {
        return getOrderConfirmPageName(projectId(result));
    }

    public DamaiUTKey.Builder getConfirmAddressClickBuild(OrderConfirmResult result) {
        return getConfirmAddressNewClickBuild(projectId(result));
    }

    /** tag is the delivery button's tag, "name|position". */
    public DamaiUTKey.Builder getConfirmDeliveryClickBuild(OrderConfirmResult result, String tag) {
        String[] parts = String.valueOf(tag).split("\\|");
        int pos = 0;
        try {
            pos = Integer.parseInt(parts[parts.length - 1]);
        } catch (NumberFormatException e) {
            pos = 0;
        }
        return getConfirmDeliveryClickBuild(projectId(result), parts[0], pos);
    }

    public DamaiUTKey.Builder getConfirmPayClickBuild(PayMethod payMethod) {
        return getConfirmPayClickBuild(payMethod == null ? "" : payMethod.payName, payMethod == null ? 0 : payMethod.payId);
    }

    public DamaiUTKey.Builder getConfirmSumbitClickBuild(OrderConfirmResult result) {
        return getConfirmSubmitClickBuild(projectId(result));
    }

    public DamaiUTKey.Builder getConfirmSumbitCustomBuild(OrderConfirmResult result, OrderCreateResult created) {
        return getConfirmSubmitSuccessCustomBuild(projectId(result), created == null ? 0 : created.orderid);
    }

    public DamaiUTKey.Builder getConfirmSumbitFailClickBuild(OrderConfirmResult result, OrderCreateResult created) {
        return getConfirmSubmitFailClickBuild(projectId(result), created == null ? "" : created.error);
    }

    /* ---- The same keys, read off the confirm answer of seats picked on a seat map ---- */
    private static long projectId(OrderConfirmInChooseSeatResult result) {
        return result == null ? 0 : result.projectId;
    }

    public DamaiUTKey.Builder getConfirmSiteMapBuilder(OrderConfirmInChooseSeatResult result) {
        return getOrderConfirmPageName(projectId(result));
    }

    public DamaiUTKey.Builder getConfirmAddressClickBuild(OrderConfirmInChooseSeatResult result) {
        return getConfirmAddressNewClickBuild(projectId(result));
    }

    public DamaiUTKey.Builder getConfirmDeliveryClickBuild(OrderConfirmInChooseSeatResult result, String tag) {
        OrderConfirmResult keys = new OrderConfirmResult();
        keys.projectId = projectId(result);
        return getConfirmDeliveryClickBuild(keys, tag);
    }

    public DamaiUTKey.Builder getConfirmSumbitClickBuild(OrderConfirmInChooseSeatResult result) {
        return getConfirmSubmitClickBuild(projectId(result));
    }

    public DamaiUTKey.Builder getConfirmSumbitCustomBuild(OrderConfirmInChooseSeatResult result, OrderCreateResult created) {
        return getConfirmSubmitSuccessCustomBuild(projectId(result), created == null ? 0 : created.orderid);
    }

    public DamaiUTKey.Builder getConfirmSumbitFailClickBuild(OrderConfirmInChooseSeatResult result, OrderCreateResult created) {
        return getConfirmSubmitFailClickBuild(projectId(result), created == null ? "" : created.error);
    }

    /** A failed request of the ZW seat confirm page, by the show's id. */
    public DamaiUTKey.Builder getConfirmSumbitFailClickBuild(long projectId) {
        return getConfirmSubmitFailClickBuild(projectId, "");
    }

    /** A failed request: only the show of the preview the seat page handed on is known. */
    public DamaiUTKey.Builder getConfirmSumbitFailClickBuild(OrderPreview preview) {
        return getConfirmSubmitFailClickBuild(preview == null ? 0 : preview.projectId, "");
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

    public DamaiUTKey.Builder getOrderDetailGroupsClickBuild(String projectId, String orderId, String groupName, int index) {
        return getDamaiUTKeyBuilder(ORDER_DETAIL_PAGE, "groups", "group_" + index,
                args("item_id", projectId, "order_id", orderId, "titlelabel", groupName), true);
    }

    public DamaiUTKey.Builder getOrderDetailOnlineService(String userCode, String orderId) {
        return getDamaiUTKeyBuilder(ORDER_DETAIL_PAGE, "center", "online_service", args("usercode", userCode, "order_id", orderId), true);
    }

    public DamaiUTKey.Builder getOrderDetailShowAnswer(String orderId, String itemId) {
        return getDamaiUTKeyBuilder(ORDER_DETAIL_PAGE, "center", "purchase_notice", args("order_id", orderId, "item_id", itemId), true);
    }

    public DamaiUTKey.Builder getOrderDetailBanner(String projectId, String orderId, String schema) {
        return getDamaiUTKeyBuilder(ORDER_DETAIL_PAGE, "banner", "banner",
                args("item_id", projectId, "order_id", orderId, "url", schema), true);
    }

    public DamaiUTKey.Builder getShowOrderMapBuild() {
        return createUTKeyBuilder(ORDER_LIST_PAGE);
    }

    /** The push permission tip after paying or on a show page: from where, and "1" to open settings, "0" to decline. */
    public DamaiUTKey.Builder setPushPermissonCustom(String from, String open) {
        return createUTKeyBuilder("message").Properties(args("from", from, "setting", open));
    }

    /* ---- Region and seat pages: "areaselect" (choose a region), "seatselect" (choose seats) ---- */
    public static final String AREA_SELECT_PAGE = "areaselect";
    public static final String SEAT_SELECT_PAGE = "seatselect";

    public DamaiUTKey.Builder getProjectAreaMapBuilder(long projectId) {
        return createUTKeyBuilder(AREA_SELECT_PAGE).Id(String.valueOf(projectId));
    }

    public DamaiUTKey.Builder getProjectSiteMapBuilder(long projectId) {
        return createUTKeyBuilder(SEAT_SELECT_PAGE).Id(String.valueOf(projectId));
    }

    public DamaiUTKey.Builder getProjectScreensMapBuilder() {
        return createUTKeyBuilder(SEAT_SELECT_PAGE);
    }

    public DamaiUTKey.Builder getAreaTimeClickBuild(long projectId, String performName, int position) {
        return getDamaiUTKeyBuilder(AREA_SELECT_PAGE, "time", "item_" + position,
                args("item_id", String.valueOf(projectId), "titlelabel", performName), false);
    }

    public DamaiUTKey.Builder getAreaTimeClickBuild(long projectId, Perform perform, List<Perform> performs) {
        return getAreaTimeClickBuild(projectId, perform == null ? "" : perform.getPerformName(),
                performs == null ? 0 : performs.indexOf(perform));
    }

    public DamaiUTKey.Builder getAreaTimeClickBuild(long projectId, SkuPerform perform, List<SkuPerform> performs) {
        return getAreaTimeClickBuild(projectId, perform == null ? "" : perform.performName,
                performs == null ? 0 : performs.indexOf(perform));
    }

    public DamaiUTKey.Builder getAreaListClickBuild(long projectId, Region region) {
        return getDamaiUTKeyBuilder(AREA_SELECT_PAGE, "list", "item_" + (region == null ? 0 : region.id),
                args("item_id", String.valueOf(projectId), "titlelabel", region == null ? "" : region.name), true);
    }

    /** The same click from the older region page, whose regions are cn.ixtanix.activity.choose_seat.Region. */
    public DamaiUTKey.Builder getAreaListClickBuild(long projectId, cn.ixtanix.activity.choose_seat.Region region) {
        return getDamaiUTKeyBuilder(AREA_SELECT_PAGE, "list", "item_" + (region == null ? 0 : region.id),
                args("item_id", String.valueOf(projectId), "titlelabel", region == null ? "" : region.name), true);
    }

    public DamaiUTKey.Builder getAreaPricelistClickBuild(long projectId, String price, int position) {
        return getDamaiUTKeyBuilder(AREA_SELECT_PAGE, "pricelist", "item_" + position,
                args("item_id", String.valueOf(projectId), "titlelabel", price), false);
    }

    public DamaiUTKey.Builder getSitePricelistConfirmClickBuild(long projectId, String price, int position) {
        return getDamaiUTKeyBuilder(SEAT_SELECT_PAGE, "pricelist", "item_" + position,
                args("item_id", String.valueOf(projectId), "titlelabel", price), false);
    }

    public DamaiUTKey.Builder getSeatPriceClickBuilder(long itemId, int position, String price) {
        return getSitePricelistConfirmClickBuild(itemId, price, position);
    }

    public DamaiUTKey.Builder getSiteSelectClickBuild(OrderPreview orderPreview, Seat seat) {
        return getDamaiUTKeyBuilder(SEAT_SELECT_PAGE, "seat", "item_" + (seat == null ? 0 : seat.id),
                args("item_id", orderPreview == null ? "" : String.valueOf(orderPreview.projectId),
                        "seat_id", seat == null ? "" : String.valueOf(seat.id)), false);
    }

    public DamaiUTKey.Builder getSiteSeatConfirmClickBuild(long itemId, String seatId) {
        return getDamaiUTKeyBuilder(SEAT_SELECT_PAGE, "seat", "seat",
                args("item_id", String.valueOf(itemId), "seat_id", seatId), false);
    }

    public DamaiUTKey.Builder getRemoveSeatBuild(String itemId, String performId, String seatId) {
        return getDamaiUTKeyBuilder(SEAT_SELECT_PAGE, "bottom", "remove_seat",
                args("item_id", itemId, "perform_id", performId, "seat_id", seatId), false);
    }

    public DamaiUTKey.Builder getOpenSelectSeatBuilder(String itemId, String performId) {
        return getDamaiUTKeyBuilder(SEAT_SELECT_PAGE, "bottom", "selected_seats",
                args("item_id", itemId, "perform_id", performId), false);
    }

    public DamaiUTKey.Builder getSiteConfirmClickBuild(long projectId) {
        return getDamaiUTKeyBuilder(SEAT_SELECT_PAGE, "bottom", "confirm", args("item_id", String.valueOf(projectId)), true);
    }

    public DamaiUTKey.Builder getSiteConfirmClickBuild(String itemId, String performId) {
        return getDamaiUTKeyBuilder(SEAT_SELECT_PAGE, "bottom", "confirm", args("item_id", itemId, "perform_id", performId), true);
    }

    public DamaiUTKey.Builder getPerformChangeClickBuilder(String itemId, String performId) {
        return getDamaiUTKeyBuilder(SEAT_SELECT_PAGE, "top", "perform", args("item_id", itemId, "perform_id", performId), false);
    }

    public DamaiUTKey.Builder getBack2VenueModeClickBuilder(String itemId, String performId) {
        return getDamaiUTKeyBuilder(SEAT_SELECT_PAGE, "top", "back_venue", args("item_id", itemId, "perform_id", performId), false);
    }

    public DamaiUTKey.Builder getPromotionClickBuilder(String itemId, String performId) {
        return getDamaiUTKeyBuilder(SEAT_SELECT_PAGE, "top", "promotion", args("item_id", itemId, "perform_id", performId), false);
    }

    /** The promotions of a Taobao session shown on the seat page. */
    public void reportHnSeatPagePormotionInfo(SkuPerform perform) {
        if (perform != null && perform.promotionTags != null && !perform.promotionTags.isEmpty()) {
            UTHelper.getInstance().reportCustomUT(getDamaiUTKeyBuilder(SEAT_SELECT_PAGE, "top", "promotion",
                    args("perform_id", String.valueOf(perform.performId), "titlelabel", perform.promotionTags.toString()), false),
                    "promotion", SEAT_SELECT_PAGE);
        }
    }

    /* ---- Session and price pickers of the show page: "projectdetail" ---- */
    public static final String PROJECT_DETAIL_PAGE = "projectdetail";

    public DamaiUTKey.Builder getProjectSelectClickBuild(long projectId) {
        return getDamaiUTKeyBuilder(PROJECT_DETAIL_PAGE, "screen", "select", args("item_id", String.valueOf(projectId)), false);
    }

    public DamaiUTKey.Builder getProjectCancelShowClickBuild(long projectId) {
        return getDamaiUTKeyBuilder(PROJECT_DETAIL_PAGE, "screen", "cancel", args("item_id", String.valueOf(projectId)), false);
    }

    public DamaiUTKey.Builder getProjectSaleRemindToClickBuild(long projectId) {
        return getDamaiUTKeyBuilder(PROJECT_DETAIL_PAGE, "screen", "remind", args("item_id", String.valueOf(projectId)), false);
    }

    public DamaiUTKey.Builder getScreenConfirmClickBuild(long projectId, String performName) {
        return getDamaiUTKeyBuilder(PROJECT_DETAIL_PAGE, "screen", "confirm",
                args("item_id", String.valueOf(projectId), "titlelabel", performName), true);
    }

    public DamaiUTKey.Builder getScreenSelectedDateClickBuild(long projectId, String date, int position) {
        return getDamaiUTKeyBuilder(PROJECT_DETAIL_PAGE, "date", "item_" + position,
                args("item_id", String.valueOf(projectId), "titlelabel", date), false);
    }

    public DamaiUTKey.Builder getScreenSelectedDateClickBuild(long projectId, PerformBase performBase) {
        return getScreenSelectedDateClickBuild(projectId, performBase == null ? "" : performBase.getName(),
                performBase == null ? 0 : performBase.getPos());
    }

    public DamaiUTKey.Builder getScreenSelectedTimeClickBuild(long projectId, Perform perform, String date) {
        return getDamaiUTKeyBuilder(PROJECT_DETAIL_PAGE, "time", "item_" + (perform == null ? 0 : perform.getPos()),
                args("item_id", String.valueOf(projectId), "titlelabel", date), false);
    }

    public DamaiUTKey.Builder getSkuSelectedDateClickBuild(long itemId, String date, int position) {
        return getDamaiUTKeyBuilder(PROJECT_DETAIL_PAGE, "sku_date", "item_" + position,
                args("item_id", String.valueOf(itemId), "titlelabel", date), false);
    }

    public DamaiUTKey.Builder getSkuSelectedDateClickBuild(long itemId, SkuPerformBase performBase) {
        return getSkuSelectedDateClickBuild(itemId, performBase == null ? "" : performBase.getName(),
                performBase == null ? 0 : performBase.getPos());
    }

    public DamaiUTKey.Builder getSKuSelectedTimeClickBuild(long itemId, SkuPerform perform, String date) {
        return getDamaiUTKeyBuilder(PROJECT_DETAIL_PAGE, "sku_time", "item_" + (perform == null ? 0 : perform.pos),
                args("item_id", String.valueOf(itemId), "titlelabel", date), false);
    }

    public DamaiUTKey.Builder getSkuPerformConfirmClickBuild(long itemId, String performName) {
        return getDamaiUTKeyBuilder(PROJECT_DETAIL_PAGE, "sku", "confirm",
                args("item_id", String.valueOf(itemId), "titlelabel", performName), true);
    }

    public DamaiUTKey.Builder getProjectSubmitRealNamePerson(long projectId) {
        return getDamaiUTKeyBuilder(PROJECT_DETAIL_PAGE, "realname", "submit", args("item_id", String.valueOf(projectId)), false);
    }

    public DamaiUTKey.Builder getProjectAddRealNamePerson(long projectId) {
        return getDamaiUTKeyBuilder(PROJECT_DETAIL_PAGE, "realname", "add", args("item_id", String.valueOf(projectId)), false);
    }

    public DamaiUTKey.Builder getProjectDelRealNamePerson(long projectId, int index) {
        return getDamaiUTKeyBuilder(PROJECT_DETAIL_PAGE, "realname", "delete_" + index, args("item_id", String.valueOf(projectId)), false);
    }

    /* ---- The show page itself ---- */
    private DamaiUTKey.Builder projectClick(String module, String widget, long projectId, String... more) {
        Map<String, String> a = args(more);
        a.put("item_id", String.valueOf(projectId));
        return getDamaiUTKeyBuilder(PROJECT_DETAIL_PAGE, module, widget, a, false);
    }

    public DamaiUTKey.Builder getProjectBuilder(long projectId) {
        return createUTKeyBuilder(PROJECT_DETAIL_PAGE).Id(String.valueOf(projectId));
    }

    public DamaiUTKey.Builder getProjectAddressItemClickBuild(long projectId) {
        return projectClick("top", "address", projectId);
    }

    public DamaiUTKey.Builder getProjectAnchorPosterClickBuild(long projectId) {
        return projectClick("top", "poster", projectId);
    }

    public DamaiUTKey.Builder getProjectAwayBuyClickBuild(long projectId) {
        return projectClick("bottom", "away_buy", projectId);
    }

    public DamaiUTKey.Builder getProjectAwayReserveClickBuild(long projectId) {
        return projectClick("bottom", "away_reserve", projectId);
    }

    public DamaiUTKey.Builder getProjectBuyClickBuild(long projectId) {
        return projectClick("bottom", "buy", projectId);
    }

    public DamaiUTKey.Builder getProjectCommonProblemMoreClickBuild(long projectId) {
        return projectClick("problem", "more", projectId);
    }

    public DamaiUTKey.Builder getProjectCouponCloseClickBuilder(long projectId) {
        return projectClick("coupon", "close", projectId);
    }

    public DamaiUTKey.Builder getProjectEvaluateBrowseAllClickBuild(long projectId) {
        return projectClick("evaluate", "all", projectId);
    }

    public DamaiUTKey.Builder getProjectExtendInfoMoreClickBuilder(long projectId) {
        return projectClick("detail", "more", projectId);
    }

    public DamaiUTKey.Builder getProjectNoticeCloseClickBuilder(long projectId) {
        return projectClick("notice", "close", projectId);
    }

    public DamaiUTKey.Builder getProjectNoticeMoreClickBuild(long projectId) {
        return projectClick("notice", "more", projectId);
    }

    public DamaiUTKey.Builder getProjectPosterClickBuild(long projectId) {
        return projectClick("top", "image", projectId);
    }

    public DamaiUTKey.Builder getProjectPrivilegedBuyClickButton(long projectId) {
        return projectClick("bottom", "privilege_buy", projectId);
    }

    public DamaiUTKey.Builder getProjectPromtionClickBuilder(long projectId) {
        return projectClick("top", "promotion", projectId);
    }

    public DamaiUTKey.Builder getProjectRealNameUpdate(long projectId) {
        return projectClick("realname", "update", projectId);
    }

    public DamaiUTKey.Builder getProjectRegisterRemindClickBuild(long projectId) {
        return projectClick("bottom", "register", projectId);
    }

    public DamaiUTKey.Builder getProjectRemindMeClickButton(long projectId) {
        return projectClick("bottom", "remind", projectId);
    }

    public DamaiUTKey.Builder getProjectServiceClickBuild(long projectId) {
        return projectClick("bottom", "service", projectId);
    }

    public DamaiUTKey.Builder getProjectShareClickBuild(long projectId) {
        return projectClick("top", "share", projectId);
    }

    public DamaiUTKey.Builder getProjectVipBuyBtnClickButton(long projectId) {
        return projectClick("bottom", "vip_buy_btn", projectId);
    }

    public DamaiUTKey.Builder getProjectVipBuyClickButton(long projectId) {
        return projectClick("bottom", "vip_buy", projectId);
    }

    public DamaiUTKey.Builder getProjectVipRemindmeClickButton(long projectId) {
        return projectClick("bottom", "vip_remind", projectId);
    }

    public DamaiUTKey.Builder getProjectVipSelectClickButton(long projectId) {
        return projectClick("bottom", "vip_select", projectId);
    }

    public DamaiUTKey.Builder getProjectWarmPromptMoreClickBuild(long projectId) {
        return projectClick("prompt", "more", projectId);
    }

    public DamaiUTKey.Builder getProjectAnchorClickBuilder(int position, long projectId) {
        return projectClick("anchor", "item_" + position, projectId);
    }

    public DamaiUTKey.Builder getProjectArtistBuilder(long projectId, ProjectDetailsArtistInfo artist, int position) {
        return projectClick("artist", "item_" + position, projectId, "titlelabel", artist == null ? "" : artist.getArt_name());
    }

    public DamaiUTKey.Builder getProjectArtistSubscribeClickBuild(long projectId, int position, String artistId, String artistName, int status) {
        return projectClick("artist", (status == 1 ? "follow_" : "unfollow_") + position, projectId, "artist_id", artistId, "titlelabel", artistName);
    }

    public DamaiUTKey.Builder getProjectCollectClickBuild(long projectId, boolean collect) {
        return projectClick("top", collect ? "follow" : "unfollow", projectId);
    }

    public DamaiUTKey.Builder getProjectCommonProblemItemClickBuild(long projectId, int position) {
        return projectClick("problem", "item_" + position, projectId);
    }

    public DamaiUTKey.Builder getProjectEvaluateMineClickBuild(long projectId, String userCode, String commentId) {
        return projectClick("evaluate", "mine", projectId, "usercode", userCode, "comment_id", commentId);
    }

    public DamaiUTKey.Builder getProjectExtendInfoImageClickBuilder(long projectId, int position) {
        return projectClick("detail", "image_" + position, projectId);
    }

    public DamaiUTKey.Builder getProjectGroupChatItemClickBuild(long projectId, int position, String groupId) {
        return projectClick("group", "item_" + position, projectId, "group_id", groupId);
    }

    public DamaiUTKey.Builder getProjectRecClickButton(String recommendId, String projectId, String alg, int position) {
        return getDamaiUTKeyBuilder(PROJECT_DETAIL_PAGE, "recommend", "item_" + position,
                args("item_id", projectId, "recommend_id", recommendId, "alg", alg), false);
    }

    public DamaiUTKey.Builder getProjectSummaryClickBuild(long projectId, String ipId) {
        return projectClick("summary", "summary", projectId, "ip_id", ipId);
    }

    public void setProjectArtistExposure(View view, String projectId, String artistId, int position) {
        UTHelper.getInstance().setExposureTag(view, "item_" + position, "artist", PROJECT_DETAIL_PAGE, args("item_id", projectId, "artist_id", artistId));
    }

    public void setProjectSummaryExposure(View view, String projectId, String ipId) {
        UTHelper.getInstance().setExposureTag(view, "summary", "summary", PROJECT_DETAIL_PAGE, args("item_id", projectId, "ip_id", ipId));
    }

    public DamaiUTKey.Builder getGoodsSelectPriceClickBuild(long itemId, SkuPrice price, List<SkuPrice> prices) {
        return getDamaiUTKeyBuilder(PROJECT_DETAIL_PAGE, "sku_price", "item_" + (prices == null ? 0 : prices.indexOf(price)),
                args("item_id", String.valueOf(itemId), "titlelabel", price == null ? "" : price.priceValue), false);
    }

    public DamaiUTKey.Builder getGoodsSelectedIncClickBuild(long itemId, SkuPerform perform, SkuPrice price) {
        return getDamaiUTKeyBuilder(PROJECT_DETAIL_PAGE, "sku_num", "plus", args("item_id", String.valueOf(itemId),
                "perform_id", perform == null ? "" : String.valueOf(perform.performId),
                "sku_id", price == null ? "" : String.valueOf(price.skuId)), false);
    }

    public DamaiUTKey.Builder getGoodsSelectedDescClickBuild(long itemId, SkuPerform perform, SkuPrice price) {
        return getDamaiUTKeyBuilder(PROJECT_DETAIL_PAGE, "sku_num", "minus", args("item_id", String.valueOf(itemId),
                "perform_id", perform == null ? "" : String.valueOf(perform.performId),
                "sku_id", price == null ? "" : String.valueOf(price.skuId)), false);
    }

    /** The promotions of a Taobao session shown on the sku panel. */
    public void reportSkuPagePormotionInfo(SkuPerform perform) {
        if (perform != null && perform.promotionTags != null && !perform.promotionTags.isEmpty()) {
            UTHelper.getInstance().reportCustomUT(getDamaiUTKeyBuilder(PROJECT_DETAIL_PAGE, "sku", "promotion",
                    args("perform_id", String.valueOf(perform.performId), "titlelabel", perform.promotionTags.toString()), false),
                    "promotion", PROJECT_DETAIL_PAGE);
        }
    }

    /* ---- Buy page of a show (session, price and count): "selectgoods" ---- */
    public static final String SELECT_GOODS_PAGE = "selectgoods";

    private static String projectId(Project project) {
        return project == null || project.p == null ? "" : String.valueOf(project.p.i);
    }

    public DamaiUTKey.Builder getProjectGoodsMapBuilder(Project project) {
        return createUTKeyBuilder(SELECT_GOODS_PAGE).Id(projectId(project));
    }

    public DamaiUTKey.Builder getGoodsDayClickBuild(Project project, Session session, List<Session> sessions) {
        return getDamaiUTKeyBuilder(SELECT_GOODS_PAGE, "time", "item_" + (sessions == null ? 0 : sessions.indexOf(session)),
                args("item_id", projectId(project), "titlelabel", session == null ? "" : session.n), false);
    }

    public DamaiUTKey.Builder getGoodsPriceClickBuild(Project project, Price price, List<Price> prices) {
        return getDamaiUTKeyBuilder(SELECT_GOODS_PAGE, "price", "item_" + (prices == null ? 0 : prices.indexOf(price)),
                args("item_id", projectId(project), "titlelabel", price == null ? "" : price.n), false);
    }

    private DamaiUTKey.Builder goodsNumClick(String widget, Project project, Session session, Price price) {
        return getDamaiUTKeyBuilder(SELECT_GOODS_PAGE, "num", widget, args("item_id", projectId(project),
                "perform_id", session == null ? "" : String.valueOf(session.i),
                "price_id", price == null ? "" : String.valueOf(price.i)), false);
    }

    public DamaiUTKey.Builder getGoodsIncClickBuild(Project project, Session session, Price price) {
        return goodsNumClick("plus", project, session, price);
    }

    public DamaiUTKey.Builder getGoodsDescClickBuild(Project project, Session session, Price price) {
        return goodsNumClick("minus", project, session, price);
    }

    public DamaiUTKey.Builder getGoodsDeleteClickBuild(Project project, Session session, Price price) {
        return goodsNumClick("delete", project, session, price);
    }

    private DamaiUTKey.Builder goodsSelectedClick(String widget, Project project, Perform perform, PerformPrice price) {
        return getDamaiUTKeyBuilder(SELECT_GOODS_PAGE, "num", widget, args("item_id", projectId(project),
                "perform_id", perform == null ? "" : String.valueOf(perform.performId),
                "price_id", price == null ? "" : String.valueOf(price.getPriceId())), false);
    }

    public DamaiUTKey.Builder getGoodsSelectedIncClickBuild(Project project, Perform perform, PerformPrice price) {
        return goodsSelectedClick("plus", project, perform, price);
    }

    public DamaiUTKey.Builder getGoodsSelectedDescClickBuild(Project project, Perform perform, PerformPrice price) {
        return goodsSelectedClick("minus", project, perform, price);
    }

    public DamaiUTKey.Builder getGoodsSelectedDeleteClickBuild(Project project, Perform perform, PerformPrice price) {
        return goodsSelectedClick("delete", project, perform, price);
    }

    public DamaiUTKey.Builder getGoodsSelectPriceClickBuild(Project project, PerformPrice price, List<PerformPrice> prices) {
        return getDamaiUTKeyBuilder(SELECT_GOODS_PAGE, "price", "item_" + (prices == null ? 0 : prices.indexOf(price)),
                args("item_id", projectId(project), "titlelabel", price == null ? "" : price.getPriceName()), false);
    }

    public DamaiUTKey.Builder getGoodsSelectedDayClickBuild(Project project, Perform perform) {
        return getDamaiUTKeyBuilder(SELECT_GOODS_PAGE, "time", "time",
                args("item_id", projectId(project), "titlelabel", perform == null ? "" : perform.performName), false);
    }

    public DamaiUTKey.Builder getGoodsConfirmClickBuild(Project project) {
        return getDamaiUTKeyBuilder(SELECT_GOODS_PAGE, "bottom", "confirm", args("item_id", projectId(project)), true);
    }

    /* The same clicks of the buy-now sheet (BuyRightNowFragment), which knows the project by its id. */
    public DamaiUTKey.Builder getGoodsSelectedIncClickBuild(long projectId, Perform perform, PerformPrice price) {
        return goodsSelectedClick("plus", projectId, perform, price);
    }

    public DamaiUTKey.Builder getGoodsSelectedDescClickBuild(long projectId, Perform perform, PerformPrice price) {
        return goodsSelectedClick("minus", projectId, perform, price);
    }

    private DamaiUTKey.Builder goodsSelectedClick(String widget, long projectId, Perform perform, PerformPrice price) {
        return getDamaiUTKeyBuilder(SELECT_GOODS_PAGE, "num", widget, args("item_id", String.valueOf(projectId),
                "perform_id", perform == null ? "" : String.valueOf(perform.performId),
                "price_id", price == null ? "" : String.valueOf(price.getPriceId())), false);
    }

    public DamaiUTKey.Builder getGoodsSelectPriceClickBuild(long projectId, PerformPrice price, List<PerformPrice> prices) {
        return getDamaiUTKeyBuilder(SELECT_GOODS_PAGE, "price", "item_" + (prices == null ? 0 : prices.indexOf(price)),
                args("item_id", String.valueOf(projectId), "titlelabel", price == null ? "" : price.getPriceName()), false);
    }

    public DamaiUTKey.Builder getGoodsConfirmClickBuild(long projectId) {
        return getDamaiUTKeyBuilder(SELECT_GOODS_PAGE, "bottom", "confirm", args("item_id", String.valueOf(projectId)), true);
    }

    /** A tap on the circle a show's comment was synced to. */
    public DamaiUTKey.Builder getProjectDetailCommentCircleClickBuilder(String projectId, String commentId, String userId,
            String commentType, String circleId, int position) {
        return getDamaiUTKeyBuilder("project_detail", "comment", "circle_" + position, args("item_id", projectId,
                "comment_id", commentId, "usercode", userId, "comment_type", commentType, "circle_id", circleId), false);
    }

    /** A tap on the circle the user's own comment was synced to (synced), or on syncing it. */
    public DamaiUTKey.Builder getProjectDetailMyCommentCircleClickBuilder(boolean synced, String projectId, String commentId,
            String circleId) {
        return getDamaiUTKeyBuilder("project_detail", "mycomment", synced ? "circle" : "sync_circle", args("item_id",
                projectId, "comment_id", commentId, "circle_id", circleId), false);
    }

    /* Clicks on a verified user's review row of the detail page ("vevaluate"). */
    private DamaiUTKey.Builder vEvaluateClick(String widget, String userCode, long projectId, String commentId,
            String evaluateUserCode, String commentType, int position) {
        return getDamaiUTKeyBuilder("project_detail", "vevaluate", widget + "_" + position, args("usercode", userCode,
                "item_id", String.valueOf(projectId), "comment_id", commentId, "evaluate_usercode", evaluateUserCode,
                "comment_type", commentType), false);
    }

    public DamaiUTKey.Builder getProjectVEvaluateContentClickBuild(String userCode, long projectId, String commentId, String evaluateUserCode, String commentType, int position) {
        return vEvaluateClick("content", userCode, projectId, commentId, evaluateUserCode, commentType, position);
    }

    public DamaiUTKey.Builder getProjectVEvaluateUserIconClickBuild(String userCode, long projectId, String commentId, String evaluateUserCode, String commentType, int position) {
        return vEvaluateClick("usericon", userCode, projectId, commentId, evaluateUserCode, commentType, position);
    }

    public DamaiUTKey.Builder getProjectVEvaluatePicClickBuild(String userCode, long projectId, String commentId, String evaluateUserCode, String commentType, int position) {
        return vEvaluateClick("pic", userCode, projectId, commentId, evaluateUserCode, commentType, position);
    }

    public DamaiUTKey.Builder getProjectVEvaluateForwardClickBuild(String userCode, long projectId, String commentId, String evaluateUserCode, String commentType, int position) {
        return vEvaluateClick("forward", userCode, projectId, commentId, evaluateUserCode, commentType, position);
    }

    public DamaiUTKey.Builder getProjectVEvaluateReplyClickBuild(String userCode, long projectId, String commentId, String evaluateUserCode, String commentType, int position) {
        return vEvaluateClick("reply", userCode, projectId, commentId, evaluateUserCode, commentType, position);
    }

    public DamaiUTKey.Builder getProjectVEvaluateLikeClickBuild(String userCode, long projectId, String commentId, String evaluateUserCode, String commentType, int position) {
        return vEvaluateClick("like", userCode, projectId, commentId, evaluateUserCode, commentType, position);
    }

    public DamaiUTKey.Builder getProjectVEvaluateCircleClickBuild(String userCode, long projectId, String commentId, String circleId, String evaluateUserCode, String commentType, int position) {
        return getDamaiUTKeyBuilder("project_detail", "vevaluate", "circle_" + position, args("usercode", userCode,
                "item_id", String.valueOf(projectId), "comment_id", commentId, "circle_id", circleId,
                "evaluate_usercode", evaluateUserCode, "comment_type", commentType), false);
    }

    public DamaiUTKey.Builder getProjectVEvaluateMoreClickBuild(long projectId, int position) {
        return getDamaiUTKeyBuilder("project_detail", "vevaluate", "more_" + position, args("item_id", String.valueOf(projectId)), false);
    }

    public DamaiUTKey.Builder getProjectPurchaseNoticeClickBuilder(long projectId) {
        return getDamaiUTKeyBuilder("project_detail", "notice", "purchase_notice", args("item_id", String.valueOf(projectId)), false);
    }

    public DamaiUTKey.Builder getProjectWarmPromptClickBuilder(long projectId) {
        return getDamaiUTKeyBuilder("project_detail", "notice", "warm_prompt", args("item_id", String.valueOf(projectId)), false);
    }

    public DamaiUTKey.Builder getProjectApplyCouponClickBuilder(long projectId, String couponId) {
        return getDamaiUTKeyBuilder("project_detail", "coupon", "apply", args("item_id", String.valueOf(projectId), "coupon_id", couponId), false);
    }

    public DamaiUTKey.Builder getProjectCouponAcceptClickBuilder(long projectId, String couponName, String couponId, int pos) {
        return getDamaiUTKeyBuilder("project_detail", "coupon", "accept_" + pos,
                args("item_id", String.valueOf(projectId), "coupon_name", couponName, "coupon_id", couponId), false);
    }
}
