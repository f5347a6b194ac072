/*
 * Opens the region seat-selection screen (RegionTradeActivity) for a result, from a project page
 * or from an existing order. The project entry without a session passes itemId 0 into the project
 * entry with a session. Both that entry and the order entry build their Intent through
 * buildRegionPageIntent, which sets the shared extras. The order entry also parses its string ids
 * and attaches the prepay object.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.region.dispatcher;

import android.app.Activity;
import android.content.Intent;

import cn.ixtanix.trade.newtradeorder.ui.orderlist.bean.OrderFirstPayChooseSeat;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.activity.RegionTradeActivity;

/**
 * 分区选座跳转方法
 * 蓝海发起分区选座跳转：
 * gotoRegionPageFromDMProject
 * 鸿鹄发起：
 * gotoRegionPageFromHNProject
 * gotoRegionPageFromHNOrder
 */
public class RegionPageDispatcher {

    /**
     * 无系选座，这个分区 的 Itemid默认是 0
     */
    public static void gotoRegionPageFromDMProject(Activity rocketContext,String projectName,
                                                   long cityId, long projectId, String privilegeId, long requestId, int requestCode){
        // The activity receives an "itemId" extra of 0 whenever no session was chosen.
        gotoRegionPageFromHNProject(rocketContext,projectName,cityId,projectId,0,privilegeId,requestId,requestCode);
    }

    /**
     * 有系选座，传选择的选次的itemID
     */
    public static void gotoRegionPageFromHNProject(Activity rocketContext,String projectName,
                                   long cityId, long projectId, long itemId, String privilegeId, long requestId, int requestCode){
        Intent intent = buildRegionPageIntent(rocketContext, projectName, cityId, projectId, itemId, privilegeId, requestId);
        // The result comes back to the caller's onActivityResult under the given requestCode.
        rocketContext.startActivityForResult(intent, requestCode);
    }


    private static Intent buildRegionPageIntent(Activity rocketContext, String projectName, long cityId, long projectId,
                                                long itemId, String privilegeId, long requestIdStr) {
        Intent intent = new Intent(rocketContext, RegionTradeActivity.class);
        intent.putExtra("projectName", projectName);
        intent.putExtra("cityId", cityId);
        intent.putExtra("projectId", projectId);
        intent.putExtra("itemId", itemId);
        intent.putExtra("privilegeId", privilegeId);
        // The request id is stored as a long under this key, whatever its parameter name suggests.
        intent.putExtra("seat_info_request_id", requestIdStr);

        return intent;
    }

    /**
     * 订单重新选座跳转
     */
    public static void gotoRegionPageFromHNOrder(Activity rocketContext, String projectId, String itemId,
                                                 String projectName, OrderFirstPayChooseSeat firstPayChooseSeat, int requestCode) {
        // With a null firstPayChooseSeat nothing is started and the caller gets no result.
        if (firstPayChooseSeat != null) {
            try {
                // The order flow always sends privilegeId "0" and uses the current time in
                // milliseconds as its request id. The city comes from showCityId rather than a
                // parameter.
                Intent intent = buildRegionPageIntent(rocketContext, projectName, firstPayChooseSeat.showCityId,
                        Long.parseLong(projectId), Long.parseLong(itemId), "0", System.currentTimeMillis());

                // The prepay object is added after the common extras, so only order-started
                // screens carry "prepayInfo".
                intent.putExtra("prepayInfo", firstPayChooseSeat);
                rocketContext.startActivityForResult(intent, requestCode);
            } catch (NumberFormatException e) {
                // An id such as "12a" or null makes parseLong throw. The navigation is then
                // dropped and only a stack trace is printed.
                e.printStackTrace();
            }
        }

    }

}
