package cn.ixtanix.trade.newtradeorder.ui.regionseat.model.seat.zw;

/**
 * Whether a region (by its map id) still has seats on sale.
 */
public interface RegionStateChecker {
    boolean isHasValidSeat(String regionId);
}
