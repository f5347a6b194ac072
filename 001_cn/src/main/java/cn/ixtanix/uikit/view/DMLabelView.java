package cn.ixtanix.uikit.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/** A small solid corner label with the word of its type, sized by the caller. */
public class DMLabelView extends TextView {

    public DMLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(10);
        setBackgroundColor(0xFFFF2D79);
    }

    public DMLabelView setLabelType(DMLabelType type) {
        setText(type.text);
        return this;
    }

    public DMLabelView setLabelWidth(int width) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            lp.width = width;
            setLayoutParams(lp);
        }
        return this;
    }

    public DMLabelView setLabelHeight(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            lp.height = height;
            setLayoutParams(lp);
        }
        return this;
    }
}
