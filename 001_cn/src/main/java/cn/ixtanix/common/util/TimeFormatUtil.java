package cn.ixtanix.common.util;

/** Countdown text: seconds as HH:mm:ss. */
public class TimeFormatUtil {

    public static String format(int seconds) {
        return formatSeconds(seconds);
    }

    public static String formatSeconds(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }
}
