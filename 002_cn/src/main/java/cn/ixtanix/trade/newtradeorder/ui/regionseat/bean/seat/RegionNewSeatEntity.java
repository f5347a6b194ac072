/*
 * Holds one region's seat map with its seat states, row and seat labels, prices and floor names.
 * resetSeat walks every seat list in regionSeatNew.seatNewMap and sets each seat's colour, value
 * and package flag in place from the matching price. getTotalSeatCount counts the seats in the
 * same map. Both methods skip null lists and do nothing when the region or its map is null, so
 * seat colours reflect only the prices last passed to resetSeat.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat;

import java.util.ArrayList;
import java.util.List;

public class RegionNewSeatEntity {

    public RegionSeatNew regionSeatNew;
    public SeatState seatState;
    public ArrayList<SeatZh> seatZhs;
    public List<SeatPrice> priceList;
    public List<String> floorNews;

    /**
     * Colours and prices every seat from the session's prices (a package seat from its package
     * price, at the price of one seat); a seat whose price isn't on sale gets no colour.
     */
    public void resetSeat(List<SeatPrice> prices) {
        // Stored before the null check, so the price list is kept even when there are no seats to
        // colour.
        priceList = prices;
        if (regionSeatNew == null || regionSeatNew.seatNewMap == null) {
            return;
        }
        // The map is read by index through valueAt, so its keys play no part here.
        for (int i = 0; i < regionSeatNew.seatNewMap.size(); i++) {
            List<SeatNew> seats = regionSeatNew.seatNewMap.valueAt(i);
            if (seats == null) {
                continue;
            }
            for (SeatNew seat : seats) {
                // A package seat is matched on packagedPriceIndexId and any other seat on
                // priceLevel, both against priceLevelId; a package seat with packagedPriceIndexId
                // 7 takes the price whose priceLevelId is 7.
                long priceId = seat.isPackaged ? seat.packagedPriceIndexId : seat.priceLevel;
                // Colour and package flag are cleared first, so a seat with no match ends at
                // colour 0 and false, while seatValue keeps its earlier value.
                seat.seatColor = 0;
                seat.valid4TaoPiao = false;
                if (prices == null) {
                    continue;
                }
                for (SeatPrice price : prices) {
                    if (price.priceLevelId == priceId && price.priceEnable && price.priceColor != null && !price.priceColor.isEmpty()) {
                        seat.seatColor = price.priceColorValue;
                        seat.seatValue = seat.isPackaged ? price.singlePriceValue : price.priceValue;
                        seat.valid4TaoPiao = seat.isPackaged;
                        // Only the first enabled, coloured price with a matching id is used.
                        break;
                    }
                }
            }
        }
    }

    /**
     * Null lists add 0, and a null region or map gives 0.
     */
    public int getTotalSeatCount() {
        int count = 0;
        if (regionSeatNew != null && regionSeatNew.seatNewMap != null) {
            for (int i = 0; i < regionSeatNew.seatNewMap.size(); i++) {
                List<SeatNew> seats = regionSeatNew.seatNewMap.valueAt(i);
                count += seats == null ? 0 : seats.size();
            }
        }
        return count;
    }
}
