package tb;

import cn.ixtanix.commonbusiness.seatbiz.view.model.BaseSVG;
import cn.ixtanix.trade.view.svgview.core.helper.parser.SVGBuilder;

import java.io.InputStream;

/**
 * Reads an SVG map from a stream through SVGBuilder.
 */
public class SvgParser {
    public static BaseSVG parse(InputStream inputStream) {
        return new BaseSVG(new SVGBuilder().readFrom(inputStream).build());
    }
}
