/*
 * Holds five values for one bought item (a GUID string, a numeric ID, a count, a city ID and a
 * batch string) as a Serializable bean. Every accessor and toString first reads the shared static
 * $ipChange: when it is set, the call goes to ipc$dispatch with a method descriptor string and an
 * argument array whose first element is this, and the field is neither read nor written; when it
 * is null, the field is used directly.
 */
package cn.ixtanix.trade.newtradeorder.bean.createorder;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class BuyCommodityInfo implements Serializable {

    /**
     * Static, so one value serves all instances, and it is never part of the serialized state; its
     * null check in each method is what selects the plain field path.
     */
    public static transient /* synthetic */ IpChange $ipChange;

    /**
     * 商品GUID
     */
    private String commodityGUID;
    /**
     * 商品ID
     */
    private long commodityID;
    /**
     * 购买数量
     */
    private int buyNum;
    /**
     * 购买城市ID
     */
    private long cityID;
    /**
     * Has no meaning in this class beyond being stored, returned and printed in quotes by
     * toString.
     */
    private String batchID;

    /**
     * Fixed so that serialized instances still read back after the class changes; altering it
     * makes older serialized data fail to deserialize.
     */
    private static final long serialVersionUID = 2125885761383114120L;

    public String getCommodityGUID() {

        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("getCommodityGUID.()Ljava/lang/String;",
                new Object[]{this}) : commodityGUID;
    }

    public void setCommodityGUID(String commodityGUID) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setCommodityGUID.(Ljava/lang/String;)V", new Object[]{this, commodityGUID});
        } else {
            this.commodityGUID = commodityGUID;
        }
    }

    /**
     * Returns a boxed Long although the field is a primitive long, so the dispatch descriptor also
     * names Long; callers that unbox a null result from the hook get a NullPointerException.
     */
    public Long getCommodityID() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (Long) ipChange.ipc$dispatch("getCommodityID.()Ljava/lang/Long;",
                new Object[]{this}) : Long.valueOf(commodityID);
    }

    public void setCommodityID(long commodityID) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The primitive is boxed so it fits into the Object[] passed to the hook.
            ipChange.ipc$dispatch("setCommodityID.(J)V", new Object[]{this, new Long(commodityID)});
        } else {
            this.commodityID = commodityID;
        }
    }

    public int getBuyNum() {

        IpChange ipChange = $ipChange;
        // Casting to Number and then calling intValue accepts any numeric wrapper from the hook; a
        // null result throws NullPointerException.
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("getBuyNum.()I",
                new Object[]{this})).intValue() : buyNum;
    }

    public void setBuyNum(int buyNum) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setBuyNum.(I)V", new Object[]{this, new Integer(buyNum)});
        } else {
            this.buyNum = buyNum;
        }
    }

    public long getCityID() {

        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("getCityID.()J",
                new Object[]{this})).longValue() : cityID;
    }

    public void setCityID(long cityID) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setCityID.(J)V", new Object[]{this, new Long(cityID)});
        } else {
            this.cityID = cityID;
        }
    }

    public String getBatchID() {

        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("getBatchID.()Ljava/lang/String;",
                new Object[]{this}) : batchID;
    }

    public void setBatchID(String batchID) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setBatchID.(Ljava/lang/String;)V", new Object[]{this, batchID});
        } else {
            this.batchID = batchID;
        }
    }

    @Override
    public String toString() {
        IpChange ipChange = $ipChange;
        // With no hook, prints all five fields, with the two strings in single quotes.
        return ipChange != null ? (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;",
                new Object[]{this}) : "BuyCommodityInfo{" +
                "commodityGUID='" + commodityGUID + '\'' +
                ", commodityID=" + commodityID +
                ", buyNum=" + buyNum +
                ", cityID=" + cityID +
                ", batchID='" + batchID + '\'' +
                '}';
    }
}
