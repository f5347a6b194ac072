package cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatPrice;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * Answer of mtop.damai.wireless.seat.querypricecolor: for each stand id, the prices still on sale
 * there and their colours.
 */
public class RegionColorListResult extends BaseOutDo {
    public RegionColorList data;

    @Override
    public RegionColorList getData() {
        return data;
    }

    public void setData(RegionColorList data) {
        this.data = data;
    }

    /**
     * A price is on sale while some stand still sells it; each stand's entry of a price takes the
     * price's value, and the dearest price sold in a stand is marked.
     */
    public void updateSeatPriceAndSelf(List<SeatPrice> prices) {
        if (prices == null) {
            return;
        }
        for (SeatPrice price : prices) {
            boolean onSale = false;
            if (data != null && data.standColor != null) {
                for (ArrayList<RegionColorList.RegionColor> colors : data.standColor.values()) {
                    for (RegionColorList.RegionColor color : colors) {
                        if (String.valueOf(price.priceLevelId).equals(color.priceId)
                                || String.valueOf(price.maitixPriceId).equals(color.priceId)) {
                            color.priceValue = price.priceValue;
                            onSale |= "1".equals(color.status);
                        }
                    }
                }
            }
            price.priceEnable = onSale;
        }
        if (data != null && data.standColor != null) {
            for (ArrayList<RegionColorList.RegionColor> colors : data.standColor.values()) {
                RegionColorList.RegionColor dearest = null;
                for (RegionColorList.RegionColor color : colors) {
                    color.maxPrice = false;
                    if (dearest == null || color.priceValue > dearest.priceValue) {
                        dearest = color;
                    }
                }
                if (dearest != null) {
                    dearest.maxPrice = true;
                }
            }
        }
    }

    /** A stand is on sale while it sells some price. */
    public void updateRegionState(List<RegionState> states) {
        if (states == null) {
            return;
        }
        for (RegionState state : states) {
            ArrayList<RegionColorList.RegionColor> colors = data == null || data.standColor == null ? null : data.standColor.get(state.id);
            state.state = colors != null && !colors.isEmpty() ? RegionState.STATE_SALEABLE : RegionState.STATE_SOLD_OUT;
        }
    }

    /** Whether any stand still sells a price. */
    public boolean hasValidSeat() {
        if (data != null && data.standColor != null) {
            for (ArrayList<RegionColorList.RegionColor> colors : data.standColor.values()) {
                if (colors != null && !colors.isEmpty()) {
                    return true;
                }
            }
        }
        return false;
    }

    public static class RegionColorList {
        public HashMap<String, ArrayList<RegionColor>> standColor;

        public static class RegionColor {
            public String priceId;
            public String color;
            public String status;
            public boolean maxPrice;
            public float priceValue;

            /**
             * Orders the highest price first.
             */
            public static class RegionColorCompartor implements Comparator<RegionColor> {
                @Override
                public int compare(RegionColor lhs, RegionColor rhs) {
                    return Float.compare(rhs.priceValue, lhs.priceValue);
                }
            }
        }
    }
}
