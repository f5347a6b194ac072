package cn.ixtanix.user.star.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.ixtanix.common.util.DensityUtil;

/** The dots under the tour banner: one per page, the shown page's dot solid. */
public class XunYanIndicator extends LinearLayout {

    public XunYanIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void onPageChanged(int count, int position) {
        if (getChildCount() != count) {
            removeAllViews();
            int size = DensityUtil.dip2px(getContext(), 6);
            for (int i = 0; i < count; i++) {
                LayoutParams lp = new LayoutParams(size, size);
                lp.leftMargin = size / 2;
                addView(new View(getContext()), lp);
            }
        }
        for (int i = 0; i < count; i++) {
            getChildAt(i).setBackgroundColor(i == position ? 0xFFFFFFFF : 0x66FFFFFF);
        }
    }
}
