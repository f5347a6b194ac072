package cn.ixtanix.trade.view.svgview.core.model;

/**
 * A point on an SVG map, with the id of the region it belongs to.
 */
public class PointLocation {
    public float x;
    public float y;
    public String id;

    public PointLocation() {
    }

    public PointLocation(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
