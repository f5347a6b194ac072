/*
 * Draws one month as a grid of day cells under a header row of weekday labels, and lets the user
 * pick a day by tapping. Callers pass a list of "yyyy-MM" month strings and a list of day strings
 * through getTime. setTimeCalendar parses the month at indexShow into calendar and sets start and
 * maxDay, then onMeasure sizes the view to five or six rows. onDraw shades days found in listDay
 * white and the rest gray. onTouch turns a short tap into a cell index, stores the picked date in
 * selectTimeIndex and reports it to the listener.
 */
package cn.ixtanix.commonbusiness.calendar.view;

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

import cn.ixtanix.R;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.util.TextFormatUtil;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarViews extends View implements View.OnTouchListener {
    private Context mContext;
    private Paint textPaint;
    private Paint weekPaint;
    private Paint titlePaint;
    /**
     * Cell width in pixels: the screen width minus 12dp, split into seven columns.
     */
    private int mWidthX;
    private int mHeightY;
    private int mTitleWidthX;
    private int mTitleHeightY;
    Date curDate;
    private Paint cellBgWhitePaint;
    private Paint cellBgGrayPaint;
    private Paint cellBgRedPaint;
    private float density;
    /**
     * Number of days in the shown month, as set by setTimeCalendar and getViewHeight.
     */
    private int maxDay;
    /**
     * Blank cells before day 1: DAY_OF_WEEK minus one, so a month starting on Sunday gives 0 and
     * one starting on Saturday gives 6.
     */
    private int start;
    private OnTimeItemClickListener onTimeItemClickListener;
    private int textColor = 0xff000000;
    private int cellWhiteBgColor = 0xffffffff;
    private int cellGrayBgColor = 0xfff1f1f1;
    private int cellSelectedColor = 0xffe41b46;
    private int celld6d6d6Color = 0xffd6d6d6;

    private final static String TAG = "anCalendar";
    /**
     * Holds the shown month at day 1; setTimeCalendar, getViewHeight and getYearAndmonth all read
     * or overwrite it.
     */
    private Calendar calendar = Calendar.getInstance();

    private int textSize = 14;

    /**
     * Parses the month strings in listMonth; a string that does not fit "yyyy-MM" throws
     * ParseException.
     */
    SimpleDateFormat time = new SimpleDateFormat("yyyy-MM");
    /**
     * Position in listMonth of the month on screen; the arrow methods keep it between 0 and the
     * last index.
     */
    int indexShow = 0;
    /**
     * Full date string of the chosen day, built as year_month plus "-" plus a two-digit day; null
     * or empty means nothing is chosen yet.
     */
    String selectTimeIndex = null;

    public String[] weekText;

    /**
     * Grid width, always seven whole cells, so it can be a few pixels narrower than the space ww
     * measured.
     */
    int width;
    int height;
    /**
     * Number of week rows, 5 or 6, set by onMeasure or setLayoutWidth_Height and used by onDraw
     * for the grid lines.
     */
    int row;

    public CalendarViews(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public CalendarViews(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    /**
     * Runs from both constructors and again from onLayout when the size changes, rebuilding every
     * paint and metric each time.
     */
    private void init() {

        weekText = TextFormatUtil.getTextArray(mContext, R.array.day_title);

        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        // Example: if ww is 1044 pixels, mWidthX is 149 and width is 1043, so the remainder of 1
        // pixel is dropped.
        int ww = dm.widthPixels- DensityUtil.dip2px(mContext,12);
        mWidthX = ww / 7;
        width=mWidthX*7;

        // Cells are square, since the row height equals the column width.
        mHeightY = mWidthX;
        mTitleWidthX = mWidthX;
        mTitleHeightY = DensityUtil.dip2px(mContext,38);
        LogUtil.e("a","================mTitleHeightY:  "+mTitleHeightY);

        setBackgroundColor(0xffffff);

        // Black text, used for days the caller lists as available.
        weekPaint = new Paint();
        weekPaint.setAntiAlias(true);
        LogUtil.d(TAG, "text size:" + textSize);
        weekPaint.setTextSize(DensityUtil.sp2px(mContext,textSize));
        weekPaint.setColor(textColor);
        weekPaint.setTextAlign(Paint.Align.CENTER);


        // Light gray text, used for days missing from listDay.
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        LogUtil.d(TAG, "text size:" + textSize);
        textPaint.setTextSize(DensityUtil.sp2px(mContext,textSize));
        textPaint.setColor(celld6d6d6Color);
        textPaint.setTextAlign(Paint.Align.CENTER);


        // White text, used for the header labels and the chosen day drawn over the selection fill.
        titlePaint = new Paint();
        titlePaint.setAntiAlias(true);
        LogUtil.d(TAG, "text size:" + textSize);
        titlePaint.setTextSize(DensityUtil.sp2px(mContext,textSize));
        titlePaint.setColor(cellWhiteBgColor);
        titlePaint.setTextAlign(Paint.Align.CENTER);

        cellBgWhitePaint = new Paint();
        cellBgWhitePaint.setAntiAlias(true);
        cellBgWhitePaint.setStyle(Paint.Style.FILL);
        cellBgWhitePaint.setColor(cellWhiteBgColor);

        cellBgGrayPaint = new Paint();
        cellBgGrayPaint.setAntiAlias(true);
        cellBgGrayPaint.setStyle(Paint.Style.FILL);
        cellBgGrayPaint.setColor(cellGrayBgColor);

        cellBgRedPaint = new Paint();
        cellBgRedPaint.setAntiAlias(true);
        cellBgRedPaint.setStyle(Paint.Style.FILL);
        cellBgRedPaint.setColor(cellSelectedColor);

        setOnTouchListener(this);
        // Scaled touch slop in pixels; onTouch counts a gesture as a tap only when it moves less
        // than this on both axes.
        touchSlop = ViewConfiguration.get(mContext).getScaledTouchSlop();
    }

    /**
     * As a side effect, sets maxDay and start from c, which must already be on day 1. Example: a
     * 31-day month starting on Saturday gives 6 + 31 = 37 > 35, so 6 rows. A 28-day month starting
     * on Sunday gives 28, so 5 rows.
     */
    public int getViewHeight(Calendar c) {
        maxDay = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        start = c.get(Calendar.DAY_OF_WEEK) - 1;
        return (start + maxDay) > 35 ? 6 : 5;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draws nothing while listMonth is null, that is, before getTime has run.
        if(listMonth != null && listMonth.size()>=0){
            Paint.FontMetrics fm = weekPaint.getFontMetrics();
            // Offset that puts the text's vertical middle on a given line. textHeightY and titleH
            // add it to half a cell or half the header.
            float baseline = ((fm.descent - fm.ascent) / 2) - fm.descent;
            float textHeightY = mHeightY - (mHeightY / 2 - baseline);

            float titleH=mTitleHeightY - (mTitleHeightY / 2 - baseline);

            canvas.drawRect(0, 0, width, mTitleHeightY, cellBgRedPaint);
            for (int i = 0; i < weekText.length; i++) {
                canvas.drawText(weekText[i], mWidthX * i + mWidthX / 2, titleH, titlePaint);
            }

            // Cell indexes run from start to start + maxDay - 1; the leading blanks are skipped,
            // not painted.
            int allDay = start + maxDay;

            for (int i = 0; i < allDay; i++) {
                if (i < start)
                    continue;
                // Example: with start 3, index 3 is day 1 at column 3, row 0, and index 10 is day
                // 8 at column 3, row 1.
                int x = i % 7;
                int y = i / 7;
                int left = x * mWidthX;
                int top = y * mHeightY+mTitleHeightY;
                int right = (x + 1) * mWidthX ;
                int bottom = (y + 1) * mHeightY +mTitleHeightY;
                int dateDay = i - start + 1;
                Rect rect = new Rect(left, top, right, bottom);
                String strelectIndex;
                // Zero-pads the day so the key matches the "-DD" form expected in listDay, for
                // example day 7 becomes "07".
                if(dateDay<10){
                    strelectIndex="0"+dateDay;
                }else{
                    strelectIndex=""+dateDay;
                }

                String year_month_day=year_month+"-"+strelectIndex;
                // listDay must have been supplied through getTime before the first draw, since it
                // is read here without a null check.
                if (listDay.contains(year_month_day)) {
                    // With no choice made, every available day is white. Otherwise only the day
                    // equal to selectTimeIndex gets the selection fill and white text.
                    if (TextUtils.isEmpty(selectTimeIndex)) {
                        canvas.drawRect(rect, cellBgWhitePaint);
                        canvas.drawText(dateDay + "", mWidthX / 2 + left, top + textHeightY,
                                weekPaint);
                    } else {
                        if (year_month_day.equals(selectTimeIndex)) {
                            canvas.drawRect(rect, cellBgRedPaint);
                            canvas.drawText(dateDay + "", mWidthX / 2 + left, top + textHeightY,
                                    titlePaint);
                        } else {
                            canvas.drawRect(rect, cellBgWhitePaint);
                            canvas.drawText(dateDay + "", mWidthX / 2 + left, top + textHeightY,
                                    weekPaint);
                        }


                    }
                } else {
                    canvas.drawRect(rect, cellBgGrayPaint);
                    canvas.drawText(dateDay + "", mWidthX / 2 + left, top + textHeightY,
                            textPaint);
                }

            }
            // Eight vertical lines bound the seven columns and row + 1 horizontal lines bound the
            // rows, all below the header.
            for (int i = 0; i <= 7; i++) {
                canvas.drawLine(mWidthX * i, mTitleHeightY, mWidthX * i, row * mHeightY+mTitleHeightY, cellBgGrayPaint);
            }
            for (int i = 0; i <= row; i++) {
                canvas.drawLine(0, mHeightY * i+mTitleHeightY, width, mHeightY * i+mTitleHeightY, cellBgGrayPaint);
            }

        }

    }


    /**
     * Measures from weekPaint's current metrics rather than fontSize: descent minus top, rounded
     * up, plus 2 pixels.
     */
    public int getFontHeight(float fontSize) {
        Paint.FontMetrics fm = weekPaint.getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.top) + 2;
    }

    /**
     * Converts a cell index to a 1-based column; for example, index 9 gives column 3.
     */
    private int getXByIndex(int index) {
        return (index % 7) + 1;
    }

    private int getYByIndex(final int index) {
        return (index / 7) + 1;
    }

    /**
     * Month strings, available-day strings and the month currently shown; day strings are compared
     * as year_month + "-DD".
     */
    List<String> listMonth;
    List<String> listDay;
    String year_month;

    /**
     * Stores both lists and shows the month at the current indexShow, which is not reset, so a
     * shorter new list needs indexShow to still be in range.
     */
    public String getTime(List<String> listmonth, List<String> listday) {
        listMonth = listmonth;
        listDay = listday;
        year_month = setTimeCalendar();
        return year_month;
    }
    /**
     * Returns the month string that is shown, or null when listMonth is null or empty, in which
     * case nothing is recomputed.
     */
    public String setTimeCalendar(){
        String yearmonth = null;
        if(listMonth != null && listMonth.size()>0){
            // indexShow must be a valid index here, or get throws.
            yearmonth = listMonth.get(indexShow);
            try {
                Date time1 = time.parse(yearmonth);
                calendar.setTime(time1);
                // Moving to day 1 makes DAY_OF_WEEK give the weekday the month begins on, which
                // start depends on.
                calendar.set(Calendar.DATE, 1);
                maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                start = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                requestLayout();
                invalidate();
            } catch (ParseException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        return yearmonth;
    }
    public int getIndexShow(){
        return indexShow;
    }
    public List<String> getlistMonth(){
        return listMonth;
    }



    /**
     * Stops at the first month; the month is recomputed and redrawn even when indexShow was
     * already 0.
     */
    public String clickLeftMonth() {
        LogUtil.e("a","============Left==1====indexShow:  "+indexShow);
        if (indexShow > 0) {
            indexShow--;
        } else {
            indexShow = 0;
        }
        LogUtil.e("a","============Left==2====indexShow:  "+indexShow);
        year_month=setTimeCalendar();
        return year_month;
    }

    /**
     * Stops at the last month; with a null or empty list, it returns the previous year_month
     * unchanged.
     */
    public String clickRightMonth() {
        LogUtil.e("a","============Right===1===indexShow:  "+indexShow);

        if(listMonth != null && listMonth.size()>0){
            int rightSize = listMonth.size();

            if (indexShow < rightSize - 1) {
                indexShow++;
            } else {
                indexShow = rightSize - 1;
            }

            LogUtil.e("a","============Right===2===indexShow:  "+indexShow);

            year_month=setTimeCalendar();
        }


        return year_month;


    }

    /**
     * Month is not zero-padded (month 5 gives "…-5"), and the call leaves calendar set to curDate,
     * which onMeasure reads next.
     */
    public String getYearAndmonth(Date curDate) {
        calendar.setTime(curDate);
        int year_c = calendar.get(Calendar.YEAR);
        int month_c = calendar.get(Calendar.MONTH) + 1;
        return year_c + "-" + month_c;
    }

    private float xLast;
    private float yLast;
    private int touchSlop;

    private float xDistance;
    private float yDistance;


    /**
     * ACTION_DOWN records the start point; ACTION_UP picks a cell only if the finger stayed within
     * touchSlop. Returning true keeps later events of the gesture coming to this view.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {


        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                xLast = event.getX();
                yLast = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float xMove = event.getX();
                float yMove = event.getY();

                float disX=xMove-xLast;
                float disY=yMove - yLast;

                LogUtil.e("a","======================touchSlop:  "+touchSlop);
                LogUtil.e("a","======================disX:  "+disX);
                LogUtil.e("a","======================disY:  "+disY);

                if(Math.abs(disX)<touchSlop&&Math.abs(disY)<touchSlop){
                    // Column and row come from the down point, with the header height removed
                    // first, so a tap on the header gives row -1.
                    int col = (int) Math.floor(xLast / mWidthX);//列
                    int row = (int) Math.floor((yLast - mTitleHeightY) / mHeightY);//行
                    setSelectedDateByCoor(col, row);
                }
                break;
        }

        return true;
    }


    /**
     * Receives the date string of a tapped day that appears in listDay.
     */
    public interface OnTimeItemClickListener {

        void OnTimeItemClick(String time);

    }

    /**
     * With no months, keeps the size from super. Otherwise the view is sized to the full grid; for
     * example, 6 rows of 149 plus a 114 header gives 1008 pixels.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (listMonth == null || listMonth.size() == 0) return;

        // Also refreshes start and maxDay from calendar before the height is derived.
        row = getViewHeight(calendar);
        int height = row * mHeightY+mTitleHeightY;
        setMeasuredDimension(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    /**
     * A size change re-runs init, rebuilding paints and cell sizes from the screen metrics;
     * selection and month state are kept.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        LogUtil.e(TAG, "=================[onLayout] changed:" + (changed ? "new size" : "not change") + " left:" + left + " top:" + top
                + " right:" + right + " bottom:" + bottom);
        if (changed) init();
        super.onLayout(changed, left, top, right, bottom);
    }

    public void setOnTimeItemClickListener(OnTimeItemClickListener onTimeItemClickListener) {
        this.onTimeItemClickListener = onTimeItemClickListener;
    }

    /**
     * When nothing is chosen, defaults to the first entry of listDay and stores it, so later draws
     * highlight that day.
     */
    public String getSelectTimeIndex() {
        if (TextUtils.isEmpty(selectTimeIndex)) {
            if (listDay != null && listDay.size() > 0) {
                selectTimeIndex = listDay.get(0);
            }

        }
        return selectTimeIndex;
    }

    // 更新指定位置的背景矩形颜色
    private void setSelectedDateByCoor(int col, int row) {
        LogUtil.e("a","==================col:  "+col+"   row:  "+row);

        // Example: with start 3, a tap at column 5, row 1 gives index 12 and selectIndex 12 - 3 +
        // 1 = 10, the tenth day.
        int index = col + row * 7;
        int selectIndex = index - start + 1;

        LogUtil.e("a","==================selectIndex:  "+selectIndex);

        // Only day numbers from 0 to maxDay build a key; taps outside the month only trigger a
        // redraw.
        if (selectIndex >= 0 && maxDay >= selectIndex) {
            String strelectIndex;
            if(selectIndex<10){
                strelectIndex="0"+selectIndex;
            }else{
                strelectIndex=""+selectIndex;
            }

            String year_month_day=year_month+"-"+strelectIndex;


            LogUtil.e("a","==========year_month_day========:  "+year_month_day);


            if(listDay.contains(year_month_day)){
                selectTimeIndex = year_month_day;

                LogUtil.e("a","==========OnTimeItemClick========:  "+selectTimeIndex);

                // A listener must be set before an available day is tapped, since it is called
                // here without a null check.
                onTimeItemClickListener.OnTimeItemClick(year_month_day);
            }
        }

        // Redraws after every tap so a new selection shows at once.
        invalidate();
    }
    /**
     * Resizes the view to the grid height for calendar's month under a FrameLayout, RelativeLayout
     * or LinearLayout parent. Under any other parent only row and the month fields change.
     */
    public void setLayoutWidth_Height(Calendar calendar) {
        row = getViewHeight(calendar);
        int width_ = width;
        int height_ = row * mHeightY+mTitleHeightY;

//CalendarViews的父类布局是FrameLayout
        if (getParent() instanceof FrameLayout) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
            params.width = width_;
            params.height = height_;
            setLayoutParams(params);
            requestLayout();

        }

//CalendarViews的父类布局是相对布局
        else if (getParent() instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
            params.width = width_;
            params.height = height_;
            setLayoutParams(params);
            requestLayout();

        }

//CalendarViews的父类布局是线性布局
        else if (getParent() instanceof LinearLayout) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
            params.width = width_;
            params.height = height_;
            setLayoutParams(params);
            requestLayout();

        }
    }
}
