package tb;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * The title bar's search box: a rounded grey box over a plain title, a translucent white one over
 * the header image.
 */
public class SearchBoxStyler {

    public static void applyStyle(Context context, View searchBox, boolean overImage) {
        if (context == null || searchBox == null) {
            return;
        }
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(16 * context.getResources().getDisplayMetrics().density);
        bg.setColor(overImage ? Color.parseColor("#33FFFFFF") : Color.parseColor("#F2F3F4"));
        searchBox.setBackground(bg);
    }
}
