package tb;

import android.view.View;

import cn.ixtanix.common.user.DamaiUTKey;
import cn.ixtanix.common.user.ManageUTHelper;
import cn.ixtanix.common.user.UTHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracking of the home page's title bar: the page itself, the city, search and scan buttons, and
 * the search box's exposure with its keyword.
 */
public class HomeTrackBuilder extends ManageUTHelper {

    public static final String HOME_PAGE = "home";
    private static HomeTrackBuilder sInstance;

    public static synchronized HomeTrackBuilder getInstance() {
        if (sInstance == null) {
            sInstance = new HomeTrackBuilder();
        }
        return sInstance;
    }

    public DamaiUTKey.Builder buildPageTrack() {
        return createUTKeyBuilder(HOME_PAGE);
    }

    public DamaiUTKey.Builder buildCityClick() {
        return getDamaiUTKeyBuilder(HOME_PAGE, "top", "city", true);
    }

    public DamaiUTKey.Builder buildSearchClick(String keyword) {
        Map<String, String> args = new HashMap<>();
        args.put("titlelabel", keyword);
        return getDamaiUTKeyBuilder(HOME_PAGE, "top", "search", args, true);
    }

    public DamaiUTKey.Builder buildScanClick() {
        return getDamaiUTKeyBuilder(HOME_PAGE, "top", "scan", true);
    }

    public void exposeSearch(View searchView, String keyword) {
        Map<String, String> args = new HashMap<>();
        args.put("titlelabel", keyword);
        UTHelper.getInstance().setExposureTag(searchView, "search", "top", HOME_PAGE, args);
    }
}
