package cn.ixtanix.ui.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short notices to the user.
 */
public class MentionUtil {

    public static void showToast(Context context, String text) {
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
