/*
 * Clamps a DatePicker to the range from minDate up to ten years past minDate's year. A date before
 * the start resets the picker to minDate, and a date after the end resets it to that upper bound.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.widget.DatePicker;

import java.util.Calendar;

final class DatePickerDialogRangeListener implements DatePicker.OnDateChangedListener {
    final LimitedDatePickerDialog dialog;
    private final Calendar minDate;

    DatePickerDialogRangeListener(LimitedDatePickerDialog limiteddatepickerdialog, Calendar calendar)
    {
        super();
        dialog = limiteddatepickerdialog;
        minDate = calendar;
    }

    public final void onDateChanged(DatePicker datepicker, int year, int month, int day)
    {
        // Only the year is replaced, so the bound keeps today's month, day and time. With minDate
        // in 2024, the upper bound is today's date in 2034.
        Calendar maxDate = Calendar.getInstance();
        maxDate.set(Calendar.YEAR, 10 + minDate.get(Calendar.YEAR));
        Calendar selected = Calendar.getInstance();
        // set leaves the time of day taken from getInstance in place; only year, month and day
        // come from the picker.
        selected.set(year, month, day);
        if(selected.before(minDate))
        {
            // Passing this keeps the listener
            // attached.
            datepicker.init(minDate.get(Calendar.YEAR), minDate.get(Calendar.MONTH), minDate.get(Calendar.DAY_OF_MONTH), this);
        }
        // Both checks test the same selected value, and because minDate is always before maxDate,
        // at most one reset runs.
        if(selected.after(maxDate))
        {
            datepicker.init(maxDate.get(Calendar.YEAR), maxDate.get(Calendar.MONTH), maxDate.get(Calendar.DAY_OF_MONTH), this);
        }
    }
}
