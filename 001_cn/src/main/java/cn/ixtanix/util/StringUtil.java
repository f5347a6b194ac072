/*
 * Static helpers for formatting numbers, prices and dates, weighing and cutting text in which
 * common CJK ideographs count double, validating input, hashing with MD5, packing ints into bytes
 * and filling a TextView. Several methods build on each other: getSubString uses the same
 * weighting as getCharCount, isPriceZero relies on splitByIndex, and viewText and several checks
 * treat blank text or the literal "null" as empty through isNullOrEmpty. getFormatPriceText trims
 * the two-decimal output of toString. Each call creates its own DecimalFormat or SimpleDateFormat,
 * so no formatter state is shared between calls.
 */
package cn.ixtanix.util;

import android.text.TextUtils;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {
	/**
	 * At least one integer digit is kept, so 0.5 becomes "0.50"; rounding follows DecimalFormat's
	 * default half-even mode.
	 */
	public static String toString(float num) {// 保留两位小数
		DecimalFormat fnum = new DecimalFormat();
		fnum.applyPattern("0.00");
		return fnum.format(num);
	}

	/**
	 * Same pattern for doubles; getFormatPriceText(double) trims this output.
	 */
	public static String toString(double number) {// 保留两位小数
		DecimalFormat formater = new DecimalFormat();
		formater.applyPattern("0.00");
		return formater.format(number);
	}

	/**
	 * True only for a char in the range U+4E00 to U+9FA5; other CJK blocks and CJK punctuation
	 * give false.
	 */
	public static boolean isChinese(char c) {
		return Character.toString(c).matches("[\\u4E00-\\u9FA5]+");
	}

	public static boolean isNullOrEmpty(String str) {

		// The text is trimmed before comparing, so whitespace-only text and the literal word
		// "null" count as empty, as well as a null reference.
		if (str == null || "".equals(str.trim()) || str.trim().length() == 0
				|| "null".equals(str.trim())) {

			return true;
		}

		return false;
	}

	/**
	 * 
	 * 获取MD5码
	 * 
	 */

	public static String getMD5Str(String md5Str) {

		MessageDigest messageDigest = null;

		try {
			messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.reset();
			// Hashes the UTF-8 bytes, so the digest of a given text does not depend on the
			// platform charset.
			messageDigest.update(md5Str.getBytes("UTF-8"));

		} catch (NoSuchAlgorithmException e) {

		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();

		}
		byte[] byteArray = messageDigest.digest();

		StringBuffer md5StrBuff = new StringBuffer();
		// Each byte is masked to 0..255 and written as two lowercase hex digits, padded with a
		// leading zero, giving 32 characters in all; byte 0x0a becomes "0a".
		for (int i = 0; i < byteArray.length; i++) {
			if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)
				md5StrBuff.append("0").append(
						Integer.toHexString(0xFF & byteArray[i]));
			else
				md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));

		}
		return md5StrBuff.toString();

	}

	/**
	 * Weighted length: each char in U+4E00..U+9FA5 counts 2 and any other char counts 1, so "ab中"
	 * gives 4; the text must not be null.
	 */
	public static int getCharCount(String strText) {

		int itextLen = strText.length();

		int iCharCount = 0;
		for (int currentIndex = 0; currentIndex < itextLen; currentIndex++) {

			String cur = Character.toString(strText
					.charAt(currentIndex));
			if (cur.matches("^[\u4e00-\u9fa5]{1}$"))
				iCharCount += 2;
			else
				iCharCount += 1;
		}

		return iCharCount;
	}

	public static String getSubString(String text, int count) {
		return getSubString(text, count, true);
	}

	/**
	 * Cuts text to a weighted budget of count + 1, using the same weights as getCharCount; null,
	 * blank or "null" text returns an empty string.
	 */
	public static String getSubString(String text, int count,
			boolean isShowEllipsis) {

		if (isNullOrEmpty(text)) {
			text = "";
		} else {
			if (getCharCount(text) > count + 1) {
				StringBuffer buffer = new StringBuffer();
				int icount = 0;
				for (int i = 0; i < text.length(); i++) {
					String cur = Character
							.toString(text.charAt(i));
					if (cur.matches("^[\u4e00-\u9fa5]{1}$"))
						icount += 2;
					else
						icount += 1;

					// Chars are kept while the running weight stays within count + 1; with count
					// 4, "中文abc" runs 2, 4, 5, 6 and yields "中文a...".
					if (icount > count + 1) {
						if (isShowEllipsis) {
							buffer.append("...");
						}
						break;
					} else {
						buffer.append(cur);
					}

				}

				text = buffer.toString();
			}
		}
		return text;
	}

	public static boolean validatePhoneNumber(String phoneNo) {
		// Accepts one or more digits, '+', '-' or '/' in any order; empty text fails.
		Pattern p = Pattern.compile("^[-+/0-9]+$");
		Matcher m = p.matcher(phoneNo);
		return m.matches();
	}

	public static boolean validateEmail(String strEmail) {
		// matches() demands that the whole string fit: word characters with optional parts joined
		// by -, + or ., an @, and a domain ending in a dot and word characters.
		Pattern p = Pattern
				.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
		Matcher m = p.matcher(strEmail);
		return m.matches();
	}

	public static boolean validateLegalString(String strParam) {

		// 特殊符：`~!#%^&*=+\\|{};:'\",<>/?
		// 符号：○●★☆☉♀♂※¤╬の〆
		String illegalStr = "`~!#%^&*=+\\|{};:'\",<>/?○●★☆☉♀♂※¤╬の〆";
		boolean result = true;
		char tempChar;
		// Returns false at the first char found in illegalStr; empty text passes. The literal
		// holds a single backslash and a double quote among its symbols.
		for (int i = 0; i < strParam.length(); i++) {
			tempChar = strParam.charAt(i);
			for (int j = 0; j < illegalStr.length(); j++) {

				if (tempChar == illegalStr.charAt(j)) {
					return false;
				}
			}
		}

		return result;
	}

	/**获取创建多长时间
	 */
	public static String getCreateString(String create) {
		if (create != null && !"".equals(create)) {
			try {
				// Drops everything from the first dot, such as fractional seconds, so the text
				// fits yyyy-MM-dd HH:mm:ss.
				if (create.indexOf(".") > -1) {
					create = create.substring(0, create.indexOf("."));
				}
				SimpleDateFormat dateFormat = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				java.util.Date date = dateFormat.parse(create);
				// Age in whole seconds; for a time 150 seconds ago the minute branch gives 150 /
				// 60 = 2, so the result is "2分钟前".
				long quot = (Calendar.getInstance().getTimeInMillis() - date
						.getTime()) / 1000;
				if (quot < 60 && quot > 0L) {
					return quot + "秒前";
				}  if (quot < 60 * 60 && quot > 60) {
					return quot / 60 + "分钟前";
				}  if (quot < 60 * 60 * 24 && quot > 60 * 60) {
					return quot / (60 * 60) + "小时前";
				} else {
					return create;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	/**
	 * Compares calendar fields from year down to second and stops at the first positive
	 * difference. A year, month or day difference gives the full yyyy-MM-dd HH:mm:ss text, while
	 * an hour, minute or second difference gives a relative label. A time at 12:10 on the same
	 * day, seen at 14:30, gives hour 2 and "2小时前".
	 */
	public static String getCreateString(java.util.Date date){
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		int year = calendar.get(Calendar.YEAR) - (date.getYear()+ 1900);
		if (year >0) {
			return format.format(date);
		}
		int month = calendar.get(Calendar.MONTH) - date.getMonth();
		if (month > 0) {
			return format.format(date);
		}
		int day = calendar.get(Calendar.DAY_OF_MONTH) - date.getDate();
		if (day > 0) {
			return format.format(date);
		}
		int hour = calendar.get(Calendar.HOUR_OF_DAY) - date.getHours();
		if (hour > 0) {
			return hour+ "小时前";
		}
		int minute = calendar.get(Calendar.MINUTE) - date.getMinutes();
		if (minute > 0) {
			return minute+ "分钟前";
		}
		int second = calendar.get(Calendar.SECOND) - date.getSeconds();
		if (second > 0) {
			return second+ "秒前";
		}
		// No field is ahead, as for the current second or a later time, so the full text is
		// returned.
		return format.format(date);
	}

	/**
	 * 设置值，如果为空则提示暂无资料
	 * 
	 * 
	 */
	public static void viewText(TextView view, String value) {
		// Blank text or the literal "null" shows the placeholder 暂无资料 instead.
		if (isNullOrEmpty(value)) {
			view.setText("暂无资料");
		} else {
			view.setText(value);
		}
	}

	/**
	 * Reads to end of stream, decoding all bytes at once with the default charset. A
	 * null stream or a read error returns null. Closing the stream is left to the caller.
	 */
	public static String getContentByString(InputStream aInputStream) {
		String ResString = null;
		try {
			if (aInputStream != null) {
				byte[] arrayOfByte = new byte[1024];
				ByteArrayOutputStream localOutputStream = new ByteArrayOutputStream();
				// Copies 1024-byte chunks into memory until read returns -1.
				for (;;) {
					int i = aInputStream.read(arrayOfByte);
					if (i == -1)
						break;
					localOutputStream.write(arrayOfByte, 0, i);
				}
				ResString = localOutputStream.toString();
			}
		} catch (Exception e) {
		}

		return ResString;
	}

	/**
	 * 将字符串做split切分·
	 * 
	 * @param str
	 * @param split
	 * @return
	 */
	public static String splitByIndex(String str, String split) {
		String split2 = "";
		if (isNullOrEmpty(str)) {
			return split2;
		}
		// Keeps the text before the first occurrence of split, or all of it when split is absent;
		// "12.50" with "." gives "12".
		split2 = str;
		int index = split2.indexOf(split);
		if (index > -1) {
			split2 = split2.substring(0, index);
		}
		return split2;
	}

	/**
	 * 数字格式化 小数据点后一位
	 * 
	 * @param number
	 * @return
	 */
	public static String formatNumber(double number) {
		String result = "";

		try {
			// Grouped thousands and one decimal with half-even rounding: 1234.56 becomes "1,234.6"
			// in a locale with comma grouping. Any formatting exception leaves an empty string.
			DecimalFormat df = new DecimalFormat("#,##0.0");
			result = df.format(number);
		} catch (Exception e) {
		}

		return result;
	}

	public static String formatNumber(float number) {
		String result = "";

		try {
			DecimalFormat df = new DecimalFormat("#,##0.0");
			result = df.format(number);
		} catch (Exception e) {
		}

		return result;
	}

	/**
	 * 数字格式化 不保留小数
	 * 
	 * @param number
	 * @return
	 */
	public static String formatNumberNum(double number) {
		String result = "";

		try {
			// No decimals, half-even: 1234.5 gives "1,234" and 1235.5 gives "1,236".
			DecimalFormat df = new DecimalFormat("#,##0");
			result = df.format(number);
		} catch (Exception e) {
		}

		return result;
	}

	/**
	 * 数字格式化 小数据点后一位
	 * 
	 * @param number
	 * @return
	 */
	public static String formatNumber(String number) {

		// Text that Double.parseDouble rejects throws here; the catch in formatNumber(double) does
		// not cover parsing.
		return formatNumber(Double.parseDouble(number));
	}

	/**
	 * 返回 yyyy-MM-dd HH:mm:ss 格式的当前时间
	 * 
	 * @return
	 */
	public static String getStringDate() {
		Date currentTime = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		String dateString = formatter.format(currentTime);
		return dateString;
	}

	/**
	 * 返回 yyyy-MM-dd 格式的时间
	 * 
	 * @return
	 */
	public static String getStringDate2() {
		Date currentTime = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		String dateString = formatter.format(currentTime);
		return dateString;
	}
	public static String getStringDate2(Date currentTime) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		String dateString = formatter.format(currentTime);
		return dateString;
	}

	/**
	 * 返回 yyyy-MM-dd 格式的时间
	 * 
	 * @param date
	 * @return
	 */
	public static String getStringDate(String date) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date currentTime = new Date();
		try {
			// parse reads from the start and may leave trailing text unread, so a value with a
			// time part still yields its date. On failure the current date is formatted instead.
			currentTime = formatter.parse(date);
		} catch (Exception e) {

			e.printStackTrace();
		}
		String dateString = formatter.format(currentTime);
		return dateString;
	}

	/**
	 * 去掉指定文字及其后面的数字，并去除空格
	 * 
	 * @param name
	 * @param book
	 * @return
	 */
	public static String getStringNum(String name, String book) {
		String tempname = "";
		String split = ":split:";
		// Each literal occurrence of book becomes a marker, and a marker directly followed by
		// digits is removed along with them before all spaces go; "Vol12 A" with book "Vol" ends
		// as "A".
		name = name.replace(book, split);
		name = name.replaceAll(split + "\\d+", "");
		name = name.replaceAll(" ", "");
		tempname = name.trim();
		return tempname;
	}

	/**
	 * 
	 * 将 yyyy-MM-dd HH:mm 格式的时间转换为 MM-dd HH:mm 格式
	 * 
	 * @param date
	 * 
	 * @return String
	 */
	public static String getStringForDate(String date) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");

		SimpleDateFormat formatter2 = new SimpleDateFormat("MM-dd HH:mm");

		Date currentTime = new Date();

		try {
			// A parse failure leaves the current time, which is then shown as MM-dd HH:mm;
			// trailing text such as seconds may be left unread by parse.
			currentTime = formatter.parse(date);

		} catch (Exception e) {

			e.printStackTrace();

		}
		String dateString = formatter2.format(currentTime);

		return dateString;
	}

	/**
	 * 是否为0元票
	 */
	public static boolean isPriceZero(String price) {
		boolean result = true;
		// Blank, null or "null" prices count as free.
		if (isNullOrEmpty(price)) {
			return result;
		}
		// Only the integer part before the first dot is compared, so "0.00" and "0.5" give true
		// while "00" gives false.
		if ("0".equals(splitByIndex(price, "."))) {
			result = true;
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * 获取整数部分
	 */
	public static String getPrice(String price) {
		String value = "";
		// Takes only the leading ASCII digits: "12.5" gives "12", and text starting with any other
		// char gives "".
		Pattern p = Pattern.compile("^\\d+");
		Matcher m = p.matcher(price);
		if (m.find()) {
			value = m.group();
		}
		return value;
	}

	/**
	 * 是不是全是数字
	 */
	public static boolean isAllNumber(String str) {
		boolean result = false;
		if (isNullOrEmpty(str)) {
			return result;
		}
		result = true;
		// Only ASCII 0 to 9 pass, so a sign, a dot or a space makes the result false. The loop
		// keeps running after a miss, with the same result.
		for (int i = 0; i < str.length(); i++) {
			if (str.charAt(i) < '0' || str.charAt(i) > '9') {
				result = false;
			}
		}
		return result;
	}

	// 整形转换成4字节的byte数组
	public static byte[] intToByte(int i) {
		byte[] bt = new byte[4];
		// Little-endian, lowest byte first, so 0x01020304 gives 04, 03, 02, 01.
		bt[0] = (byte) (0xff & i);
		bt[1] = (byte) ((0xff00 & i) >> 8);
		bt[2] = (byte) ((0xff0000 & i) >> 16);
		bt[3] = (byte) ((0xff000000 & i) >> 24);
		return bt;
	}

	// byte数组转换成int
	public static int bytesToInt(byte[] bytes) {
		// Reverse of intToByte. Each byte is sign-extended when promoted to int, so the masks keep
		// only its own eight bits; 04, 03, 02, 01 gives 0x01020304.
		return bytes[0] & 0xff | (bytes[1] << 8) & 0xff00
				| (bytes[2] << 16) & 0xff0000 | (bytes[3] << 24) & 0xff000000;
	}

	/** 把double的数四舍五入成保留两位小数的字符串 */
	public static String formatPrice(double number) {
		DecimalFormat df = new DecimalFormat();
		// No grouping and exactly two decimals, half-even: 3.14159 gives "3.14".
		String style = "####0.00";// 取一位整数
		df.applyPattern(style);// 保留两位小数
		return df.format(number);
	}

	/** 把double的数四舍五入成不带小数点的字符串 */
	public static String formatPriceZero(double number) {
		DecimalFormat df = new DecimalFormat();
		// Whole number, half-even: 2.5 gives "2" and 3.5 gives "4".
		String style = "####0";// 取一位整数
		df.applyPattern(style);// 不保留小数
		return df.format(number);
	}

	/**
	 * 取出 字符串中 配置的 数字
	 *
	 * @param textNum
	 *            描述字符串
	 * @return 第一段连续的数字，没有或异常时为 null
	 */
	public static Integer getFirstNumFormText(String textNum) {
		Integer num = null;
		if (null == textNum || TextUtils.isEmpty(textNum.trim())) {
			return num;
		}
		try {
			textNum = textNum.trim();
			String tempNum = "";
			boolean isStar = false;
			// Collects the first run of ASCII digits and stops at the first non-digit after it;
			// "ab12c34" gives 12.
			for (int i = 0; i < textNum.length(); i++) {
				if (textNum.charAt(i) >= '0' && textNum.charAt(i) <= '9') {
					// 是数字
					isStar = true;
					tempNum += textNum.charAt(i);
				} else {
					if (isStar) {
						// 已经开始取数字了 再出现不是数字的就跳出
						break;
					}
				}
			}
			if (!TextUtils.isEmpty(tempNum)) {
				// A run too long for int throws NumberFormatException, which is caught and leaves
				// null.
				num = Integer.parseInt(tempNum);
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return num;
	}

	/**
	 * 去掉价格末尾多余的0 如17.00转成17 17.90转成17.9
	 */
	public static String getFormatPriceText(float num) {
		String str = toString(num);
		try {
			// toString always gives two decimals, so "17.00" drops to "17" and "17.90" keeps one
			// decimal as "17.9". If the default locale uses a decimal comma, no dot is found and
			// the text is returned unchanged.
			int indexFloor = str.indexOf(".");
			if (indexFloor > 0) {
				if (indexFloor + 1 < str.length()) {
					String strMinor = str.substring(indexFloor + 1);
					if ("0".equals(strMinor) || "00".equals(strMinor)) {
						str = str.substring(0, indexFloor);
					} else if (strMinor.endsWith("0")) {
						str = str.substring(0, indexFloor + 2);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	public static String getFormatPriceText(double num) {
		// Same trimming as the float form, applied to the two-decimal text of a double.
		String str = toString(num);
		try {
			int indexFloor = str.indexOf(".");
			if (indexFloor > 0) {
				if (indexFloor + 1 < str.length()) {
					String strMinor = str.substring(indexFloor + 1);
					if ("0".equals(strMinor) || "00".equals(strMinor)) {
						str = str.substring(0, indexFloor);
					} else if (strMinor.endsWith("0")) {
						str = str.substring(0, indexFloor + 2);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	public static <T> int getListSize(List<T> list) {
		// A null list counts as size 0.
		return list == null ? 0 : list.size();
	}

	public static boolean isEmpty(String str) {
		// Unlike isNullOrEmpty, whitespace and the literal "null" count as non-empty here.
		return str == null || str.length() == 0;
	}

	/**
	 * 0 marks unparsable or null input.
	 */
	public static int str2Int(String value) {
		try {
			return Integer.parseInt(value.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public static long string2Long(String value) {
		// Long.MIN_VALUE marks text that Long.parseLong rejects, null included; it cannot be told
		// apart from parsing that exact value.
		long result = Long.MIN_VALUE;
		try {
			result = Long.parseLong(value);
		} catch (NumberFormatException e) {
		}

		return result;
	}

	/*
	 * 根据当前星期几返回,日与节假日之间的时间差 返回数组[0]结束时间与当前时间差 返回数组[1]结束时间与开始时间的时间差
	 * */
	public static int[] getDisWeek(){
		int[] dis = new int[2];
		Calendar calendar = Calendar.getInstance();
		Date date = new Date(System.currentTimeMillis());
		calendar.setTime(date);
		// Calendar numbers Sunday as 1 and Saturday as 7. dis[0] counts the days left until
		// Saturday, from 5 on Monday down to 0 on Saturday and Sunday; dis[1] is 2 from Monday to
		// Saturday and 1 on Sunday.
		int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
		switch (dayOfWeek) {
		case 2:
			dis[0] = 5;
			dis[1] = 2;
			break;
		case 3:
			dis[0] = 4;
			dis[1] = 2;
			break;
		case 4:
			dis[0] = 3;
			dis[1] = 2;
			break;
		case 5:
			dis[0] = 2;
			dis[1] = 2;
			break;
		case 6:
			dis[0] = 1;
			dis[1] = 2;
			break;
		case 7:
			dis[0] = 0;
			dis[1] = 2;
			break;
		case 1:
			dis[0] = 0;
			dis[1] = 1;
			break;
		default:
			dis[0] = 0;
			dis[1] = 1;
			break;
		}
		return dis;
	}
}
