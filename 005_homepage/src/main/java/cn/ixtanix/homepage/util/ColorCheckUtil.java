package cn.ixtanix.homepage.util;

import android.graphics.Color;
import android.text.TextUtils;

/**
 * Makes a server colour string safe for Color.parseColor: a missing '#' is added, and an empty or
 * unparseable value falls back to black.
 */
public class ColorCheckUtil {

    public static final String DEFAULT_COLOR = "#000000";

    public static String getColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return DEFAULT_COLOR;
        }
        String value = color.trim();
        if (!value.startsWith("#")) {
            value = "#" + value;
        }
        try {
            Color.parseColor(value);
            return value;
        } catch (IllegalArgumentException e) {
            return DEFAULT_COLOR;
        }
    }
}
