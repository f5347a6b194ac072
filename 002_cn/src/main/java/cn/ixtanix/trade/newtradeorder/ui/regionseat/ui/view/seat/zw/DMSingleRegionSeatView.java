/*
 * Draws one selected region's seats over a scaled picture of the venue, with a thumbnail overview
 * and a red viewport frame in the top-right corner, and handles drag, pinch zoom, tap-to-zoom and
 * tap-to-select. setSeatData picks the seat lists to show. The first seat pass keeps only seats
 * inside the region path in inRegionSeatData, and every later pass and every tap works from that
 * filtered map. The inner DrawSeat object holds the image's left, top, width and height in view
 * pixels; drawing, touch handling and the zoom animations all read and write that shared
 * transform. The region rect, picture and svgScale must be set before the first onDraw, because
 * that draw computes the scale limits and the overview layout once.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.view.seat.zw;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Picture;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.PictureDrawable;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import cn.ixtanix.util.LogUtil;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.trade.newtradeorder.helper.SeatImageHelper;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionData;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.RegionNewSeatEntity;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatNew;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatPrice;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.region.DMRegionManager;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.region.regiondata.BaseRegion;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.seat.status.SeatStatusManager;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.seat.zw.SeatStatusLoader;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.view.seat.OnSeatSelectStatusChangeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DMSingleRegionSeatView extends View {
    /**
     * Ratio of the drawn image width to regionImageWidth, recomputed on every onDraw; pinch
     * limits, tap-to-zoom and ACTION_DOWN snapshots read it.
     */
    private float currentScale;
    /**
     * Drawn height over image height; multiplies seat design coordinates into view pixels in
     * drawSeat and click.
     */
    private float currentSeatScale;
    /**
     * Seats that passed isInRegion on the first seat pass, under the same region keys as
     * inScreenSeatData; later draws and all hit tests use only this map.
     */
    private ArrayMap<String, List<SeatNew>> inRegionSeatData;
    /**
     * Candidate seats per region id from getCurrentShownRegion; read only on the first seat pass,
     * which filters them.
     */
    private ArrayMap<String, List<SeatNew>> inScreenSeatData;
    /**
     * Set once a seat pass has finished; click ignores taps until then.
     */
    private boolean isShow;
    private OnOverviewClickListener mOnOverviewClickListener;
    private OnSeatSelectStatusChangeListener mOnSeatSelectStatusChangeListener;
    private RectF mOverviewRect;
    private Paint mPaint;
    private Region mPathRegion;
    private RectF mRect;
    private SeatStatusLoader mSeatRequestStatus;
    private Region mTempRegion;
    private float maxScale;
    private float minScale;
    /**
     * While true, drawSeat also walks off-screen seats and records the available seat nearest the
     * region center; onDraw clears it right after that pass and schedules zoomRunnable.
     */
    private boolean needFindAvailableSeat;
    /**
     * Created once at rectW by rectH and then erased and redrawn in place.
     */
    private Bitmap overviewBitmap;
    private Paint overviewPaint;
    private float overviewSpacing;
    private float rectH;
    /**
     * The four redBorder boundaries are the view-coordinate limits of the viewport frame inside
     * the overview, fixed on the first draw and widened by the stroke width.
     */
    private float redBorderBottomBoundary;
    private float redBorderLeftBoundary;
    private Paint redBorderPaint;
    private float redBorderRightBoundary;
    private float redBorderTopBoundary;
    /**
     * Intrinsic picture size times svgScale; every scale in this view is measured against these
     * two sizes.
     */
    private float regionImageHeight;
    private float regionImageWidth;
    private RegionNewSeatEntity regionNewSeatEntity;
    /**
     * Rendered into the overview thumbnail, while regionPictureData is the picture drawn in the
     * main view.
     */
    private Picture regionPictureDataWithColor;
    private float rectW;
    /**
     * Side of one seat in pixels (SeatV times currentSeatScale, truncated); also the hit-test box
     * and the off-screen margin.
     */
    private int scaledSeatSize;
    private Paint seatPaint;
    private String selectedRegionVid;
    public boolean firstDraw = true;
    /**
     * Only the pass where this is true copies in-region seats into inRegionSeatData; it appends to
     * the lists without clearing them.
     */
    public boolean firstDrawSeat = true;
    private boolean isDrawOverview = false;
    /**
     * When true, the next onDraw re-renders the overview bitmap; reDrawOverView raises it again.
     */
    private boolean isDrawOverviewBitmap = true;
    private DrawSeat drawSeat = null;
    private Handler handler = new Handler();
    /**
     * Price table keyed by a seat's price level id (or its package price id).
     */
    private HashMap<Long, SeatPrice> ht;
    private SeatImageHelper seatImageHelper;
    private RegionData regionData;
    private Path mRegionPath;
    private RectF mRegionPathRect;
    private SeatStatusManager mSeatStatusManager;

    private Context mContext;

    private float svgScale = 1.0f;//适配后的图和原图比例

    // 离选区中心最近的可售座位坐标，用于自动定位
    private float tempFirstLocationX = -1f;
    private float tempFirstLocationY = -1f;

    /**
     * Set on the first draw from screen width; maxScale is twice it and minScale is 0.36 times it.
     */
    private float initialScale;
    private RectF mRegionRect;//当前选区

    private PictureDrawable regionPictureData;
    private float downx = 0f;
    private float downy = 0f;
    /**
     * Center of the selected region in svgScale-adjusted image units, not view pixels; also the
     * origin for the nearest-seat search.
     */
    private float selectedRegionCenterX;
    private float selectedRegionCenterY;
    /**
     * Finger distance that pinch ratios are measured against; reset to lastScaleDistance when the
     * pinch changes direction.
     */
    private float scaleDistance = 0f;

    private float lastScaleDistance = 0f;
    /**
     * These four bounds hold the selected region in view pixels as captured at ACTION_DOWN; drag
     * clamping compares them against the view edges.
     */
    private float selectedRegionLeft = 0f;
    private float selectedRegionRight;
    private float selectedRegionTop = 0f;
    private float selectedRegionBottom;
    /**
     * currentScale at ACTION_DOWN; a pinch multiplies this, not the live scale, by the
     * finger-distance ratio.
     */
    private float dScale;
    /**
     * Image position at ACTION_DOWN; drag deltas are added to these rather than to the live
     * position.
     */
    private float dImageLeft = 0f;
    private float dImageTop = 0f;

    /**
     * Edge margin in pixels for dragging, recomputed at ACTION_DOWN as 15 * dScale / initialScale,
     * so at twice the initial scale it is 30.
     */
    private float moveOffsetX = 15;
    private float moveOffsetY = 15;

    /**
     * Set on the first two-finger move and cleared on ACTION_UP; one-finger dragging is ignored
     * while it is set.
     */
    private boolean isScaling = false;

    private final int SCALE_TYPE_ENLARGE = 1;
    private final int SCALE_TYPE_NARROW = 2;

    private float overviewWidth;

    /**
     * 0 until a pinch picks a direction at ACTION_DOWN reset, then SCALE_TYPE_ENLARGE or
     * SCALE_TYPE_NARROW.
     */
    private int scaleType = 0;

    private int viewWidth = 0;//控件宽度
    private int viewHeight = 0;//控件高度
    /**
     * Pans, without changing width, so that the nearest available seat found by drawSeat lands at
     * the view center.
     */
    private Runnable zoomRunnable = new Runnable() {

        @Override
        public void run() {
            // Negative coordinates mean no off-screen seat was recorded, or an available seat was
            // already on screen, so nothing moves.
            if ((tempFirstLocationX >= 0) && (tempFirstLocationY >= 0)) {
                float baseLeftDistance = tempFirstLocationX;
                float baseTopDistance = tempFirstLocationY;
                float nWidth = drawSeat.width;
                // 做初始放大动画
                SeatLocation cur = new SeatLocation(drawSeat.left, drawSeat.top, nWidth);
                // The x/y ratio lets y be scaled by the same factor as x: with x=200, y=100 and
                // scale 2, x becomes 400 and y 400/2=200; adding left -50 and top -30 gives
                // 350,170, so a 1080x1920 view pans by 190,790.
                float changeScaleLocal = baseLeftDistance / baseTopDistance;
                baseLeftDistance = nWidth / regionImageWidth * baseLeftDistance;
                baseTopDistance = baseLeftDistance / changeScaleLocal;
                baseLeftDistance += drawSeat.left;
                baseTopDistance += drawSeat.top;

                int nleft = viewWidth / 2;
                int ntop = viewHeight / 2;
                float dx = nleft - baseLeftDistance;
                float dy = ntop - baseTopDistance;

                SeatLocation tar = new SeatLocation(drawSeat.left + dx, drawSeat.top + dy, nWidth);
                zoomAnimate(cur, tar);
            }
        }
    };

    /**
     * Posted 500 ms after a finger lifts or a tap is handled, and cancelled on ACTION_DOWN, so the
     * overview stays while the user is touching.
     */
    private Runnable hideOverviewRunnable = new Runnable() {
        @Override
        public void run() {
            isDrawOverview = false;
            invalidate();
        }
    };

    /**
     * The price map and seat status manager are kept by reference and read on every seat pass.
     */
    public DMSingleRegionSeatView(Context context, SeatStatusManager seatStatusManager, HashMap<Long, SeatPrice> ht, RegionData regionData) {
        super(context);
        this.mContext = context;
        this.mSeatStatusManager = seatStatusManager;
        this.ht = ht;
        this.regionData = regionData;
        init();
        // Draws this view through a software layer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Paints, rects and regions are allocated once here and reused by every draw and hit test; the
     * overview is visible from the start.
     */
    private void init() {
        overviewPaint = new Paint();
        isDrawOverview = true;
        overviewSpacing = DensityUtil.dip2px(mContext, 10);

        redBorderPaint = new Paint();
        redBorderPaint.setAntiAlias(true);
        redBorderPaint.setColor(Color.parseColor("#fa1155"));

        redBorderPaint.setStyle(Paint.Style.STROKE);
        redBorderPaint.setStrokeWidth(DensityUtil.dip2px(mContext, 2));

        seatPaint = new Paint();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mOverviewRect = new RectF();
        seatImageHelper = SeatImageHelper.getInstance();
        mRect = new RectF();
        mRegionPathRect = new RectF();

        drawSeat = new DrawSeat();
        mPathRegion = new Region();
        mTempRegion = new Region();
    }

    /**
     * Null is ignored; setSelectedRegionVid must already have been called, since
     * getCurrentShownRegion reads it, and the empty target lists are rebuilt with the same keys as
     * the candidates.
     */
    public void setSeatData(RegionNewSeatEntity regionNewSeatEntity) {
        if (regionNewSeatEntity != null) {
            this.regionNewSeatEntity = regionNewSeatEntity;
            inScreenSeatData = getCurrentShownRegion();
            inRegionSeatData = buildTempSeatData(inScreenSeatData);
        }
    }

    public void setRegionPictureData(Picture picture) {
        this.regionPictureDataWithColor = picture;
    }

    public void setRegionInitialPictureData(PictureDrawable pictureDrawable) {
        this.regionPictureData = pictureDrawable;
    }

    public void setRegionRect(RectF rect) {
        this.mRegionRect = rect;
    }

    public void setRegionPath(Path path) {
        this.mRegionPath = path;
    }

    public void setSelectedRegionVid(String selectedRegionVid) {
        this.selectedRegionVid = selectedRegionVid;
    }

    /**
     * Zero or negative values become 1, so the division in isInRegion never uses them.
     */
    public void setSvgScale(float svgScale) {
        this.svgScale = svgScale <= 0 ? 1 : svgScale;
    }

    /**
     * Only raises the flag; the thumbnail is re-rendered on the next onDraw.
     */
    public void reDrawOverView() {
        isDrawOverviewBitmap = true;
    }

    public void setRegionGroupSeatRequestStatus(SeatStatusLoader asyncTask) {
        mSeatRequestStatus = asyncTask;
    }

    public void findAvailableSeat(boolean needFindAvailableSeat) {
        this.needFindAvailableSeat = needFindAvailableSeat;
    }

    public void setOnOverviewClickListener(OnOverviewClickListener clickListener) {
        mOnOverviewClickListener = clickListener;
    }

    public void setOnSeatSelectStatusChangeListener(OnSeatSelectStatusChangeListener listener) {
        this.mOnSeatSelectStatusChangeListener = listener;
    }

    /**
     * Draw order is region picture, seats, overview bitmap, then viewport frame, so each layer
     * sits on the one before; any exception is logged and the frame is abandoned.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        long startTime = System.currentTimeMillis();

        try {
            if (mRegionRect == null) {// 选区还未设置时不绘制
                return;
            }

            // The first draw fixes the scale limits, the initial transform and the overview
            // geometry from the view and screen sizes.
            if (firstDraw) {
                viewWidth = getWidth();
                viewHeight = getHeight();
                int screenWidth = DensityUtil.getDisplayMetrics(mContext).widthPixels;

                if (regionPictureData != null) {
                    regionImageWidth = regionPictureData.getIntrinsicWidth() * svgScale;
                    regionImageHeight = regionPictureData.getIntrinsicHeight() * svgScale;

                    drawSeat.SeatV = DensityUtil.dip2px(mContext, 7);
                    float seatSpacing = DensityUtil.dip2px(mContext, 3);
                    int seatCountToShow = 17;
                    int seatWidthToShow = 18;
                    // Fits about 17 seats with spacing across the screen: if dip2px gives 21 and 9
                    // on a 1080-pixel screen, (1080 - 153) / (21 * 18) is about 2.45, so max is
                    // about 4.9 and min about 0.88.
                    initialScale = ((float) screenWidth - seatSpacing * seatCountToShow) / (drawSeat.SeatV * seatWidthToShow);
                    maxScale = initialScale * 2;
                    minScale = initialScale * 0.36f;

                    drawSeat.width = regionImageWidth * initialScale;
                    drawSeat.height = regionImageHeight * initialScale;

                    // Region center is stored in image units; times initialScale below it becomes
                    // pixels from the image's left and top.
                    selectedRegionCenterX = mRegionRect.centerX() * svgScale;
                    selectedRegionCenterY = mRegionRect.centerY() * svgScale;

                    float recentegx = selectedRegionCenterX * initialScale;
                    float recentegy = selectedRegionCenterY * initialScale;

                    float vcx = viewWidth * 0.5f;
                    float vcy = viewHeight * 0.5f;
                    float distx = recentegx - vcx;
                    float disty = recentegy - vcy;
                    // 初始化偏移量 让选区中心选区
                    drawSeat.left = drawSeat.left - distx;
                    drawSeat.top = drawSeat.top - disty;
                }

                // The overview takes half the screen width; rectH keeps the image aspect inside
                // the padding, e.g. rectW 540, spacing 30 and a 1000x600 image give 480x288 inside
                // and rectH 348.
                rectW = (int) (0.5f * (float) screenWidth);

                rectH = (rectW - 2 * overviewSpacing) * regionImageHeight / regionImageWidth + 2 * overviewSpacing;
                overviewWidth = rectW - 2 * overviewSpacing;

                // Frame limits sit in the top-right overview area, pushed out by the stroke width
                // so the frame outlines the thumbnail picture.
                redBorderLeftBoundary = viewWidth - rectW - redBorderPaint.getStrokeWidth() + overviewSpacing;
                redBorderTopBoundary = overviewSpacing - redBorderPaint.getStrokeWidth();
                redBorderRightBoundary = viewWidth - overviewSpacing + redBorderPaint.getStrokeWidth();
                redBorderBottomBoundary = rectH - overviewSpacing + redBorderPaint.getStrokeWidth();

            }

            //百分比计算，在这里做可以，动画加载少，放大缩小逻辑跟着也触发了。
            currentScale = drawSeat.width / regionImageWidth;

            // mRect is shared with setRect, so it is set right before use here.
            if (regionPictureData != null) {
                mRect.set(drawSeat.left, drawSeat.top, drawSeat.left + drawSeat.width, (drawSeat.top + drawSeat.height));
                canvas.drawPicture(regionPictureData.getPicture(), mRect);
            }

            LogUtil.i("SVG parse", "SVG picture render cost = " + (System.currentTimeMillis() - startTime));

            drawSeat(canvas);

            LogUtil.i("SVG parse", "draw seat cost = " + (System.currentTimeMillis() - startTime));

            // The search ran in the drawSeat call above; the flag is cleared so later frames go
            // back to culling, and the pan is started 100 ms later only when the region center is
            // positive.
            if (needFindAvailableSeat) {
                needFindAvailableSeat = false;// 标记用户自动缩放
                if (selectedRegionCenterY > 0 && selectedRegionCenterY > 0) {
                    handler.postDelayed(zoomRunnable, 100);
                }
            }

            // The bitmap is drawn flush with the right edge at the top, then the frame is drawn
            // over it.
            if (isDrawOverview && regionPictureData != null) {
                if (isDrawOverviewBitmap) {
                    drawOverview(regionPictureDataWithColor);
                }

                if (overviewBitmap != null) {
                    canvas.drawBitmap(overviewBitmap, (getWidth() - rectW), 0, null);
                }

                drawOverview(canvas);
            }

            // Stays true if anything above threw, so the first-draw setup runs again on the next
            // frame.
            firstDraw = false;

            LogUtil.i("SVG parse", "ZWSeat SVG render cost = " + (System.currentTimeMillis() - startTime));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws every seat whose status and price decide its bitmap and color, culls off-screen seats,
     * and on the first pass also fills inRegionSeatData; an empty filtered map returns early and
     * leaves firstDrawSeat set.
     */
    private void drawSeat(Canvas canvas) {

        if (inRegionSeatData == null || inRegionSeatData.isEmpty()) { //默认数据为空，情况较多，防止漏掉，每次判断下是否有座位区域
            return;
        }

        // Height and width ratios stay equal because DrawSeat.setWidth keeps the aspect ratio.
        currentSeatScale = drawSeat.height / regionImageHeight;
        scaledSeatSize = (int) (drawSeat.SeatV * (currentSeatScale));
        ArrayMap<String, List<SeatNew>> seatNewMap;
        if (firstDrawSeat) {
            seatNewMap = inScreenSeatData;
        } else {
            seatNewMap = inRegionSeatData;
        }

        // Smallest Manhattan distance seen so far from the region center to an available seat.
        float tempDistance = Float.MAX_VALUE;
        int mapLen = seatNewMap.size();

        boolean hasAvailableSeatInScreen = false;

        for (int i = 0; i < mapLen; i++) {
            List<SeatNew> seatNewList = seatNewMap.valueAt(i);
            String regionId = seatNewMap.keyAt(i);
            SeatStatusManager.SeatStatusAssemble seatStatusAssemble = mSeatStatusManager.getSeatStatusDataByRegionId(regionId);

            if (seatNewList != null) {
                int seatNewListLen = seatNewList.size();
                for (int j = 0; j < seatNewListLen; j++) {
                    SeatNew seat = seatNewList.get(j);
                    // With seat.x 100, scale 2 and left -50, the seat is drawn centered at x 150.
                    float realY = seat.y * currentSeatScale + drawSeat.top;//设计图上座位坐标点转换为当前绘制座位坐标点
                    float realX = seat.x * currentSeatScale + drawSeat.left;
                    // Region tests use design coordinates; a seat outside the region is neither
                    // kept nor drawn, and the key exists because buildTempSeatData copied every
                    // candidate key.
                    if (firstDrawSeat) {
                        if (!isInRegion(seat.x, seat.y)) {
                            continue;
                        }
                        List<SeatNew> seatNews = inRegionSeatData.get(seatNewMap.keyAt(i));
                        seatNews.add(seat);
                    }
                    // Off-screen culling is skipped during the available-seat search so that seats
                    // off screen can be measured.
                    if (!needFindAvailableSeat) {
                        if (!isInScreen(realX, realY)) {
                            continue;
                        }
                    }

                    // A failure for one seat, such as a malformed color string, is swallowed by
                    // the empty catch and skips only that seat.
                    try {
                        // Grey default, held without the leading '#' that is added when parsed.
                        String priceValueColor = "e9e9e9";
                        // A region without status data treats all its seats as 8, drawn grey.
                        short seatStatus = seatStatusAssemble != null ? seatStatusAssemble.getSeatStatus(seat.sid) : 8;
                        SeatPrice price1 = ht.get(seat.priceLevel);

                        boolean isTaoPiaoTransfer = false;

                        //如果预售票是空，而且该座位标签涨那个含套票信息，取出套票对应的单张票价格信息，如果票价不可用，状态置为无此票档。
                        if (price1 == null && seat.isPackaged) {
                            isTaoPiaoTransfer = true;
                            price1 = ht.get(seat.packagedPriceIndexId);
                        }
                        // A missing or disabled price forces status 8 whatever the status data
                        // says, and seat.state keeps the result so click can check it.
                        if (price1 != null && price1.priceEnable) {
                            seat.seatValue = isTaoPiaoTransfer ? price1.singlePriceValue : price1.priceValue;
                            priceValueColor = price1.priceColor;
                        } else {
                            seatStatus = 8;
                        }
                        seat.state = seatStatus;

                        // Status 2 draws the price color and is the only state click will select;
                        // 4 draws the locked image in grey; 8 draws grey; any other status draws
                        // the price color.
                        switch (seatStatus) {
                            case 2:
                                // Once one available seat is on screen the recorded target is
                                // cleared and the search stops; until then the closest seat wins,
                                // e.g. from center 500,300 a seat at 520,310 (30) beats one at
                                // 480,350 (70).
                                if (needFindAvailableSeat && !hasAvailableSeatInScreen) {
                                    hasAvailableSeatInScreen = isInScreen(realX, realY);
                                    if (hasAvailableSeatInScreen) {
                                        tempFirstLocationX = -1f;
                                        tempFirstLocationY = -1f;
                                    } else {
                                        float distance = Math.abs(selectedRegionCenterX - seat.x) + Math.abs(selectedRegionCenterY - seat.y);
                                        if (distance < tempDistance) {
                                            tempDistance = distance;
                                            tempFirstLocationX = seat.x;
                                            tempFirstLocationY = seat.y;
                                        }
                                    }
                                }

                                // parseColor throws on a malformed value, which the catch above
                                // turns into a skipped seat.
                                int priceColor1 = Color.parseColor("#" + priceValueColor);
                                //选中
                                if (seat.isSelected) {//考虑优化多次 getBitmap 方法
                                    Bitmap seat_selected = seatImageHelper.getSeatBitmapByType(priceColor1, seat.angle, "seat_selected");
                                    // The box is centered on the seat point: realX 150 with size
                                    // 21 gives left (int)139.5 = 139.
                                    canvas.drawBitmap(seat_selected, null, setRect((int) (realX - ((float) scaledSeatSize * 0.5f)), (int) (realY - ((float) scaledSeatSize * 0.5f)), scaledSeatSize, scaledSeatSize), seatPaint);
                                } else {//可选中但未选中状态
                                    if (seat.packageCombinedId != 0) {//套票座位
                                        Bitmap seat_taopiao = seatImageHelper.getSeatBitmapByType(priceColor1, seat.angle, "taopiao");
                                        canvas.drawBitmap(seat_taopiao, null, setRect((int) (realX - ((float) scaledSeatSize * 0.5f)), (int) (realY - ((float) scaledSeatSize * 0.5f)), scaledSeatSize, scaledSeatSize), mPaint);
                                    } else {
                                        Bitmap seat_1 = seatImageHelper.getSeatBitmapByType(priceColor1, seat.angle, "seat");
                                        canvas.drawBitmap(seat_1, null, setRect((int) (realX - ((float) scaledSeatSize * 0.5f)), (int) (realY - ((float) scaledSeatSize * 0.5f)), scaledSeatSize, scaledSeatSize), mPaint);
                                    }
                                }
                                break;
                            // Locked seats always use grey whatever their price color.
                            case 4:
                                int priceColor = Color.parseColor("#e9e9e9");
                                Bitmap seat_locked = seatImageHelper.getSeatBitmapByType(priceColor, seat.angle, "seat_locked");

                                canvas.drawBitmap(seat_locked, null, setRect((int) (realX - (scaledSeatSize * 0.5f)), (int) (realY - (scaledSeatSize * 0.5f)), scaledSeatSize, scaledSeatSize), mPaint);
                                break;
                            case 8: {//不可售状态
                                Bitmap seatBitmap;
                                int unSaleColor = Color.parseColor("#e9e9e9");

                                if (seat.packageCombinedId != 0) {
                                    seatBitmap = seatImageHelper.getSeatBitmapByType(unSaleColor, seat.angle, "taopiao");
                                    canvas.drawBitmap(seatBitmap, null, setRect((int) (realX - ((float) scaledSeatSize * 0.5f)), (int) (realY - ((float) scaledSeatSize * 0.5f)), scaledSeatSize, scaledSeatSize), mPaint);
                                } else {
                                    seatBitmap = seatImageHelper.getSeatBitmapByType(unSaleColor, seat.angle, "seat");
                                    canvas.drawBitmap(seatBitmap, null, setRect((int) (realX - ((float) scaledSeatSize * 0.5f)), (int) (realY - ((float) scaledSeatSize * 0.5f)), scaledSeatSize, scaledSeatSize), mPaint);
                                }
                                break;
                            }
                            default: {//其他状态按票档颜色显示
                                Bitmap seatBitmap;
                                int defaultColor = Color.parseColor("#" + priceValueColor);

                                if (seat.packageCombinedId != 0) {
                                    seatBitmap = seatImageHelper.getSeatBitmapByType(defaultColor, seat.angle, "taopiao");
                                    canvas.drawBitmap(seatBitmap, null, setRect((int) (realX - ((float) scaledSeatSize * 0.5f)), (int) (realY - ((float) scaledSeatSize * 0.5f)), scaledSeatSize, scaledSeatSize), mPaint);
                                } else {
                                    seatBitmap = seatImageHelper.getSeatBitmapByType(defaultColor, seat.angle, "seat");
                                    canvas.drawBitmap(seatBitmap, null, setRect((int) (realX - ((float) scaledSeatSize * 0.5f)), (int) (realY - ((float) scaledSeatSize * 0.5f)), scaledSeatSize, scaledSeatSize), mPaint);
                                }
                                break;
                            }
                        }

                    } catch (Exception e) {
                    }
                }
            }
        }
        // Reached only when the filtered map was non-empty, so taps are enabled and later passes
        // read inRegionSeatData.
        isShow = true;
        firstDrawSeat = false;
    }

    /**
     * Paints a translucent dark backdrop and the colored picture inset by overviewSpacing into the
     * reused bitmap; the bitmap size is fixed when it is first created.
     */
    Bitmap drawOverview(Picture regionPicure) {
        isDrawOverviewBitmap = false;
        int bac = Color.parseColor("#66000000");
        overviewPaint.setColor(bac);
        overviewPaint.setStyle(Paint.Style.FILL);

        if (overviewBitmap == null) {
            overviewBitmap = Bitmap.createBitmap((int) rectW, (int) rectH, Bitmap.Config.ARGB_8888);
        }

        // Needed because the bitmap is reused; otherwise the translucent backdrop would build up
        // over older frames.
        overviewBitmap.eraseColor(Color.TRANSPARENT);//将mBitmap的每个像素写为0
        Canvas overviewCanvas = new Canvas(overviewBitmap);//设置画布参数

        overviewCanvas.drawRect(0, 0, rectW, rectH, overviewPaint);
        mOverviewRect.set(overviewSpacing, overviewSpacing, rectW - overviewSpacing, rectH - overviewSpacing);
        overviewCanvas.drawPicture(regionPicure, mOverviewRect);

        return overviewBitmap;
    }

    /**
     * Maps the visible part of the image into the overview frame: bili is drawn width over
     * thumbnail width, so width 4800 over 480 gives 10, and a left of -1000 moves the frame's left
     * 100 pixels right of its boundary.
     */
    void drawOverview(Canvas canvas) {
        float bili = drawSeat.width / overviewWidth;

        // A positive left (image starting inside the view) would push the frame outside the
        // thumbnail, so it is clamped to the boundary.
        float left = redBorderLeftBoundary - (drawSeat.left) / bili;
        if (left < redBorderLeftBoundary) {
            left = redBorderLeftBoundary;
        }

        // Image width past the view's right edge shrinks the frame from the right: left -1000,
        // width 4800 and view 1080 leave 2720 pixels past, so right moves in 272.
        int overScreenRightWidth = 0;
        int currentWidth = (int) (drawSeat.left + drawSeat.width);
        if (currentWidth > viewWidth) {
            overScreenRightWidth = currentWidth - viewWidth;
        }
        float right = redBorderRightBoundary - (overScreenRightWidth) / bili;

        // Vertical mapping also divides by the width-based bili, which is valid because the aspect
        // ratio is kept.
        float top = redBorderTopBoundary - (drawSeat.top) / bili;
        if (top < redBorderTopBoundary) {
            top = redBorderTopBoundary;
        }

        int overScreenBottomHeight = 0;
        int currentHeight = (int) (drawSeat.top + drawSeat.height);
        if (currentHeight > viewHeight) {
            overScreenBottomHeight = currentHeight - viewHeight;
        }
        float bottom = redBorderBottomBoundary - (overScreenBottomHeight) / bili;

        // When the image is smaller than the view the frame could collapse or invert, so it keeps
        // at least one stroke width.
        if (left >= right) {
            left = right - redBorderPaint.getStrokeWidth();
        }

        if (bottom <= top) {
            top = bottom - redBorderPaint.getStrokeWidth();
        }
        canvas.drawRect(left, top, right, bottom, redBorderPaint);
    }

    /**
     * Taps go through the gesture detector first, then drags and pinches are handled here; every
     * event is consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motion) {
        gestureDetector.onTouchEvent(motion);
        switch (motion.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Snapshots the transform and the region bounds so the whole drag is measured from
                // the touch-down state.
                if (motion.getPointerCount() == 1) {
                    downx = motion.getX();
                    downy = motion.getY();
                    dImageLeft = drawSeat.left;
                    dImageTop = drawSeat.top;
                    dScale = currentScale;

                    // Region rect in view pixels: design coordinates times svgScale times the
                    // current scale, plus the image offset.
                    float changeScale = dScale * svgScale;
                    selectedRegionLeft = mRegionRect.left * changeScale + drawSeat.left;
                    selectedRegionTop = mRegionRect.top * changeScale + drawSeat.top;
                    selectedRegionRight = mRegionRect.right * changeScale + drawSeat.left;
                    selectedRegionBottom = mRegionRect.bottom * changeScale + drawSeat.top;
                    // The edge margin grows with zoom, keeping it proportional to seat size.
                    moveOffsetX = 15 * dScale / initialScale;
                    moveOffsetY = 15 * dScale / initialScale;
                    scaleType = 0;
                }

                handler.removeCallbacks(hideOverviewRunnable);
                break;
            case MotionEvent.ACTION_MOVE:
                isDrawOverview = true;
                if (motion.getPointerCount() == 1 && !isScaling) {
                    float mx = motion.getX() - downx;
                    float my = motion.getY() - downy;

                    if (mx == 0 && my == 0) {
                        break;
                    }
                    // A drag is free while the region's leading edge stays outside the margin;
                    // otherwise it snaps to the margin, e.g. margin 15, region left -100 and a
                    // 300-pixel drag right set left to dImageLeft + 115, putting the region's left
                    // at 15.
                    if (mx > 0) {
                        if (selectedRegionLeft + mx < moveOffsetX) {// 保证至少靠近边界一定距离
                            drawSeat.left = dImageLeft + mx;
                        } else if (selectedRegionRight + mx < viewWidth - moveOffsetX) {
                            drawSeat.left = dImageLeft + mx;
                        } else if (selectedRegionRight < viewWidth - moveOffsetX) {
                            drawSeat.left = viewWidth - moveOffsetX - selectedRegionRight + dImageLeft;
                        } else if (selectedRegionLeft < moveOffsetX) {
                            drawSeat.left = moveOffsetX - selectedRegionLeft + dImageLeft;
                        }
                    } else {
                        if (selectedRegionRight + mx > viewWidth - moveOffsetX) {// 保证一定距离
                            // 保证预览图不滑动出屏幕
                            drawSeat.left = dImageLeft + mx;
                        } else if (selectedRegionLeft + mx > moveOffsetX) {
                            drawSeat.left = dImageLeft + mx;
                        } else if (selectedRegionLeft > moveOffsetX) {
                            drawSeat.left = moveOffsetX - selectedRegionLeft + dImageLeft;
                        } else if (selectedRegionRight > viewWidth - moveOffsetX) {
                            drawSeat.left = viewWidth - moveOffsetX - selectedRegionRight + dImageLeft;
                        }
                    }

                    // Vertical drag follows the same rules with the top and bottom margins.
                    if (my > 0) {
                        if (selectedRegionTop + my < moveOffsetY) {
                            drawSeat.top = dImageTop + my;
                        } else if (selectedRegionBottom + my < viewHeight - moveOffsetY) {// 保证一定距离
                            drawSeat.top = dImageTop + my;
                        } else if (selectedRegionBottom < viewHeight - moveOffsetY) {// 保证视图不超屏
                            drawSeat.top = viewHeight - moveOffsetY - selectedRegionBottom + dImageTop;
                        } else if (selectedRegionTop < moveOffsetY) {// 保证选区能完全显示在视图
                            drawSeat.top = moveOffsetY - selectedRegionTop + dImageTop;
                        }

                    } else {
                        if (selectedRegionBottom + my > viewHeight - moveOffsetY) {// 保证一定距离
                            // 保证预览图不滑动出屏幕
                            drawSeat.top = dImageTop + my;
                        } else if (selectedRegionTop + my > moveOffsetY) {
                            drawSeat.top = dImageTop + my;
                        } else if (selectedRegionTop > moveOffsetY) {
                            drawSeat.top = moveOffsetY - selectedRegionTop + dImageTop;
                        } else if (selectedRegionBottom > viewHeight - moveOffsetY) {
                            drawSeat.top = viewHeight - moveOffsetY - selectedRegionBottom + dImageTop;
                        }

                    }

                    invalidate();

                } else if (motion.getPointerCount() == 2) {
                    // The first two-finger move records the reference finger distance and blocks
                    // one-finger dragging until the fingers lift.
                    if (!isScaling) {
                        downx = motion.getX(0);
                        downy = motion.getY(0);
                        float downx2 = motion.getX(1);
                        float downy2 = motion.getY(1);
                        scaleDistance = spacing(downx, downy, downx2, downy2);
                        isScaling = true;
                    }
                    float mx = motion.getX();
                    float my = motion.getY();
                    float mx2 = motion.getX(1);
                    float my2 = motion.getY(1);
                    float moveSpace = spacing(mx, my, mx2, my2);
                    // Ratio to the reference distance: 300 growing to 450 gives 1.5, so a
                    // touch-down scale of 2 becomes 3.
                    float s = moveSpace / scaleDistance;

                    // No change, or a push further past a limit, leaves the image untouched.
                    if (s == 1) {
                        break;
                    } else if (s > 1 && currentScale >= maxScale) {
                        break;
                    } else if (s < 1 && currentScale <= minScale) {
                        break;
                    }

                    float currentScale = dScale * s;
                    if (currentScale == this.currentScale) {
                        break;
                    }

                    // When the pinch reverses, the reference distance jumps to the last distance,
                    // so the new direction is measured from where it turned while dScale stays the
                    // touch-down scale.
                    if (scaleType == 0) {
                        if (s > 1) {
                            scaleType = SCALE_TYPE_ENLARGE;
                        } else {
                            scaleType = SCALE_TYPE_NARROW;
                        }
                    } else {
                        if (scaleType == SCALE_TYPE_ENLARGE && s < 1) {
                            scaleDistance = lastScaleDistance;
                            scaleType = SCALE_TYPE_NARROW;
                        }
                        if (scaleType == SCALE_TYPE_NARROW && s > 1) {
                            scaleDistance = lastScaleDistance;
                            scaleType = SCALE_TYPE_ENLARGE;
                        }
                    }

                    lastScaleDistance = moveSpace;
                    // Clamped after the early checks, because one move can overshoot a limit.
                    if (currentScale > maxScale) {
                        currentScale = maxScale;
                    }

                    if (currentScale < minScale) {
                        currentScale = minScale;
                    }

                    // 以两指中心点为缩放中心
                    float nLeftDistance = (mx + mx2) * 0.5f;
                    float nTopDistance = (my + my2) * 0.5f;
                    // 先保留当前中心点离图片边界的偏移所占图片的百分比
                    float tempLeft = drawSeat.left;
                    float tempTop = drawSeat.top;
                    float tempWidth = drawSeat.width;
                    float tempheight = drawSeat.height;
                    drawSeat.setWidth(regionImageWidth * currentScale);
                    drawSeat.left = nLeftDistance - drawSeat.width * ((nLeftDistance - tempLeft) / tempWidth);
                    drawSeat.top = nTopDistance - drawSeat.height * ((nTopDistance - tempTop) / tempheight);

                    invalidate();
                }
                break;
            // Lifting a finger ends the pinch and schedules hiding the overview.
            case MotionEvent.ACTION_UP:
                isScaling = false;
                handler.postDelayed(hideOverviewRunnable, 500);
                break;

            default:
                break;
        }

        return true;
    }

    /**
     * Built while the view is constructed; single taps zoom in and then try to select a seat.
     */
    GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        // click tests against the transform before the zoom animation moves it, because the
        // animation runs later.
        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            //边界自动缩放
            if (needAutoScale()) {
                autoScale(event);
            }
            click(event.getX(), event.getY());
            return true;
        }

    });

    /**
     * Seat coordinates are divided by svgScale back into the units of the region path and rect,
     * then truncated to ints; with neither set, every seat counts as inside. The path bounds are
     * recomputed on each call.
     */
    private boolean isInRegion(float x, float y) {

        x = x / svgScale;
        y = y / svgScale;

        boolean isInRegion = true;
        if (mRegionPath != null) {
            mRegionPath.computeBounds(mRegionPathRect, true);
            mPathRegion.set((int) mRegionPathRect.left, (int) mRegionPathRect.top, (int) mRegionPathRect.right, (int) mRegionPathRect.bottom);
            mTempRegion.setPath(mRegionPath, mPathRegion);
            isInRegion = mTempRegion.contains((int) x, (int) y);
        } else if (mRegionRect != null) {
            if (x < mRegionRect.left || x > mRegionRect.right || y < mRegionRect.top || y > mRegionRect.bottom) {
                isInRegion = false;
            }
        }
        return isInRegion;
    }

    /**
     * Allows one seat size beyond each edge so partly visible seats are still drawn.
     */
    private boolean isInScreen(float realx, float realy) {
        return !((realy + scaledSeatSize < 0) || (realx + scaledSeatSize < 0)
                || realy > viewHeight + scaledSeatSize || realx > viewWidth + scaledSeatSize);
    }

    /**
     * Without a region match map, the entity's whole seat map is used as is; with one, only the
     * entry for the id matched to selectedRegionVid is kept, and the lookup result, even null,
     * becomes the key.
     */
    private ArrayMap<String, List<SeatNew>> getCurrentShownRegion() {
        ArrayMap<String, List<SeatNew>> currentShownSeatData = null;
        ArrayMap<String, String> regionMatchMap = null;
        DMRegionManager regionManager = new DMRegionManager();
        BaseRegion baseRegion = regionManager.region(regionData);
        if (baseRegion != null) {
            regionMatchMap = baseRegion.getRegionIdMatchList(regionData);
        }
        if (regionMatchMap == null) {
            currentShownSeatData = regionNewSeatEntity.regionSeatNew.seatNewMap;
        } else {
            currentShownSeatData = new ArrayMap<>();
            String regionId = regionMatchMap.get(selectedRegionVid);
            currentShownSeatData.put(regionId, regionNewSeatEntity.regionSeatNew.seatNewMap.get(regionId));
        }
        return currentShownSeatData;
    }

    /**
     * 为了保存当前选区座位顺序
     *
     * @param regionSeatData
     * @return
     */
    private ArrayMap<String, List<SeatNew>> buildTempSeatData(ArrayMap<String, List<SeatNew>> regionSeatData) {
        // Copies the region keys in order with empty lists, which the first seat pass fills in
        // seat order.
        ArrayMap<String, List<SeatNew>> tempSeatData = new ArrayMap<>();
        int mapLen = regionSeatData.size();
        for (int i = 0; i < mapLen; i++) {
            String regionId = regionSeatData.keyAt(i);
            List<SeatNew> list = new ArrayList<>();
            tempSeatData.put(regionId, list);
        }
        return tempSeatData;
    }

    /**
     * Returns the shared mRect, so each result must be used before the next call.
     */
    private RectF setRect(int left, int top, int currentSeatWidth, int currentSeatHeight) {
        mRect.set(left, top, left + currentSeatWidth, top + currentSeatHeight);
        return mRect;
    }


    private float spacing(float downx, float downy, float mx2, float my2) {
        float x = mx2 - downx;
        float y = my2 - downy;
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Tap-to-zoom stays on below maxScale and is off at or above it.
     */
    private boolean needAutoScale() {
        boolean needAutoScale = true;
        if (currentScale >= maxScale) {
            needAutoScale = false;
        }
        return needAutoScale;

    }

    /**
     * Below the initial scale a tap zooms to it, between initial and max it zooms to max, and the
     * tapped point stays fixed on screen.
     */
    private void autoScale(MotionEvent event) {
        // autoScale时 图片的left top都还是没变的

        float tempLeft = drawSeat.left;
        float tempTop = drawSeat.top;
        float tempWidth = drawSeat.width;

        SeatLocation cur = new SeatLocation(drawSeat.left, drawSeat.top, drawSeat.width);

        float nWidth = drawSeat.width;
        // 做autoScale
        if (currentScale < initialScale) {
            nWidth = tempWidth * (initialScale / currentScale);
        } else if (currentScale < maxScale) {
            nWidth = tempWidth * (maxScale / currentScale);
        }

        float nLeftDistance = event.getX();
        float nTopDistance = event.getY();

        // Scale 1 to 2, width 1000 to 2000, tap x 500 and left 100 give new left -300; the factor
        // (500 + 300) / 400 = 2 maps tap y 600 and top 200 to new top -200.
        float nLeft = nLeftDistance - ((nLeftDistance - tempLeft) / tempWidth * nWidth);
        float nTop = nTopDistance - (nLeftDistance - nLeft) * (nTopDistance - tempTop) / (nLeftDistance - tempLeft);
        // At exactly maxScale the width is unchanged, so no animation starts.
        if (Math.abs(nWidth - drawSeat.width) > 0) {
            SeatLocation tar = new SeatLocation(nLeft, nTop, nWidth);
            zoomAnimate(cur, tar);
        }
    }

    /**
     * Animates left, top and width together over 300 ms with deceleration; each frame is written
     * into the shared transform.
     */
    private void zoomAnimate(SeatLocation cur, SeatLocation tar) {
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new ZoomEvaluator(), cur, tar);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        ZoomAnimation zoomAnim = new ZoomAnimation();
        valueAnimator.addUpdateListener(zoomAnim);
        valueAnimator.setDuration(300);
        valueAnimator.start();
    }

    /**
     * Hit-tests a square of scaledSeatSize around each in-region seat, stopping at the first
     * match; a selected seat is reported for removal, an unselected one is reported only when its
     * state is 2, and selection flags themselves are left to the listener.
     */
    private void click(float x, float y) {
        try {
            if (!isShow || mOnSeatSelectStatusChangeListener == null) {
                return;
            }

            boolean findSeat = false;//找到座位点击后直接退出

            int mapLen = inRegionSeatData.size();
            for (int i = 0; i < mapLen; i++) {
                List<SeatNew> seatNewList = inRegionSeatData.valueAt(i);
                if (seatNewList != null) {
                    int inRegionSeatNewLen = seatNewList.size();
                    for (int j = 0; j < inRegionSeatNewLen; j++) {
                        SeatNew seatNew = seatNewList.get(j);
                        if (y >= ((seatNew.y * currentSeatScale) + drawSeat.top)
                                - (0.5f * scaledSeatSize)
                                && y <= ((seatNew.y * currentSeatScale) + drawSeat.top)
                                + (0.5f * scaledSeatSize)
                                && x >= ((seatNew.x * currentSeatScale) + drawSeat.left)
                                - (0.5f * scaledSeatSize)
                                && x <= ((seatNew.x * currentSeatScale) + drawSeat.left)
                                + (0.5f * scaledSeatSize)) {
                            findSeat = true;
                            //从已选中列表删除并更新实体选中状态
                            if (seatNew.isSelected) {
                                mOnSeatSelectStatusChangeListener.onRemoveSelectedSeat(seatNew);

                            } else {
                                if (seatNew.state == 2) {//如果座位可选中则选中
                                    mOnSeatSelectStatusChangeListener.onSelectedSeat(seatNew);
                                }
                            }
                            invalidate();
                            break;
                        }
                    }

                    if (findSeat) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        handler.postDelayed(hideOverviewRunnable, 500);
    }

    private boolean checkOverviewClick(float x, float y) {//添加地图点击事件
        RectF overViewRect = new RectF(rectW, 0, viewWidth, rectH);
        boolean isOverviewClick = overViewRect.contains(x, y);
        if (isOverviewClick && mOnOverviewClickListener != null) {
            mOnOverviewClickListener.onOverviewClick();
        }
        return isOverviewClick;
    }

    /**
     * Current placement of the whole region image in view pixels; scale is image width over drawn
     * width, the inverse of currentScale, and SeatV is the seat size in image units, replaced on
     * the first draw.
     */
    public class DrawSeat {

        float width = 0;
        float height = 0;
        float left = 0;
        float top = 0;
        float scale = 1;
        float SeatV = 20;

        /**
         * Height follows from the width to keep the aspect ratio: a 1000x600 image at width 2000
         * gets scale 0.5 and height 1200.
         */
        public void setWidth(float w) {
            this.width = w;
            this.scale = regionImageWidth / w;
            this.height = regionImageHeight / this.scale;
        }
    }

    public interface OnOverviewClickListener {
        void onOverviewClick();
    }

    /**
     * x and y are the image's left and top, not a seat position.
     */
    class SeatLocation {
        public float x;
        public float y;
        public float width;

        public SeatLocation(float x, float y, float width) {
            this.x = x;
            this.y = y;
            this.width = width;
        }
    }

    /**
     * Interpolates left, top and width linearly: at fraction 0.5 between widths 1000 and 2000 it
     * gives 1500.
     */
    class ZoomEvaluator implements TypeEvaluator {

        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            SeatLocation start = (SeatLocation) startValue;
            SeatLocation end = (SeatLocation) endValue;
            float x = start.x + (end.x - start.x) * fraction;
            float y = start.y + (end.y - start.y) * fraction;
            float width = start.width + (end.width - start.width) * fraction;
            SeatLocation point = new SeatLocation(x, y, width);
            return point;
        }

    }

    /**
     * Writes each animated frame into the transform, with height derived by setWidth, and redraws.
     */
    class ZoomAnimation implements ValueAnimator.AnimatorUpdateListener {

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            SeatLocation location = (SeatLocation) animation.getAnimatedValue();
            drawSeat.left = location.x;
            drawSeat.top = location.y;
            drawSeat.setWidth(location.width);
            invalidate();
        }

    }
}
