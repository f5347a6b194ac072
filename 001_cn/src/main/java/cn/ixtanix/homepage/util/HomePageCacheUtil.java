package cn.ixtanix.homepage.util;

import android.content.Context;

/**
 * Announcements the user closed: the closed text is kept, so the same announcement is not shown
 * again, while a new one is.
 */
public class HomePageCacheUtil {

    private static final String KEY_SHIELD = "homepage_shield_announcement";
    private static final String KEY_VISIBLE = "homepage_announcement_visible";

    public static void saveShieldAnnouncement(Context context, String announcement) {
        HomePageSpUtil.putString(KEY_SHIELD, announcement, context);
    }

    public static boolean isShieldAnnouncement(Context context, String announcement) {
        return announcement != null && announcement.equals(HomePageSpUtil.getString(KEY_SHIELD, null, context));
    }

    public static void setAnnouncementVisible(Context context, boolean visible) {
        HomePageSpUtil.putBoolean(KEY_VISIBLE, visible, context);
    }
}
