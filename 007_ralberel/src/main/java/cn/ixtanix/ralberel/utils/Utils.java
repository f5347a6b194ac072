/*
 * Independent helpers: regex checks for phone numbers, colour strings, digits and ID card numbers,
 * a floor-rounded two-decimal formatter, screen brightness access, and tinting a bitmap through
 * its alpha. The brightness getters read the system setting, while the setters change only the
 * given activity's window.
 */
package cn.ixtanix.ralberel.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.provider.Settings;
import android.view.WindowManager;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {

	/**
	 * 判断手机号是否是手机
	 * 
	 * @param phone
	 * @return
	 */
	public static boolean isMobile(String phone) {
		// Requires 1 followed by exactly ten digits; 10 or 12 digits fail.
		Pattern p = Pattern.compile("^[1][0-9]{10}$");
		Matcher m = p.matcher(phone);

		return m.matches();
	}

	public static boolean isColorStr(String str) {
		if (StringUtils.isEmpty(str))
			return false;
		// Requires # and exactly six hex digits: "#1a2B3c" passes, while "#FFF" and "#FF00FF00"
		// fail.
		Pattern p = Pattern.compile("^[#][0-9a-fA-F]{6}$");
		Matcher m = p.matcher(str);
		return m.matches();
	}

	/**
	 * 判断是否为数字
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isNumber(String str) {

		// The * quantifier allows zero digits, so an empty string returns true.
		Pattern p = Pattern.compile("[0-9]*");
		Matcher m = p.matcher(str);
		return m.matches();
	}

	public static boolean isNumberEnglish(String str) {
		Pattern pattern = Pattern.compile("^[a-zA-Z0-9]+$");
		Matcher matcher = pattern.matcher(str);
		return matcher.matches();
	}

	@SuppressLint("NewApi")
	public static String formatTwoDouble(String amount) {
		String bRet = "0.00";
		try {
			DecimalFormat format = new DecimalFormat("0.00");
			format.setMaximumFractionDigits(2);
			format.setGroupingSize(0);
			// FLOOR rounds toward negative infinity, so "3.149" gives "3.14"; null or unparseable
			// input keeps "0.00".
			format.setRoundingMode(RoundingMode.FLOOR);
			bRet = format.format(Double.valueOf(amount));
		}

		catch (Exception e) {

		}
		return bRet;

	}
	
	/**
	 * 判断证件号是否是身份证
	 * 
	 * @param credentialNo
	 * @return
	 */
	public static boolean isIdCard(String credentialNo) {
		// Accepts 15 or 18 digits, or 17 digits followed by x or X.
		return  credentialNo.matches("[0-9]{17}[xX]")||credentialNo.matches("[0-9]{15}")||credentialNo.matches("[0-9]{18}");

	}
	
	
	/**
	 * 获得屏幕亮度
	 */
	public static int getScreenBrightness(Activity activity) {
		// Stays 0 when the brightness setting is not found.
		int nowBrightnessValue = 0;
		ContentResolver resolver = activity.getContentResolver();
		try {
			nowBrightnessValue = android.provider.Settings.System.getInt(
					resolver, Settings.System.SCREEN_BRIGHTNESS);
		} catch (Settings.SettingNotFoundException e) {

		}
		return nowBrightnessValue;
	}

	/**
	 * 设置亮度
	 */
	public static void setScreenBrightness(Activity activity, int brightness) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		// Maps 0-255 onto the window's 0-1 range, so 128 becomes about 0.502; this overrides
		// brightness for this window only.
		lp.screenBrightness = brightness / 255f;
		activity.getWindow().setAttributes(lp);

	}
	
	/**
	 * 获得屏幕亮度
	 */
	public static float getScreenBrightness2(Activity activity) {
		int nowBrightnessValue = 0;
		float nowBrightnessFloatValue=0;
		ContentResolver resolver = activity.getContentResolver();
		try {
		nowBrightnessValue = android.provider.Settings.System.getInt(
				resolver, Settings.System.SCREEN_BRIGHTNESS);
		} catch (Settings.SettingNotFoundException e) {}

		// Same setting as getScreenBrightness, scaled to 0-1 so it can be passed to
		// setScreenBrightness2.
		nowBrightnessFloatValue = (float) nowBrightnessValue / 255;

		return nowBrightnessFloatValue;
	}

	/**
	 * 设置亮度
	 */
	public static void setScreenBrightness2(Activity activity, float screenBrightness) {
		WindowManager.LayoutParams lp= activity.getWindow().getAttributes();
		lp.screenBrightness= screenBrightness;
		activity.getWindow().setAttributes(lp);

	}

	/**
	 * @param bitmap  原图
	 * @param color   渲染颜色
	 * @return  渲染后的图片
	 */
	public static Bitmap getAlphaBitmap(Bitmap bitmap ,int color){
		// The result matches the source size; extractAlpha keeps only the alpha channel, and
		// drawing it with a coloured paint fills each opaque pixel with that colour, giving a
		// one-colour silhouette.
		Bitmap alphaBitmap= Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight() ,  Bitmap.Config.ARGB_8888) ;
		Canvas canvas = new Canvas(alphaBitmap) ;

		Paint paint = new Paint();

		paint.setColor(color);

		Bitmap extractAlphabIutmap=bitmap.extractAlpha();

		canvas.drawBitmap(extractAlphabIutmap,0,0,paint);

		return alphaBitmap;

	}

}
