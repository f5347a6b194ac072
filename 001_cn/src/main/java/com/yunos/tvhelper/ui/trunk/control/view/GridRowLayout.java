/*
 * Arranges its children in one horizontal row of equal-width cells separated by a fixed gap. A
 * declared maximum item count pads short rows with empty placeholder views, so cell widths match a
 * full row. The gap and maximum come from XML attributes or defaults, and setMaxItemCnt changes
 * the maximum later. All sizing is applied inside onMeasure just before the normal LinearLayout
 * measure.
 */
package com.yunos.tvhelper.ui.trunk.control.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import cn.ixtanix.R;

import com.renretra.tv.lib.ali_tvsharelib.all.utils.AssertUtil;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.LogUtil;

public class GridRowLayout extends LinearLayout {
    private String tag() {
        return LogUtil.tag(this);
    }

    public GridRowLayout(Context context) {
        super(context);
        constructor(null);
    }

    public GridRowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        constructor(attrs);
    }

    public GridRowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        constructor(attrs);
    }

    /**
     * Forces horizontal orientation with baseline alignment off. The gap comes from
     * gridRow_itemGap, or else a default dimension. gridRow_maxItemCnt defaults to 0, which turns
     * off padding.
     */
    private void constructor(AttributeSet attrs) {
        setOrientation(LinearLayout.HORIZONTAL);
        setBaselineAligned(false);

        if (null != attrs) {
            TypedArray arr = getContext().obtainStyledAttributes(
                    attrs,
                    R.styleable.GridRow);

            mItemGap = arr.getDimensionPixelOffset(
                    R.styleable.GridRow_gridRow_itemGap,
                    getResources().getDimensionPixelOffset(R.dimen.gridrow_default_item_gap));
            this.setMaxItemCnt(arr.getInt(R.styleable.GridRow_gridRow_maxItemCnt, 0));

            arr.recycle();
        } else {
            mItemGap = getResources().getDimensionPixelOffset(R.dimen.gridrow_default_item_gap);
            this.setMaxItemCnt(0);
        }
    }

    private int mItemGap;

    private int mMaxItemCnt;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec must be EXACTLY and non-negative. A zero width or an empty row leaves the
        // children untouched.
        int w = MeasureSpec.getSize(widthMeasureSpec);

        String msg = "invalid width measure spec:" + MeasureSpec.toString(widthMeasureSpec);
        AssertUtil.check(msg,
                MeasureSpec.EXACTLY == MeasureSpec.getMode(widthMeasureSpec)
                && w >= 0);

        if (w > 0 && getChildCount() > 0) {
            if (mMaxItemCnt > 0) {
                if (getChildCount() < mMaxItemCnt) {
                    // pad the row with placeholder views up to the max item count
                    for (int idx = mMaxItemCnt - getChildCount(); idx > 0; --idx) {
                        addView(new View(getContext()));

                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) getChildAt(getChildCount() - 1).getLayoutParams();
                        // Each placeholder is a 1-pixel-high, centered view with no content that
                        // still takes a cell's share of the width.
                        lp.gravity = Gravity.CENTER;
                        lp.height = 1;
                    }
                } else {
                    // A row holding more items than the declared maximum fails this assertion.
                    AssertUtil.check(getChildCount() + " items existed, but declared max item count is " + mMaxItemCnt,
                            getChildCount() == mMaxItemCnt);
                }

                AssertUtil.check(getChildCount() == mMaxItemCnt);
            }

            for (int idx = 0; idx < getChildCount(); ++idx) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) getChildAt(idx).getLayoutParams();

                // Zero width plus weight 1 splits the leftover width evenly. For example, width
                // 300, 3 cells and gap 15: (300 − 30) / 3 = 90 per cell.
                lp.width = 0;
                lp.weight = 1.0f;

                if (idx > 0) {
                    lp.leftMargin = mItemGap;
                }
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Requests a new layout only when the value actually changes; the padding happens on the next
     * measure.
     */
    public void setMaxItemCnt(int val) {
        if (mMaxItemCnt != val) {
            mMaxItemCnt = val;
            requestLayout();
        }
    }
}
