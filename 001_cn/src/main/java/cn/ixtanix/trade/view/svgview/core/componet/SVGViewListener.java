/*
 * Callbacks for SVG loading: parse start, parse completion with the SVGDocument, a PictureDrawable
 * result, region outlines as lists of PointLocation lists, and load errors as text.
 */
package cn.ixtanix.trade.view.svgview.core.componet;

import android.graphics.drawable.PictureDrawable;

import cn.ixtanix.trade.view.svgview.core.helper.parser.SVGDocument;
import cn.ixtanix.trade.view.svgview.core.model.PointLocation;

import java.util.List;

public abstract interface SVGViewListener {
    void onGetPictureDrawable(PictureDrawable drawable);

    void onSVGParseStarted();

    void onSVGParseCompleted(SVGDocument svgDocument);

    void onSVGLoadRegionLocation(List<List<PointLocation>> region);

    void onMapLoadError(String error);
}
