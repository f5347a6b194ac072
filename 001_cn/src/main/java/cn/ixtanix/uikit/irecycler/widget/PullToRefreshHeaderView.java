package cn.ixtanix.uikit.irecycler.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import cn.ixtanix.R;

/**
 * 下拉刷新头: 提示下拉、松开刷新和刷新中; 设了 PullToRefreshListener 时, 把下拉的距离和刷新的结束告诉它.
 */
public class PullToRefreshHeaderView extends TextView {

    /**
     * 下拉头的移动: onMove 在下拉时 (isPullState) 和开始刷新时回调, moved 为头露出的像素;
     * isPullToRefresh 为手指仍在下拉, canRefresh 为松开即刷新. onComplete 在头收起时回调.
     */
    public interface PullToRefreshListener {
        void onMove(boolean isPullState, boolean isPullToRefresh, int moved, boolean canRefresh);

        void onComplete();
    }

    private PullToRefreshListener mPullToRefreshListener;

    public static PullToRefreshHeaderView getInstance(Context context) {
        return new PullToRefreshHeaderView(context);
    }

    /**
     * transparent: 头不画自己的背景, 页面在它后面随下拉拉伸的背景 (由 listener 跟随 moved) 透出来.
     */
    public static PullToRefreshHeaderView getInstance(Context context, boolean transparent) {
        PullToRefreshHeaderView view = new PullToRefreshHeaderView(context);
        if (transparent) {
            view.setBackgroundColor(Color.TRANSPARENT);
        }
        return view;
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

    public void setPullToRefreshListener(PullToRefreshListener listener) {
        mPullToRefreshListener = listener;
    }

    /** 下拉距离变化: 超过自身高度提示松开刷新 */
    public void onMove(int moved, boolean overTrigger) {
        setText(overTrigger ? R.string.irecycler_release_to_refresh : R.string.irecycler_pull_to_refresh);
        if (mPullToRefreshListener != null) {
            mPullToRefreshListener.onMove(true, true, moved, overTrigger);
        }
    }

    /** 开始刷新: 头停在自身高度 */
    public void onRefresh() {
        setText(R.string.irecycler_refreshing);
        if (mPullToRefreshListener != null) {
            mPullToRefreshListener.onMove(false, false, Math.max(getMeasuredHeight(), getMinimumHeight()), true);
        }
    }

    public void onReset() {
        setText(R.string.irecycler_pull_to_refresh);
        if (mPullToRefreshListener != null) {
            mPullToRefreshListener.onComplete();
        }
    }
}
