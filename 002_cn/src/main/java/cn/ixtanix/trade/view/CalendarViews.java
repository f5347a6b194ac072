/*
 * Draws one month as a grid of seven columns under a red header row of weekday titles, coloring
 * each day by whether its "yyyy-MM-dd" key is in a supplied list. getTime stores a list of
 * "yyyy-MM" months and a list of selectable days, and indexShow picks the month; clickLeftMonth
 * and clickRightMonth move that index within the list. setTimeCalendar parses the month into the
 * shared calendar, sets maxDay and start, then requests layout and redraw, so onMeasure sizes the
 * view to five or six rows and onDraw paints them. A tap on a selectable day becomes
 * selectTimeIndex and is reported to OnTimeItemClickListener.
 */
package cn.ixtanix.trade.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.ixtanix.trade.R;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.util.TextFormatUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarViews extends View implements View.OnTouchListener {

    private static final String TAG = "anCalendar";
    private Context mContext;
    
    /**
     * Shared by setTimeCalendar, getViewHeight and getYearAndmonth. After setTimeCalendar it holds
     * the 1st of the shown month, and getViewHeight relies on that to read the weekday the month
     * starts on.
     */
    private Calendar calendar = Calendar.getInstance();
    private Paint weekPaint, textPaint, cellBgGrayPaint, cellBgRedPaint, cellBgWhitePaint, titlePaint;
    private int textColor = 0xFF000000;
    private int cellWhiteBgColor = 0xFFFFFFFF;
    private int cellGrayBgColor = 0xFFF1F1F1;
    /**
     * Red used for the header strip and for the selected day's cell.
     */
    private int cellSelectedColor = 0xFFE41B46;
    private int celld6d6d6Color = 0xFFD6D6D6;
    /**
     * Text size in sp. Every text paint gets this same size, which lets onDraw center all text
     * with one set of font metrics.
     */
    private int textSize = 14;
    private float density;
    /**
     * Number of days in the shown month, set from the calendar by setTimeCalendar and
     * getViewHeight.
     */
    private int maxDay;
    /**
     * Grid cell index of the 1st, counting Sunday as 0. DAY_OF_WEEK runs from 1 to 7, so a month
     * starting on a Wednesday (4) gives 3 and leaves cells 0 to 2 blank.
     */
    private int start;
    /**
     * Parses the "yyyy-MM" entries of listMonth; the day of the parsed date is then forced to 1.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");

    // x轴方向单元格宽度
    private int mWidthX;
    // y轴方向单元格高度
    private int mHeightY;

    //标题x轴的长度
    private int mTitleWidthX;
    //标题y轴的长度
    private int mTitleHeightY;

    /**
     * Grid width of seven whole cells. Integer division in init can make it a few pixels narrower
     * than the screen less 12 dp.
     */
    int width;
    int height;
    /**
     * Set to 5 or 6 by getViewHeight from onMeasure or setLayoutWidth_Height, and used by onDraw
     * to bound the grid lines.
     */
    int row;//几行

    // 星期标题
    public String[] weekText;

    /**
     * Touch point of the last ACTION_DOWN. onTouch uses it both for the slop test and to pick the
     * tapped cell.
     */
    private float xLast;
    private float yLast;
    private float xDistance;
    private float yDistance;
    Date curDate;
    private Date downDate;

    private OnTimeItemClickListener onTimeItemClickListener;
    /**
     * Months in display order, each "yyyy-MM". While this is null onDraw draws nothing, and while
     * it is null or empty the view measures as a plain View.
     */
    List<String> listMonth;
    /**
     * Selectable days as "yyyy-MM-dd" with a zero-padded day. Only days found here are drawn black
     * on white and can be tapped.
     */
    List<String> listDay;

    public CalendarViews(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    /**
     * System distance in pixels under which a down-up pair counts as a tap rather than a drag.
     */
    private int touchSlop;

    public CalendarViews(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    /**
     * Derives the cell size from the display width, not from the view's own bounds, so the grid
     * assumes the view spans the screen less 12 dp. With 1080 px and 12 dp equal to 36 px, mWidthX
     * is 1044 / 7 = 149 and width is 1043. Cells are square, and the header is 38 dp tall. This
     * runs from each constructor and again from onLayout when the bounds change, rebuilding every
     * paint and re-registering the touch listener.
     */
    private void init() {
        weekText = TextFormatUtil.getTextArray(mContext, R.array.day_title);

        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        mWidthX = (displayMetrics.widthPixels - DensityUtil.dip2px(mContext, 12.0F)) / 7;
        width = mWidthX * 7;
        mHeightY = mWidthX;
        mTitleWidthX = mWidthX;
        mTitleHeightY = DensityUtil.dip2px(mContext, 38.0F);
        LogUtil.e("a", "================mTitleHeightY:  " + mTitleHeightY);
        setBackgroundColor(0xffffff);

        // Black text for selectable days.
        weekPaint = new Paint();
        weekPaint.setAntiAlias(true);
        LogUtil.d(TAG, "text size:" + textSize);
        weekPaint.setTextSize(DensityUtil.sp2px(mContext, textSize));
        weekPaint.setColor(textColor);
        weekPaint.setTextAlign(Paint.Align.CENTER);

        // Light gray text for days not in listDay.
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        LogUtil.d(TAG, "text size:" + textSize);
        textPaint.setTextSize(DensityUtil.sp2px(mContext, textSize));
        textPaint.setColor(celld6d6d6Color);
        textPaint.setTextAlign(Paint.Align.CENTER);

        // White text for the header titles and the selected day.
        titlePaint = new Paint();
        titlePaint.setAntiAlias(true);
        LogUtil.d(TAG, "text size:" + textSize);
        titlePaint.setTextSize(DensityUtil.sp2px(mContext, textSize));
        titlePaint.setColor(cellWhiteBgColor);
        titlePaint.setTextAlign(Paint.Align.CENTER);

        cellBgWhitePaint = new Paint();
        cellBgWhitePaint.setAntiAlias(true);
        cellBgWhitePaint.setStyle(android.graphics.Paint.Style.FILL);
        cellBgWhitePaint.setColor(cellWhiteBgColor);

        // Fills the cells of days not in listDay, and also draws every grid line.
        cellBgGrayPaint = new Paint();
        cellBgGrayPaint.setAntiAlias(true);
        cellBgGrayPaint.setStyle(android.graphics.Paint.Style.FILL);
        cellBgGrayPaint.setColor(cellGrayBgColor); // 灰色

        cellBgRedPaint = new Paint();
        cellBgRedPaint.setAntiAlias(true);
        cellBgRedPaint.setStyle(android.graphics.Paint.Style.FILL);
        cellBgRedPaint.setColor(cellSelectedColor);


        // The view listens to its own touches, so onTouch sees every event aimed at it.
        this.setOnTouchListener(this);
        touchSlop = ViewConfiguration.get(mContext).getScaledTouchSlop();
    }

    /**
     * Returns a row count, not pixels: 6 when the leading blanks plus the month's days exceed 35
     * cells, otherwise 5. For 31 days with start 5, 5 + 31 = 36 gives 6. For 28 days with start 0,
     * the total is 28 and the result is still 5. The argument must already be on the 1st of the
     * month, because DAY_OF_WEEK is read from it. maxDay and start are overwritten as a side
     * effect.
     */
    public int getViewHeight(Calendar calendar) {
        int height = 0;
        maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        start = calendar.get(Calendar.DAY_OF_WEEK) - 1;

        if (start + maxDay > 35) {
            height = 6;
        } else {
            height = 5;
        }

        return height;
    }

    /**
     * 画日历布局
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until getTime has stored a month list. listDay is then read without a
        // null check, so it must be supplied alongside the months.
        if (listMonth != null && listMonth.size() >= 0) {
            // ------基线
            Paint.FontMetrics fontMetrics = weekPaint.getFontMetrics();
            // offY is the distance from the text's vertical center to its baseline, so newY works
            // out to half a cell plus offY, which centers the digits in a cell. With ascent -40
            // and descent 10, offY = 25 - 10 = 15, and a 149 px cell gives 149 - (74 - 15) = 90.
            float fontTotalHeight = fontMetrics.descent - fontMetrics.ascent;
            float offY = fontTotalHeight / 2 - fontMetrics.descent;
            float newY = mHeightY - (mHeightY / 2 - offY);
            // Same centering for the header strip. Reusing weekPaint's metrics works because
            // titlePaint has the same text size.
            float newTitleY = mTitleHeightY - (mTitleHeightY / 2 - offY);

            // ------画第一行
            canvas.drawRect(0, 0, width, mTitleHeightY, cellBgRedPaint);
            // Titles fill grid columns in array order. The grid's first column is the Sunday one,
            // since start counts Sunday as 0.
            for (int j = 0; j < weekText.length; j++) {
                canvas.drawText(weekText[j], mWidthX * j + mWidthX / 2, newTitleY, titlePaint);
            }

            // ------该月多少日
            int counts = maxDay + start;
            for (int i = 0; i < counts; i++) {
                // Cells before the 1st stay empty and keep the view background.
                if (i < start) {
                    // 什么都不画
                } else {
                    // ------------选中的日字背景
                    int w = i % 7;
                    int h = i / 7;
                    int l = mWidthX * w;
                    int t = mHeightY * h + mTitleHeightY;
                    int r = mWidthX * (w + 1);
                    int b = mHeightY * (h + 1) + mTitleHeightY;
                    Rect rect = new Rect(l, t, r, b);

                    // With start 3, cell 3 is day 1 and cell 10 (column 3, row 1) is day 8.
                    int day = i - start + 1;
                    // Zero-padding matches the "yyyy-MM-dd" form of listDay, so day 5 becomes
                    // "05".
                    String dayStr = day < 10 ? "0" + day : "" + day;
                    String year_month_day = year_month + "-" + dayStr;
                    if (listDay.contains(year_month_day)) {
                        //如果不为空，且选中的数据相等状态
                        if (!TextUtils.isEmpty(selectTimeIndex) && year_month_day.equals(selectTimeIndex)) {
                            canvas.drawRect(rect, cellBgRedPaint);
                            canvas.drawText("" + day, mWidthX / 2 + l, t + newY, titlePaint);
                        } else {
                            canvas.drawRect(rect, cellBgWhitePaint);
                            canvas.drawText("" + day, mWidthX / 2 + l, t + newY, weekPaint);
                        }
                    } else {
                        canvas.drawRect(
                                rect, cellBgGrayPaint);
                        canvas.drawText("" + day, mWidthX / 2 + l, t + newY, textPaint);
                    }
                }
            }

            // ------画边线
            // 竖直分割线
            for (int i = 0; i <= 7; i++) {
                canvas.drawLine(mWidthX * i, mTitleHeightY, mWidthX * i, mHeightY * row + mTitleHeightY, cellBgGrayPaint);
            }
            // 水平分割线
            for (int j = 0; j <= row; j++) {
                canvas.drawLine(0, mHeightY * j + mTitleHeightY, width, mHeightY * j + mTitleHeightY, cellBgGrayPaint);
            }
        }
    }

    /**
     * The result comes only from weekPaint's metrics: top to descent, rounded up, plus 2 px. The
     * argument plays no part.
     */
    public int getFontHeight(float fontHeight) {
        Paint.FontMetrics fm = weekPaint.getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.top) + 2;
    }

    /**
     * 根据日期得到星期列
     */
    private int getXByIndex(int index) {
        // 1-based column for a grid index; index 10 gives 10 % 7 + 1 = 4.
        return index % 7 + 1;
    }

    /**
     * 根据日期的到行
     */
    private int getYByIndex(int index) {
        // 1-based row for a grid index; index 10 gives 10 / 7 + 1 = 2.
        return index / 7 + 1;
    }

    /**
     * The shown month as "yyyy-MM", used as the prefix of every day key built in onDraw and
     * setSelectedDateByCoor.
     */
    String year_month;

    /**
     * Stores both lists and shows the month at the current indexShow, which is not reset but is
     * moved to the last month when it lies past the end of the new list. Returns
     * that month's "yyyy-MM" string.
     */
    public String getTime(List<String> listMonth, List<String> listDay) {
        this.listMonth = listMonth;
        this.listDay = listDay;
        // With three months and indexShow at 5, the index drops to 2. An empty list gives 0, and
        // setTimeCalendar then returns null.
        if (listMonth != null && indexShow >= listMonth.size()) {
            indexShow = Math.max(0, listMonth.size() - 1);
        }
        year_month = setTimeCalendar();
        return year_month;
    }

    /**
     * Returns null when there is no month to show. A string that fails to parse is still returned,
     * but the calendar, maxDay and start keep the previous month's values and no layout is
     * requested.
     */
    public String setTimeCalendar() {
        String month_year = null;
        if (listMonth != null && listMonth.size() > 0) {
            String year_month = listMonth.get(indexShow);
            month_year = year_month;

            try {
                Date dates = format.parse(year_month);

                calendar.setTime(dates);// 获取日期
                // Moving to the 1st makes DAY_OF_WEEK give the weekday the month starts on, which
                // is what start needs.
                calendar.set(Calendar.DATE, 1);
                maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                start = calendar.get(Calendar.DAY_OF_WEEK) - 1;

                // requestLayout is needed because a new month can switch between five and six
                // rows, which changes the measured height. invalidate alone would keep the old
                // size.
                requestLayout();
                invalidate();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return month_year;
    }

    /**
     * Index into listMonth of the shown month. It is kept across getTime calls and clamped there.
     */
    int indexShow = 0;

    public int getIndexShow() {
        return indexShow;
    }

    public List<String> getlistMonth() {
        return listMonth;
    }

    /**
     * Stops at the first month. Even when it is already there, it re-runs setTimeCalendar, which
     * re-measures and redraws.
     */
    public String clickLeftMonth() {
        LogUtil.e("a", "============Left==1====indexShow:  " + indexShow);
        if (indexShow > 0) {
            indexShow--;
        } else {
            indexShow = 0;
        }
        LogUtil.e("a", "============Left==2====indexShow:  " + indexShow);
        year_month = setTimeCalendar();
        return year_month;
    }

    public String clickRightMonth() {
        LogUtil.e("a", "============Right===1===indexShow:  " + indexShow);
        // With no months, indexShow stays as it is and the previous year_month is returned.
        if (listMonth != null && listMonth.size() > 0) {
            int size = listMonth.size();
            // Stops at the last month instead of wrapping around.
            if (indexShow < (size - 1)) {
                indexShow++;
            } else {
                indexShow = (size - 1);
            }

            LogUtil.e("a", "============Right===2===indexShow:  " + indexShow);
            year_month = setTimeCalendar();
        }

        return year_month;
    }

    /**
     * The month is not zero-padded, so March gives a "-3" suffix where listMonth entries use
     * "-03". This also leaves the shared calendar on date rather than on the 1st of the shown
     * month until setTimeCalendar runs again.
     */
    public String getYearAndmonth(Date date) {
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        return year + "-" + (month + 1);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                xLast = motionEvent.getX();
                yLast = motionEvent.getY();
                break;

            case MotionEvent.ACTION_UP:
                // 按下与抬起的位移都小于touchSlop时视为点击
                float disX = motionEvent.getX() - xLast;
                float disY = motionEvent.getY() - yLast;
                LogUtil.e("a", "======================touchSlop:  " + touchSlop);
                LogUtil.e("a", "======================disX:  " + disX);
                LogUtil.e("a", "======================disY:  " + disY);
                // The cell is picked from the down point, not the up point. With 149 px cells and
                // a 114 px header, a down at (320, 300) gives column 2 and row floor(186 / 149) =
                // 1. A tap on the header gives row -1, which yields a day number of 0 or less.
                if (Math.abs(disX) < touchSlop && Math.abs(disY) < touchSlop) {
                    int columnIndex = (int) Math.floor(((xLast) / mWidthX));
                    int rowIndex = (int) Math.floor(((yLast) - mTitleHeightY) / mHeightY);
                    setSelectedDateByCoor(columnIndex, rowIndex);
                }
                break;

        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When a month is loaded, the super result is replaced by an exact size of row cells plus
        // the header, e.g. 6 × 149 + 114 = 1008 px tall. Otherwise the default View measurement
        // stands.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (listMonth != null && listMonth.size() != 0) {
            row = getViewHeight(calendar);
            int width = this.width;
            int height = mHeightY * row + mTitleHeightY;

            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        }

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        LogUtil.e(TAG, "=================[onLayout] changed:"
                + (changed ? "new size" : "not change") + " left:" + left
                + " top:" + top + " right:" + right + " bottom:" + bottom);

        // Rebuilds sizes and paints only when the bounds change. The cell size still comes from
        // the display width, not from left and right.
        if (changed) {
            init();
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    public void setOnTimeItemClickListener(OnTimeItemClickListener onTimeItemClickListener) {
        this.onTimeItemClickListener = onTimeItemClickListener;
    }

    /**
     * The selected day as "yyyy-MM-dd", or null before any selection.
     */
    String selectTimeIndex = null;//选中的时间

    /**
     * With nothing selected, the first entry of listDay is stored as the selection and returned,
     * so later draws highlight that day as well.
     */
    public String getSelectTimeIndex() {
        if (TextUtils.isEmpty(selectTimeIndex)) {
            if (listDay != null && listDay.size() > 0) {
                return selectTimeIndex = listDay.get(0);
            }
        }
        return selectTimeIndex;
    }

    /**
     * 根据手指的坐标所在位置高亮选中的日期
     */
    private void setSelectedDateByCoor(int columnIndex, int rowIndex) {
        LogUtil.e("a", "==================col:  " + columnIndex + "   row:  " + rowIndex);
        int selectIndex = 1;
        selectIndex = rowIndex * 7 + columnIndex - start + selectIndex;

        LogUtil.e("a", "==================selectIndex:  " + selectIndex);
        // Only a day within the month whose key is in listDay is selected and reported. Every tap
        // ends in a redraw either way.
        if (selectIndex >= 0 && maxDay >= selectIndex) {
            String selectIndex_str = selectIndex < 10 ? "0" + selectIndex : "" + selectIndex;
            String year_month_day = year_month + "-" + selectIndex_str;
            LogUtil.e("a", "==========year_month_day========:  " + year_month_day);
            if (listDay.contains(year_month_day)) {
                selectTimeIndex = year_month_day;

                LogUtil.e("a", "==========OnTimeItemClick========:  " + selectTimeIndex);
                // Called without a null check, so setOnTimeItemClickListener must run before a
                // selectable day can be tapped.
                onTimeItemClickListener.OnTimeItemClick(year_month_day);
            }
        }

        invalidate();
    }

    /**
     * Computes the same size as onMeasure, row cells plus the header, but writes it into the
     * current layout params. Only FrameLayout, RelativeLayout and LinearLayout parents are
     * handled; any other parent is left as it is. getViewHeight also resets maxDay and start from
     * the passed calendar.
     */
    public void setLayoutWidth_Height(Calendar calendar) {
        row = getViewHeight(calendar);
        int width = this.width;
        int height = mHeightY * row + mTitleHeightY;

        if (getParent() instanceof FrameLayout) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            this.setLayoutParams(layoutParams);
            requestLayout();
        } else if (getParent() instanceof RelativeLayout) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            this.setLayoutParams(layoutParams);
            requestLayout();
        } else if (getParent() instanceof LinearLayout) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            this.setLayoutParams(layoutParams);
            requestLayout();
        }
    }

    /**
     * Receives the tapped day as "yyyy-MM-dd".
     */
    public interface OnTimeItemClickListener {
        void OnTimeItemClick(String date);
    }


}
