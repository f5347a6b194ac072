/*
 * Shows a paged, pull-to-refresh list of user reviews for one project, plus a header action that
 * leads to writing a comment. requestData sends the project id, page index and page size through
 * DamaiHttpUtil2.getProjectList. ProjectHttpCallBack.OnNetFinish then reads the parsed
 * ProjectDetailReview from mReviewCommonParser.t, replaces or extends list_data, and sets isNext
 * when a page comes back shorter than pagesize. The header action first checks that the user is
 * logged in, then opens CommentsListActivity with request code 5001; a successful result from it
 * reloads page 1. MyAdapter renders each review through getJupingView, which parses the publish
 * time and turns the mark into a RatingBar value.
 */
package cn.ixtanix.trade.oldtradeorder.ui.projectdetail.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import cn.ixtanix.net.DamaiHttpUtil2;
import cn.ixtanix.trade.CommentsListActivity;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.oldtradeorder.ui.projectdetail.model.ProjectDetailReview;
import cn.ixtanix.trade.oldtradeorder.ui.projectdetail.model.ProjectDetailReviewList;
import cn.ixtanix.utils.DateAndTimeUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProjectDetailProjectActivity extends BaseActivity {


    TextView title_textView;
    Button btn_left;
    PullToRefreshLayout pull_refresh_layout;
    private CommonParser<ProjectDetailReview> mReviewCommonParser;
    ListView lv_list;
    private LinearLayout ll_header_set;
    private LinearLayout ll_header_left;
    private LinearLayout ll_none;
    private MyAdapter mAdapter = new MyAdapter();
    /**
     * Only dismisses the progress dialog; requestData reports through ProjectHttpCallBack instead
     * of this handler.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            stopProgressDialog();

        }
    };
    /**
     * Becomes true once a page shorter than pagesize or an empty reply arrives, and a later full
     * page sets it back to false. While it is true, requestData skips the progress dialog.
     */
    private Boolean isNext = false;
    ArrayList<ProjectDetailReviewList> list_data = new ArrayList<>();
    private long projectId = 0;
    private boolean isRequesting = false;
    /**
     * 1-based page index sent as "p"; refresh resets it, load-more raises it and OnNetFail steps
     * it back.
     */
    private int index = 1;
    private int pagesize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run before initView, which sends the first request using projectId and
        // mReviewCommonParser; display then attaches the adapter to the list.
        setContentView(R.layout.project_more_fragment);
        initData();
        initView();
        display();
    }

    private void initData() {
        projectId = getIntent().getLongExtra("projectId", 0);
        // 0 is the default when no extra was passed; finish() only schedules closing, so the rest
        // of onCreate still runs.
        if (projectId == 0) {
            finish();
        }
        mReviewCommonParser = new CommonParser<ProjectDetailReview>(ProjectDetailReview.class);
    }

    private void initView() {
        pull_refresh_layout = (PullToRefreshLayout) findViewById(R.id.pull_down_view);
        lv_list = (ListView) pull_refresh_layout.findViewById(R.id.list_view);
        ll_header_set = (LinearLayout) findViewById(R.id.ll_header_set);
        ll_header_left = (LinearLayout) findViewById(R.id.ll_header_left);
        ll_none = (LinearLayout) findViewById(R.id.ll_none);
        ll_header_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ll_header_set.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An empty login key opens LoginActivity with request code 10001. Otherwise
                // LoginTokenUtils.getUserData is called with LOGINTOKENSTATE, and on success
                // CommentsListActivity opens for request code 5001, whose OK result reloads page 1
                // in onActivityResult.
                if (TextUtils.isEmpty(DamaiShareperfence.getLoginKey()))
                    LoginActivity.invoke(ProjectDetailProjectActivity.this, 10001);
                else
                    LoginTokenUtils.getUserData(mContext, LOGINTOKENSTATE, new LoginTokenUtils.OnLoginResultSuccessLinstener() {

                        @Override
                        public void resultSuccess() {
                            Intent i = new Intent();
                            i.setClass(mContext, CommentsListActivity.class);
                            i.putExtra("projectId", projectId);
                            startActivityForResult(i, 5001);
                        }
                    });
            }
        });
        new ActionBarPullRefresh().init(this, pull_refresh_layout, lv_list, new OnRefreshListener() {

            @Override
            public void onRefreshStarted(View view) {
                index = 1;
                requestData();
            }
        }).initUp(this, pull_refresh_layout, lv_list, new OnLoadMoreListener() {

            @Override
            public void onScroll(boolean isChanged) {

            }

            @Override
            public void onLoadStarted(View view) {
                // Load-more always advances index and sends a request; if that page fails,
                // OnNetFail steps index back.
                index++;
                requestData();
            }
        });
        // First load of page 1, sent once the pull listeners are attached.
        requestData();
    }

    /**
     * Passed to LoginTokenUtils.getUserData and also checked as a request code in
     * onActivityResult, where an OK result opens CommentsListActivity.
     */
    private static final int LOGINTOKENSTATE = 10;

    private void display() {
        DamaiListViewUtil.getIntance().initListViewWithGoogleCards(lv_list, mAdapter);
    }

    private void requestData() {
        isRequesting = true;
        // Skipped once the last page was seen, so later loads run without the dialog; a pull-down
        // refresh in that state also runs without it until a full page resets isNext.
        if (!isNext) {
            startProgressDialog();
        }
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("id", projectId + "");
        map.put("p", index + "");
        map.put("ps", pagesize + "");

        // The reply arrives through ProjectHttpCallBack, which reads the parsed result from
        // mReviewCommonParser.t.
        DamaiHttpUtil2.getProjectList(this, map, mReviewCommonParser, new ProjectHttpCallBack());
    }

    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list_data.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is built per call; convertView is not reused.
            return getJupingView(list_data.get(position), position);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK from 5001 reloads from page 1, and RESULT_OK from LOGINTOKENSTATE
        // opens the comments screen. All other results are ignored.
        if (requestCode == 5001 && resultCode == RESULT_OK) {
            index = 1;
            requestData();
        } else if (requestCode == LOGINTOKENSTATE && resultCode == RESULT_OK) {
            Intent i = new Intent();
            i.setClass(mContext, CommentsListActivity.class);
            i.putExtra("projectId", projectId);
            startActivityForResult(i, 5001);
        }
    }

    public View getJupingView(ProjectDetailReviewList realname, int pos) {
        View v = getLayoutInflater().inflate(R.layout.project_detail_juping_adapter, null);
        TextView juping_name = (TextView) v.findViewById(R.id.juping_name);
        TextView juping_time = (TextView) v.findViewById(R.id.juping_time);
        TextView juping_content = (TextView) v.findViewById(R.id.juping_content);
        View v_top = v.findViewById(R.id.v_top);
        if (pos == 0) {
            v_top.setVisibility(View.VISIBLE);
        } else {
            v_top.setVisibility(View.GONE);
        }
        LinearLayout ll_star = (LinearLayout) v.findViewById(R.id.ll_star);
        RatingBar ratingbar = (RatingBar) v.findViewById(R.id.ratingBar);
        // This screen shows the score on the RatingBar and hides the icon row.
        ll_star.setVisibility(View.GONE);
        ratingbar.setVisibility(View.VISIBLE);
        juping_name.setText(realname.NickName);
        // Takes the first positive number in PublishTime as milliseconds since the epoch. E.g.
        // "t(5000)" yields 5000 and a Date five seconds after the epoch; "(0)" has no match, so
        // time stays 0 and the time view is hidden.
        String regEx = "([1-9]\\d*\\.?\\d*)|(0\\.\\d*[1-9])";
        Pattern pat = Pattern.compile(regEx);
        Matcher mat = pat.matcher(realname.PublishTime);
        long time = 0;
        if (mat.find())
            time = Long.parseLong(mat.group(1));
        if (time != 0) {
            juping_time.setText(DateAndTimeUtil.getFormatString(new Date(time)));
            juping_time.setVisibility(View.VISIBLE);
        } else {
            juping_time.setVisibility(View.GONE);
        }
        juping_content.setText(realname.Content);
        // Mark is halved, and 0.5 is added when Mark % 2 is positive; e.g. Mark 8 gives level 4
        // with remainder 0, so the rating is 4.
        float level = realname.Mark / 2;
        float star_value = (realname.Mark % 2 > 0 ? (float) (level + 0.5) : level);
        ratingbar.setRating(star_value);
        return v;
    }

    public void onProgressDialogDismiss(DialogInterface dialog) {

    }

    /**
     * Header click id 4 closes the screen; other ids do nothing.
     */
    public void dealHeaderClick(int clickId) {
        if (clickId == 4) {
            finish();
        }
    }

    /**
     * Network callback for requestData. OnNetNewDataSuccess and OnNetFinish each dismiss the
     * dialog and end the pull-refresh animation, and only OnNetFinish updates list_data.
     * Cache-read and not-modified replies only defer to HttpCallBack.
     */
    public class ProjectHttpCallBack extends HttpCallBack {

        @Override
        public void OnReadCacheSuccess(int responseCode, String orgJson) {
            super.OnReadCacheSuccess(responseCode, orgJson);
        }

        @Override
        public void OnNetNewDataSuccess(int responseCode, String orgJson) {
            super.OnNetNewDataSuccess(responseCode, orgJson);
            stopProgressDialog();
            pull_refresh_layout.setRefreshComplete();
        }

        @Override
        public void OnNetFinish(int responseCode, String orgJson) {
            super.OnNetFinish(responseCode, orgJson);
            stopProgressDialog();
            pull_refresh_layout.setRefreshComplete();
            /*******************************************
             * 处理数据
             **********************************************/
            ProjectDetailReview r = mReviewCommonParser.t;
            // A non-empty page: page 1 replaces list_data, and later pages append to it.
            if (r != null && r.reviewList.size() > 0) {
                if (index == 1)
                    list_data.clear();
                List<ProjectDetailReviewList> reviewList = r.reviewList;
                // A short page marks the end; e.g. 7 reviews with pagesize 10 set isNext, while
                // exactly 10 leave it false.
                if (reviewList.size() < pagesize) {
                    isNext = true;
                } else {
                    isNext = false;
                }
                list_data.addAll(reviewList);
                if (index == 1 && reviewList.size() == 0) {
                    ll_none.setVisibility(View.VISIBLE);
                } else {
                    ll_none.setVisibility(View.GONE);
                }
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                // A null or empty reply counts as past the end, and on page 1 the empty-state view
                // ll_none is shown; list_data and index keep their values.
                isNext = true;
                if (index == 1) {
                    ll_none.setVisibility(View.VISIBLE);
                }
            }
            isRequesting = false;
        }

        @Override
        public void OnNetFail(int responseCode, String orgJson) {
            super.OnNetFail(responseCode, orgJson);
            // Failure dismisses the dialog and steps a load-more index back. list_data and isNext
            // keep their values.
            stopProgressDialog();
            if (index > 1) {
                index--;
            }
        }

        @Override
        public void OnNetNotModifySuccess(int responseCode, String orgJson) {
            super.OnNetNotModifySuccess(responseCode, orgJson);
        }

        /**
         * Shows a short toast over this activity.
         */
        public void toast(String toast) {
            Toast.makeText(ProjectDetailProjectActivity.this, toast, Toast.LENGTH_SHORT).show();
        }

    }

}
