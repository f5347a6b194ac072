/*
 * Price tier with color, amount, id, name, salability and SKU details. formatColor turns the hex
 * color string into the int that getColorInt returns, and equality between prices is by id.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.refactor;

import android.graphics.Color;

public class Price {
    public String color;
    public float price;
    public long id;
    public String name;
    public boolean salable;
    private int colorInt;


    public String skuPromotionTag;
    public String skuTpDesc;
    public long skuId;
    public float skuDashPrice;

    /**
     * Prefixes '#', so color "FF0000" becomes opaque red 0xFFFF0000. A null or unparseable color
     * leaves colorInt unchanged, which is 0 if it was never set.
     */
    public void formatColor() {
        try {
            String colorRGB = "#" + color;
            colorInt = Color.parseColor(colorRGB);
        } catch (Exception e) {
        }
    }

    public int getColorInt() {
        return colorInt;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Price) {
            return ((Price) obj).id == this.id;
        }
        return super.equals(obj);
    }
}
