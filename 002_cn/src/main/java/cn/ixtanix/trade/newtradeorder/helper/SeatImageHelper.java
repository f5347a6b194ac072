package cn.ixtanix.trade.newtradeorder.helper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.HashMap;

/**
 * Draws and keeps the seat icons of the seat maps and price lists: a seat in a price colour
 * ("seat"), a package seat ("taopiao", with a dot), a chosen seat ("seat_selected", with a tick),
 * a seat that cannot be chosen ("seat_no_selected" or "seat_locked", grey). Style 2 draws round
 * seats, any other style square ones; an angle turns the icon.
 */
public class SeatImageHelper {
    private static final int SIZE = 48;
    private static final int GREY = Color.parseColor("#DDDDDD");
    private static volatile SeatImageHelper sInstance;

    private final HashMap<String, Bitmap> mCache = new HashMap<>();
    private int mSeatStyle = 1;

    public static SeatImageHelper getInstance() {
        if (sInstance == null) {
            synchronized (SeatImageHelper.class) {
                if (sInstance == null) {
                    sInstance = new SeatImageHelper();
                }
            }
        }
        return sInstance;
    }

    private SeatImageHelper() {
    }

    public synchronized void setSeatStyle(int seatStyle) {
        if (seatStyle != mSeatStyle) {
            mSeatStyle = seatStyle;
            mCache.clear();
        }
    }

    public Bitmap getBitmapByType(int color, String type) {
        return getSeatBitmapByType(color, 0, type);
    }

    public Bitmap getSeatBitmapByType(int color, String type) {
        return getSeatBitmapByType(color, 0, type);
    }

    public synchronized Bitmap getSeatBitmapByType(int color, float angle, String type) {
        String key = color + "_" + angle + "_" + type;
        Bitmap bitmap = mCache.get(key);
        if (bitmap == null) {
            bitmap = draw(color, angle, type);
            mCache.put(key, bitmap);
        }
        return bitmap;
    }

    private Bitmap draw(int color, float angle, String type) {
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.rotate(angle, SIZE / 2f, SIZE / 2f);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        boolean greyed = "seat_no_selected".equals(type) || "seat_locked".equals(type);
        boolean selected = "seat_selected".equals(type);
        paint.setColor(greyed ? GREY : selected && color == -1 ? Color.parseColor("#FF2869") : color);
        RectF body = new RectF(4, 4, SIZE - 4, SIZE - 4);
        if (mSeatStyle == 2) {
            canvas.drawOval(body, paint);
        } else {
            canvas.drawRoundRect(body, 8, 8, paint);
        }
        paint.setColor(Color.WHITE);
        if (selected) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(5);
            canvas.drawLine(14, 24, 21, 32, paint);
            canvas.drawLine(21, 32, 35, 16, paint);
        } else if ("taopiao".equals(type)) {
            canvas.drawCircle(SIZE / 2f, SIZE / 2f, 6, paint);
        }
        return bitmap;
    }
}
