/*
 * Shows the signed-in user's collected projects as a paged list with pull-to-refresh,
 * load-on-scroll and removal by long press. requestData asks DamaiHttpUtil2 for page index in
 * pages of ten. Each request gets a fresh MyHttpCallBack, which passes cache and network outcomes
 * to setData. setData reads the parser's listResult and either replaces the list (page 1), appends
 * to it (later pages) or shows the empty view. The shared fields index, count and isRequesting let
 * the scroll listener decide when to fetch the next page. onResume reloads page 1 on every visit,
 * or closes the screen if no login key is stored. A successful delete also reloads page 1.
 */
package cn.ixtanix.mine.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixtanix.app.AppBundle;
import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.app.user.DamaiUTKeyBuilder;
import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.model.AfterLoginObject;
import cn.ixtanix.baseview.abcpullrefresh.ActionBarPullRefresh;
import cn.ixtanix.baseview.abcpullrefresh.actionbarcompat.PullToRefreshLayout;
import cn.ixtanix.baseview.abcpullrefresh.library.listeners.OnRefreshListener;
import cn.ixtanix.common.parser.CommonParser;
import cn.ixtanix.commonbusiness.listview.DamaiListViewUtil;
import cn.ixtanix.mine.adapter.MyCollectAdapter;
import cn.ixtanix.mine.model.CollectionListResult;
import cn.ixtanix.mine.model.CollectionProject;
import cn.ixtanix.mine.parser.MyCollectParser;
import cn.ixtanix.net.DamaiHttpUtil2;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.TradeManager;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.util.ToastUtil;
import cn.ixtanix.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyCollectActivity extends BaseActivity {
    /** 总数，用于限制是否进行自动更新 */
    private int count = 0;

    /** 列表数据 */
    private List<CollectionProject> list_data;
    private ListView lv_list;
    /** 当前页码，默认为第一页 */
    private int index = 1;
    /** 每页显示的条数 */
    private final int pagesize = 10;
    /** 空页显示 */
    private View null_page;
    /** 下拉刷新布局 */
    PullToRefreshLayout pullDownView;
    private MyCollectAdapter mAdapter;
    /** 是否有任务正在请求数据 */
    private boolean isRequesting = false;
    /**
     * Replaced on every requestData, so setData always reads the parse result of the latest
     * request.
     */
    private MyCollectParser mMyCollectParser;
    private CollectionListResult mListResult;
    /**
     * Only the callback stored here has its events acted on. Earlier callbacks compare themselves
     * against it and ignore their results, so a late response from a superseded request cannot
     * overwrite newer data.
     */
    MyHttpCallBack mMyHttpCallBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.my_collect_activity, 1);
        setTitle(TextFormatUtil.getTextFormat(MyCollectActivity.this,
                R.string.my_collection));
        initData();
        initView();
        registerListener();
        setDamaiUTKeyBuilder(DamaiUTKeyBuilder.getInstance()
                .getCollectMapBuild());
    }

    private void initData() {
        list_data = new ArrayList<CollectionProject>();
        mMyCollectParser = new MyCollectParser();
        delProjectParser = new CommonParser<AfterLoginObject>(
                AfterLoginObject.class);
        // The adapter gets the same list_data object, so any change to list_data must be followed
        // by notifyDataSetChanged.
        mAdapter = new MyCollectAdapter(this.mContext, list_data);
    }

    private void initView() {
        pullDownView = (PullToRefreshLayout) findViewById(R.id.pull_refresh_layout);
        lv_list = (ListView) findViewById(R.id.lv_list);
        null_page = findViewById(R.id.null_page);
        TextView tv_null_tip = (TextView) null_page
                .findViewById(R.id.tv_null_tip);
        tv_null_tip.setText(TextFormatUtil.getTextFormat(MyCollectActivity.this,
                R.string.damai_mycollect_no_collect));
        new ActionBarPullRefresh().init(MyCollectActivity.this, pullDownView, lv_list,
                new OnRefreshListener() {

                    @Override
                    public void onRefreshStarted(View view) {
                        // Pull-to-refresh restarts from the first page, and setData then replaces
                        // the list instead of appending.
                        index = 1;
                        display();
                    }
                });
    }

    private void registerListener() {
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int arg2,
                                    long arg3) {
                Intent intent = new Intent();
                // The click position is used directly as an index into list_data.
                intent.putExtra("ProjectID",
                        list_data.get(arg2).ProjectID);
                intent.setClass(mContext, TradeManager.getInstance().getConvertDetailCls());
                startActivity(intent);
            }
        });

        lv_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View v,
                                           int arg2, long arg3) {
                if (arg2 > -1) {
                    String[] itemString = new String[1];
                    itemString[0] = new String(TextFormatUtil.getTextFormat(
                            MyCollectActivity.this,
                            R.string.damai_mycollect_cancel_collect));
                    AlertDialog.Builder builder = null;
                    final CollectionProject c = list_data.get(arg2);
                    // Records the pressed item. The delete request itself uses the captured c.
                    deletePos = arg2;
                    mCollectionProject = c;

                    builder = new AlertDialog.Builder(mContext)
                            .setTitle(
                                    TextFormatUtil.getTextFormat(
                                            MyCollectActivity.this,
                                            R.string.damai_mycollect_operation))
                            .setItems(itemString,
                                    new DialogInterface.OnClickListener() {

                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            dialog.dismiss();
                                            // The dialog has only one item, "cancel collect", at
                                            // index 0.
                                            if (which == 0) {
                                                HashMap<String, String> map = new HashMap<String, String>();
                                                map.put("loginkey",
                                                        DamaiShareperfence
                                                                .getLoginKey());
                                                map.put("Pkid", c.ProjectID
                                                        + "");
                                                startProgressDialog();
                                                DamaiHttpUtil2.delUserSubList(
                                                        map, delProjectParser,
                                                        delHandler);
                                            }
                                        }
                                    });
                    builder.show();
                }
                return true;
            }
        });
    }

    private void display() {
        requestData();
    }

    /** 请求数据 */
    private void requestData() {
        // Starts the refresh spinner. OnNetFinish stops it once this request ends.
        pullDownView.setRefreshing(true);
        // A new callback replaces the old one, which makes any request still in flight stale.
        mMyHttpCallBack = new MyHttpCallBack(0);
        mMyCollectParser = new MyCollectParser();
        // Blocks the scroll listener from starting another page until OnNetFinish clears the flag.
        isRequesting = true;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("loginkey", DamaiShareperfence.getLoginKey());
        map.put("p", index + "");
        map.put("ps", pagesize + "");
        DamaiHttpUtil2.getUserSubList(this, map, mMyCollectParser,
                mMyHttpCallBack);
    }

    /** HTTP回调 */
    public class MyHttpCallBack extends HttpCallBack {
        /**
         * Records whether this request's cached copy was read. OnNetFail uses it to decide whether
         * there is anything to show.
         */
        boolean readCashSuccess = false;
        int type = 0;

        public MyHttpCallBack(final int type) {
            this.type = type;
            readCashSuccess = false;
        }

        @Override
        public void OnReadCacheSuccess(int code, String result) {
            super.OnReadCacheSuccess(code, result);
            // type is always 0 in this file. The identity check drops events from superseded
            // requests.
            if (type == 0 && this == mMyHttpCallBack) {
                readCashSuccess = true;
                // A cached copy is shown right away only for page 1, where a later setData
                // replaces it. A later page gets its cached copy applied only on a not-modified
                // reply or a failure, so the same page is not appended twice.
                if (index == 1) {
                    setData();
                }
            }
        }

        @Override
        public void OnNetNewDataSuccess(int code, String result) {
            super.OnNetNewDataSuccess(code, result);
            if (type == 0 && this == mMyHttpCallBack) {
                // Fresh data is always applied. For page 1 it replaces whatever the cache showed.
                setData();
            }
        }

        @Override
        public void OnNetNotModifySuccess(int code, String result) {
            super.OnNetNotModifySuccess(code, result);
            if (type == 0 && this == mMyHttpCallBack) {
                // A not-modified reply means the cached copy is current. Page 1 has already shown
                // it, so only later pages need setData here.
                if (index != 1) {
                    setData();
                }
            }
        }

        @Override
        public void OnNetFail(int code, String result) {
            super.OnNetFail(code, result);
            if (type == 0 && this == mMyHttpCallBack) {
                ToastUtil.getInstance().showNetError(mContext);
                // After a failed request, a later page is rendered only if its cached copy was
                // read; otherwise the page number steps back so that page is asked for again.
                if (index != 1) {
                    if (readCashSuccess) {
                        setData();
                    } else {
                        index--;
                    }
                }
            }
        }

        @Override
        public void OnNetFinish(int code, String result) {
            super.OnNetFinish(code, result);
            if (this != mMyHttpCallBack) {
                return;
            }
            // Runs after every outcome of the latest request, so the spinner stops and further
            // pages can load even after a failure.
            pullDownView.setRefreshComplete();
            isRequesting = false;
        }

    }

    public void setData() {
        // os true marks a successful result. Otherwise, us equal to 0 is treated as a logged-out
        // session. Any other failure changes nothing.
        mListResult = mMyCollectParser.listResult;
        // 请求成功
        if (mListResult != null && mListResult.os) {
            // count is the server's total, which the scroll listener uses to stop loading at the
            // end of the list.
            count = mListResult.count;
            if (index == 1) {
                // An empty first page hides the list and shows null_page. The return skips the
                // scroll-listener update below.
                if (mListResult.list == null || mListResult.list.isEmpty()) {
                    pullDownView.setVisibility(View.GONE);
                    lv_list.setVisibility(View.GONE);
                    null_page.setVisibility(View.VISIBLE);
                    return;
                } else {
                    // A non-empty page with a total of 0 still shows the empty page.
                    if (count > 0) {
                        pullDownView.setVisibility(View.VISIBLE);
                        lv_list.setVisibility(View.VISIBLE);
                        null_page.setVisibility(View.GONE);

                        // The first fill attaches the adapter through DamaiListViewUtil. Later
                        // first-page loads clear and refill list_data in place, because the
                        // adapter is already attached.
                        if (list_data.size() == 0) {
                            list_data.addAll(mListResult.list);
                            DamaiListViewUtil.getIntance()
                                    .initListViewWithGoogleCards(lv_list,
                                            mAdapter);

                        } else {
                            list_data.clear();
                            list_data.addAll(mListResult.list);
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        pullDownView.setVisibility(View.GONE);
                        lv_list.setVisibility(View.GONE);
                        null_page.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (mListResult.list != null && !mListResult.list.isEmpty()) {
                    list_data.addAll(mListResult.list);
                    mAdapter.notifyDataSetChanged();
                } else {
                    // An empty later page steps index back, so the next scroll asks for the same
                    // page again. For example, an empty page 3 resets index to 2.
                    index--;
                }
            }
            // Load-on-scroll is switched off when the latest page was empty, and re-armed with a
            // fresh listener otherwise.
            if (mListResult.list == null || mListResult.list.size() == 0) {
                lv_list.setOnScrollListener(null);
            } else {
                lv_list.setOnScrollListener(new MyOnscrollListener());
            }
        } else if (mListResult != null && mListResult.us == 0) {
            // 未登录状态，清空数据 跳转登陆界面
            DamaiShareperfence.setLoginKey("");
            // The login key has already been cleared above. The login activity's class name comes
            // from AppBundle, and any server error text is shown as a toast.
            Intent intent = new Intent();
            intent.setClassName(MyCollectActivity.this,
                    AppBundle.LoginActivity());
            startActivity(intent);
            if (!TextUtils.isEmpty(mListResult.error))
                ToastUtil.getInstance().showToast(MyCollectActivity.this,
                        mListResult.error);
        }
    }

    class MyOnscrollListener implements AbsListView.OnScrollListener {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            // True when the last visible row is the last item. For example, first 5, 5 visible and
            // 10 total gives 10 == 10.
            if (firstVisibleItem + visibleItemCount == totalItemCount) {
                // The next page is fetched only while fewer than count items are loaded and no
                // request is running. With count 23, pages 2 and 3 load, and then 23 < 23 fails
                // and loading stops.
                if (list_data.size() > 0 && list_data.size() < count
                        && !isRequesting) {
                    LogUtil.i("aa", "mycollect----");
                    index++;
                    requestData();
                }
            }
        }
    }

    public void dealHeaderClick(int id) {
        // Only header id 4 closes the screen. Other ids are ignored.
        if (id == 4) {
            finish();
        }
    }

    public void onProgressDialogDismiss(DialogInterface dialog) {

    }

    private CollectionProject mCollectionProject;

    private int deletePos;

    private CommonParser<AfterLoginObject> delProjectParser;


    private Handler delHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Closes the progress dialog opened before the delete request.
            stopProgressDialog();
            // The response parsed by delProjectParser. It may be null if nothing was parsed.
            AfterLoginObject viewModel = delProjectParser.t;
            if (viewModel != null && viewModel.os) {
                toast(TextFormatUtil.getTextFormat(MyCollectActivity.this,
                        R.string.damai_mycollect_delete_success));
                // On success the list restarts from page 1, so the removed project disappears and
                // paging begins again.
                index = 1;
                display();
            } else {
                if (viewModel != null) {
                    toast(viewModel.error);
                } else {
                    toast();
                }
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();

        // onResume also runs right after onCreate, so this is where the first load happens.
        // Without a stored login key the screen shows a toast and closes instead of requesting.
        if (TextUtils.isEmpty(DamaiShareperfence.getLoginKey())) {
            ToastUtil.getInstance().showToast(
                    this,
                    getString(R.string.mine_login_state_error));
            finish();
        } else {
            index = 1;
            display();
        }
    }
}
