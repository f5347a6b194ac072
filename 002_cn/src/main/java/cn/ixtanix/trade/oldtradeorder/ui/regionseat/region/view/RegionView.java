/*
 * Shows an area map image that can be panned and pinch-zoomed, hit-tests taps against each area's
 * outline, and opens a seat-choosing screen for the chosen area. The first onDraw lays the image
 * out once into drawRegion, which holds its on-screen position, size and scale factor suofang.
 * onTouchEvent then changes drawRegion for panning and pinching, and on a tap copies its offset
 * and scale into offw/offh/sf before click hit-tests with isPointInPolygon2. Area outlines are
 * stored in image coordinates, so they are divided by suofang and shifted by the drawRegion origin
 * to reach view pixels. When isZWB2b2c is set, the whole image is one tappable rectangle that
 * leads to ZWSeatActivity with every area id; otherwise areas are shaded by state and opened one
 * at a time in SeatActivity.
 */
package cn.ixtanix.trade.oldtradeorder.ui.regionseat.region.view;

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
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.Toast;

import cn.ixtanix.DamaiApplication;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.bean.OrderPreview;
import cn.ixtanix.activity.choose_seat.Region;
import cn.ixtanix.trade.oldtradeorder.model.chooseseat.RegionInfo;
import cn.ixtanix.activity.choose_seat.RegionLocation;
import cn.ixtanix.trade.oldtradeorder.ui.regionseat.region.model.SeasonTicketModel;
import cn.ixtanix.trade.oldtradeorder.ui.regionseat.seat.activity.SeatActivity;
import cn.ixtanix.trade.oldtradeorder.ui.regionseat.seat.activity.ZWSeatActivity;
import cn.ixtanix.trade.ut.TradeOrderUTHelper;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * ImageView subclass whose onDraw replaces normal image drawing; the BaseActivity passed in is
 * kept so taps can start seat screens for a result.
 */
public class RegionView extends ImageView {

    /**
     * Forwarded to the seat screen under the OrderPreview class name as key, only when it is
     * non-null.
     */
    private OrderPreview orderPreview;
    public RegionView(BaseActivity _ctx, RegionInfo regionInfo, boolean isB2b2bc) {
        super(_ctx);
        this.isB2b2bc = isB2b2bc;
        _context = _ctx;
        this.regionInfo = regionInfo;
    }

    /**
     * projectId goes into every area-click analytics report; the other constructor leaves it at 0.
     */
    public RegionView(BaseActivity _ctx, RegionInfo regionInfo, boolean isB2b2bc, long projectId) {
        super(_ctx);
        this.isB2b2bc = isB2b2bc;
        _context = _ctx;
        this.regionInfo = regionInfo;
        mProjectId = projectId;
    }

    private long mProjectId;

    /**
     * Sent to the seat screen only when the host activity's type is 2 and the value is nonzero.
     */
    public void setPriorpayTicketSum(int priorpayTicketSum) {
        this.priorpayTicketSum = priorpayTicketSum;
    }

    private int priorpayTicketSum;

    public void setOrderPreview(OrderPreview orderPreview) {
        this.orderPreview = orderPreview;
    }

    public SeasonTicketModel getSeasonTicketModel() {
        return seasonTicketModel;
    }

    public void setSeasonTicketModel(SeasonTicketModel seasonTicketModel) {
        this.seasonTicketModel = seasonTicketModel;
    }

    private SeasonTicketModel seasonTicketModel;

    public int currentScale = 0;
    public boolean flag = false;
    /**
     * Snapshot of drawRegion.left, top and suofang taken at touch-down and again at a tap, so hit
     * tests use the layout the user actually saw.
     */
    private float offw; // 缩放对点击点的处理
    private float offh;
    private float sf;
    /**
     * Chooses whole-image mode; it must be set before the first draw, because the fit-to-view
     * layout is computed only once.
     */
    private boolean isZWB2b2c;
    private boolean isB2b2bc;

    public void init() {
    }

    public DrawRegion getDrawRegion() {
        return drawRegion;
    }

    /**
     * Current on-screen rectangle of the map in view pixels. suofang is the first laid-out width
     * divided by the current width: 1 at start, 0.5 after zooming to twice the size.
     */
    public class DrawRegion {
        float width = 0.0f;
        float height = 0.0f;
        float left = 0.0f;
        float top = 0.0f;
        float suofang = 1.0f;

        /**
         * Keeps the aspect ratio but leaves left and top to the caller. Example: first size
         * 400x300, setWidth(800) gives suofang 0.5 and height 300/0.5 = 600.
         */
        public void setWidth(float width) {
            this.width = width;
            suofang = firstDrawRegionWidth / width;
            height = firstDrawRegionHeight / suofang;
        }

    }

    /**
     * Replaces the area data only; the shaded cache built by drawLayerBitmap is reused while
     * isReset stays true.
     */
    public void setRegionInfo(RegionInfo regionInfo) {
        this.regionInfo = regionInfo;
    }

    public int initBottom;
    public int initLeft;
    public int initRight;
    public int initTop;
    /**
     * View size and position captured on the first draw; firstb makes that happen once, and
     * firstWidth/firstHeight later clamp panning around the view centre.
     */
    public float firstWidth = 0.0f;
    public float firstHeight = 0.0f;
    public float firstLeft = 0.0f;
    public float firstTop = 0.0f;
    public boolean firstb = true;
    public RegionInfo regionInfo = null;
    private DrawRegion drawRegion = new DrawRegion();
    /**
     * Image size at initial layout; it is the baseline for suofang and for the pinch zoom limits
     * of 0.3x and 3x.
     */
    private float firstDrawRegionWidth = 0.0f;
    private float firstDrawRegionHeight = 0.0f;
    private int alpha = 0;
    /**
     * Index of the area hit by the last multi-area tap, or -1; invalidateClickRect consumes it and
     * resets it.
     */
    private int clickPosition = -1;
    /**
     * Becomes true once drawLayerBitmap has built its cached shaded bitmap.
     */
    boolean isReset = false;

    public void setIsZWB2b2c(boolean isZWB2b2c) {
        this.isZWB2b2c = isZWB2b2c;
    }

    /**
     * Any exception is printed and the rest of that frame is skipped, so bad area data leaves a
     * partly drawn map instead of a crash.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        try {
            Drawable drawable = getDrawable();
            if (drawable != null) {
                // Layout needs the view's measured size, which is available by the first draw.
                if (firstb == true) {
                    firstWidth = getWidth();
                    firstHeight = getHeight();
                    firstLeft = getLeft();
                    firstTop = getTop();
                    firstb = false;

                    // Fits the image inside the view by comparing aspect ratios through
                    // cross-multiplication. Example: view 1000x500, image 400x400: 500*400 is not
                    // greater than 400*1000, so height binds, giving 500x500 at left 250, top 0.
                    if (isZWB2b2c) {
                        if (firstHeight * drawable.getIntrinsicWidth() > drawable.getIntrinsicHeight() * firstWidth) {
                            drawRegion.width = firstWidth;
                            drawRegion.height = (firstWidth * drawable.getIntrinsicHeight()) / drawable.getIntrinsicWidth();
                        } else {
                            drawRegion.height = firstHeight;
                            drawRegion.width = (firstHeight * drawable.getIntrinsicWidth()) / drawable.getIntrinsicHeight();
                        }

                        firstDrawRegionWidth = drawRegion.width;
                        firstDrawRegionHeight = drawRegion.height;
                        drawRegion.left = (firstWidth - drawRegion.width) / 2.0f;
                        drawRegion.top = (firstHeight - drawRegion.height) / 2.0f;
                    } else {
                        firstDrawRegionWidth = drawable.getIntrinsicWidth();
                        firstDrawRegionHeight = drawable.getIntrinsicHeight();
                        drawRegion.width = drawable.getIntrinsicWidth();
                        drawRegion.height = drawable.getIntrinsicHeight();
                        drawRegion.left = (firstWidth - firstDrawRegionWidth) / 2.0f;
                        drawRegion.top = (firstHeight - firstDrawRegionHeight) / 2.0f;
                    }
                }
                // Assumes a BitmapDrawable; any other drawable type throws here and the catch
                // below skips drawing.
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                Paint paint = new Paint();

                // dst and dst2 hold the same bounds; dst goes to the cached shaded drawing and
                // dst2 to direct bitmap draws.
                Rect dst = new Rect((int) drawRegion.left, (int) drawRegion.top, (int) (drawRegion.left + drawRegion.width), (int) (drawRegion.top + drawRegion.height));
                Rect dst2 = new Rect((int) drawRegion.left, (int) drawRegion.top, (int) (drawRegion.left + drawRegion.width), (int) (drawRegion.top + drawRegion.height));

                // Whole-image mode draws the map, then tints its full bounds with a translucent
                // overlay.
                if (isZWB2b2c) {
                    canvas.drawBitmap(bitmapDrawable.getBitmap(), null, dst2, paint);
                    Path p = new Path();
                    p.lineTo(drawRegion.left, drawRegion.top);
                    p.lineTo(drawRegion.left, drawRegion.top + drawRegion.height);
                    p.lineTo(drawRegion.left + drawRegion.width, drawRegion.top + drawRegion.height);
                    p.lineTo(drawRegion.left + drawRegion.width, drawRegion.top);
                    p.lineTo(drawRegion.left, drawRegion.top);
                    p.close();
                    // state values are summed over all areas, so a total of zero means no area is
                    // available. Example: states 0, 0, 1 sum to 1 and the tint stays red.
                    int num = 0;//没有被选择的座位个数

                    int color = Color.parseColor("#ff0000");
                    if (regionInfo.regionList == null || regionInfo.regionList.size() == 0) {
                        color = Color.parseColor("#000000");
                    } else {
                        for (int i = 0; i < regionInfo.regionList.size(); i++) {
                            num = num + regionInfo.regionList.get(i).state;
                        }
                        if (num == 0) {
                            color = Color.parseColor("#000000");
                        }
                    }
                    paint.setColor(color);

                    if (isZWB2b2c) {
                        // Alpha 50 out of 255 keeps the map visible under the tint.
                        paint.setAlpha(50);
                    }
                    canvas.drawPath(p, paint);
                } else {

                    // A single-area map is drawn plain, with no shading and no tap highlight.
                    if (regionInfo.regionList.size() == 1) {

                        canvas.drawBitmap(bitmapDrawable.getBitmap(), null, dst2, paint);
                    } else {
                        // Multi-area maps draw the cached shaded image first, then any pending tap
                        // highlight on top.
                        drawLayerBitmap(dst, canvas, bitmapDrawable, paint);
                        invalidateClickRect(canvas, paint);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws the tapped area's outline filled in its own colour once, pauses 50 ms, requests a
     * redraw and clears clickPosition, so the highlight shows for one frame. region.flag is false
     * here because keyup runs before click.
     */
    private void invalidateClickRect(Canvas canvas, Paint paint) throws InterruptedException {
        if (clickPosition != -1 && clickPosition < regionInfo.regionList.size()) {
            Region region = regionInfo.regionList.get(clickPosition);

            if (!region.flag) {
                ArrayList<RegionLocation> regionLocationList = region.regionLocationList;
                int size = regionLocationList.size();
                Path path = new Path();
                for (int i = 0; i < size; i++) {
                    // Image to view coordinates: divide by suofang, then add the drawRegion
                    // origin. Example: suofang 0.5, point x 100, left 20 gives 20 + 200 = 220.
                    float x = regionLocationList.get(i).x / drawRegion.suofang;
                    float y = regionLocationList.get(i).y / drawRegion.suofang;
                    if (i == 0) {
                        path.moveTo(drawRegion.left + x, drawRegion.top + y);
                    } else {
                        path.lineTo(drawRegion.left + x, drawRegion.top + y);
                    }
                }
                path.close();
                // region.color is a colour string; parseColor throws on a malformed value, which
                // the catch in onDraw absorbs.
                paint.setColor(Color.parseColor(region.color));
                canvas.drawPath(path, paint);
                Thread.sleep(50);
                invalidate();
                clickPosition = -1;
            }
        }
    }

    /**
     * type = 3 走 bbc 流程, isbbc 为 true
     */
    private void clickSingleRect(BaseActivity _context, Region region) {
        // The click is reported before the state check, so taps on unavailable areas are counted
        // too.
        UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance()
                .getAreaListClickBuild(mProjectId, region));
        // State 0 means the area cannot be chosen; a toast shows the area name plus a formatted
        // resource text and nothing opens.
        if (region.state == 0) {
            String string = TextFormatUtil.getTextFormat(_context, R.string.data_string_027);
            Toast.makeText(_context, region.name + string, Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent();

            // The host activity's type selects the flow: types 1 and 3 clear the application's
            // isOrderSeat flag, type 2 sets it and may pass priorpayTicketSum, and type 3 also
            // marks the intent as isbbc.
            if (_context.type == 1) {
                intent.setClass(_context, SeatActivity.class);
                DamaiApplication.isOrderSeat = false;
            } else if (_context.type == 2) {
                intent.setClass(_context, SeatActivity.class);
                if (priorpayTicketSum != 0) {
                    intent.putExtra("priorpayTicketSum", priorpayTicketSum);
                }
                DamaiApplication.isOrderSeat = true;
            } else if (_context.type == 3) {
                DamaiApplication.isOrderSeat = false;
                intent.setClass(_context, SeatActivity.class);
                intent.putExtra("isbbc", true);
            }
			if (orderPreview != null) {
				intent.putExtra(OrderPreview.class.getName(), orderPreview);
			}
            // Extras are read by key on the receiving side, so the key spellings must stay exactly
            // as written.
            intent.putExtra("iszwbbc", false);
            intent.putExtra("cityid", regionInfo.cityId);
            intent.putExtra("changCiId", regionInfo.performanceId);
            intent.putExtra("vesion", regionInfo.vesion);
            intent.putExtra("kanTaiId", region.id);
            intent.putExtra("maitixReigionId", regionInfo.maitixReigionId);
            intent.putExtra("kanTaiName", region.name);
            // The click path uses the same request code 2000, so the host's onActivityResult sees
            // one code whichever path started the seat screen.
            _context.startActivityForResult(intent, 2000);
        }
    }

    // 创建缓存图
    private Bitmap regionBgBitmap;
    private Canvas regionCanvas;

    /**
     * On the first call it builds an offscreen bitmap the size of dst, copies the map into it and
     * dims each area that is not pressed and whose state is not 1, so available areas stay bright.
     * Later calls only scale that cache into dst, so zooming does not redraw the shading.
     */
    private void drawLayerBitmap(Rect dst, Canvas canvas, BitmapDrawable bitmapDrawable, Paint paint) {
        if (!isReset) {

            // On the first draw suofang is 1 and dst matches the drawable's intrinsic size, so
            // outline points line up with the copied bitmap.
            regionBgBitmap = Bitmap.createBitmap(dst.width(), dst.height(), Bitmap.Config.ARGB_8888);
            regionCanvas = new Canvas(regionBgBitmap);

            regionCanvas.drawBitmap(bitmapDrawable.getBitmap(), 0, 0, paint);

            for (Region region : regionInfo.regionList) {
                if (!region.flag && region.state != 1) {
                    ArrayList<RegionLocation> regionLocationList = region.regionLocationList;
                    Path path = new Path();
                    boolean first = true;
                    for (RegionLocation regionLocation : regionLocationList) {
                        float x = regionLocation.x / drawRegion.suofang;
                        float y = regionLocation.y / drawRegion.suofang;
                        if (first) {
                            // No drawRegion offset is added, because the cache's origin is the
                            // image's own top-left corner.
                            path.moveTo(x, y);
                            first = false;
                        } else {
                            path.lineTo(x, y);
                        }
                    }
                    path.close();
                    // White with alpha 0xcf, 207 of 255, which mostly covers the area underneath.
                    paint.setColor(0xcfffffff);
                    regionCanvas.drawPath(path, paint);
                }
            }

            canvas.drawBitmap(regionBgBitmap, null, dst, new Paint());
            isReset = true;
        } else {
            canvas.drawBitmap(regionBgBitmap, null, dst, new Paint());
        }

    }

    /**
     * True while a pinch is in progress; it suppresses panning and stops the release from counting
     * as a tap.
     */
    Boolean fangda = false;
    private BaseActivity _context = null;
    /**
     * Touch-down position of the first finger; after a pinch starts it holds that finger's
     * position at pinch start.
     */
    float downx = 0.0f;
    float downy = 0.0f;
    float down1x = 0.0f;
    float down1y = 0.0f;
    /**
     * Finger distance when the pinch began; each pinch step scales against it.
     */
    float downChang = 0.0f;
    /**
     * drawRegion as it was at touch-down; panning offsets from dleft/dtop and pinching scales from
     * dwidth.
     */
    float dleft = 0.0f;
    float dtop = 0.0f;
    float dwidth = 0.0f;
    float dheight = 0.0f;

    /**
     * Marks the first area in list order whose outline contains the point as pressed; with
     * overlapping outlines the earlier area wins. Failures are ignored.
     */
    public void keydown(float x, float y) {
        try {
            for (int i = 0; i < regionInfo.regionList.size(); i++) {
                Region region = regionInfo.regionList.get(i);
                if (Boolean.valueOf(isPointInPolygon2(x, y, offw, offh, sf, region.regionLocationList))) {
                    region.flag = true;
                    break;
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Crossing-number test: each edge, closed by wrapping to the first point, is mapped to view
     * pixels and counted if a horizontal ray to the right of the point crosses it; an odd count
     * means inside. An sf of 0 is treated as 1 to avoid dividing by zero, and an empty outline
     * returns false.
     */
    public static boolean isPointInPolygon2(float x, float y, float offw, float offh, float sf, List<RegionLocation> regionLocation) {
        if (sf == 0) {
            sf = 1f;
        }

        int nCross = 0;
        int regionSize = regionLocation.size();
        for (int i = 0; i < regionSize; i++) {
            RegionLocation p1 = regionLocation.get(i);
            RegionLocation p2 = regionLocation.get((i + 1) % regionSize);

            float temp1_x = p1.x / sf + offw;
            float temp1_y = p1.y / sf + offh;

            float temp2_x = p2.x / sf + offw;
            float temp2_y = p2.y / sf + offh;

            // 求解 y=p.y 与 p1p2 的交点

            // p1p2 与 y=p0.y平行
            if (temp1_y == temp2_y) {
                continue;
            }

            // 交点在p1p2延长线上
            if (y < Math.min(temp1_y, temp2_y)) {
                continue;
            }
            // 交点在p1p2延长线上
            if (y >= Math.max(temp1_y, temp2_y)) {
                continue;
            }

            // 求交点的 X 坐标
            float crossX = (y - temp1_y) * (temp2_x - temp1_x) / (temp2_y - temp1_y) + temp1_x;

            // 只统计单边交点
            if (crossX > x) {
                nCross++;
            }
        }
        // 单边交点为偶数，点在多边形之外
        return (nCross % 2 == 1);

    }

    /**
     * 使用射线法判断一个坐标点是否在一个多边形区域内部
     */
    public static boolean rayCasting(Point point, Point[] polygonPoints) {
        boolean isInside = false;
        // 射线交点的数
        int intersectionCount = 0;

        float pointX = point.x;
        float pointY = point.y;

        for (int i = 0; i < polygonPoints.length; i++) {

            // j wraps to 0 on the last vertex so the closing edge is tested.
            int j = (i + 1) % polygonPoints.length;
            float polygonStartX = polygonPoints[i].x;
            float polygonStartY = polygonPoints[i].y;
            float polygonEndX = polygonPoints[j].x;
            float polygonEndY = polygonPoints[j].y;

            if ((polygonStartX == pointX && polygonStartY == pointY) || (polygonEndX == pointX && polygonEndY == pointY)) {
                // point is a vertex
                return isInside;
            }

            // The endpoints must lie on opposite sides of the point's row, using the same
            // half-open rule as isPointInPolygon2.
            if ((polygonStartY < pointY && polygonEndY >= pointY) || (polygonStartY >= pointY && polygonEndY < pointY)) {
                // polygon segment 端点位于points的两侧
                float distance = (polygonEndX - polygonStartX) * (pointY - polygonStartY) / (polygonEndY - polygonStartY) + polygonStartX;
                // point在这个多边形的边上
                if (distance == pointX) {
                    return isInside;
                }

                if (distance > pointX) {
                    // 与射线的交点
                    intersectionCount++;
                }
            }
        }

        if (intersectionCount % 2 == 1) {
            isInside = true;
        }
        return isInside;

    }

    /**
     * 使用缠绕数算法判断一点是否在n边形之内
     */
    public static boolean windingNumber(Point p, Point[] poly) {

        float x = p.x;
        float y = p.y;

        int len = poly.length;
        double windingNumber = 0;

        // j starts at len-1, so the first edge runs from the last vertex to the first.
        for (int i = 0, j = len - 1; i < len; j = i++) {
            float currX = poly[i].x;
            float currY = poly[i].y;
            float nextX = poly[j].x;
            float nextY = poly[j].y;

            // test if a point is directly on the edge
            if ((currX - x) * (x - nextX) >= 0 && (currY - y) * (y - nextY) >= 0
                    && (x - currX) * (nextY - currY) == (y - currY) * (nextX - currX)) {
                return false;
            }

            double theta = Math.atan2(currY - y, currX - x) - Math.atan2(nextY - y, nextX - x);

            // Normalises each step into (-π, π) so it takes the shorter way round.
            if (theta >= Math.PI) {
                theta -= 2 * Math.PI;
            } else if (theta <= -Math.PI) {
                theta += 2 * Math.PI;
            }

            windingNumber += theta;
        }
        // Inside gives ±2 after dividing by π, outside 0. Example: a square around the point
        // contributes four quarter turns, 2π in total, which rounds to 2.
        return Math.round(windingNumber / Math.PI) != 0;
    }

    /**
     * Clears the pressed mark on every area.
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
     * Failures from bad area data are swallowed, so a tap then does nothing.
     */
    public void click(float x, float y, BaseActivity activity) {
        try {
            int num = 0;//没有被选择的座位个数
            if (isZWB2b2c) {
                // With no areas, or with every area in state 0, only a toast is shown.
                if (regionInfo.regionList == null || regionInfo.regionList.size() == 0) {
                    ToastUtil.getInstance().showToast(activity, getResources().getString(R.string.seat_num_no));
                } else {
                    for (int i = 0; i < regionInfo.regionList.size(); i++) {
                        num = num + regionInfo.regionList.get(i).state;
                    }
                    if (num == 0) {
                        ToastUtil.getInstance().showToast(activity, getResources().getString(R.string.seat_num_no));
                    } else if (x >= drawRegion.left && x <= (drawRegion.left + drawRegion.width) && y >= drawRegion.top && y < (drawRegion.top + drawRegion.height)) {
                        String kanTaiIds = "";
                        // Ids are joined with a trailing comma that substring removes. Example:
                        // ids 11 and 12 build "11,12," and send "11,12".
                        for (int i = 0; i < regionInfo.regionList.size(); i++) {
                            kanTaiIds = kanTaiIds + regionInfo.regionList.get(i).id + ",";
                        }
                        Intent intent = new Intent();
                        intent.setClass(activity, ZWSeatActivity.class);
                        Bundle bundle = new Bundle();
                        intent.putExtra("isbbc", false);
                        intent.putExtra("iszwbbc", regionInfo.isZWB2b2c);
                        intent.putExtra("cityid", regionInfo.cityId);
                        intent.putExtra("quyu", regionInfo.regionList);
                        intent.putExtra("scale", regionInfo.scale);
                        intent.putExtra("changCiId", regionInfo.performanceId);
                        intent.putExtra("vesion", regionInfo.vesion);
                        intent.putExtra("zwvesion", regionInfo.zwvesion);
                        intent.putExtra("kanTaiIds", kanTaiIds.substring(0, kanTaiIds.length() - 1));
                        intent.putExtra("maitixReigionId", regionInfo.maitixReigionId);
                        intent.putExtra("kanTaiName", "中网座位图");

                        activity.startActivityForResult(intent, 2000);
                    }
                }
            } else {
                // With one area, a tap anywhere opens it, with no hit test.
                if (regionInfo.regionList.size() == 1) {// 只有唯一的一个区域

                    clickSingleRect(activity, regionInfo.regionList.get(0));
                } else {
                    // clickPosition ends as the index of the last area hit; onDraw uses it to
                    // flash that area.
                    clickPosition = -1;
                    for (int i = 0; i < regionInfo.regionList.size(); i++) {
                        Region region = regionInfo.regionList.get(i);
                        if (Boolean.valueOf(isPointInPolygon2(x, y, offw, offh, sf, region.regionLocationList))) {
                            clickPosition = i;
                            UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance()
                                    .getAreaListClickBuild(mProjectId, region));
                            // Same rule as clickSingleRect: state 0 shows a toast and stops
                            // without opening anything.
                            if (region.state == 0) {
                                String string = TextFormatUtil.getTextFormat(activity, R.string.data_string_027);
                                Toast.makeText(activity, region.name + string, Toast.LENGTH_SHORT).show();
                                return;
                            } else {
                                Intent intent = new Intent();
                                if (activity.type == 1) {
                                    intent.setClass(activity, SeatActivity.class);
                                    DamaiApplication.isOrderSeat = false;
                                } else if (activity.type == 2) {
                                    intent.setClass(activity, SeatActivity.class);
                                    if (priorpayTicketSum != 0) {
                                        intent.putExtra("priorpayTicketSum", priorpayTicketSum);
                                    }
                                    DamaiApplication.isOrderSeat = true;
                                } else if (activity.type == 3) {
                                    DamaiApplication.isOrderSeat = false;
                                    intent.setClass(activity, SeatActivity.class);
                                    intent.putExtra("isbbc", true);

                                }
								if (orderPreview != null) {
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

        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getAction is compared without masking, so a second finger's pointer-down and pointer-up
        // events match none of these branches.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            System.out.println("event.getPointerCount()=" + event.getPointerCount());
            // Only a one-finger down starts a pan or a press.
            if (event.getPointerCount() == 1) {
                downx = event.getX();
                downy = event.getY();
                if (drawRegion == null) {
                    return false;
                } else {
                    dleft = drawRegion.left;
                    dtop = drawRegion.top;
                    dwidth = drawRegion.width;
                    dheight = drawRegion.height;
                    offw = drawRegion.left;
                    offh = drawRegion.top;
                    sf = drawRegion.suofang;
                    // Marks the pressed area at touch-down; keyup clears it on release.
                    keydown(event.getX(), event.getY());
                }

            }

        }

        if (event.getAction() == MotionEvent.ACTION_MOVE) {

            if (event.getPointerCount() == 1) {
                if (fangda == false) {
                    // Panning is clamped so the image's left edge never passes the view centre and
                    // its right edge never moves left of it. Example: view width 1000, image width
                    // 400, dleft 300, drag +400 gives 700 > 500, so left becomes 500.
                    if ((event.getX() - downx + dleft) > (firstWidth / 2.0f)) {
                        this.drawRegion.left = firstWidth / 2.0f;
                    } else if ((event.getX() - downx + dleft + drawRegion.width) < (firstWidth / 2.0f)) {
                        this.drawRegion.left = (firstWidth / 2.0f) - drawRegion.width;
                    } else {
                        this.drawRegion.left = event.getX() - downx + dleft;
                    }

                    // The same clamp is applied vertically against half the view height.
                    if ((event.getY() - downy + dtop) > (firstHeight / 2.0f)) {
                        this.drawRegion.top = firstHeight / 2.0f;
                    } else if ((event.getY() - downy + dtop + drawRegion.height) < (firstHeight / 2.0f)) {
                        this.drawRegion.top = (firstHeight / 2.0f) - drawRegion.height;
                    } else {
                        this.drawRegion.top = event.getY() - downy + dtop;
                    }

                    invalidate();

                }
            } else if (event.getPointerCount() == 2) {
                // The baseline finger distance is taken only on the first two-finger move. fangda
                // then stays true until ACTION_UP, so the whole pinch scales against it.
                if (fangda == false) {
                    downx = event.getX(0);
                    downy = event.getY(0);

                    down1x = event.getX(1);
                    down1y = event.getY(1);
                    downChang = spacing(downx, downy, down1x, down1y);
                }
                fangda = true;
                float downchang = downChang;
                // getX() with no index is the first pointer, the same as getX(0).
                float down0x = event.getX();
                float down0y = event.getY();
                float down2x = event.getX(1);
                float down2y = event.getY(1);
                float changdu = spacing(down0x, down0y, down2x, down2y);
                float downsfangAfterMulti = 1.0f;
                float xxx = (down0x + down2x) / 2.0f;
                float yyy = (down0y + down2y) / 2.0f;

                float templeft = drawRegion.left;
                float temptop = drawRegion.top;
                float tempwidth = drawRegion.width;
                float tempheight = drawRegion.height;
                // New width is the width at touch-down times the ratio of finger distances.
                // Example: dwidth 400, baseline 200, current 300 gives 600, which is 1.5x a first
                // width of 400, so it is accepted.
                downsfangAfterMulti = (changdu / downchang) * dwidth;
                // Outside the 0.3x to 3x range the move is ignored and drawRegion keeps its last
                // accepted size.
                if ((downsfangAfterMulti / (firstDrawRegionWidth)) >= 3.0f) {
                    return true;
                } else if ((downsfangAfterMulti / (firstDrawRegionWidth)) <= 0.3) {
                    return true;
                } else {
                    drawRegion.setWidth(downsfangAfterMulti);
                    // Keeps the same image point under the pinch midpoint. Example: left 100,
                    // width 400, midpoint 300 is at fraction 0.5; at width 600, left becomes 300 -
                    // 300 = 0.
                    drawRegion.left = xxx - drawRegion.width * ((xxx - templeft) / tempwidth);
                    drawRegion.top = yyy - ((yyy - temptop) / tempheight) * drawRegion.height;
                    System.out.println("centerX=" + xxx + "dwidth=" + dwidth + "templeft=" + templeft + "tempwidth=" + tempwidth + "drawRegion.left=" + drawRegion.left);
                    invalidate();
                }

            }

        }

        if (event.getAction() == MotionEvent.ACTION_UP) {

            // Pressed marks are cleared before click, so invalidateClickRect finds flag false and
            // can flash the hit area.
            this.keyup();
            float xx = Math.abs(downx - event.getX());
            float yy = Math.abs(downy - event.getY());
            // A release within 15 px on both axes, with no pinch, counts as a tap. Offsets and
            // scale are re-read because panning moved the region since touch-down.
            if (!fangda && xx < 15 && yy < 15) {
                offw = drawRegion.left;
                offh = drawRegion.top;
                sf = drawRegion.suofang;
                click(event.getX(), event.getY(), _context);
            }
            // Cleared on every release so the next gesture can pan or tap again.
            fangda = false;

            invalidate();
        }
        // Consuming every event keeps the move and up events of a gesture coming to this view.
        return true;
    }

    /**
     * Euclidean distance between two touch points. Example: a 3 and 4 pixel offset gives 5.
     */
    private float spacing(float down0x, float down0y, float down2x, float down2y) {
        float x = down2x - down0x;
        float y = down2y - down0y;
        return (float) Math.sqrt(x * x + y * y);
    }

}
