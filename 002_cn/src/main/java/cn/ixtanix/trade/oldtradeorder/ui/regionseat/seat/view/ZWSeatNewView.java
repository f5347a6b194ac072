package cn.ixtanix.trade.oldtradeorder.ui.regionseat.seat.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.Toast;

import cn.ixtanix.imagedeal.ChooseSeatImageTools;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.Seat;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatNew;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatPrice;
import cn.ixtanix.trade.oldtradeorder.model.choosenewseat.seat.model.RegionNewSeatEntity;
import cn.ixtanix.trade.oldtradeorder.model.choosenewseat.seat.model.TpNew;
import cn.ixtanix.trade.oldtradeorder.ui.regionseat.region.activity.RegionActivity;
import cn.ixtanix.trade.oldtradeorder.ui.regionseat.region.model.RegionTopListModel;
import cn.ixtanix.trade.oldtradeorder.ui.regionseat.seat.activity.ZWSeatActivity;
import cn.ixtanix.trade.util.SingletonInner;
import cn.ixtanix.util.TextFormatUtil;

import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * The seat map of a stand from the ZW seat system: the venue picture with every seat drawn at its
 * own place on it (seat x, y are picture coordinates), in its price colour when on sale (state 2).
 * Drag moves it, two fingers zoom it, a tap picks or drops a seat, or the whole package
 * (areaMap, by packageCombinedId) the seat belongs to, through ZWSeatActivity's selection.
 */
public class ZWSeatNewView extends ImageView {
    /** A seat's size on the picture. */
    private static final float SEAT = 10;
    /** How far a finger may move and still tap. */
    private static final float TAP = 10;

    private ZWSeatActivity _seatContext;
    private Context mContext;
    private ChooseSeatImageTools mChooseSeatImageTools;
    public RegionNewSeatEntity regionNewSeatEntity;
    private Hashtable<Long, Short> seatestate;
    private Hashtable<Long, SeatPrice> ht;
    private Map<Long, List<SeatNew>> areaMap;
    private List<RegionTopListModel> regionList;
    private Bitmap venue;
    private Bitmap lockseat;
    private Bitmap noseat;
    private Bitmap choose;
    private Paint paint = new Paint();
    /** Where the picture's point 0,0 stands in the view, and its zoom; placed on first use. */
    public float left;
    public float top;
    public float zoom = 1;
    private boolean placed;
    private float firstX = -1;
    private float firstY = -1;
    private float downx, downy, dleft, dtop, downSpace, downZoom;
    private boolean pinch;

    public ZWSeatNewView(Context context, RegionNewSeatEntity regionNewSeatEntity, Hashtable<Long, Short> seatestate,
                         Hashtable<Long, SeatPrice> ht, Map<Long, List<SeatNew>> areaMap) {
        super(context);
        mContext = context;
        _seatContext = (ZWSeatActivity) context;
        mChooseSeatImageTools = ChooseSeatImageTools.getInstance(context);
        this.regionNewSeatEntity = regionNewSeatEntity;
        this.seatestate = seatestate;
        this.ht = ht;
        this.areaMap = areaMap;
        lockseat = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.lockseat)).getBitmap();
        noseat = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.noseat)).getBitmap();
        choose = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.choose)).getBitmap();
    }

    public void setRegionList(List<RegionTopListModel> regionList) {
        this.regionList = regionList;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        venue = bm;
        invalidate();
    }

    /** The picture point to show in the middle of the view first. */
    public void setFirtLocation(float x, float y) {
        firstX = x;
        firstY = y;
        placed = false;
    }

    private List<SeatNew> seats() {
        if (regionNewSeatEntity == null || regionNewSeatEntity.regionSeatNew == null
                || regionNewSeatEntity.regionSeatNew.seatNewList == null) {
            return Collections.emptyList();
        }
        return regionNewSeatEntity.regionSeatNew.seatNewList;
    }

    /** Fits the picture's width to the view, centred on the first location when one is set. */
    private void place() {
        if (placed || getWidth() == 0) {
            return;
        }
        float picWidth = venue != null ? venue.getWidth() : 0;
        for (SeatNew seat : seats()) {
            picWidth = Math.max(picWidth, seat.x + SEAT);
        }
        zoom = picWidth > 0 ? getWidth() / picWidth : 1;
        if (firstX >= 0) {
            left = getWidth() / 2f - firstX * zoom;
            top = getHeight() / 2f - firstY * zoom;
        } else {
            left = 0;
            top = 0;
        }
        placed = true;
    }

    /** A seat's state: 2 on sale, 4 sold, others no seat; a seat whose price is not sold here has none. */
    private short stateOf(SeatNew seat) {
        Short state = seatestate.get(seat.sid);
        if (state == null || !ht.containsKey(seat.priceLevel)) {
            return 8;
        }
        return state;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        place();
        canvas.save();
        canvas.translate(left, top);
        canvas.scale(zoom, zoom);
        if (venue != null) {
            canvas.drawBitmap(venue, 0, 0, paint);
        }
        for (SeatNew seat : seats()) {
            RectF rect = new RectF(seat.x - SEAT / 2, seat.y - SEAT / 2, seat.x + SEAT / 2, seat.y + SEAT / 2);
            seat.state = stateOf(seat);
            switch (seat.state) {
                case 2:
                    int color = Color.parseColor("#" + ht.get(seat.priceLevel).priceColor);
                    canvas.drawBitmap(mChooseSeatImageTools.getBitmapByColor(color,
                            seat.packageCombinedId != 0 ? ChooseSeatImageTools.TAOPIAO : ChooseSeatImageTools.SEAT), null, rect, paint);
                    if (seat.isSelected) {
                        canvas.drawBitmap(choose, null, rect, paint);
                    }
                    break;
                case 4:
                    canvas.drawBitmap(lockseat, null, rect, paint);
                    break;
                default:
                    canvas.drawBitmap(noseat, null, rect, paint);
                    break;
            }
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        place();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downx = event.getX();
                downy = event.getY();
                dleft = left;
                dtop = top;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                pinch = true;
                downSpace = spacing(event);
                downZoom = zoom;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pinch && event.getPointerCount() == 2 && downSpace > 0) {
                    // zooms about the fingers' midpoint
                    float midX = (event.getX(0) + event.getX(1)) / 2;
                    float midY = (event.getY(0) + event.getY(1)) / 2;
                    float picX = (midX - left) / zoom;
                    float picY = (midY - top) / zoom;
                    zoom = downZoom * spacing(event) / downSpace;
                    left = midX - picX * zoom;
                    top = midY - picY * zoom;
                } else if (!pinch) {
                    left = dleft + event.getX() - downx;
                    top = dtop + event.getY() - downy;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (!pinch && Math.abs(event.getX() - downx) < TAP && Math.abs(event.getY() - downy) < TAP) {
                    click(event.getX(), event.getY());
                }
                pinch = false;
                break;
        }
        return true;
    }

    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Picks or drops the seat under the tap. A seat of a package brings its whole package. Only a
     * seat on sale is picked, and no more than the session's limit (RegionActivity.performanceMaxSum).
     */
    private void click(float x, float y) {
        float picX = (x - left) / zoom;
        float picY = (y - top) / zoom;
        for (SeatNew seat : seats()) {
            if (Math.abs(seat.x - picX) <= SEAT / 2 && Math.abs(seat.y - picY) <= SEAT / 2) {
                List<SeatNew> group = seat.packageCombinedId != 0 && areaMap.get(seat.packageCombinedId) != null
                        ? areaMap.get(seat.packageCombinedId) : Collections.singletonList(seat);
                if (seat.isSelected) {
                    for (SeatNew item : group) {
                        item.isSelected = false;
                        _seatContext.removeSelectedSeat(getSeat(item));
                    }
                } else {
                    if (stateOf(seat) != 2) {
                        return;
                    }
                    if (SingletonInner.getSelectedList().size() + group.size() > RegionActivity.performanceMaxSum) {
                        Toast.makeText(mContext, TextFormatUtil.getTextFormat(mContext, R.string.shuju_string_15,
                                RegionActivity.performanceMaxSum + ""), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    for (SeatNew item : group) {
                        item.isSelected = true;
                        _seatContext.addSelectedSeat(getSeat(item));
                    }
                }
                _seatContext.drawSelectedListView();
                invalidate();
                return;
            }
        }
    }

    private Seat getSeat(SeatNew seatNew) {
        Seat seat = new Seat();
        seat.id = seatNew.sid;
        seat.state = seatNew.state;
        seat.priceLevel = seatNew.priceLevel;
        SeatPrice price = ht.get(seatNew.priceLevel);
        seat.seatValue = price != null ? price.priceValue : 0;
        seat.kanTaiName = seatNew.kanTaiName;
        seat.louName = seatNew.fn;
        seat.rowNumber = "" + seatNew.rn;
        seat.seatNumber = "" + seatNew.sn;
        seat.isSelected = seatNew.isSelected;
        seat.combineTaoPiaoId = seatNew.packageCombinedId;
        seat.isTaoPiao = seatNew.packageCombinedId != 0 ? 1 : 0;
        seat.x = seatNew.x;
        seat.y = seatNew.y;
        // a package's price is that of its package ticket (tpNews, by the seat's package price id)
        if (regionNewSeatEntity.tpNews != null) {
            for (TpNew tp : regionNewSeatEntity.tpNews) {
                if (String.valueOf(seatNew.packagedPriceIndexId).equals(tp.id)) {
                    seat.seatTaoPiaoValue = Float.parseFloat(tp.p);
                }
            }
        }
        return seat;
    }

    /** Drops the seat from the map's picks, with the rest of its package. */
    public void removeSelect(long seatId) {
        for (SeatNew seat : seats()) {
            if (seat.sid == seatId) {
                List<SeatNew> group = seat.packageCombinedId != 0 && areaMap.get(seat.packageCombinedId) != null
                        ? areaMap.get(seat.packageCombinedId) : Collections.singletonList(seat);
                for (SeatNew item : group) {
                    item.isSelected = false;
                }
                break;
            }
        }
        invalidate();
    }

    /** Draws the seat again as the selection now holds it; returns whether it is still picked. */
    public boolean receiverRefreshMessage(Seat seat, int selectedSeats) {
        boolean picked = SingletonInner.getSelectedList().contains(seat);
        for (SeatNew seatNew : seats()) {
            if (seatNew.sid == seat.id) {
                seatNew.isSelected = picked;
            }
        }
        invalidate();
        return picked;
    }
}
