package cn.ixtanix.baseview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout whose content is clipped to a rounded rectangle (radius in px), with an
 * optional stroke around it.
 */
public class RCRelativeLayoutView extends RelativeLayout {

    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();
    private final Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mRadius;
    private float mStrokeWidth;

    public RCRelativeLayoutView(Context context) {
        this(context, null);
    }

    public RCRelativeLayoutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RCRelativeLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mStrokePaint.setStyle(Paint.Style.STROKE);
        setWillNotDraw(false);
    }

    public void setRadius(float radius) {
        mRadius = radius;
        invalidate();
    }

    public void setStrokeColor(int color) {
        mStrokePaint.setColor(color);
        invalidate();
    }

    public void setStrokeWidth(float width) {
        mStrokeWidth = width;
        mStrokePaint.setStrokeWidth(width);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        mRect.set(0, 0, getWidth(), getHeight());
        mClipPath.reset();
        mClipPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
        if (mStrokeWidth > 0) {
            float half = mStrokeWidth / 2;
            mRect.inset(half, half);
            canvas.drawRoundRect(mRect, mRadius, mRadius, mStrokePaint);
        }
    }
}
