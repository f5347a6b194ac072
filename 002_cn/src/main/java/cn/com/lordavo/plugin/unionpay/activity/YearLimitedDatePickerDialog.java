/*
 * A DatePickerDialog whose title follows the picked year and month but stays within minDate and
 * ten years past minDate's year. An out-of-range pick shows the bound it crossed in the title.
 * Each change also hands the picker to a new DatePickerRangeListener, which resets the picker
 * itself.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;

final class YearLimitedDatePickerDialog extends DatePickerDialog {
    final VerifyBankCardActivity activity;
    private final Calendar minDate;

    YearLimitedDatePickerDialog(VerifyBankCardActivity verifybankcardactivity, Context context, android.app.DatePickerDialog.OnDateSetListener ondatesetlistener, int year, int month, int day, Calendar calendar)
    {
        super(context, ondatesetlistener, year, month, day);
        activity = verifybankcardactivity;
        minDate = calendar;
    }

    /**
     * MONTH is 0-based. The title is year, a fixed suffix,
     * the 1-based month and a second fixed suffix.
     */
    public final void onDateChanged(DatePicker datepicker, int year, int month, int day)
    {
        // DatePickerDialog's own handling runs first, and the title it sets is then overwritten
        // below.
        super.onDateChanged(datepicker, year, month, day);
        // The selectable range spans from minDate to ten years later
        Calendar maxDate = Calendar.getInstance();
        // The same bound the listeners use: today's month and day with minDate's year plus ten.
        maxDate.set(Calendar.YEAR, 10 + minDate.get(Calendar.YEAR));
        Calendar selected = Calendar.getInstance();
        selected.set(year, month, day);
        if(selected.before(minDate))
        {
            // A date before minDate shows minDate's year and month. For example, with minDate in
            // March 2024, picking any day in 2020 shows 2024 and 3.
            setTitle((new StringBuilder()).append(minDate.get(Calendar.YEAR)).append("\u5E74").append(1 + minDate.get(Calendar.MONTH)).append("\u6708").toString());
        } else
        if(selected.after(maxDate))
        {
            setTitle((new StringBuilder()).append(maxDate.get(Calendar.YEAR)).append("\u5E74").append(1 + maxDate.get(Calendar.MONTH)).append("\u6708").toString());
        } else
        {
            setTitle((new StringBuilder()).append(year).append("\u5E74").append(month + 1).append("\u6708").toString());
        }
        // init keeps the picked, unclamped date and installs a fresh DatePickerRangeListener as
        // the picker's change listener in place of this dialog.
        datepicker.init(year, month, day, new DatePickerRangeListener(this, minDate));
    }
}
