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
}
