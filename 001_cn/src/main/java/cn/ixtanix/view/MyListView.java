package cn.ixtanix.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.ixtanix.trade.view.MyListViewHeight;

/**
 * A ListView that shows all its rows at full height inside a scroll parent (the measuring is
 * MyListViewHeight's).
 */
public class MyListView extends MyListViewHeight {

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
