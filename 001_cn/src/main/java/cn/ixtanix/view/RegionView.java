/*
 * Draws a venue map bitmap with coloured seating-area polygons on top of it, lets the user drag
 * and pinch-zoom it, and turns a tap into opening the seat screen for the tapped area. On the
 * first onDraw the bitmap is centred at its intrinsic size in a DrawRegion, which later holds the
 * shown offset and scale. onTouchEvent changes that DrawRegion and calls invalidate(). Hit tests
 * map polygon points the same way onDraw does: the offset plus the point divided by the scale.
 * Offset and scale are copied into sf, offw and offh before each hit test.
 */
package cn.ixtanix.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.FloatMath;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.Toast;

import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.activity.OrderSeatActivity;
import cn.ixtanix.activity.SeatActivity;
import cn.ixtanix.activity.choose_seat.Region;
import cn.ixtanix.activity.choose_seat.RegionInfo;
import cn.ixtanix.activity.choose_seat.RegionLocation;
import cn.ixtanix.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class RegionView extends ImageView {

    /**
     * Scale and offset copied from drawRegion at press and at tap; isPointInPolygon2 uses them, so
     * the hit test matches what was on screen when the finger went down or up.
     */
    private float sf;
    private float offw;
    private float offh;
    public int currentScale = 0;
    public boolean flag = false;
    /**
     * View size at the first draw; drag clamping keeps half of it as the limit on each axis.
     */
    public float firstWidth = 0;
    public float firstHeight = 0;
    public float firstLeft = 0;
    public float firstTop = 0;
    public boolean firstb = true;
    public RegionInfo regionInfo = null;
    public int initLeft;
    public int initRight;
    public int initTop;
    public int initBottom;

    /**
     * The drawable's intrinsic size, which is the 1x base for the zoom limits and for
     * DrawRegion.suofang.
     */
    private float firstDrawRegionWidth = 0;  //第一次进入时_drawRegion的宽
    private float firstDrawRegionHeight = 0;  //第一次进入时_drawRegion的高
    private DrawRegion drawRegion = null;  //地图对应的Drawable在可以看到的大小

    private BaseActivity _context = null;
    float downx = 0;
    float downy = 0;
    float down1x = 0;
    float down1y = 0;
    float downChang = 0;

    /**
     * drawRegion as it was at ACTION_DOWN; drags are measured from it, and a pinch scales from
     * dwidth.
     */
    float dleft = 0;
    float dtop = 0;
    float dwidth = 0;
    float dheight = 0;

    public RegionView(BaseActivity context, RegionInfo regionInfo) {
        super(context);
        _context = context;
        this.regionInfo = regionInfo;
    }

    public void init() {
    }

    public void setRegionInfo(RegionInfo info) {
        this.regionInfo = info;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            Drawable drawable = getDrawable();
            if (drawable != null) {

                // Runs on the first draw and again after doubleClick, building a fresh DrawRegion
                // with suofang 1 and centring it. With a 1080 px wide view and an 800 px bitmap,
                // left = (1080 - 800) / 2 = 140.
                if (firstb) {
                    firstWidth = this.getWidth();
                    firstHeight = this.getHeight();
                    firstLeft = this.getLeft();
                    firstTop = this.getTop();
                    firstb = false;
                    drawRegion = new DrawRegion();
                    firstDrawRegionWidth = drawable.getIntrinsicWidth();
                    firstDrawRegionHeight = drawable.getIntrinsicHeight();
                    LogUtil.e("a", "===============firstDrawRegionWidth: " + firstDrawRegionWidth);
                    LogUtil.e("a", "===============firstDrawRegionHeight: " + firstDrawRegionHeight);
                    drawRegion.width = drawable.getIntrinsicWidth();
                    drawRegion.height = drawable.getIntrinsicHeight();
                    drawRegion.left = (firstWidth - firstDrawRegionWidth) / 2;
                    drawRegion.top = (firstHeight - firstDrawRegionHeight) / 2;
                }

                // A drawable that is not a BitmapDrawable throws here; the catch below logs it and
                // this frame draws nothing more.
                BitmapDrawable bd = (BitmapDrawable) drawable;
                Paint mPaint = new Paint();
                Rect rect = new Rect((int) drawRegion.left, (int) drawRegion.top, (int) (drawRegion.left + drawRegion.width), (int) (drawRegion.top + drawRegion.height));
                canvas.drawBitmap(bd.getBitmap(), null, rect, mPaint);
                for (int i = 0; i < regionInfo.regionList.size(); i++) {
                    Region ele = regionInfo.regionList.get(i);
                    ArrayList<RegionLocation> elelist = regionInfo.regionList.get(i).regionLocationList;
                    Path path = new Path();
                    StringBuffer stringBuffer = new StringBuffer();
                    for (int j = 0; j < elelist.size(); j++) {
                        stringBuffer.append("[" + elelist.get(j).x + "," + elelist.get(j).y + "],");

                        // Source coordinates are divided by suofang and then shifted by the shown
                        // offset. At 2x zoom suofang is 0.5, so x = 100 lands 200 px right of
                        // drawRegion.left.
                        float pointX = drawRegion.left + elelist.get(j).x / drawRegion.suofang;
                        float pointY = drawRegion.top + elelist.get(j).y / drawRegion.suofang;
                        // 第一个点作为起点，避免从画布原点连线
                        if (j == 0) {
                            path.moveTo(pointX, pointY);
                        } else {
                            path.lineTo(pointX, pointY);
                        }
                    }
                    Log.e("a", stringBuffer.toString());
                    path.close();
                    int color;
                    // A region flagged by keydown is not filled, so the plain bitmap shows through
                    // it while the finger is down. Regions whose state is not 1 get one fixed
                    // colour in place of their own.
                    if (!ele.flag) {
                        color = Color.parseColor(ele.color);
                        if (ele.state != 1) {
                            color = 0xCFFFFFFF;
                        }
                        mPaint.setColor(color);
                        canvas.drawPath(path, mPaint);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("draw regionview exception----->" + e.getMessage());

        }
    }

    /**
     * Flags only the first region, in list order, that contains the point. It relies on sf, offw
     * and offh having been set by onTouchEvent just before the call. Any exception is dropped.
     */
    public void keydown(float x, float y) {
        try {
            for (int i = 0; i < regionInfo.regionList.size(); i++) {

                Region ele = regionInfo.regionList.get(i);
                Boolean flag = isPointInPolygon2(x, y, offw, offh, sf, ele.regionLocationList);
                if (flag) {
                    ele.flag = true;
                    return;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Ray-casting test: counts how many polygon edges a ray going right from (px, py) crosses.
     * Each edge runs from point i to point (i + 1) % size, so the last point joins the first. An
     * empty list gives 0 crossings and returns false.
     */
    public static boolean isPointInPolygon2(float px, float py, float offw, float offh, float sf, List<RegionLocation> polygonXYlist) {
        // A scale of 0 is treated as 1 so the divisions below stay finite.
        if (sf == 0)
            sf = 1;
        // 射线穿过多边形边界的交点个数
        int interNum = 0;
        int pointsSize = polygonXYlist.size();
        for (int i = 0; i < pointsSize; ++i) {
            RegionLocation p1 = polygonXYlist.get(i);
            RegionLocation p2 = polygonXYlist.get((i + 1) % pointsSize);
            float p1x = p1.x / sf + offw;
            float p1y = p1.y / sf + offh;
            float p2x = p2.x / sf + offw;
            float p2y = p2.y / sf + offh;

            if (p1y == p2y) {
                // 射线和多边形的线平行
                continue;
            }
            // The half-open range [min, max) makes a vertex shared by two edges count once, not
            // twice. Example: square (0,0),(10,0),(10,10),(0,10), unit scale, no offset, point
            // (5,5): both horizontal edges are skipped; edge x = 10 crosses at 10 > 5 and counts;
            // edge x = 0 crosses at 0 and does not. One crossing is odd, so the point is inside.
            if (py < Math.min(p1y, p2y)) {
                continue;
            }
            if (py >= Math.max(p1y, p2y)) {
                continue;
            }

            // 求射线与多边形边的交点的x坐标
            float x = (py - p1y) * (p2x - p1x) / (p2y - p1y) + p1x;
            if (x > px) {
                // 交点在点的右侧才计数
                interNum++;
            }
        }

        // 交点为奇数， 点在多边形之内
        return interNum % 2 == 1;
    }

    /** A press seen by the region fragment: the region under it shows pressed. */
    public void keydown(MotionEvent e, int windowTop, int titleHeight, Activity activity) {
        keydown(e.getX(), e.getY());
    }

    /** A double tap: the map goes back to its first size and place. */
    public void doubleClick() {
        // Setting firstb makes the next onDraw rebuild drawRegion, which drops the zoom and
        // position.
        firstb = true;
        invalidate();
    }

    /** A pinch seen by the region fragment zooms the map as a pinch on it does. */
    public void scaleWithFinger(MotionEvent e) {
        onTouchEvent(e);
    }

    /** A drag seen by the region fragment moves the map as a drag on it does. */
    public void moveWithFinger(MotionEvent e) {
        onTouchEvent(e);
    }

    /**
     * Clears the pressed flag on every region so onDraw fills them all again.
     */
    public void keyup() {
        try {
            for (int i = 0; i < regionInfo.regionList.size(); i++) {
                regionInfo.regionList.get(i).flag = false;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Finds each region under the point using the sf, offw and offh snapshot. A region with state
     * 0 only shows a toast with its name. Otherwise context.type picks the target activity, and
     * type 3 also adds isbbc. City, performance, version and region id and name are passed on, and
     * the result comes back to context with request code 2000.
     */
    public void click(float x, float y, BaseActivity context) {
        try {
            for (int i = 0; i < regionInfo.regionList.size(); i++) {

                Region ele = regionInfo.regionList.get(i);
                Boolean flag = isPointInPolygon2(x, y, offw, offh, sf, ele.regionLocationList);
                if (flag) {

                    if (ele.state == 0) {
                        Toast.makeText(context, ele.name + "(该看台已经没有可以销售的座位，请选择其他看台！)", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    Intent intent = new Intent();
                    if (context.type == 1) {
                        intent.setClass(context, SeatActivity.class);
                    } else if (context.type == 2) {
                        intent.setClass(context, OrderSeatActivity.class);
                    } else if (context.type == 3) {
                        intent.setClass(context, SeatActivity.class);
                        intent.putExtra("isbbc", true);
                    }
                    intent.putExtra("cityid", regionInfo.cityId);
                    intent.putExtra("changCiId", regionInfo.performanceId);
                    intent.putExtra("vesion", regionInfo.vesion);
                    intent.putExtra("kanTaiId", ele.id);
                    intent.putExtra("kanTaiName", ele.name);
                    context.startActivityForResult(intent, 2000);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == android.view.MotionEvent.ACTION_DOWN) {
            System.out.println("event.getPointerCount()=" + event.getPointerCount());
            // Returning false while nothing has been drawn yet tells Android this view does not
            // want the rest of the gesture.
            if (event.getPointerCount() == 1) {
                downx = event.getX();
                downy = event.getY();


                if (drawRegion == null)
                    return false;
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

        if (event.getAction() == android.view.MotionEvent.ACTION_MOVE) {


            // While fangda is set, one-finger moves are ignored until release. The clamping keeps
            // the map across the view's centre lines. Example: view 1080, map 800 wide, dleft 140.
            // A +500 px drag gives 640 > 540, so left = 540. A -700 px drag gives a right edge at
            // 240 < 540, so left = 540 - 800 = -260.
            if (event.getPointerCount() == 1 && !fangda) {
                if ((event.getX() - downx + dleft) > firstWidth / 2) {
                    drawRegion.left = firstWidth / 2;
                } else if (event.getX() - downx + dleft + drawRegion.width < firstWidth / 2) {
                    drawRegion.left = firstWidth / 2 - drawRegion.width;
                } else {
                    drawRegion.left = event.getX() - downx + dleft;
                }

                if ((event.getY() - downy + dtop) > firstHeight / 2) {
                    drawRegion.top = firstHeight / 2;
                } else if (event.getY() - downy + dtop + drawRegion.height < firstHeight / 2) {
                    drawRegion.top = firstHeight / 2 - drawRegion.height;
                } else {
                    drawRegion.top = event.getY() - downy + dtop;
                }
                invalidate();
            } else if (event.getPointerCount() == 2) {
                // The first two-finger move records both finger positions and their distance as
                // the pinch start; later moves scale against that distance.
                if (!fangda) {
                    downx = event.getX(0);
                    downy = event.getY(0);
                    down1x = event.getX(1);
                    down1y = event.getY(1);
                    downChang = spacing(downx, downy, down1x, down1y);


                }
                fangda = true;

                float tx = event.getX();
                float ty = event.getY();
                float t1x = event.getX(1);
                float t1y = event.getY(1);

                float changdu = spacing(tx, ty, t1x, t1y);
                float centerX = (tx + t1x) / 2;
                float centerY = (ty + t1y) / 2;

                float templeft = drawRegion.left;
                float temptop = drawRegion.top;
                float tempwidth = drawRegion.width;
                float tempheight = drawRegion.height;


                // New width = width at press times the change in finger distance. A result of 3x
                // or more, or 0.3x or less, of the intrinsic width is dropped, and the map stays
                // as it was.
                float tempchangdu = dwidth * (changdu / downChang);
                if (tempchangdu / firstDrawRegionWidth >= 3 || tempchangdu / firstDrawRegionWidth <= 0.3) {
                    return true;
                }

                drawRegion.setWidth(tempchangdu);
                // Keeps the point under the pinch centre at the same fraction of the map. Example:
                // centre 540, old left 140, old width 800 gives a fraction of 0.5; at width 1600
                // the new left is 540 - 1600 * 0.5 = -260.
                drawRegion.left = centerX - drawRegion.width * ((centerX - templeft) / tempwidth);
                drawRegion.top = centerY - drawRegion.height * ((centerY - temptop) / tempheight);

                System.out.println("centerX=" + centerX + "dwidth=" + dwidth + "templeft=" + templeft + "tempwidth=" + tempwidth + "drawRegion.left=" + drawRegion.left);
                invalidate();

            }

        }

        if (event.getAction() == android.view.MotionEvent.ACTION_UP) {

            keyup();
            // A release within 15 px of the press on both axes, with no pinch, counts as a tap.
            // The snapshot is refreshed first because a drag may have moved the map.
            if (!fangda && Math.abs(downx - event.getX()) < 15 && Math.abs(downy - event.getY()) < 15) {
                offw = drawRegion.left;
                offh = drawRegion.top;
                sf = drawRegion.suofang;

                click(event.getX(), event.getY(), _context);
            }
            // Ending the gesture clears the pinch state, so the next press can drag again.
            fangda = false;

            invalidate();
        }

        return true;
    }

    Boolean fangda = false;

    /**
     * Straight-line distance between the two points.
     */
    private float spacing(float x, float y, float x1, float y1) {

        float x11 = x1 - x;
        float y11 = y1 - y;

        return FloatMath.sqrt(x11 * x11 + y11 * y11);
    }


    /**
     * Where and how large the bitmap is drawn. suofang is intrinsic width divided by shown width,
     * so dividing a source coordinate by it gives a shown length.
     */
    public class DrawRegion {
        float width = 0;
        float height = 0;
        float left = 0;
        float top = 0;
        float suofang = 1;

        public void setWidth(float mwidth) {
            this.width = mwidth;
            // Height follows from the width to keep the aspect ratio. Example: an 800x600 bitmap
            // at width 1600 gives suofang 0.5 and height 1200.
            suofang = firstDrawRegionWidth / mwidth;
            height = firstDrawRegionHeight / suofang;
        }
    }

}
