package cn.ixtanix.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image that can be zoomed in and out about its centre (the venue's seat map).
 */
public class MyImageView extends ImageView {
	private float scale = 1f;

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

	/** Changes the scale by step (negative to zoom out), never below a tenth. */
	public void zoom(float step) {
		scale = Math.max(0.1f, scale + step);
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale, getWidth() / 2f, getHeight() / 2f);
		setImageMatrix(matrix);
	}

	public float getScale() {
		return scale;
	}
}
