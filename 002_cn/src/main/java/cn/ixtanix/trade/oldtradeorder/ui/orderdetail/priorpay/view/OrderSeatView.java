/*
 * Draws a zoomable, pannable seat map for one region and lets the user pick seats by tapping. Add
 * supplies the region's seats, and onDraw maps their grid coordinates to pixels through the shared
 * DrawSeat layout, with seat y giving the screen column and seat x the screen row. Each available
 * seat is coloured by its price level. onTouchEvent turns one-finger drags into pans, two-finger
 * moves into zooms around the finger midpoint, and short taps into click, which toggles one seat
 * or a whole package and reports the change to the OrderSeatActivity. The first onDraw creates the
 * layout that touch handling reads, so it has to run before any touch.
 */
package cn.ixtanix.trade.oldtradeorder.ui.orderdetail.priorpay.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.Toast;

import cn.ixtanix.imagedeal.ChooseSeatImageTools;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.oldtradeorder.model.chooseseat.RegionSeatInfo;
import cn.ixtanix.trade.oldtradeorder.model.chooseseat.Seat;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatPrice;
import cn.ixtanix.model.jinPaiEntity;
import cn.ixtanix.trade.oldtradeorder.ui.orderdetail.priorpay.activity.OrderRegionActivity;
import cn.ixtanix.trade.oldtradeorder.ui.orderdetail.priorpay.activity.OrderSeatActivity;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class OrderSeatView extends ImageView {
    /**
     * State code of the seat being drawn: 2 draws a price-coloured icon, 4 the lockseat icon, and
     * 8 or any other value the noseat icon.
     */
    private short seatstate;
    /**
     * View size captured on the first draw; pan clamping and off-screen culling use it, not the
     * current size.
     */
    public int firstWidth = 0, firstHeight = 0;
    public float firstkuan = 0;
    private float firstDrawSeatWidth = 0, firstDrawSeatHeight = 0;
    /**
     * True until the first onDraw has built the layout; setting it back to true makes the next
     * draw redo the initial sizing and centring.
     */
    public boolean firstb = true;
    /**
     * Empty until Add replaces it; onDraw and click read seatList and the minx/maxx/miny/maxy
     * bounds from it.
     */
    private RegionSeatInfo rseat = new RegionSeatInfo();
    /**
     * Price level id to price entry, filled in the constructor, where a duplicate id keeps the
     * later entry. Its priceColor is drawn as the hex colour of available seats.
     */
    private Hashtable
            <Long, SeatPrice> ht;
    /**
     * Seat id to state code, held by reference from the caller, so the state-8 entries onDraw
     * writes for unlisted price levels are also seen by the caller.
     */
    private Hashtable
            <Long, Short> seatestate;
    private Paint linepaint;
    private Paint fontPaint;

    private Paint seatPaint;
    private BitmapDrawable bdupseat, bdselectedseat, bdnoseat, bdlockseat,
            bdwutai, bdtaopiao, bdchoose, bdtaopiaochoose;

    /**
     * Rescaled from the drawables on every onDraw to the current icon size, so they follow the
     * zoom.
     */
    private Bitmap upseat, selectedseat, noseat, lockseat, wutai, taopiao,
            choose, taopiaochoose, currentSeat;
    private long ubpriceLevel;

    ChooseSeatImageTools mChooseSeatImageTools;

    @SuppressWarnings("deprecation")
    public OrderSeatView(Activity c, OrderSeatActivity seatContext, ArrayList
            <SeatPrice> list, Hashtable
                    <Long, Short> h, String st) {
        super(c);
        // Any exception here is caught and ignored, so the view is still created even if a
        // drawable cannot be loaded or cast.
        try {
            metric = new DisplayMetrics();
            c.getWindowManager().getDefaultDisplay().getMetrics(metric);
            ht = new Hashtable
                    <Long, SeatPrice>();
            seatestate = h;
            // Indexes the price list by level so onDraw can look up each seat's colour directly.
            for (int i = 0; i < list.size(); i++) {
                ht.put(list.get(i).priceLevelId, list.get(i));
            }
            linepaint = new Paint();
            fontPaint = new Paint();
            linepaint.setColor(Color.RED);
            fontPaint.setColor(Color.BLACK);
            seatPaint = new Paint();
            bdupseat = (BitmapDrawable) c.getResources().getDrawable(
                    R.drawable.choose_seat_icon);
            bdselectedseat = (BitmapDrawable) c.getResources().getDrawable(
                    R.drawable.selectedseat);
            bdnoseat = (BitmapDrawable) c.getResources().getDrawable(
                    R.drawable.noseat);
            bdlockseat = (BitmapDrawable) c.getResources().getDrawable(
                    R.drawable.lockseat);
            bdwutai = (BitmapDrawable) c.getResources().getDrawable(
                    R.drawable.wutai);
            bdtaopiao = (BitmapDrawable) c.getResources().getDrawable(
                    R.drawable.taopiao);
            bdchoose = (BitmapDrawable) c.getResources().getDrawable(
                    R.drawable.choose);
            bdtaopiaochoose = (BitmapDrawable) c.getResources().getDrawable(
                    R.drawable.taopiaochoose);

            _context = c;
            _seatContext = seatContext;
            mChooseSeatImageTools = ChooseSeatImageTools.getInstance(c);
        } catch (Exception e) {
        }
    }

    private DisplayMetrics metric;

    public void init() {

    }

    /**
     * Replaces the seat data; call it before the first draw, because the initial layout is sized
     * from this region's bounds.
     */
    public void Add(RegionSeatInfo r) {
        rseat = r;
    }

    // 画座位所需用的数据

    public class DrawSeat {
        float width = 0;

        /**
         * Zoom entry point: derives the seat step from the new width and scales height by the same
         * factor, so the aspect stays fixed. Example: first width 1000 and height 600, new width
         * 2000 gives suofang 0.5 and height 1200.
         */
        public void setWidth(float _width) {
            width = _width;
            drawSeat.SeatV = width / (rseat.maxy - rseat.miny);
            suofang = firstDrawSeatWidth / width;
            height = firstDrawSeatHeight / suofang;
        }

        float height = 0;
        float left = 0;
        float top = 0;
        float suofang = 1;
        /**
         * Starting pixels per grid step; setWidth overwrites it on each zoom.
         */
        float SeatV = 50;
        /**
         * Gap subtracted from the seat step to size icons, and the amount each icon is shifted up
         * and left of its grid point.
         */
        float maing = 5;
    }

    DrawSeat drawSeat = null;

    @Override
    protected void onDraw(Canvas g) {
        try {
            // First draw: sizes the grid at 50 px per step, centres it horizontally, and places
            // its top four steps down to leave room for the stage image above it.
            if (firstb) {
                firstWidth = getWidth();
                firstHeight = getHeight();
                drawSeat = new DrawSeat();
                drawSeat.width = (rseat.maxy - rseat.miny) * drawSeat.SeatV;
                drawSeat.height = (rseat.maxx - rseat.minx) * drawSeat.SeatV;
                firstDrawSeatWidth = drawSeat.width;
                firstDrawSeatHeight = drawSeat.height;
                drawSeat.left = (firstWidth - firstDrawSeatWidth) / 2;
                // Example: view height 1000 and grid height 600 give top = 200 + 200 = 400; with a
                // grid taller than the view, top is just 200.
                if (firstHeight > firstDrawSeatHeight) {
                    drawSeat.top = (firstHeight - firstDrawSeatHeight) / 2
                            + drawSeat.SeatV * 4;
                } else {
                    drawSeat.top = 0 + drawSeat.SeatV * 4;
                }
                firstb = false;
            }
            // Icons are rescaled every frame from the current SeatV; at SeatV 50 and maing 5 each
            // is 45 px square. The zoom limit keeps SeatV above 10, so these sizes stay positive.
            upseat = Bitmap.createScaledBitmap(bdupseat.getBitmap(),
                    (int) (drawSeat.SeatV - drawSeat.maing), (int) (drawSeat.SeatV - drawSeat.maing),
                    true);
            selectedseat = Bitmap.createScaledBitmap(
                    bdselectedseat.getBitmap(), (int) (drawSeat.SeatV - drawSeat.maing),
                    (int) (drawSeat.SeatV - drawSeat.maing), true);
            noseat = Bitmap.createScaledBitmap(bdnoseat.getBitmap(),
                    (int) (drawSeat.SeatV - drawSeat.maing), (int) (drawSeat.SeatV - drawSeat.maing),
                    true);
            lockseat = Bitmap.createScaledBitmap(bdlockseat.getBitmap(),
                    (int) (drawSeat.SeatV - drawSeat.maing), (int) (drawSeat.SeatV - drawSeat.maing),
                    true);
            taopiao = Bitmap.createScaledBitmap(bdtaopiao.getBitmap(),
                    (int) (drawSeat.SeatV - drawSeat.maing), (int) (drawSeat.SeatV - drawSeat.maing),
                    true);
            // The int cast applies to SeatV alone before multiplying; at SeatV 50 the stage is 900
            // by 180 px.
            wutai = Bitmap.createScaledBitmap(bdwutai.getBitmap(),
                    (int) drawSeat.SeatV * 20 - 100, (int) drawSeat.SeatV * 4 - 20, true);
            choose = Bitmap.createScaledBitmap(bdchoose.getBitmap(),
                    (int) (drawSeat.SeatV - drawSeat.maing), (int) (drawSeat.SeatV - drawSeat.maing),
                    true);
            taopiaochoose = Bitmap.createScaledBitmap(
                    bdtaopiaochoose.getBitmap(), (int) (drawSeat.SeatV - drawSeat.maing),
                    (int) (drawSeat.SeatV - drawSeat.maing), true);
            // Centres the stage over the grid width and draws it four steps above the grid top,
            // the space reserved by the first-draw top offset.
            g.drawBitmap(wutai, (drawSeat.width - (int) drawSeat.SeatV * 20 + 100) / 2
                    + drawSeat.left, drawSeat.top - drawSeat.SeatV * 4, null);
            for (int i = 0; i < rseat.seatList.size(); i++) {
                seat = rseat.seatList.get(i);
                // Package seats are grouped into taopiaoht by package id as they are met while
                // drawing, with each seat id listed once per package.
                if (seat.combineTaoPiaoId != 0) {
                    if (taopiaoht == null) {
                        taopiaoht = new Hashtable
                                <Long, List
                                        <Seat>>();

                    }
                    if (!taopiaoht.containsKey(seat.combineTaoPiaoId)) {
                        taopiaoht
                                .put(seat.combineTaoPiaoId, new ArrayList
                                        <Seat>());
                    }
                    List
                            <Seat> listTaoPiaoSeat = taopiaoht
                            .get(seat.combineTaoPiaoId);
                    boolean hasin = false;
                    for (int l = 0; l < listTaoPiaoSeat.size(); l++) {
                        seat1 = listTaoPiaoSeat.get(l);
                        if (seat1.id == seat.id) {
                            hasin = true;
                        }
                    }
                    if (!hasin) {
                        listTaoPiaoSeat.add(seat);
                    }
                }

                // Grid x gives the screen row and grid y the screen column. Example: SeatV 50 and
                // seat.y - miny = 3 give x = left + 150.
                y = (seat.x - rseat.minx) * drawSeat.SeatV + drawSeat.top;
                x = (seat.y - rseat.miny) * drawSeat.SeatV + drawSeat.left;
                // skip seats outside the visible area
                if (y + drawSeat.SeatV < 0 || x + drawSeat.SeatV < 0 || y > firstHeight
                        || x > firstWidth) {
                    continue;
                }
                try {
                    // A seat missing from seatestate unboxes null and throws, which lands in the
                    // catch below and draws it as state 8.
                    seatstate = seatestate.get(seat.id);
                    boolean isexist = false;
                    // A seat whose price level matches no showPriceId in the activity's list is
                    // forced to state 8, and that state is written back, so click will not let it
                    // be chosen.
                    for (int m = 0; m < OrderRegionActivity.listEntity
                            .size(); m++) {
                        if (OrderRegionActivity.listEntity.get(m).showPriceId == seat.priceLevel) {
                            isexist = true;
                            break;
                        }
                    }
                    if (!isexist) {
                        seatstate = 8;
                        seatestate.put(seat.id, seatstate);
                    }
                } catch (Exception e) {
                    if (seatestate == null) {
                        System.out.println("seatestate==null");
                    }

                    seatstate = 8;
                }
                try {
                switch (seatstate) {
                    case 2:
                        // Available package seat: fetches an icon tinted with the price level's
                        // hex colour in the taopiao shape and scales it to the current icon size.
                        if (seat.combineTaoPiaoId != 0) {
                            currentSeat = taopiao;
                            int color = Color.parseColor("#"
                                    + ht.get(seat.priceLevel).priceColor);
                            currentSeat = mChooseSeatImageTools.getBitmapByColor(color, "taopiao");

                            bdtaopiaoshowimage = new BitmapDrawable(currentSeat);
                            tmptaopiao = Bitmap.createScaledBitmap(
                                    bdtaopiaoshowimage.getBitmap(),
                                    (int) (drawSeat.SeatV - drawSeat.maing),
                                    (int) (drawSeat.SeatV - drawSeat.maing), true);

                            g.drawBitmap(tmptaopiao, x - drawSeat.maing, y - drawSeat.maing,
                                    seatPaint);
                        } else {
                            // Available ordinary seat: same tinting, using the plain seat shape.
                            int color = Color.parseColor("#"
                                    + ht.get(seat.priceLevel).priceColor);
                            currentSeat = mChooseSeatImageTools.getBitmapByColor(color, "seat");

                            bdshowimage = new BitmapDrawable(currentSeat);
                            tmpBitmap = currentSeat;

                            tmpBitmap = Bitmap.createScaledBitmap(
                                    bdshowimage.getBitmap(),
                                    (int) (drawSeat.SeatV - drawSeat.maing),
                                    (int) (drawSeat.SeatV - drawSeat.maing), true);
                            g.drawBitmap(tmpBitmap, x - drawSeat.maing, y - drawSeat.maing,
                                    seatPaint);

                        }
                        // A selected seat gets the choose overlay; an unselected package seat gets
                        // the taopiaochoose overlay instead.
                        if (seat.isSelected) {
                            currentSeat = choose;
                            g.drawBitmap(currentSeat, x - drawSeat.maing, y
                                    - drawSeat.maing, seatPaint);
                        } else if (seat.combineTaoPiaoId != 0) {
                            g.drawBitmap(taopiaochoose, x - drawSeat.maing, y - drawSeat.maing,
                                    seatPaint);
                        }

                        break;
                    case 4:
                        currentSeat = lockseat;
                        g.drawBitmap(currentSeat, x - drawSeat.maing, y - drawSeat.maing,
                                seatPaint);
                        break;
                    case 8:
                        currentSeat = noseat;
                        g.drawBitmap(currentSeat, x - drawSeat.maing, y - drawSeat.maing,
                                seatPaint);
                        break;
                    default:
                        currentSeat = noseat;
                        g.drawBitmap(currentSeat, x - drawSeat.maing, y - drawSeat.maing,
                                seatPaint);
                        break;
                }
                } catch (Exception e) {
                    // A failure while drawing one seat, such as a price level missing from ht, is
                    // printed and the loop continues with the next seat.
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
        }
    }

    Hashtable
            <Long, List
                    <Seat>> taopiaoht;
    Bitmap tmpBitmap, tmptaopiao;
    Activity _context = null;
    OrderSeatActivity _seatContext = null;
    List
            <Seat> seatList = null;
    Seat seat = null, seat1 = null;
    float x = 0, y = 0;

    /**
     * Moves the view's frame by the given offsets while keeping its size.
     */
    public void setLocation(int _left, int _top) {
        int left = getLeft() + _left;
        int right = getRight() + _left;
        int top = getTop() + _top;
        int bottom = getBottom() + _top;
        setFrame(left, top, right, bottom);
    }

    BitmapDrawable bdtaopiaoshowimage, bdshowimage;

    /**
     * Handles a tap given in parent coordinates; onTouchEvent adds getLeft and getTop, and they
     * are subtracted again here. Nothing happens while hideMenu returns true.
     */
    public void click(float XX, float YY, OrderSeatActivity seatContext) {
        try {
            if (!seatContext.hideMenu()) {
                // Number of seats already selected, checked against the ticket limits below.
                int listsize = OrderRegionActivity.selectedList.size();
                float SLeft = XX - getLeft();
                float STop = YY - getTop();
                for (int i = 0; i < rseat.seatList.size(); i++) {
                    seat = rseat.seatList.get(i);
                    y = (seat.x - rseat.minx) * drawSeat.SeatV + drawSeat.top;
                    x = (seat.y - rseat.miny) * drawSeat.SeatV + drawSeat.left;
                    // The hit box is one seat cell centred on the icon, matching where the icon
                    // is drawn after the x - maing shift.
                    if (SLeft > x - drawSeat.maing * 3 / 2 && SLeft < x + drawSeat.SeatV - drawSeat.maing * 3 / 2
                            && STop > y - drawSeat.maing * 3 / 2 && STop < y + drawSeat.SeatV - drawSeat.maing * 3 / 2) {
                        // listSelect holds every seat sharing the tapped seat's package id, the
                        // tapped seat included; it stays empty for ordinary seats.
                        List
                                <Seat> listSelect = new ArrayList
                                <Seat>();
                        if (seat.combineTaoPiaoId != 0) {
                            for (int j = 0; j < rseat.seatList.size(); j++) {
                                if (rseat.seatList.get(j).combineTaoPiaoId == seat.combineTaoPiaoId)
                                    listSelect.add(rseat.seatList.get(j));
                            }
                        }
                        // Deselecting clears the flag on the seat and on its package partners and
                        // removes each of them from the activity's selection.
                        if (seat.isSelected) {
                            seat.isSelected = false;
                            for (int j = 0; j < listSelect.size(); j++) {
                                (listSelect.get(j)).isSelected = false;
                                seatContext.removeSelectedSeat(new cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.Seat(listSelect.get(j)));
                            }
                            seatContext.removeSelectedSeat(new cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.Seat(seat));
                        } else if (seatestate.get(seat.id) != null && seatestate.get(seat.id) == 2) {
                            // count is the ticket limit of this seat's price level, and stays 0
                            // when the level is not listed.
                            int count = 0;
                            for (int j = 0; j < OrderRegionActivity.listEntity.size(); j++) {
                                jinPaiEntity entity = OrderRegionActivity.listEntity
                                        .get(j);
                                if (entity.showPriceId == seat.priceLevel) {
                                    count = entity.sum;
                                    break;
                                }
                            }
                            // Ordinary seats are limited by the total of all levels' sums.
                            // Example: sums of 2 and 3 with 5 seats already chosen means the tap
                            // is refused with the toast.
                            if (seat.combineTaoPiaoId == 0) {
                                int sum = 0;
                                for (int a = 0; a < OrderRegionActivity.listEntity.size(); a++) {
                                    sum += OrderRegionActivity.listEntity.get(a).sum;
                                }
                                if (listsize >= sum) {
                                    Toast.makeText(_context,
                                            OrderRegionActivity.toastString, Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            } else {
                                // A package must fit whole within its level's limit. Example:
                                // limit 4, 2 chosen, package of 3 gives 5 > 4, so it is refused.
                                // Both refusals return before invalidate.
                                if ((listsize + listSelect.size()) > count) {
                                    Toast.makeText(_context,
                                            OrderRegionActivity.toastString, Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }
                            seat.isSelected = true;
                            for (int j = 0; j < listSelect.size(); j++) {
                                (listSelect.get(j)).isSelected = true;
                                seatContext.addSelectedSeat(new cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.Seat(listSelect.get(j)));
                            }
                            seatContext.addSelectedSeat(new cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.Seat(seat));
                        }
                        seatContext.drawSelectedListView();
                        // Only the first seat whose hit box contains the tap is handled.
                        break;
                    }
                }
                invalidate();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Clears the selection flag on the first seat with this id and redraws; it leaves package
     * partners and the activity's list as they are.
     */
    public void removeSelect(long id) {
        for (int i = 0; i < rseat.seatList.size(); i++) {
            seat = rseat.seatList.get(i);
            if (seat.id == id) {
                seat.isSelected = false;
                invalidate();
                break;
            }
        }
    }

    /**
     * True while a two-finger zoom is in progress; it blocks panning and tap detection until
     * ACTION_UP.
     */
    Boolean fangda = false;
    float downChang = 0;
    /**
     * Layout snapshot taken at ACTION_DOWN; pans and zooms are computed from it rather than from
     * the previous move.
     */
    float dleft = 0, dtop = 0, dwidth = 0, dheight = 0;
    float downx = 0, downy = 0;
    float down1x = 0, down1y = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Records the start point and layout for a single-finger gesture.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            System.out.println("event.getPointerCount()="
                    + event.getPointerCount());
            if (event.getPointerCount() == 1) {
                downx = event.getX();
                downy = event.getY();
                dleft = drawSeat.left;
                dtop = drawSeat.top;
                dwidth = drawSeat.width;
                dheight = drawSeat.height;
            }

        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (event.getPointerCount() == 1 && !fangda) {
                // The pan clamp keeps the grid over the view's horizontal centre: left may not
                // pass half the first width, and the right edge may not move left of it.
                // firstWidth / 2 is integer division.
                if (event.getX() - downx + dleft > firstWidth / 2) {
                    drawSeat.left = firstWidth / 2;

                } else if (event.getX() - downx + dleft + drawSeat.width < firstWidth / 2) {
                    drawSeat.left = firstWidth / 2 - drawSeat.width;

                } else {
                    drawSeat.left = event.getX() - downx + dleft;
                }

                // The same clamp applies vertically, against half the first height.
                if (event.getY() - downy + dtop > firstHeight / 2) {
                    drawSeat.top = firstHeight / 2;
                } else if (event.getY() - downy + dtop + drawSeat.height < firstHeight / 2) {
                    drawSeat.top = firstHeight / 2 - drawSeat.height;

                } else {
                    drawSeat.top = event.getY() - downy + dtop;
                }

                invalidate();
            } else if (event.getPointerCount() == 2) {
                // The first two-finger move records both pointers and their distance as the zoom
                // baseline.
                if (!fangda) {
                    downx = event.getX(0);
                    downy = event.getY(0);
                    down1x = event.getX(1);
                    down1y = event.getY(1);
                    downChang = (float) Math.sqrt((down1x - downx)
                            * (down1x - downx) + (down1y - downy)
                            * (down1y - downy));
                }
                fangda = true;
                float x0 = event.getX();
                float y0 = event.getY();
                float x1 = event.getX(1);
                float y1 = event.getY(1);
                float up1 = (float) Math.sqrt((x1 - x0) * (x1 - x0)
                        + (y1 - y0) * (y1 - y0));
                float centerX = (x0 + x1) / 2;
                float centerY = (y0 + y1) / 2;
                float templeft = drawSeat.left;
                float temptop = drawSeat.top;
                float tempwidth = drawSeat.width;
                float tempheigit = drawSeat.height;
                // The new width scales the ACTION_DOWN width by the ratio of finger distances.
                // Example: a distance going from 200 to 300 with dwidth 1000 gives 1500.
                float newwidth = up1 / downChang * dwidth;
                // limit the zoom to a seat size between 10 and 100
                if (newwidth / (rseat.maxy - rseat.miny) >= 100
                        || newwidth / (rseat.maxy - rseat.miny) <= 10) {
                    return true;
                }
                drawSeat.setWidth(newwidth);
                // Keeps the point under the finger midpoint fixed by preserving its fraction of
                // the width. Example: centre 400, old left 100, old width 1200 give fraction 0.25;
                // a new width of 1500 gives left 400 - 375 = 25.
                float size = centerX - templeft;
                drawSeat.left = centerX - drawSeat.width
                        * (size / tempwidth);
                float size1 = centerY - temptop;
                // The same is done for top; a zero old height keeps the old top so the fraction is
                // not divided by zero.
                drawSeat.top = tempheigit == 0 ? temptop : centerY - size1 / tempheigit
                        * drawSeat.height;
                System.out.println("centerX=" + centerX + "dwidth=" + dwidth
                        + "templeft=" + templeft + "tempwidth=" + tempwidth
                        + "drawSeat.left=" + drawSeat.left);
                invalidate();
            }
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // zoomed is read before the reset because downx and downy were overwritten by the zoom
            // baseline and no longer mark where the touch started.
            boolean zoomed = fangda;
            fangda = false;

            // A gesture that ends within 5 px of its down point counts as a tap, unless it zoomed.
            if (!zoomed && Math.abs(downx - event.getX()) < 5
                    && Math.abs(downy - event.getY()) < 5) {
                // Passes parent coordinates, which click converts back to view coordinates.
                click(event.getX() + getLeft(), event.getY() + getTop(), _seatContext);
            }
            invalidate();
        }
        // Always consumes the event so the view keeps receiving the rest of the gesture.
        return true;
    }

}
