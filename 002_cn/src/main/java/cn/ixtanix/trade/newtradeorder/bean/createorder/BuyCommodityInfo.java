/*
 * Carries one item of a purchase as a serializable bean: a commodity's GUID and numeric ID, how
 * many to buy, a city ID and a batch ID, each read and written through plain accessors.
 */
package cn.ixtanix.trade.newtradeorder.bean.createorder;

import java.io.Serializable;

public class BuyCommodityInfo implements Serializable {

    private static final long serialVersionUID = 2125885761383114120L;

    private String commodityGUID;
    private long commodityID;
    private int buyNum;
    private long cityID;
    private String batchID;

    public String getCommodityGUID() {
        return commodityGUID;
    }

    public void setCommodityGUID(String commodityGUID) {
        this.commodityGUID = commodityGUID;
    }

    /**
     * Returns the primitive field boxed as a Long, so the result is never null and is 0 until set;
     * the setter takes a plain long.
     */
    public Long getCommodityID() {
        return commodityID;
    }

    public void setCommodityID(long commodityID) {
        this.commodityID = commodityID;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public long getCityID() {
        return cityID;
    }

    public void setCityID(long cityID) {
        this.cityID = cityID;
    }

    public String getBatchID() {
        return batchID;
    }

    public void setBatchID(String batchID) {
        this.batchID = batchID;
    }

    @Override
    public String toString() {
        // Prints all five fields; the two strings appear in single quotes, and a null one as null.
        return "BuyCommodityInfo{" +
                "commodityGUID='" + commodityGUID + '\'' +
                ", commodityID=" + commodityID +
                ", buyNum=" + buyNum +
                ", cityID=" + cityID +
                ", batchID='" + batchID + '\'' +
                '}';
    }
}
