/*
 * Lets the user pick one performance session and one or more price tiers for the project held by
 * ProjectHelper, set a quantity for each tier, and then opens an order page. initView loads the
 * project, finds the views and calls setData and checkLogin. setData builds the session tiles,
 * either as a flat grid or as a month calendar plus the sessions of one chosen day, and selects a
 * session in currentTimeText. refreshPriceView then draws that session's price tiles. Tapping
 * tiles fills priceMap and priceLs, flushAdapter shows them in the bottom list, and setTotalPrice
 * sums them. A pull-to-refresh goes through the presenter to returnResponse, which rebuilds
 * everything and clears the selection.
 */
package cn.ixtanix.trade.newtradeorder.ui.buynow.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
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
import cn.ixtanix.commonbusiness.base.DamaiBaseActivity;
import cn.ixtanix.baseview.abcpullrefresh.ActionBarPullRefresh;
import cn.ixtanix.baseview.abcpullrefresh.actionbarcompat.PullToRefreshLayout;
import cn.ixtanix.baseview.abcpullrefresh.library.listeners.OnRefreshListener;
import cn.ixtanix.baseview.imagedeal.ImageAddress;
import cn.ixtanix.pull.lib.PullToRefreshScrollView;
import cn.ixtanix.login.ui.LoginActivity;
import cn.ixtanix.trade.AnswerQuestionActivity;
import cn.ixtanix.trade.GoodsRegisterActivity;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.TradeManager;
import cn.ixtanix.trade.newtradeorder.bean.OrderPreview;
import cn.ixtanix.trade.newtradeorder.helper.ProjectHelper;
import cn.ixtanix.trade.newtradeorder.ui.buynow.contract.ProjectBuyNewTradeContract;
import cn.ixtanix.trade.newtradeorder.ui.buynow.model.ProjectBuyNewTradeModel;
import cn.ixtanix.trade.newtradeorder.ui.buynow.presenter.ProjectBuyNewTradePresenter;
import cn.ixtanix.trade.newtradeorder.ui.order.ui.activity.OrderCreateActivity;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectBodyBean;
import cn.ixtanix.trade.oldtradeorder.model.Price;
import cn.ixtanix.trade.oldtradeorder.model.Project;
import cn.ixtanix.trade.oldtradeorder.model.Session;
import cn.ixtanix.trade.oldtradeorder.ui.buynow.activity.OrderConfirmActivity;
import cn.ixtanix.trade.ut.TradeOrderUTHelper;
import cn.ixtanix.trade.view.CalendarViews;
import cn.ixtanix.utils.DateAndTimeUtil;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.util.ToastUtil;

import com.ut.device.UTDevice;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import okhttp3.Response;

/**
 * Description:选场、选价activity
 */
@Deprecated
public class ProjectBuyNewTradeActivity extends DamaiBaseActivity<ProjectBuyNewTradePresenter, ProjectBuyNewTradeModel> implements ProjectBuyNewTradeContract.View, CalendarViews.OnTimeItemClickListener {

    /**
     * Only one of project_buy_frame_llyt and ll_select_price is visible at a time.
     * refreshPriceView picks which one from isB2B2C and the stored buy-hint flag, and tapping the
     * frame rebuilds the price view.
     */
    private LinearLayout project_buy_frame_llyt, ll_select_price;
    private LinearLayout buy_bottom_llyt;
    private LinearLayout project_margin_frame_llyt;
    /**
     * Holds the price rows instead of choosePriceLinear when isBuy is false, so the tiles appear
     * inside the hint frame.
     */
    private LinearLayout project_buy_zhezhao_llyt;

    /**
     * Holds the sessions of the day picked in the calendar; used when there are more than 8
     * distinct days.
     */
    private LinearLayout ll_chooseTime;
    /**
     * Holds the flat session grid (chooseTimeLinear) and is shown only when there are 8 or fewer
     * distinct days.
     */
    private LinearLayout ll_select_calendar;

    /**
     * The calendar block, made visible by setData only in calendar mode.
     */
    private View include;

    /**
     * Spacer whose bottom margin flushAdapter sets so the page can scroll past the bottom bar.
     */
    private LinearLayout project_buy_margin_llyt;
    private ImageView project_buy_choose_arrow_iv;
    /**
     * Shows the ticket count from setTotalPrice as "(n张)".
     */
    private TextView project_buy_number_tv;
    private CalendarViews calendarsViews;
    /**
     * Created on the first flushAdapter call and reused afterwards.
     */
    private ProjectBuyAdapter projectBuyAdapter;
    private ImageButton calendarLeft;
    private TextView calendarCenter;
    private ImageButton calendarRight;
    private ListView project_buy_new_bottom_lv;
    private RelativeLayout rl_title;
    private TextView clickedPerformText;
    /**
     * Read from the intent extras in initView, where Bundle.getInt gives 0 if the key is missing.
     * invokeBundle copies it into the OrderPreview as a string.
     */
    private int privilegeId;

    /**
     * Points at project.f. setData sets it, and hasSellPerform and OnTimeItemClick null-check it.
     */
    private List<Session> mSessionList;

    private boolean mIsRefreshing;
    PullToRefreshScrollView mPullRefreshScrollView;

    public int getLayoutId() {
        return R.layout.project_buy_new_activity;
    }

    /**
     * Gives the presenter this view and the model, so a request started in getData can report back
     * through the contract's View methods such as returnResponse and onNetError.
     */
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    /**
     * Converts the fetched bean into a Project and recalculates it before drawing.
     * hasSetFirstTimeView is cleared first so chooseTimeView picks the first sellable session
     * again. The update-time banner is shown and then hidden 2 seconds later by handler2. Finally
     * the refresh spinner is stopped.
     */
    @Override
    public void returnResponse(Response call, ProjectBodyBean entity) {
        project = ProjectHelper.convertProject(entity);
        project = ProjectHelper.calculationPerform(project);
        hasSetFirstTimeView = false;
        setData();
        last_show_view.setVisibility(View.VISIBLE);
        last_show_time.setText(TextFormatUtil.getTextFormat(this, R.string.damai_projectdetail_update_time) + "  " + DateAndTimeUtil.getFormatString(new Date()));
        // The message carries nothing; handler2 only reacts to its arrival.
        handler2.sendMessageDelayed(new Message(), 2000);

        // The selection is cleared after setData has redrawn the tiles. The bottom list then
        // empties and the totals fall back to 0元 and (0张).
        priceMap.clear();
        priceLs.clear();
        flushAdapter();
        setTotalPrice();
        pullDownView.setRefreshComplete();
    }

    /**
     * Left empty; pull-to-refresh gives the only loading feedback here.
     */
    public void showLoading(String msg) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTips(String messagae) {

    }

    public void showEmptyView() {

    }

    /**
     * Reached only from the refresh listener set up in initContent, which initView installs only
     * when project and project.p are non-null. That makes project.p.i safe to read here. The
     * device id from UTDevice is sent as visitorId.
     */
    public void getData() {
        pullDownView.setRefreshing(true);
        Map<String, String> params = new HashMap<>();
        params.put("visitorId", UTDevice.getUtdid(this));
        mPresenter.getProjects(params, project.p.i + "");
    }

    /**
     * Assigned in initContent; getData, returnResponse, onNetError and flushAdapter use these two
     * views.
     */
    PullToRefreshLayout pullDownView;
    ScrollView mScrollView;

    /**
     * Wires pull-to-refresh so that dragging the scroll view calls getData. It must run before any
     * refresh, because getData and returnResponse use pullDownView.
     */
    public void initContent() {
        pullDownView = (PullToRefreshLayout) findViewById(R.id.pull_refresh_layout);
        mScrollView = (ScrollView) pullDownView.findViewById(R.id.my_scrollview);

        ActionBarPullRefresh actionBarPullRefresh = new ActionBarPullRefresh();
        actionBarPullRefresh.init(this, pullDownView, mScrollView, new OnRefreshListener() {
            @Override
            public void onRefreshStarted(View view) {
                getData();
            }
        });
    }

    public void onLoadStart() {

    }

    public void onLoadFinish() {

    }

    /**
     * Re-read from shared preferences on every refreshPriceView. It decides where price tiles go
     * and what a tap on them does, and onPause reads it too.
     */
    boolean isBuy = true;
    /**
     * invokeBundle fills this object only on the new-trade route. On the other routes its
     * priceList can still be null, and the analytics block after launching then skips reporting.
     */
    private OrderPreview orderPreview = new OrderPreview();

    /**
     * After the base setup, registers a tracking key built from the current project.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDamaiUTKeyBuilder(TradeOrderUTHelper.getInstance().getProjectGoodsMapBuilder(project));
    }

    /**
     * The next button disables itself before starting the order page. Making it clickable again
     * here re-arms it when the user returns.
     */
    @Override
    protected void onResume() {
        next_btn.setClickable(true);
        super.onResume();
    }

    /**
     * Hides the update-time banner when the delayed message from returnResponse arrives; any
     * exception is printed and swallowed.
     */
    private Handler handler2 = new Handler() {
        public void handleMessage(Message message) {
            try {
                last_show_view.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * A stored login key of "0" or "" counts as logged out and opens the login page with request
     * code 10. Otherwise the question check runs straight away. initView calls this as its last
     * step.
     */
    public void checkLogin() {
        if (DamaiShareperfence.getLoginKey().equals("0") || DamaiShareperfence.getLoginKey().equals("")) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, 10);
        } else {
            CheckAnswer();
        }
    }

    /**
     * Opens the question page with the project's p.i as "id" and request code 20 only when
     * IsAnswer is set; otherwise nothing happens.
     */
    public void CheckAnswer() {
        if (project.IsAnswer) {
            Intent intent1 = new Intent(this, AnswerQuestionActivity.class);
            intent1.putExtra("id", project.p.i);
            startActivityForResult(intent1, 20);
        }
    }

    /**
     * Request 10 (login): OK moves on to the question check, anything else closes this page.
     * Request 20 (questions): anything but OK closes this page. Request 2000 (order page)
     * returning 1000: passes 1000 up and closes, so both screens leave together.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10) {
            if (resultCode == RESULT_OK) {
                CheckAnswer();
            } else
                finish();
        } else if (requestCode == 20) {
            if (resultCode != RESULT_OK) {
                finish();
            }
        }
        // This check is separate from the chain above. It pairs with
        // startActivityForResult(intent, 2000) in the next-button handler.
        if (requestCode == 2000 && resultCode == 1000) {
            setResult(1000);
            finish();
        }
    }

    /**
     * Builds a 155×213 image address for the project and stores it only as the ImageView's tag;
     * nothing here loads it. The name goes into tvProjectName and VenName into the view held as
     * tvProjectTime.
     */
    public void initProjectInfo() {
        ImageView ivProjectImage = (ImageView) findViewById(R.id.ivProjectImage);
        TextView tvProjectTime = (TextView) findViewById(R.id.tvVenue);
        TextView tvProjectName = (TextView) findViewById(R.id.tvProjectName);
        String url = ImageAddress.getProjectIdImage(project.p.i);// 查询图片路径
        url = ImageAddress.getCustomWidthAndHeightImageAddress(url, 155, 213);
        ivProjectImage.setTag(url);

        tvProjectName.setText(project.p.n);
        tvProjectTime.setText(project.p.VenName);
    }

    //根据yyyy-MM格式返回 xxxx年xx月
    public String getYYYY_MM_DATE(String timeStr) {
        // Splits on '-'. Only a two-part value gives a result: the year part, the localized year
        // word, the month part, then the localized month word. Any other number of parts, such as
        // a full yyyy-MM-dd string with three parts, returns null.
        String yyyyMMstr = null;
        String[] str = timeStr.split("-");
        if (str.length == 2) {
            LogUtil.e("a", "==========================        timeStr: " + timeStr);
            yyyyMMstr = String.format("%s%s%s%s", str[0], TextFormatUtil.getTextFormat(this, R.string.damai_modifyuserdata_year), str[1], TextFormatUtil.getTextFormat(this, R.string.damai_modifyuserdata_month));
        }
        return yyyyMMstr;
    }

    private Context mContext;

    /**
     * initData has to run first, because every later step reads project. Without a project or its
     * p the page closes at once. The click handlers are set up here, and setData is called last so
     * the views it needs already exist.
     */
    public void initView() {
        mContext = this;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            privilegeId = bundle.getInt("privilegeId");
        }
        initData();
        if (project != null && project.p != null) {
            initContent();
            initProjectInfo();
            buy_bottom_llyt = (LinearLayout) findViewById(R.id.buy_bottom_llyt);
            // The bottom bar stays hidden until flushAdapter finds at least one chosen price.
            buy_bottom_llyt.setVisibility(View.GONE);

            project_buy_zhezhao_llyt = (LinearLayout) findViewById(R.id.project_buy_zhezhao_llyt);

            project_margin_frame_llyt = (LinearLayout) findViewById(R.id.project_margin_frame_llyt);
            project_buy_frame_llyt = (LinearLayout) findViewById(R.id.project_buy_frame_llyt);
            ll_select_price = (LinearLayout) findViewById(R.id.ll_select_price);

            project_buy_new_bottom_lv = (ListView) findViewById(R.id.project_buy_new_bottom_lv);
            project_buy_choose_arrow_iv = (ImageView) findViewById(R.id.project_buy_choose_arrow_iv);
            calendarsViews = (CalendarViews) findViewById(R.id.calendar);
            project_buy_number_tv = (TextView) findViewById(R.id.project_buy_number_tv);
            project_buy_margin_llyt = (LinearLayout) findViewById(R.id.project_buy_margin_llyt);
            // Calendar day taps arrive at OnTimeItemClick.
            calendarsViews.setOnTimeItemClickListener(this);

            calendarLeft = (ImageButton) findViewById(R.id.calendarLeft);
            calendarCenter = (TextView) findViewById(R.id.calendarCenter);
            calendarRight = (ImageButton) findViewById(R.id.calendarRight);
            // clickLeftMonth returns the newly shown month in yyyy-MM form, which is turned into
            // the title. setCalendarIndex then hides whichever arrow has no further month.
            calendarLeft.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    calendarCenter.setText(getYYYY_MM_DATE(calendarsViews.clickLeftMonth()));
                    setCalendarIndex();// 控制按钮显示～！
                }
            });
            // Toggles the chosen-price list; the arrow shows choose_seat_up while the list is
            // hidden and choose_seat_down while it is shown.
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
                    calendarCenter.setText(getYYYY_MM_DATE(calendarsViews.clickRightMonth()));
                    setCalendarIndex();
                }
            });

            // Tapping the hint frame rebuilds the price view, which re-reads the stored flag and
            // so can swap the frame for the normal price grid.
            project_buy_frame_llyt.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshPriceView();
                }
            });

            /**
             * 最后那一行去除间隔的宽度
             */
            int width = (mContext.getResources().getDisplayMetrics().widthPixels - DensityUtil.dip2px(mContext, 12)) / 7 * 7;
            include = findViewById(R.id.include);

            chooseTimeLinear = (LinearLayout) findViewById(R.id.chooseTimeLinear);
            ll_chooseTime = (LinearLayout) findViewById(R.id.ll_chooseTime);
            ll_select_calendar = (LinearLayout) findViewById(R.id.ll_select_calendar);

            // rl_title and view_calendar get the width computed above. Screen width minus 12 dp is
            // divided by 7 and multiplied by 7 in integer math, so it is a multiple of seven.
            // Example: 1080 px with 12 dp = 36 px gives 1044 / 7 = 149, and 149 × 7 = 1043.
            rl_title = (RelativeLayout) findViewById(R.id.rl_title);
            ((RelativeLayout.LayoutParams) rl_title.getLayoutParams()).width = width;
            View view_calendar = findViewById(R.id.view_calendar);
            ((RelativeLayout.LayoutParams) view_calendar.getLayoutParams()).width = width;

            choosePriceLinear = (LinearLayout) findViewById(R.id.choosePriceLinear);
            btn_reduce = (ImageButton) findViewById(R.id.btn_reduce);
            btn_add = (ImageButton) findViewById(R.id.btn_add);
            text_num = (TextView) findViewById(R.id.text_num);
            text_total_price = (TextView) findViewById(R.id.text_total_price);
            next_btn = findViewById(R.id.next_btn);

            last_show_view = findViewById(R.id.last_show_view);
            last_show_time = (TextView) findViewById(R.id.last_show_time);

            // The update-time banner appears only after a refresh succeeds.
            last_show_view.setVisibility(View.GONE);
            btn_reduce.setEnabled(false);

            // Three checks run in order. First, no session anywhere may have a price with s equal
            // to 1. Second, no price may have been tapped since the last price-grid rebuild, or
            // the selection may be empty. Third, the total may exceed buySum. The first check that
            // fails shows its toast, and no page opens.
            next_btn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!hasSellPerform()) {
                        Toast.makeText(ProjectBuyNewTradeActivity.this,
                                TextFormatUtil.getTextFormat(ProjectBuyNewTradeActivity.this, R.string.damai_projectbuynew_no_available_sale), Toast.LENGTH_SHORT).show();
                    } else if (!hasSetFirstPrice || priceMap.isEmpty()) {
                        Toast.makeText(ProjectBuyNewTradeActivity.this,
                                TextFormatUtil.getTextFormat(ProjectBuyNewTradeActivity.this, R.string.damai_projectbuynew_selection_price), Toast.LENGTH_SHORT).show();
                    } else {
                        // number is the total from the latest setTotalPrice, and buySum is the
                        // current session's lsum. Example: with a limit of 6, tiers at 4 and 3
                        // give 7 > 6, so the limit toast shows.
                        if (number > buySum) {
                            ToastUtil.getInstance().showToast(ProjectBuyNewTradeActivity.this, "购买数量超出限制,每单限购" + buySum + "件商品");
                        } else {
                            // Blocks a second tap from launching another order page; onResume
                            // turns it back on.
                            next_btn.setClickable(false);
                            Intent intent;
                            // Routing: B2B2C and category 192 use OrderConfirmActivity with the
                            // "ids^counts" extra. New trade mode uses OrderCreateActivity
                            // with an OrderPreview. Everything else uses OrderConfirmActivity.
                            if (project.p.IsB2B2C) {
                                intent = new Intent(ProjectBuyNewTradeActivity.this, OrderConfirmActivity.class);
                                invokeB2b2cBundle(intent, project.p.IsB2B2C);
                            } else if (project.p.CategoryID == 192) {
                                intent = new Intent(ProjectBuyNewTradeActivity.this, OrderConfirmActivity.class);
                                intent.putExtra("categoryId", project.p.CategoryID);
                                invokeB2b2cBundle(intent, project.p.IsB2B2C);
                            } else if (TradeManager.getInstance().isNewTradeMode()) {
                                // The new trade order page (the "purchase" route) reads the OrderPreview.
                                intent = new Intent(ProjectBuyNewTradeActivity.this, OrderCreateActivity.class);
                                invokeBundle(intent);
                            } else {
                                intent = new Intent(ProjectBuyNewTradeActivity.this, OrderConfirmActivity.class);
                                invokeB2b2cBundle(intent, project.p.IsB2B2C);
                            }
                            // Sends the isB2B2C field, which refreshCurrentPriceText copies from
                            // the project on each price tap.
                            intent.putExtra("IsB2B2C", isB2B2C);
                            startActivityForResult(intent, 2000);

                            // On these routes the tier names are joined with '&' for the click
                            // report. Example: tiers named A and B give "A&B" with a count of 2,
                            // and the first tier's performId is passed too.
                            if (!project.p.IsB2B2C && project.p.CategoryID != 192) {
                                String priceNames = "";
                                if (orderPreview != null && orderPreview.priceList != null && orderPreview.priceList.size() > 0) {
                                    for (int i = 0; i < orderPreview.priceList.size(); i++) {
                                        priceNames += orderPreview.priceList.get(i).n;
                                        if (i < orderPreview.priceList.size() - 1)
                                            priceNames += "&";
                                    }
                                    DplusManager.dplusClickSelectGoodsFinished(mContext, project.p.i, orderPreview.priceList.get(0).performId, orderPreview.priceList.size(), priceNames);
                                    //UT:拓展-选好商品下单
                                    UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getGoodsConfirmClickBuild(project));
                                }
                            } else {
                                // Turns the "ids^counts" extra from invokeB2b2cBundle into
                                // "id^count" pairs joined by '&' and adds up the counts. Example:
                                // "11,12^2,1" becomes "11^2&12^1" with total 3. A single tier
                                // "11^2" has no comma, so s stays as it is and the total is 2.
                                String s = intent.getStringExtra("sd");
                                String[] split = s.split("\\^");
                                int totalNumber = 0;
                                if (s.contains(",")) {
                                    String[] idPrice = split[0].split(",");
                                    String[] numberPrice = split[1].split(",");
                                    s = "";
                                    for (int i = 0; i < idPrice.length; i++) {
                                        s = s + String.format("%1$s^%2$s", idPrice[i], numberPrice[i]);
                                        if (i < idPrice.length - 1)
                                            s = s + "&";
                                        totalNumber = totalNumber + Integer.parseInt(numberPrice[i]);
                                    }
                                } else {
                                    totalNumber = Integer.parseInt(split[1]);
                                }
                                DplusManager.dplusClickSelectGoodsFinished(mContext, project.p.i, 0, totalNumber, s);
                                //UT:拓展-选好商品下单

                                UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getGoodsConfirmClickBuild(project));
                            }

                        }
                    }
                }
            });

            // Three price or session tiles per row: screen width minus 52 dp, divided by 3.
            // Example: at 1080 px and density 3, (1080 − 156) / 3 = 308 px. The height and padding
            // fields are scaled from dp to px in place, so this relies on initView running once.
            textWidth = (DamaiApplication.getScreenWidth() - (int) (52 * DamaiApplication.getScreenDensity())) / 3;
            textHight = (int) (textHight * DamaiApplication.getScreenDensity());
            priceHight = (int) (priceHight * DamaiApplication.getScreenDensity());
            padding = (int) (padding * DamaiApplication.getScreenDensity());
            setData();
            checkLogin();
        } else {
            finish();
        }
    }

    /**
     * These hold dp values until initView multiplies them by the screen density.
     */
    private int textWidth = 0;
    private int textHight = 50;
    private int padding = 10;
    private int priceHight = 30;

    View last_show_view;
    TextView last_show_time;
    TextView text_num;
    TextView text_total_price;
    ImageButton btn_reduce;
    ImageButton btn_add;
    View next_btn;

    LinearLayout chooseTimeLinear;
    LinearLayout choosePriceLinear;
    TimeTextListener mTimeListener;
    private PriceTextListener mPriceTextListener;
    /**
     * The selected session tile. refreshPriceView, invokeBundle and the adapter's buttons read its
     * Session tag, so it must be set before any of them runs.
     */
    TextView currentTimeText = null;
    /**
     * Set once chooseTimeView has auto-selected a sellable session, so later rebuilds keep the
     * user's choice. returnResponse clears it.
     */
    private boolean hasSetFirstTimeView = false;
    private TextView currentPriceText = null;
    /**
     * Cleared on every price-grid rebuild and set by the first price tap after it; the next button
     * refuses to continue while it is false.
     */
    private boolean hasSetFirstPrice = false;
    /**
     * Copied from project.p.IsB2B2C on each price tap. It switches refreshPriceView to the plain
     * grid, makes selection single-choice, and stops onPause from writing the hint flag.
     */
    boolean isB2B2C = false;
    /**
     * The per-order quantity limit, taken from the current session's lsum.
     */
    int buySum = 0;
    private TextView tmpText0;//选场中默认选择的那个textview

    /**
     * A day key, the first 10 characters of a session timetemp, chosen in the calendar.
     * getSessionList keeps only sessions with this key.
     */
    String mSelectTimeIndex;

    /**
     * 订单确认跳转
     *
     * @param intent
     */
    private void invokeB2b2cBundle(Intent intent, boolean IsB2B2C) {
        StringBuilder prices = new StringBuilder();
        StringBuilder priceNum = new StringBuilder();
        Set<Entry<Price, TextView>> set = priceMap.entrySet();
        Iterator<Entry<Price, TextView>> it = set.iterator();
        Price price = new Price();
        while (it.hasNext()) {
            Entry<Price, TextView> entry = it.next();
            price = entry.getKey();
            prices.append(price.i).append(",");
            priceNum.append(price.number).append(",");
        }
        // Drops the trailing comma. This needs priceMap to be non-empty, which the next-button
        // checks ensure before calling.
        prices.deleteCharAt(prices.length() - 1);
        priceNum.deleteCharAt(priceNum.length() - 1);
        intent.putExtra("sd", prices.toString() + '^' + priceNum.toString());
        if (IsB2B2C) {
            intent.putExtra("priceid", price.i);
            intent.putExtra("buysum", price.number);
        }
    }

    /**
     * 支持预下单
     *
     * @param intent
     */
    private void invokeBundle(Intent intent) {
        if (((Session) currentTimeText.getTag()).prepay) {
            orderPreview.subBusinessType = "3";//商品预下单
        } else {
            orderPreview.subBusinessType = "2";//实体票立即下单
        }
        intent.putExtra(OrderPreview.class.getName(), orderPreview);

        StringBuilder prices = new StringBuilder();
        Set<Entry<Price, TextView>> set = priceMap.entrySet();
        Iterator<Entry<Price, TextView>> it = set.iterator();
        Price price = new Price();
        List<Price> priceList = new ArrayList<>();
        while (it.hasNext()) {
            Entry<Price, TextView> entry = it.next();
            price = entry.getKey();
            prices.append("0" + "#" + price.i + "#" + price.performId + "#" + project.p.i + "#" + project.p.CityId + "#" + price.number).append(",");
            priceList.add(price);
        }
        prices.deleteCharAt(prices.length() - 1);
        intent.putExtra("sd", prices.toString());
        orderPreview.sd = prices.toString();
        orderPreview.orderId = "";//订单号
        orderPreview.priceList = priceList;//已选票档
        orderPreview.privilegeId = String.valueOf(privilegeId);
        intent.putExtra("categoryId", project.p.CategoryID);
    }

    /**
     * Returns true as soon as any session has a price whose s equals 1. It returns false when
     * mSessionList is null or empty, or when no price list has such a price.
     */
    public boolean hasSellPerform() {
        boolean flag = false;
        for (int j = 0; mSessionList != null && j < mSessionList.size(); j++) {
            List<Price> prices = mSessionList.get(j).l;
            if (prices != null) {
                for (int i = 0; i < prices.size(); i++) {
                    if (prices.get(i).s == 1) {
                        flag = true;
                        break;
                    }
                }
            }
            if (flag) {
                break;
            }
        }

        return flag;
    }

    /**
     * Collects the distinct day keys (first 10 characters of timetemp) and month keys (first 7)
     * from the sessions, so each timetemp must be at least 10 characters long. More than 8 days
     * shows the calendar with only the selected day's sessions; otherwise all sessions go into one
     * grid. After that a current session is settled and the price grid rebuilt. With no sessions
     * both grids are emptied.
     */
    public void setData() {
        mTimeListener = new TimeTextListener();
        mSessionList = project.f;
        List<String> monthList = new ArrayList<String>();
        List<String> dayList = new ArrayList<String>();
        if (mSessionList != null) {
            for (int i = 0; i < mSessionList.size(); i++) {
                Session session = mSessionList.get(i);
                String timetemp = session.timetemp;
                String monthTemp = timetemp.substring(0, 7);
                String dayTemp = timetemp.substring(0, 10);
                if (!dayList.contains(dayTemp)) {
                    dayList.add(dayTemp);
                }
                if (!monthList.contains(monthTemp)) {
                    monthList.add(monthTemp);
                }
            }
        }
        if (dayList != null && dayList.size() > 0) {
            // Example: sessions on 9 distinct days switch to calendar mode; 8 days stay in the
            // flat grid.
            if (dayList.size() > 8) {
                String time = calendarsViews.getTime(monthList, dayList);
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
            // If no sellable session was auto-selected, the first tile becomes current by plain
            // assignment, without the styling that refreshCurrentTimeText applies.
            if (!hasSetFirstTimeView) {
                currentTimeText = tmpText0;//跳转是改为默认显示第一天
            }
            refreshPriceView();
        } else {
            if (chooseTimeLinear.getChildCount() > 0) {
                chooseTimeLinear.removeAllViews();
            }

            if (choosePriceLinear.getChildCount() > 0) {
                choosePriceLinear.removeAllViews();
            }
        }
    }

    /**
     * Shows only the arrows that lead to another month. Example: with 3 months, index 0 shows only
     * the right arrow, index 2 shows only the left arrow, and index 1 shows both. With 1 month
     * both arrows are hidden.
     */
    public void setCalendarIndex() {
        int indexShow = calendarsViews.getIndexShow();
        int size = calendarsViews.getlistMonth().size();
        if (size > 1) {
            if (indexShow == 0) {
                calendarLeft.setVisibility(View.GONE);
                calendarRight.setVisibility(View.VISIBLE);
            } else if (indexShow == size - 1) {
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
    public void OnTimeItemClick(String selectTimeIndex) {
        mSelectTimeIndex = selectTimeIndex;
        if (mSessionList != null && mSessionList.size() > 0) {
            // Nulling currentTimeText first means a refreshCurrentTimeText call inside
            // chooseTimeView cannot restyle a tile from the grid that was just removed.
            currentTimeText = null;
            chooseTimeView(getSessionList(mSessionList), ll_chooseTime);
            currentTimeText = tmpText0;
            priceMap.clear();
            priceLs.clear();
            flushAdapter();
            // currentTimeText already equals tmpText0 here, so this applies the selected styling
            // and sets buySum from that session.
            refreshCurrentTimeText(currentTimeText);
            refreshPriceView();
        }
    }

    /**
     * Returns a new list of the sessions whose timetemp starts with mSelectTimeIndex. The list is
     * empty when the input is null or empty or when no day is selected.
     */
    public List<Session> getSessionList(List<Session> list) {
        List<Session> returnList = new ArrayList<Session>();
        if (list != null && list.size() > 0) {
            if (!TextUtils.isEmpty(mSelectTimeIndex)) {
                for (int i = 0; i < list.size(); i++) {
                    Session session = list.get(i);
                    String dayTemp = session.timetemp.substring(0, 10);
                    if (mSelectTimeIndex.equals(dayTemp)) {
                        returnList.add(session);
                    }
                }
            }

        }
        return returnList;
    }

    /**
     * Clears the container and adds tiles three per row. Example: 7 sessions give rows of 3, 3 and
     * 1. The first tile always becomes tmpText0 and seeds buySum. Tiles whose text is 25 or more
     * characters get a font 2 sp smaller, as long as that stays above zero.
     */
    public void chooseTimeView(List<Session> list, LinearLayout linearLayout) {
        linearLayout.removeAllViews();
        LinearLayout lin = null;
        for (int i = 0; i < list.size(); i++) {
            if (i % 3 == 0) {
                lin = new LinearLayout(this);
                lin.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                lin.setPadding(0, 0, 0, padding);
                linearLayout.addView(lin);
            }
            Session session = list.get(i);
            View view = getLayoutInflater().inflate(R.layout.project_buy_item, null);
            TextView child = (TextView) view.findViewById(R.id.text);
            child.setTag(session);
            if (i == 0) {
                tmpText0 = child;
                buySum = session.lsum;
            }
            // setTimeViewEnable must run before setText below, because it also rewrites session.n
            // with a line break. Only the first sellable tile in a build is selected, and only
            // while hasSetFirstTimeView is false.
            if (setTimeViewEnable(child) && !hasSetFirstTimeView) {
                hasSetFirstTimeView = true;
                refreshCurrentTimeText(child);
            }

            child.setText(session.n.trim());
            child.setTag(session);
            child.setLayoutParams(new LinearLayout.LayoutParams(textWidth, textHight));
            child.setGravity(android.view.Gravity.LEFT | android.view.Gravity.CENTER_VERTICAL);
            child.setPadding(15, 0, 0, 0);
            child.setOnClickListener(mTimeListener);
            lin.addView(view);
            String time = child.getText().toString().trim();
            float fontsize = DensityUtil.px2sp(this, child.getTextSize());
            if (time != null && time.length() >= 25 && fontsize - 2 > 0) {
                child.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontsize - 2);
            }
        }

    }

    /**
     * Returns whether any price of the tile's session has s equal to 1. It also rewrites session.n
     * in place, replacing the first space with a newline unless the name already contains one or
     * starts with a space. Example: "A B C" becomes "A\nB C", and a second call leaves it
     * unchanged.
     */
    public boolean setTimeViewEnable(TextView view) {
        Session session = (Session) view.getTag();
        boolean flag = false;
        if (session != null && session.l != null) {
            for (int j = 0; j < session.l.size(); j++) {
                if (session.l.get(j).s == 1) {
                    flag = true;
                }
            }
        }
        int index = session.n.indexOf(" ");
        if (index > 0 && !session.n.contains("\n"))
            session.n = session.n.substring(0, index) + "\n" + session.n.substring(index + 1);
        return flag;
    }

    /**
     * Restores the previously selected tile to the normal look and enables it again. It then
     * disables and highlights the new tile, so tapping the same tile again does nothing, and takes
     * buySum from the new session's lsum.
     */
    public void refreshCurrentTimeText(TextView view) {
        if (currentTimeText != null) {
            currentTimeText.setEnabled(true);
            currentTimeText.setBackgroundResource(R.drawable.btn_num_bg);
            currentTimeText.setTextColor(getResources().getColorStateList(R.color.buy_text_color));
            currentTimeText.setPadding(15, 0, 0, 0);
        }
        view.setEnabled(false);
        view.setBackgroundResource(R.drawable.shape_red_choose);
        view.setTextColor(getResources().getColor(R.color.white));
        currentTimeText = view;
        currentTimeText.setPadding(15, 0, 0, 0);
        buySum = ((Session) view.getTag()).lsum;
    }

    @Override
    public void onNetError(String errorCode, String errorMsg) {
        pullDownView.setRefreshComplete();
    }

    @Override
    public void onNetSuccess() {

    }

    public void handleError(int totalSuffix) {

    }

    /**
     * Picks the panel first, then shows the current session's prices whose s is 0 or 1, three per
     * row. Each shown price gets that session's i as performId and its number reset to 1. Tiles
     * with s other than 1 open the register page instead of selecting. The grid's total height
     * becomes the top margin of project_margin_frame_llyt, and totals are redrawn.
     */
    public void refreshPriceView() {
        if (isB2B2C) {
            project_buy_frame_llyt.setVisibility(View.GONE);
            ll_select_price.setVisibility(View.VISIBLE);
        } else {
            // When the stored flag is false it is written at once, so the hint frame is shown in
            // place of the normal grid only until the flag is read back as set.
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

        // A fresh grid needs a new tap before the next button will proceed.
        hasSetFirstPrice = false;
        mPriceTextListener = new PriceTextListener();
        final Session session = (Session) currentTimeText.getTag();
        priceList = session.l;
        priceList = new ArrayList<Price>();
        if (session != null && session.l != null) {
            for (int j = 0; j < session.l.size(); j++) {
                Price price = session.l.get(j);
                if (price.s == 0 || price.s == 1) {
                    // invokeBundle and the click report read performId, so each price has to carry
                    // the id of the session it was listed under.
                    price.performId = session.i;
                    priceList.add(price);
                }
            }
        }
        choosePriceLinear.removeAllViews();
        project_buy_zhezhao_llyt.removeAllViews();
        LinearLayout lin = null;
        priceHeight = 0;
        for (int i = 0; i < priceList.size(); i++) {
            if (i % 3 == 0) {
                lin = new LinearLayout(this);
                lin.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                lin.setPadding(0, 0, 0, padding);
                // Grid height in pixels is one tile height plus padding per row. For example, at
                // density 3 with four prices there are 2 rows × (150 + 30) = 360 px, which is also
                // the top margin here.
                priceHeight = priceHeight + textHight;
                priceHeight = priceHeight + padding;
                // Rows go to the normal grid, or into the hint frame when isBuy is false.
                if (isBuy) {
                    choosePriceLinear.addView(lin);
                } else {
                    project_buy_zhezhao_llyt.addView(lin);
                }
            }
            final Price price = priceList.get(i);
            // Resets the quantity on the shared Price object, so any count set in the bottom list
            // goes back to 1 after a rebuild.
            price.number = 1;
            View view = getLayoutInflater().inflate(R.layout.project_buy_item, null);
            TextView child = (TextView) view.findViewById(R.id.text);
            child.setTag(price);
            // In the normal grid a tap toggles the selection; inside the hint frame a tap only
            // rebuilds the view.
            if (isBuy) {
                child.setBackgroundResource(R.drawable.btn_num_bg);
                child.setOnClickListener(mPriceTextListener);
            } else {
                child.setBackgroundResource(R.drawable.shape_white_normal);
                child.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        refreshPriceView();
                    }
                });
            }
            // This listener replaces either one set above. It passes the price id, project name,
            // session time and the price's p to GoodsRegisterActivity.
            if (price.s != 1) {
                child.setBackgroundResource(R.drawable.shape_gray_enable);
                child.setTextColor(Color.LTGRAY);
                child.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent(mContext, GoodsRegisterActivity.class);
                        i.putExtra("priceId", price.i + "");
                        i.putExtra("title", project.p.n);
                        i.putExtra("time", session.timetemp);
                        i.putExtra("price", price.p + "");
                        startActivity(i);
                    }
                });
            }
            // Writes the formatted text back into price.n, so the bottom list shows the same text.
            // setPrice strips newlines before adding its own, so repeated rebuilds give the same
            // result.
            price.n = setPrice(price.n);
            child.setText(price.n.trim());
            child.setLayoutParams(new LinearLayout.LayoutParams(textWidth, textHight));
            child.setGravity(android.view.Gravity.CENTER);
            lin.addView(view);

        }
        LinearLayout.LayoutParams buquan_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        buquan_params.topMargin = priceHeight;
        project_margin_frame_llyt.setLayoutParams(buquan_params);
        setTotalPrice();
    }

    /**
     * Trims, removes all spaces and newlines, and turns full-width parentheses into ASCII ones. It
     * then puts a newline before the first '(' unless that is the first character. Example: "X
     * （Y）" becomes "X\n(Y)".
     */
    public String setPrice(String price) {
        String ret = price.trim().replaceAll(" ", "").replaceAll("\n", "").replaceAll("（", "(").replaceAll("）", ")");
        int index = ret.indexOf("(");
        if (index > 0)
            ret = ret.substring(0, index) + "\n" + ret.substring(index);
        return ret;
    }

    /**
     * click 1 means selecting from the grid and click 2 means deleting from the bottom list. For
     * B2B2C only one price can be selected: an existing one is restyled and dropped before click 1
     * adds the new one. Otherwise the tap toggles membership whatever click is, for example A then
     * B gives {A, B} and A again gives {B}. Either way flushAdapter redraws the list.
     */
    public void refreshCurrentPriceText(TextView view, int click) {
        Price price = (Price) view.getTag();
        //埋点参数
        UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getGoodsPriceClickBuild(project, price, priceList));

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
            if (click == 1) {
                price.number = 1;
                price.addClick = true;
                price.reduceClick = true;
                priceLs.add(price);
                priceMap.put(price, view);
                currentTextView = view;
                view.setBackgroundResource(R.drawable.shape_red_choose);
                view.setTextColor(getResources().getColor(R.color.white));
            } else {
                priceMap.remove(price);
                priceLs.remove(price);
                view.setBackgroundResource(R.drawable.btn_num_bg);
                view.setTextColor(getResources().getColorStateList(R.color.buy_text_color));
            }

        } else {
            if (priceMap.containsKey(price)) {
                priceMap.remove(price);
                priceLs.remove(price);
                view.setBackgroundResource(R.drawable.btn_num_bg);
                view.setTextColor(getResources().getColorStateList(R.color.buy_text_color));
            } else {
                price.number = 1;
                price.addClick = true;
                price.reduceClick = true;
                priceMap.put(price, view);
                priceLs.add(price);
                view.setBackgroundResource(R.drawable.shape_red_choose);
                view.setTextColor(getResources().getColor(R.color.white));
            }
        }
        flushAdapter();
    }

    /**
     * Total quantity from the latest non-empty setTotalPrice; the next button reads it only after
     * checking that priceMap is non-empty.
     */
    int number = 0;    //票数
    private int priceHeight;

    /**
     * Adds up p × number and the numbers over every chosen price. The format depends on the
     * float's decimal digits. Example: 120.0 prints "120元", 120.5 prints "120.5元", and 120.25 or
     * anything longer prints two decimals. An empty or null map shows 0元 and (0张).
     */
    public void setTotalPrice() {
        if (priceMap != null && priceMap.size() != 0) {
            number = 0;
            float perPrice = 0f;    //价格
            Set<Entry<Price, TextView>> set = priceMap.entrySet();
            Iterator<Entry<Price, TextView>> it = set.iterator();
            while (it.hasNext()) {
                Entry<Price, TextView> entry = it.next();
                Price price = entry.getKey();
                perPrice += price.p * price.number;
                number += price.number;
            }
            String[] floats = (perPrice + "").split("\\.");
            DecimalFormat df = null;
            if (floats.length < 2) {
                df = new DecimalFormat("0.00");
            } else {
                if (floats[1].length() == 1) {
                    if (floats[1].equals("0")) {
                        df = new DecimalFormat("0");
                    } else {
                        df = new DecimalFormat("0.0");
                    }
                } else if (floats[1].length() == 2) {
                    if (floats[1].contains("00")) {
                        df = new DecimalFormat("0");
                    } else {
                        df = new DecimalFormat("0.00");
                    }
                } else {
                    df = new DecimalFormat("0.00");
                }
            }
            text_total_price.setText(df.format(perPrice) + "元");
            project_buy_number_tv.setText("(" + number + "张)");
        } else {
            text_total_price.setText("0元");
            project_buy_number_tv.setText("(0张)");
        }
    }

    /**
     * Taken from the ProjectHelper singleton in initData; returnResponse replaces it with the
     * refreshed data.
     */
    private Project project;

    public void initData() {
        ProjectHelper projectHelper = ProjectHelper.getInstance();
        project = projectHelper.getProject();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!isB2B2C && !isBuy) {
            DamaiShareperfence.putNowBuyToast();
        }
    }

    /**
     * Closes the page for header tag 10003 and ignores all other tags.
     */
    public void dealHeaderClick(int tag) {
        switch (tag) {
            case 10003:
                finish();
                break;
            default:
                break;
        }
    }

    protected String setTitle() {
        return TextFormatUtil.getTextFormat(this, R.string.damai_projectbuynew_select_goods_title);
    }

    /**
     * Shows the bottom bar only when at least one price is chosen. The list gets 40 dp per chosen
     * price, capped at 3 rows, and the spacer's bottom margin is that height plus 56 dp. Example:
     * 2 chosen give an 80 dp list and a 136 dp margin; 5 chosen give a 120 dp list and a 176 dp
     * margin. The list is then redrawn, newest choice first.
     */
    private void flushAdapter() {
        if (priceLs.size() == 0) {
            buy_bottom_llyt.setVisibility(View.GONE);
            project_buy_choose_arrow_iv.setImageResource(R.drawable.choose_seat_up);
        } else {
            buy_bottom_llyt.setVisibility(View.VISIBLE);
            project_buy_choose_arrow_iv.setImageResource(R.drawable.choose_seat_down);
        }

        LinearLayout.LayoutParams buquan_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        LinearLayout.LayoutParams lly_buquan_params;

        if (priceLs.size() > 3) {
            buquan_params.bottomMargin = DensityUtil.dip2px(this, 56) + DensityUtil.dip2px(this, 40) * 3;
            project_buy_margin_llyt.setLayoutParams(buquan_params);
            lly_buquan_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 40) * 3);
        } else {
            lly_buquan_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 40) * priceLs.size());
            buquan_params.bottomMargin = DensityUtil.dip2px(this, 40) * priceLs.size() + DensityUtil.dip2px(this, 56);
            project_buy_margin_llyt.setLayoutParams(buquan_params);
        }
        //执行拉到底部
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                mScrollView.fullScroll(View.FOCUS_DOWN);
            }
        });

        // 按选择顺序倒序排
        List<Price> buyList = new ArrayList<Price>();
        // Example: priceLs [A, B, C] is shown as [C, B, A].
        for (int i = priceLs.size() - 1; i >= 0; i--) {
            buyList.add(priceLs.get(i));
        }
        project_buy_new_bottom_lv.setLayoutParams(lly_buquan_params);
        // The adapter is built on the first call and only given a new list after that.
        if (projectBuyAdapter == null) {
            projectBuyAdapter = new ProjectBuyAdapter(buyList);
            project_buy_new_bottom_lv.setAdapter(projectBuyAdapter);
        } else {
            projectBuyAdapter.setBuyList(buyList);
            projectBuyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Handles a session tile tap. The previous selection is cleared and the empty list redrawn.
     * The tile is then made current before refreshPriceView runs, because refreshPriceView reads
     * currentTimeText's Session. A day-click report is sent at the end.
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
            final Session session = (Session) v.getTag();
            //UT:拓展-选择购票期限
            UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getGoodsDayClickBuild(project, session, mSessionList));
        }
    }

    /**
     * Marks that a price was tapped since the last grid rebuild, toggles it as a grid selection
     * (click 1) and updates the totals.
     */
    class PriceTextListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            hasSetFirstPrice = true;
            refreshCurrentPriceText((TextView) v, 1);
            setTotalPrice();
        }
    }

    /**
     * The tile selected last in B2B2C mode, restyled when another price replaces it.
     */
    private TextView currentTextView;
    /**
     * Maps each chosen Price to its grid tile. Totals and the "sd" strings are built from the
     * keys, and deleting from the bottom list uses the value to restyle the tile.
     */
    private HashMap<Price, TextView> priceMap = new HashMap<Price, TextView>();
    /**
     * The same chosen prices in tap order, kept in step with priceMap. It drives the bottom list
     * and the visibility of the bottom bar.
     */
    private List<Price> priceLs = new ArrayList<Price>();
    /**
     * The prices currently shown for the selected session, passed to the price-click report.
     */
    private List<Price> priceList;

    /**
     * Rows for the chosen prices, each with plus, minus and delete. The buttons change
     * Price.number in place, which setTotalPrice and the "sd" strings read later.
     */
    class ProjectBuyAdapter extends BaseAdapter {
        List<Price> buyList;

        public ProjectBuyAdapter(List<Price> buyList) {
            this.buyList = buyList;
        }

        /**
         * Only swaps the list; the caller has to call notifyDataSetChanged.
         */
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
         * Reuses row views through a ViewHolder stored as the view's tag, then sets the button
         * states from the quantity. Example with buyNowSum 4: number 1 disables minus and enables
         * plus, and number 4 disables plus. When buyNowSum is 1 and number is 1, the second rule
         * runs last, so plus is off and minus stays on.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final Price price = buyList.get(position);
            ViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.project_buy_new_item, null);
                holder = new ViewHolder();

                holder.project_item_add_ib = (ImageButton) convertView.findViewById(R.id.project_item_add_ib);
                holder.project_item_err_llyt = (LinearLayout) convertView.findViewById(R.id.project_item_err_llyt);
                holder.project_item_reduce_ib = (ImageButton) convertView.findViewById(R.id.project_item_reduce_ib);
                holder.project_item_num_tv = (TextView) convertView.findViewById(R.id.project_item_num_tv);
                holder.project_item_price_tv = (TextView) convertView.findViewById(R.id.project_item_price_tv);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (price != null) {
                holder.project_item_price_tv.setText(price.n + "");
                holder.project_item_num_tv.setText(price.number + "");
                if (price.number <= 1) {
                    price.reduceClick = false;
                    price.addClick = true;
                }
                if (price.number >= price.buyNowSum) {
                    price.addClick = false;
                    price.reduceClick = true;
                }
                holder.project_item_add_ib.setEnabled(price.addClick);
                holder.project_item_reduce_ib.setEnabled(price.reduceClick);
            }
            final ViewHolder viewHolder = holder;
            // A new listener is created on each bind, so it always acts on this row's current
            // price. At or above buyNowSum it only disables plus. Otherwise it adds one,
            // recomputes the totals and redraws the list.
            holder.project_item_add_ib.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Session session = (Session) currentTimeText.getTag();
                    //UT:拓展-增量
                    UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getGoodsIncClickBuild(project, session, price));
                    price.reduceClick = true;
                    viewHolder.project_item_reduce_ib.setEnabled(price.reduceClick);
                    if (price == null) {
                        price.addClick = false;
                        viewHolder.project_item_add_ib.setEnabled(price.addClick);
                    } else if (price.number >= price.buyNowSum) {
                        price.addClick = false;
                        viewHolder.project_item_add_ib.setEnabled(price.addClick);
                    } else {
                        price.addClick = true;
                        viewHolder.project_item_add_ib.setEnabled(price.addClick);
                        price.number++;
                        setTotalPrice();
                        notifyDataSetChanged();
                    }
                }
            });
            // Looks up the grid tile through priceMap and deselects it as click 2, which also
            // redraws the list, and then recomputes the totals.
            holder.project_item_err_llyt.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    //UT:拓展-删除
                    Session session = (Session) currentTimeText.getTag();
                    UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getGoodsDeleteClickBuild(project, session, price));
                    TextView view = priceMap.get(price);
                    refreshCurrentPriceText(view, 2);
                    setTotalPrice();
                }
            });
            // At a quantity of 1 it only disables minus, so a chosen price never goes below 1.
            // Otherwise it subtracts one, recomputes the totals and redraws the list.
            holder.project_item_reduce_ib.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    //UT:拓展-减量
                    Session session = (Session) currentTimeText.getTag();
                    UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getGoodsDescClickBuild(project, session, price));
                    price.addClick = true;
                    viewHolder.project_item_add_ib.setEnabled(price.addClick);
                    if (price.number <= 1) {
                        price.reduceClick = false;
                        viewHolder.project_item_reduce_ib.setEnabled(price.reduceClick);
                    } else {
                        price.reduceClick = true;
                        viewHolder.project_item_reduce_ib.setEnabled(price.reduceClick);
                        price.number--;
                        setTotalPrice();
                        notifyDataSetChanged();
                    }
                }
            });
            return convertView;
        }

    }

    /**
     * Caches one row's views in the row's tag, so getView does not look them up again when a row
     * is reused.
     */
    static class ViewHolder {
        ImageButton project_item_add_ib;// + 增量
        LinearLayout project_item_err_llyt;// 删除
        ImageButton project_item_reduce_ib;// -减量
        TextView project_item_num_tv;
        TextView project_item_price_tv;

    }

}
