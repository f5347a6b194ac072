/*
 * Defines the contract for starting a region image load from a URL.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.image.loader;

public interface IRegionImage {
    void loadRegionImage(String regionImageUrl);
}
