package tb;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Picture;
import android.graphics.RectF;
import android.graphics.drawable.PictureDrawable;
import android.text.TextUtils;

import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.refactor.ImageData;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.refactor.VenueImage;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.Region;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionColorListResult;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionData;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionLocation;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatPrice;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.region.DMRegionManager;
import cn.ixtanix.trade.view.svgview.core.helper.parser.SVGDocument;
import cn.ixtanix.trade.view.svgview.core.helper.parser.model.SVGPaintData;
import cn.ixtanix.trade.view.svgview.core.model.PointLocation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The venue map of the seat page, put together from the loaded map (an SVG or a picture) and the
 * stands' sale colours: the pictures the seat view draws, each stand's bounds, and the layer that
 * greys the stands where a chosen price isn't sold.
 */
public class PicAssemble {
    private final RegionData mRegionData;
    private final DMRegionManager mRegionManager = new DMRegionManager();
    private RegionColorListResult mRegionColor;
    private SVGDocument mSvg;

    public final RegionData venueConfig;
    public VenueImage imageData;
    /** The map is drawn from its pictures (an SVG, or the picture map turned into one). */
    public boolean svgData;
    public float svgScale = 1f;
    public List<List<PointLocation>> svgRegionLocations;
    /** Each stand's bounds on the map, by its map id. */
    public final Map<String, RectF> regionBounds = new HashMap<>();
    /** The map with the stands in their sale colours. */
    public Picture regionPictures;
    /** The map as loaded. */
    public PictureDrawable regionInitialPictures;

    public PicAssemble(RegionData regionData) {
        this.mRegionData = regionData;
        this.venueConfig = regionData;
        if (regionData != null && regionData.ri != null && regionData.ri.regionList != null) {
            for (Region region : regionData.ri.regionList) {
                RectF bounds = boundsOf(region);
                if (bounds != null) {
                    regionBounds.put(TextUtils.isEmpty(region.vid) ? String.valueOf(region.id) : region.vid, bounds);
                }
            }
        }
    }

    private static RectF boundsOf(Region region) {
        if (region.regionLocationList == null || region.regionLocationList.isEmpty()) {
            return null;
        }
        RectF bounds = null;
        for (RegionLocation point : region.regionLocationList) {
            if (bounds == null) {
                bounds = new RectF(point.x, point.y, point.x, point.y);
            } else {
                bounds.union(point.x, point.y);
            }
        }
        return bounds;
    }

    private boolean isRainbow() {
        return mRegionData != null && mRegionData.ri != null && mRegionData.ri.rainbowSupportII
                && !TextUtils.isEmpty(mRegionData.ri.rainbowSvgImg);
    }

    public void setImageData(ImageData data) {
        if (data == null) {
            return;
        }
        if (imageData == null) {
            imageData = new VenueImage();
        }
        boolean rainbowLayer = isRainbow() && TextUtils.equals(data.getImageUrl(), mRegionData.ri.rainbowSvgImg);
        if (rainbowLayer) {
            imageData.rainbowImage = data;
        } else {
            imageData.image = data;
        }
        if (data.getSVG() != null && (!isRainbow() || rainbowLayer || mSvg == null)) {
            mSvg = data.getSVG();
            svgScale = mSvg.getSVGScale();
            svgRegionLocations = mSvg.getRegionLocationMap();
            regionInitialPictures = mSvg.getDrawable();
        } else if (data.getJPG() != null) {
            Bitmap bitmap = data.getJPG();
            Picture picture = new Picture();
            Canvas canvas = picture.beginRecording(bitmap.getWidth(), bitmap.getHeight());
            canvas.drawBitmap(bitmap, 0, 0, null);
            picture.endRecording();
            svgScale = 1f;
            regionInitialPictures = new PictureDrawable(picture);
        }
        svgData = regionInitialPictures != null;
        colour();
    }

    public void setRegionColor(RegionColorListResult regionColor) {
        this.mRegionColor = regionColor;
        colour();
    }

    private void colour() {
        regionPictures = regionInitialPictures == null ? null : regionInitialPictures.getPicture();
        if (mSvg == null || mSvg.getSvgPaintData() == null || mRegionColor == null) {
            return;
        }
        SVGPaintData paintData = mSvg.getSvgPaintData();
        if (mRegionManager.isRainbowRegion(mRegionData)) {
            paintData.setRegionColorData(null);
            paintData.setRainbowColorData(mRegionManager.getSVGRainbowColorData(mRegionData, mRegionColor));
        } else {
            paintData.setRegionColorData(mRegionManager.getSVGRegionColorData(mRegionData, mRegionColor));
            paintData.setRainbowColorData(null);
        }
        regionPictures = paintData.buildPicture();
    }

    /** The map is loaded (with its colour layer, for a rainbow map). */
    public boolean isReady() {
        return imageData != null && imageData.image != null && (!isRainbow() || imageData.rainbowImage != null);
    }

    /** A layer over the map that greys each stand where the price isn't sold. */
    public Picture makeFilterPicture(SeatPrice price) {
        if (price == null || regionInitialPictures == null || mRegionData == null || mRegionData.ri == null
                || mRegionData.ri.regionList == null) {
            return null;
        }
        Picture base = regionInitialPictures.getPicture();
        Picture picture = new Picture();
        Canvas canvas = picture.beginRecording(base.getWidth(), base.getHeight());
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.argb(200, 255, 255, 255));
        for (Region region : mRegionData.ri.regionList) {
            boolean sold = region.priceLevelIdList.contains(price.priceLevelId)
                    || region.priceLevelIdList.contains(price.maitixPriceId);
            if (sold || region.regionLocationList == null || region.regionLocationList.isEmpty()) {
                continue;
            }
            Path path = new Path();
            for (int i = 0; i < region.regionLocationList.size(); i++) {
                RegionLocation point = region.regionLocationList.get(i);
                if (i == 0) {
                    path.moveTo(point.x, point.y);
                } else {
                    path.lineTo(point.x, point.y);
                }
            }
            path.close();
            canvas.drawPath(path, paint);
        }
        picture.endRecording();
        return picture;
    }

    /** Drops the sale colours; the map stays. */
    public void clear() {
        mRegionColor = null;
        regionPictures = regionInitialPictures == null ? null : regionInitialPictures.getPicture();
    }
}
