package cn.ixtanix.baseview.pull.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * 下拉刷新列表: 一个 ListView, 可加底部 View; 列表在顶部时下拉松手回调 OnRefreshListener.onRefresh,
 * 直到 notifyRefreshComplete 前不再回调.
 */
public class PullDownView extends LinearLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    private ListView mListView;
    private View mFooterView;
    private OnRefreshListener mOnRefreshListener;
    private boolean mRefreshing;
    private boolean mPulled;
    private float mDownY;
    private final int mPullDistance;

    public PullDownView(Context context) {
        this(context, null);
    }

    public PullDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mPullDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
    }

    public void init() {
        if (mListView == null) {
            mListView = new ListView(getContext());
            addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public ListView getListView() {
        init();
        return mListView;
    }

    public void setFooterView(int layoutId) {
        mFooterView = LayoutInflater.from(getContext()).inflate(layoutId, null);
        getListView().addFooterView(mFooterView, null, false);
    }

    public void showFooterView(boolean show) {
        if (mFooterView != null) {
            mFooterView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    public void setPullDownViewOnItemClickListener(final OnItemClickListener listener) {
        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onItemClick(parent, view, position, id);
            }
        });
    }

    public void notifyRefreshComplete() {
        mRefreshing = false;
    }

    private boolean atTop() {
        return mListView == null || mListView.getChildCount() == 0
                || (mListView.getFirstVisiblePosition() == 0 && mListView.getChildAt(0).getTop() >= 0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPulled = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (atTop() && ev.getY() - mDownY > mPullDistance) {
                    mPulled = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mPulled && !mRefreshing && mOnRefreshListener != null) {
                    mRefreshing = true;
                    mOnRefreshListener.onRefresh();
                }
                mPulled = false;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
