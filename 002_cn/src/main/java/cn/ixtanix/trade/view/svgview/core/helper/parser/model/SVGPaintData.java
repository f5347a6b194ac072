package cn.ixtanix.trade.view.svgview.core.helper.parser.model;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Picture;
import android.graphics.RectF;

import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.Region;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionColorListResult;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionData;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatPrice;
import cn.ixtanix.trade.view.svgview.core.helper.parser.SVGColors;
import cn.ixtanix.trade.view.svgview.core.helper.parser.adapter.SVGColorInterceptor;
import cn.ixtanix.trade.view.svgview.core.model.RegionBound;
import tb.ShapeColorizer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The shapes of an SVG map and the colours to paint them with. Region colours (by region vid),
 * rainbow row colours (by region vid, then original colour) and the stand price colours can be
 * set before a picture is built.
 */
public class SVGPaintData {
    private static final int GREY = Color.parseColor("#E9E9E9");

    private final float mWidth;
    private final float mHeight;
    private final List<Item> mItems;
    private HashMap<String, String> mRegionColorData;
    private HashMap<String, HashMap<String, String>> mRainbowColorData;
    private RegionColorListResult mDynamicRegionColor;
    /** The outline of each region (a shape with an id). */
    public final List<RegionBound> mRegionBounds = new ArrayList<>();

    public SVGPaintData(float width, float height, List<Item> items) {
        this.mWidth = width;
        this.mHeight = height;
        this.mItems = items == null ? new ArrayList<Item>() : items;
    }

    public void setRegionColorData(HashMap<String, String> regionColorData) {
        this.mRegionColorData = regionColorData;
    }

    public void setRainbowColorData(HashMap<String, HashMap<String, String>> rainbowColorData) {
        this.mRainbowColorData = rainbowColorData;
    }

    public void setDynamicRegionColor(RegionColorListResult dynamicRegionColor) {
        this.mDynamicRegionColor = dynamicRegionColor;
    }

    /** Whether the map has a base layer: shapes that are no region. */
    public boolean hasFloorData() {
        for (Item item : mItems) {
            if (item.id == null) {
                return true;
            }
        }
        return false;
    }

    /** The map with the region and rainbow colours set. */
    public Picture buildPicture() {
        return buildPicture(false);
    }

    /** With plain true, every shape keeps the colour its SVG gives. */
    public Picture buildPicture(boolean plain) {
        Picture picture = new Picture();
        Canvas canvas = picture.beginRecording((int) mWidth, (int) mHeight);
        for (Item item : mItems) {
            drawItem(canvas, item, plain ? item.fill : colorOf(item), null);
        }
        picture.endRecording();
        return picture;
    }

    /** Each shape in the colours the colorizer picks. */
    public Picture buildPicture(ShapeColorizer colorizer) {
        Picture picture = new Picture();
        Canvas canvas = picture.beginRecording((int) mWidth, (int) mHeight);
        for (Item item : mItems) {
            Shape shape = new Shape();
            shape.fillColor = colorOf(item);
            shape.strokeColor = item.stroke;
            shape.floorId = item.floorId;
            int[] colors = colorizer.colorsOf(shape);
            drawItem(canvas, item, colors[0], colors[1] == item.stroke ? null : colors[1]);
        }
        picture.endRecording();
        return picture;
    }

    /** The scale the map is drawn at: its own size. */
    public float getSvgScale() {
        return 1f;
    }

    public int getRegionCount() {
        return mRegionBounds.size();
    }

    public int getShapeCount() {
        return mItems.size();
    }

    /** As buildPicture(), with the interceptors' colours replaced. */
    public Picture buildPictureWithColorIntercepter(List<SVGColorInterceptor> interceptors) {
        if (interceptors != null) {
            for (SVGColorInterceptor interceptor : interceptors) {
                interceptor.intercept();
            }
        }
        Picture picture = new Picture();
        Canvas canvas = picture.beginRecording((int) mWidth, (int) mHeight);
        for (Item item : mItems) {
            int color = colorOf(item);
            if (interceptors != null) {
                for (SVGColorInterceptor interceptor : interceptors) {
                    if (interceptor.compare(color | 0xff000000)) {
                        color = interceptor.getReplacementColor();
                        break;
                    }
                }
            }
            drawItem(canvas, item, color, null);
        }
        picture.endRecording();
        return picture;
    }

    /**
     * Only the region with this vid; its bounds and outline are written into rect and path.
     */
    public Picture buildRegionPicture(String vid, RectF rect, Path path) {
        Picture picture = new Picture();
        Canvas canvas = picture.beginRecording((int) mWidth, (int) mHeight);
        for (Item item : mItems) {
            if (item.id != null && item.id.equals(vid)) {
                if (rect != null) {
                    rect.set(item.bounds);
                }
                if (path != null) {
                    path.set(item.path);
                }
                drawItem(canvas, item, colorOf(item), null);
            }
        }
        picture.endRecording();
        return picture;
    }

    /**
     * The regions that sell seatPrice, filled with its colour; the others grey.
     */
    public Picture buildPriceFilterPicture2(SeatPrice seatPrice, RegionData regionData) {
        List<SeatPrice> prices = new ArrayList<>();
        if (seatPrice != null) {
            prices.add(seatPrice);
        }
        Picture picture = new Picture();
        Canvas canvas = picture.beginRecording((int) mWidth, (int) mHeight);
        for (Item item : mItems) {
            if (item.id == null) {
                drawItem(canvas, item, item.fill, null);
                continue;
            }
            SeatPrice sold = priceSoldIn(item.id, prices, regionData);
            drawItem(canvas, item, sold == null ? GREY : priceColor(sold), null);
        }
        picture.endRecording();
        return picture;
    }

    /**
     * Outlines, in the price's colour, of the regions that sell one of the prices.
     */
    public Picture buildStrokePicture(List<SeatPrice> prices, RegionData regionData) {
        Picture picture = new Picture();
        Canvas canvas = picture.beginRecording((int) mWidth, (int) mHeight);
        for (Item item : mItems) {
            if (item.id == null) {
                continue;
            }
            SeatPrice sold = priceSoldIn(item.id, prices, regionData);
            if (sold != null) {
                drawItem(canvas, item, 0, priceColor(sold));
            }
        }
        picture.endRecording();
        return picture;
    }

    private SeatPrice priceSoldIn(String vid, List<SeatPrice> prices, RegionData regionData) {
        if (prices == null || prices.isEmpty() || regionData == null || regionData.ri == null
                || regionData.ri.regionList == null) {
            return null;
        }
        for (Region region : regionData.ri.regionList) {
            if (!vid.equals(region.vid)) {
                continue;
            }
            for (SeatPrice price : prices) {
                if (mDynamicRegionColor != null && mDynamicRegionColor.getData() != null
                        && mDynamicRegionColor.getData().standColor != null) {
                    List<RegionColorListResult.RegionColorList.RegionColor> colors =
                            mDynamicRegionColor.getData().standColor.get("" + region.id);
                    if (colors != null) {
                        for (RegionColorListResult.RegionColorList.RegionColor color : colors) {
                            if (("" + price.priceLevelId).equals(color.priceId)) {
                                return price;
                            }
                        }
                    }
                } else if (region.priceLevelIdList != null
                        && (region.priceLevelIdList.contains(price.priceLevelId)
                        || region.priceLevelIdList.contains(price.maitixPriceId))) {
                    return price;
                }
            }
        }
        return null;
    }

    private static int priceColor(SeatPrice price) {
        int color = SVGColors.parseColor(price.priceColor != null && !price.priceColor.startsWith("#")
                ? "#" + price.priceColor : price.priceColor);
        return color == 0 ? GREY : color;
    }

    private int colorOf(Item item) {
        if (item.id != null) {
            if (mRainbowColorData != null && mRainbowColorData.containsKey(item.id)) {
                HashMap<String, String> rows = mRainbowColorData.get(item.id);
                if (rows != null) {
                    for (java.util.Map.Entry<String, String> row : rows.entrySet()) {
                        if (SVGColors.parseColor(row.getKey()) == item.fill) {
                            return SVGColors.parseColor(row.getValue());
                        }
                    }
                }
            }
            if (mRegionColorData != null && mRegionColorData.containsKey(item.id)) {
                return SVGColors.parseColor(mRegionColorData.get(item.id));
            }
        }
        return item.fill;
    }

    private static void drawItem(Canvas canvas, Item item, int fill, Integer stroke) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (fill != 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(fill);
            canvas.drawPath(item.path, paint);
        }
        int strokeColor = stroke != null ? stroke : item.stroke;
        if (strokeColor != 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke != null ? 3 : 1);
            paint.setColor(strokeColor);
            canvas.drawPath(item.path, paint);
        }
    }

    /**
     * One filled shape of the map; id is the region vid, or null for decoration.
     */
    public static class Item {
        final String id;
        final Path path;
        final RectF bounds;
        final int fill;
        final int stroke;
        String floorId;

        public Item(String id, Path path, RectF bounds, int fill, int stroke, String floorId) {
            this(id, path, bounds, fill, stroke);
            this.floorId = floorId;
        }

        public Item(String id, Path path, RectF bounds, int fill, int stroke) {
            this.id = id;
            this.path = path;
            this.bounds = bounds;
            this.fill = fill;
            this.stroke = stroke;
        }
    }
}
