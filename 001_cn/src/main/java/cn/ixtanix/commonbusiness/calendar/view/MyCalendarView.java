/*
 * Draws one month as a 6×7 grid of cells on an ImageView, sizing the grid from the screen width.
 * setData keeps the entity dates as strings. initCells then rebuilds every cell from the
 * MonthDisplayHelper: days of the shown month whose "year-MM-dd" string is in that list get a
 * ticket mark, and days of the neighbouring months become GrayCells. The navigation methods
 * replace or step the helper, call initCells and redraw. onTouchEvent treats a down/up pair that
 * moves under 5 px as a tap and reports the hit cell to the listener. onDraw needs mCells filled,
 * and only initCells fills it, so one of those rebuilding calls must run before the first draw.
 */
package cn.ixtanix.commonbusiness.calendar.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.MonthDisplayHelper;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ListView;

import cn.ixtanix.R;
import cn.ixtanix.commonbusiness.calendar.model.CalendarItemList;
import cn.ixtanix.commonbusiness.calendar.model.CalendarItemListEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MyCalendarView extends ImageView {

    private OnCellTouchListener mOnCellTouchListener;
    DisplayMetrics dm;

    /**
     * Static, so every instance shares them, and each constructor loads them again.
     */
    public static Drawable cell_circle, cell_choose; // 灰色circle和

    // cellDown背景底板
    private Calendar mRightNow = null; // 当前月
    /**
     * The only source for which month the grid shows; replaced by setTimeInMillis, goToday and
     * setHelper, and stepped in place by nextMonth and previousMonth.
     */
    public MonthDisplayHelper mHelper;

    /**
     * Static and rewritten by each constructor to 15dp in pixels; GrayCell reads it too.
     */
    private static float TEXT_SIZE = 0; // 字体大小

    /**
     * Every entry stays null until initCells runs.
     */
    private Cell[][] mCells = new Cell[6][7];// 月历几行几列

    CalendarItemList data;
    // 需要显示一次票标记的日期
    List<CalendarItemListEntity> days;
    /**
     * The same dates as strings, so initCells can match a cell with a single contains call.
     */
    ArrayList<String> mStringList;

    public MyCalendarView(Context context) {
        this(context, null);
    }

    ListView mMyListView;

    public MyCalendarView(Context context, ListView mListView, String accountCode) {
        this(context, null);
        mMyListView = mListView;
    }

    public MyCalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyCalendarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Only the screen width sets the size; screenHeight is read but not used.
        dm = context.getResources().getDisplayMetrics();
        float screenHeight = dm.heightPixels;
        float screenWidth = dm.widthPixels;

        // 动态计算cell尺寸宽度
        cellWidth = screenWidth / 7;
        // Example: width 1080 gives cellWidth 154.29, thiswidth 1080, oldhight 1080*455/720 =
        // 682.5 and cellHight 113.75.
        thiswidth = cellWidth * 7;
        // 未处理前的高度-需要换算
        float oldhight = thiswidth * 455 / 720;
        cellHight = oldhight / 6;
        thishight = oldhight;

        // 计算字体的尺寸
        TEXT_SIZE = MyCalendarView.dip2px(context, 15);// 把日历的字体调大

        cell_circle = context.getResources().getDrawable(R.drawable.c_calendar_dot);

        // If the decoded bitmap carries a nine-patch chunk, it is wrapped so the background
        // stretches to the cell; otherwise the resource is loaded as a plain drawable.
        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_home_selected_bg);

        // 直接初始化 不需要 setBounds
        if (NinePatch.isNinePatchChunk(bmp.getNinePatchChunk())) {

            cell_choose = new NinePatchDrawable(getResources(), bmp, bmp.getNinePatchChunk(), new Rect(), null);
        } else {
            cell_choose = context.getResources().getDrawable(R.drawable.ic_home_selected_bg);
        }

        // Only picks the current month; no cells are built here.
        initCalendarView();
    }

    private void initCalendarView() {

        mRightNow = Calendar.getInstance();
        mHelper = new MonthDisplayHelper(mRightNow.get(Calendar.YEAR), mRightNow.get(Calendar.MONTH));

    }

    /**
     * A null argument is ignored and the old list is kept. Nothing is rebuilt, so call refresh or
     * a navigation method afterwards for the marks to show.
     */
    public void setData(CalendarItemList data) {
        if (data != null) {
            this.data = data;
            days = data.days;

            mStringList = new ArrayList<String>();
            for (int i = 0; i < days.size(); i++) {
                mStringList.add(days.get(i).date);
            }
        }
    }

    /**
     * Set by initCells to the first ticket cell in row-major order, or null when the month has no
     * ticket cell.
     */
    Cell firstHasTicketCell;

    public Cell getFirstHasTicketCell() {
        return firstHasTicketCell;
    }

    private void initCells() {

        // 初始化 circle
        cell_circle.setBounds(0, 0, cell_circle.getIntrinsicWidth(), cell_circle.getIntrinsicHeight());

        // Per-slot holder that collects day, month flags and date string before the real cells are
        // built.
        class _calendar {
            public int day;
            public boolean thisMonth;
            public String data;
            public boolean isBefore;
            // 当天是否有票
            public boolean hasTicket;

            public _calendar(int paramDay, boolean paramThisMonth, boolean isBefore) {
                this.day = paramDay;
                this.thisMonth = paramThisMonth;
                this.isBefore = isBefore;
            }

            public _calendar(int paramDay, boolean paramThisMonth) {
                this.day = paramDay;
                this.thisMonth = paramThisMonth;

            }
        }

        _calendar[][] tmpCalendar = new _calendar[6][7];
        // Stays true until the first in-month slot is seen. Other-month slots before that point
        // are the previous month, and those after it are the next month.
        boolean isbefore = true;

        int year = mHelper.getYear();
        // The helper's month is 0-based, so March (2) becomes 3 and is padded to "03".
        int nowMonth = mHelper.getMonth() + 1;
        String nowMonths = nowMonth + "";
        if (nowMonth < 10) {
            nowMonths = "0" + nowMonths;
        }

        // Lets contains work even if setData was never called.
        if (mStringList == null) {
            mStringList = new ArrayList<String>();
        }

        for (int i = 0; i < tmpCalendar.length; i++) {

            int data[] = mHelper.getDigitsForRow(i);

            for (int index = 0; index < data.length; index++) {

                if (mHelper.isWithinCurrentMonth(i, index)) { // currentMonth
                    tmpCalendar[i][index] = new _calendar(data[index], true);
                    isbefore = false;
                    String day = "" + data[index];
                    if (data[index] < 10) {
                        day = "0" + day;
                    }
                    // Built as year-MM-dd with a zero-padded day (5 becomes "05"), and it must
                    // match the setData strings exactly to set hasTicket.
                    String currentDate = year + "-" + nowMonths + "-" + day;
                    if (mStringList.contains(currentDate)) {
                        tmpCalendar[i][index].hasTicket = true;
                    }

                    tmpCalendar[i][index].data = currentDate;
                } else { // otherMonth
                    tmpCalendar[i][index] = new _calendar(data[index], false, isbefore);
                }

            }
        }

        // 得到当前 年月日
        Calendar p = Calendar.getInstance();

        // Stays 0 unless the shown month is the real current month, so in any other month no day
        // counts as before today.
        int today = 0;

        if (mHelper.getYear() == p.get(Calendar.YEAR) && mHelper.getMonth() == p.get(Calendar.MONTH)) {
            today = p.get(Calendar.DAY_OF_MONTH);
        }

        int hasTicketCellCount = 0;
        firstHasTicketCell = null;
        // Starts at the top-left cell. Each cell gets its own copy because Bound is moved in
        // place.
        RectF Bound = new RectF(leftmargin, topmargin, leftmargin + cellWidth, topmargin + cellHight);

        for (int i = 0; i < mCells.length; i++) {
            for (int j = 0; j < mCells[i].length; j++) {

                if (tmpCalendar[i][j].thisMonth) {
                    mCells[i][j] = new Cell(tmpCalendar[i][j].day, new RectF(Bound), TEXT_SIZE, tmpCalendar[i][j].hasTicket);

                    if (tmpCalendar[i][j].hasTicket) {
                        hasTicketCellCount = hasTicketCellCount + 1;

                        // Only the first ticket found is kept, because the count is 1 just once.
                        if (hasTicketCellCount == 1) {
                            firstHasTicketCell = mCells[i][j];
                        }
                    }

                    // In the current month, days before today are painted black and flagged, and
                    // onTouchEvent then skips them.
                    if (mHelper.getYear() == p.get(Calendar.YEAR) && mHelper.getMonth() == p.get(Calendar.MONTH)) {
                        if (tmpCalendar[i][j].day < today) {
                            mCells[i][j].mPaint.setColor(Color.BLACK);
                            mCells[i][j].isCurrentMonthBeforeToday = true;
                        } else {
                            mCells[i][j].isCurrentMonthBeforeToday = false;
                        }

                    }

                } else { // 灰色
                    // Days from the neighbouring months; isBefore picks the previous or next month
                    // type.
                    mCells[i][j] = new GrayCell(tmpCalendar[i][j].day, new RectF(Bound), false);

                    if (tmpCalendar[i][j].isBefore) {
                        mCells[i][j].setMonthType(CETEGRAY);
                    } else {
                        mCells[i][j].setMonthType(NEXTGRAY);
                    }
                }

                mCells[i][j].currentDate = tmpCalendar[i][j].data;
                // Moves one column right; after a row, the box goes down one cell height and back
                // to the left margin.
                Bound.offset(cellWidth, 0);
            }
            Bound.offset(0, cellHight);// 每个Cell格子的高度
            Bound.left = leftmargin;
            Bound.right = leftmargin + cellWidth;
        }

    }

    /**
     * Adds no behaviour; its constructor only supplies the shared TEXT_SIZE.
     */
    private class GrayCell extends Cell {

        public GrayCell(int dayOfMon, RectF rect, boolean hasTicket) {
            super(dayOfMon, rect, TEXT_SIZE, hasTicket);
        }
    }

    /**
     * onTouch is called for tappable ticket days, and onTouchError for tappable days without a
     * ticket.
     */
    public interface OnCellTouchListener {

        public void onTouch(Cell cell, MyCalendarView v);

        public void onTouchError(Cell cell, MyCalendarView v);
    }

    float cellWidth = 0, cellHight = 0,// 单个cell的宽和高
            leftmargin = 0, topmargin = 0;// 左右距顶部尺寸

    float thiswidth = 0, // 计算该月历的宽度
            thishight = 0;// model 类型时（现在用的）

    public int left_right_margen = 0;

    /**
     * Month type codes that cells carry; touch handling accepts only CURRENTMONTH.
     */
    private static final int CURRENTMONTH = 2;// 高亮的当前月
    private static final int CETEGRAY = 1;// 灰色的之前
    private static final int NEXTGRAY = 3; // 灰色的之后

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Ignores the bounds it is given and lays out with the margins and the computed grid size.
        super.onLayout(changed, (int) leftmargin, (int) topmargin, (int) (leftmargin * 2 + thiswidth), (int) (thishight + topmargin));
    }

    /**
     * The only navigation call that also updates mRightNow, so getDate follows this call and not
     * nextMonth, previousMonth or goToday.
     */
    public void setTimeInMillis(long time) {
        mRightNow.setTimeInMillis(time);
        mHelper = new MonthDisplayHelper(mRightNow.get(Calendar.YEAR), mRightNow.get(Calendar.MONTH));
        initCells();
        invalidate();
    }

    public int getYear() {
        return mHelper.getYear();
    }

    public int getMonth() {
        return mHelper.getMonth();
    }

    public void nextMonth() {
        mHelper.nextMonth();
        initCells();
        invalidate();
    }

    public void previousMonth() {
        mHelper.previousMonth();
        initCells();
        invalidate();
    }

    public void refresh() {
        initCells();
        invalidate();
    }

    /**
     * True only for day 1, whatever weekday it falls on.
     */
    public boolean firstDay(int day) {
        // 该day是否显示在首位，要根据月首日在7天(星期的列数)中的位置来显示，和自然星期一-星期天没关系。
        // 显示每个月的第一天
        if (1 == day) {
            return true;
        }
        return false;
    }

    public boolean lastDay(int day) {
        // 计算月末
        if (mHelper.getNumberOfDaysInMonth() == day) {
            return true;
        }
        return false;
    }

    // 当前年月的 第一天 可以和 calendar年月日 一起使用
    public void goToday() {
        Calendar cal;
        cal = Calendar.getInstance();
        mHelper = new MonthDisplayHelper(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH));

        initCells();
        invalidate();
    }

    public void setHelper(MonthDisplayHelper helper) {
        mHelper = helper;
        initCells();
        invalidate();
    }

    /**
     * 返回 当前的日历类
     */
    public Calendar getDate() {
        // Returns the field itself, so changes made by a caller also change this view's state.
        return mRightNow;
    }

    int downX, downY;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) event.getX();
            downY = (int) event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            int upX = (int) event.getX();
            int upY = (int) event.getY();

            // A tap needs both deltas strictly inside ±5 px, so a 4 px move still counts and a 5
            // px move does not.
            if (upX - downX < 5 && upX - downX > -5 && upY - downY < 5 && upY - downY > -5) {

                boolean isNeedRefresh = false;
                if (mOnCellTouchListener != null) {

                    // Scans every cell without stopping early, so each cell hit by the point is
                    // reported.
                    for (Cell[] row : mCells)
                        for (Cell day : row) {
                            if (day.mHasTicket) {

                                // Ticket cells react only when their currentMonth field is
                                // CURRENTMONTH and they are not before today. They are then marked
                                // pressed and trigger a redraw.
                                if (day.currentMonth == CURRENTMONTH && !day.isCurrentMonthBeforeToday) {
                                    if (day.hitTest((int) event.getX(), (int) event.getY())) {
                                        mOnCellTouchListener.onTouch(day, this);
                                        day.setPressed(true);

                                        isNeedRefresh = true;
                                    }
                                }
                            } else {

                                if (day.getMonthType() == CURRENTMONTH && !day.isCurrentMonthBeforeToday) {
                                    if (day.hitTest((int) event.getX(), (int) event.getY())) {
                                        mOnCellTouchListener.onTouchError(day, this);

                                    }
                                }
                            }

                        }

                }

                if (isNeedRefresh) {
                    invalidate();
                }
            }

        }
        // Always consumes the event, so this view keeps getting the stream and receives ACTION_UP
        // after ACTION_DOWN.
        return true;
    }

    public void setOnCellTouchListener(OnCellTouchListener p) {
        mOnCellTouchListener = p;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draws every cell over the ImageView content, so all 42 entries must be non-null here.
        super.onDraw(canvas);
        for (Cell[] row : mCells) {
            for (Cell day : row) {
                day.draw(canvas);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Ignores the measure specs and reports the computed grid size.
        setMeasuredDimension((int) (leftmargin * 2 + thiswidth), (int) (thishight + topmargin));
    }

    /**
     * Adding 0.5 rounds to the nearest pixel: 15dp at density 1.5 gives 22.5 + 0.5 = 23.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Inverse of dip2px with the same rounding: 45px at density 3 gives 15 + 0.5, which truncates
     * to 15.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

}
