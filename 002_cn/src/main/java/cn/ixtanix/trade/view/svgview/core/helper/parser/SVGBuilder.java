package cn.ixtanix.trade.view.svgview.core.helper.parser;

import android.graphics.Path;
import android.graphics.RectF;

import cn.ixtanix.trade.view.svgview.core.helper.parser.model.SVGPaintData;
import cn.ixtanix.trade.view.svgview.core.model.PointLocation;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import cn.ixtanix.trade.view.svgview.core.model.RegionBound;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Builds an SVG from its text. Reads the svg element's size or viewBox, and the rect, polygon and
 * path elements (path data with M, L, H, V and Z, absolute or relative). A shape whose id is set
 * is a region: its outline goes into the region locations, and its fill can be recoloured by
 * region id.
 */
public class SVGBuilder {
    private String mSvgText;
    private HashMap<String, String> mRegionColor;
    private boolean mSupportRainbow;

    public SVGBuilder readFromString(String svgText) {
        this.mSvgText = svgText;
        return this;
    }

    public SVGBuilder readFrom(InputStream in) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            in.close();
            return readFromString(out.toString("UTF-8"));
        } catch (IOException e) {
            return readFromString(null);
        }
    }

    public SVGBuilder setRegionColor(HashMap<String, String> regionColor) {
        this.mRegionColor = regionColor;
        return this;
    }

    public SVGBuilder isSupportRainbow(boolean supportRainbow) {
        this.mSupportRainbow = supportRainbow;
        return this;
    }

    /** The parsed SVG; text that is no well-formed XML throws IllegalArgumentException. */
    public SVGDocument build() {
        try {
            return parse();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    private SVGDocument parse() throws Exception {
        if (mSvgText == null) {
            return null;
        }
        XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
        parser.setInput(new StringReader(mSvgText));
        float width = 0;
        float height = 0;
        List<SVGPaintData.Item> items = new ArrayList<>();
        List<List<PointLocation>> regions = new ArrayList<>();
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            String tag = parser.getName();
            if ("svg".equals(tag)) {
                String viewBox = parser.getAttributeValue(null, "viewBox");
                if (viewBox != null) {
                    String[] box = viewBox.trim().split("[\\s,]+");
                    width = Float.parseFloat(box[2]);
                    height = Float.parseFloat(box[3]);
                } else {
                    width = number(parser.getAttributeValue(null, "width"));
                    height = number(parser.getAttributeValue(null, "height"));
                }
                continue;
            }
            List<PointLocation> points = new ArrayList<>();
            Path path = new Path();
            if ("rect".equals(tag)) {
                float x = number(parser.getAttributeValue(null, "x"));
                float y = number(parser.getAttributeValue(null, "y"));
                float w = number(parser.getAttributeValue(null, "width"));
                float h = number(parser.getAttributeValue(null, "height"));
                float[][] corners = {{x, y}, {x + w, y}, {x + w, y + h}, {x, y + h}};
                for (float[] c : corners) {
                    points.add(new PointLocation(c[0], c[1]));
                }
            } else if ("polygon".equals(tag)) {
                String[] nums = attr(parser, "points").trim().split("[\\s,]+");
                for (int i = 0; i + 1 < nums.length; i += 2) {
                    points.add(new PointLocation(Float.parseFloat(nums[i]), Float.parseFloat(nums[i + 1])));
                }
            } else if ("path".equals(tag)) {
                readPath(attr(parser, "d"), points);
            } else {
                continue;
            }
            if (points.isEmpty()) {
                continue;
            }
            path.moveTo(points.get(0).x, points.get(0).y);
            for (int i = 1; i < points.size(); i++) {
                path.lineTo(points.get(i).x, points.get(i).y);
            }
            path.close();
            String id = parser.getAttributeValue(null, "id");
            String fill = parser.getAttributeValue(null, "fill");
            if (id != null && mRegionColor != null && mRegionColor.containsKey(id)) {
                fill = mRegionColor.get(id);
            }
            RectF bounds = new RectF();
            path.computeBounds(bounds, true);
            items.add(new SVGPaintData.Item(id, path, bounds, SVGColors.parseColor(fill),
                    SVGColors.parseColor(parser.getAttributeValue(null, "stroke")), parser.getAttributeValue(null, "floorId")));
            if (id != null) {
                for (PointLocation p : points) {
                    p.id = id;
                }
                regions.add(points);
            }
        }
        if (width <= 0 || height <= 0) {
            return null;
        }
        SVGPaintData paintData = new SVGPaintData(width, height, items);
        for (List<PointLocation> region : regions) {
            paintData.mRegionBounds.add(new RegionBound(region));
        }
        return new SVGDocument(paintData, regions, 1f);
    }

    private static String attr(XmlPullParser parser, String name) {
        String v = parser.getAttributeValue(null, name);
        return v == null ? "" : v;
    }

    private static float number(String value) {
        if (value == null) {
            return 0;
        }
        return Float.parseFloat(value.replace("px", "").trim());
    }

    private static void readPath(String d, List<PointLocation> points) {
        String[] tokens = d.replaceAll("([MmLlHhVvZz])", " $1 ").trim().split("[\\s,]+");
        char cmd = 'M';
        float x = 0;
        float y = 0;
        int i = 0;
        while (i < tokens.length) {
            String t = tokens[i];
            if (t.isEmpty()) {
                i++;
                continue;
            }
            if (Character.isLetter(t.charAt(0))) {
                cmd = t.charAt(0);
                i++;
                continue;
            }
            boolean rel = Character.isLowerCase(cmd);
            switch (Character.toUpperCase(cmd)) {
                case 'M':
                case 'L':
                    float nx = Float.parseFloat(tokens[i]);
                    float ny = Float.parseFloat(tokens[i + 1]);
                    x = rel ? x + nx : nx;
                    y = rel ? y + ny : ny;
                    i += 2;
                    break;
                case 'H':
                    float hx = Float.parseFloat(tokens[i++]);
                    x = rel ? x + hx : hx;
                    break;
                case 'V':
                    float vy = Float.parseFloat(tokens[i++]);
                    y = rel ? y + vy : vy;
                    break;
                default:
                    i++;
                    continue;
            }
            points.add(new PointLocation(x, y));
        }
    }
}
