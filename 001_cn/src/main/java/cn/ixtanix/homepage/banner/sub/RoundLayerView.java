/*
 * Paints white masks over the four corners of a view, so content beneath it looks rounded. init
 * reads the radius attribute, which defaults to 0, and builds one top-left corner path. onDraw
 * reuses that path for every corner, and drawCorner moves and rotates the canvas for each one.
 */
package cn.ixtanix.homepage.banner.sub;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import cn.ixtanix.R;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 描述：在四个角上绘制白色圆角遮罩
 */

public class RoundLayerView extends View {
    /**
     * When this is set, each method below passes its signature and arguments to it and returns
     * without running its own body.
     */
    public static transient IpChange $ipChange;

    /**
     * Corner size in pixels. At 0 the path has no area and nothing is visible.
     */
    private int radius;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path mPath;

    public RoundLayerView(Context context) {
        this(context, null);
    }

    public RoundLayerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundLayerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context con, AttributeSet atts) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("init.(Landroid/content/Context;Landroid/util/AttributeSet;)V",
                    new Object[]{this, con, atts});
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        TypedArray typedArray = con.obtainStyledAttributes(atts, R.styleable.RoundLayerView);
        radius = typedArray.getDimensionPixelSize(R.styleable.RoundLayerView_x_round_radius, 0);
        typedArray.recycle();
        // The path runs from the corner to (radius, 0), then curves to (0, radius) with the corner
        // as control point, then closes. Only the sliver between the corner and the curve is
        // filled.
        mPath = new Path();
        mPath.moveTo(0, 0);
        mPath.lineTo(radius, 0);
        mPath.quadTo(0, 0, 0, radius);
        mPath.close();
    }

    @Override
    public void onDraw(Canvas canvas) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDraw.(Landroid/graphics/Canvas;)V", new Object[]{this, canvas});
            return;
        }
        // Rotation is clockwise about the moved origin. For the top-right call with radius 10,
        // path point (10, 0) lands at (width, 10), so the shape stays inside the view.
        try {
            // 左上
            drawCorner(canvas, mPath, 0, 0, 0);
            // 右上
            drawCorner(canvas, mPath, getWidth(), 0, 90);
            // 右下
            drawCorner(canvas, mPath, getWidth(), getHeight(), 180);
            // 左下
            drawCorner(canvas, mPath, 0, getHeight(), 270);
        } catch (Exception e) {

        }
    }

    private void drawCorner(Canvas canvas, Path path, float transX, float transY, float rotate) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("drawCorner.(Landroid/graphics/Canvas;Landroid/graphics/Path;FFF)V",
                    new Object[]{this, canvas, path, transX, transY, rotate});
            return;
        }
        // Save and restore stop each corner's translate and rotate from stacking onto the next
        // call.
        canvas.save();
        canvas.translate(transX, transY);
        canvas.rotate(rotate);
        canvas.drawPath(path, paint);
        canvas.restore();
    }
}
