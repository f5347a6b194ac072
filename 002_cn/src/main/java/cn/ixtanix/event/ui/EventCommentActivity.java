/*
 * Shows the comments of one activity, lets a logged-in user post a comment, and pages through
 * comments with a lastCommentId cursor, where 0 means the first page. Login is checked first;
 * display then sets the adapter and calls requestData, whose MyHttpCallBack hands the parsed page
 * to setData, which fills list_data for CommentListAdapter. Pull-to-refresh and a successful post
 * reset the cursor to 0, and scrolling to the end fetches the next page. Each callback copies the
 * cursor, parser and start row when it is built and puts them back before applying its result.
 */
package cn.ixtanix.event.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixtanix.model.AfterLoginObject;
import cn.ixtanix.baseview.abcpullrefresh.ActionBarPullRefresh;
import cn.ixtanix.baseview.abcpullrefresh.actionbarcompat.PullToRefreshLayout;
import cn.ixtanix.baseview.abcpullrefresh.library.listeners.OnRefreshListener;
import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.common.image.DMImageLoader;
import cn.ixtanix.common.image.DMImageTicket;
import cn.ixtanix.common.parser.CommonParser;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.util.ToastUtil;
import cn.ixtanix.commonbusiness.base.DamaiBaseActivity;
import cn.ixtanix.event.model.ActivityComment;
import cn.ixtanix.event.model.MainEventCommentListParser;
import cn.ixtanix.login.LoginManager;
import cn.ixtanix.net.DamaiHttpUtil;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.trade.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description:活动——评论列表
 */

public class EventCommentActivity extends DamaiBaseActivity {
    /**
     * 活动id
     */
    private long activityId;
    /**
     * 最后一条的评论Id
     */
    private long lastCommentId;
    /**
     * 下拉刷新
     */
    private PullToRefreshLayout pull_down_view;
    /**
     * 评论内容列表
     */
    private ListView lv_list;
    private EditText et_content;
    private ImageView btn_submit;
    private LinearLayout ll_input;
    /**
     * Every comment row shown, in order; the adapter reads it directly, and setData replaces or
     * appends pages in it.
     */
    private List<ActivityComment> list_data;
    /**
     * The page most recently applied; the scroll listener only asks for another page when it holds
     * more than 9 rows.
     */
    private List<ActivityComment> list_data_one;
    private CommentListAdapter adapter;
    /**
     * Parser of the latest list request, replaced in requestData; setData reads the page from
     * whichever parser the calling callback has put back here.
     */
    private MainEventCommentListParser Parser;
    /**
     * Built once in initData and shared by every submit; setData1 reads its result object t.
     */
    private CommonParser<AfterLoginObject> mSubmitParser;
    /**
     * Holds the most recently created callback, whether list or submit.
     */
    MyHttpCallBack mMyHttpCallBack;
    /**
     * Set by requestData and cleared in setData or when the list request ends. It stops scrolling
     * from firing overlapping page loads.
     */
    private boolean isRequesting = false;
    /**
     * Index in list_data where the rows of the page being applied begin.
     */
    private int pageStart = 0;

    /**
     * 提交评论结果
     */
    public void setData1() {
        // On success (os true), the input is cleared and the list reloads from the first page with
        // the cursor at 0. A failure with an empty error falls through showToast to the network
        // error toast, and a null result shows nothing.
        AfterLoginObject alo = mSubmitParser.t;
        if (alo != null && alo.os) {
            showToast(TextFormatUtil.getTextFormat(EventCommentActivity.this, R.string.damai_eventcomment_submit_success_toast));
            et_content.setText("");
            lastCommentId = 0;
            requestData();
        } else {
            if (alo != null) {
                showToast(alo.error);
            }
        }
    }

    /**
     * 获取评论列表
     */
    public void setData() {
        // Reads the page from Parser, which the calling callback has just set to its own parser; a
        // null list leaves list_data and the cursor unchanged.
        list_data_one = Parser.mMainEventCommentList.activityCommentList;
        pull_down_view.setRefreshComplete();
        if (list_data_one != null) {
            // Rows a cached copy of this page already added are replaced, not appended again.
            list_data.subList(Math.min(pageStart, list_data.size()), list_data.size()).clear();
            list_data.addAll(list_data_one);
            if (list_data.size() > 0)
                lastCommentId = list_data.get(list_data.size() - 1).commentId;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            et_content.requestFocus();
        }
        // Cleared even when the page is null, so scrolling can ask for pages again.
        isRequesting = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //输入法弹出时调整布局大小
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // registerListener uses the views and list_data assigned by initView, so those must
        // already be set when it runs; it also adds the list header, which has to come before
        // display sets the adapter.
        registerListener();//设置事件
        // The list is loaded only once a login is confirmed, either here or in onActivityResult.
        checkLogin();//检查登陆
    }


    @Override
    public int getLayoutId() {
        return R.layout.comment_activity;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        //当前活动的Id
        activityId = getIntent().getLongExtra("activityId", -1);
        //初始化数据
        lastCommentId = 0;
        initData();
        initContentView();
    }

    @Override
    public void onLoadStart() {
    }


    @Override
    public void onLoadFinish() {
    }

    @Override
    public void handleError(int errorCode) {

    }

    @Override
    protected String setTitle() {
        return getResources().getString(R.string.damai_eventcomment_comment_title);
    }

    @Override
    public void dealHeaderClick(int id) {
        switch (id) {
            // Header id 10003 closes the screen; other ids are ignored.
            case 10003:
                finish();
                break;
        }
    }


    private void showToast(String str) {
        // An empty or null message falls back to the network error toast, so callers can pass a
        // server error string that may be blank.
        if (TextUtils.isEmpty(str)) {
            ToastUtil.getInstance().showNetError(this);
        } else {
            Toast.makeText(EventCommentActivity.this, str, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 检查当前的登陆状态
     */
    public void checkLogin() {
        // When not logged in, it opens login with request code 10 and waits for onActivityResult;
        // otherwise it loads the list at once.
        if (!LoginManager.getInstance().isLogin()) {
            LoginManager.getInstance().notifyLoginForResult(EventCommentActivity.this, new Intent(), 10);
        } else {
            display();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed login closes this screen, because the list is shown only after
        // login.
        if (requestCode == 10) {
            if (resultCode == Activity.RESULT_OK) {
                display();
            } else {
                finish();
            }
        }
    }

    private void initData() {
        mSubmitParser = new CommonParser<AfterLoginObject>(AfterLoginObject.class);
        adapter = new CommentListAdapter();
    }

    private void initContentView() {
        pull_down_view = (PullToRefreshLayout) findViewById(R.id.pull_down_view);
        lv_list = (ListView) pull_down_view.findViewById(R.id.list_view);
        et_content = (EditText) findViewById(R.id.et_content);
        btn_submit = (ImageView) findViewById(R.id.btn_submit);
        ll_input = (LinearLayout) findViewById(R.id.ll_input);
        // Created before any request can run, because the adapter, setData and the callbacks all
        // read it.
        list_data = new ArrayList<>();
    }

    /**
     * 事件设置
     */
    private void registerListener() {
        //下拉刷新
        new ActionBarPullRefresh().init(EventCommentActivity.this, pull_down_view, lv_list, new OnRefreshListener() {
            @Override
            public void onRefreshStarted(View view) {
                // A cursor of 0 gives the new callback a start row of 0, so setData replaces the
                // whole list.
                lastCommentId = 0;
                requestData();
            }
        });

        lv_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Acts only when the last item is visible. totalItemCount counts the header view,
                // so 11 means at least 10 comment rows.
                if ((firstVisibleItem + visibleItemCount) == totalItemCount) {
                    if (totalItemCount >= 11) {
                        if (isRequesting) {
                            return;
                        }
                        // Another page is requested only if rows exist, lastCommentId is not 1,
                        // and the last page held more than 9 rows, so a shorter page ends paging
                        // until a refresh. Example: 10 rows plus the header make a total of 11,
                        // and a last page of 10 rows passes the check.
                        if (list_data.size() > 0 && lastCommentId != 1 && list_data_one != null && list_data_one.size() > 9) {
                            requestData();
                        }
                    }
                }

            }
        });

        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimmed text decides whether the input looks active and whether the send button
                // shows its pressed image, so whitespace alone counts as empty.
                if (s.toString().trim().length() > 0) {
                    ll_input.setSelected(true);
                    btn_submit.setBackgroundResource(R.drawable.c_send_button_press);
                } else {
                    ll_input.setSelected(false);
                    btn_submit.setBackgroundResource(R.drawable.c_send_button_normal);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        //提交数据
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = et_content.getText().toString();
                if (StringUtil.isNullOrEmpty(content)) {
                    showToast(TextFormatUtil.getTextFormat(EventCommentActivity.this, R.string.damai_commentslist_fill_content_toast));
                    return;
                }
                // The login may have ended since checkLogin ran; this path opens login without
                // waiting for a result, and the user has to tap send again afterwards.
                if (!LoginManager.getInstance().isLogin()) {
                    showToast(TextFormatUtil.getTextFormat(EventCommentActivity.this, R.string.damai_commentslist_login_operation_toast));
                    LoginManager.getInstance().notifyLogin(EventCommentActivity.this, new Intent());
                    return;
                }
                // The stored login key is sent along with the comment.
                String loginkey = DamaiShareperfence.getLoginKey();
                onSubmit(content, loginkey);
            }
        });


        //增加头部
        View iv_list_heard_foot = LayoutInflater.from(this).inflate(
                R.layout.lv_list_heard_foot, null);
        // Adds one header row above the comments. This is why the scroll check counts 11 items for
        // 10 comments, and it is added before display calls setAdapter.
        lv_list.addHeaderView(iv_list_heard_foot);
    }

    /**
     * url提交数据ActivityId = 活动Id
     */
    private void onSubmit(String content, String loginkey) {
        // Type 1 marks a submit; building it sets readCacheSuccess, and from then on list
        // callbacks ignore cached pages.
        mMyHttpCallBack = new MyHttpCallBack(1);
        HashMap<String, String> map = new HashMap<String, String>();
        // Values are joined with an empty string to make parameter strings. The reply is parsed
        // into mSubmitParser and handled in setData1.
        map.put("activityId", "" + activityId);
        map.put("loginkey", "" + loginkey);
        map.put("context", "" + content);
        DamaiHttpUtil.getpresentCommentData(EventCommentActivity.this, map, mSubmitParser, mMyHttpCallBack);
    }

    /**
     * url请求数据
     */
    protected void requestData() {
        // A new parser for each request keeps each callback's result apart when requests overlap.
        // It must be assigned before the callback is built, because the callback copies Parser,
        // lastCommentId and the start row when it is created.
        Parser = new MainEventCommentListParser();
        mMyHttpCallBack = new MyHttpCallBack(0);
        isRequesting = true;
        //加入HashMap
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("activityId", "" + activityId);
        // Sends the cursor taken from the last row shown, or 0 for the first page.
        map.put("lastCommentId", "" + lastCommentId);
        // Shows the refresh spinner for every load, scroll paging included; setData and
        // OnNetFinish hide it.
        pull_down_view.setRefreshing(true);
        DamaiHttpUtil.getEventCommentData(this, map, Parser, mMyHttpCallBack);
    }

    private void display() {
        // Sets the adapter and then loads the first page; it is called only after a login is
        // confirmed.
        lv_list.setAdapter(adapter);
        requestData();
    }

    /**
     * Draws the rows of list_data with recycled views; positions are indices into list_data and do
     * not count the list header.
     */
    class CommentListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list_data == null ? 0 : list_data.size();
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
        public View getView(int position, View kefuView, ViewGroup viewGroup) {
            Holder holder;
            // A row view is inflated only when none is passed in for reuse, and its child views
            // are kept in a Holder on the tag.
            if (kefuView == null) {
                holder = new Holder();
                kefuView = getLayoutInflater().inflate(
                        R.layout.event_content_pinglun_view, null);
                holder.qName = (TextView) kefuView
                        .findViewById(R.id.kefu_qname);
                holder.qTime = (TextView) kefuView
                        .findViewById(R.id.kefu_qtime);
                holder.qContent = (TextView) kefuView
                        .findViewById(R.id.kefu_qcontent);
                holder.bot_line_left = (TextView) kefuView.findViewById(R.id.bot_line_left);
                holder.bot_line_right = (TextView) kefuView.findViewById(R.id.bot_line_right);
                holder.bot_line_last = (TextView) kefuView.findViewById(R.id.bot_line_last);
                holder.bot_line = kefuView.findViewById(R.id.bot_line);
                holder.imageView = (ImageView) kefuView.findViewById(R.id.imageview1);
                kefuView.setTag(holder);
            } else {
                holder = (Holder) kefuView.getTag();
            }
            ActivityComment c = list_data.get(position);
            // The top divider is hidden on the first row, and the closing line is shown only on
            // the last row, so separators sit between rows.
            if (position == 0) {
                holder.bot_line.setVisibility(View.GONE);
            } else {
                holder.bot_line.setVisibility(View.VISIBLE);
            }
            if (position == list_data.size() - 1) {
                holder.bot_line_last.setVisibility(View.VISIBLE);
            } else {
                holder.bot_line_last.setVisibility(View.GONE);
            }
            // A recycled row may still be loading the avatar of the row it showed before;
            // cancelling that ticket keeps the old image from landing in this row.
            if (holder.imageView.getTag() instanceof DMImageTicket) {
                ((DMImageTicket) holder.imageView.getTag()).cancel();
            }
            // A missing or failing avatar falls back to the default head image.
            DMImageTicket imageTicket = DMImageLoader.instance().load(c.userPic)
                    .placeholder(R.drawable.ic_user_head_default)
                    .error(R.drawable.ic_user_head_default).into(holder.imageView);
            holder.imageView.setTag(imageTicket);
            holder.qName.setText(c.userName);
            holder.qTime.setText(c.time);
            holder.qContent.setText(c.context);
            holder.bot_line_left.setVisibility(View.VISIBLE);
            holder.bot_line_right.setVisibility(View.VISIBLE);
            return kefuView;
        }

        class Holder {
            TextView qName;
            TextView qTime;
            TextView qContent;
            TextView bot_line_left;
            TextView bot_line_right;
            View bot_line;
            TextView bot_line_last;
            ImageView imageView;
        }
    }

    /**
     * Set to true when a submit callback is built; while it is true, list callbacks skip cached
     * pages and wait for network data.
     */
    boolean readCacheSuccess = false;

    /**
     * Sends network results to setData for type 0 (list) or to setData1 for type 1 (submit), and
     * handles spinner and paging state when a request fails or ends.
     */
    public class MyHttpCallBack extends HttpCallBack {

        int type = 0;
        // The cursor, parser and first row of the request this callback belongs to.
        long cursor = lastCommentId;
        MainEventCommentListParser parser = Parser;
        /**
         * A request with cursor 0 replaces rows from row 0, and any other request appends after
         * the rows shown when it was made. Example: lastCommentId 55 with 10 rows gives start 10.
         */
        int start = lastCommentId == 0 ? 0 : list_data.size();

        /**
         * Field initializers run before this constructor body, so the copied values reflect the
         * state at the moment the callback is built.
         */
        public MyHttpCallBack(int type) {
            this.type = type;
            if (type == 1) {
                readCacheSuccess = true;
            }
        }

        @Override
        public void OnReadCacheSuccess(int status, String result) {
            super.OnReadCacheSuccess(status, result);
            // A cached list page is applied first, and the network page later replaces the same
            // rows through pageStart, unless readCacheSuccess is set.
            if (type == 0) {
                if (!readCacheSuccess) {
                    // Puts back this request's cursor, parser and start row, because a newer
                    // request may have changed these shared fields before this reply arrived.
                    lastCommentId = cursor;
                    Parser = parser;
                    pageStart = start;
                    setData();
                }
            }
        }

        @Override
        public void OnNetNewDataSuccess(int status, String result) {
            super.OnNetNewDataSuccess(status, result);
            if (type == 0) {
                lastCommentId = cursor;
                Parser = parser;
                pageStart = start;
                setData();
            }
            // A submit reply goes to setData1, which reloads the list on success.
            if (type == 1)
                setData1();
        }

        @Override
        public void OnNetNotModifySuccess(int status, String result) {
            super.OnNetNotModifySuccess(status, result);

        }

        @Override
        public void OnNetFail(int status, String result) {
            super.OnNetFail(status, result);
            // List and submit failures both show the network toast.
            if (type == 0) {
                isRequesting = false;
            }
            ToastUtil.getInstance().showNetError(EventCommentActivity.this);
        }

        @Override
        public void OnNetFinish(int status, String result) {
            super.OnNetFinish(status, result);
            // Both request types stop the pull-to-refresh spinner when the request ends. A list
            // request that brought no new data, such as not-modified, also allows paging again.
            if (type == 0) {
                pull_down_view.setRefreshComplete();
                isRequesting = false;
            }
            if (type == 1) {
                pull_down_view.setRefreshComplete();
            }

        }
    }
}
