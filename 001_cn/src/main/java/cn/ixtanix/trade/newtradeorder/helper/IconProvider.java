package cn.ixtanix.trade.newtradeorder.helper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * The seat icons of one seat style, in a price's colour: the shared SeatImageHelper draws them.
 */
public class IconProvider {
    private final int seatStyle;

    public IconProvider(int seatStyle) {
        this.seatStyle = seatStyle;
    }

    /**
     * The icon of a seat in color, turned by angle, drawn at the given alpha (0-255); a chosen
     * seat's icon when selected.
     */
    public Bitmap getSeatBitmap(int color, float angle, int alpha, boolean selected) {
        SeatImageHelper helper = SeatImageHelper.getInstance();
        if (seatStyle != 0) {
            helper.setSeatStyle(seatStyle);
        }
        Bitmap icon = helper.getSeatBitmapByType(color, angle, selected ? "seat_selected" : "seat");
        if (icon == null || alpha >= 255) {
            return icon;
        }
        Bitmap out = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setAlpha(alpha);
        new Canvas(out).drawBitmap(icon, 0, 0, paint);
        return out;
    }
}
