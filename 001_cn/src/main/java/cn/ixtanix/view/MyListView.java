package cn.ixtanix.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.ixtanix.trade.view.MyListViewHeight;

/**
 * A ListView that shows all its rows at full height inside a scroll parent (the measuring is
 * MyListViewHeight's). Given an exact height (match_parent in a frame), it takes that height and
 * scrolls its rows, so the layout pass binds them with the list's real height (the no-data row
 * sizes itself to it).
 */
public class MyListView extends MyListViewHeight {

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            setMeasuredDimension(getMeasuredWidth(), MeasureSpec.getSize(heightMeasureSpec));
        }
    }
}
