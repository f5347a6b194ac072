package cn.ixtanix.trade.view.svgview.core.helper.parser;

import android.graphics.Color;
import android.text.TextUtils;

/**
 * Reads SVG colour values: "#rgb", "#rrggbb", "rgb(r,g,b)" and the colour names Android knows.
 * "none" and anything unreadable give 0 (transparent).
 */
public class SVGColors {
    public static int parseColor(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        String v = value.trim();
        try {
            if (v.startsWith("#") && v.length() == 4) {
                StringBuilder sb = new StringBuilder("#");
                for (int i = 1; i < 4; i++) {
                    sb.append(v.charAt(i)).append(v.charAt(i));
                }
                return Color.parseColor(sb.toString());
            }
            if (v.startsWith("rgb(") && v.endsWith(")")) {
                String[] parts = v.substring(4, v.length() - 1).split(",");
                return Color.rgb(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()),
                        Integer.parseInt(parts[2].trim()));
            }
            if ("none".equals(v)) {
                return 0;
            }
            return Color.parseColor(v);
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
