package cn.ixtanix.launcher.ut;

import cn.ixtanix.common.user.DamaiUTKey;
import cn.ixtanix.common.user.ManageUTHelper;

/**
 * Builds the tracking keys of the launcher's pages (the welcome video is "welcome").
 */
public class LauncherUTHelper extends ManageUTHelper {

    private static LauncherUTHelper sLauncherUTHelper;

    public static LauncherUTHelper getInstance() {
        if (sLauncherUTHelper == null) {
            sLauncherUTHelper = new LauncherUTHelper();
        }
        return sLauncherUTHelper;
    }

    public DamaiUTKey.Builder getPageNameBuilder(String pageName) {
        return createUTKeyBuilder(pageName);
    }
}
