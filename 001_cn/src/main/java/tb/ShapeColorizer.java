package tb;

import android.support.annotation.NonNull;

import cn.ixtanix.trade.view.svgview.core.helper.parser.model.Shape;

/**
 * Picks the fill (colors[0]) and stroke (colors[1]) of each shape while an SVG map's picture is
 * built; a colour left 0 is not drawn.
 */
public abstract class ShapeColorizer {
    private int[] mColors;

    public abstract void colorize(@NonNull int[] colors, @NonNull Shape shape);

    /** The shape keeps the colours its SVG gives. */
    public void applyDefaultColor(Shape shape) {
        mColors[0] = shape.fillColor;
        mColors[1] = shape.strokeColor;
    }

    /** The colours picked for this shape. */
    public int[] colorsOf(Shape shape) {
        mColors = new int[2];
        colorize(mColors, shape);
        return mColors;
    }
}
