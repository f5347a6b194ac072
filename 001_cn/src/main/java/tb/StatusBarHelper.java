package tb;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * The status bar of a screen: drawn over (immersive) or in a colour, with dark or light icons.
 * A colour is given either as a colour value or as a colour resource id.
 */
public class StatusBarHelper {

    /**
     * immersive: the screen draws under a transparent status bar; otherwise the bar takes the colour.
     */
    public static void setStatusBar(Activity activity, boolean immersive, int color) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (immersive) {
            decor.setSystemUiVisibility(flags | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            decor.setSystemUiVisibility(flags & ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.setStatusBarColor(toColor(activity, color));
        }
    }

    public static void setStatusBarStyle(Activity activity, boolean immersive, int color) {
        setStatusBar(activity, immersive, color);
    }

    public static void setStatusBarColor(Activity activity, boolean immersive, int color) {
        setStatusBar(activity, immersive, color);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        setStatusBar(activity, false, color);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * dark: dark icons and text on a light status bar; otherwise light ones.
     */
    public static void setDarkIcons(boolean dark, Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void setStatusBarLightMode(boolean dark, Activity activity) {
        setDarkIcons(dark, activity);
    }

    public static void setStatusBarDarkMode(boolean dark, Activity activity) {
        setDarkIcons(dark, activity);
    }

    public static void setDarkText(boolean dark, Activity activity) {
        setDarkIcons(dark, activity);
    }

    public static void setDarkStatusBarText(boolean dark, Activity activity) {
        setDarkIcons(dark, activity);
    }

    public static void StatusBarLightMode(Activity activity) {
        setDarkIcons(true, activity);
    }

    public static void resetIcons(Activity activity) {
        setDarkIcons(false, activity);
    }

    public static void setLightText(Activity activity) {
        setDarkIcons(false, activity);
    }

    public static void setStatusBarWhiteText(Activity activity) {
        setDarkIcons(false, activity);
    }

    public static void clearStatusBarStyle(Activity activity) {
        setDarkIcons(false, activity);
    }

    /** A resource id (package 0x7f or android 0x01) is looked up; anything else is a colour value. */
    private static int toColor(Context context, int color) {
        int pkg = color >>> 24;
        if (pkg == 0x7f || pkg == 0x01) {
            return context.getResources().getColor(color);
        }
        return color;
    }
}
