package cn.ixtanix.baseview.pull.lib;

import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;

import cn.ixtanix.baseview.PullScrollView;
import cn.ixtanix.baseview.abcpullrefresh.library.listeners.OnLoadMoreListener;

/**
 * 上拉加载: 列表或 PullScrollView 滚到底部停下时回调 OnLoadMoreListener.onLoadStarted.
 */
public class PullUpLoadRefresh {

    private OnLoadMoreListener mOnLoadListener;

    public PullUpLoadRefresh setmOnLoadListener(OnLoadMoreListener listener) {
        mOnLoadListener = listener;
        return this;
    }

    public void getScrollListener(ListView listView) {
        listenTo(listView);
    }

    public void getScrollListener(GridView gridView) {
        listenTo(gridView);
    }

    public void getScrollListener(final PullScrollView scrollView) {
        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (mOnLoadListener == null) {
                    return;
                }
                mOnLoadListener.onScroll(scrollY != oldScrollY);
                if (scrollY > oldScrollY && !scrollView.canScrollVertically(1)) {
                    mOnLoadListener.onLoadStarted(scrollView);
                }
            }
        });
    }

    private void listenTo(AbsListView listView) {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (mOnLoadListener == null) {
                    return;
                }
                mOnLoadListener.onScroll(scrollState != SCROLL_STATE_IDLE);
                if (scrollState == SCROLL_STATE_IDLE && view.getCount() > 0
                        && view.getLastVisiblePosition() == view.getCount() - 1) {
                    mOnLoadListener.onLoadStarted(view);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }
}
