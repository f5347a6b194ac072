/*
 * Converts epoch-millisecond strings and Date objects to fixed-pattern text, mostly as GMT+8
 * wall-clock time. It also parses one date pattern, reads the current date, and offers a
 * server-adjusted clock. Each converter builds its own SimpleDateFormat per call and catches every
 * exception, so bad input yields "" or null instead of a throw. Methods that never call
 * setTimeZone (str2M and the getCurrent* family) use the device's default zone instead.
 */
package cn.ixtanix.ralberel.utils;

import cn.ixtanix.ralberel.WalletSdk;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils {
    /**
     * Zone ID passed to setTimeZone by most converters; changing it shifts every formatted time
     * and the midnight that getMonth parses to.
     */
    public static final String GMT = "GMT+8";

    /**
     * Parses a "yyyyMMdd" string as midnight GMT+8 and returns that Date, or null when the text is
     * null or does not match.
     */
    public static Date getMonth(String time) {
        SimpleDateFormat formatter = null;
        Date currentTime = null;
        try {
            formatter = new java.text.SimpleDateFormat("yyyyMMdd");
            formatter.setTimeZone(TimeZone.getTimeZone(GMT));
            currentTime = formatter.parse(time);
        } catch (Exception ex) {
        }
        return currentTime;
    }

    public static String getWeekOfDate(Date dt) {
        // Index 0 is Sunday because Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday,
        // so subtracting 1 gives 0 to 6.
        String[] weekDays = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五",
                "星期六" };
        // Calendar.getInstance uses the default zone, so the weekday is the one in the device's
        // zone, not in GMT+8.
        Calendar cal = Calendar.getInstance();
        cal.setTime(dt);

        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0)
            w = 0;

        return weekDays[w];
    }
    /**
     * The input is epoch milliseconds as a decimal string; Long.parseLong rejects anything else
     * and the catch returns "". The same holds for each str2* method and getSecond below.
     */
    public static String str2MDHMS(String str) {
        String value = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone(GMT));
            value = sdf.format(new Date(Long.parseLong(str)));
        } catch (Exception ex) {
        }
        return value ;
    }

    public static String str2Y(String str) {
        String value = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            sdf.setTimeZone(TimeZone.getTimeZone(GMT));
            value = sdf.format(new Date(Long.parseLong(str)));
        } catch (Exception ex) {
        }
        return value ;
    }

    public static String getSecond(String str) {
        String value = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("ss");
            sdf.setTimeZone(TimeZone.getTimeZone(GMT));
            value = sdf.format(new Date(Long.parseLong(str)));
        } catch (Exception ex) {
        }
        return value ;
    }


    /**
     * Produces ten digits: a two-digit year down to minutes, with no seconds.
     */
    public static String str2Ms(String str) {
        String value = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmm");
            sdf.setTimeZone(TimeZone.getTimeZone(GMT));
            value = sdf.format(new Date(Long.parseLong(str)));
        } catch (Exception ex) {
        }
        return value ;
    }

    public static String str2s(String str) {
        String value = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("ss");
            sdf.setTimeZone(TimeZone.getTimeZone(GMT));
            value = sdf.format(new Date(Long.parseLong(str)));
        } catch (Exception ex) {
        }
        return value ;
    }

    /**
     * Uses the same ten-digit format as str2Ms but one minute later. Setting MINUTE to its value
     * plus 1 relies on the lenient Calendar to roll over, so minute 59 becomes minute 0 of the
     * next hour, and the day, month or year follow as needed.
     */
    public static String timeAdd(String str) {
        String value = "";
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyMMddHHmm");
            format.setTimeZone(TimeZone.getTimeZone(GMT));
            Date date = new Date(Long.parseLong(str));
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.set(Calendar.MINUTE,calendar.get(Calendar.MINUTE) + 1);
            value = format.format(calendar.getTime());
        } catch (Exception ex) {
        }
        return value ;
    }

    /**
     * Wraps the parsed milliseconds in a Date without formatting; returns null when the string is
     * not a long.
     */
    public static Date str2YMDHMS(String str){
        Date date = null;
        try{
            date = new Date(Long.parseLong(str));
        }catch(Exception e){
        }
        return date;
    }


    public static String str2Value(String str) {
        String value = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm");
            sdf.setTimeZone(TimeZone.getTimeZone(GMT));
            value = sdf.format(new Date(Long.parseLong(str)));
        } catch (Exception ex) {
        }
        return value ;
    }


    /**
     * SimpleDateFormat.format(Object) accepts a Number as epoch milliseconds, so the long is
     * formatted without wrapping it in a Date; the output matches the String overload.
     */
    public static String str2Value(long millTime) {
        String value = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm");
            sdf.setTimeZone(TimeZone.getTimeZone(GMT));
            value = sdf.format(millTime);
        } catch (Exception ex) {
        }
        return value ;
    }

    public static String str2MD(String str) {
        String value = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
            sdf.setTimeZone(TimeZone.getTimeZone(GMT));
            value = sdf.format(new Date(Long.parseLong(str)));
        } catch (Exception ex) {
        }
        return value ;
    }

    public static String str2YMD(String str) {
        String value = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
            sdf.setTimeZone(TimeZone.getTimeZone(GMT));
            value = sdf.format(new Date(Long.parseLong(str)));
        } catch (Exception ex) {
        }
        return value ;
    }
    public static String str2Y_M_D(String str) {
        String value = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月");
            sdf.setTimeZone(TimeZone.getTimeZone(GMT));
            value = sdf.format(new Date(Long.parseLong(str)));
        } catch (Exception ex) {
        }
        return value ;
    }

    /**
     * No setTimeZone here, so near a month boundary this month can differ from what the GMT+8
     * converters print for the same milliseconds.
     */
    public static String str2M(String str) {
        String value = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("MM");
            value = sdf.format(new Date(Long.parseLong(str)));
        } catch (Exception ex) {
        }
        return value ;
    }

    // Formats a second count as "days|hours|minutes|seconds"
    public static String getInterval(int seconds) {
        // Integer division and remainders split the count: 90061 gives 1 day, 1 hour, 1 minute and
        // 1 second, so "1|1|1|1". Parts are not zero-padded, so 65 gives "0|0|1|5", while any
        // negative input returns the fixed padded string below.
        if (seconds >= 0) {
            long day = seconds / (24 * 3600),
                    hour = seconds % (24 * 3600) / 3600,
                    minute = seconds % 3600 / 60,
                    second = seconds % 60;
            return day + "|" + hour + "|" + minute + "|" + second;
        }
        return "00|00|00|00";
    }


    /**
     * Formats the current instant in the default zone, not GMT+8, so the result can differ from
     * str2Y for the same instant.
     */
    public static String getCurrentDate(){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        java.util.Date now = new java.util.Date();
        return formatter.format(now);
    }

    public static String getCurrentDateM(){
        SimpleDateFormat formatter = new SimpleDateFormat("yyMMddHHmm");
        java.util.Date now = new java.util.Date();
        return formatter.format(now);
    }

    public static String getCurrentDateS(){
        SimpleDateFormat formatter = new SimpleDateFormat("ss");
        java.util.Date now = new java.util.Date();
        return formatter.format(now);
    }

    public static String getCurrentDateByYear()  {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date dt = new Date();
        return formatter.format(dt);
    }

    /**
     * Calendar.MONTH is zero-based, hence the +1 to give 1 to 12.
     */
    public static int getCurrentMonth() {
        Calendar c=Calendar.getInstance();
        return c.get(Calendar.MONTH)+1;
    }

    public  static  int getCurrentYear(){
        Calendar c=Calendar.getInstance();
        return c.get(Calendar.YEAR);
    }

    public  static int getCurrentDay(){
        Calendar c=Calendar.getInstance();
        return c.get(Calendar.DAY_OF_MONTH);
    }

    // Local time corrected by the offset to the server time
    public static long getCurrentTimeMillis(){
        long currentTime = 0;
        try{
            // WalletSdk.compairTime is added in milliseconds, so its sign decides whether the
            // result runs ahead of or behind the device clock.
            currentTime = System.currentTimeMillis() +  WalletSdk.compairTime;
        }catch (Exception e){
        }
        return currentTime;
    }
}
