package cn.ixtanix.trade.oldtradeorder.ui.regionseat.region.model;

import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionTopListDetailModel;

import java.util.List;

/**
 * A package (season) ticket of the region page, as the seat info answer lists it (tpList): tpNum
 * seats of the price levels in detail sold together at tpPrice. Only one with ols "0" and cts "1"
 * can be applied. cutPrice, priceSet and matixIdSet are worked out by the region page.
 */
public class RegionTopListModel {
    private long tpId;
    private String tpName;
    private float tpPrice;
    private String tpNum;
    private String ols;
    private String cts;
    private List<RegionTopListDetailModel> detail;
    /** What the package saves against the single prices. */
    public float cutPrice;
    /** The single price of each seat the package takes. */
    public List<Float> priceSet;
    /** The maitix price id of each seat the package takes, in the order of priceSet. */
    public List<Long> matixIdSet;

    public long getTpId() {
        return tpId;
    }

    public String getTpName() {
        return tpName;
    }

    public float getTpPrice() {
        return tpPrice;
    }

    public String getTpNum() {
        return tpNum;
    }

    public String getOls() {
        return ols;
    }

    public String getCts() {
        return cts;
    }

    public List<RegionTopListDetailModel> getDetail() {
        return detail;
    }
}
