package cn.ixtanix.commonbusiness.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * The scroll view that holds a whole page (a header, a web area and full-height lists) under the
 * pull-to-refresh layout. A ScrollYListener hears each new scroll offset.
 */
public class CommonScrollView extends ScrollView {

    public CommonScrollView(Context context) {
        super(context);
    }

    public CommonScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private ScrollYListener mScrollYListener;

    public void setOnScrollYListener(ScrollYListener listener) {
        mScrollYListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollYListener != null) {
            mScrollYListener.onScroll(this, t);
        }
    }

    public interface ScrollYListener {
        void onScroll(View sv, int y);
    }
}
