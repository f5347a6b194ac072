/*
 * Draws the seat-map thumbnail bitmap unscaled at the view's top-left corner, and draws nothing
 * while none is set.
 */
package cn.ixtanix.view.cinema;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class SeatThumbView extends View{
	
	private Bitmap thumbBitmap = null;//缩略图
	private Paint thumbPaint = null;

	public SeatThumbView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Only stores the bitmap; the view shows it at its next redraw.
	 */
	public void setThumbBitmap(Bitmap thumbBitmap){
		this.thumbBitmap = thumbBitmap;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(null != thumbBitmap){
			canvas.drawBitmap(thumbBitmap, 0, 0, thumbPaint);
		}
	}

}
