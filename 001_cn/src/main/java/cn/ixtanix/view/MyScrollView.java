package cn.ixtanix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView that tells its listener the new vertical scroll position.
 */
public class MyScrollView extends ScrollView {

    public interface ScrollYListener {
        void onScroll(View view, int scrollY);
    }

    private ScrollYListener scrollYListener;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollYListener(ScrollYListener listener) {
        scrollYListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollYListener != null) {
            scrollYListener.onScroll(this, t);
        }
    }
}
