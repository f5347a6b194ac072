package cn.ixtanix.common.app;

import java.util.HashMap;
import java.util.Map;

/**
 * Analytics page of the rankings: its page name (the ranklist card type) and page properties.
 */
public class AppConfig2 {
    public static final String PAGE_NAME = "ranklist";

    public static String getPageName() {
        return PAGE_NAME;
    }

    /** The track argument that page keys carry: the page name. */
    public static String getTrackArgument() {
        return PAGE_NAME;
    }

    public static Map<String, String> getPageArgs() {
        return new HashMap<>();
    }

    /** A setting kept on this device (DamaiShareperfence), or null when none was put. */
    public static String getString(String key) {
        return DamaiShareperfence.getString(key);
    }

    public static void putString(String key, String value) {
        DamaiShareperfence.putString(key, value);
    }
}
