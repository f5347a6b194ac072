package cn.ixtanix.uikit.image;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The app's image view: the view that DMImageLoader loads pictures into. */
public class DMImageView extends ImageView {

    public DMImageView(Context context) {
        super(context);
    }

    public DMImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DMImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
