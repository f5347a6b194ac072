/*
 * Image view that always measures as a square. It takes the default width and height the specs
 * allow, keeps the smaller one, and measures again with that side as an exact size on both axes.
 */
package cn.ixtanix.commonbusiness.tab;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

public class CustomTabImageView extends AppCompatImageView {
    public static transient IpChange $ipChange;

    public CustomTabImageView(Context context) {
        super(context);
    }

    public CustomTabImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public CustomTabImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override // android.view.View
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onMeasure.(II)V", new Object[]{this, new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)});
            return;
        }
        // Force a square whose side is the smaller of the default width and height.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        // getDefaultSize returns the spec size for EXACTLY and AT_MOST and 0 for UNSPECIFIED. For
        // example, 120 by 80 gives an EXACTLY spec of 80, so the view measures 80 by 80, while an
        // UNSPECIFIED axis makes it 0 by 0.
        int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(getMeasuredWidth() > getMeasuredHeight() ? getMeasuredHeight() : getMeasuredWidth(), View.MeasureSpec.EXACTLY);
        super.onMeasure(makeMeasureSpec, makeMeasureSpec);
    }
}
