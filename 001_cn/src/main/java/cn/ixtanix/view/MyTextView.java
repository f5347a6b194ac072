/*
 * Draws its own text, one character at a time, in at most three lines, and puts "..." near the end
 * of the third line when more text follows. The constructor sets the paint and the wrap width from
 * custom XML attributes and the screen width. onDraw counts the wraps in one pass, draws in a
 * second pass, then sizes the view to the lines used.
 */
package cn.ixtanix.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;
import android.widget.TextView;

public class MyTextView extends TextView {

	private int textColor;
	/** 文字大小 */
	private float textSize;
	/** 显示的文字 */
	private String text;
	private final String namespace = "http://www.damai.com/";
	private float paddingLeft;
	private float paddingRight;
	private float marginLeft;
	private float marginRight;
	private float textShowWidth;

	private Paint paint1 = new Paint();

	/**
	 * The context must be an Activity, since it is cast below to read the display width. Example:
	 * a 1080 px screen at density 3 with the defaults gives 1080 - 240 - 240 = 600 px of text
	 * width.
	 */
	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

		text = attrs.getAttributeValue(namespace, "text");
		textSize = attrs.getAttributeIntValue(namespace, "textSize", dip2px(getContext(), 16));
		textColor = attrs.getAttributeIntValue(namespace, "textColor", 0xff343434);
		paddingLeft = attrs.getAttributeIntValue(namespace, "paddingLeft", 0);
		paddingRight = attrs.getAttributeIntValue(namespace, "paddingRight", dip2px(getContext(), 80));
		marginLeft = attrs.getAttributeIntValue(namespace, "marginLeft", 0);
		marginRight = attrs.getAttributeIntValue(namespace, "marginRight", dip2px(getContext(), 80));

		paint1.setTextSize(textSize);
		paint1.setColor(textColor);
		paint1.setAntiAlias(true);

		Activity activity = (Activity) context;
		WindowManager wm = activity.getWindowManager();
		Display display = wm.getDefaultDisplay();
		textShowWidth = display.getWidth() - paddingLeft - paddingRight - marginLeft - marginRight;
	}

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel, so 80 dp at density 1.5 gives
		// 120.
		return (int) (dpValue * scale + 0.5f);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float x = 0;
		int lineCount = 0;
		// totleCount reaches 3 only when the text needs a fourth line, and only then is the
		// ellipsis below drawn.
		int totleCount = 0;

		text = this.getText().toString();
		if (text != null) {
			char[] buff = text.toCharArray();

			for (int i = 0; i < buff.length; i++) {
				float l = paint1.measureText(buff, i, 1);
				if (textShowWidth - x < l) {
					totleCount++;
					lineCount++;
					x = 0;
					if(lineCount==3){
						//超过三行的字符不在画
						break;
					}
				}
				x += l;
			}

			x = 0;
			lineCount = 0;
			for (int i = 0; i < buff.length; i++) {

				float l = paint1.measureText(buff, i, 1);
				if (textShowWidth - x < l) {
					lineCount++;
					x = 0;
					if (lineCount == 3 ) {
						break;// 结束画图
					}
				}

				// On the third line, once less than three character widths remain, "..." is drawn
				// in place of the character.
				if ((totleCount >= 3) && (lineCount == 2) && (textShowWidth - x < l * 3)) {
					canvas.drawText("...", paddingLeft + x, (lineCount + 1) * (textSize + 3), paint1);// 打印折起文字，用...代替
				} else {
					canvas.drawText("" + buff[i], paddingLeft + x, (lineCount + 1) * (textSize + 3), paint1);
				}
				x += l;
			}

			// 处理高度
			lineCount = lineCount == 3 ? lineCount : lineCount + 1;
			// Height is the line count times the text size plus 14, so two lines at 48 px give
			// 110.
			this.setHeight((lineCount) * (int) textSize + 14);
		}
	}

}
