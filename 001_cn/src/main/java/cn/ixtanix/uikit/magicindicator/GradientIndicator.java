package cn.ixtanix.uikit.magicindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;
import android.view.animation.Interpolator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

/**
 * The rounded gradient bar under the selected tab of a tab strip. Mode 2 draws it lineWidth wide,
 * centred under the tab; any other mode spans the whole tab. It stands yOffset above the bottom.
 */
public class GradientIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_EXACTLY = 2;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mMode = MODE_MATCH_EDGE;
    private float mLineHeight;
    private float mLineWidth;
    private float mYOffset;
    private Interpolator mStartInterpolator;
    private Interpolator mEndInterpolator;
    private int mTabCount;
    private int mSelected;

    public GradientIndicator(Context context) {
        super(context);
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public void setYOffset(float yOffset) {
        mYOffset = yOffset;
    }

    /** Kept for the slide between tabs (start and end edges). */
    public void setStartInterpolator(Interpolator interpolator) {
        mStartInterpolator = interpolator;
    }

    public void setEndInterpolator(Interpolator interpolator) {
        mEndInterpolator = interpolator;
    }

    @Override
    public void onTabCount(int count) {
        mTabCount = count;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mSelected = position;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mTabCount <= 0 || getWidth() == 0) {
            return;
        }
        float tabWidth = (float) getWidth() / mTabCount;
        float left = tabWidth * mSelected;
        float right = left + tabWidth;
        if (mMode == MODE_EXACTLY) {
            float center = left + tabWidth / 2;
            left = center - mLineWidth / 2;
            right = center + mLineWidth / 2;
        }
        float bottom = getHeight() - mYOffset;
        mRect.set(left, bottom - mLineHeight, right, bottom);
        mPaint.setShader(new LinearGradient(left, 0, right, 0, 0xFFFF7A45, 0xFFFF2D79, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(mRect, mLineHeight / 2, mLineHeight / 2, mPaint);
    }
}
