// Stand-in for the A/B test SDK's utilities (com.alibaba.ut.abtest.internal.util, outside code):
// a number from text, 0 when it is none.
package com.alibaba.ut.abtest.internal.util;

public class Utils {
    public static long toLong(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
