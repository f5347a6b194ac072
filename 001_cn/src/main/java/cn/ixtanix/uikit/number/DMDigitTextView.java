package cn.ixtanix.uikit.number;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A text view for counts and prices. */
public class DMDigitTextView extends TextView {

    public DMDigitTextView(Context context) {
        super(context);
    }

    public DMDigitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DMDigitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
