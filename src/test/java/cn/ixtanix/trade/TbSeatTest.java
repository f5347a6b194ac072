package cn.ixtanix.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import cn.ixtanix.R;
import cn.ixtanix.backend.BackendServer;
import cn.ixtanix.common.Globals;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.refactor.CompressSeatStatus;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionData;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatNew;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatStatusResult;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.load.listener.RequestListener;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.load.option.Option;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.load.option.SeatExtra;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.load.seatstatus.OnStatusListener;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.seat.zw.seatloader.ZWSeatInfo;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.params.OnBasePrepareListener;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.params.SimpleCallBack;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.params.TbParams;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.activity.TbSeatActivity;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.activity.TbSeatModel;
import cn.ixtanix.trade.sku.bean.BasicInfoBean;
import cn.ixtanix.trade.sku.bean.PerformBean;
import cn.ixtanix.trade.sku.bean.PriceBean;
import cn.ixtanix.trade.sku.model.SkuModel;
import cn.ixtanix.trade.sku.ui.SkuSelection;
import cn.ixtanix.trade.sku.ui.SkuSelectManager;
import cn.ixtanix.trade.sku.ui.view.SkuPriceView;
import cn.ixtanix.trade.sku.widget.DayEntity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The seat page's model (TbSeatModel) of a session picked on the sku panel, against the backend
 * stand-in's venue: region map, the packed seat list, sale colours and seat states, then seats
 * chosen up to the session's limit and handed on to the order page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TbSeatTest {
    private static final long ITEM = 101;
    private static final long PERFORM = 10101;
    private static final long FLOOR_PRICE = 1010102;

    @Before
    public void setUp() {
        Globals.setApplication(RuntimeEnvironment.getApplication());
        BackendServer.start();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The sku panel's pick: the show, its session and the session's two prices (sku id = price id). */
    private static void pickOnSkuPanel() {
        SkuSelection selection = SkuSelectManager.getInstance().getSelection(ITEM);
        selection.basicInfoBean = new BasicInfoBean();
        selection.basicInfoBean.itemId = ITEM;
        selection.basicInfoBean.projectId = ITEM;
        selection.performBean = new PerformBean();
        selection.performBean.performId = PERFORM;
        selection.performBean.limitQuantity = 2;
        selection.performBean.skuList = new ArrayList<>();
        for (long id : new long[]{1010101, FLOOR_PRICE}) {
            PriceBean price = new PriceBean();
            price.priceId = id;
            price.skuId = id;
            selection.performBean.skuList.add(price);
        }
    }

    private static TbParams params(long perform) {
        return new TbParams("星光巡回演唱会 北京站", "2027-05-01 周六 19:30", 852, ITEM, ITEM, perform, 0, 0, 2, null);
    }

    /** The region map of the session, as the page prepares it; the error it reports, if any. */
    private static String prepare(TbSeatModel model, Activity page, TbParams params) throws Exception {
        final AtomicReference<String> outcome = new AtomicReference<>();
        model.prepareBase(page, params, new OnBasePrepareListener() {
            @Override
            public void onLoading(boolean refreshUI) {
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                outcome.set(errorCode + " " + errorMsg);
            }

            @Override
            public void onBaseParamsPrepared(RegionData data) {
                outcome.set("regions " + data.ri.regionList.size());
            }
        });
        waitFor(() -> outcome.get() != null);
        return outcome.get();
    }

    /** The seat states of the session, loaded (again); the finish code. */
    private static int loadStates(TbSeatModel model) throws Exception {
        final AtomicInteger statusCode = new AtomicInteger();
        model.loadSeatStatus(new OnStatusListener() {
            @Override
            public void onSeatStatus(String rid, SeatStatusResult result) {
            }

            @Override
            public void onCompressStatus(CompressSeatStatus compressStatus) {
            }

            @Override
            public void onSeatStatusFinish(int rCode, boolean fromStartMethod, String failCode, String failMsg) {
                statusCode.set(rCode);
            }
        });
        waitFor(() -> statusCode.get() != 0);
        return statusCode.get();
    }

    /** The page's loads: region map, packed seat list, sale colours and seat states. */
    private static TbSeatModel loadedModel(Activity page) throws Exception {
        pickOnSkuPanel();
        final TbSeatModel model = new TbSeatModel();
        assertEquals("regions 3", prepare(model, page, params(PERFORM)));
        // the packed seat list of the venue: 4x8 floor seats and two stands of 6x5
        final AtomicReference<ZWSeatInfo> seats = new AtomicReference<>();
        model.loadSeat(false, new RequestListener<ZWSeatInfo, SeatExtra>() {
            @Override
            public void onSuccess(Option<SeatExtra> option, ZWSeatInfo result) {
                seats.set(result);
            }

            @Override
            public void onFail(Option<SeatExtra> option, String errorCode, String errorMessage) {
                throw new AssertionError(errorCode + " " + errorMessage);
            }
        });
        waitFor(() -> seats.get() != null);
        assertEquals(92, model.getSeatAssemble().getSeatData().getTotalSeatCount());
        final AtomicReference<Boolean> onSale = new AtomicReference<>();
        model.loadRegionColor(page, new SimpleCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                onSale.set(data);
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                throw new AssertionError(errorCode + " " + errorMsg);
            }
        });
        waitFor(() -> onSale.get() != null);
        assertTrue(onSale.get());
        assertEquals(136, loadStates(model));
        return model;
    }

    /** The first n floor seats on sale. */
    private static List<SeatNew> floorSeats(TbSeatModel model, int n) {
        List<SeatNew> floor = new ArrayList<>();
        for (SeatNew seat : model.getSeatAssemble().getSeatData().regionSeatNew.seatNewMap.get("101")) {
            if (seat.state == 2 && floor.size() < n) {
                floor.add(seat);
            }
        }
        return floor;
    }

    /** The seat page of the session picked on the sku panel, opened through its route and loaded. */
    private static TbSeatActivity openPage() throws Exception {
        pickOnSkuPanel();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TbSeatActivity.open(host, params(PERFORM), 2000);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(TbSeatActivity.class.getName(), intent.getComponent().getClassName());
        TbSeatActivity page = Robolectric.buildActivity(TbSeatActivity.class, intent).setup().get();
        ViewGroup seats = page.findViewById(R.id.seatRootView);
        waitFor(() -> {
            try {
                return seats.getChildCount() > 0 && floorSeats(page.mModel, 3).size() == 3;
            } catch (NullPointerException notLoadedYet) {
                return false;
            }
        });
        return page;
    }

    /** The page opened through its route: its loads, three floor seats picked, the order page. */
    @Test
    public void theSeatPageFromItsRouteTakesSeatsUpToTheLimitToTheOrder() throws Exception {
        TbSeatActivity page = openPage();
        TbSeatModel model = page.mModel;
        List<SeatNew> floor = floorSeats(model, 3);
        assertEquals(3, floor.size());
        ShadowToast.reset();
        for (SeatNew seat : floor) {
            page.mPresenter.onSeatSelectChange(seat, true);
        }
        assertEquals(2, model.getSelectSeat().get("101").size());
        assertEquals("超出限购数量了哦", ShadowToast.getTextOfLatestToast());

        page.findViewById(R.id.confirm_order).performClick();
        Intent order = shadowOf(page).getNextStartedActivity();
        assertEquals(ITEM + "_2_" + FLOOR_PRICE, order.getStringExtra("buyParam"));
        assertTrue(order.getStringExtra("exParams").contains(FLOOR_PRICE + "_101_" + floor.get(0).sid));
    }

    @Test
    public void aChosenSeatSoldMeanwhileIsTakenOffWhenTheStatesComeAgain() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        TbSeatModel model = loadedModel(page);
        List<SeatNew> floor = floorSeats(model, 2);
        for (SeatNew seat : floor) {
            model.onSeatSelectChanged(seat, true, null);
        }
        // another buyer takes the first seat
        JSONObject sold = new JSONObject();
        sold.put("performId", PERFORM);
        sold.put("sid", floor.get(0).sid);
        BackendServer.store().insert("soldSeats", sold);
        model.clearDynamicData();
        assertEquals(136, loadStates(model));
        assertEquals(17, model.tryRemoveInvalidSeat());
        assertEquals(1, model.getSelectSeat().get("101").size());
        assertEquals(floor.get(1), model.getSelectSeat().get("101").get(0));
    }

    @Test
    public void aSessionTheBackendDoesNotKnowReachesThePagesErrorPath() throws Exception {
        pickOnSkuPanel();
        SkuSelectManager.getInstance().getSelection(ITEM).performBean.performId = 999999;
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals("PERFORM_NOT_EXIST 场次不存在", prepare(new TbSeatModel(), page, params(999999)));
    }

    /** The day cell of the sku sheet's calendar. */
    private static View day(View sheet, String dateId) {
        ViewGroup calendar = sheet.findViewById(R.id.view_calendar);
        for (int r = 0; r < calendar.getChildCount(); r++) {
            ViewGroup week = (ViewGroup) calendar.getChildAt(r);
            for (int c = 0; c < week.getChildCount(); c++) {
                DayEntity day = (DayEntity) week.getChildAt(c).getTag();
                if (day != null && dateId.equals(day.dateId)) {
                    return week.getChildAt(c);
                }
            }
        }
        throw new AssertionError("no day " + dateId);
    }

    /** The sku sheet over the seat page: a sold-out day offers registration; a session on sale goes back to the page. */
    @Test
    public void theSkuSheetOfTheSeatPageOffersRegistrationForASoldOutDayAndReturnsASessionOnSale() throws Exception {
        TbSeatActivity page = openPage();
        page.findViewById(R.id.project_perform_info_layout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        View sheet = page.findViewById(R.id.sku_container);
        TextView tip = sheet.findViewById(R.id.tv_select_tip);
        TextView buy = sheet.findViewById(R.id.btn_buy);
        waitFor(() -> "更多信息请前往选座页".equals(tip.getText().toString()) && buy.isEnabled());
        assertEquals("2027年5月", ((TextView) sheet.findViewById(R.id.project_perform_calendar_topbar_text)).getText().toString());

        // the next day's one price is sold out: the sheet offers the out-of-stock registration
        day(sheet, "2027-05-02").performClick();
        waitFor(() -> "缺货登记".equals(buy.getText().toString()));
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.regesiter_short_goods_layout).getVisibility());

        day(sheet, "2027-05-01").performClick();
        waitFor(() -> "确定".equals(buy.getText().toString()) && buy.isEnabled());
        buy.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, sheet.getVisibility());
        SkuSelection picked = SkuSelectManager.getInstance().getSkuSelection(ITEM);
        assertEquals(PERFORM, picked.performBean.performId);
        assertEquals("星光巡回演唱会 北京站", picked.basicInfoBean.itemTitle);
    }

    /** A day picked while the picked price's calculation is on its way: its late answer finds no price picked. */
    @Test
    public void aPriceAnswerArrivingAfterAnotherDayIsPickedLeavesTheSheetWorking() throws Exception {
        TbSeatActivity page = openPage();
        page.findViewById(R.id.project_perform_info_layout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        View sheet = page.findViewById(R.id.sku_container);
        TextView tip = sheet.findViewById(R.id.tv_select_tip);
        TextView buy = sheet.findViewById(R.id.btn_buy);
        waitFor(() -> "更多信息请前往选座页".equals(tip.getText().toString()) && buy.isEnabled());
        Fragment panel = page.getSupportFragmentManager().findFragmentById(R.id.sku_container);
        SkuModel model = ReflectionHelpers.getField(panel, "mModel");
        ViewGroup prices = sheet.findViewById(R.id.project_detail_perform_price_flowlayout);
        for (int i = 0; i < prices.getChildCount(); i++) {
            if (((PriceBean) prices.getChildAt(i).getTag()).skuId == FLOOR_PRICE) {
                prices.getChildAt(i).performClick();
            }
        }
        assertEquals(FLOOR_PRICE, ((PriceBean) ReflectionHelpers.getField(panel, "mSelectedPerformPrice")).skuId);
        // the picked price's promotion calculation is sent, then another day is picked before it answers
        ((SkuPriceView) ReflectionHelpers.getField(panel, "mSkuPriceView")).showPromotion();
        day(sheet, "2027-05-03").performClick();
        waitFor(() -> model.getOrderPrice().getValue() != null);
        waitFor(() -> {
            PerformBean session = ReflectionHelpers.getField(panel, "mSelectedPerform");
            return session != null && session.performId == 10103;
        });
        assertEquals(null, ReflectionHelpers.getField(panel, "mSelectedPerformPrice"));
        assertEquals("", ((TextView) sheet.findViewById(R.id.tv_price)).getText().toString());
    }
}
