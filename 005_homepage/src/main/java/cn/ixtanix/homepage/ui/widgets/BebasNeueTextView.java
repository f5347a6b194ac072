package cn.ixtanix.homepage.ui.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView in the condensed number face (assets/fonts/BebasNeue.ttf) used for dates and counts on
 * the cards. The face is loaded once and shared.
 */
public class BebasNeueTextView extends TextView {

    private static final String FONT_PATH = "fonts/BebasNeue.ttf";
    private static Typeface sTypeface;

    public BebasNeueTextView(Context context) {
        super(context);
        init(context);
    }

    public BebasNeueTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BebasNeueTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        if (sTypeface == null) {
            try {
                sTypeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), FONT_PATH);
            } catch (RuntimeException e) {
                // Without the asset the view keeps the default face.
                return;
            }
        }
        setTypeface(sTypeface);
    }
}
