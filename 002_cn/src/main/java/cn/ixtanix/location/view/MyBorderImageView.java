package cn.ixtanix.location.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image with a border of the given colour and width (px) drawn inside its edges: the venue
 * pictures of the map's list.
 */
public class MyBorderImageView extends ImageView {

    private final Paint paint = new Paint();
    private int colour;
    private int borderWidth;

    public MyBorderImageView(Context context) {
        super(context);
    }

    public MyBorderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColour(int colour) {
        this.colour = colour;
        invalidate();
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (borderWidth <= 0) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(colour);
        paint.setStrokeWidth(borderWidth);
        float half = borderWidth / 2f;
        canvas.drawRect(half, half, getWidth() - half, getHeight() - half, paint);
    }
}
