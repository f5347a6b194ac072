/*
 * Produces tinted copies of two bundled icons, the seat icon and the taopiao icon, and memoizes
 * each tint by colour and type in the singleton's map. getInstance must run first. It stores the
 * Context statically before the constructor runs, and the field initializers decode both icons
 * from that Context.
 */
package cn.ixtanix.imagedeal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import cn.ixtanix.R;

import java.util.HashMap;

public class ChooseSeatImageTools {
	
	public static final String SEAT = "seat";
	public static final String TAOPIAO = "taopiao";
	public static Context context;
	public HashMap<String, Bitmap> map ;
	public static ChooseSeatImageTools mChooseSeatImageTools;

	private ChooseSeatImageTools() {
		map = new HashMap<String, Bitmap>();
	}
	
	public static ChooseSeatImageTools getInstance(Context contexts) {
		context = contexts;
		if (mChooseSeatImageTools == null)
			mChooseSeatImageTools = new ChooseSeatImageTools();
		return mChooseSeatImageTools;
	}
	
	public Bitmap seatbitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.choose_seat_icon);
	public Bitmap taopiaobitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.taopiao);
	
	public Bitmap getBitmapByColor(int color,String type)
    {
		Bitmap bitmap = null;
		if (map == null) {
			map = new HashMap<String, Bitmap>();
		}
		if (type.equals(SEAT)) {
			// Keys join the int colour and the type, so 0xFFFF0000 with SEAT gives "-65536seat"; a
			// type matching neither constant returns null and caches nothing.
			bitmap = map.get(color + SEAT);
			if (bitmap == null) {
				bitmap = bitmapByColor(color, SEAT);
				map.put(color + SEAT, bitmap);
			}
		} else if(type.equals(TAOPIAO)){
			 bitmap = map.get(color + TAOPIAO);
			if (bitmap == null) {
				bitmap = bitmapByColor(color, TAOPIAO);
				map.put(color + TAOPIAO, bitmap);
			}
		}
        return bitmap;
    }
	
	public Bitmap bitmapByColor(int color,String type) {
		Bitmap tmpBit = null;
		if (type.equals(SEAT)) {
			tmpBit = seatbitmap;
		}else if(type.equals(TAOPIAO)){
			tmpBit = taopiaobitmap;
		}
		// The mask is a solid fill of the colour at the icon's size.
		Bitmap mast = Bitmap.createBitmap(tmpBit.getWidth(),tmpBit.getHeight(),Bitmap.Config.ARGB_8888);
		Canvas canvas_m = new Canvas(mast);
		canvas_m.drawColor(color);
		
		Paint paint_d = new Paint();
		
		
		Bitmap dest = Bitmap.createBitmap(tmpBit.getWidth(),tmpBit.getHeight(),Bitmap.Config.ARGB_8888);
		Canvas canvas_d = new Canvas(dest);
		canvas_d.drawBitmap(tmpBit, 0, 0, paint_d);
		// With SRC_IN the solid mask is kept only where the icon is already drawn, so the result
		// takes the icon's shape and alpha but a single colour.
		paint_d.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas_d.drawBitmap(mast, 0, 0, paint_d);
		
		
		return dest; 
	}

}
