package cn.ixtanix.uikit.irecycler.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pull-to-refresh header with the arrow: the list's refresh header, under its own name.
 */
public class PullToRefreshArrowLoadingView extends PullToRefreshHeaderView {

    public static PullToRefreshArrowLoadingView getInstance(Context context) {
        return new PullToRefreshArrowLoadingView(context);
    }

    public PullToRefreshArrowLoadingView(Context context) {
        super(context);
    }

    public PullToRefreshArrowLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
