/*
 * ImageView that draws a fading white circle at the point given to touch(). Each onDraw while
 * active grows the radius by 3 and lowers alpha by 5, then requests another frame. alpha is
 * static, so it is shared by every instance.
 */
package cn.ixtanix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TouchView extends ImageView {
	public TouchView(Context context) {
		super(context);
	}

	public TouchView(Context context, AttributeSet as) {
		super(context, as);
	}

	int point_x, point_y;
	private boolean upFlag = false;
	int radius = 0;

	public void touch(int x, int y) {
		point_x = x;
		point_y = y;
		upFlag = true;
		this.invalidate();
	}

	private static int alpha = 120;

	@Override
	protected void onDraw(Canvas canvas) {
		Paint paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setAlpha(alpha);
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
		if (upFlag) {

			alpha -= 5;
			radius += 3;
			if (radius > 20) {
				upFlag = false;
				radius = 0;
				alpha = 120;
			}
			// Radius runs 3, 6, 9 and on to 21. At 9 alpha drops to 20, so later rings are faint,
			// and past 20 the state resets to radius 0 and alpha 120.
			if (radius == 9) {
				alpha = 20;
			}
			canvas.drawCircle(point_x, point_y, radius, paint);
			invalidate();

		}
	}
}
