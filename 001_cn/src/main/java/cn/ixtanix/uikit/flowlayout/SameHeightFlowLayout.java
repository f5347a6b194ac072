package cn.ixtanix.uikit.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

/**
 * 同一行子控件等高的流式布局: 每行按最高的子控件拉齐.
 */
public class SameHeightFlowLayout extends FlowLayout {

    public SameHeightFlowLayout(Context context) {
        super(context);
    }

    public SameHeightFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SameHeightFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < mLines.size(); i++) {
            List<View> line = mLines.get(i);
            int lineHeight = mLineHeights.get(i);
            for (View child : line) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int height = lineHeight - lp.topMargin - lp.bottomMargin;
                if (child.getMeasuredHeight() != height) {
                    child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                }
            }
        }
    }
}
