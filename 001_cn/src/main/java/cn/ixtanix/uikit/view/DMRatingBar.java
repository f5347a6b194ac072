package cn.ixtanix.uikit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of five stars filled up to the given mark (0 to 5, halves shown as half a star).
 */
public class DMRatingBar extends View {
    private static final int STAR_COUNT = 5;
    private final Paint mFilled = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mEmpty = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mStarMark;

    public DMRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFilled.setColor(0xFFFF9800);
        mEmpty.setColor(0xFFDDDDDD);
    }

    public void setStarMark(float mark) {
        mStarMark = Math.max(0, Math.min(STAR_COUNT, mark));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = getHeight();
        float gap = size / 4;
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = i * (size + gap);
            canvas.drawRect(left, 0, left + size, size, mEmpty);
            float fill = Math.max(0, Math.min(1, mStarMark - i));
            if (fill > 0) {
                canvas.drawRect(left, 0, left + size * fill, size, mFilled);
            }
        }
    }
}
