/*
 * Formats millisecond timestamps for display. Two methods cut a numeric field out of a wrapped
 * string, parse it as a long and format the resulting Date with one of three fixed patterns, using
 * the default time zone and locale.
 */
package cn.ixtanix.ui.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间的工具类
 */
public class DateAndTimeUtil {

    /**** 项目时间格式化 *****/
    private static final SimpleDateFormat projectTimeFormat = new SimpleDateFormat("MM月dd日 EEEE HH:mm");
    /**** 项目详情时间格式化
     ****/
    private static final SimpleDateFormat dateAndTimeFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");
    /**** 项目时间缩写 例:03-30 20:00 *****/
    private static final SimpleDateFormat shortDateFormat = new SimpleDateFormat("MM-dd HH:mm");

    /**
     * 去掉前6个和后2个字符, 提取中间时间戳
     */
    private static String extractTimestamp(String timestamp){
        // Input needs at least 8 characters, and the kept middle must be a valid long; for example
        // "abcdef1000gh" keeps "1000", while shorter input throws.
        return timestamp.substring(6, timestamp.length() -2);
    }

    /**
     * 得到格式化后的时间
     */
    public static String getDateAndTime(String timestamp) {

        return dateAndTimeFormat.format(new Date(
                Long.parseLong(extractTimestamp(timestamp))));
    }

    public static String getProjectTime(String timestamp) {
        long millions = Long.parseLong(extractTimestamp(timestamp));

        return projectTimeFormat.format(new Date(millions));
    }

    public static String getFormatString(Date date) {
        return shortDateFormat.format(date);
    }
}
