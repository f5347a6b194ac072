/*
 * Formats counts into short display strings, parses longs with a zero fallback, and builds the app
 * deep link for a show.
 */
package cn.ixtanix.comment.util;

import java.math.RoundingMode;
import java.text.DecimalFormat;

/***
 * 字符串相关处理工具类
 **/

public class CommentStringUtlis {
    /**
     * convert a certain number into a readable string
     */
    public static String convertDigital(int num) {
        String newStr = "";
        // Counts up to 999, negatives included, are shown as plain digits.
        if (num <= 999) {
            newStr = "" + num;
        } else if (num <= 9999) {
            DecimalFormat decimalFormat = new DecimalFormat();
            // set format
            decimalFormat.setMaximumFractionDigits(1);
            decimalFormat.setGroupingSize(0);
            // FLOOR truncates toward negative infinity at one decimal place, so 1550 becomes 1.55
            // and then "1.5", and 9999 becomes "9.9" rather than rounding up to 10.
            decimalFormat.setRoundingMode(RoundingMode.FLOOR);
            // A value with no fractional part prints without a decimal point, so 1000 gives "1k+";
            // the decimal separator follows the default locale.
            newStr = "" + decimalFormat.format(num / 1000.0) + "k+";
        } else {
            DecimalFormat decimalFormat = new DecimalFormat();
            // set format
            decimalFormat.setMaximumFractionDigits(1);
            decimalFormat.setGroupingSize(0);
            decimalFormat.setRoundingMode(RoundingMode.FLOOR);
            // From 10000 up the unit is ten thousand: 12345 gives 1.2345, floored to "1.2w+", and
            // grouping size 0 keeps large results such as 214748 ungrouped.
            newStr = "" + decimalFormat.format(num / 10000.0) + "w+";
        }
        return newStr;
    }

    public static long stringToLong(String longStr) {
        long result = 0L;
        try {
            // Any parse failure, including a null or non-numeric string, leaves the result at 0
            // after printing the stack trace.
            result = Long.parseLong(longStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /** The app link that opens a show's detail page, for share cards' QR codes. */
    public static String createMLinkByProjectId(String projectId) {
        // The ID is appended as given, so a null ID yields the text "null" in the link.
        return "damai://projectdetail?ProjectID=" + projectId;
    }

}
