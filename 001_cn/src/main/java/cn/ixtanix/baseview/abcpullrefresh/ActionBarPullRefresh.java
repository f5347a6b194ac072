/*
 * Attaches refresh behaviour to list-like views. init registers the given view as a pullable child
 * of the outer PullToRefreshLayout through the ActionBarPullToRefresh builder and returns this for
 * chaining. initUp hangs a load-more listener on the view by way of a new PullUpLoadRefresh,
 * picking the getScrollListener overload that matches the view's runtime type.
 */
package cn.ixtanix.baseview.abcpullrefresh;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import cn.ixtanix.baseview.PullScrollView;
import cn.ixtanix.baseview.abcpullrefresh.actionbarcompat.PullToRefreshLayout;
import cn.ixtanix.baseview.abcpullrefresh.library.ActionBarPullToRefresh;
import cn.ixtanix.baseview.abcpullrefresh.library.listeners.OnLoadMoreListener;
import cn.ixtanix.baseview.abcpullrefresh.library.listeners.OnRefreshListener;
import cn.ixtanix.baseview.pull.lib.PullUpLoadRefresh;

/**
 * @detail ActionBarPullToRefresh
 */

public class ActionBarPullRefresh {

    /**
     *
     * @param activity
     *            activity
     * @param mPullToRefreshLayout
     *            最外层布局控件
     * @param Pullview
     *            GridView或者ListView控件
     * @param listener
     *            下拉刷新事件
     */
    public ActionBarPullRefresh init(Activity activity, PullToRefreshLayout mPullToRefreshLayout, View Pullview, OnRefreshListener listener) {
        // The chain collects the activity, pullable view and listener, then setup hands them to
        // the outer layout.
        ActionBarPullToRefresh.from(activity).theseChildrenArePullable(Pullview).listener(listener).setup(mPullToRefreshLayout);
        return this;

    }

    public void initUp(Activity activity, PullToRefreshLayout mPullToRefreshLayout, View Pullview, OnLoadMoreListener listener) {
        // Only ListView, GridView and PullScrollView are handled; a view of any other type falls
        // through all branches and gets no load-more listener, with no error raised.
        if (Pullview instanceof ListView) {
            new PullUpLoadRefresh().setmOnLoadListener(listener).getScrollListener((ListView) Pullview);
        } else if (Pullview instanceof GridView) {
            new PullUpLoadRefresh().setmOnLoadListener(listener).getScrollListener((GridView) Pullview);
        } else if (Pullview instanceof PullScrollView) {
            new PullUpLoadRefresh().setmOnLoadListener(listener).getScrollListener((PullScrollView) Pullview);
        }
    }

}
