/*
 * Static helpers with no shared state: two trim price text for display, one rebuilds a colour with
 * a new alpha, one turns formatted dates into epoch seconds, and two check phone numbers, the
 * area-code check falling back on the mainland one.
 */
package cn.ixtanix.common.util;

import android.graphics.Color;

import java.text.DecimalFormat;

public class Util {

    private static final char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};



    /**
     * Strips any ￥ sign, parses the rest, then picks a pattern from the digits after the point in
     * the double's text: "￥12.0" gives "12", "12.50" parses to 12.5 and gives "12.5", and three or
     * more fraction digits round to two, as 1.234 to "1.23". Text that fails to parse comes back
     * with only the ￥ removed, and null comes back as null because the exception is swallowed.
     */
    public static String getTotalPrice(String totalPriceString) {

        String totalPrice = totalPriceString;
        try {
            if (totalPrice.contains("￥")) {
                totalPrice = totalPrice.replace("￥", "");
                totalPrice = totalPrice.trim();
            }

            Double Price = Double.parseDouble(totalPrice);
            String priceStr = Price + "";
            String[] tempStr = priceStr.split("\\.");
            if (tempStr.length >= 2) {
                if (tempStr[1].length() == 1) {
                    if (tempStr[1].equals("0")) {
                        DecimalFormat df = new DecimalFormat("0");
                        totalPrice = df.format(Price);
                    } else {
                        DecimalFormat df = new DecimalFormat("0.0");
                        totalPrice = df.format(Price);
                    }
                } else if (tempStr[1].length() == 2) {
                    if (tempStr[1].contains("00")) {
                        DecimalFormat df = new DecimalFormat("0");
                        totalPrice = df.format(Price);
                    } else {
                        DecimalFormat df = new DecimalFormat("0.00");
                        totalPrice = df.format(Price);
                    }
                } else {
                    // Large values print in exponent form, so 1.0E7 splits into "1" and "0E7",
                    // lands here and gives "10000000.00".
                    DecimalFormat df = new DecimalFormat("0.00");
                    totalPrice = df.format(Price);
                }
            } else {
                DecimalFormat df = new DecimalFormat("0.00");
                totalPrice = df.format(Price);
            }
        } catch (Exception e) {

        }
        return totalPrice;
    }

    /**
     * @param price 价格。
     * @return 如果有￥，则去掉；
     * 带有小数点的由于网络请求返回的前一位为0，需要前端截取（1.00-》1   1.100->1.1  1.102->1.102）
     */
    public static String getPriceString(String price) {
        String result = price;
        if (result.contains("￥")) {
            result = result.replace("￥", "").trim();
        }
        // Only text with a point is trimmed, and at most two trailing zeros go, so "10.000"
        // becomes "10.0" and "100" stays as it is; null input throws.
        if (result.contains(".")) {
            if (result.endsWith("0")) {
                result = result.substring(0, result.length() - 1);
            }
            if (result.endsWith("0")) {
                result = result.substring(0, result.length() - 1);
            }
            if (result.endsWith(".")) {
                result = result.substring(0, result.length() - 1);
            }
        }
        return result;
    }

    /**
     * 设置透明度
     * @param alpha
     * @param baseColor
     */
    public static int setAlphaComponent(float alpha, int baseColor) {
        // The float is truncated to an int and used as the alpha channel, replacing the base
        // colour's own alpha: 128f over 0xFF336699 gives 0x80336699.
        int alphai = (int) alpha;
        int blueMask = 0xFF;
        int greenMask = 0xFF00;
        int redMask = 0xFF0000;
        int red = (redMask & baseColor) >> 16;
        int green = (greenMask & baseColor) >> 8;
        int blue = (blueMask & baseColor);

        return Color.argb(alphai, red, green, blue);
    }

    /**
     * Seconds since the epoch of a date in the given format, as text; "" when it does not parse.
     */
    public static String date2TimeStamp(String date, String format) {
        try {
            // Parsing uses the default time zone, and dividing by 1000 drops the milliseconds; a
            // bad pattern or a null date also ends in the empty string.
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(format);
            return String.valueOf(sdf.parse(date).getTime() / 1000);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * A mainland mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean isMatcherMobile(String mobile) {
        return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
    }

    /**
     * A mobile number under its area code: a mainland number for 86 (or no code), otherwise 5 to
     * 15 digits.
     */
    public static boolean isAllMobile(String areaCode, String mobile) {
        if (mobile == null) {
            return false;
        }
        // A plus sign and surrounding spaces are dropped, so "+86 " counts as mainland, while
        // "+852" with "91234567" passes on its 8 digits alone.
        String code = areaCode == null ? "" : areaCode.replace("+", "").trim();
        if (code.length() == 0 || "86".equals(code)) {
            return isMatcherMobile(mobile);
        }
        return mobile.matches("^\\d{5,15}$");
    }

}
