package cn.com.lordavo.plugin.unionpay.activity;

import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Same range rule as DatePickerRangeListener, for LimitedDatePickerDialog. It snaps the picker
 * back into minDate to ten years past minDate's year.
 */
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
        Calendar maxDate = Calendar.getInstance();
        maxDate.set(1, 10 + minDate.get(1));
        Calendar selected = Calendar.getInstance();
        selected.set(year, month, day);
        if(selected.before(minDate))
        {
            // Field 1 is YEAR, 2 is MONTH and 5 is DAY_OF_MONTH. Passing this keeps the listener
            // attached.
            datepicker.init(minDate.get(1), minDate.get(2), minDate.get(5), this);
        }
        if(selected.after(maxDate))
        {
            datepicker.init(maxDate.get(1), maxDate.get(2), maxDate.get(5), this);
        }
    }
}
