package cn.ixtanix.uikit.calendar.format;

import android.support.annotation.NonNull;

import cn.ixtanix.uikit.calendar.CalendarDay;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Formats a day using a {@link java.text.SimpleDateFormat} with a format of "d".
 */
public class DateFormatDayFormatter implements DayFormatter {

    /**
     * Pattern "d" gives the day of month unpadded, e.g. 5 not 05. The locale is read once, when
     * this formatter is created.
     */
    private final DateFormat dateFormat = new SimpleDateFormat("d", Locale.getDefault());

    @NonNull
    @Override
    public String format(@NonNull CalendarDay day) {
        return dateFormat.format(day.getDate());
    }
}
