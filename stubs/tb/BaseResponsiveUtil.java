package tb;

import android.content.Context;

import com.alibaba.responsive.IConfig;
import com.alibaba.responsive.ResponsiveManager;

/* Stand-in for Alibaba's responsive layout SDK (com.alibaba.responsive): the members the engine calls. */
public class BaseResponsiveUtil {
    /** A responsive layout is on where the config's switch is open and the screen is a pad's (600 dp and wider). */
    public static boolean isSupportResponsiveLayout(Context context) {
        IConfig config = ResponsiveManager.getInstance().getConfig();
        return context != null && config != null && config.isOpenResponsiveSwitch()
                && config.hitPad() && context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** Asks a view and all the views under it to lay out again. */
    public static void forceLayoutChildren(android.view.View view) {
        if (view == null) {
            return;
        }
        view.forceLayout();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                forceLayoutChildren(group.getChildAt(i));
            }
        }
    }

    /** The screen's width in pixels, as the window shows it now. */
    public static int getResponsiveScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The screen's height in pixels, as the window shows it now. */
    public static int getResponsiveScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
