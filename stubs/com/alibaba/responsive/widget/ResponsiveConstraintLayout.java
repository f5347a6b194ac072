package com.alibaba.responsive.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.alibaba.responsive.widget.size.OnResponsiveListener;
import com.alibaba.responsive.widget.size.a;

/* Stand-in for Alibaba's responsive layout SDK's ResponsiveConstraintLayout: tells its listener its size
 * each time the size changes. */
public class ResponsiveConstraintLayout extends FrameLayout {
    private OnResponsiveListener onResponsiveListener;

    public ResponsiveConstraintLayout(Context context) {
        super(context);
    }

    public ResponsiveConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnResponsiveListener(OnResponsiveListener listener) {
        onResponsiveListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (onResponsiveListener != null) {
            onResponsiveListener.onResponsive(new a(w, h));
        }
    }
}
