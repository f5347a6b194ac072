package cn.ixtanix.commonbusiness.seatbiz.view.model;

import cn.ixtanix.trade.view.svgview.core.helper.parser.SVGDocument;
import cn.ixtanix.trade.view.svgview.core.helper.parser.model.SVGPaintData;

/**
 * A parsed SVG map as the seat test screens see it: the built SVGDocument's paint data.
 */
public class BaseSVG {
    private final SVGDocument mDocument;

    public BaseSVG(SVGDocument document) {
        this.mDocument = document;
    }

    public SVGPaintData getSvgPaintData() {
        return mDocument.getPaintData();
    }
}
