/*
 * Draws one region's seat map on an ImageView canvas and turns taps, drags, pinches and double
 * taps into seat picking, panning and zooming. onDraw derives a square cell size from the view
 * size and the region's row and column span, draws a stage strip, one bitmap per seat chosen by
 * its code in the shared seatStates table, and red outlines around combined-ticket groups. Panning
 * and zooming only move the view's frame through setFrame, and the next draw recomputes cells from
 * the new size. click and onTouchEvent hit-test with the origin, grid top, cell size and padding
 * left by the last draw.
 */
package cn.ixtanix.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.ixtanix.R;
import cn.ixtanix.activity.RegionActivity;
import cn.ixtanix.activity.SeatActivity;
import cn.ixtanix.activity.choose_seat.RegionSeatInfo;
import cn.ixtanix.activity.choose_seat.Seat;
import cn.ixtanix.activity.choose_seat.SeatPrice;
import cn.ixtanix.view.fragment.RegionFragment;
import cn.ixtanix.utils.SingletonInner;
import cn.ixtanix.view.fragment.SeatFragment;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

public class SeatView extends ImageView {

	/**
	 * A pinch zooms one step only when the finger gap changed by more than scaleThreshold pixels,
	 * and each step grows or shrinks the frame by scaleStep of its current size.
	 */
	private float scaleThreshold = 2.0f;
	private float scaleStep = 0.08f;
	// 原始数据
	public int firstleft = 0;
	/**
	 * With firstleft, these edges are the frame captured by the first init call, which the zoom
	 * limits and the restore compare against.
	 */
	public int firstright = 0;
	public int firsttop = 0;
	public int firstbottom = 0;
	/**
	 * The smaller of height over rows plus 3 and width over columns at the first init; double-tap
	 * zoom scales by 60 / firstkuan.
	 */
	public float firstkuan = 0f;
	/**
	 * Cleared by the first init so later calls keep the original baseline.
	 */
	public boolean firstb = true;

	private DisplayMetrics metrics;
	/**
	 * Keyed by priceLevelId; onDraw looks up a seat's fill colour here.
	 */
	private Hashtable<Long, SeatPrice> priceLevels;
	/**
	 * Stored as passed in; onDraw and the tap handlers treat 2 as available, 4 as locked and 8 as
	 * sold.
	 */
	private Hashtable<Long, Short> seatStates;

	// 分区数据
	private RegionSeatInfo regionInfo = new RegionSeatInfo();

	private int viewWidth = 0;
	private int viewHeight = 0;

	// 需要动态计算的数据
	private float originX; // 座位图左上角在this中的X坐标
	private float originY; // 座位图左上角在this中的Y坐标
	private float gridTop; // 0行0列左上角在图片中的Y坐标
	private float cellSize; // 每一个格子的宽度
	private float cellSizeByHeight; // 按高度计算的每一个格子的宽度
	private float cellPadding; // 每一个格子四边的padding距离

	/**
	 * 组合成组的座位，比如2个一起的，Key为组合序号
	 */
	private Hashtable<Integer, List<Seat>> combineGroups;

	/**
	 * 上一次计算的每个格子宽度
	 */
	private float lastCellSize;

	/**
	 * 当前座位
	 */
	private Seat currentSeat;

	/**
	 * 当前座位在SeatView中的像素坐标
	 */
	private float pixelX;
	private float pixelY;
	/**
	 * 上一次的价格等级分类
	 */
	private long lastPriceLevel;

	/**
	 * 当前座位的状态，用于绘制
	 */
	private short seatState;

	// -----------------------图片-----------
	/**
	 * 当前使用的图片
	 */
	private Bitmap currentBitmap;
	/**
	 * All seat bitmaps are scaled to cellSize - cellPadding + 1 pixels square whenever onDraw
	 * rebuilds the layout.
	 */
	private Bitmap seatBitmap;
	private Bitmap selectedBitmap;
	private Bitmap soldBitmap;
	private Bitmap lockedBitmap;
	/**
	 * Scaled to 5 cells wide by 2 cells tall.
	 */
	private Bitmap stageBitmap;
	private Bitmap combineBitmap;

	private BitmapDrawable seatDrawable;
	private BitmapDrawable selectedDrawable;
	private BitmapDrawable soldDrawable;
	private BitmapDrawable lockedDrawable;
	private BitmapDrawable combineDrawable;
	private BitmapDrawable stageDrawable;

	// ---------------画笔------------------
	private Paint redPaint;
	private Paint blackPaint;
	private Paint fillPaint;

	/**
	 * Any exception during setup is swallowed and leaves the fields after it unset, for example a
	 * drawable that is not a BitmapDrawable; with a repeated priceLevelId the later entry wins.
	 */
	public SeatView(Activity activity, ArrayList<SeatPrice> priceLevels,
			Hashtable<Long, Short> seatStates, String seatsId) {
		super(activity);
		try {
			metrics = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			this.priceLevels = new Hashtable<Long, SeatPrice>();
			this.seatStates = seatStates;

			for (int i=0;i< priceLevels.size();i++){
				this.priceLevels.put(priceLevels.get(i).priceLevelId,priceLevels.get(i));
			}

			redPaint = new Paint();
			blackPaint = new Paint();
			redPaint.setColor(Color.RED);
			blackPaint.setColor(Color.BLACK);
			fillPaint = new Paint();

			seatDrawable = (BitmapDrawable) activity.getResources().getDrawable(R.drawable.seat_n);
			selectedDrawable = (BitmapDrawable) activity.getResources().getDrawable(R.drawable.seat_s);
			soldDrawable = (BitmapDrawable) activity.getResources().getDrawable(R.drawable.seat_g);
			lockedDrawable = (BitmapDrawable) activity.getResources().getDrawable(R.drawable.seat_d);
			stageDrawable = (BitmapDrawable) activity.getResources().getDrawable(R.drawable.shape_stage);
			combineDrawable = (BitmapDrawable) activity.getResources().getDrawable(R.drawable.seat_tao);
			// cellSize and cellPadding are still 0 here, so this placeholder is 1 by 1 pixel until
			// the first draw rescales it.
			seatBitmap = Bitmap.createScaledBitmap(seatDrawable.getBitmap(), (int) (cellSize - cellPadding + 1), (int) (cellSize - cellPadding + 1), true);
			this.seatsId = seatsId;
		} catch (Exception ex) {
		}
	}


	/** The seat screen this map picks seats for when it is the old seat activity's map. */
	private SeatActivity seatActivity;

	/**
	 * Passing the seat activity switches onTouchEvent from default ImageView handling to seat
	 * picking.
	 */
	public SeatView(Activity activity, SeatActivity seatActivity, ArrayList<SeatPrice> priceLevels,
			Hashtable<Long, Short> seatStates, String seatsId) {
		this(activity, priceLevels, seatStates, seatsId);
		this.seatActivity = seatActivity;
	}

	/**
	 * On the old seat activity a tap picks the free seat under it, or unpicks a picked one, within
	 * the session's ticket limit.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		// Without a seat activity the event goes to ImageView; with one, every event is consumed
		// but only ACTION_UP picks a seat.
		if (seatActivity == null || e.getAction() != MotionEvent.ACTION_UP) {
			return seatActivity != null || super.onTouchEvent(e);
		}
		for (Seat seat : regionInfo.seatList) {
			// Column y maps to horizontal and row x to vertical pixels; event coordinates are
			// view-local here, unlike click, which takes parent coordinates.
			float x = ((seat.y - regionInfo.miny) * cellSize) + originX;
			float y = ((seat.x - regionInfo.minx) * cellSize) + gridTop;
			// The hit box is one cell shifted by half the padding: with cellSize 40 and padding
			// 10, a seat whose cell starts at 0 accepts taps from 5 to 45.
			if (e.getX() > x + cellPadding / 2 && e.getX() < x + cellSize + cellPadding / 2
					&& e.getY() > y + cellPadding / 2 && e.getY() < y + cellSize + cellPadding / 2) {
				if (seat.isSelected) {
					seat.isSelected = false;
					seatActivity.removeSelectedSeat(seat);
				} else if (seatStates.get(seat.id) != null && seatStates.get(seat.id) == 2) {
					if (SingletonInner.getSelectedList().size() >= RegionActivity.performanceMaxSum) {
						Toast.makeText(seatActivity, "本场次最多允许购买" + RegionActivity.performanceMaxSum + "张票", Toast.LENGTH_SHORT).show();
						return true;
					}
					seat.isSelected = true;
					seatActivity.addSelectedSeat(seat);
				}
				// Reached for any tapped seat, unavailable ones included, so the list and the map
				// redraw even when nothing changed.
				seatActivity.drawSelectedListView();
				invalidate();
				break;
			}
		}
		return true;
	}

	/**
	 * The first call records the current frame as the zoom baseline and computes firstkuan from
	 * viewWidth and viewHeight as set by the last onDraw; both are integer divisions, so height
	 * 1500 over 10 rows plus 3 gives 115, width 1080 over 20 columns gives 54, and firstkuan is
	 * 54.
	 */
	public void init() {
		try {
			if (firstb) {
				firsttop = getTop();
				firstleft = getLeft();
				firstright = getRight();
				firstbottom = getBottom();
				firstb = false;
				float a = viewHeight
						/ (regionInfo.maxx - regionInfo.minx + 1 + 3);// 行数
				firstkuan = viewWidth
						/ (regionInfo.maxy - regionInfo.miny + 1);// 列数

				firstkuan = (a < firstkuan) ? a : firstkuan;

				// Resets the layout params to wrap content, then reapplies the captured frame so
				// the view keeps its position.
				RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				this.setLayoutParams(mParams);
				this.setFrame(firstleft, firsttop, firstright, firstbottom);
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Replaces the data used for drawing and hit testing without invalidating, so the change shows
	 * on the next draw.
	 */
	public void Add(RegionSeatInfo regionSeatInfo) {
		regionInfo = regionSeatInfo;
	}

	/**
	 * An all-zero frame is ignored and reported as handled, so a layout pass that would collapse
	 * the view leaves the panned or zoomed bounds in place.
	 */
	@Override
	protected boolean setFrame(int l, int t, int r, int b) {
		if (l == 0 && t == 0 && r == 0 && b == 0) {
			return true;
		} else {
			return super.setFrame(l, t, r, b);
		}
	}

	@Override
	protected void onDraw(Canvas c) {
		try {
			viewWidth = this.getWidth();
			viewHeight = this.getHeight();

			// Height is shared by the rows plus 4 extra cell rows, three of which lie above the
			// grid where the stage goes; width by the columns plus 2.
			cellSizeByHeight = viewHeight
					/ (regionInfo.maxx - regionInfo.minx + 1 + 4);

			cellSize = viewWidth
					/ (regionInfo.maxy - regionInfo.miny + 2);// 列数

			// 动态计算
			if (lastCellSize != cellSize) {
				// When height limits the cell the grid is centred horizontally, otherwise
				// vertically; only the centred axis's origin is updated.
				if (cellSizeByHeight < cellSize) {
					cellSize = cellSizeByHeight;
					originX = (viewWidth - cellSize * (regionInfo.maxy - regionInfo.miny + 1)) / 2;
				} else {
					originY = (viewHeight - cellSize * (regionInfo.maxx - regionInfo.minx + 4)) / 2;
				}
				// Cells never exceed 60 pixels, and setScale refuses to zoom in once this cap is
				// reached.
				if (cellSize > 60) {
					cellSize = 60;
				}

				gridTop = originY + cellSize * 3;
				cellPadding = cellSize / 4;
				// 座位图片
				seatBitmap = Bitmap.createScaledBitmap(seatDrawable.getBitmap(), (int) (cellSize - cellPadding + 1), (int) (cellSize - cellPadding + 1), true);
				selectedBitmap = Bitmap.createScaledBitmap(selectedDrawable.getBitmap(), (int) (cellSize - cellPadding + 1), (int) (cellSize - cellPadding + 1), true);
				soldBitmap = Bitmap.createScaledBitmap(soldDrawable.getBitmap(), (int) (cellSize - cellPadding + 1), (int) (cellSize - cellPadding + 1), true);
				lockedBitmap = Bitmap.createScaledBitmap(lockedDrawable.getBitmap(), (int) (cellSize - cellPadding + 1), (int) (cellSize - cellPadding + 1), true);
				combineBitmap = Bitmap.createScaledBitmap(combineDrawable.getBitmap(), (int) (cellSize - cellPadding + 1), (int) (cellSize - cellPadding + 1), true);
				// 舞台图片
				stageBitmap = Bitmap.createScaledBitmap(stageDrawable.getBitmap(), (int) cellSize * 5, (int) cellSize * 2, true);
			}
			// The stage is centred horizontally at originY, above the grid, which starts three
			// cells lower.
			c.drawBitmap(stageBitmap, (viewWidth - (int) cellSize * 5) / 2,     originY   , null);// 舞台

			// Stored after clamping, as the value the next draw compares against.
			lastCellSize = cellSize;

			for ( int i=0; i < regionInfo.seatList.size(); i++) {

				currentSeat = regionInfo.seatList.get(i);

				// Seats sharing a nonzero combineTaoPiaoId are gathered into combineGroups, which
				// persists across draws; the id check keeps a seat from being added twice.
				if (currentSeat.combineTaoPiaoId != 0) {
					if (combineGroups == null) {
						combineGroups = new Hashtable<Integer, List<Seat>>();
					}
					boolean isExist = combineGroups.containsKey(currentSeat.combineTaoPiaoId);
					if (!isExist) {
						combineGroups.put(currentSeat.combineTaoPiaoId,new ArrayList<Seat>());
					}

					// 加入分组中
					List<Seat> seats = combineGroups.get(currentSeat.combineTaoPiaoId);
					boolean isExists = false;

					for (int j = 0; j < seats.size(); j++) {
						tempSeat = seats.get(j);
						if (tempSeat.id == currentSeat.id) {
							isExists = true;
						}
					}
					if (!isExists) {
						seats.add(currentSeat);
					}
				}

				// 计算界面坐标
				pixelY = ((currentSeat.x - regionInfo.minx) * cellSize)
						+ gridTop;
				pixelX = ((currentSeat.y - regionInfo.miny) * cellSize)
						+ originX;

				// 确定座位状态
				try {
					// Unboxing a missing entry throws, so a seat with no state, or a null table,
					// is drawn as locked.
					seatState = seatStates.get(currentSeat.id);
				} catch (Exception e) {
					if (seatStates == null) {
						System.out.println("seatestate==null");
					}
					seatState = 4;
				}


				// 判断状态
				switch (seatState) {
					case 2: { // 有票
						// 设置图片
						if (currentSeat.isSelected) {
							currentBitmap = selectedBitmap;
						} else {
							currentBitmap = seatBitmap;
							if (currentSeat.combineTaoPiaoId != 0) {
								currentBitmap = combineBitmap;
							} else {
								currentBitmap = seatBitmap;
							}
						}
						// 设置画笔
						if (lastPriceLevel != currentSeat.priceLevel) {
							// The colour is reparsed only when the level differs from the previous
							// seat's; priceColor is a hex string without the leading #, and an
							// unknown level keeps the previous colour.
							lastPriceLevel = currentSeat.priceLevel;
							if (!(null == priceLevels.get(currentSeat.priceLevel))) {
								fillPaint.setColor(Color.parseColor("#"+priceLevels.get(currentSeat.priceLevel).priceColor));
							}
						}

						// 画背景
						c.drawRect(pixelX + cellPadding, pixelY + cellPadding, pixelX + cellSize, pixelY + cellSize, fillPaint);
						break;
					}
					case 4: { // 锁定
						currentBitmap = lockedBitmap;
						break;
					}
					case 8: { // 所售
						currentBitmap = soldBitmap;
						break;
					}
					default: { // 所售
						currentBitmap = soldBitmap;
						break;
					}
				}
				// Each bitmap is drawn inset by cellPadding from its cell's top-left; sold and
				// unknown codes share the sold image.
				c.drawBitmap(currentBitmap, pixelX + cellPadding, pixelY
						+ cellPadding, fillPaint);

			}

			// 绘制组合座位
			if (combineGroups != null) {
				// A group is outlined only when its first seat is available.
				Enumeration e = combineGroups.keys();
				while (e.hasMoreElements()) {
					Integer key = (Integer) e.nextElement();
					currentGroup = combineGroups.get(key);

					// 获取第一张链表的中第一个座位的状态
					Short state = seatStates.get(currentGroup.get(0).id);
					if (state != null && state == 2) {
						int left = Integer.MAX_VALUE;
						int top = Integer.MAX_VALUE;
						int right = 0;
						int bottom = 0;
						for (int i = 0; i < currentGroup.size(); i++) {
							left = (left > currentGroup.get(i).x) ? currentGroup
									.get(i).x : left;
							top = (top > currentGroup.get(i).y) ? currentGroup
									.get(i).y : top;
							right = (right < currentGroup.get(i).x) ? currentGroup
									.get(i).x : right;
							bottom = (bottom < currentGroup.get(i).y) ? currentGroup
									.get(i).y : bottom;
						}

						// Despite the names, left and right hold the smallest and largest row x
						// and top and bottom the smallest and largest column y, so drawLeft and
						// drawRight are vertical pixel edges and drawTop and drawBottom horizontal
						// ones.
						float drawLeft = ((left - regionInfo.minx) * cellSize)
								+ gridTop;
						float drawTop = ((top - regionInfo.miny) * cellSize)
								+ originX;
						float drawRight = ((right + 1 - regionInfo.minx) * cellSize)
								+ gridTop;
						float drawBottom = ((bottom + 1 - regionInfo.miny) * cellSize)
								+ originX;
						// The four segments trace that rectangle as (drawTop or drawBottom,
						// drawLeft or drawRight) points, shifted by half the padding like the hit
						// boxes.
						c.drawLines(new float[]{
								drawTop+cellPadding/2, drawLeft+cellPadding/2, drawBottom+cellPadding/2, drawLeft+cellPadding/2,
								drawBottom+cellPadding/2, drawLeft+cellPadding/2, drawBottom+cellPadding/2, drawRight+cellPadding/2,
								drawBottom+cellPadding/2, drawRight+cellPadding/2, drawTop+cellPadding/2, drawRight+cellPadding/2,
								drawTop+cellPadding/2, drawRight+cellPadding/2, drawTop+cellPadding/2, drawLeft+cellPadding/2
						}, redPaint);
					}
				}
			}
		} catch (Exception ex) {
		}
	}

	private float startDistance;
	private float currentDistance;
	private float touchX;
	private float touchY;
	private float lastTouchX;
	private float lastTouchY;

	private String seatsId;

	/**
	 * An ACTION_DOWN must arrive first to seed the last position; each move then shifts the view
	 * by the whole-pixel change since the previous event.
	 */
	public void moveWithFinger(MotionEvent e) {
		switch (e.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				lastTouchX = e.getX();
				lastTouchY = e.getY();
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				touchX = e.getX();
				touchY = e.getY();
				setLocation((int) (touchX - lastTouchX), (int) (touchY - lastTouchY));
				lastTouchX = touchX;
				lastTouchY = touchY;
				break;
			}
		}
	}

	public void setLocation(int left, int top) {

		int NewTop = getTop() + top;
		int NewLeft = getLeft() + left;
		int newRight = getRight() + left;
		int NewBottom = getBottom() + top;

		this.setFrame(NewLeft, NewTop, newRight, NewBottom);
	}

	/**
	 * Needs an event carrying at least two pointers.
	 */
	public void scaleWithFinger(MotionEvent e) {
		// 双指
		float x = e.getX(1) - e.getX(0);
		float y = e.getY(1) - e.getY(0);

		switch (e.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN: {
				startDistance = (float) Math.sqrt(x * x + y * y);
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				currentDistance = (float) Math.sqrt(x * x + y * y);
				float diff = currentDistance - startDistance;
				// The baseline moves after any nonzero change, so only a change of more than 2
				// pixels between two move events zooms, and slower spreading never does.
				if (diff != 0) {
					if (diff > scaleThreshold) {
						setScale(scaleStep, 0, e);

					} else if (diff < -scaleThreshold) {
						setScale(scaleStep, 1, e);
					}
					startDistance = currentDistance;
				}

				break;
			}
		}
	}

	List<Seat> currentGroup = null;
	Seat tempSeat = null;

	/**
	 * x and y are in parent coordinates and are made view-local by subtracting the frame origin;
	 * selectedSeatSum excludes the tapped seat, and the loop stops at the first hit box containing
	 * the point.
	 */
	public void click(int x, int y, SeatFragment sf, int selectedSeatSum) {
		try {
			float locX = x - getLeft();
			float locY = y - getTop();

			int seatCount = regionInfo.seatList.size();

			for (int j = 0; j < seatCount; j++) {
				currentSeat = regionInfo.seatList.get(j);
				pixelY = ((currentSeat.x - regionInfo.minx) * cellSize) + gridTop;
				pixelX = ((currentSeat.y - regionInfo.miny) * cellSize) + originX;

				if (locX > pixelX + cellPadding / 2
						&& locX < pixelX + cellSize + cellPadding / 2
						&& locY > pixelY + cellPadding / 2
						&& locY < pixelY + cellSize + cellPadding / 2) {

					List<Seat> tseats = new ArrayList<Seat>();

					// For a combined seat every seat with the same combineTaoPiaoId is gathered,
					// the tapped one included, so the group is picked or dropped as a whole.
					if (currentSeat.combineTaoPiaoId != 0) {
						for (int k = 0; k < seatCount; k++) {
							if (regionInfo.seatList.get(k).combineTaoPiaoId == currentSeat.combineTaoPiaoId) {
								tseats.add(regionInfo.seatList.get(k));
							}
						}
					}
					// Left true for deselection and for taps on unavailable seats, which also hide
					// the fragment's menu; a successful pick clears it.
					boolean updateList = true;
					if (currentSeat.isSelected) {
						currentSeat.isSelected = false;
						// 更新tseats中的座位
						for (int k = 0; k < tseats.size(); k++) {
							tseats.get(k).isSelected = false;
							sf.removeSelectedSeat(tseats.get(k));
						}
						// 删除当前坐席
						sf.removeSelectedSeat(currentSeat);
					} else {
						// 已出售的不进行处理
						if (seatStates.get(currentSeat.id)!=null&&seatStates.get(currentSeat.id) == 2) {
							// 如果这个坐席为组合坐席
							if (currentSeat.combineTaoPiaoId != 0) {
								// 传过来的已选择的座位数，不包含当前这一个要选的座位
								if ((tseats.size() + selectedSeatSum) > RegionFragment.performanceMaxSum) {
									// With a limit of 4 and 2 seats chosen, a group of 3 is
									// refused since 3 + 2 > 4.
									Toast.makeText(sf.getActivity(), "本场次最多允许购买" + RegionFragment.performanceMaxSum + "张票", Toast.LENGTH_SHORT).show();
									return;
								}
							} else {
								// A single seat only needs room for one more, so with a limit of 4
								// it is refused once 4 are chosen.
								if (selectedSeatSum >= RegionFragment.performanceMaxSum) {
									Toast.makeText(sf.getActivity(), "本场次最多允许购买" + RegionFragment.performanceMaxSum + "张票", Toast.LENGTH_SHORT).show();
									return;
								}
							}
							currentSeat.isSelected = true;
							// 更新tseats中的座位
							for (int k = 0; k < tseats.size(); k++) {
								tseats.get(k).isSelected = true;
								sf.addSelectedSeat(tseats.get(k));
							}
							// 选择坐席
							sf.addSelectedSeat(currentSeat);
							updateList = false;
						}
					}
					sf.drawSelectedListView();
					if (updateList) {
						sf.hideMenu();
					}
					break;
				}
			}
			invalidate();
		} catch (Exception ex) {
		}
	}

	/**
	 * Clears the flag on the first seat with this id and redraws; nothing happens if none matches.
	 */
	public void removeSelect(long seatId) {
		int seatCount = regionInfo.seatList.size();
		for (int j = 0; j < seatCount; j++) {
			currentSeat = regionInfo.seatList.get(j);
			if (currentSeat.id == seatId) {
				currentSeat.isSelected = false;
				invalidate();
				break;
			}
		}
	}

	/**
	 * A view wider than its first frame is restored to the initial size; otherwise it zooms toward
	 * 60-pixel cells.
	 */
	public void doubleClick(MotionEvent e) {
		if (this.getRight() - this.getLeft() > firstright - firstleft)
			setScale(scaleStep, 2, e);
		else
			setScale(scaleStep, 3, e);
	}

	/**
	 * x and y are the pinch midpoint or the single pointer, and scaleX and scaleY are their
	 * fractions across the current frame.
	 */
	public void setScale(float scale, int mode, MotionEvent e) { // mode:0为放大,1为缩小,2为还原初始大小,3为双击放大
		float x, y, scaleX, scaleY;
		if (e.getPointerCount() >= 2) {
			x = (e.getX(1) + e.getX(0)) / 2;
			y = (e.getY(1) + e.getY(0)) / 2;
		} else {
			x = e.getX();
			y = e.getY();
		}

		scaleX = (x - this.getLeft()) / this.getWidth();
		scaleY = (y - this.getTop()) / this.getHeight();

		float firstscaleX = (x - this.getLeft()) / (float) (firstright - firstleft);
		float firstscaleY = (y - this.getTop()) / (float) (firstbottom - firsttop);

		int NewLeft;
		int NewRight;
		int NewTop;
		int NewBottom;

		switch (mode) {
			case 0: {
				if (cellSize >= 60) {
					return;
				}
				// The split keeps the focus in place: width 1000, left 0 and focus at 250 give
				// scaleX 0.25, so left moves out by 20 and right by 60.
				NewLeft = getLeft() - (int) (scale * scaleX * getWidth());
				NewTop = getTop() - (int) (scale * scaleY * getHeight());
				NewRight = getRight() + (int) ((1 - scaleX) * scale * getWidth());
				NewBottom = getBottom() + (int) ((1 - scaleY) * scale * getHeight());
				break;
			}
			case 1: {
				// Stops once the frame is narrower than the first width, so a final step can end
				// up to 8% below it.
				if (firstright - firstleft > this.getRight() - this.getLeft()) {
					return;
				}
				NewLeft = getLeft() + (int) (scale * scaleX * getWidth());
				NewTop = getTop() + (int) (scale * scaleY * getHeight());
				NewRight = getRight() - (int) ((1 - scaleX) * scale * getWidth());
				NewBottom = getBottom() - (int) ((1 - scaleY) * scale * getHeight());
				break;
			}
			case 2: {
				if (firstright - firstleft > this.getRight() - this.getLeft()) {
					return;
				}
				// firstscaleX is the focus offset divided by the first width, so these terms
				// cancel and the frame becomes about 0 to the first width and 0 to the first
				// height.
				NewLeft = (int) x - getLeft() - (int) ((firstright - firstleft) * firstscaleX);
				NewTop = (int) y - getTop() - (int) ((firstbottom - firsttop) * firstscaleY);
				NewRight = (int) x - getLeft()
						+ (int) ((1 - firstscaleX) * (firstright - firstleft));
				NewBottom = (int) y - getTop()
						+ (int) ((1 - firstscaleY) * (firstbottom - firsttop));

				break;
			}
			case 3: {
				if (cellSize >= 60) {
					return;
				}
				// a is the factor that turns the first cell size into 60, about 1.11 for firstkuan
				// 54; the first frame scaled by a is placed from the first frame's centre and the
				// tap offset less 50.
				float a = 60 / firstkuan;
				NewLeft = (firstright + firstleft) / 2 - (int) ((x - getLeft() - 50) * a);
				NewTop = (firsttop + firstbottom) / 2 - (int) ((y - getTop() - 50) * a);
				NewRight = (int) (NewLeft + (firstright - firstleft) * a);
				NewBottom = (int) (NewTop + a * (firstbottom - firsttop));
				break;
			}
			default:
				return;
		}

		NewLeft += 0;
		NewTop += 0;
		NewRight += 0;
		NewBottom += 0;

		this.setFrame(NewLeft, NewTop, NewRight, NewBottom);
	}
}
