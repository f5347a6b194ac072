/*
 * Draws a seat map that can be zoomed and panned, built from a flat list of seat and layout
 * entries. A stage banner sits at the top, a row-number bar appears at the closest zoom level, and
 * a small overview thumbnail in the top-right corner carries a red rectangle that marks the
 * visible part. One Matrix holds the pan and the zoom. Drawing, tap hit-testing and the thumbnail
 * rectangle all read it through the getTranslate and getMatrixScale helpers, so they always agree
 * on where each seat is. Drags move the matrix directly. Pinches, taps and finger releases start
 * ValueAnimators that call zoom and move, and each zoom animation ends with autoScroll, which
 * pulls the map back into view. Tap selections are checked against purchase limits and then
 * reported to the hosting SeatTradeActivity.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.view.seat.maitix;

import android.animation.Animator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.support.v4.util.SparseArrayCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Toast;

import cn.ixtanix.common.AppConfig;
import cn.ixtanix.common.Globals;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.util.ToastUtil;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.helper.SeatImageHelper;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionData;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionTopListModel;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.RegionNewSeatEntity;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.Seat;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatNew;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatPrice;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.region.DMRegionManager;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.seat.SeatHelper;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.seat.SeatInfoManager;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.activity.OrderRegionTradeActivity;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.activity.SeatTradeActivity;
import cn.ixtanix.model.jinPaiEntity;
import cn.ixtanix.trade.utils.SingletonInner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * All state lives in fields shared by onDraw, the gesture callbacks and the animators, and
 * everything runs on the UI thread. The matrix holds only translation and a uniform scale; nothing
 * in this class applies rotation or skew.
 */
public class DMSeatView extends View {
    private static final String TAG = "SeatTable";
    /**
     * Turns on the timing logs in onDraw, drawSeat, drawRowNumBar and the zoom animation.
     */
    private final boolean DBG = AppConfig.isDebugable();
    /**
     * Keyed by the seat's priceLevel, as drawSeat, drawOverview and seatTabClickEvent look it up.
     * Each value's priceColor is a hex string without a leading '#'.
     */
    private HashMap<Long, SeatPrice> seatPriceList;
    Paint paint = new Paint();
    Paint pathPaint;
    Paint lineNumberPaint;
    Paint.FontMetrics lineNumberPaintFontMetrics;
    Paint redBorderPaint;
    /**
     * Reused for every rectangle of the thumbnail. Its color and alpha are overwritten cell by
     * cell, so nothing carries over between drawOverview calls.
     */
    Paint overviewPaint = new Paint();
    private float leftPadding;
    private float bottomPadding;
    float spacing;
    float verSpacing;
    float overviewSpacing;
    float overviewVerSpacing;
    float overscreenOverviewVerSpacing;
    float overviewSeatLeftRightSpacing;
    float overviewSeatBottomVerSpacing;
    float lineNumberTxtHeight;
    int column;
    int row;

    /**
     * Screen corners of the seats at the selected price, split into those left and right of the
     * map's horizontal midline. onDraw resets them, drawSeat fills them, and
     * translateSeatViewForSelectedPrice reads them after the frame is drawn.
     */
    float leftTopX, leftTopY, leftBottomX, leftBottomY, rightTopX, rightTopY, rightBottomX, rightBottomY;
    /**
     * Despite the names, these are the pivot point for zoom() and for pinch scaling, taken from
     * the tap position or the pinch focus, and not scale factors. drawSeat and seatTabClickEvent
     * shadow them with locals that really are scales.
     */
    float scaleX;
    float scaleY;
    /**
     * Factor that shrinks the seat bitmap to the unscaled seat size; it is applied under the
     * matrix zoom for every seat.
     */
    float initialScaleX = 1;
    float initialScaleY = 1;
    float seatWidth;
    float seatHeight;
    /**
     * rectW and rectH are the full thumbnail size in pixels; rectWidth and rectHeight are the size
     * of one seat cell inside the thumbnail.
     */
    float rectW, rectH;
    float rectWidth, rectHeight;
    /**
     * Unscaled size of the whole seat grid: column seats plus column-1 gaps across, and row seats
     * plus row-1 gaps down.
     */
    int seatBitmapWidth;
    int seatBitmapHeight;
    /**
     * View height captured on the first draw. drawSeat skips drawing any seat whose top lies below
     * it.
     */
    int seatViewHeight;
    RectF rectF;
    RectF screenRectF;
    String screenName;
    float initialOffsetX;
    float initialOffsetY;
    float initialOffsetRectY;
    /**
     * On-screen seat size divided by thumbnail cell size. Dividing a screen-space offset by this
     * and by the matrix scale converts it into thumbnail pixels.
     */
    float overviewScale;//渲染之原图相对缩放系数
    int overviewAlpha = 255;
    int overviewNoSelectColor;//未出售应该的矩形填充颜色
    int overviewSelectedColor;//已经选中的矩形填充颜色
    /**
     * Number of selected-price seats found on each side of the midline during the last drawSeat
     * pass; both at zero means the price had no drawn seats.
     */
    float leftSeatNum, rightSeatNum;
    /**
     * Width of the row-number bar and its margin. At scale level 4 the seat grid is shifted right
     * by their sum everywhere positions are computed.
     */
    int numberWidth;
    int numberMargin;

    private Bitmap noseat; // 未售位图
    private Bitmap selectedseat;//自己已经选中的位图
    Bitmap overviewBitmap;
    Bitmap screenBitmap;
    Bitmap screenOverviewBitmap;//屏幕预览位图
    private float defaultImgW;
    private float defaultImgH;
    /**
     * Scratch value for the state of the seat being processed, auto-unboxed from the Short in
     * seatestate.
     */
    private short seatstate; // 每个位图对应的状态(售出, 已选, 未出售 , 对每个座位布局对应起来 )
    /**
     * Taken from the display metrics, not the view, so it is the device width even when the view
     * is narrower.
     */
    private int phoneScreenWidth;
    /**
     * True after setSelectedPrice; cleared when a tap selects a seat, so choosing a seat does not
     * make the map jump to its price group.
     */
    boolean isSeatPriceChange;
    int dismissOverviewTime = 500;//预览消失动画计时
    /**
     * downX and downY mark ACTION_DOWN and feed the 10 px drag threshold; lastX and lastY hold the
     * previous event for per-move deltas.
     */
    int downX;
    int downY;
    int lastX;
    int lastY;
    Handler handler = new Handler();
    /**
     * Hides the thumbnail after the finger lifts. If the map was dragged below its resting top, it
     * animates back so the translation returns to initialOffsetY. For example, translateY 300 and
     * initialOffsetY 150 give p2.y = 300 - (300 - 150) = 150.
     */
    private Runnable hideOverviewRunnable = new Runnable() {
        @Override
        public void run() {
            isDrawOverview = false;
            if (getTranslateY() > initialOffsetY) {
                Point p1 = new Point();
                p1.x = (int) getTranslateX();
                p1.y = (int) getTranslateY();
                Point p2 = new Point();
                p2.x = p1.x;
                p2.y = (int) (p1.y - (p1.y - initialOffsetY));
                moveAnimate(p1, p2);
            } else {
                invalidate();
            }
        }
    };
    /**
     * Posted with a short delay after each draw, so the recentring reads corner data from the
     * frame just finished.
     */
    private Runnable updateSelectedPriceRunnable = new Runnable() {
        @Override
        public void run() {
            translateSeatViewForSelectedPrice();
        }
    };
    private Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            invalidate();
        }
    };

    /**
     * Pinches may overshoot the allowed range by offsetScale, and autoScale springs back on
     * release. For example, minScale 0.36 lets a pinch reach 0.27, and maxScale 2 lets it reach
     * 2.5.
     */
    float maxScale;
    float minScale;
    float minOffsetScale, maxOffsetScale;
    float offsetScale = 0.25f;//最大缩放偏移值，用于在scale手势捏时呈现更大或更小画布
    /**
     * Set while a pinch is in progress; ACTION_MOVE and ACTION_UP handling is skipped meanwhile.
     */
    boolean isScaling;
    boolean isFirstDraw = true;
    /**
     * onSingleTapUp sets this before onTouchEvent's switch runs, so the same ACTION_UP skips drag
     * handling; it is cleared at the end of every event.
     */
    boolean isOnClick;//用于记录是否单击事件并用于过滤单击事件发生时拖拽对位图平移所带来的影响
    /**
     * Zoom level 1 to 4, set by the pinch ranges and the tap ladder. Level 4 shows the row-number
     * bar and shifts the grid right; the starting value 3 is the level for scales from 1 up to
     * maxScale.
     */
    private int currentScaleLevel = 0x03;
    /**
     * Becomes true once more than one finger is seen in the gesture and stays so until the next
     * ACTION_DOWN; while true, drags neither pan nor snap.
     */
    boolean pointer;
    boolean isDrawOverview = false;
    private float zoom;
    /**
     * Shared buffer refilled by each matrix getter, so a value read from it is only current until
     * the next getter call.
     */
    float[] m = new float[9];
    Matrix tempMatrix = new Matrix();
    Matrix matrix = new Matrix();
    /**
     * Half the device width. Drags may not push the map's top or left edge past it, nor its bottom
     * or right edge above or left of it.
     */
    private int maxMoveOffset;
    /**
     * Finger movement is scaled before panning; a 20 px finger move pans the map 15 px.
     */
    private float dragMoveCoefficient = 0.75f;//移动偏移系数
    /**
     * True when the cached thumbnail bitmap must be repainted on the next draw; drawOverview()
     * clears it.
     */
    boolean isDrawOverviewBitmap = true;
    private HashMap<Long, Short> seatestate;
    private List<RegionTopListModel> mRegionTopListModelList;
    /**
     * Lets only the first onScale of a pinch set the pivot, so the zoom stays anchored where the
     * pinch began.
     */
    boolean firstScale = true;

    SeatPrice selectedPrice;
    /**
     * Price for which recentring last ran; the same SeatPrice object does not trigger recentring
     * twice.
     */
    SeatPrice tempSelectedPrice;
    private SeatTradeActivity activity = null;

    long projectId;

    private SeatImageHelper mSeatImageHelper;
    private SeatHelper mSeatHelper;
    private SingletonInner mSeatSelectionInfo;
    private RegionNewSeatEntity regionNewSeatEntity;
    private RegionData mRegionData;
    /**
     * The order matters: initBitmap must run before setData, because init reads the sizes of
     * noseat and screenOverviewBitmap, and the helper must be initialised before its state and
     * price maps are read.
     */
    public DMSeatView(SeatTradeActivity context, long seatConfigId, long projectId, RegionNewSeatEntity regionNewSeatEntity,
                      HashMap<Long, Short> seatestate, RegionData regionData) {
        super(context);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        activity = context;
        this.projectId = projectId;
        mSeatImageHelper = SeatImageHelper.getInstance();
        this.regionNewSeatEntity = regionNewSeatEntity;
        this.mRegionData = regionData;
        initBitmap();

        mSeatHelper = SeatInfoManager.getInstance().getSeatDataConfigurator(seatConfigId);
        mSeatHelper.initData(regionNewSeatEntity, seatestate);
        this.seatestate = mSeatHelper.getSeatStateInfo();
        this.seatPriceList = mSeatHelper.getRegionPriceInfo();
        mRegionTopListModelList = new DMRegionManager().getRegionTopListModelList(regionData);

        setData(mSeatHelper.getRowNum(), mSeatHelper.getColumnNum());

    }

    /**
     * Loads the two seat bitmaps from the image helper and the stage images from resources. On
     * OutOfMemoryError it recycles whatever was already loaded; bitmapGC skips the null ones.
     */
    private void initBitmap() {
        try {
            Resources res = getResources();
            noseat = mSeatImageHelper.getBitmapByType(-1, "seat_no_selected");
            selectedseat = mSeatImageHelper.getBitmapByType(-1, "seat_selected");
            screenBitmap = BitmapFactory.decodeResource(res, R.drawable.trade_seat_stage);
            screenOverviewBitmap = BitmapFactory.decodeResource(res, R.drawable.trade_seat_overview_screen);
        } catch (OutOfMemoryError e) {
            bitmapGC(selectedseat);
            bitmapGC(noseat);
            bitmapGC(screenBitmap);
            bitmapGC(screenOverviewBitmap);
        }
    }

    /**
     * 数据变化做更新
     *
     * @param seatestate
     */
    public void setSeatstate(HashMap<Long, Short> seatestate) {
        mSeatHelper.updateSeatStateInfo(seatestate);
        this.seatestate = mSeatHelper.getSeatStateInfo();
    }

    public void setSeatSelectionInfo(SingletonInner selectionInfo) {
        this.mSeatSelectionInfo = selectionInfo;
    }

    /**
     * Only when both counts are zero is init skipped; a zero in just one of them still runs it.
     */
    public void setData(int row, int column) {
        if (row == 0 && column == 0) {
            return;
        }
        this.row = row;
        this.column = column;
        init();
    }

    /**
     * Derives every size from the device width: 18 seats plus 17 gaps fill one screen at scale 1.
     * It also sizes the thumbnail, sets the zoom limits and places the matrix at its starting
     * offset and scale.
     */
    private void init() {
        phoneScreenWidth = this.getScreenWidth();
        maxMoveOffset = phoneScreenWidth / 2;
        spacing = DensityUtil.dip2px(activity, 4.5f);
        verSpacing = DensityUtil.dip2px(activity, 7);
        leftPadding = bottomPadding = DensityUtil.dip2px(activity, 12);
        // Example: 13 px spacing and 36 px padding on a 1080 px screen give (1080 - 221 - 72) / 18
        // ≈ 43.7 px per seat.
        defaultImgW = (phoneScreenWidth - 17 * spacing - leftPadding * 2) * 1.0f / 18;
        // The divisor is the integer ratio of the bitmap width to itself, which is 1, so seats are
        // square.
        defaultImgH = defaultImgW / (noseat.getWidth() / noseat.getWidth());
        // Both factors are taken relative to the seat bitmap's width.
        initialScaleX = defaultImgW / noseat.getWidth();
        initialScaleY = defaultImgH / noseat.getWidth();

        seatHeight = defaultImgH;
        seatWidth = defaultImgW;
        seatBitmapWidth = (int) (column * seatWidth + (column - 1) * spacing);
        seatBitmapHeight = (int) (row * seatHeight + (row - 1) * verSpacing);

        // Grids wider than 50 columns may shrink to 0.36. Otherwise the floor is 18/column capped
        // at 2: 30 columns give 0.6, and 6 columns give 3, capped to 2. For 9 columns or fewer,
        // minScale equals maxScale, and onScale then leaves the level unchanged.
        if (column > 50) {
            minScale = 0.36f;
        } else {
            minScale = 18 / (float) column;
            if (minScale > 2) {
                minScale = 2;
            }
        }
        maxScale = 2;

        minOffsetScale = minScale * (1 - offsetScale);
        maxOffsetScale = maxScale * (offsetScale + 1);

        paint.setAntiAlias(true);

        pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pathPaint.setStyle(Paint.Style.FILL);
        pathPaint.setColor(Color.parseColor("#e2e2e2"));

        redBorderPaint = new Paint();
        redBorderPaint.setAntiAlias(true);
        redBorderPaint.setColor(Color.parseColor("#fa1155"));
        redBorderPaint.setStyle(Paint.Style.STROKE);
        redBorderPaint.setStrokeWidth(DensityUtil.dip2px(activity, 2));

        float defautReactWidth = DensityUtil.dip2px(activity, 4);
        // Starting thumbnail cell size is 4 dp; gaps in the thumbnail shrink by the same ratio as
        // the seats.
        overviewScale = seatHeight / defautReactWidth;
        rectHeight = rectWidth = defautReactWidth;
        overviewSpacing = spacing / overviewScale;
        overviewVerSpacing = verSpacing / overviewScale;
        overviewSeatLeftRightSpacing = overviewSeatBottomVerSpacing = DensityUtil.dip2px(activity, 6);
        overscreenOverviewVerSpacing = DensityUtil.dip2px(activity, 2) + overviewVerSpacing;
        // Thumbnail height is the cells and gaps, a bottom margin, the stage thumbnail image, and
        // the gap under it.
        rectH = rectHeight * row + overviewVerSpacing * (row - 1) + overviewSeatBottomVerSpacing + screenOverviewBitmap.getHeight() + overscreenOverviewVerSpacing;
        rectW = rectWidth * column + overviewSpacing * (column - 1) + overscreenOverviewVerSpacing * 2;

        // Keeps the thumbnail within half the device width on both axes. For example, rectW 800
        // against a 540 limit gives rectScale ≈ 1.48, so cells shrink to 4 dp / 1.48 and the gaps
        // are recomputed to match.
        int maxRectSize = phoneScreenWidth / 2;
        if (rectW > maxRectSize || rectH > maxRectSize) {//预览图尺寸过大时则等比缩放
            float rectScale = Math.max(rectW, rectH) / maxRectSize;
            overviewScale *= rectScale;
            rectWidth = rectHeight = defautReactWidth / rectScale;

            overviewSpacing = spacing / overviewScale;
            overviewVerSpacing = verSpacing / overviewScale;
            overscreenOverviewVerSpacing = DensityUtil.dip2px(activity, 2) + overviewVerSpacing;
            rectW = rectWidth * column + overviewSpacing * (column - 1) + overscreenOverviewVerSpacing * 2;
            rectH = rectHeight * row + overviewVerSpacing * (row - 1) + overviewSeatBottomVerSpacing + screenOverviewBitmap.getHeight() + overscreenOverviewVerSpacing;
        }

        // The thumbnail is never narrower than the stage image plus 24 dp; only the width grows,
        // and the cells keep their left start.
        float minRectW = screenOverviewBitmap.getWidth() + DensityUtil.dip2px(activity, 24);
        if (rectW < minRectW) {//当小于屏幕背景图的大小时，则将预览图连同宽度也设置为屏幕背景图的宽度
            rectW = minRectW;
        }
        // Allocated once here; drawOverview() erases and repaints this same bitmap whenever the
        // thumbnail is rebuilt.
        overviewBitmap = Bitmap.createBitmap((int) rectW, (int) rectH, Bitmap.Config.ARGB_8888);

        overviewNoSelectColor = Color.parseColor("#e9e9e9");
        overviewSelectedColor = Color.parseColor("#47A231");

        rectF = new RectF();

        numberWidth = DensityUtil.dip2px(activity, 20);
        numberMargin = DensityUtil.dip2px(activity, 12);

        lineNumberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        lineNumberPaint.setTextSize(12 * getResources().getDisplayMetrics().density);
        lineNumberTxtHeight = lineNumberPaint.measureText("4");
        lineNumberPaintFontMetrics = lineNumberPaint.getFontMetrics();
        lineNumberPaint.setTextAlign(Paint.Align.CENTER);

        // Stage banner in screen coordinates, spanning the device width and 30 dp tall; the matrix
        // never moves it.
        screenRectF = new RectF();
        screenRectF.left = 0;
        screenRectF.top = 0;
        screenRectF.right = phoneScreenWidth;
        screenRectF.bottom = DensityUtil.dip2px(activity, 30);
        screenName = activity.getString(R.string.trade_seat_stage);

        LogUtil.i(TAG, "Finish init and Translate the canvas");

        initialOffsetX = 0;
        // The seat grid rests below the banner, with 20 dp plus one row gap of clearance.
        initialOffsetY = DensityUtil.dip2px(activity, 20) + verSpacing + screenRectF.bottom;
        initialOffsetRectY = rectH + DensityUtil.dip2px(activity, 10);
        // The later postScale pivots on the origin, so it also multiplies this translation; with
        // scale 2 the grid starts at twice initialOffsetY.
        matrix.postTranslate(initialOffsetX, initialOffsetY);
        float scale = 1;
        // Fewer than 18 columns start zoomed in to fill the width, capped at 2×; grids of 9
        // columns or fewer also start at level 4 with row numbers.
        if (column < 18) {
            scale = 18 / (float) column;
            if (scale > 2) {
                scale = 2;
            }
            if (column <= 9) {//座位少无须进行缩放比例调整为原图
                currentScaleLevel = 4;
            }
        }
        if (scale != 1) {
            matrix.postScale(scale, scale);
        }
    }

    /**
     * Draws seats, row numbers, banner and thumbnail in that order, so the banner covers seats
     * scrolled up beneath it. The first call also finishes layout work that needs the view size.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        LogUtil.d(TAG, "Start to draw Seat");
        long s3 = System.currentTimeMillis();
        // These bounds depend on getWidth, which is only known once the view has been laid out, so
        // they are set on the first draw.
        if (isFirstDraw) {
            // The thumbnail is drawn at getWidth() - rectW and its cells start
            // overscreenOverviewVerSpacing in; the stroke width is taken off so the border clears
            // the cells.
            redBorderLeftBoundary = getWidth() - rectW + overscreenOverviewVerSpacing - redBorderPaint.getStrokeWidth();
            redBorderTopBoundary = screenOverviewBitmap.getHeight() + overscreenOverviewVerSpacing;
            redBorderRightBoundary = rectWidth * column + overviewSpacing * (column - 1) + redBorderLeftBoundary + redBorderPaint.getStrokeWidth();
            redBorderBottomBoundary = rectHeight * row + overviewVerSpacing * (row - 1) + redBorderTopBoundary + redBorderPaint.getStrokeWidth();

            // Centres the grid horizontally. For example, a 1200 px grid in a 1080 px view shifts
            // left by 60. A narrower grid shifts right by half the slack, and at level 4 it is
            // moved back left by the number-bar width.
            float bitmapRealWidth = seatBitmapWidth * getMatrixScaleX() + getTranslateX() + 2 * leftPadding;
            if (bitmapRealWidth > getWidth()) {
                matrix.postTranslate(-(bitmapRealWidth - getWidth()) / 2 - initialOffsetX, 0);
            } else if (bitmapRealWidth < getWidth()) {
                if (currentScaleLevel == 4) {
                    matrix.postTranslate((getWidth() - bitmapRealWidth) / 2 - numberMargin - numberWidth, 0);
                } else {
                    matrix.postTranslate((getWidth() - bitmapRealWidth) / 2, 0);
                }
            }
            // For a grid taller than the room below initialOffsetY, sets translateY so half the
            // overflow is hidden above. For example, height 2000, view 1600 and offset 150 give
            // translateY = -(550 / 2) = -275.
            float x = getCurrentBitmapHeight();
            if (x > getHeight() - initialOffsetY) {
                matrix.postTranslate(0, -((x - getHeight() + initialOffsetY) / 2) - getTranslateY());
            }

            // The thumbnail shows from the first frame; it is hidden only by the runnable posted
            // on a later finger release.
            isDrawOverview = true;
            seatViewHeight = getHeight();

        }
        // Sentinels for the min/max search in drawSeat: the first seat found at the selected price
        // replaces them.
        leftSeatNum = 0;
        rightSeatNum = 0;
        leftTopY = Integer.MAX_VALUE;
        leftBottomY = -Integer.MAX_VALUE;
        rightTopY = Integer.MAX_VALUE;
        rightBottomY = -Integer.MAX_VALUE;
        drawSeat(canvas);
        if (currentScaleLevel == 4) {
            drawNumber(canvas);
        }
        drawScreen(canvas);
        // The cached thumbnail is repainted only when flagged, while the red rectangle is
        // recomputed from the matrix on every frame.
        if (isDrawOverview) {
            long s4 = System.currentTimeMillis();
            if (isDrawOverviewBitmap) {
                drawOverview();
            }
            canvas.drawBitmap(overviewBitmap, getWidth() - rectW, 0, null);
            drawOverview(canvas);
            LogUtil.d(TAG, "OverviewDrawTime:" + (System.currentTimeMillis() - s4));
        }

        // On the first draw the activity gets the price legend. A preset price triggers
        // recentring. With exactly one price and no preset, that price is selected if the activity
        // accepts it, followed by a redraw in the new colours.
        if (isFirstDraw) {
            isFirstDraw = false;
            activity.addPriceAndColorView(seatPriceList);
            if (selectedPrice != null) {
                activity.updateSelectedSeat(selectedPrice);
                handler.postDelayed(updateSelectedPriceRunnable, 10);
            } else if (seatPriceList != null && seatPriceList.size() == 1) {
                Set<Map.Entry<Long, SeatPrice>> entry = seatPriceList.entrySet();
                SeatPrice price = entry.iterator().next().getValue();
                if (activity.updateSelectedSeat(price)) {
                    selectedPrice = price;
                    handler.postDelayed(updateRunnable, 10);
                }
            }
        } else {
            // Every later frame posts the recentring, which returns at once unless
            // setSelectedPrice supplied a price not yet recentred.
            handler.postDelayed(updateSelectedPriceRunnable, 10);
        }

        if (DBG) {
            long e = System.currentTimeMillis();
            long totalDrawTime = e - s3;
            LogUtil.d(TAG, "totalDrawTime:" + totalDrawTime);
        }
    }

    /**
     * Walks the entry list, keeping a pen position in screen space. The start comes from the
     * matrix translation, and each slot advances by the scaled seat width plus the scaled gap.
     */
    void drawSeat(Canvas canvas) {
        // The matrix scale is uniform, so the X scale serves both axes.
        zoom = getMatrixScaleX();
        long s2 = System.currentTimeMillis();
        float translateX = getTranslateX();
        float translateY = getTranslateY();
        float scaleX = zoom;
        float scaleY = zoom;

        // Scaled grid width plus padding; half of it is the midline that splits selected-price
        // seats into left and right groups.
        float currentSeatBitmapWidth = seatBitmapWidth * zoom + 2 * leftPadding;
        float currentSeatHeight = seatHeight * scaleY;
        float currentSeatWidth = seatWidth * scaleX;
        float currentVerSpacing = verSpacing * scaleY;
        float currentSpacing = spacing * scaleX;

        float x = translateX + leftPadding;
        if (currentScaleLevel == 4) {
            x = x + numberMargin + numberWidth;
        }
        float left = x;
        float top = translateY;
        try {
            int skipNum = 0;

            // Entries with sid 0 are layout markers. brs moves the pen down that many rows and
            // back to the row start, and space skips that many seat slots. Any other entry is one
            // seat in the next slot.
            for (SeatNew seatNew : regionNewSeatEntity.regionSeatNew.seatNewList) {
                if (0 == seatNew.sid) {
                    if (0 != seatNew.brs) { // 换行
                        for (int j = 0; j < seatNew.brs; j++) {
                            top += currentSeatHeight;
                            top += currentVerSpacing;
                            left = x;
                        }
                    }
                    if (0 != seatNew.space) {
                        for (int j = 0; j < seatNew.space; j++) {
                            left += currentSeatWidth;
                            left += currentSpacing;
                        }
                    }
                } else {
                    // Seats starting past the device width or below the view height are only
                    // stepped over and counted in skipNum. Seats above or left of the screen are
                    // still drawn.
                    if (left > phoneScreenWidth || top > seatViewHeight) {
                        left += currentSeatWidth;
                        left += currentSpacing;
                        skipNum++;
                    } else {
                        // A sid missing from seatestate throws while unboxing, and the catch below
                        // ends the rest of this pass.
                        seatstate = seatestate.get(seatNew.sid);

                        // Places the seat bitmap at its slot. It first scales to the unscaled seat
                        // size and then by the zoom, both about the slot's top-left corner, so it
                        // is drawn seatWidth × zoom wide.
                        tempMatrix.setTranslate(left, top);
                        tempMatrix.postScale(initialScaleX, initialScaleY, left, top);
                        tempMatrix.postScale(scaleX, scaleY, left, top);

                        // Only state 2 gets price colouring; every other state, including 4 and 8,
                        // draws the noseat bitmap.
                        switch (seatstate) {
                            case 2:
                                String solidColor = seatPriceList.get(seatNew.priceLevel).priceColor;
                                float seatMoney = seatNew.seatValue;
                                // When a price is selected, seats at other prices fade to about 20
                                // % alpha. A 6-digit colour gets the alpha prefix 33 (0x33 = 51 of
                                // 255). An 8-digit colour has its own alpha scaled by 0.2, so 80
                                // (128) becomes 25, written as 19.
                                if (selectedPrice != null) {
                                    if (selectedPrice.priceValue != seatMoney) {
                                        if (solidColor.length() == 6) {
                                            solidColor = 33 + solidColor;
                                        } else {
                                            int alpha = (int) (Integer.parseInt(solidColor.substring(0, 2), 16) * 0.2);
                                            String hexAlpha = Integer.toHexString(alpha);
                                            if (hexAlpha.length() == 1) {
                                                hexAlpha = "0" + hexAlpha;
                                            } else {
                                                hexAlpha = hexAlpha.substring(0, 2);
                                            }
                                            solidColor = hexAlpha + solidColor.substring(2);
                                        }
                                    } else {
                                        //已选价格的最大和最小可见范围的矩阵
                                        if (left - translateX < currentSeatBitmapWidth / 2) { //在左侧范围
                                            leftSeatNum++;
                                            if (leftBottomY < top) {
                                                leftBottomY = top;
                                                leftBottomX = left;
                                            }
                                            if (leftTopY > top) {
                                                leftTopY = top;
                                                leftTopX = left;
                                            }
                                        } else { //在右侧范围
                                            rightSeatNum++;
                                            if (rightBottomY <= top) {
                                                rightBottomY = top;
                                                rightBottomX = left;
                                            }
                                            if (rightTopY >= top) {
                                                rightTopY = top;
                                                rightTopX = left;
                                            }
                                        }
                                    }
                                }
                                // A selected seat uses the selected bitmap whatever its price.
                                // Grouped package seats use the "taopiao" image type and ungrouped
                                // seats the "seat" type, each tinted with the price colour.
                                if (seatNew.isSelected) {
                                    canvas.drawBitmap(selectedseat, tempMatrix, paint);
                                } else {
                                    if (seatNew.packageCombinedId != -1 && seatNew.isPackaged) {
                                        int colorInt = Color.parseColor("#" + solidColor);
                                        Bitmap currSeatImg = mSeatImageHelper.getBitmapByType(colorInt, "taopiao");
                                        canvas.drawBitmap(currSeatImg, tempMatrix, paint);
                                    } else {
                                        int colorInt = Color.parseColor("#" + solidColor);
                                        Bitmap currSeatImg = mSeatImageHelper.getBitmapByType(colorInt, "seat");
                                        canvas.drawBitmap(currSeatImg, tempMatrix, paint);
                                    }
                                }
                                break;
                            case 4:
                                canvas.drawBitmap(noseat, tempMatrix, paint);
                                break;
                            case 8:
                                canvas.drawBitmap(noseat, tempMatrix, paint);
                                break;
                            default:
                                canvas.drawBitmap(noseat, tempMatrix, paint);
                                break;
                        }
                        left += currentSeatWidth;
                        left += currentSpacing;
                    }
                }
            }
            LogUtil.i("seat view", "------------------------- skip seat num = " + skipNum + " ,seat num = " + regionNewSeatEntity.regionSeatNew.seatNewList.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (DBG) {
            long e2 = System.currentTimeMillis();
            long seatDrawTime = e2 - s2;
            Log.d(TAG, "seatDrawTime:" + seatDrawTime);
        }
    }

    /**
     * The helper's array is keyed by 1-based starting row; each value lists the labels of
     * consecutive rows, and each value becomes one bar.
     */
    void drawNumber(Canvas canvas) {
        SparseArrayCompat<ArrayList<String>> rowArray = mSeatHelper.getRowNumRegionList();
        if (rowArray.size() == 0) {
            return;
        }
        for (int i = 0; i < rowArray.size(); i++) {
            drawRowNumBar(canvas, rowArray.keyAt(i) - 1, rowArray.valueAt(i));
        }
    }

    /**
     * Draws one rounded bar from row row0 down through its last label, padded 10 dp above and
     * below. Its x is fixed 12 dp from the left, so it follows vertical pan and zoom but not
     * horizontal pan.
     */
    private void drawRowNumBar(Canvas canvas, int row0, ArrayList<String> singleBarArray) {
        if (row0 < 0) {
            return;
        }
        if (singleBarArray == null) {
            return;
        }
        if (singleBarArray.isEmpty()) {
            return;
        }
        final long s3 = System.currentTimeMillis();
        lineNumberPaint.setColor(Color.parseColor("#4D000000"));
        int translateY = (int) getTranslateY();
        float scaleY = getMatrixScaleY();
        float currentSeatHeight = seatHeight * scaleY;
        float currentVerSpacing = verSpacing * scaleY;
        rectF.top = translateY + row0 * currentSeatHeight + row0 * currentVerSpacing - DensityUtil.dip2px(activity, 10);
        rectF.bottom = translateY + (singleBarArray.size() + row0) * currentSeatHeight + (singleBarArray.size() + row0 - 1) * currentVerSpacing + DensityUtil.dip2px(activity, 10);
        rectF.left = DensityUtil.dip2px(activity, 12);
        rectF.right = rectF.left + numberWidth;

        canvas.drawRoundRect(rectF, DensityUtil.dip2px(activity, 42), DensityUtil.dip2px(activity, 42), lineNumberPaint);
        lineNumberPaint.setColor(Color.parseColor("#FFFFFF"));

        for (int i = 0; i < singleBarArray.size(); i++) {
            // Uses the same centring formula as getBaseLine, applied to the span from the row's
            // centre down to heightBottom.
            float centerHeight = ((float) (i + row0) * seatHeight + (float) (i + row0) * verSpacing) * scaleY + translateY + currentSeatHeight / 2;
            float heightBottom = ((float) (i + row0) * seatHeight + ((float) (i + row0 - 1)) * verSpacing + seatHeight) * scaleY + translateY;
            float top = (centerHeight + heightBottom - lineNumberPaintFontMetrics.bottom - lineNumberPaintFontMetrics.top) / 2;
            // An empty label leaves its row blank but still takes its slot, so the labels below
            // stay aligned.
            if (!TextUtils.isEmpty(singleBarArray.get(i))) {
                canvas.drawText(singleBarArray.get(i), (rectF.right + rectF.left) / 2, top, lineNumberPaint);
            }
        }
        if (DBG) {
            long e2 = System.currentTimeMillis();
            long drawNumberTime = e2 - s3;
            LogUtil.d(TAG, "drawNumberTime:" + drawNumberTime);
        }
    }

    /**
     * Paints a white band over the banner area, centres the stage image in it, and centres the
     * stage name over the image's height. All of it is in screen coordinates.
     */
    void drawScreen(Canvas canvas) {
        pathPaint.setStyle(Paint.Style.FILL);
        pathPaint.setColor(Color.WHITE);
        canvas.drawRoundRect(screenRectF, 0, 0, pathPaint);
        canvas.drawBitmap(screenBitmap, (screenRectF.right - screenBitmap.getWidth()) / 2, 0, paint);
        pathPaint.setColor(Color.parseColor("#666666"));
        pathPaint.setTextSize(DensityUtil.dip2px(activity, 12));
        canvas.drawText(screenName, (screenRectF.right - pathPaint.measureText(screenName)) / 2, getBaseLine(pathPaint, screenRectF.top, screenRectF.top + screenBitmap.getHeight()), pathPaint);
    }

    /**
     * Finds the baseline that vertically centres text between top and bottom; fontMetrics.top is
     * negative. For example, top 0, bottom 60, metrics top -30 and bottom 8 give (60 - 8 + 30) / 2
     * = 41.
     */
    private float getBaseLine(Paint p, float top, float bottom) {
        Paint.FontMetrics fontMetrics = p.getFontMetrics();
        int baseline = (int) ((bottom + top - fontMetrics.bottom - fontMetrics.top) / 2);
        return baseline;
    }

    /**
     * Repaints the cached thumbnail: a translucent backdrop, the stage image, then one cell per
     * seat, walking the entry list the same way drawSeat does. It must run after the first-draw
     * setup, because cell rows start at redBorderTopBoundary.
     */
    Bitmap drawOverview() {
        isDrawOverviewBitmap = false;
        final int bac = Color.parseColor("#66000000");
        overviewPaint.setColor(bac);
        overviewPaint.setStyle(Paint.Style.FILL);


        overviewBitmap.eraseColor(Color.TRANSPARENT);
        Canvas canvas = new Canvas(overviewBitmap);
        // This is integer division: an overviewAlpha of 255 gives a factor of 1, and any lower
        // value gives 0, which the floor of 25 then raises.
        final int bacAlpha = overviewPaint.getAlpha() * (overviewAlpha / 255);
        overviewPaint.setAlpha(bacAlpha < 25 ? 25 : bacAlpha);
        canvas.drawRect(0, 0, rectW, rectH, overviewPaint);

        overviewPaint.setAlpha(overviewAlpha);
        canvas.drawBitmap(screenOverviewBitmap, (rectW - screenOverviewBitmap.getWidth()) / 2, 0, overviewPaint);

        // Cells start in from the thumbnail's left edge by overscreenOverviewVerSpacing and below
        // the stage image at redBorderTopBoundary.
        float initalLeft = overscreenOverviewVerSpacing;
        float left = initalLeft;
        float top = redBorderTopBoundary;

        for (int i = 0; i < regionNewSeatEntity.regionSeatNew.seatNewList.size(); i++) {
            SeatNew seatNew = regionNewSeatEntity.regionSeatNew.seatNewList.get(i);
            if (0 == seatNew.sid) {
                if (0 != seatNew.brs) { // 换行
                    for (int j = 0; j < seatNew.brs; j++) {
                        top += rectHeight;
                        top += overviewVerSpacing;
                        left = initalLeft;
                    }
                }
                if (0 != seatNew.space) {
                    for (int j = 0; j < seatNew.space; j++) {
                        left += rectWidth;
                        left += overviewSpacing;
                    }
                }
            } else {
                try {
                    seatstate = seatestate.get(seatNew.sid);
                    switch (seatstate) {
                        case 2:
                            // Selected seats take overviewSelectedColor and skip the price
                            // colouring.
                            if (seatNew.isSelected) {
                                overviewPaint.setColor(overviewSelectedColor);
                                break;
                            }
                            // Applies the same dimming of other prices as drawSeat, so the
                            // thumbnail matches the main map.
                            String color = seatPriceList.get(seatNew.priceLevel).priceColor;
                            if (selectedPrice != null) { //存在价格选中状态，则未选中价格座位设置成20%透明度
                                float seatMoney = seatNew.seatValue;
                                if (selectedPrice.priceValue != seatMoney) {
                                    if (color.length() == 6) {
                                        color = "33" + color;
                                    } else {
                                        int alpha = (int) (Integer.parseInt(color.substring(0, 2), 16) * 0.2);
                                        String hexAlpha = Integer.toHexString(alpha);
                                        if (hexAlpha.length() == 1) {
                                            hexAlpha = "0" + hexAlpha;
                                        } else {
                                            hexAlpha = hexAlpha.substring(0, 2);
                                        }

                                        color = hexAlpha + color.substring(2);
                                    }
                                }
                            }
                            overviewPaint.setColor(Color.parseColor("#" + color));
                            break;
                        case 4:
                            overviewPaint.setColor(overviewNoSelectColor);
                            break;
                        case 8:
                            overviewPaint.setColor(overviewNoSelectColor);
                            break;
                        default:
                            overviewPaint.setColor(overviewNoSelectColor);
                            break;
                    }
                    overviewPaint.setAlpha(overviewAlpha);
                    canvas.drawRect(left, top, left + rectWidth, top + rectHeight, overviewPaint);
                    left += rectWidth;
                    left += overviewSpacing;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return overviewBitmap;
    }

    /**
     * Thumbnail-area bounds of the seat cells in view coordinates, set once on the first draw. The
     * red rectangle is clamped to them.
     */
    float redBorderLeftBoundary;
    float redBorderTopBoundary;
    float redBorderRightBoundary;
    float redBorderBottomBoundary;

    /**
     * Maps the visible part of the map into the thumbnail. Each edge's overflow in screen pixels
     * is divided by overviewScale and the zoom. For example, translateX -400 with 36 px padding
     * gives offsetLeft 364, which at overviewScale 10 and zoom 1 moves the left edge 36.4 px in.
     */
    void drawOverview(Canvas canvas) {
        float offsetLeft = initialOffsetX - getTranslateX() - leftPadding;
        if (currentScaleLevel == 4) {//编号显示
            offsetLeft = initialOffsetX - (getTranslateX() + leftPadding + numberMargin + numberWidth);
        }
        float left = redBorderLeftBoundary + offsetLeft / overviewScale / getMatrixScaleX();

        //fix when left side offset value minus then the red region draw outside the overview rect
        if (left < redBorderLeftBoundary) {
            left = redBorderLeftBoundary;
        }

        // Screen x of the map's right edge; whatever extends past the view width pulls the
        // rectangle's right side in.
        int currentWidth = (int) (getTranslateX() + (column * seatWidth + spacing * (column - 1)) * getMatrixScaleX() + 2 * leftPadding);
        if (currentScaleLevel == 4) {//加上编号区域的距离
            currentWidth = currentWidth + numberMargin + numberWidth;
        }
        float overScreenRightWidth;
        if (currentWidth > getWidth()) {
            overScreenRightWidth = currentWidth - getWidth();
        } else {
            overScreenRightWidth = 0;
        }
        float right = redBorderRightBoundary - overScreenRightWidth / overviewScale / getMatrixScaleX();

        // The part of the grid scrolled above the banner's bottom edge moves the rectangle's top
        // down.
        float offsetTop;
        if (getTranslateY() > screenRectF.bottom) {
            offsetTop = 0;
        } else {
            offsetTop = -(getTranslateY() - screenRectF.bottom);
        }
        float top = redBorderTopBoundary + offsetTop / overviewScale / getMatrixScaleX();

        //fix when top side offset value minus then the red region draw outside the overview rect
        if (top < redBorderTopBoundary) {
            top = redBorderTopBoundary;
        }

        int currentHeight = (int) (getTranslateY() + (row * seatHeight + verSpacing * (row - 1)) * getMatrixScaleY());
        float overScreenBottomHeight;
        if (currentHeight > getHeight()) {
            overScreenBottomHeight = currentHeight - getHeight();
        } else {
            overScreenBottomHeight = 0;
        }

        float bottom = redBorderBottomBoundary - overScreenBottomHeight / overviewScale / getMatrixScaleY();

        // When panning collapses the rectangle, it is kept one stroke width across instead of
        // turning inside out.
        if (left >= right) {
            left = right - redBorderPaint.getStrokeWidth();
        }
        if (bottom <= top) {
            top = bottom - redBorderPaint.getStrokeWidth();
        }
        canvas.drawRect(left, top, right, bottom, redBorderPaint);
    }

    /**
     * Created at field initialisation; getContext() is already set because the View constructor
     * runs before field initialisers.
     */
    GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {//必须在onTouchEvent()中调用此方法
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            isOnClick = true;
            if (column > 9 && column <= 30) {
                if (currentScaleLevel != 4) {
                    // The hit test runs before the level changes, so it uses the layout the user
                    // actually tapped.
                    seatTabClickEvent(e);
                    currentScaleLevel = 4;
                    scaleX = (int) e.getX();
                    scaleY = (int) e.getY();
                    zoomAnimate(getMatrixScaleX(), maxScale);
                    return super.onSingleTapUp(e);
                }
            } else if (column > 30) {
                if (currentScaleLevel == 1) {//低尺寸点单击放大为原图比例
                    currentScaleLevel = 3;
                    scaleX = (int) e.getX();
                    scaleY = (int) e.getY();
                    zoomAnimate(getMatrixScaleX(), 1);
                    return super.onSingleTapUp(e);
                } else if (currentScaleLevel == 3 || currentScaleLevel == 2) {//低尺寸时点单击放大至编号区域显示大小
                    seatTabClickEvent(e);
                    currentScaleLevel = 4;
                    scaleX = (int) e.getX();
                    scaleY = (int) e.getY();
                    zoomAnimate(getMatrixScaleX(), maxScale);
                    return super.onSingleTapUp(e);
                }
            }
            seatTabClickEvent(e);
            return super.onSingleTapUp(e);
        }
    });

    ScaleGestureDetector scaleGestureDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.OnScaleGestureListener() {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            isScaling = true;
            float scaleFactor = detector.getScaleFactor();
            float currentScale = getMatrixScaleX();

            if (scaleFactor < 0.98) {
                if (scaleFactor * currentScale < minOffsetScale) {
                    scaleFactor = minOffsetScale / currentScale;
                }
            } else if (scaleFactor > 1.02) {
                if (scaleFactor * currentScale > maxOffsetScale) {
                    scaleFactor = maxOffsetScale / currentScale;
                }
            }

            if (firstScale) {
                scaleX = detector.getFocusX();
                scaleY = detector.getFocusY();
                firstScale = false;
            }
            // Applies the step only while the scale is still inside the overshoot range in that
            // direction. Levels follow the target scale: maxScale and above is 4, [1, max) is 3,
            // [0.6, 1) is 2, and [minScale, 0.6) is 1. Scales below minScale keep the old level.
            if ((scaleFactor > 1.0f && currentScale < maxOffsetScale) || (scaleFactor < 1.0f && currentScale > minOffsetScale)) {
                float tarScale = scaleFactor * currentScale;
                if (maxScale != minScale) {
                    if (tarScale < maxScale && tarScale >= 1) {//区间1
                        currentScaleLevel = 3;
                    } else if (tarScale < maxScale && tarScale >= 0.6f) {//区间2
                        currentScaleLevel = 2;
                    } else if (tarScale < maxScale && tarScale >= minScale) {//区间3
                        currentScaleLevel = 1;
                    } else if (tarScale >= maxScale) {//大于最大区间
                        currentScaleLevel = 4;
                    }
                }
                matrix.postScale(scaleFactor, scaleFactor, scaleX, scaleY);
                isDrawOverview = true;
                invalidate();
                // Each pinch step also starts a scroll animation to keep the map within view.
                autoScroll();
            }
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            isScaling = false;
            firstScale = true;
        }
    });

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int y = (int) event.getY();
        int x = (int) event.getX();
        super.onTouchEvent(event);
        scaleGestureDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);//手势的支持
        if (event.getPointerCount() > 1) {
            pointer = true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture clears the multi-finger flag and cancels a pending thumbnail hide,
                // so the thumbnail stays up while the user touches.
                pointer = false;
                downX = x;
                downY = y;
                handler.removeCallbacks(hideOverviewRunnable);
                break;
            case MotionEvent.ACTION_MOVE: {
                if (isScaling || isOnClick) {
                    break;
                }
                int downDX = Math.abs(x - downX);
                int downDY = Math.abs(y - downY);
                // Panning starts only after the finger has moved more than 10 px from the down
                // point, and never in a gesture that had two fingers.
                if ((downDX > 10 || downDY > 10) && !pointer) {
                    isDrawOverview = true;
                    int dx = (int) ((x - lastX) * dragMoveCoefficient);
                    int dy = (int) ((y - lastY) * dragMoveCoefficient);
                    //控制滑动时的偏移值，保证最大只能偏移至半屏
                    if (getTranslateY() + dy > maxMoveOffset || getTranslateY() + dy + getCurrentBitmapHeight() <= maxMoveOffset) {
                        dy = 0;
                    }
                    if (getTranslateX() + dx > maxMoveOffset || getTranslateX() + dx + getCurrentBitmapWidth() <= maxMoveOffset) {
                        dx = 0;
                    }
                    matrix.postTranslate(dx, dy);
                    invalidate();
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (isScaling || isOnClick) {
                    break;
                }
                // On release the thumbnail hide is scheduled, an out-of-range zoom springs back,
                // and a real drag snaps the map back into view.
                handler.postDelayed(hideOverviewRunnable, dismissOverviewTime);
                autoScale();
                int downDX = Math.abs(x - downX);
                int downDY = Math.abs(y - downY);
                if ((downDX > 10 || downDY > 10) && !pointer) {
                    autoScroll(x, y);
                }
            }
            default:
                break;

        }
        // Clearing the tap flag here, after the switch, is what limits it to the event that set
        // it.
        isOnClick = false;
        lastY = y;
        lastX = x;
        return true;
    }

    /**
     * 放大缩小越界后回弹
     */
    private void autoScale() {
        float scale = getMatrixScaleX();
        if (scale > maxScale) {
            zoomAnimate(scale, maxScale);
        } else if (scale < minScale) {
            zoomAnimate(scale, minScale);
        }
    }

    /**
     * 拖动结束后将座位图移回可见范围，x ，y 是手指抬起时的位置
     *
     * @param x
     * @param y
     */
    private void autoScroll(int x, int y) {
        float translateX = getTranslateX();
        float translateY = getTranslateY();

        float currentSeatBitmapWidth = seatBitmapWidth * getMatrixScaleX() + 2 * leftPadding;
        if (currentScaleLevel == 4) {
            currentSeatBitmapWidth = currentSeatBitmapWidth + numberWidth + numberMargin;
        }
        float currentSeatBitmapHeight = seatBitmapHeight * getMatrixScaleY();
        float moveYLength = 0;
        float moveXLength = 0;
        boolean needAutoScrollX = true;
        boolean needAutoScrollY = true;

        if (currentSeatBitmapWidth < getWidth()) {
            moveXLength = -initialOffsetX - getTranslateX();
        } else {
            if (translateX < 0 && translateX + currentSeatBitmapWidth > getWidth()) {
                needAutoScrollX = false;
            } else if (translateX + currentSeatBitmapWidth <= getWidth()) { //画布右边缘在屏幕内
                moveXLength = getWidth() - (translateX + currentSeatBitmapWidth);
            } else {
                moveXLength = -translateX - initialOffsetX;
            }
        }

        float startYPosition = initialOffsetY;
        if (currentSeatBitmapHeight + startYPosition <= getHeight()) {
            moveYLength = startYPosition - translateY;
        } else if (translateY + currentSeatBitmapHeight > getHeight()) {
            if (translateY >= startYPosition) {
                moveYLength = startYPosition - translateY;
            } else {
                needAutoScrollY = false;
            }
        } else {
            moveYLength = getHeight() - (translateY + currentSeatBitmapHeight) - bottomPadding;
        }
        // When no snap is needed but an axis is free to move, the last finger delta since the
        // previous move event is applied unscaled.
        if (moveXLength == 0 && moveYLength == 0) {
            if (!needAutoScrollX || !needAutoScrollY) {
                matrix.postTranslate(x - lastX, y - lastY);
                invalidate();
            }

            return;
        }
        // Animates from the current translation to the target over 300 ms; positions are truncated
        // to whole pixels.
        Point start = new Point();
        start.x = (int) translateX;
        start.y = (int) translateY;
        Point end = new Point();
        end.x = (int) (start.x + moveXLength);
        end.y = (int) (start.y + moveYLength);
        moveAnimate(start, end);
    }

    /**
     * 缩放后将座位图移回可见范围
     */
    private void autoScroll() {
        float translateX = getTranslateX();
        float translateY = getTranslateY();

        float currentSeatBitmapWidth = seatBitmapWidth * getMatrixScaleX() + 2 * leftPadding;
        float currentSeatBitmapHeight = seatBitmapHeight * getMatrixScaleY();
        if (currentScaleLevel == 4) {
            currentSeatBitmapWidth = currentSeatBitmapWidth + numberWidth + numberMargin;
        }
        float moveYLength = 0;
        float moveXLength = 0;

        if (currentSeatBitmapWidth <= getWidth()) {
            moveXLength = -initialOffsetX - getTranslateX();
        } else {
            if (translateX < 0 && translateX + currentSeatBitmapWidth > getWidth()) {
                // 已铺满屏幕宽度，无需水平移动
            } else if (translateX + currentSeatBitmapWidth <= getWidth()) { //画布右边缘在屏幕内
                moveXLength = getWidth() - (translateX + currentSeatBitmapWidth);
            } else {
                moveXLength = -translateX - initialOffsetX;
            }
        }

        float startYPosition = initialOffsetY;
        if (currentSeatBitmapHeight + startYPosition <= getHeight()) {
            moveYLength = startYPosition - translateY;
        } else if (translateY + currentSeatBitmapHeight > getHeight()) {
            if (translateY >= startYPosition) {
                moveYLength = startYPosition - translateY;
            }
        } else {
            moveYLength = getHeight() - (translateY + currentSeatBitmapHeight) - bottomPadding;
        }

        if (moveXLength != 0 || moveYLength != 0) {
            Point start = new Point();
            start.x = (int) translateX;
            start.y = (int) translateY;
            Point end = new Point();
            end.x = (int) (start.x + moveXLength);
            end.y = (int) (start.y + moveYLength);
            moveAnimate(start, end);
        }
    }

    /**
     * Index 2 of the matrix values is the x translation, 5 the y translation, 4 the y scale and 0
     * the x scale. These hold pure scale because only translations and scales are posted.
     */
    private float getTranslateX() {
        matrix.getValues(m);
        return m[2];
    }

    private float getTranslateY() {
        matrix.getValues(m);
        return m[5];
    }

    private float getMatrixScaleY() {
        matrix.getValues(m);
        return m[4];
    }

    private float getMatrixScaleX() {
        matrix.getValues(m);
        return m[0];
    }

    private int getScreenWidth() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * Scaled grid width with padding, plus the number bar at level 4; the drag limits in
     * onTouchEvent use it.
     */
    private float getCurrentBitmapWidth() {
        float currentSeatBitmapWidth = seatBitmapWidth * getMatrixScaleX() + 2 * leftPadding;
        if (currentScaleLevel == 4) {
            currentSeatBitmapWidth = currentSeatBitmapWidth + numberWidth + numberMargin;
        }
        return currentSeatBitmapWidth;
    }

    private float getCurrentBitmapHeight() {
        return seatBitmapHeight * getMatrixScaleY();
    }

    /**
     * Marks the price as set from outside, so the next draw recentres on it, and flags the
     * thumbnail for repainting in the new dimming.
     */
    public void setSelectedPrice(SeatPrice model) {
        isSeatPriceChange = true;
        selectedPrice = model;
        isDrawOverviewBitmap = true;
        invalidate();
    }

    /**
     * Moves the map so the selected-price seats come into view, then zooms to the default scale
     * for the column count. It works from the corner data recorded by the last drawSeat, using
     * whichever side holds more seats; ties go left.
     */
    private void translateSeatViewForSelectedPrice() {
        if (seatPriceList == null || seatPriceList.size() == 0) {
            return;
        }
        if (selectedPrice == null || selectedPrice == tempSelectedPrice) {
            return;
        }
        if (!isSeatPriceChange) {
            return;
        }
        // Recorded before the seat-count check, so a price with no drawn seats is not retried on
        // later frames.
        tempSelectedPrice = selectedPrice;
        if (leftSeatNum == 0 && rightSeatNum == 0) {
            return;
        }
        float transX = 0;
        float transY = 0;
        if (leftSeatNum >= rightSeatNum) {
            // When the group sticks out both above and below, the side that sticks out further is
            // aligned. For example, top -300 against a bottom overflow of 1700 + 36 - 1600 = 136
            // brings the top row down to initialOffsetY.
            if ((leftTopY < 0) && (leftBottomY > getHeight() - bottomPadding)) {//no completely display
                if (Math.abs(leftTopY) >= leftBottomY + bottomPadding - getHeight()) {
                    transY = -leftTopY + initialOffsetY;
                    if (leftTopX < leftPadding) {
                        transX = leftPadding - leftTopX;
                    }
                } else {
                    transY = getHeight() - bottomPadding - leftBottomY;
                    if (leftBottomX < leftPadding) {
                        transX = leftPadding - leftBottomX;
                    }
                }
            } else if (leftTopY < 0) {
                transY = -leftTopY + initialOffsetY;
                if (leftTopX < leftPadding) {
                    transX = leftPadding - leftTopX;
                }
            } else if (leftBottomY > getHeight() - bottomPadding) {
                transY = getHeight() - bottomPadding - leftBottomY;
                if (leftBottomX < leftPadding) {
                    transX = leftPadding - leftBottomX;
                }
            }
        } else {
            if ((rightTopY < 0) && (rightBottomY > getHeight() - bottomPadding)) {//no completely display
                if (Math.abs(rightTopY) >= rightBottomY + bottomPadding - getHeight()) {
                    transY = -rightTopY + initialOffsetY;
                    if (rightTopX > phoneScreenWidth - leftPadding) {
                        transX = phoneScreenWidth - leftPadding - rightTopX;
                    }
                } else {
                    transY = getHeight() - bottomPadding - rightBottomY;
                    if (rightBottomX > phoneScreenWidth - leftPadding) {
                        transX = phoneScreenWidth - leftPadding - rightBottomX;
                    }
                }
            } else if (rightTopY < 0) {
                transY = -rightTopY + initialOffsetY;
                if (rightTopX > phoneScreenWidth - leftPadding) {
                    transX = phoneScreenWidth - leftPadding - rightTopX;
                }
            } else if (rightBottomY > getHeight() - bottomPadding) {
                transY = getHeight() - bottomPadding - rightBottomY;
                if (rightBottomX > phoneScreenWidth - leftPadding) {
                    transX = phoneScreenWidth - leftPadding - rightBottomX;
                }
            }
        }
        Point p = new Point();
        p.x = (int) (getTranslateX() + transX);
        p.y = (int) (getTranslateY() + transY);
        // The jump is immediate. The zoom that follows pivots on the last tap or pinch focus and
        // ends with autoScroll. Grids of 18 or more columns go back to scale 1 and level 3.
        move(p);
        float scale = 1;
        if (column < 18) {
            scale = 18 / (float) column;
            if (scale > 2) {
                scale = 2;
            }
            if (column <= 9) {
                currentScaleLevel = 4;
            }
        } else {
            currentScaleLevel = 3;
        }
        zoomAnimate(getMatrixScaleX(), scale);
    }

    /**
     * tempSelectedPrice is left as it is, so selecting the same SeatPrice object again later does
     * not recentre.
     */
    public void clearSelectedPrice() {
        selectedPrice = null;
        this.isDrawOverviewBitmap = true;
        invalidate();
    }

    public void bitmapGC(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Interpolates linearly per axis between two points and truncates to ints; the animator's
     * interpolator shapes the fraction.
     */
    class MoveEvaluator implements TypeEvaluator {

        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            Point startPoint = (Point) startValue;
            Point endPoint = (Point) endValue;
            int x = (int) (startPoint.x + fraction * (endPoint.x - startPoint.x));
            int y = (int) (startPoint.y + fraction * (endPoint.y - startPoint.y));
            return new Point(x, y);
        }

    }

    /**
     * Each frame sets the translation to the animated point as an absolute position.
     */
    class MoveAnimation implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            Point p = (Point) animation.getAnimatedValue();
            move(p);
        }
    }

    /**
     * Each frame sets the absolute scale. Only a completed zoom runs autoScroll, because
     * cancellation does nothing.
     */
    class ZoomAnimation implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            zoom = (float) animation.getAnimatedValue();
            zoom(zoom);
            if (DBG) {
                LogUtil.d(TAG, "zoom:" + zoom);
            }
        }

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            autoScroll();
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }

    /**
     * Fades the thumbnail by animating overviewAlpha; at the end the thumbnail is hidden and not
     * repainted.
     */
    class AlphaAnimation implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            isDrawOverview = false;
            isDrawOverviewBitmap = false;
            invalidate();
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            overviewAlpha = (int) animation.getAnimatedValue();
            invalidate();
        }
    }

    /**
     * All three animators run 300 ms with a decelerating curve and pass absolute targets to move
     * or zoom.
     */
    private void moveAnimate(Point p1, Point p2) {
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new MoveEvaluator(), p1, p2);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(new MoveAnimation());
        valueAnimator.setDuration(300);
        valueAnimator.start();
    }

    private void zoomAnimate(float start, float end) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(start, end);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        ZoomAnimation zoomAnim = new ZoomAnimation();
        valueAnimator.addUpdateListener(zoomAnim);
        valueAnimator.addListener(zoomAnim);
        valueAnimator.setDuration(300);
        valueAnimator.start();
    }

    private void alphaAnimate(int start, int end) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(start, end);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        AlphaAnimation alphaAnimation = new AlphaAnimation();
        valueAnimator.addUpdateListener(alphaAnimation);
        valueAnimator.addListener(alphaAnimation);
        valueAnimator.setDuration(300);
        valueAnimator.start();
    }

    /**
     * Turns an absolute target scale into a relative factor about the stored pivot: from 1.5 to 2
     * the factor is 1.333.
     */
    private void zoom(float scale) {
        float s = scale / getMatrixScaleX();
        matrix.postScale(s, s, scaleX, scaleY);
        invalidate();
    }

    /**
     * Turns an absolute target translation into a relative shift, so repeated frames do not
     * accumulate.
     */
    private void move(Point p) {
        float x = p.x - getTranslateX();
        float y = p.y - getTranslateY();
        matrix.postTranslate(x, y);
        invalidate();
    }

    /**
     * 取消指定座位的选中状态
     *
     * @param sid
     */
    public void removeSelect(long sid) {
        for (SeatNew seatNew : regionNewSeatEntity.regionSeatNew.seatNewList) {
            if (seatNew.sid == sid) {
                seatNew.isSelected = false;
                isDrawOverviewBitmap = true;
                invalidate();
                return;
            }
        }
    }

    /**
     * Finds the tapped seat by repeating drawSeat's layout walk with the current matrix. The first
     * slot whose bounds, edges included, contain the tap wins. Selection info must be set via
     * setSeatSelectionInfo first; otherwise the exception is caught and the tap does nothing.
     */
    private void seatTabClickEvent(MotionEvent e) {
        int x = (int) e.getX();
        float y = e.getY();
        //seat trade tab click;
        try {
            int y1 = (int) y;
            // Taken before any change, so the limit checks compare against the count before this
            // tap.
            int selectedNumber = mSeatSelectionInfo.getSelectedList().size();

            float x0 = getTranslateX() + leftPadding;
            if (currentScaleLevel == 4) {
                x0 = x0 + numberWidth + numberMargin;
            }

            float left = x0;
            float top = getTranslateY();
            float scaleY = getMatrixScaleY();
            float scaleX = getMatrixScaleX();

            float currentSeatHeight = seatHeight * scaleY;
            float currentSeatWidth = seatWidth * scaleX;
            float currentVerSpacing = verSpacing * scaleY;
            float currentSpacing = spacing * scaleX;

            for (SeatNew seatNew : regionNewSeatEntity.regionSeatNew.seatNewList) {
                float tempX = left;
                float maxTemX = tempX + currentSeatWidth;
                float tempY = top;
                float maxTempY = tempY + currentSeatHeight;
                if (seatNew.sid == 0) {
                    if (0 != seatNew.brs) {//换行
                        for (int j = 0; j < seatNew.brs; j++) {
                            top += currentSeatHeight;
                            top += currentVerSpacing;
                            left = x0;
                        }
                    }
                    if (0 != seatNew.space) {
                        for (int j = 0; j < seatNew.space; j++) {
                            left += currentSeatWidth;
                            left += currentSpacing;
                        }
                    }
                    continue;
                }
                if (x >= tempX && x <= maxTemX && y1 >= tempY && y1 <= maxTempY) {
                    ArrayMap<SeatNew, Seat> taopiaolist = new ArrayMap<>();
                    // For a packaged seat, every entry sharing its packageCombinedId, the tapped
                    // seat included, is collected with its converted Seat so the group toggles as
                    // one.
                    if (seatNew.getPackAged() != 0) {//存在遍历套票位置的情况
                        for (SeatNew seatNew1 : regionNewSeatEntity.regionSeatNew.seatNewList) {
                            if (seatNew1.packageCombinedId == seatNew.packageCombinedId) {
                                taopiaolist.put(seatNew1, mSeatHelper.convertNewSeatBeanToOld(seatNew1));
                            }
                        }
                    }
                    // Deselecting a group clears every member and removes each from the activity;
                    // selecting requires the tapped seat to have state 2.
                    if (taopiaolist.size() != 0) {//套票座位整组选中或取消
                        if (seatNew.isSelected) {
                            seatNew.isSelected = false;
                            for (int i = 0; i < taopiaolist.size(); i++) {
                                Seat seat = taopiaolist.valueAt(i);
                                if (seat != null) {
                                    seat.isSelected = false;
                                    activity.removeSelectedSeat(seat);
                                }

                                SeatNew seatNewBean = taopiaolist.keyAt(i);
                                if (seatNewBean != null) {
                                    seatNewBean.isSelected = false;
                                }
                            }
                        } else if (seatestate.get(seatNew.sid) != null && seatestate.get(seatNew.sid) == 2) {
                            // In order-seat mode the group limit is the sum of the first
                            // listEntity entry whose showPriceId matches the seat's priceLevel, or
                            // 0 if none matches. A group passes only if group size plus already
                            // selected is at most the limit: with limit 4 and 2 selected, a group
                            // of 3 is refused.
                            if (Globals.isOrderSeat) {
                                int maxNum = 0;
                                for (int m = 0; m < OrderRegionTradeActivity.listEntity.size(); m++) {
                                    jinPaiEntity jinpai = OrderRegionTradeActivity.listEntity.get(m);
                                    if (jinpai.showPriceId == (seatNew.priceLevel)) {
                                        maxNum = jinpai.sum;
                                        break;
                                    }
                                }
                                if (seatNew.packageCombinedId != -1) {
                                    if (taopiaolist.size() + selectedNumber > maxNum) {
                                        Toast.makeText(activity, TextFormatUtil.getTextFormat(activity, R.string.shuju_string_15, maxNum + ""), Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                } else {
                                    if (selectedNumber >= maxNum) {
                                        Toast.makeText(activity, TextFormatUtil.getTextFormat(activity, R.string.shuju_string_15, maxNum + ""), Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                }
                            } else {
                                if (seatNew.packageCombinedId != -1) {
                                    if (taopiaolist.size() + selectedNumber > mRegionData.performanceMaxSum) {
                                        Toast.makeText(activity, TextFormatUtil.getTextFormat(activity, R.string.shuju_string_15, mRegionData.performanceMaxSum + ""), Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                } else {
                                    if (selectedNumber >= mRegionData.performanceMaxSum) {
                                        Toast.makeText(activity, TextFormatUtil.getTextFormat(activity, R.string.shuju_string_15, mRegionData.performanceMaxSum + ""), Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                }
                            }
                            seatNew.isSelected = true;
                            for (int i = 0; i < taopiaolist.size(); i++) {
                                Seat seat = taopiaolist.valueAt(i);
                                if (seat != null) {
                                    seat.isSelected = true;
                                    // A member's package price is looked up by packagedPriceIndex,
                                    // but only when that index is inside the list.
                                    if (mRegionTopListModelList != null && mRegionTopListModelList.size() > seatNew.packagedPriceIndex) {
                                        seat.seatTaoPiaoValue = mRegionTopListModelList.get(seatNew.packagedPriceIndex).getTpPrice();
                                    }
                                    activity.addSelectedSeat(seat);
                                }

                                SeatNew seatNewBean = taopiaolist.keyAt(i);
                                if (seatNewBean != null) {
                                    seatNewBean.isSelected = true;
                                }
                            }
                            // The price of the chosen seat becomes the selected price. Clearing
                            // isSeatPriceChange stops the next draw from recentring the map away
                            // from the user's tap.
                            selectedPrice = seatPriceList.get(seatNew.priceLevel);
                            activity.updateSelectedSeat(selectedPrice);
                            isSeatPriceChange = false;
                        }
                    } else {
                        if (seatNew.isSelected) {
                            seatNew.isSelected = false;
                            activity.removeSelectedSeat(mSeatHelper.convertNewSeatBeanToOld(seatNew));
                            mSeatSelectionInfo.seatHashSet.remove(mSeatHelper.convertNewSeatBeanToOld(seatNew));
                        } else if (seatestate.get(seatNew.sid) != null && seatestate.get(seatNew.sid) == 2) {
                            // For a single seat in order-seat mode, the limit is the total of all
                            // listEntity sums, not a per-price value.
                            if (Globals.isOrderSeat) {
                                int maxNum = 0;
                                for (int m = 0; m < OrderRegionTradeActivity.listEntity.size(); m++) {
                                    jinPaiEntity jinpai = OrderRegionTradeActivity.listEntity.get(m);
                                    maxNum += jinpai.sum;
                                }
                                if (seatNew.packageCombinedId != -1) {
                                    if (taopiaolist.size() + selectedNumber > maxNum) {
                                        Toast.makeText(activity, TextFormatUtil.getTextFormat(activity, R.string.shuju_string_15, maxNum + ""), Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                } else {
                                    if (selectedNumber >= maxNum) {
                                        Toast.makeText(activity, TextFormatUtil.getTextFormat(activity, R.string.shuju_string_15, maxNum + ""), Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                }
                            } else {
                                if (seatNew.packageCombinedId != -1) {
                                    if (taopiaolist.size() + selectedNumber > mRegionData.performanceMaxSum) {
                                        Toast.makeText(activity, TextFormatUtil.getTextFormat(activity, R.string.shuju_string_15, mRegionData.performanceMaxSum + ""), Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                } else {
                                    if (selectedNumber >= mRegionData.performanceMaxSum) {
                                        Toast.makeText(activity, TextFormatUtil.getTextFormat(activity, R.string.shuju_string_15, mRegionData.performanceMaxSum + ""), Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                }
                            }
                            seatNew.isSelected = true;
                            activity.addSelectedSeat(mSeatHelper.convertNewSeatBeanToOld(seatNew));
                            selectedPrice = seatPriceList.get(seatNew.priceLevel);
                            activity.updateSelectedSeat(selectedPrice);
                            isSeatPriceChange = false;
                            mSeatSelectionInfo.seatHashSet.add(mSeatHelper.convertNewSeatBeanToOld(seatNew));
                        }
                        // The helper receives the updated selection after every single-seat
                        // toggle, deselections included.
                        mSeatHelper.cutPriceFun(mSeatSelectionInfo, seatNew, mRegionTopListModelList);
                    }
                    // Any toggle hides the thumbnail, flags it for repainting, redraws, and asks
                    // the activity to refresh its list of selected seats.
                    isDrawOverview = false;
                    isDrawOverviewBitmap = true;
                    invalidate();
                    activity.drawSelectedListView();

                    // The floor tip for the seat's stand is shown only when the tap selected the
                    // seat.
                    if (seatNew.isSelected) {
                        String floorTip = mSeatHelper.getFloorTip(seatNew.kanTaiName);
                        if (!TextUtils.isEmpty(floorTip)) {
                            ToastUtil.getInstance().getToast(activity, floorTip).show();
                        }
                    }
                    return;
                }
                // A seat that was not hit advances the pen one slot, matching drawSeat.
                left += currentSeatWidth;
                left += currentSpacing;
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
