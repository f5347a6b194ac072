/*
 * Serializable bean for an order preview, whose toString writes a short summary of the identifying
 * fields into a reused builder.
 */
package cn.ixtanix.trade.newtradeorder.bean;

import android.text.TextUtils;

import cn.ixtanix.trade.oldtradeorder.model.Price;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.List;

public class OrderPreview implements Serializable {
    public static transient IpChange $ipChange;
    public int deliverType;
    public String idTypes;
    public boolean isSeat;
    public List<Price> priceList;
    public long projectId;
    public String sd;
    public String subBusinessType;
    /**
     * Defaults to empty, so toString leaves it out until an order id is set.
     */
    public String orderId = "";
    public String tranNo;
    public String privilegeId = "0";
    public int type;
    public List<cn.ixtanix.trade.oldtradeorder.model.CouponData.Coupon> couponList;
    /**
     * Reused by every toString call and cleared first, so earlier output never carries into the
     * next.
     */
    private StringBuilder builder = new StringBuilder();

    @Override
    public String toString() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
        }
        this.builder.delete(0, this.builder.length());
        if (!TextUtils.isEmpty(this.sd)) {
            this.builder.append("sd:" + this.sd);
        }
        // Always appended, as "null" when unset, and with a leading comma; with no sd,
        // subBusinessType x and projectId 5 the result is ",subBusinessType:x,projectId:5".
        this.builder.append(",subBusinessType:" + this.subBusinessType);
        if (this.projectId > 0) {
            this.builder.append(",projectId:" + this.projectId);
        }
        if (!TextUtils.isEmpty(this.orderId)) {
            this.builder.append(",orderId:" + this.orderId);
        }
        if (!TextUtils.isEmpty(this.tranNo)) {
            this.builder.append(",tranNo:" + this.tranNo);
        }
        return this.builder.toString();
    }
}
