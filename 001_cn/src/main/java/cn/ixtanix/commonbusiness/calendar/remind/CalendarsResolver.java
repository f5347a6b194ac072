package cn.ixtanix.commonbusiness.calendar.remind;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.TimeZone;

/**
 * Reminders in the phone's calendar: an event at a start time with an alarm some minutes before
 * it, and the check whether such an event is already there.
 */
public class CalendarsResolver {
    private static final CalendarsResolver sInstance = new CalendarsResolver();
    private int mPreTime;
    private RemindMeListener mRemindMeListener;

    public interface RemindMeListener {
        void candelRemindmeSuccess();

        void addRemindmeSuccess();
    }

    public static CalendarsResolver getsInstance() {
        return sInstance;
    }

    /** Minutes before the start at which the alarm rings. */
    public CalendarsResolver withPreTime(int minutes) {
        mPreTime = minutes;
        return this;
    }

    public void setRemindMeListener(RemindMeListener listener) {
        mRemindMeListener = listener;
    }

    private long findWritableCalendarId(Context context) {
        try (Cursor c = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID},
                CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL + ">=?",
                new String[]{String.valueOf(CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR)}, null)) {
            if (c != null && c.moveToFirst()) {
                return c.getLong(0);
            }
        }
        return -1;
    }

    public boolean isRemindmeEventExist(Context context, String title, long beginTime) {
        try (Cursor c = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI, new String[]{CalendarContract.Events._ID},
                CalendarContract.Events.TITLE + "=? AND " + CalendarContract.Events.DTSTART + "=?",
                new String[]{title, String.valueOf(beginTime)}, null)) {
            return c != null && c.getCount() > 0;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public void addCalendarEvent(Context context, String title, String description, long beginTime) {
        try {
            long calendarId = findWritableCalendarId(context);
            if (calendarId < 0) {
                return;
            }
            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            event.put(CalendarContract.Events.TITLE, title);
            event.put(CalendarContract.Events.DESCRIPTION, description);
            event.put(CalendarContract.Events.DTSTART, beginTime);
            event.put(CalendarContract.Events.DTEND, beginTime + 60 * 60 * 1000);
            event.put(CalendarContract.Events.HAS_ALARM, 1);
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            Uri added = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
            if (added == null) {
                return;
            }
            ContentValues reminder = new ContentValues();
            reminder.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(added.getLastPathSegment()));
            reminder.put(CalendarContract.Reminders.MINUTES, mPreTime);
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminder);
            if (mRemindMeListener != null) {
                mRemindMeListener.addRemindmeSuccess();
            }
        } catch (RuntimeException e) {
            // no calendar or no permission: no reminder
        }
    }
}
