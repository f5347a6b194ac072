/*
 * Wraps varargs in a resizable ArrayList copy, unlike the fixed-size Arrays.asList view.
 */
package cn.ixtanix.common.badge.utils;

import java.util.ArrayList;
import java.util.Arrays;

public class CollectionsUtil {
    @SafeVarargs
    public static <T> ArrayList<T> asArrayList(T... array) {
        return new ArrayList<T>(Arrays.asList(array));
    }
}
