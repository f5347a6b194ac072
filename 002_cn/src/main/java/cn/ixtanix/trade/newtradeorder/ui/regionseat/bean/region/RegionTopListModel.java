package cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region;

import java.util.HashSet;
import java.util.List;

/**
 * A season (package) ticket: tpNum seats of the price levels in detail sold together at tpPrice.
 * Only one with ols "0" and cts "1" can be applied.
 */
public class RegionTopListModel {
    private long tpId;
    private float tpPrice;
    private String tpNum;
    private String ols;
    private String cts;
    private List<RegionTopListDetailModel> detail;
    /** What the package saves against the single prices. */
    public float cutPrice;
    /** Ids of the price levels (maitix ids) the package takes. */
    public HashSet<Long> matixIdSet = new HashSet<>();

    public long getTpId() {
        return tpId;
    }

    public void setTpId(long tpId) {
        this.tpId = tpId;
    }

    public float getTpPrice() {
        return tpPrice;
    }

    public void setTpPrice(float tpPrice) {
        this.tpPrice = tpPrice;
    }

    public String getTpNum() {
        return tpNum;
    }

    public void setTpNum(String tpNum) {
        this.tpNum = tpNum;
    }

    public String getOls() {
        return ols;
    }

    public void setOls(String ols) {
        this.ols = ols;
    }

    public String getCts() {
        return cts;
    }

    public void setCts(String cts) {
        this.cts = cts;
    }

    public List<RegionTopListDetailModel> getDetail() {
        return detail;
    }

    public void setDetail(List<RegionTopListDetailModel> detail) {
        this.detail = detail;
    }
}
