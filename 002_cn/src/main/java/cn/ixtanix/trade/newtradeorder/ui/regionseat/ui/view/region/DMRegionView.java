/*
 * Shows a region map image (a bitmap, or an SVG picture when isSvgData is set) fitted into the
 * view, lets the user pan it with one finger and pinch-zoom it with two, and reports taps as
 * region selections to an OnRegionSelectedListener. onDraw works out the fit once, on the first
 * draw, and stores it in the shared drawRegion. onTouchEvent then changes drawRegion's left, top
 * and width and calls invalidate, and each frame draws into the rectangle drawRegion describes.
 * Hit tests map polygon points from image space to the screen by dividing by a scale and adding a
 * left/top offset, using the snapshot kept in offw, offh and sf. The mode setters, setIsZWB2b2c
 * above all, belong before the first draw, because the fit branch is chosen only once.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.view.region;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Picture;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.support.v7.widget.AppCompatImageView;
import android.view.MotionEvent;
import android.view.View;

import cn.ixtanix.common.util.DevicesUtil;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.Region;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionData;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionInfo;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionLocation;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatPrice;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.region.DMRegionManager;
import cn.ixtanix.trade.view.svgview.core.helper.RectHelper;
import cn.ixtanix.trade.view.svgview.core.model.PointLocation;

import java.util.ArrayList;
import java.util.List;

public class DMRegionView extends AppCompatImageView {

    /**
     * Shared scratch paint: onDraw resets and recolors it, and invalidateClickRect sets its color
     * before filling the highlight.
     */
    private Paint mPaint;
    private Paint mInvalidRegionPaint;
    private Paint mInvalidRegionBorderPaint;
    private Paint mRegionPaint;
    private Paint mRegionBorderPaint;

    /**
     * View size, captured on the first draw only; later size changes do not refit the image.
     */
    private float viewWidth = 0;
    private float viewHeight = 0;

    /**
     * Intrinsic size of the drawable; DrawRegion.setWidth uses it to turn the drawn width into a
     * scale.
     */
    private float regionImageWidth;
    private float regionImageHeight;
    /**
     * Fitted size from the first draw; pinch zoom keeps the drawn width strictly between 0.6 and 3
     * times this width.
     */
    private float firstDrawRegionWidth = 0;
    private float firstDrawRegionHeight = 0;

    /**
     * Half the view size, used as the pan limit: the image's left edge may not pass right of the
     * view's center, and its right edge may not pass left of it.
     */
    private float scrollOffsetWidth;//滑动可偏移的宽度值
    private float scrollOffsetHeigh;//滑动可偏移的高度值
    private boolean firstDraw = true;
    /**
     * Index into regionList of the region found by the last tap, or -1; getClickedRegion sets it
     * and invalidateClickRect consumes it and resets it.
     */
    private int clickPosition = -1;

    private RegionData regionData;

    private DrawRegion drawRegion;

    private RegionInfo regionInfo;
    private Context _context = null;

    /**
     * Reused on every frame to avoid allocating a Path and Rect inside onDraw.
     */
    private Path mZWRegionBgPath;
    private Rect mZWRegionRect;

    //b2c点值数据
    private List<List<PointLocation>> regionLocationData;

    private PictureDrawable regionPictureData;
    /**
     * Cached composite of the base bitmap with the region overlays painted on, rebuilt by
     * drawLayerBitmap only while isReset is false.
     */
    private Bitmap regionBgBitmap;


    /**
     * True while regionBgBitmap matches the current price selection; updateSelectedRegionPrice
     * clears it to force a rebuild.
     */
    private boolean isReset;
    private boolean isZWB2b2c;
    /**
     * Set on the first two-finger move and cleared on release; while set, single-finger moves do
     * not pan and the release is not treated as a tap.
     */
    private boolean isScaling;
    private boolean isSvgData;

    private Picture priceColorBorderPicture;

    private OnRegionSelectedListener mRegionSelectedListener;
    private SeatPrice mSelectedPrice;

    /**
     * Bitmap taken from the image drawable in the non-SVG branch; the ZW branch draws it when
     * there is no picture data.
     */
    private Bitmap contentBitmap;

    public DMRegionView(Context context, RegionData regionData) {
        super(context);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        _context = context;
        this.regionData = regionData;
        // With null regionData, regionInfo stays null until setRegionInfo is called; the draw and
        // touch paths read regionInfo.regionList inside try blocks.
        if (null != regionData) {
            this.regionInfo = regionData.ri;
        }
        init();
    }

    private void init() {
        drawRegion = new DrawRegion();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // Fill and border for regions whose price levels include the selected price.
        mRegionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRegionPaint.setStyle(Paint.Style.FILL);
        mRegionPaint.setColor(Color.parseColor("#4DFF1268"));
        mRegionBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRegionBorderPaint.setStyle(Paint.Style.STROKE);
        mRegionBorderPaint.setColor(Color.parseColor("#FF1268"));
        mRegionBorderPaint.setStrokeWidth(2);

        // Fill and border for regions with state 0, painted over the base image in
        // drawLayerBitmap.
        mInvalidRegionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mInvalidRegionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mInvalidRegionPaint.setStyle(Paint.Style.FILL);
        mInvalidRegionPaint.setColor(Color.parseColor("#CCCCCCCC"));
        mInvalidRegionBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mInvalidRegionBorderPaint.setStyle(Paint.Style.STROKE);
        mInvalidRegionBorderPaint.setColor(Color.parseColor("#CCAAAAAA"));
        mInvalidRegionBorderPaint.setStrokeWidth(2);

        mZWRegionRect = new Rect();
        mZWRegionBgPath = new Path();
    }

    public void setRegionInfo(RegionInfo ri) {
        this.regionInfo = ri;
    }

    public void setIsZWB2b2c(boolean isB2b2c) {
        isZWB2b2c = isB2b2c;
    }

    public void setRegionPictureData(PictureDrawable data) {
        this.regionPictureData = data;
    }

    public void setPriceColorPictureData(Picture priceColorPicture) {
        priceColorBorderPicture = priceColorPicture;
    }

    /**
     * Unlike setPriceColorPictureData, this also triggers a redraw so the new border picture shows
     * at once.
     */
    public void updatePriceColorPictureData(Picture priceColorPicture) {
        priceColorBorderPicture = priceColorPicture;
        invalidate();
    }

    public void setSvgData(boolean isSvg) {
        isSvgData = isSvg;
    }

    public void setRegionLocationData(List<List<PointLocation>> data) {
        this.regionLocationData = data;
    }

    public void updateSelectedRegionPrice(SeatPrice price) {
        mSelectedPrice = price;
        // Clearing isReset makes the next drawLayerBitmap rebuild the overlay for the new price.
        isReset = false;//价格档变化时需要重新绘制region
        invalidate();
    }

    public void setSelectedRegionPrice(SeatPrice price) {
        // Neither redraws nor clears the cache, so the price only affects the next overlay
        // rebuild.
        mSelectedPrice = price;
    }

    public void setRegionSelectedListener(OnRegionSelectedListener listener) {
        mRegionSelectedListener = listener;
    }

    /**
     * Chooses the source drawable, fits it on the first call, draws it into the rectangle held by
     * drawRegion, and adds overlays for the current mode. Any exception ends the frame with
     * nothing more drawn.
     */
    @Override
    protected void onDraw(Canvas mCanvas) {
        try {
            Drawable drawable = null;
            if (isSvgData) {
                if (null != regionPictureData) {
                    drawable = regionPictureData;
                } else {
                    drawable = getDrawable();
                    if (null == drawable) {
                        return;
                    }
                }
            } else {
                drawable = getDrawable();
                if (drawable == null) {
                    return;
                } else {
                    // The cast needs a BitmapDrawable; another drawable type throws here and the
                    // frame is dropped by the catch below.
                    contentBitmap = ((BitmapDrawable) drawable).getBitmap();
                }
            }

            if (firstDraw) {
                viewWidth = getWidth();
                viewHeight = getHeight();

                regionImageWidth = drawable.getIntrinsicWidth();
                regionImageHeight = drawable.getIntrinsicHeight();

                if (isZWB2b2c) {
                    // Compares aspect ratios by cross-multiplying, then fits the image inside the
                    // view and centers it. Example: image 1000x500 in a 400x400 view gives
                    // 1000*400 > 500*400, so width 400, height 200, left 0, top 100.
                    if (regionImageWidth * viewHeight > regionImageHeight * viewWidth) {
                        drawRegion.width = viewWidth;
                        drawRegion.height = regionImageHeight * viewWidth / regionImageWidth;
                    } else {
                        drawRegion.height = viewHeight;
                        drawRegion.width = regionImageWidth * viewHeight / regionImageHeight;
                    }

                    firstDrawRegionWidth = drawRegion.width;
                    firstDrawRegionHeight = drawRegion.height;

                    drawRegion.left = (viewWidth - drawRegion.width) / 2;
                    drawRegion.top = (viewHeight - drawRegion.height) / 2;
                } else {
                    // The width is the screen width less 30dp, and the height follows the image
                    // ratio, clamped to the view height less the same padding. Example: a 1080
                    // screen at 90px pad gives width 990; a 1000x2000 image gives height 1980; a
                    // 1500 view height clamps it to 1410 and width to 705. Left stays at pad/2.
                    int pad = DensityUtil.dip2px(_context, 30);

                    drawRegion.width = DevicesUtil.getScreenWidth() - pad;
                    drawRegion.height = drawRegion.width / (regionImageWidth / regionImageHeight);

                    if (drawRegion.height > viewHeight - pad) {
                        drawRegion.height = viewHeight - pad;
                        drawRegion.width = drawRegion.height * (regionImageWidth / regionImageHeight);
                    }

                    firstDrawRegionWidth = drawRegion.width;
                    firstDrawRegionHeight = drawRegion.height;

                    drawRegion.left = pad / 2;
                    drawRegion.top = (viewHeight - drawRegion.height) / 2;
                }

                scrollOffsetWidth = viewWidth / 2;
                scrollOffsetHeigh = viewHeight / 2;
            }

            // Rebuilt from drawRegion on every frame, so pan and zoom changes show up here; the
            // float bounds are truncated to ints.
            mZWRegionRect.set((int) drawRegion.left, (int) drawRegion.top,
                    (int) (drawRegion.left + drawRegion.width),
                    (int) (drawRegion.top + drawRegion.height));

            if (isZWB2b2c) {
                if (isSvgData && null != regionPictureData) {
                    mCanvas.drawPicture(regionPictureData.getPicture(), mZWRegionRect);
                } else {
                    mPaint.reset();
                    mCanvas.drawBitmap(contentBitmap, null, mZWRegionRect, mPaint);

                    // Outlines the drawn image area as a closed path, filled with a translucent
                    // tint below.
                    mZWRegionBgPath.reset();
                    mZWRegionBgPath.lineTo(drawRegion.left, drawRegion.top);
                    mZWRegionBgPath.lineTo(drawRegion.left, drawRegion.top
                            + drawRegion.height);
                    mZWRegionBgPath.lineTo(drawRegion.left + drawRegion.width,
                            drawRegion.top + drawRegion.height);
                    mZWRegionBgPath.lineTo(drawRegion.left + drawRegion.width,
                            drawRegion.top);
                    mZWRegionBgPath.lineTo(drawRegion.left, drawRegion.top);
                    mZWRegionBgPath.close();

                    // The tint uses one color when the regions' state values sum to nonzero and
                    // the other when they sum to zero or the list is null or empty.
                    int color = Color.parseColor("#ff0000");
                    int s_num = 0;
                    if (regionInfo.regionList != null && regionInfo.regionList.size() != 0) {
                        for (int i = 0; i < regionInfo.regionList.size(); i++) {
                            s_num += regionInfo.regionList.get(i).state;
                        }
                        if (s_num == 0) {
                            color = Color.parseColor("#000000");
                        }
                    } else {
                        color = Color.parseColor("#000000");
                    }

                    mPaint.setColor(color);
                    if (isZWB2b2c) {
                        // Called after setColor, so it replaces the color's own alpha with 50 of
                        // 255.
                        mPaint.setAlpha(50);
                    }
                    mCanvas.drawPath(mZWRegionBgPath, mPaint);
                }

                // Drawn into the same rectangle as the map, so the border picture stays aligned
                // through pan and zoom.
                if (null != priceColorBorderPicture) {
                    mCanvas.drawPicture(priceColorBorderPicture, mZWRegionRect);
                }
            } else {
                // A single region draws the plain bitmap, with no state or price overlays and no
                // tap highlight.
                if (regionInfo.regionList.size() == 1) {
                    //只有一个region。直接绘制
                    Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                    mCanvas.drawBitmap(bitmap, null, mZWRegionRect, mPaint);
                } else {
                    drawLayerBitmap(mZWRegionRect, mCanvas, (BitmapDrawable) drawable);
                    //引入selector highlight region模式
                    invalidateClickRect(mCanvas, mPaint);
                }
            }

            if (firstDraw) {
                firstDraw = false;
                // Scale is image pixels per view pixel and is only set after the first frame, so
                // touches before that see the default 1. Example: a 1000-wide image fitted to 400
                // gives 2.5.
                drawRegion.scale = regionImageWidth / drawRegion.width;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Paints region polygons in raw image coordinates onto an offscreen copy of the source bitmap,
     * then scales the copy into mSrcRect. That way the overlays follow pan and zoom without a
     * rebuild. Regions whose flag is true, which keydown sets while a finger is down on them, are
     * left out of a rebuild.
     */
    private void drawLayerBitmap(Rect mSrcRect, Canvas mCanvas, BitmapDrawable drawable) {
        if (!isReset) {
            regionBgBitmap = Bitmap.createBitmap(drawable.getBitmap().getWidth(),
                    drawable.getBitmap().getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas regionCanvas = new Canvas(regionBgBitmap);
            regionCanvas.drawBitmap(drawable.getBitmap(), 0, 0, mPaint);
            // Regions with state 0 get the invalid paints. Other regions are painted only when one
            // of their price-level ids equals the selected price's maitixPriceId.
            for (Region ele : regionInfo.regionList) {
                if (ele.flag == false) {
                    if (ele.state == 0) {//无效
                        ArrayList<RegionLocation> elelist = ele.regionLocationList;
                        Path mRegionPath = new Path();
                        for (int j = 0; j < elelist.size(); j++) {
                            RegionLocation location = elelist.get(j);
                            if (j == 0) {
                                mRegionPath.moveTo(location.x, location.y);
                            }
                            mRegionPath.lineTo(location.x, location.y);
                        }
                        mRegionPath.close();
                        regionCanvas.drawPath(mRegionPath, mInvalidRegionPaint);
                        regionCanvas.drawPath(mRegionPath, mInvalidRegionBorderPaint);
                    } else {
                        if (null != ele.priceLevelIdList && mSelectedPrice != null) {
                            for (int i = 0; i < ele.priceLevelIdList.size(); i++) {
                                if (ele.priceLevelIdList.get(i).longValue() == mSelectedPrice.maitixPriceId) {
                                    ArrayList<RegionLocation> elelist = ele.regionLocationList;
                                    Path mRegionPath = new Path();
                                    for (int j = 0; j < elelist.size(); j++) {
                                        RegionLocation location = elelist.get(j);
                                        if (j == 0) {
                                            mRegionPath.moveTo(location.x, location.y);
                                        }
                                        mRegionPath.lineTo(location.x, location.y);
                                    }
                                    mRegionPath.close();
                                    regionCanvas.drawPath(mRegionPath, mRegionPaint);
                                    regionCanvas.drawPath(mRegionPath, mRegionBorderPaint);
                                    // One matching price id is enough, so each region is painted
                                    // at most once.
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            mCanvas.drawBitmap(regionBgBitmap, null, mSrcRect, mPaint);
            // Later frames reuse the cached bitmap until isReset is cleared again.
            isReset = true;
        } else {
            mCanvas.drawBitmap(regionBgBitmap, null, mSrcRect, mPaint);
        }
    }

    /**
     * Reuses the given bitmap after clearing it to transparent, or creates one of the drawn
     * region's size, then renders the picture into mZWRegionRect on it.
     */
    private Bitmap drawCachedBitmap(Picture regionPicure, Bitmap cachedBitmap) {
        if (null == cachedBitmap) {
            cachedBitmap = Bitmap.createBitmap((int) drawRegion.width, (int) drawRegion.height,
                    Bitmap.Config.ARGB_8888);
        } else {
            cachedBitmap.eraseColor(0);
        }
        Canvas canvas = new Canvas(cachedBitmap);
        canvas.drawPicture(regionPicure, mZWRegionRect);

        return cachedBitmap;
    }

    //高亮顯示
    private void invalidateClickRect(Canvas mCanvas, Paint mPaint) throws InterruptedException {
        // Nothing to highlight when no tap is pending, or when the stored index is beyond a list
        // that has since shrunk.
        if (clickPosition == -1 || clickPosition >= regionInfo.regionList.size()) return;
        Region ele = regionInfo.regionList.get(clickPosition);
        if (ele.flag == false) {
            {
                {
                    ArrayList<RegionLocation> elelist = ele.regionLocationList;
                    Path mRegionPath = new Path();
                    for (int j = 0; j < elelist.size(); j++) {
                        // Maps an image point to the screen: divide by scale, then add the drawn
                        // left/top. Example: x 500, scale 2.5, left 30 gives 230.
                        float tx = elelist.get(j).x / drawRegion.scale;
                        if (j == 0) {
                            mRegionPath.moveTo(drawRegion.left + tx, elelist.get(j).y / drawRegion.scale + drawRegion.top);
                        }
                        mRegionPath.lineTo(drawRegion.left + tx, elelist.get(j).y / drawRegion.scale + drawRegion.top);
                    }
                    mRegionPath.close();
                    // The fill color is parsed from the region's own color string; a string
                    // Color.parseColor rejects throws into onDraw's catch.
                    mPaint.setColor(Color.parseColor(ele.color));
                    mCanvas.drawPath(mRegionPath, mPaint);
                }
            }
            // Pauses the drawing thread for 50 ms, then clears the pending tap and requests
            // another frame, which is drawn without the highlight, so the region only flashes.
            Thread.sleep(50);
            clickPosition = -1;
            invalidate();
        }
    }

    /**
     * Finger positions at the gesture's start; downChang is the distance between two fingers when
     * the pinch began.
     */
    float downx = 0;
    float downy = 0;

    float down1x = 0;
    float down1y = 0;
    float downChang = 0;

    /**
     * drawRegion as it was at ACTION_DOWN, used as the baseline for pan offsets and pinch width.
     */
    float dleft = 0;
    float dtop = 0;
    float dwidth = 0;
    float dheight = 0;

    /**
     * Transform snapshot for hit tests: taken at ACTION_DOWN for keydown and refreshed before a
     * tap is resolved on release.
     */
    private float offw;
    private float offh;
    private float sf;

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Only a first finger going down records the baseline; a second finger is picked up on the
        // first two-pointer move.
        if (event.getAction() == MotionEvent.ACTION_DOWN && event.getPointerCount() == 1) {
            downx = event.getX();
            downy = event.getY();

            if (null == drawRegion) {
                return false;
            }

            dleft = drawRegion.left;
            dtop = drawRegion.top;
            dwidth = drawRegion.width;
            dheight = drawRegion.height;

            offw = drawRegion.left;
            offh = drawRegion.top;
            sf = drawRegion.scale;

            keydown(event.getX(), event.getY());
        }

        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (event.getPointerCount() == 1 && !isScaling) {

                // The new left is the down-time left plus the drag distance, clamped by
                // scrollOffsetWidth, and top works the same way. Example: view width 400 gives
                // limit 200; region width 600 at dleft 0 dragged by +250 gives 250 > 200, so left
                // is 200; dragged by -900 gives -300 < 200, so left is 200 - 600 = -400.
                float tx = event.getX();
                float ty = event.getY();
                //左边区域
                if (tx - downx + dleft > scrollOffsetWidth) {
                    drawRegion.left = scrollOffsetWidth;
                } else if (tx - downx + dleft + drawRegion.width < scrollOffsetWidth) {
                    drawRegion.left = scrollOffsetWidth - drawRegion.width;
                } else {
                    drawRegion.left = tx - downx + dleft;
                }
                //顶部区域
                if (ty - downy + dtop > scrollOffsetHeigh) {
                    drawRegion.top = scrollOffsetHeigh;
                } else if (ty - downy + dtop + drawRegion.height < scrollOffsetHeigh) {
                    drawRegion.top = scrollOffsetHeigh - drawRegion.height;
                } else {
                    drawRegion.top = ty - downy + dtop;
                }
                invalidate();

            } else if (event.getPointerCount() == 2) {
                // The pinch baseline is captured once, on the first two-pointer move, because
                // ACTION_POINTER_DOWN is not handled.
                if (!isScaling) {

                    downx = event.getX(0);
                    downy = event.getY(0);

                    down1x = event.getX(1);
                    down1y = event.getY(1);

                    downChang = spacing(downx, downy, down1x, down1y);
                }
                isScaling = true;

                float tx = event.getX();
                float ty = event.getY();

                float t1x = event.getX(1);
                float t1y = event.getY(1);

                float changdu = spacing(tx, ty, t1x, t1y);
                float centerX = (tx + t1x) / 2;
                float centerY = (ty + t1y) / 2;

                //备份原对象值
                float templeft = drawRegion.left;
                float temptop = drawRegion.top;
                float tempwidth = drawRegion.width;
                float tempheight = drawRegion.height;
                // New width is the down-time width times the ratio of current to starting finger
                // distance. Example: dwidth 400, start 100, now 150 gives 600. With a first-draw
                // width of 400 the ratio is 1.5, inside the range. A ratio of 3 or more, or 0.6 or
                // less, consumes the event with no change.
                float tempchangdu = (dwidth * (changdu / downChang));

                if (tempchangdu / firstDrawRegionWidth >= (3f)) {
                    //缩放超出范围时不再拉伸
                    return true;
                } else if (tempchangdu / firstDrawRegionWidth <= (0.6)) {
                    //缩放超出范围时不再拉伸
                    return true;
                }

                // setWidth also recomputes scale and height, keeping the image's aspect ratio.
                drawRegion.setWidth(tempchangdu);
                //当放大时.左边距需计算放大比率

                drawRegion.left = centerX - drawRegion.width * ((centerX - templeft) / tempwidth);
                // Keeps the point under the fingers' midpoint fixed by keeping its fractional
                // position across the region. Example: left 0, width 400, center 200 gives
                // fraction 0.5; at width 600, left = 200 - 300 = -100.
                drawRegion.top = centerY - drawRegion.height * ((centerY - temptop) / tempheight);
                invalidate();
            }

        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            // A release less than 15px from the down point on both axes, with no pinch, is a
            // tap. Hit tests then use the position the region has when the finger is lifted.
            keyup();

            //点击位置偏差小于15px视为点击
            if (!isScaling && Math.abs(downx - event.getX()) < 15 && Math.abs(downy - event.getY()) < 15) {
                offw = drawRegion.left;
                offh = drawRegion.top;
                sf = drawRegion.scale;
                click(event.getX(), event.getY());
            }
            // Reset only after the tap check, so a pinch's release never counts as a tap.
            isScaling = false;
            invalidate();
        }
        return true;
    }

    /**
     * Marks the first region, in list order, that contains the down point as pressed; keyup clears
     * the mark on release.
     */
    private void keydown(float px, float py) {
        try {
            for (int i = 0; i < regionInfo.regionList.size(); i++) {
                Region ele = regionInfo.regionList.get(i);
                Boolean flag = isPointInPolygon2(px, py, offw, offh, sf, ele.regionLocationList);
                {
                    if (flag) {
                        ele.flag = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {

        }


    }

    /**
     * Even-odd ray cast toward +x after mapping each vertex to the screen with the given offset
     * and scale; a scale of 0 is treated as 1 to avoid dividing by zero. Horizontal edges are
     * skipped, and the half-open y test counts a shared vertex once. Example: square
     * (0,0)-(100,100) at scale 1, point (50,50): only the right edge, x=100 > 50, crosses, so the
     * point is inside. An empty list gives false.
     */
    public static boolean isPointInPolygon2(float px, float py, float offw, float offh, float sf, List<RegionLocation> polygonXYlist) {
        if (sf == 0)
            sf = 1;
        int cross = 0;
        for (int i = 0, count = polygonXYlist.size(); i < count; i++) {
            RegionLocation p1 = polygonXYlist.get(i);
            RegionLocation p2 = polygonXYlist.get((i + 1) % count);
            float p1x = p1.x / sf + offw;
            float p1y = p1.y / sf + offh;
            float p2x = p2.x / sf + offw;
            float p2y = p2.y / sf + offh;
            if (p1y == p2y)
                continue;
            if (py < Math.min(p1y, p2y))
                continue;
            if (py >= Math.max(p1y, p2y))
                continue;
            float x = (py - p1y) * (p2x - p1x) / (p2y - p1y) + p1x;
            if (x > px)
                cross++;
        }
        return (cross % 2 == 1);
    }

    /**
     * Tests each polygon list in turn. On the first hit it writes the tap's image coordinates and
     * that polygon's id into centerLocation. A two-point list is also checked with
     * RectHelper.withRect against the two mapped points. A null list returns true without filling
     * centerLocation.
     */
    public boolean isPointInPolygon(float px, float py, float offw, float offh, float sf, List<List<PointLocation>> polygonXYlists, PointLocation centerLocation) {
        if (null != polygonXYlists) {
            for (List<PointLocation> polygonXYlist : polygonXYlists) {
                int cross = 0;
                for (int i = 0, count = polygonXYlist.size(); i < count; i++) {
                    PointLocation p1 = polygonXYlist.get(i);
                    PointLocation p2 = polygonXYlist.get((i + 1) % count);
                    float p1x = p1.x / sf + offw;
                    float p1y = p1.y / sf + offh;
                    float p2x = p2.x / sf + offw;
                    float p2y = p2.y / sf + offh;

                    if (polygonXYlist.size() == 2 && RectHelper.withRect(px, py, p1x, p1y, p2x, p2y)) {
                        getPointCenterLocation(centerLocation, sf, px, py);
                        centerLocation.id = p1.id;
                        return true;
                    }
                    if (p1y == p2y)
                        continue;
                    if (py < Math.min(p1y, p2y))
                        continue;
                    if (py >= Math.max(p1y, p2y))
                        continue;
                    float x = (py - p1y) * (p2x - p1x) / (p2y - p1y) + p1x;
                    if (x > px)
                        cross++;
                }
                if ((cross % 2 == 1)) {
                    getPointCenterLocation(centerLocation, sf, px, py);
                    centerLocation.id = polygonXYlist.get(0).id;
                    return true;
                }
            }
        } else {
            return true;
        }

        return false;
    }

    /**
     * Inverse of the drawing map, from screen to image: subtract the current drawRegion left/top,
     * then multiply by sf. Example: px 230, left 30, sf 2.5 gives 500. Mutates and returns the
     * given object.
     */
    private PointLocation getPointCenterLocation(PointLocation pointLocation, float sf, float px, float py) {
        pointLocation.x = (px - drawRegion.left) * sf;
        pointLocation.y = (py - drawRegion.top) * sf;
        return pointLocation;
    }

    /**
     * Ray cast with a toggled flag over edges from poly[j] to poly[i]; a point on a vertex or
     * exactly on an edge returns false.
     */
    public static boolean rayCasting(Point p, Point[] poly) {
        float px = p.x;
        float py = p.y;
        boolean flag = false;

        for (int i = 0, l = poly.length, j = l - 1; i < l; j = i, i++) {
            float sx = poly[i].x;
            float sy = poly[i].y;
            float tx = poly[j].x;
            float ty = poly[j].y;

            // 点与多边形顶点重合
            if ((sx == px && sy == py) || (tx == px && ty == py)) {
                return false;
            }

            // 判断线段两端点是否在射线两侧
            if ((sy < py && ty >= py) || (sy >= py && ty < py)) {
                // 线段上与射线 Y 坐标相同的点的 X 坐标
                float x = sx + (py - sy) * (tx - sx) / (ty - sy);

                // 点在多边形的边上
                if (x == px) {
                    return false;
                }

                // 射线穿过多边形的边界
                if (x > px) {
                    flag = !flag;
                }
            }
        }

        // 射线穿过多边形边界的次数为奇数时点在多边形内
        return flag ? true : false;
    }

    /**
     * Sums the signed angle each edge subtends at the point, normalized into (-π, π). A point
     * inside totals about ±2π, so wn/π rounds to ±2; outside it rounds to 0. A point lying on an
     * edge returns false early.
     */
    public static boolean windingNumber(Point p, Point[] poly) {
        // 初始化卷绕数
        double wn = 0;
        float px = p.x;
        float py = p.y;

        for (int i = 0, l = poly.length, j = l - 1; i < l; j = i, i++) {
            float sx = poly[i].x;
            float sy = poly[i].y;
            float tx = poly[j].x;
            float ty = poly[j].y;

            // 点与多边形顶点重合或水平线段与射线重合
            if ((sx - px) * (px - tx) >= 0 && (sy - py) * (py - ty) >= 0 && (px - sx) * (ty - sy) == (py - sy) * (tx - sx))
                return false;

            // 点与相邻顶点连线的夹角
            double angle = Math.atan2(sy - py, sx - px) - Math.atan2(ty - py, tx - px);

            // 确保夹角不超出取值范围（-π 到 π）
            if (angle >= Math.PI)
                angle = angle - Math.PI * 2;
            else if (angle <= -Math.PI)
                angle = angle + Math.PI * 2;

            wn += angle;
        }

        // 计算回绕数并判断点和多边形的几何关系
        return Math.round(wn / Math.PI) != 0;
    }

    /**
     * Clears the pressed mark on every region, including the one keydown set.
     */
    private void keyup() {
        try {
            for (int i = 0; i < regionInfo.regionList.size(); i++) {
                Region ele = regionInfo.regionList.get(i);
                ele.flag = false;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Without a listener nothing is hit-tested, so no highlight is queued. ZW with SVG data looks
     * the region up by polygon id through DMRegionManager. ZW with bitmap data uses
     * getClickedRegion, and the remaining mode reports the hit region, or null, through
     * onSelctedMaitixRegion.
     */
    public void click(float x, float y) {
        try {
            if (null != mRegionSelectedListener) {
                if (isZWB2b2c) {
                    if (isSvgData) {
                        PointLocation centerLocation = new PointLocation();
                        boolean regionClick = isPointInPolygon(x, y, offw, offh, sf, regionLocationData, centerLocation);
                        if (regionClick && centerLocation.id != null) {

                            Region selectedRegion = new DMRegionManager().getRegionByVid(regionData, centerLocation.id);

                            mRegionSelectedListener.onSelctedBBCRegion(selectedRegion, centerLocation);
                        }
                    } else {
                        Region region = getClickedRegion(x, y);
                        if (null == region) {
                            mRegionSelectedListener.onSelctedBBCRegion(null, null);
                        } else {
                            PointLocation pointLocation = new DMRegionManager().getDefultScalePoint(regionData, region);
                            if (null == pointLocation) {
                                mRegionSelectedListener.onSelctedBBCRegion(region, null);
                            } else {
                                // Overwrites the x and y of the point returned by the manager with
                                // the tap's image coordinates.
                                pointLocation = getPointCenterLocation(pointLocation, sf, x, y);
                                mRegionSelectedListener.onSelctedBBCRegion(region, pointLocation);
                            }
                        }
                    }
                } else {
                    mRegionSelectedListener.onSelctedMaitixRegion(getClickedRegion(x, y));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first region in list order whose polygon holds the point wins; its index is kept in
     * clickPosition so the next frame flashes its highlight.
     */
    private Region getClickedRegion(float pointX, float pointY) {
        Region selectedRegion = null;
        clickPosition = -1;
        for (int i = 0; i < regionInfo.regionList.size(); i++) {
            Region ele = regionInfo.regionList.get(i);
            Boolean flag = isPointInPolygon2(pointX, pointY, offw, offh, sf, ele.regionLocationList);
            {
                if (flag) {
                    selectedRegion = ele;
                    clickPosition = i;
                    break;
                }
            }
        }

        return selectedRegion;
    }

    /**
     * Euclidean distance between the two points.
     */
    private float spacing(float downx, float downy, float down1x, float down1y) {
        float x = down1x - downx;
        float y = down1y - downy;
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Placement of the image in view pixels. scale is image pixels per view pixel, which hit tests
     * and highlight drawing divide by.
     */
    public class DrawRegion {
        float width = 0;
        float height = 0;
        float left = 0;
        float top = 0;

        float scale = 1;

        /**
         * Keeps the image's aspect ratio. Example: image 1000x500 set to width 600 gives scale
         * 1000/600 ≈ 1.67 and height 300.
         */
        public void setWidth(float width) {
            this.width = width;
            scale = regionImageWidth / width;
            height = regionImageHeight / scale;
        }

        /**
         * Mirror of setWidth that derives scale and width from a given height.
         */
        public void setHeight(float height) {
            this.height = height;
            scale = regionImageHeight / height;
            width = regionImageWidth / scale;
        }
    }
}
