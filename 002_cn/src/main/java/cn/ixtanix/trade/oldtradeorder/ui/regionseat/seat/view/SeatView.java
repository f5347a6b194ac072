package cn.ixtanix.trade.oldtradeorder.ui.regionseat.seat.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.Toast;

import cn.ixtanix.imagedeal.ChooseSeatImageTools;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionTopListDetailModel;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatPrice;
import cn.ixtanix.trade.oldtradeorder.model.chooseseat.RegionSeatInfo;
import cn.ixtanix.trade.oldtradeorder.model.chooseseat.Seat;
import cn.ixtanix.trade.oldtradeorder.ui.regionseat.region.activity.RegionActivity;
import cn.ixtanix.trade.oldtradeorder.ui.regionseat.region.model.RegionTopListModel;
import cn.ixtanix.trade.oldtradeorder.ui.regionseat.region.model.SeasonTicketModel;
import cn.ixtanix.trade.oldtradeorder.ui.regionseat.seat.activity.SeatActivity;
import cn.ixtanix.trade.util.SingletonInner;
import cn.ixtanix.trade.utils.PriceInfoVo;
import cn.ixtanix.trade.utils.SeasonTicketPriceVo;
import cn.ixtanix.trade.utils.TranslatePrice;
import cn.ixtanix.util.TextFormatUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * The older seat map of one stand, drawn from a full seat list (RegionSeatInfo: seat x is the row,
 * seat y the column). Only seats in state 2 can be picked; a package seat (combineTaoPiaoId != 0)
 * is picked or dropped with the rest of its package. Picks go to the SeatActivity's selection.
 */
public class SeatView extends ImageView {

    private final SeatActivity seatContext;
    private final Hashtable<Long, SeatPrice> ht = new Hashtable<Long, SeatPrice>();
    private final Hashtable<Long, Short> seatestate;
    private final String kanTaiName;
    private final ChooseSeatImageTools mChooseSeatImageTools;
    private Bitmap noseat, lockseat, choose, taopiaochoose, wutai;
    private RegionSeatInfo rseat = new RegionSeatInfo();
    private List<SeatPrice> priceList;
    private List<RegionTopListModel> regionList;
    private final Map<Long, PriceInfoVo> priceMap = new HashMap<Long, PriceInfoVo>();
    private final Paint paint = new Paint();
    /** Seat size in pixels, and the map's top-left corner (the stage takes four seats above it). */
    private float seatV = 50;
    private float left, top;
    private boolean firstb = true;
    private float downx, downy, dleft, dtop;

    public SeatView(Activity c, SeatActivity seatContext, ArrayList<SeatPrice> list, Hashtable<Long, Short> h, String kanTaiName) {
        super(c);
        this.seatContext = seatContext;
        // The caller's state map is kept by reference: the activity's state refreshes show here.
        this.seatestate = h;
        this.kanTaiName = kanTaiName;
        for (SeatPrice price : list) {
            ht.put(price.priceLevelId, price);
        }
        mChooseSeatImageTools = ChooseSeatImageTools.getInstance(c);
        noseat = ((BitmapDrawable) c.getResources().getDrawable(R.drawable.noseat)).getBitmap();
        lockseat = ((BitmapDrawable) c.getResources().getDrawable(R.drawable.lockseat)).getBitmap();
        choose = ((BitmapDrawable) c.getResources().getDrawable(R.drawable.choose)).getBitmap();
        taopiaochoose = ((BitmapDrawable) c.getResources().getDrawable(R.drawable.taopiaochoose)).getBitmap();
        wutai = ((BitmapDrawable) c.getResources().getDrawable(R.drawable.wutai)).getBitmap();
    }

    public void setPriceList(List<SeatPrice> priceList) {
        this.priceList = priceList;
    }

    public void setRegionList(List<RegionTopListModel> regionList) {
        this.regionList = regionList;
    }

    public void Add(RegionSeatInfo r) {
        rseat = r;
        invalidate();
    }

    private Rect cell(Seat seat) {
        int x = (int) ((seat.y - rseat.miny) * seatV + left);
        int y = (int) ((seat.x - rseat.minx) * seatV + top);
        return new Rect(x, y, (int) (x + seatV - 5), (int) (y + seatV - 5));
    }

    private short stateOf(Seat seat) {
        Short st = seatestate.get(seat.id);
        // a seat whose price the session doesn't sell can't be picked
        return st == null || !ht.containsKey(seat.priceLevel) ? 8 : st;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (rseat.seatList == null) {
            return;
        }
        if (firstb) {
            // centred across the view, below room for the stage
            left = (getWidth() - (rseat.maxy - rseat.miny + 1) * seatV) / 2;
            top = seatV * 4;
            firstb = false;
        }
        float mapWidth = (rseat.maxy - rseat.miny + 1) * seatV;
        canvas.drawBitmap(wutai, null, new Rect((int) left, (int) (top - seatV * 3), (int) (left + mapWidth),
                (int) (top - seatV)), paint);
        for (Seat seat : rseat.seatList) {
            Rect rect = cell(seat);
            switch (stateOf(seat)) {
                case 2:
                    int color = Color.parseColor("#" + ht.get(seat.priceLevel).priceColor);
                    canvas.drawBitmap(mChooseSeatImageTools.getBitmapByColor(color,
                            seat.combineTaoPiaoId != 0 ? ChooseSeatImageTools.TAOPIAO : ChooseSeatImageTools.SEAT), null, rect, paint);
                    if (seat.isSelected) {
                        canvas.drawBitmap(choose, null, rect, paint);
                    } else if (seat.combineTaoPiaoId != 0) {
                        canvas.drawBitmap(taopiaochoose, null, rect, paint);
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
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downx = event.getX();
                downy = event.getY();
                dleft = left;
                dtop = top;
                break;
            case MotionEvent.ACTION_MOVE:
                left = dleft + event.getX() - downx;
                top = dtop + event.getY() - downy;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // a gesture that ends within 10 px of where it began is a tap
                if (Math.abs(downx - event.getX()) < 10 && Math.abs(downy - event.getY()) < 10) {
                    click(event.getX(), event.getY());
                }
                break;
        }
        return true;
    }

    /** Picks or drops the seat under (x, y), with its whole package. */
    public void click(float x, float y) {
        if (rseat.seatList == null || seatContext.hideMenu()) {
            return;
        }
        for (Seat seat : rseat.seatList) {
            if (!cell(seat).contains((int) x, (int) y)) {
                continue;
            }
            List<Seat> seats = new ArrayList<Seat>();
            if (seat.combineTaoPiaoId != 0) {
                for (Seat s : rseat.seatList) {
                    if (s.combineTaoPiaoId == seat.combineTaoPiaoId) {
                        seats.add(s);
                    }
                }
            } else {
                seats.add(seat);
            }
            if (seat.isSelected) {
                for (Seat s : seats) {
                    s.isSelected = false;
                    seatContext.removeSelectedSeat(toSelected(s));
                    SingletonInner.seatHashSet.remove(toSelected(s));
                }
            } else if (stateOf(seat) == 2) {
                int selectedSeats = SingletonInner.getSelectedList().size();
                if (selectedSeats + seats.size() > RegionActivity.performanceMaxSum) {
                    Toast.makeText(getContext(), TextFormatUtil.getTextFormat(getContext(), R.string.shuju_string_15,
                            RegionActivity.performanceMaxSum + ""), Toast.LENGTH_SHORT).show();
                    return;
                }
                for (Seat s : seats) {
                    s.isSelected = true;
                    seatContext.addSelectedSeat(toSelected(s));
                    if (s.combineTaoPiaoId == 0) {
                        SingletonInner.seatHashSet.add(toSelected(s));
                    }
                }
            } else {
                return;
            }
            cutPriceFun();
            seatContext.drawSelectedListView();
            invalidate();
            return;
        }
    }

    /** The selection's form of a map seat (its stand name is the SeatActivity's). */
    private cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.Seat toSelected(Seat s) {
        cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.Seat seat = new cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.Seat(s);
        seat.kanTaiName = kanTaiName;
        return seat;
    }

    public void removeSelect(long seatId) {
        if (rseat.seatList == null) {
            return;
        }
        for (Seat seat : rseat.seatList) {
            if (seat.id == seatId) {
                seat.isSelected = false;
                invalidate();
                break;
            }
        }
    }

    /** Prices the single (non-package) seats picked anew, as the map does after each pick. */
    public boolean receiverRefreshMessage(cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.Seat seat, int selectedSeats) {
        SingletonInner.isFreeTaoPiao = false;
        cutPriceFun();
        return SingletonInner.isFreeTaoPiao;
    }

    /**
     * The cheapest way to pay for the picked single seats: each alone, or grouped into the stand's
     * open package plans (ols "0", cts "1"), whose parts name a price by its index in priceList.
     */
    private void cutPriceFun() {
        SingletonInner.isFreeTaoPiao = false;
        List<SeatPrice> prices = priceList != null ? priceList : new ArrayList<SeatPrice>(ht.values());
        for (SeatPrice sp : prices) {
            priceMap.put(sp.priceLevelId, new PriceInfoVo(Long.valueOf(sp.priceLevelId), sp.priceValue));
        }
        List<PriceInfoVo> plans = new ArrayList<PriceInfoVo>();
        if (regionList != null) {
            for (RegionTopListModel rml : regionList) {
                if (rml != null && "0".equals(rml.getOls()) && "1".equals(rml.getCts())) {
                    PriceInfoVo piv = new PriceInfoVo();
                    piv.id = rml.getTpId();
                    piv.price = rml.getTpPrice();
                    List<SeasonTicketPriceVo> parts = new ArrayList<SeasonTicketPriceVo>();
                    for (RegionTopListDetailModel rtpd : rml.getDetail()) {
                        SeasonTicketPriceVo part = new SeasonTicketPriceVo();
                        part.num = Integer.parseInt(rtpd.getQ());
                        int pref = Integer.parseInt(rtpd.getPref());
                        if (pref >= 0 && pref < prices.size()) {
                            part.priceObject = priceMap.get(prices.get(pref).priceLevelId);
                        }
                        parts.add(part);
                    }
                    piv.seasonPrices = parts.toArray(new SeasonTicketPriceVo[parts.size()]);
                    plans.add(piv);
                }
            }
        }
        SeasonTicketModel stm = new SeasonTicketModel();
        stm.sumPrice = TranslatePrice.calcBsetCompositionPlan(SingletonInner.seatHashSet, priceMap,
                plans.toArray(new PriceInfoVo[plans.size()])).getTotalPrice();
        SingletonInner.seasonTicketModel = stm;
    }
}
