/*
 * Converts between date strings, millisecond timestamps and Date objects, and formats the current
 * time. Each method builds its own SimpleDateFormat with the default locale and time zone, so no
 * formatter is shared between calls or threads. Most converters catch every exception and return
 * "" or null, so bad input yields an empty result rather than an error.
 */
package com.ralberel.utils;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint({ "SimpleDateFormat", "UseValueOf" })
public class DateUtils {

	// Reads a yyyyMMddHHmmss string and rebuilds it as year/month/day, the weekday name and
	// hour:minute, separated by two spaces. Month, day and hour are not zero-padded but minutes
	// are, so hour 9 minute 5 prints "9:05". Null or unparsable input returns "".
	public static String str2YMDHM(String strDate) {
		String s = "";
		try {
			StringBuilder sb = new StringBuilder();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			Date mDate = sdf.parse(strDate);
			// getYear counts from 1900 and getMonth from 0, hence the +1900 and +1.
			sb.append(mDate.getYear() + 1900 + "/" + (mDate.getMonth() + 1) + "/" + mDate.getDate()).append("  ").append(getWeekOfDate(mDate)).append("  "+mDate.getHours()+":"+(mDate.getMinutes() < 10 ? "0" : "")+mDate.getMinutes());
			s = sb.toString();
		} catch (Exception e) {
		}
		return s;
	}
	
	// Returns null rather than throwing when the yyyyMMdd text is null or cannot be parsed.
	public static Date getMonth(String strDate) {
		Date date = null;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
			date = sdf.parse(strDate);
		} catch (Exception e) {
		}
		return date;
	}
	

	/**
	 * 根据日期获得星期
	 * 
	 * @param dt 日期
	 * @return 星期名称
	 */
	public static String getWeekOfDate(Date dt) {
		String[] weekDays = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
		Calendar cal = Calendar.getInstance();
		cal.setTime(dt);
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one indexes
		// weekDays, which starts at Sunday.
		int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
		if (w < 0)
			w = 0;
		return weekDays[w];
	}

	// 获取"月日 时：分：秒" 格式
	public static String str2MDHMS(String strDate) {
		String s = "";
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm:ss");

			// Input is epoch milliseconds as decimal text. The millisecond converters below share
			// this rule: null or non-numeric input makes parseLong throw, and the method returns
			// its empty result.
			s = sdf.format(new Date(Long.parseLong(strDate)));
		} catch (Exception e) {
		}
		return s;
	}

	// 获取"年月日时分秒" 格式
	public static String str2Y(String strDate) {
		String s = "";
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");

			s = sdf.format(new Date(Long.parseLong(strDate)));
		} catch (Exception e) {
		}
		return s;
	}

	// 秒
	public static String getSecond(String strDate) {
		String s = "";
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("ss");

			// Only the two-digit seconds field is kept, so 61000 ms prints "01".
			s = sdf.format(new Date(Long.parseLong(strDate)));
		} catch (Exception e) {
		}
		return s;
	}

	// 精确到分钟
	public static String str2Ms(String strDate) {
		String s = "";
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmm");

			s = sdf.format(new Date(Long.parseLong(strDate)));
		} catch (Exception e) {
		}
		return s;
	}
	
	// 秒
	public static String str2s(String strDate) {
		String s = "";
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("ss");

			s = sdf.format(new Date(Long.parseLong(strDate)));
		} catch (Exception e) {
		}
		return s;
	}

	// 毫秒字符串转为日期
	public static Date str2YMDHMS(String strDate) {
		Date date = null;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// Builds the Date straight from the milliseconds, giving null when the text is not a
			// number.
			date = new Date(Long.parseLong(strDate));
		} catch (Exception e) {
		}
		return date;
	}

	// 获取"年.月.日 时:分" 格式
	public static String str2Value(String strDate) {
		String s = "";
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm");

			s = sdf.format(new Date(Long.parseLong(strDate)));
		} catch (Exception e) {
		}
		return s;
	}

	// 获取"月日" 格式
	public static String str2MD(String strDate) {
		String s = "";
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");

			s = sdf.format(new Date(Long.parseLong(strDate)));
		} catch (Exception e) {
		}
		return s;
	}

	// 获取"年月日" 格式
	public static String str2YMD(String strDate) {
		String s = "";
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");

			s = sdf.format(new Date(Long.parseLong(strDate)));
		} catch (Exception e) {
		}
		return s;
	}

	// 获取"年月" 格式
	public static String str2Y_M_D(String strDate) {
		String s = "";
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月");

			s = sdf.format(new Date(Long.parseLong(strDate)));
		} catch (Exception e) {
		}
		return s;
	}

	// 获取"月" 格式
	public static String str2M(String strDate) {
		String s = "";
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("MM");

			s = sdf.format(new Date(Long.parseLong(strDate)));
		} catch (Exception e) {
		}
		return s;
	}

	/**
	 * 得到两个时间的间隔
	 * 
	 * @param data 毫秒时间
	 * @param currentdate 毫秒时间
	 * @return 间隔秒数
	 */
	public static int getTimeInterval(String data, String currentdate) {
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		int interval = 0;
		// Only ParseException is caught, so a null or non-numeric argument lets
		// NumberFormatException from the Long constructor reach the caller.
		try {
			// 将毫秒转换成Long型
			Long data_time = new Long(data);
			// Formatting to whole seconds and parsing back drops the milliseconds before
			// subtracting. So data "5000" and currentdate "1500" give 5 - 1 = 4, not 3. The result
			// is positive when data is later.
			String data_string = dateFormat.format(data_time);
			Long currentdate_time = new Long(currentdate);
			String currentdate_string = dateFormat.format(currentdate_time);
			Date beginTime = dateFormat.parse(data_string);
			Date currentTime = dateFormat.parse(currentdate_string);
			// A gap too large for int seconds wraps in this cast.
			interval = (int) ((beginTime.getTime() - currentTime.getTime()) / 1000);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return interval;
	}

	/**
	 * 得到时间间隔
	 * 
	 * @param time
	 *            两个时间的时间间隔
	 * @return "天|时|分|秒"
	 */
	public static String getInterval(int time) {
		String txt = null;
		// Splits seconds into days, hours, minutes and seconds, unpadded: 90061 gives "1|1|1|1"
		// (86400 + 3600 + 60 + 1). Any negative value yields the fixed padded "00|00|00|00".
		if (time >= 0) {
			long day = time / (24 * 60 * 60);
			long hour = (time % (24 * 60 * 60)) / (60 * 60);
			long minute = (time % (60 * 60)) / 60;
			long second = time % 60;
			txt = day + "|" + hour + "|" + minute + "|" + second;

		} else {
			txt = "00|00|00|00";
		}
		return txt;

	}

	/**
	 * 得到当前系统时间
	 */
	public static String getCurrentDate() {
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
		return df.format(new Date());
	}

	/**
	 * 得到当前系统时间
	 */
	public static String getCurrentDateM() {
		// Uses the same yyMMddHHmm pattern as str2Ms, so the current time and a converted
		// timestamp come out in matching form.
		SimpleDateFormat df = new SimpleDateFormat("yyMMddHHmm");
		return df.format(new Date());
	}
	
	/**
	 * 得到当前系统时间秒
	 */
	public static String getCurrentDateS() {
		SimpleDateFormat df = new SimpleDateFormat("ss");
		return df.format(new Date());
	}
	

	/**
	 * 得到当前日期（年-月-日）
	 */
	public static String getCurrentDateByYear() {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		return df.format(new Date());
	}

	/**
	 * 获得当前月
	 */
	public static int getCurrentMonth() {
		// Calendar.MONTH is 0-based, so +1 gives 1 to 12.
		int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
		return month;
	}

	/**
	 * 获得当前年
	 */
	public static int getCurrentYear() {
		int year = Calendar.getInstance().get(Calendar.YEAR);
		return year;
	}

}
