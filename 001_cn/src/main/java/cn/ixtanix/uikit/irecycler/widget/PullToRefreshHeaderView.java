package cn.ixtanix.uikit.irecycler.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import cn.ixtanix.R;

/**
 * 下拉刷新头: 提示下拉、松开刷新和刷新中.
 */
public class PullToRefreshHeaderView extends TextView {

    public static PullToRefreshHeaderView getInstance(Context context) {
        return new PullToRefreshHeaderView(context);
    }

    public PullToRefreshHeaderView(Context context) {
        this(context, null);
    }

    public PullToRefreshHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int height = (int) (56 * context.getResources().getDisplayMetrics().density);
        setMinHeight(height);
        setText(R.string.irecycler_pull_to_refresh);
    }

    /** 下拉距离变化: 超过自身高度提示松开刷新 */
    public void onMove(boolean overTrigger) {
        setText(overTrigger ? R.string.irecycler_release_to_refresh : R.string.irecycler_pull_to_refresh);
    }

    public void onRefresh() {
        setText(R.string.irecycler_refreshing);
    }

    public void onReset() {
        setText(R.string.irecycler_pull_to_refresh);
    }
}
