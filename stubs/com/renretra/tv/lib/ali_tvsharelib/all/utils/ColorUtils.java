package com.renretra.tv.lib.ali_tvsharelib.all.utils;

import android.graphics.Color;

/** Stand-in for the TV share library's utility (ali_tvsharelib), which is not here: called members only. */
public class ColorUtils {
    /** The colour a #rrggbb or #aarrggbb text names, or def when it names none. */
    public static int parseColor(String color, int def) {
        try { return Color.parseColor(color); } catch (RuntimeException e) { return def; }
    }
}
