package cn.ixtanix.trade.view.svgview.core.helper.parser;

import android.graphics.drawable.PictureDrawable;

import cn.ixtanix.trade.view.svgview.core.helper.parser.model.SVGPaintData;
import cn.ixtanix.trade.view.svgview.core.model.PointLocation;

import java.util.List;

/**
 * A parsed SVG venue map: the shapes to paint, each region's outline and the map's scale.
 */
public class SVG {
    private final SVGPaintData mPaintData;
    private final List<List<PointLocation>> mRegionLocationMap;
    private final float mScale;
    private PictureDrawable mDrawable;

    SVG(SVGPaintData paintData, List<List<PointLocation>> regionLocationMap, float scale) {
        this.mPaintData = paintData;
        this.mRegionLocationMap = regionLocationMap;
        this.mScale = scale;
    }

    public SVGPaintData getSvgPaintData() {
        return mPaintData;
    }

    /** The outline points of each region that has an id; every point carries that id. */
    public List<List<PointLocation>> getRegionLocationMap() {
        return mRegionLocationMap;
    }

    public float getSVGScale() {
        return mScale;
    }

    /** The map painted with the colours the builder was given. */
    public PictureDrawable getDrawable() {
        if (mDrawable == null && mPaintData != null) {
            mDrawable = new PictureDrawable(mPaintData.buildPicture());
        }
        return mDrawable;
    }
}
