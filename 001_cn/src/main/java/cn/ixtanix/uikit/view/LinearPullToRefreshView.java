package cn.ixtanix.uikit.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A vertical layout whose content can be pulled down while pulling is enabled; the colour shown
 * above the pulled content is its background.
 */
public class LinearPullToRefreshView extends LinearLayout {
    private boolean mPullToRefreshEnabled;

    public LinearPullToRefreshView(Context context) {
        super(context);
    }

    public LinearPullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPullToRefreshEnabled(boolean enabled) {
        mPullToRefreshEnabled = enabled;
    }

    public boolean isPullToRefreshEnabled() {
        return mPullToRefreshEnabled;
    }

    /** No loading picture: the pulled space shows only the background colour. */
    public void clearLoadingDrawable() {
        if (!(getBackground() instanceof ColorDrawable)) {
            setBackground(null);
        }
    }

    public void setBackgroundColorBg(int color) {
        setBackgroundColor(color);
    }
}
