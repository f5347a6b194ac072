/*
 * Shows keyword search results as a paged list inside a pull-to-refresh view, and opens the trade
 * screen for a tapped row. onCreate builds the shared result list, adapter and parsers.
 * onActivityCreated then looks up the views and wires the refresh, click and scroll listeners, so
 * those listeners rely on both steps having run. requestData sends the keyword, page index and
 * page size through DamaiHttpUtil2 with the shared parser and mHandler. mHandler appends the
 * parsed page to list_data, stores the total count and advances index. Whether tv_tip is visible
 * decides the mode: when it is gone the listeners act on search results, otherwise on the hot
 * project list.
 */
package cn.ixtanix.fragment;

import cn.ixtanix.app.AppBundle;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.DamaiApplication;
import cn.ixtanix.R;
import cn.ixtanix.homepage.MainActivity;
import cn.ixtanix.adapter.MyListAdapter;
import cn.ixtanix.model.HotProject;
import cn.ixtanix.model.HotProjectList;
import cn.ixtanix.model.ProjectListItem;
import cn.ixtanix.net.DamaiHttpUtil2;
import cn.ixtanix.parser.CommonParser;
import cn.ixtanix.parser.ProjectListJsonParser;
import cn.ixtanix.baseview.pull.refresh.PullDownView;
import cn.ixtanix.tools.ToolForListView;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.utils.ShareperfenceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchFragment extends BaseFragment {

    private PullDownView pull_down_view;
    private ListView lv_list;
    private EditText et_keyword;
    private ImageButton ib_search;
    private RelativeLayout rl_input;
    private View none_view;
    private LinearLayout ll_search;
    private TextView tv_tip;

    private MyListAdapter adapter;
    private MainActivity activity;
    private List<ProjectListItem> list_data;
    private List<HotProject> projectListHot;
    private ProjectListJsonParser parser;
    private CommonParser<HotProjectList> mHotProjectListParser;
    /**
     * One-based page number. Refresh resets it to 1, and mHandler advances it only while fewer
     * items are loaded than count.
     */
    private int index = 1;// 当前页数
    private int pagesize = 10;// 每页显示条数
    /**
     * Total item count reported by the server for the current search; list_data.size() < count is
     * the test for whether another page exists.
     */
    private int count = 0;// 总数

    /**
     * Set in requestData and cleared at the start of every handler message, so the scroll listener
     * starts at most one page load at a time.
     */
    private boolean isRequesting = false;// 是否正在请求

    private String current = "";

    private View mContentView, mChildContentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = getMyContentView(R.layout.search_fragment);
        setTitle(0, "搜索");

        return mContentView;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        registerListener();
        display();
    }

    private void display() {

    }

    private void initData() {
        // Runs in onCreate, so the fragment must already be attached to a MainActivity; any other
        // host fails the cast with a ClassCastException.
        activity = (MainActivity) getActivity();
        list_data = new ArrayList<ProjectListItem>();
        // The adapter wraps list_data itself, so the handler's clear and addAll become visible
        // after notifyDataSetChanged without handing the adapter a new list.
        adapter = new MyListAdapter(activity, list_data);
        parser = new ProjectListJsonParser();
        mHotProjectListParser = new CommonParser<HotProjectList>(HotProjectList.class);
    }

    private void initView() {

        pull_down_view = (PullDownView) mContentView.findViewById(R.id.pull_down_view);
        pull_down_view.init();
        lv_list = pull_down_view.getListView();
        // A footer layout is attached but hidden from the start.
        pull_down_view.setFooterView(R.layout.footer_item);
        pull_down_view.showFooterView(false);

        // Inflated without a parent and added as a list header, so it takes position 0 and every
        // data row is shifted down by one, which the click listener undoes by subtracting 1.
        mChildContentView = mInflater.inflate(R.layout.search_fragment_content, null);
        tv_tip = (TextView) mChildContentView.findViewById(R.id.tv_tip);
        none_view = mChildContentView.findViewById(R.id.none_view);

        lv_list.addHeaderView(mChildContentView);

        none_view.setVisibility(View.GONE);
        // Converts 150 density-independent units to pixels, e.g. a density of 2.0 gives 300 px of
        // top padding for the empty-result view.
        none_view.setPadding(0, (int) (150 * DamaiApplication.metrics.density), 0, 0);
    }

    private void registerListener() {
        pull_down_view.setOnRefreshListener(new PullDownView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // tv_tip is hidden once a search has run (see requestData), so a pull restarts
                // that search from page 1 with count cleared; otherwise the recommended data is
                // refreshed.
                if (tv_tip.getVisibility() == View.GONE) {
                    index = 1;
                    count = 0;
                    requestData();
                } else {
                    requestRecommendData();
                }

            }
        });

        pull_down_view.setPullDownViewOnItemClickListener(new PullDownView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClassName(activity, AppBundle.TradeMainActivity());
                if (tv_tip.getVisibility() == View.GONE) {
                    if (list_data == null) {
                        return;
                    }
                    LogUtil.i("msg", "id:" + position);
                    // Position 0 is the header, so position 3 maps to list index 2. For an
                    // out-of-range position, such as the header, no ProjectID is added, but the
                    // activity is still started.
                    if (position >= 1 && position - 1 < list_data.size()) {
                        intent.putExtra("ProjectID", list_data.get(position - 1).i);
                    }
                } else {
                    if (projectListHot == null) {
                        return;
                    }
                    if (position >= 1 && position - 1 < projectListHot.size()) {
                        intent.putExtra("ProjectID", projectListHot.get(position - 1).ProjectID);
                    }
                }

                startActivity(intent);
            }
        });

        lv_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // True once the last row is on screen. The next page is requested only when some
                // results exist, fewer than count are loaded, no request is pending and the
                // fragment is in search mode.
                if ((firstVisibleItem + visibleItemCount) == totalItemCount) {// 拉动到底部
                    if (list_data.size() > 0 && list_data.size() < count) {// 加载更多
                        if (!isRequesting) {
                            if(tv_tip.getVisibility() == View.GONE) {
                                requestData();
                            }
                        }
                    }

                }

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        String content = null;
        if (et_keyword != null) {
            content = et_keyword.getText().toString();
        }
        LogUtil.i("msg", "content:" + content);
    }

    private void requestRecommendData() {
        String cityId = ShareperfenceUtil.getCityId(activity);
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("cityId", cityId);
    }

    private void requestData() {
        // Set before sending, so scroll callbacks that arrive while the response is pending do not
        // request the same page again.
        isRequesting = true;
        String str = et_keyword.getText().toString();

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("key", str);
        map.put("p", "" + index);
        map.put("ps", "" + pagesize);
        // The request fills the shared parser instance, and mHandler reads parser.projectList from
        // it, so the result is only valid once the handler gets its message.
        DamaiHttpUtil2.getSearchResult(map, parser, mHandler);
        // Hiding tv_tip switches refresh, click and scroll handling into search mode.
        tv_tip.setVisibility(View.GONE);
    }

    @Override
    public void dealHeaderClick(int type) {
        switch (type){
            case 4:
                break;
            case 5:
                LogUtil.i("msg","right onclick");
                break;
        }
    }

    /**
     * Handles the search response; what == 100 is treated as success and anything else as failure.
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(android.os.Message msg) {

            // Cleared and the refresh indicator stopped for every message, success or failure, so
            // a failed request does not block later loads.
            isRequesting = false;
            pull_down_view.notifyRefreshComplete();
            if (msg.what == 100) {
                // A first-page response replaces the old results: the list is emptied and the
                // adapter reattached before the new items are appended.
                if (index == 1) {
                    list_data.clear();
                    lv_list.setAdapter(adapter);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }

                if (parser.projectList != null) {
                    if (parser.projectList.l != null) {
                        list_data.addAll(parser.projectList.l);
                        // Overwritten from each page's reported total.
                        count = parser.projectList.t;
                        LogUtil.i("msg", "" + list_data.size());
                    }

                }

                if (list_data.size() > 0) {
                    none_view.setVisibility(View.GONE);
                } else {
                    none_view.setVisibility(View.VISIBLE);
                }

                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                // With count 25: page 1 leaves 10 items and index becomes 2, page 2 leaves 20 and
                // index becomes 3, and after page 3 there are 25 items, so index stays 3 and no
                // further page is requested.
                if (list_data.size() < count) {
                    index++;
                }

            } else {
                // A failure on the first page shows the empty view; a failure on a later page
                // keeps the rows already loaded.
                if (index == 1) {
                    none_view.setVisibility(View.VISIBLE);
                }

            }
            super.handleMessage(msg);
        }

    };

    /**
     * Handles a hot-project response: it takes the list from mHotProjectListParser and has
     * ToolForListView fill lv_list with it, or shows the empty view when the list is missing or
     * empty.
     */
    private Handler mHandlerForHot = new Handler() {

        public void handleMessage(android.os.Message msg) {

            isRequesting = false;
            pull_down_view.notifyRefreshComplete();
            if (msg.what == 100) {

                // When the parsed result is null, projectListHot keeps whatever list it held
                // before.
                if (mHotProjectListParser.t != null) {
                    projectListHot = mHotProjectListParser.t.list;
                }

                if (projectListHot != null && projectListHot.size() > 0) {
                    none_view.setVisibility(View.GONE);
                    ToolForListView.getIntance().initHotListViewWithGoogleCards(lv_list, activity, projectListHot);
                } else {
                    none_view.setVisibility(View.VISIBLE);
                }

            } else {
                if (index == 1) {
                    none_view.setVisibility(View.VISIBLE);
                }

            }
            super.handleMessage(msg);
        }

    };

}
