package cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.image.data;

import android.graphics.Bitmap;

import cn.ixtanix.trade.view.svgview.core.helper.parser.SVG;

/**
 * The outcome of loading a region map image: its URL, status, and the SVG or bitmap it gave.
 */
public class RegionImageData {
    public enum RegionImageStatus {
        SUCCESS, LOAD_FAILED, PARSE_FAILED
    }

    private String regionImageUrl;
    private RegionImageStatus regionImageStatus;
    private SVG regionSVG;
    private SVG rainbowSVG;
    private Bitmap regionImageBitmap;
    public String failReason;

    public String getRegionImageUrl() {
        return regionImageUrl;
    }

    public void setRegionImageUrl(String regionImageUrl) {
        this.regionImageUrl = regionImageUrl;
    }

    public RegionImageStatus getRegionImageStatus() {
        return regionImageStatus;
    }

    public void setRegionImageStatus(RegionImageStatus regionImageStatus) {
        this.regionImageStatus = regionImageStatus;
    }

    public SVG getRegionSVG() {
        return regionSVG;
    }

    public void setRegionSVG(SVG regionSVG) {
        this.regionSVG = regionSVG;
    }

    public SVG getRainbowSVG() {
        return rainbowSVG;
    }

    public void setRainbowSVG(SVG rainbowSVG) {
        this.rainbowSVG = rainbowSVG;
    }

    public Bitmap getRegionImageBitmap() {
        return regionImageBitmap;
    }

    public void setRegionImageBitmap(Bitmap regionImageBitmap) {
        this.regionImageBitmap = regionImageBitmap;
    }
}
