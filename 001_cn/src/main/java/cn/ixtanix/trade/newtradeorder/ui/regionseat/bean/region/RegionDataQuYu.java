package cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region;

import java.util.List;

/**
 * The region (area) part of a session's seat data: the stage picture and its areas. Filled by Gson
 * or fastjson from the seat-info answer.
 */
public class RegionDataQuYu {
    public String seatimg;
    public List<RegionDataQuYuInfo> quyu;
    public int var;
    public long maitixPfId;
}
