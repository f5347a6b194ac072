package cn.ixtanix.homepage.ui.widgets.dynamicinfo;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * explanation： 弹幕容器. Shows dividerCount lines of DynamicInfo at a time and rolls them upward
 * one line after another, starting again from the first after the last. A tap hands the tapped
 * line's entity to its onClick.
 */
public class DynamicInfoView extends View {

    /** Pause between two rolls, in ms. */
    private static final long ROLL_PAUSE = 1500;
    /** One animation frame, in ms. */
    private static final long FRAME = 16;
    /** Frames one roll of a line takes. */
    private static final int ROLL_FRAMES = 20;

    private final List<DynamicInfo> mInfos = new ArrayList<>();
    private int mDividerCount = 3;
    /** Index of the line at the top of the view. */
    private int mFirstIndex;
    /** How far the lines have rolled up towards the next one, in px. */
    private int mOffset;
    private boolean mRolling;

    private final Runnable mRollRunnable = new Runnable() {
        @Override
        public void run() {
            int itemHeight = itemHeight();
            if (mInfos.size() <= mDividerCount || itemHeight <= 0) {
                mRolling = false;
                return;
            }
            mOffset += Math.max(1, itemHeight / ROLL_FRAMES);
            if (mOffset >= itemHeight) {
                mOffset = 0;
                mFirstIndex = (mFirstIndex + 1) % mInfos.size();
                invalidate();
                postDelayed(this, ROLL_PAUSE);
            } else {
                invalidate();
                postDelayed(this, FRAME);
            }
        }
    };

    public DynamicInfoView(Context context) {
        super(context);
    }

    public DynamicInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Number of lines visible at a time. */
    public void setDividerCount(int count) {
        mDividerCount = Math.max(1, count);
        requestLayout();
    }

    /** Drops all lines and stops rolling, so a recycled view starts empty. */
    public void reset() {
        removeCallbacks(mRollRunnable);
        mRolling = false;
        mInfos.clear();
        mFirstIndex = 0;
        mOffset = 0;
        invalidate();
    }

    public void addDynamicInfo(DynamicInfo info) {
        if (info == null) {
            return;
        }
        mInfos.add(info);
        if (mInfos.size() == 1) {
            requestLayout();
        }
        invalidate();
        startRolling();
    }

    public List<DynamicInfo> getDynamicInfos() {
        return mInfos;
    }

    private void startRolling() {
        if (!mRolling && mInfos.size() > mDividerCount) {
            mRolling = true;
            postDelayed(mRollRunnable, ROLL_PAUSE);
        }
    }

    private int itemHeight() {
        return mInfos.isEmpty() ? 0 : mInfos.get(0).getItemHeight(getContext());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : itemHeight() * mDividerCount;
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int itemHeight = itemHeight();
        if (itemHeight <= 0) {
            return;
        }
        // One line more than the visible count is drawn, so the next line slides in from below.
        int count = Math.min(mInfos.size(), mDividerCount + 1);
        for (int i = 0; i < count; i++) {
            DynamicInfo info = mInfos.get((mFirstIndex + i) % mInfos.size());
            info.drawOnCanvas(canvas, i * itemHeight - mOffset);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int itemHeight = itemHeight();
        if (event.getAction() == MotionEvent.ACTION_UP && itemHeight > 0 && !mInfos.isEmpty()) {
            int line = ((int) event.getY() + mOffset) / itemHeight;
            if (line >= mInfos.size()) {
                return true;
            }
            DynamicInfo info = mInfos.get((mFirstIndex + line) % mInfos.size());
            for (DynamicInfo each : mInfos) {
                each.isSelected = each == info;
            }
            invalidate();
            info.onClick(info.entity);
            return true;
        }
        return event.getAction() == MotionEvent.ACTION_DOWN || super.onTouchEvent(event);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startRolling();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mRollRunnable);
        mRolling = false;
    }

    /**
     * One line of the view: draws itself at a given top and answers a tap with its entity.
     */
    public abstract static class DynamicInfo {
        protected Object entity;
        protected boolean isSelected;

        public DynamicInfo(Object entity) {
            this.entity = entity;
        }

        protected abstract void drawOnCanvas(Canvas canvas, int top);

        protected abstract int getItemHeight(Context ac);

        protected abstract void onClick(Object obj);
    }
}
