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
            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.CALENDAR_ID, 1);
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
