/*
 * Runs a search screen that first shows hot recommendations for the saved city and switches to
 * paged keyword results once a search is requested. The visibility of tv_tip doubles as the mode
 * flag: VISIBLE means the list holds hot projects, GONE means it holds search results, and the
 * refresh, scroll, click and resume handlers all branch on it. Each request goes through
 * DamaiHttpUtil with a new MyHttpCallBack, whose type routes parsed results to setData for search
 * pages or setData1 for hot items, and whose callbacks decide whether cached or fresh parser
 * content is shown. Paging state lives in index, count and isRequesting, which the scroll listener
 * reads before fetching the next page.
 */
package cn.ixtanix.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.DamaiApplication;
import cn.ixtanix.common.app.AppBundle;
import cn.ixtanix.R;
import cn.ixtanix.adapter.MyListAdapter;
import cn.ixtanix.model.HotProject;
import cn.ixtanix.model.HotProjectList;
import cn.ixtanix.model.ProjectListItem;
import cn.ixtanix.net.DamaiHttpUtil;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.parser.CommonParser;
import cn.ixtanix.parser.ProjectListJsonParser;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.commonbusiness.listview.DamaiListViewUtil;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.utils.ShareperfenceUtil;
import cn.ixtanix.utils.WdmUtils;
import cn.ixtanix.trade.view.MyRelativerlayout;
import cn.ixtanix.baseview.abcpullrefresh.ActionBarPullRefresh;
import cn.ixtanix.baseview.abcpullrefresh.actionbarcompat.PullToRefreshLayout;
import cn.ixtanix.baseview.abcpullrefresh.library.listeners.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索界面Activity
 */
public class SearchActivity extends BaseActivity {
    private PullToRefreshLayout pull_down_view;
    private EditText et_keyword;
    private ImageButton ib_search;
    private ListView lv_list;
    private MyListAdapter adapter;
    /**
     * Backing list shared with adapter; setData clears it when page 1 arrives and appends every
     * page after that.
     */
    private List<ProjectListItem> list_data;
    /**
     * Holds the last parsed search response; setData reads its item list l and total t, and
     * SearchkeyWordEvent reads t as well.
     */
    private ProjectListJsonParser parser;
    private CommonParser<HotProjectList> mHotProjectListParser;
    private View none_view;
    private LinearLayout ll_search; // 搜索区域

    /**
     * Stays null until the first non-empty hot response; after that the same list object is
     * refilled in place, so the adapter built around it sees the new items.
     */
    private List<HotProject> projectListHot;


    //列表头部布局
    private View mChildContentView;
    //热门提示
    private TextView tv_tip;

    private RelativeLayout rl_input;

    /**
     * Page number sent as "p", starting at 1; reset to 1 for a new search, raised by the scroll
     * listener, and lowered again when a later page fails with no cache.
     */
    private int index = 1;// 当前页
    private int pagesize = 10;// 每页的数量
    /**
     * Total from the last search response; paging stops once list_data.size() reaches it.
     */
    private int count = 0;// 总数

    //是否正在请求
    private boolean isRequesting = false;
    MyRelativerlayout relativerlayout;
    Activity activity;
    boolean searchStarted = false;
    /**
     * Captured in display and compared in onResume to detect that the saved city changed while
     * this screen was hidden.
     */
    String currentCity = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.search_fragment, 1);
        setTitle("搜索");
        // initData and initView must run before registerListener and display, which use the
        // adapter, parsers and views those two create.
        initData();
        initView();
        registerListener();
        display();
    }

    public void display() {
        currentCity = ShareperfenceUtil.getCityName(this);
        // The tip line is shown first, so the screen opens in hot-recommendation mode.
        tv_tip.setText(ShareperfenceUtil.getCityName(this) + "热门演出推荐");
        tv_tip.setVisibility(View.VISIBLE);
        // invoke passes no "keywords" extra, so this sets null text, which an EditText shows as
        // empty.
        et_keyword.setText(getIntent().getStringExtra("keywords"));
        // Hot recommendations are requested even when a keyword was passed in; a search only
        // starts on a click or refresh.
        requestRecommendData();

    }

    private void initData() {
        activity = this;
        list_data = new ArrayList<ProjectListItem>();
        adapter = new MyListAdapter(activity, list_data);
        parser = new ProjectListJsonParser();
        mHotProjectListParser = new CommonParser<HotProjectList>(HotProjectList.class);
    }

    private void initView() {
        pull_down_view = (PullToRefreshLayout) findViewById(R.id.pull_down_view);
        lv_list = (ListView) pull_down_view.findViewById(R.id.list_view);
        mChildContentView = mInflater.inflate(R.layout.search_fragment_content, null);
        et_keyword = ((EditText) findViewById(R.id.et_keyword));
        ib_search = ((ImageButton) findViewById(R.id.ib_search));
        ll_search = ((LinearLayout) findViewById(R.id.ll_search));
        rl_input = (RelativeLayout) findViewById(R.id.rl_input);
        tv_tip = (TextView) mChildContentView.findViewById(R.id.tv_tip);
        none_view = mChildContentView.findViewById(R.id.none_view);
        // Bottom padding of 3.2 dp in pixels, truncated by the cast: at density 2.0 it gives 6.4,
        // so 6 px.
        rl_input.setPadding(0, 0, 0, (int) (3.2 * DamaiApplication.metrics.density));

        et_keyword.requestFocus();
        // The header is added before any adapter is set, which older Android versions require; it
        // takes list position 0, so data rows start at position 1.
        lv_list.addHeaderView(mChildContentView);
        none_view.setVisibility(View.GONE);
        // Pushes the empty-result view 150 dp down inside the header, e.g. 450 px at density 3.0.
        none_view.setPadding(0, (int) (150 * DamaiApplication.metrics.density), 0, 0);
        relativerlayout = (MyRelativerlayout) findViewById(R.id.relativerlayout);
    }

    String typeKey;

    /**
     * Records an analytics event with the keyword and keywordSize, the search parser's last total
     * or 0 if nothing has been parsed; the keyword is kept in typeKey for later item clicks.
     */
    public void SearchkeyWordEvent(String keyword) {

        typeKey = keyword;
        int Size = 0;
        if (parser != null && parser.projectList != null) {
            Size = parser.projectList.t;
        }
        Map<String, String> lMap = new HashMap<String, String>();
        lMap.put("keyword", String.valueOf(keyword));
        lMap.put("keywordSize", String.valueOf(Size));
        WdmUtils.projecDaMaiEvent(this, "searchKeywordEvent", lMap);
    }


    /**
     * Reports a clicked project under the last recorded keyword; typeKey is still null if no
     * keyword event has fired, and a HashMap accepts that value.
     */
    public void searchItemEvent(long ProjectID) {
        Map<String, String> lMap = new HashMap<String, String>();
        lMap.put("keyword", typeKey);
        lMap.put("projectId", String.valueOf(ProjectID));
        WdmUtils.projecDaMaiEvent(this, "searchItemEvent", lMap);
    }

    /**
     * 注册事件
     */
    private void registerListener() {

        et_keyword.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Padding is set again after each background change because changing the
                    // background can replace the view's padding.
                    rl_input.setBackgroundResource(R.drawable.c_input_press);
                    rl_input.setPadding(0, 0, 0, (int) (DamaiApplication.metrics.density * 3.2));
                } else {
                    rl_input.setBackgroundResource(R.drawable.c_input_normal);
                    rl_input.setPadding(0, 0, 0, (int) (DamaiApplication.metrics.density * 3.2));
                }
            }
        });
        et_keyword.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The search button is enabled only while the box holds text; rl_input's selected
                // state follows the same rule.
                if (s.length() > 0) {
                    ib_search.setEnabled(true);
                    rl_input.setSelected(true);
                } else {
                    ib_search.setEnabled(false);
                    rl_input.setSelected(false);
                }

            }
        });

        ib_search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Unlike the ll_search handler, this one also sets searchStarted before checking
                // the text.
                searchStarted = true;
                String s = et_keyword.getText().toString();
                if (!StringUtil.isNullOrEmpty(s)) {
                    // Resetting page and total before requestData makes setData clear the old list
                    // and reinstall adapter for page 1.
                    index = 1;
                    count = 0;
                    requestData();
                    // Showing and then hiding the keyboard with the box's window token closes it
                    // after the search is sent.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // 显示键盘了
                    imm.showSoftInput(et_keyword, 0);
                    // 隐藏键盘了
                    imm.hideSoftInputFromWindow(et_keyword.getWindowToken(), 0);

                } else {
                    toast("请输入需要搜索关键字");
                }
            }
        });

        ll_search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String s = et_keyword.getText().toString();
                // Same flow as the button, but the empty check uses TextUtils.isEmpty and
                // searchStarted is left unchanged.
                if (!TextUtils.isEmpty(s)) {
                    index = 1;
                    count = 0;
                    requestData();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // 显示键盘了
                    imm.showSoftInput(et_keyword, 0);
                    // 隐藏键盘了
                    imm.hideSoftInputFromWindow(et_keyword.getWindowToken(), 0);
                } else {
                    toast("请输入需要搜索关键字");
                }
            }
        });

        new ActionBarPullRefresh().init(this, pull_down_view, lv_list, new OnRefreshListener() {

            @Override
            public void onRefreshStarted(View view) {
                // In search mode a pull reloads page 1 of the current keyword; in hot mode it
                // reloads the recommendations.
                if (tv_tip.getVisibility() == View.GONE) {
                    index = 1;
                    count = 0;
                    requestData();
                } else {
                    requestRecommendData();
                }
            }
        });

        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    Intent intent = new Intent();
                    intent.setClassName(activity, AppBundle.TradeMainActivity());
                    long ProjectID;
                    // The mode flag picks which list the tapped row belongs to; both branches
                    // subtract 1 for the header row.
                    if (tv_tip.getVisibility() == View.GONE) {
                        if (list_data == null) {
                            return;
                        }
                        LogUtil.i("msg", "id:" + position);
                        // A tap on the header gives -1, which passes this check and makes get
                        // throw; the catch below swallows it, so nothing opens.
                        if (position - 1 >= list_data.size()) {
                            return;
                        }
                        ProjectID = list_data.get(position - 1).i;
                        searchItemEvent(ProjectID);
                        intent.putExtra("ProjectID", ProjectID);

                    } else {
                        if (projectListHot == null || (position - 1) >= projectListHot.size()) {
                            return;
                        }
                        ProjectID = projectListHot.get(position - 1).ProjectID;
                        searchItemEvent(ProjectID);
                        intent.putExtra("ProjectID", ProjectID);
                    }
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        lv_list.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // True when the last row is on screen; this also fires while the list is still
                // shorter than the screen.
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    // Example: with count 25 and pagesize 10, pages load at 10 and 20 items; at 25
                    // the size is no longer below count, so loading stops. isRequesting blocks a
                    // second request while one is in flight.
                    if (list_data.size() > 0 && list_data.size() < count && !isRequesting) {
                        //项目搜索
                        if (tv_tip.getVisibility() == View.GONE) {
                            index++;
                            requestData();
                        }
                    }
                }
            }

        });

        // 鍵盤隱藏時 彈開鍵盤 添加一个touch监听
        lv_list.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        // Acts only when relativerlayout.newhight is not greater than oldhight;
                        // toggleSoftInput then flips the keyboard's state.
                        if (relativerlayout.newhight <= relativerlayout.oldhight) {
                            ((InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                        break;

                    }
                    default:
                        break;
                }
                // Returning false lets the list still handle the touch for scrolling and item
                // clicks.
                return false;
            }
        });
    }

    /**
     * Sends a click event with a fixed tag and action type plus the project id.
     */
    public void initMaiDian(long ProjectID) {
        Map<String, String> iMap = new HashMap<String, String>();
        iMap.put("tag", "cdo_rp");
        iMap.put("action_type", "click");
        iMap.put("item_id", String.valueOf(ProjectID));
        WdmUtils.projecDaMaiEvent(this, "SearchClickEvent", iMap);
    }

    /**
     * 网络请求回调
     */
    MyHttpCallBack mMyHttpCallBack;

    /**
     * 显示搜索结果
     */
    public void setData() {
        // For page 1 the list is emptied and adapter is set again, replacing the hot-list adapter
        // that setData1 may have installed.
        if (index == 1) {
            list_data.clear();
            lv_list.setAdapter(adapter);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        // A null response or item list leaves earlier pages in place and only refreshes the empty
        // view below.
        if (parser.projectList != null && parser.projectList.l != null) {
            // 统计有效的搜索
            if (!TextUtils.isEmpty(et_keyword.getText().toString())) {
                searchStarted = true;
                SearchkeyWordEvent(et_keyword.getText().toString());
            }
            // This loop's index is a local variable that shadows the page field; the page number
            // is not changed here.
            for (int index = 0; index < parser.projectList.l.size(); index++) {
                parser.projectList.l.get(index).showCity = true;
            }
            list_data.addAll(parser.projectList.l);
            // The total is taken from each response, so the scroll limit follows the latest page.
            count = parser.projectList.t;
            LogUtil.i("msg", list_data.size() + "");
        }
        // The empty view depends on the whole accumulated list, not only on the page just
        // received.
        if (list_data.size() > 0) {
            none_view.setVisibility(View.GONE);
        } else {
            none_view.setVisibility(View.VISIBLE);
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 显示热门数据
     */
    private void setData1() {
        // A hot-list response that arrives after a keyword search has started is ignored.
        if (tv_tip.getVisibility() == View.GONE) {
            return;
        }
        List<HotProject> tmpprojectListHot = null;
        // The parser's result t may be null when nothing was parsed, which leads to the empty-view
        // branch.
        if (mHotProjectListParser.t != null) {
            tmpprojectListHot = mHotProjectListParser.t.list;
        }
        tv_tip.setVisibility(View.VISIBLE);
        if (tmpprojectListHot != null && tmpprojectListHot.size() > 0) {
            searchStarted = true;
            SearchkeyWordEvent("最热项目");
            none_view.setVisibility(View.GONE);
            // The first non-empty result builds the hot list view; later results only replace the
            // items of that same list.
            if (projectListHot == null || projectListHot.size() == 0) {
                projectListHot = tmpprojectListHot;
                DamaiListViewUtil.getIntance().initHotListViewWithGoogleCards(lv_list, activity, projectListHot);
            } else {
                projectListHot.clear();
                projectListHot.addAll(tmpprojectListHot);
                // When the list has a header, getAdapter returns the header wrapper, so this cast
                // fails and the catch notifies the wrapped adapter instead.
                try {
                    ((BaseAdapter) lv_list.getAdapter()).notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    ((BaseAdapter) ((HeaderViewListAdapter) lv_list.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
                }
            }

        } else {
            none_view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 请求推荐数据
     */
    private void requestRecommendData() {
        // The callback constructor sets tv_tip visible, switching to hot mode before the request
        // is sent.
        mMyHttpCallBack = new MyHttpCallBack(1);
        String cityId = ShareperfenceUtil.getCityId(activity);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("cityId", cityId);
        // The refresh indicator stays on until OnNetFinish calls setRefreshComplete.
        pull_down_view.setRefreshing(true);
        DamaiHttpUtil.getHotRectListByCityId(activity, map, mHotProjectListParser, mMyHttpCallBack);
    }

    /**
     * 请求搜索数据
     */
    private void requestData() {

        // Set before sending so the scroll listener cannot start another page; OnNetFinish clears
        // it.
        isRequesting = true;
        mMyHttpCallBack = new MyHttpCallBack(0);
        String key = et_keyword.getText().toString();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("key", key);
        // Sends the page number and page size as "p" and "ps", e.g. p=2, ps=10 for items 11 to 20.
        map.put("p", "" + index);
        map.put("ps", "" + pagesize);
        pull_down_view.setRefreshing(true);
        DamaiHttpUtil.getCategoryList(this, map, parser, mMyHttpCallBack);
        // The callback constructor already hid tv_tip; hiding it again keeps search mode after the
        // request call returns.
        tv_tip.setVisibility(View.GONE);
    }

    public class MyHttpCallBack extends HttpCallBack {
        /**
         * Per-request record of whether cached data was delivered; the not-modified and failure
         * handlers use it to pick what to show.
         */
        boolean readCashSuccess = false;
        // 0 获取搜索结果 1获取热门推荐
        int type = 0;

        public MyHttpCallBack(int type) {
            this.type = type;
            readCashSuccess = false;
            // Constructing the callback switches the mode flag at once, so handlers that run
            // before the response already branch on the new mode.
            if (type == 0) {
                tv_tip.setVisibility(View.GONE);
            } else if (type == 1) {
                tv_tip.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void OnReadCacheSuccess(int resultCode, String resultString) {
            super.OnReadCacheSuccess(resultCode, resultString);
            if (type == 0) {
                readCashSuccess = true;
                // Cached search data is shown at once only for page 1; for later pages it is held
                // back until the network reports not-modified or a failure.
                if (index == 1) {
                    setData();
                }
            }
            if (type == 1) {
                readCashSuccess = true;
                setData1();
            }
            // searchStarted is reset after every cache read, whatever the type.
            searchStarted = false;
        }

        @Override
        public void OnNetNewDataSuccess(int resultCode, String resultString) {
            super.OnNetNewDataSuccess(resultCode, resultString);
            if (type == 0) {
                setData();
            }
            if (type == 1) {
                setData1();
            }
        }

        @Override
        public void OnNetNotModifySuccess(int resultCode, String resultString) {
            super.OnNetNotModifySuccess(resultCode, resultString);
            if (type == 0) {
                // The server reported no change, so a held-back cached later page is shown now;
                // page 1 was already shown from cache.
                if (index != 1 && readCashSuccess) {
                    setData();
                }
            }
        }

        @Override
        public void OnNetFail(int resultCode, String resultString) {
            super.OnNetFail(resultCode, resultString);
            toast();
            if (type == 0) {

                // Page 1 with nothing cached: the list is emptied and the empty view shown.
                if (index == 1 && !readCashSuccess) {
                    none_view.setVisibility(View.VISIBLE);
                    list_data.clear();
                    lv_list.setAdapter(adapter);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }

                // A later page failed but its cached copy was read, so that copy is shown instead.
                if (index != 1 && readCashSuccess) {
                    setData();
                }

                // A later page failed with no cache, so the page index goes back to retry it.
                if (index != 1 && !readCashSuccess) {
                    index--;
                }
            }
            if (type == 1) {
                // The hot list keeps whatever was shown before; the empty view appears only if no
                // cache was delivered.
                if (!readCashSuccess) {
                    none_view.setVisibility(View.VISIBLE);
                }
            }

        }

        @Override
        public void OnNetFinish(int resultCode, String resultString) {
            super.OnNetFinish(resultCode, resultString);
            // Runs for both request types, ending the refresh indicator and unblocking scroll
            // paging.
            pull_down_view.setRefreshComplete();
            isRequesting = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only hot mode reacts to a city change; search results are kept as they are.
        if (tv_tip.getVisibility() == View.VISIBLE) {
            if (!currentCity.equals(ShareperfenceUtil.getCityName(this))) {
                currentCity = ShareperfenceUtil.getCityName(this);
                tv_tip.setText(ShareperfenceUtil.getCityName(this) + "热门演出推荐");
                // The keyword is cleared because the recommendations now belong to the new city.
                et_keyword.setText("");
                requestRecommendData();
            }
        }
    }

    @Override
    public void dealHeaderClick(int viewId) {
        // Any header click closes the screen, whatever viewId is.
        finish();
    }

    /**
     * 关闭对话框
     */
    @Override
    public void onProgressDialogDismiss(DialogInterface dialog) {

    }

    /**
     * 启动当前的Activity
     *
     * @param context
     */
    public static void invoke(Context context) {
        // Starts the screen with no extras, so it opens on hot recommendations with an empty
        // search box.
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }
}
