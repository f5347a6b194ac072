/*
 * Pairs price colors with the displayed prices. get returns the stand color map, or null when
 * priceColor is absent.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.refactor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PriceInfo {

    public PriceColor priceColor;
    public List<Price> displayPrice;

    public HashMap<String, ArrayList<StandColor>> get() {
        return priceColor == null ? null : priceColor.standColor;
    }

}
