/*
 * Shows a venue's list of ticket exchange points, or its park and traffic info, inside an inflated
 * layout. It switches between a title header and a park/traffic tab bar, and between list,
 * progress and error pages. User actions go out through TickletVenueExchangeSiteCallback: tab
 * clicks ask for a data type, load-more asks for more map marks, and the error button asks for a
 * reload. setCallback has to run before initAdapter, which hands the callback to the adapter, and
 * initAdapter has to run before scrollPos, which reads the adapter.
 */
package cn.ixtanix.ticklet.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.member.R;
import cn.ixtanix.ticklet.ui.activity.TickletVenueActivity;
import cn.ixtanix.ticklet.ui.adapter.TickletVenueExchangeSiteListAdapter;
import cn.ixtanix.ticklet.utils.TickletXFlushHelper;
import cn.ixtanix.uikit.irecycler.IRecyclerView;
import cn.ixtanix.uikit.irecycler.OnLoadMoreListener;
import cn.ixtanix.uikit.irecycler.OnRefreshListener;
import cn.ixtanix.uikit.irecycler.widget.WrapLinearLayoutManager;

public class TickletVenueExchangeSiteView extends LinearLayout implements View.OnClickListener,OnLoadMoreListener,OnRefreshListener {

    /**
     * Receives every user action from this view; the click, load-more and error-button handlers
     * call it without a null check, so it must be set before the user can interact.
     */
    private TickletVenueExchangeSiteCallback tickletVenueExchangeSiteCallback;

    private TickletVenueExchangeSiteListAdapter mAdapter;

    private Context context;
    private TextView windowTitle;
    private TextView windowPark;
    private TextView windowTraffic;
    private LinearLayout llView;
    private TickletVenueActivity activity;
    private TextView exchangeNum;
    private View parkLine;
    private View trafficLine;

    private IRecyclerView mRecyclerView;
    private ProgressBar ticklet_venue_progress;

    private ErrorPageView errorPageView;

    private RelativeLayout rlPark;
    private RelativeLayout rlTraffic;

    public TickletVenueExchangeSiteView(Context context) {
        super(context);
        init(context);
    }

    public TickletVenueExchangeSiteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The activity is stored only after init returns, so nothing inside init or initView can read
     * it.
     */
    public TickletVenueExchangeSiteView(Context context, TickletVenueActivity activity, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        this.activity = activity;
    }

    private void init(Context context) {
        // The view itself takes focus only when none of its children want it.
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        // Inflates the layout as children of this view; initView must come after, since it looks
        // those children up by id.
        inflate(context, R.layout.ticklet_venue_site_list, this);
        this.context = context;
        initView();
    }

    public void initAdapter(TickletVenueExchangeSiteListAdapter adapter){
        mAdapter = adapter;
        // Passes the callback reference held at this moment; calling setCallback on this view
        // later does not reach the adapter.
        mAdapter.setCallback(tickletVenueExchangeSiteCallback);
        mRecyclerView.setLayoutManager(new WrapLinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);

        // Pull-to-refresh stays off and paging stays on, with the footer hidden from the start;
        // setRefreshEnable later turns both on or off together.
        mRecyclerView.setRefreshEnabled(false);
        mRecyclerView.setLoadMoreEnabled(true);
        mRecyclerView.setIsAutoToDefault(false);
        mRecyclerView.setOnRefreshListener(this);
        mRecyclerView.setOnLoadMoreListener(this);
        mRecyclerView.getLoadMoreFooterView().setVisibility(View.GONE);
    }

    public void setRefreshEnable(boolean isenable){
        mRecyclerView.setRefreshEnabled(isenable);
        mRecyclerView.setLoadMoreEnabled(isenable);
    }

    public void setTitle(String title) {
        windowTitle.setText(title);
    }

    /**
     * For num 12 this builds "共12个" (length 4) and colors indices 1 to 3, which are only the
     * digits; the span always skips the first and last character.
     */
    private void setExchangeNum(int num) {
        String numStr = "共" + num + "个";
        SpannableString ss = new SpannableString(numStr);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ff1268")), 1, (numStr.length() - 1), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        exchangeNum.setText(ss);
    }

    /**
     * 标题展示模式：TICKLET_VENUE_TITLE 展示取票点标题，TICKLET_VENUE_PARK / TICKLET_VENUE_TRAFFIC 展示停车场和交通切换栏
     * @param isExchange
     */
    public void setTitleVisible(int isExchange) {
        // Values other than the three modes leave all visibility unchanged. The park and traffic
        // modes show the same tab bar and differ only in which underline is visible.
        if (TickletVenueActivity.TICKLET_VENUE_TITLE == isExchange) {
            windowTitle.setVisibility(VISIBLE);
            exchangeNum.setVisibility(VISIBLE);
            rlPark.setVisibility(GONE);
            rlTraffic.setVisibility(GONE);
        } else if (TickletVenueActivity.TICKLET_VENUE_PARK == isExchange) {
            windowTitle.setVisibility(GONE);
            exchangeNum.setVisibility(GONE);
            rlPark.setVisibility(VISIBLE);
            rlTraffic.setVisibility(VISIBLE);
            windowPark.setVisibility(VISIBLE);
            windowTraffic.setVisibility(VISIBLE);
            parkLine.setVisibility(VISIBLE);
            trafficLine.setVisibility(GONE);
        } else if (TickletVenueActivity.TICKLET_VENUE_TRAFFIC == isExchange) {
            windowTitle.setVisibility(GONE);
            exchangeNum.setVisibility(GONE);
            rlPark.setVisibility(VISIBLE);
            rlTraffic.setVisibility(VISIBLE);
            windowPark.setVisibility(VISIBLE);
            windowTraffic.setVisibility(VISIBLE);
            parkLine.setVisibility(GONE);
            trafficLine.setVisibility(VISIBLE);
        }
    }

    private void initView() {
        mRecyclerView = (IRecyclerView) findViewById(R.id.ticklet_venue_window_listview);
        windowTitle = (TextView) findViewById(R.id.ticklet_venue_window_lv_title);
        exchangeNum = (TextView) findViewById(R.id.ticklet_exchange_num);
        rlPark = (RelativeLayout) findViewById(R.id.tiklet_venue_rl_park);
        rlTraffic = (RelativeLayout) findViewById(R.id.tiklet_venue_rl_traffic);
        windowPark = (TextView) findViewById(R.id.ticklet_venue_window_lv_park);
        windowTraffic = (TextView) findViewById(R.id.ticklet_venue_window_lv_traffic);
        llView = (LinearLayout) findViewById(R.id.ticklet_venue_exchange_view);
        errorPageView = (ErrorPageView) findViewById(R.id.errorPageView);
        parkLine = findViewById(R.id.ticklet_venue_window_lv_park_line);
        trafficLine = findViewById(R.id.ticklet_venue_window_lv_traffic_line);
        ticklet_venue_progress=(ProgressBar) findViewById(R.id.ticklet_venue_progress);
        windowTitle.setOnClickListener(this);
        windowPark.setOnClickListener(this);
        windowTraffic.setOnClickListener(this);
        // The error page's button sends the retry to the callback's reloadData, so the caller is
        // the one that fetches the data again.
        errorPageView.setOnErrorBtnClickListener(new ErrorPageView.onErrorBtnClickListener() {
            @Override
            public void onErrorBtnClick(final View view) {
                tickletVenueExchangeSiteCallback.reloadData();
            }
        });
    }

    /**
     * Hides the list, error page and progress together, so the area stays blank until
     * loadDataSuccess or isLoading picks a state.
     */
    public void listrecyclerViewState(){
        mRecyclerView.setVisibility(GONE);
        errorPageView.setVisibility(GONE);
        ticklet_venue_progress.setVisibility(GONE);
    }

    /**
     *
     * @param showType 1:显示列表   2:网络错误页   3:交通信息为空   4:停车信息为空
     */
    public void loadDataSuccess(int showType){
        // Each branch sets all three of list, error page and progress, so only one shows; values
        // outside 1 to 4 change nothing. Types 3 and 4 pass an empty-state image and text with
        // false, where type 2 passes true.
        if (1 == showType){
            mRecyclerView.setVisibility(VISIBLE);
            errorPageView.setVisibility(GONE);
            ticklet_venue_progress.setVisibility(GONE);
        } else if (2 == showType){
            mRecyclerView.setVisibility(GONE);
            ticklet_venue_progress.setVisibility(GONE);
            errorPageView.setVisibility(VISIBLE);
            errorPageView.showErrorPage(0, "", true);
        } else if (3 == showType){
            mRecyclerView.setVisibility(GONE);
            ticklet_venue_progress.setVisibility(GONE);
            errorPageView.setVisibility(VISIBLE);
            errorPageView.showErrorPage(R.drawable.ticklet_venue_traffic_empty, getResources().getString(R.string.ticklet_venue_traffic_empty), false);
        } else if (4 == showType){
            mRecyclerView.setVisibility(GONE);
            ticklet_venue_progress.setVisibility(GONE);
            errorPageView.setVisibility(VISIBLE);
            errorPageView.showErrorPage(R.drawable.ticklet_venue_park_empty, getResources().getString(R.string.ticklet_venue_park_empty), false);
        }
    }

    private void updateList() {
            mAdapter.notifyDataSetChanged();
    }

    public interface TickletVenueExchangeSiteCallback{
        public void showMapMarkByItem(int index);
        public void callNavi(String lat, String lng, String des);
        public void getDataType(int dataType);
        public void addMapMarkData();
        public void reloadData();
    }

    /**
     * Paging is handed off: more items come from the callback's addMapMarkData, not from this
     * view.
     */
    @Override public void onLoadMore(View loadMoreView) {
        tickletVenueExchangeSiteCallback.addMapMarkData();
    }

    @Override public void onRefresh() {

    }

    public void scrollPos(int needPos) {
        try {
            // A position at or past the item count does nothing. A negative position still
            // refreshes the list and the count, but selects and scrolls nothing.
            if (needPos < mAdapter.getItemCount()) {
                if (needPos >= 0) {
                    mAdapter.chooseIndex(needPos);
                }
                mAdapter.notifyDataSetChanged();
                setExchangeNum(mAdapter.getItemCount());
                if (needPos >= 0) {
                    // Positions above 1 are shifted by one, so needPos 3 scrolls to 4, while 0 and
                    // 1 are used as they are; offset 0 puts that row at the top.
                    final int fixedPos = needPos > 1 ? needPos +1 : needPos;
                    final LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                    layoutManager.scrollToPositionWithOffset(fixedPos, 0);
                }
            }
        } catch (Exception e){
            e.printStackTrace();
            TickletXFlushHelper.failArg("-5980","取票点列表或停车场或交通点滑动显示问题", e.getMessage());
        }
    }

    public void isLoading(boolean isorNot){
        // Only true has an effect; false keeps the current page, so the loading state ends through
        // loadDataSuccess or listrecyclerViewState.
        if (isorNot){
            ticklet_venue_progress.setVisibility(VISIBLE);   //展示loadding页
            mRecyclerView.setVisibility(GONE);
            errorPageView.setVisibility(GONE);
        }
    }

    public void setCallback(TickletVenueExchangeSiteCallback tickletVenueExchangeSiteCallback){
        this.tickletVenueExchangeSiteCallback = tickletVenueExchangeSiteCallback;
    }

    @Override public void onClick(View v) {
        // The title click only reports the type. The park and traffic clicks also move the
        // underline at once, before the callback loads data.
        if (v.getId() == R.id.ticklet_venue_window_lv_title){
            tickletVenueExchangeSiteCallback.getDataType(TickletVenueActivity.TICKLET_VENUE_TITLE);
        } else if (v.getId() == R.id.ticklet_venue_window_lv_park){
            parkLine.setVisibility(VISIBLE);
            trafficLine.setVisibility(GONE);
            tickletVenueExchangeSiteCallback.getDataType(TickletVenueActivity.TICKLET_VENUE_PARK);
        } else if (v.getId() == R.id.ticklet_venue_window_lv_traffic){
            parkLine.setVisibility(GONE);
            trafficLine.setVisibility(VISIBLE);
            tickletVenueExchangeSiteCallback.getDataType(TickletVenueActivity.TICKLET_VENUE_TRAFFIC);
        }
    }
}
