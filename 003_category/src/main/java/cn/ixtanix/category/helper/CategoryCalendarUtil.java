/*
 * Drives a date-filter popup for a category list: it inflates the popup into the given ScrollView
 * and offers four preset time buttons plus a month calendar. updateCalendarRequest fetches the
 * per-day calendar data into mCalendarList, and updateCalendarView uses it to set the calendar's
 * date range and day decorations. Picking a preset or a day goes through sendTimeChangeNotify,
 * which closes the popup and posts a DateInfo on RxBus under NOTIFY_TIME_CALENDAR. mCurrentState
 * tracks whether the popup is open, and showPopWindow toggles it. The caller's title views are
 * recoloured on open and reset on close.
 */
package cn.ixtanix.category.helper;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ixtanix.category.R;
import cn.ixtanix.category.calendar.bean.CalendarBean;
import cn.ixtanix.category.bean.CalendarDayBean;
import cn.ixtanix.category.calendar.bean.CalendarYearBean;
import cn.ixtanix.category.bean.DateInfo;
import cn.ixtanix.category.net.CategoryCalendarRequest;
import cn.ixtanix.category.ut.CategoryUTHelper;
import cn.ixtanix.common.app.baserx.RxBus;
import cn.ixtanix.common.net.mtop.netfit.DMMtopRequestListener;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.uikit.calendar.CalendarDay;
import cn.ixtanix.uikit.calendar.CalendarMode;
import cn.ixtanix.uikit.calendar.DayViewDecorator;
import cn.ixtanix.uikit.calendar.DayViewFacade;
import cn.ixtanix.uikit.calendar.MaterialCalendarView;
import cn.ixtanix.uikit.calendar.OnDateSelectedListener;
import cn.ixtanix.uikit.calendar.OnMonthChangedListener;
import cn.ixtanix.uikit.calendar.format.ArrayWeekDayFormatter;
import cn.ixtanix.uikit.iconfont.DMIconFontTextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CategoryCalendarUtil implements View.OnClickListener {
    /**
     * The two values mCurrentState takes: INIT while hidden and CALENDAR while the popup is open.
     */
    private final int INIT = 0;
    private final int CALENDAR = 1;
    private int mCurrentState = INIT;

    private Context mContext;
    private ScrollView mContainerLayout;

    private View mPopView;

    private TextView mTvTimeAll, mTvTimeWeek, mTvTimeMonth, mTvTimeWeekEnd;
    private DMIconFontTextView mNextCalendar, mLastCalendar;
    private TextView mTvCalendarTitle;
    private MaterialCalendarView mCalendarView;

    /**
     * mTvTitle and mDMIconTitle are handed in by the caller and dropped on dismiss;
     * mSelectDataView is the preset button that is currently highlighted, or null if none has been
     * highlighted yet.
     */
    private TextView mTvTitle, mSelectDataView;
    private DMIconFontTextView mDMIconTitle;
    /**
     * Shown and hidden together with mContainerLayout.
     */
    private View mTransferView;

    /**
     * True when the last chosen time type was TIME_ALL; setPopDismissTitle greys the caller's
     * title only in that case.
     */
    private boolean resetTitleColor;

    private String mCategoryName;
    /**
     * Per-year calendar data from the last request; the decorators and the maximum date read it.
     */
    private List<CalendarYearBean> mCalendarList = new ArrayList<>();

    /**
     * initView must run before initCalendarView, because it inflates mPopView, which
     * initCalendarView searches for the calendar widgets.
     */
    public CategoryCalendarUtil(Context context, ScrollView linearLayout, View transferView) {
        mContext = context;
        mContainerLayout = linearLayout;
        mTransferView = transferView;
        initView();
        initCalendarView(mPopView);
    }

    private void initView() {
        // Inflated with no parent and then added to the container by hand, so the popup becomes a
        // child of mContainerLayout.
        mPopView = LayoutInflater.from(mContext).inflate(R.layout.category_pop_calendar, null);
        mContainerLayout.addView(mPopView);
        // Swallows clicks so they don't reach the views underneath the popup
        mPopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        mTvTimeAll = mPopView.findViewById(R.id.tv_time_all);
        mTvTimeWeek = mPopView.findViewById(R.id.tv_time_week);
        mTvTimeMonth = mPopView.findViewById(R.id.tv_time_month);
        mTvTimeWeekEnd = mPopView.findViewById(R.id.tv_time_week_end);

        mTvTimeAll.setOnClickListener(this);
        mTvTimeWeek.setOnClickListener(this);
        mTvTimeMonth.setOnClickListener(this);
        mTvTimeWeekEnd.setOnClickListener(this);

    }

    /**
     * 以下为日期选择控件设置
     */
    private void initCalendarView(View view) {
        mNextCalendar = view.findViewById(R.id.tv_calendar_left_img);
        mLastCalendar = view.findViewById(R.id.tv_calendar_right_img);
        mNextCalendar.setOnClickListener(this);
        mLastCalendar.setOnClickListener(this);
        mTvCalendarTitle = view.findViewById(R.id.tv_calendar_title);
        // Before any month change, the title shows the current month.
        mTvCalendarTitle.setText(CategoryUtil.formatCalendarTitle(new Date().getTime()));
        mCalendarView = (MaterialCalendarView) view.findViewById(R.id.category_date_calendar);
        mCalendarView.setTopbarVisible(false);
        mCalendarView.setSelectedDate(new Date());
        mCalendarView.setDateTextAppearance(R.style.style_calendar_day_view_text);
        mCalendarView.setAllowClickDaysOutsideCurrentMonth(true);
        mCalendarView.setTitleAnimationOrientation(1);
        mCalendarView.setWeekDayFormatter(new ArrayWeekDayFormatter(mContext.getResources().getStringArray(R.array.day_title)));
        mCalendarView.setShowOtherDates(5);
        mCalendarView.setTileHeightDp(60);
        // On each page change, this refreshes the arrow states and sets the title to the month now
        // shown.
        mCalendarView.setOnMonthChangedListener(new OnMonthChangedListener() {
            @Override
            public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
                handleCalendarTitleBtn(widget);
                mTvCalendarTitle.setText(CategoryUtil.formatCalendarTitle(date.getDate().getTime()));
            }
        });

        mCalendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView materialCalendarView, @NonNull CalendarDay date, boolean b) {
                // The tapped day is formatted once and then used both as the analytics label and
                // as the request data of a TIME_CUSTOM notification. Its month form becomes the
                // display title.
                String dateStr = CategoryUtil.formatCalendarData(date.getDate().getTime());
                UTHelper.getInstance().reportClick(CategoryUTHelper.getInstance().getTimeClickBuild(mCategoryName, false, dateStr, 4));
                sendTimeChangeNotify(CategoryHelperUtil.TIME_CUSTOM, CategoryUtil.formatCalendarMonth(date.getDate().getTime()), dateStr);
            }
        });
    }


    /**
     * Builds the calendar request from the category, subcategory and city, and keeps categoryName
     * for the analytics reports.
     */
    public void updateCalendarRequest(String categoryId, String categoryName, String subcategoryId, String cityName) {
        this.mCategoryName = categoryName;
        CategoryCalendarRequest calendarRequest = new CategoryCalendarRequest();
        calendarRequest.categoryId = categoryId;
        calendarRequest.subcategoryId = subcategoryId;
        calendarRequest.cityName = cityName;

        DMMtopRequestListener<CalendarBean> listener = new DMMtopRequestListener<CalendarBean>(CalendarBean.class) {
            @Override
            public void onSuccess(CalendarBean calendarBean) {
                // A success with a null body or an empty calendar list leaves the previous data
                // and view unchanged.
                if (calendarBean != null && StringUtil.getListSize(calendarBean.calendar) > 0) {
                    mCalendarList.clear();
                    mCalendarList.addAll(calendarBean.calendar);
                    updateCalendarView();
                }
            }

            @Override
            public void onFail(String code, String msg) {
                // On failure the data is emptied and the view is still rebuilt, so no days keep
                // project, work or holiday marks from earlier data.
                mCalendarList.clear();
                updateCalendarView();
            }
        };
        calendarRequest.request(listener);
    }

    /**
     * Adds five decorators to the calendar: the selection background, weekend colouring, and
     * project, work-day, holiday and description marks looked up in mCalendarList. It then sets
     * the allowed range from today to the last date in the data.
     */
    private void updateCalendarView() {
        List<DayViewDecorator> dayViewDecoratorList = new ArrayList<>();
        dayViewDecoratorList.clear();
        dayViewDecoratorList.add(setSelectionDrawable);
        dayViewDecoratorList.add(new DayViewDecorator() {
            @Override
            public boolean shouldDecorate(CalendarDay day) {
                return day.getWeekEnd();
            }

            @Override
            public void decorate(DayViewFacade view) {
                view.setTextColor(true);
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
        dayViewDecoratorList.add(new DayViewDecorator() {
            @Override
            public boolean shouldDecorate(CalendarDay day) {
                // Project lookup goes through the formatted date string, while the other lookups
                // below pass year, month and day directly.
                return handleHasProject(CategoryUtil.formatCalendarData(day.getDate().getTime()));
            }

            @Override
            public void decorate(DayViewFacade view) {
                view.setCategoryProject("1");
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
        dayViewDecoratorList.add(new DayViewDecorator() {
            @Override
            public boolean shouldDecorate(CalendarDay day) {
                // The month passed on is getMonth() plus one, so a getMonth() of 0 is looked up as
                // month 1.
                return handleHasWork(day.getYear(), day.getMonth() + 1, day.getDay());
            }

            @Override
            public void decorate(DayViewFacade view) {
                view.setCategoryWorkDay("1");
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

        dayViewDecoratorList.add(new DayViewDecorator() {
            @Override
            public boolean shouldDecorate(CalendarDay day) {
                return handleHasHoliday(day.getYear(), day.getMonth() + 1, day.getDay());
            }

            @Override
            public void decorate(DayViewFacade view) {
                view.setCategoryHoliday("1");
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

        dayViewDecoratorList.add(new DayViewDecorator() {
            @Override
            public boolean shouldDecorate(CalendarDay day) {
                return handleHasDesc(day.getYear(), day.getMonth() + 1, day.getDay());
            }

            @Override
            public void decorate(DayViewFacade view) {
                view.setCategoryDesc("节");
            }

            @Override
            public String updateFacadeDesc(CalendarDay calendarDay) {
                // Returns the desc field, which holds whatever the most recent handleHasDesc call
                // stored, so it relies on shouldDecorate having just run for the same day.
                return desc;
            }

            @Override
            public boolean updateFacade() {
                return true;
            }
        });
        mCalendarView.addDecorators(dayViewDecoratorList);
        // The values at indexes 0, 1 and 2 are used as year, month and day for the maximum date.
        int[] maxArry = CategoryUtil.getMaxData(mCalendarList);
        // The minimum date is today, so earlier days fall outside the range and the back arrow can
        // be disabled on the current month.
        mCalendarView.state().edit().setFirstDayOfWeek(1).setMinimumDate(CalendarDay.from(new Date())).setMaximumDate(CalendarDay.from(maxArry[0], maxArry[1], maxArry[2])).setCalendarDisplayMode(CalendarMode.MONTHS_CATEGORY).commit();
        // Rechecks the arrows after the range change, since the new bounds may open or close
        // paging.
        handleCalendarTitleBtn(mCalendarView);
    }

    /**
     * shouldDecorate returns true for every day, so all days get the same selection background.
     */
    DayViewDecorator setSelectionDrawable = new DayViewDecorator() {
        @Override
        public boolean shouldDecorate(CalendarDay day) {
            return true;
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.setSelectionDrawable(mContext.getResources().getDrawable(R.drawable.calendar_day_bg));
        }

        @Override
        public String updateFacadeDesc(CalendarDay calendarDay) {
            return null;
        }

        @Override
        public boolean updateFacade() {
            return false;
        }
    };

    /**
     * For each arrow, if the calendar cannot page that way, the arrow is greyed and made
     * unclickable; otherwise it is restored.
     */
    private void handleCalendarTitleBtn(MaterialCalendarView widget) {
        if (!widget.canGoBack()) {
            mNextCalendar.setClickable(false);
            mNextCalendar.setTextColor(mContext.getResources().getColor(R.color.text_ddd));
        } else {
            mNextCalendar.setTextColor(mContext.getResources().getColor(R.color.color_111111));
            mNextCalendar.setClickable(true);
        }
        if (!widget.canGoForward()) {
            mLastCalendar.setTextColor(mContext.getResources().getColor(R.color.text_ddd));
            mLastCalendar.setClickable(false);
        } else {
            mLastCalendar.setTextColor(mContext.getResources().getColor(R.color.color_111111));
            mLastCalendar.setClickable(true);
        }
    }

    /**
     * The date must split on '-' into exactly three parts, parsed as year, month and day (for
     * example '05' parses to 5). Any other shape returns false without a lookup.
     */
    private boolean handleHasProject(String date) {
        String[] dy = date.split("-");
        if (dy.length == 3) {
            List<CalendarDayBean> list = CategoryUtil.getProjectDayList(mCalendarList, Integer.parseInt(dy[0]), Integer.parseInt(dy[1]));
            int size = StringUtil.getListSize(list);
            for (int i = 0; i < size; i++) {
                // Only the first entry with a matching day is checked, and its answer is returned
                // even if a later entry matches too.
                if (list.get(i).day == Integer.parseInt(dy[2])) {
                    return list.get(i).hasProject();
                }
            }
        }
        return false;
    }

    /**
     * Finds the entry for that day in the given year and month and returns its work-day flag, or
     * false if there is no such entry.
     */
    private boolean handleHasWork(int year, int month, int day) {
        List<CalendarDayBean> list = CategoryUtil.getProjectDayList(mCalendarList, year, month);
        int size = StringUtil.getListSize(list);
        for (int i = 0; i < size; i++) {
            if (list.get(i).day == day) {
                return list.get(i).hasWorkDay();
            }
        }
        return false;
    }

    /**
     * Same lookup as handleHasWork, but returns the holiday flag.
     */
    private boolean handleHasHoliday(int year, int month, int day) {
        List<CalendarDayBean> list = CategoryUtil.getProjectDayList(mCalendarList, year, month);
        int size = StringUtil.getListSize(list);
        for (int i = 0; i < size; i++) {
            if (list.get(i).day == day) {
                return list.get(i).hasHoliday();
            }
        }
        return false;
    }

    /**
     * Shared between handleHasDesc and the description decorator's updateFacadeDesc.
     */
    String desc;

    private boolean handleHasDesc(int year, int month, int day) {
        List<CalendarDayBean> list = CategoryUtil.getProjectDayList(mCalendarList, year, month);
        int size = StringUtil.getListSize(list);
        for (int i = 0; i < size; i++) {
            if (list.get(i).day == day) {
                // desc is overwritten even when the new value is empty. When no day matches, it
                // keeps its previous value.
                desc = list.get(i).getDesc();
                if (!TextUtils.isEmpty(desc)) {
                    return true;
                }
                return false;
            }
        }
        return false;
    }


    /**
     * Keeps the caller's title view and colours it with the main colour until the popup is
     * dismissed.
     */
    public void setTextColor(TextView view) {
        mTvTitle = view;
        mTvTitle.setTextColor(mContext.getResources().getColor(R.color.main_color));
    }

    /**
     * Keeps the caller's arrow icon and shows the main-colour collapse glyph; dismiss switches it
     * back to the expand glyph.
     */
    public void setDMIconView(DMIconFontTextView dmicon) {
        mDMIconTitle = dmicon;
        mDMIconTitle.setTextColor(ContextCompat.getColor(mContext, R.color.main_color));
        mDMIconTitle.setText(R.string.iconfont_shouqi8);
    }

    /**
     * Calling this while the popup is open closes it. Otherwise it opens the popup and highlights
     * the preset button for timeType.
     */
    public void showPopWindow(int timeType) {
        // Set before the toggle so that a dismiss through this call resets the title according to
        // the type just passed.
        resetTitleColor = (timeType == CategoryHelperUtil.TIME_ALL);
        if (getPopStateValue() == CALENDAR) {
            onPopDismiss();
        } else {
            mCurrentState = CALENDAR;
            if (mTransferView.getVisibility() != View.VISIBLE) {
                mTransferView.setVisibility(View.VISIBLE);
            }
            if (mContainerLayout.getVisibility() != View.VISIBLE) {
                mContainerLayout.setVisibility(View.VISIBLE);
            }
            switch (timeType) {
                case CategoryHelperUtil.TIME_ALL:
                    setUnSelectDataView();
                    mSelectDataView = mTvTimeAll;
                    setSelectDataView(mSelectDataView);
                    break;
                case CategoryHelperUtil.TIME_WEEK:
                    setUnSelectDataView();
                    mSelectDataView = mTvTimeWeek;
                    setSelectDataView(mSelectDataView);
                    break;
                case CategoryHelperUtil.TIME_MONTH:
                    setUnSelectDataView();
                    mSelectDataView = mTvTimeMonth;
                    setSelectDataView(mSelectDataView);
                    break;
                case CategoryHelperUtil.TIME_WEEK_END:
                    setUnSelectDataView();
                    mSelectDataView = mTvTimeWeekEnd;
                    setSelectDataView(mSelectDataView);
                    break;
                // A custom date has no preset button, so only the old highlight is cleared and
                // mSelectDataView keeps pointing at it.
                case CategoryHelperUtil.TIME_CUSTOM:
                    setUnSelectDataView();
                    break;
                default:
                    break;
            }
        }
    }

    private void setSelectDataView(TextView textView) {
        textView.setTextColor(ContextCompat.getColor(mContext, R.color.main_color));
        textView.setBackgroundResource(R.drawable.bg_border_corner_fa_trans);
    }

    /**
     * Restores the default colour and border of the previously highlighted button, if there is
     * one.
     */
    private void setUnSelectDataView() {
        if (mSelectDataView != null) {
            mSelectDataView.setTextColor(ContextCompat.getColor(mContext, R.color.color_111111));
            mSelectDataView.setBackgroundResource(R.drawable.bg_border_corner_ee_trans);
        }
    }

    /**
     * Hides the popup and its companion view and resets the caller's title views. Later calls to
     * showPopWindow start from INIT.
     */
    public void onPopDismiss() {
        mCurrentState = INIT;
        mTransferView.setVisibility(View.GONE);
        mContainerLayout.setVisibility(View.GONE);
        setPopDismissTitle();
    }

    /**
     * The title view is only greyed and released when resetTitleColor is true; otherwise it keeps
     * the main colour and the reference stays held. The icon is always reset and released.
     */
    private void setPopDismissTitle() {
        if (resetTitleColor && mTvTitle != null) {
            mTvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_888888));
            mTvTitle = null;
        }
        if (mDMIconTitle != null) {
            mDMIconTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_DDDDDD));
            mDMIconTitle.setText(R.string.iconfont_zhankai8);
            mDMIconTitle = null;
        }
    }

    public boolean isShowing() {
        return mCurrentState != INIT;
    }

    private int getPopStateValue() {
        return mCurrentState;
    }

    /**
     * The arrows page the calendar. Each preset button passes its time type, its display label and
     * a position from 0 to 3 for analytics; a tapped day reports position 4.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.tv_calendar_left_img == id) {
            mCalendarView.goToPrevious();
        } else if (R.id.tv_calendar_right_img == id) {
            mCalendarView.goToNext();
        } else if (R.id.tv_time_all == id) {
            clickTimeEvent(CategoryHelperUtil.TIME_ALL, "全部时间", 0);
        } else if (R.id.tv_time_week == id) {
            clickTimeEvent(CategoryHelperUtil.TIME_WEEK, "本周", 1);
        } else if (R.id.tv_time_month == id) {
            clickTimeEvent(CategoryHelperUtil.TIME_MONTH, "本月", 2);
        } else if (R.id.tv_time_week_end == id) {
            clickTimeEvent(CategoryHelperUtil.TIME_WEEK_END, "周末场", 3);
        }
    }

    /**
     * After a preset is chosen, the calendar's shown and selected date move back to today. The
     * notification carries an empty request string, because the time type alone describes the
     * range.
     */
    private void clickTimeEvent(int timeId, String timeName, int pos) {
        UTHelper.getInstance().reportClick(CategoryUTHelper.getInstance().getTimeClickBuild(mCategoryName, true, timeName, pos));
        if (mCalendarView != null) {
            mCalendarView.setCurrentDate(new Date());
            mCalendarView.setSelectedDate(new Date());
        }
        sendTimeChangeNotify(timeId, timeName, "");
    }

    private void sendTimeChangeNotify(int timeType, String showData, String requestData) {
        // Must precede onPopDismiss so that the title reset sees the new choice. For example,
        // TIME_ALL greys the title, while TIME_WEEK leaves it highlighted.
        resetTitleColor = (timeType == CategoryHelperUtil.TIME_ALL);
        onPopDismiss();
        DateInfo info = new DateInfo(timeType);
        info.showTitleData = showData;
        info.requestData = requestData;
        RxBus.getInstance().post(CategoryHelperUtil.NOTIFY_TIME_CALENDAR, info);
    }
}
