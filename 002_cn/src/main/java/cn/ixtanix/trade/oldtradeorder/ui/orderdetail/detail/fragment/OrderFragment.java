/*
 * Shows one filtered list of the user's orders in a pull-to-refresh list, loading pages of
 * pageSize orders for the queryType given in the fragment arguments. requestData sends the login
 * key, page, size, filter and gesture value; MyHttpCallBack records whether cached or network data
 * arrived, and its OnNetFinish passes the parsed result to setData. setData clears list_data for
 * page 1 or appends to it for later pages, and switches between the list and the empty view.
 * Gesture-password state in the response can hide the orders and is passed to the host through the
 * activity callback. Rows with jinPaiStatus 2 show a countdown from the server time minus
 * mPassedTime, which CountDownHandler advances by one second per tick while redrawing the list.
 */
package cn.ixtanix.trade.oldtradeorder.ui.orderdetail.detail.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.DamaiApplication;
import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.base.BaseFragment;
import cn.ixtanix.baseview.abcpullrefresh.ActionBarPullRefresh;
import cn.ixtanix.baseview.abcpullrefresh.actionbarcompat.PullToRefreshLayout;
import cn.ixtanix.baseview.abcpullrefresh.library.listeners.OnRefreshListener;
import cn.ixtanix.baseview.imagedeal.ImageAddress;
import cn.ixtanix.common.parser.CommonParser;
import cn.ixtanix.common.app.Constants;
import cn.ixtanix.commonbusiness.listview.DamaiListViewUtil;
import cn.ixtanix.model.UserData;
import cn.ixtanix.gesture.GestureSecurityFragment;
import cn.ixtanix.gesture.RestGesturePwdActivity;
import cn.ixtanix.gesture.model.GestureValidationBean;
import cn.ixtanix.app.AppBundle;
import cn.ixtanix.login.ui.LoginActivity;
import cn.ixtanix.net.DamaiHttpUtil;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.RefundActivity;
import cn.ixtanix.trade.model.OrderCommentData;
import cn.ixtanix.trade.oldtradeorder.ui.orderdetail.detail.activity.OrderActivity;
import cn.ixtanix.trade.oldtradeorder.ui.orderdetail.detail.activity.OrderDetailTyActivityActivity;
import cn.ixtanix.trade.oldtradeorder.ui.orderdetail.detail.helper.OrderHelper;
import cn.ixtanix.trade.oldtradeorder.ui.orderdetail.detail.model.Order;
import cn.ixtanix.trade.oldtradeorder.ui.orderdetail.detail.model.OrderListNew;
import cn.ixtanix.trade.oldtradeorder.ui.orderdetail.detail.model.OrderProject;
import cn.ixtanix.utils.DateAndTimeUtil;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.util.ToastUtil;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderFragment extends BaseFragment {

    /**
     * Request code passed when a row opens the order detail screen for a result.
     */
    public static final int FINISH_REQUEST = 2000;
    /**
     * JSON of the OrderCommentData built by the most recent comment-button click; being static, it
     * outlives this fragment and is shared by every instance.
     */
    public static String orderCommentDataJson = "";
    /**
     * Orders the adapter shows; setData clears it for page 1 and appends each later page to it.
     */
    private List<Order> list_data;
    /**
     * Orders from the last response only; setData clears it on every call, and the scroll listener
     * loads another page only when its size equals pageSize.
     */
    private List<Order> list_data_old;
    private ListView lv_list;
    private OrderListAdapter mAdapter;
    private GestureSecurityFragment.ActivityCallback mCallback;
    private CountDownHandler mCountDownHandler;
    MyHttpCallBack mMyHttpCallBack;
    private CommonParser<OrderListNew> mOrderListParser;
    private View none_view;
    private OrderListNew orderList;
    private PullToRefreshLayout pull_down_view;
    /**
     * Filter sent as the queryType parameter; read from the "type" argument in onCreateView, 0
     * when absent, and also used to tag countdown messages.
     */
    private int queryType;
    /**
     * 1-based page number sent as "pi"; set back to 1 by refreshData and moved down again by
     * OnNetFinish when a later page fails.
     */
    private int index = 1;
    private int pageSize = 20;
    /**
     * Set by requestData and cleared by the current callback's OnNetFinish; while set, scrolling
     * to the end does not request another page.
     */
    private boolean isRequesting = false;
    public String serverDateTime = "";
    /**
     * Parsed server time from the first page of the latest load; countdowns measure from it, and
     * the adapter shows none while it is null.
     */
    public Date serverNowTime;
    private Map<Long, MyCount> timerHashMap = new HashMap();
    /**
     * Milliseconds the handler has counted since it started; subtracting it from each remaining
     * time keeps countdowns moving without asking the server again.
     */
    private long mPassedTime = 0;
    View v_orderlayout;
    boolean refreshImage = true;

    /**
     * Drives the once-per-second redraw for countdown rows. It holds the fragment weakly and keeps
     * rescheduling itself only while not cancelled and while the message's queryType still matches
     * the fragment's.
     */
    class CountDownHandler extends Handler {
        private boolean mCancel;
        private WeakReference<OrderFragment> mFragment;
        private boolean mIsCounting;

        public CountDownHandler(OrderFragment fragment) {
            this.mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // mCancel ends the chain: a tick handled after cancelTimer does not schedule the next
            // one.
            if (this.mFragment != null && !this.mCancel) {
                OrderFragment oderFragment = this.mFragment.get();
                // Each message carries the queryType current when it was scheduled, so a tick
                // whose queryType no longer matches the fragment's ends the loop.
                if (oderFragment.queryType == ((Integer) msg.obj).intValue()) {
                    Message message = obtainMessage();
                    message.obj = Integer.valueOf(oderFragment.queryType);
                    message.what = 0;
                    // The next tick is posted before the redraw; each tick adds 1000 ms to
                    // mPassedTime and notifyDataSetChanged makes getView recompute every countdown
                    // from it.
                    sendMessageDelayed(message, 1000L);
                    oderFragment.mPassedTime += 1000;
                    oderFragment.mAdapter.notifyDataSetChanged();
                }
            }
        }

        /**
         * Only flags change here; cancelTimerCount also removes the queued tick. Clearing
         * mIsCounting lets the adapter start the loop again later.
         */
        public void cancelTimer() {
            this.mCancel = true;
            this.mIsCounting = false;
        }

        public boolean isCountingDown() {
            return this.mIsCounting;
        }

        /**
         * Starts the loop from zero elapsed time. It posts through the fragment's
         * mCountDownHandler field, which initData sets to this handler.
         */
        public void startCountingDown() {
            if (this.mFragment != null) {
                this.mCancel = false;
                this.mIsCounting = true;
                this.mFragment.get().mPassedTime = 0L;
                Message message = OrderFragment.this.mCountDownHandler.obtainMessage();
                message.obj = Integer.valueOf(OrderFragment.this.queryType);
                message.what = 0;
                OrderFragment.this.mCountDownHandler.sendMessageDelayed(message, 1000L);
            }
        }
    }

    /**
     * Builds the fragment with its filter stored under "type", which onCreateView reads back.
     */
    public static OrderFragment newInstance(int queryType) {
        OrderFragment fragment = new OrderFragment();
        Bundle args = new Bundle();
        args.putInt("type", queryType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.order_list_activity, container, false);
        // queryType must be set before any request, because requestData and the countdown messages
        // both read it.
        this.queryType = getArguments().getInt("type", 0);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list, parser, handler and adapter exist only after this point. registerListener runs
        // after initData because its callbacks need the views from initView and the state made
        // here.
        initData();
        registerListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no login key the host activity is closed and no request is made.
        if (TextUtils.isEmpty(DamaiShareperfence.getLoginKey())) {
            if (getActivity() != null) {
                getActivity().finish();
                return;
            }
            return;
        }
        if (this.mCallback != null) {
            this.mCallback.hideGesturePwd(0);
        }
        // Every resume reloads page 1. onPause stops the countdown, and setData cancels it again
        // when page 1 arrives.
        refreshData();
        this.lv_list.setEnabled(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        cancelTimerCount();
    }

    /**
     * Restarts paging at page 1 and drops the server time and elapsed time, so setData takes a
     * fresh server time from the response.
     */
    private void refreshData() {
        this.index = 1;
        this.serverNowTime = null;
        this.mPassedTime = 0L;
        requestData();
    }

    private void cancelTimerCount() {
        if (this.mCountDownHandler != null) {
            // The queued tick is removed so the loop stops, and cancelTimer clears the counting
            // flag so a later getView can start it again.
            this.mCountDownHandler.removeMessages(0);
            this.mCountDownHandler.cancelTimer();
        }
    }

    @Override
    public void comRefreshComplete() {
        // Ends the pull-to-refresh indicator; the null check covers calls made before initView has
        // set the layout.
        if (this.pull_down_view != null) {
            this.pull_down_view.setRefreshing(false);
            this.pull_down_view.setRefreshComplete();
        }
    }

    private void initData() {
        this.list_data = new ArrayList();
        this.list_data_old = new ArrayList();
        // requestData replaces this parser with a new one on every request.
        this.mOrderListParser = new CommonParser<>(OrderListNew.class);
        this.mCountDownHandler = new CountDownHandler(this);
        this.mAdapter = new OrderListAdapter();
    }

    private void initView(View rootView) {
        this.v_orderlayout = rootView.findViewById(R.id.v_orderlayout);
        this.pull_down_view = (PullToRefreshLayout) rootView.findViewById(R.id.pull_down_view);
        this.lv_list = (ListView) this.pull_down_view.findViewById(R.id.list_view);
        this.none_view = rootView.findViewById(R.id.none_view);
        // The empty view starts hidden; setData shows it when a first page brings no orders or
        // fails.
        this.none_view.setVisibility(View.GONE);
        TextView tv_null_tip = (TextView) this.none_view.findViewById(R.id.tv_null_tip);
        tv_null_tip.setText(TextFormatUtil.getTextFormat(getActivity(), R.string.data_string_039));
    }

    private void registerListener() {
        ActionBarPullRefresh ab;
        ab = new ActionBarPullRefresh();
        // A pull reloads page 1 and then tells the host; the cast needs mActivity to be an
        // OrderActivity, or a ClassCastException is thrown.
        ab.init(this.mActivity, this.pull_down_view, this.lv_list, new OnRefreshListener() {
            public void onRefreshStarted(View view) {
                OrderFragment.this.refreshData();
                ((OrderActivity) OrderFragment.this.mActivity).orderPullRefresh();
            }
        });
        this.lv_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            // Loads the next page once the last item is visible and the previous page was full
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (firstVisibleItem + visibleItemCount == totalItemCount && OrderFragment.this.list_data_old.size() > 0 && OrderFragment.this.list_data_old.size() == OrderFragment.this.pageSize && !OrderFragment.this.isRequesting) {
                    LogUtil.i("aa", "requestData22");
                    // Example: with pageSize 20, a last page of 20 orders moves index from 2 to 3
                    // and asks for page 3, while a page of 7 or 0 orders ends paging. isRequesting
                    // stops repeated onScroll calls from sending several requests for the same
                    // page.
                    OrderFragment.this.index++;
                    OrderFragment.this.requestData();
                }
            }
        });
    }

    public void requestData() {
        // Nothing is sent while the fragment is detached, so isRequesting and the refresh
        // indicator are left unchanged.
        if (getActivity() != null && this.mActivity != null) {
            // A new callback on each request; OnNetFinish compares itself with this field, so only
            // the latest request's result reaches setData.
            this.mMyHttpCallBack = new MyHttpCallBack(0);
            // A new parser per request means setData reads only the result parsed for the current
            // request.
            this.mOrderListParser = new CommonParser<>(OrderListNew.class);
            this.isRequesting = true;
            Map<String, String> params = new HashMap<>();
            params.put("loginkey", DamaiShareperfence.getLoginKey());
            params.put("pi", index + "");
            params.put("ps", pageSize + "");
            params.put("queryType", queryType + "");
            params.put("gesture", DamaiShareperfence.getGesture());
            this.pull_down_view.setRefreshing(true);
            DamaiHttpUtil.getOrderList(this.mActivity, params, this.mOrderListParser, this.mMyHttpCallBack);
        }
    }

    /**
     * Records whether data came from the cache or from the network. The result is applied only
     * when one of them succeeded, and the request flag is reset in every case; a callback that a
     * newer request has replaced returns at once and does neither.
     */
    public class MyHttpCallBack extends HttpCallBack {
        /**
         * Both flags start false, so a request that neither reads the cache nor gets new data
         * counts as failed in OnNetFinish.
         */
        boolean connectSuccess;
        boolean readCashSuccess;
        int type;

        public MyHttpCallBack(int type) {
            this.readCashSuccess = false;
            this.connectSuccess = false;
            this.type = 0;
            this.type = type;
            this.readCashSuccess = false;
        }

        @Override
        public void OnReadCacheSuccess(int code, String json) {
            super.OnReadCacheSuccess(code, json);
            // type is 0 for every callback created here, so both success flags are always
            // recorded.
            if (this.type == 0) {
                this.readCashSuccess = true;
            }
        }

        @Override
        public void OnNetNewDataSuccess(int code, String json) {
            super.OnNetNewDataSuccess(code, json);
            if (this.type == 0) {
                this.connectSuccess = true;
            }
        }

        @Override
        public void OnNetNotModifySuccess(int code, String json) {
            super.OnNetNotModifySuccess(code, json);
        }

        @Override
        public void OnNetFail(int code, String json) {
            super.OnNetFail(code, json);
            // A failure leaves the flags false, so OnNetFinish skips setData and moves a later
            // page index back.
            ToastUtil.getInstance().showNetError(OrderFragment.this.mActivity);
        }

        @Override
        public void OnNetFinish(int code, String json) {
            super.OnNetFinish(code, json);
            if (this != OrderFragment.this.mMyHttpCallBack) {
                return;
            }
            // Runs before the result is applied, so the indicator stops even when setData returns
            // early for the gesture check.
            OrderFragment.this.pull_down_view.setRefreshComplete();
            if ((this.readCashSuccess || this.connectSuccess) && OrderFragment.this.getActivity() != null) {
                OrderFragment.this.setData();
            } else if (OrderFragment.this.index > 1) {
                OrderFragment.this.index--;
            }
            // Cleared last in every path, including failure, so scroll paging is never left
            // blocked after the latest request.
            OrderFragment.this.isRequesting = false;
        }
    }

    /**
     * Applies the parsed page: it takes the server time, checks gesture state, merges orders, and
     * switches views or handles the error fields.
     */
    public void setData() {
        // Cleared first, so a null, failed or gesture-blocked response leaves it empty and scroll
        // paging stops until the next refresh.
        this.list_data_old.clear();
        this.orderList = this.mOrderListParser.t;
        if (this.orderList != null) {
            if (this.index == 1) {
                // A new first page stops the running countdown; getView starts it again if any row
                // still has time left.
                cancelTimerCount();
            }
            // Later pages keep the first page's server time, so mPassedTime stays measured from
            // the same base; a later page sets it only when none is stored yet.
            if (!TextUtils.isEmpty(this.orderList.serverDateTime) && (this.index == 1 || this.serverNowTime == null)) {
                this.serverDateTime = this.orderList.serverDateTime;
                this.serverNowTime = DateAndTimeUtil.getFormatString(this.serverDateTime);
            }
            LogUtil.i("msg", "orderList:" + this.orderList);
            this.refreshImage = true;
            // With os set, gesture state is checked and orders are merged. Without it, page 1
            // shows the empty view and us decides between the login screen and an error toast.
            if (this.orderList.os) {
                if (this.orderList.gestureValidation != null) {
                    showOrHideGestureView(this.orderList.gestureValidation);
                    // Orders stay hidden while the gesture password is required
                    if (this.orderList.gestureValidation.failurecount >= 5 || !this.orderList.gestureValidation.isRegistered || this.orderList.gestureValidation.needGesture) {
                        return;
                    }
                }
                if (this.index == 1) {
                    // Cleared only after the gesture check passes, so a blocked first page keeps
                    // the previous rows in the list.
                    this.list_data.clear();
                }
                if (this.orderList.nel != null) {
                    // nel orders are added before el orders, so nel rows come first on each page.
                    this.list_data_old.addAll(this.orderList.nel);
                }
                if (this.orderList.el != null) {
                    this.list_data_old.addAll(this.orderList.el);
                }
                this.list_data.addAll(this.list_data_old);
                if (this.index == 1) {
                    // The adapter is attached to the list only for page 1; later pages only notify
                    // it.
                    DamaiListViewUtil.getIntance().initListViewWithGoogleCards(this.lv_list, this.mAdapter);
                }
                if (this.mAdapter != null) {
                    this.mAdapter.notifyDataSetChanged();
                }
                // An empty first page, or a list still empty after a later page, shows the empty
                // view instead of the list.
                if (this.list_data.size() > 0) {
                    this.pull_down_view.setVisibility(View.VISIBLE);
                    this.none_view.setVisibility(View.GONE);
                    return;
                }
                this.pull_down_view.setVisibility(View.GONE);
                this.none_view.setVisibility(View.VISIBLE);
                return;
            }
            if (this.index == 1) {
                this.pull_down_view.setVisibility(View.GONE);
                this.none_view.setVisibility(View.VISIBLE);
            }
            // us of 0 with no login instance clears the stored login key and opens LoginActivity
            // with close_to_order set; any other us value shows the response's error text.
            if (this.orderList.us == 0) {
                if (!Constants.hasLoginInstance) {
                    DamaiShareperfence.setLoginKey("");
                    Intent mIntent = new Intent(getActivity(), LoginActivity.class);
                    mIntent.putExtra("close_to_order", true);
                    startActivity(mIntent);
                    return;
                }
                return;
            }
            toast(this.orderList.error);
            return;
        }
        // A null result hides the list only on page 1; a failed later page leaves the rows already
        // shown.
        if (this.index == 1) {
            this.pull_down_view.setVisibility(View.GONE);
            this.none_view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Example: registered with failurecount 5 opens the reset screen; registered with fewer
     * failures and needGesture shows the pad with 1; registered without needGesture hides it; not
     * registered shows the pad with 0. Does nothing without a callback.
     */
    private void showOrHideGestureView(GestureValidationBean validationBean) {
        if (validationBean != null && this.mCallback != null) {
            if (validationBean.isRegistered) {
                if (validationBean.failurecount >= 5) {
                    this.mCallback.jump(RestGesturePwdActivity.class);
                    return;
                } else if (validationBean.needGesture) {
                    this.mCallback.showGesturePwd(1);
                    return;
                } else {
                    this.mCallback.hideGesturePwd(0);
                    return;
                }
            }
            this.mCallback.showGesturePwd(0);
        }
    }

    /**
     * Without this callback no gesture screen is shown or hidden, though setData still withholds
     * the orders for the same states.
     */
    public void setActivityCallback(GestureSecurityFragment.ActivityCallback callback) {
        this.mCallback = callback;
    }

    public void dealHeaderClick(int index) {
    }

    /**
     * Caches one row's child views in the row's tag, so a reused row skips the findViewById calls.
     */
    static class HolderView {
        Button bt_isWorkflowOrder;
        TextView choose_seat_icon;
        TextView day_text;
        TextView hour_text;
        ImageView iv_project_image;
        TextView jinpai_status;
        TextView line_num;
        LinearLayout ll_content;
        TextView min_text;
        Button order_item_comment;
        RelativeLayout rl_isWorkflowOrder_view;
        TextView second_text;
        View time_status_view;
        View time_view;
        TextView tv_order_code;
        TextView tv_order_time;
        TextView tv_project_name;
        TextView tv_status;
        TextView tv_ticket_num;
        TextView tv_total_money;
        TextView tv_yanchu_time;
        View v_bg;
    }

    class OrderListAdapter extends BaseAdapter {

        public int getCount() {
            // Counts list_data, which holds all loaded pages together.
            return OrderFragment.this.list_data == null ? 0 : OrderFragment.this.list_data.size();
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            // The row position is used as the id.
            return (long) position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            HolderView holder;
            // A row is inflated and its views looked up only when no recycled row is given;
            // otherwise the cached holder is reused.
            if (convertView == null) {
                HolderView holder2 = new HolderView();
                convertView = OrderFragment.this.mInflater.inflate(R.layout.order_list_item, (ViewGroup) null);
                holder2.ll_content = (LinearLayout) convertView.findViewById(R.id.ll_content);
                holder2.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
                holder2.tv_order_code = (TextView) convertView.findViewById(R.id.tv_order_code);
                holder2.iv_project_image = (ImageView) convertView.findViewById(R.id.iv_project_image);
                holder2.choose_seat_icon = (TextView) convertView.findViewById(R.id.choose_seat_icon);
                holder2.tv_project_name = (TextView) convertView.findViewById(R.id.tv_project_name);
                holder2.tv_order_time = (TextView) convertView.findViewById(R.id.tv_order_time);
                holder2.tv_ticket_num = (TextView) convertView.findViewById(R.id.tv_ticket_num);
                holder2.tv_total_money = (TextView) convertView.findViewById(R.id.tv_total_money);
                holder2.v_bg = convertView.findViewById(R.id.v_bg);
                holder2.time_status_view = convertView.findViewById(R.id.time_status_view);
                holder2.time_view = convertView.findViewById(R.id.time_view);
                holder2.jinpai_status = (TextView) convertView.findViewById(R.id.jinpai_status);
                holder2.day_text = (TextView) convertView.findViewById(R.id.day_text);
                holder2.hour_text = (TextView) convertView.findViewById(R.id.hour_text);
                holder2.min_text = (TextView) convertView.findViewById(R.id.min_text);
                holder2.second_text = (TextView) convertView.findViewById(R.id.second_text);
                holder2.line_num = (TextView) convertView.findViewById(R.id.line_num);
                holder2.tv_yanchu_time = (TextView) convertView.findViewById(R.id.tv_yanchu_time);
                holder2.rl_isWorkflowOrder_view = (RelativeLayout) convertView.findViewById(R.id.rl_isWorkflowOrder_view);
                holder2.bt_isWorkflowOrder = (Button) convertView.findViewById(R.id.bt_isWorkflowOrder);
                holder2.order_item_comment = (Button) convertView.findViewById(R.id.order_item_comment);
                convertView.setTag(holder2);
                holder = holder2;
            } else {
                holder = (HolderView) convertView.getTag();
            }
            final Order order = OrderFragment.this.list_data.get(position);
            // v_bg is shown only on the first row; recycled rows must reset it, so both branches
            // set it.
            if (position == 0) {
                holder.v_bg.setVisibility(View.VISIBLE);
            } else {
                holder.v_bg.setVisibility(View.GONE);
            }
            // The color comes from OrderHelper; an empty value falls back to the grey resource,
            // and a value Color.parseColor rejects throws and falls back to it as well.
            if (!(OrderFragment.this == null || OrderFragment.this.getContext() == null)) {
                try {
                    String color = OrderHelper.getOrderStatusTextColor(OrderFragment.this.getContext(), order.OrderStatus);
                    if (!TextUtils.isEmpty(color)) {
                        holder.tv_status.setTextColor(Color.parseColor(color));
                    } else {
                        holder.tv_status.setTextColor(ContextCompat.getColor(OrderFragment.this.getContext(), R.color.color_999999));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    holder.tv_status.setTextColor(ContextCompat.getColor(OrderFragment.this.getContext(), R.color.color_999999));
                }
            }
            holder.tv_status.setText(order.OrderStatus);
            // The button panel shows when at least one of its two buttons will be visible.
            if (order.isWorkflowOrder == 1 || order.commentState != 0) {
                holder.rl_isWorkflowOrder_view.setVisibility(View.VISIBLE);
            } else {
                holder.rl_isWorkflowOrder_view.setVisibility(View.GONE);
            }
            if (order.isWorkflowOrder == 1) {
                holder.bt_isWorkflowOrder.setVisibility(View.VISIBLE);
            } else {
                holder.bt_isWorkflowOrder.setVisibility(View.GONE);
            }
            // commentState 1 and 2 show the button with different labels and open different pages;
            // any other value hides it.
            if (order.commentState == 1) {
                holder.order_item_comment.setVisibility(View.VISIBLE);
                holder.order_item_comment.setText("评价");
            } else if (order.commentState == 2) {
                holder.order_item_comment.setVisibility(View.VISIBLE);
                holder.order_item_comment.setText("查看评价");
            } else {
                holder.order_item_comment.setVisibility(View.GONE);
            }
            holder.bt_isWorkflowOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole Order goes to RefundActivity as an extra under "order".
                    Intent intent = new Intent(OrderFragment.this.getActivity(), RefundActivity.class);
                    intent.putExtra("order", order);
                    OrderFragment.this.startActivity(intent);
                }
            });
            // Only the first project of an order is shown. With no projects, the name, time and
            // image are left as they are, and the comment button has no listener.
            holder.order_item_comment.setOnClickListener(null);
            List<OrderProject> projects = order.p;
            if (projects != null && projects.size() > 0) {
                // The listener and texts below read this first project, and the click handler
                // builds its data from it.
                final OrderProject orderProject = projects.get(0);
                holder.tv_project_name.setText(orderProject.ProjectName);
                holder.tv_yanchu_time.setText(orderProject.PlayTime);
                String imageUrl = ImageAddress.getProjectIdImage(orderProject.ProjectID);
                // The project image URL is requested at 134 by 184 before Glide loads it into the
                // row.
                String url = ImageAddress.getCustomWidthAndHeightImageAddress(imageUrl, 134, 184);
                Glide.with(OrderFragment.this.mActivity).load(url).into(holder.iv_project_image);
                holder.order_item_comment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Builds the comment data from stored prefs, the order and its first
                        // project, stores it as JSON in the static field, then opens the H5
                        // activity with a page chosen by commentState.
                        UserData mUserData = DamaiShareperfence.getEntryForShare("user_data_shareprefence", UserData.class);
                        OrderCommentData orderTemp = new OrderCommentData();
                        orderTemp.cityId = DamaiShareperfence.getCityId();
                        orderTemp.cityName = DamaiShareperfence.getCityName();
                        orderTemp.loginkey = DamaiShareperfence.getLoginKey();
                        orderTemp.orderId = order.ServerOrderID + "";
                        // The user data is read from prefs at click time and used without a null
                        // check.
                        orderTemp.userId = mUserData.usercode + "";
                        orderTemp.userName = mUserData.name;
                        orderTemp.orderCreateTime = order.CreateTime;
                        orderTemp.itemId = orderProject.ProjectID + "";
                        orderTemp.itemName = orderProject.ProjectName;
                        orderTemp.devicesType = "1";
                        orderTemp.orderCode = order.ServerOrderID + "";
                        orderTemp.showTime = orderProject.PlayTime;
                        orderTemp.showImage = ImageAddress.getProjectIdImage(orderProject.ProjectID);
                        orderTemp.showTitle = orderProject.ProjectName;
                        OrderFragment.orderCommentDataJson = new Gson().toJson(orderTemp);
                        Intent intent = new Intent().setClassName(OrderFragment.this.mActivity, AppBundle.H5MainActivity());
                        // commentState is read again at click time from the same order; values
                        // other than 1 or 2 start the activity with no url extra.
                        if (order.commentState == 1) {
                            intent.putExtra("url", "http://m.shop.example/orderJudge");
                        } else if (order.commentState == 2) {
                            intent.putExtra("url", "http://m.shop.example/orderJudge/detail");
                        }
                        OrderFragment.this.startActivity(intent);
                    }
                });
            }
            // The order number is formatted into a string resource; the ticket count is shown as
            // plain text.
            holder.tv_order_code.setText(TextFormatUtil.getTextFormat(OrderFragment.this.getActivity(), R.string.damai_refund_order_number, new Object[]{order.ServerOrderID + ""}));
            holder.tv_ticket_num.setText(order.Quantity + "");
            // A nonzero policyAmount is added to the total. Example: Amount 380.0 and policyAmount
            // 20.0 show 400.0; with policyAmount 0 only Amount is shown.
            if (order.policyAmount != 0.0f) {
                holder.tv_total_money.setText(StringUtil.toString(order.Amount + ((double) order.policyAmount)));
            } else {
                holder.tv_total_money.setText(StringUtil.toString(order.Amount));
            }
            holder.ll_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking an order other than the one stored application-wide clears
                    // clickIndex. When no order is stored yet (id 0), this order is stored, with
                    // countTimer set to 60000 and clickIndex cleared.
                    if (DamaiApplication.orderId != order.ServerOrderID && DamaiApplication.clickIndex) {
                        DamaiApplication.clickIndex = false;
                    }
                    if (DamaiApplication.orderId == 0) {
                        DamaiApplication.countTimer = 60000;
                        DamaiApplication.clickIndex = false;
                        DamaiApplication.orderId = order.ServerOrderID;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("orderId", order.ServerOrderID + "");
                    intent.setClass(OrderFragment.this.mActivity, OrderDetailTyActivityActivity.class);
                    // The detail screen is opened for a result; on return, onResume reloads page
                    // 1.
                    OrderFragment.this.startActivityForResult(intent, FINISH_REQUEST);
                }
            });
            // The seat icon shows for any nonzero jinPaiStatus, including values with no case
            // below.
            if (order.jinPaiStatus != 0) {
                holder.choose_seat_icon.setVisibility(View.VISIBLE);
            } else {
                holder.choose_seat_icon.setVisibility(View.GONE);
            }
            // Case 0 hides the time panel; 1, 3, 4 and 5 show the serial number with a status
            // text, where 4 and 5 use the same text; 2 shows a countdown. Other values leave the
            // recycled row's panel as it was last bound.
            switch (order.jinPaiStatus) {
                case 0:
                    holder.time_status_view.setVisibility(View.GONE);
                    break;
                case 1:
                    holder.time_status_view.setVisibility(View.VISIBLE);
                    holder.line_num.setText(order.serialNo);
                    holder.time_view.setVisibility(View.GONE);
                    holder.jinpai_status.setVisibility(View.VISIBLE);
                    holder.jinpai_status.setText(TextFormatUtil.getTextFormat(OrderFragment.this.getActivity(), R.string.damai_orderdetailnew_waiting_packets));
                    break;
                case 2:
                    holder.time_status_view.setVisibility(View.VISIBLE);
                    holder.line_num.setText(order.serialNo);
                    holder.jinpai_status.setVisibility(View.GONE);
                    // Without a server time no countdown is drawn, and the row keeps whatever the
                    // time views showed before.
                    if (OrderFragment.this.serverNowTime != null) {
                        Date startDate = DateAndTimeUtil.getFormatString(order.jinPaiStartTime);
                        // Remaining ms = start minus server time minus elapsed time. Example:
                        // start 10:00:00, server time 09:58:30 and 30000 ms elapsed give 90000 -
                        // 30000 = 60000, shown as 00 00 01 00.
                        long s = (startDate.getTime() - OrderFragment.this.mPassedTime) - OrderFragment.this.serverNowTime.getTime();
                        if (s <= 0) {
                            // If ticking has begun and the start was still ahead at load time,
                            // reaching zero reloads page 1; if the start had already passed at
                            // load time, the countdown is only hidden.
                            if (OrderFragment.this.mPassedTime > 0 && startDate.getTime() > OrderFragment.this.serverNowTime.getTime()) {
                                OrderFragment.this.refreshData();
                                break;
                            } else {
                                holder.time_view.setVisibility(View.GONE);
                                break;
                            }
                        } else {
                            // One handler serves all rows, so it is started only once; later rows
                            // reuse the running loop.
                            if (!OrderFragment.this.mCountDownHandler.isCountingDown()) {
                                OrderFragment.this.mCountDownHandler.startCountingDown();
                            }
                            holder.time_view.setVisibility(View.VISIBLE);
                            updateTime(holder.day_text, holder.hour_text, holder.min_text, holder.second_text, s);
                            break;
                        }
                    }
                    break;
                case 3:
                    holder.time_status_view.setVisibility(View.VISIBLE);
                    holder.time_view.setVisibility(View.GONE);
                    holder.line_num.setText(order.serialNo);
                    holder.jinpai_status.setVisibility(View.VISIBLE);
                    holder.jinpai_status.setText(TextFormatUtil.getTextFormat(OrderFragment.this.getActivity(), R.string.data_string_043));
                    break;
                case 4:
                    holder.time_status_view.setVisibility(View.VISIBLE);
                    holder.time_view.setVisibility(View.GONE);
                    holder.line_num.setText(order.serialNo);
                    holder.jinpai_status.setVisibility(View.VISIBLE);
                    holder.jinpai_status.setText(TextFormatUtil.getTextFormat(OrderFragment.this.getActivity(), R.string.damai_orderdetailnew_grab_seat_over));
                    break;
                case 5:
                    holder.time_status_view.setVisibility(View.VISIBLE);
                    holder.time_view.setVisibility(View.GONE);
                    holder.line_num.setText(order.serialNo);
                    holder.jinpai_status.setVisibility(View.VISIBLE);
                    holder.jinpai_status.setText(TextFormatUtil.getTextFormat(OrderFragment.this.getActivity(), R.string.damai_orderdetailnew_grab_seat_over));
                    break;
            }
            return convertView;
        }

        private void updateTime(TextView day_text, TextView hour_text, TextView min_text, TextView second_text, long millisUntilFinished) {
            // Example: 90061000 ms gives 1 day, then 3661000 ms left gives 1 hour, 61000 ms gives
            // 1 minute and 1000 ms gives 1 second, shown as 01 01 01 01.
            long day = millisUntilFinished / 86400000;
            // Values below 10 get a leading zero; 100 days or more show three digits.
            if (day < 10) {
                day_text.setText("0" + day);
            } else {
                day_text.setText("" + day);
            }
            long hour = (millisUntilFinished - (86400000 * day)) / 3600000;
            if (hour < 10) {
                hour_text.setText("0" + hour);
            } else {
                hour_text.setText("" + hour);
            }
            long min = ((millisUntilFinished - (86400000 * day)) - (3600000 * hour)) / 60000;
            if (min < 10) {
                min_text.setText("0" + min);
            } else {
                min_text.setText("" + min);
            }
            // Milliseconds below a whole second are dropped, so 1999 ms shows as 01.
            long s = (((millisUntilFinished - (86400000 * day)) - (3600000 * hour)) - (60000 * min)) / 1000;
            if (s < 10) {
                second_text.setText("0" + s);
            } else {
                second_text.setText("" + s);
            }
        }
    }

    /**
     * Counts down with CountDownTimer into four text views, using the same split into days, hours,
     * minutes and seconds as updateTime; when it finishes it reloads page 1.
     */
    class MyCount extends CountDownTimer {
        TextView day;
        TextView hour;
        TextView minute;
        TextView second;

        public MyCount(long millisInFuture, long countDownInterval, TextView day, TextView hour, TextView minute, TextView second) {
            super(millisInFuture, countDownInterval);
            this.day = day;
            this.hour = hour;
            this.minute = minute;
            this.second = second;
        }

        /**
         * Replaces the four views that later ticks write into.
         */
        public void setTimeText(TextView day, TextView hour, TextView minute, TextView second) {
            this.day = day;
            this.hour = hour;
            this.minute = minute;
            this.second = second;
        }

        @Override
        public void onFinish() {
            // refreshData also sets index to 1, so the list always reloads from the first page.
            OrderFragment.this.index = 1;
            OrderFragment.this.refreshData();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Same split as updateTime: whole days first, then hours, minutes and seconds from
            // what remains, each padded to two digits below 10.
            long day = millisUntilFinished / 86400000;
            long hour = (millisUntilFinished - (86400000 * day)) / 3600000;
            long min = ((millisUntilFinished - (86400000 * day)) - (3600000 * hour)) / 60000;
            long s = (((millisUntilFinished - (86400000 * day)) - (3600000 * hour)) - (60000 * min)) / 1000;
            if (day < 10) {
                this.day.setText("0" + day);
            } else {
                this.day.setText("" + day);
            }
            if (hour < 10) {
                this.hour.setText("0" + hour);
            } else {
                this.hour.setText("" + hour);
            }
            if (min < 10) {
                this.minute.setText("0" + min);
            } else {
                this.minute.setText("" + min);
            }
            if (s < 10) {
                this.second.setText("0" + s);
            } else {
                this.second.setText("" + s);
            }
        }
    }
}
