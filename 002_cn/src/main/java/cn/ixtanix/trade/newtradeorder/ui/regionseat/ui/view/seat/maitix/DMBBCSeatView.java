/*
 * Draws a zoomable, pannable seat map for one region and lets the user pick seats on it. Each seat
 * is a bitmap placed from its grid coordinates, where x picks the row and y picks the column, and
 * tinted by its state and price level. A stage strip sits on top, optional row-number bars run
 * down the left, and a shrunken overview sits in the top-right corner with a red frame marking the
 * visible part. One Matrix holds the pan and the zoom, and drawing, hit-testing, the frame and
 * every animation read their translate and scale from it. Touches pass through pinch and tap
 * detectors; taps toggle single seats or whole combined groups through the hosting activity, and a
 * new total price is stored in the shared selection info. initData must run after construction and
 * before the first draw, because it sizes everything from the row and column counts.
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
import android.support.v4.util.SparseArrayCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Toast;

import cn.ixtanix.util.LogUtil;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.util.ToastUtil;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.helper.SeatImageHelper;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionData;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionTopListDetailModel;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionTopListModel;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.SeasonTicketModel;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.RegionSeatInfo;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.Seat;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatData;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatPrice;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.seat.SeatHelper;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.seat.SeatInfoManager;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.activity.SeatTradeActivity;
import cn.ixtanix.trade.utils.PriceInfoVo;
import cn.ixtanix.trade.utils.SeasonTicketPriceVo;
import cn.ixtanix.trade.utils.SeatTranslateUtil;
import cn.ixtanix.trade.utils.SetUtil;
import cn.ixtanix.trade.utils.SingletonInner;
import cn.ixtanix.trade.utils.TranslatePrice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DMBBCSeatView extends View {
    private static final String TAG = "SeatTable";
    Paint paint = new Paint();//画笔,画位图时使用
    /**
     * Shared by the white stage background and the stage caption; drawScreen resets its style,
     * color and text size on every call, so the earlier settings from init do not persist.
     */
    Paint pathPaint;
    /**
     * Stroke paint for the viewport frame in the overview; its stroke width is also added into the
     * frame boundaries and used as the smallest frame size when the visible span collapses.
     */
    Paint redBorderPaint;
    /**
     * Set in initData from the y range of the seat list, so it counts seat columns.
     */
    int column;//矩阵的列
    /**
     * Set in initData from the x range of the seat list.
     */
    int row;//矩阵的行
    private RegionData mRegionData;

    /**
     * Replaced in the constructor by the region's seat info; its seatList and its min and max x
     * and y drive every position computed in this view.
     */
    private RegionSeatInfo rseat = new RegionSeatInfo();
    float defaultImgH;
    /**
     * Seat cell width in pixels at matrix scale 1, sized in init so that maxWidth columns fill the
     * screen width.
     */
    float defaultImgW;
    /**
     * Vertical gap between rows in pixels, while spacing below is the horizontal gap between
     * columns.
     */
    float verSpacing;
    float spacing;//座位的间隔
    /**
     * The grid's starting pan offset; autoScroll snaps the left edge back to minus this value, and
     * onDraw subtracts it when centering on the first frame.
     */
    float initialOffsetX;
    /**
     * Distance from the view top to the first seat row, kept below the stage strip; drag releases
     * and hideOverviewRunnable snap the grid top back to this value.
     */
    float initialOffsetY;
    float initialOffsetRectY;
    /**
     * Becomes true once any event of a gesture has more than one pointer and is reset on
     * ACTION_DOWN; while true, drags do not pan and a release does not call autoScroll.
     */
    private boolean pointer;
    private float zoom;//缩放系数

    private Bitmap noseat, selectedseat, screenBitmap, screenOverviewBitmap;//座位及舞台图
    /**
     * Rebuilt for every seat in drawSeat so each bitmap gets its own position and scale.
     */
    Matrix tempMatrix = new Matrix();//运动矩阵,运用缩放和平移时使用
    /**
     * The single view transform: its translation is the on-screen top-left of the seat grid before
     * padding, and its scale is the current zoom applied to seats, spacing and row bars alike.
     */
    Matrix matrix = new Matrix();
    /**
     * Runs the delayed runnables on the UI thread; ACTION_DOWN removes a pending
     * hideOverviewRunnable so the overview stays up during a new gesture.
     */
    Handler handler = new Handler();
    /**
     * Drag deltas are multiplied by this factor, so a 40 px finger move pans the grid by 30 px.
     */
    private float dragMoveCoefficient = 0.75f;
    /**
     * Fraction by which a pinch may overshoot the snap bounds: with minScale 0.6 the pinch can go
     * down to 0.45, and autoScale animates back on release.
     */
    float offsetScale = 0.25f;
    /**
     * Set by onSingleTapUp inside the same onTouchEvent call, before the action switch runs, so
     * the MOVE and UP branches skip a tap; onTouchEvent clears it at the end of every event.
     */
    boolean isOnClick;
    /**
     * Both lists are only appended to, through addSeasonList, so candidate ticket combinations
     * build up across calls of alongCutPrice and inverseCutPrice.
     */
    List<List<SeasonTicketModel>> alongSeasonTickets = new ArrayList<>();
    List<List<SeasonTicketModel>> inverseSeasonTickets = new ArrayList<>();

    /**
     * 开始缩放和最大最小缩放限制
     **/
    int downX;
    /**
     * downX and downY keep the ACTION_DOWN position for the 10 px tap threshold; lastX and lastY
     * keep the previous event's position for drag deltas.
     */
    int downY;
    int lastX;
    int lastY;
    /**
     * maxScale and minScale are the bounds autoScale snaps back to; the two offset scales are the
     * looser limits a pinch may reach first.
     */
    float maxScale, minScale, maxOffsetScale, minOffsetScale;

    /**
     * Pivot for zoom(): the focus of the current pinch or the point of the last tap; it starts at
     * (0, 0) until a gesture sets it, and it is shadowed by locals in drawSeat and
     * seatTabClickEvent.
     */
    float scaleX, scaleY;
    /**
     * Makes onScale capture the pivot only on the first step of each pinch; onScaleEnd sets it
     * back to true.
     */
    boolean firstScale = true;
    /**
     * True from the first onScale until onScaleEnd; blocks drag panning and release handling so a
     * pinch is not also treated as a drag.
     */
    boolean isScaling;

    /**
     * Unscaled cell size; drawing and hit-testing multiply it by the matrix scale to get on-screen
     * size.
     */
    float seatHeight;
    float seatWidth;
    float lineNumberTxtHeight;

    Paint lineNumberPaint;

    /**
     * Width of the row-number bar; whenever currentScaleLevel is 4, drawing, hit-testing and width
     * checks shift the grid right by numberWidth plus numberMargin.
     */
    int numberWidth;
    int numberMargin;

    /**
     * The real gaps divided by overviewScale, so the overview keeps the map's proportions.
     */
    float overviewVerSpacing;
    float overviewSpacing;

    /**
     * Half the screen width; a drag step is dropped if it would push the grid's top-left past this
     * line or pull its far edge back to it.
     */
    int maxMoveOffset;
    /**
     * The stage strip: full screen width and 30 dp tall at the top of the view; it is drawn over
     * the seats and is not moved by the matrix.
     */
    RectF screenRectF;
    String screenName;
    /**
     * Factors that scale a seat bitmap to the cell size before the zoom is applied.
     */
    float initialScaleX, initialScaleY;
    /**
     * Reused as the rectangle of each row-number bar.
     */
    RectF rectF;
    /**
     * Size of the overview bitmap in pixels, including the stage thumbnail and the margins.
     */
    float rectW, rectH;
    /**
     * Ratio between an unscaled seat cell and an overview cell; a screen distance divided by the
     * zoom and then by this value gives the matching distance in the overview.
     */
    float overviewScale;
    float overviewSeatLeftRightSpacing;
    float overviewSeatBottomVerSpacing;
    float overscreenOverviewVerSpacing;
    /**
     * Captured on the first draw only.
     */
    public int viewWidth = 0;
    public int viewHeight = 0;
    /**
     * Padding kept on each side of the grid; it is part of every width computation.
     */
    float leftPadding;
    /**
     * Size of one seat cell in the overview.
     */
    float rectHeight, rectWidth;
    /**
     * Counted in drawSeat for seats matching the selected price, split by which half of the grid
     * they fall in; together with the corner positions below they let
     * translateSeatViewForSelectedPrice pan to that price.
     */
    float leftSeatNum, rightSeatNum;
    /**
     * On-screen top-left positions of the topmost and bottommost matching seat on each half,
     * refreshed each frame by drawSeat.
     */
    float leftTopX, leftTopY, leftBottomX, leftBottomY, rightTopX, rightTopY, rightBottomX, rightBottomY;
    /**
     * True after an external setSelectedPrice and false after a seat tap, so only a price chosen
     * outside the map pans the view to it.
     */
    boolean isSeatPriceChange;
    Paint.FontMetrics lineNumberPaintFontMetrics;
    /**
     * Edges of the area the frame may cover, in view coordinates; the overview bitmap is drawn at
     * y 0, so the top boundary also serves as the first cell row inside the bitmap.
     */
    float redBorderLeftBoundary, redBorderTopBoundary, redBorderRightBoundary, redBorderBottomBoundary;
    /**
     * selectedPrice is the highlighted price level, and seats of other prices are drawn faded;
     * tempSelectedPrice is the last price the view panned to, so each price pans only once.
     */
    SeatPrice selectedPrice, tempSelectedPrice;

    /**
     * Off-screen image of the overview; it is repainted only when isDrawOverviewBitmap is set and
     * copied to the screen each frame otherwise.
     */
    Bitmap overviewBitmap;
    /**
     * overviewPaint is reused as the fill paint for every overview cell, so its color is set again
     * for each seat.
     */
    Paint fontPaint, linepaint, overviewPaint = new Paint();
    private SeatTradeActivity seatContext = null;//所在上下文
    /**
     * Zoom step from 1 to 4, set from pinch thresholds and taps; level 4 shows the row-number bars
     * and shifts the grid right to make room for them.
     */
    private int currentScaleLevel = 3;
    /**
     * Number of seat columns that fit the screen width at scale 1.
     */
    private float maxWidth = 18.0f;
    /**
     * Upper bound for maxScale and for the start zoom of narrow grids.
     */
    private float defautMaxScale = 2.0f;

    private int seatBitmapWidth, seatBitmapHeight;//座位图宽度与高度
    private int phoneScreenWidth;

    private HashMap<Long, SeatPrice> ht;// 票的价格
    boolean isFirstDraw = true;//是否第一次绘制
    private SingletonInner mSeatSelectionInfo;
    private List<RegionTopListModel> regionTopList;
    private HashMap<Long, Short> seatestate;//每一张票都有一种状态，
    /**
     * Scratch copy of the state of the seat being drawn; seatestate needs an entry for every seat
     * id, since the switch unboxes this value.
     */
    private short seatstate;
    /**
     * Price levels of the region from the helper; sent to the activity on the first draw, and
     * auto-selected when it holds exactly one entry.
     */
    private HashMap<Long, SeatPrice> seatPriceList;//价格列表
    /**
     * Ordered price list; cutPriceFun reads a plan's price by its position in this list.
     */
    protected List<SeatPrice> priceList;//价格列表,全部
    long projectId;
    boolean isNeedDrawSeatBitmap = true;
    /**
     * Whether the overview and its frame are drawn; set on the first frame, on drags and on
     * pinches, and cleared by hideOverviewRunnable and by seat taps.
     */
    boolean isDrawOverview = false;
    /**
     * Dirty flag for overviewBitmap: set when seat selection or the highlighted price changes,
     * cleared by drawOverview().
     */
    boolean isDrawOverviewBitmap = true;
    /**
     * priceLevelId to PriceInfoVo, filled by initPriceInfo and used by cutPriceFun.
     */
    private Map<Long, PriceInfoVo> priceMap = new HashMap<Long, PriceInfoVo>();
    /**
     * Chosen by bizTypeId; supplies the seat state map, the region price levels, the row-number
     * ranges and the floor tips.
     */
    private SeatHelper mSeatHelper;
    private SeatImageHelper mSeatImageHelper;

    /**
     * Order matters: priceList must be set before initPriceInfo, the helper's initData must run
     * before its state and price maps are read, and initBitmap needs mSeatImageHelper. Any
     * exception is printed and swallowed, which leaves later fields null; sizes are computed later
     * in initData.
     */
    public DMBBCSeatView(SeatTradeActivity context, long bizTypeId, long projectId,
            RegionData regionTopInfo, SeatData seatInfoVo, HashMap<Long, Short> seateState) {
        super(context);
        try {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            seatContext = context;
            this.projectId = projectId;
            mRegionData = regionTopInfo;
            rseat = seatInfoVo.regionSeatInfo;
            ht = seatInfoVo.priceColorHt;
            priceList = seatInfoVo.seatPriceList;
            initPriceInfo();
            mSeatHelper = SeatInfoManager.getInstance().getSeatDataConfigurator(bizTypeId);
            mSeatHelper.initData(seatInfoVo, seateState, ht);
            seatestate = mSeatHelper.getSeatStateInfo();
            seatPriceList = mSeatHelper.getRegionPriceInfo();
            mSeatImageHelper = SeatImageHelper.getInstance();
            this.initBitmap();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 更新价格信息
     */
    private void initPriceInfo() {
        // A null or empty list leaves priceMap empty; a repeated priceLevelId keeps the last
        // value.
        if (priceList != null && priceList.size() != 0) {
            for (SeatPrice seatPrice : priceList) {
                priceMap.put(seatPrice.priceLevelId, new PriceInfoVo(seatPrice.priceLevelId, seatPrice.priceValue));
            }
        }
    }

    /**
     * Loads the empty and selected seat bitmaps from the image helper, and the stage and overview
     * stage images from resources. On OutOfMemoryError every bitmap already loaded is recycled,
     * and init, which reads noseat's width, depends on this load succeeding.
     */
    public void initBitmap() {
        linepaint = new Paint();
        fontPaint = new Paint();
        linepaint.setColor(Color.RED);
        fontPaint.setColor(Color.BLACK);
        //取图片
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
     * Skips null and already recycled bitmaps, so it can be called on a set that only partly
     * loaded.
     */
    public void bitmapGC(Bitmap bmp) {
        if (bmp != null && !bmp.isRecycled()) {
            bmp.recycle();
        }
    }

    /**
     * Only replaces the list; priceMap keeps the entries that initPriceInfo built in the
     * constructor.
     */
    public void setPriceList(ArrayList<SeatPrice> pricelist) {
        priceList = pricelist;
    }

    public List<RegionTopListModel> getRegionList() {
        return this.regionTopList;
    }

    public void setRegionList(List<RegionTopListModel> regionlist) {
        this.regionTopList = regionlist;
    }

    /**
     * Hands the new states to the helper and reads back its map, so drawing uses the helper's view
     * of the states; no redraw is requested here.
     */
    public void setSeateState(HashMap<Long, Short> seatestate) {
        mSeatHelper.updateBBCSeatStatus(seatestate);
        this.seatestate = mSeatHelper.getSeatStateInfo();

    }

    public void setSeatSelectionInfo(SingletonInner singletonInner) {
        mSeatSelectionInfo = singletonInner;
    }

    /**
     * 初始化行列和缩放系数
     */
    public void initData() {
        // Counts are inclusive ranges: x from 1 to 12 gives 12 rows. Must run before the first
        // onDraw, because init creates the overview bitmap and sets the start transform.
        row = rseat.maxx - rseat.minx + 1;
        column = rseat.maxy - rseat.miny + 1;
        init();
    }

    /**
     * 设置参数
     */
    private void init() {
        // Uses the display width, not the view width, since the view may not be laid out yet.
        phoneScreenWidth = getScreenWidth();
        maxMoveOffset = phoneScreenWidth / 2;
        spacing = DensityUtil.dip2px(seatContext, 4.5f);
        verSpacing = DensityUtil.dip2px(seatContext, 7);
        leftPadding = DensityUtil.dip2px(seatContext, 5);
        // Fits 18 cells, 17 gaps and two paddings into the screen: at 1080 px with 13.5 px gaps
        // and 15 px padding, (1080 - 229.5 - 30) / 18 gives about 45.6 px per cell.
        defaultImgW = (phoneScreenWidth - (maxWidth - 1) * spacing - leftPadding * 2) * 1f / maxWidth;
        // Shrinks or grows the seat bitmap to one cell: a 60 px wide bitmap with 45.6 px cells
        // gives 0.76.
        initialScaleX = defaultImgW / noseat.getWidth();
        defaultImgH = defaultImgW / (noseat.getWidth() / noseat.getWidth());
        initialScaleY = defaultImgH / noseat.getWidth();

        LogUtil.i(TAG,
                "---------------------- defaultImgW = " + defaultImgW + " , seatImageWidth = " + noseat.getWidth() +
                        " , seatImageHeight = " + noseat.getWidth());
        seatHeight = defaultImgH;
        seatWidth = defaultImgW;

        // Unscaled grid size: 20 columns of 45.6 px with 19 gaps of 13.5 px give about 1168 px.
        seatBitmapWidth = (int) (column * seatWidth + (column - 1) * spacing);
        seatBitmapHeight = (int) (row * seatHeight + (row - 1) * verSpacing);
        float yScale = 1;
        //如果列数小于最大的屏幕宽度可展示的列数 ，调整缩放级别至可填满屏幕宽度
        if (column < maxWidth) {
            // A narrow grid starts zoomed in to fill the width: 12 columns give 18 / 12 = 1.5,
            // while 6 columns give 3, capped at 2; grids of 9 or fewer columns also start at level
            // 4 so the row numbers show.
            yScale = maxWidth / column;
            if (yScale > defautMaxScale) {
                yScale = defautMaxScale;
            }
            if (column <= (maxWidth / 2)) {
                currentScaleLevel = 4;
            }
        }
        // Above 50 columns the grid may shrink to 0.36; otherwise the floor is the fill-width
        // zoom, e.g. 30 columns give 0.6, so autoScale keeps narrower grids from shrinking below
        // their start size.
        if (column > 50) {
            minScale = 0.36f;
        } else {
            minScale = maxWidth / column;
            if (minScale > defautMaxScale) {
                minScale = defautMaxScale;
            }
        }
        maxScale = defautMaxScale;
        // Pinch limits around the snap bounds: 0.6 and 2 become 0.45 and 2.5.
        minOffsetScale = minScale * (1 - offsetScale);
        maxOffsetScale = maxScale * (1 + offsetScale);

        LogUtil.i(TAG,
                "---------------------- minScale = " + minScale + " , maxScale = " + maxScale + " , yScale1 = " +
                        initialScaleX + " , xScale1 = " + initialScaleY);
        paint.setAntiAlias(true);
        pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pathPaint.setStyle(Paint.Style.FILL);
        pathPaint.setColor(Color.parseColor("#e2e2e2"));
        //红色边框
        redBorderPaint = new Paint();
        redBorderPaint.setAntiAlias(true);
        redBorderPaint.setColor(Color.parseColor("#fa1155"));
        redBorderPaint.setStyle(Paint.Style.STROKE);
        redBorderPaint.setStrokeWidth(DensityUtil.dip2px(seatContext, 2));

        // Overview cells start at 4 dp; overviewScale and the overview gaps are derived from the
        // real cell and gaps so proportions match.
        float defautReactWidth = DensityUtil.dip2px(seatContext, 4);
        overviewScale = seatHeight / defautReactWidth;
        rectHeight = defautReactWidth;
        rectWidth = defautReactWidth;
        overviewSpacing = spacing / overviewScale;
        overviewVerSpacing = verSpacing / overviewScale;
        overviewSeatLeftRightSpacing = overviewSeatBottomVerSpacing = DensityUtil.dip2px(seatContext, 6);
        overscreenOverviewVerSpacing = DensityUtil.dip2px(seatContext, 2) + overviewVerSpacing;
        rectH = row * rectHeight + (row - 1) * overviewVerSpacing + overviewSeatBottomVerSpacing +
                screenOverviewBitmap.getHeight() + overscreenOverviewVerSpacing;
        rectW = column * rectWidth + (column - 1) * overviewSpacing + overviewSeatLeftRightSpacing * 2;
        // The overview may be at most half the screen width on either side; when larger, cells and
        // gaps shrink by the excess ratio, e.g. 800 px against 540 px gives 1.48, and
        // overviewScale grows by the same factor.
        float maxRectSize = (phoneScreenWidth / 2);
        if (rectW > maxRectSize || rectH > maxRectSize) {
            float rectScale = Math.max(rectW, rectH) / maxRectSize;
            overviewScale = overviewScale * rectScale;
            rectWidth = rectHeight = defautReactWidth / rectScale;
            overviewSpacing = spacing / overviewScale;
            overviewVerSpacing = verSpacing / overviewScale;
            overscreenOverviewVerSpacing = DensityUtil.dip2px(seatContext, 2) + overviewVerSpacing;
            rectW = column * rectWidth + (column - 1) * overviewSpacing + overviewSeatLeftRightSpacing * 2;
            rectH = row * rectHeight + (row - 1) * overviewVerSpacing + overviewSeatBottomVerSpacing +
                    screenOverviewBitmap.getHeight() + overscreenOverviewVerSpacing;
        }
        // Widens the overview enough for the stage thumbnail plus 12 dp on each side; cells stay
        // left-aligned at their margin.
        float minRectW = screenOverviewBitmap.getWidth() + DensityUtil.dip2px(seatContext, 24);
        if (rectW < minRectW) {
            rectW = minRectW;
        }
        // Allocated once; drawOverview() repaints into it instead of making a new bitmap.
        overviewBitmap = Bitmap.createBitmap((int) rectW, (int) rectH, Bitmap.Config.ARGB_8888);

        rectF = new RectF();

        numberWidth = DensityUtil.dip2px(seatContext, 20);
        numberMargin = DensityUtil.dip2px(seatContext, 12);
        lineNumberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        lineNumberPaint.setTextSize(12 * getResources().getDisplayMetrics().density);
        lineNumberTxtHeight = lineNumberPaint.measureText("4");
        // Font metrics cached for centering row labels in drawRowNumBar.
        lineNumberPaintFontMetrics = lineNumberPaint.getFontMetrics();

        lineNumberPaint.setTextAlign(Paint.Align.CENTER);

        screenRectF = new RectF();
        screenRectF.left = 0;
        screenRectF.top = 0;
        screenRectF.right = phoneScreenWidth;
        screenRectF.bottom = DensityUtil.dip2px(seatContext, 30);
        screenName = seatContext.getString(R.string.trade_seat_stage);

        LogUtil.i(TAG, "Finish init and Translate the canvas");
        initialOffsetX = 0;
        // The grid starts 10 dp plus one row gap below the 30 dp stage strip; at density 3 that is
        // 30 + 21 + 90 = 141 px.
        initialOffsetY = DensityUtil.dip2px(seatContext, 10) + verSpacing + screenRectF.bottom;
        initialOffsetRectY = rectH + DensityUtil.dip2px(seatContext, 10);
        // The translation is applied before the scale, and postScale about the origin also scales
        // the translation, so with a start zoom of 1.5 the grid top lands at 1.5 times the offset.
        matrix.postTranslate(initialOffsetX, initialOffsetY);
        if (yScale != 1) {
            matrix.postScale(yScale, yScale);
        }
    }

    /**
     * Each frame: on the first one, center the grid and record the overview frame bounds; reset
     * the per-frame counters; draw seats, row numbers, the stage and the overview; then trigger
     * price selection or panning.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        LogUtil.d(TAG,"Start to draw Seat");
        long startTime = System.currentTimeMillis();
        try {
            if (isFirstDraw) {
                viewWidth = getWidth();
                viewHeight = getHeight();
                // The overview is drawn at x = width - rectW, so its cell area starts at that x
                // plus its margin, minus the stroke width so the frame does not cover the edge
                // cells.
                redBorderLeftBoundary = getWidth() - rectW + overviewSeatLeftRightSpacing - redBorderPaint
                        .getStrokeWidth();
                redBorderTopBoundary = screenOverviewBitmap.getHeight() + overscreenOverviewVerSpacing;
                redBorderRightBoundary = column * (rectWidth + overviewSpacing) - overviewSpacing + redBorderPaint
                        .getStrokeWidth() + redBorderLeftBoundary;
                redBorderBottomBoundary = row * (rectHeight + overviewVerSpacing) - overviewVerSpacing + redBorderPaint
                        .getStrokeWidth() + redBorderTopBoundary;
                // Scaled grid width plus the current offset and padding. If wider than the view,
                // shift left by half the excess; e.g. 1400 against 1080 moves left by 160 px.
                float bitmapRealWidth = seatBitmapWidth * getMatrixScaleX() + getTranslateX() + 2 * leftPadding;
                if (bitmapRealWidth > getWidth()) {
                    matrix.postTranslate(-(bitmapRealWidth - getWidth()) / 2 - initialOffsetX, 0);
                } else if (bitmapRealWidth < getWidth()) {
                    // At level 4 the row-number bar is subtracted so the bar and the grid are
                    // centered together.
                    if (currentScaleLevel == 4) {
                        matrix.postTranslate((getWidth() - bitmapRealWidth) / 2 - numberMargin - numberWidth, 0);
                    } else {
                        matrix.postTranslate((getWidth() - bitmapRealWidth) / 2, 0);
                    }
                }
                // If the grid is taller than the space below its top offset, it moves up by half
                // the overflow so its middle shows.
                float height = getCurrentBitmapHeight();
                if (height > getHeight() - initialOffsetY) {
                    matrix.postTranslate(0, -(height - getHeight() + initialOffsetY) / 2 - getTranslateY());
                }
                isDrawOverview = true;
            }
            // These accumulate in drawSeat, so they restart each frame; the Y extremes start at
            // opposite maximums so the first matching seat sets them.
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
            // Drawn after the seats so rows panned upward pass under the stage strip.
            drawScreen(canvas);
            if (isDrawOverview) {
                long s = System.currentTimeMillis();
                if (isDrawOverviewBitmap) {
                    drawOverview();
                }
                // The cached overview goes to the top-right corner, and drawOverview(canvas) draws
                // the frame over it from the current matrix.
                canvas.drawBitmap(overviewBitmap, getWidth() - rectW, 0, null);
                drawOverview(canvas);
                LogUtil.d(TAG,"OverviewDrawTime:" + (System.currentTimeMillis() - s));
            }
            // First frame only: give the activity the price legend. A preset price is highlighted
            // and the view pans to it; with a single price level it is auto-selected if the
            // activity accepts it, then updateRunnable redraws so the fading applies.
            if (isFirstDraw) {
                isFirstDraw = false;
                seatContext.addPriceAndColorView(seatPriceList);
                if (selectedPrice != null) {
                    seatContext.updateSelectedSeat(selectedPrice);
                    handler.postDelayed(updateSelectedPriceRunnable, 10);
                } else {
                    if (seatPriceList != null && seatPriceList.size() == 1) {
                        Set<Map.Entry<Long, SeatPrice>> entry = seatPriceList.entrySet();
                        SeatPrice seatPrice = entry.iterator().next().getValue();
                        if (seatContext.updateSelectedSeat(seatPrice)) {
                            this.selectedPrice = seatPrice;
                            handler.postDelayed(updateRunnable, 10);
                        }
                    }
                }
            } else {
                // Each later frame schedules translateSeatViewForSelectedPrice 10 ms later, after
                // this frame has refreshed the seat counters; it returns early unless the price
                // was changed from outside.
                handler.postDelayed(updateSelectedPriceRunnable, 10);
            }
            long totalTime = (System.currentTimeMillis() - startTime);
            LogUtil.d(TAG,"totalDrawTime:" + totalTime);
        } catch (Exception e) {
            // An exception here is printed and the rest of the frame is skipped.
            e.printStackTrace();
        }
    }

    /**
     * 画票
     *
     * @param canvas
     */
    void drawSeat(Canvas canvas) {
        // Each seat is placed from its grid cell and the matrix: with seat.x - minx = 3, a zoomed
        // cell height of 68.4 and a gap of 31.5, its top is 3 × 99.9 + the y translation. The
        // selected-price counters for panning are filled along the way.
        zoom = getMatrixScaleX();
        long startTime = System.currentTimeMillis();
        float tempx = getTranslateX();
        float tempy = getTranslateY();
        float scaleX, scaleY;
        scaleX = zoom;
        scaleY = zoom;
        // Scaled grid width, used to decide whether a matching seat is in the left or right half.
        float totalWidth = seatBitmapWidth * getMatrixScaleX() + 2 * leftPadding;
        float realSeatHeight = seatHeight * scaleY;
        float realSeatWidth = seatWidth * scaleX;
        float realVerSpacing = verSpacing * scaleY;
        float realSpacing = spacing * scaleX;

        //获取图片的屏幕上的位置，直接将图片给画上。
        float left = tempx + leftPadding;
        // At level 4 the seats move right by the row-number bar and its margin; hit-testing and
        // the overview frame apply the same shift.
        if (currentScaleLevel == 4) {
            left = left + numberMargin + numberWidth;
        }
        for (int i = 0; i < rseat.seatList.size(); i++) {
            Seat seats = rseat.seatList.get(i);

            seatstate = seatestate.get(seats.id);
            //根据图片坐标计算座位在canvas中的坐标
            float cty = (seats.x - rseat.minx) * (realSeatHeight + realVerSpacing) + tempy;
            // The seat's y coordinate gives its column and the x coordinate its row, both counted
            // from the minimum.
            float ctx = (seats.y - rseat.miny) * (realSeatWidth + realSpacing) + left;
            // The bitmap is placed at the cell's corner, scaled to cell size and then by the zoom,
            // both about that corner, so its top-left stays at (ctx, cty).
            tempMatrix.setTranslate(ctx, cty);
            tempMatrix.postScale(initialScaleX, initialScaleY, ctx, cty);
            tempMatrix.postScale(scaleX, scaleY, ctx, cty);
            String priceColor = "";
            switch (seatstate) {
                case 2://可选
                    Bitmap currentSeat = null;
                    // Selected seats use one bitmap whatever their price.
                    if (seats.isSelected) {
                        canvas.drawBitmap(selectedseat, tempMatrix, paint);
                    } else {
                        float price = ht.get(seats.priceLevel).priceValue;
                        priceColor = ht.get(seats.priceLevel).priceColor;
                        if (selectedPrice != null) {
                            // Fading: a 6-digit color gets an alpha prefix, and an 8-digit one has
                            // its leading alpha scaled by 0.2, e.g. 80 hex = 128 → 25 → 19 hex; a
                            // one-digit result is zero-padded so the string stays 8 digits.
                            if (selectedPrice.priceValue != price) {//如果当前座位的颜色和选中颜色不同，原有的颜色除以5
                                if (priceColor.length() == 6) {
                                    priceColor = 33 + priceColor;
                                } else {
                                    int alpha = (int) (Integer.parseInt(priceColor.substring(0, 2), 16) * 0.2);
                                    String at = Integer.toHexString(alpha);
                                    if (at.length() == 1) {
                                        at = "0" + at;
                                    } else {
                                        at = at.substring(0, 2);
                                    }
                                    priceColor = at + priceColor.substring(2);
                                }
                            } else {
                                // Seats of the selected price are counted by whether their offset
                                // from the grid edge is under half the width, and the topmost and
                                // bottommost of each half are kept; the right half uses non-strict
                                // comparisons, so on ties the later seat wins.
                                if ((ctx - left) < (totalWidth / 2)) {
                                    leftSeatNum++;
                                    if (leftBottomY < cty) {
                                        leftBottomY = cty;
                                        leftBottomX = ctx;
                                    }
                                    if (leftTopY > cty) {
                                        leftTopY = cty;
                                        leftTopX = ctx;
                                    }
                                } else {
                                    rightSeatNum++;
                                    if (rightBottomY <= cty) {
                                        rightBottomY = cty;
                                        rightBottomX = ctx;
                                    }
                                    if (rightTopY >= cty) {
                                        rightTopY = cty;
                                        rightTopX = ctx;
                                    }
                                }
                            }
                        }
                        // Seats in a combined-ticket group get the group bitmap variant tinted
                        // with the price color; others get the plain seat variant. The helper
                        // returns the bitmap for each color and type pair.
                        if (seats.combineTaoPiaoId != 0) {
                            int color = Color.parseColor("#" + priceColor);
                            currentSeat = mSeatImageHelper.getBitmapByType(color,"taopiao");
                        } else {
                            int color = Color.parseColor("#" + priceColor);
                            currentSeat = mSeatImageHelper.getBitmapByType(color,"seat");
                        }
                        canvas.drawBitmap(currentSeat, tempMatrix, paint);
                    }
                    break;
                case 4:
                    // Every state other than 2 is drawn with the empty-seat bitmap.
                    canvas.drawBitmap(noseat, tempMatrix, paint);
                    break;
                case 8:
                    canvas.drawBitmap(noseat, tempMatrix, paint);
                    break;
                default:
                    canvas.drawBitmap(noseat, tempMatrix, paint);
                    break;
            }
        }
        long totalTime = (System.currentTimeMillis() - startTime);
        LogUtil.d(TAG,"seatDrawTime:" + totalTime);
    }

    /**
     * 画行号
     *
     * @param canvas
     */
    void drawNumber(Canvas canvas) {
        // The keys appear to be 1-based start rows, shifted to zero-based; each value holds the
        // labels of one run of consecutive rows.
        SparseArrayCompat<ArrayList<String>> rowList = mSeatHelper.getRowNumRegionList();
        if (rowList.size() != 0) {
            for (int i = 0; i < rowList.size(); i++) {
                drawRowNumBar(canvas, rowList.keyAt(i) - 1, rowList.valueAt(i));
            }
        }
    }

    /**
     * 画一段连续的行号
     *
     * @param canvas
     * @param i             起始行的下标
     * @param rowLineNumber 行号列表
     */
    private void drawRowNumBar(Canvas canvas, int i, ArrayList<String> rowLineNumber) {
        // A negative start row or an empty run draws nothing.
        if (i < 0 || rowLineNumber == null || rowLineNumber.isEmpty()) {
            return;
        }
        long startTime = System.currentTimeMillis();
        lineNumberPaint.setColor(Color.parseColor("#4D000000"));

        int tempy = (int) getTranslateY();
        float scaleY;
        scaleY = getMatrixScaleY();
        float realSeatHeight = seatHeight * scaleY;
        float realVerSpacing = verSpacing * scaleY;
        // The bar spans from the top of its first row to the bottom of its last row, padded 10 dp
        // at each end; x is fixed at 12 dp, so it stays at the left edge while the grid pans.
        rectF.top = tempy + i * realSeatHeight + i * realVerSpacing - DensityUtil.dip2px(seatContext, 10);
        rectF.bottom = tempy + ((rowLineNumber.size() + i) * realSeatHeight) + (rowLineNumber.size() +
                i - 1) * realVerSpacing + DensityUtil.dip2px(seatContext, 10);
        rectF.left = DensityUtil.dip2px(seatContext, 12);
        rectF.right = numberWidth + rectF.left;
        canvas.drawRoundRect(rectF, DensityUtil.dip2px(seatContext, 42), DensityUtil.dip2px(seatContext, 42), lineNumberPaint);
        // The bar is drawn translucent, then the paint switches to white for the labels.
        lineNumberPaint.setColor(Color.WHITE);

        for (int j = 0; j < rowLineNumber.size(); j++) {
            float top = ((j + i) * seatHeight + (j + i) * verSpacing) * scaleY + tempy + realSeatHeight / 2;
            float b = ((j + i) * seatHeight + (j + i - 1) * verSpacing + seatHeight) * scaleY + tempy;
            // Centers the label between the two y values using the font metrics, like getBaseLine;
            // empty labels leave their row blank.
            float base = (b + top - lineNumberPaintFontMetrics.bottom - lineNumberPaintFontMetrics.top) / 2;
            if (!TextUtils.isEmpty(rowLineNumber.get(j))) {
                canvas.drawText(rowLineNumber.get(j), (rectF.right + rectF.left) / 2, base, lineNumberPaint);
            }
        }
        long totalTime = (System.currentTimeMillis() - startTime);
        LogUtil.d(TAG,"drawNumberTime:" + totalTime);
    }

    /**
     * The strip and caption use view coordinates only, so they stay fixed at the top however the
     * grid is panned or zoomed.
     */
    void drawScreen(Canvas canvas) {
        pathPaint.setStyle(Paint.Style.FILL);
        pathPaint.setColor(Color.WHITE);
        canvas.drawRoundRect(screenRectF, 0, 0, pathPaint);
        canvas.drawBitmap(screenBitmap, (screenRectF.right - screenBitmap.getWidth()) / 2, 0, paint);
        pathPaint.setColor(Color.parseColor("#666666"));
        pathPaint.setTextSize(DensityUtil.dip2px(seatContext, 12));
        // The caption is centered horizontally and placed vertically within the stage image's
        // height, not the whole strip.
        canvas.drawText(screenName, (screenRectF.right - pathPaint.measureText(screenName)) / 2,
                getBaseLine(pathPaint, screenRectF.top, screenRectF.top + screenBitmap.getHeight()), pathPaint);
    }

    /**
     * The baseline that centers text vertically between top and bottom: with top 0, bottom 60 and
     * metrics top -33, bottom 9, (60 - 9 + 33) / 2 = 42; the result is truncated to an int.
     */
    private float getBaseLine(Paint p, float top, float bottom) {
        Paint.FontMetrics fontMetrics = p.getFontMetrics();
        int baseLine = (int) ((bottom + top - fontMetrics.bottom - fontMetrics.top) / 2);
        return baseLine;
    }

    /**
     * Repaints the cached overview: clear it, fill a translucent background, center the stage
     * thumbnail, then draw one cell per seat. The dirty flag is cleared first, so a later change
     * must set it again.
     */
    Bitmap drawOverview() {
        isDrawOverviewBitmap = false;
        int bac = Color.parseColor("#66000000");
        overviewPaint.setColor(bac);
        overviewPaint.setStyle(Paint.Style.FILL);
        overviewBitmap.eraseColor(Color.TRANSPARENT);
        Canvas canvas = new Canvas(overviewBitmap);
        canvas.drawRect(0, 0, rectW, rectH, overviewPaint);
        canvas.drawBitmap(screenOverviewBitmap, (rectW - screenOverviewBitmap.getWidth()) / 2, 0, paint);

        float left, top;
        float initalLeft = overviewSeatLeftRightSpacing;
        for (int i = 0; i < rseat.seatList.size(); i++) {
            Seat seats = rseat.seatList.get(i);
            //根据图片坐标计算座位在缩略图中的坐标
            left = (seats.y - rseat.miny) * (rectWidth + overviewSpacing) + initalLeft;
            // Cells start below the stage thumbnail at the same top boundary the frame uses.
            top = (seats.x - rseat.minx) * (rectHeight + overviewVerSpacing) + redBorderTopBoundary;
            seatstate = seatestate.get(seats.id);
            String priceColor;
            switch (seatstate) {
                case 2://可选
                    if (seats.isSelected) {
                        // Selected seats get one fixed color, unavailable seats another, and other
                        // selectable seats get their price color, faded as in drawSeat when
                        // another price is selected.
                        overviewPaint.setColor(Color.parseColor("#47A231"));
                    } else {
                        priceColor = ht.get(seats.priceLevel).priceColor;
                        float price = ht.get(seats.priceLevel).priceValue;
                        if (selectedPrice != null) {
                            if (selectedPrice.priceValue != price) {//如果当前座位的颜色和选中颜色不同，原有的颜色除以5
                                if (priceColor.length() == 6) {
                                    priceColor = "33" + priceColor;
                                } else {
                                    int alpha = (int) (Integer.parseInt(priceColor.substring(0, 2), 16) * 0.2);
                                    String at = Integer.toHexString(alpha);
                                    if (at.length() == 1) {
                                        at = "0" + at;
                                    } else {
                                        at = at.substring(0, 2);
                                    }
                                    priceColor = at + priceColor.substring(2);
                                }
                            }
                        }
                        overviewPaint.setColor(Color.parseColor("#" + priceColor));
                    }
                    break;
                case 4:
                    overviewPaint.setColor(Color.parseColor("#e9e9e9"));
                    break;
                case 8:
                    overviewPaint.setColor(Color.parseColor("#e9e9e9"));
                    break;
                default:
                    overviewPaint.setColor(Color.parseColor("#e9e9e9"));
                    break;
            }
            canvas.drawRect(left, top, left + rectWidth, top + rectHeight, overviewPaint);

        }
        return overviewBitmap;
    }

    void drawOverview(Canvas canvas) {
        // Pixels of the grid hidden past the left edge: a translation of -300 and 15 px padding
        // give 285, and at zoom 1.5 with overviewScale 11.4 the frame's left edge moves 285 / 11.4
        // / 1.5 ≈ 16.7 px in.
        float disZoom = initialOffsetX - getTranslateX() - leftPadding;
        if (currentScaleLevel == 4) {
            disZoom = initialOffsetX - (getTranslateX() + leftPadding + numberMargin + numberWidth);
        }
        float left = redBorderLeftBoundary + disZoom / overviewScale / getMatrixScaleX();
        if (left < redBorderLeftBoundary) {
            left = redBorderLeftBoundary;
        }
        // On-screen right edge of the grid; whatever runs past the view width pulls the frame's
        // right edge in by the same scaled amount.
        int currentWidth = (int) (getTranslateX() + (column * seatWidth + spacing * (column - 1)) * getMatrixScaleX()
                + 2 * leftPadding);
        if (currentScaleLevel == 4) {
            currentWidth = currentWidth + numberMargin + numberWidth;
        }

        int overScreenRightWidth = 0;

        if (currentWidth > getWidth()) {
            overScreenRightWidth = currentWidth - getWidth();
        }
        float right = redBorderRightBoundary - overScreenRightWidth / overviewScale / getMatrixScaleX();

        float overScreenTopHeight = 0;
        // Rows hidden under the stage strip count as off-screen: once the grid top goes above the
        // strip's bottom, the difference moves the frame's top edge down.
        if (getTranslateY() > screenRectF.bottom) {
            overScreenTopHeight = 0;
        } else {
            overScreenTopHeight = -(getTranslateY() - screenRectF.bottom);
        }
        float top = redBorderTopBoundary + overScreenTopHeight / overviewScale / getMatrixScaleX();
        if (top < redBorderTopBoundary) {
            top = redBorderTopBoundary;
        }
        // The grid bottom below the view height moves the frame's bottom edge up.
        int currentHeight = (int) (getTranslateY() + (row * seatHeight + verSpacing * (row - 1)) * getMatrixScaleY());
        int overScreenBottomHeight = 0;
        if (currentHeight > getHeight()) {
            overScreenBottomHeight = currentHeight - getHeight();
        }
        float bottom = redBorderBottomBoundary - overScreenBottomHeight / overviewScale / getMatrixScaleY();
        // When the visible span collapses or inverts, the frame keeps a sliver one stroke wide.
        if (left >= right) {
            left = right - redBorderPaint.getStrokeWidth();
        }
        if (bottom <= top) {
            top = bottom - redBorderPaint.getStrokeWidth();
        }
        canvas.drawRect(left, top, right, bottom, redBorderPaint);
    }

    /**
     * Posted 500 ms after a release: hides the overview and, if the grid sits below its start
     * offset, animates it back up to initialOffsetY; otherwise it only redraws.
     */
    private Runnable hideOverviewRunnable = new Runnable() {

        @Override
        public void run() {
            isDrawOverview = false;
            if (getTranslateY() > initialOffsetY) {
                Point start = new Point();
                start.x = (int) getTranslateX();
                start.y = (int) getTranslateY();
                Point end = new Point();
                end.x = start.x;
                end.y = (int) (start.y - (start.y - initialOffsetY));
                moveAnimate(start, end);
            } else {
                invalidate();
            }
        }

    };
    /**
     * Posted after draws so panning uses seat positions from the frame just drawn.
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
     * The detectors run before the action switch, so isScaling and isOnClick already reflect this
     * event; the raw position is read first and stored as last position afterwards.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int eventY = (int) ev.getY();
        int eventX = (int) ev.getX();
        super.onTouchEvent(ev);
        scaleGestureDetector.onTouchEvent(ev);
        gestureDetector.onTouchEvent(ev);
        int pointerX = ev.getPointerCount();
        if (pointerX > 1) {
            pointer = true;
        }
        switch (ev.getAction()) {
            // A new gesture starts with the pointer flag cleared and its start point saved for the
            // tap threshold.
            case MotionEvent.ACTION_DOWN:
                pointer = false;
                downX = eventX;
                downY = eventY;
                handler.removeCallbacks(hideOverviewRunnable);
                break;
            case MotionEvent.ACTION_MOVE:
                if (isScaling || isOnClick) {
                    break;
                }
                int downDX = Math.abs(eventX - downX);
                int downDY = Math.abs(eventY - downY);
                // Moves within 10 px of the down point count as jitter and do not pan.
                if ((downDX <= 10) && (downDY <= 10)) {
                    break;
                }
                if (!pointer) {
                    isDrawOverview = true;
                    // The step is measured from the previous event, not from the down point.
                    int dx = (int) ((eventX - lastX) * dragMoveCoefficient);
                    int dy = (int) ((eventY - lastY) * dragMoveCoefficient);

                    // Drops a step that would push the grid's top-left past half the screen width
                    // or pull its far edge back to that line; e.g. with a limit of 540, a y offset
                    // of 500 plus 60 gives 560 and is dropped.
                    if (getTranslateY() + dy > maxMoveOffset
                            || getTranslateY() + dy + getCurrentBitmapHeight() <= maxMoveOffset) {
                        dy = 0;
                    }
                    if (getTranslateX() + dx > maxMoveOffset
                            || getTranslateX() + dx + getCurrentBitmapWidth() <= maxMoveOffset) {
                        dx = 0;
                    }
                    matrix.postTranslate(dx, dy);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isScaling || isOnClick) {
                    break;
                }
                // A release schedules hiding the overview and snaps the zoom back into bounds;
                // only a one-finger drag past the threshold also gets autoScroll.
                handler.postDelayed(hideOverviewRunnable, 500);
                autoScale();
                downDX = Math.abs(eventX - downX);
                downDY = Math.abs(eventY - downY);
                if ((downDX <= 10) && (downDY <= 10)) {
                    break;
                }
                if (!pointer) {
                    autoScroll(eventX, eventY);
                }
        }
        isOnClick = false;
        lastY = eventY;
        lastX = eventX;
        // Returning true keeps the view receiving the rest of the gesture.
        return true;
    }

    /**
     * 自动缩放
     */
    private void autoScale() {
        // After a pinch overshoot the scale animates back to the nearest bound; inside the bounds
        // nothing happens.
        float scaleX = getMatrixScaleX();
        if (scaleX > maxScale) {
            zoomAnimate(scaleX, maxScale);
        } else if (scaleX < minScale) {
            zoomAnimate(scaleX, minScale);
        }
    }

    /**
     * Picks a correction for each axis after a drag. A grid narrower than the view snaps left to
     * the start offset; one overhanging both sides stays free; a gap on the right closes; a gap on
     * the left closes. Vertically a short grid or one pulled down returns to initialOffsetY, a
     * scrolled tall one stays, and a gap at the bottom closes.
     */
    private void autoScroll(int eventX, int eventY) {
        float currentWidth = seatBitmapWidth * getMatrixScaleX() + 2 * leftPadding;
        // Despite its name, w is the scaled grid height.
        float w = seatBitmapHeight * getMatrixScaleY();
        if (currentScaleLevel == 4) {
            currentWidth = currentWidth + numberMargin + numberWidth;
        }
        boolean canLeft = true;
        boolean canUp = true;
        float moveYLength = 0;
        float moveXLength = 0;
        if (currentWidth < getWidth()) {
            moveXLength = -(initialOffsetX + getTranslateX());
        } else if (getTranslateX() < 0
                && getTranslateX() + currentWidth > getWidth()) {
            canLeft = false;
        } else if (getTranslateX() + currentWidth <= getWidth()) {
            moveXLength = getWidth() - (getTranslateX() + currentWidth);
        } else {
            moveXLength = -(getTranslateX() + initialOffsetX);
        }
        float startYPosition = initialOffsetY;
        if (w + startYPosition <= getHeight()) {
            moveYLength = startYPosition - getTranslateY();
        } else if (getTranslateY() + w > getHeight()) {
            if (getTranslateY() >= startYPosition) {
                moveYLength = startYPosition - getTranslateY();
            } else {
                canUp = false;
            }
        } else {
            moveYLength = getHeight() - (getTranslateY() + w);
        }
        // When an axis is left free, the unscaled finger movement since the previous event is
        // applied once more before any correction is animated.
        if (!canLeft || !canUp) {
            matrix.postTranslate((eventX - lastX), (eventY - lastY));
            invalidate();
        }
        if (moveXLength != 0 || moveYLength != 0) {
            Point start = new Point();
            start.x = (int) getTranslateX();
            start.y = (int) getTranslateY();
            Point end = new Point();
            end.x = (int) (start.x + moveXLength);
            end.y = (int) (start.y + moveYLength);
            moveAnimate(start, end);
        }
    }

    /**
     * The same rules as the drag version, without the extra finger step, run after each pinch step
     * so the grid follows the zoom back into place.
     */
    private void autoScroll() {
        float currentWidth = seatBitmapWidth * getMatrixScaleX() + 2 * leftPadding;
        float floatHeight = seatBitmapHeight * getMatrixScaleY();
        if (currentScaleLevel == 4) {
            currentWidth = currentWidth + numberMargin + numberWidth;
        }
        float moveYLength = 0;
        float moveXLength = 0;
        if (currentWidth <= getWidth()) {
            moveXLength = -(initialOffsetX + getTranslateX());
        } else if (getTranslateX() < 0
                && getTranslateX() + currentWidth > getWidth()) {
            // 左右都超出屏幕时水平方向不移动
        } else if (getTranslateX() + currentWidth <= getWidth()) {
            moveXLength = getWidth() - (getTranslateX() + currentWidth);
        } else {
            moveXLength = -(getTranslateX() + initialOffsetX);
        }
        float startYPosition = initialOffsetY;
        if (floatHeight + startYPosition <= getHeight()) {
            moveYLength = startYPosition - getTranslateY();
        } else if (getTranslateY() + floatHeight > getHeight()) {
            if (getTranslateY() >= startYPosition) {
                moveYLength = startYPosition - getTranslateY();
            }
        } else {
            moveYLength = getHeight() - (getTranslateY() + floatHeight);
        }
        if (moveXLength != 0 || moveYLength != 0) {
            Point start = new Point();
            start.x = (int) getTranslateX();
            start.y = (int) getTranslateY();
            Point end = new Point();
            end.x = (int) (start.x + moveXLength);
            end.y = (int) (start.y + moveYLength);
            moveAnimate(start, end);
        }
    }

    /**
     * 座位信息
     */
    private void seatTabClickEvent(MotionEvent ev) {
        // Hit-testing repeats drawSeat's geometry with the current matrix and handles only the
        // first seat whose cell contains the tap. lv_selected is the selection count before this
        // tap and is what the limit checks use.
        int ex = (int) ev.getX();
        int ey = (int) ev.getY();

        try {
            int lv_selected;
            List<Seat> taopiaolist = null;

            lv_selected = mSeatSelectionInfo.getSelectedList().size();
            float left = getTranslateX() + leftPadding;
            if (currentScaleLevel == 4) {
                left = left + numberWidth + numberMargin;
            }
            float tempy = getTranslateY();
            float scaleY = getMatrixScaleY();
            float scaleX = getMatrixScaleX();
            float realSeatHeight = seatHeight * scaleY;
            float realSeatWidth = seatWidth * scaleX;
            float realVerSpacing = verSpacing * scaleY;
            float realSpacing = spacing * scaleX;
            taopiaolist = new ArrayList<>();
            int seatCount = rseat.seatList.size();
            for (int i = 0; i < seatCount; i++) {
                Seat seats = rseat.seatList.get(i);
                float ty = (seats.x - rseat.minx) * (realSeatHeight + realVerSpacing) + tempy;
                float maxY = ty + realSeatHeight;

                float tx = (seats.y - rseat.miny) * (realSeatWidth + realSpacing) + left;
                float maxX = tx + realSeatWidth;

                // Bounds are inclusive and the gaps between cells hit nothing.
                if ((ex >= tx && ex <= maxX)
                        && (ey >= ty && ey <= maxY)) {
                    taopiaolist.clear();
                    // For a grouped seat the list collects every seat with the same group id,
                    // including the tapped one.
                    if (seats.combineTaoPiaoId != 0) {

                        for (int j = 0; j < seatCount; j++) {
                            if (rseat.seatList.get(j).combineTaoPiaoId == seats.combineTaoPiaoId) {
                                taopiaolist.add(rseat.seatList.get(j));
                            }
                        }
                    }

                    // Group path: deselecting clears every member through the activity. Selecting
                    // checks group size plus the current count against performanceMaxSum: with a
                    // limit of 6, 4 selected and a group of 3, 7 > 6 shows a toast, and break
                    // leaves the seat loop, so nothing is redrawn.
                    if (taopiaolist.size() != 0) {
                        if (seats.isSelected) {
                            seats.isSelected = false;

                            for (int j = 0; j < taopiaolist.size(); j++) {
                                taopiaolist.get(j).isSelected = false;
                                seatContext.removeSelectedSeat(taopiaolist.get(j));
                            }
                        } else if ((seatestate.get(seats.id) != null)) {
                            if (seatestate.get(seats.id) == 2) {
                                if (seats.combineTaoPiaoId != 0) {
                                    if ((taopiaolist.size() + lv_selected) > mRegionData.performanceMaxSum) {
                                        Toast.makeText(seatContext, TextFormatUtil.getTextFormat(seatContext,
                                                R.string.shuju_string_15, "" + mRegionData.performanceMaxSum), Toast
                                                .LENGTH_SHORT)
                                                .show();
                                        break;
                                    }
                                } else {
                                    if (lv_selected >= mRegionData.performanceMaxSum) {
                                        Toast.makeText(seatContext, TextFormatUtil.getTextFormat(seatContext,
                                                R.string.shuju_string_15, "" + mRegionData.performanceMaxSum),
                                                Toast.LENGTH_SHORT)
                                                .show();
                                        break;
                                    }
                                }
                                seats.isSelected = true;

                                for (int j = 0; j < taopiaolist.size(); j++) {
                                    taopiaolist.get(j).isSelected = true;
                                    seatContext.addSelectedSeat(taopiaolist.get(j));
                                }

                                // Picking a seat makes its price the highlighted one, while
                                // isSeatPriceChange stays false so the view does not pan to it.
                                selectedPrice = ht.get(seats.priceLevel);
                                seatContext.updateSelectedSeat(selectedPrice);
                                this.isSeatPriceChange = false;
                            }
                        }
                    } else {
                        // Single-seat path: it also keeps the shared seatHashSet in step and
                        // recomputes the combined price afterwards; the limit here is reached once
                        // the count equals performanceMaxSum.
                        if (seats.isSelected) {
                            seats.isSelected = false;
                            seatContext.removeSelectedSeat(seats);
                            mSeatSelectionInfo.seatHashSet.remove(seats);
                        } else if (seatestate.get(seats.id) != null) {
                            if (seatestate.get(seats.id) == 2) {
                                if (seats.combineTaoPiaoId != 0) {
                                    if ((taopiaolist.size() + lv_selected) > mRegionData.performanceMaxSum) {
                                        Toast.makeText(seatContext, TextFormatUtil.getTextFormat(seatContext,
                                                R.string.shuju_string_15, "" + mRegionData.performanceMaxSum), Toast
                                                .LENGTH_SHORT)
                                                .show();
                                        break;
                                    }
                                } else {
                                    if (lv_selected >= mRegionData.performanceMaxSum) {
                                        Toast.makeText(seatContext, TextFormatUtil.getTextFormat(seatContext,
                                                R.string.shuju_string_15, "" + mRegionData.performanceMaxSum),
                                                Toast.LENGTH_SHORT)
                                                .show();
                                        break;
                                    }
                                }
                                seats.isSelected = true;
                                seatContext.addSelectedSeat(seats);
                                mSeatSelectionInfo.seatHashSet.add(seats);
                                selectedPrice = ht.get(seats.priceLevel);
                                seatContext.updateSelectedSeat(selectedPrice);
                                this.isSeatPriceChange = false;
                            }
                        }
                        cutPriceFun(seats, regionTopList);
                    }
                    // After any hit the overview is hidden and marked for repaint, the map
                    // redraws, the activity refreshes its list, and a newly selected seat may show
                    // its floor tip.
                    isDrawOverview = false;
                    isDrawOverviewBitmap = true;
                    invalidate();
                    seatContext.drawSelectedListView();
                    if (seats.isSelected) {
                        String tip = mSeatHelper.getFloorTip(seats.louName);
                        if (!TextUtils.isEmpty(tip)) {
                            ToastUtil.getInstance().getToast(seatContext, tip).show();
                        }
                    }
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据选中的座位和套票方案计算最优组合的总价。
     *
     * @param seats
     * @param regionTopListModels
     */
    private void cutPriceFun(Seat seats, List<RegionTopListModel> regionTopListModels) {
        // Runs only when the seat's isTaoPiao is 0. Plans come from region models whose ols is "0"
        // and cts is "1" and that have detail rows; each row gives a count and a position in
        // priceList, mapped through priceMap. TranslatePrice picks the cheapest combination for
        // the selected seats, and its total replaces the selection info's season ticket model.
        double sumPrice = 0;
        if (seats.isTaoPiao == 0) {
            for (Seat mSeatModel : mSeatSelectionInfo.seatHashSet) {
                sumPrice += mSeatModel.seatValue;
            }
            SeasonTicketModel resultModel = new SeasonTicketModel();
            //優惠方案集合
            List<PriceInfoVo> priceInfos = new ArrayList<>();
            if (regionTopListModels != null && regionTopListModels.size() != 0) {
                for (RegionTopListModel regionModel : regionTopListModels) {
                    if (regionModel != null && regionModel.getOls() != null && regionModel.getCts() != null &&
                            regionModel.getOls().equals("0") && regionModel.getCts().equals("1")) {

                        List<RegionTopListDetailModel> listDetailModels = regionModel.getDetail();
                        if (!SetUtil.isEmpty(listDetailModels)) {
                            PriceInfoVo priceInfoVo = new PriceInfoVo();
                            priceInfoVo.id = new Long(regionModel.getTpId());
                            priceInfoVo.price = regionModel.getTpPrice();
                            List<SeasonTicketPriceVo> seasonTicketPriceVos = new ArrayList<>();
                            for (RegionTopListDetailModel listDetailModel : listDetailModels) {
                                SeasonTicketPriceVo seasonTicketPriceVo = new SeasonTicketPriceVo();
                                seasonTicketPriceVo.num = Integer.parseInt(listDetailModel.getQ());

                                int priceIndex = Integer.parseInt(listDetailModel.getPref());
                                // A position outside priceList leaves the row's priceObject unset
                                // while still counting the row.
                                if (priceIndex < priceList.size() && priceIndex >= 0) {
                                    seasonTicketPriceVo.priceObject = priceMap.get(priceList.get(priceIndex).priceLevelId);
                                }
                                seasonTicketPriceVos.add(seasonTicketPriceVo);
                            }
                            priceInfoVo.seasonPrices = seasonTicketPriceVos.toArray(new SeasonTicketPriceVo[seasonTicketPriceVos
                                    .size()]);
                            priceInfos.add(priceInfoVo);
                        }
                    }
                }
            }
            SeatTranslateUtil seatTranslate = TranslatePrice.calcBsetCompositionPlan(mSeatSelectionInfo.seatHashSet,
                    priceMap,
                    priceInfos.toArray(new PriceInfoVo[priceInfos.size()]));
            resultModel.sumPrice = seatTranslate.getTotalPrice();
            mSeatSelectionInfo.seasonTicketModel = resultModel;
        }

    }

    /**
     * Greedy grouping, restarted from each model index j: copy the seats, then scan the models; a
     * qualifying model with enough seats takes one seat per price id in matixIdSet, and a full
     * match removes those seats and restarts the scan at index 0. Each pass's groups are added to
     * alongSeasonTickets, and the largest total discount among them is returned.
     */
    private float alongCutPrice(List<RegionTopListModel> regionTopListModels, HashSet<Seat> seatSet) {
        List<Seat> alongTempSeats = new ArrayList<>();
        List<SeasonTicketModel> alongNodes = new ArrayList<>();

        for (int j = 0; j < regionTopListModels.size(); j++) {
            alongTempSeats.clear();
            alongTempSeats.addAll(seatSet);
            for (int i = j; i < regionTopListModels.size(); i++) {
                RegionTopListModel item = regionTopListModels.get(i);
                if (item.getOls().equals("0")
                        && item.getCts().equals("1")
                        && (alongTempSeats.size() >= Integer.parseInt(item.getTpNum()))) {
                    SeasonTicketModel node = new SeasonTicketModel();
                    node.setApplySeasonTicket(item);
                    for (Long priceStr : item.matixIdSet) {
                        for (Seat seatItems : alongTempSeats) {
                            if (!node.seatItems.contains(seatItems)) {
                                if (priceStr.longValue() == seatItems.priceLevel) {
                                    node.seatItems.add(seatItems);
                                    break;
                                }
                            }
                        }
                    }
                    if (node.seatItems.size() == Integer.parseInt(item.getTpNum())) {
                        alongNodes.add(node);
                        alongTempSeats.removeAll(node.seatItems);
                        // i is set to -1 so the loop increment brings the next scan back to index
                        // 0.
                        i = -1;
                    }
                }
            }
            addSeasonList(alongNodes, alongSeasonTickets);
        }
        return resultCutPrice(alongSeasonTickets);
    }

    /**
     * Collects groups into inverseNodes for each start index, appends them to inverseSeasonTickets
     * through addSeasonList, and returns resultCutPrice over those lists.
     */
    private float inverseCutPrice(List<RegionTopListModel> regionTopListModels, HashSet<Seat> seatSet) {
        List<Seat> inverseTempSeats = new ArrayList<>();
        List<SeasonTicketModel> inverseNodes = new ArrayList<>();
        for (int j = 0; j < regionTopListModels.size(); j++) {
            inverseTempSeats.clear();
            inverseTempSeats.addAll(seatSet);
            for (int i = j; i < regionTopListModels.size(); i++) {
                RegionTopListModel item = regionTopListModels.get(j);
                if (("0".equals(item.getOls()))
                        && ("1".equals(item.getCts()))
                        && (inverseTempSeats.size() >= Integer.parseInt(item.getTpNum()))) {
                    SeasonTicketModel node = new SeasonTicketModel();
                    node.setApplySeasonTicket(item);
                    for (Long priceStr : item.matixIdSet) {
                        for (Seat seatItems : inverseTempSeats) {
                            if (!node.seatItems.contains(seatItems)) {
                                if (priceStr.longValue() == seatItems.priceLevel) {
                                    node.seatItems.add(seatItems);
                                    break;
                                }
                            }
                        }
                    }
                    if (node.seatItems.size() == Integer.parseInt(item.getTpNum())) {
                        inverseNodes.add(node);
                        //相同价格的座位移除
                        inverseTempSeats.removeAll(node.seatItems);
                        i = -1;
                    }
                }
            }
            addSeasonList(inverseNodes, inverseSeasonTickets);
        }
        return resultCutPrice(inverseSeasonTickets);
    }

    /**
     * Needs at least three arguments and returns the smaller of a0 - a1 and a0 - a2: for 100, 20
     * and 30 that is min(80, 70) = 70.
     */
    private float resultPrice(float... args) {
        List<Float> cutPrice = new ArrayList<>();
        cutPrice.add(args[0] - args[1]);
        cutPrice.add(args[0] - args[2]);
        return Collections.min(cutPrice);
    }

    /**
     * The largest total discount over all candidate lists, or 0 when there are none.
     */
    private float resultCutPrice(List<List<SeasonTicketModel>> listList) {
        float priceX;
        if (listList.size() > 0) {
            List<Float> priceY = new ArrayList<>();
            for (List<SeasonTicketModel> array : listList) {
                float price = sumPrice(array);
                priceY.add(price);
            }
            priceX = Collections.max(priceY);
        } else {
            priceX = 0;
        }
        return priceX;
    }

    /**
     * Copies before clearing, since the same nodes list is reused for the next pass; empty passes
     * add nothing.
     */
    private void addSeasonList(List<SeasonTicketModel> nodes, List<List<SeasonTicketModel>> seasonTickets) {
        if (nodes.size() != 0) {
            List<SeasonTicketModel> models = new ArrayList<>();
            models.addAll(nodes);
            seasonTickets.add(models);
            nodes.clear();
        }
    }

    /**
     * Adds up the cutPrice of each group's season ticket model.
     */
    private float sumPrice(List<SeasonTicketModel> seasonTicketModels) {
        float price = 0;
        for (SeasonTicketModel seasonTicketModel : seasonTicketModels) {
            price += seasonTicketModel.applySeasonTicket.cutPrice;
        }
        return price;
    }

    /**
     * Clears only the seat's flag for the first seat with that id and marks the overview for
     * repaint; the activity and seatHashSet are not touched here.
     */
    public void removeSelect(long id) {
        for (int i = 0; i < rseat.seatList.size(); i++) {
            Seat seats = rseat.seatList.get(i);
            if (seats.id == id) {
                seats.isSelected = false;
                isDrawOverviewBitmap = true;
                invalidate();
                break;
            }
        }
    }

    public void receiverRefreshMessage(Seat seats) {
        cutPriceFun(seats, regionTopList);
    }

    /**
     * Called from outside the map: marks the change as external, so the next
     * translateSeatViewForSelectedPrice pans to seats of this price once the redraw has counted
     * them.
     */
    public void setSelectedPrice(SeatPrice seatPrice) {
        this.isSeatPriceChange = true;
        selectedPrice = seatPrice;
        isDrawOverviewBitmap = true;
        invalidate();
    }

    /**
     * Runs once per externally chosen price. The half with more matching seats decides: if its
     * seats run off both top and bottom, the larger overflow is corrected, e.g. a top at -200 with
     * initialOffsetY 141 moves down 341; otherwise the single overflow is corrected, and x moves
     * only if the seat lies outside the padding. The jump is instant, then the zoom animates to
     * the start scale.
     */
    private void translateSeatViewForSelectedPrice() {
        if (seatPriceList != null && seatPriceList.size() != 0 && selectedPrice != null && selectedPrice !=
                tempSelectedPrice) {
            if (isSeatPriceChange) {
                tempSelectedPrice = selectedPrice;
            } else {
                return;
            }
            if (leftSeatNum != 0 || rightSeatNum != 0) {
                float moveX = 0, moveY = 0;
                if (leftSeatNum >= rightSeatNum) {
                    if (leftTopY < 0 && leftBottomY > getHeight()) {
                        if (Math.abs(leftTopY) >= leftBottomY - getHeight()) {
                            moveY = -leftTopY + initialOffsetY;
                            if (leftTopX < leftPadding) {
                                moveX = leftPadding - leftTopX;
                            }

                        } else {
                            moveY = getHeight() - leftBottomY;
                            if (leftBottomX < leftPadding) {
                                moveX = leftPadding - leftBottomX;
                            }
                        }
                    } else if (leftTopY < 0) {
                        moveY = -leftTopY + initialOffsetY;
                        if (leftTopX < leftPadding) {
                            moveX = leftPadding - leftTopX;
                        }
                    } else if (leftBottomY > getHeight()) {
                        moveY = getHeight() - leftBottomY;
                        if (leftBottomX < leftPadding) {
                            moveX = leftPadding - leftBottomX;
                        }
                    }
                } else {
                    if (rightTopY < 0 && rightBottomY > getHeight()) {
                        if (Math.abs(rightTopY) >= rightBottomY - getHeight()) {
                            moveY = -rightTopY + initialOffsetY;
                            if (rightTopX > phoneScreenWidth - leftPadding) {
                                moveX = phoneScreenWidth - leftPadding - rightTopX;
                            }
                        } else {
                            moveY = getHeight() - rightBottomY;
                            if (rightBottomX > phoneScreenWidth - leftPadding) {
                                moveX = phoneScreenWidth - leftPadding - rightBottomX;
                            }
                        }
                    } else if (rightTopY < 0) {
                        moveY = -rightTopY + initialOffsetY;
                        if (rightTopX > phoneScreenWidth - leftPadding) {
                            moveX = phoneScreenWidth - leftPadding - rightTopX;
                        }
                    } else if (rightBottomY > getHeight()) {
                        moveY = getHeight() - rightBottomY;
                        if (rightBottomX > phoneScreenWidth - leftPadding) {
                            moveX = phoneScreenWidth - leftPadding - rightBottomX;
                        }
                    }
                }
                Point point = new Point();
                point.x = (int) (getTranslateX() + moveX);
                point.y = (int) (getTranslateY() + moveY);
                move(point);
                float defautlScale = 1;
                // Resets the zoom to the same fill-width value and level that init chose, so the
                // view returns to its start zoom after panning.
                if (column < maxWidth) {
                    defautlScale = maxWidth / column;
                    if (defautlScale > defautMaxScale) {
                        defautlScale = defautMaxScale;
                    }
                    if (column <= (maxWidth / 2)) {
                        currentScaleLevel = 4;
                    }
                } else {
                    currentScaleLevel = 3;
                }
                zoomAnimate(getMatrixScaleX(), defautlScale);

            }
        }
    }

    /**
     * Removes the highlight so no seats are faded, and repaints the overview.
     */
    public void clearSelectedPrice() {
        selectedPrice = null;
        isDrawOverviewBitmap = true;
        invalidate();
    }

    /**
     * Animates over 300 ms from one absolute translation to another; each frame's Point goes to
     * move(), so positions are whole pixels.
     */
    private void moveAnimate(Point start, Point end) {
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new MoveEvaluator(), start, end);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        MoveAnimation moveAnimation = new MoveAnimation();
        valueAnimator.addUpdateListener(moveAnimation);
        valueAnimator.setDuration(300);
        valueAnimator.start();
    }

    /**
     * Animates the absolute scale; zoom() turns each value into a relative factor about the pivot
     * fields.
     */
    private void zoomAnimate(float cur, float tar) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(cur, tar);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        ZoomAnimation zoomAnim = new ZoomAnimation();
        valueAnimator.addUpdateListener(zoomAnim);
        valueAnimator.addListener(zoomAnim);
        valueAnimator.setDuration(300);
        valueAnimator.start();
    }

    /**
     * Only the update callback acts; the lifecycle callbacks are empty.
     */
    class ZoomAnimation implements Animator.AnimatorListener,
            ValueAnimator.AnimatorUpdateListener {

        @Override
        public void onAnimationCancel(Animator arg0) {

        }

        @Override
        public void onAnimationEnd(Animator arg0) {

        }

        @Override
        public void onAnimationRepeat(Animator arg0) {

        }

        @Override
        public void onAnimationStart(Animator arg0) {

        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            zoom = (Float) animation.getAnimatedValue();
            zoom(zoom);
            LogUtil.d(TAG,"zoom:" + zoom);
        }

    }

    /**
     * Converts an absolute target into a relative step: at 1.5 going to 2 it posts 1.333 about the
     * last pinch focus or tap point.
     */
    private void zoom(float zoom) {
        float z = zoom / getMatrixScaleX();
        matrix.postScale(z, z, scaleX, scaleY);
        invalidate();
    }

    /**
     * Turns an absolute target position into the delta from the current translation.
     */
    private void move(Point p) {
        float x = p.x - getTranslateX();
        float y = p.y - getTranslateY();
        matrix.postTranslate(x, y);
        invalidate();
    }

    /**
     * One buffer that each matrix getter fills again before reading its entry.
     */
    private float[] matrixValues = new float[9];

    private float getTranslateX() {
        matrix.getValues(matrixValues);
        return matrixValues[Matrix.MTRANS_X];
    }

    private float getTranslateY() {
        matrix.getValues(matrixValues);
        return matrixValues[Matrix.MTRANS_Y];
    }

    private float getMatrixScaleY() {
        matrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_Y];
    }

    /**
     * Every postScale in this view uses equal x and y factors, so the x scale also stands for the
     * y scale.
     */
    private float getMatrixScaleX() {
        matrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    /**
     * Scaled grid width plus padding and, at level 4, the row-number bar; the drag limits use it.
     */
    private float getCurrentBitmapWidth() {
        float width = seatBitmapWidth * getMatrixScaleX() + 2 * leftPadding;
        if (currentScaleLevel == 4) {
            width = width + numberMargin + numberWidth;
        }
        return width;
    }

    private float getCurrentBitmapHeight() {
        return seatBitmapHeight * getMatrixScaleY();
    }

    class MoveAnimation implements ValueAnimator.AnimatorUpdateListener {

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            Point p = (Point) animation.getAnimatedValue();
            move(p);
        }

    }

    /**
     * Linear blend of two Points with each coordinate truncated to an int: at fraction 0.5 from
     * (0, 0) to (100, -50) it gives (50, -25). The deceleration comes from the interpolator, not
     * from here.
     */
    class MoveEvaluator implements TypeEvaluator {

        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            Point startPoint = (Point) startValue;
            Point endPoint = (Point) endValue;
            int x = (int) (startPoint.x + fraction * (endPoint.x - startPoint.x));//x方向的当前位置
            int y = (int) (startPoint.y + fraction * (endPoint.y - startPoint.y));//y方向的当前位置
            // 将计算后的坐标封装到一个新建的Point对象中并返回
            return new Point(x, y);
        }
    }

    private GestureDetector gestureDetector = new GestureDetector(getContext(),
            new GestureDetector.SimpleOnGestureListener() {
                // With 10 to 30 columns, a tap below level 4 toggles the seat and zooms to
                // maxScale about the tap. With more than 30, a tap at level 1 only zooms to 1, and
                // at levels 2 or 3 it toggles and zooms to maxScale. Other cases only toggle.
                // Hit-testing runs before the zoom starts, so it uses the old geometry.
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    isOnClick = true;
                    if (column > 9 && column <= 30) {
                        if (currentScaleLevel != 4) {
                            seatTabClickEvent(e);
                            currentScaleLevel = 4;
                            scaleX = (int) e.getX();
                            scaleY = (int) e.getY();
                            zoomAnimate(getMatrixScaleX(), maxScale);
                            return super.onSingleTapUp(e);
                        }
                    } else if (column > 30) {
                        if (currentScaleLevel == 1) {
                            currentScaleLevel = 3;
                            scaleX = (int) e.getX();
                            scaleY = (int) e.getY();
                            zoomAnimate(getMatrixScaleX(), 1);
                            return super.onSingleTapUp(e);
                        } else if (currentScaleLevel == 3 || currentScaleLevel == 2) {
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

    private ScaleGestureDetector scaleGestureDetector = new ScaleGestureDetector(getContext(),
            new ScaleGestureDetector.OnScaleGestureListener() {

                // Limits the step so the scale stays within the pinch limits, e.g. at 0.5 with a
                // floor of 0.45 a factor of 0.8 becomes 0.9; factors between 0.98 and 1.02 are not
                // limited. The level follows the target scale: maxScale and above is 4, 1 up to
                // max is 3, 0.6 up to 1 is 2, and minScale up to 0.6 is 1.
                @Override
                public boolean onScale(ScaleGestureDetector de) {
                    isScaling = true;
                    float scaleFactor = de.getScaleFactor();
                    float curScaleX = getMatrixScaleX();
                    if (scaleFactor < 0.98) {
                        if (scaleFactor * curScaleX < minOffsetScale) {
                            scaleFactor = minOffsetScale / curScaleX;
                        }
                    } else if (scaleFactor > 1.02) {
                        if (scaleFactor * curScaleX > maxOffsetScale) {
                            scaleFactor = maxOffsetScale / curScaleX;
                        }
                    }
                    if (firstScale) {
                        scaleX = de.getFocusX();
                        scaleY = de.getFocusY();
                        firstScale = false;
                    }
                    // Only steps that move toward the allowed range are applied, so a pinch
                    // already at a limit stops scaling.
                    if ((scaleFactor > 1 && curScaleX < maxOffsetScale) || (scaleFactor < 1 && curScaleX > minOffsetScale)) {
                        float tarScale = scaleFactor * curScaleX;
                        // When the two bounds are equal, the level is left unchanged.
                        if (maxScale != minScale) {
                            if (tarScale < maxScale && tarScale >= (1)) {
                                currentScaleLevel = 3;
                            } else if (tarScale < maxScale && tarScale >= 0.6f) {
                                currentScaleLevel = 2;
                            } else if (tarScale < maxScale && tarScale >= minScale) {
                                currentScaleLevel = 1;
                            } else if (tarScale >= maxScale) {
                                currentScaleLevel = 4;
                            }
                        }
                        matrix.postScale(scaleFactor, scaleFactor, scaleX, scaleY);
                        isDrawOverview = true;
                        invalidate();
                        autoScroll();
                    }
                    return true;
                }

                @Override
                public boolean onScaleBegin(ScaleGestureDetector de) {
                    return true;
                }

                @Override
                public void onScaleEnd(ScaleGestureDetector de) {
                    isScaling = false;
                    firstScale = true;
                }
            });

    /**
     * 获取屏幕的宽度
     */
    private int getScreenWidth() {
        // Full display width in pixels, independent of the view's own size.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return dm.widthPixels;
    }
}
