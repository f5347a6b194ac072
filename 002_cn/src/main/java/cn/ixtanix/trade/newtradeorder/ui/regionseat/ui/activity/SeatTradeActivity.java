/*
 * Drives a seat-picking screen for one stand of a performance. It loads the stand's seat layout
 * and the per-seat sale states in parallel, then merges them once both have arrived. The result is
 * drawn in one of two seat views, chosen by the isbbc extra. Both loads report back through
 * SeatStaticDataHandler messages, and the B2C layout also comes through returnBBCSeatData;
 * whichever result lands second triggers buildSeatData. Seats the user picks live in selectedList,
 * which drawSelectedListView turns into a grouped summary with a total price. Confirming either
 * opens the order page or, when Globals.isOrderSeat is set, requests a transaction number and then
 * places the order, with the API versions chosen from the order id.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ixtanix.common.Globals;
import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.common.app.baserx.MtopResultFuncImpl;
import cn.ixtanix.common.app.baserx.RxSubscriber;
import cn.ixtanix.common.net.mtop.CommonMtopRequest;
import cn.ixtanix.common.net.mtop.ResultFunMap;
import cn.ixtanix.common.net.mtop.RxMtopSubscriber;
import cn.ixtanix.common.statusbarcompat.niorgai.StatusBarCompat;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.common.util.PriorityExecutor;
import cn.ixtanix.common.util.PriorityTask;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.util.ToastUtil;
import cn.ixtanix.commonbusiness.base.ResponseErrorPage;
import cn.ixtanix.net.retrofit1.TradeMtopRequest;
import cn.ixtanix.trade.BaseTradeActivity;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.bean.OrderPlaceResult;
import cn.ixtanix.trade.newtradeorder.bean.OrderPreview;
import cn.ixtanix.trade.newtradeorder.bean.OrderTranNo;
import cn.ixtanix.trade.newtradeorder.bean.createorder.BuyCommodityInfo;
import cn.ixtanix.trade.newtradeorder.bean.createorder.BuyTaskDetailInfo;
import cn.ixtanix.trade.newtradeorder.helper.ProjectHelper;
import cn.ixtanix.trade.newtradeorder.helper.SeatImageHelper;
import cn.ixtanix.trade.newtradeorder.ui.order.helper.OrderXFlushHelper;
import cn.ixtanix.trade.newtradeorder.ui.order.ui.activity.OrderCreateActivity;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.Perform;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectExtendInfoBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.helper.perform.PerformDataManager;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.fragment.OnCompleteClickListener;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.fragment.ProjectDetailsIntroduceFragment;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionData;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.RegionNewSeatEntity;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.RegionSeatInfo;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.Seat;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatData;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatInfo;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatNew;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatPrice;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatState;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatStatusResult;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.bbc.NewSeatTicketInfo;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.contract.MaitixSeatInfoContract;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.perform.PerformProjPromotions;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.perform.PriorpayInfo;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.region.DMRegionManager;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.seat.SeatHelper;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.seat.SeatInfoManager;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.seat.parser.maitix.BBCSeatParser;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.seat.selection.SeatSelectedDataConfigure;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.seat.maitix.MaitixSeatInfoModel;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.seat.maitix.seatloader.SeatNetGetData;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.presenter.MaitixSeatInfoPresenter;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.helper.SeatXFlushHelper;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.view.seat.maitix.DMBBCSeatView;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.view.seat.maitix.DMSeatView;
import cn.ixtanix.trade.oldtradeorder.model.Price;
import cn.ixtanix.trade.oldtradeorder.model.Project;
import cn.ixtanix.model.jinPaiEntity;
import cn.ixtanix.trade.seat.monitor.SeatMonitorHelper;
import cn.ixtanix.trade.ut.TradeOrderUTHelper;
import cn.ixtanix.trade.utils.SingletonInner;

import com.alibaba.fastjson.JSON;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SeatTradeActivity extends BaseTradeActivity<MaitixSeatInfoPresenter, MaitixSeatInfoModel> implements  ResponseErrorPage.ErrorRefreshListener, OnCompleteClickListener, MaitixSeatInfoContract.View {

    /**
     * super.onCreate runs first and orderPreview is read only afterwards. While orderPreview is
     * still null, the tracking key builder is given project id 0.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TradeOrderUTHelper tradeOrderUTHelper = TradeOrderUTHelper.getInstance();
        setDamaiUTKeyBuilder(tradeOrderUTHelper.getProjectSiteMapBuilder(orderPreview == null ? 0 : orderPreview.projectId));
    }

    /**
     * Intent extra keys read by init. SEAT_INFO_REQUEST_ID picks which shared seat-selection
     * record this screen uses, and IS_OVER_SELECT_REGION decides whether onDestroy discards that
     * record.
     */
    public static final String SEAT_INFO_REQUEST_ID = "seat_info_request_id";
    public static final String IS_OVER_SELECT_REGION = "is_over_select_region";
    /**
     * Extra keys for the prior-pay variant. When REQUEST_IS_PRIOR_PAY is true, the header shows
     * the project and perform names passed under these keys instead of looking them up.
     */
    public static String REQUEST_IS_PRIOR_PAY = "is_prior_pay_ticket";
    public static String REQUEST_PROJECT_NAME = "project_name";
    public static String REQUEST_PERFORM_NAME = "perform_name";

    private ScrollView priceListScrollView;
    private TextView selectSeatTipTv;

    private DMSeatView maitixSeatView;
    private DMBBCSeatView bbcSeatView;
    private LinearLayout seatPriceStyleLayout;
    private View confirmBtnCover;
    private View showPriceView;
    private TextView totalPrice;
    private TextView totalTicket;

    private Button gotoOrder;
    private String seatids;
    private View seatTotalPriceLayout;
    private ProjectDetailsIntroduceFragment mIntroduceFragment;
    private FrameLayout mIntroduceLayout;
    /**
     * Chooses between two paths. The B2C path fetches the layout through the presenter and draws
     * it in bbcSeatView; the B2B path gets it from SeatNetGetData and draws it in maitixSeatView.
     * Set once in init from the isbbc extra and read by most branches below.
     */
    private boolean isbbc = false;
    private View mainView;
    /**
     * Ticket count from valiSelectTicket, cached by drawSelectedListView and checked against the
     * selection size in confirmOrder. Zero means it has not been computed yet.
     */
    private int ticketCount;
    private long cityid;
    private long changCiId;
    private long kanTaiId;
    private String kanTaiName;
    /**
     * Created by getBBCSeatData before the request goes out, so it exists by the time
     * returnBBCSeatData parses the reply on a worker thread.
     */
    private BBCSeatParser mBBCSeatParser;

    /**
     * Receives both load results. The same instance is passed to SeatNetGetData and to
     * getSeatStatusData, so both kinds of result end up in one handleMessage.
     */
    private SeatStaticDataHandler handerSeatActiveData;
    /**
     * Lets showOnResume skip the first onResume, which follows init's own load. onStop also clears
     * it, so every resume after the screen was stopped refreshes seat states.
     */
    private boolean isFirstLoad = true;

    private SeatData mBBCSeatData;
    private OrderPreview orderPreview;
    private SeatImageHelper mSeatImageHelper;
    /**
     * Maps seat id to sale state. It is filled from the status reply and handed to the seat view
     * constructors. getData clears it, and setSeatState rebuilds it before passing it to the
     * active view again.
     */
    private HashMap<Long, Short> seatestate = new HashMap<Long, Short>();
    private RelativeLayout selectedSeatListLayout;
    private LinearLayout selectedSeatContainer;
    private ImageView choose_arrow;

    /**
     * Copy of the price levels for the loaded layout. addPriceAndColorView prunes it in place down
     * to the levels it is given.
     */
    private List<SeatPrice> mSeatPriceList;
    private SeatPriceItemClickListener seatPriceItemClickListener;
    private SeatHelper mSeatHelper;

    /**
     * Price level currently highlighted in the legend, or null. A second tap on the same level
     * clears it.
     */
    private SeatPrice selectedSeatPrice;
    /**
     * Seats the user has picked, read once from the selection record in init. The seat views add
     * and remove entries through addSelectedSeat and removeSelectedSeat, and every summary redraw
     * reads it.
     */
    private ArrayList<Seat> selectedList;

    /**
     * Accumulators used only within one drawSelectedListView pass: package prices, the non-package
     * sum and a third term. They are summed into the displayed total and then reset to zero.
     */
    double fixTotalPrice;
    double freeTotalPrice;
    double seatPrice;

    /**
     * Number of seats the isOrderSeat flow must select; confirmOrder rejects a selection of any
     * other size.
     */
    private int priorpayTicketSum;

    /**
     * Line items for the order-place request, one per seat with quantity 1. confirmOrder builds
     * them and requestOrderPlaceInfo consumes them; requestOrderPlaceInfo does nothing while this
     * list is null or empty.
     */
    private List<BuyCommodityInfo> buyCommodityInfos;
    /**
     * Set by showOnResume so the next successful status reply only repaints seat states instead of
     * rebuilding the whole view. Message 7000 clears it again.
     */
    private boolean isRefreshSeatStatusData;

    /**
     * Key into SeatSelectedDataConfigure. It comes from the caller so one selection record can be
     * shared across screens, or it is the current time in milliseconds when the caller gives none.
     */
    private long mSeatProcessId;
    private RegionData mRegionData;

    /**
     * Join flag for the two parallel loads. The layout path sets this one and the status reply
     * sets the other two. Whichever path sees both loads done builds the view, so either order of
     * arrival leads to exactly one build.
     */
    private boolean loadSeatBaseDataSuccess;
    private boolean loadSeatStatusDataSuccess;

    /**
     * Set on status success and on status failure alike, so the layout path can tell a pending
     * reply from a finished one.
     */
    private boolean loadSeatStatusDataFinish;

    private boolean mIsOverSelectRegion;
    /**
     * Key for this screen's SeatHelper in SeatInfoManager, separate from mSeatProcessId. onDestroy
     * removes the helper stored under it.
     */
    private long seatDataConfiguratorId;
    /**
     * Latest status reply data. The request subscriber writes it before posting message 7000, and
     * the handler and the layout callbacks read it.
     */
    private SeatStatusResult.SeatStatus mSeatStatus;

    /**
     * B2B layout delivered by message 3000, kept here until the status reply has also arrived.
     */
    private RegionNewSeatEntity mRegionNewSeatEntity;

    private SeatMonitorHelper mAppMonitorHelper;

    /**
     * Selection record keyed by mSeatProcessId. It also holds the season-ticket sum and the seat
     * set, which the summary and the close buttons read and clear.
     */
    private SingletonInner mSeatSelectionInfo;
    // 打包票
    private List<ProjectExtendInfoBean.PromotionsBean> projPromotionsList;

    /**
     * Records which transaction-number API version requestTranNo used, so that
     * requestOrderPlaceInfo calls the matching place-order version.
     */
    private boolean isSwitchNewTrade = true;
    /**
     * Prefix prepended to every error message this screen passes to OrderXFlushHelper.
     */
    private String mErrorXFlushMsg = "(\u5148\u4ed8\u5148\u62a2\u9009\u5ea7\u4e0b\u5355)";


    @Override
    public int getLayoutId() {
        return R.layout.trade_seat_activity;
    }

    @Override
    public void initPresenter() {
        // Wires the presenter to this view and model. The presenter answers getBBCSeatData through
        // returnBBCSeatData or returnBBCSeatDataError.
        this.mPresenter.setVM(this, this.mModel);
    }

    @Override
    public void initView() {
        // Hides the base layout and sets up the status bar before init reads the extras and starts
        // loading.
        hideBaseLayout();
        hideStatusBar();
        this.init();
    }

    /**
     * On Android 6.0 and later the status bar is made translucent with dark icons. The
     * title_bar_space placeholder is sized to the bar's height so content starts below it. On
     * older versions the bar is not translucent and the placeholder is hidden.
     */
    private void hideStatusBar() {
        View title_bar_space = findViewById(R.id.title_bar_space);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {// 6.0以上
            if (title_bar_space != null) {
                title_bar_space.getLayoutParams().height = StatusBarCompat.getStatusBarHeight(this);
                title_bar_space.setVisibility(View.VISIBLE);
            }
            StatusBarCompat.translucentStatusBar(this, true, R.color.black);
            StatusBarCompat.setStatusBarDarkMode(true, this);
        }else {
            StatusBarCompat.translucentStatusBar(this, false, R.color.black);
            if (title_bar_space != null) {
                title_bar_space.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void dealHeaderClick(int headerClickType) {

    }

    @Override
    protected String setTitle() {
        return null;
    }

    /**
     * Reads the launch extras, resolves the shared selection and seat-helper state, fills the
     * header, binds the views and starts both loads. Everything sits in one try block, so an
     * exception at any step prints the trace and skips the rest, including getData. With no extras
     * at all, nothing happens.
     */
    public void init() {
        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                if (bundle.containsKey("isbbc")) {
                    isbbc = bundle.getBoolean("isbbc");
                }
                cityid = bundle.getLong("cityid");
                changCiId = bundle.getLong("changCiId");
                kanTaiId = bundle.getLong("kanTaiId");
                kanTaiName = bundle.getString("kanTaiName");
                priorpayTicketSum = bundle.getInt("priorpayTicketSum");
                mIsOverSelectRegion = bundle.getBoolean(IS_OVER_SELECT_REGION);

                // Without a caller-supplied id, a fresh time-based key is used, which gives this
                // screen its own selection record.
                if (bundle.containsKey(SEAT_INFO_REQUEST_ID )) {
                    mSeatProcessId = bundle.getLong(SEAT_INFO_REQUEST_ID);
                } else {
                    mSeatProcessId = System.currentTimeMillis();
                }
                orderPreview = (OrderPreview) getIntent().getSerializableExtra(OrderPreview.class.getName());
                mSeatImageHelper = SeatImageHelper.getInstance();

                // Region data for the perform identified by changCiId. The B2B load needs its
                // resource path, and both seat views receive it.
                mRegionData = new DMRegionManager().getRegionData(changCiId);
                // Selection record looked up by mSeatProcessId; selectedList is taken from it
                // once, here.
                mSeatSelectionInfo = SeatSelectedDataConfigure.getInstance().getSeatSelectionInfo(mSeatProcessId);
                selectedList = mSeatSelectionInfo.getSelectedList();

                seatPriceItemClickListener = new SeatPriceItemClickListener();
                handerSeatActiveData = new SeatStaticDataHandler(this);
                mAppMonitorHelper = new SeatMonitorHelper(1602);
                // A second time-based key, used for this screen's SeatHelper. onDestroy releases
                // the helper stored under it.
                seatDataConfiguratorId = System.currentTimeMillis();
                mSeatHelper = SeatInfoManager.getInstance().getSeatDataConfigurator(seatDataConfiguratorId);

                // Normal mode looks up the project name, the selected perform and the promotions
                // from the shared managers. Prior-pay mode uses the names passed in the extras and
                // hides the promotions entry.
                boolean isPriorPay = bundle.getBoolean(REQUEST_IS_PRIOR_PAY, false);
                if (!isPriorPay) {
                    Project project = ProjectHelper.getInstance().getProject();
                    if (project != null && project.p != null) {
                        TextView projectName = (TextView) findViewById(R.id.tv_project_name);
                        if (projectName != null) {
                            projectName.setText(project.p.n);
                        }
                    }

                    Perform perform = null;
                    if (orderPreview != null) {
                        // The selected perform can only be found with an orderPreview. Without
                        // one, perform stays null, the promotions are computed from null and the
                        // date lines are left unset.
                        perform = PerformDataManager.getInstance().getDMPerformDataConfigure(orderPreview.projectId).getSelectedPerform();
                    }
                    projPromotionsList = PerformProjPromotions.getPackageTicketProjPromotionInfo(perform);
                    View preferentialView = findViewById(R.id.tv_preferential);
                    if (preferentialView != null) {
                        // The promotions entry gets a click listener only when there is at least
                        // one promotion. That is why showPreferentialFragment can copy the list
                        // without a null check.
                        if (projPromotionsList == null || projPromotionsList.isEmpty()) {
                            preferentialView.setVisibility(View.GONE);
                        } else {
                            preferentialView.setVisibility(View.VISIBLE);
                            preferentialView.setOnClickListener(this);
                        }
                    }

                    if (perform != null) {
                        // Date and time are formatted in the China locale and fixed to GMT+08:00,
                        // so the text does not depend on the device's time zone. The pattern gives
                        // year.month.day followed by the short weekday. The time line gets the
                        // perform name appended in parentheses when one exists.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd E", Locale.CHINA);
                        sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
                        String date = sdf.format(new Date(perform.getPerformDate()));
                        ((TextView) findViewById(R.id.tv_project_date_day)).setText(date);

                        SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm", Locale.CHINA);
                        sdfTime.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
                        String time = sdfTime.format(new Date(perform.getPerformDate()));
                        TextView projectTime = (TextView) findViewById(R.id.tv_project_date_time);
                        projectTime.setText(time);
                        if (!TextUtils.isEmpty(perform.getPerformName())) {
                            projectTime.append(" (" + perform.getPerformName() + ")");
                        }
                    }
                } else {
                    String projectName =  bundle.getString(REQUEST_PROJECT_NAME,"");
                    ((TextView) findViewById(R.id.tv_project_name)).setText(projectName);
                    String performName =  bundle.getString(REQUEST_PERFORM_NAME,"");
                    ((TextView) findViewById(R.id.tv_project_date_day)).setText(performName);

                    findViewById(R.id.tv_preferential).setVisibility(View.GONE);

                    // The seat-count tip appears only when PriorpayInfo has a non-empty tip;
                    // otherwise its layout keeps the visibility set in XML.
                    if (!TextUtils.isEmpty(PriorpayInfo.getInstance().getPriorpayTip())) {
                        findViewById(R.id.layout_seat_num_tip).setVisibility(View.VISIBLE);
                        TextView seatNumTipTv = (TextView) findViewById(R.id.tv_seat_num_tip);
                        seatNumTipTv.setText(getString(R.string.trade_seat_prior_pay_seat_tip,PriorpayInfo.getInstance().getPriorpayTip()));
                    }
                }

                mainView = findViewById(R.id.layout_main);
                findViewById(R.id.btn_back).setOnClickListener(this);
                seatPriceStyleLayout = (LinearLayout) findViewById(R.id.layout_seat_status);
                mIntroduceLayout = (FrameLayout) findViewById(R.id.introduce_container);
                mIntroduceLayout.setOnClickListener(this);
                showPriceView = findViewById(R.id.show_price_view);
                showPriceView.setOnClickListener(this);
                totalPrice = (TextView) findViewById(R.id.total_price);
                totalTicket = (TextView) findViewById(R.id.tv_ticket_num);
                findViewById(R.id.cover_bg).setOnClickListener(this);
                gotoOrder = (Button) findViewById(R.id.confirm_order);
                gotoOrder.setOnClickListener(this);
                priceListScrollView = (ScrollView) findViewById(R.id.sv_price_list);
                selectedSeatContainer = (LinearLayout) findViewById(R.id.layout_selected_seat);
                selectedSeatListLayout = (RelativeLayout) findViewById(R.id.layout_selected_seat_list);
                choose_arrow = (ImageView) findViewById(R.id.choose_arrow);
                seatTotalPriceLayout = findViewById(R.id.layout_seat_total_price);
                selectSeatTipTv = (TextView) findViewById(R.id.tv_select_seat_tip);
                confirmBtnCover = findViewById(R.id.confirm_order_cover);

                // Starts with a zero total and a toast naming the stand, then fires both loads.
                totalPrice.setText("0");
                ToastUtil.getInstance().showToast(this,
                        TextFormatUtil.getTextFormat(this, R.string.damai_seat_in_kaitai_toast, kanTaiName));
                getData();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Starts a full load: resets the state map, the status flags and the stored status, shows
     * progress, starts network timing, and fires the layout and status requests together. This is
     * also the retry entry used by handleError, which is why every join flag is reset here.
     */
    private void getData() {
        seatestate.clear();
        loadSeatStatusDataSuccess = false;
        loadSeatStatusDataFinish = false;
        mSeatStatus = null;
        startProgressDialog();
        mAppMonitorHelper.begionRecordeNetWorkTime();
        requestSeatData();
        requestSeatStatusData();
    }

    /**
     * Clears the layout flag before requesting. B2C goes through the presenter. B2B asks
     * SeatNetGetData for the stand's static data, which reports back to the handler. With no
     * region seat data the B2B request is not sent at all.
     */
    private void requestSeatData() {
        loadSeatBaseDataSuccess = false;
        if (isbbc) {//B2C
            getBBCSeatData();
        } else {//B2B
            if (mRegionData != null && mRegionData.regionSeatData != null) {//maitix请求座位静态信息
                SeatNetGetData.requestSeatInfo(mRegionData.regionSeatData.resourcesPath, kanTaiId, this, handerSeatActiveData);
            }
        }
    }

    private void requestSeatStatusData() {
        getSeatStatusData(handerSeatActiveData);
    }

    // B2C
    private void getBBCSeatData() {
        // Request keys are the city, perform (pfId) and stand ids, sent as strings. The reply
        // arrives in returnBBCSeatData, which uses the parser created just below.
        HashMap<String, String> map = new HashMap<>();
        //城市id
        map.put("cityId", cityid + "");
        //批次id
        map.put("pfId", changCiId + "");
        //看台id
        map.put("standId", kanTaiId + "");
        //异步接口回调在activity中
        mBBCSeatParser = new BBCSeatParser();
        this.mPresenter.getBBCSeatData(map);
    }

    /**
     * Runs the status query as a PriorityExecutor task. On success the reply data is stored in
     * mSeatStatus before message 7000 is sent, so the handler finds it set. On error, the code and
     * message are joined as "code;message" in message 8000, and the handler splits them again.
     */
    private void getSeatStatusData(final Handler handerSeatStatusData) {
        PriorityExecutor.execute(new PriorityTask("SEAT_STATUS", this) {
            @Override
            public void doTask() {
                try {
                    HashMap<String, String> param = new HashMap<>();
                    //城市id
                    param.put("cityId", cityid + "");
                    //批次id
                    param.put("pfId", changCiId + "");
                    //看台id
                    param.put("standIds", kanTaiId + "");
                    // Fixed channel identifiers sent with every status query. projectId falls back
                    // to 0 when there is no orderPreview.
                    param.put("channel", "1001000100020002");
                    param.put("dmChannel", "*@damai_android_*");
                    param.put("projectId", (orderPreview != null ? orderPreview.projectId : 0) + "");
                    new CommonMtopRequest("mtop.damai.wireless.seat.queryseatstatus", "1.0", false)
                            .request(param, Globals.getApplication())
                            .map(new MtopResultFuncImpl<>(SeatStatusResult.class))
                            .subscribe(new RxSubscriber<SeatStatusResult>(mContext) {
                                @Override
                                protected void _onNext(SeatStatusResult seatStatusResult) {
                                    mSeatStatus = seatStatusResult.getData();
                                    Message msg = new Message();
                                    msg.what = 7000;
                                    handerSeatStatusData.sendMessage(msg);
                                }

                                @Override
                                protected void _onError(String errorCode, String errorMsg) {
                                    super._onError(errorCode, errorMsg);
                                    Message msg = new Message();
                                    msg.obj = (errorCode + ";" + errorMsg);
                                    msg.what = 8000;
                                    handerSeatStatusData.sendMessage(msg);
                                }
                            });
                } catch (Exception e) {
                    // Exceptions while building or sending the request are only printed; no
                    // message reaches the handler in this case.
                    ThrowableExtension.printStackTrace(e);
                }
            }
        });
    }

    /**
     * Attaches the status list to the B2B layout as a SeatState and draws it. If either part is
     * missing, the dialog stops and the error page shows with retry, which calls getData again.
     */
    private void buildSeatData(RegionNewSeatEntity regionNewSeatEntity, SeatStatusResult.SeatStatus seatStatus) {
        if (regionNewSeatEntity != null && seatStatus != null) {
            SeatState seatState = new SeatState();
            seatState.seatInfo = seatStatus.getSeatStatus();
            regionNewSeatEntity.seatState = seatState;
            setSeatView(regionNewSeatEntity);
        } else {
            stopProgressDialog();
            onResponseError(null, null, null, mainView, true);
        }
    }

    /**
     * Copies the price levels and floors from the region data onto the entity, because setSeatView
     * requires a non-empty price list.
     */
    private void initRegionData(RegionNewSeatEntity regionNewSeatEntity){
        if (mRegionData != null) {
            regionNewSeatEntity.priceList = mRegionData.regionPriceList;
            regionNewSeatEntity.floorNews = mRegionData.floors;
        }
    }

    /**
     * Draws the B2B layout. It requires at least one seat and one price level; otherwise none of
     * the body runs. The status list fills seatestate, previously picked seats are marked, and a
     * new DMSeatView replaces whatever was in seatRootView.
     */
    private void setSeatView(RegionNewSeatEntity regionNewSeatEntity) {
        initRegionData(regionNewSeatEntity);
        if (regionNewSeatEntity != null && regionNewSeatEntity.regionSeatNew != null
                && regionNewSeatEntity.regionSeatNew.seatNewList != null
                && regionNewSeatEntity.regionSeatNew.seatNewList.size() != 0
                && regionNewSeatEntity.priceList != null
                && regionNewSeatEntity.priceList.size() != 0) {
            onResponseSuccess(mainView);
            mSeatPriceList = new ArrayList<>(regionNewSeatEntity.priceList);
            if (regionNewSeatEntity.seatState != null && regionNewSeatEntity.seatState.seatInfo != null) {
                for (int i = 0; i < regionNewSeatEntity.seatState.seatInfo.size(); i++) {
                    seatestate.put(regionNewSeatEntity.seatState.seatInfo.get(i).seatId, regionNewSeatEntity.seatState.seatInfo.get(i).seatState);
                }
            }

            // Matching runs against a copy, and each picked seat is removed from the copy once
            // found. So a picked seat marks at most one layout seat, and later layout seats search
            // a shorter list. Every layout seat also gets the stand id as floorId, which the order
            // descriptor later uses.
            final ArrayList<Seat> selectedSeatList = new ArrayList<>();
            selectedSeatList.addAll(selectedList);
            for (SeatNew seatNew : regionNewSeatEntity.regionSeatNew.seatNewList) {
                for (int j = 0; j < selectedSeatList.size(); j++) {
                    Seat selectedSeat = selectedSeatList.get(j);
                    if (seatNew.sid == selectedSeat.id) {
                        seatNew.isSelected = true;
                        selectedSeatList.remove(selectedSeat);
                        break;
                    }
                }
                seatNew.floorId = kanTaiId;
            }
            maitixSeatView = new DMSeatView(this,seatDataConfiguratorId, (orderPreview != null ? orderPreview.projectId : 0), regionNewSeatEntity, seatestate, mRegionData);
            // The price level chosen on the previous screen, if any, is preselected in the view.
            SeatPrice seatPrice = getIntent().getParcelableExtra("selectedSeatColor");
            maitixSeatView.setSeatSelectionInfo(mSeatSelectionInfo);
            maitixSeatView.setSelectedPrice(seatPrice);
            final RelativeLayout viewLLL = (RelativeLayout) findViewById(R.id.seatRootView);
            maitixSeatView.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            if (viewLLL != null) {
                viewLLL.removeAllViews();
                viewLLL.addView(maitixSeatView);
            }

            drawSelectedListView();
            commitUIRenderTime();
            stopProgressDialog();

            // An empty status list still draws the map but warns that no seats are available.
            if (regionNewSeatEntity.seatState == null || regionNewSeatEntity.seatState.seatInfo == null || regionNewSeatEntity.seatState.seatInfo.isEmpty()) {
                ToastUtil.getInstance().showToast(mContext, getResources().getString(R.string.seat_num_no));
            }
        }
    }

    /**
     * B2C counterpart of the builder above, taking the parsed SeatData instead of the B2B entity.
     */
    private void buildSeatData(SeatData seatStaticData, SeatStatusResult.SeatStatus seatStatus) {
        if (seatStaticData != null && seatStatus != null) {
            SeatState seatState = new SeatState();
            seatState.seatInfo = seatStatus.getSeatStatus();
            seatStaticData.seatState = seatState;
            setSeatActiveData(seatStaticData);
        } else {
            stopProgressDialog();
            onResponseError(null, null, null, mainView, true);
        }
    }

    /**
     * Draws the B2C layout into a fresh DMBBCSeatView. Unlike the B2B path, there is no emptiness
     * check on seats or prices. Picked seats are marked only when the layout has a seat list and
     * selectedList is non-null.
     */
    private void setSeatActiveData(SeatData staticResult) {
        onResponseSuccess(mainView);
        mSeatPriceList = new ArrayList<>(staticResult.seatPriceList);
        SeatState seatState = staticResult.seatState;
        if (seatState != null && seatState.seatInfo != null) {
            for (int i = 0; i < seatState.seatInfo.size(); i++) {
                seatestate.put(seatState.seatInfo.get(i).seatId, seatState.seatInfo.get(i).seatState);
            }
        }
        RegionSeatInfo rseatlist = staticResult.regionSeatInfo;

        final ArrayList<Seat> selectedSeatList = new ArrayList<>();
        selectedSeatList.addAll(selectedList);

        if (rseatlist != null && rseatlist.seatList != null && selectedList != null) {
            int count = rseatlist.seatList.size();
            for (int i = 0; i < count; i++) {
                Seat seat = rseatlist.seatList.get(i);
                for (int j = 0; j < selectedSeatList.size(); j++) {
                    Seat selectedSeat = selectedSeatList.get(j);
                    if (seat.id == selectedSeat.id) {
                        seat.isSelected = true;
                        selectedSeatList.remove(selectedSeat);
                        break;
                    }
                }
                seat.floorId = kanTaiId;
            }
        }

        bbcSeatView = new DMBBCSeatView(this,seatDataConfiguratorId, (orderPreview != null ? orderPreview.projectId : 0), mRegionData, staticResult, seatestate);

        SeatPrice seatPrice = getIntent().getParcelableExtra("selectedSeatColor");
        bbcSeatView.setSelectedPrice(seatPrice);
        // The B2C view also gets the region list for its top bar. initData runs after all the
        // setters and before the view is added.
        bbcSeatView.setRegionList(new DMRegionManager().getRegionTopListModelList(mRegionData));
        bbcSeatView.setSeatSelectionInfo(mSeatSelectionInfo);
        bbcSeatView.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        bbcSeatView.initData();

        RelativeLayout seatContainerView = (RelativeLayout) findViewById(R.id.seatRootView);
        if (seatContainerView != null) {
            seatContainerView.removeAllViews();
            seatContainerView.addView(bbcSeatView);
        }
        drawSelectedListView();

        commitUIRenderTime();
        stopProgressDialog();
        // The warning here depends on the state map, not on the raw status list.
        if (seatestate == null || seatestate.isEmpty()) {
            ToastUtil.getInstance().showToast(mContext, getResources().getString(R.string.seat_num_no));
        }
    }

    /**
     * Refresh path from message 7000. Rebuilds seatestate from the new states, passes it to
     * whichever view is active and redraws that view. Any exception, such as from a null state
     * list, is caught and ignored, and the view keeps its old drawing.
     */
    private void setSeatState(SeatState seatState) {
        if (seatState != null) {
            try {
                seatestate.clear();
                for (int i = 0; i < seatState.seatInfo.size(); i++) {
                    SeatInfo seatInfo = seatState.seatInfo.get(i);
                    seatestate.put(seatInfo.seatId, seatInfo.seatState);
                }
                if (isbbc) {
                    bbcSeatView.setSeateState(seatestate);
                } else {
                    maitixSeatView.setSeatstate(seatestate);
                }

                if (isbbc) {
                    bbcSeatView.invalidate();
                } else {
                    maitixSeatView.invalidate();
                }
            } catch (Exception e) {

            }

        }
    }

    /**
     * Confirm path when isOrderSeat is off: opens the order page, with the descriptor filled in by
     * jumpNewOrderPage.
     */
    private void goToConfirmOrder() {
        Intent intent = new Intent(this, OrderCreateActivity.class);
        jumpNewOrderPage(intent);
    }

    /**
     * Fills orderPreview.sd with the seat descriptor, defaulting subBusinessType to "1", then
     * starts the order page for a result and folds the selection panel. The order page's result
     * 1000 is forwarded in onActivityResult.
     */
    private void jumpNewOrderPage(Intent intent) {
        if (orderPreview != null && orderPreview.projectId != 0) {
            if (StringUtil.isNullOrEmpty(orderPreview.subBusinessType)) {
                orderPreview.subBusinessType = "1";
            }
            // Descriptor format: "3#city#project#", then one "perform^floor^0^seat^1," per seat,
            // with the last comma dropped. With city 1, project 100, perform 200, floor 300 and
            // seats 11 and 12, it becomes "3#1#100#200^300^0^11^1,200^300^0^12^1".
            StringBuilder seatBuilder = new StringBuilder();
            int seatLen = selectedList.size();
            if (seatLen > 0) {
                seatBuilder.append("3#").append(cityid).append("#").append(orderPreview.projectId).append("#");
            }
            for (int i = 0; i < seatLen; i++) {
                Seat seat = selectedList.get(i);
                seatBuilder.append(changCiId).append("^").append(seat.floorId).append("^").append("0").append("^").append(seat.id).append("^").append("1").append(",");
            }
            orderPreview.sd = seatBuilder.deleteCharAt(seatBuilder.length() - 1).toString();
            intent.putExtra(OrderPreview.class.getName(), orderPreview);
            intent.putExtra("projectId", orderPreview.projectId);
        }
        // Request code 2000; onActivityResult looks only at the result code.
        startActivityForResult(intent, 2000);
        closePriceView();
    }

    /**
     * Removes price levels not in cuPriceList, matched by priceLevelId. It then rebuilds the
     * legend with one tappable item per remaining level: a seat icon tinted with the level's hex
     * color, plus the formatted price with a yuan sign. Each item's tag holds its SeatPrice for
     * SeatPriceItemClickListener. With null inputs nothing changes; if no level remains, the
     * legend keeps its previous contents.
     */
    public void addPriceAndColorView(HashMap<Long, SeatPrice> cuPriceList) {
        if (mSeatPriceList != null && cuPriceList != null) {
            Iterator<SeatPrice> seatPriceIterator = mSeatPriceList.iterator();
            while (seatPriceIterator.hasNext()) {
                long seatPriceId = seatPriceIterator.next().priceLevelId;
                if (!cuPriceList.containsKey(seatPriceId)) {
                    seatPriceIterator.remove();
                }
            }
            if (!mSeatPriceList.isEmpty()) {
                findViewById(R.id.seat_status_list).setVisibility(View.VISIBLE);
                findViewById(R.id.divider).setVisibility(View.VISIBLE);
                seatPriceStyleLayout.setVisibility(View.VISIBLE);
                seatPriceStyleLayout.removeAllViews();
                for (SeatPrice price : mSeatPriceList) {
                    LinearLayout seatStateItem = (LinearLayout) getLayoutInflater().inflate(R.layout.trade_seat_style_intro_item, null);
                    ImageView seatIv = (ImageView) seatStateItem.findViewById(R.id.iv_seat);
                    // priceColor is a hex string without the '#'; Color.parseColor throws
                    // IllegalArgumentException for a malformed value.
                    Bitmap currentSeat = mSeatImageHelper.getBitmapByType(Color.parseColor("#" + price.priceColor), "seat");
                    seatIv.setImageBitmap(currentSeat);
                    TextView seatStateTv = (TextView) seatStateItem.findViewById(R.id.tv_seat_state);
                    seatStateTv.setText(StringUtil.getFormatPriceText(price.priceValue) + "元");
                    seatStateItem.findViewById(R.id.v_left_margin).setVisibility(View.VISIBLE);
                    View seatStyleView = seatStateItem.findViewById(R.id.layout_seat_style);
                    seatStyleView.setTag(price);
                    seatStyleView.setOnClickListener(seatPriceItemClickListener);
                    seatPriceStyleLayout.addView(seatStateItem);
                }
            }
        }
    }

    /**
     * Legend tap handler; a tap does nothing when the legend has at most one item or no seat view
     * exists. A level missing from the helper's available list is refused with a sold-out toast,
     * unless it is the level already selected, so a sold-out level can still be turned off.
     * Otherwise every item is walked: the others are restyled as unselected, and the tapped one
     * toggles between selected and cleared in the seat view.
     */
    class SeatPriceItemClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (seatPriceStyleLayout.getChildCount() > 1 && ((isbbc ? bbcSeatView : maitixSeatView) != null) && (v.getTag() != null || v.getTag() instanceof SeatPrice)) {
                final SeatPrice seatPrice = (SeatPrice) v.getTag();
                if (!mSeatHelper.getAvailableSeatPriceList().contains(seatPrice.priceLevelId) && (selectedSeatPrice == null || (seatPrice.priceLevelId != selectedSeatPrice.priceLevelId))) {
                    ToastUtil.getInstance().showToast(SeatTradeActivity.this, "该价位已售空，请选择其它价位");
                } else {
                    for (int i = 0; i < seatPriceStyleLayout.getChildCount(); i++) {
                        View seatStyleView = seatPriceStyleLayout.getChildAt(i).findViewById(R.id.layout_seat_style);
                        if ((seatStyleView.getTag() == null) && !(seatStyleView.getTag() instanceof SeatPrice)) {
                            continue;
                        }
                        SeatPrice tagSeatPrice = (SeatPrice) seatStyleView.getTag();
                        TextView setPriceTV = (TextView) seatStyleView.findViewById(R.id.tv_seat_state);
                        // 非点击的价位：恢复未选中样式
                        if (tagSeatPrice.priceLevelId != seatPrice.priceLevelId) {
                            // Any item other than the tapped one gets the unselected background
                            // and grey text.
                            v.setSelected(false);
                            seatStyleView.setBackgroundResource(R.drawable.ic_trade_seat_price_unselected);
                            setPriceTV.setTextColor(ContextCompat.getColor(SeatTradeActivity.this, R.color.trade_seat_grey_66));

                            continue;
                        }
                        // 再次点击已选中的价位：取消选中
                        if (selectedSeatPrice != null && (seatPrice.priceLevelId == selectedSeatPrice.priceLevelId)) {
                            // Second tap on the highlighted level: the view drops its price filter
                            // and selectedSeatPrice goes back to null.
                            if (isbbc) {
                                bbcSeatView.clearSelectedPrice();
                            } else {
                                maitixSeatView.clearSelectedPrice();
                            }
                            selectedSeatPrice = null;
                            v.setBackgroundResource(R.drawable.ic_trade_seat_price_unselected);
                            setPriceTV.setTextColor(ContextCompat.getColor(SeatTradeActivity.this, R.color.trade_seat_grey_66));

                        } else {
                            // 选中该价位，并改变样式
                            if (isbbc) {
                                bbcSeatView.setSelectedPrice(seatPrice);
                            } else {
                                maitixSeatView.setSelectedPrice(seatPrice);
                            }
                            v.setBackgroundResource(R.drawable.ic_trade_seat_price_selected);
                            selectedSeatPrice = seatPrice;
                            setPriceTV.setTextColor(ContextCompat.getColor(SeatTradeActivity.this, R.color.main_color));
                        }
                        //价位点击确认 UT S
                        if (orderPreview != null) {
                            // Reported only for the tapped item, with its price value and its
                            // index i in the legend.
                            UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getSitePricelistConfirmClickBuild(orderPreview.projectId, "" + seatPrice.priceValue, i));
                        }
                        //价位点击确认 UT E
                    }

                }
            }
        }
    }

    /**
     * Dispatches by view id. The price bar toggles the selected-seat panel and the dimmed cover
     * only closes it; both act only while at least one seat is selected.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.btn_back) {
            finish();
        }
        else if (i == R.id.show_price_view) {
            if (selectedList != null && selectedList.size() > 0) {
                if (selectedSeatListLayout.getVisibility() == View.VISIBLE) {
                    closePriceView();
                } else {
                    openPriceView();
                }
            }

        }
        else if (i == R.id.cover_bg) {
            if (selectedList != null && selectedList.size() > 0) {
                if (selectedSeatListLayout.getVisibility() == View.VISIBLE) {
                    closePriceView();
                }
            }
        }
        else if (i == R.id.confirm_order) {
            confirmOrder();
        }
        else if (i == R.id.tv_preferential) {
            showPreferentialFragment();
        }
        else if (i == R.id.introduce_container) {
            dismissPreferentialFragment();
        }
    }

    /**
     * With Globals.isOrderSeat set, the selection must be non-empty, equal priorpayTicketSum and
     * equal the count from valiSelectTicket. Then order lines and the descriptor are built and a
     * transaction number is requested. Otherwise the picked ids are joined, the order page opens,
     * and the selection record is cleared.
     */
    private void confirmOrder() {
        try {
            if (Globals.isOrderSeat) {
                // Each early return below also skips the confirm-click report at the end of the
                // method.
                if (selectedList.size() == 0) {
                    ToastUtil.getInstance().showCenterToast(this, TextFormatUtil
                            .getTextFormat(this, R.string.damai_seat_please_toast));
                    return;
                }
                if (this.priorpayTicketSum != selectedList.size()) {
                    ToastUtil.getInstance().showToast(this, "本次可购买的价格数量有误");
                    return;
                }
                // A zero count is recomputed once here. If it is still zero, it cannot match a
                // non-empty selection and the toast shows.
                if (ticketCount == 0) {
                    ticketCount = valiSelectTicket();
                }
                if (ticketCount != selectedList.size()) {
                    ToastUtil.getInstance().showToast(this, "本次可购买的价格数量有误");
                    return;
                }
                if (selectedList.size() > 0) {
                    // Lines and descriptor are built only with a real project id. The old format
                    // writes "1#seat#perform#project#city#1," per seat; the new one matches
                    // jumpNewOrderPage. Both give one BuyCommodityInfo with quantity 1 per seat
                    // and copy each seat's value into the price list.
                    if (orderPreview != null && orderPreview.projectId != 0) {
                        buyCommodityInfos = new ArrayList<>();
                        StringBuilder seatBuilder = new StringBuilder();
                        List<Price> prices = new ArrayList<>();
                        if (!isSwitchNewOrderSubmit()) {
                            for (int i = 0; i < selectedList.size(); i++) {
                                Seat seat = selectedList.get(i);
                                seatBuilder.append("1#" + seat.id + "#" + changCiId + "#" + orderPreview.projectId + "#" + cityid + "#1,");
                                Price price = new Price();
                                price.p = selectedList.get(i).seatValue;
                                prices.add(price);

                                BuyCommodityInfo buyCommodityInfo = new BuyCommodityInfo();
                                buyCommodityInfo.setCommodityGUID(seat.id + "");
                                buyCommodityInfo.setBatchID(changCiId + "");
                                buyCommodityInfo.setBuyNum(1);
                                buyCommodityInfo.setCityID(cityid);
                                buyCommodityInfos.add(buyCommodityInfo);
                            }
                        } else {
                            int seatLen = selectedList.size();
                            if (seatLen > 0) {
                                seatBuilder.append("3#").append(cityid).append("#").append(orderPreview.projectId).append("#");
                            }
                            for (int i = 0; i < seatLen; i++) {
                                Seat seat = selectedList.get(i);
                                seatBuilder.append(changCiId).append("^").append(seat.floorId).append("^").append("0").append("^").append(seat.id).append("^").append("1").append(",");

                                Price price = new Price();
                                price.p = selectedList.get(i).seatValue;
                                prices.add(price);

                                BuyCommodityInfo buyCommodityInfo = new BuyCommodityInfo();
                                buyCommodityInfo.setCommodityGUID(seat.id + "");
                                buyCommodityInfo.setBatchID(changCiId + "");
                                buyCommodityInfo.setBuyNum(1);
                                buyCommodityInfo.setCityID(cityid);
                                buyCommodityInfos.add(buyCommodityInfo);
                            }
                        }
                        orderPreview.priceList = prices;
                        // Drops the trailing comma written after the last seat.
                        orderPreview.sd = seatBuilder.deleteCharAt(seatBuilder.length() - 1).toString();
                    }
                    requestTranNo();
                } else {
                    ToastUtil.getInstance().showCenterToast(this, TextFormatUtil.getTextFormat(this,
                            R.string.damai_seat_please_toast));
                }
            } else {

                // Joins the ids with a leading comma, then strips it: seats 11 and 12 give
                // ",11,12" and then "11,12".
                StringBuffer sb = new StringBuffer();
                if (selectedList.size() > 0) {
                    for (int i = 0; i < selectedList.size(); i++) {
                        long id = selectedList.get(i).id;
                        sb.append("," + id);
                    }
                    seatids = sb.toString().substring(1);
                    goToConfirmOrder();
                    // Cleared right after the order page is started, so the stored selection is
                    // empty when this screen is returned to.
                    mSeatSelectionInfo.clearSeasonTicket();
                    mSeatSelectionInfo.clearSelectedNormalSeat();
                } else {
                    ToastUtil.getInstance().showCenterToast(this, TextFormatUtil.getTextFormat(this,
                            R.string.damai_seat_please_toast));
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        //底部“确认选座”点击 UT
        UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getSiteConfirmClickBuild(orderPreview != null ? orderPreview.projectId : 0));
    }

    /**
     * Builds the promotions fragment once, from a copy of projPromotionsList with type 1, and
     * reuses it on later taps. Showing and hiding afterwards only toggle the container's
     * visibility.
     */
    private void showPreferentialFragment() {
        if (mIntroduceFragment == null) {
            mIntroduceFragment = new ProjectDetailsIntroduceFragment();
            Bundle bundle = new Bundle();
            ArrayList<ProjectExtendInfoBean.PromotionsBean> promotions = new ArrayList<>();
            promotions.addAll(projPromotionsList);
            bundle.putSerializable("promotions", promotions);
            bundle.putInt("type", 1);
            mIntroduceFragment.setArguments(bundle);
            mIntroduceFragment.setOnCompleteClickListener(this);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.introduce_container, mIntroduceFragment);
            // commitAllowingStateLoss lets the transaction proceed even if the activity state has
            // already been saved.
            transaction.commitAllowingStateLoss();
        }
        mIntroduceLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCompleteClick(int type) {
        dismissPreferentialFragment();
    }

    private void dismissPreferentialFragment() {
        mIntroduceLayout.setVisibility(View.GONE);
    }

    /**
     * Called by the seat views when a seat is picked. The stand name stamped here is the key
     * drawSelectedListView groups by. This method does not redraw the summary itself.
     */
    public void addSelectedSeat(Seat seat) {
        try {
            seat.kanTaiName = kanTaiName;
            selectedList.add(seat);
            //选中座位 UT S
            UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getSiteSelectClickBuild(orderPreview, seat));
            // 选中座位 UT E
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

    }

    /**
     * Removes only the first entry with the same id, matching by id rather than by object
     * identity.
     */
    public void removeSelectedSeat(Seat seat) {
        try {
            for (int i = 0; i < selectedList.size(); i++) {
                if (selectedList.get(i).id == seat.id) {
                    selectedList.remove(selectedList.get(i));
                    break;
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * 选择+当前列表的数量,算出票数.
     */
    private int valiSelectTicket() {
        // Loops over every entity in OrderRegionTradeActivity.listEntity and every picked seat at
        // that entity's price level. It adds one each time the entity's sum equals the number of
        // picked seats at that level. With an entity of sum 2 and two seats at its level, the
        // result is 2; with sum 3, those seats add nothing. Returns 0 when the static list is null
        // or nothing is picked.
        int ticketCount = 0;
        if (OrderRegionTradeActivity.listEntity != null) {
            if (selectedList != null && selectedList.size() != 0) {
                for (jinPaiEntity paiEntity : OrderRegionTradeActivity.listEntity) {
                    long pricelevel = paiEntity.priceId;
                    for (Seat seat : selectedList) {
                        long id = seat.priceLevel;
                        if (id == pricelevel) {
                            if (paiEntity.sum == getSelectPriceSize(id, selectedList)) {
                                ticketCount++;
                            }
                        }
                    }
                }
            }
        }
        return ticketCount;
    }

    /**
     * 选中的有同价位的座位的数目,用于判断选中座次与可选票数是否符合
     */
    private int getSelectPriceSize(long id, List<Seat> seats) {
        // Linear count. Because it is called once per matching seat, valiSelectTicket grows with
        // the square of the selection size.
        int count = 0;
        for (Seat seat : seats) {
            if (seat.priceLevel == id) {
                count++;
            }
        }
        return count;
    }

    /**
     * Sends the descriptor, order id, sub-business type and privilege id to obtain a transaction
     * number. Orders passing isSwitchNewOrderSubmit use version 2.0 with plain params plus the
     * login key; others use 1.0 with encrypted params and apiVersion as a URL parameter. The
     * chosen path is saved in isSwitchNewTrade, and a transaction number leads on to
     * requestOrderPlaceInfo.
     */
    private void requestTranNo() {
        startProgressDialog();
        Map<String, String> params = new HashMap<>();
        params.put("sd", orderPreview.sd);
        params.put("orderId", orderPreview.orderId);
        params.put("subBusinessType", orderPreview.subBusinessType);
        params.put("privilegeId", orderPreview.privilegeId);
        if (!isSwitchNewOrderSubmit()) {
            isSwitchNewTrade = false;
            HashMap<String, String> urlParams = new HashMap<>();
            urlParams.put("apiVersion", "v4");
            new TradeMtopRequest("mtop.damai.wireless.order.transationno", "1.0", false, true, mContext)
                    .setEncryptParamData(params)
                    .request(urlParams, mContext)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new ResultFunMap())
                    .subscribe(new RxMtopSubscriber<OrderTranNo>(mContext, OrderTranNo.class) {

                        @Override
                        public void onCompleted() {

                        }
                        @Override
                        protected void _onNext(OrderTranNo orderTranNo) {
                            // Only a non-null transaction number moves on to placing the order.
                            if (orderTranNo != null && orderTranNo.getTranNo() != null) {
                                requestOrderPlaceInfo(orderTranNo.getTranNo());
                            }
                        }
                        @Override
                        protected void _onError(String errCode, String errMsg) {
                            super._onError(errCode, errMsg);
                            // Error reporting skips the queue and sold-out notices (see
                            // reportXFlush). Codes starting with MAPIW suppress the toast, and the
                            // two listed codes also close the screen. The 2.0 branch below handles
                            // errors the same way.
                            if (reportXFlush(errMsg)) {
                                OrderXFlushHelper.XFlushTransNoError("mtop.damai.wireless.order.transationno", errCode, mErrorXFlushMsg + errMsg, true,
                                        orderPreview != null ? orderPreview.sd : null);
                            }
                            SeatTradeActivity.this.stopProgressDialog();
                            if (!errCode.startsWith("MAPIW"))
                                ToastUtil.getInstance().showToast(SeatTradeActivity.this, errMsg);

                            if ("MAPIE98013".equals(errCode) || "MAPIE98043".equals(errCode)) {
                                finish();
                            }
                        }
                    });
        } else {
            isSwitchNewTrade = true;
            params.put("loginKey", DamaiShareperfence.getLoginKey());
            params.put("apiVersion", "v4");
            new TradeMtopRequest("mtop.damai.wireless.order.transationno", "2.0", false, true, mContext)
                    .request(params, mContext)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new ResultFunMap())
                    .subscribe(new RxMtopSubscriber<OrderTranNo>(mContext, OrderTranNo.class) {

                        @Override
                        public void onCompleted() {

                        }
                        @Override
                        protected void _onNext(OrderTranNo orderTranNo) {
                            if (orderTranNo != null && orderTranNo.getTranNo() != null) {
                                requestOrderPlaceInfo(orderTranNo.getTranNo());
                            }
                        }
                        @Override
                        protected void _onError(String errCode, String errMsg) {
                            super._onError(errCode, errMsg);
                            if (reportXFlush(errMsg)) {
                                OrderXFlushHelper.XFlushTransNoError("mtop.damai.wireless.order.transationno", errCode, mErrorXFlushMsg + errMsg, true, orderPreview != null ? orderPreview.sd : null);
                            }
                            SeatTradeActivity.this.stopProgressDialog();
                            if (!errCode.startsWith("MAPIW"))
                                ToastUtil.getInstance().showToast(SeatTradeActivity.this, errMsg);
                            if ("MAPIE98013".equals(errCode) || "MAPIE98043".equals(errCode)) {
                                finish();
                            }
                        }
                    });
        }
    }

    /**
     * Places the order for the lines built by confirmOrder under the transaction number. The old
     * path sends the task detail encrypted to version 1.0. The new path, chosen by
     * isSwitchNewTrade, sends it as JSON in buyData with the login key to version 2.0. On success
     * it toasts, sets result 1000 and closes; a failed result shows the server's message.
     */
    private void requestOrderPlaceInfo(final String tranNo) {
        if (buyCommodityInfos == null || buyCommodityInfos.size() == 0) {
            return;
        }
        BuyTaskDetailInfo buyTaskDetailInfo = new BuyTaskDetailInfo();
        buyTaskDetailInfo.setTaskId(tranNo);
        // subBusinessType must be numeric; Integer.parseInt throws NumberFormatException
        // otherwise.
        buyTaskDetailInfo.setSubBusinessType(Integer.parseInt(orderPreview.subBusinessType));
        buyTaskDetailInfo.setBuyCommodity(buyCommodityInfos);
        buyTaskDetailInfo.setOrderId(orderPreview.orderId);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("tranNo", tranNo);
        params.put("apiVersion", "v5");
        if (!isSwitchNewOrderSubmit() && !isSwitchNewTrade) {
            new TradeMtopRequest("mtop.damai.wireless.order.placeorder", "1.0", false, true, mContext)
                    .setEncryptParamData(buyTaskDetailInfo)
                    .request(params, mContext)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new ResultFunMap())
                    .subscribe(new RxMtopSubscriber<OrderPlaceResult>(mContext, OrderPlaceResult.class) {

                        @Override
                        public void onCompleted() {

                        }
                        @Override
                        protected void _onNext(OrderPlaceResult orderPlaceResult) {
                            SeatTradeActivity.this.stopProgressDialog();
                            if (orderPlaceResult != null) {
                                if (orderPlaceResult.success) {
                                    ToastUtil.getInstance().showCenterToast(SeatTradeActivity.this, TextFormatUtil
                                            .getTextFormat(SeatTradeActivity.this, R.string.damai_orderseat_choose_successful));
                                    // Only this old path clears the stored selection before
                                    // closing.
                                    mSeatSelectionInfo.clearSeasonTicket();
                                    mSeatSelectionInfo.clearSelectedNormalSeat();
                                    setResult(1000);
                                    finish();
                                } else {
                                    ToastUtil.getInstance().showCenterToast(SeatTradeActivity.this, orderPlaceResult.message);
                                }
                            }
                        }
                        @Override
                        protected void _onError(String errCode, String errMsg) {
                            super._onError(errCode, errMsg);
                            if (reportXFlush(errMsg)) {
                                OrderXFlushHelper.XFlushSubmitOrderError("mtop.damai.wireless.order.placeorder", errCode, mErrorXFlushMsg + errMsg, tranNo, true);
                            }
                            if (!errCode.startsWith("MAPIW"))
                                ToastUtil.getInstance().showToast(SeatTradeActivity.this, errMsg);
                            SeatTradeActivity.this.stopProgressDialog();
                        }
                    });
        } else if (isSwitchNewTrade) {
            params.put("loginKey", DamaiShareperfence.getLoginKey());
            params.put("buyData", JSON.toJSONString(buyTaskDetailInfo));
            new TradeMtopRequest("mtop.damai.wireless.order.placeorder", "2.0", false, true, mContext)
                    .request(params, mContext)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new ResultFunMap())
                    .subscribe(new RxMtopSubscriber<OrderPlaceResult>(mContext, OrderPlaceResult.class) {

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        protected void _onNext(OrderPlaceResult orderPlaceResult) {
                            SeatTradeActivity.this.stopProgressDialog();
                            if (orderPlaceResult != null) {
                                if (orderPlaceResult.success) {
                                    ToastUtil.getInstance().showCenterToast(SeatTradeActivity.this, TextFormatUtil
                                            .getTextFormat(SeatTradeActivity.this, R.string.damai_orderseat_choose_successful));
                                    setResult(1000);
                                    finish();
                                } else {
                                    ToastUtil.getInstance().showCenterToast(SeatTradeActivity.this, orderPlaceResult.message);
                                }
                            }
                        }

                        @Override
                        protected void _onError(String errCode, String errMsg) {
                            super._onError(errCode, errMsg);
                            if (reportXFlush(errMsg)) {
                                OrderXFlushHelper.XFlushSubmitOrderError("mtop.damai.wireless.order.placeorder", errCode, mErrorXFlushMsg + errMsg, tranNo, true);
                            }
                            if (!errCode.startsWith("MAPIW")) {
                                ToastUtil.getInstance().showToast(SeatTradeActivity.this, errMsg);
                            }
                            SeatTradeActivity.this.stopProgressDialog();
                        }
                    });
        }
    }

    /**
     * Returns false for messages containing either the queue notice or the sold-out notice, so
     * those outcomes are not sent to error reporting. A null message is still reported.
     */
    private boolean reportXFlush(String errMsg) {
        if (errMsg == null) {
            return true;
        }
        if (errMsg.contains("亲，大麦门口被挤爆啦，您已进入排队序列，请稍后重试")) {
            return false;
        }
        if (errMsg.contains("亲，来晚了一步，票被抢光啦")) {
            return false;
        }
        return true;
    }

    /**
     * True when the order id parses as a long of at least 1500000000. A null or non-numeric id
     * throws inside the try and yields false, as does a missing orderPreview.
     */
    private boolean isSwitchNewOrderSubmit() {
        boolean switchNewTradeOrder = false;
        try {

            if(orderPreview != null && Long.parseLong(orderPreview.orderId) >= 1500000000){
                switchNewTradeOrder = true;
            }
        }
        catch (Exception e){
            ThrowableExtension.printStackTrace(e);
        }
        return switchNewTradeOrder;
    }

    /**
     * Skips the first resume. On later ones, unless the error page is showing, it deselects every
     * picked seat in the active view, empties the selection and redraws the summary. It then
     * re-requests only the seat states, which arrive through message 7000 in refresh mode. Any
     * exception is ignored.
     */
    private void showOnResume() {
        try {
            if (isFirstLoad) {
                isFirstLoad = false;
            } else {
                if (!isErrorPageShown()) {
                    if (selectedList != null) {
                        for (int i = 0; i < selectedList.size(); i++) {
                            Seat s = selectedList.get(i);
                            if (bbcSeatView != null) {
                                bbcSeatView.removeSelect(s.id);
                            } else {
                                maitixSeatView.removeSelect(s.id);
                            }
                        }
                    }
                    if (selectedList != null) {
                        selectedList.clear();
                    }
                    drawSelectedListView();
                    isRefreshSeatStatusData = true;
                    startProgressDialog();
                    requestSeatStatusData();
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        showOnResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Ensures that any resume after the screen was stopped takes the refresh path.
        isFirstLoad = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared selection record is discarded only when the caller asked for it; the seat
        // helper is always released.
        if (mIsOverSelectRegion) {
            SeatSelectedDataConfigure.getInstance().removeSelectionInfo(mSeatProcessId);
        }
        SeatInfoManager.getInstance().removeSeatDataConfigurator(seatDataConfiguratorId);
    }


    /**
     * Rebuilds the selected-seat panel and the bottom bar from selectedList. An empty list clears
     * the selection record, shows the tip, disables the confirm button and folds the panel.
     * Otherwise seats are grouped by stand name, package seats are drawn together with their price
     * counted once, the total and ticket count are shown, and ticketCount is recomputed. On any
     * exception the record is cleared and ticketCount is reset.
     */
    public void drawSelectedListView() {
        try {
            if (selectedSeatContainer != null) {
                selectedSeatContainer.removeAllViews();
            }

            if (selectedList.size() == 0) {
                mSeatSelectionInfo.clearSeasonTicket();
                mSeatSelectionInfo.clearSelectedNormalSeat();
                selectSeatTipTv.setVisibility(View.VISIBLE);
                seatTotalPriceLayout.setVisibility(View.GONE);
                confirmBtnCover.setVisibility(View.VISIBLE);
                gotoOrder.setEnabled(false);
                closePriceView();
            } else {
                selectSeatTipTv.setVisibility(View.GONE);
                seatTotalPriceLayout.setVisibility(View.VISIBLE);
                confirmBtnCover.setVisibility(View.GONE);
                gotoOrder.setEnabled(true);
                // Groups by kanTaiName in a HashMap, so the order of stand sections follows hash
                // order, not pick order.
                HashMap<String, List<Seat>> areaGroup = new HashMap<String, List<Seat>>();
                for (int i = 0; i < selectedList.size(); i++) {
                    // 添加到数据源，按不同区域对应不同座位
                    if (areaGroup.containsKey(selectedList.get(i).kanTaiName)) {
                        areaGroup.get(selectedList.get(i).kanTaiName).add(selectedList.get(i));
                    } else {
                        List<Seat> seatlist = new ArrayList<Seat>();
                        seatlist.add(selectedList.get(i));
                        areaGroup.put(selectedList.get(i).kanTaiName, seatlist);
                    }
                }

                // Beyond six seats, the list scrolls at six 50dp rows plus 40dp, which is 340dp
                // converted to pixels; up to six seats, it wraps its content.
                RelativeLayout.LayoutParams mainParam = (RelativeLayout.LayoutParams) priceListScrollView.getLayoutParams();
                //设置参数

                if (selectedList != null && selectedList.size() > 6) {
                    mainParam.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                    mainParam.height = DensityUtil.dip2px(this, 50) * 6 + DensityUtil.dip2px(this, 40);
                } else {
                    mainParam.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                    mainParam.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                }
                priceListScrollView.setLayoutParams(mainParam);

                // Package ids already drawn, tracked across all stand groups, so each package is
                // shown and priced once.
                ArrayList<Long> drawedCombineId = new ArrayList<Long>();
                for (String key : areaGroup.keySet()) {
                    List<Seat> seatlists = areaGroup.get(key);
                    RelativeLayout convertView = (RelativeLayout) getLayoutInflater().inflate
                            (R.layout.trade_seat_selected_seat_list, null);
                    selectedSeatContainer.addView(convertView);
                    ((TextView) convertView.findViewById(R.id.regionNametextView)).setText(key);
                    LinearLayout seatInfoLayout = (LinearLayout) convertView.findViewById(R.id.seatInfo);
                    long tempCombineId = 0;
                    for (int i = 0; i < seatlists.size(); i++) {
                        Seat seat = seatlists.get(i);
                        if(bbcSeatView != null){ // B2C
                            // B2C packages are seats with a non-zero combine id. The first seat
                            // found adds its seatValue to fixTotalPrice, and every later seat in
                            // the same group with that id is drawn after it. All of them share one
                            // id list on their close buttons, so closing any one removes the whole
                            // package.
                            if (seat.combineTaoPiaoId != 0) { //套票包
                                if (!drawedCombineId.contains(seat.combineTaoPiaoId)) {
                                    if (tempCombineId != seat.combineTaoPiaoId) {
                                        tempCombineId = seat.combineTaoPiaoId;
                                    }
                                    fixTotalPrice += seat.seatValue;
                                    final ArrayList<Long> list = new ArrayList<Long>();
                                    list.add(seat.id);
                                    final View v = setSeatView(seat, list);
                                    seatInfoLayout.addView(v);
                                    for (int j = i + 1; j < seatlists.size(); j++) {
                                        Seat seat1 = seatlists.get(j);
                                        if (tempCombineId == seat1.combineTaoPiaoId) {
                                            list.add(seat1.id);
                                            seatInfoLayout.addView(setSeatView(seat1, list));
                                        }
                                    }
                                    drawedCombineId.add(seat.combineTaoPiaoId);
                                }

                            } else { //非套票包
                                final View v = setSeatView(seat, null);
                                ((LinearLayout) convertView.findViewById(R.id.seatInfo)).addView(v);
                                // Assigned, not added: the non-package part of the total is the
                                // selection record's season-ticket sum, however many such seats
                                // there are.
                                freeTotalPrice = mSeatSelectionInfo.seasonTicketModel.sumPrice;
                            }
                        }
                        else{ // B2B
                            // B2B packages are flagged by isTaoPiao and priced by
                            // seatTaoPiaoValue, taken once from the first seat of each package.
                            if (seat.isTaoPiao == 1) {
                                if (!drawedCombineId.contains(seat.combineTaoPiaoId)) {
                                    if (tempCombineId != seat.combineTaoPiaoId) {
                                        tempCombineId = seat.combineTaoPiaoId;
                                    }
                                    fixTotalPrice += seat.seatTaoPiaoValue;
                                    drawedCombineId.add(seat.combineTaoPiaoId);

                                    final ArrayList<Long> list = new ArrayList<Long>();
                                    list.add(seat.id);
                                    final View v = setSeatView(seat, list);
                                    seatInfoLayout.addView(v);

                                    for (int j = i + 1; j < seatlists.size(); j++) {
                                        Seat seat1 = seatlists.get(j);
                                        if (tempCombineId == seat1.combineTaoPiaoId) {
                                            list.add(seat1.id);
                                            seatInfoLayout.addView(setSeatView(seat1, list));
                                        }
                                    }

                                }
                            } else {
                                final View v = setSeatView(seat, null);
                                seatInfoLayout.addView(v);
                                freeTotalPrice = mSeatSelectionInfo.seasonTicketModel.sumPrice;
                            }
                        }

                    }
                }
                // Example: one package whose first seat has seatValue 100, plus a record sum of
                // 280, shows 380. The three accumulators are then zeroed so the next redraw starts
                // from nothing.
                String dd = StringUtil.getFormatPriceText(freeTotalPrice + seatPrice + fixTotalPrice);
                totalPrice.setText(dd);
                totalTicket.setText(selectedList.size() + "");

                fixTotalPrice = 0;
                freeTotalPrice = 0;
                seatPrice = 0;

                // Recomputed on every redraw, so confirmOrder sees a count that matches the
                // current selection.
                ticketCount = valiSelectTicket();

                selectedSeatContainer.invalidate();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            mSeatSelectionInfo.clearSeasonTicket();
            mSeatSelectionInfo.clearSelectedNormalSeat();
            ticketCount = 0;
        }
    }

    /**
     * Inflates one summary row. The row label appears only when rowNumber is non-blank, followed
     * by the seat number, the floor name and the formatted price. A non-null list marks a package
     * row, whose close button removes every listed seat from the selection and the view. A plain
     * row removes only its own seat, drops it from the record's seat set, tells the view or helper
     * to refresh, and redraws.
     */
    public View setSeatView(final Seat s, final ArrayList<Long> list) {
        final RelativeLayout ll = (RelativeLayout) getLayoutInflater().inflate(R.layout.trade_seat_select_seat_item, null);
        final TextView paihao_text = (TextView) ll.findViewById(R.id.paihao_text);
        final TextView quhao_text = (TextView) ll.findViewById(R.id.quhao_text);
        final TextView seatPriceValue = (TextView) ll.findViewById(R.id.seatPriceValue);
        final View ivClose = ll.findViewById(R.id.iv_close);
        if (list != null) {
            ivClose.setTag(list);
        }
        String paihao = "";
        if (s.rowNumber != null && !s.rowNumber.trim().equals("")) {
            paihao += s.rowNumber + TextFormatUtil.getTextFormat(this, R.string.damai_cinemaseat_row);
        }
        paihao += s.seatNumber + TextFormatUtil.getTextFormat(this, R.string.damai_cinemaseat_number);
        paihao_text.setText(paihao);
        String quhao = "";
        if (s.louName != null && !s.louName.trim().equals("")) {
            quhao += s.louName;
        }
        quhao_text.setText(quhao);
        seatPriceValue.setText(StringUtil.getFormatPriceText(s.seatValue));
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is set only on package rows, so its presence selects the package branch.
                if (v.getTag() != null && v.getTag() instanceof ArrayList) {
                    ArrayList<Long> list = (ArrayList<Long>) v.getTag();
                    for (int i = 0; i < list.size(); i++) {
                        long seatId = list.get(i);
                        for (int j = 0; j < selectedList.size(); j++) {
                            Seat sSeat = selectedList.get(j);
                            if (seatId == sSeat.id) {
                                selectedList.remove(sSeat);
                                break;
                            }
                        }
                        if(bbcSeatView != null){
                            bbcSeatView.removeSelect(seatId);
                        }else{
                            maitixSeatView.removeSelect(seatId);
                        }
                    }
                    drawSelectedListView();
                } else {
                    selectedList.remove(s);
                    if(bbcSeatView != null){
                        bbcSeatView.removeSelect(s.id);
                    }else{
                        maitixSeatView.removeSelect(s.id);
                    }
                    mSeatSelectionInfo.seatHashSet.remove(s);

                    if(bbcSeatView != null){
                        bbcSeatView.receiverRefreshMessage(s);
                    }else{
                        mSeatHelper.receiverRefreshMessage(mSeatSelectionInfo, mRegionData, s);
                    }
                    drawSelectedListView();
                }
            }
        });
        final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        ll.setLayoutParams(lp);
        return ll;
    }

    /**
     * Shows the selected-seat panel and points the arrow down; closePriceView hides the panel and
     * points the arrow up.
     */
    public void openPriceView() {
        selectedSeatListLayout.setVisibility(View.VISIBLE);
        choose_arrow.setBackgroundResource(R.drawable.trade_seat_grey_arrow_down);
    }

    public void closePriceView() {
        selectedSeatListLayout.setVisibility(View.GONE);
        choose_arrow.setBackgroundResource(R.drawable.trade_seat_grey_arrow_up);
    }
    /**
     * 高亮可售的指定价位，返回是否选中
     *
     * @param selectedSeatPrice
     */
    public boolean updateSelectedSeat(SeatPrice selectedSeatPrice) {
        // Acts only if the legend has items, the price is non-null and the helper lists it as
        // available; otherwise it returns false and leaves styles alone. The matching item is
        // highlighted and stored as selectedSeatPrice, and all others are reset. Returns true if
        // any item matched.
        boolean updatePriceSelected = false;
        if (seatPriceStyleLayout.getChildCount() != 0 && (selectedSeatPrice != null)
                && mSeatHelper.getAvailableSeatPriceList().contains(selectedSeatPrice.priceLevelId)) {
            updatePriceSelected = false;
            for (int i = 0; i < seatPriceStyleLayout.getChildCount(); i++) {
                View chidView = seatPriceStyleLayout.getChildAt(i).findViewById(R.id.layout_seat_style);
                TextView setPriceTV = (TextView) chidView.findViewById(R.id.tv_seat_state);
                if ((chidView.getTag() != null) && (chidView.getTag() instanceof SeatPrice)) {
                    SeatPrice seatPrice = (SeatPrice) chidView.getTag();
                    if (selectedSeatPrice.priceLevelId == seatPrice.priceLevelId) {
                        SeatTradeActivity.this.selectedSeatPrice = selectedSeatPrice;
                        chidView.setBackgroundResource(R.drawable.ic_trade_seat_price_selected);
                        setPriceTV.setTextColor(ContextCompat.getColor(SeatTradeActivity.this, R.color.main_color));
                        updatePriceSelected = true;
                        continue;
                    }
                }
                chidView.setBackgroundResource(R.drawable.ic_trade_seat_price_unselected);
                setPriceTV.setTextColor(ContextCompat.getColor(SeatTradeActivity.this, R.color.trade_seat_grey_66));
            }
        }
        return updatePriceSelected;
    }

    /**
     * Reports a failed or unparsable layout load with the project id (0 without an orderPreview)
     * and the perform id.
     */
    private void reportInvalidSeatData(String apiName, String errorCode, String errorMsg) {
        String projectId = (orderPreview != null ? orderPreview.projectId : 0) + "";
        SeatXFlushHelper.reportSeatDataError(apiName, errorCode, errorMsg, projectId, changCiId + "");
    }

    /**
     * Reports a failed status query under the status API name, with the same project and perform
     * ids.
     */
    private void reportGetSeatStatusError(String errorCode, String errorMsg) {
        String projectId = (orderPreview != null ? orderPreview.projectId : 0) + "";
        SeatXFlushHelper.reportSeatStatusDataError("mtop.damai.wireless.seat.queryseatstatus", errorCode, errorMsg, projectId, changCiId + "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1000 from the order page is passed on to this screen's caller, and the screen
        // closes. This is the same result this screen sets after placing an order itself.
        if (resultCode == 1000) {
            setResult(1000);
            finish();
        }
    }


    @Override
    public void onBackPressed() {
        // Back first folds an open selected-seat panel; only a second press leaves the screen.
        if (selectedSeatListLayout.isShown()) {
            closePriceView();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Retry from the error page reloads both the layout and the states from scratch through
     * getData.
     */
    @Override
    public void handleError(int requestType) {
        try {
            getData();
        } catch (final Exception e) {
            ThrowableExtension.printStackTrace(e);
        }


    }

    /**
     * Joins the two parallel loads on the thread that created it, which is the one running init.
     * The activity is held through a WeakReference, so a message arriving after the screen has
     * been collected is dropped. Message 3000 brings the B2B layout, 7000 and 8000 report the
     * status query, and 2000 reports a failed layout load. Message 540 and unknown codes show the
     * error page.
     */
    static class SeatStaticDataHandler extends Handler {
        private WeakReference<SeatTradeActivity> mActivity;
        SeatStaticDataHandler(SeatTradeActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                if (mActivity != null) {
                    SeatTradeActivity activity = mActivity.get();
                    if (activity != null) {
                        switch (msg.what) {

                            case 540:
                                activity.stopProgressDialog();
                                activity.onResponseError(2, null, null, null, activity.mainView, true);
                                break;

                            case 2000:// 座位静态数据加载失败
                                activity.stopProgressDialog();
                                // Default API label, used when the failing loader passes no URL in
                                // msg.obj.
                                String url = "maitix seat static data url";
                                if (msg.obj != null) {
                                    url = (String) msg.obj;
                                }
                                activity.reportInvalidSeatData(url, "unknown", "unknown");
                                activity.onResponseError(null, null, null, activity.mainView, true);
                                break;

                            case 3000:// 座位静态数据加载成功
                                activity.loadSeatBaseDataSuccess = true;
                                activity.mRegionNewSeatEntity = (RegionNewSeatEntity) msg.obj;
                                // Builds only if the status reply has already succeeded; otherwise
                                // the later 7000 message does it.
                                if (activity.loadSeatStatusDataFinish
                                        && activity.loadSeatStatusDataSuccess
                                        ) {

                                    activity.commitNetRequestTime();
                                    activity.mAppMonitorHelper.begionRecordeUiRenderTime();
                                    // B2B的座位图数据渲染
                                    activity.buildSeatData(activity.mRegionNewSeatEntity, activity.mSeatStatus);
                                }
                                break;

                            case 7000:// 座位状态数据加载成功
                                activity.loadSeatStatusDataSuccess = true;
                                activity.loadSeatStatusDataFinish = true;
                                // Refresh after resume: repaints the states only and returns,
                                // skipping the full rebuild.
                                if (activity.isRefreshSeatStatusData) {
                                    activity.stopProgressDialog();
                                    activity.isRefreshSeatStatusData = false;
                                    SeatState seatState = new SeatState();
                                    seatState.seatInfo = activity.mSeatStatus.getSeatStatus();
                                    activity.setSeatState(seatState);
                                    return;
                                }
                                // First load: builds once the layout is in. If the layout has not
                                // arrived yet, the layout callback builds when it does.
                                if (activity.loadSeatBaseDataSuccess) {
                                    if (activity.isbbc) {
                                        activity.commitNetRequestTime();
                                        activity.mAppMonitorHelper.begionRecordeUiRenderTime();
                                        // B2C的座位图数据渲染
                                        activity.buildSeatData(activity.mBBCSeatData, activity.mSeatStatus);
                                    } else {
                                        activity.commitNetRequestTime();
                                        activity.mAppMonitorHelper.begionRecordeUiRenderTime();
                                        // B2B的座位图数据渲染
                                        activity.buildSeatData(activity.mRegionNewSeatEntity, activity.mSeatStatus);
                                    }
                                }
                                break;
                            case 8000:// 座位状态数据加载失败
                                activity.loadSeatStatusDataFinish = true;
                                String errorCode8000 = null;
                                String errorMsg8000 = null;
                                if (msg.obj != null && msg.obj instanceof String) {
                                    String info = (String) msg.obj;
                                    if (!TextUtils.isEmpty(info)) {
                                        // "E1;busy" splits into code E1 and message busy. A
                                        // message that itself contains ';' gives more than two
                                        // parts, and both values stay null.
                                        String[] infos = info.split(";");
                                        if (infos.length == 2) {
                                            errorCode8000 = infos[0];
                                            errorMsg8000 = infos[1];
                                        }
                                    }
                                }
                                activity.stopProgressDialog();
                                // The queue notice shows the error page with type 2 and is not
                                // reported. Other failures show the standard page and are
                                // reported.
                                if (errorMsg8000 != null&& errorMsg8000.contains("亲，大麦门口被挤爆啦，您已进入排队序列，请稍后重试")) {
                                    activity.onResponseError(2, errorMsg8000, errorCode8000, "mtop.damai.wireless.seat.queryseatstatus", activity.mainView, true);
                                } else {
                                    activity.onResponseError(errorMsg8000, errorCode8000, "mtop.damai.wireless.seat.queryseatstatus", activity.mainView, true);
                                    activity.reportGetSeatStatusError(errorCode8000, errorMsg8000);
                                }
                                break;
                            default:
                                activity.stopProgressDialog();
                                activity.onResponseError(null, null, null, activity.mainView, true);
                                break;
                        }
                    }
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    public void onLoadStart() {
    }

    public void onLoadFinish() {
    }

    @Override
    public void returnBBCSeatData(NewSeatTicketInfo seatData) {
        // Parses the B2C reply on a PriorityExecutor thread, then switches to the UI thread to
        // store it. It builds there if the status reply has already succeeded. A null parse result
        // shows the error page and reports a parse failure.
        PriorityExecutor.execute(new PriorityTask("PARSE_SEAT", seatData) {
            @Override
            public void doTask() {
                NewSeatTicketInfo newSeatTicketInfo = (NewSeatTicketInfo) getParam();
                final SeatData resultData = mBBCSeatParser.parseNewSeatInfo(newSeatTicketInfo);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (resultData != null) {
                            loadSeatBaseDataSuccess = true;
                            mBBCSeatData = resultData;
                            if (loadSeatStatusDataFinish && loadSeatStatusDataSuccess) {
                                commitNetRequestTime();
                                mAppMonitorHelper.begionRecordeUiRenderTime();
                                buildSeatData(mBBCSeatData, mSeatStatus);
                            }
                        } else {
                            stopProgressDialog();
                            reportInvalidSeatData("mtop.damai.wireless.project.getB2B2CSeatInfo", "unknown", "Parse seat data error");
                            onResponseError(null, null, null, mainView, true);
                        }
                    }
                });
            }
        });
    }

    /**
     * Presenter error for the B2C layout. It uses the same queue-notice split as message 8000 and
     * reports under the B2C seat API name.
     */
    @Override
    public void returnBBCSeatDataError(final String code, String message, String api) {
        stopProgressDialog();
        if (message != null && message.contains("亲，大麦门口被挤爆啦，您已进入排队序列，请稍后重试")) {
            onResponseError(2, message, code, api, mainView, true);
        } else {
            onResponseError(message,code,api,mainView,true);
            reportInvalidSeatData("mtop.damai.wireless.project.getB2B2CSeatInfo", code, message);
        }
    }

    /**
     * In this class, status replies arrive through getSeatStatusData and the handler, so this
     * contract callback and the error one below are left empty.
     */
    @Override
    public void returnSeatStatusData(SeatStatusResult seatStatusData) {

    }

    @Override
    public void returnSeatStatusDataError(String errorCode, String errorMsg, String apiName) {

    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTips(String msg) {

    }

    public void showEmptyView() {

    }

    /**
     * Commits the network time started in getData, tagged by B2C or B2B. It runs just before
     * building.
     */
    private void commitNetRequestTime(){
        if (isbbc) {
            mAppMonitorHelper.commitNetTime("maitix_bbc", System.currentTimeMillis(), mainView);
        } else {
            mAppMonitorHelper.commitNetTime("maitix", System.currentTimeMillis(), mainView);
        }
    }

    /**
     * Commits the render time started just before buildSeatData. It is called once the seat view
     * and the summary are drawn.
     */
    private void commitUIRenderTime(){
        if (isbbc) {
            mAppMonitorHelper.commitUiRenderTime("maitix_bbc", System.currentTimeMillis(), mainView);
        } else {
            mAppMonitorHelper.commitUiRenderTime("maitix", System.currentTimeMillis(), mainView);
        }
    }
}
