/*
 * Read-only view of an item component's JSON fields: picture, item id, project name, show time,
 * venue, city, quantity, prices, currency and seat data. Every getter reads fields on each call,
 * so it always returns whatever the fields hold at that moment. DmTicketBuyerComponent calls
 * getSeatPositions on this component to pair seats with buyers.
 */
package cn.ixtanix.purchase.view.component;

import cn.ixtanix.purchase.view.bean.DmSeatPositionsBean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.wireless.trade.mbuy.sdk.co.Component;
import com.taobao.wireless.trade.mbuy.sdk.engine.BuyEngine;

import java.util.List;

public class DmItemComponent extends Component {

    public DmItemComponent(JSONObject fields, BuyEngine engine) {
        super(fields, engine);
    }

    public String getPicUrl() {
        return fields.getString("picUrl");
    }

    public long getItemId() {
        return fields.getLong("itemId");
    }

    public String getProjectName() {
        return fields.getString("projectName");
    }

    public String getPerformShowTime() {
        return fields.getString("performShowTime");
    }

    public String getVenueName() {
        return fields.getString("venueName");
    }

    public String getLiveCity() {
        return fields.getString("liveCity");
    }

    public String getLiveDesc() {
        return fields.getString("liveDesc");
    }

    public int getQuantity() {
        return fields.getInteger("quantity");
    }

    public String getUnit() {
        return fields.getString("unit");
    }

    public String getTotalPrice() {
        return fields.getString("totalPrice");
    }

    public String getCurrency() {
        return fields.getString("currency");
    }

    public String getSeatTitle() {
        return fields.getString("seatTitle");
    }

    /**
     * Parses a new list of seat beans from the seatPositions array on each call and returns null
     * when the key is absent, so callers check for null before iterating.
     */
    public List<DmSeatPositionsBean> getSeatPositions() {
        JSONArray jsonArray = fields.getJSONArray("seatPositions");
        if (jsonArray != null) {
            return JSON.parseArray(jsonArray.toJSONString(), DmSeatPositionsBean.class);
        }
        return null;
    }

    public String getSplitChar() {
        return fields.getString("splitChar");
    }

    public String getTicketPrice() {
        return fields.getString("ticketPrice");
    }

    /**
     * Read as a string, unlike getQuantity, which reads an integer from the quantity key.
     */
    public String getTicketQuantity() {
        return fields.getString("ticketQuantity");
    }

    public String getTicketCombineTip() {
        return fields.getString("ticketCombineTip");
    }

}
