/*
 * Parameters for previewing an order, made Serializable. orderId defaults to an empty string and
 * privilegeId to "0", and toString builds a comma-separated summary of the set fields.
 */
package cn.ixtanix.trade.newtradeorder.bean;

import android.text.TextUtils;

import cn.ixtanix.trade.oldtradeorder.model.Price;

import java.io.Serializable;
import java.util.List;

public class OrderPreview implements Serializable {

    public long projectId; // 项目ID
    public String tranNo;
    public String orderId = "";
    public List<Price> priceList;
    public String sd;
    public String subBusinessType;
    //领票方式 0邮寄* 1上门、2电子票
    public int deliverType;
    //使用优惠券Id，不使用传0
    public String privilegeId = "0";
    //购票人证件类型
    public String idTypes;
    public boolean isSeat;
    public int type;//区分不同场次的方式，此字段用于氪金直连， 1表示氪金， 2表示其他

    /**
     * Cleared and refilled by each toString call. It is not transient, so it is serialized along
     * with the other fields.
     */
    private StringBuilder builder = new StringBuilder();

    @Override
    public String toString() {
        // Empties the earlier output so each call starts from nothing.
        builder.delete(0, builder.length());
        if (!TextUtils.isEmpty(sd)) {
            builder.append("sd:" + sd);
        }
        // subBusinessType is always appended, even when null, and then prints as "null"; the other
        // fields are skipped when empty or not positive. Example: sd empty, subBusinessType "x",
        // projectId 5 and the default orderId give ",subBusinessType:x,projectId:5".
        builder.append(",subBusinessType:" + subBusinessType);
        if (projectId > 0) {
            builder.append(",projectId:" + projectId);
        }

        if (!TextUtils.isEmpty(orderId)) {
            builder.append(",orderId:" + orderId);
        }
        if (!TextUtils.isEmpty(tranNo)) {
            builder.append(",tranNo:" + tranNo);
        }
        return builder.toString();
    }
}
