package cn.ixtanix.uikit.tag;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A small category tag (a show's type, an agency) drawn as a short label on a tinted border.
 */
public class DMCategroyTagView extends TextView {

    public DMCategroyTagView(Context context) {
        this(context, null);
    }

    public DMCategroyTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setTextColor(Color.parseColor("#FF2D79"));
    }

    public void setTagName(String name) {
        setText(name);
    }
}
