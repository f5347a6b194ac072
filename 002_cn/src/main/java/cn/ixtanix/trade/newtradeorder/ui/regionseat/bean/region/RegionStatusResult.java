package cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * Answer of mtop.damai.wireless.seat.querystandstatus: the sale state of each stand.
 */
public class RegionStatusResult extends BaseOutDo {
    private RegionStatus data;

    @Override
    public RegionStatus getData() {
        return data;
    }

    public void setData(RegionStatus data) {
        this.data = data;
    }

    public static class RegionStatus {
        /** "regionId,state" pairs joined by "|", e.g. "101,1|102,0". */
        public String stand;
    }
}
