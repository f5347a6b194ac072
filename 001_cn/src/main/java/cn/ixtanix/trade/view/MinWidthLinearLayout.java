/*
 * Keeps a LinearLayout at least mMinWidth pixels wide. onMeasure measures normally, then widens
 * only the measured width and leaves the height alone. The attach and detach callbacks track
 * isAttached, so setMinWidth asks for a new layout only while the view is in a window. When the
 * static $ipChange hook is set, each overriding method passes its arguments to ipc$dispatch and
 * returns without running its own body, and ipc$super reaches the LinearLayout versions through
 * the private super$ helpers.
 */
package cn.ixtanix.trade.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * 类描述: 最小宽度布局
 */

public class MinWidthLinearLayout extends LinearLayout {

    /**
     * Shared by every instance and null by default, in which case each method runs its own body.
     */
    public static transient IpChange $ipChange;

    /**
     * 最小宽度
     */
    private int mMinWidth;
    /**
     * True between onAttachedToWindow and onDetachedFromWindow; mMinWidth starts at 0, so the
     * layout acts like a plain LinearLayout until setMinWidth is called.
     */
    private boolean isAttached = false;
    
    public MinWidthLinearLayout(Context context) {
        super(context);
    }

    public MinWidthLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MinWidthLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onMeasure.(II)V", new Object[]{this, new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)});
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example: content measures 80 px and mMinWidth is 120, so the width becomes 120; a 150 px
        // measurement is kept. The width spec is not checked again, so the minimum can go past
        // what the parent allowed.
        if (getMeasuredWidth() < mMinWidth) {
            setMeasuredDimension(mMinWidth, getMeasuredHeight());
        }
    }

    @Override
    public void onAttachedToWindow() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onAttachedToWindow.()V", new Object[]{this});
            return;
        }
        super.onAttachedToWindow();
        isAttached = true;
    }

    @Override
    public void onDetachedFromWindow() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDetachedFromWindow.()V", new Object[]{this});
            return;
        }
        super.onDetachedFromWindow();
        isAttached = false;
    }

    public void setMinWidth(int minWidth) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setMinWidth.(I)V", new Object[]{this, new Integer(minWidth)});
            return;
        }
        mMinWidth = minWidth;
        // While detached, the value is only stored and is read by the next onMeasure.
        if (isAttached) {
            requestLayout();
        }
    }

    /**
     * Picks the method by its name's hash code and calls the matching super$ helper with unboxed
     * int arguments; an unknown name throws InstantReloadException, and every handled case returns
     * null.
     */
    public static Object ipc$super(MinWidthLinearLayout layout, String name, Object... args) throws InstantReloadException {
        switch (name.hashCode()) {
            case 650865254:
                layout.super$onMeasure(((Number) args[0]).intValue(), ((Number) args[1]).intValue());
                break;
            case 949399698:
                layout.super$onDetachedFromWindow();
                break;
            case 1626033557:
                layout.super$onAttachedToWindow();
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()), "cn/ixtanix/trade/view/MinWidthLinearLayout"));
        }
        return null;
    }

    private void super$onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void super$onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private void super$onAttachedToWindow() {
        super.onAttachedToWindow();
    }
}
