package tb;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import cn.ixtanix.common.util.DevicesUtil;

/**
 * Screen size, soft keyboard and device id helpers of the trade screens.
 */
public class ScreenUtils {

    public static int getScreenWidth() {
        return DevicesUtil.getScreenWidth();
    }

    public static int getScreenHeight() {
        return DevicesUtil.getScreenHeight();
    }

    /** The installation's client id, the one the x-hm-clientGUID header carries. */
    public static String getDeviceId(Context context) {
        return DevicesUtil.getClientGUID(context);
    }

    /** Hides the soft keyboard of the focused view, if it is showing. */
    public static void hideSoftInput(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** Lets the window resize above the soft keyboard instead of being covered by it. */
    public static void adjustWindow(Activity activity) {
        if (activity != null) {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }
}
