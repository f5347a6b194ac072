package cn.ixtanix.homepage.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The home list's footer shown while the next guess page loads.
 */
public class LoadMoreView extends TextView {

    public LoadMoreView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setText("加载中...");
        setTextColor(Color.parseColor("#9C9CA5"));
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
    }
}
