package cn.ixtanix.star.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The star page's frosted header picture: it shows the blurred picture the page hands it under a
 * dark veil, so that the star's name and buttons on top stay readable.
 */
public class FlurImageView extends ImageView {

    private static final int VEIL = Color.argb(0x66, 0, 0, 0);

    public FlurImageView(Context context) {
        super(context);
    }

    public FlurImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlurImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getDrawable() != null) {
            canvas.drawColor(VEIL);
        }
    }
}
