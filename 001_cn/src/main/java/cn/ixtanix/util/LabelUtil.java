/*
 * Renders a text label into a bitmap with a left-to-right gradient background and rounded corners.
 * It inflates a TextView, styles it, lays it out at its natural size and grabs its drawing cache,
 * then masks that image to a rounded rectangle.
 */
package cn.ixtanix.util;

import cn.ixtanix.common.util.DensityUtil;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.ixtanix.R;

public class LabelUtil {

	/**
	 * API 16 is needed for setBackground. padding holds four dp values in left, top, right, bottom
	 * order; textSize is used only as the corner radius in pixels, not as the text size.
	 */
	@TargetApi(16)
	public static Bitmap getLabel(Context mContext, int[] colors, int[] padding, LayoutInflater inflater,
			String title, int textSize) {
		GradientDrawable grad = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
		View v = inflater.inflate(R.layout.label_layout, null);
		TextView tv = (TextView) v.findViewById(R.id.label);
		tv.setText(title);
		tv.setBackground(grad);

		tv.setTextColor(0xFFFFFFFF);
		tv.setPadding(DensityUtil.dip2px(mContext, padding[0]), DensityUtil.dip2px(mContext,
				padding[1]), DensityUtil.dip2px(mContext, padding[2]), DensityUtil
				.dip2px(mContext, padding[3]));
		tv.setDrawingCacheEnabled(true);
		// UNSPECIFIED specs let the view measure to its text plus padding, and layout must follow
		// so the drawing cache has that size.
		tv.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		tv.layout(0, 0, tv.getMeasuredWidth(), tv.getMeasuredHeight());
		Bitmap bitmap1 = tv.getDrawingCache();

		Bitmap bitmap2 = Bitmap.createBitmap(bitmap1.getWidth(), bitmap1.getHeight(),
				Bitmap.Config.ARGB_8888);

		// Clip the rendered label to a rounded rectangle
		Canvas canvas = new Canvas(bitmap2);
		Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap1.getWidth(), bitmap1.getHeight());
		final RectF rectF = new RectF(rect);
		paint.setAntiAlias(true);
		canvas.drawRoundRect(rectF, textSize, textSize, paint);
		// SRC_IN keeps the label's pixels only where the rounded rectangle was painted, which
		// leaves the corners transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap1, rect, rectF, paint);

		return bitmap2;
	}

}
