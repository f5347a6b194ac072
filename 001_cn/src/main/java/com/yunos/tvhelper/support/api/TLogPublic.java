/*
 * Declares a five-level logging interface taking tag and message, plus a shared, reassignable
 * default tag.
 */
package com.yunos.tvhelper.support.api;

public class TLogPublic {

    public static interface ITlog {
        void logv(String tag, String msg);
        void logd(String tag, String msg);
        void logi(String tag, String msg);
        void logw(String tag, String msg);
        void loge(String tag, String msg);
    }

    public static String logTag = "Multiscreen";

}
