package cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.seat.price;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionTopListDetailModel;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionTopListModel;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.Seat;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatNew;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatPrice;
import cn.ixtanix.trade.utils.PriceInfoVo;
import cn.ixtanix.trade.utils.SeasonTicketPriceVo;
import cn.ixtanix.trade.utils.TranslatePrice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Prices of the chosen seats on the ZW seat page.
 */
public class SeatPriceCalculator {

    /**
     * What the chosen seats cost: a seat sold in a package costs its share of the package, the
     * other seats are combined into the cheapest mix of season tickets (those with ols "0" and
     * cts "1") and single tickets.
     */
    public static double getSelectedSeatPrice(ArrayMap<String, ArrayList<SeatNew>> selectedSeats, List<Seat> singleSeats,
                                              List<RegionTopListModel> seasonTickets, List<SeatPrice> priceList) {
        double total = 0;
        if (selectedSeats != null) {
            for (int i = 0; i < selectedSeats.size(); i++) {
                List<SeatNew> seats = selectedSeats.valueAt(i);
                if (seats != null) {
                    for (SeatNew seat : seats) {
                        if (seat.isPackaged) {
                            total += seat.seatValue;
                        }
                    }
                }
            }
        }
        if (singleSeats == null || singleSeats.isEmpty()) {
            return total;
        }
        Map<Long, PriceInfoVo> prices = new HashMap<>();
        if (priceList != null) {
            for (SeatPrice price : priceList) {
                prices.put(price.priceLevelId, new PriceInfoVo(price.priceLevelId, price.priceValue));
            }
        }
        List<PriceInfoVo> seasons = new ArrayList<>();
        if (seasonTickets != null && priceList != null) {
            for (RegionTopListModel ticket : seasonTickets) {
                if (ticket == null || !"0".equals(ticket.getOls()) || !"1".equals(ticket.getCts())
                        || ticket.getDetail() == null || ticket.getDetail().isEmpty()) {
                    continue;
                }
                PriceInfoVo season = new PriceInfoVo(ticket.getTpId(), ticket.getTpPrice());
                List<SeasonTicketPriceVo> parts = new ArrayList<>();
                for (RegionTopListDetailModel detail : ticket.getDetail()) {
                    if (TextUtils.isEmpty(detail.getPref()) || TextUtils.isEmpty(detail.getQ())) {
                        continue;
                    }
                    int index = Integer.parseInt(detail.getPref());
                    if (index >= 0 && index < priceList.size()) {
                        SeasonTicketPriceVo part = new SeasonTicketPriceVo();
                        part.num = Integer.parseInt(detail.getQ());
                        part.priceObject = prices.get(priceList.get(index).priceLevelId);
                        parts.add(part);
                    }
                }
                season.seasonPrices = parts.toArray(new SeasonTicketPriceVo[parts.size()]);
                seasons.add(season);
            }
        }
        List<Seat> single = new ArrayList<>();
        for (Seat seat : singleSeats) {
            if (!seat.getTaoPiao()) {
                single.add(seat);
            }
        }
        return total + TranslatePrice.calcBsetCompositionPlan(single, prices,
                seasons.toArray(new PriceInfoVo[seasons.size()])).getTotalPrice();
    }

    /** What the chosen seats cost one by one, without any season ticket. */
    public static double getOriginSeatPrice(ArrayMap<String, ArrayList<SeatNew>> selectedSeats) {
        double total = 0;
        if (selectedSeats != null) {
            for (int i = 0; i < selectedSeats.size(); i++) {
                List<SeatNew> seats = selectedSeats.valueAt(i);
                if (seats != null) {
                    for (SeatNew seat : seats) {
                        total += seat.seatValue;
                    }
                }
            }
        }
        return total;
    }
}
