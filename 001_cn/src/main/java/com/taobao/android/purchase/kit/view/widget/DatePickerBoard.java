/*
 * Wheel-based date and time picker with year, month, day, hour and minute wheels and an optional
 * period wheel. currentDate holds the selected instant: change listeners on the wheels write
 * fields into it and pass it to the OnDateChangedListener, while scroll-finished listeners pull
 * the month and day wheels back toward minDate or maxDate. setMinDate and setMaxDate need to come
 * before setCurrentDate, because setCurrentDate clamps to those bounds and rebuilds the year wheel
 * from minYear to maxYear. The period wheel is independent of the date and only shows when
 * setPeriods gets a non-empty list.
 */
package com.taobao.android.purchase.kit.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.ixtanix.R;

import com.taobao.android.trade.ui.widget.wheel.OnWheelChangedListener;
import com.taobao.android.trade.ui.widget.wheel.OnWheelScrollListener;
import com.taobao.android.trade.ui.widget.wheel.WheelView;
import com.taobao.android.trade.ui.widget.wheel.c;
import com.taobao.android.trade.ui.widget.wheel.e;

import java.util.Calendar;
import java.util.List;

/**
 * 日期控件
 * 功能：带是否含有期数的选择
 */
public class DatePickerBoard extends LinearLayout {
    public interface OnDateChangedListener {
        void onDateChanged(Calendar calendar);
    }

    private WheelView wvYear;
    private WheelView wvMonth;
    private WheelView wvDay;
    private WheelView wvHour;
    private WheelView wvMinute;
    private WheelView wvPeriod;

    private Calendar currentDate;
    /**
     * Scratch calendar used to compare and clamp in setCurrentDate and to rebuild the wheels.
     */
    private Calendar tmpDate;
    private List<String> periods;
    /**
     * Labels are indexed 0 to 11, the same as Calendar.MONTH values, so a month wheel index is the
     * month field itself.
     */
    private final String[] months = new String[]{"1","2","3","4","5","6","7","8","9","10","11","12"};
    /**
     * The year wheel index is the year minus minYear, so with the default 1900 the year 2024 is
     * index 124.
     */
    private int minYear = 1900;
    private int maxYear = 2030;
    /**
     * A null bound means no clamping on that side.
     */
    private Calendar minDate;
    private Calendar maxDate;

    private OnDateChangedListener onDateChangedListener;


    public DatePickerBoard(Context context) {
        super(context);
        init(context);
    }

    public DatePickerBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Only the year feeds the year wheel range; the full instant is kept for clamping.
     */
    public void setMinDate(long minTS) {
        minDate = Calendar.getInstance();
        minDate.setTimeInMillis(minTS);
        minYear = minDate.get(Calendar.YEAR);
    }

    public void setMaxDate(long maxTS) {
        maxDate = Calendar.getInstance();
        maxDate.setTimeInMillis(maxTS);
        maxYear = maxDate.get(Calendar.YEAR);
    }

    public void setCurrentDate(long ts) {
        tmpDate.setTimeInMillis(ts);
        // Clamping example: with minDate on Jan 5 and ts on Jan 1, both calendars move to Jan 5.
        if (minDate != null && tmpDate.compareTo(minDate) < 0) {
            ts = minDate.getTimeInMillis();
            currentDate.setTimeInMillis(ts);
            tmpDate.setTimeInMillis(ts);
        } else if (maxDate != null && tmpDate.compareTo(maxDate) > 0) {
            ts = maxDate.getTimeInMillis();
            currentDate.setTimeInMillis(ts);
            tmpDate.setTimeInMillis(ts);
        } else {
            currentDate.setTimeInMillis(ts);
        }

        // Wheels are rebuilt from the clamped value, not the raw argument.
        updateWheels(tmpDate);
    }

    private void updateWheels(Calendar date) {
        Context context = getContext();
        // DAY_OF_MONTH is 1-based and the wheel is 0-based, so day 31 is index 30.
        int currDayIndex = date.get(Calendar.DAY_OF_MONTH) - 1;
        // The day wheel gets one entry per day of that month, for example 29 for February 2024.
        int maxDays = date.getActualMaximum(Calendar.DAY_OF_MONTH);
        wvDay.setViewAdapter(new e(context, 1, maxDays));
        wvDay.setCurrentItem(currDayIndex);


        int currYearIndex = date.get(Calendar.YEAR);
        int offset = minYear;
        wvYear.setViewAdapter(new e(context, minYear, maxYear));
        wvYear.setCurrentItem(currYearIndex - offset);

        int currMonthIndex = date.get(Calendar.MONTH);
        wvMonth.setViewAdapter(new c<String>(context, months));
        wvMonth.setCurrentItem(currMonthIndex);

        int currHourIndex = date.get(Calendar.HOUR_OF_DAY);
        wvHour.setViewAdapter(new e(context, 0, 23));
        wvHour.setCurrentItem(currHourIndex);

        int currMinuteIndex = date.get(Calendar.MINUTE);
        // "%02d" shows minute 5 as 05.
        wvMinute.setViewAdapter(new e(context, 0, 59, "%02d"));
        wvMinute.setCurrentItem(currMinuteIndex);
    }

    public long getCurrentDate() {
        return currentDate.getTimeInMillis();
    }


    private void init(final Context context) {
        // The layout must be inflated first, because every findViewById below reads from it.
        inflate(context, R.layout.purchase_widget_date_picker_board, this);
        currentDate = Calendar.getInstance();
        tmpDate = Calendar.getInstance();
        wvMonth = (WheelView) findViewById(R.id.wv_month);
        wvYear = (WheelView) findViewById(R.id.wv_year);
        wvDay = (WheelView) findViewById(R.id.wv_day);
        wvHour = (WheelView) findViewById(R.id.wv_hour);
        wvMinute = (WheelView) findViewById(R.id.wv_minute);
        wvPeriod = (WheelView) findViewById(R.id.wv_period);

        wvYear.setVisibleItems(5);
        wvMonth.setVisibleItems(5);
        wvDay.setVisibleItems(5);
        wvHour.setVisibleItems(5);
        wvMinute.setVisibleItems(5);
        wvPeriod.setVisibleItems(5);

        // Year and period wheels are left non-cyclic, so they stop at their ends.
        wvMonth.setCyclic(true);
        wvDay.setCyclic(true);
        wvHour.setCyclic(true);
        wvMinute.setCyclic(true);

        // add listeners
        OnWheelChangedListener listener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // A year or month change can change the month's length, so the day range is
                // rebuilt before listeners are told.
                linkDays();
                notifyDateChanged();
            }
        };
        OnWheelChangedListener listenerDate = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Converts the 0-based wheel index into a day of month.
                updateDay(newValue);
                notifyDateChanged();
            }
        };
        OnWheelChangedListener listenerHour = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateHour(newValue);
                notifyDateChanged();
            }
        };
        OnWheelChangedListener listenerMinute = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateMinute(newValue);
                notifyDateChanged();
            }
        };
        wvHour.addChangingListener(listenerHour);
        wvMinute.addChangingListener(listenerMinute);
        wvYear.addChangingListener(listener);
        wvMonth.addChangingListener(listener);
        wvDay.addChangingListener(listenerDate);

        // add scrolling listener for auto update
        OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
            @Override public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // When the day wheel stops, it is pulled back inside the bounds.
                validateDays();
            }
        };

        OnWheelScrollListener scrollListenerMonth = new OnWheelScrollListener() {
            @Override public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // When the year or month wheel stops, the month is clamped first and then the day.
                validateMonths();
            }
        };
        wvMonth.addScrollingListener(scrollListenerMonth);
        wvYear.addScrollingListener(scrollListenerMonth);

        wvDay.addScrollingListener(scrollListener);



    }

    /**
     * Only the month is adjusted here, animated on the wheel and set in currentDate; the year
     * wheel is left as it is.
     */
    private void validateMonths() {
        if (minDate != null && currentDate.compareTo(minDate) < 0) {
            int minMonth = minDate.get(Calendar.MONTH);
            wvMonth.setCurrentItem(minMonth, true);
            currentDate.set(Calendar.MONTH, minMonth);
        } else if (maxDate != null && currentDate.compareTo(maxDate) > 0) {
            int maxMonth = maxDate.get(Calendar.MONTH);
            wvMonth.setCurrentItem(maxMonth, true);
            currentDate.set(Calendar.MONTH, maxMonth);
        }
        validateDays();
    }

    /**
     * Only the day wheel is moved here; currentDate's day is not set directly.
     */
    private void validateDays() {
        if (minDate != null && currentDate.compareTo(minDate) < 0) {
            int minDay = minDate.get(Calendar.DAY_OF_MONTH);
            wvDay.setCurrentItem(minDay - 1, true);
        } else if (maxDate != null && currentDate.compareTo(maxDate) > 0) {
            int maxDay = maxDate.get(Calendar.DAY_OF_MONTH);
            wvDay.setCurrentItem(maxDay - 1, true);
        }
    }

    private void updateMinute(int newValue) {
        currentDate.set(Calendar.MINUTE, newValue);
    }

    private void updateHour(int newValue) {
        currentDate.set(Calendar.HOUR_OF_DAY, newValue);
    }

    private void updateDay(int newValue) {
        currentDate.set(Calendar.DAY_OF_MONTH, newValue + 1);
    }

    private void linkDays() {
        currentDate.set(Calendar.YEAR, minYear + wvYear.getCurrentItem());
        // Setting the day to 1 before the month keeps the lenient Calendar from rolling over: Jan
        // 31 moved to February would otherwise become early March.
        currentDate.set(Calendar.DAY_OF_MONTH, 1);
        currentDate.set(Calendar.MONTH, wvMonth.getCurrentItem());

        int maxDays = currentDate.getActualMaximum(Calendar.DAY_OF_MONTH);
        wvDay.setViewAdapter(new e(getContext(), 1, maxDays));
        // The old day is capped at the new month's length, so day 31 moved into February 2023
        // becomes 28.
        int newDay = Math.min(maxDays, wvDay.getCurrentItem() + 1);

        wvDay.setCurrentItem(newDay - 1);
        currentDate.set(Calendar.DAY_OF_MONTH, wvDay.getCurrentItem() + 1);
    }

    public void setPeriods(List<String> periods) {
        this.periods = periods;
        // A null or empty list hides both the period wheel and its separator line.
        if (periods == null || periods.size() == 0) {
            wvPeriod.setVisibility(GONE);
            findViewById(R.id.v_line).setVisibility(GONE);
        } else {
            wvPeriod.setVisibility(VISIBLE);
            findViewById(R.id.v_line).setVisibility(VISIBLE);
            String[] strings = periods.toArray(new String[periods.size()]);
            wvPeriod.setViewAdapter(new c<String>(getContext(), strings));
        }
    }

    public void setCurrentPeriod(String period) {
        // An absent list or an unknown period leaves the wheel where it is.
        if (periods == null || periods.size() <= 0) {
            return;
        }
        if (periods.contains(period) == false) {
            return;
        }
        int index = periods.indexOf(period);
        wvPeriod.setCurrentItem(index);
    }

    public String getCurrentPeriod() {
        if (periods == null || periods.size() == 0) {
            // Null when setPeriods was never given a non-empty list.
            return null;
        } else {
            return periods.get(wvPeriod.getCurrentItem());
        }
    }

    /**
     * Hour, minute and their separator are shown or hidden together; currentDate keeps its hour
     * and minute either way.
     */
    public void setShowTimePickerBoard(boolean bShow) {
        if (bShow) {
            wvHour.setVisibility(VISIBLE);
            wvMinute.setVisibility(VISIBLE);
            findViewById(R.id.tv_time_split).setVisibility(VISIBLE);
        } else {
            wvHour.setVisibility(GONE);
            wvMinute.setVisibility(GONE);
            findViewById(R.id.tv_time_split).setVisibility(GONE);
        }
    }

    public void setDateChangedListener(OnDateChangedListener onDateChangedListener) {
        this.onDateChangedListener = onDateChangedListener;
    }

    public void removeDateChangedListener() {
        this.onDateChangedListener = null;
    }

    /**
     * The listener gets the board's own currentDate instance, which later wheel changes keep
     * modifying.
     */
    private void notifyDateChanged() {
        if (onDateChangedListener != null) {
            onDateChangedListener.onDateChanged(currentDate);
        }
    }



}
