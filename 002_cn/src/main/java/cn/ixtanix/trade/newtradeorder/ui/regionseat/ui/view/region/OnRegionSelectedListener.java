package cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.view.region;

import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.Region;
import cn.ixtanix.trade.view.svgview.core.model.PointLocation;

/**
 * Told which region was tapped on the region map.
 */
public interface OnRegionSelectedListener {
    /** A region of a B2B2C map, with the point to zoom to; both null for a tap on no region. */
    void onSelctedBBCRegion(Region region, PointLocation pointLocation);

    /** A region of a maitix map; null for a tap on no region. */
    void onSelctedMaitixRegion(Region region);
}
