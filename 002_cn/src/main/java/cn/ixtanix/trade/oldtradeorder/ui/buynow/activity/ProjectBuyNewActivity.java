/*
 * Lets the user pick a performance session and one or more price tiers, set a quantity for each
 * tier, and then opens OrderConfirmActivity with the selection. Sessions appear either as a flat
 * three-column grid or, when there are more than eight distinct days, as a calendar followed by
 * that day's sessions. onCreate loads the project from ProjectHelper, builds the views and then
 * requires login and, if the project asks for it, the answer screen. The shared state is
 * currentTimeText, whose tag is the chosen Session; priceMap and priceLs, which hold the chosen
 * Price objects; and each Price's number field, which holds its quantity. setData,
 * refreshPriceView, flushAdapter and setTotalPrice are re-run whenever the session, the selection
 * or the fetched project changes.
 */
package cn.ixtanix.trade.oldtradeorder.ui.buynow.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixtanix.DamaiApplication;
import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.app.user.DplusManager;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.baseview.abcpullrefresh.ActionBarPullRefresh;
import cn.ixtanix.baseview.abcpullrefresh.actionbarcompat.PullToRefreshLayout;
import cn.ixtanix.baseview.abcpullrefresh.library.listeners.OnRefreshListener;
import cn.ixtanix.baseview.imagedeal.ImageAddress;
import cn.ixtanix.pull.lib.PullToRefreshScrollView;
import cn.ixtanix.login.ui.LoginActivity;
import cn.ixtanix.net.DamaiHttpUtil;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.trade.AnswerQuestionActivity;
import cn.ixtanix.trade.GoodsRegisterActivity;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.helper.ProjectHelper;
import cn.ixtanix.trade.oldtradeorder.model.Price;
import cn.ixtanix.trade.oldtradeorder.model.Project;
import cn.ixtanix.trade.oldtradeorder.model.Session;
import cn.ixtanix.trade.parser.ProjectByIdParser;
import cn.ixtanix.trade.ut.TradeOrderUTHelper;
import cn.ixtanix.trade.view.CalendarViews;
import cn.ixtanix.utils.DateAndTimeUtil;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.util.ToastUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implements the calendar's time-item listener, so a day tapped in CalendarViews reaches
 * OnTimeItemClick.
 */
public class ProjectBuyNewActivity extends BaseActivity implements CalendarViews.OnTimeItemClickListener {
    PullToRefreshLayout pullDownView;
    ScrollView mScrollView;

    private Context mContext;

    PullToRefreshScrollView mPullRefreshScrollView;

    TextView text_num;
    TextView text_total_price;
    ImageButton btn_reduce;
    ImageButton btn_add;
    View next_btn;
    View last_show_view;
    TextView last_show_time;
    LinearLayout chooseTimeLinear;
    private LinearLayout ll_chooseTime;
    private LinearLayout ll_select_calendar;
    private RelativeLayout rl_title;

    LinearLayout choosePriceLinear;
    private CalendarViews calendarsViews;
    /**
     * Assigned from project.f in setData; hasSellPerform and the session-day grid both walk this
     * list, so setData must run before either.
     */
    private List<Session> mSessionList;
    private TextView currentPriceText = null;
    /**
     * The price cell chosen last in isB2B2C mode, kept so its highlight can be reset when a new
     * single choice replaces it.
     */
    private TextView currentTextView;
    TimeTextListener mTimeListener;
    /**
     * The highlighted session cell. Its tag is the Session that refreshPriceView and the quantity
     * buttons read, so it must be non-null before refreshPriceView runs.
     */
    TextView currentTimeText = null;
    /**
     * Becomes true once chooseTimeView has auto-selected the first session with a price whose s is
     * 0. It is reset before a refetch so the rebuilt grid auto-selects again.
     */
    private boolean hasSetFirstTimeView = false;
    /**
     * Set by a price click and cleared by every refreshPriceView, so the next button refuses to
     * continue until a price is tapped after the latest rebuild.
     */
    private boolean hasSetFirstPrice = false;

    /**
     * A day string compared against the first ten characters of each session's timetemp in
     * getSessionList.
     */
    String mSelectTimeIndex;

    private View include;

    private int timeHeight;
    private int priceHeight;

    /**
     * The cell of the first session in the grid that chooseTimeView built last, used as the
     * fallback session selection.
     */
    private TextView tmpText0;

    private TextView calendarCenter;

    private ImageButton calendarLeft;

    private ImageButton calendarRight;

    /**
     * Copied from project.p.IsB2B2C each time a price is chosen. When true, at most one price
     * stays selected.
     */
    boolean isB2B2C = false;

    private Project project;

    private List<Price> priceList;

    /**
     * Taken from the current session's lsum; the next button compares the total quantity against
     * it.
     */
    int buySum = 0;
    ProjectByIdParser projectParser;
    MyHttpCallBack mMyHttpCallBack;

    /**
     * Maps each selected Price to its grid cell. The total, the order string and the delete button
     * in the bottom list all read it; the delete button uses it to find the cell to un-highlight.
     */
    private HashMap<Price, TextView> priceMap = new HashMap<Price, TextView>();

    /**
     * Holds the same selection as priceMap in the order it was tapped; flushAdapter shows it
     * reversed so the newest entry is on top.
     */
    private List<Price> priceLs = new ArrayList<Price>();
    private LinearLayout buy_bottom_llyt;
    private LinearLayout project_buy_all_llyt;
    private ListView project_buy_new_bottom_lv;
    private ProjectBuyAdapter projectBuyAdapter;
    private LinearLayout project_buy_frame_llyt;
    private ImageView project_buy_choose_arrow_iv;
    private TextView project_buy_number_tv;
    private LinearLayout project_buy_margin_llyt;
    private LinearLayout project_margin_frame_llyt;
    private LinearLayout project_buy_zhezhao_llyt;

    private LinearLayout ll_select_price;

    private ProjectBuyAdapter projectBuyBottomAdapter;

    /**
     * The total quantity across selected prices, recomputed only in setTotalPrice.
     */
    int number = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.project_buy_new_activity, 1);
        setTitle(TextFormatUtil.getTextFormat(this, R.string.damai_projectbuynew_select_goods_title));
        mContext = ProjectBuyNewActivity.this;
        // Must run first: if no project is stored, or its p is null, the activity finishes before
        // any view is touched.
        initData();
        if (project != null && project.p != null) {
            initContent();
            initProjectInfo();
            // initView has to precede setData, because setData writes into the calendar and the
            // grids bound here.
            initView();
            setData();
            // Login and the answer check start only after the screen is built, so the screen is
            // ready when those activities return.
            checkLogin();
            setDamaiUTKeyBuilder(TradeOrderUTHelper.getInstance().getProjectGoodsMapBuilder(project));
        } else {
            finish();
        }
    }

    /**
     * Shows the refresh spinner and requests the project by its id; the parsed result is left in
     * projectParser for MyHttpCallBack to pick up.
     */
    public void getData() {
        pullDownView.setRefreshing(true);
        LogUtil.i("aa", "projectDetail--projectid--" + project.p.i);
        HashMap<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("id", project.p.i + "");
        projectParser = new ProjectByIdParser();
        mMyHttpCallBack = new MyHttpCallBack();
        DamaiHttpUtil.getProjectById(mContext, requestParams, projectParser, mMyHttpCallBack);
    }

    /**
     * Binds the pull-to-refresh layout to the scroll view. A pull both starts a refetch and
     * immediately rebuilds the price grid from the data already held.
     */
    public void initContent() {
        pullDownView = (PullToRefreshLayout) findViewById(R.id.pull_refresh_layout);
        mScrollView = (ScrollView) pullDownView.findViewById(R.id.my_scrollview);
        ActionBarPullRefresh actionBarPullRefresh = new ActionBarPullRefresh();
        actionBarPullRefresh.init(this, pullDownView, mScrollView, new OnRefreshListener() {

            @Override
            public void onRefreshStarted(View view) {
                getData();
                refreshPriceView();
            }
        });
    }

    @Override
    protected void onResume() {
        // The next button makes itself unclickable before opening the confirm screen; this lets it
        // be pressed again after coming back.
        next_btn.setClickable(true);
        super.onResume();
    }

    /**
     * A stored login key of "0" or empty counts as logged out and opens LoginActivity with request
     * code 10. Otherwise the flow goes straight to the answer check.
     */
    public void checkLogin() {
        if (DamaiShareperfence.getLoginKey().equals("0") || DamaiShareperfence.getLoginKey().equals("")) {// 未登录
            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, 10);
        } else {
            CheckAnswer();
        }
    }

    /**
     * Opens AnswerQuestionActivity with request code 20 only when the project's IsAnswer flag is
     * set; otherwise it does nothing.
     */
    public void CheckAnswer() {
        if (project.IsAnswer) {
            Intent intent = new Intent(this, AnswerQuestionActivity.class);
            intent.putExtra("id", project.p.i);
            this.startActivityForResult(intent, 20);
        }
    }

    /**
     * Request 10 is login: on OK the answer check follows, otherwise the screen closes. Request 20
     * closes the screen unless the result is OK. The separate check for 2000 with result 1000
     * forwards 1000 from the confirm screen to this screen's caller and closes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10) {
            if (resultCode == Activity.RESULT_OK) {
                CheckAnswer();
            } else {
                finish();
            }
        } else if (requestCode == 20) {
            if (resultCode != Activity.RESULT_OK) {
                finish();
            }
        }
        if (requestCode == 2000 && resultCode == 1000) {
            setResult(1000);
            finish();
        }
    }

    public void initProjectInfo() {
        ImageView ivProjectImage = (ImageView) findViewById(R.id.ivProjectImage);
        TextView tvVenue = (TextView) findViewById(R.id.tvVenue);
        TextView tvProjectName = (TextView) findViewById(R.id.tvProjectName);
        // Builds the project image address, sizes it to 155 by 213, and only stores it as the
        // image view's tag.
        String url = ImageAddress.getProjectIdImage(project.p.i);
        String urlCustom = ImageAddress.getCustomWidthAndHeightImageAddress(url, 155, 213);
        LogUtil.i("aa", "urlCustom-->" + urlCustom);
        ivProjectImage.setTag(urlCustom);

        tvProjectName.setText(project.p.n);

        tvVenue.setText(project.p.VenName);
    }

    /**
     * Splits on '-' and gives a result only when there are exactly two parts: a yyyy-mm value
     * becomes the year, the year suffix string, the month and the month suffix string. Any other
     * shape returns null.
     */
    public String getYYYY_MM_DATE(String timeStr) {
        String[] dates = timeStr.split("-");
        String date_str = null;
        if (dates.length == 2) {
            LogUtil.e("a", "==========================        timeStr: " + timeStr);
            date_str = dates[0] + TextFormatUtil.getTextFormat(this, R.string.damai_modifyuserdata_year)
                    + dates[1]
                    + TextFormatUtil.getTextFormat(this, R.string.damai_modifyuserdata_month);
        }

        return date_str;
    }

    public void initView() {
        buy_bottom_llyt = (LinearLayout) findViewById(R.id.buy_bottom_llyt);
        // The bottom quantity bar stays hidden until flushAdapter finds at least one selected
        // price.
        buy_bottom_llyt.setVisibility(View.GONE);
        project_buy_zhezhao_llyt = (LinearLayout) findViewById(R.id.project_buy_zhezhao_llyt);

        project_margin_frame_llyt = (LinearLayout) findViewById(R.id.project_margin_frame_llyt);
        project_buy_frame_llyt = (LinearLayout) findViewById(R.id.project_buy_frame_llyt);
        project_buy_all_llyt = (LinearLayout) findViewById(R.id.project_buy_all_llyt);
        ll_select_price = (LinearLayout) findViewById(R.id.ll_select_price);
        project_buy_new_bottom_lv = (ListView) findViewById(R.id.project_buy_new_bottom_lv);
        project_buy_choose_arrow_iv = (ImageView) findViewById(R.id.project_buy_choose_arrow_iv);
        calendarsViews = (CalendarViews) findViewById(R.id.calendar);
        project_buy_number_tv = (TextView) findViewById(R.id.project_buy_number_tv);
        project_buy_margin_llyt = (LinearLayout) findViewById(R.id.project_buy_margin_llyt);
        calendarsViews.setOnTimeItemClickListener(this);
        calendarLeft = (ImageButton) findViewById(R.id.calendarLeft);
        calendarCenter = (TextView) findViewById(R.id.calendarCenter);
        calendarRight = (ImageButton) findViewById(R.id.calendarRight);

        calendarLeft.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String time = calendarsViews.clickLeftMonth();
                calendarCenter.setText(getYYYY_MM_DATE(time));
                setCalendarIndex();
            }
        });
        // The arrow toggles the selected-price list open or closed and swaps its icon to match.
        project_buy_choose_arrow_iv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (project_buy_new_bottom_lv.getVisibility() == View.VISIBLE) {
                    project_buy_new_bottom_lv.setVisibility(View.GONE);
                    project_buy_choose_arrow_iv.setImageResource(R.drawable.choose_seat_up);
                } else {
                    project_buy_new_bottom_lv.setVisibility(View.VISIBLE);
                    project_buy_choose_arrow_iv.setImageResource(R.drawable.choose_seat_down);
                }
            }
        });

        calendarRight.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String time = calendarsViews.clickRightMonth();
                calendarCenter.setText(getYYYY_MM_DATE(time));
                setCalendarIndex();
            }
        });
        // Tapping the frame rebuilds the prices. refreshPriceView reads the stored flag again, so
        // once putNowBuyToast has set it, the normal grid replaces this frame.
        project_buy_frame_llyt.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                refreshPriceView();
            }
        });

        // 动态设置两边的边距
        DisplayMetrics mDisplayMetrics = mContext.getResources().getDisplayMetrics();
        // Column width is the screen width minus 12dp, divided by 7 and truncated, and trueWWidth
        // is seven such columns. For example, on a 1080px screen where 12dp converts to 36px: 1044
        // / 7 = 149, giving 1043px. The calendar and its title therefore line up exactly with the
        // day columns.
        int calendarW = (mDisplayMetrics.widthPixels - DensityUtil.dip2px(mContext, 12F)) / 7;
        int trueWWidth = calendarW * 7;

        include = findViewById(R.id.include);

        chooseTimeLinear = (LinearLayout) findViewById(R.id.chooseTimeLinear);
        ll_chooseTime = (LinearLayout) findViewById(R.id.ll_chooseTime);
        ll_select_calendar = (LinearLayout) findViewById(R.id.ll_select_calendar);

        rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rl_title.getLayoutParams();
        params.width = trueWWidth;

        View view_calendar = findViewById(R.id.view_calendar);
        RelativeLayout.LayoutParams childParams = (RelativeLayout.LayoutParams) view_calendar.getLayoutParams();
        childParams.width = trueWWidth;

        choosePriceLinear = (LinearLayout) findViewById(R.id.choosePriceLinear);

        btn_reduce = (ImageButton) findViewById(R.id.btn_reduce);
        btn_add = (ImageButton) findViewById(R.id.btn_add);
        text_num = (TextView) findViewById(R.id.text_num);
        text_total_price = (TextView) findViewById(R.id.text_total_price);
        next_btn = findViewById(R.id.next_btn);
        last_show_view = findViewById(R.id.last_show_view);
        last_show_time = (TextView) findViewById(R.id.last_show_time);
        // The last-refresh label is shown only after a refetch and is hidden again by handler2.
        last_show_view.setVisibility(View.GONE);

        // Starts disabled.
        btn_reduce.setEnabled(false);

        next_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 如果没有可以销售的场次
                if (!hasSellPerform()) {
                    Toast.makeText(ProjectBuyNewActivity.this,
                                    TextFormatUtil.getTextFormat(ProjectBuyNewActivity.this,
                                    R.string.damai_projectbuynew_no_available_sale),
                                    Toast.LENGTH_SHORT).show();
                } else
                    // 未选择价格
                    if (!hasSetFirstPrice || priceMap.isEmpty()) {
                        Toast.makeText(
                                        ProjectBuyNewActivity.this,
                                        TextFormatUtil.getTextFormat(ProjectBuyNewActivity.this,
                                        R.string.damai_projectbuynew_selection_price), Toast.LENGTH_SHORT)
                                        .show();

                    } else if (number > buySum) {
                        // 判断购票数量
                        ToastUtil.getInstance().showToast(ProjectBuyNewActivity.this,
                                        "购买数量超出限制,每单限购" + buySum + "件商品");
                    } else {
                        // Stays unclickable until onResume.
                        next_btn.setClickable(false);
                        Intent feedBackIntent = new Intent(ProjectBuyNewActivity.this,
                                OrderConfirmActivity.class);

                        // Builds sd as comma-joined ids, then '^', then comma-joined quantities,
                        // in priceMap's iteration order. Each id and its quantity come from the
                        // same entry, so they stay aligned. For example, ids 11 and 12 with
                        // quantities 2 and 1 give "11,12^2,1".
                        StringBuilder stBuilderPrice = new StringBuilder();
                        StringBuilder stBuilderPriceNum = new StringBuilder();
                        Set<Map.Entry<Price, TextView>> entrySets = priceMap.entrySet();
                        Price price = new Price();

                        for (Map.Entry<Price, TextView> entry : entrySets) {
                            price = entry.getKey();
                            stBuilderPrice.append(price.i).append(",");
                            stBuilderPriceNum.append(price.number).append(",");
                        }
                        // 移除最后一个”,”
                        stBuilderPrice.deleteCharAt(stBuilderPrice.length() - 1);
                        stBuilderPriceNum.deleteCharAt(stBuilderPriceNum.length() - 1);
                        String sd = stBuilderPrice.toString() + "^" + stBuilderPriceNum.toString();

                        feedBackIntent.putExtra("sd", sd);
                        // After the loop, price is the last entry iterated. In isB2B2C mode only
                        // one price can be selected, so its i and number are sent as priceid and
                        // buysum.
                        if (isB2B2C) {
                            feedBackIntent.putExtra("priceid", price.i);
                            feedBackIntent.putExtra("buysum", price.number);
                        } else {
                            if (project != null && project.p != null) {
                                feedBackIntent.putExtra("categoryId", project.p.CategoryID);
                            }
                            feedBackIntent.putExtra("sd", sd);
                        }
                        // 把b2c还是b2c传过去
                        feedBackIntent.putExtra("IsB2B2C", isB2B2C);
                        // Request code 2000 lets onActivityResult catch result 1000 from the
                        // confirm screen.
                        startActivityForResult(feedBackIntent, 2000);

                        // For tracking, the non-isB2B2C path joins the selected prices' n with '&'
                        // in tap order and uses the performId of the first one tapped.
                        if (!isB2B2C) {
                            String name = "";
                            for (int i = 0; i < priceLs.size(); i++) {
                                name = name + priceLs.get(i).n;
                                if (i < priceLs.size() - 1) {
                                    name = name + "&";
                                }
                            }
                            DplusManager.dplusClickSelectGoodsFinished(mContext, project.p.i,
                                    priceLs.get(0).performId, priceLs.size(), name);
                            UTHelper.getInstance().reportClick(
                                    TradeOrderUTHelper.getInstance().getGoodsConfirmClickBuild(project));
                        } else {
                            String name = "";
                            int buyTicketNum = 0;
                            // Rebuilds id^quantity pairs joined by '&' and sums the quantities.
                            // For example, "11,12^2,1" gives "11^2&12^1" and 3. Without a comma
                            // there is a single price, so sd is already one pair and the count is
                            // the part after '^'.
                            String[] sdArray = sd.split("\\^");
                            if (sd.contains(",")) {
                                String[] stBuilderPriceIds = sdArray[0].split(",");
                                String[] stBuilderPriceNums = sdArray[1].split(",");
                                for (int i = 0; i < stBuilderPriceIds.length; i++) {
                                    // 20^5
                                    name = name + String.format("%1$s^%2$s", stBuilderPriceIds[i],
                                            stBuilderPriceNums[i]);
                                    if (i < stBuilderPriceIds.length - 1) {
                                        name = name + "&";
                                    }
                                    buyTicketNum = buyTicketNum + Integer.parseInt(stBuilderPriceNums[i]);
                                }
                            } else {
                                name = sd;
                                buyTicketNum = Integer.parseInt(sdArray[1]);
                            }
                            DplusManager.dplusClickSelectGoodsFinished(mContext, project.p.i,
                                    0L, buyTicketNum, name);
                            UTHelper.getInstance().reportClick(
                                    TradeOrderUTHelper.getInstance().getGoodsConfirmClickBuild(project));
                        }
                    }
            }
        });

        // 计算价格

        textWidth = (DamaiApplication.getScreenWidth() - (int) (52 * DamaiApplication
                .getDisplayMetrics().density)) / 3;

        // Three cells per row share the screen width minus 52dp. textHight, priceHight and padding
        // start as dp values and are scaled to pixels here. This is reached only once, through
        // onCreate, so they are scaled only once.
        textHight = (int) (textHight * DamaiApplication.getDisplayMetrics().density);

        priceHight = (int) (priceHight * DamaiApplication.getDisplayMetrics().density);
        padding = (int) (padding * DamaiApplication.getDisplayMetrics().density);
    }

    /**
     * Returns true as soon as any price in any session has s equal to 0, and stops both loops at
     * that point. An empty session list returns false.
     */
    public boolean hasSellPerform() {
        boolean isSell = false;
        for (int i = 0; i < mSessionList.size(); i++) {
            Session session = mSessionList.get(i);
            List<Price> prices = session.l;
            for (int j = 0; j < prices.size(); j++) {
                Price price = prices.get(j);
                int sState = price.s;
                if (sState == 0) {
                    isSell = true;
                    break;
                }
            }
            if (isSell) {
                break;
            }
        }
        return isSell;
    }

    public void onProgressDialogDismiss(DialogInterface dialog) {

    }

    /**
     * Collects the distinct days (first 10 characters of timetemp) and months (first 7), so every
     * timetemp needs at least ten characters. More than eight distinct days switches to the
     * calendar, which supplies the shown month and the chosen day, and only that day's sessions
     * are listed. Otherwise every session goes into the flat grid. For example, nine days give the
     * calendar and eight give the grid.
     */
    public void setData() {
        mTimeListener = new TimeTextListener();
        mSessionList = project.f;

        List<String> listMonth = new ArrayList<String>();
        List<String> listDay = new ArrayList<String>();
        for (int i = 0; i < mSessionList.size(); i++) {
            Session session = mSessionList.get(i);
            String timetemp = session.timetemp;
            String month = timetemp.substring(0, 7);
            String day = timetemp.substring(0, 10);
            if (!listDay.contains(day))
                listDay.add(day);// yyyy-mm-dd
            if (!listMonth.contains(month))
                listMonth.add(month);// yyyy-mm
        }
        if (listDay != null && listDay.size() > 0) {
            if (listDay.size() > 8) {
                String time = calendarsViews.getTime(listMonth, listDay);
                mSelectTimeIndex = calendarsViews.getSelectTimeIndex();
                calendarCenter.setText(getYYYY_MM_DATE(time));
                chooseTimeView(getSessionList(mSessionList), ll_chooseTime);
                include.setVisibility(View.VISIBLE);
                ll_select_calendar.setVisibility(View.GONE);
                setCalendarIndex();
            } else {
                include.setVisibility(View.GONE);
                ll_select_calendar.setVisibility(View.VISIBLE);
                chooseTimeView(mSessionList, chooseTimeLinear);
            }
        }
        // If no session had a price whose s is 0, the first cell becomes the selection without
        // being highlighted, so refreshPriceView still has a Session tag to read.
        if (hasSetFirstTimeView == false) {
            currentTimeText = tmpText0;
        }
        refreshPriceView();
    }

    /**
     * Shows each month arrow only where a month exists in that direction. For example, with three
     * months and index 1 both arrows show; with a single month neither does.
     */
    public void setCalendarIndex() {
        int indexSelect = calendarsViews.getIndexShow();
        int indexCount = calendarsViews.getlistMonth().size();
        if (indexCount > 1) {
            if (indexSelect == 0) {
                calendarLeft.setVisibility(View.GONE);
                calendarRight.setVisibility(View.VISIBLE);
            } else if (indexSelect == indexCount - 1) {
                calendarLeft.setVisibility(View.VISIBLE);
                calendarRight.setVisibility(View.GONE);
            } else {
                calendarLeft.setVisibility(View.VISIBLE);
                calendarRight.setVisibility(View.VISIBLE);
            }
        } else {
            calendarLeft.setVisibility(View.GONE);
            calendarRight.setVisibility(View.GONE);
        }
    }

    @Override
    public void OnTimeItemClick(String mSelectTime) {
        // Stores the tapped day, then rebuilds that day's session grid. currentTimeText is nulled
        // first so that chooseTimeView cannot restyle a cell from the grid it is replacing.
        mSelectTimeIndex = mSelectTime;
        if (mSessionList != null && mSessionList.size() > 0) {
            currentTimeText = null;
            chooseTimeView(getSessionList(mSessionList), ll_chooseTime);
            // Forces the first session of the new day to be the selection, whatever its prices,
            // and clears any chosen prices.
            currentTimeText = tmpText0;
            priceMap.clear();
            priceLs.clear();
            flushAdapter();
            refreshCurrentTimeText(currentTimeText);
            refreshPriceView();
        }
    }

    /**
     * Keeps the sessions whose first ten timetemp characters equal mSelectTimeIndex. It returns an
     * empty list when no day is chosen.
     */
    public List<Session> getSessionList(List<Session> sessionList) {
        List<Session> list = new ArrayList<Session>();
        if (sessionList != null && sessionList.size() > 0 && !TextUtils.isEmpty(mSelectTimeIndex)) {
            for (int i = 0; i < sessionList.size(); i++) {
                Session session = sessionList.get(i);
                String timetemp = session.timetemp.substring(0, 10);
                if (mSelectTimeIndex.equals(timetemp)) {
                    list.add(session);
                }
            }
        }
        return list;
    }

    /**
     * Empties the container and lays out sessions three per row, adding textHight plus padding to
     * timeHeight for each row started. For example, seven sessions start rows at 0, 3 and 6, which
     * makes three rows.
     */
    public void chooseTimeView(List<Session> sesions, LinearLayout linear) {

        linear.removeAllViews();

        timeHeight = 0;
        LinearLayout llLine = null;
        for (int i = 0; i < sesions.size(); i++) {
            if (i % 3 == 0) {
                llLine = new LinearLayout(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                llLine.setLayoutParams(params);
                llLine.setPadding(0, 0, 0, padding);
                timeHeight += textHight;
                timeHeight += padding;
                linear.addView(llLine);
            }
            Session sesion = sesions.get(i);
            View view = this.getLayoutInflater().inflate(R.layout.project_buy_item, null);
            TextView text = (TextView) view.findViewById(R.id.text);
            text.setTag(sesion);

            // The first session always becomes tmpText0 and seeds buySum, even if another session
            // is auto-selected next.
            if (i == 0) {
                tmpText0 = text;
                buySum = sesion.lsum;
            }
            // Auto-selects the first session with a price whose s is 0, only once until
            // hasSetFirstTimeView is reset. setTimeViewEnable also rewrites the session's n, so it
            // must run before setText below.
            if (setTimeViewEnable(text) && !hasSetFirstTimeView) {
                hasSetFirstTimeView = true;
                refreshCurrentTimeText(text);
            }
            text.setText(sesion.n.trim());
            text.setTag(sesion);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(textWidth, textHight);

            text.setLayoutParams(params);
            // The 15-pixel left padding is a raw pixel value, and refreshCurrentTimeText reapplies
            // it after each background change.
            text.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);// 文字靠左显示，距离左边缘15px
            text.setPadding(15, 0, 0, 0);
            text.setOnClickListener(mTimeListener);
            String time = text.getText().toString().trim();
            float textSize = DensityUtil.px2sp(this, text.getTextSize());// 当前项的字体大小(sp);

            // Shrinks names of 25 or more characters by 2sp, provided the current size minus 2
            // stays above zero.
            if (time != null && time.length() >= 25 && textSize - 2 > 0) {// 此时额特殊处理
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize - 2);
            }
            llLine.addView(view);
        }
    }

    /**
     * Despite its name, it changes no view. It returns whether any of the session's prices has s
     * equal to 0. As a side effect it replaces the first space in n with a newline when that space
     * is not at index 0. For example, "A B C" becomes "A\nB C"; later calls leave n alone because
     * it already contains a newline.
     */
    public boolean setTimeViewEnable(TextView text) {
        Session session = (Session) text.getTag();
        boolean isEnable = false;
        List<Price> prices = session.l;
        for (int i = 0; i < prices.size(); i++) {
            Price price = prices.get(i);
            int sState = price.s;
            if (sState == 0) {
                isEnable = true;
            }
        }
        int indexStart = session.n.indexOf(" ");
        if (indexStart > 0 && !session.n.contains("\n")) {
            session.n = session.n.substring(0, indexStart) + "\n"
                    + session.n.substring(indexStart + 1);
        }
        return isEnable;
    }

    /**
     * Restores the previous cell's normal look, then highlights and disables the new one so it
     * cannot be tapped again. buySum moves to the new session's lsum.
     */
    public void refreshCurrentTimeText(TextView timeText) {

        if (currentTimeText != null) {
            // 对上一个textView的处理
            currentTimeText.setEnabled(true);
            currentTimeText.setBackgroundResource(R.drawable.btn_num_bg);
            currentTimeText.setTextColor(getResources().getColorStateList(R.color.buy_text_color));
            currentTimeText.setPadding(15, 0, 0, 0);
        }
        // 对当前textView的处理
        timeText.setEnabled(false);
        timeText.setBackgroundResource(R.drawable.shape_red_choose);
        timeText.setTextColor(getResources().getColor(R.color.white));
        currentTimeText = timeText;
        currentTimeText.setPadding(15, 0, 0, 0);

        Session session = (Session) timeText.getTag();
        buySum = session.lsum;
    }

    /**
     * In isB2B2C mode, or once the stored flag is set, prices go into the normal grid, and tapping
     * them selects. Before that, they go into the overlay container, and any tap there just
     * re-runs this method, which by then shows the normal grid. Either way, only prices whose s is
     * 0 or 1 are listed.
     */
    public void refreshPriceView() {
        if (isB2B2C) {
            project_buy_frame_llyt.setVisibility(View.GONE);
            ll_select_price.setVisibility(View.VISIBLE);
        } else {
            isBuy = DamaiShareperfence.getNowBuyToast();
            if (!isBuy) {
                DamaiShareperfence.putNowBuyToast();
                project_buy_frame_llyt.setVisibility(View.VISIBLE);
                ll_select_price.setVisibility(View.GONE);
            } else {
                project_buy_frame_llyt.setVisibility(View.GONE);
                ll_select_price.setVisibility(View.VISIBLE);
            }
        }

        hasSetFirstPrice = false;
        mPriceTextListener = new PriceTextListener();
        // Needs currentTimeText to be non-null; setData's fallback ensures this after the first
        // build.
        Session session = (Session) currentTimeText.getTag();
        priceList = session.l;
        priceList = new ArrayList<Price>();
        for (int i = 0; i < session.l.size(); i++) {
            Price price = session.l.get(i);
            if (price.s == 0 || price.s == 1)
                priceList.add(price);
        }

        LinearLayout llLine = null;
        choosePriceLinear.removeAllViews();
        project_buy_zhezhao_llyt.removeAllViews();

        priceHeight = 0;
        // Three cells per row, as in chooseTimeView; priceHeight grows by one cell height plus
        // padding for each row started.
        for (int i = 0; i < priceList.size(); i++) {
            if (i % 3 == 0) {
                llLine = new LinearLayout(this);
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                llLine.setLayoutParams(params1);
                llLine.setPadding(0, 0, 0, padding);

                priceHeight += textHight;
                priceHeight += padding;
                if (isBuy) {
                    choosePriceLinear.addView(llLine);
                } else {
                    project_buy_zhezhao_llyt.addView(llLine);
                }
            }
            final Price mPrice = priceList.get(i);

            // Every rebuild resets each listed price's quantity to 1.
            mPrice.number = 1;
            View view = this.getLayoutInflater().inflate(R.layout.project_buy_item, null);
            TextView text = (TextView) view.findViewById(R.id.text);
            text.setTag(mPrice);
            if (isBuy) {
                text.setBackgroundResource(R.drawable.btn_num_bg);
                text.setOnClickListener(mPriceTextListener);
            } else {
                text.setBackgroundResource(R.drawable.shape_white_normal);
                text.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        refreshPriceView();

                    }
                });

            }
            // A price whose s is not 0 is drawn grey, and tapping it opens GoodsRegisterActivity
            // with the price's i and p and the project's n and t.
            if (mPrice.s != 0) {
                text.setBackgroundResource(R.drawable.shape_gray_enable);
                text.setTextColor(Color.LTGRAY);
                text.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, GoodsRegisterActivity.class);
                        intent.putExtra("priceId", mPrice.i + "");
                        intent.putExtra("title", project.p.n);
                        intent.putExtra("time", project.p.t);
                        intent.putExtra("price", mPrice.p + "");
                        startActivity(intent);
                    }
                });
            }

            // Rewrites n in place. Repeating this is harmless because setPrice strips the newline
            // it adds before adding it again.
            mPrice.n = setPrice(mPrice.n);
            text.setText(mPrice.n.trim());

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(textWidth, textHight);

            text.setLayoutParams(params);
            text.setGravity(Gravity.CENTER);// 票价文字居中
            llLine.addView(view);
        }
        LinearLayout.LayoutParams params;

        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // Pushes the following frame down by the grid height. For example, four prices make two
        // rows, which gives 2 × (textHight + padding).
        params.topMargin = priceHeight;

        project_margin_frame_llyt.setLayoutParams(params);

        setTotalPrice();
    }

    /**
     * Removes spaces and newlines, converts full-width parentheses to ASCII, and breaks the line
     * before the first '(' unless it is at index 0. For example, "80 （VIP）" becomes "80\n(VIP)".
     */
    public String setPrice(String text) {
        String string = text.trim();
        // 多出的一些怪怪的空格
        string = string.replaceAll(" ", "");
        string = string.replaceAll("\n", "");
        string = string.replaceAll("（", "(").replaceAll("）", ")");
        int indexStart = string.indexOf("(");
        if (indexStart > 0) {
            string = string.substring(0, indexStart) + "\n" + string.substring(indexStart);
        }
        return string;
    }

    /**
     * In isB2B2C mode, an existing single choice is un-highlighted and cleared first. Mode 1 then
     * selects the price, and any other mode removes it, so at most one price stays selected.
     * Outside that mode, the call toggles the price's membership whatever the mode. A newly
     * selected price starts at quantity 1 with both its buttons enabled.
     */
    public void refreshCurrentPriceText(TextView priceText, int i) {
        Price price = (Price) priceText.getTag();
        if (project != null && project.p != null) {
            isB2B2C = project.p.IsB2B2C;
        }
        if (isB2B2C) {
            if (priceMap.size() == 1) {
                if (currentTextView != null) {
                    currentTextView.setBackgroundResource(R.drawable.btn_num_bg);
                    currentTextView.setTextColor(getResources().getColorStateList(R.color.buy_text_color));
                }
                priceMap.clear();
                priceLs.clear();
            }
            if (i == 1) {
                price.number = 1;
                price.addClick = true;
                price.reduceClick = true;
                priceLs.add(price);
                priceMap.put(price, priceText);
                currentTextView = priceText;
                priceText.setBackgroundResource(R.drawable.shape_red_choose);
                priceText.setTextColor(getResources().getColor(R.color.white));

            } else {
                priceMap.remove(price);
                priceLs.remove(price);
                priceText.setBackgroundResource(R.drawable.btn_num_bg);
                priceText.setTextColor(getResources().getColorStateList(R.color.buy_text_color));
            }
        } else {
            if (priceMap.containsKey(price)) {
                priceMap.remove(price);
                priceLs.remove(price);
                priceText.setBackgroundResource(R.drawable.btn_num_bg);
                priceText.setTextColor(getResources().getColorStateList(R.color.buy_text_color));
            } else {
                price.number = 1;
                price.addClick = true;
                price.reduceClick = true;
                priceMap.put(price, priceText);
                priceLs.add(price);
                priceText.setBackgroundResource(R.drawable.shape_red_choose);
                priceText.setTextColor(getResources().getColor(R.color.white));
            }

        }
        flushAdapter();
    }

    /**
     * With nothing selected, it shows zero and returns without touching number. Otherwise it sums
     * p × number (cast to float) and the quantities.
     */
    public void setTotalPrice() {
        if (priceMap == null || priceMap.size() == 0) {
            text_total_price.setText("0元");
            project_buy_number_tv.setText("(0张)");
            return;
        }
        number = 0;
        float totalPrice = 0;
        for (Map.Entry<Price, TextView> entry : priceMap.entrySet()) {
            Price price = entry.getKey();
            totalPrice = totalPrice + (float) (price.p * price.number);
            number += price.number;
        }

        // 保留两位小数 #0.00
        String price = totalPrice + "";
        String[] strs = price.split("\\.");
        String priceStr = "";

        if (strs.length >= 2) {
            if (strs[1].length() == 1) {
                if (strs[1].equals("0")) {
                    priceStr = (new DecimalFormat("0")).format(totalPrice);
                } else {
                    priceStr = (new DecimalFormat("0.0")).format(totalPrice);
                }
            } else if (strs[1].length() == 2) {
                if (strs[1].contains("00")) {
                    priceStr = (new DecimalFormat("0")).format(totalPrice);
                } else {
                    priceStr = (new DecimalFormat("0.00")).format(totalPrice);
                }
            } else {
                priceStr = (new DecimalFormat("0.00")).format(totalPrice);
            }
        } else {
            priceStr = (new DecimalFormat("0.00")).format(totalPrice);
        }

        text_total_price.setText(priceStr + "元");
        // setTicketNum

        project_buy_number_tv.setText("(" + number + "张)");
    }

    /**
     * ProjectHelper supplies the project chosen earlier; onCreate finishes if it is missing.
     */
    public void initData() {
        project = ProjectHelper.getInstance().getProject();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stores the flag when the last non-isB2B2C price build used the overlay.
        if (!isB2B2C && !isBuy) {
            DamaiShareperfence.putNowBuyToast();
        }
    }

    /**
     * A session tap clears every chosen price and rebuilds the price grid for the tapped session.
     * setTimeViewEnable runs here for its rewrite of n as well as its result.
     */
    class TimeTextListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            if (!setTimeViewEnable((TextView) v)) {
                currentPriceText = null;
            }
            priceMap.clear();
            priceLs.clear();
            flushAdapter();
            refreshCurrentTimeText((TextView) v);
            refreshPriceView();
            Session session = (Session) v.getTag();
            UTHelper.getInstance().reportClick(
                    TradeOrderUTHelper.getInstance().getGoodsDayClickBuild(project, session, mSessionList));

        }
    }

    private PriceTextListener mPriceTextListener;

    /**
     * Always passes mode 1: in isB2B2C mode this replaces the single choice, and otherwise it
     * toggles the tapped price.
     */
    class PriceTextListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            hasSetFirstPrice = true;
            refreshCurrentPriceText((TextView) v, 1);
            setTotalPrice();
            Price price = (Price) v.getTag();
            UTHelper.getInstance().reportClick(
                    TradeOrderUTHelper.getInstance().getGoodsPriceClickBuild(project, price, priceList));
        }
    }

    /**
     * Only header position 4 closes the screen; all other positions are ignored.
     */
    public void dealHeaderClick(int position) {
        if (position == 4) {
            finish();
        }
    }

    /**
     * textWidth is computed in initView; the other three are dp defaults that initView converts to
     * pixels.
     */
    private int textWidth = 0;
    private int textHight = 50;
    private int padding = 10;
    private int priceHight = 30;

    /**
     * Caches the views of one row in the selected-price list so that recycled rows skip
     * findViewById.
     */
    static class ViewHolder {
        ImageButton project_item_add_ib;
        LinearLayout project_item_err_llyt;
        ImageButton project_item_reduce_ib;
        TextView project_item_num_tv;
        TextView project_item_price_tv;
    }

    /**
     * Starts true and is rewritten by non-isB2B2C calls to refreshPriceView; it decides which
     * container the price cells go into.
     */
    boolean isBuy = true;

    /**
     * Hides the last-refresh label; it is posted two seconds after a refetch. Any exception is
     * caught and printed.
     */
    private Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                last_show_view.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * On new data, it adopts the parsed project if there is one and re-runs setData. When the data
     * has not changed, it only shows the refresh time. On failure, it calls toast(). OnNetFinish
     * clears the selection and stops the spinner.
     */
    public class MyHttpCallBack extends HttpCallBack {
        @Override
        public void OnNetNewDataSuccess(int flag, String result) {
            super.OnNetNewDataSuccess(flag, result);
            if (projectParser.project != null) {
                project = projectParser.project;
            }
            // Lets chooseTimeView auto-select again in the rebuilt grid.
            hasSetFirstTimeView = false;
            setData(); // 更新界面、数据
            last_show_view.setVisibility(View.VISIBLE);
            last_show_time.setText(TextFormatUtil.getTextFormat(ProjectBuyNewActivity.this,
                            R.string.damai_projectdetail_update_time) + "  " + DateAndTimeUtil.getFormatString(new Date()));
            handler2.sendMessageDelayed(new Message(), 2000);
        }

        @Override
        public void OnNetNotModifySuccess(int flag, String result) {
            super.OnNetNotModifySuccess(flag, result);
            last_show_view.setVisibility(View.VISIBLE);
            last_show_time.setText(TextFormatUtil.getTextFormat(ProjectBuyNewActivity.this,
                            R.string.damai_projectdetail_update_time) + "  " + DateAndTimeUtil.getFormatString(new Date()));
            handler2.sendMessageDelayed(new Message(), 2000);

        }

        @Override
        public void OnNetFail(int flag, String result) {
            super.OnNetFail(flag, result);
            toast();
        }

        @Override
        public void OnNetFinish(int flag, String result) {
            super.OnNetFinish(flag, result);
            // 通知刷新完成
            priceMap.clear();
            priceLs.clear();
            flushAdapter();
            setTotalPrice();
            pullDownView.setRefreshComplete();
        }
    }

    /**
     * Shows the bottom bar only when something is selected. The list is 40dp per selected price,
     * capped at three rows (120dp). The spacer's bottom margin is the list height plus 56dp. For
     * example, two prices give an 80dp list and a 136dp margin, and five give 120dp and 176dp.
     */
    private void flushAdapter() {

        if (priceLs.size() == 0) {
            buy_bottom_llyt.setVisibility(View.GONE);
            project_buy_choose_arrow_iv.setImageResource(R.drawable.choose_seat_up);
        } else {
            buy_bottom_llyt.setVisibility(View.VISIBLE);
            project_buy_choose_arrow_iv.setImageResource(R.drawable.choose_seat_down);
        }

        LinearLayout.LayoutParams llp;
        LinearLayout.LayoutParams bnllp;
        llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        if (priceLs.size() > 3) {
            llp.bottomMargin = DensityUtil.dip2px((Activity) ProjectBuyNewActivity.this, 56.0f)
                            + DensityUtil.dip2px((Activity) ProjectBuyNewActivity.this, 40.0f) * 3;
            project_buy_margin_llyt.setLayoutParams(llp);
            bnllp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    DensityUtil.dip2px((Activity) ProjectBuyNewActivity.this, 40.0f) * 3);
        } else {
            bnllp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    DensityUtil.dip2px((Activity) ProjectBuyNewActivity.this, 40.0f) * priceLs.size());
            llp.bottomMargin = DensityUtil.dip2px((Activity) ProjectBuyNewActivity.this, 40.0f)
                            * priceLs.size() + DensityUtil.dip2px((Activity) ProjectBuyNewActivity.this, 56.0f);
            project_buy_margin_llyt.setLayoutParams(llp);
        }

        // The full scroll is posted to run after the current layout changes.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                mScrollView.fullScroll(View.FOCUS_DOWN);
            }
        });

        // Reversed copy, so the most recently tapped price is at the top.
        List<Price> showList = new ArrayList<Price>();
        for (int i = priceLs.size() - 1; i >= 0; i--) {
            showList.add(priceLs.get(i));
        }
        project_buy_new_bottom_lv.setLayoutParams(bnllp);
        if (projectBuyAdapter == null) {
            projectBuyAdapter = new ProjectBuyAdapter(showList);
            project_buy_new_bottom_lv.setAdapter(projectBuyAdapter);
        } else {
            projectBuyAdapter.setBuyList(showList);
            projectBuyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rows are bound to the same Price objects held in priceMap, so quantity changes here are seen
     * by setTotalPrice and by the order string.
     */
    class ProjectBuyAdapter extends BaseAdapter {
        List<Price> buyList;

        public ProjectBuyAdapter(List<Price> buyList) {
            super();
            this.buyList = buyList;
        }

        public void setBuyList(List<Price> buyList) {
            this.buyList = buyList;
        }

        @Override
        public int getCount() {
            return buyList.size();
        }

        @Override
        public Object getItem(int position) {
            return buyList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Sets the button states from the quantity: 1 or less disables reduce, and reaching
         * buyNowSum disables add. The second check runs last, so with number 1 and buyNowSum 1 add
         * ends up off and reduce on.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final Price price = buyList.get(position);
            final ViewHolder viewHolder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.project_buy_new_item, null);
                viewHolder = new ViewHolder();
                viewHolder.project_item_add_ib = (ImageButton) convertView
                                .findViewById(R.id.project_item_add_ib);
                viewHolder.project_item_err_llyt = (LinearLayout) convertView
                                .findViewById(R.id.project_item_err_llyt);
                viewHolder.project_item_reduce_ib = (ImageButton) convertView
                                .findViewById(R.id.project_item_reduce_ib);
                viewHolder.project_item_num_tv = (TextView) convertView
                                .findViewById(R.id.project_item_num_tv);
                viewHolder.project_item_price_tv = (TextView) convertView
                                .findViewById(R.id.project_item_price_tv);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            if (price != null) {
                viewHolder.project_item_price_tv.setText(price.n + "");
                viewHolder.project_item_num_tv.setText(price.number + "");
                if (price.number <= 1) {
                    price.reduceClick = false;
                    price.addClick = true;
                }

                if (price.number >= price.buyNowSum) {
                    price.addClick = false;
                    price.reduceClick = true;
                }
                viewHolder.project_item_add_ib.setEnabled(price.addClick);
                viewHolder.project_item_reduce_ib.setEnabled(price.reduceClick);
            }

            final ViewHolder holder = viewHolder;

            // Raises the quantity only while it is below buyNowSum, then refreshes the total and
            // the rows.
            viewHolder.project_item_add_ib.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Session session = (Session) currentTimeText.getTag();
                    UTHelper.getInstance()
                            .reportClick(
                                    TradeOrderUTHelper.getInstance().getGoodsIncClickBuild(project,session,price)
                                    );
                    price.reduceClick = true;
                    holder.project_item_reduce_ib.setEnabled(price.reduceClick);
                    if (price == null) {
                        price.addClick = false;
                        holder.project_item_add_ib.setEnabled(price.addClick);
                    } else {
                        if (price.number >= price.buyNowSum) {
                            price.addClick = false;
                            holder.project_item_add_ib.setEnabled(price.addClick);
                        } else {
                            price.addClick = true;
                            holder.project_item_add_ib.setEnabled(price.addClick);
                            price.number++;
                            setTotalPrice();
                            notifyDataSetChanged();
                        }
                    }

                }
            });
            // Finds the price's grid cell through priceMap and deselects it with mode 2. That also
            // rebuilds this list through flushAdapter.
            holder.project_item_err_llyt.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                   Session session = (Session) currentTimeText.getTag();
                   UTHelper.getInstance()
                    .reportClick(
                    TradeOrderUTHelper.getInstance().getGoodsDeleteClickBuild(project,session,price)
                    );
                    TextView textView = priceMap.get(price);
                    refreshCurrentPriceText(textView, 2);
                    setTotalPrice();

                }
            });

            // Lowers the quantity only while it is above 1, then refreshes the total and the rows.
            holder.project_item_reduce_ib.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Session session = (Session) currentTimeText.getTag();
                    UTHelper.getInstance()
                            .reportClick(
                                    TradeOrderUTHelper.getInstance().getGoodsDescClickBuild(
                                            project, session, price));
                    price.addClick = true;
                    holder.project_item_add_ib.setEnabled(price.addClick);
                    if (price.number <= 1) {
                        price.reduceClick = false;
                        holder.project_item_reduce_ib.setEnabled(price.reduceClick);
                    } else {
                        price.reduceClick = true;
                        holder.project_item_reduce_ib.setEnabled(price.reduceClick);
                        price.number--;
                        setTotalPrice();
                        notifyDataSetChanged();
                    }
                }
            });
            return convertView;
        }

    }
}
