package cn.ixtanix.trade.view.svgview.core.model;

import java.util.List;

/**
 * The outline of one region of an SVG map: its points, each carrying the region's id.
 */
public class RegionBound {
    public List<PointLocation> pointBounds;

    public RegionBound(List<PointLocation> pointBounds) {
        this.pointBounds = pointBounds;
    }
}
