package cn.ixtanix.uikit.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A button drawn on its layout's background that shows the text it is updated with.
 */
public class DMActionButtonBgView extends AppCompatTextView {

    public DMActionButtonBgView(Context context) {
        super(context);
    }

    public DMActionButtonBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void update(String text) {
        setText(text);
    }
}
