package cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.image.listener;

import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.image.data.RegionImageData;

/**
 * Told when a region map image has loaded or failed.
 */
public interface OnRegionImageLoadListener {
    void onLoadRegionImageSuccess(RegionImageData regionImageData);

    void onLoadRegionImageFailed(RegionImageData regionImageData);
}
