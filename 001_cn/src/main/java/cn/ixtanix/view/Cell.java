/*
 * Represents one day in a calendar grid and draws it on a Canvas. Its position and text offsets
 * are computed once from the bounding rect in the constructor. The press highlight and ticket
 * marker reuse Drawables held statically by MyCalendarView. The selected day is shared through the
 * static pressData: a cell draws as pressed when its currentDate equals that string. The text
 * colour depends on the month type, on whether the day is before or is today, and on the pressed
 * state.
 */
package cn.ixtanix.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

public class Cell {

	protected RectF mBound;
	protected int mDayOfMonth;
	protected Paint mPaint;
	/**
	 * The text size is static, so each four-argument construction overwrites it for every cell.
	 * The one-argument constructor and draw() both use the last size set.
	 */
	private static float textSizes = 0;
	/**
	 * Setting this one static string to a date selects that day in every cell at once, because
	 * getPress compares it with each cell's currentDate.
	 */
	public static String pressData = "";
	Paint mRedPaint;
	public boolean mHasTicket = false;
	public boolean isToday = false;
	public boolean isCurrentMonthBeforeToday = false;
	boolean isPressed = false;
	public String currentDate = "";
	public int isBeforeMonth = 1;
	public int isCurrentMonth = 2;
	public int isAfterMonth = 3;
	public int currentMonth = 2;

	int dx;
	int dy;

	float textx;
	float texty;

	int imageLeft;
	int imageTop;
	int imageRight;
	int imageBot;

	public Cell(int dayOfMon, RectF rect) {
		this(dayOfMon, rect, textSizes, false);
	}

	public Cell(int dayOfMon, RectF rect, float textSize, boolean bold) {
		mPaint = new Paint(129);
		mRedPaint = new Paint();
		mDayOfMonth = dayOfMon;
		mBound = rect;
		textSizes = textSize;
		mPaint.setTextSize(textSizes);
		mPaint.setColor(0xff7d7d7d);
		mHasTicket = bold;
		// dx is half the width of the day's digits, and dy is half the font height (ascent
		// magnitude plus descent), so the text is centred on the bound. The baseline is then moved
		// down by a quarter of that height plus 2.
		dx = (int) mPaint.measureText(String.valueOf(mDayOfMonth)) / 2;
		dy = (int) ((-mPaint.ascent()) + mPaint.descent()) / 2;
		mRedPaint.setColor(-65536);
		textx = mBound.centerX() - dx;
		texty = mBound.centerY() + dy / 2 + 2.0f;
		float f;
		// f is the half-width of the image box: half the bound's height, capped at centerX. For
		// example, a bound from 0 to 100 across and 0 to 80 down has centerX 50 and f 40, giving
		// left 10 and right 90. The cap only applies when centerX is below half the height, as
		// with a cell near x = 0.
		if (mBound.centerX() - mBound.height() / 2.0f > 0.0f)
			f = mBound.height() / 2.0f;
		else
			f = mBound.centerX();
		imageLeft = (int) (mBound.centerX() - f);
		imageTop = (int) mBound.top - 1;
		imageRight = (int) (mBound.centerX() + f);
		imageBot = (int) mBound.bottom + 1;
	}

	public void draw(Canvas canvas) {

		// The pressed highlight is drawn first, so the day number is painted on top. Its box is
		// the image box inset by half of cell_circle's height on each side, plus a few pixels of
		// adjustment.
		if (getPress()) {
			int imageBot = this.imageBot
					- MyCalendarView.cell_circle.getIntrinsicHeight() / 2 - 2;
			int imageLeft = this.imageLeft
					+ MyCalendarView.cell_circle.getIntrinsicHeight() / 2;
			int imageTop = this.imageTop
					+ MyCalendarView.cell_circle.getIntrinsicHeight() / 2 + 1;
			int imageRight = this.imageRight
					- MyCalendarView.cell_circle.getIntrinsicHeight() / 2 + 2;

			MyCalendarView.cell_choose.setBounds(new Rect(imageLeft, imageTop,
					imageRight, imageBot));

			MyCalendarView.cell_choose.draw(canvas);
		}
		Paint pBg = new Paint();
		pBg.setAntiAlias(true);
		pBg.setTextSize(textSizes);
		// Month types 1 and 3 are drawn grey. Type 2 is grey for days before today, white when
		// pressed, a red tone for today, and otherwise near-black. Any other type keeps Paint's
		// default colour.
		if (currentMonth == 1) {
			pBg.setColor(Color.rgb(204, 204, 204));

		} else if (currentMonth == 3) {
			pBg.setColor(Color.rgb(204, 204, 204));

		} else if (currentMonth == 2) {
			if (isCurrentMonthBeforeToday) {
				pBg.setColor(Color.rgb(204, 204, 204));
			} else {
				if (isToday) {
					if (getPress()) {
						pBg.setColor(Color.WHITE);
					} else {
						pBg.setColor(0xffe71446);
					}
				} else {
					if (getPress()) {
						pBg.setColor(Color.WHITE);
					} else {
						pBg.setColor(Color.rgb(34, 34, 34));
					}
				}

			}
		}
		canvas.drawText(String.valueOf(mDayOfMonth), textx, texty, pBg);
		// The ticket marker is cell_circle at its intrinsic size. It is centred horizontally, with
		// its bottom 2 pixels above imageBot.
		if (mHasTicket) {
			int startX = (int) (mBound.centerX() - MyCalendarView.cell_circle.getIntrinsicWidth() / 2);
			int startY = imageBot
					- MyCalendarView.cell_circle.getIntrinsicHeight() - 2;

			int width = startX
					+ MyCalendarView.cell_circle.getIntrinsicWidth();
			int hight = startY
					+ MyCalendarView.cell_circle.getIntrinsicHeight();
			MyCalendarView.cell_circle.setBounds(startX, startY, width, hight);
			MyCalendarView.cell_circle.draw(canvas);

		}

	}

	public int getDayOfMonth() {
		return mDayOfMonth;
	}

	/**
	 * The hit test uses RectF.contains, so the right and bottom edges belong to the neighbouring
	 * cell.
	 */
	public boolean hitTest(int x, int y) {
		return mBound.contains(x, y);
	}

	public RectF getBound() {
		return mBound;
	}

	@Override
	public String toString() {
		return String.valueOf(mDayOfMonth) + "(" + mBound.toString() + ")";
	}

	public void setPressed(boolean mPressed) {
		isPressed = mPressed;
	}

	public boolean getPress() {
		if (pressData.equals(currentDate)) {

			return true;
		}
		return false;
	}

	public void setMonthType(int month) {
		currentMonth = month;
	}

	public int getMonthType() {
		return currentMonth;
	}

}
