// Stand-in for the ali user (sign-in) SDK's CommonUtils (com.ali.auth.third.core.util): shows a
// short toast in the running application.
package com.ali.auth.third.core.util;

import android.content.Context;
import android.widget.Toast;

public class CommonUtils {
    public static void toast(String message) {
        try {
            Context context = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (context != null && message != null && message.length() > 0) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // no application to show it in
        }
    }
}
