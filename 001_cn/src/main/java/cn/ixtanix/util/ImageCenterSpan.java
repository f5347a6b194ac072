/*
 * Draws a bitmap inline in text, centred vertically on its line. getSize reshapes the line's font
 * metrics around the drawable's height, and draw then offsets the drawable to the middle of
 * whatever line top and bottom the layout passes in.
 */
package cn.ixtanix.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class ImageCenterSpan extends ImageSpan {

	public ImageCenterSpan(Context context,Bitmap bitmap) {
		super(context, bitmap);
	
	}

	/** Update the text line height. */
	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end,
			Paint.FontMetricsInt fm) {
		Drawable d = getDrawable();
		Rect rect = d.getBounds();
		// fm is null when only the width is wanted. For a 40 px drawable and a 20 px font, ascent
		// becomes -(20+5) = -25 and descent becomes 20-5 = 15, so the line spans the drawable's
		// full 40 px.
		if (fm != null) {
			Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt(); 
			int fontHeight = fmPaint.bottom - fmPaint.top; 
			int drHeight = rect.bottom - rect.top; 
			
			int bottom = drHeight / 2 - fontHeight / 4;
			int top1 = drHeight / 2 + fontHeight / 4;
			fm.ascent = -top1; 
			fm.top = -top1;
			fm.bottom = bottom;
			fm.descent = bottom;
		}
		return rect.right;
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end,
			float x, int top, int y, int bottom, Paint paint) {
		Drawable drawable = getDrawable();
		canvas.save();
		int  fontHeight = bottom-top; 
		int drawableHeight = drawable.getBounds().bottom; 

		// Center the drawable vertically within the line
		int transY = top+(fontHeight-drawableHeight)/2;
		canvas.translate(x, transY);
		drawable.draw(canvas);
		canvas.restore();
	}
}
