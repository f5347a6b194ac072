/*
 * Manages the ticket-buyer section: display settings, a buyer count, an error message and the
 * buyer list from the JSON fields. putPurchaseListLocal pairs the selected buyers with the item
 * component's seat positions, which it finds through the engine. It copies those seat ids onto the
 * full buyer list and stores that list in fields without notifying. updatePurchaserList then sends
 * the notification, so calling the two in that order makes the linkage see the seat-matched list.
 */
package cn.ixtanix.purchase.view.component;

import cn.ixtanix.util.StringUtil;
import cn.ixtanix.purchase.view.bean.DmPurchaserBean;
import cn.ixtanix.purchase.view.bean.DmSeatPositionsBean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.wireless.trade.mbuy.sdk.co.Component;
import com.taobao.wireless.trade.mbuy.sdk.co.ComponentTag;
import com.taobao.wireless.trade.mbuy.sdk.engine.BuyEngine;

import java.util.List;

public class DmTicketBuyerComponent extends Component {
    /**
     * Kept so putPurchaseListLocal can look up the item component by tag; with a null engine no
     * seat matching happens.
     */
    private BuyEngine buyEngine;

    public DmTicketBuyerComponent(JSONObject fields, BuyEngine engine) {
        super(fields, engine);
        this.buyEngine = engine;
    }

    public String getTitle() {
        return fields.getString("title");
    }

    public String getSelectBuyerBtnText() {
        return fields.getString("selectBuyerBtnText");
    }

    public boolean isDisplay() {
        return fields.getBoolean("isDisplay");
    }

    public int getBuyerTotalNum() {
        return fields.getInteger("buyerTotalNum");
    }

    public String getTipTemplate() {
        return fields.getString("tipTemplate");
    }

    public String getIdTypes() {
        return fields.getString("idTypes");
    }

    //错误信息
    public String getErrorMessage() {
        return fields.getString("errorMessage");
    }

    public List<DmPurchaserBean> getPurchaserList() {
        JSONArray jsonArray = fields.getJSONArray("ticketBuyerList");
        if (jsonArray != null) {
            return JSON.parseArray(jsonArray.toJSONString(), DmPurchaserBean.class);
        }
        return null;
    }

    public void putPurchaseListLocal(List<DmPurchaserBean> selectPurchaserBeanList, List<DmPurchaserBean> dmPurchaserBeanList) {

        DmItemComponent dmItemComponent = null;
        // If the engine, the item component or its seat list is missing, seatPositionsBeanList
        // stays null and only the final put runs.
        if (buyEngine != null) {
            dmItemComponent = (DmItemComponent) buyEngine.getComponentByTag(ComponentTag.DM_ITEM, null);
        }
        List<DmSeatPositionsBean> seatPositionsBeanList = null;
        if (dmItemComponent != null) {
            seatPositionsBeanList = dmItemComponent.getSeatPositions();
        }

        if (seatPositionsBeanList != null) {
            // Seats are handed out by index: seat i goes to the i-th selected buyer, and seats
            // beyond the selected count are skipped. For example, 3 seats and 2 selected buyers
            // give buyer 0 seat 0 and buyer 1 seat 1, and the third seat is left unassigned.
            int size = StringUtil.getListSize(selectPurchaserBeanList);
            for (int i = 0; i < seatPositionsBeanList.size(); i++) {
                if (i < size) {
                    selectPurchaserBeanList.get(i).seatId = seatPositionsBeanList.get(i).seatId;
                }
            }
            // Copies seat ids onto the full buyer list by matching ticketBuyerId against every
            // selected buyer; for a pair that does not match, a buyer whose isUsed is false has
            // its seatId set to 0.
            for (int i = 0; i < StringUtil.getListSize(dmPurchaserBeanList); i++) {
                for (int s = 0; s < StringUtil.getListSize(selectPurchaserBeanList); s++) {
                    if (dmPurchaserBeanList.get(i).ticketBuyerId == selectPurchaserBeanList.get(s).ticketBuyerId) {
                        dmPurchaserBeanList.get(i).seatId = selectPurchaserBeanList.get(s).seatId;
                    } else if (!dmPurchaserBeanList.get(i).isUsed) {
                        dmPurchaserBeanList.get(i).seatId = 0;
                    }
                }
            }
        }
        // Runs even when no seats were found, in which case the given list is stored with its seat
        // ids untouched; no notification is sent here.
        fields.put("ticketBuyerList", dmPurchaserBeanList);
    }

    /**
     * Only notifies; call it after putPurchaseListLocal so the notification follows the list
     * stored there.
     */
    public void updatePurchaserList() {

        notifyLinkageDelegate();

    }

}
