package cn.ixtanix.uikit.calendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.uikit.calendar.format.DateFormatDayFormatter;
import cn.ixtanix.uikit.calendar.format.DayFormatter;
import cn.ixtanix.uikit.calendar.format.WeekDayFormatter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A month calendar: a title bar, the week day labels and six weeks of day tiles. The shown month
 * pages between the minimum and maximum dates (goToPrevious / goToNext); tapping an enabled day
 * chooses it and tells the OnDateSelectedListener. Decorators mark days through
 * {@link DayViewFacade} (background, weekend colour, disabled, shows, holidays and their tags).
 */
public class MaterialCalendarView extends LinearLayout {

    /** setShowOtherDates flags: days of the months around, days outside the range, days disabled by a decorator. */
    public static final int SHOW_OTHER_MONTHS = 1;
    public static final int SHOW_OUT_OF_RANGE = 2;
    public static final int SHOW_DECORATED_DISABLED = 4;

    private static final int WEEKS = 6;
    private static final int COLOR_TEXT = 0xFF111111;
    private static final int COLOR_NO_PROJECT = 0xFF999999;
    private static final int COLOR_DISABLED = 0xFFCCCCCC;
    private static final int COLOR_WEEKEND = 0xFFFF2D79;
    private static final int COLOR_TAG = 0xFFFF2D79;

    private final TextView mTopbar;
    private final LinearLayout mWeekDayRow;
    private final LinearLayout mDaysGrid;

    private CalendarDay mCurrentMonth;
    private CalendarDay mSelectedDate;
    private CalendarDay mMinDate;
    private CalendarDay mMaxDate;
    private int mFirstDayOfWeek = Calendar.SUNDAY;
    private CalendarMode mCalendarMode = CalendarMode.MONTHS;
    private int mShowOtherDates = SHOW_DECORATED_DISABLED;
    private boolean mAllowClickDaysOutsideCurrentMonth = true;
    private int mTileHeightPx;
    private int mDateTextAppearance;
    private int mSelectionColor = Color.GRAY;
    private int mTitleAnimationOrientation;
    private WeekDayFormatter mWeekDayFormatter;
    private DayFormatter mDayFormatter = new DateFormatDayFormatter();
    private final List<DayViewDecorator> mDecorators = new ArrayList<>();
    private OnDateSelectedListener mOnDateSelectedListener;
    private OnMonthChangedListener mOnMonthChangedListener;

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTileHeightPx = dp(44);
        mTopbar = new TextView(context);
        mTopbar.setGravity(Gravity.CENTER);
        mTopbar.setTextColor(COLOR_TEXT);
        addView(mTopbar, new LayoutParams(LayoutParams.MATCH_PARENT, dp(44)));
        mWeekDayRow = new LinearLayout(context);
        addView(mWeekDayRow, new LayoutParams(LayoutParams.MATCH_PARENT, dp(32)));
        mDaysGrid = new LinearLayout(context);
        mDaysGrid.setOrientation(VERTICAL);
        addView(mDaysGrid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mCurrentMonth = firstOfMonth(CalendarDay.from(new Date()));
        rebuild();
    }

    private int dp(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private static CalendarDay firstOfMonth(CalendarDay day) {
        return CalendarDay.from(day.getYear(), day.getMonth(), 1);
    }

    private static int monthIndex(CalendarDay day) {
        return day.getYear() * 12 + day.getMonth();
    }

    public void setTopbarVisible(boolean visible) {
        mTopbar.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Paging here isn't animated, so the orientation is only kept. */
    public void setTitleAnimationOrientation(int orientation) {
        mTitleAnimationOrientation = orientation;
    }

    public void setWeekDayFormatter(WeekDayFormatter formatter) {
        mWeekDayFormatter = formatter;
        rebuild();
    }

    public void setDayFormatter(DayFormatter formatter) {
        mDayFormatter = formatter == null ? new DateFormatDayFormatter() : formatter;
        rebuild();
    }

    /** Flags SHOW_OTHER_MONTHS, SHOW_OUT_OF_RANGE, SHOW_DECORATED_DISABLED. */
    public void setShowOtherDates(int showOtherDates) {
        mShowOtherDates = showOtherDates;
        rebuild();
    }

    public void setAllowClickDaysOutsideCurrentMonth(boolean allow) {
        mAllowClickDaysOutsideCurrentMonth = allow;
        rebuild();
    }

    public void setTileHeightDp(int height) {
        mTileHeightPx = dp(height);
        rebuild();
    }

    public void setDateTextAppearance(int resId) {
        mDateTextAppearance = resId;
        rebuild();
    }

    /** The chosen day's background where no decorator gives one. */
    public void setSelectionColor(int color) {
        mSelectionColor = color;
        rebuild();
    }

    public void setSelectedDate(Date date) {
        mSelectedDate = date == null ? null : CalendarDay.from(date);
        rebuild();
    }

    public CalendarDay getSelectedDate() {
        return mSelectedDate;
    }

    /** Shows the month of the given date. */
    public void setCurrentDate(Date date) {
        showMonth(firstOfMonth(CalendarDay.from(date)));
    }

    public CalendarDay getCurrentDate() {
        return mCurrentMonth;
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        mOnDateSelectedListener = listener;
    }

    public void setOnMonthChangedListener(OnMonthChangedListener listener) {
        mOnMonthChangedListener = listener;
    }

    public void addDecorator(DayViewDecorator decorator) {
        mDecorators.add(decorator);
        rebuild();
    }

    public void addDecorators(List<? extends DayViewDecorator> decorators) {
        mDecorators.addAll(decorators);
        rebuild();
    }

    public boolean canGoBack() {
        return mMinDate == null || monthIndex(mCurrentMonth) > monthIndex(mMinDate);
    }

    public boolean canGoForward() {
        return mMaxDate == null || monthIndex(mCurrentMonth) < monthIndex(mMaxDate);
    }

    public void goToPrevious() {
        if (canGoBack()) {
            showMonth(CalendarDay.from(mCurrentMonth.getYear(), mCurrentMonth.getMonth() - 1, 1));
        }
    }

    public void goToNext() {
        if (canGoForward()) {
            showMonth(CalendarDay.from(mCurrentMonth.getYear(), mCurrentMonth.getMonth() + 1, 1));
        }
    }

    private void showMonth(CalendarDay month) {
        boolean changed = !month.equals(mCurrentMonth);
        mCurrentMonth = month;
        rebuild();
        if (changed && mOnMonthChangedListener != null) {
            mOnMonthChangedListener.onMonthChanged(this, mCurrentMonth);
        }
    }

    public State state() {
        return new State();
    }

    /** The calendar's settings: first day of week, the range of days and the display mode. */
    public class State {

        public StateBuilder edit() {
            return new StateBuilder();
        }
    }

    public class StateBuilder {
        private int firstDayOfWeek = mFirstDayOfWeek;
        private CalendarDay minDate = mMinDate;
        private CalendarDay maxDate = mMaxDate;
        private CalendarMode mode = mCalendarMode;

        public StateBuilder setFirstDayOfWeek(int day) {
            firstDayOfWeek = day;
            return this;
        }

        public StateBuilder setMinimumDate(CalendarDay day) {
            minDate = day;
            return this;
        }

        public StateBuilder setMaximumDate(CalendarDay day) {
            maxDate = day;
            return this;
        }

        public StateBuilder setCalendarDisplayMode(CalendarMode mode) {
            this.mode = mode;
            return this;
        }

        /** Applies the settings; the shown month moves into the new range if it lies outside. */
        public void commit() {
            mFirstDayOfWeek = firstDayOfWeek;
            mMinDate = minDate;
            mMaxDate = maxDate;
            mCalendarMode = mode;
            CalendarDay month = mCurrentMonth;
            if (mMinDate != null && monthIndex(month) < monthIndex(mMinDate)) {
                month = firstOfMonth(mMinDate);
            } else if (mMaxDate != null && monthIndex(month) > monthIndex(mMaxDate)) {
                month = firstOfMonth(mMaxDate);
            }
            showMonth(month);
        }
    }

    private boolean inRange(CalendarDay day) {
        return (mMinDate == null || !day.isBefore(mMinDate)) && (mMaxDate == null || !day.isAfter(mMaxDate));
    }

    private void rebuild() {
        mTopbar.setText(new SimpleDateFormat("yyyy年M月", Locale.getDefault()).format(mCurrentMonth.getDate()));
        mWeekDayRow.removeAllViews();
        for (int i = 0; i < 7; i++) {
            int dayOfWeek = (mFirstDayOfWeek - 1 + i) % 7 + 1;
            TextView label = new TextView(getContext());
            label.setGravity(Gravity.CENTER);
            label.setTextColor(COLOR_NO_PROJECT);
            label.setText(mWeekDayFormatter != null ? mWeekDayFormatter.format(dayOfWeek)
                    : weekDayName(dayOfWeek));
            mWeekDayRow.addView(label, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        mDaysGrid.removeAllViews();
        Calendar cursor = mCurrentMonth.getCalendar();
        int offset = (cursor.get(Calendar.DAY_OF_WEEK) - mFirstDayOfWeek + 7) % 7;
        cursor.add(Calendar.DAY_OF_MONTH, -offset);
        for (int week = 0; week < WEEKS; week++) {
            LinearLayout row = new LinearLayout(getContext());
            for (int i = 0; i < 7; i++) {
                row.addView(dayTile(CalendarDay.from(cursor)), new LayoutParams(0, mTileHeightPx, 1));
                cursor.add(Calendar.DAY_OF_MONTH, 1);
            }
            mDaysGrid.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, mTileHeightPx));
        }
    }

    private static String weekDayName(int dayOfWeek) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_WEEK, dayOfWeek);
        return calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
    }

    private View dayTile(final CalendarDay day) {
        final DayViewFacade facade = new DayViewFacade();
        String desc = null;
        for (DayViewDecorator decorator : mDecorators) {
            if (decorator.shouldDecorate(day)) {
                decorator.decorate(facade);
                if (decorator.updateFacade()) {
                    desc = decorator.updateFacadeDesc(day);
                }
            }
        }
        final boolean inMonth = day.getMonth() == mCurrentMonth.getMonth();
        boolean inRange = inRange(day);
        boolean shown = (inMonth || (mShowOtherDates & SHOW_OTHER_MONTHS) != 0)
                && (inRange || (mShowOtherDates & SHOW_OUT_OF_RANGE) != 0)
                && (!facade.daysDisabled || (mShowOtherDates & SHOW_DECORATED_DISABLED) != 0);
        boolean enabled = inRange && !facade.daysDisabled && (inMonth || mAllowClickDaysOutsideCurrentMonth);

        CheckedTextView tile = new CheckedTextView(getContext());
        if (mDateTextAppearance != 0) {
            tile.setTextAppearance(getContext(), mDateTextAppearance);
        }
        tile.setGravity(Gravity.CENTER);
        if (!shown) {
            tile.setVisibility(INVISIBLE);
            return tile;
        }
        String tag = desc != null ? desc : facade.categoryDesc != null ? facade.categoryDesc : facade.labelText;
        if (tag == null && facade.categoryHoliday) {
            tag = "休";
        } else if (tag == null && facade.categoryWorkDay) {
            tag = "班";
        }
        String text = mDayFormatter.format(day);
        tile.setText(tag == null ? text : text + "\n" + tag);
        if (!enabled) {
            tile.setTextColor(COLOR_DISABLED);
        } else if (facade.weekEndColor) {
            tile.setTextColor(COLOR_WEEKEND);
        } else if (mCalendarMode == CalendarMode.MONTHS_CATEGORY && !facade.categoryProject) {
            tile.setTextColor(COLOR_NO_PROJECT);
        } else if (tag != null) {
            tile.setTextColor(COLOR_TAG);
        } else {
            tile.setTextColor(COLOR_TEXT);
        }
        boolean checked = day.equals(mSelectedDate);
        tile.setChecked(checked);
        Drawable background = facade.selectionDrawable != null ? facade.selectionDrawable : facade.backgroundDrawable;
        if (background != null) {
            tile.setBackground(background.getConstantState() != null
                    ? background.getConstantState().newDrawable() : background);
        } else if (checked) {
            tile.setBackground(new ColorDrawable(mSelectionColor));
        }
        tile.setEnabled(enabled);
        if (enabled) {
            tile.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSelectedDate = day;
                    if (!inMonth) {
                        showMonth(firstOfMonth(day));
                    } else {
                        rebuild();
                    }
                    if (mOnDateSelectedListener != null) {
                        mOnDateSelectedListener.onDateSelected(MaterialCalendarView.this, day, true);
                    }
                }
            });
        }
        return tile;
    }
}
