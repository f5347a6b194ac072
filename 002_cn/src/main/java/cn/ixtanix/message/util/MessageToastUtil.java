package cn.ixtanix.message.util;

import android.content.Context;

import cn.ixtanix.util.ToastUtil;

/**
 * A static class to toast messages in the message modules.
 */
public class MessageToastUtil {

    /**
     *  Utility method to toast error messages. If the error code is
     * FAIL_SYS_SESSION_EXPIRED or the context is null, this method does nothing.
     * @param context the object to create the Toast
     * @param errorCode the error code of the failed request
     * @param errorMsg the message to show
     */
    public static void showToast(Context context,String errorCode, String errorMsg) {
        // The constant is compared first, so a null errorCode does not throw and still lets the
        // toast show.
        if (!"FAIL_SYS_SESSION_EXPIRED".equals(errorCode) && null != context) {
            ToastUtil.getInstance().showToast(context, errorMsg);
        }
    }
}
