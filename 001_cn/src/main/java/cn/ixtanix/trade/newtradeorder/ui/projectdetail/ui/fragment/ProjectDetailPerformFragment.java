/*
 * Shows a project's performances as a date picker plus a list of performance times, keeps track of
 * which date and time the user picked, and reports clicks to analytics. initView reads its
 * arguments and loads the dates and times for the project id from PerformCache. For the
 * choose-seat and project-detail entries it first drops every performance that cannot pick seats.
 * It then builds either a row of date buttons, a month calendar (ten or more dates), or one flat
 * list for special date types, with a bottom button whose action depends on the entry. Each choice
 * is passed to the host through OnPerformChangedListener as an action code with the selected date
 * and time, and onDestroyView puts back the perform lists that the filter replaced.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.fragment;

import android.app.Activity;
import android.graphics.Color;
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

import cn.ixtanix.R;
import cn.ixtanix.commonbusiness.base.DamaiBaseMvpFragment;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.Perform;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.PerformBase;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.PerformPrice;
import cn.ixtanix.uikit.calendar.CalendarDay;
import cn.ixtanix.uikit.calendar.CalendarMode;
import cn.ixtanix.uikit.calendar.DayViewDecorator;
import cn.ixtanix.uikit.calendar.DayViewFacade;
import cn.ixtanix.uikit.calendar.MaterialCalendarView;
import cn.ixtanix.uikit.calendar.OnDateSelectedListener;
import cn.ixtanix.uikit.calendar.OnMonthChangedListener;
import cn.ixtanix.uikit.calendar.format.ArrayWeekDayFormatter;
import cn.ixtanix.uikit.flowlayout.FlowLayout;
import cn.ixtanix.uikit.shadowlayout.ShadowHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.common.util.DensityUtil;
import tb.PageTracker;
import tb.PerformCache;
import tb.PerformDataConfigure;
import cn.ixtanix.util.ToastUtil;
import tb.UTKeyBuilder;

/**
 * Handles its own bottom-button and calendar-arrow clicks through onClick, and calendar day picks
 * through onDateSelected.
 */
public class ProjectDetailPerformFragment extends DamaiBaseMvpFragment implements View.OnClickListener,OnDateSelectedListener{
    /**
     * Argument keys read in initView: the project id picks the data in PerformCache, FROM picks
     * the bottom button's behaviour, and VIP_STATUS picks its background.
     */
    public final static String KEY_PROJECT_ID = "project_id";
    public final static String FROM = "from";
    public final static String VIP_STATUS = "vip_status";
    /**
     * Values for the FROM argument. A missing FROM falls back to FROM_PROJECTDETAIL, and only
     * these three values are checked by refreshBottomButton and performBottomFirstButton.
     */
    public final static String FROM_BUYNOW = "from_buy_right_now";//从buy now进入
    public final static String FROM_CHOOSE_SEAT = "from_choose_seat";//从choose seat进入
    public final static String FROM_PROJECTDETAIL = "from_projectdetail";//默认值从project进入

    /**
     * Action codes passed as the first argument of OnPerformChangedListener.performChanged so the
     * host can tell which button sent the selection.
     */
    public static final int GOTO_BUYNOW = 1;//buynow按钮点击
    public static final int GOTO_CHOOSESEAT = 2;//chooseseat按钮点击
    public static final int PERFORMCHANGED = 3;//confirm事件按钮事件
    public static final int GOTO_RESERVE_CHECK_IN = 4;// 预约checkin按钮点击
    public static final int GOTO_ONSALE_REMIND = 5;//即将开售提醒我按钮点击
    public static final int GOTO_REFUNDTICKET = 6;//退票告知按钮点击

    private FlowLayout mPerformTimeLayout;
    private FlowLayout mPerformLayout;
    private LinearLayout mPerformLinearLayout;

    private LinearLayout mPerformDateLayout;
    private LinearLayout mPerformPriceLayout;//价格布局
    private TextView mPerformPriceText;//显示价格的View

    private TextView mPerformFirstBtn;//演出底部的按钮

    /**
     * Date buttons built by showNormalPerformView. Each one is tagged with its PerformBase so
     * refreshPerformDateView can restyle it from that base's selected flag.
     */
    private List<TextView> performDateList = new ArrayList<>();
    /**
     * Time buttons, each tagged with its Perform. refreshPerformView walks this whole list to set
     * the selected flag and styling.
     */
    private List<TextView> performList = new ArrayList<>();
    /**
     * Parallel lists filled together by filterChooseSeatPerforms: index i holds a base whose
     * perform list was replaced and the list it had before. onDestroyView relies on this pairing
     * to restore them.
     */
    private List<PerformBase> mFilteredPerformBases = new ArrayList<>();
    private List<List<Perform>> mOriginalPerforms = new ArrayList<>();

    /**
     * Dates to show. After filtering, this is a new list holding only the dates that kept at least
     * one seat-pickable performance.
     */
    private ArrayList<PerformBase> mPerformBases;//演出日期和时间轴数据存储List
    private PerformBase mSelectedPerfromBase;//选择的具体日期对象
    private Perform mSelectedPerform;//选择的具体时间轴对象
    private String from = FROM_PROJECTDETAIL;
    private boolean isVip;
    private long mProjectId;
    private OnPerformChangedListener mOnPerformChangedListener;

    private PerformDataConfigure mDMPerformDataConfigure;

    private MaterialCalendarView mCalendarView;
    private SimpleDateFormat mSimpleDateFormat;
    private SimpleDateFormat mSimpleTimeFormat;
    private Activity mActivity;

    /**
     * One yyyy-MM-dd string per date, formatted in GMT+8 by handlePerforms. The calendar disables
     * any day whose string is not in this list.
     */
    private List<String> mPerformTimes = new ArrayList<String>();

    private LinearLayout mCalendarLayout;

    private TextView mCalendarTitle;

    private ScrollView mPerformScrollView;

    private ImageView mLeftBtn;

    private ImageView mRightBtn;

    /**
     * When true, onActivityCreated leaves the analytics key builder as it is.
     */
    private boolean isSkipSetUTBuilder = false;

    /**
     * Must be called before onActivityCreated to have any effect, because the flag is only read
     * there.
     */
    public void setSkipSetUTBuilder(boolean skipSetUTBuilder) {
        this.isSkipSetUTBuilder = skipSetUTBuilder;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.project_detail_perform_layout;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // Stops before any view is built if the fragment has no live host activity.
        mActivity = getActivity();
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }

        // Without arguments the defaults stay: not VIP, the project-detail entry, and project id
        // 0.
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            isVip = mBundle.getBoolean(VIP_STATUS, false);
            from = mBundle.getString(FROM, FROM_PROJECTDETAIL);
            mProjectId = mBundle.getLong(KEY_PROJECT_ID);
        }
        // Dates and default selections come from the data configure cached for this project id,
        // not from the arguments.
        mDMPerformDataConfigure = PerformCache.getInstance().getPerformDataConfigure(mProjectId);
        mPerformBases = mDMPerformDataConfigure.getPerformBases();// 获取到所有预售或者现售的演出数据

        if (mPerformBases == null) {
            ToastUtil.show((CharSequence) getString(R.string.project_perform_data_isnull));
        } else {
            // The buy-now entry keeps every performance. The other two entries keep only those
            // that allow seat picking.
            if (from.equals(FROM_CHOOSE_SEAT) || from.equals(FROM_PROJECTDETAIL)) {
                //choose seat从选座入口，项目详情页面都需要过滤不能选座的日期
                filterChooseSeatPerforms();
            }
            // Checked again after filtering, because filtering can remove every date. In that case
            // a toast is shown and no views are built.
            if (mPerformBases.size() == 0) {
                ToastUtil.show((CharSequence) getString(R.string.project_perform_data_isnull));
            } else {
                // initExtras must come before initPerformData. It creates the formatters and fills
                // mPerformTimes, which the time labels and the calendar's disabled-day check both
                // use.
                initExtras();
                initPerformPriceView();
                initPerformData();
                initPerformBottomButton();
            }
        }



    }

    /**
     * 过滤可以去choose seat的演出场次
     */
    private void filterChooseSeatPerforms() {
        // Example: a date with performs [A seat-pickable, B not] is kept with its list set to [A],
        // and [A, B] is saved in mOriginalPerforms. A date with no seat-pickable performance is
        // dropped and nothing is saved for it.
        ArrayList<PerformBase> performBases = new ArrayList<>();// 判读一级列表数据是否支持選座,true选座
        for (PerformBase base : mPerformBases) {
            List<Perform> performs = base.getPerforms();
            ArrayList<Perform> perList = new ArrayList<>();
            boolean isEffect = false;//true表示有支持选座的
            for (Perform performTemp : performs) {
                if (performTemp.isSeatPickFlag()) {
                    isEffect = true;
                    perList.add(performTemp);
                }
            }
            if (isEffect) {
                mFilteredPerformBases.add(base);
                mOriginalPerforms.add(performs);
                // Replaces the list on the PerformBase object itself, so anything else holding
                // this object sees the shorter list until onDestroyView restores it.
                base.setPerforms(perList);
                performBases.add(base);
            }
        }
        // Dates are swapped for the filtered list only after the loop, so the loop never changes
        // the list it is walking.
        mPerformBases = performBases;
    }

    private void initExtras() {
        // Both formatters use GMT+8, so a perform date maps to the same day and time whatever the
        // device's time zone is.
        mSimpleTimeFormat = new SimpleDateFormat("", Locale.CHINA);
        mSimpleTimeFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));

        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        mSimpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        // Runs after the date formatter exists, because handlePerforms formats each date's time
        // span with it.
        handlePerforms();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Passes the shared analytics key builder to the base fragment unless the host turned this
        // off through setSkipSetUTBuilder.
        if (!isSkipSetUTBuilder) {
            setDamaiUTKeyBuilder(UTKeyBuilder.getInstance().getKeyBuilder());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initPerformPriceView() {
        mPerformPriceLayout = (LinearLayout) rootView.findViewById(R.id.project_detail_perform_price_layout);
        mPerformPriceText = (TextView) rootView.findViewById(R.id.project_detail_perform_price_text);

    }

    /**
     * Only sets the two selection fields. initPerformData later overwrites both with the values
     * from the data configure, so a call before initView has no lasting effect there.
     */
    public void setPerformSelectionData(PerformBase performBase, Perform perform) {
        this.mSelectedPerfromBase = performBase;
        this.mSelectedPerform = perform;
    }

    private void initPerformData() {
        mPerformDateLayout = (LinearLayout) rootView.findViewById(R.id.project_detail_perform_date_layout);
        //初始化默认选择的Date和Time
        mSelectedPerfromBase = mDMPerformDataConfigure.getSelectedPerformBase();
        mSelectedPerform = mDMPerformDataConfigure.getSelectedPerform();
        List<Perform> performs;
        if (mSelectedPerfromBase == null) {
            mSelectedPerfromBase = mPerformBases.get(0);
            performs = mSelectedPerfromBase.getPerforms();
            if (performs != null && performs.size() != 0) {
                mSelectedPerform = performs.get(0);
            }
        } else if (mSelectedPerform == null) {
            performs = mSelectedPerfromBase.getPerforms();
            if (performs != null && performs.size() != 0) {
                mSelectedPerform = performs.get(0);
            }
        }

        // Either field can still be null here, for example when the chosen date has an empty
        // perform list. A toast is shown and no picker views are built.
        if (mSelectedPerfromBase == null || mSelectedPerform == null) {
            ToastUtil.show((CharSequence) getString(R.string.project_perform_data_isnull));
        } else {
            // Normal types get a date row or calendar and a time list for the selected date.
            // Special types hide the date layout and show every performance in one list.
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
     * 判断是否包含需要单独处理的场次类型
     */
    private boolean isContainSpecialPerform() {
        // Returns true as soon as any date has type 2, 3, 4 or 6. One such date switches the whole
        // screen to the flat list.
        if (mPerformBases == null || mPerformBases.size() <= 0) {
            return false;
        }
        for (PerformBase base: mPerformBases) {
            if (base.getType() == 2
                    || base.getType() == 3
                    || base.getType() == 4
                    || base.getType() == 6) {
                return true;
            }
        }
        return false;
    }

    //初始化选择演出日期View
    private void initPerformDateView() {
        mPerformTimeLayout = (FlowLayout) rootView.findViewById(R.id.project_detail_perform_time_flowlayout);
        // With ten or more dates the calendar replaces the button row. For example, nine dates
        // give nine buttons and ten give a month calendar.
        if (mPerformBases.size() >= 10) {
            showCalendarPerformView();
        } else {
            showNormalPerformView();
        }

    }

    private void handlePerforms() {
        for (PerformBase base : mPerformBases) {
            // Uses each date's time span, while refreshCalendarTimeView matches calendar days by
            // the first perform's date.
            String time = mSimpleDateFormat.format(base.getTimeSpan());
            mPerformTimes.add(time);
        }
    }

    private void showNormalPerformView() {
        DisplayMetrics metrics = DensityUtil.getDisplayMetrics(getActivity());
        for (int i = 0; i < mPerformBases.size(); i++) {
            final PerformBase performBase = mPerformBases.get(i);
            // Stores each date's index in the current list on the object itself.
            performBase.setPos(i);
            View view = LayoutInflater.from(mActivity).inflate(R.layout.project_detail_perform_text, null);
            TextView textView = (TextView) view.findViewById(R.id.perform_textView);
            // Roughly three buttons per row: screen width minus 36dp and 1px, divided by 3 with
            // integer division. For example, with a 1080px width and a dp2px result of 108, the
            // minimum is (1080 - 108 - 1) / 3 = 323px.
            textView.setMinWidth((metrics.widthPixels - DensityUtil.dp2px(getActivity(), 36.0F) - 1) / 3);
            // A date with an empty name gets no button and is not added to performDateList.
            if (!TextUtils.isEmpty(performBase.getName())) {
                textView.setText(performBase.getName());
                textView.setTag(performBase);
                performDateList.add(textView);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Selecting a date rebuilds the time list for that date and selects its
                        // first time. refreshPerformView also stores that time in
                        // mSelectedPerform.
                        mSelectedPerfromBase = performBase;
                        refreshPerformDateView(performBase);
                        initPerformView(performBase);
                        refreshPerformView(performBase.getPerforms(), performBase.getPerforms().get(0));

                        UTHelper.getInstance().reportClick(UTKeyBuilder.getInstance().buildPerformSelect(mProjectId,performBase));
                    }
                });

                mPerformTimeLayout.addView(view);
            }
        }
    }

    /**
     * 日历控件显示多个日期
     */
    private void showCalendarPerformView() {
        // The button row is hidden, and the calendar is shown in the separate calendar layout
        // instead.
        mPerformTimeLayout.setVisibility(View.GONE);

        mCalendarLayout = (LinearLayout) rootView.findViewById(R.id.project_calendar_view);
        mCalendarView = (MaterialCalendarView) rootView.findViewById(R.id.perform_date_calendar);
        mPerformScrollView = (ScrollView) rootView.findViewById(R.id.preform_scrollview);

        rootView.findViewById(R.id.project_perform_calendar_left_layout).setOnClickListener(this);
        rootView.findViewById(R.id.project_perform_calendar_right_layout).setOnClickListener(this);
        mCalendarView.setTopbarVisible(false);
        mCalendarTitle = (TextView) rootView.findViewById(R.id.project_perform_calendar_topbar_text);
        mRightBtn = (ImageView) rootView.findViewById(R.id.project_perform_calendar_right_img);
        mLeftBtn = (ImageView) rootView.findViewById(R.id.project_perform_calendar_left_img);
        mCalendarLayout.setVisibility(View.VISIBLE);
        mCalendarView.setVisibility(View.VISIBLE);
        mCalendarView.setSelectionColor(R.color.main_color);

        mCalendarView.setTitleAnimationOrientation(1);
        mCalendarView.setWeekDayFormatter(new ArrayWeekDayFormatter(getResources().getStringArray(R.array.custom_months)));
        mCalendarView.setShowOtherDates(5);
        mCalendarView.setTileHeightDp(29);

        // The calendar's range runs from the first perform of the first date to the first perform
        // of the last date, so the list order sets the bounds.
        long firstPerformDate = mPerformBases.get(0).getPerforms().get(0).getPerformDate();

        long lastPerformDate = mPerformBases.get(mPerformBases.size() - 1).getPerforms().get(0).getPerformDate();

        mCalendarTitle.setText(formatCalendarTitle(firstPerformDate));
        // When the month changes, the arrows are updated and the title is set from the new month's
        // date.
        mCalendarView.setOnMonthChangedListener(new OnMonthChangedListener() {
            @Override
            public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
                handleCalendarTitleBtn(widget);
                mCalendarTitle.setText(formatCalendarTitle(date.getDate().getTime()));
            }
        });

        // 所有日期设置背景
        mCalendarView.addDecorator(new DayViewDecorator() {
            @Override
            public boolean shouldDecorate(CalendarDay day) {
                return true;
            }

            @Override
            public void decorate(DayViewFacade view) {
                view.setBackgroundDrawable(getResources().getDrawable(R.drawable.perform_calendar));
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


        // 限制不可用日期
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

        // Falls back to the first date if none was selected, so the calendar always highlights a
        // day.
        if (mSelectedPerfromBase == null) {
            mSelectedPerfromBase = mPerformBases.get(0);
        }

        // Highlights the day of the selected date's first performance.
        mCalendarView.setSelectedDate(new Date(mSelectedPerfromBase.getPerforms().get(0).getPerformDate()));// 高亮选中的日期
        Date firstDate = new Date(firstPerformDate);
        Date lastDate = new Date(lastPerformDate);

        // Applies the bounds and month mode in one commit. Days outside the first and last
        // performance dates cannot be reached.
        mCalendarView.state().cutEdges()
                .setMinimumDayOfWeek(1)
                .setMinimumDate(CalendarDay.from(firstDate))
                .setMaximumDate(CalendarDay.from(lastDate))
                .setCalendarDisplayMode(CalendarMode.MONTHS)
                .commit();
        // Called after commit so that canGoBack and canGoForward reflect the new bounds.
        handleCalendarTitleBtn(mCalendarView);;

        // Registers this fragment for day picks only after the initial selection is set, so that
        // setup does not trigger onDateSelected.
        mCalendarView.setOnDateChangedListener(this);

    }

    /**
     * 格式化日历标题时间
     */
    private String formatCalendarTitle(long performDate) {
        // Builds a new formatter on each call and sets no time zone, so the title uses the
        // device's default zone, unlike the GMT+8 formatters.
        SimpleDateFormat sdf = new SimpleDateFormat("", Locale.CHINA);
        return sdf.format(performDate);
    }

    private void handleCalendarTitleBtn(MaterialCalendarView widget) {
        // Each arrow shows its disabled image and stops taking clicks when the calendar cannot
        // move further in that direction.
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
     * 限制不可用日期的显示
     */
    private boolean handleCalendarDisableView(long milliTime) {
        // Starts as disabled and turns enabled only if the day's GMT+8 date string matches a
        // stored performance date.
        boolean isDisabledViews = true;
        String date = mSimpleDateFormat.format(milliTime);
        for (String performTime : mPerformTimes) {
            if (performTime.equals(date)) {
                isDisabledViews = false;
                break;
            }
        }
        return isDisabledViews;
    }


    /**
     * 日期是否被选中
     */
    private boolean isPerformDateAlreadyChoosed() {
        // True if any date in the current list has its selected flag set.
        boolean isChoosed = false;
        for (int i = 0; i < mPerformBases.size(); i++) {
            if (mPerformBases.get(i).isSelected()) {
                isChoosed = true;
                break;
            }
        }
        return isChoosed;
    }

    //初始化选择时间轴View
    private void initPerformView(final PerformBase performBase) {
        mPerformLinearLayout = (LinearLayout) rootView.findViewById(R.id.project_detail_perform_time_layout);
        mPerformLayout = (FlowLayout) rootView.findViewById(R.id.project_detail_perform_flowlayout);

        // Removes the old time buttons and clears the selected flag on this date's performs before
        // new buttons are added.
        clearPerformTimeView(performBase);

        DisplayMetrics metrics = DensityUtil.getDisplayMetrics(getActivity());
        final List<Perform> performs = performBase.getPerforms();

        if (performs != null) {
            for (int i = 0; i < performs.size(); i++) {
                final Perform perform = performs.get(i);
                perform.setPos(i);
                View view = LayoutInflater.from(mActivity).inflate(R.layout.project_detail_perform_text, null);
                TextView textView = (TextView) view.findViewById(R.id.perform_textView);
                textView.setMinWidth((metrics.widthPixels - DensityUtil.dp2px(getActivity(), 36.0F) - 1) / 3);
                String time = mSimpleTimeFormat.format(new Date(perform.getPerformDate()));
                // Types 0 and 1 show the formatted time, with the performance name in parentheses
                // when it has one. Other types show only the name.
                if ((performBase.getType() == 0) || (performBase.getType() == 1)) {
                    if (!TextUtils.isEmpty(perform.getPerformName())) {
                        textView.setText(time + " (" + perform.getPerformName() + ")");
                    } else {
                        textView.setText(time);
                    }
                } else {
                    textView.setText(perform.getPerformName());//只显示简单的演出名称
                }
                textView.setTag(perform);
                performList.add(textView);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Refuses the click with a toast while no date is selected.
                        if (mSelectedPerfromBase == null) {
                            ToastUtil.show((CharSequence) mActivity.getString(R.string.project_perform_choose_date));
                            return;
                        }
                        mSelectedPerfromBase = performBase;
                        // refreshPerformView sets mSelectedPerform before performTimeUTReport
                        // reads it, so the report describes the time that was just clicked.
                        refreshPerformView(performs ,perform);
                        performTimeUTReport(perform);
                    }
                });
                mPerformLayout.addView(view);
            }
        }

    }

    private void performTimeUTReport(Perform perform) {
        // Builds the same label the button shows and sends it with the clicked perform to
        // analytics.
        String time = mSimpleTimeFormat.format(new Date(mSelectedPerform.getPerformDate()));
        if ((mSelectedPerfromBase.getType() == 0 || mSelectedPerfromBase.getType() == 1)) {
            if (!TextUtils.isEmpty(mSelectedPerform.getPerformName())) {
                String param = time + " (" + mSelectedPerform.getPerformName() + ")";
                UTHelper.getInstance().reportClick(UTKeyBuilder.getInstance().buildPerformTime(mProjectId, perform, param));
            } else {
                UTHelper.getInstance().reportClick(UTKeyBuilder.getInstance().buildPerformTime(mProjectId, perform, time));
            }
        } else {
            UTHelper.getInstance().reportClick(UTKeyBuilder.getInstance().buildPerformTime(mProjectId, perform, mSelectedPerform.getPerformName()));
        }
    }

    //单独处理特殊类型的场次显示
    private void initSpecialPerformView() {
        mPerformLayout = (FlowLayout) rootView.findViewById(R.id.project_detail_perform_flowlayout);
        DisplayMetrics metrics = DensityUtil.getDisplayMetrics(getActivity());

        // Collects the performs of all dates in one list. Every button's click handler gets this
        // same list, which by the end holds all performs.
        List<Perform> performList = new ArrayList<Perform>();

        for (final PerformBase performBase : mPerformBases) {
            List<Perform> performs = performBase.getPerforms();
            performList.addAll(performs);
            for (final Perform perform : performs) {
                View view = LayoutInflater.from(mActivity).inflate(R.layout.project_detail_perform_text, null);
                TextView textView = (TextView) view.findViewById(R.id.perform_textView);
                textView.setMinWidth((metrics.widthPixels - DensityUtil.dp2px(getActivity(), 36.0F) - 1) / 3);
                String time = mSimpleTimeFormat.format(new Date(perform.getPerformDate()));
                if ((performBase.getType() == 0) || (performBase.getType() == 1)) {
                    if (!TextUtils.isEmpty(perform.getPerformName())) {
                        textView.setText(time + " (" + perform.getPerformName() + ")");
                    } else {
                        textView.setText(time);
                    }
                } else {
                    textView.setText(perform.getPerformName());//只显示简单的演出名称
                }
                textView.setTag(perform);
                this.performList.add(textView);
                final List<Perform> finalPerformList = performList;
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A click in the flat list sets both the date and the time directly,
                        // because there is no date row to choose from.
                        mSelectedPerfromBase = performBase;
                        mSelectedPerform = perform;
                        refreshPerformView(finalPerformList,perform);
                    }
                });

                mPerformLayout.addView(view);

            }
        }
    }



    private void refreshPerformDateView(PerformBase performBase) {
        if (performBase != null) {
            for (PerformBase base : mPerformBases) {
                // Dates are matched by name with TextUtils.equals, so two dates with the same
                // name, or with two null names, are both marked selected.
                if (TextUtils.equals(base.getName(), performBase.getName())) {
                    base.setSelected(true);
                } else {
                    base.setSelected(false);
                }
            }
            // Restyles each date button from the flag just set on its tagged base: main colour for
            // the selected one, grey for the others.
            for (TextView view : performDateList) {
                PerformBase b1 = (PerformBase) view.getTag();
                if (b1.isSelected()) {
                    view.setBackgroundResource(R.drawable.project_detail_perform_bg_selected);
                    view.setTextColor(getResources().getColor(R.color.main_color));
                } else {
                    view.setBackgroundResource(R.drawable.project_detail_perform_bg_defalut);
                    view.setTextColor(getResources().getColor(R.color.color_666666));
                }
            }

        }
    }

    /**
     * 初始化底部按钮
     */
    private void initPerformBottomButton() {
        // The shadow is applied with a 25dp corner radius, a 2dp blur and a 2dp vertical offset.
        mPerformFirstBtn = (TextView) rootView.findViewById(R.id.perform_bottom_firstbutton);

        int shadowColor = Color.parseColor("");
        ShadowHelper.apply(mPerformFirstBtn, new int[]{
        }, DensityUtil.dp2px(mActivity, 25.0F), shadowColor, DensityUtil.dp2px(mActivity, 2.0F), 0, DensityUtil.dp2px(mActivity, 2.0F));

        refreshBottomButton();

        mPerformFirstBtn.setOnClickListener(this);

    }

    /**
     * Does nothing before the button exists or when the entry is empty.
     */
    private void refreshBottomButton() {
        if (mPerformFirstBtn == null || TextUtils.isEmpty(from)) {
            return;
        }

        //不同入口进入演出显示不同的底部按钮
        if (from.equals(FROM_CHOOSE_SEAT) || from.equals(FROM_BUYNOW)) {//选座或者立即购买入口
            mPerformFirstBtn.setText("");
            mPerformFirstBtn.setBackgroundResource(R.drawable.sku_btn_bg);
        } else if (from.equals(FROM_PROJECTDETAIL)) {
            mPerformFirstBtn.setText("");
            //刷新底部按钮的UI
            if (isVip) {
                mPerformFirstBtn.setBackgroundResource(R.drawable.project_status_gold_bg);
            } else {
                mPerformFirstBtn.setBackgroundResource(R.drawable.sku_btn_bg);
            }
        }
    }

    private void refreshPerformView(List<Perform> performs,Perform perform) {
        if (performs == null || perform == null) {
            return;
        }
        // Walks every tagged time button, not the performs argument, which is only checked for
        // null. The button whose perform id matches is marked selected and becomes
        // mSelectedPerform.
        for (TextView view : performList) {
            Perform p1 = (Perform) view.getTag();
            if (p1.getPerformId() == perform.getPerformId()) {
                p1.setSelected(true);
                mSelectedPerform = p1;
            } else {
                p1.setSelected(false);
            }
            if (p1.isSelected()) {
                view.setBackgroundResource(R.drawable.project_detail_perform_bg_selected);
                view.setTextColor(getResources().getColor(R.color.main_color));
            } else {
                view.setBackgroundResource(R.drawable.project_detail_perform_bg_defalut);
                view.setTextColor(getResources().getColor(R.color.color_666666));
            }
        }
    }

    private void clearPerformTimeView(PerformBase performBase) {
        // Removes every child from the time layout, including buttons added by earlier calls.
        mPerformLayout.removeAllViews();
        List<Perform> performs = performBase.getPerforms();
        if (performs != null && performs.size() > 0) {
            for (Perform p : performs) {
                p.setSelected(false);
            }
        }
    }

    @Override
    public void handleError(int type) {
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // The calendar arrows are wired to their surrounding layouts, so those ids, not the arrow
        // images, are matched here.
        if (vId == R.id.perform_bottom_firstbutton) {
            performBottomFirstButton();
        } else if (vId == R.id.project_perform_calendar_left_layout) {
            goPrevious();
        } else if (vId == R.id.project_perform_calendar_right_layout) {
            goNext();
        }
    }

    /**
     * 退到上一个月
     */
    private void goPrevious() {
        mCalendarView.goToPrevious();
    }

    /**
     * 前进到下一个月
     */
    private void goNext() {
        mCalendarView.goToNext();
    }

    /**
     * 演出底部第一个按钮
     */
    private void performBottomFirstButton() {
        // Choose-seat and buy-now entries confirm the selection back to the host. The
        // project-detail entry goes on to seat picking.
        if (from.equals(FROM_CHOOSE_SEAT) || from.equals(FROM_BUYNOW)) {//选座或者立即购买入口需要confirm按钮（FROM_CHOOSE_SEAT == 买卖详情页"选座购买"进入 FROM_BUYNOW == 立即购买进入）
            confirmButton();
        } else if (from.equals(FROM_PROJECTDETAIL)) {
            gotoChooseSeat();
        }
    }

    /**
     * 演出底部的confirm按钮
     */
    private void confirmButton() {
        // Both a date and a time must be selected before the host is told. Otherwise a toast asks
        // for the missing one.
        if (mSelectedPerfromBase == null) {
            ToastUtil.show((CharSequence) mActivity.getString(R.string.project_perform_choose_date));
            return;
        }
        if (mSelectedPerform == null) {
            ToastUtil.show((CharSequence) mActivity.getString(R.string.project_perform_choose_time));
            return;
        }

        // The confirm analytics event is sent even when no listener is set.
        if (mOnPerformChangedListener != null) {
            mOnPerformChangedListener.performChanged(PERFORMCHANGED, mSelectedPerform, mSelectedPerfromBase);
        }
        confirmUtReport();
    }

    private void confirmUtReport() {
        String time = mSimpleTimeFormat.format(new Date(mSelectedPerform.getPerformDate()));
        // Example: a date named "Sat" of type 0 with a perform named "Eve" gives "Sat+&+" plus the
        // formatted time plus " (Eve)". Other types give "Sat+&+Eve".
        StringBuffer timeStringBuffer = new StringBuffer();
        timeStringBuffer.append(mSelectedPerfromBase.getName());

        if ((mSelectedPerfromBase.getType() == 0 || mSelectedPerfromBase.getType() == 1)) {
            if (!TextUtils.isEmpty(mSelectedPerform.getPerformName())) {
                timeStringBuffer.append("+&+");
                timeStringBuffer.append(time);
                timeStringBuffer.append(" (");
                timeStringBuffer.append(mSelectedPerform.getPerformName());
                timeStringBuffer.append(")");
            } else {
                timeStringBuffer.append("+&+");
                timeStringBuffer.append(time);
            }
        } else {
            timeStringBuffer.append("+&+");
            timeStringBuffer.append(mSelectedPerform.getPerformName());
        }
        UTHelper.getInstance().reportClick(UTKeyBuilder.getInstance().buildConfirm(mProjectId,timeStringBuffer.toString()));
    }

    /**
     * 退票告知显示
     */
    private void showRefundTicket() {
        // Passes the current selection to the host with the refund action code and reports the
        // click. Neither value is checked for null here.
        if (mOnPerformChangedListener != null) {
            mOnPerformChangedListener.performChanged(GOTO_REFUNDTICKET, mSelectedPerform, mSelectedPerfromBase);
        }

        UTHelper.getInstance().reportClick(UTKeyBuilder.getInstance().buildRefund(mProjectId));
    }

    /**
     * 即将开售、提醒我显示
     */
    private void showOnSaleRemind() {
        // Passes the current selection to the host with the on-sale reminder action code and
        // reports the click.
        if (mOnPerformChangedListener != null) {
            mOnPerformChangedListener.performChanged(GOTO_ONSALE_REMIND, mSelectedPerform, mSelectedPerfromBase);
        }

        UTHelper.getInstance().reportClick(UTKeyBuilder.getInstance().buildOnSaleRemind(mProjectId));
    }

    /**
     * 演出底部的预约按钮
     */
    private void showReserveCheckIn() {
        // Passes the current selection to the host with the reservation check-in action code,
        // without sending an analytics event.
        if (mOnPerformChangedListener != null) {
            mOnPerformChangedListener.performChanged(GOTO_RESERVE_CHECK_IN, mSelectedPerform, mSelectedPerfromBase);
        }
    }

    /**
     * 演出底部的立即购买按钮
     */
    private void gotoBuyNow() {
        // Needs both a date and a time, then passes them to the host with the buy-now action code.
        if (mSelectedPerfromBase == null) {
            ToastUtil.show((CharSequence) mActivity.getString(R.string.project_perform_choose_date));
            return;
        }
        if (mSelectedPerform == null) {
            ToastUtil.show((CharSequence) mActivity.getString(R.string.project_perform_choose_time));
            return;
        }

        if (mOnPerformChangedListener != null) {
            mOnPerformChangedListener.performChanged(GOTO_BUYNOW, mSelectedPerform, mSelectedPerfromBase);
        }
    }

    /**
     * 演出底部的选座按钮
     */
    private void gotoChooseSeat() {
        if (mSelectedPerfromBase == null) {
            ToastUtil.show((CharSequence) mActivity.getString(R.string.project_perform_choose_date));
            return;
        }
        if (mSelectedPerform == null) {
            ToastUtil.show((CharSequence) mActivity.getString(R.string.project_perform_choose_time));
            return;
        }

        // Also requires the selected performance to allow seat picking before the host is told.
        if (!mSelectedPerform.isSeatPickFlag()) {
            ToastUtil.show((CharSequence) mActivity.getString(R.string.project_perform_cannot_chooseseat));
            return;
        }

        if (mOnPerformChangedListener != null) {
            mOnPerformChangedListener.performChanged(GOTO_CHOOSESEAT, mSelectedPerform, mSelectedPerfromBase);
        }

        UTHelper.getInstance().reportClick(UTKeyBuilder.getInstance().buildChooseSeat(mProjectId));
    }

    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
        refreshCalendarTimeView(date.getDate().getTime());
        // Scrolls down after a day is picked so the rebuilt time list comes into view.
        mPerformScrollView.smoothScrollTo(0, 1000);
        int currentIndex = -1;
        if (mPerformBases != null && mSelectedPerfromBase != null) {
            // The index of the newly selected date in the current list goes into the date-select
            // analytics event. The event is skipped if the date is not found.
            currentIndex = mPerformBases.indexOf(mSelectedPerfromBase);
        }
        if (currentIndex != -1) {
            UTHelper.getInstance().reportClick(UTKeyBuilder.getInstance().buildDateSelect(mProjectId,mSimpleDateFormat.format(date.getDate().getTime()), currentIndex));
        }
        // The page tracker is given the picked day's epoch milliseconds as text.
        PageTracker.track(String.valueOf(date.getDate().getTime()));
    }

    private void refreshCalendarTimeView(long milliTime) {
        PerformBase selectPerformBase = null;
        List<Perform> performListTemp = null;
        // Finds the first date whose first perform falls on the picked GMT+8 day. Dates with no
        // performs are skipped.
        String date = mSimpleDateFormat.format(new Date(milliTime));
        for (PerformBase performBase : mPerformBases) {
            performListTemp  = performBase.getPerforms();
            if (performListTemp != null && performListTemp.size() > 0) {
                long time = performListTemp.get(0).getPerformDate();
                if (date.equals(mSimpleDateFormat.format(new Date(time)))) {
                    selectPerformBase = performBase;
                    break;
                }
            }
        }

        // When no date matches the picked day, nothing changes.
        if (selectPerformBase != null) {
            if (mSelectedPerfromBase == null) {
                mSelectedPerfromBase = selectPerformBase;
                refreshPerformDateView(selectPerformBase);
                initPerformView(selectPerformBase);
                performListTemp  = selectPerformBase.getPerforms();
                if (performListTemp != null && !performListTemp.isEmpty()) {
                    refreshPerformView(performListTemp, performListTemp.get(0));
                }
                UTHelper.getInstance().reportClick(UTKeyBuilder.getInstance().buildPerformSelect(mProjectId,selectPerformBase));
            } else {
                // Picking the day that is already selected does not rebuild the list, so the
                // user's chosen time is kept.
                if (mSelectedPerfromBase != selectPerformBase) {
                    mSelectedPerfromBase = selectPerformBase;
                    refreshPerformDateView(selectPerformBase);
                    initPerformView(selectPerformBase);

                    performListTemp  = selectPerformBase.getPerforms();
                    if (performListTemp != null && !performListTemp.isEmpty()) {
                        refreshPerformView(performListTemp, performListTemp.get(0));
                    }
                    UTHelper.getInstance().reportClick(UTKeyBuilder.getInstance().buildPerformSelect(mProjectId,selectPerformBase));
                }
            }
        }
    }

    private void refreshPerformPriceView(List<PerformPrice> PerformPriceList) {
        StringBuffer sb = new StringBuffer();
        if (PerformPriceList != null && PerformPriceList.size() > 0) {
            for (PerformPrice DMPerformPrice : PerformPriceList) {
                // Only prices with status 0 or 1 are added. Other statuses are left out of the
                // shown text.
                if (DMPerformPrice.getPriceStatus() == 1 || DMPerformPrice.getPriceStatus() == 0) {
                    sb.append(DMPerformPrice.getPriceName()).append("");
                }
            }
            // The layout is shown only when the joined text is longer than one character. The
            // final character is trimmed before it is shown.
            if (!TextUtils.isEmpty(sb.toString()) && sb.toString().length() > 1) {
                mPerformPriceLayout.setVisibility(View.VISIBLE);
                mPerformPriceText.setText(sb.substring(0, sb.toString().length() - 1));
            } else {
                mPerformPriceLayout.setVisibility(View.GONE);
            }

        } else {
            mPerformPriceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only one listener is kept. Each call replaces the last, and passing null stops all host
     * callbacks.
     */
    public void setOnPerformChangedListener(OnPerformChangedListener listener) {
        mOnPerformChangedListener = listener;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the current date and time from the data configure's stored selection.
        if (mDMPerformDataConfigure != null) {
            if (mSelectedPerfromBase != null) {
                mDMPerformDataConfigure.unselect(mSelectedPerfromBase);
            }
            if (mSelectedPerform != null) {
                mDMPerformDataConfigure.unselect(mSelectedPerform);
            }
        }
        // Puts back the full perform list on each date the filter changed, using the paired index,
        // then empties both lists so a second call does nothing.
        for (int i = 0; i < mFilteredPerformBases.size(); i++) {
            mFilteredPerformBases.get(i).setPerforms(mOriginalPerforms.get(i));
        }
        mFilteredPerformBases.clear();
        mOriginalPerforms.clear();
    }

    /**
     * Implemented by the host. It receives one of the action codes above with the selected time
     * and date, and either may be null for the refund, reminder and check-in actions.
     */
    public interface OnPerformChangedListener {
        void performChanged(int action, Perform performSelected, PerformBase performBaseSelected);
    }
}
