/*
 * Shows a seat map for one session and stand and lets the user pick seats before ordering. init
 * reads city, session, stand and mode flags from the launching intent and starts one of three
 * loads: a scaled request through ZWSeatNetGetData when iszwbbc is set, an HTTP request answered
 * through getNetFinish when isbbc is set, or otherwise a version request whose replies come back
 * to handerSeatActiveData. That handler builds a SeatNewView or ZWSeatNewView over the shared
 * seatestate and priceColorHt tables. The chosen seats live in the list shared through
 * SingletonInner, and drawSelectedListView rebuilds the bottom panel from it, grouped by stand
 * name with a running total. Once the screen has been stopped and resumed, a background thread
 * polls seat state every five seconds, and setSeatState drops any selection whose state is no
 * longer 2. Confirming either opens a confirm screen directly or first asks the server which seats
 * are invalid.
 */
package cn.ixtanix.trade.oldtradeorder.ui.regionseat.seat.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ixtanix.baseview.BaseDialog;
import cn.ixtanix.view.TouchView;
import cn.ixtanix.imagedeal.ChooseSeatImageTools;
import cn.ixtanix.net.DMHttpConnection;
import cn.ixtanix.net.callback.HttpCallTicketBack;
import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.TradeManager;
import cn.ixtanix.trade.oldtradeorder.model.choosenewseat.SeatConstant;
import cn.ixtanix.trade.oldtradeorder.model.choosenewseat.seat.model.RegionNewSeatEntity;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatNew;
import cn.ixtanix.trade.oldtradeorder.model.choosenewseat.seat.model.TpNew;
import cn.ixtanix.activity.choose_seat.Region;
import cn.ixtanix.activity.choose_seat.RegionLocation;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.Seat;
import cn.ixtanix.trade.oldtradeorder.model.chooseseat.SeatInfo;
import cn.ixtanix.trade.oldtradeorder.model.chooseseat.SeatNetGetData;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatPrice;
import cn.ixtanix.trade.oldtradeorder.model.chooseseat.SeatState;
import cn.ixtanix.trade.oldtradeorder.model.chooseseat.ZWSeatNetGetData;
import cn.ixtanix.trade.oldtradeorder.ui.orderdetail.priorpay.activity.OrderRegionActivity;
import cn.ixtanix.trade.oldtradeorder.ui.regionseat.region.activity.RegionActivity;
import cn.ixtanix.trade.oldtradeorder.ui.regionseat.region.model.RegionTopListModel;
import cn.ixtanix.trade.oldtradeorder.ui.regionseat.seat.view.SeatNewView;
import cn.ixtanix.trade.oldtradeorder.ui.regionseat.seat.view.SeatView;
import cn.ixtanix.trade.oldtradeorder.ui.regionseat.seat.view.ZWSeatNewView;
import cn.ixtanix.trade.seat.SeatActivityNewParser;
import cn.ixtanix.trade.util.SingletonInner;
import cn.ixtanix.trade.utils.BigDataPassUtil;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.util.SDCardUtil;
import cn.ixtanix.util.TextFormatUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ZWSeatActivity extends BaseActivity implements HttpCallTicketBack.DataCallBack {
    private static final int LOGIN_RESULT = 17;
    HttpCallTicketBack httpCallTicketBack;
    SeatActivityNewParser mSeatActivityNewParser;
    private View view;
    private SeatView seatView;
    LinearLayout selected_seat_layout;
    LinearLayout add_priceView;
    ScrollView choosen_seat_scroll;
    ImageView choose_arrow;
    TextView total_price;
    TextView total_sum;
    Button gotoOrder;
    private TouchView tView;
    private long changCiId;
    private String kanTaiIds;
    private long kanTaiId;
    private int version;
    private int zwversion;
    private int mZWscale;
    private int cityid;
    public int initBottom;
    public int initLeft;
    public int initRight;
    public int initTop;
    private SeatNewView seat_include_seatview;
    private ZWSeatNewView zwseat_include_seatview;
    private String seatids;
    /**
     * Maps price level id to its SeatPrice. It is rebuilt whenever a seat map is set up, and
     * setSeatView(Seat, ...) reads the colour and level name from it by priceLevel, so it must be
     * filled before any selected row is drawn.
     */
    private Hashtable<Long, SeatPrice> priceColorHt;
    private LinearLayout yindao_image;
    private boolean isYinDaoImage;
    private boolean isFixTaoPiao = false;
    /**
     * Taken from SingletonInner when the activity object is built, so this screen and other users
     * of SingletonInner work on the same list object rather than a copy.
     */
    private ArrayList<Seat> selectedList = SingletonInner.getSelectedList();
    String param;
    private boolean taopiaoFlag = false;
    private boolean isClearSelectedData = false;
    private boolean isFirstLoad = true;
    /**
     * Pattern applied to df in init: at most one fractional digit, so a price of 180.0 is shown as
     * "180" and 12.5 as "12.5" in the price legend.
     */
    private String style = "0.#";
    private DecimalFormat df = new DecimalFormat();
    /**
     * Volatile because the polling thread reads it while onDestroy clears it on the main thread;
     * once false, the loop ends after its current sleep.
     */
    private volatile boolean threadFlag = true;
    private boolean isPollingStarted = false;
    /**
     * Gate checked by the polling thread before each request. onStop clears it and showOnResume
     * sets it again, so no state requests go out while the screen is stopped.
     */
    private volatile boolean isDownLoadSeatStateData = true;
    public int currentScale = 0;
    public boolean flag = true;
    private boolean isShowMenu = true;
    /**
     * Seat id to state code. The same Hashtable is handed to the seat views, so writes here reach
     * the map. setSeatState keeps a selection only while its state is 2, and handerInvalidSeat
     * writes 4 for seats the server rejects.
     */
    private Hashtable<Long, Short> seatestate = new Hashtable<Long, Short>();
    private int selecttype = 0;
    Context context;
    double freeTotalPrice;
    double fixTotalPrice;
    double seatPrice;
    private String kanTaiName;
    ChooseSeatImageTools mChooseSeatImageTools;
    View showPriceView;
    public ArrayList<Region> regionList;

    /**
     * Receives the replies of the initial seat requests. SEATSTATE carries the finished entity,
     * SEATERROR leads to a fresh active-data request, and SEATVERSION carries the version number
     * used to ask for the seat info.
     */
    private Handler handerSeatActiveData = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            try {
                if (msg.what == SeatConstant.SEATSTATE) {
                    // The mode flag picks the view: iszwbbc builds the ZW map with package
                    // grouping, otherwise the plain SeatNewView is built.
                    if (iszwbbc) {
                        setZWSeatView((RegionNewSeatEntity) msg.obj);
                    } else {
                        setSeatView((RegionNewSeatEntity) msg.obj);
                    }
                } else if (msg.what == SeatConstant.SEATERROR) {
                    // Each error reply triggers another request with the same city, session and
                    // stand ids.
                    SeatNetGetData.getSeatActiveData(cityid, changCiId, kanTaiId, context, handerSeatActiveData);
                } else if (msg.what == SeatConstant.SEATVERSION) {
                    SeatNetGetData.requestSeatInfo((Integer) msg.obj, cityid, changCiId, kanTaiId, context, handerSeatActiveData);
                } else if (msg.what != 100) {
                    toast();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Receives the reply to GetInvalidSeat: msg.obj is the list of rejected seat ids. An empty
     * list means every chosen seat passed and the confirm screen opens.
     */
    private Handler handerInvalidSeat = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            try {
                // The dialog started before GetInvalidSeat is closed first, so it goes away on
                // every reply, including errors and a null list.
                stopProgressDialog();
                if (msg.what != 100) {
                    toast();
                } else {
                    // A success reply with no list stops here without opening the order screen.
                    if (msg.obj == null) {
                        return;
                    }
                    ArrayList<Long> InvalidSeatId = (ArrayList<Long>) msg.obj;
                    if (InvalidSeatId.size() > 0) {
                        boolean isDataChanged = false;
                        for (int i = 0; i < InvalidSeatId.size(); i++) {
                            long id = InvalidSeatId.get(i);
                            // Marking the seat 4 in the shared table makes later setSeatState
                            // passes and the views treat it as no longer in state 2.
                            seatestate.put(id, (short) 4);
                            Iterator<Seat> iterator;
                            // Rejected seats are removed from the list held for the current trade
                            // mode: the new mode keeps it in SingletonInner (this class's
                            // selectedList), the old one in the order-region activity.
                            if (TradeManager.getInstance().isNewTradeMode()) {
                                iterator = SingletonInner.getSelectedList().iterator();
                            } else {
                                iterator = OrderRegionActivity.selectedList.iterator();
                            }
                            while (iterator.hasNext()) {
                                Seat seat = iterator.next();
                                if (id == seat.id) {
                                    iterator.remove();
                                    if (seatView != null) {
                                        seatView.removeSelect(seat.id);
                                    } else if (seat_include_seatview != null) {
                                        seat_include_seatview.removeSelect(seat.id);
                                    }
                                    isDataChanged = true;
                                    // Only the first match is removed. addSelectedSeat refuses a
                                    // second seat with the same id, so one match per id is
                                    // expected.
                                    break;
                                }
                            }
                        }
                        // The list panel is redrawn and the user told only if a rejected seat was
                        // actually among the selections.
                        if (isDataChanged) {
                            drawSelectedListView();
                            toast(TextFormatUtil.getTextFormat(ZWSeatActivity.this, R.string.damai_seat_select_toast));
                        }
                        if (seatView != null) {
                            seatView.invalidate();
                        } else if (seat_include_seatview != null) {
                            seat_include_seatview.invalidate();
                        }

                    } else {
                        // An empty rejection list means every chosen seat passed, so the order
                        // goes on to confirmation.
                        goToConfirmOrder();
                    }
                }
            } catch (Exception e) {
            }
        }
    };
    /**
     * Map image passed in from the launching screen through BigDataPassUtil under key "0";
     * setZWSeatView uses it only when it is non-null.
     */
    private Bitmap mZWBitmap;

    /**
     * Receives the polled seat state from SeatNetGetData.getSeatState. Only code 100 is applied,
     * and the progress dialog is closed on every reply.
     */
    private Handler handlerSeatState = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                stopProgressDialog();
                if (msg.what == 100) {
                    setSeatState((SeatState) msg.obj);
                }
            } catch (Exception e) {
            }
        }
    };

    /**
     * Mode flags read from the intent in init. Together they choose how seats are loaded, polled
     * and confirmed.
     */
    boolean isbbc = false;
    boolean iszwbbc = false;
    /**
     * The polling thread posts here so that the isbbc state request is issued from this handler's
     * thread. Created during construction with no looper argument, it runs on the thread that
     * built the activity. Request code 1003 routes the reply to setSeatState, and false skips the
     * progress dialog.
     */
    Handler b2bcHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            getSecurityTicketData(false, 1003);
        };
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.zw_seatactivity, 1);
        findViewById(R.id.yindao_image).setVisibility(View.GONE);
        setTitle(TextFormatUtil.getTextFormat(this, R.string.damai_cinemaseat_title));

        context = this;
        mChooseSeatImageTools = ChooseSeatImageTools.getInstance(context);
        onWindowFocusChanged();
        view = findViewById(R.id.rootView);
        view.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // init must run after setView, since it looks up its widgets under the root view found
        // above.
        init();
    }

    /**
     * Builds the plain seat map. If the seat states, the seat list or the price list is missing or
     * empty, it requests the active data again and returns without adding a view; a later
     * SEATSTATE message retries the build.
     */
    private void setSeatView(RegionNewSeatEntity RegionNewSeatEntity) {
        if (RegionNewSeatEntity == null || RegionNewSeatEntity.seatState == null
                || RegionNewSeatEntity.seatState.seatInfo == null || RegionNewSeatEntity.seatState.seatInfo.size() == 0) {
            SeatNetGetData.getSeatActiveData(cityid, changCiId, kanTaiId, context, handerSeatActiveData);
            return;
        }
        if (RegionNewSeatEntity.regionSeatNew == null || RegionNewSeatEntity.regionSeatNew.seatNewList == null
                || RegionNewSeatEntity.regionSeatNew.seatNewList.size() == 0) {
            SeatNetGetData.getSeatActiveData(cityid, changCiId, kanTaiId, context, handerSeatActiveData);
            return;
        }
        if (RegionNewSeatEntity.priceList == null || RegionNewSeatEntity.priceList.size() == 0) {
            SeatNetGetData.getSeatActiveData(cityid, changCiId, kanTaiId, context, handerSeatActiveData);
            return;
        }

        // A new price table for this entity, while seatestate is merged into, so states written
        // earlier for other seat ids remain.
        priceColorHt = new Hashtable<Long, SeatPrice>();
        for (int i = 0; i < RegionNewSeatEntity.seatState.seatInfo.size(); i++) {
            seatestate.put(RegionNewSeatEntity.seatState.seatInfo.get(i).seatId,
                    RegionNewSeatEntity.seatState.seatInfo.get(i).seatState);
        }
        for (SeatPrice sp : RegionNewSeatEntity.priceList) {
            priceColorHt.put(sp.priceLevelId, sp);
        }
        // Flags seats already in the shared selection so the new view shows them as chosen. For
        // example, a seat with sid 55 is marked if any selected Seat has id 55.
        for (SeatNew sn : RegionNewSeatEntity.regionSeatNew.seatNewList) {
            if (selectedList != null) {
                for (int j = 0; j < selectedList.size(); j++) {
                    Seat seat = selectedList.get(j);
                    if (sn.sid == seat.id) {
                        sn.isSelected = true;
                    }
                }
            }
        }
        seat_include_seatview = new SeatNewView(ZWSeatActivity.this, RegionNewSeatEntity, seatestate, priceColorHt);
        // The package list comes from a static field of RegionActivity, so it reflects whatever
        // that screen last stored there.
        seat_include_seatview.setRegionList(RegionActivity.regionTopListModelList);
        RelativeLayout rootView = (RelativeLayout) view.findViewById(R.id.seatRootView);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        seat_include_seatview.setLayoutParams(param);
        rootView.addView(seat_include_seatview);
        drawSelectedListView();

    }

    /**
     * Builds the ZW map. Unlike setSeatView it does not check the entity for missing parts: prices
     * and package tickets come from RegionActivity, and seat states and the seat list are read
     * directly from the entity.
     */
    private void setZWSeatView(RegionNewSeatEntity seatNewEntity) {
        // the region page's prices and package tickets of the session
        ArrayList<SeatPrice> priceList = RegionActivity.priceList == null ? null
                : new ArrayList<SeatPrice>(RegionActivity.priceList);
        List<RegionTopListModel> regionTopListModelList = RegionActivity.regionTopListModelList;

        float minX = 0, minY = 0, maxX = 0, maxY = 0;
        if (priceList != null) {
            seatNewEntity.priceList = priceList;
        } else {
            // With no prices an empty list is set, so the price loop below runs zero times and
            // priceColorHt stays empty.
            seatNewEntity.priceList = new ArrayList<SeatPrice>();
        }
        // Each package row from the region screen is turned into a TpNew whose numeric fields are
        // converted to strings by appending "".
        ArrayList<TpNew> tpNews = new ArrayList<TpNew>();
        if (regionTopListModelList != null) {
            for (int i = 0; i < regionTopListModelList.size(); i++) {
                TpNew tpNew = new TpNew();
                tpNew.id = regionTopListModelList.get(i).getTpId() + "";
                tpNew.nm = regionTopListModelList.get(i).getTpName();
                tpNew.p = regionTopListModelList.get(i).getTpPrice() + "";
                tpNew.num = regionTopListModelList.get(i).getTpNum() + "";
                tpNew.pots = regionTopListModelList.get(i).getCts() + "";
                tpNew.olsl = regionTopListModelList.get(i).getOls() + "";
                tpNews.add(tpNew);
            }
        }

        seatNewEntity.tpNews = tpNews;
        priceColorHt = new Hashtable<Long, SeatPrice>();
        for (int i = 0; i < seatNewEntity.seatState.seatInfo.size(); i++) {
            seatestate.put(seatNewEntity.seatState.seatInfo.get(i).seatId,
                    seatNewEntity.seatState.seatInfo.get(i).seatState);

        }
        for (SeatPrice sp : seatNewEntity.priceList) {
            priceColorHt.put(sp.priceLevelId, sp);
        }

        Map<Long, List<SeatNew>> areaMap = new HashMap<Long, List<SeatNew>>();
        for (SeatNew sn : seatNewEntity.regionSeatNew.seatNewList) {
            if (selectedList != null) {
                for (int j = 0; j < selectedList.size(); j++) {
                    Seat seat = selectedList.get(j);
                    if (sn.sid == seat.id) {
                        sn.isSelected = true;
                        break;
                    }
                }
            }

            List<SeatNew> snList = new ArrayList<SeatNew>();
            // Each nonzero packageCombinedId is grouped once: the first seat with that id collects
            // every seat sharing it. For example, three seats with id 7 produce one list of three,
            // and the other two skip this block because the key already exists.
            if (sn.packageCombinedId != 0 && !areaMap.containsKey(sn.packageCombinedId)) {
                for (SeatNew areaSN : seatNewEntity.regionSeatNew.seatNewList) {
                    if (sn.packageCombinedId == areaSN.packageCombinedId) {
                        snList.add(areaSN);
                    }
                }
                if (snList != null) {
                    // Sorted by SeatNew's own natural ordering before being stored for the view.
                    Collections.sort(snList);
                    areaMap.put(sn.packageCombinedId, snList);
                }
            }
            // Stand names are matched by comparing the seat's kanTaiId string with the region id
            // converted to a string; the first match wins.
            if (regionList != null) {
                for (int i = 0; i < regionList.size(); i++) {
                    if (sn.kanTaiId.equals(regionList.get(i).id + "")) {
                        sn.kanTaiName = regionList.get(i).name;
                        break;
                    }
                }
            }

        }
        // The view gets the same seatestate object this class updates later, plus the package
        // groups built above.
        zwseat_include_seatview = new ZWSeatNewView(ZWSeatActivity.this, seatNewEntity, seatestate, priceColorHt,
                areaMap);
        if (mZWBitmap != null) {
            zwseat_include_seatview.setImageBitmap(mZWBitmap);
        }
        // Only the first region decides the starting point; with no regions or no outline points,
        // no first location is set.
        if (regionList != null && regionList.size() > 0) {
            Region re = regionList.get(0);
            if (re != null && re.regionLocationList != null && re.regionLocationList.size() > 0) {
                // Bounding box of the first region's outline sets the initial position
                for (int i = 0; i < re.regionLocationList.size(); i++) {
                    RegionLocation rl = re.regionLocationList.get(i);
                    if (i == 0) {
                        minX = rl.x;
                        maxX = rl.x;
                        minY = rl.y;
                        maxY = rl.y;

                    } else {
                        if (rl.x < minX) {
                            minX = rl.x;
                        } else if (rl.x > maxX) {
                            maxX = rl.x;
                        }

                        if (rl.y < minY) {
                            minY = rl.y;
                        } else if (rl.y > maxY) {
                            maxY = rl.y;
                        }
                    }
                }
                // The midpoint of the box, halved. For x from 100 to 300 the midpoint is 200, so
                // centerX is 100.
                float centerX = ((maxX - minX) / 2 + minX) / 2;
                float centerY = ((maxY - minY) / 2 + minY) / 2;
                zwseat_include_seatview.setFirtLocation(centerX, centerY);
            }
        }

        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        zwseat_include_seatview.setLayoutParams(param);
        zwseat_include_seatview.setRegionList(regionTopListModelList);
        RelativeLayout rootView = (RelativeLayout) view.findViewById(R.id.seatRootView);
        rootView.addView(zwseat_include_seatview);
        drawSelectedListView();
        // The progress dialog from init is closed here for the ZW path once the view is in place.
        stopProgressDialog();

    }

    /**
     * Merges a polled state snapshot into seatestate, then removes from the shared list every
     * selected seat whose known state is not 2. Seats missing from the table stay selected. If
     * anything was removed, the panel is redrawn and a dialog is shown.
     */
    public void setSeatState(SeatState seatstate1) {
        try {
            boolean isDateChange = false;
            for (int i = 0; i < seatstate1.seatInfo.size(); i++) {
                SeatInfo seatinfo1 = seatstate1.seatInfo.get(i);
                seatestate.put(seatinfo1.seatId, seatinfo1.seatState);
            }
            if (selectedList != null) {
                Iterator<Seat> iterator = selectedList.iterator();
                while (iterator.hasNext()) {
                    Seat seat = iterator.next();
                    Short state = seatestate.get(seat.id);
                    if (state != null) {
                        if (state.shortValue() != 2) {
                            // The Iterator's remove is used so the list can shrink while it is
                            // being walked.
                            iterator.remove();
                            if (seatView != null) {
                                seatView.removeSelect(seat.id);
                            } else if (seat_include_seatview != null) {
                                seat_include_seatview.removeSelect(seat.id);
                            } else if (zwseat_include_seatview != null) {
                                zwseat_include_seatview.removeSelect(seat.id);
                            }
                            isDateChange = true;
                        }
                    }
                }
                if (isDateChange) {
                    drawSelectedListView();
                    // Both dialog buttons only dismiss it; the selection has already been changed
                    // by then.
                    final BaseDialog baseDialog = new BaseDialog(ZWSeatActivity.this);
                    baseDialog.setOnDialogClickListener(new BaseDialog.OnBaseDialogClickListener() {

                        @Override
                        public void onOk() {
                            baseDialog.dismiss();
                        }

                        @Override
                        public void onCancel() {
                            baseDialog.dismiss();
                        }
                    });
                    baseDialog.show();
                }
                if (seatView != null) {
                    seatView.invalidate();
                }

            }
        } catch (Exception e) {
        }
    }

    /**
     * Opens the confirm screen with request code 2000; a result code of 1000 from it is handled in
     * onActivityResult.
     */
    private void goToConfirmOrder() {
        Intent intent = new Intent(ZWSeatActivity.this, OrderConfirmChooseSeatActivity.class);
        intent.putExtra("isbbc", isbbc);
        intent.putExtra("cityid", cityid);
        intent.putExtra("seat_ids", seatids);
        intent.putExtra("taopiaoflag", taopiaoFlag);
        startActivityForResult(intent, 2000);
    }

    /**
     * Same as goToConfirmOrder, but it opens the ZW confirm screen and also passes iszwbbc.
     */
    private void goToZWConfirmOrder() {
        Intent intent = new Intent(ZWSeatActivity.this, OrderConfirmChooseSeatZWActivity.class);
        intent.putExtra("isbbc", isbbc);
        intent.putExtra("iszwbbc", iszwbbc);
        intent.putExtra("cityid", cityid);
        intent.putExtra("seat_ids", seatids);
        intent.putExtra("taopiaoflag", taopiaoFlag);
        startActivityForResult(intent, 2000);
    }

    /**
     * Fills the price legend in rows of four. Six prices, for example, produce one row of four and
     * one of two; ll is set at i equal to 0, so it exists before any child is added.
     */
    public void addPriceAndColorView(ArrayList<SeatPrice> arratPriceList) {
        LinearLayout priceAndColorViewLayout;
        priceAndColorViewLayout = (LinearLayout) view.findViewById(R.id.priceAndColor);
        priceAndColorViewLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout ll = null;
        for (int i = 0; i < arratPriceList.size(); i++) {

            if (i % 4 == 0) {
                ll = new LinearLayout(context);
                ll.setOrientation(LinearLayout.HORIZONTAL);
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                ll.setLayoutParams(param);
                // ViewGroup.addView converts params that fail its own check, so the RelativeLayout
                // params become LinearLayout params, which is why the cast below works.
                priceAndColorViewLayout.addView(ll);
                LinearLayout.LayoutParams pllParam = (LinearLayout.LayoutParams) ll.getLayoutParams();
                pllParam.bottomMargin = 5;
                ll.setLayoutParams(pllParam);
            }
            LinearLayout childView = null;
            SeatPrice seatprice = arratPriceList.get(i);
            // Inflated without a parent, so the layout params read back after addView are the
            // defaults LinearLayout generated, which are then given weight 1 to share the row.
            childView = (LinearLayout) getLayoutInflater().inflate(R.layout.seat_price_list, null);
            ImageView tvPriceColor = (ImageView) childView.findViewById(R.id.tvPriceColor);
            TextView tvPriceValue = (TextView) childView.findViewById(R.id.tvPriceValue);
            // priceColor is stored without the leading '#'; Color.parseColor throws
            // IllegalArgumentException for a malformed value.
            tvPriceColor.setBackgroundColor(Color.parseColor("#" + seatprice.priceColor));
            tvPriceValue.setText("" + df.format(seatprice.priceValue));
            ll.addView(childView);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) childView.getLayoutParams();
            params.gravity = Gravity.CENTER;
            params.weight = 1f;
            params.leftMargin = 5;
            params.rightMargin = 5;
            childView.setLayoutParams(params);

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the flag lets the polling thread's while loop exit after its current
        // five-second sleep.
        threadFlag = false;
        SDCardUtil.RecursionDeleteFile(SDCardUtil.dirFile(SDCardUtil.appPath));
    }

    /**
     * Returns true only when the selected-seat panel was open and has been closed by this call.
     */
    public boolean hideMenu() {
        LogUtil.i("aa", "hideMenu");
        boolean flag = false;
        if (choosen_seat_scroll.getVisibility() == View.VISIBLE) {
            closePriceView();
            flag = true;
        }
        return flag;
    }

    public void onWindowFocusChanged() {
        Rect r = new Rect();
        Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(r);
    };

    /**
     * Adds a seat to the shared list unless one with the same id is already there. In non-ZW mode
     * the seat takes this screen's stand name; ZW seats keep the name set in setZWSeatView. Any
     * exception is swallowed.
     */
    public void addSelectedSeat(final Seat seat) {
        try {
            boolean haseSeat = false;
            for (int i = 0; i < selectedList.size(); i++) {
                long id = selectedList.get(i).id;
                if (id == seat.id) {
                    haseSeat = true;
                }
            }
            if (!haseSeat) {
                if (!iszwbbc) {
                    seat.kanTaiName = kanTaiName;
                }
                selectedList.add(seat);
            }
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Removes the first seat whose id matches; comparing ids means a different Seat object with
     * the same id is still found.
     */
    public void removeSelectedSeat(Seat seat) {
        try {
            for (int i = 0; i < selectedList.size(); i++) {
                long id = selectedList.get(i).id;
                if (id == seat.id) {
                    selectedList.remove(selectedList.get(i));
                    break;
                }
            }
        } catch (Exception e) {
            return;
        }
    }

    public void init() {
        try {
            TextView t = (TextView) view.findViewById(R.id.projectName);
            t.setText(TextFormatUtil.getTextFormat(this, R.string.damai_cinemaseat_title));

            df.applyPattern(style);
            Bundle b = this.getIntent().getExtras();
            // isbbc keeps its default of false when the key is absent; the other values fall back
            // to Bundle defaults (0, null or false).
            if (b.containsKey("isbbc")) {
                isbbc = b.getBoolean("isbbc");
            }

            cityid = b.getInt("cityid");
            changCiId = b.getLong("changCiId");
            kanTaiId = b.getLong("kanTaiId");
            kanTaiIds = b.getString("kanTaiIds");
            kanTaiName = b.getString("kanTaiName");
            // The keys must match the launching intent's keys character for character, or the
            // version fields read 0.
            version = b.getInt("vesion");
            zwversion = b.getInt("zwvesion");
            mZWscale = b.getInt("scale");
            iszwbbc = b.getBoolean("iszwbbc");
            regionList = (ArrayList<Region>) this.getIntent().getSerializableExtra("quyu");
            // Key "0" must match the key the launching screen stored the bitmap under; a missing
            // entry leaves the field null.
            mZWBitmap = (Bitmap) BigDataPassUtil.getInstance().retrieve("0");
            if (!TextUtils.isEmpty(kanTaiName)) {
                toast(TextFormatUtil.getTextFormat(this, R.string.damai_seat_in_kaitai_toast, kanTaiName));
            }
            TextView region = (TextView) view.findViewById(R.id.regionName);
            region.setText(kanTaiName);
            showPriceView = findViewById(R.id.show_price_view);
            total_price = (TextView) findViewById(R.id.total_price);
            total_sum = (TextView) findViewById(R.id.total_num);
            gotoOrder = (Button) findViewById(R.id.confirm_order);
            add_priceView = (LinearLayout) findViewById(R.id.choosen_seat_view);
            choosen_seat_scroll = (ScrollView) findViewById(R.id.choosen_seat_scroll);
            choose_arrow = (ImageView) findViewById(R.id.choose_arrow);
            total_price.setText("0");
            total_sum.setText(TextFormatUtil.getTextFormat(this, R.string.damai_seat_a_toast, "0"));
            eventListener();
            LogUtil.e("a", "=================isbbc:" + isbbc);
            // Picks the load path: ZW requests a scaled map with its own version and all stand
            // ids, isbbc uses getSecurityTicketData with code 1002, and the default asks for the
            // version, which then chains through handerSeatActiveData.
            if (iszwbbc) {
                ZWSeatNetGetData.requestSeatInfo(mZWscale, zwversion, cityid, changCiId, kanTaiIds, context,
                        handerSeatActiveData);
            } else {
                if (isbbc) {
                    getSecurityTicketData(true, 1002);
                } else {
                    SeatNetGetData.requestVersionData(cityid, changCiId, kanTaiId, context, handerSeatActiveData);
                }
            }
        } catch (Exception e) {
            // If the extras are missing or a view is not found, the exception is printed and the
            // method skips the rest of the try block, but the progress dialog below still starts.
            e.printStackTrace();
        }
        // Shown after the request is sent; the handlers, getNetFinish and setZWSeatView close it.
        startProgressDialog();

    }

    /**
     * Starts the polling thread. It sleeps five seconds before each pass, so the first request
     * comes after that delay, and it skips requests while isDownLoadSeatStateData is false.
     * Exceptions, including interruption, are swallowed and the loop goes on until threadFlag is
     * false.
     */
    public void setTicketData() {
        new Thread() {
            public void run() {
                while (threadFlag) {

                    try {
                        sleep(1000 * 5);
                        if (isDownLoadSeatStateData) {
                            LogUtil.e("a", "===============isbbc=============" + isbbc);
                            if (isbbc) {
                                // For isbbc the request is handed to b2bcHandler rather than made
                                // from this thread.
                                b2bcHandler.sendEmptyMessage(1);
                            } else {
                                SeatNetGetData.getSeatState(cityid, changCiId, kanTaiId, context, handlerSeatState);
                            }

                        }
                    } catch (Exception e) {
                    }
                }
            };
        }.start();
    }

    /**
     * Sends the city, session and stand ids. The parser is kept in a field so getNetFinish can
     * read its resultData; each call replaces both the parser and the callback.
     */
    public void getSecurityTicketData(boolean needLoad, int what) {
        if (needLoad) {
            startProgressDialog();
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("cityId", cityid + "");
        params.put("pfId", changCiId + "");
        params.put("standId", kanTaiId + "");
        httpCallTicketBack = new HttpCallTicketBack(what, this);
        mSeatActivityNewParser = new SeatActivityNewParser();
        DMHttpConnection.getData(this, "https://mapi.seats.example/B2B2C/Seat/getSeatInfo.aspx", params,
                mSeatActivityNewParser, httpCallTicketBack);

    }

    /**
     * Called back with the request code given to HttpCallTicketBack: 1002 for the first load, 1003
     * for polling.
     */
    public void getNetFinish(int reqCode) {
        stopProgressDialog();
        if (reqCode == 1002) {
            if (mSeatActivityNewParser.resultData != null) {
            }
        } else if (reqCode == 1003) {
            stopProgressDialog();
            if (mSeatActivityNewParser.resultData != null) {
                // A 1003 reply is applied like any other polled state, so stale selections are
                // dropped the same way as in the SeatNetGetData path.
                SeatState seatState = mSeatActivityNewParser.resultData.seatState;
                if (seatState != null) {
                    setSeatState(seatState);
                }
            }
        }
    }

    public void eventListener() {
        // The toggle does nothing while no seat is selected, so an empty panel can't be opened.
        showPriceView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (selectedList != null) {
                    if (selectedList.size() > 0) {
                        if (choosen_seat_scroll.getVisibility() == View.VISIBLE) {
                            closePriceView();
                        } else {
                            openPriceView();
                        }
                    }
                }

            }
        });
        gotoOrder.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                try {
                    // Builds a comma-separated id list by prefixing every id with a comma and
                    // dropping the first character. Ids 11 and 12 give ",11,12" and then "11,12".
                    StringBuffer sb = new StringBuffer();
                    if (selectedList.size() > 0) {
                        for (int i = 0; i < selectedList.size(); i++) {
                            sb.append("," + selectedList.get(i).id);
                        }
                        seatids = sb.toString().substring(1);
                        if (iszwbbc) {
                            goToZWConfirmOrder();
                        } else {
                            // ZW and isbbc orders go straight to confirmation; the default mode
                            // first checks the seats and continues in handerInvalidSeat.
                            if (isbbc) {
                                goToConfirmOrder();
                            } else {
                                startProgressDialog();
                                SeatNetGetData.GetInvalidSeat(seatids, cityid, context, handerInvalidSeat);
                            }
                        }

                        // Cleared right after dispatch, so in the check path these are already
                        // empty before the server replies.
                        SingletonInner.clearSeasonTicket();
                        SingletonInner.seatHashSet.clear();
                    } else {
                        toast(TextFormatUtil.getTextFormat(ZWSeatActivity.this, R.string.damai_seat_please_toast));
                    }
                } catch (Exception e) {
                }
            }

        });

    }

    /**
     * Does its work only when onStop has run since the last onPause, that is, when the screen
     * comes back from being hidden. It then clears every selection from the views and the shared
     * list, turns polling back on and starts the thread if it is not already running.
     */
    private void showOnResume() {
        LogUtil.e("a", "===============showOnResume=============");

        try {
            if (isClearSelectedData) {
                isDownLoadSeatStateData = true;
                if (isFirstLoad) {
                    isFirstLoad = false;
                } else {
                    if (selectedList != null) {
                        for (int i = 0; i < selectedList.size(); i++) {
                            Seat seat = selectedList.get(i);
                            if (seatView != null) {
                                seatView.removeSelect(seat.id);
                            } else {
                                if (seat_include_seatview != null) {
                                    seat_include_seatview.removeSelect(seat.id);
                                } else {
                                    // This branch assumes the ZW view exists when neither other
                                    // view does; an exception here is swallowed and skips the rest
                                    // of the reset.
                                    zwseat_include_seatview.removeSelect(seat.id);
                                }
                            }
                        }
                    }
                    if (selectedList != null) {
                        LogUtil.i("aa", "clearall");
                        selectedList.clear();
                    }

                    SingletonInner.clearSeasonTicket();
                    SingletonInner.seatHashSet.clear();
                    // Polling of seat state starts only here, so it first runs after the screen
                    // has been stopped and resumed. Only one thread is started, and it ends only
                    // when threadFlag goes false.
                    if (!isPollingStarted) {
                        isPollingStarted = true;
                        setTicketData();
                    }
                    drawSelectedListView();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * These flags tell showOnResume to clear the selection on the next resume, and pause polling
     * requests until then.
     */
    public void onStop() {
        super.onStop();
        isClearSelectedData = true;
        isFirstLoad = false;
        isDownLoadSeatStateData = false;
    }

    public void onPause() {
        super.onPause();
        // Clearing here means a pause followed by a resume without onStop leaves the selection
        // alone; a full stop sets the flag again afterwards.
        isClearSelectedData = false;
    }

    public void onResume() {
        super.onResume();

        showOnResume();
    }

    boolean isTaoPiao;

    /**
     * Rebuilds the selected-seat panel from scratch and recomputes the total. Seats are grouped by
     * kanTaiName in a HashMap, so group order is unspecified, and which pricing branch runs
     * depends on which seat view exists.
     */
    public void drawSelectedListView() {
        try {

            List<Long> combineTaoPiaoIds = new ArrayList<Long>();
            List<Seat> taopiaoSeatList = new ArrayList<Seat>();
            if (add_priceView != null) {
                add_priceView.removeAllViews();
            }
            if (selectedList.size() == 0) {
                closePriceView();
                choosen_seat_scroll.setVisibility(View.GONE);
            } else {
                openPriceView();
            }
            Map<String, List<Seat>> selectedListSorted = new HashMap<String, List<Seat>>();
            if (selectedList.size() == 0) {
                SingletonInner.clearSeasonTicket();
                SingletonInner.seatHashSet.clear();
            }

            for (int i = 0; i < selectedList.size(); i++) {
                // HashMap accepts a null key, so seats without a stand name share one group.
                if (selectedListSorted.containsKey(selectedList.get(i).kanTaiName)) {
                    selectedListSorted.get(selectedList.get(i).kanTaiName).add(selectedList.get(i));
                } else {
                    List<Seat> listOfDiffKanTai = new ArrayList<Seat>();
                    listOfDiffKanTai.add(selectedList.get(i));
                    selectedListSorted.put(selectedList.get(i).kanTaiName, listOfDiffKanTai);
                }
            }
            DecimalFormat dcmFmt = new DecimalFormat("##0.00");

            for (String keyStr : selectedListSorted.keySet()) {
                List<Seat> listOfDiffKanTai = selectedListSorted.get(keyStr);

                RelativeLayout relativeLayout = (RelativeLayout) getLayoutInflater().inflate(
                        R.layout.zw_selected_item, null);
                relativeLayout.setVisibility(View.VISIBLE);
                add_priceView.addView(relativeLayout);

                TextView regionName = (TextView) relativeLayout.findViewById(R.id.regionNametextView);
                regionName.setText(keyStr);
                long t = 0;
                for (int i = 0; i < listOfDiffKanTai.size(); i++) {
                    Seat seat = listOfDiffKanTai.get(i);
                    RelativeLayout.LayoutParams layoutParams;
                    // Panel height is 70dp plus 24dp per group plus 40dp per seat, capped at
                    // 350dp. Two groups and five seats give 318dp and wrap content; one group of
                    // eight gives 414dp and is fixed at 350dp.
                    int scrollViewHeight = DensityUtil.dip2px(this, 70)
                            + (selectedListSorted.size() * DensityUtil.dip2px(this, 24))
                            + (selectedList.size() * DensityUtil.dip2px(this, 40));

                    int scrollViewHeightMax = DensityUtil.dip2px(this, 110) + (6 * DensityUtil.dip2px(this, 40));

                    if (scrollViewHeight > scrollViewHeightMax) {
                        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                scrollViewHeightMax);
                    } else {
                        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                    }
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    choosen_seat_scroll.setLayoutParams(layoutParams);
                    if (seatView != null) {
                        // For the first seat of a package not yet seen, it gathers that seat and
                        // the later seats in the same group with the same combineTaoPiaoId, draws
                        // them together and adds the package price once.
                        if (seat.combineTaoPiaoId != 0) {
                            taopiaoSeatList.clear();
                            if (!combineTaoPiaoIds.contains(seat.combineTaoPiaoId)) {
                                if (t != seat.combineTaoPiaoId) {
                                    t = seat.combineTaoPiaoId;
                                }
                                taopiaoSeatList.add(seat);
                                for (int j = i + 1; j < listOfDiffKanTai.size(); j++) {
                                    Seat seat2 = listOfDiffKanTai.get(j);
                                    if (t == seat2.combineTaoPiaoId) {
                                        taopiaoSeatList.add(seat2);
                                    }
                                }
                                // Recording the id makes later members of the same package skip
                                // this block, so neither their rows nor their price are added
                                // twice.
                                combineTaoPiaoIds.add(seat.combineTaoPiaoId);

                                ArrayList<Long> seatIds = new ArrayList<Long>();
                                for (int j = 0; j < taopiaoSeatList.size(); j++) {
                                    Seat seat2 = taopiaoSeatList.get(j);
                                    seatIds.add(seat2.id);
                                    View view = setSeatView(seat2, seatIds);
                                    LinearLayout ll = (LinearLayout) relativeLayout.findViewById(R.id.seatInfo);
                                    ll.addView(view);
                                }
                                Seat s = taopiaoSeatList.get(0);
                                fixTotalPrice = fixTotalPrice + s.seatValue;
                                isFixTaoPiao = true;
                            }
                        } else {
                            View view = setSeatView(seat, null);
                            LinearLayout ll = (LinearLayout) relativeLayout.findViewById(R.id.seatInfo);
                            ll.addView(view);
                            // Free seats take the total from the shared season-ticket model's
                            // sumPrice, assigned rather than added, so the last free seat drawn
                            // decides the value.
                            freeTotalPrice = SingletonInner.seasonTicketModel.sumPrice;
                        }
                    } else {
                        if (seat_include_seatview != null) {
                            // In this view a package seat is recognised by isTaoPiao equal to 1,
                            // and its price comes from seatTaoPiaoValue of the package's first
                            // seat.
                            if (seat.isTaoPiao == 1) {
                                taopiaoSeatList.clear();
                                if (!combineTaoPiaoIds.contains(seat.combineTaoPiaoId)) {
                                    if (t != seat.combineTaoPiaoId) {
                                        t = seat.combineTaoPiaoId;

                                    }
                                    taopiaoSeatList.add(seat);
                                    for (int j = i + 1; j < listOfDiffKanTai.size(); j++) {
                                        Seat seat2 = listOfDiffKanTai.get(j);
                                        if (t == seat2.combineTaoPiaoId) {
                                            taopiaoSeatList.add(seat2);
                                        }
                                    }
                                    combineTaoPiaoIds.add(seat.combineTaoPiaoId);

                                    ArrayList<Long> seatIds = new ArrayList<Long>();
                                    for (int j = 0; j < taopiaoSeatList.size(); j++) {
                                        Seat seat2 = taopiaoSeatList.get(j);
                                        seatIds.add(seat2.id);
                                        View view = setSeatView(seat2, seatIds);
                                        LinearLayout ll = (LinearLayout) relativeLayout.findViewById(R.id.seatInfo);
                                        ll.addView(view);
                                    }
                                    Seat s = taopiaoSeatList.get(0);
                                    fixTotalPrice = fixTotalPrice + s.seatTaoPiaoValue;
                                    isFixTaoPiao = true;
                                }
                            } else {
                                View view = setSeatView(seat, null);
                                LinearLayout ll = (LinearLayout) relativeLayout.findViewById(R.id.seatInfo);
                                ll.addView(view);
                                freeTotalPrice = SingletonInner.seasonTicketModel.sumPrice;
                            }
                        } else {
                            // In the ZW view every package seat gets its own row with a tagged
                            // close button, while the price is added only the first time its id
                            // appears. A package priced 300 with two seats plus a free seat at 180
                            // gives 480, shown as "480.00".
                            if (seat.combineTaoPiaoId != 0) {
                                ArrayList<Long> seatIds = new ArrayList<Long>();
                                seat = listOfDiffKanTai.get(i);
                                seatIds.add(seat.id);

                                View view = setSeatView(seat, seatIds);
                                LinearLayout ll = (LinearLayout) relativeLayout.findViewById(R.id.seatInfo);
                                ll.addView(view);
                                if (!combineTaoPiaoIds.contains(seat.combineTaoPiaoId)) {
                                    // Adds seatTaoPiaoValue of the package's first listed seat,
                                    // once for each distinct combineTaoPiaoId.
                                    Seat s = seat;
                                    fixTotalPrice = fixTotalPrice + s.seatTaoPiaoValue;
                                }
                                combineTaoPiaoIds.add(seat.combineTaoPiaoId);
                                isFixTaoPiao = true;
                            } else {
                                View view = setSeatView(seat, null);
                                LinearLayout ll = (LinearLayout) relativeLayout.findViewById(R.id.seatInfo);
                                ll.addView(view);
                                // ZW free seats are summed from their own seatValue, unlike the
                                // other branches.
                                freeTotalPrice = freeTotalPrice + seat.seatValue;
                            }
                        }
                    }

                }
            }

            // isFixTaoPiao only chooses the summary text and taopiaoFlag; the total is computed
            // the same way in both branches.
            if (isFixTaoPiao) {
                taopiaoFlag = true;
                // "##0.00" always prints two decimals, so 480 is shown as "480.00".
                String priceStr = dcmFmt.format(freeTotalPrice + seatPrice + fixTotalPrice);
                total_price.setText(priceStr);
                total_sum.setText(TextFormatUtil.getTextFormat(this, R.string.damai_seat_free_taopiao, ""
                        + selectedList.size()));
            } else {
                taopiaoFlag = false;
                String priceStr = dcmFmt.format(freeTotalPrice + seatPrice + fixTotalPrice);
                total_price.setText(priceStr);
                total_sum.setText(TextFormatUtil.getTextFormat(this, R.string.damai_seat_a_toast,
                        selectedList.size() + ""));
            }
            // The totals are fields, so they are reset here, and in the catch below, to keep the
            // next redraw from adding onto this one.
            fixTotalPrice = 0;
            freeTotalPrice = 0;
            seatPrice = 0;
            isFixTaoPiao = false;
            add_priceView.invalidate();
        } catch (Exception e) {
            // On any failure the shared season ticket and seat set are cleared along with the
            // totals, so the next redraw starts from zero.
            e.printStackTrace();
            SingletonInner.clearSeasonTicket();
            SingletonInner.seatHashSet.clear();
            fixTotalPrice = 0;
            freeTotalPrice = 0;
            seatPrice = 0;
            isFixTaoPiao = false;
        }

    }

    /**
     * Inflates one row of the selected-seat panel. A seat whose priceLevel is missing from
     * priceColorHt throws here, and drawSelectedListView catches it.
     */
    public View setSeatView(final Seat t, ArrayList<Long> seatIds) {
        RelativeLayout v = (RelativeLayout) getLayoutInflater().inflate(R.layout.selected_item_seatinfo, null);
        final ImageView price_seat = (ImageView) v.findViewById(R.id.priceColor);
        TextView paihao_text = (TextView) v.findViewById(R.id.paihao_text);
        TextView quhao_text = (TextView) v.findViewById(R.id.quhao_text);
        TextView seat_value = (TextView) v.findViewById(R.id.seatPriceValue);
        TextView seat_value_danwei = (TextView) v.findViewById(R.id.seatPriceValuedanwei);
        ImageView close_ImageView = (ImageView) v.findViewById(R.id.ivClose);
        ImageView line_image = (ImageView) v.findViewById(R.id.line_image);

        int colorKey = Color.parseColor("#" + priceColorHt.get(t.priceLevel).priceColor);

        // The seat icon is a bitmap tinted with the price colour, produced by ChooseSeatImageTools
        // under the "zw_seat" key.
        Bitmap bitmap = mChooseSeatImageTools.getBitmapByColor(colorKey, "zw_seat");

        price_seat.setBackgroundDrawable(new BitmapDrawable(bitmap));

        String str_paihao = "";
        String str_quhao = "";
        // The extra unit label appears only when the level name equals the localized
        // student-ticket string.
        if (TextFormatUtil.getTextFormat(this, R.string.damai_seat_student_ticket).equals(
                priceColorHt.get(t.priceLevel).priceLevelName)) {
            seat_value_danwei.setVisibility(View.VISIBLE);
        } else {
            seat_value_danwei.setVisibility(View.GONE);
        }
        if (t.rowNumber != null && !t.rowNumber.trim().equals("")) {
            str_paihao = t.rowNumber + TextFormatUtil.getTextFormat(this, R.string.damai_cinemaseat_row) + "";
        }
        if (t.louName != null && !t.louName.trim().equals("")) {
            str_quhao = t.louName + "";
        }
        // Text is the optional row number with its suffix, then the seat number with its suffix;
        // an empty or blank row number is left out.
        paihao_text.setText(str_paihao + t.seatNumber + TextFormatUtil.getTextFormat(this, R.string.damai_cinemaseat_number));
        quhao_text.setText(str_quhao);
        seat_value.setText(String.valueOf(t.seatValue));

        // Package rows get the package id as the tag, which switches the close button below to
        // removing the whole package.
        if (seatIds != null) {
            close_ImageView.setTag(t.combineTaoPiaoId);
        }
        v.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (v.getTag() != null) {
                    isTaoPiao = false;
                    List<Seat> list = new ArrayList<Seat>();
                    // Walks a copy so that removing from selectedList does not disturb the loop
                    // over its contents.
                    list.addAll(selectedList);
                    // The tag was boxed from a long combineTaoPiaoId, so it unboxes as a Long.
                    long id = (Long) v.getTag();
                    for (int i = 0; i < list.size(); i++) {
                        Seat seat = list.get(i);
                        if (id == seat.combineTaoPiaoId) {
                            selectedList.remove(seat);
                            if (zwseat_include_seatview != null) {
                                // isTaoPiao lets the ZW view receive removeSelect only for the
                                // first seat of the package, while every seat of it leaves the
                                // list.
                                if (!isTaoPiao) {
                                    zwseat_include_seatview.removeSelect(seat.id);
                                    isTaoPiao = true;
                                }

                            }
                        }
                    }
                } else {
                    // A single seat is removed from the list and from every view that exists, then
                    // the view is notified with refresh code 3 for this seat.
                    selectedList.remove(t);
                    if (seatView != null) {
                        seatView.removeSelect(t.id);
                    }
                    if (seat_include_seatview != null) {
                        seat_include_seatview.removeSelect(t.id);
                    } else {
                        zwseat_include_seatview.removeSelect(t.id);
                    }
                    SingletonInner.seatHashSet.remove(t);

                    if (seatView != null) {
                        seatView.receiverRefreshMessage(t, 3);
                    } else {
                        if (seat_include_seatview != null) {
                            seat_include_seatview.receiverRefreshMessage(t, 3);

                        } else {
                            zwseat_include_seatview.receiverRefreshMessage(t, 3);
                        }

                    }

                }
                // Redrawing recomputes the totals and hides the panel when the last seat is gone.
                drawSelectedListView();
            }
        });
        v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return v;
    }

    public void openPriceView() {
        choosen_seat_scroll.setVisibility(View.VISIBLE);
        choose_arrow.setBackgroundResource(R.drawable.choose_seat_down);
    }

    public void closePriceView() {
        choosen_seat_scroll.setVisibility(View.GONE);
        choose_arrow.setBackgroundResource(R.drawable.choose_seat_up);
    }

    /**
     * Header actions: 4 closes the screen, and 5 always runs the invalid-seat check before
     * ordering, whatever the mode.
     */
    public void dealHeaderClick(int id) {
        if (id == 4) {
            finish();
        } else if (id == 5) {
            try {
                StringBuffer sb = new StringBuffer();
                if (selectedList.size() > 0) {
                    for (int i = 0; i < selectedList.size(); i++) {
                        sb.append("," + selectedList.get(i).id);
                    }
                    seatids = sb.toString().substring(1);

                    startProgressDialog();
                    SeatNetGetData.GetInvalidSeat(seatids, cityid, context, handerInvalidSeat);
                } else {
                    toast(TextFormatUtil.getTextFormat(ZWSeatActivity.this, R.string.damai_seat_please_toast));
                }
            } catch (Exception e) {
            }
        }

    }

    public void onProgressDialogDismiss(DialogInterface dialog) {
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child screen that finishes with result code 1000 closes this screen too and passes
        // 1000 back to its own caller.
        if (resultCode == 1000) {
            setResult(1000);
            finish();
        }
    }

}
