/*
 * Represents one day cell: a day number and its bounds, with text position and an image area
 * precomputed in the constructor. draw paints a chosen-state image when currentDate equals the
 * shared static pressData. It then colours the number by month type and today status, and adds a
 * marker image when mHasTicket is set. Both images are static drawables on MyCalendarView, which
 * must be loaded before any cell draws.
 */
package cn.ixtanix.commonbusiness.calendar.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

public class Cell {
    /**
     * Static and overwritten by every constructor, so all cells draw with the size given to the
     * one built last.
     */
    private static float textSizes = 0;
    protected RectF mBound = null;
    protected int mDayOfMonth = 1;
    protected Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
    Paint mRedPaint = new Paint();
    public boolean mHasTicket = false;
    float textx;
    float texty;
    public boolean isToday = false;
    public boolean isCurrentMonthBeforeToday = false;
    int dx;
    int dy;
    boolean isPressed = false;
    /**
     * One value shared by every cell, so at most the cells whose currentDate equals it show as
     * pressed.
     */
    public static String pressData = "";
    public String currentDate = "";
    /**
     * Values used for currentMonth: 1 for the month before, 2 for the current month, 3 for the
     * month after.
     */
    public int isBeforeMonth = 1;
    public int isCurrentMonth = 2;
    public int isAfterMonth = 3;
    public int currentMonth = 2;
    /**
     * Square area centred on the cell, used to place the chosen-state image.
     */
    int imageLeft,imageTop,imageRight,imageBot;
    public Cell(int dayOfMon, RectF rect, float size, boolean hasInfo) {
        super();
        mDayOfMonth = dayOfMon;
        mBound = rect;
        textSizes= size;
        mPaint.setTextSize(textSizes);
        mPaint.setColor(0xff7d7d7d);
        mHasTicket =hasInfo;
        // Half the text width, so textx centres the number horizontally on the cell.
        dx = (int) mPaint.measureText(String.valueOf(mDayOfMonth)) / 2;
        // Example: ascent -12 and descent 3 give dy = 15 / 2 = 7. Then texty is centerY + 3 + 2,
        // using integer halving.
        dy = (int) (-mPaint.ascent() + mPaint.descent()) / 2;
        mRedPaint.setColor(0xffff0000);


        textx = mBound.centerX() - dx;
        texty = mBound.centerY() + dy/2 + 2;

        // r1 is half the cell height when centerX exceeds it, otherwise centerX. For bounds 0..100
        // by 80 high, centerX is 50, 50 - 40 = 10 > 0, so r1 is 40 and the image spans 10..90.
        float imageTopButton  = mBound.centerX() - (mBound.height()/2);
        float r1 = 0;
        if(imageTopButton > 0){
            r1 = mBound.height()/2;
        }else{
            r1= mBound.centerX();
        }
        imageLeft = (int) (mBound.centerX() - r1);
        // The image area reaches one pixel above and below the cell bounds.
        imageTop = (int) mBound.top-1;
        imageRight = (int) (mBound.centerX() + r1);
        imageBot = (int) mBound.bottom+1;
    }

    public void draw(Canvas canvas) {
        if (getPress()){
            // Insets the pressed image from the image area by half the marker's intrinsic height,
            // with small pixel adjustments.
            int b = imageBot - MyCalendarView.cell_circle.getIntrinsicHeight()/2 -2;
            int l = imageLeft + MyCalendarView.cell_circle.getIntrinsicHeight()/2;
            int t = imageTop + MyCalendarView.cell_circle.getIntrinsicHeight()/2 + 1;
            int r = imageRight - MyCalendarView.cell_circle.getIntrinsicHeight()/2 + 2;
            Rect rect = new Rect(l , t, r ,b);
			MyCalendarView.cell_choose.setBounds(rect);
            MyCalendarView.cell_choose.draw(canvas);
        }

        // Builds a new Paint on every draw, so colour choices never carry over between cells.
        Paint pBg = new Paint();
        // 消除锯齿,设置抗锯齿
        pBg.setAntiAlias(true);
        pBg.setTextSize(textSizes);
        // Days of the months before and after, and current-month days before today, are gray.
        // Other current-month days are white when pressed, and otherwise dark, with today in its
        // own colour.
        if(currentMonth == 1){
            pBg.setColor(Color.rgb(204, 204, 204));
        }else if(currentMonth == 3){
            pBg.setColor(Color.rgb(204, 204, 204));
        }else if(currentMonth == 2){
            if(isCurrentMonthBeforeToday ){
                pBg.setColor(Color.rgb(204, 204, 204));
            }else{
                if(isToday){
                    if(getPress()){
                        // Opaque white keeps the number readable over the pressed image.
                        pBg.setColor(Color.WHITE);
                    }else{
                        pBg.setColor(-1633210);
                    }
                }else{
                    if(getPress()){
                        pBg.setColor(Color.WHITE);
                    }else{
                        pBg.setColor(Color.rgb(34, 34, 34));
                    }
                }
            }
        }
        canvas.drawText(String.valueOf(mDayOfMonth), textx, texty, pBg);

        // The marker is centred horizontally and sits 2 pixels above the bottom of the image area.
        if(mHasTicket){
            int left = (int) (mBound.centerX() - (MyCalendarView.cell_circle.getIntrinsicWidth()/2));
            int top = imageBot-MyCalendarView.cell_circle.getIntrinsicHeight()-2;
            int right = left +MyCalendarView.cell_circle.getIntrinsicWidth();
            int bottom = top +MyCalendarView.cell_circle.getIntrinsicHeight();
            MyCalendarView.cell_circle.setBounds(left, top, right, bottom);
            MyCalendarView.cell_circle.draw(canvas);
        }
    }


    public int getDayOfMonth() {
        return this.mDayOfMonth;
    }

    /**
     * Float containment test against the cell bounds, used to find which cell a touch point falls
     * in.
     */
    public boolean hitTest(int x, int y) {
        return this.mBound.contains(x, y);
    }

    public RectF getBound() {
        return this.mBound;
    }

    @Override
    public String toString() {
        return String.valueOf(mDayOfMonth) + "(" + this.mBound.toString() + ")";
    }
    public void setPressed(boolean isPress){
        this.isPressed = isPress;
    }
    /**
     * Compares the shared pressData with this cell's currentDate.
     */
    public boolean getPress(){
        if(pressData.equals(currentDate)){
            return true;
        }else{
            return false;
        }
    }
    /**
     * Expects 1, 2 or 3; any other value leaves the number paint at its default colour in draw.
     */
    public void setMonthType(int type){
        this.currentMonth = type;
    }
    public int getMonthType(){
        return this.currentMonth ;
    }

}
