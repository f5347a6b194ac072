package cn.ixtanix.common.statusbarcompat.niorgai;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar helpers: its height, a screen drawn under a translucent status bar, dark status bar
 * icons on light screens.
 */
public class StatusBarCompat {

    /**
     * The status bar's height in pixels, 0 where the system gives none.
     */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * translucent: the screen's content reaches under the status bar, which shows through;
     * otherwise the bar is painted colorRes.
     */
    public static void translucentStatusBar(Activity activity, boolean translucent, int colorRes) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (translucent) {
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
        } else {
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        }
    }

    public static void translucentStatusBar(Activity activity, boolean translucent) {
        translucentStatusBar(activity, translucent, android.R.color.black);
    }

    /**
     * A fully transparent status bar over the screen's content, with light icons.
     */
    public static void setStatusbarTransparent(Activity activity) {
        translucentStatusBar(activity, true);
        setStatusBarDarkMode(false, activity);
    }

    /**
     * dark: dark icons and text in the status bar (for light screens).
     */
    public static void setStatusBarDarkMode(boolean dark, Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
