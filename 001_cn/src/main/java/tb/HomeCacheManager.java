package tb;

import android.content.Context;

import cn.ixtanix.homepage.util.HomePageSpUtil;

/**
 * Notes when the home list was last drawn from fresh data, so the cached page can be told apart
 * from a new one.
 */
public class HomeCacheManager {

    private static final String KEY_UPDATE_TIME = "homepage_update_time";
    private static HomeCacheManager sInstance;

    public static synchronized HomeCacheManager getInstance() {
        if (sInstance == null) {
            sInstance = new HomeCacheManager();
        }
        return sInstance;
    }

    public void update(Context context) {
        HomePageSpUtil.putString(KEY_UPDATE_TIME, String.valueOf(System.currentTimeMillis()), context);
    }
}
