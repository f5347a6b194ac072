/*
 * Stateless text helpers for the project detail screen: one splits a second count into zero-padded
 * day, hour, minute and second strings, one reformats a date string using the shared two-digit
 * padding helper, and one encodes bytes as hex.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class ProjectDetailsHelper {
    /**
     * Example: 90061 seconds gives {"01", "01", "01", "01"}; hours wrap at 24 because whole days
     * are split off, and minutes and seconds wrap at 60.
     */
    public static String[] formatSecondToStringArray(long second) {
        long day = second / (24 * 60 * 60);
        long hour = (second / (60 * 60) % 24);
        long minute = (second / 60) % 60;
        long second1 = second % 60;

        String dayStr;
        // A zero day count becomes an empty string so the day part can be left out; for
        // non-negative input the other three parts have at least two digits, so 0 gives "00".
        if (day == 0) {
            dayStr = "";
        } else {
            dayStr = day < 10 ? "0" + day : day + "";
        }

        String hourStr;
        hourStr = hour < 10 ? "0" + hour : hour + "";
        String minuteStr;
        minuteStr = minute < 10 ? "0" + minute : minute + "";
        String second2Str;
        second2Str = second1 < 10 ? "0" + second1 : second1 + "";


        return new String[]{dayStr, hourStr, minuteStr, second2Str};
    }

    /**
     * 日期字符串转为 MM月dd日 HH:mm 格式，解析失败时原样返回
     */
    public static String formatDateString(String dateStr) {
        String result = dateStr;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:SS", Locale.getDefault());
        Date data = null;
        try {
            data = format.parse(dateStr);
            Calendar c = new GregorianCalendar();
            c.setTime(data);
            // Calendar.MONTH counts from 0, hence the +1; a parsed March 5 at 09:07 comes out as
            // 03月05日 09:07.
            int month = c.get(Calendar.MONTH) + 1;
            int dataTime = c.get(Calendar.DATE);

            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);

            result = String.format("%s月%s日 %s:%s", formatIntToDateString(month), formatIntToDateString(dataTime),
                    formatIntToDateString(hour), formatIntToDateString(minute));
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        return result;
    }

    public static String formatIntToDateString(int num) {
        String result;
        result = num < 10 ? "0" + num : num + "";
        return result;
    }

    /** The bytes as hexadecimal, two lower-case digits a byte. */
    public static String encodeHex(byte[] data) {
        StringBuilder hex = new StringBuilder();
        for (byte b : data) {
            // Masking with 0xff stops negative bytes being sign-extended, so -1 prints as ff; an
            // empty array gives an empty string.
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
