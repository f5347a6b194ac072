package cn.ixtanix.commonbusiness.city.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 城市搜索联想结果的列表.
 */
public class PageListView extends ListView {

    public PageListView(Context context) {
        super(context);
    }

    public PageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PageListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
