package cn.ixtanix.common.net.mtop;

import android.text.TextUtils;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * Helpers for reading failed mtop answers.
 */
public class Util {

    /**
     * The text to show for a failed answer: the gateway's message, or a generic retry text when it
     * has none.
     */
    public static String getErrorMsg(MtopResponse response) {
        if (response == null || TextUtils.isEmpty(response.getRetMsg())) {
            return "系统繁忙 请稍后重试";
        }
        return response.getRetMsg();
    }
}
