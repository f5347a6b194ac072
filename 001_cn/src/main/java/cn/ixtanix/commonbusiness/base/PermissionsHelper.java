package cn.ixtanix.commonbusiness.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

/**
 * Whether the app may show notifications, and the dialog that asks the user to turn them on.
 */
public class PermissionsHelper {

    public static boolean isNotificationEnabled(Context context) {
        return context != null && NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static void showTipOpenPermMessage(Activity activity, String message, String positiveText,
            DialogInterface.OnClickListener positiveListener, String negativeText,
            DialogInterface.OnClickListener negativeListener) {
        showTipOpenPermMessage(activity, null, true, message, positiveText, positiveListener, negativeText,
                negativeListener);
    }

    /**
     * A dialog with an optional title, the message and up to two buttons: a button shows when it
     * has a text or a listener, with "去设置" / "取消" where its text is empty. A dialog that may not
     * be cancelled stays until a button is tapped.
     */
    public static void showTipOpenPermMessage(Activity activity, String title, boolean cancelable, String message,
            String positiveText, DialogInterface.OnClickListener positiveListener, String negativeText,
            DialogInterface.OnClickListener negativeListener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(message).setCancelable(cancelable);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(positiveText) || positiveListener != null) {
            builder.setPositiveButton(TextUtils.isEmpty(positiveText) ? "去设置" : positiveText, positiveListener);
        }
        if (!TextUtils.isEmpty(negativeText) || negativeListener != null) {
            builder.setNegativeButton(TextUtils.isEmpty(negativeText) ? "取消" : negativeText, negativeListener);
        }
        builder.show();
    }
}
