/*
 * Shows a paged list of reviews for one project. It supports pull-down refresh, pull-up load-more,
 * and a header button that leads to writing a review after a login check. Every load goes through
 * requestData, which sends the ids, page and pageSize to DamaiHttpUtil2.getReviewsList. The
 * response is parsed into mReviewCommonParser, and ProjectHttpCallBack reads its t field back in
 * OnNetFinish. The listeners move index before each request; the callback clears list_data on page
 * 1 and sets isNext from the page size. MyAdapter renders list_data through getJupingView.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.app.user.DamaiUTKeyBuilder;
import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.baseview.abcpullrefresh.ActionBarPullRefresh;
import cn.ixtanix.baseview.abcpullrefresh.actionbarcompat.PullToRefreshLayout;
import cn.ixtanix.baseview.abcpullrefresh.library.listeners.OnLoadMoreListener;
import cn.ixtanix.baseview.abcpullrefresh.library.listeners.OnRefreshListener;
import cn.ixtanix.common.parser.CommonParser;
import cn.ixtanix.commonbusiness.listview.DamaiListViewUtil;
import cn.ixtanix.login.LoginTokenUtils;
import cn.ixtanix.login.ui.LoginActivity;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.net.retrofit1.DamaiHttpUtil2;
import cn.ixtanix.trade.CommentsListActivity;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDetailsReview;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDetailsReviewsResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProjectDetailReviewsActivity extends BaseActivity {
    PullToRefreshLayout pull_refresh_layout;
    ListView lv_list;
    Button btn_left;
    TextView title_textView;
    private LinearLayout ll_header_set, ll_header_left, ll_none;
    private MyAdapter mAdapter = new MyAdapter();
    /**
     * Becomes true once a page comes back shorter than pagesize or empty, and false again after a
     * full page. requestData shows the progress dialog only while it is false.
     */
    private Boolean isNext = false;
    ArrayList<ProjectDetailsReview> list_data = new ArrayList<ProjectDetailsReview>();
    private long projectId = 0;
    private long ipId = 0;
    private boolean isRequesting = false;
    /**
     * One-based page number sent as "page". Refresh resets it to 1, load-more increments it, and a
     * failed request steps it back when above 1.
     */
    private int index = 1;
    private int pagesize = 10;
    /**
     * Request code handed to LoginTokenUtils.getUserData. onActivityResult checks for it to open
     * the comments list.
     */
    private final static int LOGINTOKENSTATE = 10;
    /**
     * Passed into every request; its t field holds the parsed response that OnNetFinish reads.
     */
    private CommonParser<ProjectDetailsReviewsResponse> mReviewCommonParser;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.project_more_fragment);
        // initData must run first: initView starts the first request, which sends projectId and
        // ipId. setDamaiUTKeyBuilder also uses the projectId read here.
        initData();
        initView();
        display();
        setDamaiUTKeyBuilder(DamaiUTKeyBuilder.getInstance().getProjectCommentBuilder(projectId));
    }

    private void initData() {

        // Both extras default to 0 when absent, and a projectId of 0 finishes the activity.
        projectId = getIntent().getLongExtra("projectId", 0);
        ipId = getIntent().getLongExtra("ipId", 0);
        if (projectId == 0) {
            finish();
        }
        mReviewCommonParser = new CommonParser<>(ProjectDetailsReviewsResponse.class);
    }

    private void initView() {
        pull_refresh_layout = (PullToRefreshLayout) findViewById(R.id.pull_down_view);
        lv_list = (ListView) pull_refresh_layout.findViewById(R.id.list_view);
        ll_header_set = ((LinearLayout) findViewById(R.id.ll_header_set));
        ll_header_left = ((LinearLayout) findViewById(R.id.ll_header_left));
        ll_none = ((LinearLayout) findViewById(R.id.ll_none));
        ll_header_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        /**
         * 添加点评按钮
         */
        ll_header_set.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // A non-empty login key counts as logged in. getUserData is then asked under
                // LOGINTOKENSTATE, and only its success callback opens SubmitCommentActivity.
                // Without a key the login screen opens with request code 10001, which
                // onActivityResult does not handle.
                if (!TextUtils.isEmpty(DamaiShareperfence.getLoginKey())) {
                    LoginTokenUtils.getUserData(mContext, LOGINTOKENSTATE, new LoginTokenUtils.OnLoginResultSuccessLinstener() {

                        @Override
                        public void resultSuccess() {
                            Intent intent = new Intent();
                            intent.setClass(mContext, SubmitCommentActivity.class);
                            intent.putExtra("projectId", projectId);
                            // 5001 marks the comment screen. A RESULT_OK for it is ignored in
                            // onActivityResult.
                            startActivityForResult(intent, 5001);
                        }
                    });
                } else {
                    LoginActivity.invoke(ProjectDetailReviewsActivity.this, 10001);
                }

            }
        });

        new ActionBarPullRefresh().init(ProjectDetailReviewsActivity.this, pull_refresh_layout, lv_list, new OnRefreshListener() {

            @Override
            public void onRefreshStarted(View view) {
                // A pull-down always reloads page 1. OnNetFinish then clears list_data before
                // adding the new rows.
                index = 1;
                requestData();
            }
        }).initUp(ProjectDetailReviewsActivity.this, pull_refresh_layout, lv_list, new OnLoadMoreListener() {
            @Override
            public void onLoadStarted(View view) {
                // The index advances before the request. For example, after pages 1 and 2 are
                // shown, the next pull-up asks for page 3.
                index++;
                requestData();
            }

            @Override
            public void onScroll(boolean goingDown) {
            }
        });
        // Initial load: index is still 1 and isNext is false, so the progress dialog shows.
        requestData();

    }

    private void display() {
        DamaiListViewUtil.getIntance().initListViewWithGoogleCards(lv_list,
                mAdapter);
    }

    private void requestData() {
        isRequesting = true;

        // Once the last page has been seen (isNext true), later loads run without the dialog until
        // a full page arrives again.
        if (!isNext) {
            startProgressDialog();
        }
        // All values go as strings. For example, with index 2 the map holds page "2" and pageSize
        // "10", alongside projectId and ipId.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("projectId", projectId + "");
        paramsMap.put("page", index + "");
        paramsMap.put("pageSize", pagesize + "");
        paramsMap.put("ipId", ipId + "");
        DamaiHttpUtil2.getReviewsList(ProjectDetailReviewsActivity.this, paramsMap, mReviewCommonParser, new ProjectHttpCallBack());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful return from the 5001 screen ends here, and the list is not reloaded.
        if (requestCode == 5001 && resultCode == RESULT_OK) {
            return;
        }

        // After a login-token result under LOGINTOKENSTATE, this path opens CommentsListActivity,
        // whereas the header button opens SubmitCommentActivity. Both use request code 5001.
        if (requestCode == LOGINTOKENSTATE && resultCode == RESULT_OK) {
            Intent intent = new Intent();
            intent.setClass(mContext, CommentsListActivity.class);
            intent.putExtra("projectId", projectId);
            startActivityForResult(intent, 5001);
        }
    }

    public class ProjectHttpCallBack extends HttpCallBack {
        /**
         * Stops the dialog and the refresh indicator, then acts on whatever the parser holds. All
         * list and empty-view updates happen here.
         */
        public void OnNetFinish(int reqType, String code) {
            super.OnNetFinish(reqType, code);
            stopProgressDialog();
            pull_refresh_layout.setRefreshComplete();
            ProjectDetailsReviewsResponse okk = mReviewCommonParser.t;

            // This branch needs a response, data, and a list with at least one entry.
            if (okk != null && okk.getData() != null && okk.getData().getList() != null
                    && okk.getData().getList().size() > 0) {
                //首次进入，先清理List
                if (index == 1)
                    list_data.clear();
                // A page shorter than pagesize marks the end. For example, 7 rows with pagesize 10
                // sets isNext to true; exactly 10 keeps it false.
                List<ProjectDetailsReview> list = okk.getData().getList();
                if (list.size() < pagesize) {
                    isNext = true;
                } else {
                    isNext = false;
                }
                list_data.addAll(list);
                // Inside this branch the list is never empty, so the empty view is hidden here.
                if (index == 1 && list.size() == 0) {
                    ll_none.setVisibility(View.VISIBLE);
                } else {
                    ll_none.setVisibility(View.GONE);
                }
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                // With no rows the list is treated as finished. The empty view shows only for page
                // 1; list_data and the adapter are left as they were.
                isNext = true;
                if (index == 1) {
                    ll_none.setVisibility(View.VISIBLE);
                }
            }

            // Written here and set in requestData; nothing in this class reads it.
            isRequesting = false;
        }

        public void OnReadCacheSuccess(int reqType, String code) {
            super.OnReadCacheSuccess(reqType, code);
        }

        public void OnNetFail(int reqType, String code) {
            // A failure closes the dialog and steps a load-more index back so the same page is
            // requested again. OnNetFinish follows and completes the refresh indicator.
            super.OnNetFail(reqType, code);
            stopProgressDialog();
            if (index > 1) {
                index--;
            }
        }

        public void OnNetNewDataSuccess(int reqType, String code) {
            super.OnNetNewDataSuccess(reqType, code);
            stopProgressDialog();
            // Clears both indicators, the same as the start of OnNetFinish.
            pull_refresh_layout.setRefreshComplete();
        }

        public void OnNetNotModifySuccess(int reqType, String code) {
            super.OnNetNotModifySuccess(reqType, code);
        }

        public void toast(String msg) {
            Toast.makeText(ProjectDetailReviewsActivity.this, msg, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    public View getJupingView(ProjectDetailsReview item, int position) {
        // A fresh row is inflated on every call, so the view passed into getView is never reused.
        View jupingView = getLayoutInflater().inflate(R.layout.project_detail_juping_adapter, null);

        TextView juping_name = (TextView) jupingView.findViewById(R.id.juping_name);
        TextView juping_time = (TextView) jupingView.findViewById(R.id.juping_time);
        TextView jupingContent = (TextView) jupingView.findViewById(R.id.juping_content);

        View v_top = jupingView.findViewById(R.id.v_top);
        // The top spacer shows only above the first row.
        if (position == 0) {
            v_top.setVisibility(View.VISIBLE);
        } else {
            v_top.setVisibility(View.GONE);
        }

        LinearLayout ll_star = (LinearLayout) jupingView.findViewById(R.id.ll_star);
        RatingBar ratingBar = (RatingBar) jupingView.findViewById(R.id.ratingBar);

        // The star strip is hidden and the RatingBar shown instead.
        ll_star.setVisibility(View.GONE);
        ratingBar.setVisibility(View.VISIBLE);

        juping_name.setText(item.getUserName());
        String createTimeStr = item.getCreateTimeStr();

        juping_time.setVisibility(View.VISIBLE);
        // An empty or null time string clears the text rather than leaving the view's default.
        if (!TextUtils.isEmpty(createTimeStr)) {
            juping_time.setText(createTimeStr);
        } else {
            juping_time.setText("");
        }
        jupingContent.setText(item.getContent());
        // The star level is halved as a float. For example, a level of 7 shows 3.5 stars and 10
        // shows 5.
        ratingBar.setRating(item.getStarLevel() / 2F);
        return jupingView;
    }

    public void onProgressDialogDismiss(DialogInterface dialog) {
    }

    public void dealHeaderClick(int resId) {
        // Only id 4 closes the screen; any other id does nothing.
        switch (resId) {
        case 4:
            finish();
            break;
        }
    }

    /**
     * list 适配器
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The row count follows list_data, which OnNetFinish fills and clears.
            return list_data.size();
        }

        @Override
        public Object getItem(int position) {
            // Item lookup is not supported here: getItem returns null and getItemId returns 0.
            // Rows come straight from list_data in getView.
            return null;
        }

        @Override
        public long getItemId(int id) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup arg2) {
            // Each row is built by getJupingView from list_data at the same position.
            return getJupingView(list_data.get(position), position);

        }
    }

}
