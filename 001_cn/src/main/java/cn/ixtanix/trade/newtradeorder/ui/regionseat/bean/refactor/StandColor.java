/*
 * Stand color entry tied to a price id, with a status and a max-price flag.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.refactor;

import android.text.TextUtils;

public class StandColor {

    public String status;

    public String color;

    public long priceId;

    public boolean maxPrice;

    /**
     * Returns null for a null or empty color; otherwise makes sure there is one leading '#', so
     * "FF0000" becomes "#FF0000" and "#FF0000" is kept as it is.
     */
    public String getFormatColor() {
        if (TextUtils.isEmpty(color)) {
            return null;
        }
        if (color.startsWith("#")) {
            return color;
        }
        return "#" + color;
    }

}
