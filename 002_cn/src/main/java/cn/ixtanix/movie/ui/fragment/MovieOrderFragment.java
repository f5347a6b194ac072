/*
 * Shows the user's movie orders in a pull-to-refresh list fetched with the stored login key. Each
 * load goes through DMHttpConnection with one shared CommonParser, and MyCallBack hands the parsed
 * result (mParser.t) to handleOrder. handleOrder appends items to mOrderList, binds them to the
 * adapter and updates hasNext. isPullRefresh marks a load whose result replaces the list, and
 * isRequesting is true while a request is in flight. isScrollEnd combines isRequesting with the
 * scroll position to gate loads on a fling. onResume reloads every time the fragment resumes.
 */
package cn.ixtanix.movie.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.base.BaseFragment;
import cn.ixtanix.baseview.abcpullrefresh.ActionBarPullRefresh;
import cn.ixtanix.baseview.abcpullrefresh.actionbarcompat.PullToRefreshLayout;
import cn.ixtanix.baseview.abcpullrefresh.library.listeners.OnRefreshListener;
import cn.ixtanix.common.parser.CommonParser;
import cn.ixtanix.commonbusiness.adapter.ProjectNODataListAdapter;
import cn.ixtanix.trade.view.MyListViewHeight;
import cn.ixtanix.movie.adapter.MovieOrderListAdapter;
import cn.ixtanix.movie.model.MovieListOrder;
import cn.ixtanix.net.DMHttpConnection;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.trade.R;
import cn.ixtanix.util.TextFormatUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MovieOrderFragment extends BaseFragment {
    private MyListViewHeight mListView;
    private PullToRefreshLayout mPullToRefreshLayout;
    private MovieOrderListAdapter mListAdapter;
    /**
     * True while the next non-empty result should clear the adapter first; handleOrder resets it
     * after that result.
     */
    private boolean isPullRefresh;
    /**
     * Set at the start of each load and cleared in OnNetFinish; folded into isScrollEnd so a fling
     * during a request starts no second one.
     */
    private boolean isRequesting;
    private boolean isScrollEnd;
    /**
     * Starts true and is recomputed after each non-empty result from the count of collected
     * orders.
     */
    private boolean hasNext=true;
    //接口返回的订单列表
    private List<MovieListOrder.MovieOrderItem> mOrderList;
    /**
     * Reused for every request; handleOrder reads its field t for the latest parsed result.
     */
    private CommonParser<MovieListOrder> mParser;

    public static MovieOrderFragment newInstance() {
        MovieOrderFragment fragment = new MovieOrderFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void comRefreshComplete() {
        // The layout is only looked up in initView, so it may still be null here.
        if (mPullToRefreshLayout != null) {
            mPullToRefreshLayout.setRefreshing(false);
            mPullToRefreshLayout.setRefreshComplete();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.include_abc_pull_list, container,
                false);
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume clears the shown rows and starts a replacing load, so returning from another
        // screen shows a fresh list.
        if (mListAdapter != null && !mListAdapter.isEmpty()) {
            mListAdapter.clear();
        }
        isPullRefresh = true;
        loadOrderList();

    }




    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initView(View view) {
        mOrderList=new ArrayList<>();
        mParser=new CommonParser<>(MovieListOrder.class);
        mPullToRefreshLayout = (PullToRefreshLayout) view
                .findViewById(R.id.pull_refresh_layout);
        mListView = (MyListViewHeight) view
                .findViewById(R.id.list_view);
        mListAdapter=new MovieOrderListAdapter(mActivity);
        mListView.setAdapter(mListAdapter);
        ActionBarPullRefresh actionBarPullRefrsh = new ActionBarPullRefresh();
        actionBarPullRefrsh
                .init(mActivity, mPullToRefreshLayout, mListView, new OnRefreshListener() {
                    @Override
                    public void onRefreshStarted(View view) {
                        isPullRefresh = true;
                        loadOrderList();
                    }
                });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Paging starts only on a fling, and only when the last row is visible, no request
                // is running, hasNext is true and at least one order is loaded.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                    if (isScrollEnd&&hasNext&&mOrderList.size()>0) {
                        loadOrderList();
                        }
                    }
                }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // For example, first 10, visible 5, total 15 gives true; it is false whenever a
                // request is in flight.
                isScrollEnd=(firstVisibleItem+visibleItemCount)==totalItemCount&&!isRequesting;
            }
        });
    }

    private void loadOrderList(){
        isRequesting =true;
        // The refresh spinner is shown for every load, including paging loads.
        mPullToRefreshLayout.setRefreshing(true);
        HashMap<String, String> params=new HashMap<>();
        params.put("loginkey", DamaiShareperfence.getLoginKey());
        DMHttpConnection.getData(mActivity,"https://movieapi.tixapp.example/Movie/order/v1/orders.aspx",params,mParser,new MyCallBack());
    }
    private void handleOrder(){
         MovieListOrder orderList=mParser. t;
        if (orderList!=null){
            if (orderList.l!=null&&orderList.l.size()>0){
                // On a pull refresh the adapter is emptied before the new items are added.
                if (isPullRefresh){
                    clearList();
                    isPullRefresh=false;
                }
                // The adapter is set again because the empty case swaps in a no-data adapter, and
                // this restores the order adapter.
                mListView.setAdapter(mListAdapter);
                mOrderList.addAll(orderList.l);
                mListAdapter.setList(mOrderList);
                mListAdapter.notifyDataSetChanged();
                // hasNext stays true only while mOrderList is non-empty and holds fewer items than
                // orderList.c; for example, 20 against 25 gives true and 25 against 25 gives
                // false.
                hasNext=(mOrderList.size()>0&&mOrderList.size()<orderList.c);
            }else{//没有数据
                // A null or empty orderList.l swaps in a single no-data message and leaves
                // mOrderList unchanged.
                mListView.setAdapter(new ProjectNODataListAdapter(mActivity, TextFormatUtil.getTextFormat(getActivity(), R.string.data_string_039)));

            }
        }
    }
    private void clearList(){
        if (mListAdapter != null && !mListAdapter.isEmpty()) {
            mListAdapter.clear();
        }
    }

    @Override
    public void dealHeaderClick(int clickType) {

    }
    /**
     * Cached and fresh network results both go through handleOrder, and OnNetFinish resets the
     * request state and the refresh indicator.
     */
    private class MyCallBack extends HttpCallBack{
        @Override
        public void OnReadCacheSuccess(int reqcode, String result) {
            super.OnReadCacheSuccess(reqcode, result);
            // Cached orders are shown at once; if fresh data arrives later, OnNetNewDataSuccess
            // clears the adapter before handling it.
            handleOrder();
        }

        @Override
        public void OnNetNewDataSuccess(int reqcode, String result) {
            super.OnNetNewDataSuccess(reqcode, result);
            // Clearing first keeps rows already shown from appearing twice.
            if (!mListAdapter.isEmpty()) {
                mListAdapter.clear();
            }
            handleOrder();
        }

        @Override
        public void OnNetFail(int reqcode, String result) {
            super.OnNetFail(reqcode, result);
            // A failure only shows a toast; the rows shown and hasNext are left as they are.
            toast();
        }

        @Override
        public void OnNetFinish(int reqcode, String result) {
            super.OnNetFinish(reqcode, result);
            // Resetting the flag lets the next scroll event set isScrollEnd again, which allows
            // paging to resume.
            isRequesting =false;
            mPullToRefreshLayout.setRefreshComplete();
        }
    };

}
