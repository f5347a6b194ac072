package cn.ixtanix.uikit.irecycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.ixtanix.uikit.irecycler.widget.LoadMoreFooterView;
import cn.ixtanix.uikit.irecycler.widget.PullToRefreshHeaderView;

/**
 * 带下拉刷新、头部/底部容器和加载更多的 RecyclerView.
 * 在顶部下拉超过刷新头高度后松开开始刷新 (回调 OnRefreshListener); 滑到最后一项时回调 OnLoadMoreListener.
 */
public class IRecyclerView extends RecyclerView {

    private boolean mRefreshEnabled = true;
    private boolean mLoadMoreEnabled = true;
    private boolean mRefreshing;
    private boolean mIsAutoToDefault = true;
    private int mMaxDownHeight;

    private OnRefreshListener mOnRefreshListener;
    private OnLoadMoreListener mOnLoadMoreListener;

    /** 刷新头、加载更多、头部和底部的容器, 由 WrapperAdapter 放在列表的首尾 */
    public RefreshHeaderLayout mRefreshHeaderContainer;
    public FrameLayout mLoadMoreFooterContainer;
    public LinearLayout mHeaderViewContainer;
    public LinearLayout mFooterViewContainer;
    private View mRefreshHeaderView;
    private View mLoadMoreFooterView;

    private float mLastY = -1;
    private boolean mPulling;

    public IRecyclerView(Context context) {
        this(context, null);
    }

    public IRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initContainer();
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE && !canScrollVertically(1)) {
                    triggerLoadMore();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && !canScrollVertically(1)) {
                    triggerLoadMore();
                }
            }
        });
    }

    /**
     * 建好尚未建的四个容器 (构造时已调用); 加载更多容器建好时放入默认的 LoadMoreFooterView.
     */
    public void initContainer() {
        if (mRefreshHeaderContainer == null) {
            ensureRefreshHeaderContainer();
        }
        if (mHeaderViewContainer == null) {
            ensureHeaderViewContainer();
        }
        if (mFooterViewContainer == null) {
            ensureFooterViewContainer();
        }
        if (mLoadMoreFooterContainer == null) {
            ensureLoadMoreFooterContainer();
            setLoadMoreFooterView(new LoadMoreFooterView(getContext()));
        }
    }

    /**
     * 直接使用已包好容器的 adapter (如以这四个容器建的 WrapperAdapter), 不再包一层.
     */
    public void setWrapperAdapter(Adapter wrapperAdapter) {
        super.setAdapter(wrapperAdapter);
    }

    public void setRefreshEnabled(boolean enabled) {
        mRefreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
        if (!enabled && mLoadMoreFooterView instanceof LoadMoreFooterView) {
            ((LoadMoreFooterView) mLoadMoreFooterView).setStatus(LoadMoreFooterView.Status.GONE);
        }
    }

    /**
     * true: 回调刷新后刷新头立即收起; false: 一直显示刷新中, 直到 setRefreshing(false).
     */
    public void setIsAutoToDefault(boolean isAutoToDefault) {
        mIsAutoToDefault = isAutoToDefault;
    }

    /** 下拉的最大距离, 0 为不限 */
    public void setMaxDownHeight(int maxDownHeight) {
        mMaxDownHeight = maxDownHeight;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /**
     * 置为 true 时 (且原先不在刷新) 显示刷新头并回调 OnRefreshListener; false 收起刷新头.
     */
    public void setRefreshing(boolean refreshing) {
        if (refreshing && !mRefreshing && mRefreshEnabled) {
            startRefresh();
        } else if (!refreshing && mRefreshing) {
            resetRefreshHeader();
        }
    }

    private void startRefresh() {
        mRefreshing = true;
        setRefreshHeaderHeight(refreshHeaderHeight());
        if (mRefreshHeaderView instanceof PullToRefreshHeaderView) {
            ((PullToRefreshHeaderView) mRefreshHeaderView).onRefresh();
        }
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh();
        }
        if (mIsAutoToDefault) {
            resetRefreshHeader();
        }
    }

    private void resetRefreshHeader() {
        mRefreshing = false;
        setRefreshHeaderHeight(0);
        if (mRefreshHeaderView instanceof PullToRefreshHeaderView) {
            ((PullToRefreshHeaderView) mRefreshHeaderView).onReset();
        }
    }

    private void triggerLoadMore() {
        if (!mLoadMoreEnabled || mOnLoadMoreListener == null || mRefreshing || getAdapter() == null) {
            return;
        }
        if (mLoadMoreFooterView instanceof LoadMoreFooterView
                && !((LoadMoreFooterView) mLoadMoreFooterView).canLoadMore()) {
            return;
        }
        mOnLoadMoreListener.onLoadMore(mLoadMoreFooterView);
    }

    public void setLoadMoreStatus(LoadMoreFooterView.Status status) {
        if (mLoadMoreFooterView instanceof LoadMoreFooterView) {
            ((LoadMoreFooterView) mLoadMoreFooterView).setStatus(status);
        }
    }

    /** 同上; text 不为空时代替该状态的默认文字 (如服务端给的"没有更多"文字) */
    public void setLoadMoreStatus(LoadMoreFooterView.Status status, String text) {
        setLoadMoreStatus(status);
        if (!TextUtils.isEmpty(text) && mLoadMoreFooterView instanceof LoadMoreFooterView) {
            ((LoadMoreFooterView) mLoadMoreFooterView).setText(text);
        }
    }

    public void setRefreshHeaderView(View refreshHeaderView) {
        if (mRefreshHeaderView != null) {
            mRefreshHeaderContainer.removeView(mRefreshHeaderView);
        }
        mRefreshHeaderView = refreshHeaderView;
        mRefreshHeaderContainer.addView(refreshHeaderView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public View getRefreshHeaderView() {
        return mRefreshHeaderView;
    }

    public void setLoadMoreFooterView(View loadMoreFooterView) {
        if (mLoadMoreFooterView != null) {
            mLoadMoreFooterContainer.removeView(mLoadMoreFooterView);
        }
        mLoadMoreFooterView = loadMoreFooterView;
        mLoadMoreFooterContainer.addView(loadMoreFooterView);
    }

    public void setLoadMoreFooterView(int layoutRes) {
        setLoadMoreFooterView(LayoutInflater.from(getContext()).inflate(layoutRes, mLoadMoreFooterContainer, false));
    }

    public View getLoadMoreFooterView() {
        return mLoadMoreFooterView;
    }

    public LinearLayout getHeaderContainer() {
        return mHeaderViewContainer;
    }

    public LinearLayout getFooterContainer() {
        return mFooterViewContainer;
    }

    public void addHeaderView(View headerView) {
        mHeaderViewContainer.addView(headerView);
        notifyWrapper();
    }

    public void addFooterView(View footerView) {
        mFooterViewContainer.addView(footerView);
        notifyWrapper();
    }

    private void notifyWrapper() {
        Adapter adapter = getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** The adapter the list shows: the one given to setAdapter, wrapped with the header and footer rows. */
    public Adapter getWrapAdapter() {
        return getAdapter();
    }

    public Adapter getIAdapter() {
        Adapter adapter = getAdapter();
        return adapter instanceof WrapperAdapter ? ((WrapperAdapter) adapter).getAdapter() : adapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter == null ? null : new WrapperAdapter(adapter, mRefreshHeaderContainer,
                mHeaderViewContainer, mFooterViewContainer, mLoadMoreFooterContainer));
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!mRefreshEnabled || mRefreshing || mRefreshHeaderView == null) {
            return super.onTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = e.getY();
                mPulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mLastY < 0) {
                    mLastY = e.getY();
                }
                float dy = e.getY() - mLastY;
                if (!canScrollVertically(-1) && (dy > 0 || mPulling)) {
                    mPulling = true;
                    int height = Math.max(0, (int) (dy / 2));
                    if (mMaxDownHeight > 0) {
                        height = Math.min(height, mMaxDownHeight);
                    }
                    setRefreshHeaderHeight(height);
                    if (mRefreshHeaderView instanceof PullToRefreshHeaderView) {
                        ((PullToRefreshHeaderView) mRefreshHeaderView).onMove(height, height >= refreshHeaderHeight());
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                if (mPulling) {
                    mPulling = false;
                    if (mRefreshHeaderContainer.getLayoutParams().height >= refreshHeaderHeight()) {
                        startRefresh();
                    } else {
                        resetRefreshHeader();
                    }
                    return true;
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    private int refreshHeaderHeight() {
        if (mRefreshHeaderView == null) {
            return 0;
        }
        if (mRefreshHeaderView.getMeasuredHeight() == 0) {
            mRefreshHeaderView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        return Math.max(mRefreshHeaderView.getMeasuredHeight(), mRefreshHeaderView.getMinimumHeight());
    }

    private void setRefreshHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mRefreshHeaderContainer.getLayoutParams();
        lp.height = height;
        mRefreshHeaderContainer.setLayoutParams(lp);
    }

    private void ensureRefreshHeaderContainer() {
        mRefreshHeaderContainer = new RefreshHeaderLayout(getContext());
        mRefreshHeaderContainer.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    private void ensureHeaderViewContainer() {
        mHeaderViewContainer = new LinearLayout(getContext());
        mHeaderViewContainer.setOrientation(LinearLayout.VERTICAL);
        mHeaderViewContainer.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void ensureFooterViewContainer() {
        mFooterViewContainer = new LinearLayout(getContext());
        mFooterViewContainer.setOrientation(LinearLayout.VERTICAL);
        mFooterViewContainer.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void ensureLoadMoreFooterContainer() {
        mLoadMoreFooterContainer = new FrameLayout(getContext());
        mLoadMoreFooterContainer.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
