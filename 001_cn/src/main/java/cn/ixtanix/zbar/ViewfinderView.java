/*
 * Draws the scanner overlay: a mask around a centered square frame, a thin frame border, thick
 * corner marks in the fourRound color and a scan line that steps down the frame. The frame is
 * recomputed on every draw from the screen size and the height from getStatusHight. While
 * resultBitmap is null, each draw advances addIndex and asks for another redraw of the frame area
 * after ANIMATION_DELAY ms, which keeps the line moving.
 */
package cn.ixtanix.zbar;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import cn.ixtanix.DamaiApplication;
import cn.ixtanix.R;

/**
 * This view is overlaid on top of the camera preview. It darkens the area
 * outside the viewfinder rectangle and animates a scan line inside it.
 * 
 */
public final class ViewfinderView extends View {
	Context context;

	/**
	 * 刷新界面的时间
	 */
	private static final long ANIMATION_DELAY = 10L;

	private static final int OPAQUE = 0xFF;

	private Bitmap line;

	private int scannerAlpha;

	/**
	 * 第几个线了
	 */
	private int addIndex;

	/**
	 * 四个边角的颜色
	 */
	private final int fourRound;

	private final int maskColor;
	private final int resultColor;

	private static final int[] SCANNER_ALPHA = { 0, 64, 128, 192, 255, 192,
			128, 64 };


	private Rect framingRect;

	private final Paint paint;
	private Bitmap resultBitmap;


	/**
	 * The side is 3/4 of the shorter screen dimension, and the square is centered horizontally.
	 * Vertically it is centered and then raised by getStatusHight. Example: 1080 x 1920 gives side
	 * 810, left 135, and top 555 minus that height.
	 */
	public Rect getShowFramingRect() {

		// 获取屏幕的宽和高
		WindowManager manager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = manager.getDefaultDisplay();
		Point screenResolution = new Point(display.getWidth(),
				display.getHeight());

		int width_1 = screenResolution.x * 3 / 4;
		int height_1 = screenResolution.y * 3 / 4;
		int width = 0;
		if (screenResolution.x > screenResolution.y) {
			width = screenResolution.y * 3 / 4;
		} else {
			width = screenResolution.x * 3 / 4;
		}
		int height = width;
		int padding = getStatusHight();
		int leftOffset = (screenResolution.x - width) / 2;// 扫描框的位置设定
		int topOffset = (screenResolution.y - height) / 2 - getStatusHight();// 扫描框的位置设定
		framingRect = new Rect(leftOffset, topOffset, leftOffset + width,
				topOffset + height);
		return framingRect;
	}

	/**
	 * Returns the visible window frame's top plus 48 dp in pixels, e.g. 144 px at density 3. It
	 * reads the static ZbarQcodeActivity.mActivity, so that field must be set before the view
	 * draws.
	 */
	public int getStatusHight() {
		Rect frame = new Rect();
		Activity mZbarQcodeActivity = ZbarQcodeActivity.mActivity;
		mZbarQcodeActivity.getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(frame);
		int statusBarH = frame.top;
		int h = (int) (48 * DamaiApplication.metrics.density);
		return statusBarH + h;
	}

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		paint = new Paint();
		Resources resources = getResources();
		maskColor = resources.getColor(R.color.viewfinder_mask);
		resultColor = resources.getColor(R.color.result_view);
		fourRound = resources.getColor(R.color.damai_red);
		line = BitmapFactory.decodeResource(resources, R.drawable.camera_line);
		scannerAlpha = 0;
	}

	@Override
	public void onDraw(Canvas canvas) {
		Rect frame = null;
		try {
			// Any exception, such as a null activity, leaves frame null, and then the whole
			// overlay is skipped for this draw.
			frame = getShowFramingRect();
		} catch (Exception e) {
		}
		if (frame == null) {
			return;
		}
		int width = canvas.getWidth();
		int height = canvas.getHeight();
		// Draw the exterior (i.e. outside the framing rect) darkened
		paint.setColor(resultBitmap != null ? resultColor : maskColor);
		// The four rectangles cover everything outside the frame; the +1 keeps the frame's right
		// column and bottom row unmasked.
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
		canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1,
				paint);
		canvas.drawRect(0, frame.bottom + 1, width, height, paint);
		if (resultBitmap != null) {
			// Draw the opaque result bitmap over the scanning rectangle
			paint.setAlpha(OPAQUE);
			canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
		} else {
			// 画扫描框的四条边
			paint.setColor(0x32FFFFFF);
			//上边和左边
			canvas.drawRect(frame.left, frame.top, frame.right + 1,
					frame.top + 2, paint);
			canvas.drawRect(frame.left, frame.top + 2, frame.left + 2,
					frame.bottom - 1, paint);
			//右边和下边
			canvas.drawRect(frame.right - 1, frame.top, frame.right + 1,
					frame.bottom - 1, paint);
			canvas.drawRect(frame.left, frame.bottom - 1, frame.right + 1,
					frame.bottom + 1, paint);

			// addIndex cycles 0..69, and the line's y is top + height / 70 * addIndex + 2 in
			// integer math. An 810 px frame gives 11 px steps, so the lowest position is 761 px
			// below the top before the index wraps.
			addIndex = (addIndex + 1) % 70;
			drawLine(canvas, frame.left, frame.top + (frame.height() / 70
					* addIndex + 2), frame.right, paint);

			paint.setColor(fourRound);
			// 四个边角的加粗宽度
			int m = 3;
			// 左上角的两条边
			int cornerHeight = 20;
			// Each corner is two bars 2 * m = 6 px thick. They stick out m px past the frame and
			// run cornerWidth = 23 px inward along each edge.
			int cornerWidth = cornerHeight + 3;
			canvas.drawRect(frame.left - m, frame.top - m, frame.left + cornerWidth, frame.top + m, paint);
			canvas.drawRect(frame.left - m, frame.top - m, frame.left + m, frame.top + cornerWidth, paint);
			// 右上角的两条边
			canvas.drawRect(frame.right - cornerWidth, frame.top - m, frame.right + m, frame.top + m, paint);
			canvas.drawRect(frame.right - m, frame.top - m, frame.right + m, frame.top + cornerWidth, paint);
			// 左下角的两条边
			canvas.drawRect(frame.left - m, frame.bottom - cornerWidth, frame.left + m, frame.bottom + m, paint);
			canvas.drawRect(frame.left - m, frame.bottom - m, frame.left + cornerWidth, frame.bottom + m, paint);
			// 右下角的两条边
			canvas.drawRect(frame.right - cornerWidth, frame.bottom - m, frame.right + m, frame.bottom + m, paint);
			canvas.drawRect(frame.right - m, frame.bottom - cornerWidth, frame.right + m, frame.bottom + m, paint);

			// Request another update at the animation interval, but only
			// repaint the framing rect,
			// not the entire viewfinder mask.
			postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);

		}
	}

	/**
	 * Stretches the whole line bitmap across the span from left to right while keeping its own
	 * height, with its top edge at top. The first value given to dst.right is overwritten by
	 * right.
	 */
	public void drawLine(Canvas canvas, int left, int top, int right, Paint paint) {
		// 位图矩阵大小
		Rect src = new Rect();
		// 要生产的大小
		Rect dst = new Rect();

		// 位图矩阵的位置
		src.left = 0;
		src.top = 0;

		src.right = line.getWidth();
		src.bottom = line.getHeight();

		dst.left = left;
		dst.top = top;
		dst.right = dst.left + src.right;
		dst.right = right;
		dst.bottom = src.bottom + top;

		canvas.drawBitmap(line, src, dst, paint);
	}
}
