/*
 * Lists movie orders for the stored login key, page by page, in a pull-to-refresh list. Each load
 * sends the login key and page number, and the shared CommonParser leaves the parsed page in
 * mParser.t. Page 1 is drawn on cached and on fresh network data; later pages are drawn only when
 * the request finishes. onResume and pull-to-refresh restart at page 1, and a fling from the last
 * row loads the next page while more orders remain.
 */
package cn.ixtanix.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import cn.ixtanix.R;
import cn.ixtanix.activity.OrderActivity;
import cn.ixtanix.adapter.MovieOrderListAdapter;
import cn.ixtanix.adapter.ProjectNODataListAdapter;
import cn.ixtanix.model.MovieListOrder;
import cn.ixtanix.net.DMHttpConnection;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.parser.CommonParser;
import cn.ixtanix.utils.ShareperfenceUtil;
import cn.ixtanix.view.MyListView;
import cn.ixtanix.baseview.abcpullrefresh.ActionBarPullRefresh;
import cn.ixtanix.baseview.abcpullrefresh.actionbarcompat.PullToRefreshLayout;
import cn.ixtanix.baseview.abcpullrefresh.library.listeners.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MovieOrderFragment extends BaseFragment {

    private List<MovieListOrder.MovieOrderItem> mOrderList;

    /**
     * Page number sent as "p"; starts at 1 and moves up after each finished request whose parser
     * holds a result.
     */
    private int mPageIndex = 1;
    /**
     * True while the rows loaded so far are fewer than the total c from the server.
     */
    private boolean hasNext = true;
    /**
     * True from loadOrderList until OnNetFinish, so onScroll does not mark the end reached during
     * a load.
     */
    private boolean isRequesting;
    /**
     * Set when restarting at page 1, so the first non-empty page clears the old rows once.
     */
    private boolean isPullRefresh;
    private boolean isScrollEnd;

    private MyListView mListView;
    private MovieOrderListAdapter mListAdapter;
    private PullToRefreshLayout mPullToRefreshLayout;

    private CommonParser<MovieListOrder> mParser;

    public static MovieOrderFragment newInstance() {
        MovieOrderFragment f = new MovieOrderFragment();
        Bundle b = new Bundle();
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.include_abc_pull_list, container, false);

        initView(v);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((OrderActivity) mActivity).setFragment(1, this);
        // Each resume restarts from an empty list at page 1.
        if (mListAdapter != null && !mListAdapter.isEmpty()) {
            mListAdapter.clear();
        }
        mPageIndex = 1;
        isPullRefresh = true;
        loadOrderList();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void dealHeaderClick(int flag) {

    }

    private void initView(View v) {
        mOrderList = new ArrayList<MovieListOrder.MovieOrderItem>();
        mParser = new CommonParser<MovieListOrder>(MovieListOrder.class);
        mPullToRefreshLayout = (PullToRefreshLayout) v.findViewById(R.id.pull_refresh_layout);
        mListView = (MyListView) v.findViewById(R.id.list_view);
        mListAdapter = new MovieOrderListAdapter(mActivity);
        mListView.setAdapter(mListAdapter);
        new ActionBarPullRefresh().init(mActivity, mPullToRefreshLayout, mListView, new OnRefreshListener() {
            @Override
            public void onRefreshStarted(View view) {
                mPageIndex = 1;
                isPullRefresh = true;
                loadOrderList();
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Loads more only on a fling starting with the last row visible, while pages
                // remain and at least one row is loaded.
                if (scrollState == SCROLL_STATE_FLING && isScrollEnd && hasNext) {
                    if (mOrderList.size() > 0) {
                        loadOrderList();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // With rows 5 to 14 visible of 15, 5 + 10 == 15, so the end is reached.
                isScrollEnd = (firstVisibleItem + visibleItemCount == totalItemCount) && !isRequesting;
            }
        });
    }

    private void loadOrderList() {
        isRequesting = true;
        mPullToRefreshLayout.setRefreshing(true);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("loginkey", ShareperfenceUtil.getLoginKey(mActivity));
        map.put("p", "" + mPageIndex);
        DMHttpConnection.getData(mActivity, "https://movieapi.ticketing.example/Movie/Order/OrderList.aspx", map, mParser, new MyCallBack());
    }

    private class MyCallBack extends HttpCallBack {
        @Override
        public void OnReadCacheSuccess(int funID, String result) {
            super.OnReadCacheSuccess(funID, result);
            // Cached data is drawn only for page 1.
            if (mPageIndex == 1) {
                handleOrder();
            }
        }

        @Override
        public void OnNetNewDataSuccess(int flag, String result) {
            super.OnNetNewDataSuccess(flag, result);
            if (mPageIndex == 1) {
                // Drops rows drawn from cache so the network page replaces them instead of adding
                // to them.
                if (!mListAdapter.isEmpty()) {
                    mListAdapter.clear();
                }
                handleOrder();
            }
        }

        @Override
        public void OnNetFail(int flag, String result) {
            super.OnNetFail(flag, result);
            toast();
        }

        @Override
        public void OnNetFinish(int flag, String result) {
            super.OnNetFinish(flag, result);
            // Pages after the first are drawn here, not in the success callbacks.
            if (mPageIndex > 1) {
                handleOrder();
            }
            // Advances only when the parser holds a result; a finished page 1 moves the index to
            // 2.
            if (mParser.t != null) {
                mPageIndex++;
            }
            isRequesting = false;
            mPullToRefreshLayout.setRefreshComplete();
        }
    }

    /**
     * Appends the parsed page to mOrderList and rebinds the adapter. hasNext compares loaded rows
     * with c. With c = 25 and 10 rows per page, it stays true after 10 and 20 rows and turns false
     * at 25.
     */
    private void handleOrder() {
        MovieListOrder movieListOrder = mParser.t;
        if (movieListOrder != null) {
            if (movieListOrder.l != null && movieListOrder.l.size() > 0) {
                if (isPullRefresh) {
                    clearList();
                    isPullRefresh = false;
                }
                if (mPageIndex == 1) {
                    // Rebinding on page 1 restores the order adapter after a placeholder set by an
                    // earlier empty result.
                    mListView.setAdapter(mListAdapter);
                }
                mOrderList.addAll(movieListOrder.l);
                mListAdapter.setList(mOrderList);
                mListAdapter.notifyDataSetChanged();
                if (mOrderList.size() > 0 && mOrderList.size() < movieListOrder.c) {
                    hasNext = true;
                } else {
                    hasNext = false;
                }
            } else {
                // An empty first page replaces the list with the "no orders" placeholder; an empty
                // later page ends paging.
                if (mPageIndex == 1) {
                    mListView.setAdapter(new ProjectNODataListAdapter(mActivity, "暂无订单信息"));
                } else {
                    hasNext = false;
                }
            }
        }
    }

    private void clearList() {
        if (mListAdapter != null && !mListAdapter.isEmpty()) {
            mListAdapter.clear();
        }
    }
}
