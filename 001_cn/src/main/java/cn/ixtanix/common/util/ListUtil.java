package cn.ixtanix.common.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.List;

/**
 * Null-safe sizes and emptiness of lists and strings, and lenient number parsing.
 */
public class ListUtil {

    public static int size(Collection<?> list) {
        return list == null ? 0 : list.size();
    }

    public static int getSize(Collection<?> list) {
        return size(list);
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    /** Returns defaultValue when the text is not an int. */
    public static int parseInt(String text, int defaultValue) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /** Returns 0 when the text is not a long. */
    public static long toLong(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (Exception e) {
            return 0L;
        }
    }

    /**
     * A price without trailing zeros: 80.0 gives "80", 80.50 gives "80.5".
     */
    public static String formatPrice(double price) {
        BigDecimal value = new BigDecimal(String.valueOf(price)).stripTrailingZeros();
        return value.scale() < 0 ? value.setScale(0).toPlainString() : value.toPlainString();
    }

    /**
     * How many entries before position are not null: the child index of that entry in a container
     * that holds a view only for each non-null entry.
     */
    public static int nonNullCountBefore(List<?> list, int position) {
        int count = 0;
        for (int i = 0; i < position; i++) {
            if (list.get(i) != null) {
                count++;
            }
        }
        return count;
    }
}
