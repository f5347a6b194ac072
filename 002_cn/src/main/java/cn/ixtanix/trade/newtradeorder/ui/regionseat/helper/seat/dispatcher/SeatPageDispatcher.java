/*
 * Launches seat-selection screens with startActivityForResult. The four gotoZWSeatPage variants
 * all go through buildSeatPageIntent. That method checks the activity and the region data, fills a
 * missing region or click point with defaults, and targets BBCSeatActivity. Each variant then adds
 * its own extras and launches with the caller's request code. gotoMaitixSeatPage builds its own
 * intent for SeatTradeActivity and makes none of those checks.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.seat.dispatcher;

import android.app.Activity;
import android.content.Intent;

import cn.ixtanix.common.Globals;
import cn.ixtanix.trade.newtradeorder.bean.OrderPreview;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.Region;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionData;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatPrice;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.region.DMRegionManager;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.activity.BBCSeatActivity;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.activity.SeatTradeActivity;
import cn.ixtanix.trade.view.svgview.core.model.PointLocation;

public class SeatPageDispatcher {
    /**
     * Returns null when the activity is gone or there is no region to show, so callers must test
     * the result before launching. Otherwise the intent carries the city, project, performance,
     * region name, click point and point id, and the over-select flag.
     */
    private static Intent buildSeatPageIntent(Activity mActivity, RegionData mRegionData, Region region, PointLocation pointLocation,
                                              long projectId, long houniaoItemId, long requestId, boolean isOverSelectRegion){
        Intent intent = null;
        // A finishing activity cannot start another activity for a result, so no intent is built.
        if (mActivity == null || mActivity.isFinishing()) {
            return intent;
        }

        if (mRegionData == null || mRegionData.ri == null || mRegionData.ri.regionList == null || mRegionData.ri.regionList.isEmpty()) {
            return intent;
        }

        // With no region given, the first region in the list is used; the check above guarantees
        // the list is non-empty.
        if (region == null) {
            region = mRegionData.ri.regionList.get(0);
        }

        // The default point is computed for the region chosen above, so this step must come after
        // the region fallback.
        if (pointLocation == null) {
            pointLocation = new DMRegionManager().getDefultScalePoint(mRegionData, region);
        }

        intent = new Intent();
        intent.setClass(mActivity, BBCSeatActivity.class);

        intent.putExtra("cityid", mRegionData.ri.cityId);
        intent.putExtra("projectId", projectId);
        intent.putExtra("changCiId", mRegionData.ri.performanceId);

        intent.putExtra("regionName", region.name);
        intent.putExtra("hou_niao_item_id", houniaoItemId);
        intent.putExtra("region_click_point_x", pointLocation.x);
        intent.putExtra("region_click_point_y", pointLocation.y);
        intent.putExtra("select_region_vid", pointLocation.id);
        // Zero means there is no request id, and the extra is then left out rather than sent as 0.
        if(requestId != 0){
            intent.putExtra("seat_info_request_id", requestId);
        }
        intent.putExtra("is_over_select_region", isOverSelectRegion);

        return intent;
    }

    public static void gotoZWSeatPage(Activity mActivity, RegionData mRegionData, Region region, PointLocation pointLocation,
                                      long projectId, long houniaoItemId, long requestId, boolean isOverSelectRegion, int requestCode){
        Intent intent = buildSeatPageIntent(mActivity, mRegionData, region, pointLocation, projectId, houniaoItemId, requestId, isOverSelectRegion);
        if (intent != null) {
            mActivity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Opens the seat page with the region step skipped: region and point fall back to the
     * defaults, and isOverSelectRegion is forced to true. privilegeId is added only when the
     * intent was built.
     */
    public static void gotoZWSeatPageSkipSelectRegion(Activity mActivity, RegionData mRegionData,
                                      long projectId, long houniaoItemId, String privilegeId, long requestId, int requestCode){
        Intent intent = buildSeatPageIntent(mActivity, mRegionData, null, null, projectId, houniaoItemId, requestId, true);
        if (intent != null) {
            intent.putExtra("privilegeId", privilegeId);
            mActivity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * The ids arrive as strings and go through Long.parseLong first. A null or non-numeric
     * projectId or houniaoItemId therefore throws NumberFormatException before any check runs. The
     * two extras mark the page as choosing seats for an existing order.
     */
    public static void gotoZWSeatPageFromOrder(Activity mActivity, RegionData mRegionData, Region region, PointLocation pointLocation,
                                      String projectId, String houniaoItemId, String orderId, long requestId, int requestCode){
        Intent intent = buildSeatPageIntent(mActivity, mRegionData, region, pointLocation, Long.parseLong(projectId), Long.parseLong(houniaoItemId), requestId, false);
        if (intent != null) {
            intent.putExtra("is_first_pay_choose_seat", true);
            intent.putExtra("first_pay_choose_seat_order_id", orderId);
            mActivity.startActivityForResult(intent, requestCode);
        }
    }

    public static void gotoZWSeatPageSkipSelectRegionFromOrder(Activity mActivity, RegionData mRegionData,
                                      String projectId, String houniaoItemId, String orderId, int requestCode){
        // The current time serves as the request id, which is never 0, so the seat_info_request_id
        // extra is always present on this path.
        Intent intent = buildSeatPageIntent(mActivity, mRegionData, null, null, Long.parseLong(projectId), Long.parseLong(houniaoItemId), System.currentTimeMillis(), true);
        if (intent != null) {
            intent.putExtra("is_first_pay_choose_seat", true);
            intent.putExtra("first_pay_choose_seat_order_id", orderId);
            mActivity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Unlike the other entry points, this dereferences mRegionData.ri and region without null
     * checks and does not test whether the activity is finishing, so callers must pass non-null
     * values. requestId is always added, even when it is 0.
     */
    public static void gotoMaitixSeatPage(Activity mActivity, OrderPreview mOrderPreview, RegionData mRegionData,
                                          Region region, SeatPrice seatColor, boolean isBBC, long requestId, int requestCode){
        Intent intent = new Intent();
        intent.setClass(mActivity, SeatTradeActivity.class);
        // The flag is cleared on every call, before the intent is sent.
        Globals.isOrderSeat = false;
        intent.putExtra("isbbc", isBBC);
        // The preview is keyed by the OrderPreview class name; when the preview is null the extra
        // is absent.
        if (mOrderPreview != null) {
            intent.putExtra(OrderPreview.class.getName(), mOrderPreview);
        }
        intent.putExtra("cityid", mRegionData.ri.cityId);
        intent.putExtra("changCiId", mRegionData.ri.performanceId);

        intent.putExtra("kanTaiId", region.id);
        intent.putExtra("kanTaiName", region.name);
        intent.putExtra("seat_info_request_id", requestId);
        if (seatColor != null) {
            intent.putExtra("selectedSeatColor", seatColor);
        }
        mActivity.startActivityForResult(intent, requestCode);

    }


}
