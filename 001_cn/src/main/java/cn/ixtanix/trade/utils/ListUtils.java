package cn.ixtanix.trade.utils;

import java.util.Collection;

/**
 * List checks used across the trade screens.
 */
public class ListUtils {

    /** True for a null or empty list. */
    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }
}
