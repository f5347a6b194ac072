/*
 * Shows the signed-in user's collected projects as a paged list of 10 per page, with an
 * empty-state view when the server reports none. onResume and pull-to-refresh reload page 1, and
 * scrolling to the end fetches the next page. Each request gets a new parser and a new
 * MyHttpCallBack, and the callbacks act only while they are still the current one, so setData
 * always reads the parser that belongs to the latest request. A long press offers removal from the
 * collection; delHandler takes the result and reloads page 1.
 */
package cn.ixtanix.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.app.AppBundle;
import cn.ixtanix.adapter.MyCollectAdapter;
import cn.ixtanix.model.AfterLoginObject;
import cn.ixtanix.model.CollectionListResult;
import cn.ixtanix.model.CollectionProject;
import cn.ixtanix.net.DamaiHttpUtil2;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.parser.CommonParser;
import cn.ixtanix.parser.MyCollectParser;
import cn.ixtanix.tools.ToolForListView;
import cn.ixtanix.utils.ShareperfenceUtil;
import cn.ixtanix.utils.Toastutil;
import cn.ixtanix.baseview.abcpullrefresh.ActionBarPullRefresh;
import cn.ixtanix.baseview.abcpullrefresh.actionbarcompat.PullToRefreshLayout;
import cn.ixtanix.baseview.abcpullrefresh.library.listeners.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的收藏
 */
    public class MyCollectActivity extends BaseActivity {
    /**
     * Rows bound to mAdapter; setData fills or replaces this same list in place so the adapter
     * keeps the same reference.
     */
    private List<CollectionProject> list_data;//collects
    private ListView lv_list;
    private View null_page;
    private MyCollectAdapter mAdapter;
    PullToRefreshLayout pullDownView;
    /**
     * Total number of collected projects reported by the server; the scroll listener stops paging
     * once list_data reaches it.
     */
    private int count = 0;
    /**
     * 1-based page number sent as "p"; reset to 1 by refresh, resume and deletion, and raised by
     * the scroll listener.
     */
    private int index = 1;
    private final int pagesize = 10;

    private CollectionListResult mListResult;

    /**
     * Set when a page request starts and cleared in OnNetFinish, so the scroll listener cannot
     * fire a second request while one is in flight.
     */
    private boolean isRequesting = false;
    private MyCollectParser mMyCollectParser;
    private CommonParser<AfterLoginObject> delProjectParser;
    /**
     * Project and row picked by the last long press; the dialog's removal request reads the
     * project through the local variable c.
     */
    private CollectionProject mCollectionProject;
    private int deletePos;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.my_collect_activity,1);
        setTitle("我的收藏");
        initData();
        initView();
        registerListener();
    }

    private void initData() {
        list_data = new ArrayList<CollectionProject>();
        mMyCollectParser = new MyCollectParser();
        delProjectParser = new CommonParser<AfterLoginObject>(AfterLoginObject.class);
        mAdapter = new MyCollectAdapter(mContext,list_data);
    }

    private void initView() {
        pullDownView = (PullToRefreshLayout)findViewById(R.id.pull_refresh_layout);
	    lv_list = (ListView) findViewById(R.id.lv_list);
	    null_page = findViewById(R.id.null_page);
	    ((ImageView)null_page.findViewById(R.id.iv_null_icon)).setBackgroundResource(R.drawable.c_collect_pic);
	    ((TextView)null_page.findViewById(R.id.tv_null_tip)).setText("您没有收藏");

	    new ActionBarPullRefresh().init(this, pullDownView, lv_list, new OnRefreshListener() {
            @Override
            public void onRefreshStarted(View view) {
                // A refresh always restarts from page 1, so setData replaces the list instead of
                // appending to it.
                index = 1;
                display();
            }
        });
    }

    /**
     * The most recent page callback; responses arriving on any older instance are ignored by the
     * identity checks below.
     */
    MyHttpCallBack mMyHttpCallBack;
    @Override
    public void dealHeaderClick(int type) {
        // Only header action 4 closes the screen; other header types are ignored.
        if(type == 4) {
            finish();
        }
    }

    private void registerListener() {
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent();
                // The selected project's ID is passed to the trade screen, which is named through
                // AppBundle rather than a class literal.
                intent.putExtra("ProjectID", list_data.get(position).ProjectID);
                intent.setClassName(mContext, AppBundle.TradeMainActivity());
                startActivity(intent);
            }
        });

        lv_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if(position > -1){
                    final String[] list = {new String("取消收藏") };
                    CollectionProject c = list_data.get(position);
                    deletePos = position;
                    mCollectionProject = c;
                    new AlertDialog.Builder(mContext)
                    .setTitle("操作")
                            .setItems(list,
                                    new android.content.DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            dialog.dismiss();
                                            // The dialog has a single item, so index 0 is the
                                            // removal choice.
                                            if(which==0){
                                                HashMap<String, String> map = new HashMap<String, String>();
                                                map.put("loginkey", ShareperfenceUtil.getLoginKey(mContext));
                                                // Pkid is sent as the project's ID turned into a
                                                // string.
                                                map.put("Pkid",""+c.ProjectID);
                                                startProgressDialog();
                                                // The result goes to delHandler, which reads
                                                // delProjectParser and closes the progress dialog
                                                // opened just above.
                                                DamaiHttpUtil2.delUserSubList(map, delProjectParser, delHandler);
                                            }
                                        }
                                    }).show();
                }
                // Returning true consumes the long press so no normal item click follows it.
                return true;
            }
        });
    }

    /**
     * Applies the result of the current page request to the list and to the visibility of the list
     * and the empty view; an unsuccessful or missing result changes nothing.
     */
    public void setData() {
        mListResult = mMyCollectParser.listResult;
        if(mListResult != null && mListResult.os) {
            count = mListResult.count;
            // Page 1 replaces the list; later pages are appended after the rows already shown.
            if(index==1){//首次加载，或重新刷新
                if(count>0){//有收藏
                    pullDownView.setVisibility(View.VISIBLE);
                    lv_list.setVisibility(View.VISIBLE);
                    null_page.setVisibility(View.GONE);
                    // The first non-empty load binds the adapter to the list view through
                    // ToolForListView; later page-1 loads reuse that binding and only refresh it.
                    if(list_data.size() == 0) {
                        list_data.addAll(mListResult.list);
                        ToolForListView.getIntance().initListViewWithGoogleCards(lv_list,mAdapter);
                    } else {
                        list_data.clear();
                        list_data.addAll(mListResult.list);
                        mAdapter.notifyDataSetChanged();
                    }
                }else{//没有收藏
                    // With a count of zero the pull-to-refresh layout and the list are hidden and
                    // only the empty view stays on screen.
                    pullDownView.setVisibility(View.GONE);
                    lv_list.setVisibility(View.GONE);
                    null_page.setVisibility(View.VISIBLE);
                }
            }else{//加载下一页
                list_data.addAll(mListResult.list);
                mAdapter.notifyDataSetChanged();
            }
            // An empty page removes the scroll listener so no further pages are requested; any
            // non-empty page installs a new listener.
            if(mListResult.list.size() == 0) {
                lv_list.setOnScrollListener(null);
            } else {
                lv_list.setOnScrollListener(new MyOnscrollListener());
            }
        }
    }

    @Override
    public void onProgressDialogDismiss(DialogInterface dialog) {

    }

    /**
     * Triggers the next page when the last row comes into view.
     */
    class MyOnscrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            // For example, with count 25 and 10 rows loaded, reaching the last row asks for page
            // 2; once 25 rows are loaded the check fails.
            if ((firstVisibleItem + visibleItemCount == totalItemCount)
                    && list_data.size() > 0 && list_data.size() < count
                    && !isRequesting) {
                Log.i("aa","mycollect----");
                // index is raised before the request; OnNetFail lowers it again if the page could
                // not be shown.
                index++;
                requestData();// 加载下一页
            }
        }
    }

    /**
     * Coming back to this screen always reloads page 1 so removals made elsewhere are reflected.
     */
    protected void onResume() {
        super.onResume();
        index = 1;
        display();
    }

    private void display() {
	    requestData();
    }

    /**
     * Starts an asynchronous fetch of page index; its callback becomes the only one whose results
     * are applied.
     */
    private void requestData() {
	    pullDownView.setRefreshing(true);
        mMyHttpCallBack = new MyHttpCallBack(0);
        // A new parser per request keeps a late response from an older request from overwriting
        // the result that setData reads.
        mMyCollectParser = new MyCollectParser();
        isRequesting = true;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("loginkey", ShareperfenceUtil.getLoginKey(mContext));
        map.put("p", "" + index);
        map.put("ps", "" + pagesize);//pagesize
        DamaiHttpUtil2.getUserSubList(this, map, mMyCollectParser, mMyHttpCallBack);
    	
    }

    /**
     * Routes the cache, network and finish events of one page request into setData, and records
     * whether a cached copy was read.
     */
    public class MyHttpCallBack extends HttpCallBack {
        /**
         * True once a cached copy of this request's page has been read, so a failed network call
         * can still show it.
         */
        boolean readCashSuccess = false;
        /**
         * 0 MyCollectParser
         */
        int type = 0;
        public MyHttpCallBack(int type) {
            this.type = type;
            readCashSuccess = false;
        }

        @Override
        public void OnReadCacheSuccess(int code, String result) {
            super.OnReadCacheSuccess(code, result);
            if (type == 0 && this == mMyHttpCallBack) {
                readCashSuccess = true;
                // Cached data is applied at once only for page 1; for later pages it is held back
                // until the network result or failure arrives.
                if (index == 1) {
                    setData();
                }
            }
        }

        @Override
        public void OnNetNewDataSuccess(int code, String result) {
            super.OnNetNewDataSuccess(code, result);
            // Fresh network data is applied for every page.
            if (type == 0 && this == mMyHttpCallBack) {
                setData();
            }
        }

        @Override
        public void OnNetNotModifySuccess(int code, String result) {
            super.OnNetNotModifySuccess(code, result);
            // On page 1 an unchanged response needs no redraw, because the cached copy was already
            // applied in OnReadCacheSuccess.
            if (type == 0 && index != 1 && this == mMyHttpCallBack) {
                setData();
            }
        }

        @Override
        public void OnNetFail(int code, String result) {
            super.OnNetFail(code, result);
            if (type == 0 && this == mMyHttpCallBack) {
                Toastutil.showToastNetError(mContext);
                // On a later page with no cached copy, index is stepped back so the next scroll
                // asks for the same page again.
                if (index != 1) {// 加载下一页，读缓存未成功，也不能显示
                    if (readCashSuccess) {
                        setData();// 加载下一页，读缓存成功，再显示一次
                    } else {
                        index--;
                    }
                }
            }
        }

        @Override
        public void OnNetFinish(int code, String result) {
            super.OnNetFinish(code, result);
            // A callback replaced by a newer request must not stop the spinner or clear
            // isRequesting for the newer one.
            if (this != mMyHttpCallBack) {
                return;
            }
            pullDownView.setRefreshComplete();
            isRequesting = false;
        }
    }
    /**
     * Handles the response to the collection-removal request started from the long-press dialog.
     */
    private Handler delHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            stopProgressDialog();
            AfterLoginObject aferObj = delProjectParser.t;
            // On success page 1 is reloaded so the removed project disappears from the list.
            if(aferObj!=null&&aferObj.os){
                toast("删除成功!");
                index = 1;
                display();
            }else{
                if(aferObj!=null){//服务器报错
                    toast(aferObj.error);
                }else{
                    toast();
                }
            }
        }
    };

}
