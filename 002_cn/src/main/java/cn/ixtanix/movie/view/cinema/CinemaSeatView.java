/*
 * Draws a cinema seat map as a grid of seat bitmaps, one cell per seat, with row labels down the
 * left side, and copies the grid into a small thumbnail bitmap that another view displays.
 * setSeatData stores the row list and works out the row count and the widest row. onDraw then
 * shifts the canvas by dx and dy, draws every seat through drawSeat into both the main canvas and
 * the thumbnail canvas, draws the row labels and the visible-area frame, and passes the thumbnail
 * bitmap to the attached SeatThumbView. onTouchEvent sends one-finger events to a GestureDetector
 * built around this view and two-finger events to handleMultiEvent, which rescales the seat cells.
 * Seat size, margins, padding, offsets and scroll values are shared fields, and the static methods
 * read and write them on a given instance.
 */
package cn.ixtanix.movie.view.cinema;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import cn.ixtanix.movie.model.CinemaSeatData;
import cn.ixtanix.trade.R;
import cn.ixtanix.utils.CommonUtils;
import cn.ixtanix.util.LogUtil;

import java.util.List;

public class CinemaSeatView extends View {
    /**
     * The gesture listener is built with this view. initView must follow the mContext assignment
     * because it loads its bitmaps, dimensions and colours through it.
     */
    public CinemaSeatView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        // 此时 mContext 已经赋值
        mGestureDetector = new GestureDetector(mContext, new GestureListener(this));
        iMaxPay = 0;
        initView();
    }

    public CinemaSeatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 影院数据
     */
    private CinemaSeatData mCinemaSeatData;

    /**
     * 座位条件列表
     */
    private List<CinemaSeatData.SeatRowData> mSeatRowsList;

    /**
     * 画笔对象
     */
    private Paint mPaint;

    /**
     * Right and bottom edges of the thumbnail's dark background rectangle, fixed on the first
     * frame in which the thumbnail is shown.
     */
    private int tempX,tempY;
    /**
     * 画笔对象
     */
    private Paint thumbPaint;

    /**
     * 上下文对象
     */
    Context mContext;

    /**
     * 影院座位图中座位的高
     */
    private int seat_current_height;

    /**
     * 影院座位图中座位的宽
     */
    private int seat_current_width;

    /**
     * 影院座位图的总列数
     */
    private int totalCountEachRow;

    /**
     * 影院座位图的总行数
     */
    private int totalRows;

    /**
     * 影院座位图中座位的最小高度
     */
    private int seat_min_height = 0;

    /**
     * 影院座位图中座位的最大高度
     */
    private int seat_max_height = 0;

    /**
     * 影院座位图中座位的最小宽度
     */
    private int seat_min_width = 0;

    /**
     * 影院座位图中座位的最大宽度
     */
    private int seat_max_width = 0;

    private int iMaxPay;

    /**
     * 缩略图中可视区域边框的线宽
     */
    private int seat_rect_line = 2;

    /**
     * 缩略图图片对象
     */
    private Bitmap mBitMapThumView = null;

    /**
     * 缩略图隐藏的剩余时间（毫秒）
     */
    private volatile int thumbHideDelay = 1500;

    /**
     * 影院座位图的间隔设置
     */
    private int between_offset = 2;

    /**
     * 影院座位图的上边距
     */
    private int topMargin = 0;

    /**
     * 影院座位图的下边距
     */
    private int bottomMargin = 0;

    /**
     * 表示所绘制的图形的边距
     */
    private int padding = 5;

    /**
     * 手势探测器
     */
    GestureDetector mGestureDetector;

    /**
     * 绘制缩略图的canvas
     */
    private Canvas mThumbCanvas = null;

    /**
     * 排号的字体颜色
     */
    private int numColor;

    /**
     * 缩略图中可视区域边框的颜色
     */
    private int thumbRectColor;

    /**
     * 手势下移动的x轴偏移量
     */
    private float dx = 0;

    /**
     * 手势下移动的y轴偏移量
     */
    private float dy = 0;

    /**
     * x轴的滚动距离
     */
    private int scrollX = 0;

    /**
     * y轴的滚动距离
     */
    private int scrollY = 0;

    /**
     * 影院座位图的宽度
     */
    private int cinema_w = 0;

    /**
     * 影院座位图的高度
     */
    private int cinema_h = 0;

    /**
     * 影院座位图的左边距
     */
    private int leftMargin = 0;

    /**
     * 影院座位图的右边距
     */
    private int rightMargin = 0;

    /**
     * 缩略图相对座位图的缩放比例
     */
    private double mScalePencet = 1.0;

    /**
     * 计算座位间距所用的基准尺寸
     */
    private int seat_check_size = 50;

    /**
     * 计数值
     */
    private int seatIndex = 0;

    /**
     * 上一次两指间的距离
     */
    private double lastPointerDistance = -1;

    /**
     * 缩放比率
     */
    private double scaleRatio = 1.0;

    /**
     * 缩略图的宽度
     */
    private int seat_thumb_w;

    /**
     * 缩略图的高度
     */
    private int seat_thumb_h;

    /**
     * 标志是否是多点触控
     */
    private boolean isMultiTouch = false;

    /**
     * 是否显示缩略图的标志
     */
    private boolean ifShowThumb = false;

    int x_offset = 0;

    /**
     * 是否是单点触控
     */
    private boolean singleTouch = true;

    /**
     * 标志是否第一次刷新影院座位图底图
     */
    private boolean first_load_bg = true;

    /**
     * 座位状态
     */
    public static final int SEAT_LOCKED = 0;

    /**
     * onDraw compares seat Status against the raw numbers: 1 draws the normal bitmap, 2 the
     * checked bitmap, and 3 is what seats numbered "ZL" are set to.
     */
    public static final int SEAT_NORMAL = 1;

    public static final int SEAT_CHECKED = 2;

    public static final int SEAT_EMPTY = 3;

    /**
     * 正常座位图片对象
     */
    private Bitmap mBitMapSeatNormal = null;

    /**
     * 不可选座位图片对象
     */
    private Bitmap mBitMapSeatLock = null;

    /**
     * 选择座位图片对象
     */
    private Bitmap mBitMapSeatChecked = null;

    /**
     * 排号区域背景颜色
     */
    private int numBgColor;

    /**
     * 座位的背景颜色
     */
    private int bgColor;

    /**
     * 缩略图视图
     */
    private SeatThumbView mSSThumbView = null;

    /**
     * 缩略图背景颜色
     */
    private int thumbBgColor;

    /**
     * 选座监听器
     */
    private OnSeatClickListener mOnSeatClickListener = null;

    public static double EPSILON = 0.000001;

    /**
     * Each frame clears and repaints the thumbnail, draws the seats and row labels on the shifted
     * canvas, then hands the thumbnail over. cinema_w, cinema_h and leftMargin are only recomputed
     * after the bounds check and the thumbnail scale, so those two steps see the previous frame's
     * values.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until setSeatData has supplied rows and at least one row has columns,
        // which also keeps both counts used in the scale computation non-zero.
        if (0 == totalCountEachRow || 0 == totalRows || null == mSeatRowsList) {
            return;
        }
        LogUtil.d("--------onDraw--------");

        /**
         * 判断是否超出边界值
         */
        if (dx + cinema_w < 0 || dy + cinema_h < 0) {
            dx = 0;
            dy = 0;

            scrollX = 0;
            scrollY = 0;
        }

        /**
         * 如果座位的高、宽都存在
         */
        if (0 != seat_current_width && 0 != seat_current_height) {
            // mThumbCanvas is pointed at the thumbnail bitmap again every frame. drawPaint with
            // thumbPaint's CLEAR mode wipes the bitmap to transparent, so last frame's seats do
            // not remain.
            mThumbCanvas.setBitmap(mBitMapThumView);
            mThumbCanvas.save();
            mThumbCanvas.drawPaint(thumbPaint);

            /**
             * 计算缩略图的缩放比例
             */
            double scale1 = ((double) (seat_thumb_w - 10))
                    / ((double) (seat_current_width * totalCountEachRow
                    + leftMargin + rightMargin));

            double scale2 = ((double) (seat_thumb_h - 10))
                    / ((double) (seat_current_height * totalRows));

            // The smaller ratio is used so the whole grid fits the thumbnail in both directions, 5
            // px inside each edge (hence the 10 subtracted). Example: a 200x150 thumbnail, 40x40
            // seats, 10 columns with 20 px margins and 8 rows give scale1 = 190/440 ≈ 0.432 and
            // scale2 = 140/320 = 0.4375, so 0.432 is chosen.
            if (scale1 <= scale2) {
                mScalePencet = scale1;
            } else {
                mScalePencet = scale2;
            }

            /**
             * 判断是否显示缩略图
             */
            if (ifShowThumb) {
                /**
                 * 设置画笔颜色
                 */
                mPaint.setColor(thumbBgColor);
                // setAlpha after setColor makes the black background translucent (110 of 255).
                mPaint.setAlpha(110);
                // The background size is taken only once, from the map size and scale of the first
                // thumbnail frame. Later zooming does not resize it.
                if (first_load_bg) {
                    first_load_bg = false;
                    tempX = (int) (cinema_w * mScalePencet) + 5;
                    tempY = (int) (cinema_h * mScalePencet) + 5;
                }
                /**
                 * 绘制矩形
                 */
                mThumbCanvas.drawRect(5, 5, tempX, tempY, mPaint);
            }
        }

        // Everything drawn on the main canvas from here on is shifted by the drag offset. The
        // thumbnail canvas is not translated, so the thumbnail stays fixed.
        canvas.translate(dx, dy);
        /**
         * 设置选座图的宽高
         */
        cinema_w = leftMargin + seat_current_width * totalCountEachRow
                + rightMargin;
        cinema_h = seat_current_height * totalRows;
        // leftMargin follows half a seat width, e.g. 41 px seats give 21 (20.5 rounded). cinema_w
        // above was computed with the old margin.
        leftMargin = (int) Math.round(seat_current_width / 2.0);

        /**
         * 设置中心对齐
         */
        mPaint.setTextAlign(Paint.Align.CENTER);
        // Setting bgColor below also replaces the translucent 110 alpha used for the thumbnail
        // background, because setColor replaces alpha. The seat bitmaps are drawn with this paint.
        mPaint.setAntiAlias(true);
        /**
         * 设置画笔颜色
         */
        mPaint.setColor(bgColor);
        /**
         * 获取条件列表的大小
         */
        int rowsListCount = mSeatRowsList.size();
        // Row index i and column index j give each seat's grid cell. A row with a null Columns
        // list is skipped and stays empty.
        for (int i = 0; i < rowsListCount; i++) {
            CinemaSeatData.SeatRowData seat_conditions = mSeatRowsList.get(i);
            /**
             * 获取条件列表
             */
            List<CinemaSeatData.CinemaSeatItem> seatItems = seat_conditions.Columns;
            if (seatItems == null) {
                continue;
            }
            /**
             * 获取座位条件的列表
             */
            int ConditionListCount = seatItems.size();
            for (int j = 0; j < ConditionListCount; j++) {
                /**
                 * 获取座位条件列表
                 */
                CinemaSeatData.CinemaSeatItem seat_condition = seatItems.get(j);
                /**
                 * 判断座位编号，如果为ZL则将其置为不显示
                 */
                if (seat_condition.SeatNum.equals("ZL")) {
                    // Seats numbered "ZL" are marked SEAT_EMPTY in the shared data and drawn as a
                    // transparent rectangle, leaving a gap. The paint colour is restored
                    // afterwards because drawSeat fills with whatever colour the paint holds.
                    seat_condition.Status = 3;
                    mPaint.setColor(Color.TRANSPARENT);
                    drawSeat(j, i, null, canvas, mThumbCanvas, mPaint);

                    /**
                     * 设置画笔颜色
                     */
                    mPaint.setColor(bgColor);
                    /**
                     * 座位状态判断
                     */
                } else if (seat_condition.Status == 1) {
                    // Status 1 is SEAT_NORMAL and 2 is SEAT_CHECKED. Any other value, including 0
                    // and 3, gets the sold bitmap.
                    drawSeat(j, i, mBitMapSeatNormal, canvas, mThumbCanvas,
                            mPaint);
                } else if (seat_condition.Status == 2) {
                    drawSeat(j, i, mBitMapSeatChecked, canvas, mThumbCanvas,
                            mPaint);
                } else {
                    drawSeat(j, i, mBitMapSeatLock, canvas, mThumbCanvas,
                            mPaint);
                }
            }
        }

        /**
         * 设置字体大小
         */
        mPaint.setTextSize(seat_current_height * 0.4f);

        /**
         * 获取行数
         */
        int condition2Count = mSeatRowsList.size();
        // Row labels are drawn in a second pass so they sit on top of the seats. The label
        // rectangle starts at |dx|, so when the map is dragged left (dx negative) this cancels the
        // canvas shift and the half-seat-wide label column stays at the view's left edge. The text
        // size is 0.4 of the seat height, e.g. 16 px for 40 px seats.
        for (int i = 0; i < condition2Count; i++) {
            CinemaSeatData.SeatRowData seat_condition2 = mSeatRowsList.get(i);

            /**
             * 设置画笔的颜色
             */
            mPaint.setColor(numBgColor);
            /**
             * 绘制矩形
             */
            canvas.drawRect(
                    new Rect((int) Math.abs(dx), topMargin + seat_current_height
                            * i, (int) Math.abs(dx) + seat_current_width / 2,
                            topMargin + seat_current_height * (i + 1)), mPaint);
            /**
             * 设置画笔的字体颜色
             */
            mPaint.setColor(numColor);

            String position = seat_condition2.LineNumber;
            /**
             * 判断排条件是否为空
             */
            if (position != null) {
                // The label's text width stands in for its height when placing it vertically. With
                // 40 px rows and a 10 px-wide label, dis = 10 + 15 = 25 px below the row's top,
                // plus half of bottomMargin.
                float tempHeight = mPaint.measureText(position);
                float dis = tempHeight + (seat_current_height - tempHeight) / 2.0F;
                canvas.drawText(
                        position,
                        (int) Math.abs(dx) + seat_current_width / 2 / 2,
                        dis + topMargin + seat_current_height * i + bottomMargin
                                / 2, mPaint);
            }
        }

        /**
         * 判断是否显示缩略图
         */
        if (ifShowThumb) {
            // The visible-area frame is drawn as a stroked rectangle on the thumbnail, at the
            // scroll position taken from |dx| and |dy|.
            mPaint.setColor(thumbRectColor);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(seat_rect_line);

            /**
             * 绘制矩形
             */
            mThumbCanvas.drawRect(
                    generateThumbPath((int) Math.abs(dx), (int) Math.abs(dy)),
                    mPaint);
            // The paint goes back to FILL so that the next frame's seat and label rectangles are
            // filled, not outlined.
            mPaint.setStyle(Paint.Style.FILL);
            mThumbCanvas.restore();
        }

        /**
         * 判断缩略图视图是否为空
         */
        if (null != mSSThumbView) {
            // The thumbnail view gets the same bitmap object every frame and is asked to redraw
            // it.
            mSSThumbView.setThumbBitmap(mBitMapThumView);
            mSSThumbView.invalidate();
        }
    }

    /**
     * 初始化CinemaSeatView
     */
    private void initView() {
        // The three seat images come directly from drawable resources. The sizes below are
        // dimension resources in pixels, so the initial seat size and the zoom limits are set in
        // resources.
        mBitMapSeatNormal = getBitmapFromDrawable((BitmapDrawable) mContext
                .getResources().getDrawable(R.drawable.ic_movie_normal));
        mBitMapSeatLock = getBitmapFromDrawable((BitmapDrawable) mContext
                .getResources().getDrawable(R.drawable.ic_movie_sold));
        mBitMapSeatChecked = getBitmapFromDrawable((BitmapDrawable) mContext
                .getResources().getDrawable(R.drawable.ic_movie_checked));
        /**
         * 设置缩略图的宽度
         */
        seat_thumb_w = CommonUtils.getDimenPixel(mContext,
                R.dimen.ss_seat_thum_size_w);
        /**
         * 设置缩略图的高度
         */
        seat_thumb_h = CommonUtils.getDimenPixel(mContext,
                R.dimen.ss_seat_thum_size_h);
        /**
         * 设置座位的最大高度
         */
        seat_max_height = CommonUtils.getDimenPixel(mContext,
                R.dimen.seat_max_height);

        /**
         * 设置座位的最大宽度
         */
        seat_max_width = CommonUtils.getDimenPixel(mContext,
                R.dimen.seat_max_width);

        /**
         * 设置座位的最小高度
         */
        seat_min_height = CommonUtils.getDimenPixel(mContext,
                R.dimen.seat_min_height);

        /**
         * 设置座位的最小宽度
         */
        seat_min_width = CommonUtils.getDimenPixel(mContext,
                R.dimen.seat_min_width);
        /**
         * 设置选座图初始化高度
         */
        seat_current_height = CommonUtils.getDimenPixel(mContext,
                R.dimen.seat_init_height);
        /**
         * 设置选座图初始化宽度
         */
        seat_current_width = CommonUtils.getDimenPixel(mContext,
                R.dimen.seat_init_width);
        /**
         * 设置计算座位间距的基准尺寸
         */
        seat_check_size = CommonUtils.getDimenPixel(mContext,
                R.dimen.ss_seat_check_size);
        /**
         * 设置座位间的间距
         */
        between_offset = CommonUtils.getDimenPixel(mContext,
                R.dimen.ss_between_offset);
        mPaint = new Paint();
        thumbPaint = new Paint();
        // CLEAR mode makes drawPaint erase pixels instead of painting over them, which is how
        // onDraw resets the thumbnail.
        thumbPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // The thumbnail bitmap is created once at the thumbnail's resource size and reused every
        // frame. recycleBitmap releases it.
        mBitMapThumView = Bitmap.createBitmap(seat_thumb_w, seat_thumb_h,
                Bitmap.Config.ARGB_8888);
        mThumbCanvas = new Canvas();
        /**
         * 设置座位号区域背景颜色
         */
        numBgColor = getResColor(R.color.transparent);
        /**
         * 设置背景颜色
         */
        bgColor = getResColor(R.color.bg_color_f1);
        /**
         * 设置座位编号的字体颜色
         */
        numColor = getResColor(R.color.light_black_7d7d7d);
        /**
         * 设置缩略图中可视区域边框的颜色
         */
        thumbRectColor = getResColor(R.color.main_color);
        /**
         * 设置缩略图的背景颜色
         */
        thumbBgColor = getResColor(R.color.black);
    }

    /**
     * 设置缩略图视图
     *
     * @param seatThumbView 缩略图视图
     */
    public void setSeatThumbView(SeatThumbView seatThumbView) {
        // The thumbnail view is optional. onDraw skips the handover while it is null.
        this.mSSThumbView = seatThumbView;
    }

    /**
     * 回收图片
     */
    public void recycleBitmap() {
        // The field is cleared after recycling, so a second call does nothing.
        if (mBitMapThumView != null) {
            mBitMapThumView.recycle();
            mBitMapThumView = null;
        }
    }

    /**
     * 设置影院座位对象
     *
     * @param cinemaSeatData 影院相关的数据
     */
    public void setSeatData(CinemaSeatData cinemaSeatData) {
        // cinemaSeatData must not be null, because its seatList is read at once. totalCountEachRow
        // only grows here, so after several calls it holds the widest row seen across all of them,
        // while totalRows is replaced on each call with a non-empty list. Example: rows of 8, 12
        // and 10 seats give 3 rows and 12 columns. A null or empty list is still stored, but no
        // redraw is requested.
        this.mCinemaSeatData = cinemaSeatData;
        mSeatRowsList = mCinemaSeatData.seatList;
        if (mSeatRowsList != null && mSeatRowsList.size() > 0) {
            totalRows = mSeatRowsList.size();
            for (int i = 0; i < totalRows; i++) {
                CinemaSeatData.SeatRowData seat_row = mSeatRowsList
                        .get(i);

                if (seat_row.Columns != null) {
                    int eachRowCount = seat_row.Columns
                            .size();
                    if (eachRowCount > totalCountEachRow) {
                        totalCountEachRow = eachRowCount;
                        LogUtil
                                .d("---------totalCountEachRow----" + totalCountEachRow);
                    }
                }
            }
            invalidate();
        }
    }

    /**
     * 设置影院座位点击监听
     *
     * @param listener 影院座位点击监听器
     */
    public void setOnSeatClickListener(OnSeatClickListener listener) {
        this.mOnSeatClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch is consumed by returning true, even before seat data exists, so the event is
        // not handed on to parent views.
        if (mSeatRowsList == null || mSeatRowsList.size() == 0) {
            return true;
        }

        LogUtil.d("-----------onTouchEvent---" + event.getAction());

        // The first one-finger event after a pinch clears the pinch state and reports singleTouch
        // as false. This separates a finger left down after a pinch from a fresh single touch.
        // Later one-finger events set singleTouch back to true.
        if (event.getPointerCount() == 1) {
            if (isMultiTouch) {
                isMultiTouch = false;
                singleTouch = false;
                lastPointerDistance = -1;
                scaleRatio = 1.0;
            } else {
                singleTouch = true;
            }

            // 判断影院座位图是否超出缩小或放大的最大值或最小值
            while (seat_current_width < seat_min_width
                    || seat_current_height < seat_min_height) {
                // After a pinch, the seat size is brought back within the resource limits one
                // pixel at a time, width and height together, with margins and padding recomputed
                // at each step. Growing back from below the minimum also resets scroll and offset
                // to the top-left. Shrinking from above the maximum keeps them.
                seat_current_width++;
                seat_current_height++;
                leftMargin = (int) Math.round(seat_current_width / 2.0);
                rightMargin = leftMargin;
                padding = computePadding();
                setScrollX(this, 0);
                setDx(this, 0);
                setScrollY(this, 0);
                setDy(this, 0);
                invalidate();
            }

            while (seat_current_width > seat_max_width
                    || seat_current_height > seat_max_height) {
                seat_current_width--;
                seat_current_height--;
                leftMargin = (int) Math.round(seat_current_width / 2.0);
                rightMargin = leftMargin;
                padding = computePadding();
                invalidate();
            }
            // One-finger taps and drags are handled by the GestureDetector.
            mGestureDetector.onTouchEvent(event);
        } else {
            isMultiTouch = true;
            handleMultiEvent(event);
        }

        // Each finger lift schedules hiding the thumbnail after 1.5 s on a Handler tied to the
        // current thread's looper. Several lifts queue several hides.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // 手指抬起1.5秒后隐藏缩略图
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissThumbView();
                }
            }, 1500);
        }
        return true;
    }

    /**
     * This only clears the flag. The next onDraw still clears the thumbnail bitmap but draws
     * nothing into it, so the thumbnail view receives an empty image.
     */
    private void dismissThumbView() {
        ifShowThumb = false;
        invalidate();
    }

    /**
     * 计算两个触点间的距离
     */
    private float getTwoPoiniterDistance(MotionEvent event) {
        // Euclidean distance between pointers 0 and 1. It is only called from the branch where
        // more than one pointer is down.
        float distance = 0;
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);

        distance = (float) Math.sqrt(x * x + y * y);
        return distance;
    }

    /**
     * 处理多点触摸事件
     */
    private void handleMultiEvent(MotionEvent event) {
        // The first two-finger event only records the finger spacing. Each later event scales seat
        // width and height by the ratio of the new spacing to the previous one and then stores the
        // new spacing, so the zoom builds up step by step. Example: spacing 200 then 220 gives
        // 1.1, so 40 px seats become 44 px, the margins become 22 and padding 2 stays 2 (2.2
        // rounded). The change is skipped if either size would round to zero, and padding never
        // drops below 1.
        double pointerDistance = getTwoPoiniterDistance(event);
        if (lastPointerDistance < 0) {
            lastPointerDistance = pointerDistance;
        } else {
            try {
                scaleRatio = pointerDistance / lastPointerDistance;
                lastPointerDistance = pointerDistance;
                if (isMultiTouch && Math.round(scaleRatio * seat_current_width) > 0
                        && Math.round(seat_current_height * scaleRatio) > 0) {
                    seat_current_width = (int) Math.round(seat_current_width
                            * scaleRatio);
                    seat_current_height = (int) Math
                            .round(seat_current_height * scaleRatio);
                    leftMargin = (int) Math.round(seat_current_width / 2.0);
                    rightMargin = leftMargin;
                    padding = (int) Math.round(scaleRatio * padding);
                    if (padding <= 0) {
                        padding = 1;
                    }

                }

                invalidate();
            } catch (Exception err) {
                LogUtil.e(err);
            }
        }

    }

    /**
     * 绘制座位
     */
    private void drawSeat(int columnIndex, int rowIndex, Bitmap bmp,
                          Canvas canvas, Canvas thumbCanvas, Paint mPaint) {
        // A null bitmap marks a gap seat, and a rectangle is filled in the paint's current colour
        // instead. The thumbnail copy is drawn only while ifShowThumb is set.
        if (bmp == null) {
            canvas.drawRect(generateSeatRect(columnIndex, rowIndex), mPaint);
            if (ifShowThumb) {
                thumbCanvas.drawRect(generateThumbRect(columnIndex, rowIndex),
                        mPaint);
            }
        } else {
            canvas.drawBitmap(bmp, null,
                    generateSeatRect(columnIndex, rowIndex), mPaint);
            if (ifShowThumb) {
                thumbCanvas.drawBitmap(bmp, null,
                        generateThumbRect(columnIndex, rowIndex), mPaint);
            }
        }
    }

    /**
     * 生成座位在座位图中的矩形区域
     */
    private Rect generateSeatRect(int columnIndex, int rowIndex) {
        // Returns the seat cell in map coordinates, inset by padding on every side. Example:
        // leftMargin 20, 40 px seats, column 2 and padding 2 give left 20+80+2 = 102 and right
        // 20+120-2 = 138.
        try {
            return new Rect(leftMargin + seat_current_width * columnIndex
                    + padding, topMargin + seat_current_height * rowIndex
                    + padding, leftMargin + seat_current_width * (columnIndex + 1)
                    - padding, topMargin + seat_current_height * (rowIndex + 1)
                    - padding);
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return new Rect();
    }

    /**
     * 生成座位在缩略图中的矩形区域
     */
    private Rect generateThumbRect(int columnIndex, int rowIndex) {
        // The same cell as generateSeatRect, scaled by mScalePencet and then shifted 5 px to leave
        // the thumbnail border that the scale computation reserved.
        try {
            return new Rect(
                    (int) (mScalePencet
                            * (leftMargin + seat_current_width * columnIndex + padding))
                            + 5, (int) (mScalePencet
                            * (topMargin + seat_current_height * rowIndex + padding))
                    + 5, (int) (mScalePencet
                    * (leftMargin + seat_current_width * (columnIndex + 1) - padding))
                    + 5, (int) (mScalePencet
                    * (topMargin + seat_current_height * (rowIndex + 1) - padding))
                    + 5);
        } catch (Exception e) {
            LogUtil.e(e);
        }

        return new Rect();
    }

    /**
     * 生成缩略图中可视区域的矩形
     */
    private Rect generateThumbPath(int scrollX, int scrollY) {
        // The frame covers the part of the map the view can show: the view size, or the whole map
        // if the map is smaller. It is scaled like the seats and placed at the scroll offset.
        // Example: scale 0.4, scroll (100, 0), a view 600 px wide and a map 440 px wide give left
        // 45 and right 45 + 176 = 221.
        try {
            int previewWidth;
            int previewHeight;
            if (getMeasuredWidth() < cinema_w) {
                previewWidth = getMeasuredWidth();
            } else {
                previewWidth = cinema_w;
            }
            if (getMeasuredHeight() < cinema_h) {
                previewHeight = getMeasuredHeight();
            } else {
                previewHeight = cinema_h;
            }

            return new Rect((int) (5 + mScalePencet * scrollX),
                    (int) (5 + mScalePencet * scrollY),
                    (int) (5 + mScalePencet * scrollX + previewWidth
                            * mScalePencet), (int) (5 + mScalePencet
                    * scrollY + previewHeight
                    * mScalePencet));

        } catch (Exception e) {
            LogUtil.e(e);
        }
        return new Rect();
    }

    public void setXOffset(int off) {
        x_offset = off;
    }

    private int getResColor(int id) {
        return getResources().getColor(id);
    }

    public static Bitmap getBitmapFromDrawable(BitmapDrawable drawable) {
        return drawable.getBitmap();
    }

    public static int getLeftMargin(CinemaSeatView cinemaSeatView) {
        return cinemaSeatView.leftMargin;
    }

    /**
     * Subtracts value from the shared delay and returns what remains.
     */
    public static int reduceThumbHideDelay(CinemaSeatView cinemaSeatView,
                                           int value) {
        return cinemaSeatView.thumbHideDelay -= value;
    }

    public static int getThumbHideDelay(CinemaSeatView cinemaSeatView) {
        return cinemaSeatView.thumbHideDelay;
    }

    public static void resetView(CinemaSeatView cinemaSeatView) {
        cinemaSeatView.reset();
    }

    private void reset() {

    }

    public static float getDy(CinemaSeatView cinemaSeatView) {
        return cinemaSeatView.dy;
    }

    public static float getDx(CinemaSeatView cinemaSeatView) {
        return cinemaSeatView.dx;
    }

    public static int getCinemaHeight(CinemaSeatView cinemaSeatView) {
        return cinemaSeatView.cinema_h;
    }

    public static int getScrollY(CinemaSeatView cinemaSeatView) {
        return cinemaSeatView.scrollY;
    }

    public static int getCinemaWidth(CinemaSeatView cinemaSeatView) {
        return cinemaSeatView.cinema_w;
    }

    public static int getScrollX(CinemaSeatView cinemaSeatView) {
        return cinemaSeatView.scrollX;
    }

    public static int getTopMargin(CinemaSeatView cinemaSeatView) {
        return cinemaSeatView.topMargin;
    }

    public static int getTotalRows(CinemaSeatView cinemaSeatView) {
        return cinemaSeatView.totalRows;
    }

    public static int getRightMargin(CinemaSeatView cinemaSeatView) {
        return cinemaSeatView.rightMargin;
    }

    public static int getTotalCountEachRow(CinemaSeatView cinemaSeatView) {
        return cinemaSeatView.totalCountEachRow;
    }

    /**
     * scrollX and scrollY feed the hit-testing methods, while dx and dy move the drawing. onDraw
     * resets both pairs together, but these static add, set and move methods change each pair
     * separately.
     */
    public static int addScrollY(CinemaSeatView cinemaSeatView, int value) {
        return cinemaSeatView.scrollY += value;
    }

    public static int getSeatWidth(CinemaSeatView cinemaSeatView) {
        return cinemaSeatView.seat_current_width;
    }

    /**
     * Returns the same field as getSeatWidth.
     */
    public static int getCurrentSeatWidth(CinemaSeatView cinemaSeatView) {
        return cinemaSeatView.seat_current_width;
    }

    public static int addScrollX(CinemaSeatView cinemaSeatView, int value) {
        return cinemaSeatView.scrollX += value;
    }

    public static int getSeatHeight(CinemaSeatView cinemaSeatView) {
        return cinemaSeatView.seat_current_height;
    }

    public static int setScrollY(CinemaSeatView cinemaSeatView, int value) {
        return cinemaSeatView.scrollY = value;
    }

    public static int setScrollX(CinemaSeatView cinemaSeatView, int value) {
        return cinemaSeatView.scrollX = value;
    }

    public static boolean isShowThumb(CinemaSeatView cinemaSeatView) {
        return cinemaSeatView.ifShowThumb;
    }

    /**
     * The value argument is not read. The map height from the last frame is returned.
     */
    public static int heightOf(CinemaSeatView cinemaSeatView, int value) {
        return cinemaSeatView.cinema_h;
    }

    /**
     * Returns one more than seatIndex without changing it. Of the shown methods, only
     * decrementIndex changes seatIndex.
     */
    public static int getNextIndex(CinemaSeatView cinemaSeatView) {
        return cinemaSeatView.seatIndex + 1;
    }

    /**
     * The value argument is not read. The map width from the last frame is returned.
     */
    public static int widthOf(CinemaSeatView cinemaSeatView, int value) {
        return cinemaSeatView.cinema_w;
    }

    public static int getImaxPay(CinemaSeatView cinemaSeatView) {
        return cinemaSeatView.iMaxPay;
    }

    public static boolean setIfShowThumb(CinemaSeatView cinemaSeatView, boolean value) {
        return cinemaSeatView.ifShowThumb = value;
    }

    public static float setDx(CinemaSeatView cinemaSeatView, float value) {
        return cinemaSeatView.dx = value;
    }

    public static int getRowIndex(CinemaSeatView cinemaSeatView, int positionX) {
        return cinemaSeatView.getRowIndex(positionX);
    }

    /**
     * Maps a horizontal position to a grid column by dividing the scrolled distance past
     * leftMargin by the seat width. Example: scroll 100, x 150, leftMargin 20 and 40 px seats give
     * 230 / 40 = 5. A zero seat width throws ArithmeticException, which is caught here so the
     * method returns -1. Positions slightly left of the margin truncate toward zero and also give
     * 0.
     */
    private int getRowIndex(int distanceX) {
        try {
            return (scrollX + distanceX - leftMargin)
                    / seat_current_width;
        } catch (Exception err) {
            LogUtil.e(err);
        }
        return -1;
    }

    public static Rect getSeatRect(CinemaSeatView cinemaSeatView, int columnIndex, int rowIndex) {
        return cinemaSeatView.computeSeatRect(columnIndex, rowIndex);
    }

    /**
     * Returns a seat's rectangle in view coordinates: the map position minus the scroll, widened
     * by padding on each side instead of inset as in generateSeatRect. Example: column 2,
     * leftMargin 20, 40 px seats, padding 2 and no scroll give 98 to 142, against 102 to 138 for
     * the drawn seat.
     */
    private Rect computeSeatRect(int columnIndex, int rowIndex) {
        try {
            int leftValue = seat_current_width
                    * columnIndex + leftMargin - scrollX - padding;
            int topValue = seat_current_height * rowIndex
                    + topMargin - scrollY - padding;
            int rightValue = seat_current_width
                    * (columnIndex + 1) + leftMargin - scrollX + padding;
            int bottomValue = seat_current_height
                    * (rowIndex + 1) + topMargin - scrollY + padding;
            return new Rect(leftValue, topValue, rightValue, bottomValue);
        } catch (Exception err) {
            LogUtil.e(err);
        }
        return new Rect();
    }

    public static boolean isSingleTouch(CinemaSeatView cinemaSeatView) {
        return cinemaSeatView.singleTouch;
    }

    /**
     * The integer division happens first. 45 px seats with a 50 px base give 45/50 = 0, so padding
     * becomes 0. 100 px seats give 2 × between_offset.
     */
    private int computePadding() {
        return Math
                .round(seat_current_width / seat_check_size * between_offset);
    }

    /**
     * Subtracts value from the drawing offset, so a positive value moves the map left.
     */
    public static float moveDx(CinemaSeatView cinemaSeatView, float value) {
        cinemaSeatView.dx -= value;
        return cinemaSeatView.dx;
    }

    /**
     * Sets the height alone. Unlike the zoom code, it does not update the margins or padding.
     */
    public static float setSeatHeight(CinemaSeatView cinemaSeatView, int value) {
        cinemaSeatView.seat_current_height = value;
        return cinemaSeatView.seat_current_height;
    }

    public static float moveDy(CinemaSeatView cinemaSeatView, float value) {
        cinemaSeatView.dy -= value;
        return cinemaSeatView.dy;
    }

    public static int setSeatWidth(CinemaSeatView cinemaSeatView, int value) {
        cinemaSeatView.seat_current_width = value;
        return cinemaSeatView.seat_current_width;
    }

    public static OnSeatClickListener getSeatClickListener(CinemaSeatView cinemaSeatView) {
        return cinemaSeatView.mOnSeatClickListener;
    }

    public static float setDy(CinemaSeatView cinemaSeatView, float value) {
        cinemaSeatView.dy = value;
        return cinemaSeatView.dy;
    }

    public static int getColumnIndex(CinemaSeatView cinemaSeatView, int positionY) {
        return cinemaSeatView.getColumnIndex(positionY);
    }

    public static List<CinemaSeatData.SeatRowData> getConditionList(CinemaSeatView cinemaSeatView) {
        return cinemaSeatView.mSeatRowsList;
    }

    /**
     * Vertical counterpart of getRowIndex. It maps a y position to a grid row using scrollY,
     * topMargin and the seat height, and returns -1 when the height is zero.
     */
    private int getColumnIndex(int distanceY) {
        try {
            return (scrollY + distanceY - topMargin)
                    / seat_current_height;
        } catch (Exception err) {
            LogUtil.e(err);
        }
        return -1;
    }

    public static int setLeftMargin(CinemaSeatView cinemaSeatView, int value) {
        cinemaSeatView.leftMargin = value;
        return cinemaSeatView.leftMargin;
    }

    public static int decrementIndex(CinemaSeatView cinemaSeatView) {
        return --cinemaSeatView.seatIndex;
    }

    public static int getIndex(CinemaSeatView cinemaSeatView) {
        return cinemaSeatView.seatIndex;
    }

    public static int setRightMargin(CinemaSeatView cinemaSeatView, int value) {
        cinemaSeatView.rightMargin = value;
        return cinemaSeatView.rightMargin;
    }
}
