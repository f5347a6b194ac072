package cn.ixtanix.trade.oldtradeorder.model.chooseseat;

/**
 * Wraps a single RegionDataQuYu.
 */
public class RegionDataNew {
    public RegionDataQuYu seatQuYu;
}
