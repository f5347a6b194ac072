package cn.ixtanix.utils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateAndTimeUtil {

	/**
	 * Formats an instant, not a length of time. dd is the day of month and hh the 12-hour hour (01
	 * to 12).
	 */
	private static final SimpleDateFormat djsDate = new SimpleDateFormat("dd天 hh:mm:ss");
	/**
	 * These shared SimpleDateFormat instances are not thread-safe; use them from one thread at a
	 * time.
	 */
	private static final SimpleDateFormat sdf = new SimpleDateFormat(
			"MM月dd日 EEEE HH:mm");

	private static final SimpleDateFormat sdfDate = new SimpleDateFormat(
			"yyyy年MM月");

	private static final SimpleDateFormat sdfDateOne = new SimpleDateFormat(
			"yyyy.MM.dd");

	private static final SimpleDateFormat sdfDateAndTime = new SimpleDateFormat(
			"yyyy.MM.dd HH:mm");

	private static final SimpleDateFormat sdfProjectState = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	/**
	 * 获取日期
	 * 
	 * @param dateSourceStr
	 * @return
	 */
	private static String formatDate(String dateSourceStr) {
		// Keeps characters 6 up to length minus 2. A 21-character input gives its middle 13.
		// Inputs shorter than 8 characters throw.
		return dateSourceStr.substring(6, dateSourceStr.length() - 2);
	}

	/**
	 * 钱包充值
	 * 
	 * @return 2014年06月
	 */
	public static String getDate() {
		return sdfDate.format(new Date(System.currentTimeMillis()));
	}

	/**
	 * 共用方法
	 * 
	 * @return 格式化后的日期
	 */
	public static String getDateAndTime(String longTimeStr) {
		return sdfDateAndTime.format(new Date(Long.parseLong(formatDate(longTimeStr))));
	}

	/**
	 * 共用方法
	 * 
	 * @return 格式化后的日期
	 */
	public static String getDJSDateAndTime(long longTimeStr) {
		return djsDate.format(new Date(longTimeStr));
	}

	/**
	 * 共用方法
	 * 
	 * @return 格式化后的日期
	 */
	public static String getDateAndOne(String longTimeStr) {
		return sdfDateOne.format(new Date(Long.parseLong(formatDate(longTimeStr))));
	}

	/**
	 * 获取项目时间
	 * 
	 * @return 9月28日 星期日 19:30
	 */
	public static String getProjectTime(String longTimeStr) {
		return sdf.format(new Date(Long.parseLong(formatDate(longTimeStr))));
	}

	/**
	 * 按照“yyyy-MM-dd HH:mm:ss”格式化日期时间对象
	 * 
	 * @param date 日期时间对象
	 * @return 返回时间字符串
	 */
	public static String getFormatString(Date date) {
		return sdfProjectState.format(date);
	}

	/**
	 * Returns null when time does not match yyyy-MM-dd HH:mm:ss.
	 */
	public static Date getFormatString(String time) {
		Date date = null;
		try {
			date = sdfProjectState.parse(time);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * 将日期字符串转换成新的格式
	 * 
	 * @param mydate
	 *            -="2009-04-14 14:56:24"
	 * @param oldfmt
	 *            -- 字符串日期的格式 如: yyyy-MM-dd hh:mm:ss
	 * @param newfmt
	 *            -- 要转换的新格式 如: yyyyMMddhhmmss
	 * @return "20090414145624"
	 */
	public static String fmtDate(String mydate, String oldfmt, String newfmt) {
		String restr = null;
		if (mydate != null && oldfmt != null && newfmt != null) {
			try {
				SimpleDateFormat newDate = new SimpleDateFormat(newfmt);
				Calendar cal = getCal(mydate, oldfmt);
				if (cal != null) {
					restr = newDate.format(cal.getTime());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return restr;
	}

	/**
	 * 字符串时间减去时间差（小时）
	 * 
	 * @param deftime
	 * @param oldfmt
	 * @param timediff
	 * @param newfmt
	 * @return 新时间
	 */
	public static String getBeforeTime(String deftime, String oldfmt,int timediff, String newfmt) {
		String rq = null;

		if (deftime != null && !"".equals(deftime)) {
			try {
				Calendar cal = getCal(deftime, oldfmt);

				if (cal != null) {
					// Hours become minutes: a timediff of 2 subtracts 120 minutes.
					cal.add(Calendar.MINUTE, -timediff * 60);
					SimpleDateFormat sdf = new SimpleDateFormat(newfmt);
					rq = sdf.format(cal.getTime());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return rq;
	}

	/**
	 * 获得日期的周几
	 * 
	 * @param strdate
	 *            --日期字符串
	 * @param oldfmt
	 *            -- 日期格式
	 * @return 星期几的文字
	 */
	public static String getDayOfWeek(String strdate, String oldfmt) {
		String sWeek = null;
		if (strdate != null && oldfmt != null) {
			try {
				Calendar cal = getCal(strdate, oldfmt);
				if (cal != null) {
					int iWeek = cal.get(Calendar.DAY_OF_WEEK);
					// Calendar counts Sunday 1 to Saturday 7. This shifts it to Monday 1 to Sunday
					// 7.
					sWeek = ((iWeek - 1) == 0 ? 7 : (iWeek - 1)) + "";
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// If parsing fails, sWeek stays null and null is returned.
		return sWeek == null ? null : getTextOfWeek(Integer.valueOf(sWeek));
	}

	/**
	 * 根据int型数字 获得对应的星期几
	 * 
	 * @param day
	 * @return 周一.....周日
	 */
	private static String getTextOfWeek(int day) {
		String[] days = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };

		// Sunday, 7, maps back to index 0 of days.
		return days[day == 7 ? 0 : day];
	}

	/**
	 * 把字符串转化成Calendar
	 * 
	 * @param strdate
	 * @param fmt
	 * @return Calendar
	 */
	private static Calendar getCal(String strdate, String fmt) {
		Calendar cal = null;

		if (strdate != null && fmt != null) {
			try {
				SimpleDateFormat nowDate = new SimpleDateFormat(fmt);

				// This parse returns null on failure instead of throwing. It also accepts trailing
				// text after a matching prefix.
				Date d = nowDate.parse(strdate, new ParsePosition(0));
				if (d != null) {
					cal = Calendar.getInstance();
					cal.clear();
					cal.setTime(d);
				}
			} catch (Exception e) {
				e.printStackTrace();
				cal = null;
			}
		}
		return cal;
	}
	/**
	 * Now, in the given format.
	 */
	public static String getDate(String format) {
		return new SimpleDateFormat(format).format(new Date());
	}

	/**
	 * Today as yyyyMMdd, e.g. "20170105".
	 */
	public static String getYearConcactDay() {
		return getDate("yyyyMMdd");
	}

	/**
	 * endTime minus startTime, both in fmt, in the unit given: "s" seconds, "m" minutes, "h" hours,
	 * "d" days, otherwise milliseconds. "" when a time does not parse.
	 */
	public static String cntTimeDifference(String startTime, String endTime, String fmt, String unit) {
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(fmt);
			long diff = sdf.parse(endTime).getTime() - sdf.parse(startTime).getTime();
			if ("s".equals(unit)) {
				diff = diff / 1000;
			} else if ("m".equals(unit)) {
				diff = diff / (60 * 1000);
			} else if ("h".equals(unit)) {
				diff = diff / (60 * 60 * 1000);
			} else if ("d".equals(unit)) {
				diff = diff / (24 * 60 * 60 * 1000);
			}
			return String.valueOf(diff);
		} catch (Exception e) {
			return "";
		}
	}
}
