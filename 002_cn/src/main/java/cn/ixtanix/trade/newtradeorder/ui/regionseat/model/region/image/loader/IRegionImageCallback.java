/*
 * Receives the outcome of a region image load, where both success and failure deliver a
 * RegionImageData holding the URL and status.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.image.loader;

import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.image.data.RegionImageData;

public interface IRegionImageCallback {
    void onLoadRegionImageSuccess(RegionImageData regionImageData);
    void onLoadRegionImageFailed(RegionImageData regionImageData);
}
