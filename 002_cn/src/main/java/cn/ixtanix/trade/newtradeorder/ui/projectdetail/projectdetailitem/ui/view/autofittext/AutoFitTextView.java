package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.ui.view.autofittext;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A text view that makes its text smaller, down to half its size, until the text fits in its
 * lines and width.
 */
public class AutoFitTextView extends TextView {
    private final float mMaxTextSize;
    private final TextPaint mMeasurePaint = new TextPaint();

    public AutoFitTextView(Context context) {
        this(context, null);
    }

    public AutoFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMaxTextSize = getTextSize();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (width > 0) {
            float size = mMaxTextSize;
            while (size > mMaxTextSize / 2 && !fits(size, width)) {
                size -= 1;
            }
            if (size != getTextSize()) {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private boolean fits(float size, int width) {
        mMeasurePaint.set(getPaint());
        mMeasurePaint.setTextSize(size);
        StaticLayout layout = new StaticLayout(getText(), mMeasurePaint, width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        return layout.getLineCount() <= getMaxLines();
    }
}
