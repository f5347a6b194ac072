package cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.refactor;

/**
 * The venue map a seat page draws: the map itself and, for a rainbow map, its colour layer.
 */
public class VenueImage {
    public ImageData image;
    public ImageData rainbowImage;
}
