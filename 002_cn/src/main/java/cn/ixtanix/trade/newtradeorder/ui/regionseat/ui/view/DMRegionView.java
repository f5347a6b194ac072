/*
 * Shows a venue map as an ImageView that the user can pan, pinch-zoom and tap to open a
 * seat-picking screen. On the first draw that has a drawable, it fits the image into a DrawRegion,
 * which holds the on-screen rectangle and the bitmap-to-screen scale suofang. Drawing, touch
 * handling and hit testing all share that DrawRegion. Drags move it, pinches resize it, and a
 * short tap copies its offset and scale into offw, offh and sf so click can map each region's
 * bitmap-space polygon to screen space. In whole-map mode (isZWB2b2c) a tap inside the map opens
 * one seat screen for all regions; otherwise the hit region opens its own screen. The order
 * detail, order preview and prior-pay count are copied into that Intent, so they must be set
 * before the tap.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.Toast;

import cn.ixtanix.DamaiApplication;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.bean.OrderPreview;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.activity.SeatTradeActivity;
import cn.ixtanix.trade.oldtradeorder.model.chooseseat.Region;
import cn.ixtanix.trade.oldtradeorder.model.chooseseat.RegionInfo;
import cn.ixtanix.trade.oldtradeorder.model.chooseseat.RegionLocation;
import cn.ixtanix.trade.oldtradeorder.ui.orderdetail.detail.model.OrderDetail;
import cn.ixtanix.trade.oldtradeorder.ui.regionseat.region.model.SeasonTicketModel;
import cn.ixtanix.trade.oldtradeorder.ui.regionseat.seat.activity.ZWSeatActivity;
import cn.ixtanix.trade.ut.TradeOrderUTHelper;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class DMRegionView extends ImageView {
	/**
	 * Copy of the source bitmap with unavailable regions greyed out. It is built once in
	 * drawLayerBitmap while isReset is false and reused on later frames.
	 */
	private Bitmap regionBgBitmap;
	public boolean flag = false;
	/**
	 * View size and position captured on the first draw that has a drawable. Panning uses half of
	 * firstWidth and firstHeight as the point the map must keep covering.
	 */
	public float firstWidth = 0;
	public float firstHeight = 0;
	public float firstLeft = 0;
	public float firstTop = 0;
	/**
	 * Reference size for the map: the fitted size in whole-map mode, otherwise the intrinsic
	 * bitmap size. suofang and the zoom limits are both ratios to it.
	 */
	private float firstDrawRegionWidth = 0;
	private float firstDrawRegionHeight = 0;
	/**
	 * True until the first draw that has a drawable has computed the layout; that draw clears it
	 * at its end.
	 */
	private boolean firstb = true;
	public RegionInfo regionInfo = null;
	private DrawRegion drawRegion;
	private Paint mPaint;
	private Rect rect;
	private Path path;
	/**
	 * Added to the Intent only for activity type 2, and only when non-zero.
	 */
	private int priorpayTicketSum;
	private OrderDetail mOrderDetail;
	// 定位当前点击的位置
	private int clickPosition = -1;
	/**
	 * Set once regionBgBitmap has been built. Nothing in this class sets it back, so region
	 * changes after that are not drawn into the overlay.
	 */
	boolean isReset = false;
	private BaseActivity _context = null;
	private boolean isZWB2b2c;
	private boolean isB2b2bc;
	private SeasonTicketModel seasonTicketModel;
	private OrderPreview orderPreview;
	/**
	 * Sent with every area click report. It comes from the four-argument constructor or from
	 * setOrderDetail.
	 */
	private long mProjectId;

	public void setPriorpayTicketSum(int priorpayTicketSum) {
		this.priorpayTicketSum = priorpayTicketSum;
	}

	/**
	 * A null detail leaves the previous project id in place.
	 */
	public void setOrderDetail(OrderDetail orderDetail) {
		this.mOrderDetail = orderDetail;
		if (this.mOrderDetail != null) {
			this.mProjectId = this.mOrderDetail.ProjectID;
		}
	}

	public void setOrderPreview(OrderPreview orderPreview) {
		this.orderPreview = orderPreview;
	}

	public SeasonTicketModel getSeasonTicketModel() {
		return seasonTicketModel;
	}

	public void setSeasonTicketModel(SeasonTicketModel seasonTicketModel) {
		this.seasonTicketModel = seasonTicketModel;
	}

	public DMRegionView(BaseActivity activity, RegionInfo regionInfo, boolean isb2b2bc) {
		super(activity);
		this.isB2b2bc = isb2b2bc;
		_context = activity;
		this.regionInfo = regionInfo;
		drawRegion = new DrawRegion();
		mPaint = new Paint();
		// rect starts from the all-zero DrawRegion and is rewritten on every draw. The real layout
		// waits for onDraw, when the view size is known.
		rect = new Rect((int) drawRegion.left, (int) drawRegion.top, (int) (drawRegion.left + drawRegion.width),
				(int) (drawRegion.top + drawRegion.height));
		path = new Path();
	}

	public DMRegionView(BaseActivity activity, RegionInfo regionInfo, boolean isb2b2bc, long projectId) {
		super(activity);
		this.isB2b2bc = isb2b2bc;
		_context = activity;
		this.regionInfo = regionInfo;
		this.mProjectId = projectId;
		drawRegion = new DrawRegion();
		mPaint = new Paint();
		rect = new Rect((int) drawRegion.left, (int) drawRegion.top, (int) (drawRegion.left + drawRegion.width),
				(int) (drawRegion.top + drawRegion.height));
		path = new Path();
	}

	public void init() {

	}

	public void setRegionInfo(RegionInfo regionInfo) {
		this.regionInfo = regionInfo;
	}

	public void setIsZWB2b2c(boolean iszwbbc) {
		isZWB2b2c = iszwbbc;
	}

	/**
	 * Lays out the map on the first draw, then scales the bitmap into rect on every frame. Any
	 * exception, including a failed BitmapDrawable cast, is printed and that frame is skipped.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		int i = 0;

		try {
			Drawable drawable = getDrawable();
			if (drawable != null) {
				if (this.firstb) {
					this.firstWidth = this.getWidth();
					this.firstHeight = this.getHeight();
					this.firstLeft = this.getLeft();
					this.firstTop = this.getTop();
					if (isZWB2b2c) {
						// Fits the drawable inside the view, keeping its aspect ratio, and centers
						// it. Example: an 800x400 drawable in a 1000x1000 view gives 800*1000 >
						// 400*1000, so width is 1000, height is 500, left is 0 and top is 250.
						if (drawable.getIntrinsicWidth() * firstHeight > drawable.getIntrinsicHeight() * firstWidth) {
							drawRegion.width = firstWidth;
							drawRegion.height = drawable.getIntrinsicHeight() * firstWidth
									/ drawable.getIntrinsicWidth();
						} else {
							drawRegion.height = firstHeight;
							drawRegion.width = (drawable.getIntrinsicWidth()) * firstHeight
									/ drawable.getIntrinsicHeight();
						}
						firstDrawRegionWidth = drawRegion.width;
						firstDrawRegionHeight = drawRegion.height;
						drawRegion.left = (firstWidth - drawRegion.width) / 2;
						drawRegion.top = (firstHeight - drawRegion.height) / 2;
					} else {
						// The map spans the screen width minus ww (30 dp) and is measured against
						// the intrinsic bitmap. Example: a 1000x500 bitmap on a 1080 px screen
						// with ww 90 gives width 990 and height 495.
						firstDrawRegionWidth = drawable.getIntrinsicWidth();
						firstDrawRegionHeight = drawable.getIntrinsicHeight();
						int ww = DensityUtil.dip2px(_context, 30);
						drawRegion.width = DamaiApplication.getScreenWidth() - ww;
						drawRegion.height = drawRegion.width / (firstDrawRegionWidth / firstDrawRegionHeight);
						// The height is capped to leave ww above and below, and the width is scaled
						// to keep the aspect ratio.
						if (drawRegion.height > firstHeight - ww) {
							drawRegion.height = firstHeight - ww;
							drawRegion.width = drawRegion.height * (firstDrawRegionWidth / firstDrawRegionHeight);
						}
						// left stays ww/2 even when the height cap has narrowed the width, so only
						// the vertical position is centered.
						drawRegion.left = (ww / 2);
						drawRegion.top = (firstHeight - drawRegion.height) / 2;
					}

				}
				BitmapDrawable bd = (BitmapDrawable) drawable;
				rect.left = (int) drawRegion.left;
				rect.top = (int) drawRegion.top;
				rect.right = (int) (drawRegion.left + drawRegion.width);
				rect.bottom = (int) (drawRegion.top + drawRegion.height);
				// Draws the bitmap, then a translucent rectangle over it. The rectangle is red
				// when any region has a non-zero state, and black when the list is empty or the
				// states sum to zero.
				if (isZWB2b2c) {
					mPaint.reset();
					canvas.drawBitmap(bd.getBitmap(), null, rect, mPaint);

					path.reset();
					path.lineTo(drawRegion.left, drawRegion.top);
					path.lineTo(drawRegion.left, (drawRegion.top + drawRegion.height));
					path.lineTo((drawRegion.left + drawRegion.width), (drawRegion.top + drawRegion.height));
					path.lineTo((drawRegion.left + drawRegion.width), drawRegion.top);
					path.lineTo(drawRegion.left, drawRegion.top);
					path.close();

					int color = Color.parseColor("#ff0000");
					if (regionInfo.regionList == null || regionInfo.regionList.size() == 0) {
						color = Color.parseColor("#000000");
					} else {
						int statecount = 0;
						for (; i < regionInfo.regionList.size(); i++) {
							statecount += regionInfo.regionList.get(i).state;
						}
						if (statecount == 0) {
							color = Color.parseColor("#000000");
						}
					}

					mPaint.setColor(color);
					if (isZWB2b2c) {
						mPaint.setAlpha(50);
					}
					canvas.drawPath(path, mPaint);
				} else {

					// 只有一个区域时直接绘制背景图
					if (regionInfo.regionList.size() == 1) {
						canvas.drawBitmap(bd.getBitmap(), null, rect, mPaint);
					} else {
						// With several regions the cached greyed bitmap is drawn first, then the
						// tapped region's highlight on top of it.
						drawLayerBitmap(rect, canvas, bd, mPaint);
						invalidateClickRect(canvas, mPaint);
					}

				}

				if (this.firstb) {
					this.firstb = false;
					// suofang is computed here only once. After that only pinching changes it,
					// through setWidth; panning leaves it alone. Example: 1000 / 990 is about
					// 1.01, so bitmap x 500 lands about 495 px right of drawRegion.left.
					drawRegion.suofang = firstDrawRegionWidth / drawRegion.width;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 点击屏幕某个区域的时候，重绘区域(场次是单个点击进入座位图的，不会走到其中)
	 */
	private void invalidateClickRect(Canvas canvas, Paint mPaint) throws InterruptedException {
		// Draws only after a tap has set clickPosition and the region's pressed flag is clear.
		// keyup clears the flags before click runs, so this holds after a tap.
		if (clickPosition != -1 && clickPosition < regionInfo.regionList.size()) {
			Region region = regionInfo.regionList.get(clickPosition);
			if (!region.flag) {
				ArrayList<RegionLocation> rll = region.regionLocationList;
				Path path = new Path();
				for (int i = 0; i < rll.size(); i++) {
					// 大图坐标除以缩放比例，换算成屏幕坐标
					float mx = rll.get(i).x / drawRegion.suofang;
					// The first vertex starts the subpath and is then also added again as a line
					// to itself.
					if (i == 0) {
						path.moveTo((drawRegion.left + mx), (rll.get(i).y / drawRegion.suofang + drawRegion.top));
					}
					path.lineTo((drawRegion.left + mx), (rll.get(i).y / drawRegion.suofang + drawRegion.top));
				}
				path.close();
				mPaint.setColor(Color.parseColor(region.color));
				canvas.drawPath(path, mPaint);
				// After filling the region with its own color, it waits 50 ms, asks for another
				// frame and clears clickPosition. The following draw therefore shows the map
				// without the highlight.
				Thread.sleep(50);
				invalidate();
				clickPosition = -1;
			}
		}
	}

	/**
	 * Reports the click, then either shows a toast for an unavailable region (state 0) or starts
	 * SeatTradeActivity with request code 2000. The same body appears in the multi-region branch
	 * of click, so a change to one needs the same change in the other.
	 */
	private void clickSingleRect(BaseActivity activity, Region region) {
		UTHelper.getInstance().reportClick(
				TradeOrderUTHelper.getInstance().getAreaListClickBuild(mProjectId, region));
		if (region.state == 0) {
			Toast.makeText(activity, region.name + TextFormatUtil.getTextFormat(activity, R.string.data_string_027),
					Toast.LENGTH_SHORT).show();
		} else {

			Intent intent = new Intent();
			if (activity.type == 1) {// 正常单票
				intent.setClass(activity, SeatTradeActivity.class);
				// isOrderSeat is a static flag on the application class; only activity type 2 sets
				// it to true.
				DamaiApplication.isOrderSeat = false;
			} else if (activity.type == 2) {// 优先购预知信息
				intent.setClass(activity, SeatTradeActivity.class);
				if (priorpayTicketSum != 0) {
					intent.putExtra("priorpayTicketSum", priorpayTicketSum);
				}
				DamaiApplication.isOrderSeat = true;

				// Project and performance names are added only when an order detail has been set.
				if (null != mOrderDetail) {
					intent.putExtra(SeatTradeActivity.REQUEST_PROJECT_NAME,
							mOrderDetail.ProjectName);
					intent.putExtra(SeatTradeActivity.REQUEST_PERFORM_NAME,
							mOrderDetail.jinPai.performName);
				}
				intent.putExtra(SeatTradeActivity.REQUEST_IS_PRIOR_PAY, true);

			} else if (activity.type == 3) {// b2b2c
				DamaiApplication.isOrderSeat = false;
				intent.setClass(activity, SeatTradeActivity.class);
				intent.putExtra("isbbc", true);
			}
			if (null != orderPreview) {
				intent.putExtra(OrderPreview.class.getName(), orderPreview);
			}
			// These extras go out for every activity type. iszwbbc is false because this path is
			// the per-region mode.
			intent.putExtra("iszwbbc", false);
			intent.putExtra("cityid", regionInfo.cityId);
			intent.putExtra("changCiId", regionInfo.performanceId);
			intent.putExtra("vesion", regionInfo.vesion);
			intent.putExtra("kanTaiId", region.id);
			intent.putExtra("maitixReigionId", regionInfo.maitixReigionId);
			intent.putExtra("kanTaiName", region.name);
			activity.startActivityForResult(intent, 2000);
		}
	}

	/**
	 * 绘制块图(有多个场次的)
	 */
	private void drawLayerBitmap(Rect rect, Canvas canvas, BitmapDrawable bd, Paint mPaint) {
		// Builds an ARGB copy at the source bitmap's own pixel size, so region polygons can use
		// their raw x and y unscaled. The copy is then scaled into rect like the plain bitmap.
		if (!isReset) {
			regionBgBitmap = Bitmap.createBitmap(bd.getBitmap().getWidth(), bd.getBitmap().getHeight(),
					Bitmap.Config.ARGB_8888);
			Canvas canvas2 = new Canvas(regionBgBitmap);
			canvas2.drawBitmap(bd.getBitmap(), 0, 0, mPaint);
			for (Region region : regionInfo.regionList) {
				if (!region.flag) {
					// Regions whose state isn't 1 and that aren't pressed get a mostly opaque
					// white fill (alpha 0xCF), which greys them out.
					if (region.state != 1) {
						ArrayList<RegionLocation> rll = region.regionLocationList;
						Path path = new Path();
						boolean first = true;
						for (RegionLocation regionLocation : rll) {
							if (first) {
								path.moveTo(regionLocation.x, regionLocation.y);
								first = false;
							} else {
								path.lineTo(regionLocation.x, regionLocation.y);
							}
						}
						path.close();
						mPaint.setColor(0xCFFFFFFF);
						canvas2.drawPath(path, mPaint);
					}
				}
			}
			canvas.drawBitmap(regionBgBitmap, null, rect, mPaint);
			isReset = true;
		} else {
			canvas.drawBitmap(regionBgBitmap, null, rect, mPaint);
		}
	}

	/**
	 * Marks the first region containing the touch as pressed, using the offset and scale copied in
	 * onTouchEvent just before this call. Exceptions, such as a null list, are swallowed.
	 */
	public void keydown(float x, float y) {
		try {
			for (int i = 0; i < regionInfo.regionList.size(); i++) {
				Region region = regionInfo.regionList.get(i);
				Boolean isin = isPointInPolygon2(x, y, offw, offh, sf, region.regionLocationList);
				if (isin) {
					region.flag = true;
					break;
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Even-odd test: scales each vertex from bitmap to screen coordinates (divide by sf, add the
	 * offset) and counts edges crossed by a ray going right from the point. sf is 0 before the
	 * first touch, so 0 is treated as 1.
	 */
	public static boolean isPointInPolygon2(float px, float py, float offw, float offh, float sf,
			List<RegionLocation> regionLocationList) {
		if (sf == 0) {
			sf = 1;
		}
		int nCross = 0;
		int count = regionLocationList.size();
		for (int i = 0; i < count; i++) {
			RegionLocation p1 = regionLocationList.get(i);
			// The modulo pairs the last vertex with the first to close the polygon. An empty list
			// never enters the loop and returns false.
			RegionLocation p2 = regionLocationList.get((i + 1) % count);
			float x1 = p1.x / sf + offw;
			float y1 = p1.y / sf + offh;
			float x2 = p2.x / sf + offw;
			float y2 = p2.y / sf + offh;

			// Horizontal edges are skipped. The half-open y range [min, max) counts a vertex
			// shared by two edges only once.
			if (y1 == y2) {
				continue;
			}
			if (py < Math.min(y1, y2)) {
				continue;
			}
			if (py >= Math.max(y1, y2)) {
				continue;
			}

			// Example: square (0,0),(10,0),(10,10),(0,10) with sf 1, offsets 0 and point (5,5).
			// Only edge (10,0)-(10,10) gives x = 10 > 5, so nCross is 1 and the point is inside.
			float x = (x2 - x1) * (py - y1) / (y2 - y1) + x1;

			if (x > px) {
				nCross++;
			}

		}
		return (nCross % 2 == 1);
	}

	/**
	 * Same even-odd test on integer points without scaling. A point on a vertex or on an edge
	 * returns false. j trails i, so each vertex is paired with the one before it.
	 */
	public static boolean rayCasting(Point p, Point[] poly) {
		float px = p.x;
		float py = p.y;
		boolean flag = false;

		for (int i = 0, j = poly.length - 1; i < poly.length; j = i++) {
			Point sp = poly[i];
			Point ep = poly[j];
			float spx = sp.x;
			float spy = sp.y;
			float epx = ep.x;
			float epy = ep.y;
			if ((spx == px && spy == py) || (epx == px && epy == py)) {
				// 点在多边形的顶点上
				flag = false;
				break;
			}
			// The straddle test also excludes horizontal edges, so epy - spy is never zero in the
			// division.
			if ((spy < py && epy >= py) || (spy >= py && epy < py)) {
				// 点的射线与边的交点的x相对坐标
				float x = spx + (py - spy) * (epx - spx) / (epy - spy);
				if (x == px) {
					// 点在多边形的边上
					flag = false;
					break;
				}

				if (x > px) {
					// 射线与边的交点在点的右边
					flag = !flag;
				}
			}
		}

		return flag;
	}

	/**
	 * Returns false for a point on an edge. Otherwise it returns true when the summed edge angles
	 * make a non-zero winding number, i.e. the point is inside.
	 */
	public static boolean windingNumber(Point p, Point[] poly) {
		float p_x = p.x;
		float p_y = p.y;
		double sum = 0;
		for (int i = 0, len = poly.length, j = len - 1; i < len; j = i++) {
			Point pi = poly[i];
			Point pj = poly[j];

			float i_x = pi.x;
			float i_y = pi.y;
			float j_x = pj.x;
			float j_y = pj.y;
			// 点在多边形一条边上的时候
			if ((i_x - p_x) * (p_x - j_x) >= 0 && (i_y - p_y) * (p_y - j_y) >= 0
					&& (p_x - i_x) * (j_y - i_y) == (p_y - i_y) * (j_x - i_x)) {
				return false;
			}
			// The edge's angle is wrapped into (-π, π) so each edge adds its shorter signed turn.
			double angle = Math.atan2(i_y - p_y, i_x - p_x) - Math.atan2(j_y - p_y, j_x - p_x);
			if (angle >= Math.PI) {
				angle = angle - Math.PI * 2;
			} else if (angle <= -Math.PI) {
				angle = angle + Math.PI * 2;
			}
			sum += angle;
		}

		// From a point inside, the turns add up to ±2π, so sum/π rounds to ±2. From a point
		// outside they cancel to about 0.
		return Math.round(sum / Math.PI) != 0;
	}

	/**
	 * Runs on every ACTION_UP, before click, and clears the pressed flag on all regions.
	 * Exceptions are swallowed.
	 */
	public void keyup() {
		try {

			for (int i = 0; i < regionInfo.regionList.size(); i++) {
				Region region = regionInfo.regionList.get(i);
				region.flag = false;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Handles a tap given in view coordinates; any exception is printed.
	 */
	public void click(float x, float y, BaseActivity activity) {
		try {
			if (isZWB2b2c) // 整图点击，进入中网座位图
			{
				if (regionInfo.regionList == null || regionInfo.regionList.size() == 0) {
					ToastUtil.getInstance().showToast(activity, getResources().getString(R.string.seat_num_no));
				}

				else {
					int statecount = 0;
					for (int i = 0; i < regionInfo.regionList.size(); i++) {
						statecount += regionInfo.regionList.get(i).state;
					}
					if (statecount == 0) {
						ToastUtil.getInstance().showToast(activity, getResources().getString(R.string.seat_num_no));
					} else if (x >= this.drawRegion.left && x <= (this.drawRegion.left + this.drawRegion.width)
							&& y >= this.drawRegion.top && y < (this.drawRegion.top + this.drawRegion.height)) {
						// Ids are joined with a trailing comma, which the substring removes; ids
						// 11 and 12 give "11,12". The list is non-empty here, so the length is at
						// least 2.
						String kanTaiIds = "";
						for (int i = 0; i < regionInfo.regionList.size(); i++) {
							kanTaiIds += regionInfo.regionList.get(i).id + ",";
						}
						Intent intent = new Intent();
						intent.setClass(activity, ZWSeatActivity.class);
						intent.putExtra("isbbc", false);
						intent.putExtra("iszwbbc", regionInfo.isZWB2b2c);
						intent.putExtra("cityid", regionInfo.cityId);
						intent.putExtra("quyu", regionInfo.regionList);
						intent.putExtra("scale", regionInfo.scale);
						intent.putExtra("changCiId", regionInfo.performanceId);
						intent.putExtra("vesion", regionInfo.vesion);
						intent.putExtra("zwvesion", regionInfo.zwvesion);
						intent.putExtra("kanTaiIds", kanTaiIds.substring(0, kanTaiIds.length() - 1));// 图中所有区域id
						intent.putExtra("maitixReigionId", regionInfo.maitixReigionId);
						intent.putExtra("kanTaiName", "中网座位图");
						activity.startActivityForResult(intent, 2000);
					}
				}
			} else {
				// A single-region map opens that region wherever the tap lands, without any hit
				// test.
				if (regionInfo.regionList.size() == 1) {
					clickSingleRect(activity, regionInfo.regionList.get(0));
				} else {
					// 查找被点击的区域，进入对应的座位图
					clickPosition = -1;
					for (int i = 0; i < regionInfo.regionList.size(); i++) {
						Region region = regionInfo.regionList.get(i);
						Boolean isin = isPointInPolygon2(x, y, offw, offh, sf, region.regionLocationList);
						if (isin) {
							clickPosition = i;
							UTHelper.getInstance().reportClick(
									TradeOrderUTHelper.getInstance().getAreaListClickBuild(mProjectId, region));
							if (region.state == 0) {
								Toast.makeText(activity,
										region.name + TextFormatUtil.getTextFormat(activity, R.string.data_string_027),
										Toast.LENGTH_SHORT).show();
								return;
							} else {
								// 进入下一页
								Intent intent = new Intent();
								if (activity.type == 1) {// 正常单票
									intent.setClass(activity, SeatTradeActivity.class);
									DamaiApplication.isOrderSeat = false;
								} else if (activity.type == 2) {// 优先购预知信息
									intent.setClass(activity, SeatTradeActivity.class);
									if (priorpayTicketSum != 0) {
										intent.putExtra("priorpayTicketSum", priorpayTicketSum);
									}
									DamaiApplication.isOrderSeat = true;
									if (null != mOrderDetail) {
										intent.putExtra(SeatTradeActivity.REQUEST_PROJECT_NAME,
												mOrderDetail.ProjectName);
										intent.putExtra(SeatTradeActivity.REQUEST_PERFORM_NAME,
												mOrderDetail.jinPai.performName);
									}
									intent.putExtra(SeatTradeActivity.REQUEST_IS_PRIOR_PAY, true);
								} else if (activity.type == 3) {// b2b2c
									DamaiApplication.isOrderSeat = false;
									intent.setClass(activity, SeatTradeActivity.class);
									intent.putExtra("isbbc", true);
								}
								if (null != orderPreview) {
									intent.putExtra(OrderPreview.class.getName(), orderPreview);
								}
								intent.putExtra("iszwbbc", false);
								intent.putExtra("cityid", regionInfo.cityId);
								intent.putExtra("changCiId", regionInfo.performanceId);
								intent.putExtra("vesion", regionInfo.vesion);
								intent.putExtra("kanTaiId", region.id);
								intent.putExtra("maitixReigionId", regionInfo.maitixReigionId);
								intent.putExtra("kanTaiName", region.name);
								activity.startActivityForResult(intent, 2000);

							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Finger position at ACTION_DOWN. When a pinch starts it is replaced by the first pointer's
	 * position.
	 */
	float downx = 0;
	float downy = 0;
	float down1x = 0;
	float down1y = 0;
	/**
	 * Finger distance when the pinch started; the zoom factor is the current distance divided by
	 * it.
	 */
	float downChang = 0;
	/**
	 * Copy of drawRegion's left, top and suofang used for hit testing. It is taken on down and
	 * again just before click.
	 */
	private float offw = 0;
	private float offh = 0;
	private float sf = 0;
	/**
	 * drawRegion as it was at ACTION_DOWN; both drag and pinch are measured from it.
	 */
	float dleft = 0;
	float dtop = 0;
	float dwidth = 0;
	float dheight = 0;
	/**
	 * True while pinching. It blocks dragging and tap detection until ACTION_UP clears it.
	 */
	Boolean fangda = false;

	/**
	 * @return 两点间距离
	 */
	private float spacing(float x1, float y1, float x2, float y2) {
		float x = x2 - x1;
		float y = y2 - y1;
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * Consumes every event except a down that arrives before drawRegion exists. One-finger moves
	 * pan, two-finger moves zoom, and the final up may count as a tap.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			System.out.println("event.getPointerCount()=" + event.getPointerCount());
			if (event.getPointerCount() == 1) {
				downx = event.getX();
				downy = event.getY();
				if (drawRegion == null) {
					return false;
				}
				dleft = drawRegion.left;
				dtop = drawRegion.top;
				dwidth = drawRegion.width;
				dheight = drawRegion.height;
				offw = drawRegion.left;
				offh = drawRegion.top;
				sf = drawRegion.suofang;
				keydown(event.getX(), event.getY());
			}
		}
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			if (event.getPointerCount() == 1 && !fangda) {
				// Keeps the view's horizontal center over the map: left ≤ firstWidth/2 and left +
				// width ≥ firstWidth/2. Example: a 1000 px view and a 990 px map allow left from
				// -490 to 500.
				if (event.getX() - downx + dleft > (firstWidth / 2)) {
					drawRegion.left = (firstWidth / 2);
				} else if (event.getX() - downx + dleft + drawRegion.width < (firstWidth / 2)) {
					drawRegion.left = (firstWidth / 2) - drawRegion.width;
				} else {
					drawRegion.left = event.getX() - downx + dleft;
				}
				if (event.getY() - downy + dtop > (firstHeight / 2)) {
					drawRegion.top = (firstHeight / 2);
				} else if (event.getY() - downy + dtop + drawRegion.height < (firstHeight / 2)) {
					drawRegion.top = (firstHeight / 2) - drawRegion.height;
				} else {
					drawRegion.top = event.getY() - downy + dtop;
				}
				invalidate();
			} else if (event.getPointerCount() == 2) {
				// The pinch baseline is taken on the first two-pointer move. The starting width,
				// dwidth, still comes from ACTION_DOWN.
				if (!fangda) {
					downx = event.getX(0);
					downy = event.getY(0);
					down1x = event.getX(1);
					down1y = event.getY(1);
					downChang = spacing(downx, downy, down1x, down1y);
				}
				fangda = true;
				float x0 = event.getX(0);
				float y0 = event.getY(0);
				float x1 = event.getX(1);
				float y1 = event.getY(1);

				float sl = spacing(x0, y0, x1, y1);
				float centerx = (x0 + x1) / 2;
				float centery = (y0 + y1) / 2;
				float templeft = drawRegion.left;
				float temptop = drawRegion.top;
				float tempwidth = drawRegion.width;
				float tempheight = drawRegion.height;

				float newdw = dwidth * (sl / downChang);

				// Zoom stays strictly between 0.6 and 3 times the reference width. A move outside
				// that range is ignored and the map keeps its last size; with reference 1000,
				// newdw must lie between 600 and 3000.
				if (newdw / firstDrawRegionWidth >= 3) {
					return true;
				}
				if (newdw / firstDrawRegionWidth <= 0.6) {
					return true;
				}
				// setWidth also updates height and suofang to match.
				drawRegion.setWidth(newdw);
				// Keeps the pinch center at the same fraction of the map. Example: left 0, width
				// 1000 and center 500 give fraction 0.5; a new width of 1500 then gives left -250.
				drawRegion.left = centerx - drawRegion.width * ((centerx - templeft) / tempwidth);
				drawRegion.top = centery - drawRegion.height * ((centery - temptop) / tempheight);

				System.out.println("centerX=" + centerx + "dwidth=" + dwidth + "templeft=" + templeft + "tempwidth="
						+ tempwidth + "drawRegion.left=" + drawRegion.left);

				invalidate();
			}
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			keyup();
			// A release within 15 px of the down point, with no pinch, counts as a tap. Offset
			// and scale are copied again because pan or zoom may have changed them.
			if (!fangda && Math.abs(downx - event.getX()) < 15 && Math.abs(downy - event.getY()) < 15) {
				offw = drawRegion.left;
				offh = drawRegion.top;
				sf = drawRegion.suofang;
				click(event.getX(), event.getY(), _context);
			}
			// Cleared so the next gesture can pan or tap again.
			fangda = false;

			invalidate();
		}
		return true;
	}

	/**
	 * On-screen rectangle of the map plus its scale. It is changed by the first layout, by panning
	 * and by pinching, and reads the reference size from the enclosing view.
	 */
	public class DrawRegion {

		float width = 0;
		float height = 0;
		float left = 0;
		float top = 0;

		public void setWidth(float width) {
			this.width = width;
			// The reference aspect ratio is kept. Example: reference 1000 and width 1500 give
			// suofang of about 0.667, and height becomes the reference height divided by 0.667.
			float rat = firstDrawRegionWidth / width;
			suofang = rat;
			height = firstDrawRegionHeight / rat;

		}

		/**
		 * Mirror of setWidth, driven by the height instead.
		 */
		public void setHeight(float height) {
			this.height = height;
			float rat = firstDrawRegionHeight / height;
			suofang = rat;
			width = firstDrawRegionWidth / rat;

		}

		float suofang = 1; // 大图缩放到现在采用的图片一共多少倍,可以用大图的坐标除以他，就是相对于用户看到图片的坐标

	}
}
