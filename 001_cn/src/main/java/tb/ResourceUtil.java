package tb;

import android.content.Context;

/**
 * Reads the app's resources.
 */
public class ResourceUtil {

    public static String getString(Context context, int resId) {
        return context.getResources().getString(resId);
    }
}
