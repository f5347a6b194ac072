package cn.com.lordavo.plugin.unionpay.activity;

import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Keeps a DatePicker between minDate and ten years past minDate's year. It does this by
 * re-initialising the picker at the bound that was crossed.
 */
final class DatePickerRangeListener implements DatePicker.OnDateChangedListener {
    final YearLimitedDatePickerDialog dialog;
    private final Calendar minDate;

    DatePickerRangeListener(YearLimitedDatePickerDialog yearlimiteddatepickerdialog, Calendar calendar)
    {
        super();
        dialog = yearlimiteddatepickerdialog;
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
            // Passing this keeps the listener attached after init. Field 5 is DAY_OF_MONTH.
            datepicker.init(minDate.get(1), minDate.get(2), minDate.get(5), this);
        }
        if(selected.after(maxDate))
        {
            datepicker.init(maxDate.get(1), maxDate.get(2), maxDate.get(5), this);
        }
    }
}
