/*
 * Text view that draws a 2-pixel grey line across its full width at three fifths of its height,
 * giving a struck-through look over the text.
 */
package cn.ixtanix.trade.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class CutLineTextView extends AppCompatTextView {
    Paint mPaint;
    public CutLineTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The paint is created here; init only sets its style, width and colour.
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        init();
    }

    public CutLineTextView(Context context) {
        this(context, null);
    }

    public CutLineTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2);
        mPaint.setColor(Color.parseColor("#999999"));
    }
    @Override
    protected void onDraw(Canvas canvas) {
        // Drawing after super.onDraw places the line on top of the text.
        super.onDraw(canvas);
        int mWidth = getWidth();
        // A view 50 pixels tall gets its line at y = 30.
        float y = (float) getHeight() * 3 / 5;
        canvas.drawLine(0,y, mWidth, y, mPaint);
    }
}
