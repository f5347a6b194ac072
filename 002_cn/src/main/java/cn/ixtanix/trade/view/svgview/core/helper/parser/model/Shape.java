package cn.ixtanix.trade.view.svgview.core.helper.parser.model;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * One shape of an SVG document: the paints and colours it draws with. A group (G) draws nothing
 * of its own.
 */
public class Shape {
    public Paint fillPaint;
    public Paint strokePaint;
    public int fillColor;
    public int strokeColor;
    public String floorId;

    protected void drawSelf(Canvas canvas) {
    }
}
