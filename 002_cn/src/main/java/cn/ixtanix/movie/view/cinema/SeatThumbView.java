package cn.ixtanix.movie.view.cinema;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class SeatThumbView extends View {

	/** picture cache */
	private Bitmap thumbBitmap = null;

	/** paint used to draw the thumbnail */
	private Paint thumbPaint = null;

	public SeatThumbView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @description：初始化缩略图
	 * @param thumbBitmap bitmap
	 */
	public void setThumbBitmap(Bitmap thumbBitmap) {
		// Only stores the bitmap. The caller must invalidate to show it.
		this.thumbBitmap = thumbBitmap;
	}

	/**
	 * Draws the thumbnail bitmap at the top left corner
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing is drawn until a bitmap is set. thumbPaint is never assigned, and drawBitmap
		// accepts a null paint.
		if (null != thumbBitmap) {
			canvas.drawBitmap(thumbBitmap, 0.0F, 0.0F, thumbPaint);
		}
	}

}
