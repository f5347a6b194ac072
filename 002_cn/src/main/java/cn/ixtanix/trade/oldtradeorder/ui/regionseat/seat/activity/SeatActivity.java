/*
 * Seat-picking screen for one stand of a performance: it loads a seat map and a price legend,
 * keeps the user's picks in a shared selected list, polls seat states, and hands the picks on to
 * order confirmation or order placement. Loading takes one of two routes, chosen by the isbbc
 * extra. One is a form-posted request parsed by SeatActivityNewParser and reported through
 * getNetFinish. The other is a chain of SeatNetGetData calls whose results arrive as Messages on
 * the Handlers declared in the class. Both routes feed seatestate (seat id to state) and
 * priceColorHt (price level id to SeatPrice), which the seat views and the selected-seat rows
 * read. Whenever the selection changes, drawSelectedListView rebuilds the bottom panel and totals
 * and recomputes ticketCount, which the confirm button checks before submitting.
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
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ixtanix.DamaiApplication;
import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.app.user.DamaiUTKeyBuilder;
import cn.ixtanix.app.user.DplusManager;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.model.AfterLoginObject;
import cn.ixtanix.baseview.BaseDialog;
import cn.ixtanix.view.TouchView;
import cn.ixtanix.imagedeal.ChooseSeatImageTools;
import cn.ixtanix.common.AppConfig;
import cn.ixtanix.common.net.mtop.ResultFunMap;
import cn.ixtanix.common.net.mtop.RxMtopSubscriber;
import cn.ixtanix.net.DMHttpConnection;
import cn.ixtanix.net.callback.HttpCallTicketBack;
import cn.ixtanix.net.retrofit1.DamaiApi;
import cn.ixtanix.net.retrofit1.TradeMtopRequest;
import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.TradeManager;
import cn.ixtanix.trade.newtradeorder.bean.OrderPlaceResult;
import cn.ixtanix.trade.newtradeorder.bean.OrderPreview;
import cn.ixtanix.trade.newtradeorder.bean.OrderTranNo;
import cn.ixtanix.trade.newtradeorder.bean.createorder.BuyCommodityInfo;
import cn.ixtanix.trade.newtradeorder.bean.createorder.BuyTaskDetailInfo;
import cn.ixtanix.trade.oldtradeorder.model.Price;
import cn.ixtanix.trade.oldtradeorder.model.choosenewseat.SeatConstant;
import cn.ixtanix.trade.oldtradeorder.model.choosenewseat.seat.model.RegionNewSeatEntity;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatNew;
import cn.ixtanix.trade.oldtradeorder.model.chooseseat.RegionSeatInfo;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.Seat;
import cn.ixtanix.trade.oldtradeorder.model.chooseseat.SeatData;
import cn.ixtanix.trade.oldtradeorder.model.chooseseat.SeatInfo;
import cn.ixtanix.trade.oldtradeorder.model.chooseseat.SeatNetGetData;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatPrice;
import cn.ixtanix.trade.oldtradeorder.model.chooseseat.SeatState;
import cn.ixtanix.model.jinPaiEntity;
import cn.ixtanix.trade.oldtradeorder.ui.orderdetail.priorpay.activity.OrderRegionActivity;
import cn.ixtanix.trade.oldtradeorder.ui.regionseat.region.activity.RegionActivity;
import cn.ixtanix.trade.oldtradeorder.ui.regionseat.seat.view.SeatNewView;
import cn.ixtanix.trade.oldtradeorder.ui.regionseat.seat.view.SeatView;
import cn.ixtanix.trade.seat.SeatActivityNewParser;
import cn.ixtanix.trade.ut.TradeOrderUTHelper;
import cn.ixtanix.trade.util.SingletonInner;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.util.ToastUtil;

import cn.ixtanix.common.app.baserx.ResultFuncImpl;
import cn.ixtanix.common.app.baserx.RxSchedulers;
import cn.ixtanix.common.app.baserx.RxSubscriber;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import retrofit2.adapter.rxjava.Result;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements DataCallBack so HttpCallTicketBack can report the isbbc-route loads to getNetFinish,
 * with the request code given in getSecurityTicketData: 1002 for the first load and 1003 for a
 * refresh.
 */
public class SeatActivity extends BaseActivity implements HttpCallTicketBack.DataCallBack {

    /**
     * City, performance and stand ids, read from the launching Intent in init. Every seat request
     * and every order sd string is built from these three values.
     */
    private int cityid;
    private long changCiId;
    private long kanTaiId;
    Context context;
    private View view;
    /**
     * Stand name shown in the header. addSelectedSeat stamps it on each new pick, and
     * drawSelectedListView groups the panel rows by that stamp.
     */
    private String kanTaiName;
    private Gson gson = new Gson();
    /**
     * Current picks, taken from SingletonInner rather than created here. The handlers, the row
     * close buttons and the confirm button all read or change this one list. addSelectedSeat keeps
     * seat ids in it unique.
     */
    public ArrayList<Seat> selectedList = SingletonInner.getSelectedList();
    /**
     * ticketCount caches valiSelectTicket's result after each redraw. priorpayTicketSum is the
     * seat count passed in by the caller. The new-trade confirm path demands that the selection
     * size equal both.
     */
    private int ticketCount, priorpayTicketSum;
    /**
     * Price accumulators used during drawSelectedListView. Each draw sums them into the shown
     * total and then resets them to zero.
     */
    double fixTotalPrice, freeTotalPrice, seatPrice;
    /**
     * isFixTaoPiao marks that the current draw met a package seat. taopiaoFlag keeps the outcome
     * of the last draw and is passed to the confirm page.
     */
    private boolean isFixTaoPiao = false, taopiaoFlag = false;
    View showPriceView;
    TextView total_price, total_sum;
    Button gotoOrder;
    LinearLayout add_priceView, selected_seat_layout;
    ImageView choose_arrow;
    /**
     * Lifecycle flags read by showOnResume. onStop sets isClearSelectedData and clears
     * isFirstLoad, and onPause clears isClearSelectedData again. So the reset in showOnResume runs
     * only on a resume that follows a stop.
     */
    private boolean isClearSelectedData = false;
    private boolean isFirstLoad = true;
    String param;
    HttpCallTicketBack httpCallTicketBack;
    SeatActivityNewParser mSeatActivityNewParser;
    /**
     * Pattern applied to df in init, so legend prices drop a trailing zero: 180.0 shows as 180 and
     * 180.5 stays 180.5.
     */
    private String style = "0.#";
    private DecimalFormat df = new DecimalFormat();
    /**
     * Volatile because the polling thread reads it. onDestroy sets it false, and the loop exits at
     * its next check, after the current sleep.
     */
    private volatile boolean threadFlag = true;
    private Thread pollThread;
    /**
     * Also read by the polling thread. onStop sets it false so rounds send nothing while the
     * screen is stopped, and showOnResume sets it true again.
     */
    private volatile boolean isDownLoadSeatStateData = true;
    public int currentScale = 0;
    public int initLeft, initTop, initRight, initBottom;
    public boolean flag = true;
    private boolean isShowMenu = true;
    private List<SeatPrice> regionSeatPrices;
    /**
     * Only one of these seat views is built per load: seatView on the SeatData route,
     * seat_include_seatview on the RegionNewSeatEntity route. Code that touches the map checks
     * seatView first.
     */
    private SeatView seatView;
    private SeatNewView seat_include_seatview;
    private TouchView tView;// 用于监听touch的View
    private OrderPreview orderPreview;
    /**
     * Filled either from SeatData or from the entity price list. Every selected seat's priceLevel
     * must be a key here, because the panel rows look their swatch colour up with no null check.
     */
    private Hashtable<Long, SeatPrice> priceColorHt;// 票价id 票价情况
    private static final int LOGIN_RESULT = 17;
    /**
     * Seat id to state, merged from every state response and kept across refreshes.
     * handerInvalidSeat writes 4 for seats the server rejects. setSeatState drops any pick whose
     * known state is anything but 2.
     */
    private Hashtable<Long, Short> seatestate = new Hashtable<Long, Short>();
    /**
     * Comma-joined ids of the picked seats. It is set just before the invalid-seat checks and read
     * by goToConfirmOrder.
     */
    private String seatids;
    private int selecttype = 0;
    ChooseSeatImageTools mChooseSeatImageTools;
    // 获取座位图片数据
    private Handler handerSeatActiveData = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            try {
                // Drives the non-isbbc load as a small state machine. A version reply
                // (SEATVERSION) asks for seat info, and a new-format map (SEATSTATE) is drawn by
                // setSeatView. An error (SEATERROR) falls back to the older SeatData request, and
                // what 100 carries that SeatData. Any other code shows the generic toast.
                int flag = msg.what;
                if (flag == SeatConstant.SEATSTATE) {
                    // The dialog started in init is stopped only when a map arrives, not on the
                    // version or fallback steps.
                    stopProgressDialog();
                    setSeatView((RegionNewSeatEntity) msg.obj);
                } else if (flag == SeatConstant.SEATERROR) {
                    SeatNetGetData.getSeatActiveData(cityid, changCiId, kanTaiId, context,
                            handerSeatActiveData);
                } else if (flag == SeatConstant.SEATVERSION) {
                    // The payload of a version message is an Integer, passed straight on to
                    // requestSeatInfo.
                    SeatNetGetData.requestSeatInfo((Integer) msg.obj, cityid, changCiId, kanTaiId,
                            context, handerSeatActiveData);
                } else if (msg.what == 100) {
                    if (msg == null) {
                        return;
                    }
                    SeatData result = (SeatData) msg.obj;
                    setSeatActiveData(result);
                    // The first state request is sent only after the SeatData map is drawn, so its
                    // states are merged on top of those carried by SeatData.
                    SeatNetGetData.getSeatState(cityid, changCiId, kanTaiId, context,
                            handlerSeatState);
                } else {
                    toast();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    // 获取订单详情
    private Handler orderDetailHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            try {
                stopProgressDialog();
                LogUtil.i("aa", "stopProgressDialog");
                // Answer to GetOrderInvalidSeat from the old-mode order-seat path. When os is
                // true, the activity returns result 1000 to its caller and closes; otherwise the
                // server's error text is shown. The dialog is stopped first in every case.
                if (msg.what == 100) {

                    if (msg.obj == null) {
                        return;
                    }
                    AfterLoginObject orderDetailModel = (AfterLoginObject) msg.obj;
                    if (orderDetailModel.os) {
                        toast(TextFormatUtil.getTextFormat(SeatActivity.this,
                                R.string.damai_orderseat_choose_successful));
                        setResult(1000);
                        finish();
                    } else {
                        toast(orderDetailModel.error);
                    }
                } else {
                    toast();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };

    // 通知后台已经选择的座位
    private Handler handerInvalidSeat = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            try {
                stopProgressDialog();
                if (msg.what == 100) {
                    if (msg.obj == null) {
                        return;
                    }
                    // The payload lists the seat ids the server rejects. An empty list means every
                    // pick passed, and the flow moves on to goToConfirmOrder. Otherwise each
                    // rejected id is marked state 4 and removed from the picks and the map, and
                    // the user stays on this screen.
                    ArrayList<Long> invalidSeat = (ArrayList<Long>) msg.obj;
                    if (invalidSeat.size() > 0) {
                        boolean isInvalidSeat = false;
                        for (int i = 0; i < invalidSeat.size(); i++) {
                            long id = invalidSeat.get(i);
                            seatestate.put(id, (short) 4);
                            // the picks of this map (the order-region list is the priorpay flow's)
                            Iterator<Seat> sit = selectedList.iterator();
                            while (sit.hasNext()) {
                                Seat seat = sit.next();
                                // Ids are unique in selectedList, so the scan stops at the first
                                // match.
                                if (id == seat.id) {
                                    sit.remove();
                                    isInvalidSeat = true;
                                    if (seatView != null) {
                                        seatView.removeSelect(seat.id);
                                    } else if (seat_include_seatview != null) {
                                        seat_include_seatview.removeSelect(seat.id);
                                    }
                                    break;
                                }
                            }
                        }
                        // The panel and the toast update only if a rejected seat was actually
                        // among the picks. The map is redrawn either way so it shows the new
                        // state-4 entries.
                        if (isInvalidSeat) {
                            drawSelectedListView();
                            toast(TextFormatUtil.getTextFormat(SeatActivity.this,
                                    R.string.damai_seat_select_toast));
                        }
                        if (seatView != null) {
                            seatView.invalidate();
                        } else if (seat_include_seatview != null) {
                            seat_include_seatview.invalidate();
                        }
                    } else {
                        goToConfirmOrder();

                    }
                } else {
                    toast();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };

    // 购票、选座
    private Handler handlerSeatState = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            try {
                stopProgressDialog();
                // Handles both the first state load and the polled refreshes on the non-isbbc
                // route. Other what codes and any thrown exception are ignored, so a failed poll
                // just waits for the next round.
                if (msg.what == 100) {
                    SeatState result = (SeatState) msg.obj;
                    setSeatState(result);
                }
            } catch (Exception e) {

            }
        }

    };

    boolean isbbc = false;

    /**
     * Order matters here. context and the image tools are set before init, because init starts the
     * loads whose replies build views and rows with them. init also reads orderPreview, which the
     * page-tracking call after it uses.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.seatactivity, 1);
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
        init();
        setDamaiUTKeyBuilder(DamaiUTKeyBuilder.getInstance().getProjectSiteMapBuilder(
                orderPreview != null ? orderPreview.projectId : 0));
    }

    /**
     * Lets the polling thread run the isbbc refresh through a Handler created with the activity.
     * Any message triggers a silent reload with request code 1003, and getNetFinish turns its
     * result into setSeatState.
     */
    Handler b2bcHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            getSecurityTicketData(false, 1003);
        }
    };

    /**
     * Draws the new-format map only when the entity carries non-empty seat states, a seat list and
     * a price list. If any of these is missing or empty, it requests the older SeatData instead,
     * whose reply returns through handerSeatActiveData with what 100. States are merged before the
     * view is built, so the view has them from its first draw.
     */
    private void setSeatView(RegionNewSeatEntity regionNewSeatEntity) {
        if (regionNewSeatEntity != null && regionNewSeatEntity.seatState != null
                && regionNewSeatEntity.seatState.seatInfo != null
                && regionNewSeatEntity.seatState.seatInfo.size() != 0) {
            if (regionNewSeatEntity.regionSeatNew != null
                    && regionNewSeatEntity.regionSeatNew.seatNewList != null
                    && regionNewSeatEntity.regionSeatNew.seatNewList.size() != 0) {
                if (regionNewSeatEntity.priceList != null
                        && regionNewSeatEntity.priceList.size() != 0) {
                    regionSeatPrices = regionNewSeatEntity.priceList;
                    priceColorHt = new Hashtable<Long, SeatPrice>();// 票价和票档的对应
                    for (int i = 0; i < regionNewSeatEntity.seatState.seatInfo.size(); i++) {

                        seatestate.put(regionNewSeatEntity.seatState.seatInfo.get(i).seatId,
                                regionNewSeatEntity.seatState.seatInfo.get(i).seatState);
                    }

                    for (SeatPrice seatPrice : regionNewSeatEntity.priceList) {
                        priceColorHt.put(seatPrice.priceLevelId, seatPrice);
                    }
                    // Seats already in selectedList are flagged so the new view draws them as
                    // picked. The match compares the map seat's sid with the pick's id.
                    for (SeatNew seat : regionNewSeatEntity.regionSeatNew.seatNewList) {
                        if (selectedList != null) {
                            for (int j = 0; j < selectedList.size(); j++) {
                                Seat seat2 = selectedList.get(j);
                                if (seat.sid == seat2.id) {
                                    seat.isSelected = true;
                                }
                            }
                        }
                    }
                    seat_include_seatview = new SeatNewView(SeatActivity.this,
                            regionNewSeatEntity, seatestate, priceColorHt);

                    // The region list is read from a static field of RegionActivity rather than
                    // from this load's data.
                    seat_include_seatview.setRegionList(RegionActivity.regionTopListModelList);
                    RelativeLayout seatRootView = (RelativeLayout) view
                            .findViewById(R.id.seatRootView);

                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT);
                    seat_include_seatview.setLayoutParams(params);
                    seatRootView.addView(seat_include_seatview);
                    // The legend and the bottom panel are built after the view is added, so
                    // drawSelectedListView can show any picks already in selectedList.
                    addPriceAndColorView(regionNewSeatEntity.priceList);
                    drawSelectedListView();
                } else {
                    SeatNetGetData.getSeatActiveData(cityid, changCiId, kanTaiId, context,
                            handerSeatActiveData);
                }
            } else {
                SeatNetGetData
                        .getSeatActiveData(cityid, changCiId, kanTaiId, context,
                                handerSeatActiveData);
            }

        } else {
            SeatNetGetData.getSeatActiveData(cityid, changCiId, kanTaiId, context,
                    handerSeatActiveData);
        }

    }

    /**
     * Builds the older SeatView from SeatData. It is reached from handerSeatActiveData on what 100
     * and from getNetFinish on code 1002 for the isbbc route. seatState.seatInfo must be non-null,
     * since its states are merged without a check. Only seats in regionSeatInfo get the selected
     * flag before seatView.Add.
     */
    public void setSeatActiveData(SeatData result) {
        LogUtil.e("a", "===============================result=========================");
        ArrayList<SeatPrice> seatPriceList = result.seatPriceList;

        SeatState seatState = result.seatState;
        priceColorHt = result.priceColorHt;
        RegionSeatInfo regionSeatInfo = result.regionSeatInfo;
        RelativeLayout seatRootView = (RelativeLayout) view.findViewById(R.id.seatRootView);
        tView = (TouchView) (Object) findViewById(R.id.touchImageView);
        // 状态
        for (int i = 0; i < seatState.seatInfo.size(); i++) {
            seatestate.put(seatState.seatInfo.get(i).seatId, seatState.seatInfo.get(i).seatState);
        }

        seatView = new SeatView(SeatActivity.this, SeatActivity.this, seatPriceList, seatestate,
                kanTaiName);// 画图
        seatView.setPriceList(RegionActivity.priceList);
        seatView.setRegionList(RegionActivity.regionTopListModelList);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        seatView.setLayoutParams(params);

        if (regionSeatInfo != null) {
            int num = regionSeatInfo.seatList.size();
            for (int i = 0; i < num; i++) {
                cn.ixtanix.trade.oldtradeorder.model.chooseseat.Seat seat = regionSeatInfo.seatList.get(i);
                if (selectedList != null) {
                    for (int j = 0; j < selectedList.size(); j++) {
                        Seat seat2 = selectedList.get(j);
                        if (seat.id == seat2.id) {
                            seat.isSelected = true;
                            break;
                        }
                    }
                }
            }
            // Add is called only when region seat info exists; otherwise the view is added with
            // just prices and states.
            seatView.Add(regionSeatInfo);
        }
        seatRootView.addView(seatView);
        addPriceAndColorView(seatPriceList);
        drawSelectedListView();
    }

    /**
     * 设置座位状态
     * 
     * @param state
     */
    public void setSeatState(SeatState state) {
        // Merges a state snapshot into seatestate, then drops every pick whose state is now known
        // and differs from 2; a pick with no state entry is kept. Example: picks 11 and 12 with
        // incoming states 11→2 and 12→3 leave only 11 selected, unselect 12 on the map and show a
        // BaseDialog. The polled refresh calls this on both routes.
        try {
            boolean delectSeat = false;
            for (int i = 0; i < state.seatInfo.size(); i++) {
                SeatInfo seatInfo = state.seatInfo.get(i);
                seatestate.put(seatInfo.seatId, seatInfo.seatState);
            }

            if (selectedList != null) {
                // An Iterator is used so picks can be removed during the scan without breaking the
                // loop.
                Iterator<Seat> sit = selectedList.iterator();
                while (sit.hasNext()) {
                    Seat seat = sit.next();
                    Short st = seatestate.get(seat.id);
                    if (st == null || st == 2) {
                        continue;
                    } else {
                        sit.remove();
                        if (seatView != null) {
                            seatView.removeSelect(seat.id);
                        } else if (seat_include_seatview != null) {
                            seat_include_seatview.removeSelect(seat.id);
                        }
                        delectSeat = true;
                    }
                }
                if (delectSeat) {
                    drawSelectedListView();
                    // Both dialog buttons only dismiss it; the picks have already been removed by
                    // then.
                    final BaseDialog baseDialog = new BaseDialog(SeatActivity.this);
                    baseDialog
                            .setOnDialogClickListener(new BaseDialog.OnBaseDialogClickListener() {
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
                } else if (seat_include_seatview != null) {
                    seat_include_seatview.invalidate();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Opens the confirm screen for the picks and expects seatids to be set already. If isbbc is
     * set, the target is OrderConfirmChooseSeatActivity; otherwise the class comes from
     * TradeManager. When the preview has a projectId, this also fills orderPreview.priceList and
     * sd before passing the preview on.
     */
    private void goToConfirmOrder() {
        Intent intent;
        if (isbbc) {
            intent = new Intent(SeatActivity.this, OrderConfirmChooseSeatActivity.class);
        } else {
            intent = new Intent(SeatActivity.this, TradeManager.getInstance()
                    .getConvertOrderConfirmSeatCls());
        }

        if (orderPreview != null && orderPreview.projectId != 0) {
            if (StringUtil.isNullOrEmpty(orderPreview.subBusinessType)) {
                orderPreview.subBusinessType = "1"; // 默认选座下单
            }
            // seatids is split back into ids, and the i-th id is paired with selectedList.get(i).
            // This relies on seatids having been built from selectedList in the same order, with
            // no change to the list since.
            String[] split = seatids.split(",");
            StringBuilder sb = new StringBuilder();
            List<Price> priceList = new ArrayList<Price>();
            Price price;
            for (int i = 0; i < split.length; i++) {
                // Each seat becomes 1#seat#performance#project#city#1, and the trailing comma is
                // cut after the loop. Example: seats 11 and 12 with changCiId 5, projectId 7 and
                // cityid 3 give 1#11#5#7#3#1,1#12#5#7#3#1.
                sb.append("1#" + split[i] + "#" + changCiId + "#" + orderPreview.projectId + "#"
                        + cityid + "#1" + ",");
                price = new Price();
                price.p = selectedList.get(i).seatValue;
                priceList.add(price);
            }
            orderPreview.priceList = priceList;
            orderPreview.sd = sb.deleteCharAt(sb.length() - 1).toString();
            intent.putExtra(OrderPreview.class.getName(), orderPreview);
        }
        intent.putExtra("isbbc", isbbc);
        intent.putExtra("cityid", cityid);
        intent.putExtra("performId", changCiId);
        intent.putExtra("seat_ids", seatids);
        intent.putExtra("taopiaoflag", taopiaoFlag);
        // Request code 2000. onActivityResult does not check it; it closes this screen with result
        // 1000 whenever the confirm page returns 1000.
        startActivityForResult(intent, 2000);
    }

    /**
     * 添加座位和票价和颜色
     */
    public void addPriceAndColorView(ArrayList<SeatPrice> priceList) {
        // Lays the legend out as horizontal rows of four price items: i % 4 == 0 opens a new row,
        // so six prices give rows of 4 and 2. Each item gets weight 1, so the items in a full row
        // share its width equally. priceColor is a hex string without '#', and Color.parseColor
        // throws on an unparseable value.
        LinearLayout priceAndColor = (LinearLayout) view.findViewById(R.id.priceAndColor);
        priceAndColor.setOrientation(LinearLayout.VERTICAL);
        LinearLayout line = null;
        for (int i = 0; i < priceList.size(); i++) {
            if (i % 4 == 0) {
                line = new LinearLayout(context);
                line.setOrientation(LinearLayout.HORIZONTAL);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                line.setLayoutParams(params);
                priceAndColor.addView(line);
                // The cast holds only after addView, because the LinearLayout parent converts the
                // RelativeLayout params into its own LayoutParams when the row is added.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) line.getLayoutParams();
                lp.bottomMargin = 5;
                line.setLayoutParams(lp);

            }
            SeatPrice tmpSeatPrice = priceList.get(i);
            LinearLayout item = (LinearLayout) getLayoutInflater().inflate(R.layout.seat_price_list,
                    null);
            ImageView tvPriceColor = (ImageView) item.findViewById(R.id.tvPriceColor);
            TextView tvPriceValue = (TextView) item.findViewById(R.id.tvPriceValue);
            tvPriceColor.setBackgroundColor(Color.parseColor("#" + tmpSeatPrice.priceColor));
            tvPriceValue.setText(df.format(tmpSeatPrice.priceValue));
            line.addView(item);

            // The item was inflated with no parent, so addView gave it default LinearLayout
            // params, which are tuned here.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) item.getLayoutParams();
            lp.gravity = Gravity.CENTER;
            lp.weight = 1;
            lp.leftMargin = 5;
            lp.rightMargin = 5;
            item.setLayoutParams(lp);
        }
    }

    public void onDestroy() {
        super.onDestroy();
        // Ends the polling loop; a round already past its sleep may still run before the flag is
        // seen.
        threadFlag = false;
    }

    /**
     * Returns true only when it closed an open selected-seat panel, so the caller can tell whether
     * anything was hidden.
     */
    public boolean hideMenu() {
        LogUtil.i("aa", "hideMenu");
        boolean flag = false;
        if (add_priceView.getVisibility() == LinearLayout.VISIBLE) {
            closePriceView();
            flag = true;
        }
        return flag;
    }

    public void onWindowFocusChanged() {
        Rect r = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

    }

    // 添加选中的座位
    public void addSelectedSeat(Seat seat) {
        // Appends the seat only if no pick has the same id, stamping it with the stand name used
        // for grouping. The click is reported to tracking even for a duplicate, and any error is
        // swallowed.
        try {
            boolean sflag = false;
            for (int i = 0; i < selectedList.size(); i++) {
                if (selectedList.get(i).id == seat.id) {
                    sflag = true;
                }
            }
            if (sflag == false) {
                seat.kanTaiName = kanTaiName;
                selectedList.add(seat);
            }
            UTHelper.getInstance().reportClick(
                    TradeOrderUTHelper.getInstance().getSiteSelectClickBuild(orderPreview, seat));
        } catch (Exception e) {

        }
    }

    // 检测票档
    private int valiSelectTicket() {
        // Counts the picks that exactly fill a required price level. For each entry in
        // OrderRegionActivity.listEntity, the picks with that showPriceId are counted only when
        // their number equals the entry's sum. Example: entries 101 (sum 2) and 102 (sum 2) with
        // picks at 101, 101 and 102 give 2 + 0 = 2, which differs from the 3 picks and blocks
        // checkout. Returns 0 when the list is null or the selection is empty.
        int seasonTicketSum = 0;
        if (OrderRegionActivity.listEntity != null && selectedList != null
                && selectedList.size() != 0) {
            for (jinPaiEntity jent : OrderRegionActivity.listEntity) {
                long price = jent.showPriceId;
                for (Seat seat : selectedList) {

                    long id = seat.priceLevel;
                    if (id == price && jent.sum == getSelectPriceSize(id, selectedList)) {
                        seasonTicketSum++;
                    }

                }

            }

        }

        return seasonTicketSum;
    }

    // 移除选中的座位
    public void removeSelectedSeat(Seat seat) {
        // Removes the first pick with the same id without touching the seat view; any error is
        // swallowed.
        try {
            for (int i = 0; i < selectedList.size(); i++) {
                Seat seat2 = selectedList.get(i);
                if (seat2.id == seat.id) {
                    selectedList.remove(selectedList.get(i));
                    break;
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Reads the launch extras and binds the bottom-bar views, then starts the first load for the
     * chosen route. The progress dialog starts after the try block, so it shows even if reading
     * the extras throws. It is later stopped by a map or state reply.
     */
    public void init() {

        try {
            TextView projectName = (TextView) view.findViewById(R.id.projectName);
            projectName.setText(TextFormatUtil.getTextFormat(this,
                    R.string.damai_cinemaseat_title));
            df.applyPattern(style);
            Bundle extras = getIntent().getExtras();
            // isbbc keeps its default of false when the extra is absent; the other extras fall
            // back to the Bundle defaults of 0 or null.
            if (extras.containsKey("isbbc")) {
                isbbc = extras.getBoolean("isbbc");
            }
            cityid = extras.getInt("cityid");
            changCiId = extras.getLong("changCiId");
            kanTaiId = extras.getLong("kanTaiId");
            kanTaiName = extras.getString("kanTaiName");
            priorpayTicketSum = extras.getInt("priorpayTicketSum"); // 获取所需票档数量;
            // orderPreview may be absent. The tracking calls then use project id 0,
            // goToConfirmOrder skips building sd, and the new-trade path skips filling the
            // preview.
            orderPreview = (OrderPreview) extras.getSerializable(OrderPreview.class.getName());
            DplusManager.dplusBrowserSeat(this, orderPreview != null ? orderPreview.projectId : 0);
            UTHelper.getInstance().onActivityUpdatePageProperties(
                    this,
                    DamaiUTKeyBuilder.getInstance().getProjectSiteMapBuilder(
                            orderPreview != null ? orderPreview.projectId : 0));
            toast(TextFormatUtil.getTextFormat(this, R.string.damai_seat_in_kaitai_toast,
                    kanTaiName));
            TextView regionName = (TextView) view.findViewById(R.id.regionName);
            regionName.setText(kanTaiName);

            showPriceView = findViewById(R.id.show_price_view);
            total_price = (TextView) findViewById(R.id.total_price);
            total_sum = (TextView) findViewById(R.id.total_num);
            gotoOrder = (Button) findViewById(R.id.confirm_order);
            add_priceView = (LinearLayout) findViewById(R.id.choosen_seat_view);
            choose_arrow = (ImageView) findViewById(R.id.choose_arrow);
            total_price.setText("0");
            total_sum.setText(TextFormatUtil.getTextFormat(SeatActivity.this,
                    R.string.damai_seat_a_toast, "0"));

            // eventListener needs the views bound just above.
            eventListener();
            // 初始化数据
            LogUtil.e("a", "=================isbbc:" + isbbc);
            if (isbbc) {
                getSecurityTicketData(true, 1002);
            } else {
                SeatNetGetData.requestVersionData(cityid, changCiId, kanTaiId, context,
                        handerSeatActiveData);
            }
        } catch (Exception e) {

        }
        startProgressDialog();
    }

    /**
     * 启动线程去刷新座位图状态
     */
    public void setTicketData() {
        // Starts the five-second seat-state poll unless an earlier thread is still alive, so
        // repeated resumes do not start a second one. Each round sends nothing while
        // isDownLoadSeatStateData is false. On the isbbc route the round is posted to b2bcHandler;
        // otherwise SeatNetGetData.getSeatState is called from this thread, with handlerSeatState
        // for the reply.
        if (pollThread != null && pollThread.isAlive()) {
            return;
        }
        pollThread = new Thread() {
            public void run() {
                while (threadFlag) {
                    try {
                        sleep(5000);
                        if (isDownLoadSeatStateData) {
                            LogUtil.e("a", "===============isbbc============="
                                    + isbbc);
                            if(isbbc){
                                b2bcHandler.sendEmptyMessage(1);
                            }else{
                                SeatNetGetData.getSeatState(cityid, changCiId, kanTaiId,
                                        context, handlerSeatState);  
                            }
                        }

                    } catch (Exception e) {

                    }
                }
            }

        };
        pollThread.start();
    }

    /**
     * 更新座位数据
     * 
     * @param isShow
     *            [false:只更新座位数据不显示对话框]
     * @param requestCode
     */
    public void getSecurityTicketData(boolean isShow, int requestCode) {
        // Posts cityId, pfId and standId to the isbbc seat service. The reply is parsed by a fresh
        // SeatActivityNewParser and reported to getNetFinish with requestCode. The parser field is
        // replaced on each call, so getNetFinish reads whatever the latest request produced.
        // isShow false keeps the refresh free of a dialog.
        if (isShow) {
            startProgressDialog();
        }
        HashMap<String, String> m = new HashMap<String, String>();
        m.put("cityId", "" + cityid);
        m.put("pfId", "" + changCiId);
        m.put("standId", "" + kanTaiId);
        httpCallTicketBack = new HttpCallTicketBack(requestCode, this);
        mSeatActivityNewParser = new SeatActivityNewParser();
        DMHttpConnection.getData(SeatActivity.this,"https://mapi.seatservice.example/B2B2C/Seat/getSeatInfo.aspx", m,
                mSeatActivityNewParser, httpCallTicketBack);
    }

    /**
     * Routes isbbc replies by request code: 1002 builds the map from the full SeatData, and 1003
     * only merges its seatState through setSeatState. Any other code just stops the dialog, and
     * nothing happens when the parser has no result.
     */
    @Override
    public void getNetFinish(int resultCode) {
        stopProgressDialog();
        if (resultCode == 1002) {
            if (mSeatActivityNewParser.resultData != null)
                setSeatActiveData(mSeatActivityNewParser.resultData);

        } else if (resultCode == 1003) {
            stopProgressDialog();
            if (mSeatActivityNewParser.resultData != null) {
                SeatState seatState = mSeatActivityNewParser.resultData.seatState;
                if (seatState != null)
                    setSeatState(seatState);
            }
        }
    }

    /**
     * 得到当前场次票档所选票档的座位数
     * 
     * @param priceid
     * @param selectedSeatList
     * @return
     */
    private int getSelectPriceSize(long priceid, List<Seat> selectedSeatList) {
        // Counts the picks whose priceLevel equals priceid. Example: picks at levels 101, 101 and
        // 102 give 2 for 101.
        int sum = 0;
        for (Seat seat : selectedSeatList) {
            long id = seat.priceLevel;
            if (id == priceid) {
                sum++;
            }
        }
        return sum;
    }

    /**
     * Wires the price bar and the confirm button. The price bar toggles the panel only while
     * something is picked; the confirm button takes one of three submit paths.
     */
    public void eventListener() {
        showPriceView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if ((selectedList != null && selectedList.size() > 0)) {
                    if (add_priceView.getVisibility() == LinearLayout.VISIBLE) {
                        closePriceView();

                    } else {
                        openPriceView();
                    }
                }
            }
        });

        gotoOrder.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // There are three paths. Order-seat in new trade mode places the order through
                    // requestTranNo. Order-seat in old mode checks the picks against the existing
                    // order with GetOrderInvalidSeat. Otherwise the picks are checked with
                    // GetInvalidSeat, or, on the isbbc route, sent straight to goToConfirmOrder.
                    if (DamaiApplication.isOrderSeat) {
                        if (TradeManager.getInstance().isNewTradeMode()) {
                            if (selectedList.size() == 0) {
                                toast(TextFormatUtil.getTextFormat(SeatActivity.this,
                                        R.string.damai_seat_please_toast));
                            } else if (priorpayTicketSum != selectedList.size()) {
                                ToastUtil.getInstance().showToast(SeatActivity.this,
                                        "本次可购买的价格数量有误");
                            } else {
                                // ticketCount is normally set by drawSelectedListView, and a zero
                                // value is recomputed here. Checkout needs every pick to be
                                // counted by valiSelectTicket, so every required price level must
                                // be filled exactly.
                                if (ticketCount == 0) {
                                    ticketCount = valiSelectTicket();
                                }

                                if (ticketCount != selectedList.size()) {
                                    ToastUtil.getInstance().showToast(SeatActivity.this,
                                            "本次可购买的价格数量有误");
                                } else {
                                    if (selectedList.size() > 0) {
                                        if (orderPreview != null
                                                && orderPreview.projectId != 0) {
                                            // Builds one BuyCommodityInfo per seat, with buyNum 1,
                                            // kept in a field because requestOrderPlaceInfo sends
                                            // them only after the transaction number arrives. sd
                                            // uses the same 1#seat#performance#project#city#1
                                            // format as goToConfirmOrder.
                                            buyCommodityInfos = new ArrayList<>();
                                            StringBuilder sb = new StringBuilder();
                                            List<Price> priceList = new ArrayList<Price>();
                                            for (int i = 0; i < selectedList.size(); i++) {
                                                Seat selectedSeat = selectedList.get(i);
                                                sb.append("1#" + selectedSeat.id + "#" + changCiId + "#"
                                                        + orderPreview.projectId + "#" + cityid
                                                        + "#1" + ",");
                                                Price price = new Price();
                                                price.p = selectedList.get(i).seatValue;
                                                priceList.add(price);
                                                BuyCommodityInfo buyCommodityInfo = new BuyCommodityInfo();
                                                buyCommodityInfo.setCommodityGUID(selectedSeat.id+"");
                                                buyCommodityInfo.setBatchID(changCiId+"");
                                                buyCommodityInfo.setBuyNum(1);
                                                buyCommodityInfo.setCityID(cityid);
                                                buyCommodityInfos.add(buyCommodityInfo);
                                            }
                                            orderPreview.priceList = priceList;
                                            orderPreview.sd = sb.deleteCharAt(sb.length() - 1)
                                                    .toString();
                                        }
                                        requestTranNo();
                                        // The shared season-ticket state and seatHashSet are
                                        // cleared as soon as the request is sent, before its
                                        // result is known.
                                        SingletonInner.clearSeasonTicket();
                                        SingletonInner.seatHashSet.clear();
                                    } else {
                                        toast(TextFormatUtil.getTextFormat(SeatActivity.this,
                                                R.string.damai_seat_please_toast));
                                    }
                                }
                            }
                        } else {
                            StringBuffer sb = new StringBuffer();
                            if (selectedList.size() > 0) {
                                for (int i = 0; i < selectedList.size(); i++) {
                                    sb.append("," + selectedList.get(i).id);
                                }
                                // Each id is prefixed with a comma, and substring(1) drops the
                                // first one: ids 11 and 12 give "11,12".
                                seatids = sb.toString().substring(1);
                                SeatNetGetData.GetOrderInvalidSeat(seatids, "" + OrderRegionActivity.orderId,
                                        DamaiShareperfence.getLoginKey(), context,
                                        orderDetailHandler);
                                SingletonInner.clearSeasonTicket();
                                SingletonInner.seatHashSet.clear();
                            } else {
                                toast(TextFormatUtil.getTextFormat(SeatActivity.this,
                                        R.string.damai_seat_please_toast));
                            }
                        }
                    } else {
                        StringBuffer sb = new StringBuffer();
                        if (selectedList.size() > 0) {
                            for (int i = 0; i < selectedList.size(); i++) {

                                sb.append("," + selectedList.get(i).id);
                            }
                            seatids = sb.toString().substring(1);
                            if (isbbc) {
                                goToConfirmOrder();
                            } else {
                                startProgressDialog();
                                SeatNetGetData.GetInvalidSeat(seatids, cityid, context,
                                        handerInvalidSeat);
                            }
                            SingletonInner.clearSeasonTicket();
                            SingletonInner.seatHashSet.clear();
                        } else {
                            toast(TextFormatUtil.getTextFormat(SeatActivity.this,
                                    R.string.damai_seat_please_toast));
                        }
                    }
                } catch (Exception e) {

                }

                // Runs after every confirm tap, whichever path was taken and even if it threw. Row
                // and seat are joined with the shown template and separated by &. Example: rows 3
                // and 3 with seats 5 and 6 give 3排5号&3排6号.
                String seatDesc = "";
                for (int i = 0; i < selectedList.size(); i++) {
                    seatDesc += String.format("%1$s排%2$s号", selectedList.get(i).rowNumber,
                            selectedList.get(i).seatNumber);
                    if (i < selectedList.size() - 1) {
                        seatDesc += "&";
                    }
                }
                UTHelper.getInstance().reportClick(
                        DamaiUTKeyBuilder.getInstance().getSiteConfirmClickBuild(
                                orderPreview != null ? orderPreview.projectId : 0));
                DplusManager.dplusClickSelectSeatFinished(mContext,
                        orderPreview != null ? orderPreview.projectId : 0, kanTaiName,
                        selectedList.size(), seatDesc);
            }
        });
    }

    /**
     * Filled by the new-trade confirm path and read by requestOrderPlaceInfo once a transaction
     * number arrives.
     */
    private List<BuyCommodityInfo> buyCommodityInfos;

    /**
     * First step of new-trade placement: asks for a transaction number using sd, orderId,
     * subBusinessType and privilegeId, then passes the number to requestOrderPlaceInfo.
     * AppConfig.MtopEnabled chooses between the DamaiApi call and an encrypted Mtop request with
     * apiVersion v4, and both subscribers react the same way. On success the dialog stays up until
     * requestOrderPlaceInfo's reply stops it.
     */
    private void requestTranNo() {
        startProgressDialog();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("sd", orderPreview.sd);
        paramsMap.put("orderId", orderPreview.orderId);
        paramsMap.put("subBusinessType", orderPreview.subBusinessType);
        paramsMap.put("privilegeId", orderPreview.privilegeId + "");

        if (!AppConfig.MtopEnabled()) {
            DamaiApi.getDefault().getOrderTranNo(paramsMap).compose(RxSchedulers.<Result<OrderTranNo>>io_main())
                    .map(new ResultFuncImpl())
                    .subscribe(new RxSubscriber<OrderTranNo>(this) {
                        @Override
                        protected void _onNext(OrderTranNo orderTranNo) {
                            if (orderTranNo != null && orderTranNo.getTranNo() != null) {
                                requestOrderPlaceInfo(orderTranNo.getTranNo());
                            }
                        }

                        @Override
                        protected void _onError(String code, String message) {
                            super._onError(code, message);
                            // Codes starting with MAPIW are not shown as a toast. The two codes
                            // compared next also close the screen.
                            if (!code.startsWith("MAPIW")) {
                                ToastUtil.getInstance().showToast(SeatActivity.this, message);
                            }
                            if ("MAPIE98013".equals(code) || "MAPIE98043".equals(code)) {
                                finish();
                            }
                        }
                    });
        } else {
            HashMap<String, String> httpheaders = new HashMap<>();
            httpheaders.put("apiVersion", "v4");
            TradeMtopRequest mtopRequest = new TradeMtopRequest("mtop.damai.wireless.order.transationno", "1.0",
                    false, true, mContext).setEncryptParamData(paramsMap);

            RxMtopSubscriber<OrderTranNo> rxSubscriber = new RxMtopSubscriber<OrderTranNo>(mContext,
                    OrderTranNo.class) {
                @Override
                public void onCompleted() {

                }

                @Override
                protected void _onNext(OrderTranNo orderTranNo) {
                    if (orderTranNo != null && orderTranNo.getTranNo() != null) {
                        requestOrderPlaceInfo(orderTranNo.getTranNo());
                    }
                }

                @Override
                protected void _onError(String code, String message) {
                    super._onError(code, message);
                    if (!code.startsWith("MAPIW")) {
                        ToastUtil.getInstance().showToast(SeatActivity.this, message);
                    }
                    if ("MAPIE98013".equals(code) || "MAPIE98043".equals(code)) {
                        finish();
                    }
                }
            };

            mtopRequest.request(httpheaders, mContext)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new ResultFunMap())
                    .subscribe(rxSubscriber);
        }
    }

    /**
     * Places the order for the seats in buyCommodityInfos under the transaction number, and
     * returns at once if none were built. subBusinessType must be numeric, because it goes through
     * Integer.parseInt. Here it is the preview's own value, since the default of 1 is set only in
     * goToConfirmOrder.
     */
    private void requestOrderPlaceInfo(String tranNo) {
        if (buyCommodityInfos == null || buyCommodityInfos.size() == 0) {
            return;
        }
        BuyTaskDetailInfo buildTaskDetailInfo = new BuyTaskDetailInfo();
        buildTaskDetailInfo.setTaskId(tranNo);
        buildTaskDetailInfo.setSubBusinessType(Integer.parseInt(orderPreview.subBusinessType));
        buildTaskDetailInfo.setBuyCommodity(buyCommodityInfos);
        buildTaskDetailInfo.setOrderId(orderPreview.orderId);
        if (!AppConfig.MtopEnabled()) {
            DamaiApi.getDefault().getOrderPlaceInfo(tranNo, buildTaskDetailInfo).compose(RxSchedulers.<Result<OrderPlaceResult>>io_main())
                    .map(new ResultFuncImpl())
                    .subscribe(new RxSubscriber<OrderPlaceResult>(this) {
                        @Override
                        protected void _onNext(OrderPlaceResult orderPlaceResult) {
                            stopProgressDialog();
                            if (orderPlaceResult != null) {
                                // A successful placement ends the screen with result 1000, the
                                // same code the old order path and onActivityResult use.
                                if (orderPlaceResult.success) {
                                    toast(TextFormatUtil.getTextFormat(SeatActivity.this,
                                            R.string.damai_orderseat_choose_successful));
                                    setResult(1000);
                                    finish();
                                } else {
                                    toast(orderPlaceResult.message);
                                }
                            }
                        }

                        @Override
                        protected void _onError(String code, String message) {
                            super._onError(code, message);
                            if (!code.startsWith("MAPIW")) {
                                ToastUtil.getInstance().showToast(SeatActivity.this, message);
                            }
                            stopProgressDialog();
                        }
                    });
        } else {
            HashMap<String, String> httpheaders = new HashMap<>();
            // The Mtop route sends the transaction number as a header and uses apiVersion v5,
            // while the DamaiApi call passes it as an argument.
            httpheaders.put("tranNo", tranNo);
            httpheaders.put("apiVersion", "v5");
            TradeMtopRequest mtopRequest = new TradeMtopRequest("mtop.damai.wireless.order.placeorder", "1.0",
                    false, true, mContext).setEncryptParamData(buildTaskDetailInfo);

            RxMtopSubscriber<OrderPlaceResult> rxSubscriber = new RxMtopSubscriber<OrderPlaceResult>(mContext,
                    OrderPlaceResult.class) {
                @Override
                public void onCompleted() {

                }

                @Override
                protected void _onNext(OrderPlaceResult orderPlaceResult) {
                    stopProgressDialog();
                    if (orderPlaceResult != null) {
                        if (orderPlaceResult.success) {
                            toast(TextFormatUtil.getTextFormat(SeatActivity.this,
                                    R.string.damai_orderseat_choose_successful));
                            setResult(1000);
                            finish();
                        } else {
                            toast(orderPlaceResult.message);
                        }
                    }
                }

                @Override
                protected void _onError(String code, String message) {
                    super._onError(code, message);
                    if (!code.startsWith("MAPIW")) {
                        ToastUtil.getInstance().showToast(SeatActivity.this, message);
                    }
                    stopProgressDialog();
                }
            };

            mtopRequest.request(httpheaders, mContext)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new ResultFunMap())
                    .subscribe(rxSubscriber);
        }
    }

    /**
     * Resets the picks when resuming after onStop. Every pick is unselected on the map, the list
     * and the shared ticket state are cleared, polling is started, and the panel is redrawn. A
     * resume after only onPause leaves everything as it was, because onPause clears
     * isClearSelectedData.
     */
    private void showOnResume() {
        LogUtil.e("a", "===============showOnResume=============");
        try {

            if (isClearSelectedData == true) {
                // Polling is re-enabled before the reset, so a thread that is still alive resumes
                // sending requests on its next round.
                isDownLoadSeatStateData = true;
                // 首次加载跳过更新
                if (isFirstLoad) {
                    isFirstLoad = false;
                } else {
                    // 更新窗口清除已有数据
                    if (selectedList != null) {
                        for (int i = 0; i < selectedList.size(); i++) {
                            Seat seat = selectedList.get(i);
                            if (seatView != null) {
                                seatView.removeSelect(seat.id);
                            } else {
                                seat_include_seatview.removeSelect(seat.id);
                            }
                        }
                    }
                    if (selectedList != null) {
                        LogUtil.i("aa", "clearall");
                        selectedList.clear();
                    }
                    SingletonInner.clearSeasonTicket();
                    SingletonInner.seatHashSet.clear();
                    // setTicketData is called from here, so polling starts with the first resume
                    // that follows a stop.
                    setTicketData();
                    drawSelectedListView();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Arms the reset for the next resume and pauses polling requests; the poll thread itself keeps
     * looping.
     */
    public void onStop() {
        super.onStop();
        isClearSelectedData = true;
        isFirstLoad = false;
        isDownLoadSeatStateData = false;
    }

    /**
     * Clearing the flag here means only an onStop after this pause can re-arm the reset.
     */
    public void onPause() {
        super.onPause();
        isClearSelectedData = false;
        DplusManager.onPause(this);
    }

    public void onResume() {
        super.onResume();
        showOnResume();
        DplusManager.onResum(this);
        if (orderPreview != null) {
            DplusManager.dplusBrowserSeat(this, orderPreview.projectId);
        }
    }

    /**
     * Rebuilds the bottom panel from scratch. Picks are grouped by the stand name stamped on them,
     * each group gets a selected_item block, and package picks are shown together and priced once.
     * The total is freeTotalPrice + seatPrice + fixTotalPrice with two decimals. The accumulators
     * are then reset, and ticketCount is recomputed for the confirm button. On any exception, the
     * shared season-ticket state and the counters are reset instead.
     */
    public void drawSelectedListView() {
        try {

            ArrayList<Long> taoPiaoList = new ArrayList<Long>();
            ArrayList<Seat> taoPiaoSeatList = new ArrayList<Seat>();
            if (add_priceView != null) {
                add_priceView.removeAllViews();
            }
            // An empty selection hides the panel, and the shared season-ticket state is cleared
            // just below.
            if (selectedList.size() == 0) {
                closePriceView();
                add_priceView.setVisibility(View.GONE);
            } else {
                openPriceView();
            }
            // Hashtable keys come back in no fixed order, so the stand groups may appear in a
            // different order between redraws.
            Hashtable<String, List<Seat>> regionSeatList = new Hashtable<String, List<Seat>>();

            if (selectedList.size() == 0) {
                SingletonInner.clearSeasonTicket();
                SingletonInner.seatHashSet.clear();
            }
            for (int i = 0; i < selectedList.size(); i++) {
                if (regionSeatList.containsKey(selectedList.get(i).kanTaiName)) {
                    regionSeatList.get(selectedList.get(i).kanTaiName).add(selectedList.get(i));
                } else {
                    List<Seat> tmpList = new ArrayList<Seat>();
                    tmpList.add(selectedList.get(i));
                    regionSeatList.put(selectedList.get(i).kanTaiName, tmpList);
                }
            }
            // This local format shadows the field df, so totals always show two decimals: 480
            // shows as 480.00.
            DecimalFormat df = new DecimalFormat("##0.00");

            long tmpTaoPiaoId = 0;

            Enumeration<String> regionNames = regionSeatList.keys();
            while (regionNames.hasMoreElements()) {
                String regionName = regionNames.nextElement();
                List<Seat> seatList = regionSeatList.get(regionName);
                RelativeLayout viewItem = (RelativeLayout) getLayoutInflater().inflate(
                        R.layout.selected_item, null);
                viewItem.setVisibility(View.VISIBLE);
                add_priceView.addView(viewItem);
                ((TextView) viewItem.findViewById(R.id.regionNametextView)).setText(regionName);

                for (int i = 0; i < seatList.size(); i++) {
                    Seat seat = seatList.get(i);
                    ScrollView view = (ScrollView) viewItem.findViewById(R.id.sv_view);
                    RelativeLayout.LayoutParams lp = null;
                    // The cap counts all picks, not just this group's. Above six picks the list is
                    // fixed at six 40dp rows inside its ScrollView.
                    if (selectedList != null && selectedList.size() > 6) {
                        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                DensityUtil.dip2px(this,40)*6); // 宽，高
                    }else{
                        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT); // 宽，高
                    }
                            lp.addRule(RelativeLayout.BELOW, ((TextView) viewItem
                                    .findViewById(R.id.regionNametextView)).getId());
                    view.setLayoutParams(lp);
                    // Package seats are spotted in two ways. With the old SeatView, a non-zero
                    // combineTaoPiaoId marks one and seatValue prices it. With SeatNewView,
                    // isTaoPiao == 1 marks one and seatTaoPiaoValue prices it.
                    if (seatView != null) {
                        if (seat.combineTaoPiaoId != 0) {
                            taoPiaoSeatList.clear();
                            // The first member reached gathers the later members of the same
                            // package within this group, and taoPiaoList then makes the other
                            // members skip, so each package is drawn once. Example: picks A and B
                            // in package 88 plus a single pick C give rows A, B and C, with
                            // package 88 priced once from A.
                            if (!taoPiaoList.contains(seat.combineTaoPiaoId)) {
                                if (tmpTaoPiaoId != seat.combineTaoPiaoId) {
                                    tmpTaoPiaoId = seat.combineTaoPiaoId;
                                }
                                taoPiaoSeatList.add(seat);
                                for (int j = i + 1; j < seatList.size(); j++) {
                                    Seat tmpSeat = seatList.get(j);
                                    if (tmpTaoPiaoId == tmpSeat.combineTaoPiaoId) {
                                        taoPiaoSeatList.add(tmpSeat);
                                    }
                                }
                                taoPiaoList.add(seat.combineTaoPiaoId);

                                // One ticketList is shared by every row of the package and keeps
                                // growing. Once the loop ends, each row's close button holds all
                                // member ids and removes the whole package.
                                ArrayList<Long> ticketList = new ArrayList<Long>();
                                for (int j = 0; j < taoPiaoSeatList.size(); j++) {
                                    Seat tmpSeat = taoPiaoSeatList.get(j);
                                    ticketList.add(tmpSeat.id);
                                    View item = setSeatView(tmpSeat, ticketList);
                                    ((LinearLayout) viewItem.findViewById(R.id.seatInfo))
                                            .addView(item);

                                }
                                Seat tmpSeat = taoPiaoSeatList.get(0);
                                // Only the first member's value is added, so a package of two
                                // seats worth 300 each adds 300.
                                fixTotalPrice += tmpSeat.seatValue;
                                isFixTaoPiao = true;
                            } else {// 过滤已经存在套票信息
                                continue;
                            }
                        } else {// 非套票显示
                            View item = setSeatView(seat, null);
                            ((LinearLayout) viewItem.findViewById(R.id.seatInfo)).addView(item);
                            // A non-package pick does not add its own value. freeTotalPrice is
                            // overwritten with the shared season-ticket sum, so that sum counts
                            // once however many such picks exist.
                            freeTotalPrice = SingletonInner.seasonTicketModel.sumPrice;
                        }
                    } else {// 初始化动态计算
                        if (seat.isTaoPiao == 1) {
                            taoPiaoSeatList.clear();
                            if (!taoPiaoList.contains(seat.combineTaoPiaoId)) {
                                if (tmpTaoPiaoId != seat.combineTaoPiaoId) {
                                    tmpTaoPiaoId = seat.combineTaoPiaoId;
                                }
                                taoPiaoSeatList.add(seat);
                                for (int j = i + 1; j < seatList.size(); j++) {
                                    Seat tmpSeat = seatList.get(j);
                                    if (tmpTaoPiaoId == tmpSeat.combineTaoPiaoId) {
                                        taoPiaoSeatList.add(tmpSeat);
                                    }
                                }
                                taoPiaoList.add(seat.combineTaoPiaoId);

                                ArrayList<Long> ticketList = new ArrayList<Long>();
                                for (int j = 0; j < taoPiaoSeatList.size(); j++) {
                                    Seat tmpSeat = taoPiaoSeatList.get(j);
                                    ticketList.add(tmpSeat.id);
                                    View item = setSeatView(tmpSeat, ticketList);
                                    ((LinearLayout) viewItem.findViewById(R.id.seatInfo))
                                            .addView(item);

                                }
                                Seat tmpSeat = taoPiaoSeatList.get(0);
                                fixTotalPrice += tmpSeat.seatTaoPiaoValue;
                                isFixTaoPiao = true;
                            } else {// 过滤已经存在套票信息
                                continue;
                            }
                        } else {// 非套票显示
                            View item = setSeatView(seat, null);
                            ((LinearLayout) viewItem.findViewById(R.id.seatInfo)).addView(item);
                            freeTotalPrice = SingletonInner.seasonTicketModel.sumPrice;
                        }
                    }
                }

            }


            // The package wording is used when this draw met a package or the shared free-package
            // flag is set, and taopiaoFlag records which for goToConfirmOrder. Example: a package
            // total of 300 plus a season sum of 180 shows 480.00.
            if (!isFixTaoPiao && !SingletonInner.isFreeTaoPiao) {
                // 纯非套票计算
                taopiaoFlag = false;
                String totalPrice = df.format(freeTotalPrice + seatPrice + fixTotalPrice);
                total_price.setText(totalPrice);
                total_sum.setText(TextFormatUtil.getTextFormat(SeatActivity.this,
                        R.string.damai_seat_a_toast, "" + selectedList.size()));
            } else {
                // 非纯计算套票
                taopiaoFlag = true;
                String totalPrice = df.format(freeTotalPrice + seatPrice + fixTotalPrice);
                total_price.setText(totalPrice);
                total_sum.setText(TextFormatUtil.getTextFormat(SeatActivity.this,
                        R.string.damai_seat_free_taopiao, "" + selectedList.size()));
            }
            // Reset so the next draw starts from zero; these fields only carry values during a
            // draw.
            fixTotalPrice = 0;
            freeTotalPrice = 0;
            seatPrice = 0;
            isFixTaoPiao = false;
            // Recomputed on every redraw, so the confirm button always checks the current picks.
            ticketCount = valiSelectTicket();
            add_priceView.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
            SingletonInner.clearSeasonTicket();
            SingletonInner.seatHashSet.clear();
            ticketCount = 0;
            fixTotalPrice = 0;
            freeTotalPrice = 0;
            seatPrice = 0;
            isFixTaoPiao = false;
        }

    }

    /**
     * Builds one row of the panel: a colour swatch from the seat's price level, the row and seat
     * number text, the floor name and the price. ticketList is null for a single seat and the
     * shared package id list otherwise. It is stored as the close button's tag and decides how
     * much a tap removes.
     */
    public View setSeatView(final Seat s, ArrayList<Long> ticketList) {
        RelativeLayout v = (RelativeLayout) getLayoutInflater().inflate(
                R.layout.selected_item_seatinfo, null);
        ImageView priceColor = (ImageView) v.findViewById(R.id.priceColor);
        TextView paihaoText = (TextView) v.findViewById(R.id.paihao_text);
        TextView quhaoText = (TextView) v.findViewById(R.id.quhao_text);
        TextView priceValue = (TextView) v.findViewById(R.id.seatPriceValue);
        TextView priceValuedanwei = (TextView) v.findViewById(R.id.seatPriceValuedanwei);

        ImageView deleteTicket = (ImageView) v.findViewById(R.id.ivClose);
        ImageView line_image = (ImageView) v.findViewById(R.id.line_image);

        // The price level must be a key in priceColorHt. Its hex colour is turned into a seat
        // bitmap by ChooseSeatImageTools.
        int imageIdentifier = Color.parseColor("#"
                + priceColorHt.get(s.priceLevel).priceColor);
        Bitmap bitmap = mChooseSeatImageTools.getBitmapByColor(imageIdentifier, "seat");
        priceColor.setBackgroundDrawable(new BitmapDrawable(bitmap));
        // The unit label shows only when the level's name equals the student-ticket string
        // resource.
        if (TextFormatUtil.getTextFormat(this, R.string.damai_seat_student_ticket).equals(
                priceColorHt.get(s.priceLevel).priceLevelName)) {
            priceValuedanwei.setVisibility(View.VISIBLE);
        } else {
            priceValuedanwei.setVisibility(View.GONE);
        }
        String paihaostr = "";
        // Row text is added only for a non-blank rowNumber, while the seat number always shows.
        // Example: row 3, seat 5 gives 3 plus the row suffix, then 5 plus the number suffix; a
        // blank row gives just 5 plus the number suffix.
        if (null != s.rowNumber && !s.rowNumber.trim().equals("")) {
            paihaostr = s.rowNumber + TextFormatUtil.getTextFormat(this, R.string.damai_cinemaseat_row);
        }
        paihaostr = paihaostr
                + s.seatNumber
                + TextFormatUtil.getTextFormat(this, R.string.damai_cinemaseat_number);
        paihaoText.setText(paihaostr);
        String quhaostr = "";
        if (null != s.louName && !s.louName.trim().equals("")) {
            quhaostr = s.louName + "";
        }
        quhaoText.setText(quhaostr);
        priceValue.setText(String.valueOf(s.seatValue));

        if (ticketList != null) {
            deleteTicket.setTag(ticketList);
        }
        v.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tagged button removes every package member from the picks and the map, then
                // redraws once. An untagged one removes just this seat, also drops it from
                // seatHashSet, and sends the map a refresh with code 3.
                if (v.getTag() != null) {
                    ArrayList<Long> tmpList = (ArrayList<Long>) v.getTag();
                    for (int i = 0; i < tmpList.size(); i++) {
                        long seatid = tmpList.get(i);
                        for (int j = 0; j < selectedList.size(); j++) {
                            Seat seat = selectedList.get(j);
                            if (seatid == seat.id) {
                                selectedList.remove(seat);
                                break;
                            }
                        }
                        if (seatView != null) {
                            seatView.removeSelect(seatid);
                        } else {
                            seat_include_seatview.removeSelect(seatid);
                        }
                    }
                    drawSelectedListView();
                } else {
                    selectedList.remove(s);
                    if (seatView != null) {
                        seatView.removeSelect(s.id);
                    } else {
                        seat_include_seatview.removeSelect(s.id);
                    }
                    SingletonInner.seatHashSet.remove(s);
                    if (seatView != null) {
                        seatView.receiverRefreshMessage(s, 3);
                    } else {
                        seat_include_seatview.receiverRefreshMessage(s, 3);
                    }
                    drawSelectedListView();
                }
            }
        });

        v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return v;
    }

    /**
     * The arrow icon points down while the panel is open and up while it is closed.
     */
    public void openPriceView() {
        add_priceView.setVisibility(View.VISIBLE);
        choose_arrow.setBackgroundResource(R.drawable.choose_seat_down);

    }

    public void closePriceView() {
        add_priceView.setVisibility(View.GONE);
        choose_arrow.setBackgroundResource(R.drawable.choose_seat_up);
    }

    /**
     * Header actions: 4 closes the screen, and 5 runs the same GetInvalidSeat check as the
     * non-order-seat confirm path, which leads to goToConfirmOrder when every pick passes.
     */
    public void dealHeaderClick(int resId) {
        if (resId == 4) {
            finish();
        } else if (resId == 5) {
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
                    toast(TextFormatUtil.getTextFormat(SeatActivity.this,
                            R.string.damai_seat_please_toast));
                }
            } catch (Exception e) {
            }
        }
    }

    public void onProgressDialogDismiss(DialogInterface dialog) {

    }

    /**
     * Passes a 1000 result up from any screen started here and closes this one, so the caller also
     * receives 1000. Any other result leaves the screen open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1000) {
            setResult(1000);
            finish();
        }
    }
}
