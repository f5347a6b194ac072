package cn.ixtanix.trade.newtradeorder.ui.regionseat.model.seat.zw;

/**
 * Whether the seat states of a region have come in, so that its seats can be drawn and chosen.
 */
public interface RegionSeatRequestChecker {
    boolean isRegionSeatRequestFinished(String rid);
}
