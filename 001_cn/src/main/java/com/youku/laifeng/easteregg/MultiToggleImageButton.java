package com.youku.laifeng.easteregg;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * A button of the weighted top-right bar; the bar tells it its size along the bar and the direction
 * (0 portrait, 1 landscape) its toggle animation runs in.
 */
public class MultiToggleImageButton extends ImageButton {
    private int mParentSize;
    private int mAnimDirection;

    public MultiToggleImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParentSize(int parentSize) {
        mParentSize = parentSize;
    }

    public void setAnimDirection(int animDirection) {
        mAnimDirection = animDirection;
    }
}
