package cn.ixtanix.commonbusiness.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list inside a scroll view: it measures all of its rows, so the page scrolls and not the list.
 */
public class MainListView extends ListView {

    public MainListView(Context context) {
        super(context);
    }

    public MainListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
