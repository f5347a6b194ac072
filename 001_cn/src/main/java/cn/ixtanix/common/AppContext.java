package cn.ixtanix.common;

import android.app.Application;
import android.content.Context;

/**
 * The running application, as Globals holds it.
 */
public class AppContext {

    public static Application getApplication() {
        return Globals.getApplication();
    }

    public static Context getContext() {
        Application application = Globals.getApplication();
        return application != null ? application.getApplicationContext() : null;
    }

    public static Context get() {
        return getContext();
    }
}
