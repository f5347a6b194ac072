package cn.ixtanix.trade.view.svgview.core.helper.parser;

import cn.ixtanix.trade.view.svgview.core.helper.parser.model.SVGPaintData;
import cn.ixtanix.trade.view.svgview.core.model.PointLocation;

import java.util.List;

/**
 * The name the newer map code gives a parsed SVG; SVGBuilder builds one, and it is used as an SVG.
 */
public class SVGDocument extends SVG {
    SVGDocument(SVGPaintData paintData, List<List<PointLocation>> regionLocationMap, float scale) {
        super(paintData, regionLocationMap, scale);
    }

    public SVGPaintData getPaintData() {
        return getSvgPaintData();
    }
}
