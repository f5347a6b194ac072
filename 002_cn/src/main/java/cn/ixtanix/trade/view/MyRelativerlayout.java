package cn.ixtanix.trade.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Root layout of the verification-code pages that remembers its last two heights, so a page can
 * tell whether the soft keyboard is showing: newhight greater than oldhight means the layout grew
 * back, i.e. the keyboard went away.
 */
public class MyRelativerlayout extends RelativeLayout {
    public int oldhight;
    public int newhight;

    public MyRelativerlayout(Context context) {
        super(context);
    }

    public MyRelativerlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRelativerlayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        oldhight = oldh;
        newhight = h;
    }
}
