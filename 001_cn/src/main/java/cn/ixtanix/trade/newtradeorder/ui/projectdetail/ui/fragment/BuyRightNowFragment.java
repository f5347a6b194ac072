/*
 * Lets the user pick a performance date, then a showing, then a price tier for one project, set a
 * ticket count, and either open order creation or register a phone number for a sold-out tier. The
 * starting selection comes from the PerformDataConfigure that PerformCache holds for the project
 * id, and onDestroyView writes the final selection back to it, so reopening the screen restores
 * the last choice. Picking a date, from a chip row or from a calendar when there are ten or more
 * dates, rebuilds the showing chips. Picking a showing runs refreshPerformView, which fetches that
 * showing's prices over the network. The response passes through returnPerformPriceList and
 * refreshPerformPriceView into performPriceClick, which shows either the ticket-count controls or
 * the stock-registration form.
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

import cn.ixtanix.R;
import cn.ixtanix.common.app.SessionHelper;
import cn.ixtanix.common.net.mtop.netfit.DMMtopRequestListener;
import cn.ixtanix.common.net.mtop.netfit.DMMtopResultRequestListener;
import cn.ixtanix.commonbusiness.base.DamaiBaseMvpFragment;
import cn.ixtanix.commonbusiness.base.PermissionsHelper;
import cn.ixtanix.commonbusiness.zoomimage.ZoomImageActivity;
import cn.ixtanix.trade.newtradeorder.bean.OrderPreview;
import cn.ixtanix.trade.newtradeorder.ui.order.ui.activity.OrderCreateActivity;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.Perform;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.PerformBase;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.PerformPrice;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDetailsReserveBaseData;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.model.WolfSkuModel;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.xflush.ProjectDetailXFlushUtil;
import cn.ixtanix.uikit.calendar.CalendarDay;
import cn.ixtanix.uikit.calendar.CalendarMode;
import cn.ixtanix.uikit.calendar.DayViewDecorator;
import cn.ixtanix.uikit.calendar.DayViewFacade;
import cn.ixtanix.uikit.calendar.MaterialCalendarView;
import cn.ixtanix.uikit.calendar.OnDateSelectedListener;
import cn.ixtanix.uikit.calendar.OnMonthChangedListener;
import cn.ixtanix.uikit.calendar.format.DayFormatter;
import cn.ixtanix.uikit.calendar.format.WeekDayArrayFormatter;
import cn.ixtanix.uikit.flowlayout.FlowLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.common.util.DensityUtil;
import tb.PerformCache;
import tb.PerformDataConfigure;
import cn.ixtanix.common.util.DevicesUtil;
import cn.ixtanix.util.ToastUtil;
import tb.UTParamFactory;

/**
 * Serves as the click handler for the bottom button, the calendar arrows, the count buttons and
 * the seat-image link, and as the calendar's date listener. The mSelected* fields hold the current
 * selection; the inner listeners, refreshPerformView and the network callbacks all read and
 * reassign them.
 */
public class BuyRightNowFragment extends DamaiBaseMvpFragment
        implements View.OnClickListener, OnDateSelectedListener {

    /**
     * Argument keys written by newInstance and read back in initExtrData and
     * initPerformBottomButton; each put and get must use the same constant.
     */
    private static final String KEY_PROJECT_SEAT_IMAGE_URL = "seat_image_url";

    private static final String KEY_PROJECT_NAME = "project_name";
    private static final String KEY_CITY_ID = "city_id";
    private static final String BUY_STATUS = "buy_status";
    /**
     * Used both as the argument key for the B2B2C flag and as the intent extra key for that flag
     * when buynowButton opens order creation.
     */
    private static final String KEY_B2B2C_FLAG ="";
    private static final String VIP_STATUS = "vip_status";
    private static final String REQUEST_PROJECT_PRIVILEGE="project_privilege_id";
    private static final String KEY_PROJECT_ID = "project_id";

    /**
     * Set in initExtrData and used as the context for inflating chips, reading colors and starting
     * the order screen.
     */
    private Activity mActivity;
    private ScrollView mPerformScrollView;
    private LinearLayout mPerformDateLayout;
    private FlowLayout mPerformTimeLayout;
    private SimpleDateFormat mSimpleTimeFormat;

    private LinearLayout mPerformLinearLayout;
    private FlowLayout mPerformLayout;
    private LinearLayout mPerformPriceLayout;
    private FlowLayout mPriceLayout;
    private LinearLayout mPerformPriceChooseContainer;
    private TextView mTotalPriceTv;
    private TextView mTicketNumTv;
    private ImageView mNumPlusIv;
    private ImageView mNumSubIv;
    private LinearLayout mBottomButtonLayout;
    private TextView mPerformBottomBtn;
    private View mGoodsRegesiterLayout;
    private EditText mPhoneNumEt;
    /**
     * True only while the selected price has status 0; onClick uses it to send the bottom button
     * to goodsRegesiter instead of buynowButton.
     */
    private boolean mIsGoodsRegesiter;
    /**
     * Only used as the city segment of the order string built in invokeNewBundle.
     */
    private int mCityId;
    private boolean mIsB2b2cFlag;
    private boolean mIsVip;
    private String mSeatImageUrl;
    private long mProjectId;
    private String mPrivilegeId;
    public static final int GOTO_BUYNOW = 1;
    public static final int GOTO_CHOOSESEAT = 2;

    /**
     * Flag values passed to refreshTicketPriceItemView to pick increment or decrement.
     */
    public static final int TICKET_NUM_ADD = 1;
    public static final int TICKET_NUM_SUB = 2;

    /**
     * The current date group, showing and price tier. They start from the cached configure, are
     * replaced by user clicks and price responses, and are saved back to the configure in
     * onDestroyView.
     */
    private Perform mSelectedPerform;
    private PerformPrice mSelectedPerformPrice;
    private PerformBase mSelectedPerfromBase;
    /**
     * Created in initData, so they stay null when initView returns early because there are no
     * performance bases.
     */
    private PerformClickListener mPerformClickListener;
    private PerformPriceClickListener mPerformPriceClickListener;
    /**
     * Taken from the cached configure; its order sets chip order, calendar min/max, and the index
     * reported in the calendar click event.
     */
    private ArrayList<PerformBase> mPerformBases;
    /**
     * One yyyy-MM-dd string per base, in the same order as mPerformBases, filled by
     * handlePerforms; handleCalendarDisableView matches calendar days against it.
     */
    private List<String> mPerformTimes = new ArrayList<String>();
    private PerformDataConfigure mDMPerformDataConfigure;
    private SimpleDateFormat mSimpleDateFormat;
    /**
     * Filled in invokeNewBundle and sent to the order screen; recreated there if it is still null.
     */
    private OrderPreview mOrderPreview;

    private MaterialCalendarView mCalendarView;
    private LinearLayout mCalendarLayout;
    private TextView mCalendarTitle;
    private ImageView mRightBtn;
    private ImageView mLeftBtn;
    /**
     * Date chips and showing chips, each tagged with its PerformBase or Perform. The refresh
     * methods walk these lists to repaint the selected state, so a chip missing from the list is
     * never repainted.
     */
    private List<TextView> performDateList = new ArrayList<>();
    private List<TextView> performList = new ArrayList<>();

    /**
     * Packs every launch parameter into the fragment arguments so they survive recreation;
     * buyStatus is only read later, by initPerformBottomButton, to pick the bottom button text.
     */
    public static BuyRightNowFragment newInstance(long projectId, String seatImageUrl,boolean isB2b2c,int buyStatus,boolean isVip,String privilegeId,int cityId) {
        BuyRightNowFragment buyRightNowFragment = new BuyRightNowFragment();
        Bundle args = new Bundle();
        args.putLong(KEY_PROJECT_ID, projectId);
        args.putString(KEY_PROJECT_SEAT_IMAGE_URL, seatImageUrl);
        args.putBoolean(KEY_B2B2C_FLAG,isB2b2c);
        args.putInt(KEY_CITY_ID,cityId);
        args.putInt(BUY_STATUS,buyStatus);
        args.putBoolean(VIP_STATUS,isVip);
        args.putString(REQUEST_PROJECT_PRIVILEGE,privilegeId);
        buyRightNowFragment.setArguments(args);
        return buyRightNowFragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registers the page key builder for click events before any user interaction is reported.
        setDamaiUTKeyBuilder(UTParamFactory.getInstance().getPageKeyBuilder());
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_select_perform_buy_right_now;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void handleError(int error) {

    }

    /**
     * Looks up every view first, because initExtrData already styles mPerformBottomBtn and hides
     * the seat-image link. Only after that does it load the cached data and build the selectors.
     */
    @Override
    public void initView() {
        mPerformScrollView = (ScrollView) rootView.findViewById(R.id.preform_scrollview);
        mPerformDateLayout = (LinearLayout) rootView.findViewById(R.id.project_detail_perform_date_layout);
        mPerformTimeLayout = (FlowLayout) rootView.findViewById(R.id.project_detail_perform_time_flowlayout);
        mPerformLinearLayout = (LinearLayout) rootView.findViewById(R.id.project_detail_perform_time_layout);
        mPerformLayout = (FlowLayout) rootView.findViewById(R.id.project_detail_perform_flowlayout);
        mPerformPriceLayout = (LinearLayout) rootView.findViewById(R.id.project_detail_perform_price_layout);
        mPriceLayout = (FlowLayout) rootView.findViewById(R.id.project_detail_perform_price_flowlayout);
        rootView.findViewById(R.id.tv_seat_img).setOnClickListener(this);
        mPerformPriceChooseContainer =
                (LinearLayout) rootView.findViewById(R.id.project_detail_perform_ticket_layout);
        mTotalPriceTv = (TextView) rootView.findViewById(R.id.project_buynow_price);
        mTicketNumTv = (TextView) rootView.findViewById(R.id.buynow_num);
        mNumPlusIv = (ImageView) rootView.findViewById(R.id.buynow_plus);
        mNumPlusIv.setOnClickListener(this);
        mNumSubIv = (ImageView) rootView.findViewById(R.id.buynow_sub);
        mNumSubIv.setOnClickListener(this);
        rootView.findViewById(R.id.buynow_close).setVisibility(View.GONE);
        mBottomButtonLayout = (LinearLayout) rootView.findViewById(R.id.bottom_button);
        mPerformBottomBtn = (TextView) rootView.findViewById(R.id.perform_bottom_button);
        mPerformBottomBtn.setOnClickListener(this);

        mGoodsRegesiterLayout = rootView.findViewById(R.id.regesiter_short_goods_layout);
        mPhoneNumEt = (EditText) rootView.findViewById(R.id.et_phone);

        // Must run before reading mPerformBases, since it loads mDMPerformDataConfigure from the
        // cache.
        initExtrData();
        mPerformBases = mDMPerformDataConfigure.getPerformBases();
        // With no bases there is nothing to choose, so the whole selector and bottom bar are
        // hidden and initData is skipped. That leaves the formats and click listeners null.
        if (mPerformBases == null || mPerformBases.size() == 0) {
            ToastUtil.show(getString(R.string.project_perform_data_isnull));
            mPerformScrollView.setVisibility(View.GONE);
            mBottomButtonLayout.setVisibility(View.GONE);
            return;
        }
        initData();
        initPerformData();
        initPerformBottomButton();
    }

    /**
     * Copies the arguments into fields. mPrivilegeId falls back to "0" and mIsVip to false when
     * absent, and the other fields keep their Java defaults when the bundle is null.
     */
    private void initExtrData() {
        mActivity = getActivity();
        Bundle bundle = getArguments();
        if (null != bundle) {
            mProjectId = bundle.getLong(KEY_PROJECT_ID);
            mSeatImageUrl = bundle.getString(KEY_PROJECT_SEAT_IMAGE_URL);
            mIsB2b2cFlag = bundle.getBoolean(KEY_B2B2C_FLAG);
            mCityId = bundle.getInt(KEY_CITY_ID);
            mIsVip = bundle.getBoolean(VIP_STATUS,false);
            mPrivilegeId = bundle.getString(REQUEST_PROJECT_PRIVILEGE,"0");
        }
        if(mIsVip){
            mPerformBottomBtn.setBackgroundResource(R.drawable.project_status_gold_bg);
        }
        // Hides the seat-map link when no image URL was passed, so showSeatPic is never reached
        // without one.
        if (TextUtils.isEmpty(mSeatImageUrl)) {
            rootView.findViewById(R.id.tv_seat_img).setVisibility(View.GONE);
        }
        // The configure object is shared through PerformCache keyed by project id; this fragment
        // both reads its selection here and writes it back in onDestroyView.
        mDMPerformDataConfigure = PerformCache.getInstance().getConfigure(mProjectId);
    }

    /**
     * Both formatters are pinned to GMT+08:00 so day strings do not change with the device time
     * zone. mSimpleDateFormat produces the yyyy-MM-dd keys used to compare days across the
     * calendar code.
     */
    private void initData() {
        mSimpleTimeFormat = new SimpleDateFormat("", Locale.CHINA);
        mSimpleTimeFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        mSimpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        mOrderPreview = new OrderPreview();

        mPerformClickListener = new PerformClickListener();
        mPerformPriceClickListener = new PerformPriceClickListener();
        handlePerforms();
    }

    /**
     * Builds mPerformTimes from each base's time span, one entry per base in list order, with
     * duplicates kept as they are.
     */
    private void handlePerforms() {
        for (PerformBase performBase : mPerformBases) {
            String timeStr = mSimpleDateFormat.format(performBase.getTimeSpan());
            mPerformTimes.add(timeStr);
        }
    }

    /**
     * Resolves the starting selection in this order: cached base, perform and price first; when no
     * base is cached, the first base and its first perform; when a base is cached but not a
     * perform, that base's first perform.
     */
    private void initPerformData() {
        mSelectedPerfromBase = mDMPerformDataConfigure.getSelectedPerformBase();
        mSelectedPerform = mDMPerformDataConfigure.getSelectedPerform();
        mSelectedPerformPrice = mDMPerformDataConfigure.getSelectedPerformPrice();

        if (mSelectedPerfromBase == null) {
            mSelectedPerfromBase = mPerformBases.get(0);
            List<Perform> performs = mSelectedPerfromBase.getPerforms();
            if (performs != null && !performs.isEmpty()) {
                mSelectedPerform = performs.get(0);
            }
        } else {
            if (mSelectedPerform == null) {
                List<Perform> performs = mSelectedPerfromBase.getPerforms();
                if (performs != null && !performs.isEmpty()) {
                    mSelectedPerform = performs.get(0);
                }
            }
        }

        // This happens when the chosen base has no performs; no chips are built and no price
        // request is made.
        if (mSelectedPerfromBase == null || mSelectedPerform == null) {
            ToastUtil.show(getString(R.string.project_perform_data_isnull));
            return;
        }

        // When any base has a special type, the date row is dropped and every perform of every
        // base appears as one flat chip list. Otherwise dates and showings get separate rows. Both
        // paths end in refreshPerformView, which starts the price request.
        if (!isContainSpecialPerform()) {
            initPerformDateView();
            initPerformView(mSelectedPerfromBase);
            refreshPerformView(mSelectedPerfromBase.getPerforms(), mSelectedPerform);
        } else {
            mPerformDateLayout.setVisibility(View.GONE);
            initSpecialPerformView();
            refreshPerformView(mSelectedPerfromBase.getPerforms(), mSelectedPerform);
        }
    }
    /**
     * Re-reads the arguments on every call, because performPriceClick and refreshPerformPriceView
     * call it to restore the buy-mode button after the registration form changed its text.
     * BUY_STATUS 300, also the default when missing, sets the buy text; 500 sets the schedule
     * text; any other value leaves the current text unchanged.
     */
    private void initPerformBottomButton(){

        Bundle bundle=getArguments();
        int vipLevel=300;
        if(bundle!=null){
            mIsVip=bundle.getBoolean(VIP_STATUS,false);
            vipLevel= bundle.getInt(BUY_STATUS,300);
        }
        if(mIsVip){
            mPerformBottomBtn.setBackgroundResource(R.drawable.project_status_gold_bg);
        }
        if(vipLevel == 300){
            mPerformBottomBtn.setText(R.string.project_buy);
        }else if(vipLevel == 500){
            mPerformBottomBtn.setText(R.string.project_schedule);
        }
    }


    /**
     * Returns true as soon as one base has type 2, 3, 4 or 6; a null or empty list gives false.
     */
    private boolean isContainSpecialPerform() {
        boolean isContain = false;
        if (mPerformBases != null && mPerformBases.size() > 0) {
            for (PerformBase performBase : mPerformBases) {
                if (performBase.getType() == 2 || performBase.getType() == 3 || performBase.getType() == 4
                        || performBase.getType() == 6) {
                    isContain = true;
                    break;
                }
            }
        }
        return isContain;
    }

    /**
     * Ten or more date groups switch from chips to a month calendar, so 9 bases show nine chips
     * while 10 show the calendar.
     */
    private void initPerformDateView() {
        if (mPerformBases.size() >= 10) {
            showCalendarPerformView();
        } else {
            showNormalPerformView();
        }
    }

    /**
     * Sets up the calendar with its own arrow bar in place of the built-in top bar, limits it to
     * the first and last performance dates, and disables every day without a performance. The
     * fragment itself receives date selections through onDateSelected.
     */
    private void showCalendarPerformView() {
        mPerformTimeLayout.setVisibility(View.GONE);
        mCalendarLayout = (LinearLayout) rootView.findViewById(R.id.project_calendar_view);
        mCalendarView = (MaterialCalendarView) rootView.findViewById(R.id.perform_date_calendar);
        mCalendarView.setTopbarVisible(false);

        rootView.findViewById(R.id.project_perform_calendar_left_layout).setOnClickListener(this);
        rootView.findViewById(R.id.project_perform_calendar_right_layout).setOnClickListener(this);

        mCalendarTitle = (TextView) rootView.findViewById(R.id.project_perform_calendar_topbar_text);
        mRightBtn = (ImageView) rootView.findViewById(R.id.project_perform_calendar_right_img);
        mLeftBtn = (ImageView) rootView.findViewById(R.id.project_perform_calendar_left_img);

        mCalendarLayout.setVisibility(View.VISIBLE);
        mCalendarView.setVisibility(View.VISIBLE);
        mCalendarView.setSelectionColor(R.color.main_color);
        mCalendarView.setTitleAnimationOrientation(1);
        mCalendarView.setWeekDayFormatter(
                new WeekDayArrayFormatter(getResources().getStringArray(R.array.custom_months)));

        mCalendarView.setShowOtherDates(5);
        mCalendarView.setTileHeightDp(29);

        // The range comes from the first perform of the first and last bases, so the calendar can
        // only reach days between those two groups in list order.
        final long minDate = mPerformBases.get(0).getPerforms().get(0).getPerformDate();
        final long maxDate = mPerformBases.get(mPerformBases.size() - 1).getPerforms().get(0)
                .getPerformDate();
        mCalendarTitle.setText(formatCalendarTitle(minDate));

        // On each month change, the arrow visibility is refreshed and the title shows the month's
        // date through formatCalendarTitle.
        mCalendarView.setOnMonthChangedListener(new OnMonthChangedListener() {
            @Override
            public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
                handleCalendarTitleBtn(widget);
                long time = date.getDate().getTime();
                mCalendarTitle.setText(formatCalendarTitle(time));
            }
        });
        // Day labels use a GMT+08:00 formatter so they agree with the zone used for the
        // enable/disable check.
        final SimpleDateFormat dayFormat = new SimpleDateFormat("");
        dayFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        mCalendarView.setDayFormatter(new DayFormatter() {
            @NonNull
            @Override
            public String format(@NonNull CalendarDay day) {
                String result = null;
                if (day != null && day.getDate() != null) {
                    result = dayFormat.format(day.getDate());
                }
                return result;
            }
        });
        // This decorator matches every day, so each day cell gets the perform_calendar drawable
        // through the facade.
        mCalendarView.addDecorator(new DayViewDecorator() {
            @Override
            public boolean shouldDecorate(CalendarDay day) {
                return true;
            }

            @Override
            public void decorate(DayViewFacade view) {
                view.b(getResources().getDrawable(R.drawable.perform_calendar));
            }

            @Override
            public String updateFacadeDesc(CalendarDay day) {
                return null;
            }

            @Override
            public boolean updateFacade() {
                return false;
            }
        });
        // Disable the days that have no perform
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
            public String updateFacadeDesc(CalendarDay day) {
                return null;
            }

            @Override
            public boolean updateFacade() {
                return false;
            }
        });

        // Pre-selects the day of the selected base's first perform, so the calendar opens on the
        // cached or default date.
        if (mSelectedPerfromBase != null) {
            Perform selectedPerform = mSelectedPerfromBase.getPerforms().get(0);
            mCalendarView.setSelectedDate(new Date(selectedPerform.getPerformDate()));
        }

        Date minDateDate = new Date(minDate);
        Date maxDateDate = new Date(maxDate);
        // Sunday starts the week, and the min/max set here are what canGoBack and canGoForward
        // check in handleCalendarTitleBtn.
        mCalendarView.state()
                .edit()
                .setFirstDayOfWeek(Calendar.SUNDAY)
                .setMinimumDate(CalendarDay.from(minDateDate))
                .setMaximumDate(CalendarDay.from(maxDateDate))
                .setCalendarDisplayMode(CalendarMode.MONTHS)
                .commit();

        // Called after commit so the arrows reflect the new limits; the date listener is
        // registered last, once the selection and range are in place.
        handleCalendarTitleBtn(mCalendarView);
        mCalendarView.setOnDateChangedListener(this);
    }

    /**
     * Hides an arrow with INVISIBLE, which keeps its space, when the calendar cannot page further
     * that way; otherwise it shows the enabled image. It runs at setup and on every month change.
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
     * Returns true, meaning disable the day, unless the day's GMT+08:00 yyyy-MM-dd string equals
     * one of mPerformTimes. A day matching any base's time span stays enabled.
     */
    private boolean handleCalendarDisableView(long time) {
        String timeStr = mSimpleDateFormat.format(time);
        for (String timeInStr : mPerformTimes) {
            if (timeInStr.equals(timeStr)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Builds a new GMT+08:00 formatter on each call for the month title shown above the calendar.
     */
    private String formatCalendarTitle(long time) {
        SimpleDateFormat timeFormat = new SimpleDateFormat("", Locale.CHINA);
        timeFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        return timeFormat.format(time);
    }

    /**
     * Creates one chip per base that has a non-empty name; unnamed bases get no chip and cannot be
     * picked here. Each base's position is stored with setPos.
     */
    private void showNormalPerformView() {
        PerformBaseClickListener performBaseClickListener = new PerformBaseClickListener();
        DisplayMetrics metrics = DensityUtil.getDisplayMetrics(getActivity());
        for (int i = 0; i < mPerformBases.size(); i++) {
            PerformBase performBase = mPerformBases.get(i);
            performBase.setPos(i);
            View performBaseView = LayoutInflater.from(mActivity)
                    .inflate(R.layout.project_detail_perform_text, null);
            TextView performBaseTv = (TextView) performBaseView.findViewById(R.id.perform_textView);
            // Fits three chips per row. With widthPixels 1080 and dip2px returning 108 for 36dp,
            // the minimum width is (1080 - 108 - 1) / 3 = 323 px.
            performBaseTv
                    .setMinWidth((metrics.widthPixels - DensityUtil.dip2px(getActivity(), 36) - 1) / 3);
            String performBaseName = performBase.getName();
            if (!TextUtils.isEmpty(performBaseName)) {
                performBaseTv.setText(performBaseName);
                performBaseTv.setTag(performBase);
                performDateList.add(performBaseTv);
                performBaseTv.setOnClickListener(performBaseClickListener);

                // A single date is selected right away; otherwise the chip whose name equals the
                // selected base's name is highlighted.
                if (mPerformBases.size() == 1) {// 只有一个场次，直接选中
                    mSelectedPerfromBase = mPerformBases.get(0);
                    performBaseTv.setBackgroundResource(R.drawable.project_detail_perform_bg_selected);
                    performBaseTv.setTextColor(getResources().getColor(R.color.main_color));
                } else {
                    if (mSelectedPerfromBase != null) {
                        String selectedName = mSelectedPerfromBase.getName();
                        if (performBaseName.equals(selectedName)) {
                            performBaseTv.setBackgroundResource(R.drawable.project_detail_perform_bg_selected);
                            performBaseTv.setTextColor(getResources().getColor(R.color.main_color));
                        }
                    }
                }
                mPerformTimeLayout.addView(performBaseView);
            }
        }
    }

    /**
     * Rebuilds the showing chips for one date group: old chips and selected flags are cleared,
     * then one chip per perform is added with its position set. Selection highlighting is left to
     * refreshPerformView.
     */
    private void initPerformView(PerformBase performBase) {
        if (performBase == null) {
            return;
        }
        mPerformLinearLayout.setVisibility(View.VISIBLE);
        // Without this, chips from the previously chosen date would stay in mPerformLayout and
        // performList.
        clearPerformTimeView(performBase);
        DisplayMetrics metrics = DensityUtil.getDisplayMetrics(getActivity());
        List<Perform> performs = performBase.getPerforms();
        if (performs != null) {
            for (int i = 0; i < performs.size(); i++) {
                Perform perform = performs.get(i);
                perform.setPos(i);
                View performView = LayoutInflater.from(mActivity)
                        .inflate(R.layout.project_detail_perform_text, null);
                TextView performTv = (TextView) performView.findViewById(R.id.perform_textView);
                performTv.setMinWidth((metrics.widthPixels - DensityUtil.dip2px(getActivity(), 35)) / 3);
                // Bases of type 0 or 1 label each chip with the formatted start time, plus the
                // perform name in parentheses when there is one; other types show only the perform
                // name.
                if (performBase.getType() == 0 || performBase.getType() == 1) {
                    String performTimeStr = mSimpleTimeFormat.format(new Date(perform.getPerformDate()));
                    String performName = perform.getPerformName();
                    if (!TextUtils.isEmpty(performName)) {
                        performTv.setText(performTimeStr + " (" + performName + ")");
                    } else {
                        performTv.setText(performTimeStr);
                    }
                } else {
                    performTv.setText(perform.getPerformName());
                }
                performTv.setTag(perform);
                performList.add(performTv);
                performTv.setOnClickListener(mPerformClickListener);

                // With exactly one date and one showing, that pair is selected, the date row is
                // hidden, and the date name is prefixed to the chip so the user still sees it.
                if (mPerformBases.size() == 1 && performs.size() == 1) {// 场次只有一个时默认选中
                    mSelectedPerfromBase = mPerformBases.get(0);
                    mSelectedPerform = performs.get(0);
                    mPerformDateLayout.setVisibility(View.GONE);
                    String name = mSelectedPerfromBase.getName();
                    if (!TextUtils.isEmpty(name)) {
                        String time = performTv.getText().toString();
                        performTv.setText(mSelectedPerfromBase.getName() + " " + time);
                    }
                }
                mPerformLayout.addView(performView);
            }
        }
    }

    /**
     * Resets performList and the flow layout, and clears the selected flag on each perform of the
     * given base, before initPerformView adds fresh chips.
     */
    private void clearPerformTimeView(PerformBase performBase) {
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
     * Fills the price row from a showing's price list. Only statuses 0 (shown greyed with a
     * no-sale mark) and 1 (selectable) get a chip; any other status is skipped. A null or empty
     * list shows one disabled "no seat" placeholder.
     */
    private void refreshPerformPriceView(List<PerformPrice> performPrices) {
        if (mPriceLayout.getChildCount() > 0) {
            mPriceLayout.removeAllViews();
        }
        DisplayMetrics metrics = DensityUtil.getDisplayMetrics(mActivity);
        mPerformPriceLayout.setVisibility(View.VISIBLE);
        // The placeholder gets no tag or click listener, and this path never calls
        // performPriceClick, so the previous count panel stays as refreshPerformView left it,
        // hidden.
        if (performPrices == null || performPrices.size() == 0) {
            View performView = LayoutInflater.from(mActivity).inflate(R.layout.project_detail_perfrom, null);
            LinearLayout performLayout = ((LinearLayout) performView.findViewById(R.id.layout_perform));
            performLayout
                    .setMinimumWidth((metrics.widthPixels - DensityUtil.dip2px(getActivity(), 36) - 1) / 3);
            performLayout.setBackgroundResource(R.drawable.project_detail_perform_bg_unable);
            TextView performTv = (TextView) performView.findViewById(R.id.perform_textView);
            performTv.setTextColor(getResources().getColor(R.color.color_cccccc));
            performTv.setText(R.string.project_perform_no_seat);
            mPriceLayout.addView(performView);
        } else {
            PerformPrice selectedPerformPrice = null;
            for (int i = 0; i < performPrices.size(); i++) {
                PerformPrice performPrice = performPrices.get(i);
                int priceStatus = performPrice.getPriceStatus();

                // Each chip is tagged with its PerformPrice, which PerformPriceClickListener and
                // refreshTicketPriceView read back.
                if (priceStatus == 0 || priceStatus == 1) {
                    View performView = LayoutInflater.from(mActivity).inflate(R.layout.project_detail_perfrom, null);
                    LinearLayout performLayout = ((LinearLayout) performView.findViewById(R.id.layout_perform));
                    performLayout
                            .setMinimumWidth((metrics.widthPixels - DensityUtil.dip2px(getActivity(), 36) - 1) / 3);
                    TextView performTv = (TextView) performView.findViewById(R.id.perform_textView);
                    TextView packageTicket = (TextView) performView.findViewById(R.id.tv_package_ticket);
                    ImageView noSaleTipIv = (ImageView) performView.findViewById(R.id.iv_no_sale_tip);
                    performTv.setText(String.valueOf(performPrice.getPriceName()));

                    performView.setTag(performPrice);
                    performView.setOnClickListener(mPerformPriceClickListener);

                    // add package ticket tag
                    if (isContainPackageTicket(performPrice)) {
                        packageTicket.setVisibility(View.VISIBLE);
                    } else {
                        packageTicket.setVisibility(View.GONE);
                    }

                    // Status 0 chips stay clickable, so tapping one leads to the registration form
                    // in performPriceClick, but they are never chosen as the default here.
                    if (priceStatus == 0) {
                        performLayout.setBackgroundResource(R.drawable.project_detail_perform_bg_unable);
                        int memberColor = ContextCompat.getColor(mActivity, R.color.color_cccccc);
                        performTv.setTextColor(memberColor);
                        packageTicket.setTextColor(memberColor);
                        packageTicket.setBackgroundResource(R.drawable.project_detail_perform_package_bg_unable);
                        noSaleTipIv.setVisibility(View.VISIBLE);
                    } else {
                        // Default choice: if a price is already selected, the status-1 price with
                        // the same id, which lets a cached price survive a freshly fetched list;
                        // otherwise the first status-1 price in list order.
                        if (mSelectedPerformPrice != null) {
                            if (mSelectedPerformPrice.getPriceId() == performPrice.getPriceId()) {
                                selectedPerformPrice = performPrice;
                            }
                        } else {
                            if (selectedPerformPrice == null) {
                                selectedPerformPrice = performPrice;
                            }
                        }
                        performLayout.setBackgroundResource(R.drawable.project_detail_perform_bg_defalut);
                        int memberColor = ContextCompat.getColor(mActivity, R.color.color_666666);
                        performTv.setTextColor(memberColor);
                        packageTicket.setTextColor(memberColor);
                        packageTicket.setBackgroundResource(R.drawable.project_detail_perform_package_bg_defalut);
                        noSaleTipIv.setVisibility(View.GONE);
                    }
                    mPriceLayout.addView(performView);
                }
            }

            // Replaces the old selection with the matching object from the new list. When no
            // status-1 price matches, the selection is cleared and the bottom button is reset to
            // buy mode.
            if (selectedPerformPrice != null) {
                mSelectedPerformPrice = selectedPerformPrice;
                performPriceClick(selectedPerformPrice);
            } else {
                mSelectedPerformPrice = null;
                mIsGoodsRegesiter = false;
                initPerformBottomButton();
            }
        }
    }

    /**
     * Marks the chip whose perform id equals performPara as selected, stores that perform in
     * mSelectedPerform, and repaints every chip. It then clears the price area and fetches prices
     * for the new showing. The performs argument is not read.
     */
    private void refreshPerformView(List<Perform> performs, Perform performPara) {
        if (performList == null || performList.size() == 0) {
            return;
        }
        if (null == performPara) {
            return;
        }
        // Matching is by perform id, not by object, so a cached Perform from the configure still
        // selects the chip built from the same data.
        for (TextView performTv : performList) {
            Perform perform = (Perform) performTv.getTag();
            long performId = perform.getPerformId();
            if (performId == performPara.getPerformId()) {
                mSelectedPerform = perform;
                perform.setSelected(true);
            } else {
                perform.setSelected(false);
            }

            if (perform.isSelected()) {
                performTv.setBackgroundResource(R.drawable.project_detail_perform_bg_selected);
                performTv.setTextColor(ContextCompat.getColor(mActivity, R.color.main_color));
            } else {
                performTv.setBackgroundResource(R.drawable.project_detail_perform_bg_defalut);
                performTv.setTextColor(ContextCompat.getColor(mActivity, R.color.color_666666));
            }
        }

        // Prices, the count panel and the registration form are all cleared before the request, so
        // nothing from the previous showing stays visible while it loads.
        if (mPriceLayout.getChildCount() > 0) {
            mPriceLayout.removeAllViews();
        }
        mPerformPriceChooseContainer.setVisibility(View.GONE);
        mGoodsRegesiterLayout.setVisibility(View.GONE);
        requestPerformPrices();
    }

    /**
     * Asks WolfSkuModel for the selected showing's prices with the perform id as a string. The
     * progress dialog is stopped in both callbacks, and a null result is reported as a network
     * error with null code and message.
     */
    private void requestPerformPrices() {

        if (mSelectedPerform == null) {
            return;
        }

        startProgressDialog();
        WolfSkuModel wolfSkuModel = new WolfSkuModel();
        wolfSkuModel.skuRequest("" + mSelectedPerform.getPerformId(),
                new DMMtopResultRequestListener<Perform>(Perform.class) {
                    @Override
                    public void onSuccess(Perform perform) {
                        stopProgressDialog();
                        if (perform != null) {
                            returnPerformPriceList(perform);
                        } else {
                            onNetError(null, null, "mtop.damai.wireless.project.getprojectperform");
                        }
                    }

                    @Override
                    public void onFail(String errorCode, String errorMessage) {
                        stopProgressDialog();
                        onNetError(errorCode, errorMessage, "mtop.damai.wireless.project.getprojectperform");
                    }
                });
    }

    /**
     * Sets the selected flag on every base whose name equals the given base's name (null-safe),
     * then repaints the date chips from those flags. Two bases with the same name would both show
     * as selected.
     */
    private void refreshPerformDateView(PerformBase performBase) {
        if (performBase == null) {
            return;
        }
        for (PerformBase performBaseTask : mPerformBases) {
            String name = performBaseTask.getName();
            if (TextUtils.equals(name, performBase.getName())) {
                performBaseTask.setSelected(true);
            } else {
                performBaseTask.setSelected(false);
            }
        }
        for (TextView performTv : performDateList) {
            PerformBase task = (PerformBase) performTv.getTag();
            if (task.isSelected()) {
                performTv.setBackgroundResource(R.drawable.project_detail_perform_bg_selected);
                performTv.setTextColor(ContextCompat.getColor(mActivity, R.color.main_color));
            } else {
                performTv.setBackgroundResource(R.drawable.project_detail_perform_bg_defalut);
                performTv.setTextColor(ContextCompat.getColor(mActivity, R.color.color_666666));
            }
        }
    }

    /**
     * Used when special types exist. Each perform chip's listener captures its own base and
     * perform, so tapping a chip also switches mSelectedPerfromBase to the group it came from.
     */
    private void initSpecialPerformView() {
        mPerformLinearLayout.setVisibility(View.VISIBLE);
        DisplayMetrics metrics = DensityUtil.getDisplayMetrics(getActivity());
        final List<Perform> allPerforms = new ArrayList<Perform>();
        for (final PerformBase base : mPerformBases) {
            List<Perform> performs = base.getPerforms();
            // getPerforms is iterated here without a null check, so every base must have a
            // non-null perform list on this path.
            allPerforms.addAll(performs);
            for (final Perform perform : performs) {
                View performView =
                        LayoutInflater.from(mActivity).inflate(R.layout.project_detail_perform_text, null);
                final TextView performTv = ((TextView) performView.findViewById(R.id.perform_textView));
                performTv.setMinWidth((metrics.widthPixels - DensityUtil.dip2px(getActivity(), 36) - 1) / 3);
                if (base.getType() == 0 || base.getType() == 1) {
                    String timeStr = mSimpleTimeFormat.format(new Date(perform.getPerformDate()));
                    String performName = perform.getPerformName();
                    if (!TextUtils.isEmpty(performName)) {
                        performTv.setText(timeStr + " (" + performName + ")");
                    } else {
                        performTv.setText(timeStr);
                    }
                } else {
                    performTv.setText(perform.getPerformName());
                }
                performTv.setTag(perform);
                performList.add(performTv);
                // Selection fields are set before refreshPerformView and the report, because
                // performTimeUTReport reads mSelectedPerform and mSelectedPerfromBase.
                performTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mSelectedPerfromBase = base;
                        mSelectedPerform = perform;
                        mSelectedPerformPrice = null;
                        refreshPerformView(allPerforms, perform);
                        mPerformPriceChooseContainer.setVisibility(View.GONE);
                        performTimeUTReport(perform);
                    }
                });

                // With one base holding one perform, that perform is preselected;
                // refreshPerformView in initPerformData then highlights it.
                if (mPerformBases.size() == 1 && performs.size() == 1) {
                    mSelectedPerfromBase = mPerformBases.get(0);
                    mSelectedPerform = performs.get(0);
                }
                mPerformLayout.addView(performView);
            }
        }
    }

    /**
     * Routes clicks by view id. The bottom button goes to registration or purchase depending on
     * mIsGoodsRegesiter, which performPriceClick sets.
     */
    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.perform_bottom_button) {
            if (mIsGoodsRegesiter) {
                goodsRegesiter();
            } else {
                buynowButton();
            }
        } else if (vId == R.id.project_perform_calendar_left_layout) {
            goPrevious();
        } else if (vId == R.id.project_perform_calendar_right_layout) {
            goNext();
        } else if (vId == R.id.buynow_plus) {
            refreshTicketPriceItemView(TICKET_NUM_ADD);
        } else if (vId == R.id.buynow_sub) {
            refreshTicketPriceItemView(TICKET_NUM_SUB);
        } else if (vId == R.id.tv_seat_img) {
            showSeatPic();
        }
    }

    /**
     * 缺货登记接口
     */
    private void goodsRegesiter() {
        // Runs only with a selected price; the phone must be non-empty and at least 11 characters
        // before the registration request for that price id is sent.
        if (mSelectedPerformPrice == null) {
            return;
        }

        if (TextUtils.isEmpty(mPhoneNumEt.getText().toString())) {
            ToastUtil.show(getString(R.string.damai_cinemaorder_phone_number_toast));
        } else if (mPhoneNumEt.getText().toString().length() < 11) {
            ToastUtil.show("请输入正确的手机号");
        } else {
            startProgressDialog();
            WolfSkuModel wolfSkuModel = new WolfSkuModel();
            // On failure, the user sees errorMsg through returnGoodsRegisterError and the failure
            // is also reported through onNetError; a null success result only shows the toast.
            wolfSkuModel.dengjiRequest(mPhoneNumEt.getText().toString(),"" + mSelectedPerformPrice
                    .getPriceId(), new DMMtopRequestListener<ProjectDetailsReserveBaseData.ProjectDetailsReserveResult>(
                            ProjectDetailsReserveBaseData.ProjectDetailsReserveResult.class) {
                        @Override
                        public void onSuccess(
                                ProjectDetailsReserveBaseData.ProjectDetailsReserveResult projectDetailsReserveResult) {
                            stopProgressDialog();
                            if (projectDetailsReserveResult != null) {
                                returnGoodsRegisterData(projectDetailsReserveResult);
                            } else {
                                returnGoodsRegisterError(null, null);
                            }
                        }

                        @Override
                        public void onFail(String errorCode, String errorMsg) {
                            stopProgressDialog();
                            returnGoodsRegisterError(errorCode, errorMsg);
                            onNetError(errorCode, errorMsg, "mtop.damai.wireless.follow.relation.reserve");
                        }
                    });
        }
    }

    /**
     * Success path of the price request. It stores the fetched price list on mSelectedPerform,
     * which the price click event later reads, and renders it. A null argument draws the same
     * disabled "no seat" placeholder as refreshPerformPriceView.
     */
    public void returnPerformPriceList(Perform performPara) {
        if (performPara != null) {
            List<PerformPrice> performPrices = performPara.getPriceList();
            mSelectedPerform.setPriceList(performPrices);
            refreshPerformPriceView(performPrices);
        } else {
            if (mPriceLayout.getChildCount() > 0) {
                mPriceLayout.removeAllViews();
            }
            DisplayMetrics metrics = DensityUtil.getDisplayMetrics(mActivity);
            mPerformPriceLayout.setVisibility(View.VISIBLE);
            View performView = LayoutInflater.from(mActivity).inflate(R.layout.project_detail_perfrom, null);
            LinearLayout performLayout = ((LinearLayout) performView.findViewById(R.id.layout_perform));
            performLayout.setMinimumWidth((metrics.widthPixels - DensityUtil.dip2px(getActivity(), 36) - 1) / 3);
            performLayout.setBackgroundResource(R.drawable.project_detail_perform_bg_unable);

            TextView performTv = (TextView) performView.findViewById(R.id.perform_textView);
            performTv.setTextColor(ContextCompat.getColor(mActivity, R.color.color_cccccc));
            performTv.setText(R.string.project_perform_no_seat);
            mPriceLayout.addView(performView);
        }
    }

    public void returnGoodsRegisterData(ProjectDetailsReserveBaseData.ProjectDetailsReserveResult projectDetailsReserveResult) {
        // Only a success value equal to the string "true" continues; any other value leaves the
        // screen unchanged with no message.
        if ("true".equals(projectDetailsReserveResult.getSuccess())) {
            String pushStatus = SessionHelper.getValue("trade_push_permission_preference");
            // The push permission dialog is shown only once, and only while push is off
            if ("trade_push_dialog_show".equals(pushStatus)
                    || PermissionsHelper.isNotificationEnabled(mActivity)) {
                ToastUtil.show(getString(R.string.damai_goodregesiter_out_stock_toast));
            } else {
                // The preference is written before the dialog opens, so it is shown at most once
                // even if the user dismisses it. The positive button reports "1" and opens this
                // app's system settings page; the negative button reports "0".
                if (null != mActivity) {
                    SessionHelper.putValue("trade_push_permission_preference", "trade_push_dialog_show");
                    PermissionsHelper.showTipOpenPermMessage(mActivity, getResources()
                            .getString(R.string.trade_project_push), "",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Map<String, String> requestParams;
                                    requestParams = UTParamFactory.getInstance().getPushDialogClickParams("", "1");
                                    UTHelper.getInstance().reportCustomUT(
                                            requestParams,
                                            "selectsuggestmessage", "message");
                                    Intent intent = new Intent();
                                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                    intent.setData(Uri.parse("package:" + mActivity.getPackageName()));
                                    startActivity(intent);
                                }
                            },
                            "",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Map<String, String> requestParams;
                                    requestParams = UTParamFactory.getInstance()
                                            .getPushDialogClickParams("", "0");
                                    UTHelper.getInstance().reportCustomUT(requestParams,
                                            "selectsuggestmessage", "message");
                                }
                            });
                }
            }
        }
    }

    /**
     * errorMsg may be null when the registration response itself was null.
     */
    public void returnGoodsRegisterError(String errorCode, String errorMsg) {
        ToastUtil.show(errorMsg);
    }

    /**
     * 更新价格
     */
    private void refreshTicketPriceItemView(int flag) {
        if (mSelectedPerformPrice == null) {
            return;
        }
        // The current count is parsed from the count TextView, so that text must always hold a
        // plain integer; calculateTicketPrice is what keeps it so.
        int ticketBuyNum = Integer.parseInt(mTicketNumTv.getText().toString());
        // Increments stop at the price's getBuyNowSum and decrements stop at 1. For example, with
        // a limit of 6, a count of 6 ignores plus and a count of 1 ignores minus.
        if (flag == TICKET_NUM_ADD && ticketBuyNum < mSelectedPerformPrice.getBuyNowSum()) {
            ticketBuyNum++;
            mSelectedPerformPrice.setNum(ticketBuyNum);

            if (mSelectedPerform != null) {
                Map<String, String> requestParams =
                        UTParamFactory.getInstance().getTicketAddParams(mProjectId, mSelectedPerform, mSelectedPerformPrice);
                UTHelper.getInstance().reportClick(requestParams);
            }

        } else if (flag == TICKET_NUM_SUB && ticketBuyNum > 1) {
            ticketBuyNum--;
            mSelectedPerformPrice.setNum(ticketBuyNum);

            if (mSelectedPerform != null) {
                Map<String, String> requestParams =
                        UTParamFactory.getInstance().getTicketSubParams(mProjectId, mSelectedPerform, mSelectedPerformPrice);
                UTHelper.getInstance().reportClick(requestParams);
            }
        }

        // Runs even when the count did not change, so the buttons and total are redrawn either
        // way.
        calculateTicketPrice(ticketBuyNum);
    }

    /**
     * Writes the count and enables or disables the minus and plus buttons. It then sets the total
     * to price times count; a price of 280 with count 3 shows 840. It needs a non-null
     * mSelectedPerformPrice.
     */
    private void calculateTicketPrice(int ticketBuyNum) {
        // 更新数量接口
        mTicketNumTv.setText(String.valueOf(ticketBuyNum));
        if (ticketBuyNum == 1) {
            mNumSubIv.setImageResource(R.drawable.project_buynow_price_sub_default);
            mNumSubIv.setClickable(false);
        } else {
            mNumSubIv.setImageResource(R.drawable.project_buynow_price_sub_selected);
            mNumSubIv.setClickable(true);
        }

        // Plus is disabled once the count reaches the per-price limit, matching the guard in
        // refreshTicketPriceItemView.
        if (ticketBuyNum >= mSelectedPerformPrice.getBuyNowSum()) {
            mNumPlusIv.setImageResource(R.drawable.project_buynow_plus_default);
            mNumPlusIv.setClickable(false);
        } else {
            mNumPlusIv.setImageResource(R.drawable.project_buynow_plus_selected);
            mNumPlusIv.setClickable(true);
        }

        mTotalPriceTv.setText(mSelectedPerformPrice.getPrice() * ticketBuyNum + "");
    }

    /**
     * Both arrows only page the calendar; the month listener then updates the title and arrow
     * visibility.
     */
    private void goPrevious() {
        // 前一月
        mCalendarView.goToPrevious();
    }

    private void goNext() {
        mCalendarView.goToNext();
    }

    /**
     * Handles taps on date chips. A tap on the already selected base, compared by reference, does
     * nothing. Otherwise it repaints the date row, rebuilds the showing chips, selects the first
     * showing (which starts its price request), clears the price selection and reports the click.
     */
    public class PerformBaseClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            if (tag != null && tag instanceof PerformBase) {
                final PerformBase newPerformBase = (PerformBase) tag;
                if (mSelectedPerfromBase == null || mSelectedPerfromBase != newPerformBase) {
                    mSelectedPerfromBase = newPerformBase;

                    refreshPerformDateView(newPerformBase);
                    initPerformView(newPerformBase);

                    List<Perform> performs = newPerformBase.getPerforms();
                    if (performs != null && !performs.isEmpty()) {
                        refreshPerformView(performs, performs.get(0));
                    }
                    mSelectedPerformPrice = null;
                    mPerformPriceChooseContainer.setVisibility(View.GONE);

                    // 切换场次选择
                    Map<String, String> requestParams =
                            UTParamFactory.getInstance().getPerformBaseClickParams(mProjectId, newPerformBase);
                    UTHelper.getInstance().reportClick(requestParams);
                }
            }
        }
    }

    /**
     * Handles taps on showing chips within the selected date. Re-tapping the current perform,
     * compared by reference, is ignored. refreshPerformView assigns mSelectedPerform before the
     * click is reported.
     */
    public class PerformClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (mSelectedPerfromBase == null) {
                ToastUtil.show(mActivity.getString(R.string.project_perform_choose_date));
                return;
            }

            Object tag = v.getTag();
            if (tag != null && tag instanceof Perform) {
                final Perform newPerform = (Perform) tag;
                if (mSelectedPerform == null || mSelectedPerform != newPerform) {
                    refreshPerformView(mSelectedPerfromBase.getPerforms(), newPerform);
                    mSelectedPerformPrice = null;
                    mPerformPriceChooseContainer.setVisibility(View.GONE);
                    performTimeUTReport(newPerform);
                }
            }
        }
    }

    /**
     * Handles taps on price chips, including status 0 ones. The event also carries the selected
     * showing's full price list, which returnPerformPriceList stored on it.
     */
    public class PerformPriceClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (v.getTag() != null && v.getTag() instanceof PerformPrice) {
                final PerformPrice newPerformPrice = (PerformPrice) v.getTag();
                if (mSelectedPerformPrice == null || mSelectedPerformPrice != newPerformPrice) {
                    mSelectedPerformPrice = newPerformPrice;
                    performPriceClick(newPerformPrice);

                    // 切换价格选择
                    if (mSelectedPerform != null) {
                        Map<String, String> requestParams = UTParamFactory.getInstance().getPriceClickParams(mProjectId,
                                newPerformPrice,
                                mSelectedPerform.getPriceList());
                        UTHelper.getInstance().reportClick(requestParams);
                    }
                }
            }
        }
    }

    /**
     * Every price and registration failure is reported as an SKU load failure tied to this project
     * id; the api argument is not part of the report.
     */
    public void onNetError(String code, String msg, String api) {
        ProjectDetailXFlushUtil.reportError(ProjectDetailXFlushUtil.PopLayerErrorType.TYPE_SKU_LOAD_FAIL,
                String.valueOf(mProjectId), code, msg);
    }

    /**
     * Calendar selection: updates the date group, scrolls the page down to y = 1000 px so the
     * showing and price rows come into view, and reports the click with the base's index in
     * mPerformBases, skipped when that index is -1.
     */
    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date,
            boolean selected) {
        long time = date.getDate().getTime();
        refreshCalendarTimeView(time);
        // 滚动Scrollview到底部
        mPerformScrollView.smoothScrollTo(0, 1000);
        // 选择日历控件回调
        int performPos = -1;
        if (mPerformBases != null && mSelectedPerfromBase != null) {
            performPos = mPerformBases.indexOf(mSelectedPerfromBase);
        }

        if (performPos != -1) {
            // 点击终端埋点事件
            Map<String, String> requestParams =
                    UTParamFactory.getInstance().getCalendarDateClickParams(mProjectId, mSimpleDateFormat.format(time), performPos);
            UTHelper.getInstance().reportClick(requestParams);
        }
    }

    /**
     * Finds the first base whose first perform falls on the chosen GMT+08:00 day and, if it
     * differs from the current base, applies the same steps as a date chip tap. If no base
     * matches, nothing changes.
     */
    private void refreshCalendarTimeView(long time) {
        String date = mSimpleDateFormat.format(new Date(time));
        PerformBase performBase = null;
        for (PerformBase task : mPerformBases) {
            List<Perform> performs = task.getPerforms();
            if (performs != null && performs.size() > 0) {
                Perform performTask = performs.get(0);
                String targetDate = mSimpleDateFormat.format(new Date(performTask.getPerformDate()));
                if (date.equals(targetDate)) {
                    performBase = task;
                    break;
                }
            }
        }
        if (performBase != null) {
            if (mSelectedPerfromBase == null || mSelectedPerfromBase != performBase) {
                mSelectedPerfromBase = performBase;
                refreshPerformDateView(performBase);
                initPerformView(performBase);
                mSelectedPerformPrice = null;
                List<Perform> performs = performBase.getPerforms();
                if (performs != null && !performs.isEmpty()) {
                    refreshPerformView(performs, performs.get(0));
                }
                mPerformPriceChooseContainer.setVisibility(View.GONE);

                // 时间控件点击日期，选择时间点击UT埋点
                Map<String, String> requestParams =
                        UTParamFactory.getInstance().getPerformBaseClickParams(mProjectId, performBase);
                UTHelper.getInstance().reportClick(requestParams);
            }
        }
    }

    /**
     * Saves only the non-null selections, so a null never overwrites a value already in the shared
     * configure; initPerformData reads them back the next time the fragment is built.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mDMPerformDataConfigure != null) {
            if (mSelectedPerfromBase != null) {
                mDMPerformDataConfigure.setSelectedPerformBase(mSelectedPerfromBase);
            }
            if (mSelectedPerform != null) {
                mDMPerformDataConfigure.setSelectedPerform(mSelectedPerform);
            }
            if (mSelectedPerformPrice != null) {
                mDMPerformDataConfigure.setSelectedPerformPrice(mSelectedPerformPrice);
            }
        }
    }

    /**
     * 校验与处理选中的场次价格对象
     */
    private void performPriceClick(PerformPrice selectedPerformPrice) {
        // Status 0 switches to registration mode: the count panel is hidden, the phone form is
        // shown, and the bottom button gets the submit text and background. Any other status shows
        // the count panel and restores buy mode through initPerformBottomButton.
        int priceStatus = selectedPerformPrice.getPriceStatus();
        if (priceStatus != 0) {// 可以购买
            mIsGoodsRegesiter = false;
            refreshTicketPriceView(selectedPerformPrice);
            mPerformPriceChooseContainer.setVisibility(View.VISIBLE);
            mGoodsRegesiterLayout.setVisibility(View.GONE);
            initPerformBottomButton();
        } else {// 缺货登记
            mIsGoodsRegesiter = true;
            refreshTicketPriceView(selectedPerformPrice);
            mPerformPriceChooseContainer.setVisibility(View.GONE);
            mGoodsRegesiterLayout.setVisibility(View.VISIBLE);
            String phoneNum = SessionHelper.getLoginPhone();
            // The login phone is prefilled only when it has at least 8 characters, and the cursor
            // is moved to the end of any text in the field.
            if (phoneNum.length() >= 8) {
                mPhoneNumEt.setText(phoneNum);
            }

            if (!TextUtils.isEmpty(mPhoneNumEt.getText())) {
                mPhoneNumEt.setSelection(mPhoneNumEt.getText().toString().length());
            }

            mPerformBottomBtn.setBackgroundResource(R.drawable.sku_btn_bg);
            mPerformBottomBtn.setText(getString(R.string.project_detail_perform_submit));
        }

        // Hides the keyboard after every price choice, including the switch back from the phone
        // form.
        DevicesUtil.hideSoftInputWindow(getActivity());
    }

    /**
     * Repaints every price chip by comparing price ids with the chosen one and sets each chip's
     * selected flag. When mSelectedPerformPrice is purchasable, the count is also reset to 1.
     */
    private void refreshTicketPriceView(PerformPrice selectedPerformPrice) {
        if (selectedPerformPrice == null) {
            return;
        }

        // An empty layout means the prices are not drawn yet. The loop below casts each child's
        // tag to PerformPrice, which only works because the tagless placeholder never reaches this
        // method.
        if (mPriceLayout.getChildCount() == 0) {
            return;
        }

        int itemChildCount = mPriceLayout.getChildCount();
        for (int i = 0; i < itemChildCount; ++i) {
            View item = mPriceLayout.getChildAt(i);
            PerformPrice performPrice = (PerformPrice) item.getTag();
            LinearLayout itemLayout = (LinearLayout) item.findViewById(R.id.layout_perform);
            TextView valueTv = (TextView) item.findViewById(R.id.perform_textView);
            TextView packageTicketTv = (TextView) item.findViewById(R.id.tv_package_ticket);
            ImageView noSaleTipIv = (ImageView) item.findViewById(R.id.iv_no_sale_tip);

            // Comparison is by price id, so the chosen tier is found even when it is a different
            // object with the same id.
            if (selectedPerformPrice.getPriceId() == performPrice.getPriceId()) {
                performPrice.setSelected(true);
            } else {
                performPrice.setSelected(false);
            }

            if (performPrice.isSelected()) {
                itemLayout.setBackgroundResource(R.drawable.project_detail_perform_bg_selected);
                valueTv.setTextColor(ContextCompat.getColor(mActivity, R.color.main_color));

                packageTicketTv.setBackgroundResource(R.drawable.project_detail_perform_package_bg_red);
                packageTicketTv.setTextColor(ContextCompat.getColor(mActivity, R.color.main_color));
                if (performPrice.getPriceStatus() == 0) {
                    noSaleTipIv.setImageResource(R.drawable.ic_select_pirce_no_available_selected);
                }
            } else {
                if (performPrice.getPriceStatus() == 0) {
                    itemLayout.setBackgroundResource(R.drawable.project_detail_perform_bg_unable);
                    valueTv.setTextColor(ContextCompat.getColor(mActivity, R.color.color_cccccc));

                    packageTicketTv.setBackgroundResource(R.drawable.project_detail_perform_package_bg_unable);
                    packageTicketTv.setTextColor(ContextCompat.getColor(mActivity, R.color.color_cccccc));
                    noSaleTipIv.setImageResource(R.drawable.ic_select_pirce_no_available_unselected);
                } else {
                    itemLayout.setBackgroundResource(R.drawable.project_detail_perform_bg_defalut);
                    valueTv.setTextColor(ContextCompat.getColor(mActivity, R.color.color_666666));
                    packageTicketTv.setBackgroundResource(R.drawable.project_detail_perform_package_bg_defalut);
                    packageTicketTv.setTextColor(ContextCompat.getColor(mActivity, R.color.color_666666));
                }
            }
        }

        // Switching to a purchasable tier resets the count to 1, which keeps the count within the
        // new tier's limit.
        if (mSelectedPerformPrice != null && mSelectedPerformPrice.getPriceStatus() != 0) {
            calculateTicketPrice(1);
        }
    }

    // ===================== package ticket action =================
    private boolean isContainPackageTicket(PerformPrice performPrice) {
        // A null price counts as having no package.
        boolean isContain = false;
        if (performPrice != null) {
            isContain = performPrice.isPackagesFlag();
        }
        return isContain;
    }

    // ===================== 埋点 ===================
    // 点击时间和不是有序时间的点击上报，埋点有差异
    private void performTimeUTReport(Perform perform) {
        // The label passed to the event mirrors the chip text: for base types 0 and 1 the
        // formatted time, with the perform name in parentheses when present; for other types only
        // the name. It reads mSelectedPerform, so callers must set it first.
        String dateStr = mSimpleTimeFormat.format(new Date(mSelectedPerform.getPerformDate()));
        if (mSelectedPerfromBase.getType() == 0 || mSelectedPerfromBase.getType() == 1) {
            // 日期 + 有序的场次名称
            if (!TextUtils.isEmpty(mSelectedPerform.getPerformName())) {
                Map<String, String> requestParams = UTParamFactory.getInstance()
                        .getPerformClickParams(mProjectId, perform,
                                dateStr + " (" + mSelectedPerform.getPerformName() + ")");
                UTHelper.getInstance().reportClick(
                        requestParams);
            } else {

                Map<String, String> requestParams =
                        UTParamFactory.getInstance().getPerformClickParams(mProjectId, perform, dateStr);
                UTHelper.getInstance().reportClick(requestParams);
            }
        } else {
            // 无序的场次名称
            Map<String, String> requestParams = UTParamFactory.getInstance()
                    .getPerformClickParams(mProjectId, perform, mSelectedPerform.getPerformName());
            UTHelper.getInstance().reportClick(requestParams);
        }
    }

    /**
     * 购买和选座
     */
    private void buynowButton() {
        // Checks date group, showing and price in that order and shows a toast for the first one
        // missing. It then rejects a count above the showing's getBuyNuwSum, which is a separate
        // limit from the price's getBuyNowSum used by the count buttons.
        if (mSelectedPerfromBase == null) {
            ToastUtil.show(mActivity.getString(R.string.project_perform_choose_date));
            return;
        }

        if (mSelectedPerform == null) {
            ToastUtil.show(mActivity.getString(R.string.project_perform_choose_time));
            return;
        }

        if (mSelectedPerformPrice == null) {
            ToastUtil.show(getString(R.string.project_perform_choose_price));
            return;
        }

        // The count is read from the TextView again here and in invokeNewBundle, so both always
        // use the number on screen.
        int ticketBuyNum = Integer.parseInt(mTicketNumTv.getText().toString());

        if (ticketBuyNum > mSelectedPerform.getBuyNuwSum()) {
            ToastUtil.show(""
                    + mSelectedPerform.getBuyNuwSum() + "");
            return;
        }

        Map<String, String> requestParams =
                        UTParamFactory.getInstance().getBuyClickParams(mProjectId);
        UTHelper.getInstance().reportClick(requestParams);

        // 跳购票页面
        Intent intent = new Intent(mActivity, OrderCreateActivity.class);
        // Both branches fill the same extras and differ only in the business type chosen in
        // invokeNewBundle.
        if (isB2B2C()) {
            invokeNewBundle(intent,true);
        } else {
            invokeNewBundle(intent,false);
        }
        intent.putExtra(KEY_B2B2C_FLAG, isB2B2C());
        // Started through the activity with request code 2000, so the result is delivered to the
        // activity, not to this fragment.
        mActivity.startActivityForResult(intent, 2000);
    }

    private boolean isB2B2C() {
        return mIsB2b2cFlag;
    }

    /**
     * Sets subBusinessType to "2" for B2B2C; otherwise to "3" when the showing has the pre-pay
     * flag, else "2". It then encodes the order as an sd string and attaches it, together with the
     * OrderPreview, to the intent.
     */
    private void invokeNewBundle(Intent intent,boolean isB2b2c) {
        if(mOrderPreview==null){
            mOrderPreview=new OrderPreview();
        }
        
        if(isB2b2c){
            mOrderPreview.subBusinessType="2";
        }else {
             boolean isCanFresh=mSelectedPerform.isPrePayFlag();
             if(isCanFresh){
                 mOrderPreview.subBusinessType="3";
             }
             else {
                 mOrderPreview.subBusinessType="2";
             }
        }
        int buyNum=Integer.parseInt(mTicketNumTv.getText().toString());

         StringBuilder  stringBuilder=new StringBuilder();
         // Format is "3#city#project#perform^0^price^0^count". With city 852, project 100, perform
         // 200, price 300 and count 2 it gives "3#852#100#200^0^300^0^2".
         stringBuilder.append("3#")
                 .append(mCityId)
                 .append("#")
                 .append(mProjectId)
                 .append("#")
                 .append(mSelectedPerform.getPerformId())
                 .append("^")
                 .append("0")
                 .append("^")
                 .append(mSelectedPerformPrice.getPriceId())
                 .append("^")
                 .append("0")
                 .append("^")
                 .append(buyNum);
        String sd=stringBuilder.toString();
        // The same string goes both into a plain intent extra and into the OrderPreview's sd
        // field, which is sent under the class-name key.
        intent.putExtra("",sd);
        mOrderPreview.sd=sd;
        mOrderPreview.orderId="";
        mOrderPreview.privilegeId=mPrivilegeId;
        mOrderPreview.projectId=mProjectId;
        intent.putExtra(OrderPreview.class.getName(),mOrderPreview);
    }

    /**
     * Only reachable when a seat image URL was passed, since initExtrData hides the link
     * otherwise; the URL is passed to the zoom viewer as the imageurl extra.
     */
    private void showSeatPic() {
        Intent intent = new Intent(mActivity, ZoomImageActivity.class);
        intent.putExtra("imageurl", mSeatImageUrl);
        intent.putExtra("page_background_color", "");
        startActivity(intent);
    }

}
