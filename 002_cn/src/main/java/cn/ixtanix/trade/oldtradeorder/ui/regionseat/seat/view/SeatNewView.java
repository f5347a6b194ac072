/*
 * Draws one region's seat map as a draggable, pinch-zoomable image and turns taps into seat
 * selections. The seat list is a flat sequence: entries with sid 0 are layout markers (brs row
 * breaks, space gaps) and the rest are seats. onDraw, click and getMaxList all walk it with the
 * same cursor arithmetic, so a tap is mapped back to a seat by replaying the layout. drawSeat
 * holds the pan offset and zoomed size, and setWidth rescales resetWidth, the seat cell size used
 * by every walk. Only state 2 in the shared seatestate table is selectable; selections go to
 * SeatActivity and SingletonInner, and cutPriceFun then recomputes the package price total.
 */
package cn.ixtanix.trade.oldtradeorder.ui.regionseat.seat.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.ixtanix.DamaiApplication;
import cn.ixtanix.imagedeal.ChooseSeatImageTools;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.oldtradeorder.model.choosenewseat.seat.model.RegionNewSeatEntity;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatNew;
import cn.ixtanix.trade.oldtradeorder.model.choosenewseat.seat.model.SeatZh;
import cn.ixtanix.trade.oldtradeorder.model.chooseseat.RegionSeatInfo;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.Seat;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatPrice;
import cn.ixtanix.model.jinPaiEntity;
import cn.ixtanix.trade.oldtradeorder.ui.orderdetail.priorpay.activity.OrderRegionActivity;
import cn.ixtanix.trade.oldtradeorder.ui.regionseat.region.activity.RegionActivity;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionTopListDetailModel;
import cn.ixtanix.trade.oldtradeorder.ui.regionseat.region.model.RegionTopListModel;
import cn.ixtanix.trade.oldtradeorder.ui.regionseat.region.model.SeasonTicketModel;
import cn.ixtanix.trade.oldtradeorder.ui.regionseat.seat.activity.SeatActivity;
import cn.ixtanix.trade.util.SingletonInner;
import cn.ixtanix.trade.utils.PriceInfoVo;
import cn.ixtanix.trade.utils.SeasonTicketPriceVo;
import cn.ixtanix.trade.utils.TranslatePrice;
import cn.ixtanix.util.TextFormatUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SeatNewView extends ImageView {
	/**
	 * The context is cast to SeatActivity, so the view can only be built from that activity; any
	 * other context throws ClassCastException. seatestate and ht are kept as the caller's tables,
	 * and onDraw writes state 8 back into seatestate.
	 */
	public SeatNewView(Context context, RegionNewSeatEntity regionNewSeatEntity, Hashtable<Long, Short> seatestate, Hashtable<Long, SeatPrice> ht) {
		super(context);
		mContext = context;
		this._seatContext = (SeatActivity) context;
		mChooseSeatImageTools = ChooseSeatImageTools.getInstance(context);
		this.regionNewSeatEntity = regionNewSeatEntity;
		this.seatestate = seatestate;
		this.ht = ht;
		initView();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
	}

	private Context mContext;
	private ChooseSeatImageTools mChooseSeatImageTools;
	/**
	 * firstWidth and firstHeight are the view size captured on the first onDraw.
	 */
	public int firstWidth = 0;
	public int firstHeight = 0;
	public float firstkuan = 0;
	/**
	 * Content size at first draw; setWidth divides these by the current width to get the zoom
	 * factor, so they must stay fixed after that draw.
	 */
	private float firstDrawSeatWidth = 0;
	private float firstDrawSeatHeight = 0;
	private Paint linepaint;
	private Paint seatPaint;
	private Paint fontPaint;
	private RegionSeatInfo rseat = new RegionSeatInfo();
	public RegionNewSeatEntity regionNewSeatEntity;
	private Hashtable<Long, Short> seatestate;
	private Hashtable<Long, SeatPrice> ht;
	private DrawSeat drawSeat = null;
	public boolean firstb = true;

	/**
	 * Current viewport of the map: left and top are the pan offset in view pixels, width and
	 * height the zoomed content size, SeatV the seat pitch that setWidth keeps in range, and
	 * suofang the ratio of first-draw width to current width.
	 */
	public class DrawSeat {
		float width = 0;
		float height = 0;
		float left = 0;
		float top = 0;
		float suofang = 1;
		float SeatV = 50;
		float maing = 5;

		/**
		 * Derives the pitch as w / resetHeight, clamps it to 15..75 and copies it, truncated, into
		 * resetWidth, so zooming changes the pixel size of every cell. Example with resetHeight
		 * 50: w 2000 gives SeatV 40 and resetWidth 40; w 5000 gives 100, clamped to 75, so width
		 * becomes 3750. Height is scaled by the same factor as width, keeping the first-draw
		 * aspect. It writes through the outer drawSeat, so it must only be called on that
		 * instance.
		 */
		public void setWidth(float w) {
			width = w;
			drawSeat.SeatV = width / (resetHeight);
			if (drawSeat.SeatV >= 75) {
				width = (resetHeight) * 75;
				drawSeat.SeatV = 75;
				resetWidth = (int) drawSeat.SeatV;
				suofang = firstDrawSeatWidth / width;
				height = firstDrawSeatHeight / suofang;
			} else if (drawSeat.SeatV <= 15) {
				width = (resetHeight) * 15;
				drawSeat.SeatV = 15;
				resetWidth = (int) drawSeat.SeatV;
				suofang = firstDrawSeatWidth / width;
				height = firstDrawSeatHeight / suofang;
			} else {
				width = w;
				resetWidth = (int) drawSeat.SeatV;
				suofang = firstDrawSeatWidth / width;
				height = firstDrawSeatHeight / suofang;
			}
		}
	}

	private SeatNew seat1;
	/**
	 * space is the horizontal gap after each cell, br the extra vertical gap per row break, and
	 * resetWidth the cell size in pixels, overwritten by setWidth; resetHeight is only the divisor
	 * setWidth uses.
	 */
	public int space = 5;
	public int br = 5;
	public int resetWidth = 30;
	public int resetHeight = 50;
	private Bitmap upseat;
	private Bitmap currentSeat;
	private Bitmap selectedseat;
	private Bitmap lockseat;
	private Bitmap noseat;
	private Bitmap choose;
	private Bitmap taopiao;
	private Bitmap taopiaochoose;
	private Bitmap wutai;
	private short seatstate;
	private Hashtable<Integer, List<SeatNew>> taopiaoht;
	private SeatPrice tempSeatPrice;
	private SeatActivity _seatContext = null;
	private float downx = 0;
	private float downy = 0;
	private float down1x = 0;
	private float down1y = 0;
	private float downChang = 0;
	private float dleft = 0;
	private float dtop = 0;
	private float dwidth = 0;
	private float dheight = 0;
	private Boolean fangda = false;
	/**
	 * Tap tolerance in pixels on each axis between down and up points.
	 */
	private float d = 10;
	private long startTime;
	/**
	 * Right edge x of each finished row, refilled on every onDraw and used to centre the stage.
	 */
	private List<Integer> maxList = new ArrayList<Integer>();
	private List<RegionTopListModel> regionList;
	/**
	 * Price level id to PriceInfoVo, filled by cutPriceFun; entries are only put, so ids from
	 * earlier price lists remain.
	 */
	private Map<Long, PriceInfoVo> priceMap = new HashMap<Long, PriceInfoVo>();

	public void setRegionList(List<RegionTopListModel> regionList) {
		this.regionList = regionList;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// getAction() is compared without masking, so pointer down and up events carry index bits
		// and match no case; a second finger is noticed inside ACTION_MOVE by its pointer count.
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startTime = System.currentTimeMillis();
				// 判断单个手指滑动
				if (event.getPointerCount() == 1) {
					downx = event.getX();
					downy = event.getY();
					// drawSeat exists only after the first onDraw; returning false on ACTION_DOWN
					// declines the gesture, so its later events are not delivered here.
					if (drawSeat != null) {
						dleft = drawSeat.left;
						dtop = drawSeat.top;
						dwidth = drawSeat.width;
						dheight = drawSeat.height;
					} else {
						return false;
					}
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// 只有在单指的时候才可以拖动
				if (event.getPointerCount() == 1 && !fangda) {
					float x = event.getX() - downx;
					float y = event.getY() - downy;
					drawSeat.left = x + dleft;
					drawSeat.top = y + dtop;
					invalidate();
				} else if (event.getPointerCount() == 2) {
					// Only the first two-finger move records the baseline finger distance; later
					// moves compare against it.
					if (!fangda) {
						downx = event.getX(0);
						downy = event.getY(0);
						down1x = event.getX(1);
						down1y = event.getY(1);
						// 按下时候两个手指之间的值
						downChang = spacing(downx, downy, down1x, down1y);
					}
					fangda = true;
					float x = event.getX();
					float y = event.getY();
					float x1 = event.getX(1);
					float y1 = event.getY(1);
					float chang = spacing(x, y, x1, y1);
					float zx = (x + x1) / 2;
					float zy = (y + y1) / 2;
					float sleft = drawSeat.left;
					float stop = drawSeat.top;
					float sw = drawSeat.width;
					float sh = drawSeat.height;
					// The fraction of the content under the fingers' midpoint is kept across the
					// resize, so zoom centres there. Example: midpoint 300 px right of left on
					// width 1000 gives 0.3; after setWidth makes width 2000, left becomes zx -
					// 600.
					float toshiw = zx - sleft;
					float toshih = zy - stop;
					float toshiwbl = toshiw / sw;
					float toshihbl = toshih / sh;
					float fdwidth = dwidth;
					// New width is the width saved at ACTION_DOWN times current spacing over
					// baseline spacing; setWidth may clamp it.
					drawSeat.setWidth(chang / downChang * fdwidth);
					drawSeat.left = zx - (toshiwbl * drawSeat.width);
					drawSeat.top = zy - (toshihbl * drawSeat.height);
					invalidate();
				}
				break;
			case MotionEvent.ACTION_UP:
				// The pinch flag is read before it is reset, so a pinch that ends with fingers
				// near the down point is not taken as a tap.
				boolean pinched = fangda;
				fangda = false;
				// A tap is reported when the finger ends within d pixels of the down point on both
				// axes and the gesture was not a pinch.
				if (!pinched && Math.abs(downx - event.getX()) < d && Math.abs(downy - event.getY()) < d) {
					// click
					click(event.getX(), event.getY(), _seatContext);
				}
				break;
		}
		// Returning true keeps the rest of the gesture coming to this view.
		return true;
	}

	/**
	 * 返回两个点之间的距离
	 * @param x
	 * @param y
	 * @param x1
	 * @param y1
	 * @return
	 */
	private float spacing(float x, float y, float x1, float y1) {
		// Euclidean distance, used as the pinch span.
		float zx = x1 - x;
		float zy = y1 - y;
		return (float) Math.sqrt(zx * zx + zy * zy);
	}

	/**
	 * Loads the seat overlay bitmaps; on OutOfMemoryError those loaded before the failure are
	 * recycled and the remaining fields stay null.
	 */
	public void initView() {
		linepaint = new Paint();
		linepaint.setColor(Color.RED);

		fontPaint = new Paint();
		fontPaint.setColor(Color.BLACK);

		seatPaint = new Paint();
		try {
			upseat = ((BitmapDrawable) mContext.getResources().getDrawable(R.drawable.choose_seat_icon)).getBitmap();
			selectedseat = ((BitmapDrawable) mContext.getResources().getDrawable(R.drawable.selectedseat)).getBitmap();
			noseat = ((BitmapDrawable) mContext.getResources().getDrawable(R.drawable.noseat)).getBitmap();
			lockseat = ((BitmapDrawable) mContext.getResources().getDrawable(R.drawable.lockseat)).getBitmap();
			wutai = ((BitmapDrawable) mContext.getResources().getDrawable(R.drawable.wutai)).getBitmap();
			taopiao = ((BitmapDrawable) mContext.getResources().getDrawable(R.drawable.taopiao)).getBitmap();
			choose = ((BitmapDrawable) mContext.getResources().getDrawable(R.drawable.choose)).getBitmap();
			taopiaochoose = ((BitmapDrawable) mContext.getResources().getDrawable(R.drawable.taopiaochoose)).getBitmap();
		} catch (OutOfMemoryError e) {
			bitmapGC(upseat);
			bitmapGC(selectedseat);
			bitmapGC(noseat);
			bitmapGC(lockseat);
			bitmapGC(wutai);
			bitmapGC(taopiao);
			bitmapGC(choose);
			bitmapGC(taopiaochoose);
			System.gc();
		}
	}

	/**
	 * Null and already recycled bitmaps are left untouched.
	 */
	public void bitmapGC(Bitmap bitmap) {
		if (bitmap != null && (!bitmap.isRecycled())) {
			bitmap.recycle();
		}
	}

	/**
	 * Right edge of the widest row, used to place the stage image.
	 */
	private int max;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The first draw fixes the layout baseline; setting firstb back to true redoes it on the
		// next draw.
		if (firstb) {
			firstWidth = getWidth();
			firstHeight = getHeight();
			drawSeat = new DrawSeat();
			// Both sides start as resetWidth times SeatV, 30 × 50 = 1500 with the defaults, so the
			// content box starts square.
			drawSeat.width = resetWidth * drawSeat.SeatV;
			drawSeat.height = resetWidth * drawSeat.SeatV;
			if (drawSeat.height == 0) {
				drawSeat.height = drawSeat.SeatV;
			}
			firstDrawSeatWidth = drawSeat.width;
			firstDrawSeatHeight = drawSeat.height;
			// Provisional left is half the width to the left; the walk below then uses the startX
			// this gives.
			drawSeat.left = -firstDrawSeatWidth / 2;
			try {
				/***使用显示在中间**/
				drawSeat.left = -Collections.max(getMaxList((int) ((drawSeat.width - resetWidth * 20 + 100) / 2 + drawSeat.left), (int) ((drawSeat.width - resetWidth * 20 + 100) / 2 + drawSeat.left))) / 2 - 20;
			} catch (Exception e) {
				drawSeat.left = (firstWidth - firstDrawSeatWidth) / 2;
			}

			// The box is centred vertically when it fits, then pushed down four pitches to leave
			// room for the stage above.
			if (firstHeight > firstDrawSeatHeight) {
				drawSeat.top = ((firstHeight - firstDrawSeatHeight) / 2) + drawSeat.SeatV * 4;
			} else {
				drawSeat.top = drawSeat.SeatV * 4;
			}

			firstb = false;
		}
		// Grid origin x: half of (content width minus 20 cells plus 100) plus the pan offset.
		// click and the first-draw centring use the same formula, so all three must change
		// together or taps miss.
		int startX = (int) ((drawSeat.width - resetWidth * 20 + 100) / 2 + drawSeat.left);
		// 舞台第一次startY
		int startY = (int) (drawSeat.top - resetWidth * 4);
		// 所有座位的第一次startY
		int currentStartY = startY + resetWidth * 5;
		// The labelled block lets an empty or missing seat list skip drawing with break draw.
		draw:
		if (regionNewSeatEntity == null || regionNewSeatEntity.regionSeatNew == null || regionNewSeatEntity.regionSeatNew.seatNewList == null || regionNewSeatEntity.regionSeatNew.seatNewList.size() == 0) {
			break draw;
		} else {

			/********************** 绘制座位图以及舞台 **********************/
			Paint paint = new Paint();
			// White fills the gaps and row-break strips between cells.
			paint.setColor(Color.WHITE);
			paint.setStyle(Paint.Style.FILL);
			paint.setStrokeWidth(1);
			int temStartY = currentStartY;
			// 绘制座位图
			int temStartX = startX;
			maxList.clear();
			// A marker's brs lines each move y down one cell plus br, record the row end and
			// restart x at startX; each space moves x one cell plus gap. A seat draws one cell and
			// moves x the same amount.
			for (SeatNew seatNew : regionNewSeatEntity.regionSeatNew.seatNewList) {
				if (seatNew.sid == 0) {
					if (seatNew.brs != 0) {
						for (int i = 0; i < seatNew.brs; i++) {
							temStartY += resetWidth;
							maxList.add(temStartX);
							// The strip spans from startX to the end of the row just finished, br
							// pixels tall.
							canvas.drawRect(startX, temStartY, temStartX, temStartY + br, paint);
							temStartY += br;
							temStartX = startX;
						}
					}
					if (seatNew.space != 0) {
						for (int i = 0; i < seatNew.space; i++) {
							canvas.drawRect(temStartX, temStartY, temStartX + resetWidth + space, temStartY + resetWidth, paint);
							temStartX += (resetWidth + space);
						}
					}
				} else {
					// A sid missing from seatestate is drawn as state 8; any failure here, such as
					// a bad priceIndex, also gives 8 with an empty SeatPrice.
					try {
						if (this.seatestate.containsKey(seatNew.sid)) {
							seatstate = this.seatestate.get(seatNew.sid);
						} else {
							seatstate = 8;
						}
						tempSeatPrice = this.regionNewSeatEntity.priceList.get(seatNew.priceIndex);

					} catch (Exception e) {
						seatstate = 8;
						tempSeatPrice = new SeatPrice();
					}
					//如果这个区域销售的价格在该场次里不存在
					if (!this.ht.containsKey(tempSeatPrice.priceLevelId)) {
						seatstate = 8;
						seatestate.put(seatNew.sid, seatstate);
					}
					try {
						//如果该订单是补换票的话，则判断此区域的座位是否为本次订单座位。
						if (DamaiApplication.isOrderSeat) {
							boolean isExist = false;
							for (int i = 0; i < OrderRegionActivity.listEntity.size(); i++) {
								if (OrderRegionActivity.listEntity.get(i).showPriceId == this.regionNewSeatEntity.priceList.get(seatNew.priceIndex).priceLevelId) {
									isExist = true;
									break;
								}
							}
							if (!isExist) {
								seatstate = 8;
								seatestate.put(seatNew.sid, seatstate);
							}
						}

						Rect rect = new Rect(temStartX, temStartY, temStartX + resetWidth, temStartY + resetWidth);
						// The drawn state is recorded on the seat, and getSeat copies it.
						seatNew.state = this.seatstate;
						switch (this.seatstate) {
							case 8:// 无座位
								canvas.drawBitmap(noseat, null, rect, paint);
								break;
							case 4:// 座位已售出
								canvas.drawBitmap(lockseat, null, rect, paint);
								break;
							case 2: // 座位可以卖出去
							{
								// Row and seat labels, floor name, price value and price level are
								// set only here, so a seat's data for getSeat is complete only
								// after it has been drawn once in state 2.
								if (regionNewSeatEntity.seatZhs != null && regionNewSeatEntity.seatZhs.size() != 0) {
									for (SeatZh seatZh : this.regionNewSeatEntity.seatZhs) {
										if (seatZh.id == seatNew.sid) {
											seatNew.rn = seatZh.rn;
											seatNew.sn = seatZh.cn;
											break;
										}
									}
								}
								seatNew.kanTaiName = this.regionNewSeatEntity.floorNews.get(seatNew.floorIndex).floorName;
								seatNew.seatValue = ht.get(this.regionNewSeatEntity.priceList.get(seatNew.priceIndex).priceLevelId).priceValue;
								String priceValue = ht.get(this.regionNewSeatEntity.priceList.get(seatNew.priceIndex).priceLevelId).priceColor;
								seatNew.priceLevel = this.regionNewSeatEntity.priceList.get(seatNew.priceIndex).priceLevelId;

								if (seatNew.packageCombinedId != 0) {
									currentSeat = taopiao;
									// priceColor is stored without a leading '#'. A bad colour
									// throws, and the catch below skips the rest of this seat,
									// including the x advance.
									int color = Color.parseColor("#" + priceValue);
									currentSeat = mChooseSeatImageTools.getBitmapByColor(color, "taopiao");
									canvas.drawBitmap(currentSeat, null, rect, paint);
								} else {
									int color = Color.parseColor("#" + priceValue);
									currentSeat = mChooseSeatImageTools.getBitmapByColor(color, "seat");
									canvas.drawBitmap(currentSeat, null, rect, paint);
								}
								// 画座位是否选中
								if (seatNew.isSelected) {
									canvas.drawBitmap(choose, null, rect, seatPaint);
								} else if (seatNew.packageCombinedId != -1) {
									canvas.drawBitmap(taopiaochoose, null, rect, seatPaint);
								}
								break;
							}
							default:
								canvas.drawBitmap(noseat, null, rect, paint);
								break;
						}
						// 设置X坐标
						temStartX += resetWidth;
						canvas.drawRect(temStartX, temStartY, temStartX + space, temStartY + resetWidth, paint);
						temStartX += space;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			try {
				// With no row breaks, the final x cursor stands in for the widest row.
				if (maxList.size() == 0) {
					max = temStartX;
				} else {
					max = Collections.max(maxList);
				}
				// The stage is 20 cells wide and 4 tall, centred 20 px left of the midpoint of
				// startX and max; any failure leaves it undrawn.
				Rect rect = new Rect((max + startX - resetWidth * 20) / 2 - 20, startY, (max + startX) / 2 + resetWidth * 10 - 20, startY + resetWidth * 4);
				canvas.drawBitmap(wutai, null, rect, null);
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Replays the x walk without drawing: s is the row cursor and so the row start it resets to.
	 * Each row break records s. Example with resetWidth 30, space 5, s = so = 0: markers brs 1,
	 * three seats, brs 1 give [0, 105]. Every entry is logged.
	 */
	private List<Integer> getMaxList(int s, int so) {
		List<Integer> list = new ArrayList<Integer>();
		for (SeatNew seat : regionNewSeatEntity.regionSeatNew.seatNewList) {
			Log.i("SeatNewView", "---------------->>>> sid = " + seat.sid + "  , brs = " + seat.brs + "  , space = " + seat.space);
			if (seat.sid == 0) {
				if (seat.brs != 0) {
					for (int i = 0; i < seat.brs; i++) {
						list.add(s);
						s = so;
					}
				}
				if (seat.space != 0) {
					for (int i = 0; i < seat.space; i++) {
						s += resetWidth + space;
					}
				}
			} else {
				s += resetWidth + space;
			}
		}
		return list;
	}

	/**
	 * 复原已选择的座位状态
	 * @param seatId
	 */
	public void removeSelect(long seatId) {
		for (SeatNew seatNew : regionNewSeatEntity.regionSeatNew.seatNewList) {
			if (seatNew.sid == seatId) {
				seatNew.isSelected = false;
				invalidate();
				break;
			}
		}
	}

	/**
	 * Hit test by replaying the layout from the current drawSeat: a seat matches when its top-left
	 * corner is within resetWidth of the tap on both axes, and the first match in list order is
	 * the only one handled.
	 */
	private void click(float x, float y, SeatActivity activity) {
		try {
			// Count of seats already selected before this tap, used by every limit check below.
			int selectedSeats = SingletonInner.getSelectedList().size();
			float relativeX = x;
			float relativeY = y;

			int temStratX = (int) ((drawSeat.width - resetWidth * 20 + 100) / 2 + drawSeat.left);
			int tStartY = (int) (drawSeat.top - resetWidth * 4);
			int loopStartY = tStartY + resetWidth * 5;

			int temStratX1 = temStratX;
			for (SeatNew seatNew : regionNewSeatEntity.regionSeatNew.seatNewList) {
				if (seatNew.sid != 0) {
					Rect rect = new Rect(temStratX1, loopStartY, temStratX1 + resetWidth, loopStartY + resetWidth);
					if (Math.abs(rect.left - relativeX) <= resetWidth && Math.abs(rect.top - relativeY) <= resetWidth) {
						ArrayList<Seat> seats = new ArrayList<Seat>();
						// For a package seat, every seat with the same packageCombinedId, the
						// tapped one included, is gathered so the group toggles together.
						if (seatNew.getPackAged() != 0) {
							for (SeatNew packageSeat : regionNewSeatEntity.regionSeatNew.seatNewList) {
								if (packageSeat.packageCombinedId == seatNew.packageCombinedId) {
									seats.add(getSeat(packageSeat));
								}
							}
						}
						if (seats.size() != 0) {
							if (seatNew.isSelected) {
								seatNew.isSelected = false;
								for (Seat item : seats) {
									item.isSelected = false;
									activity.removeSelectedSeat(item);
									for (SeatNew seatNew2 : regionNewSeatEntity.regionSeatNew.seatNewList) {
										if (item.id == seatNew2.sid) {
											seatNew2.isSelected = false;
											break;
										}
									}

								}
								activity.removeSelectedSeat(getSeat(seatNew));
							} else {
								// Only state 2 in seatestate can be selected; onDraw may have
								// turned a seat to 8.
								if (seatestate.get(seatNew.sid) != null && seatestate.get(seatNew.sid) == 2) {
									//判断是否为改签订单
									if (DamaiApplication.isOrderSeat) {
										int maxPerson = 0;
										for (int i = 0; i < OrderRegionActivity.listEntity.size(); i++) {
											jinPaiEntity entity = OrderRegionActivity.listEntity.get(i);
											if (entity.showPriceId == seatNew.priceLevel) {
												maxPerson = entity.sum;
												break;
											}
										}
										if (seatNew.packageCombinedId != -1) {
											if (seats.size() + selectedSeats > maxPerson) {
												Toast.makeText(mContext, TextFormatUtil.getTextFormat(mContext, R.string.shuju_string_15, maxPerson + ""), Toast.LENGTH_SHORT).show();
												return;
											}
										} else {
											if (selectedSeats >= maxPerson) {
												Toast.makeText(mContext, TextFormatUtil.getTextFormat(mContext, R.string.shuju_string_15, maxPerson + ""), Toast.LENGTH_SHORT).show();
												return;
											}
										}
									} else if (DamaiApplication.isOrderSeat) {
										int maxPerson = 0;
										for (int i = 0; i < OrderRegionActivity.listEntity.size(); i++) {
											jinPaiEntity entity = OrderRegionActivity.listEntity.get(i);
											if (entity.showPriceId == seatNew.priceLevel) {
												maxPerson = entity.sum;
												break;
											}
										}
										if (seatNew.packageCombinedId != -1) {
											if (seats.size() + selectedSeats > maxPerson) {
												Toast.makeText(mContext, TextFormatUtil.getTextFormat(mContext, R.string.shuju_string_15, maxPerson + ""), Toast.LENGTH_SHORT).show();
												return;
											}
										} else {
											if (selectedSeats >= maxPerson) {
												Toast.makeText(mContext, TextFormatUtil.getTextFormat(mContext, R.string.shuju_string_15, maxPerson + ""), Toast.LENGTH_SHORT).show();
												return;
											}
										}
									} else {
										// Other orders use RegionActivity.performanceMaxSum as the
										// limit.
										if (seatNew.packageCombinedId != -1) {
											if (seats.size() + selectedSeats > RegionActivity.performanceMaxSum) {
												Toast.makeText(mContext, TextFormatUtil.getTextFormat(mContext, R.string.shuju_string_15, RegionActivity.performanceMaxSum + ""), Toast.LENGTH_SHORT).show();
												return;
											}
										} else {
											if (selectedSeats >= RegionActivity.performanceMaxSum) {
												Toast.makeText(mContext, TextFormatUtil.getTextFormat(mContext, R.string.shuju_string_15, RegionActivity.performanceMaxSum + ""), Toast.LENGTH_SHORT).show();
												return;
											}
										}
									}
									seatNew.isSelected = true;
									for (Seat item : seats) {
										item.isSelected = true;
										// 套票价格
										item.seatTaoPiaoValue = Float.parseFloat(this.regionNewSeatEntity.tpNews.get
												(seatNew.packagedPriceIndex).p);
										activity.addSelectedSeat(item);
										for (SeatNew seatNew2 : regionNewSeatEntity.regionSeatNew.seatNewList) {
											if (item.id == seatNew2.sid) {
												seatNew2.isSelected = true;
												break;
											}
										}
									}
									activity.addSelectedSeat(getSeat(seatNew));
								}
							}
						} else {
							// Single seats are also mirrored into SingletonInner.seatHashSet, the
							// set cutPriceFun prices.
							if (seatNew.isSelected) {
								seatNew.isSelected = false;
								activity.removeSelectedSeat(getSeat(seatNew));
								SingletonInner.seatHashSet.remove(getSeat(seatNew));
							} else {
								if (seatestate.get(seatNew.sid) != null && seatestate.get(seatNew.sid) == 2) {
									//判断是否为改签订单
									if (DamaiApplication.isOrderSeat) {
										// Here the seat-change limit is the sum over all
										// listEntity entries, not one price level.
										int maxPerson = 0;
										for (int i = 0; i < OrderRegionActivity.listEntity.size(); i++) {
											maxPerson += OrderRegionActivity.listEntity.get(i).sum;

										}
										if (seatNew.packageCombinedId != -1) {
											if (seats.size() + selectedSeats > maxPerson) {
												Toast.makeText(mContext, TextFormatUtil.getTextFormat(mContext, R.string.shuju_string_15, maxPerson + ""), Toast.LENGTH_SHORT).show();
												return;
											}
										} else {
											if (selectedSeats >= maxPerson) {
												Toast.makeText(mContext, TextFormatUtil.getTextFormat(mContext, R.string.shuju_string_15, maxPerson + ""), Toast.LENGTH_SHORT).show();
												return;
											}
										}
									} else {
										if (seatNew.packageCombinedId != -1) {
											if (seats.size() + selectedSeats > RegionActivity.performanceMaxSum) {
												Toast.makeText(mContext, TextFormatUtil.getTextFormat(mContext, R.string.shuju_string_15, RegionActivity.performanceMaxSum + ""), Toast.LENGTH_SHORT).show();
												return;
											}
										} else {
											if (selectedSeats >= RegionActivity.performanceMaxSum) {
												Toast.makeText(mContext, TextFormatUtil.getTextFormat(mContext, R.string.shuju_string_15, RegionActivity.performanceMaxSum + ""), Toast.LENGTH_SHORT).show();
												return;
											}
										}
									}
									seatNew.isSelected = true;
									activity.addSelectedSeat(getSeat(seatNew));
									SingletonInner.seatHashSet.add(getSeat(seatNew));
								}
							}
							// Pricing is recalculated after every tap on a non-package seat, even
							// when nothing changed.
							cutPriceFun(seatNew, regionList);
						}
						// The selected list is refreshed and the loop stops at the first hit.
						activity.drawSelectedListView();
						break;
					}
					temStratX1 += resetWidth;
					temStratX1 += space;
				} else {
					if (seatNew.brs != 0) {
						for (int i = 0; i < seatNew.brs; i++) {
							loopStartY += resetWidth;
							loopStartY += br;
							temStratX1 = temStratX;
						}
					}
					if (seatNew.space != 0) {
						for (int i = 0; i < seatNew.space; i++) {
							temStratX1 += resetWidth;
							temStratX1 += space;
						}
					}
				}
			}
			// The map is redrawn even when the tap hit no seat; any exception is printed and skips
			// the redraw.
			invalidate();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 查算套票价格函数
	 * @param sn
	 */
	private void cutPriceFun(SeatNew sn, List<RegionTopListModel> regionList) {
		// 设置查算套票是否为免费，否为收费
		SingletonInner.isFreeTaoPiao = false;
		// 选择非套票时，触发查算套票的监听
		if (!sn.isPackaged) {
			// 构造PriceInfoVo数组
			if (regionNewSeatEntity.priceList != null && regionNewSeatEntity.priceList.size() != 0) {
				// Rebuilds price entries from the region's price list.
				for (SeatPrice sp : regionNewSeatEntity.priceList) {
					priceMap.put(sp.priceLevelId, new PriceInfoVo(Long.valueOf(sp.priceLevelId), sp.priceValue));
				}
			}
			SeasonTicketModel stm = new SeasonTicketModel();
			List<PriceInfoVo> list = new ArrayList<PriceInfoVo>();
			if (regionList != null && regionList.size() != 0) {
				for (RegionTopListModel rml : regionList) {
					// Only region entries with ols "0" and cts "1" become package offers; each
					// detail gives a quantity q and, through pref as an index into priceList, its
					// price entry. A pref out of range leaves priceObject null, and a non-numeric
					// q or pref throws to the caller.
					if (rml != null && rml.getOls() != null && rml.getCts() != null && rml.getOls()
							.equals("0") && rml.getCts().equals("1")) {
						// 套票PriceInfoVo
						PriceInfoVo piv = new PriceInfoVo();
						piv.id = new Long(rml.getTpId());
						piv.price = rml.getTpPrice();
						List<SeasonTicketPriceVo> seasonPriceList = new ArrayList<SeasonTicketPriceVo>();
						for (RegionTopListDetailModel rtpd : rml.getDetail()) {
							SeasonTicketPriceVo ticketVo = new SeasonTicketPriceVo();
							ticketVo.num = Integer.parseInt(rtpd.getQ());
							if (Integer.parseInt(rtpd.getPref()) < regionNewSeatEntity.priceList.size() && Integer
									.parseInt(rtpd.getPref()) >= 0) {
								ticketVo.priceObject = priceMap
										.get(regionNewSeatEntity.priceList.get(Integer.parseInt(rtpd.getPref()))
												.priceLevelId);
							}
							seasonPriceList.add(ticketVo);
						}
						// 获取RegionTopListDetailModel 集合的数据添加到SeasonTicketPriceVo
						piv.seasonPrices = seasonPriceList.toArray(new SeasonTicketPriceVo[seasonPriceList.size()]);
						list.add(piv);
					}
				}
			}
			// The cheapest combination of the selected seats against the unit prices and package
			// offers is computed, and its total is published in a new SeasonTicketModel.
			stm.sumPrice = TranslatePrice.calcBsetCompositionPlan(SingletonInner.seatHashSet, priceMap, list
					.toArray(new PriceInfoVo[list.size()])).getTotalPrice();
			SingletonInner.seasonTicketModel = stm;
		}
	}

	/**
	 * Copies the view's seat into a new Seat for the activity; row and seat numbers become strings
	 * by concatenation, so a null turns into "null".
	 */
	private Seat getSeat(SeatNew seatNew) {
		Seat seat = new Seat();
		seat.id = seatNew.sid;
		seat.seatValue = seatNew.seatValue;
		seat.state = seatNew.state;
		seat.priceLevel = seatNew.priceLevel;
		seat.louName = seatNew.kanTaiName;
		seat.isSelected = seatNew.isSelected;
		seat.combineTaoPiaoId = seatNew.packageCombinedId;
		seat.isTaoPiao = seatNew.getPackAged();
		seat.seatFloorIndex = seatNew.floorIndex;
		seat.rowNumber = "" + seatNew.rn;
		seat.seatNumber = "" + seatNew.sn;
		return seat;
	}

	/**
	 * Turns the Seat back into a SeatNew and reruns pricing. The flag is set to false first, so it
	 * is true on return only if code run during pricing sets it; the selectedSeats argument is not
	 * read.
	 */
	public boolean receiverRefreshMessage(Seat seat, int selectedSeats) {
		// 设置套票是否免费，否为收费
		SingletonInner.isFreeTaoPiao = false;
		SeatNew seatNew1 = getSeatNew(seat);
		// 触发查算套票监听
		cutPriceFun(seatNew1, regionList);
		return SingletonInner.isFreeTaoPiao;
	}

	/**
	 * Inverse of getSeat; isPackaged, taken from getTaoPiao, decides whether cutPriceFun prices
	 * anything.
	 */
	private SeatNew getSeatNew(Seat seat) {
		SeatNew seatNew = new SeatNew();
		seatNew.sid = seat.id;
		seatNew.seatValue = seat.seatValue;
		seatNew.state = seat.state;
		seatNew.priceLevel = seat.priceLevel;
		seatNew.kanTaiName = seat.louName;
		seatNew.isSelected = seat.isSelected;
		seatNew.packageCombinedId = seat.combineTaoPiaoId;
		seatNew.isPackaged = seat.getTaoPiao();
		seatNew.floorIndex = seat.seatFloorIndex;
		seatNew.rn = seat.rowNumber;
		seatNew.sn = seat.seatNumber;
		return seatNew;
	}
}
