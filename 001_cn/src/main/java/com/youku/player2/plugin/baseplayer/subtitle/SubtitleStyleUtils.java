package com.youku.player2.plugin.baseplayer.subtitle;

import android.text.TextUtils;

import java.io.File;

/**
 * Turns a subtitle's ASS style into what Android views take.
 */
public class SubtitleStyleUtils {
    private static final String FONT_DIR = "/system/fonts/";

    /**
     * An ASS colour "&HAABBGGRR" (alpha 00 opaque) as "#AARRGGBB"; "&HBBGGRR" counts as opaque.
     * Anything unreadable is white.
     */
    public static String formatColor(String assColor) {
        if (TextUtils.isEmpty(assColor)) {
            return "#FFFFFFFF";
        }
        String hex = assColor.replace("&H", "").replace("&", "").trim();
        if (hex.length() == 6) {
            hex = "00" + hex;
        }
        if (hex.length() != 8 || !hex.matches("[0-9A-Fa-f]{8}")) {
            return "#FFFFFFFF";
        }
        int alpha = 255 - Integer.parseInt(hex.substring(0, 2), 16);
        return String.format("#%02X%s%s%s", alpha, hex.substring(6, 8), hex.substring(4, 6), hex.substring(2, 4)).toUpperCase();
    }

    /** The file of a font named in a style, among the system fonts; null for none. */
    public static String getFontPath(String font) {
        return TextUtils.isEmpty(font) ? null : FONT_DIR + font + ".ttf";
    }

    public static boolean isFontPathValid(String fontPath) {
        return fontPath != null && new File(fontPath).isFile();
    }
}
