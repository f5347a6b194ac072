/*
 * Paints solid shapes over a FrameLayout's four corners after its children are drawn, so the
 * corners look rounded or notched against a backdrop of the same color. The constructor reads the
 * per-corner radii and a fill color from the DamaiLayout attributes, and initPaint turns that
 * color into one shared Paint. dispatchDraw then calls one helper per corner. Each helper paints a
 * rounded-corner mask for a positive arc radius and a quarter disc for a positive sector radius.
 */
package cn.ixtanix.homepage.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.ixtanix.homepage.R;

public class DamaiFrameLayout extends FrameLayout {

    private int color;
    /**
     * Radii of circles centered on each corner point; only the quarter inside the view's bounds
     * lands on the layout, cutting a notch.
     */
    private float topLeftSectorRadius;
    private float topRightSectorRadius;
    private float bottomLeftSectorRadius;
    private float bottomRightSectorRadius;
    /**
     * Mask radii: each mask fills the r-by-r corner square minus the quarter circle of radius r
     * inscribed in it.
     */
    private float topLeftArcRadius;
    private float topRightArcRadius;
    private float bottomLeftArcRadius;
    private float bottomRightArcRadius;
    private Paint paint;
    /**
     * Size saved by onSizeChanged. Only the sector circles read it; the arc paths call getWidth
     * and getHeight instead.
     */
    private int layoutWidth;
    private int layoutHeight;

    public DamaiFrameLayout(Context context) {
        this(context, null);
    }

    public DamaiFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DamaiFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With no attributes every radius stays 0, so none of the corner helpers paints anything.
        if (null != attrs) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.DamaiLayout);

            // Shared fallback for the four corner attributes below, itself defaulting to 0. For
            // example, sector_radius 12dp with top_left_sector_radius 4dp gives 4dp at the top
            // left and 12dp at the other three corners.
            float sctorRadius = array.getDimension(R.styleable.DamaiLayout_sector_radius, 0);

            topLeftSectorRadius = array.getDimension(R.styleable.DamaiLayout_top_left_sector_radius, sctorRadius);
            topRightSectorRadius = array.getDimension(R.styleable.DamaiLayout_top_right_sector_radius, sctorRadius);
            bottomLeftSectorRadius = array.getDimension(R.styleable.DamaiLayout_bottom_left_sector_radius, sctorRadius);
            bottomRightSectorRadius = array.getDimension(R.styleable.DamaiLayout_bottom_right_sector_radius, sctorRadius);

            float arcRadius = array.getDimension(R.styleable.DamaiLayout_arc_radius, 0);

            topLeftArcRadius = array.getDimension(R.styleable.DamaiLayout_top_left_arc_radius, arcRadius);
            topRightArcRadius = array.getDimension(R.styleable.DamaiLayout_top_right_arc_radius, arcRadius);
            bottomLeftArcRadius = array.getDimension(R.styleable.DamaiLayout_bottom_left_arc_radius, arcRadius);
            bottomRightArcRadius = array.getDimension(R.styleable.DamaiLayout_bottom_right_arc_radius, arcRadius);

            color = array.getColor(R.styleable.DamaiLayout_corner_color, Color.WHITE);

            array.recycle();
        }
        // Runs after the attributes are read so the Paint takes the parsed color; setPaintColor
        // depends on paint being non-null from here on.
        initPaint();
    }

    /**
     * Changes the fill of every corner shape; invalidate makes the next dispatchDraw use the new
     * color.
     */
    public void setPaintColor(int color) {
        this.color = color;
        paint.setColor(color);
        invalidate();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutWidth = w;
        layoutHeight = h;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children draw first so the corner shapes cover them; calling the helpers before super
        // would let child content paint over the corners.
        super.dispatchDraw(canvas);

        drawTopLeft(canvas);
        drawTopRight(canvas);

        drawBottomLeft(canvas);
        drawBottomRight(canvas);

        canvas.save();
        canvas.restore();
    }

    private void drawTopLeft(Canvas canvas) {
        // For r = 20 the path runs from (0,20) up to (0,0), right to (20,0), then arcs back to
        // (0,20), enclosing only the corner area outside the quarter circle.
        if (topLeftArcRadius > 0) {
            Path path = new Path();
            path.moveTo(0, topLeftArcRadius);
            path.lineTo(0, 0);
            path.lineTo(topLeftArcRadius, 0);
            // Angle -90 is the oval's top point (r,0); sweeping -90 goes counterclockwise to its
            // left point (0,r), where the path began.
            path.arcTo(new RectF(0, 0, topLeftArcRadius * 2, topLeftArcRadius * 2), -90, -90);
            path.close();
            canvas.drawPath(path, paint);
        }

        if (topLeftSectorRadius > 0) {
            canvas.drawCircle(0, 0, topLeftSectorRadius, paint);
        }
    }

    private void drawTopRight(Canvas canvas) {
        if (topRightArcRadius > 0) {
            int width = getWidth();
            Path path = new Path();
            path.moveTo(width - topRightArcRadius, 0);
            path.lineTo(width, 0);
            path.lineTo(width, topRightArcRadius);
            // Starts at angle 0, the oval's right point (width, r), and sweeps -90 to its top
            // point (width - r, 0), where the path began.
            path.arcTo(new RectF(width - topRightArcRadius * 2, 0, width, topRightArcRadius * 2), 0, -90);
            path.close();
            canvas.drawPath(path, paint);
        }

        if (topRightSectorRadius > 0) {
            canvas.drawCircle(layoutWidth, 0, topRightSectorRadius, paint);
        }
    }

    private void drawBottomLeft(Canvas canvas) {
        if (bottomLeftArcRadius > 0) {
            int height = getHeight();
            Path path = new Path();
            path.moveTo(0, height - bottomLeftArcRadius);
            path.lineTo(0, height);
            path.lineTo(bottomLeftArcRadius, height);
            // Sweeps from 90, the bottom point (r, height), clockwise to 180, the left point (0,
            // height - r).
            path.arcTo(new RectF(0, height - bottomLeftArcRadius * 2, bottomLeftArcRadius * 2, height), 90, 90);
            path.close();
            canvas.drawPath(path, paint);
        }

        if (bottomLeftSectorRadius > 0) {
            canvas.drawCircle(0, layoutHeight, bottomLeftSectorRadius, paint);
        }
    }

    private void drawBottomRight(Canvas canvas) {
        if (bottomRightArcRadius > 0) {
            int height = getHeight();
            int width = getWidth();
            Path path = new Path();
            path.moveTo(width - bottomRightArcRadius, height);
            path.lineTo(width, height);
            path.lineTo(width, height - bottomRightArcRadius);
            // Sweeps from 0, the right point (width, height - r), to 90, the bottom point (width -
            // r, height). With width 300, height 100 and r 20, the oval spans x 260..300 and y
            // 60..100.
            path.arcTo(new RectF(width - bottomRightArcRadius * 2, height - bottomRightArcRadius * 2, width, height), 0, 90);
            path.close();
            canvas.drawPath(path, paint);
        }

        if (bottomRightSectorRadius > 0) {
            canvas.drawCircle(layoutWidth, layoutHeight, bottomRightSectorRadius, paint);
        }
    }
}
