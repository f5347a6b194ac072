package cn.ixtanix.trade.newtradeorder.ui.regionseat.model.seat.maitix.seatloader;

/**
 * What an SVG venue map falls back to when the SVG can't be had: the map's picture.
 */
public class SVGNetAssist {
    public final String degradeImageUrl;

    public SVGNetAssist(String degradeImageUrl) {
        this.degradeImageUrl = degradeImageUrl;
    }
}
