package cn.ixtanix.homepage.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time text of the home cards.
 */
public class Utils {

    /**
     * Formats a millisecond time as "yyyy-MM-dd HH:mm" in the device's time zone.
     */
    public static String formatMillionSecondsToDate(long milliseconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(milliseconds));
    }
}
