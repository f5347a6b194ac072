package tb;

import android.app.Activity;

import java.lang.ref.WeakReference;

/** The control panel screen that is open, while it is not finishing. */
public class TvActivityHelper {
    private static WeakReference<Activity> sActivity = new WeakReference<>(null);

    public static void attach(Activity activity) {
        sActivity = new WeakReference<>(activity);
    }

    public static boolean isAttached() {
        Activity activity = sActivity.get();
        return activity != null && !activity.isFinishing();
    }
}
