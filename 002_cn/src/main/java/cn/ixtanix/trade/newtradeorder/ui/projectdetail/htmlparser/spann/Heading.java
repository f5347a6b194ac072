package cn.ixtanix.trade.newtradeorder.ui.projectdetail.htmlparser.spann;

import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * <h1>~<h6> 标题样式: adds a style (bold, italic) to a paint's typeface, faking what the font
 * lacks.
 */
public class Heading {

    public static void applyStyle(Paint paint, int style) {
        Typeface old = paint.getTypeface();
        int want = (old == null ? Typeface.NORMAL : old.getStyle()) | style;
        Typeface typeface = old == null ? Typeface.defaultFromStyle(want) : Typeface.create(old, want);
        int fake = want & ~typeface.getStyle();
        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }
        if ((fake & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }
        paint.setTypeface(typeface);
    }
}
