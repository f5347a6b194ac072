/*
 * Opens the login screen, whose class name AppBundle provides, through one lazily created shared
 * instance.
 */
package cn.ixtanix.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.ixtanix.common.app.AppBundle;

public class HavanaLoginHelper {
    private static HavanaLoginHelper mInstance;

    private HavanaLoginHelper() {
    }

    public static HavanaLoginHelper getInstance() {
        if (mInstance == null) {
            synchronized (HavanaLoginHelper.class) {
                mInstance = new HavanaLoginHelper();
            }
        }
        return mInstance;
    }

    public void startLoginActivity(Context context) {
        Intent intent = new Intent();
        intent.setClassName(context, AppBundle.LoginActivity());
        intent.putExtra("action_do_login", 0);
        // An Activity starts login for a result with request code 1005, so the result comes back
        // to that Activity's onActivityResult. Any other context needs FLAG_ACTIVITY_NEW_TASK
        // because it has no task to start the screen in.
        if (context instanceof Activity)
            ((Activity) context).startActivityForResult(intent,
                    1005);
        else
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
