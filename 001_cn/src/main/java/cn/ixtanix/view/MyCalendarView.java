/*
 * An ImageView that draws one month as a 6×7 grid of cells sized from the screen width. It marks
 * the days whose "year-MM-dd" string was passed in through setData, and reports taps on days from
 * today onward to a listener. The constructor sizes the grid and loads the shared drawables, and
 * initCalendarView selects the current month. Every navigation method (setTimeInMillis, nextMonth,
 * previousMonth, goToday, setHelper, refresh) rebuilds mCells through initCells and then
 * invalidates. The grid entries stay null until one of these has run, so one must run before
 * onDraw or onTouchEvent.
 */
package cn.ixtanix.view;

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
import android.util.Log;
import android.util.MonthDisplayHelper;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ListView;

import cn.ixtanix.R;
import cn.ixtanix.model.CalendarItemList;
import cn.ixtanix.model.CalendarItemListEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * date框
 */
public class MyCalendarView extends ImageView {
	private static final String TAG = "CalendarView";


	/**
	 * These drawables are static, so they are shared by every instance and each constructor
	 * reloads them.
	 */
	public static Drawable cell_circle;
	public static Drawable cell_choose;
	private static float TEXT_SIZE = 0;
	public MonthDisplayHelper mHelper;
	private Calendar mRightNow = null;//当前月视图，
	/**
	 * Six weeks by seven days, filled in row-major order by initCells.
	 */
	private Cell mCells[][] = new Cell[6][7];
	private OnCellTouchListener mOnCellTouchListener = null;
	CalendarItemList data;
	List<CalendarItemListEntity> days;
	public MyCalendarView(Context context) {
		this(context, null);
	}
	
	ListView mMyListView;// 如果是子集listview中使用日历控件，存放该listview
	/**
	 * 
	 * @param context
	 * @param listview
	 * @param type
	 *            暂时给一个标记
	 */
	public MyCalendarView(Context context,ListView listview,String type) {
		this(context, null);
		this.mMyListView=listview;
	}

	public MyCalendarView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	float cellWidth = 0, cellHight = 0, leftmargin = 0, topmargin = 0;
	float thiswidth = 0, thishight = 0;
	public int left_right_margen = 0;

	public MyCalendarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		dm = context.getResources().getDisplayMetrics();
		float hight = dm.heightPixels;
		float width = dm.widthPixels;
		Log.i("aa", hight + "hight" + "width" + width);
		// The width is split into seven columns, and the height is fixed at 455/720 of the width.
		// For example, a 720 px wide screen gives cells of about 102.9 px, a grid height of 455 px
		// and a cell height of about 75.8 px.
		cellWidth = width / 7;
		width = cellWidth * 7;
		hight = (455 * width) / 720;
		cellHight = hight / 6;
		thiswidth = width;
		thishight = hight;
		TEXT_SIZE = dip2px(context, 15);
		cell_circle = context.getResources().getDrawable(R.drawable.c_calendar_dot);
		Bitmap bmp = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.calendar_choose_bg);
		// If the decoded bitmap carries a nine-patch chunk, it is wrapped so the selection
		// background can stretch. Otherwise the resource is loaded as a plain drawable.
		if (NinePatch.isNinePatchChunk(bmp.getNinePatchChunk())) {
			cell_choose = new NinePatchDrawable(getResources(), bmp,
					bmp.getNinePatchChunk(), new Rect(), null);
			Log.i("aa", "是点9图");
		} else {
			cell_choose = context.getResources().getDrawable(
					R.drawable.calendar_choose_bg);
		}
		initCalendarView();
	}

	DisplayMetrics dm;

	private void initCalendarView() {
		// The view starts on the month of the current system time.
		mRightNow = Calendar.getInstance();
		Log.i("aa", "year--" + mRightNow.get(Calendar.YEAR) + "--month--"
				+ mRightNow.get(Calendar.MONTH));
		mHelper = new MonthDisplayHelper(mRightNow.get(Calendar.YEAR),
				mRightNow.get(Calendar.MONTH));

	}
	ArrayList<String> mStringList;
	/**
	 * 
	 * @Title: setData   
	 * @Description: 设置时间信息
	 * @param data    
	 */
	public void setData(CalendarItemList data) {
		// A null argument keeps the previous data. The new dates only show once initCells runs
		// again, for example through refresh.
		if (data != null) {
			this.data = data;
			days = data.days;
			mStringList = new ArrayList<String>();
			// Only the date strings are kept, so initCells can look up each day with a contains
			// check.
			for (int i = 0; i < days.size(); i++) {
				mStringList.add(days.get(i).date);
			}
		}

	}
	/**
	 * Reset and then reassigned by each initCells call to the first ticket cell in row-major
	 * order. It stays null when the month has no ticket days.
	 */
	Cell firstHasTicketCell;
	
	public Cell getFirstHasTicketCell(){
		return firstHasTicketCell;
	}
	/**
	 * Used for the leading and trailing days that belong to the neighbouring months. These cells
	 * never carry a ticket.
	 */
	private class GrayCell extends Cell {

		public GrayCell(int dayOfMon, RectF rect, boolean hasTicket) {
			super(dayOfMon, rect,TEXT_SIZE, hasTicket);
		}

	}
	
	private void initCells() {
		
		
		// The dot drawable is given its intrinsic size before any cell is built.
		cell_circle.setBounds(0, 0, cell_circle.getIntrinsicWidth(), cell_circle.getIntrinsicHeight());
		class _calendar {
			/**true 表示属于上个月，false 表示属于下个月*/
			public boolean isBefore;
			public _calendar(int d, boolean b) {
				this.day = d;
				this.thisMonth = b;
			}
			public _calendar(int d, boolean b,boolean isbefore) {
				this.day = d;
				this.thisMonth = b;
				this.isBefore = isbefore;
			}
			public boolean hasTicket;
			/** date */
			public String data;
			public int day;
			public boolean thisMonth;
		}
		_calendar[][] tmp = new _calendar[6][7];
		// This flag starts true and flips to false at the first in-month day. As a result,
		// out-of-month cells before that day count as the previous month and those after it as the
		// next month.
		boolean isbefore=true;//判断当前格子是属于上一个月还是下一个月，true是上个月的时间
		int year = mHelper.getYear();
		// The helper's month is 0-based, so 1 is added and single digits are zero-padded. For
		// example, month index 2 becomes "03" and day 5 becomes "05", matching the format of the
		// strings from setData.
		int month = mHelper.getMonth() + 1;
		String moths = month + "";
		if (month < 10) {
			moths = "0" + moths;
		}
		// Without setData no dates are known, so no day is marked as having a ticket.
		if (mStringList == null) {
			mStringList = new ArrayList<String>();
		}
		for (int row = 0; row < tmp.length; row++) {
			int[] n = mHelper.getDigitsForRow(row);
			for (int col = 0; col < n.length; col++) {
				if (mHelper.isWithinCurrentMonth(row, col)) {// 映射当前数据
					tmp[row][col] = new _calendar(n[col], true);
					isbefore=false;
					String dayss = "" + n[col];
					if (n[col] < 10) {
						dayss = "0" + dayss;
					}
					String date = year + "-" + moths + "-" + dayss;
					if (mStringList.contains(date)) {
						tmp[row][col].hasTicket = true;
					}
					tmp[row][col].data=date;
				} else {
					tmp[row][col] = new _calendar(n[col], false,isbefore);// 不属于当前周的项
				}

			}
		}
		Calendar today= Calendar.getInstance();
		int thisDay=0;//如果是本月则记录当前日期
		// thisDay stays 0 unless the displayed month is the current one, so only that month gets
		// past-day handling.
		if(mHelper.getYear()==today.get(Calendar.YEAR)&&mHelper.getMonth()==today.get(Calendar.MONTH)){
			//如果显示的是当前月
			thisDay=today.get(Calendar.DATE);
		}
		/**记录第一个拥有ticket的日期的Cell*/
		int hasTicketNum=0;
		firstHasTicketCell=null;
		// Bound starts at the top-left cell and moves one cell width per column. Each cell gets
		// its own copy because Bound keeps moving.
		RectF Bound = new RectF(0 + leftmargin, 0 + topmargin, 0
				+ cellWidth + leftmargin, 0 + cellHight + topmargin);
		for (int week = 0; week < mCells.length; week++) {

			for (int day = 0; day < mCells[week].length; day++) {
				if (tmp[week][day].thisMonth) {// 此单元格是本月的，可以setDay
					mCells[week][day] = new Cell(tmp[week][day].day,
							new RectF(Bound),TEXT_SIZE, tmp[week][day].hasTicket);
					if(tmp[week][day].hasTicket){
						hasTicketNum++;
						if(hasTicketNum==1){
							firstHasTicketCell=mCells[week][day];
						}
					}
					if(mHelper.getYear()==today.get(Calendar.YEAR)&&mHelper.getMonth()==today.get(Calendar.MONTH)){
						//如果显示的是当前月
						if(tmp[week][day].day<thisDay){
							mCells[week][day].mPaint.setColor(Color.BLACK);
							mCells[week][day].isCurrentMonthBeforeToday=true;
						}else{
							mCells[week][day].isCurrentMonthBeforeToday=false;
						}
					}

				} else {// 不是本月的，只有日期
					mCells[week][day] = new GrayCell(tmp[week][day].day,
							new RectF(Bound), false);
					
					// Leading cells get month type 1 and trailing cells get month type 3.
					if(tmp[week][day].isBefore){
						mCells[week][day].setMonthType(1);
					}else{
						mCells[week][day].setMonthType(3);
					}
				}
				// Only in-month days carry a date string, so out-of-month cells get null here.
				mCells[week][day].currentDate=tmp[week][day].data;
				Bound.offset(cellWidth, 0);;
			}
			// Move down one row and back to the first column.
			Bound.offset(0, cellHight);
			Bound.left = leftmargin;
			Bound.right = leftmargin + cellWidth;

		}

	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		Log.d(TAG, "left=" + left);
		// The positions handed in by the parent are replaced with the view's own margins and
		// computed size.
		super.onLayout(changed, (int) leftmargin, (int) (topmargin),
				(int) (leftmargin * 2 + thiswidth), (int) (thishight
						+ topmargin));
	}

	/**
	 * @param milliseconds
	 *            Calendar所能表示的时间就是一个毫秒数，所以直接传递毫秒数
	 */
	public void setTimeInMillis(long milliseconds) {
		// Only this method updates mRightNow. After nextMonth, previousMonth or goToday, getDate
		// still returns the last time set here rather than the displayed month.
		mRightNow.setTimeInMillis(milliseconds);
		mHelper = new MonthDisplayHelper(mRightNow.get(Calendar.YEAR),
				mRightNow.get(Calendar.MONTH));
		initCells();
		invalidate();
	}

	/**
	 * 返回当前的年，例如2011
	 * 
	 * @return
	 */
	public int getYear() {
		return mHelper.getYear();

	}

	/**
	 * 返回月，范围是0-11
	 * 
	 * @return
	 */
	public int getMonth() {
		return mHelper.getMonth();
	}

	/**
	 * 显示下一个月
	 */
	public void nextMonth() {
		mHelper.nextMonth();
		initCells();
		invalidate();
	}

	/**
	 * 显示上一个月
	 */
	public void previousMonth() {
		mHelper.previousMonth();
		initCells();
		invalidate();
	}

	public void refresh() {
		initCells();// 重新生成每天的单元格
		invalidate();// 刷新
	}

	/**
	 * 判断参数是否是第一天
	 * 
	 * @param day
	 * @return
	 */
	public boolean firstDay(int day) {
		return day == 1;
	}

	/**
	 * 判断参数是否最后一天
	 * 
	 * @param day
	 * @return
	 */
	public boolean lastDay(int day) {
		// Compares against the day count of the displayed month.
		return mHelper.getNumberOfDaysInMonth() == day;
	}

	public void goToday() {
		Calendar cal = Calendar.getInstance();
		mHelper = new MonthDisplayHelper(cal.get(Calendar.YEAR),
				cal.get(Calendar.MONTH));
		initCells();
		invalidate();
	}

	public void setHelper(MonthDisplayHelper helper) {
		mHelper = helper;
		initCells();
		invalidate();
	}

	public Calendar getDate() {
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
			// A tap counts only if the finger moved less than 5 px on each axis. For example, a
			// press at (100,200) released at (104,203) is a tap, while a release at (105,200) is
			// ignored.
			if ((upX - downX < 5 && upX - downX > -5)
					&& (upY - downY < 5 && upY - downY > -5)) {
				boolean isNeedRefresh = false;
				if (mOnCellTouchListener != null) {
					// Every cell is tested without stopping at the first hit. Ticket days with
					// month type 2 (neither 1 nor 3), not before today, call onTouch, are set
					// pressed and trigger a redraw. Other such days call onTouchError with no
					// redraw.
					for (Cell week[] : mCells) {
						for (Cell day : week) {
							if(day.mHasTicket){
								if (day.currentMonth==2&&!day.isCurrentMonthBeforeToday&&day.hitTest((int) event.getX(),(int) event.getY())) {
									mOnCellTouchListener.onTouch(day, this);
									day.setPressed(true);
									isNeedRefresh = true;
								}
							}else{//没有票
								if(day.getMonthType()==2&&!day.isCurrentMonthBeforeToday&&day.hitTest((int) event.getX(),(int) event.getY())){
									mOnCellTouchListener.onTouchError(day, this);
								}
							}
						}
					}
				}
				if (isNeedRefresh)
					invalidate();
			}

		}
		// Returning true for every action, including ACTION_DOWN, keeps the ACTION_UP of the
		// gesture coming to this view.
		return true;
	}

	/**
	 * 这个借口的用意是，当选中某个日期的时候，外部能够做出响应
	 * 
	 * @param listener
	 */
	public void setOnCellTouchListener(OnCellTouchListener listener) {
		mOnCellTouchListener = listener;
	}

	public interface OnCellTouchListener {
		public void onTouch(Cell cell, MyCalendarView calendarView);
		public void onTouchError(Cell cell, MyCalendarView calendarView);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Relies on initCells having filled every entry.
		for (Cell[] week : mCells) {
			for (Cell day : week) {
				day.draw(canvas);// 逐一画出单元格
			}
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Replaces the size measured by the superclass with the grid size plus the margins.
		this.setMeasuredDimension(
				(int) (leftmargin * 2 + thiswidth),
				(int) (thishight + topmargin));
	}

	public static int dip2px(Context context, float dpValue) {

		final float scale = context.getResources().getDisplayMetrics().density;

		// Adding 0.5 rounds to the nearest pixel. For example, 15 dp at density 1.5 gives 22.5 +
		// 0.5 = 23 px.
		return (int) (dpValue * scale + 0.5f);

	}

	/**
	 * 
	 * @param context
	 * @param pxValue
	 * @return
	 */
	public static int px2dip(Context context, float pxValue) {

		final float scale = context.getResources().getDisplayMetrics().density;

		// Rounds the same way. For example, 45 px at density 1.5 gives 30.5, which truncates to 30
		// dp.
		return (int) (pxValue / scale + 0.5f);

	}
}
