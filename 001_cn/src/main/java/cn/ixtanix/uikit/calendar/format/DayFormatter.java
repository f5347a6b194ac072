package cn.ixtanix.uikit.calendar.format;

import android.support.annotation.NonNull;

import cn.ixtanix.uikit.calendar.CalendarDay;

/**
 * The text of a day's tile.
 */
public interface DayFormatter {

    @NonNull
    String format(@NonNull CalendarDay day);
}
