// Stand-in for the IM SDK's expression page helpers (com.alibaba.mobileim.expressionpkg, outside
// code): the page name clicks are logged under, and a null check.
package com.alibaba.mobileim.expressionpkg.utils;

public class ActivityUtils {
    public static String currentPage = "Page_ExpressionShop";

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
