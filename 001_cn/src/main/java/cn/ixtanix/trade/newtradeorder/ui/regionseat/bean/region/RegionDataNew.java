/*
 * Plain holder that groups cityId, xorPerfromId and one RegionDataQuYu, with no logic.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region;

public class RegionDataNew {
    public long cityId;
    public RegionDataQuYu seatQuYu;
    public long xorPerfromId;
}
