package cn.ixtanix.baseview.abcpullrefresh.actionbarcompat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import cn.ixtanix.baseview.abcpullrefresh.library.listeners.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉刷新的外层布局: 可下拉的子控件已在顶部时向下拖动超过阈值, 进入刷新状态并回调 OnRefreshListener,
 * 数据回来后调用 setRefreshComplete 结束刷新.
 */
public class PullToRefreshLayout extends FrameLayout {

    /** 拖动距离占本布局高度的比例, 超过即触发刷新 */
    private static final float REFRESH_SCROLL_DISTANCE = 0.5f;

    private final List<View> mPullableViews = new ArrayList<>();
    private OnRefreshListener mOnRefreshListener;
    private boolean mRefreshing;
    private boolean mDragging;
    private float mInitialY;
    private View mDraggedView;
    private final int mTouchSlop;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void addAllChildrenAsPullable() {
        for (int i = 0; i < getChildCount(); i++) {
            addChildAsPullable(getChildAt(i));
        }
    }

    public void addChildAsPullable(View view) {
        if (view != null && !mPullableViews.contains(view)) {
            mPullableViews.add(view);
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /**
     * 进入或退出刷新状态; 由代码进入时不回调监听.
     */
    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
    }

    public void setRefreshComplete() {
        setRefreshing(false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isEnabled() || mRefreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDraggedView = pullableViewAt(event.getX(), event.getY());
                mInitialY = event.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDraggedView != null && !mDraggedView.canScrollVertically(-1)
                        && event.getY() - mInitialY > mTouchSlop) {
                    mDragging = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mDragging) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (event.getY() - mInitialY >= getHeight() * REFRESH_SCROLL_DISTANCE) {
                    mDragging = false;
                    startRefresh();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                return true;
        }
        return true;
    }

    private void startRefresh() {
        mRefreshing = true;
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefreshStarted(mDraggedView);
        }
    }

    private View pullableViewAt(float x, float y) {
        for (View view : mPullableViews) {
            if (view.isShown() && x >= view.getLeft() && x < view.getRight()
                    && y >= view.getTop() && y < view.getBottom()) {
                return view;
            }
        }
        return null;
    }
}
