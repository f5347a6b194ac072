/*
 * Shows one project's performance dates and times for the user to pick. The data comes from a
 * per-project configure object held by PerformDataManager. When opened from project detail or
 * choose-seat, the data is first cut down to seat-pickable performs. Dates appear as a row of
 * buttons, as a month calendar when there are ten or more, or as one flat list of all performs
 * when any date has a special type. Taps update mSelectedPerfromBase and mSelectedPerform, and the
 * bottom button reports the pick through OnPerformChangedListener. The PerformBase and Perform
 * objects are shared and mutated here (positions, selected flags, perform lists), so onDestroyView
 * writes the selection back and restores every filtered list.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.commonbusiness.base.DamaiBaseMvpFragment;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.Perform;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.PerformBase;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.PerformPrice;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDetailsReserveBaseData;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.contract.ProjectDetailPerformContract;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.helper.perform.DMPerformDataConfigure;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.helper.perform.PerformDataManager;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.model.ProjectDetailPerformModel;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.presenter.ProjectDetailPerformPresenter;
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
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The MVP view for the perform chooser; most contract callbacks are left empty, and only the
 * price-list callback changes the screen.
 */
public class ProjectDetailPerformFragment extends
        DamaiBaseMvpFragment<ProjectDetailPerformPresenter, ProjectDetailPerformModel>
        implements View.OnClickListener, ProjectDetailPerformContract.View,
        OnDateSelectedListener {

    private Activity mActivity;
    /**
     * Starts as the configure object's list; after filtering it is a new list holding the same
     * PerformBase objects, so every mutation still reaches the shared data.
     */
    private ArrayList<PerformBase> mPerformBases;
    private TextView mPerformFirstBtn;
    private LinearLayout mPerformDateLayout;
    private FlowLayout mPerformTimeLayout;
    private LinearLayout mPerformLinearLayout;
    private FlowLayout mPerformLayout;

    private LinearLayout mPerformPriceLayout;
    private TextView mPerformPriceText;

    /**
     * Date buttons, each tagged with its PerformBase; refreshPerformDateView restyles them from
     * the tag's selected flag.
     */
    private List<TextView> performDateList = new ArrayList<TextView>();
    /**
     * Time buttons, each tagged with its Perform; refreshPerformView walks every entry and matches
     * them by performId.
     */
    private List<TextView> performList = new ArrayList<TextView>();
    /**
     * Parallel to mOriginalPerforms: entry i is a base whose perform list was replaced, and entry
     * i there is that base's list before filtering.
     */
    private List<PerformBase> mFilteredPerformBases = new ArrayList<PerformBase>();
    private List<List<Perform>> mOriginalPerforms = new ArrayList<List<Perform>>();

    // Bundle 参数，标记页面打开来源
    // 从projectdetail过来
    public static final String FROM_PROJECTDETAIL = "from_projectdetail";
    // 从选座页面过来
    public static final String FROM_CHOOSE_SEAT = "from_choose_seat";
    /**
     * FROM value that gives a confirm-style bottom button and skips the seat-pick filter.
     */
    public static final String FROM_BUYNOW = "from_buy_right_now";

    public static final String FROM = "from";
    /**
     * Defaults to project detail when the bundle has no FROM entry or there is no bundle at all.
     */
    private String from = FROM_PROJECTDETAIL;

    //vip用户
    public static final String VIP_STATUS = "vip_status";
    /**
     * Only changes the first button's background when opened from project detail.
     */
    private boolean isVip;
    //projectId
    public static final String KEY_PROJECT_ID = "project_id";
    /**
     * Key for the shared configure lookup and passed to every UT report; Bundle.getLong gives 0
     * when the key is absent.
     */
    private long mProjectId;

    private TextView mPerformSecondBtn;
    //保存用户已经选择的某个时间段
    private PerformBase mSelectedPerfromBase;
    /**
     * The chosen time within mSelectedPerfromBase; refreshPerformView and the special-list click
     * both set it.
     */
    private Perform mSelectedPerform;
    /**
     * One yyyy-MM-dd string per PerformBase, built by handlePerforms; the calendar's disable
     * decorator checks days against it.
     */
    private List<String> mPerformTimes = new ArrayList<String>();
    private SimpleDateFormat mSimpleTimeFormat;
    private SimpleDateFormat mSimpleDateFormat;

    /**
     * Per-project shared state from PerformDataManager: the perform list and the last clicked base
     * and perform.
     */
    private DMPerformDataConfigure mDMPerformDataConfigure;

    private LinearLayout mCalendarLayout;
    private MaterialCalendarView mCalendarView;
    private TextView mCalendarTitle;
    private ImageView mRightBtn, mLeftBtn;
    private ScrollView mPerformScrollView;

    /**
     * Type codes sent as the first argument of OnPerformChangedListener.performChanged, telling
     * the receiver which action to take.
     */
    public static final int GOTO_BUYNOW = 1;// 去到意向购页
    public static final int GOTO_CHOOSESEAT = 2;// 去到选座
    public static final int PERFORMCHANGED = 3;// 场次改变
    public static final int GOTO_RESERVE_CHECK_IN = 4;// 去到预约入园
    /**
     * Sent by showOnSaleRemind.
     */
    public static final int GOTO_ONSALE_REMIND = 5;
    /**
     * Sent by showRefundTicket.
     */
    public static final int GOTO_REFUNDTICKET = 6;

    /**
     * 场次改变监听器
     */
    private OnPerformChangedListener mOnPerformChangedListener;

    private boolean isSkipSetUTBuilder = false;
    /**
     * Only takes effect if called before onActivityCreated, where the flag decides whether the
     * screen UT builder is set.
     */
    public void setSkipSetUTBuilder(boolean skip){
        isSkipSetUTBuilder = skip;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.project_detail_perform_layout;
    }

    @Override
    public void initPresenter() {
        // Links the presenter to this view and the model so presenter results come back through
        // the contract callbacks.
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {
        // Order matters: read the arguments, fetch the configure object, filter, then build
        // formats and time strings before any view that formats dates. An early return leaves the
        // price, date and button views unbound.
        mActivity = getActivity();
        if (mActivity != null && !mActivity.isFinishing()) {
            Bundle bundle = getArguments();
            if (bundle != null) {
                isVip = bundle.getBoolean(VIP_STATUS, false);
                from = bundle.getString(FROM, FROM_PROJECTDETAIL);
                mProjectId = bundle.getLong(KEY_PROJECT_ID);
            }
            // mProjectId is 0 here if the bundle lacked it, so the lookup uses key 0.
            mDMPerformDataConfigure = PerformDataManager.getInstance().getDMPerformDataConfigure(mProjectId);
            mPerformBases = mDMPerformDataConfigure.getPerformBases();

            if (mPerformBases == null) {
                Toast.makeText(getContext(), getString(R.string.project_perform_data_isnull), Toast.LENGTH_SHORT).show();
                return;
            } else {
                //选座和详情浮层只显示可选座的场次
                if (from.equals(FROM_CHOOSE_SEAT) || from.equals(FROM_PROJECTDETAIL)) {
                    // Replaces mPerformBases with only the bases that have seat-pickable performs,
                    // and saves their original lists for restoring.
                    filterChooseSeatPerforms();
                }
                // Filtering can drop every base, for example when no perform allows seat picking,
                // so emptiness is checked again after it.
                if (mPerformBases.size() == 0) {
                    Toast.makeText(getContext(), getString(R.string.project_perform_data_isnull), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Must run before initPerformData because time labels and the calendar use the
                // formats and mPerformTimes set up here.
                initExtras();
                initPerformPriceView();
                initPerformData();
                initPerformBottomButton();
            }
        }
    }

    private void initExtras() {
        // Both formatters are pinned to GMT+08:00, so labels and day matching give the same text
        // on any device time zone.
        mSimpleTimeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
        mSimpleTimeFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        mSimpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd", Locale.CHINA);
        mSimpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        // Needs mSimpleDateFormat, which is assigned just above.
        handlePerforms();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(!isSkipSetUTBuilder){
            // Skipped when setSkipSetUTBuilder(true) was called earlier, so the host can keep its
            // own UT builder.
            setDamaiUTKeyBuilder(TradeOrderUTHelper.getInstance().getProjectScreensMapBuilder());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 演出票价
     */
    private void initPerformPriceView() {
        // Starts hidden or shown by layout; refreshPerformPriceView toggles it once the presenter
        // returns prices.
        mPerformPriceLayout = rootView.findViewById(R.id.project_detail_perform_price_layout);
        mPerformPriceText = rootView.findViewById(R.id.project_detail_perform_price_text);
    }

    /**
     * 设置已经选中的场次数据
     */
    public void setPerformSelectionData(PerformBase performBase, Perform perform) {
        // initPerformData overwrites both fields from the configure object, so values set here
        // before initView are replaced.
        mSelectedPerfromBase = performBase;
        mSelectedPerform = perform;
    }

    private void initPerformData() {
        mPerformDateLayout = rootView.findViewById(R.id.project_detail_perform_date_layout);

        //优先判断用户有没有选择场次并且已经初始化默认选中第一个场次
        mSelectedPerfromBase = mDMPerformDataConfigure.getLastClickedPerformBase();
        mSelectedPerform = mDMPerformDataConfigure.getLastClickedPerform();

        // Fallback: with no saved pick, the first base and its first perform are selected. If that
        // base has no performs, mSelectedPerform stays null and the toast below shows.
        if (mSelectedPerfromBase == null) {
            mSelectedPerfromBase = mPerformBases.get(0);
            List<Perform> performs = mSelectedPerfromBase.getPerforms();
            if (performs != null && performs.size() != 0) {
                mSelectedPerform = performs.get(0);
            }
        }else{
            if(mSelectedPerform==null){
                List<Perform> performs = mSelectedPerfromBase.getPerforms();
                if (performs != null && performs.size() != 0) {
                    mSelectedPerform = performs.get(0);
                }
            }
        }
        // Only shows a toast; the layout stays as inflated with no date or time buttons.
        if (mSelectedPerfromBase == null || mSelectedPerform == null) {
            Toast.makeText(getContext(), getString(R.string.project_perform_data_isnull), Toast.LENGTH_SHORT).show();
        } else {
            // Normal mode shows a date picker plus the chosen date's times. Special mode hides the
            // date picker and lists every perform at once.
            if (!isContainSpecialPerform()) {
                mPerformDateLayout.setVisibility(View.VISIBLE);
                initPerformDateView();
                refreshPerformDateView(mSelectedPerfromBase);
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
     * 是否包含特殊演出
     */
    private boolean isContainSpecialPerform() {
        // Returns true at the first base whose type is 2, 3, 4 or 6; the local flag only ever
        // carries false.
        boolean isContainSpecial = false;
        if (mPerformBases != null && mPerformBases.size() > 0) {
            for (PerformBase performBase : mPerformBases) {
                if (performBase.getType() == 2 || performBase.getType() == 3 || performBase.getType() == 4 || performBase.getType() == 6) {
                    return true;
                }
            }
        }
        return isContainSpecial;
    }

    private void initPerformDateView() {
        mPerformTimeLayout = rootView.findViewById(R.id.project_detail_perform_time_flowlayout);
        // Nine bases give a row of buttons; ten or more switch to the month calendar.
        if (mPerformBases.size() >= 10) {
            showCalendarPerformView();
        } else {
            showNormalPerformView();
        }
    }

    private void handlePerforms() {
        for (PerformBase performBase : mPerformBases) {
            // Formats each base's time span as a day string; the calendar matches days by this
            // text, not by timestamp.
            String date = mSimpleDateFormat.format(performBase.getTimeSpan());
            mPerformTimes.add(date);
        }
    }

    private void showNormalPerformView() {
        DisplayMetrics dm = DensityUtil.getScreenInfo(getActivity());
        for (int i = 0; i < mPerformBases.size(); i++) {
            final PerformBase performBase = mPerformBases.get(i);
            // Stores the index in the current, possibly filtered, list.
            performBase.setPos(i);
            View view = LayoutInflater.from(mActivity).inflate(R.layout.project_detail_perform_text, null);
            TextView perform_date = view.findViewById(R.id.perform_textView);
            // Minimum width is a third of the screen width less a 36 dp margin and 1 px. If the
            // margin comes to 108 px on a 1080 px screen, (1080 - 108 - 1) / 3 = 323 px.
            perform_date.setMinWidth((dm.widthPixels - DensityUtil.dip2px(getActivity(), 36) - 1) / 3);
            // Bases without a name get no button: the view is inflated but never added or listed,
            // though setPos already ran.
            if (TextUtils.isEmpty(performBase.getName())) continue;
            perform_date.setText(performBase.getName());
            perform_date.setTag(performBase);
            performDateList.add(perform_date);
            perform_date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a date selects it and moves the time selection to that date's first
                    // perform.
                    mSelectedPerfromBase = performBase;
                    refreshPerformDateView(performBase);
                    initPerformView(performBase);
                    refreshPerformView(performBase.getPerforms(), performBase.getPerforms().get(0));

                    // Reports the date tap with the tapped base.
                    UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getScreenSelectedDateClickBuild(mProjectId, performBase));

                }
            });
            mPerformTimeLayout.addView(view);
        }
    }

    private void showCalendarPerformView() {

        // The button row is replaced by the calendar.
        mPerformTimeLayout.setVisibility(View.GONE);
        mCalendarLayout = rootView.findViewById(R.id.project_calendar_view);
        mCalendarView = rootView.findViewById(R.id.perform_date_calendar);
        mPerformScrollView = rootView.findViewById(R.id.preform_scrollview);
        rootView.findViewById(R.id.project_perform_calendar_left_layout).setOnClickListener(this);
        rootView.findViewById(R.id.project_perform_calendar_right_layout).setOnClickListener(this);
        mCalendarView.setTopbarVisible(false);
        mCalendarTitle = rootView.findViewById(R.id.project_perform_calendar_topbar_text);
        mRightBtn = rootView.findViewById(R.id.project_perform_calendar_right_img);
        mLeftBtn = rootView.findViewById(R.id.project_perform_calendar_left_img);
        mCalendarLayout.setVisibility(View.VISIBLE);
        mCalendarView.setVisibility(View.VISIBLE);

        mCalendarView.setSelectionColor(R.color.main_color);
        mCalendarView.setTitleAnimationOrientation(1);
        mCalendarView.setWeekDayFormatter(new ArrayWeekDayFormatter(getResources().getStringArray(R.array.custom_months)));

        mCalendarView.setShowOtherDates(5);
        mCalendarView.setTileHeightDp(29);

        // The allowed range runs from the first perform of the first base to the first perform of
        // the last base. This matches the earliest and latest dates only when mPerformBases is in
        // date order.
        long mindate = mPerformBases.get(0).getPerforms().get(0).getPerformDate();
        long maxdate = mPerformBases.get(mPerformBases.size() - 1).getPerforms().get(0).getPerformDate();
        mCalendarTitle.setText(formatCalendarTitle(mindate));

        // On paging, refreshes the arrow icons and shows the new month's year and month in the
        // title.
        mCalendarView.setOnMonthChangedListener(new OnMonthChangedListener() {
            @Override
            public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
                handleCalendarTitleBtn(widget);
                mCalendarTitle.setText(formatCalendarTitle(date.getDate().getTime()));
            }
        });

        // 日期选中样式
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

        // 可选择日期区间处理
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

        // Preselects the day of the chosen base's first perform; the first base is used when
        // nothing is chosen.
        if (mSelectedPerfromBase == null) mSelectedPerfromBase = mPerformBases.get(0);
        mCalendarView.setSelectedDate(new Date(mSelectedPerfromBase.getPerforms().get(0).getPerformDate()));

        Date minDate = new Date(mindate);
        Date maxDate = new Date(maxdate);

        // The min and max dates set here decide canGoBack and canGoForward, which
        // handleCalendarTitleBtn reads next.
        mCalendarView.state().edit()
                .setFirstDayOfWeek(Calendar.SUNDAY)
                .setMinimumDate(CalendarDay.from(minDate))
                .setMaximumDate(CalendarDay.from(maxDate))
                .setCalendarDisplayMode(CalendarMode.MONTHS)
                .commit();
        // Sets the arrows for the first month shown; later months update through the month
        // listener.
        handleCalendarTitleBtn(mCalendarView);
        // Registered after the initial setSelectedDate, so the preselection does not run
        // onDateSelected.
        mCalendarView.setOnDateChangedListener(this);

    }

    /**
     * Builds a year-and-month title in the fixed pattern; a new formatter is made on each call.
     */
    private String formatCalendarTitle(long date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月", Locale.CHINA);
        String formatDate = sdf.format(date);
        return formatDate;
    }


    /**
     * Switches each arrow icon between enabled and disabled art and sets its clickable flag from
     * whether the calendar can page that way.
     */
    private void handleCalendarTitleBtn(MaterialCalendarView widget) {
        if (!widget.canGoBack()) {
            mLeftBtn.setImageResource(R.drawable.project_calendar_left_unable_mark);
            mLeftBtn.setClickable(false);
        } else {
            mLeftBtn.setImageResource(R.drawable.project_calendar_left_enable_mark);
            mLeftBtn.setClickable(true);
        }

        if (!widget.canGoForward()) {
            mRightBtn.setImageResource(R.drawable.project_calendar_right_unable_mark);
            mRightBtn.setClickable(false);
        } else {
            mRightBtn.setImageResource(R.drawable.project_calendar_right_enable_mark);
            mRightBtn.setClickable(true);
        }
    }

    /**
     * Returns true (disable) unless the day's yyyy-MM-dd string equals one in mPerformTimes. For
     * example, with only 2024-05-01 listed, May 2 returns true and May 1 returns false.
     */
    private boolean handleCalendarDisableView(long calendayDay) {
        String calenday = mSimpleDateFormat.format(calendayDay);
        //当前日期是否和场次时间相同，如果相同表示有场次则正常显示，没有场次则禁用
        for (String date : mPerformTimes) {
            if (date.equals(calenday)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 只保留可选座的场次
     */
    private void filterChooseSeatPerforms() {
        // Mutates the shared PerformBase objects through setPerforms. The original list of each
        // changed base is kept in mOriginalPerforms, and onDestroyView puts it back.
        ArrayList<PerformBase> performBases = new ArrayList<PerformBase>();
        for (PerformBase performBase : mPerformBases) {
            List<Perform> performs = performBase.getPerforms();
            ArrayList<Perform> performList = new ArrayList<Perform>();
            boolean isSupportChooseSeat = false;
            for (Perform perform : performs) {
                if (perform.isSeatPickFlag()) {
                    isSupportChooseSeat = true;
                    performList.add(perform);
                }
            }

            // Bases with no seat-pickable perform are dropped entirely and keep their original
            // perform list untouched.
            if (isSupportChooseSeat == true) {
                mFilteredPerformBases.add(performBase);
                mOriginalPerforms.add(performs);
                performBase.setPerforms(performList);
                performBases.add(performBase);
            }
        }
        // From here on, mPerformBases holds only the kept bases.
        mPerformBases = performBases;
    }

    /**
     * Returns true if any base in the current list has its selected flag set.
     */
    private boolean isPerformDateAlreadyChoosed() {
        for (int i = 0; i < mPerformBases.size(); i++) {
            PerformBase performBase = mPerformBases.get(i);
            if (performBase.isSelected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rebuilds the time buttons for one base, each wired to select its perform and report the tap.
     */
    private void initPerformView(final PerformBase performBase) {
        mPerformLinearLayout = rootView.findViewById(R.id.project_detail_perform_time_layout);
        mPerformLayout = rootView.findViewById(R.id.project_detail_perform_flowlayout);
        // Empties the flow layout and clears the selected flag on this base's performs before new
        // buttons are added.
        clearPerformTimeView(performBase);

        DisplayMetrics dm = DensityUtil.getScreenInfo(getActivity());
        final List<Perform> performs = performBase.getPerforms();
        if (performs != null) {
            for (int i = 0; i < performs.size(); i++) {
                final Perform perform = performs.get(i);
                perform.setPos(i);
                View view = LayoutInflater.from(mActivity).inflate(R.layout.project_detail_perform_text, null);
                TextView perform_time = view.findViewById(R.id.perform_textView);
                perform_time.setMinWidth((dm.widthPixels - DensityUtil.dip2px(getActivity(), 36) - 1) / 3);
                String date = mSimpleTimeFormat.format(new Date(perform.getPerformDate()));
                // Bases of type other than 0 or 1 show only the perform name. Types 0 and 1 show
                // the HH:mm time, plus the name in parentheses when it is non-empty, for example
                // "19:30 (X)".
                if (performBase.getType() != 0 && performBase.getType() != 1) {
                    perform_time.setText(perform.getPerformName());
                } else {
                    if (!TextUtils.isEmpty(perform.getPerformName())) {
                        perform_time.setText(date + " (" + perform.getPerformName() + ")");
                    } else {
                        perform_time.setText(date);
                    }
                }
                perform_time.setTag(perform);
                performList.add(perform_time);
                perform_time.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Guards the case where no date is chosen; otherwise the tapped button's
                        // base becomes the chosen one.
                        if (mSelectedPerfromBase == null) {
                            Toast.makeText(mActivity, mActivity.getString(R.string.project_perform_choose_date), Toast.LENGTH_SHORT).show();
                        } else {
                            mSelectedPerfromBase = performBase;
                            // Sets mSelectedPerform to the button whose performId matches, so the
                            // report below reads the new pick.
                            refreshPerformView(performs, perform);
                            //UT上报
                            performTimeUTReport(perform);
                        }

                    }
                });
                mPerformLayout.addView(view);
            }
        }
    }

    /**
     * Builds the same label text as the time buttons, from mSelectedPerform, and reports it
     * together with the tapped perform.
     */
    private void performTimeUTReport(Perform perform){
        String date = mSimpleTimeFormat.format(new Date(mSelectedPerform.getPerformDate()));
        if (mSelectedPerfromBase.getType() != 0 && mSelectedPerfromBase.getType() != 1) {
            UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getScreenSelectedTimeClickBuild(mProjectId, perform, mSelectedPerform.getPerformName()));
        } else {
            if (!TextUtils.isEmpty(mSelectedPerform.getPerformName())) {
                UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getScreenSelectedTimeClickBuild(mProjectId, perform, date + " (" + mSelectedPerform.getPerformName() + ")"));
            } else {
                UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getScreenSelectedTimeClickBuild(mProjectId, perform, date));
            }
        }
    }

    /**
     * Special mode: one button per perform across all bases; a tap sets both the base and the
     * perform directly.
     */
    private void initSpecialPerformView() {
        mPerformLayout = rootView.findViewById(R.id.project_detail_perform_flowlayout);

        DisplayMetrics dm = DensityUtil.getScreenInfo(getActivity());
        // Gathers every perform; refreshPerformView only checks this list for null, and styling
        // uses performList.
        final List<Perform> specialPerforms = new ArrayList<Perform>();
        for (PerformBase performBase : mPerformBases) {
            final PerformBase performBasel = performBase;
            final List<Perform> performs = performBasel.getPerforms();
            specialPerforms.addAll(performs);
            for (final Perform perform : performs) {
                View view = LayoutInflater.from(mActivity).inflate(R.layout.project_detail_perform_text, null);
                TextView perform_time = view.findViewById(R.id.perform_textView);
                perform_time.setMinWidth((dm.widthPixels - DensityUtil.dip2px(getActivity(), 36) - 1) / 3);
                String date = mSimpleTimeFormat.format(new Date(perform.getPerformDate()));
                if (performBasel.getType() != 0 && performBasel.getType() != 1) {
                    perform_time.setText(perform.getPerformName());
                } else {
                    if (!TextUtils.isEmpty(perform.getPerformName())) {
                        perform_time.setText(date + " (" + perform.getPerformName() + ")");
                    } else {
                        perform_time.setText(date);
                    }
                }
                perform_time.setTag(perform);
                performList.add(perform_time);
                perform_time.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping sets both fields before refreshPerformView so the base matches
                        // the tapped perform even across bases.
                        mSelectedPerfromBase = performBasel;
                        mSelectedPerform = perform;
                        refreshPerformView(specialPerforms, perform);
                    }
                });
                mPerformLayout.addView(view);
            }
        }
    }

    /**
     * Marks bases selected by name equality, not identity, so two bases with the same name are
     * both highlighted.
     */
    private void refreshPerformDateView(PerformBase selectedPerformBase) {
        if (selectedPerformBase != null) {
            for (PerformBase performBase : mPerformBases) {
                if (TextUtils.equals(performBase.getName(), selectedPerformBase.getName())) {
                    performBase.setSelected(true);
                } else {
                    performBase.setSelected(false);
                }
            }

            // Restyles every date button from its tagged base's flag; a null argument leaves all
            // buttons unchanged.
            for (TextView perform_date : performDateList) {
                PerformBase performBase = (PerformBase) perform_date.getTag();
                if (performBase.isSelected() == true) {
                    perform_date.setBackgroundResource(R.drawable.project_detail_perform_bg_selected);
                    perform_date.setTextColor(getResources().getColor(R.color.main_color));
                } else {
                    perform_date.setBackgroundResource(R.drawable.project_detail_perform_bg_defalut);
                    perform_date.setTextColor(getResources().getColor(R.color.color_666666));
                }
            }
        }
    }

    /**
     * Sets the button style before wiring clicks; only the first button has a branch in onClick.
     */
    private void initPerformBottomButton() {
        mPerformFirstBtn = rootView.findViewById(R.id.perform_bottom_firstbutton);
        mPerformSecondBtn = rootView.findViewById(R.id.perform_bottom_secondbutton);
        refreshBottomButton();
        mPerformFirstBtn.setOnClickListener(this);
        mPerformSecondBtn.setOnClickListener(this);
    }

    /**
     * Any FROM value not handled here leaves both buttons as the layout defines them.
     */
    private void refreshBottomButton() {
        if (mPerformFirstBtn == null || mPerformSecondBtn == null || TextUtils.isEmpty(from)) {
            return;
        }

        // Confirm-style label with the normal background; the second button is hidden.
        if (from.equals(FROM_CHOOSE_SEAT) || from.equals(FROM_BUYNOW)) {
            mPerformFirstBtn.setText("确定");
            mPerformFirstBtn.setBackgroundResource(R.drawable.bg_submit_button_normal);
            mPerformSecondBtn.setVisibility(View.GONE);
        } else if (from.equals(FROM_PROJECTDETAIL)) {
            // Seat-purchase label; VIP users get the gold background.
            mPerformFirstBtn.setText("选座购买");
            if (isVip) {
                mPerformFirstBtn.setBackgroundResource(R.drawable.project_status_gold_bg);
            } else {
                mPerformFirstBtn.setBackgroundResource(R.drawable.bg_submit_button_normal);
            }
            mPerformSecondBtn.setVisibility(View.GONE);
        }
    }

    // 改变选定场次的id和未选定场次的颜色

    private void refreshPerformView(List<Perform> performs, Perform selectedPerform) {
        // Selection is by performId, so a perform object from another list with the same id still
        // matches. mSelectedPerform becomes the matching object tied to the button.
        if (performs != null && selectedPerform != null) {
            for (TextView perform_time : performList) {
                Perform perform = (Perform) perform_time.getTag();
                if (perform.getPerformId() == selectedPerform.getPerformId()) {
                    perform.setSelected(true);
                    mSelectedPerform = perform;

                } else {
                    perform.setSelected(false);
                }
                if (perform.isSelected() == true) {
                    perform_time.setBackgroundResource(R.drawable.project_detail_perform_bg_selected);
                    perform_time.setTextColor(getResources().getColor(R.color.main_color));
                } else {
                    perform_time.setBackgroundResource(R.drawable.project_detail_perform_bg_defalut);
                    perform_time.setTextColor(getResources().getColor(R.color.color_666666));
                }
            }
        }
    }

    /**
     * Needed before initPerformView adds buttons so no perform of this base keeps an old selected
     * flag.
     */
    private void clearPerformTimeView(PerformBase performBase) {
        mPerformLayout.removeAllViews();

        List<Perform> performs = performBase.getPerforms();
        if (performs != null && performs.size() > 0) {
            for (Perform perform : performs) {
                perform.setSelected(false);
            }
        }
    }

    @Override
    public void handleError(int type) {

    }

    @Override
    public void onClick(View v) {
        // Dispatches the first bottom button and the two calendar arrow areas; the arrow listeners
        // exist only in calendar mode.
        int id = v.getId();
        if (id == R.id.perform_bottom_firstbutton) {
            performBottomFirstButton();
        } else if (id == R.id.project_perform_calendar_left_layout) {
            goPrevious();
        } else if (id == R.id.project_perform_calendar_right_layout) {
            goNext();
        }
    }

    private void goPrevious() {
        // Paging fires the month listener, which updates the title and arrows.
        mCalendarView.goToPrevious();
    }

    private void goNext() {
        mCalendarView.goToNext();
    }

    /**
     * The same button confirms when opened from choose-seat or buy-now, and goes to seat choosing
     * when opened from project detail.
     */
    private void performBottomFirstButton() {
        if (from.equals(FROM_CHOOSE_SEAT) || from.equals(FROM_BUYNOW)) {
            confirmButton();
        } else if (from.equals(FROM_PROJECTDETAIL)) {
            gotoChooseSeat();
        }

    }

    /**
     * Needs both a date and a time; the listener gets PERFORMCHANGED with the pick, and the UT
     * report follows.
     */
    private void confirmButton() {
        if (mSelectedPerfromBase == null) {
            Toast.makeText(mActivity, mActivity.getString(R.string.project_perform_choose_date), Toast.LENGTH_SHORT).show();
        } else if (mSelectedPerform == null) {
            Toast.makeText(mActivity, mActivity.getString(R.string.project_perform_choose_time), Toast.LENGTH_SHORT).show();
        } else {
            if (mOnPerformChangedListener != null) {
                mOnPerformChangedListener.performChanged(PERFORMCHANGED, mSelectedPerform, mSelectedPerfromBase);
            }
            confirmUtReport();
        }
    }

    /**
     * Builds "base name+&+time label" with the same label rules as the buttons. For example, base
     * "A" of type 0 at 20:00 with no perform name gives "A+&+20:00".
     */
    private void confirmUtReport() {
        //项目点击确认日期UT上报规则
        String date = mSimpleTimeFormat.format(new Date(mSelectedPerform.getPerformDate()));
        StringBuffer utStringBuffer = new StringBuffer();
        utStringBuffer.append(mSelectedPerfromBase.getName());
        if (mSelectedPerfromBase.getType() != 0 && mSelectedPerfromBase.getType() != 1) {
            utStringBuffer.append("+&+").append(mSelectedPerform.getPerformName());
        } else {
            if (!TextUtils.isEmpty(mSelectedPerform.getPerformName())) {
                utStringBuffer.append("+&+").append(date + " (" + mSelectedPerform.getPerformName() + ")");
            } else {
                utStringBuffer.append("+&+").append(date);
            }
        }
        UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getScreenConfirmClickBuild(mProjectId, utStringBuffer.toString()));
    }

    /**
     * Passes GOTO_REFUNDTICKET with the current pick to the listener, then reports the click.
     */
    private void showRefundTicket() {
        if (mOnPerformChangedListener != null) {
            mOnPerformChangedListener.performChanged(GOTO_REFUNDTICKET, mSelectedPerform, mSelectedPerfromBase);
        }
        UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getProjectCancelShowClickBuild(mProjectId));
    }

    /**
     * Passes GOTO_ONSALE_REMIND with the current pick, then reports the click.
     */
    private void showOnSaleRemind() {
        if (mOnPerformChangedListener != null) {
            mOnPerformChangedListener.performChanged(GOTO_ONSALE_REMIND, mSelectedPerform, mSelectedPerfromBase);
        }
        UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getProjectSaleRemindToClickBuild(mProjectId));
    }

    /**
     * Passes GOTO_RESERVE_CHECK_IN with the current pick; no report is sent.
     */
    private void showReserveCheckIn() {
        if (mOnPerformChangedListener != null) {
            mOnPerformChangedListener.performChanged(GOTO_RESERVE_CHECK_IN, mSelectedPerform, mSelectedPerfromBase);
        }
    }

    /**
     * Same date and time checks as confirmButton, then passes GOTO_BUYNOW.
     */
    private void gotoBuyNow() {
        if (mSelectedPerfromBase == null) {
            Toast.makeText(mActivity, mActivity.getString(R.string.project_perform_choose_date), Toast.LENGTH_SHORT).show();
        } else if (mSelectedPerform == null) {
            Toast.makeText(mActivity, mActivity.getString(R.string.project_perform_choose_time), Toast.LENGTH_SHORT).show();
        } else {
            if (mOnPerformChangedListener != null) {
                mOnPerformChangedListener.performChanged(GOTO_BUYNOW, mSelectedPerform, mSelectedPerfromBase);
            }
        }
    }

    /**
     * The checks run in order: a date, then a time, then the seat-pick flag. GOTO_CHOOSESEAT is
     * sent and reported only when all three pass.
     */
    private void gotoChooseSeat() {
        if (mSelectedPerfromBase == null) {
            Toast.makeText(mActivity, mActivity.getString(R.string.project_perform_choose_date), Toast.LENGTH_SHORT).show();
        } else if (mSelectedPerform == null) {
            Toast.makeText(mActivity, mActivity.getString(R.string.project_perform_choose_time), Toast.LENGTH_SHORT).show();
        } else if (!mSelectedPerform.isSeatPickFlag()) {
            Toast.makeText(mActivity, mActivity.getString(R.string.project_perform_cannot_chooseseat), Toast.LENGTH_SHORT).show();
        } else {
            if (mOnPerformChangedListener != null) {
                mOnPerformChangedListener.performChanged(GOTO_CHOOSESEAT, mSelectedPerform, mSelectedPerfromBase);
            }
            UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getProjectSelectClickBuild(mProjectId));

        }
    }

    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
        // Rebuilds the times for the tapped day, then scrolls down 1000 px so the time list comes
        // into view.
        refreshCalendarTimeView(date.getDate().getTime());
        mPerformScrollView.smoothScrollTo(0, 1000);
        // The position is read after the refresh, so it is the newly selected base's index; no
        // report is sent if it is not in the list.
        int pos = -1;
        if (mPerformBases != null && mSelectedPerfromBase != null) {
            pos = mPerformBases.indexOf(mSelectedPerfromBase);
        }

        if (pos != -1) {
            UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getScreenSelectedDateClickBuild(mProjectId, mSimpleDateFormat.format(date.getDate().getTime()), pos));
        }

        LogUtil.logd(String.valueOf(date.getDate().getTime()));
    }

    /**
     * Finds the first base whose first perform falls on the tapped day, compared as yyyy-MM-dd
     * text.
     */
    private void refreshCalendarTimeView(long selectedDate) {
        String date = mSimpleDateFormat.format(new Date(selectedDate));
        PerformBase selectedPerformBase = null;

        for (PerformBase performBase : mPerformBases) {
            List<Perform> performs = performBase.getPerforms();
            if (performs != null && performs.size() > 0) {
                String performdate = mSimpleDateFormat.format(new Date(performs.get(0).getPerformDate()));
                if (date.equals(performdate)) {
                    selectedPerformBase = performBase;
                    break;
                }
            }
        }
        if (selectedPerformBase != null) {

            // Rebuilds only when the day maps to a different base; tapping the current day again
            // changes nothing and sends no report.
            if (mSelectedPerfromBase == null || mSelectedPerfromBase != selectedPerformBase) {
                mSelectedPerfromBase = selectedPerformBase;
                refreshPerformDateView(selectedPerformBase);
                initPerformView(selectedPerformBase);
                List<Perform> performs = selectedPerformBase.getPerforms();
                if (performs != null && !performs.isEmpty()) {
                    refreshPerformView(performs, performs.get(0));
                }
                //日历点击选择上报
                UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getScreenSelectedDateClickBuild(mProjectId, selectedPerformBase));
            }
        }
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

    @Override
    public void showEmptyView() {

    }

    @Override
    public void onNetError(String msg, String code, String rlt) {

    }

    @Override
    public void onNetSuccess() {

    }

    @Override
    public void returnPerformPriceList(Perform performResult) {
        // Refreshes the price text only when the presenter's result has a non-empty price list;
        // otherwise the current price view is left as is.
        if(performResult != null){
            List<PerformPrice> performPrices = performResult.getPriceList();
            if(performPrices != null && performPrices.size()>0){
                refreshPerformPriceView(performPrices);
            }
        }
    }

    @Override
    public void returnGoodsRegisterData(ProjectDetailsReserveBaseData.ProjectDetailsReserveResult data) {

    }

    @Override
    public void returnGoodsRegisterError(String errorCode, String errorMessage) {

    }

    /**
     * Joins the names of prices with status 0 or 1, each followed by a full-width semicolon, then
     * drops the final one. For example, "A；B；" becomes "A；B".
     */
    private void refreshPerformPriceView(List<PerformPrice> performPrices) {
        StringBuffer priceStringBuffer = new StringBuffer();
        if (performPrices != null && performPrices.size() > 0) {
            for (PerformPrice price : performPrices) {
                if (price.getPriceStatus() == 1 || price.getPriceStatus() == 0) {
                    priceStringBuffer.append(price.getPriceName()).append("；");
                }
            }

            // If no price qualifies, the buffer is empty and the price row is hidden.
            if (!TextUtils.isEmpty(priceStringBuffer.toString()) && priceStringBuffer.toString().length() > 1) {
                mPerformPriceLayout.setVisibility(View.VISIBLE);
                mPerformPriceText.setText(priceStringBuffer.substring(0, priceStringBuffer.toString().length() - 1));
            } else {
                mPerformPriceLayout.setVisibility(View.GONE);
            }
        } else {
            mPerformPriceLayout.setVisibility(View.GONE);
        }

    }

    /**
     * 场次改变监听器，将选中的场次返回给调用者
     */
    public interface OnPerformChangedListener {
        /**
         * The type is one of this class's GOTO_ or PERFORMCHANGED codes; both pick values may be
         * null for the actions that skip the checks.
         */
        void performChanged(int type, Perform selectedPerform, PerformBase performBase);
    }

    /**
     * 设置用户选择场次改变监听器
     */
    public void setOnPerformChangedListener(OnPerformChangedListener onPerformChangedListener) {
        // Without a listener, every bottom-button action only shows toasts and reports.
        mOnPerformChangedListener = onPerformChangedListener;
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    /**
     * Saves the pick into the shared configure object for the next open. It then restores each
     * filtered base's original perform list, so other users of the shared data see every perform
     * again.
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
        }
        for (int i = 0; i < mFilteredPerformBases.size(); i++) {
            // Index i of both parallel lists belongs to the same base, so each base gets back
            // exactly its own list.
            mFilteredPerformBases.get(i).setPerforms(mOriginalPerforms.get(i));
        }
        // Clearing both lists stops a later call from restoring the bases a second time.
        mFilteredPerformBases.clear();
        mOriginalPerforms.clear();

    }

}
