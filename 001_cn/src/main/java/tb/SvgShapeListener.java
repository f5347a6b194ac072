package tb;

import android.support.annotation.NonNull;

import cn.ixtanix.trade.view.svgview.core.helper.parser.model.Shape;

/**
 * Colors each shape of a built SVG picture: fill into colors[0], stroke into colors[1].
 */
public abstract class SvgShapeListener extends ShapeColorizer {
    public abstract void onShapeColor(@NonNull int[] colors, @NonNull Shape shape);

    @Override
    public void colorize(@NonNull int[] colors, @NonNull Shape shape) {
        onShapeColor(colors, shape);
    }
}
