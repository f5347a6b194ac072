package cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * Answer of mtop.damai.wireless.seat.querypricecolor: for each stand id, the prices still on sale
 * there and their colours.
 */
public class RegionColorListResult extends BaseOutDo {
    private RegionColorList data;

    @Override
    public RegionColorList getData() {
        return data;
    }

    public void setData(RegionColorList data) {
        this.data = data;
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
