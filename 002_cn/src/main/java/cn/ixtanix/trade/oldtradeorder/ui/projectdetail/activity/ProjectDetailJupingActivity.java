/*
 * Shows a paged, pull-to-refresh list of reviews for one project, whose id comes from the
 * "projectId" intent extra. requestData sends the project id, page index and page size through
 * DamaiHttpUtil2 with mParser and mHandler. The handler then reads the parsed ProjectReviewList
 * from mParser.t and, on message 100, merges it into list_data. Pull-down resets index to 1, and
 * pull-up moves it forward while fewer rows are held than the server total kept in count.
 * MyAdapter renders list_data through getJupingView, which builds each row with a five-icon score
 * bar.
 */
package cn.ixtanix.trade.oldtradeorder.ui.projectdetail.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.baseview.abcpullrefresh.ActionBarPullRefresh;
import cn.ixtanix.baseview.abcpullrefresh.actionbarcompat.PullToRefreshLayout;
import cn.ixtanix.baseview.abcpullrefresh.library.listeners.OnLoadMoreListener;
import cn.ixtanix.baseview.abcpullrefresh.library.listeners.OnRefreshListener;
import cn.ixtanix.common.parser.CommonParser;
import cn.ixtanix.commonbusiness.listview.DamaiListViewUtil;
import cn.ixtanix.net.DamaiHttpUtil2;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.oldtradeorder.ui.projectdetail.model.ProjectReview;
import cn.ixtanix.trade.oldtradeorder.ui.projectdetail.model.ProjectReviewList;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class ProjectDetailJupingActivity extends BaseActivity {


    TextView title_textView;
    Button btn_left;
    PullToRefreshLayout pull_view;
    private CommonParser<ProjectReviewList> mParser;
    ListView lv_list;
    private MyAdapter mAdapter = new MyAdapter();
    /**
     * Handler for the review request, bound to the looper of the thread that constructs the
     * activity, so list_data and the adapter are changed on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            stopProgressDialog();
            pull_view.setRefreshComplete();
            LogUtil.d("tag", "fffff");
            // The parser result is read for every message. Only what == 100 with a positive total
            // changes the list. Any other message ends the dialog and the refresh, steps a
            // load-more page index back so that page is asked for again, and clears isRequesting.
            ProjectReviewList r = mParser.t;
            if (msg.what == 100) {
                if (r != null && r.total > 0) {
                    // Page 1 replaces the list so a refresh does not append duplicates; later
                    // pages append.
                    if (index == 1) {
                        list_data.clear();
                    }
                    list_data.addAll(r.list);
                    // count takes the server total, which onLoadStarted compares with
                    // list_data.size(); e.g. total 23 with pageSize 10 allows pages 1 to 3, and
                    // once 23 rows are held no further page is requested.
                    count = r.total;
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                } else if (index > 1) {
                    index--;
                }
            } else if (index > 1) {
                index--;
            }
            isRequesting = false;
            super.handleMessage(msg);
        }
    };
    /**
     * Rows shown by MyAdapter, in reply order, across every page loaded so far.
     */
    ArrayList<ProjectReview> list_data = new ArrayList<ProjectReview>();
    private long projectId = 0;
    private boolean isRequesting = false;
    private int count = 0;
    /**
     * 1-based page index sent as "p"; moved by refresh, by load-more and by the handler's
     * step-back.
     */
    private int index = 1;
    private int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.project_juping_more_fragment, 1);
        setTitle(TextFormatUtil.getTextFormat(this, R.string.damai_projectdetailjuping_wonderful_drama));
        // initData runs first so projectId and mParser exist before initView calls requestData;
        // display then attaches the adapter and opens paging.
        initData();
        initView();
        registerListener();

        display();
    }

    private void initData() {
        projectId = getIntent().getLongExtra("projectId", 0);
        // 0 is the default when no extra was passed; finish() only schedules closing, so the rest
        // of onCreate still runs.
        if (projectId == 0) {
            finish();
        }
        mParser = new CommonParser<ProjectReviewList>(ProjectReviewList.class);
    }

    private void initView() {
        pull_view = (PullToRefreshLayout) findViewById(R.id.pull_view);
        lv_list = (ListView) findViewById(R.id.ll_list);
        requestData();
    }

    private void registerListener() {
        new ActionBarPullRefresh().init(this, pull_view, lv_list, new OnRefreshListener() {

            @Override
            public void onRefreshStarted(View view) {
                index = 1;
                requestData();
            }
        }).initUp(this, pull_view, lv_list, new OnLoadMoreListener() {

            @Override
            public void onLoadStarted(View view) {
                // The next page is asked for only while fewer rows are held than count; the
                // handler lowers index again if that page fails or comes back empty.
                if (list_data != null && list_data.size() < count) {
                    index++;
                    requestData();
                }
            }

            @Override
            public void onScroll(boolean isChanged) {
            }
        });
    }

    private void display() {
        DamaiListViewUtil.getIntance().initListViewWithGoogleCards(lv_list, mAdapter);
        // Until the first reply sets the real total, count is Integer.MAX_VALUE so the load-more
        // guard does not block paging.
        count = Integer.MAX_VALUE;
    }

    /**
     * Marks a request in flight and shows the progress dialog, which mHandler dismisses; the
     * parameters are projId, p as the 1-based index and ps as the page size.
     */
    private void requestData() {
        isRequesting = true;
        startProgressDialog();

        HashMap<String, String> map = new HashMap<>();
        map.put("projId", "" + projectId);
        map.put("p", "" + index);
        map.put("ps", "" + pageSize);
        DamaiHttpUtil2.getJuPingList(map, mParser, mHandler);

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

            // Each call builds a new row and ignores convertView.
            return getJupingView(list_data.get(position), position);
        }

    }

    public View getJupingView(ProjectReview pr, int pos) {
        View v = getLayoutInflater().inflate(R.layout.project_detail_juping_adapter, null);
        TextView juping_name = (TextView) v.findViewById(R.id.juping_name);
        TextView juping_time = (TextView) v.findViewById(R.id.juping_time);
        TextView juping_content = (TextView) v.findViewById(R.id.juping_content);
        LinearLayout ll_star = (LinearLayout) v.findViewById(R.id.ll_star);
        View v_top = v.findViewById(R.id.v_top);
        // Only the first row shows the v_top view.
        if (pos == 0) {
            v_top.setVisibility(View.VISIBLE);
        } else {
            v_top.setVisibility(View.GONE);
        }
        juping_name.setText(pr.userName);
        juping_time.setText(pr.date);
        juping_content.setText(pr.context);
        // Five icons, each worth 10 score points: icon i gets start_pic_normal when score is at
        // least (i+1)*10, otherwise start_pic_press. E.g. score 35 gives three start_pic_normal
        // icons (10, 20, 30) and then two start_pic_press.
        for (int i = 0; i < 5; i++) {
            ImageView iv = new ImageView(mContext);
            if (pr.score - ((i + 1) * 10) >= 0 && pr.score != 0) {
                iv.setImageResource(R.drawable.start_pic_normal);
            } else {
                iv.setImageResource(R.drawable.start_pic_press);
            }
            iv.setPadding(0, 0, 8, 0);
            ll_star.addView(iv);
        }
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

}
