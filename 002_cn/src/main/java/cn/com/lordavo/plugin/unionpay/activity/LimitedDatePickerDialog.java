/*
 * Date picker dialog for the add-card screen that keeps its title inside a ten-year window
 * starting at minDate. On each date change the title shows the year and month of the picked date,
 * or of the nearest bound when the pick falls outside that window.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;

final class LimitedDatePickerDialog extends DatePickerDialog
{
  private final Calendar minDate;
  final AddAllCardActivity activity;

  LimitedDatePickerDialog(AddAllCardActivity activity, Context context, DatePickerDialog.OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth, Calendar minDate)
  {
    super(context, callBack, year, monthOfYear, dayOfMonth);
    this.activity = activity;
    this.minDate = minDate;
  }

  @Override
  public final void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth)
  {
    super.onDateChanged(view, year, monthOfYear, dayOfMonth);

    Calendar maxDate = Calendar.getInstance();
    // MONTH is zero-based, hence the +1 in titles.
    // maxDate keeps today's month and day with the year moved: minDate in 2020 gives a maxDate in
    // 2030.
    maxDate.set(Calendar.YEAR, minDate.get(Calendar.YEAR) + 10);
    Calendar selected = Calendar.getInstance();
    // The selected calendar keeps the current time of day, so a pick on minDate's own day is
    // compared by time as well. With minDate in April 2020, picking March 2020 gives the title
    // "2020年4月".
    selected.set(year, monthOfYear, dayOfMonth);
    if (selected.before(minDate))
      setTitle(new StringBuilder(String.valueOf(minDate.get(Calendar.YEAR))).append("年").append(minDate.get(Calendar.MONTH) + 1).append("月").toString());
    else if (selected.after(maxDate))
      setTitle(new StringBuilder(String.valueOf(maxDate.get(Calendar.YEAR))).append("年").append(maxDate.get(Calendar.MONTH) + 1).append("月").toString());
    else
      setTitle(new StringBuilder(String.valueOf(year)).append("年").append(monthOfYear + 1).append("月").toString());
    // The view is re-initialised with the date as picked, not the clamped one, and with a fresh
    // DatePickerDialogRangeListener bound to this dialog and minDate.
    view.init(year, monthOfYear, dayOfMonth, new DatePickerDialogRangeListener(this, this.minDate));
  }
}
