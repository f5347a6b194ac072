/*
 * Draws its text itself, one character at a time, wrapping where the next character would not fit
 * and stopping at three lines. When the text is longer, the third line ends with "...". The
 * constructor reads size, color, padding and margins from custom attributes and fixes the usable
 * width from the display width. onDraw counts wraps into lineCount and ends with requestLayout, so
 * the next onMeasure sets the height from that count.
 */
package cn.ixtanix.trade.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyTextView extends TextView {
    private String text;
    private float textSize;
    private int textColor;
    private float paddingLeft;
    private float paddingRight;
    private float marginLeft;
    private float marginRight;

    private float textShowWidth;

    /**
     * Custom attributes are looked up under this namespace, not android's, so the layout XML must
     * declare them with it.
     */
    private final String namespace = "http://www.damai.com/";

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint1 = new Paint();

        // 获取属性集
        text = attrs.getAttributeValue(namespace, "text");
        // Values are plain integers in pixels. The defaults are 14 dp for the size and 80 dp each
        // for the right padding and right margin.
        textSize = attrs.getAttributeIntValue(namespace, "textSize", dip2px(getContext(), 14.0f));
        textColor = attrs.getAttributeIntValue(namespace, "textColor", 0xFF343434);

        paddingLeft = attrs.getAttributeIntValue(namespace, "paddingLeft", 0);
        paddingRight = attrs.getAttributeIntValue(namespace, "paddingRight", dip2px(getContext(), 80.0f));

        marginLeft = attrs.getAttributeIntValue(namespace, "marginLeft", 0);
        marginRight = attrs.getAttributeIntValue(namespace, "marginRight", dip2px(getContext(), 80.0f));


        paint1.setTextSize(textSize);
        paint1.setColor(textColor);
        paint1.setAntiAlias(true); // 抗锯齿

        // 获取TextView可显示内容的宽度
        textShowWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth() - paddingLeft - paddingRight - marginLeft - marginRight;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel: 14 dp at density 2.75 is 38.5,
        // plus 0.5 gives 39.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 高度按绘制时统计的行数计算，最多三行。
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // lineCount counts wraps, so it is one less than the number of lines until the cap: 0, 1,
        // 2 and 3 give 1, 2, 3 and 3 lines. With a 42 px text size, three lines give 3 × 42 + 40 =
        // 166 px.
        setMeasuredDimension(getMeasuredWidth(), ((lineCount == 3) ? lineCount : (lineCount + 1)) * (int) textSize + 40);

    }

    // 记录文本最多显示三行
    private int lineCount = 0;
    // 画笔
    private Paint paint1;

    @Override
    protected void onDraw(Canvas canvas) {

        // 获取文本内容和显示文本内容
        lineCount = 0;
        text = getText().toString();
        if (text == null) {
            return;
        }

        // 3.将text转成字符数组，遍历判断能否在一行显示完
        int line = 0;
        char[] textToChar = text.toCharArray();
        float maxWidth = 0f;
        for (int i = 0; i < textToChar.length; i++) {
            // 获取每一个字符的宽度
            float measureText = paint1.measureText(textToChar, i, 1);

            // 判断该字符能否在能在一行显示
            if (textShowWidth - maxWidth < measureText) {
                maxWidth = 0f;
                line++;
                lineCount = line;
                if (line == 3) {
                    break;
                }
            }
            maxWidth += measureText;
        }

        line = 0;
        maxWidth = 0;
        for (int i = 0; i < textToChar.length; i++) {
            float measureText = paint1.measureText(textToChar, i, 1);
            if (textShowWidth - maxWidth < measureText) {
                maxWidth = 0f;
                line++;
                if (line == 3) {
                    break;
                }
            }
            // 超过三行时在第三行末尾显示省略号
            if (lineCount >= 3 && line == 2) {
                // On the third line of an overflowing text, each character that starts with less
                // than three character widths left is drawn as "..." instead.
                if (textShowWidth - maxWidth < 3 * measureText) {
                    // Baselines sit textSize + 9 px apart, the first one textSize + 9 px from the
                    // top; x starts at paddingLeft.
                    canvas.drawText("...", maxWidth + paddingLeft, (line + 1) * (textSize + 9), paint1);
                } else {
                    canvas.drawText(textToChar[i] + "", maxWidth + paddingLeft, (line + 1) * (textSize + 9), paint1);
                }
            } else {
                canvas.drawText(textToChar[i] + "", maxWidth + paddingLeft, (line + 1) * (textSize + 9), paint1);
            }

            maxWidth += measureText;
        }

        // Requesting layout after each draw lets onMeasure pick up the new lineCount.
        requestLayout();
    }
}
