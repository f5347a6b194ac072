package cn.ixtanix.common.user;

import android.view.View;

import java.util.Map;

/**
 * The tracking calls of the star, brand, mine and seat pages, reported through UTHelper.
 */
public class UserTrackManager {

    private static final UserTrackManager INSTANCE = new UserTrackManager();

    public static UserTrackManager getInstance() {
        return INSTANCE;
    }

    public void track(DamaiUTKey.Builder builder) {
        UTHelper.getInstance().reportClick(builder);
    }

    public void trackClick(DamaiUTKey.Builder builder) {
        UTHelper.getInstance().reportClick(builder);
    }

    public void reportClick(DamaiUTKey.Builder builder) {
        UTHelper.getInstance().reportClick(builder);
    }

    /**
     * A custom event named by the key.
     */
    public void trackEvent(DamaiUTKey.Builder builder) {
        UTHelper.getInstance().reportCustomProject(builder);
    }

    public void trackClickEvent(DamaiUTKey.Builder builder, String eventName, String pageName) {
        UTHelper.getInstance().reportCustomUT(builder, eventName, pageName);
    }

    /**
     * Marks view as the exposure spot page.area.widget.
     */
    public void trackExposure(View view, String widget, String area, String pageName, Map<String, String> args) {
        UTHelper.getInstance().setExposureTag(view, widget, area, pageName, args);
    }

    /**
     * A click on view, reported as widget in area of pageName.
     */
    public void trackViewClick(View view, String widget, String area, String pageName, Map<String, String> args) {
        UTHelper.getInstance().reportClick(
                ManageUTHelper.getInstance().getDamaiUTKeyBuilder(pageName, area, widget, args, false));
    }
}
