/*
 * Narrows a region's price list to the prices already chosen in a prior-pay order, and totals the
 * tickets bought in such an order; both methods are static and keep no state.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.perform;

import android.text.TextUtils;

import cn.ixtanix.trade.newtradeorder.ui.orderdetail.bean.OrderDetailPriceInfo;
import cn.ixtanix.trade.newtradeorder.ui.orderlist.bean.OrderFirstPayChooseSeat;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionData;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatPrice;

import java.util.ArrayList;
import java.util.List;

public class HNPriorpayInfo {

    /**
     * Matches each priceId string against the seat price's priceLevelId or maitixPriceId as a
     * string; the break adds each seat price at most once and keeps region order. The list is
     * replaced in place, so with no match it ends up empty.
     */
    public static RegionData filterRegionPrice(List<OrderDetailPriceInfo> priceInfos, RegionData data) {
        if (priceInfos == null || priceInfos.isEmpty() || data == null || data.regionPriceList == null || data.regionPriceList.isEmpty()) {
            return data;
        }
        List<SeatPrice> prices = new ArrayList<>();
        for (SeatPrice seatPrice : data.regionPriceList) {
            for (OrderDetailPriceInfo bean : priceInfos) {
                if (!TextUtils.isEmpty(bean.priceId) && (bean.priceId.equals(seatPrice.priceLevelId + "") || bean.priceId.equals(seatPrice.maitixPriceId + ""))) {
                    prices.add(seatPrice);
                    break;
                }
            }
        }
        data.regionPriceList = prices;
        return data;
    }

    public static int getPriorpayTicketNum(OrderFirstPayChooseSeat detail) {
        int num = 0;
        if (detail != null && detail.priceInfoList != null) {
            for (OrderDetailPriceInfo bean : detail.priceInfoList) {
                // A null or non-numeric buyQuantity makes parseInt throw NumberFormatException; a
                // null detail or null list gives 0.
                num += Integer.parseInt(bean.buyQuantity);
            }
        }
        return num;
    }
}
