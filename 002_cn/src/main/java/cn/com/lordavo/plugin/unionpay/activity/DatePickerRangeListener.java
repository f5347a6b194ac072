/*
 * Keeps a DatePicker between minDate and the same calendar day ten years past minDate's year by
 * resetting it to whichever bound the user crossed. YearLimitedDatePickerDialog.onDateChanged
 * installs it through DatePicker.init.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.widget.DatePicker;

import java.util.Calendar;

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
        // The upper bound is today's month and day with the year set to minDate's year plus ten,
        // so minDate in 2025 allows dates up to today's date in 2035.
        Calendar maxDate = Calendar.getInstance();
        maxDate.set(Calendar.YEAR, 10 + minDate.get(Calendar.YEAR));
        Calendar selected = Calendar.getInstance();
        // Only year, month and day come from the picker; the time of day stays from getInstance.
        selected.set(year, month, day);
        if(selected.before(minDate))
        {
            // Passing this keeps the listener attached after init.
            datepicker.init(minDate.get(Calendar.YEAR), minDate.get(Calendar.MONTH), minDate.get(Calendar.DAY_OF_MONTH), this);
        }
        // Checked against the unclamped selection, so a value below minDate never also triggers
        // this reset.
        if(selected.after(maxDate))
        {
            datepicker.init(maxDate.get(Calendar.YEAR), maxDate.get(Calendar.MONTH), maxDate.get(Calendar.DAY_OF_MONTH), this);
        }
    }
}
