package cn.ixtanix.commonbusiness.nav;

import android.content.Intent;

import cn.ixtanix.common.Globals;
import cn.ixtanix.common.nav.DMNav;

/**
 * Keeps routed intents inside the app: a page resolves to one of the app's own screens and is
 * never handed to another app.
 */
public class UnSkipProcessor implements DMNav.NavPreprocessor {
    @Override
    public boolean beforeNavTo(Intent intent) {
        if (Globals.getApplication() != null) {
            intent.setPackage(Globals.getApplication().getPackageName());
        }
        return true;
    }
}
