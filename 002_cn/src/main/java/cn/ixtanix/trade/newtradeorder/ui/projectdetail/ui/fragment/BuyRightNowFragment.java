/*
 * Drives a ticket selection panel: the user picks a performance group (by date button, calendar
 * day or a flat list of special sessions), then a session, then a price tier, and finally either a
 * ticket count to buy or a phone number to register for a tier that cannot be bought. Arguments
 * and a per-project DMPerformDataConfigure from PerformDataManager seed the state, including the
 * last selection made in an earlier instance. Picking a session asks the presenter for its prices,
 * which come back through returnPerformPriceList and fill the price row. Picking a tier shows
 * either the count stepper or the phone field, and the bottom button then opens
 * OrderCreateActivity or sends the registration. The three selection fields are shared by every
 * listener and are written back to the configure in onDestroyView.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.common.util.DevicesUtil;
import cn.ixtanix.util.ToastUtil;
import cn.ixtanix.commonbusiness.base.DamaiBaseMvpFragment;
import cn.ixtanix.commonbusiness.base.PermissionsHelper;
import cn.ixtanix.commonbusiness.zoomimage.ZoomImageActivity;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.bean.OrderPreview;
import cn.ixtanix.trade.newtradeorder.ui.order.ui.activity.OrderCreateActivity;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.Perform;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.PerformBase;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.PerformPrice;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDetailsReserveBaseData;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.contract.ProjectDetailPerformContract;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.helper.perform.DMPerformDataConfigure;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.helper.perform.PerformDataManager;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.model.ProjectDetailPerformModel;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.presenter.ProjectDetailPerformPresenter;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.xflush.ProjectDetailXFlushUtil;
import cn.ixtanix.trade.ut.TradeOrderUTHelper;
import cn.ixtanix.uikit.calendar.CalendarDay;
import cn.ixtanix.uikit.calendar.CalendarMode;
import cn.ixtanix.uikit.calendar.DayViewDecorator;
import cn.ixtanix.uikit.calendar.DayViewFacade;
import cn.ixtanix.uikit.calendar.MaterialCalendarView;
import cn.ixtanix.uikit.calendar.OnDateSelectedListener;
import cn.ixtanix.uikit.calendar.OnMonthChangedListener;
import cn.ixtanix.uikit.calendar.format.ArrayWeekDayFormatter;
import cn.ixtanix.uikit.flowlayout.FlowLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 立即购票
 */

public class BuyRightNowFragment extends DamaiBaseMvpFragment<ProjectDetailPerformPresenter, ProjectDetailPerformModel>
    implements View.OnClickListener, ProjectDetailPerformContract.View, OnDateSelectedListener {

    /**
     * Bundle keys written by newInstance and read back in initExtrData and
     * initPerformBottomButton; a key renamed on one side only makes the reader fall back to its
     * default.
     */
    private static final String KEY_PROJECT_ID = "project_id";

    private static final String KEY_PROJECT_NAME = "project_name";
    private static final String KEY_B2B2C_FLAG = "b2b2c_flag";
    private static final String KEY_CITY_ID = "city_id";
    private static final String KEY_PROJECT_SEAT_IMAGE_URL = "seat_image_url";
    private static final String BUY_STATUS = "buy_status";
    private static final String VIP_STATUS = "vip_status";
    private static final String REQUEST_PROJECT_PRIVILEGE = "project_privilege_id";

    public static final int GOTO_BUYNOW = 0x01;
    public static final int GOTO_CHOOSESEAT = 0x02;

    /**
     * Action codes that the plus and minus buttons pass to refreshTicketPriceItemView to choose
     * whether the count goes up or down.
     */
    public static final int TICKET_NUM_ADD = 0x01;
    public static final int TICKET_NUM_SUB = 0x02;

    /**
     * Hidden when the configure has no groups, and scrolled down in onDateSelected so the session
     * row becomes visible after a calendar day is picked.
     */
    private ScrollView mPerformScrollView;
    private LinearLayout mPerformDateLayout;
    /**
     * Holds one button per named group in button mode; hidden in calendar mode, where the calendar
     * takes its place.
     */
    private FlowLayout mPerformTimeLayout;
    private LinearLayout mPerformLinearLayout;
    /**
     * Holds the session buttons; in normal mode it is cleared and rebuilt for each group, in
     * special mode it holds the sessions of every group.
     */
    private FlowLayout mPerformLayout;

    private LinearLayout mPerformPriceLayout;
    /**
     * Each child is an inflated tier item whose root view is tagged with its PerformPrice;
     * refreshTicketPriceView walks these children and casts the tags back.
     */
    private FlowLayout mPriceLayout;

    private Activity mActivity;
    /**
     * Order matters: the first group is the default selection, and the first and last groups give
     * the calendar bounds.
     */
    private ArrayList<PerformBase> mPerformBases;
    /**
     * Current session, group and tier; every click path and the price response read or replace
     * these, and onDestroyView saves them for the next instance.
     */
    private Perform mSelectedPerform;
    private PerformBase mSelectedPerfromBase;

    /**
     * Wraps the count stepper and the total; shown only while a tier that can be bought is
     * selected.
     */
    private LinearLayout mPerformPriceChooseContainer;
    private TextView mTotalPriceTv;
    private TextView mTicketNumTv;
    private ImageView mNumSubIv;
    private ImageView mNumPlusIv;

    private LinearLayout mBottomButtonLayout;
    private TextView mPerformBottomBtn;

    private TextView mCalendarTitle;
    private ImageView mRightBtn;
    private ImageView mLeftBtn;

    /**
     * Both formats are pinned to GMT+08:00, so the day and time shown for a timestamp do not
     * depend on the device time zone; the yyyy-MM-dd one also serves as a day key when matching
     * calendar days to groups.
     */
    private SimpleDateFormat mSimpleDateFormat;
    private SimpleDateFormat mSimpleTimeFormat;

    private PerformClickListener mPerformClickListener;
    private PerformPriceClickListener mPerformPriceClickListener;

    /**
     * Created in initData, filled by invokeNewBundle and handed to OrderCreateActivity as an
     * extra.
     */
    private OrderPreview mOrderPreview;

    private long mProjectId;
    private String mSeatImageUrl;
    private boolean mIsB2b2cFlag;
    private boolean mIsVip;
    private int mCityId;

    /**
     * performDateList holds the group buttons of button mode (tags are PerformBase); performList
     * holds the session buttons (tags are Perform).
     */
    private List<TextView> performDateList;
    private List<TextView> performList;
    private LinearLayout mCalendarLayout;
    /**
     * One yyyy-MM-dd string per group, built by handlePerforms; calendar days missing from this
     * list are disabled.
     */
    private List<String> mPerformTimes;

    private MaterialCalendarView mCalendarView;

    /**
     * Shared per project id through PerformDataManager; supplies the groups and the last clicked
     * group, session and tier.
     */
    private DMPerformDataConfigure mDMPerformDataConfigure;
    private String mPrivilegeId;

    /**
     * True while the selected tier has status 0; the bottom button then sends a phone registration
     * instead of buying.
     */
    private boolean mIsGoodsRegesiter;
    private View mGoodsRegesiterLayout;
    private EditText mPhoneNumEt;

    private PerformPrice mSelectedPerformPrice;

    /**
     * The lists are created here so they exist before initView adds to them and before
     * clearPerformTimeView clears performList.
     */
    public BuyRightNowFragment() {
        performDateList = new ArrayList<>();
        performList = new ArrayList<>();
        mPerformTimes = new ArrayList<>();
    }

    /**
     * Packs every input into the arguments bundle. buyStatus only picks the bottom button text in
     * initPerformBottomButton, and privilegeId is copied into the order preview.
     */
    public static BuyRightNowFragment newInstance(long projectId, String projectSeatImgUrl, boolean isb2b2cFlag, int buyStatus, boolean isVip, String privilegeId, int cityId) {
        BuyRightNowFragment fragment = new BuyRightNowFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_PROJECT_ID, projectId);
        bundle.putString(KEY_PROJECT_SEAT_IMAGE_URL, projectSeatImgUrl);
        bundle.putBoolean(KEY_B2B2C_FLAG, isb2b2cFlag);
        bundle.putInt(KEY_CITY_ID, cityId);
        bundle.putInt(BUY_STATUS, buyStatus);
        bundle.putBoolean(VIP_STATUS, isVip);
        bundle.putString(REQUEST_PROJECT_PRIVILEGE, privilegeId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sets the tracking key builder used for this panel's page reports.
        setDamaiUTKeyBuilder(TradeOrderUTHelper.getInstance().getProjectScreensMapBuilder());
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_select_perform_buy_right_now;
    }

    @Override
    public void initPresenter() {
        // Binds presenter, view and model; the presenter later calls back into
        // returnPerformPriceList, returnGoodsRegisterData and returnGoodsRegisterError.
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {
        mPerformScrollView = (ScrollView) rootView.findViewById(R.id.preform_scrollview);
        mPerformDateLayout = (LinearLayout) rootView.findViewById(R.id.project_detail_perform_date_layout);
        mPerformTimeLayout = (FlowLayout) rootView.findViewById(R.id.project_detail_perform_time_flowlayout);
        mPerformLinearLayout = (LinearLayout)rootView.findViewById(R.id.project_detail_perform_time_layout);
        mPerformLayout = (FlowLayout) rootView.findViewById(R.id.project_detail_perform_flowlayout);
        mPerformPriceLayout = (LinearLayout) rootView.findViewById(R.id.project_detail_perform_price_layout);
        mPriceLayout = (FlowLayout) rootView.findViewById(R.id.project_detail_perform_price_flowlayout);

        rootView.findViewById(R.id.tv_seat_img).setOnClickListener(this);
        mPerformPriceChooseContainer = (LinearLayout) rootView.findViewById(R.id.project_detail_perform_ticket_layout);
        mTotalPriceTv = (TextView) rootView.findViewById(R.id.project_buynow_price);

        mTicketNumTv = (TextView) rootView.findViewById(R.id.buynow_num);
        mNumPlusIv = (ImageView) rootView.findViewById(R.id.buynow_plus);

        mNumPlusIv.setOnClickListener(this);
        mNumSubIv = (ImageView) rootView.findViewById(R.id.buynow_sub);
        mNumSubIv.setOnClickListener(this);
        // The close button in the shared layout is hidden for this panel.
        rootView.findViewById(R.id.buynow_close).setVisibility(View.GONE);
        mBottomButtonLayout = (LinearLayout) rootView.findViewById(R.id.bottom_button);
        mPerformBottomBtn = (TextView) rootView.findViewById(R.id.perform_bottom_button);
        mPerformBottomBtn.setOnClickListener(this);
        mGoodsRegesiterLayout = rootView.findViewById(R.id.regesiter_short_goods_layout);
        mPhoneNumEt = (EditText) rootView.findViewById(R.id.et_phone);

        // Must run after mPerformBottomBtn is found, since it may set its gold background, and
        // before the next line, because it assigns mDMPerformDataConfigure, which is then used
        // straight away.
        initExtrData();

        mPerformBases = mDMPerformDataConfigure.getPerformBases();
        // With no groups the panel shows a toast and hides the scroll area and the bottom button;
        // formats, listeners and the order preview are then never created, and no selectable
        // buttons exist.
        if (mPerformBases == null || mPerformBases.size() == 0) {
            Toast.makeText(getContext(), getString(R.string.project_perform_data_isnull), Toast.LENGTH_SHORT).show();
            mPerformScrollView.setVisibility(View.GONE);
            mBottomButtonLayout.setVisibility(View.GONE);
        } else {
            // initData must come first: it creates the formats and click listeners that the views
            // built by initPerformData use.
            initData();
            initPerformData();
            initPerformBottomButton();
        }

    }

    private void initExtrData() {
        // mActivity is kept for inflating, colors and starting the order screen; it is read here,
        // so it is the activity attached when views are built.
        mActivity = getActivity();
        Bundle bundle = getArguments();
        // Without a bundle the fields keep their defaults: project id 0, no seat image, not B2B2C,
        // city 0, not VIP.
        if (bundle != null) {
            mProjectId = bundle.getLong(KEY_PROJECT_ID);
            mSeatImageUrl = bundle.getString(KEY_PROJECT_SEAT_IMAGE_URL);
            mIsB2b2cFlag = bundle.getBoolean(KEY_B2B2C_FLAG);
            mCityId = bundle.getInt(KEY_CITY_ID);
            mIsVip = bundle.getBoolean(VIP_STATUS, false);
            // Falls back to "0" when the key is absent; this value goes into
            // OrderPreview.privilegeId.
            mPrivilegeId = bundle.getString(REQUEST_PROJECT_PRIVILEGE, "0");
        }
        if (mIsVip) {
            mPerformBottomBtn.setBackgroundResource(R.drawable.project_status_gold_bg);
        }
        // The seat image button stays only when a URL was given, so showSeatPic never runs with an
        // empty URL.
        if (TextUtils.isEmpty(mSeatImageUrl)) {
            rootView.findViewById(R.id.tv_seat_img).setVisibility(View.GONE);
        }
        // Fetched by project id; the same object receives the selection again in onDestroyView.
        mDMPerformDataConfigure = PerformDataManager.getInstance().getDMPerformDataConfigure(mProjectId);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Session labels use HH:mm; the yyyy-MM-dd format below is the day key for groups and
        // calendar days.
        mSimpleTimeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
        mSimpleTimeFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));

        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        mSimpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));

        // A single instance of each listener serves every session and tier button; they tell
        // buttons apart by their tags.
        mOrderPreview = new OrderPreview();
        mPerformClickListener = new PerformClickListener();
        mPerformPriceClickListener = new PerformPriceClickListener();

        handlePerforms();
    }

    /**
     * Turns each group's time span into a day string, e.g. a span at 19:30 in GMT+8 gives that
     * day's yyyy-MM-dd text, which handleCalendarDisableView compares against each calendar day.
     */
    private void handlePerforms() {
        for (PerformBase performBase : mPerformBases) {
            String date = mSimpleDateFormat.format(performBase.getTimeSpan());
            mPerformTimes.add(date);
        }

    }


    /**
     * 初始化场次数据
     */
    private void initPerformData() {
        // Restores the selection left by an earlier instance for the same project, if any was
        // saved.
        mSelectedPerfromBase = mDMPerformDataConfigure.getLastClickedPerformBase();
        mSelectedPerform = mDMPerformDataConfigure.getLastClickedPerform();
        mSelectedPerformPrice = mDMPerformDataConfigure.getLastClickedPerformPrice();
        // Nothing stored: the first group and its first session become the default; if that group
        // has no sessions, mSelectedPerform stays null and the toast below follows.
        if (mSelectedPerfromBase == null) {
            mSelectedPerfromBase = mPerformBases.get(0);
            List<Perform> performs = mSelectedPerfromBase.getPerforms();
            if (performs != null && !performs.isEmpty()) {
                mSelectedPerform = mSelectedPerfromBase.getPerforms().get(0);
            }
        } else {
            // A stored group without a stored session falls back to that group's first session.
            if (mSelectedPerform == null) {
                List<Perform> performs = mSelectedPerfromBase.getPerforms();
                if (performs != null && !performs.isEmpty()) {
                    mSelectedPerform = mSelectedPerfromBase.getPerforms().get(0);
                }
            }
        }
        // Without both a group and a session only a toast is shown; no date, session or price
        // views are built.
        if (mSelectedPerfromBase == null || mSelectedPerform == null) {
            Toast.makeText(getContext(), getString(R.string.project_perform_data_isnull), Toast.LENGTH_SHORT).show();
        } else {
            // Special types show all sessions in one flat row with no date row; otherwise the date
            // picker and the selected group's sessions are built. Both then call
            // refreshPerformView to highlight the session and request its prices.
            boolean specialPerformFlag = isContainSpecialPerform();
            if (!specialPerformFlag) {
                initPerformDateView();
                initPerformView(mSelectedPerfromBase);
                refreshPerformView(mSelectedPerfromBase.getPerforms(), mSelectedPerform);
            } else {
                mPerformDateLayout.setVisibility(View.GONE);
                initSpecialPerformView();
                refreshPerformView(mSelectedPerfromBase.getPerforms(), mSelectedPerform);
            }
        }
    }

    /**
     * Resets the bottom button from the arguments; called at start, when a buyable tier is chosen
     * and when no tier is available, replacing the submit text set for status 0 tiers.
     */
    private void initPerformBottomButton() {
        Bundle bundle = getArguments();
        // Defaults to 300 when there are no arguments or the key is missing; 300 gives the buy
        // text, 500 the schedule text, and any other value leaves the text as it is.
        int type = 300;
        if (bundle != null) {
            mIsVip = bundle.getBoolean(VIP_STATUS, false);
            type = bundle.getInt(BUY_STATUS, 300);
        }
        if (mIsVip) {
            mPerformBottomBtn.setBackgroundResource(R.drawable.project_status_gold_bg);
        }
        if (type == 300) {
            mPerformBottomBtn.setText(R.string.project_buy);
        } else if (type == 500) {
            mPerformBottomBtn.setText(R.string.project_schedule);

        }

    }


    /**
     * 场次中是否包含活动票等特殊场次
     *
     * @return 包含 特殊场次返回true, 否则返回false
     */
    private boolean isContainSpecialPerform() {
        // Returns true as soon as one group has type 2, 3, 4 or 6; a null or empty list gives
        // false.
        boolean specialPerformFlag = false;
        if (mPerformBases != null && mPerformBases.size() > 0) {
            for (PerformBase performBase : mPerformBases) {
                int type = performBase.getType();
                if (type == 2 || type == 3 || type == 4 || type == 6) {
                    specialPerformFlag = true;
                    break;
                }
            }
        }
        return specialPerformFlag;
    }

    /**
     * Ten or more groups use the calendar, fewer use a row of buttons; e.g. 9 groups give 9
     * buttons, 10 give a month calendar.
     */
    private void initPerformDateView() {
        if (mPerformBases.size() >= 10) {
            showCalendarPerformView();
        } else {
            showNormalPerformView();
        }
    }

    private void showCalendarPerformView() {
        // The group button row is hidden; the calendar replaces it.
        mPerformTimeLayout.setVisibility(View.GONE);
        mCalendarLayout = (LinearLayout) rootView.findViewById(R.id.project_calendar_view);
        mCalendarView = (MaterialCalendarView) rootView.findViewById(R.id.perform_date_calendar);
        //自定义顶部的栏
        mCalendarView.setTopbarVisible(false);
        // The custom arrow areas call goPrevious and goNext; they only get listeners here, so
        // those methods run only in calendar mode, where mCalendarView is set.
        rootView.findViewById(R.id.project_perform_calendar_left_layout).setOnClickListener(this);
        rootView.findViewById(R.id.project_perform_calendar_right_layout).setOnClickListener(this);
        mCalendarTitle = (TextView) rootView.findViewById(R.id.project_perform_calendar_topbar_text);
        mRightBtn = (ImageView) rootView.findViewById(R.id.project_perform_calendar_right_img);
        mLeftBtn = (ImageView) rootView.findViewById(R.id.project_perform_calendar_left_img);
        mCalendarLayout.setVisibility(View.VISIBLE);
        mCalendarView.setVisibility(View.VISIBLE);
        mCalendarView.setSelectionColor(R.color.main_color);
        mCalendarView.setTitleAnimationOrientation(1);
        // The week day labels come from the custom_months string array.
        mCalendarView.setWeekDayFormatter(new ArrayWeekDayFormatter(getResources().getStringArray(R.array.custom_months)));
        mCalendarView.setShowOtherDates(5);
        mCalendarView.setTileHeightDp(29);
        // Bounds come from the first session of the first and last groups, so the groups must be
        // in time order and each must have at least one session, or get(0) throws.
        long mindate = mPerformBases.get(0).getPerforms().get(0).getPerformDate();
        long maxdate = mPerformBases.get(mPerformBases.size() - 1).getPerforms().get(0).getPerformDate();
        //自定义标题
        mCalendarTitle.setText(formatCalendarTitle(mindate));

        // On each month change the arrows are re-evaluated against the range and the title follows
        // the new month.
        mCalendarView.setOnMonthChangedListener(new OnMonthChangedListener() {
            @Override
            public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
                handleCalendarTitleBtn(widget);
                mCalendarTitle.setText(formatCalendarTitle(date.getDate().getTime()));
            }
        });

        // Applies the calendar selection drawable to every day.
        mCalendarView.addDecorator(new DayViewDecorator() {
            @Override
            public boolean shouldDecorate(CalendarDay day) {
                return true;
            }

            @Override
            public void decorate(DayViewFacade view) {

                view.setSelectionDrawable(getResources().getDrawable(R.drawable.perform_calendar));
            }

            @Override
            public String updateFacadeDesc(CalendarDay calendarDay) {
                return null;
            }

            @Override
            public boolean updateFacade() {
                return false;
            }
        });
        // 设置disalbedDrawable 时间不可用
        mCalendarView.addDecorator(new DayViewDecorator() {
            @Override
            public boolean shouldDecorate(CalendarDay day) {
                return handleCalendarDisableView(day.getDate().getTime());
            }

            @Override
            public void decorate(DayViewFacade view) {
                view.setDaysDisabled(true);
            }

            @Override
            public String updateFacadeDesc(CalendarDay calendarDay) {
                return null;
            }

            @Override
            public boolean updateFacade() {
                return false;
            }
        });
        // Preselects the day of the selected group's first session, so a restored selection shows
        // on the calendar.
        if (mSelectedPerfromBase != null) {
            mCalendarView.setSelectedDate(new Date(mSelectedPerfromBase.getPerforms().get(0).getPerformDate()));
        }
        Date minDate = new Date(mindate);
        Date maxDate = new Date(maxdate);
        // Sunday starts the week, the range is limited to the show bounds, and the month mode is
        // committed before the arrows are checked, since canGoBack and canGoForward depend on this
        // range.
        mCalendarView.state().edit().setFirstDayOfWeek(Calendar.SUNDAY).setMinimumDate(CalendarDay.from(minDate)).setMaximumDate(CalendarDay.from(maxDate)).setCalendarDisplayMode
            (CalendarMode.MONTHS).commit();

        handleCalendarTitleBtn(mCalendarView);

        // From here on, tapped days reach onDateSelected.
        mCalendarView.setOnDateChangedListener(this);

    }

    /**
     * Arrows at the ends of the range become INVISIBLE rather than GONE, so the title keeps its
     * place.
     */
    private void handleCalendarTitleBtn(MaterialCalendarView widget) {
        if (!widget.canGoBack()) {
            mLeftBtn.setVisibility(View.INVISIBLE);
        } else {
            mLeftBtn.setImageResource(R.drawable.project_calendar_left_enable_mark);
            mLeftBtn.setClickable(true);
            mLeftBtn.setVisibility(View.VISIBLE);
        }

        if (!widget.canGoForward()) {
            mRightBtn.setVisibility(View.INVISIBLE);
        } else {
            mRightBtn.setImageResource(R.drawable.project_calendar_right_enable_mark);
            mRightBtn.setClickable(true);
            mRightBtn.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Returns true to disable a day. The match is by yyyy-MM-dd text, so the time of day is
     * ignored: a calendar day at midnight and a group at 19:30 on that day both give the same
     * string.
     */
    private boolean handleCalendarDisableView(long calendayDay) {
        String calenday = mSimpleDateFormat.format(calendayDay);
        for (String date : mPerformTimes) {
            if (date.equals(calenday)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 设置日历标题格式
     *
     * @param date
     */
    private String formatCalendarTitle(long date) {
        // Builds the title as four-digit year, 年, two-digit month, 月.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月", Locale.CHINA);
        String formatDate = sdf.format(date);
        return formatDate;
    }

    /**
     * Button mode: one button per group with a non-empty name; unnamed groups still get setPos but
     * no button.
     */
    private void showNormalPerformView() {
        PerformDataClickListener performDataClickListener = new PerformDataClickListener();
        DisplayMetrics dm = DensityUtil.getScreenInfo(getActivity());
        for (int i = 0; i < mPerformBases.size(); i++) {
            PerformBase performBase = mPerformBases.get(i);
            performBase.setPos(i);
            View view = LayoutInflater.from(mActivity).inflate(R.layout.project_detail_perform_text, null);
            TextView perform_date = (TextView) view.findViewById(R.id.perform_textView);
            // Minimum width is a third of (screen width − 36dp − 1px), so three buttons fit a row;
            // e.g. 1080px wide at density 3: (1080 − 108 − 1) / 3 = 323px.
            perform_date.setMinWidth((dm.widthPixels - DensityUtil.dip2px(getActivity(), 36) -1)/3);
            if (!TextUtils.isEmpty(performBase.getName())) {
                perform_date.setText(performBase.getName());
                perform_date.setTag(performBase);
                performDateList.add(perform_date);
                perform_date.setOnClickListener(performDataClickListener);
                // A lone group is selected and highlighted; otherwise the group whose name equals
                // the selected group's name is highlighted, so the match is by name, not by
                // object.
                if (mPerformBases.size() == 1) {
                    mSelectedPerfromBase = mPerformBases.get(0);
                    perform_date.setBackgroundResource(R.drawable.project_detail_perform_bg_selected);
                    perform_date.setTextColor(getResources().getColor(R.color.main_color));
                } else if (mSelectedPerfromBase != null && performBase.getName().equals(mSelectedPerfromBase.getName())) {
                    perform_date.setBackgroundResource(R.drawable.project_detail_perform_bg_selected);
                    perform_date.setTextColor(getResources().getColor(R.color.main_color));
                }
                mPerformTimeLayout.addView(view);
            }
        }
    }

    /**
     * 场次时间
     *
     * @param performBase 场次基本信息
     */
    private void initPerformView(PerformBase performBase) {

        // Builds the session buttons for one group; a null group or null session list leaves the
        // row as it is or empty.
        if (performBase == null) {
            return;
        }
        mPerformLinearLayout.setVisibility(View.VISIBLE);
        // Old buttons and the group's selected flags are cleared first, so performList holds only
        // the buttons of this group.
        clearPerformTimeView(performBase);
        DisplayMetrics dm = DensityUtil.getScreenInfo(getActivity());
        List<Perform> performs = performBase.getPerforms();
        if (performs == null) {
            return;
        }
        for (int i = 0; i < performs.size(); i++) {
            Perform perform = performs.get(i);
            perform.setPos(i);
            View view = LayoutInflater.from(mActivity).inflate(R.layout.project_detail_perform_text, null);
            TextView perform_time = (TextView) view.findViewById(R.id.perform_textView);
            // Uses (screen width − 35dp) / 3 as the minimum width, e.g. 1080px at density 3 gives
            // (1080 − 105) / 3 = 325px.
            perform_time.setMinWidth((dm.widthPixels - DensityUtil.dip2px(getActivity(),35))/3);
            // Types 0 and 1 show the time, with the session name in parentheses when present, e.g.
            // 19:30 and name A give "19:30 (A)"; other types show only the name.
            if(performBase.getType() == 0 || performBase.getType() == 1){
                String date = mSimpleTimeFormat.format(new Date(perform.getPerformDate()));
                if (!TextUtils.isEmpty(perform.getPerformName())) {
                    perform_time.setText(date+" ("+perform.getPerformName()+")");
                } else {
                    perform_time.setText(date);
                }
            }else{
                perform_time.setText(perform.getPerformName());
            }
            perform_time.setTag(perform);
            performList.add(perform_time);
            perform_time.setOnClickListener(mPerformClickListener);
            // With one group holding one session, that session is selected, the date row is hidden
            // and the group name is put in front of the label.
            if (mPerformBases.size() == 1 && performs.size() == 1) {
                mSelectedPerfromBase = mPerformBases.get(0);
                mSelectedPerform = performs.get(0);
                mPerformDateLayout.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(mSelectedPerfromBase.getName())) {
                    String performName = perform_time.getText().toString();
                    perform_time.setText(mSelectedPerfromBase.getName() + " " + performName);
                }
            }
            mPerformLayout.addView(view);
        }
    }

    /**
     * 清理掉场次的时间view
     */
    private void clearPerformTimeView(PerformBase performBase) {
        // Empties the list and the row and clears every session's selected flag, so
        // refreshPerformView sets selection on a clean state.
        performList.clear();
        mPerformLayout.removeAllViews();

        List<Perform> performs = performBase.getPerforms();
        if (performs != null && performs.size() > 0) {
            for (Perform perform : performs) {
                perform.setSelected(false);
            }
        }
    }


    /**
     * 票档数据
     *
     * @param performPrices
     */
    private void refreshPerformPriceView(List<PerformPrice> performPrices) {
        // Rebuilds the tier row for the session just answered by the presenter.
        if (mPriceLayout.getChildCount() > 0) {
            mPriceLayout.removeAllViews();
        }
        DisplayMetrics dm = DensityUtil.getScreenInfo(mActivity);

        mPerformPriceLayout.setVisibility(View.VISIBLE);
        // A null or empty list shows one greyed "no seat" item and returns, leaving
        // mSelectedPerformPrice and the register flag untouched.
        if (performPrices == null || performPrices.size() == 0) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.project_detail_perfrom, null);
            LinearLayout performLayout = (LinearLayout) view.findViewById(R.id.layout_perform);
            performLayout.setMinimumWidth((dm.widthPixels - DensityUtil.dip2px(getActivity(), 36) - 1) / 3);
            performLayout.setBackgroundResource(R.drawable.project_detail_perform_bg_unable);
            TextView perform_time = (TextView) view.findViewById(R.id.perform_textView);
            perform_time.setTextColor(getResources().getColor(R.color.color_cccccc));
            perform_time.setText(R.string.project_perform_no_seat);
            mPriceLayout.addView(view);
            return;
        }
        List<PerformPrice> prices = performPrices;
        PerformPrice tempPrice = null;
        for (int i = 0; i < prices.size(); i++) {
            PerformPrice price = prices.get(i);
            // Only status 0 and 1 tiers get an item; every other status is left out of the row.
            if (price.getPriceStatus() == 0 || price.getPriceStatus() == 1) {

                View view = LayoutInflater.from(mActivity).inflate(R.layout.project_detail_perfrom, null);
                LinearLayout performLayout = (LinearLayout) view.findViewById(R.id.layout_perform);
                //增加最小宽度
                performLayout.setMinimumWidth((dm.widthPixels - DensityUtil.dip2px(getActivity(), 36) - 1) / 3);
                TextView perform_time = (TextView) view.findViewById(R.id.perform_textView);
                TextView packageTicketTv = (TextView) view.findViewById(R.id.tv_package_ticket);
                ImageView notAiavliableTipIv = (ImageView) view.findViewById(R.id.iv_no_sale_tip);

                perform_time.setText(String.valueOf(price.getPriceName()));
                view.setTag(price);
                view.setOnClickListener(mPerformPriceClickListener);

                if (isContainPackageTicket(price)) {
                    packageTicketTv.setVisibility(View.VISIBLE);
                } else {
                    packageTicketTv.setVisibility(View.GONE);
                }

                // Status 0 tiers are greyed with a tip icon but keep their click listener; a click
                // leads to the register path in performPriceClick.
                if (price.getPriceStatus() == 0) {
                    performLayout.setBackgroundResource(R.drawable.project_detail_perform_bg_unable);
                    int color_ccc = ContextCompat.getColor(mActivity, R.color.color_cccccc);
                    perform_time.setTextColor(color_ccc);
                    packageTicketTv.setTextColor(color_ccc);
                    packageTicketTv.setBackgroundResource(R.drawable.project_detail_perform_package_bg_unable);
                    notAiavliableTipIv.setVisibility(View.VISIBLE);
                } else {
                    // Picks the tier to auto-select: with an earlier selection, the status 1 tier
                    // with the same price id; without one, the first status 1 tier. E.g. statuses
                    // [0, 1, 1] and no selection pick the second item. An earlier id missing from
                    // the list gives no pick.
                    if (mSelectedPerformPrice != null) {
                        if (mSelectedPerformPrice.getPriceId() == price.getPriceId()) {
                            tempPrice = price;
                        }
                    } else {
                        if (tempPrice == null) {
                            tempPrice = price;
                        }
                    }

                    performLayout.setBackgroundResource(R.drawable.project_detail_perform_bg_defalut);
                    int color_666 = ContextCompat.getColor(mActivity, R.color.color_666666);
                    perform_time.setTextColor(color_666);
                    packageTicketTv.setTextColor(color_666);
                    packageTicketTv.setBackgroundResource(R.drawable.project_detail_perform_package_bg_defalut);
                    notAiavliableTipIv.setVisibility(View.GONE);
                }
                mPriceLayout.addView(view);
            }
        }
        // The pick is selected through performPriceClick, showing the stepper; with no pick the
        // selection is cleared, register mode ends and the bottom button is reset.
        if (tempPrice != null) {
            mSelectedPerformPrice = tempPrice;
            performPriceClick(tempPrice);
        } else {
            mSelectedPerformPrice = null;
            mIsGoodsRegesiter = false;
            initPerformBottomButton();
        }
    }


    /**
     * 选择场次时间
     *
     * @param performs
     * @param selectedPerform
     */
    private void refreshPerformView(List<Perform> performs, Perform selectedPerform) {
        // Marks the session whose id matches, takes the Perform held by that button's tag as
        // mSelectedPerform, then clears the tiers and asks for the new session's prices.
        if (performList == null || performList.size() == 0) {
            return;
        }
        // A null session changes nothing and requests no prices.
        if (selectedPerform == null) {
            return;
        }
        for (TextView date : performList) {
            Perform perform = (Perform) date.getTag();
            if (perform.getPerformId() == selectedPerform.getPerformId()) {
                mSelectedPerform = perform;
                perform.setSelected(true);
            } else {
                perform.setSelected(false);
            }

            if (perform.isSelected()) {
                date.setBackgroundResource(R.drawable.project_detail_perform_bg_selected);
                date.setTextColor(ContextCompat.getColor(mActivity, R.color.main_color));

            } else {
                date.setBackgroundResource(R.drawable.project_detail_perform_bg_defalut);
                date.setTextColor(ContextCompat.getColor(mActivity, R.color.color_666666));
            }

        }
        // Old tiers, stepper and phone field disappear until returnPerformPriceList rebuilds the
        // row.
        if (mPriceLayout.getChildCount() > 0) {
            mPriceLayout.removeAllViews();
        }
        mPerformPriceChooseContainer.setVisibility(View.GONE);
        mGoodsRegesiterLayout.setVisibility(View.GONE);
        requestPerformPrices();
    }

    private void requestPerformPrices() {
        if (mSelectedPerform != null) {
            // The session id is sent as text; the reply arrives at returnPerformPriceList.
            mPresenter.getPerformPriceList(String.valueOf(mSelectedPerform.getPerformId()));
        }
    }

    /**
     * 选择当前日期
     *
     * @param selectedPerfromBase
     */
    private void refreshPerformDateView(PerformBase selectedPerfromBase) {
        // Marks groups selected by name equality, so groups sharing one name are highlighted
        // together; in calendar mode performDateList is empty and only the flags change.
        if (selectedPerfromBase != null) {
            for (PerformBase performBase : mPerformBases) {
                if (TextUtils.equals(performBase.getName(), selectedPerfromBase.getName())) {
                    performBase.setSelected(true);
                } else {
                    performBase.setSelected(false);
                }

            }
            for (TextView date : performDateList) {
                PerformBase performBase = (PerformBase) date.getTag();
                if (performBase.isSelected()) {
                    date.setBackgroundResource(R.drawable.project_detail_perform_bg_selected);
                    date.setTextColor(ContextCompat.getColor(mActivity, R.color.main_color));

                } else {
                    date.setBackgroundResource(R.drawable.project_detail_perform_bg_defalut);
                    date.setTextColor(ContextCompat.getColor(mActivity, R.color.color_666666));

                }
            }
        }
    }


    /**
     * Special mode: every group's sessions go into one row, and each button gets its own listener
     * that captures its group and session, so a click selects both.
     */
    private void initSpecialPerformView() {
        mPerformLinearLayout.setVisibility(View.VISIBLE);
        DisplayMetrics dm = DensityUtil.getScreenInfo(getActivity());
        final List<Perform> specialPerforms = new ArrayList<Perform>();
        for (final PerformBase performBase : mPerformBases) {
            final List<Perform> performs = performBase.getPerforms();
            // Each group's session list must be non-null here, since addAll throws on null.
            specialPerforms.addAll(performs);
            for (final Perform perform : performs) {
                View view = LayoutInflater.from(mActivity).inflate(R.layout.project_detail_perform_text, null);
                TextView perform_time = (TextView) view.findViewById(R.id.perform_textView);
                perform_time.setMinWidth((dm.widthPixels - DensityUtil.dip2px(getActivity(), 36) - 1) / 3);
                if(performBase.getType() == 0 || performBase.getType() == 1){
                    String date = mSimpleTimeFormat.format(new Date(perform.getPerformDate()));
                    if (!TextUtils.isEmpty(perform.getPerformName())) {
                        perform_time.setText(date+" ("+perform.getPerformName()+")");
                    } else {
                        perform_time.setText(date);
                    }
                }else{
                    perform_time.setText(perform.getPerformName());
                }
                perform_time.setTag(perform);
                performList.add(perform_time);
                perform_time.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicking a session in special mode clears the tier, reselects and
                        // requests prices, then reports the click.
                        mSelectedPerfromBase = performBase;
                        mSelectedPerform = perform;
                        mSelectedPerformPrice = null;
                        refreshPerformView(specialPerforms, perform);
                        mPerformPriceChooseContainer.setVisibility(View.GONE);
                        performTimeUTReport(perform);
                    }
                });
                // With one group holding one session, that pair becomes the selection.
                if (mPerformBases.size() == 1 && performs.size() == 1) {
                    mSelectedPerfromBase = mPerformBases.get(0);
                    mSelectedPerform = performs.get(0);
                }
                mPerformLayout.addView(view);

            }
        }
    }

    @Override
    public void showLoading(String message) {
        // Shows the progress dialog while a presenter request runs; stopLoading hides it.
        startProgressDialog();
    }

    @Override
    public void stopLoading() {
        stopProgressDialog();
    }

    @Override
    public void showErrorTips(String errorMsg) {
    }

    @Override
    public void onNetError(String errorCode, String errorMsg, String apiName) {
        // A failed request is reported as a SKU load failure for this project id; no message is
        // shown to the user.
        ProjectDetailXFlushUtil.reportPopLayerLoadFail(ProjectDetailXFlushUtil.PopLayerErrorType.TYPE_SKU_LOAD_FAIL, String.valueOf(mProjectId), errorCode, errorMsg);
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void onNetSuccess() {

    }

    @Override
    public void onClick(View v) {
        // Routes clicks from the bottom button, calendar arrows, count stepper and seat image
        // button by view id.
        int i = v.getId();
        if (i == R.id.perform_bottom_button) {
            // In register mode the bottom button sends the phone number; otherwise it starts the
            // purchase.
            if (mIsGoodsRegesiter) {
                goodsRegesiter();
            } else {
                buynowButton();
            }

        } else if (i == R.id.project_perform_calendar_left_layout) {
            goPrevious();

        } else if (i == R.id.project_perform_calendar_right_layout) {
            goNext();

        } else if (i == R.id.buynow_plus) {
            refreshTicketPriceItemView(TICKET_NUM_ADD);

        } else if (i == R.id.buynow_sub) {
            refreshTicketPriceItemView(TICKET_NUM_SUB);

        } else if (i == R.id.tv_seat_img) {
            showSeatPic();

        }
    }

    /**
     * Needs a selected tier; an empty phone field gives a toast. Otherwise the phone, the tier's
     * price id as targetId, and type "3" go to the presenter, which answers through
     * returnGoodsRegisterData or returnGoodsRegisterError.
     */
    private void goodsRegesiter() {
        if (mSelectedPerformPrice != null) {
            if (TextUtils.isEmpty(mPhoneNumEt.getText().toString())) {
                ToastUtil.getInstance().showToast(mActivity, getString(R.string.damai_cinemaorder_phone_number_toast));
            } else {
                HashMap<String, String> map = new HashMap<>();
                map.put("mobile", mPhoneNumEt.getText().toString());
                map.put("targetId", "" + mSelectedPerformPrice.getPriceId());
                map.put("type", "3");
                mPresenter.outOfRegister(map);
            }
        }
    }

    private void goPrevious() {
        // The month change listener then updates the arrows and title.
        mCalendarView.goToPrevious();
    }

    private void goNext() {
        mCalendarView.goToNext();
    }


    /**
     * Opens the seat map URL in the zoom screen on a black background.
     */
    private void showSeatPic() {
        Intent intent = new Intent(mActivity, ZoomImageActivity.class);
        intent.putExtra("imageurl", mSeatImageUrl);
        intent.putExtra("page_background_color", "#000000");
        startActivity(intent);
    }


    /**
     * Reads the current count from the label. Plus adds one only below the tier's getBuyNowSum,
     * minus removes one only above 1; each real change is stored on the tier and reported. E.g.
     * limit 4 and count 4: plus leaves 4.
     */
    private void refreshTicketPriceItemView(int addOrSub) {
        if (mSelectedPerformPrice == null) {
            return;
        }
        int num = Integer.parseInt(mTicketNumTv.getText().toString());
        if (addOrSub == TICKET_NUM_ADD) {
            if (num < mSelectedPerformPrice.getBuyNowSum()) {
                num = num + 1;
                mSelectedPerformPrice.setNum(num);
                if(mSelectedPerform!=null){
                    UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getGoodsSelectedIncClickBuild(mProjectId,mSelectedPerform,mSelectedPerformPrice));
                }

            }
        } else if (addOrSub == TICKET_NUM_SUB) {
            if (num > 1) {
                num = num - 1;
                mSelectedPerformPrice.setNum(num);
                if(mSelectedPerform!=null){
                    UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getGoodsSelectedDescClickBuild(mProjectId,mSelectedPerform,mSelectedPerformPrice));
                }
            }
        }
        // Runs even when the count did not change, so the buttons and total are redrawn from the
        // label value.
        calculateTicketPrice(num);
    }

    /**
     * 购买数量
     * @param ticketNum
     */
    private void calculateTicketPrice(int ticketNum) {
        // Minus is disabled at 1, plus at or above the tier limit, and the total is the tier price
        // times the count; e.g. price 180 and count 3 give 540.
        mTicketNumTv.setText(String.valueOf(ticketNum));
        if (ticketNum == 1) {
            mNumSubIv.setImageResource(R.drawable.project_buynow_price_sub_default);
            mNumSubIv.setClickable(false);
        } else {
            mNumSubIv.setImageResource(R.drawable.project_buynow_price_sub_selected);
            mNumSubIv.setClickable(true);
        }
        if (ticketNum >= mSelectedPerformPrice.getBuyNowSum()) {
            mNumPlusIv.setImageResource(R.drawable.project_buynow_plus_default);
            mNumPlusIv.setClickable(false);
        } else {
            mNumPlusIv.setImageResource(R.drawable.project_buynow_plus_selected);
            mNumPlusIv.setClickable(true);
        }
        mTotalPriceTv.setText(mSelectedPerformPrice.getPrice() * ticketNum + "");
    }


    /**
     * Ignores views without a PerformPrice tag; tapping the same tier object again does nothing
     * because the comparison is by identity.
     */
    class PerformPriceClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (v.getTag() == null || !(v.getTag() instanceof PerformPrice)) {
                return;
            }
            PerformPrice price = (PerformPrice) v.getTag();
            if (mSelectedPerformPrice == null || mSelectedPerformPrice != price) {
                mSelectedPerformPrice = price;
                performPriceClick(price);
                if(mSelectedPerform!=null){
                    // The report includes the session's price list, which returnPerformPriceList
                    // stored on mSelectedPerform.
                    UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getGoodsSelectPriceClickBuild(mProjectId,price,mSelectedPerform.getPriceList()));
                }
            }

        }
    }

    /**
     * 票价是否为套票
     *
     * @return 是套票返回true, 否则返回false
     */
    private boolean isContainPackageTicket(PerformPrice performPrice) {
        // A null tier counts as not a package.
        return performPrice == null ? false : performPrice.isPackagesFlag();
    }

    /**
     * Status 0 switches to register mode: the stepper hides, the phone field shows, the stored
     * login mobile is filled in when it has at least 8 characters with the cursor at its end, and
     * the button shows the submit text. Other statuses show the stepper and reset the button.
     */
    private void performPriceClick(PerformPrice price) {
        if (price.getPriceStatus() == 0) {
            mIsGoodsRegesiter = true;
            refreshTicketPriceView(price);
            mPerformPriceChooseContainer.setVisibility(View.GONE);
            mGoodsRegesiterLayout.setVisibility(View.VISIBLE);
            //预订 电话
            String phoneNum = DamaiShareperfence.getLoginMobile();
            if (phoneNum.length() >= 8) {
                mPhoneNumEt.setText(phoneNum);
            }
            if (!TextUtils.isEmpty(mPhoneNumEt.getText())) {
                mPhoneNumEt.setSelection(mPhoneNumEt.getText().toString().length());
            }
            mPerformBottomBtn.setBackgroundResource(R.drawable.bg_submit_button_normal);
            mPerformBottomBtn.setText(getString(R.string.project_detail_perform_submit));

        } else {
            mIsGoodsRegesiter = false;
            refreshTicketPriceView(price);
            mPerformPriceChooseContainer.setVisibility(View.VISIBLE);
            mGoodsRegesiterLayout.setVisibility(View.GONE);
            initPerformBottomButton();
        }
        // The soft keyboard is hidden on both paths, including after the phone field was just
        // filled.
        DevicesUtil.hideSoftInputWindow(getActivity());
    }

    /**
     * Restyles every tier item, matching the selected one by price id; every child must carry a
     * PerformPrice tag, since each tag is cast and read.
     */
    private void refreshTicketPriceView(PerformPrice selectedPriced) {
        if (selectedPriced == null || mPriceLayout.getChildCount() == 0) {
            return;
        }
        int childViewCount = mPriceLayout.getChildCount();
        for (int i = 0; i < childViewCount; i++) {
            View itemView = mPriceLayout.getChildAt(i);
            PerformPrice price = (PerformPrice) itemView.getTag();
            LinearLayout performLayout = (LinearLayout) itemView.findViewById(R.id.layout_perform);
            TextView priceTv = (TextView) itemView.findViewById(R.id.perform_textView);
            TextView packageTicketTv = (TextView) itemView.findViewById(R.id.tv_package_ticket);
            ImageView noSaleTipIv = (ImageView) itemView.findViewById(R.id.iv_no_sale_tip);
            if (selectedPriced.getPriceId() == price.getPriceId()) {
                price.setSelected(true);
            } else {
                price.setSelected(false);
            }

            if (price.isSelected()) {
                performLayout.setBackgroundResource(R.drawable.project_detail_perform_bg_selected);
                priceTv.setTextColor(ContextCompat.getColor(mActivity, R.color.main_color));
                packageTicketTv.setBackgroundResource(R.drawable.project_detail_perform_package_bg_red);
                packageTicketTv.setTextColor(ContextCompat.getColor(mActivity, R.color.main_color));
                // A selected status 0 tier keeps its tip icon but in the selected style.
                if (price.getPriceStatus() == 0) {
                    noSaleTipIv.setImageResource(R.drawable.ic_select_pirce_no_available_selected);
                }
            } else {
                if (price.getPriceStatus() == 0) {
                    performLayout.setBackgroundResource(R.drawable.project_detail_perform_bg_unable);
                    priceTv.setTextColor(ContextCompat.getColor(mActivity, R.color.color_cccccc));
                    packageTicketTv.setBackgroundResource(R.drawable.project_detail_perform_package_bg_unable);
                    packageTicketTv.setTextColor(ContextCompat.getColor(mActivity, R.color.color_cccccc));
                    noSaleTipIv.setImageResource(R.drawable.ic_select_pirce_no_available_unselected);
                } else {
                    performLayout.setBackgroundResource(R.drawable.project_detail_perform_bg_defalut);
                    priceTv.setTextColor(ContextCompat.getColor(mActivity, R.color.color_666666));
                    packageTicketTv.setBackgroundResource(R.drawable.project_detail_perform_package_bg_defalut);
                    packageTicketTv.setTextColor(ContextCompat.getColor(mActivity, R.color.color_666666));
                }
            }
        }
        // The count resets to 1 only for a selected buyable tier; a status 0 tier leaves the
        // hidden stepper as it was.
        if (mSelectedPerformPrice == null || mSelectedPerformPrice.getPriceStatus() == 0) {
            return;
        }
        calculateTicketPrice(1);
    }

    @Override
    public void onDateSelected(@NonNull MaterialCalendarView materialCalendarView, @NonNull CalendarDay calendarDay, boolean b) {
        // Maps the tapped day to its group and refreshes sessions and prices before the scroll
        // below.
        refreshCalendarTimeView(calendarDay.getDate().getTime());
        // Scrolls to a fixed y of 1000px to bring the session and tier rows into view.
        mPerformScrollView.smoothScrollTo(0, 1000);
        // pos stays -1 when no group is selected, and then nothing is reported; a day with no
        // match leaves the earlier group, so its index is reported.
        int pos = -1;
        if (mPerformBases != null && mSelectedPerfromBase != null) {
            pos = mPerformBases.indexOf(mSelectedPerfromBase);
        }
        if (pos != -1) {
            UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getScreenSelectedDateClickBuild(mProjectId, mSimpleDateFormat.format(calendarDay.getDate().getTime()), pos));
        }
    }

    @Override
    public void handleError(int i) {

    }

    /**
     * Saves only the non-null selections to the shared configure, so a new instance for the same
     * project restores them in initPerformData; a null field leaves the earlier saved value in
     * place.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mDMPerformDataConfigure != null) {
            if (mSelectedPerfromBase != null) {
                mDMPerformDataConfigure.setLastClickedPerformBase(mSelectedPerfromBase);
            }
            if (mSelectedPerform != null) {
                mDMPerformDataConfigure.setLastClickedPerform(mSelectedPerform);
            }
            if (mSelectedPerformPrice != null) {
                mDMPerformDataConfigure.setLastClickedPerformPrice(mSelectedPerformPrice);
            }
        }
    }

    /**
     * 刷新当前时间
     *
     * @param selectedDate
     */
    private void refreshCalendarTimeView(long selectedDate) {
        // Finds the first group whose first session falls on the tapped day, comparing yyyy-MM-dd
        // strings; groups without sessions are skipped.
        PerformBase selectedPerformBase = null;
        String date = mSimpleDateFormat.format(new Date(selectedDate));
        for (PerformBase performBase : mPerformBases) {
            List<Perform> performs = performBase.getPerforms();
            if (performs != null && performs.size() > 0) {
                long performdate = performs.get(0).getPerformDate();
                String performTime = mSimpleDateFormat.format(new Date(performdate));
                if (date.equals(performTime)) {
                    selectedPerformBase = performBase;
                    break;
                }
            }

        }
        // No match, or the group already selected, changes nothing.
        if (selectedPerformBase != null) {
            if (mSelectedPerfromBase == null || mSelectedPerfromBase != selectedPerformBase) {
                mSelectedPerfromBase = selectedPerformBase;
                refreshPerformDateView(selectedPerformBase);
                // Rebuilds the session row, clears the tier and selects the group's first session,
                // which also requests its prices.
                initPerformView(selectedPerformBase);
                mSelectedPerformPrice = null;
                List<Perform> performs = selectedPerformBase.getPerforms();
                if (performs != null && !performs.isEmpty()) {
                    refreshPerformView(performs, performs.get(0));
                }
                mPerformPriceChooseContainer.setVisibility(View.GONE);
                UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getScreenSelectedDateClickBuild(mProjectId, selectedPerformBase));
            }
        }
    }

    /**
     * 点击场次时间的埋点上报
     *
     * @param perform
     */
    private void performTimeUTReport(Perform perform) {
        // Builds the label the same way as the session buttons, from mSelectedPerform and the
        // selected group's type; callers set both before calling, so neither may be null here.
        String date = mSimpleTimeFormat.format(new Date(mSelectedPerform.getPerformDate()));
        if(mSelectedPerfromBase.getType() == 0 || mSelectedPerfromBase.getType() == 1){
            if (!TextUtils.isEmpty(mSelectedPerform.getPerformName())) {
                UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getScreenSelectedTimeClickBuild(mProjectId, perform, date+" ("+mSelectedPerform.getPerformName()+")"));
            }else {
                UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getScreenSelectedTimeClickBuild(mProjectId, perform, date));
            }
        }else{
            UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getScreenSelectedTimeClickBuild(mProjectId, perform, mSelectedPerform.getPerformName()));
        }
    }

    @Override
    public void returnPerformPriceList(Perform perform) {
        if (perform != null) {
            List<PerformPrice> performPrices = perform.getPriceList();
            // Stores the prices on the current session so the tier click report can send the whole
            // list.
            mSelectedPerform.setPriceList(performPrices);
            refreshPerformPriceView(performPrices);
        } else {
            // A null response shows the same greyed "no seat" item as an empty list, without
            // changing the selected tier.
            if (mPriceLayout.getChildCount() > 0) {
                mPriceLayout.removeAllViews();
            }
            DisplayMetrics dm = DensityUtil.getScreenInfo(mActivity);

            mPerformPriceLayout.setVisibility(View.VISIBLE);
            View view = LayoutInflater.from(mActivity).inflate(R.layout.project_detail_perfrom, null);
            LinearLayout performLayout = (LinearLayout) view.findViewById(R.id.layout_perform);
            performLayout.setMinimumWidth((dm.widthPixels - DensityUtil.dip2px(getActivity(), 36) -1) / 3);
            performLayout.setBackgroundResource(R.drawable.project_detail_perform_bg_unable);
            TextView perform_time = (TextView) view.findViewById(R.id.perform_textView);
            perform_time.setTextColor(ContextCompat.getColor(mActivity, R.color.color_cccccc));
            perform_time.setText(R.string.project_perform_no_seat);
            mPriceLayout.addView(view);
        }
    }

    @Override
    public void returnGoodsRegisterData(ProjectDetailsReserveBaseData.ProjectDetailsReserveResult goodsRegisterResult) {
        // Acts only when success is the text "true"; any other reply shows nothing.
        if ("true".equals(goodsRegisterResult.getSuccess())) {
            // The notification prompt is shown at most once: only when the stored flag is absent
            // and notifications are off, and the flag is stored as it is shown.
            if (!"trade_push_dialog_show".equals(DamaiShareperfence.getString("trade_push_permission_preference"))
                && !PermissionsHelper.isNotificationEnabled(mActivity)) {
                if (mActivity != null) {
                    DamaiShareperfence.putString("trade_push_permission_preference", "trade_push_dialog_show");
                    PermissionsHelper.showTipOpenPermMessage(mActivity, getResources().getString(R.string.trade_project_push), "去设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                UTHelper.getInstance().reportCustomUT(TradeOrderUTHelper.getInstance().setPushPermissonCustom("pdt_dtl", "1"), "selectsuggestmessage", "message");
                                // Opens the system application details screen for this app's
                                // package so the user can turn notifications on.
                                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                                intent.setData(Uri.parse("package:" + mActivity.getPackageName()));
                                startActivity(intent);
                            }
                        }, "不再提示", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Declining only reports the choice; the prompt will not appear
                                // again because the flag is already stored.
                                UTHelper.getInstance().reportCustomUT(TradeOrderUTHelper.getInstance().setPushPermissonCustom("pdt_dtl", "0"), "selectsuggestmessage", "message");

                            }
                        });
                }
            } else {
                // Reached when the prompt was shown before or notifications are on.
                ToastUtil.getInstance().showToast(mActivity, getString(R.string.damai_goodregesiter_out_stock_toast));
            }
        }
    }


    @Override
    public void returnGoodsRegisterError(String errorCode, String errorMsg) {
        // The server message is shown as is.
        ToastUtil.getInstance().showToast(mActivity, errorMsg);
    }

    /**
     * Checks group, session, tier and then the count against the session's getBuyNuwSum, showing a
     * toast for the first failure; only if all pass is the order screen opened.
     */
    private void buynowButton() {
        if (mSelectedPerfromBase == null) {
            Toast.makeText(mActivity, mActivity.getString(R.string.project_perform_choose_date), Toast.LENGTH_SHORT).show();
        } else if (mSelectedPerform == null) {
            Toast.makeText(mActivity, mActivity.getString(R.string.project_perform_choose_time), Toast.LENGTH_SHORT).show();
        } else if (mSelectedPerformPrice == null) {
            ToastUtil.getInstance().showToast(mActivity, getString(R.string.project_perform_choose_price));
        } else if (Integer.parseInt(mTicketNumTv.getText().toString()) > mSelectedPerform.getBuyNuwSum()) {
            ToastUtil.getInstance().showToast(mActivity, "购买数量超出限制,每单限购" + mSelectedPerform.getBuyNuwSum() + "件商品");
        } else {
            UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getGoodsConfirmClickBuild(mProjectId));

            Intent intent = new Intent(mActivity, OrderCreateActivity.class);
            // Both branches call invokeNewBundle, differing only in the B2B2C flag, which also
            // goes in as its own extra.
            if (isB2B2C()) {
                invokeNewBundle(intent, true);
            } else {
                invokeNewBundle(intent, false);
            }
            intent.putExtra("IsB2B2C", isB2B2C());
            // Started from the activity with request code 2000, so the result goes to the
            // activity's onActivityResult.
            mActivity.startActivityForResult(intent, 2000);

        }

    }

    private boolean isB2B2C() {
        return mIsB2b2cFlag;

    }

    /**
     * 购票
     */
    private void invokeNewBundle(Intent intent, boolean isB2b2cSeat) {
        // subBusinessType is "2" except for a non-B2B2C session with the prepay flag, which gives
        // "3".
        int businessType = 3;
        String subBusinessType = "2";
        if (mOrderPreview == null) {
            mOrderPreview = new OrderPreview();
        }
        if (isB2b2cSeat) {
            subBusinessType = "2";
        } else {
            if (mSelectedPerform.isPrePayFlag()) {
                subBusinessType = "3";
            } else {
                subBusinessType = "2";
            }
        }
        mOrderPreview.subBusinessType = subBusinessType;
        int buyNum = Integer.parseInt(mTicketNumTv.getText().toString());

        StringBuilder resultBuilder = new StringBuilder();
        // Builds businessType#city#project#session^0^price^0^count; e.g. city 1, project 100,
        // session 200, price 300, count 2 give "3#1#100#200^0^300^0^2".
        resultBuilder.append(businessType).append("#").append(mCityId).append("#").append(mProjectId).append("#").append(mSelectedPerform.getPerformId()).append("^").append("0").append(
            "^").append(mSelectedPerformPrice.getPriceId()).append("^").append("0").append("^").append(buyNum);
        String sd = resultBuilder.toString();
        intent.putExtra("sd", sd);
        mOrderPreview.sd = sd;
        mOrderPreview.orderId = "";
        mOrderPreview.privilegeId = mPrivilegeId;
        mOrderPreview.projectId = mProjectId;
        // The preview goes in under its class name as key, along with the sd string, empty order
        // id, privilege id and project id.
        intent.putExtra(OrderPreview.class.getName(), mOrderPreview);
    }


    class PerformClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // A session click needs a selected group; otherwise only a toast is shown.
            if (mSelectedPerfromBase == null) {
                Toast.makeText(mActivity, mActivity.getString(R.string.project_perform_choose_date), Toast.LENGTH_SHORT).show();
                return;
            }
            if (v.getTag() == null || !(v.getTag() instanceof Perform)) {
                return;
            }
            Perform perform = (Perform) v.getTag();
            // Identity check: tapping the current session again does nothing.
            if (mSelectedPerform == null || mSelectedPerform != perform) {
                // refreshPerformView sets mSelectedPerform to the tapped session and requests its
                // prices before the report reads it.
                refreshPerformView(mSelectedPerfromBase.getPerforms(), perform);
                mSelectedPerformPrice = null;
                mPerformPriceChooseContainer.setVisibility(View.GONE);
                performTimeUTReport(perform);
            }
        }
    }

    /**
     * 点击场次日期
     */
    class PerformDataClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Group button click in button mode; views without a PerformBase tag are ignored.
            if (v.getTag() == null || !(v.getTag() instanceof PerformBase)) {
                return;
            }
            PerformBase performBase = (PerformBase) v.getTag();
            // Selecting a new group rebuilds its sessions, picks its first one and requests
            // prices, then clears the tier and reports the date click.
            if (mSelectedPerfromBase == null || mSelectedPerfromBase != performBase) {
                mSelectedPerfromBase = performBase;
                refreshPerformDateView(performBase);
                initPerformView(performBase);

                List<Perform> performs = performBase.getPerforms();

                if (performs != null && !performs.isEmpty()) {
                    refreshPerformView(performs, performs.get(0));
                }

                mSelectedPerformPrice = null;
                mPerformPriceChooseContainer.setVisibility(View.GONE);
                UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getScreenSelectedDateClickBuild(mProjectId, performBase));
            }
        }
    }
}
