package cn.ixtanix.common.util;

import java.util.List;

/**
 * Lists: a(list) is its size, 0 for null.
 */
public class v {
    public static int a(List<?> list) {
        return list == null ? 0 : list.size();
    }
}
