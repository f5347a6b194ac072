package cn.ixtanix.util;

import android.graphics.Bitmap;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * A background that repeats a small bitmap over an area (a dashed line, a textured page).
 */
public class BigmapRep {

	/** The bitmap repeated across a strip width wide, one bitmap high. */
	public static Drawable createRepeater(int width, Bitmap src) {
		return createRepeater(width, src.getHeight(), src);
	}

	/** The bitmap repeated over width x height; a size not laid out yet (0) fills whatever it is given. */
	public static Drawable createRepeater(int width, int height, Bitmap src) {
		BitmapDrawable drawable = new BitmapDrawable(src);
		drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		if (width > 0 && height > 0) {
			drawable.setBounds(0, 0, width, height);
		}
		return drawable;
	}
}
