package cn.ixtanix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import cn.ixtanix.R;
import cn.ixtanix.ScreenHelper;
import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.backend.BackendServer;
import cn.ixtanix.common.Globals;
import cn.ixtanix.utils.SingletonInner;
import cn.ixtanix.view.SeatView;
import cn.ixtanix.activity.choose_seat.Region;
import cn.ixtanix.activity.choose_seat.RegionLocation;
import cn.ixtanix.activity.choose_seat.RegionSeatInfo;
import cn.ixtanix.activity.choose_seat.Seat;
import cn.ixtanix.model.Session;
import cn.ixtanix.parser.RegionActivityNewParser;
import cn.ixtanix.view.RegionView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** 001's old show page: choose seat leads to the region page, a stand to its seats, the seats to the order and its payment; buy now through a price to the order. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = cn.ixtanix.DamaiApplication.class, qualifiers = "w360dp-h640dp-xhdpi")
public class OldSeatScreensTest {

    @Before
    public void setUp() {
        Globals.setApplication(RuntimeEnvironment.getApplication());
        BackendServer.start();
    }

    @Test
    public void chooseSeatOnTheOldShowPageLeadsThroughTheStandsSeatsToTheOrder() throws Exception {
        DamaiShareperfence.setLoginKey("lk-demo-1");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ProjectDetailActivity.class);
        start.putExtra("ProjectID", 101L);
        ProjectDetailActivity page = Robolectric.buildActivity(ProjectDetailActivity.class, start).setup().get();
        await(page, () -> page.project != null && page.project.p != null);
        shadowOf(Looper.getMainLooper()).idle();
        save(page, "old_project_detail");
        page.findViewById(R.id.btnChooseSeat).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(RegionActivity.class.getName(), next.getComponent().getClassName());

        RegionActivity regions = (RegionActivity) ScreenHelper.open(next);
        await(regions, () -> ReflectionHelpers.getField(regions, "regionView") != null);
        RegionView regionView = ReflectionHelpers.getField(regions, "regionView");
        shadowOf(Looper.getMainLooper()).idle();
        save(regions, "old_region");
        List<String> stands = new ArrayList<>();
        for (Region region : regionView.regionInfo.regionList) {
            stands.add(region.name);
        }
        assertEquals(Arrays.asList("内场A区", "东看台", "西看台"), stands);

        // a tap inside the first stand opens its seats
        Region stand = regionView.regionInfo.regionList.get(0);
        float x = 0, y = 0;
        for (RegionLocation corner : stand.regionLocationList) {
            x += corner.x / stand.regionLocationList.size();
            y += corner.y / stand.regionLocationList.size();
        }
        regionView.click(x, y, regions);
        Intent seats = shadowOf(regions).getNextStartedActivity();
        assertEquals(SeatActivity.class.getName(), seats.getComponent().getClassName());
        ActivityController<SeatActivity> seatScreen = Robolectric.buildActivity(SeatActivity.class, seats).setup();
        SeatActivity seatPage = seatScreen.get();
        try {
            await(seatPage, () -> ReflectionHelpers.getField(seatPage, "seatView") != null);
            // the map is drawn, then a tap on its first free seat picks it
            SeatView seatView = ReflectionHelpers.getField(seatPage, "seatView");
            shadowOf(Looper.getMainLooper()).idle();
            save(seatPage, "old_seat");
            float cell = ReflectionHelpers.getField(seatView, "cellSize");
            float left = ReflectionHelpers.getField(seatView, "originX");
            float top = ReflectionHelpers.getField(seatView, "gridTop");
            RegionSeatInfo map = ReflectionHelpers.getField(seatView, "regionInfo");
            Map<Long, Short> states = ReflectionHelpers.getField(seatView, "seatStates");
            Seat free = null;
            for (Seat seat : map.seatList) {
                if (free == null && states.get(seat.id) == 2) {
                    free = seat;
                }
            }
            long now = SystemClock.uptimeMillis();
            seatView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP,
                    left + (free.y - map.miny + 0.6f) * cell, top + (free.x - map.minx + 0.6f) * cell, 0));
            assertEquals(1, SingletonInner.getSelectedList().size());
            assertEquals(free.id, SingletonInner.getSelectedList().get(0).id);

            seatPage.findViewById(R.id.confirm_order).performClick();
            await(seatPage, () -> shadowOf(seatPage).peekNextStartedActivity() != null);
            Intent order = shadowOf(seatPage).getNextStartedActivity();
            assertEquals(OrderConfirmChooseSeatActivity.class.getName(), order.getComponent().getClassName());
            assertEquals(String.valueOf(SingletonInner.getSelectedList().get(0).id), order.getStringExtra("seat_ids"));

            // the order confirmation shows the show and the picked seat
            OrderConfirmChooseSeatActivity confirm = (OrderConfirmChooseSeatActivity) ScreenHelper.open(order);
            await(confirm, () -> ReflectionHelpers.getField(confirm, "orderConfirmResult") != null);
            shadowOf(Looper.getMainLooper()).idle();
            save(confirm, "order_confirm_choose_seat");
            // placing the order leads to paying it
            confirm.findViewById(R.id.btnOrderConfirmSubmit).performClick();
            await(confirm, () -> shadowOf(confirm).peekNextStartedActivity() != null);
            Intent pay = shadowOf(confirm).getNextStartedActivity();
            assertEquals(cn.ixtanix.pay.AliPayActivity.class.getName(), pay.getComponent().getClassName());
            assertTrue(Long.parseLong(pay.getStringExtra("orderid")) > 0);
        } finally {
            // the seat page polls the seat states until it stops
            seatScreen.pause().stop().destroy();
        }
    }

    /** A region map with a stand that has no outline points is a failed load, not a map with stands missing. */
    @Test
    public void aRegionMapWithAStandWithoutPointsIsAFailedLoad() {
        String map = "{\"seatQuYu\":{\"seatimg\":\"\",\"var\":0,\"maitixPfId\":10101,"
                + "\"seatPriceList\":[{\"c\":\"ff0000\",\"damaiPriceId\":1,\"maitixPriceId\":1,\"dm\":\"380元\",\"p\":380}],"
                + "\"quyu\":[{\"i\":1,\"n\":\"内场A区\",\"s\":1,\"c\":\"ff0000\",\"pis\":\"\",\"j\":\"1\"}]}}";
        assertEquals(0, new RegionActivityNewParser().parser(map));
    }

    @Test
    public void buyNowOnTheOldShowPageLeadsThroughAPriceToTheOrder() throws Exception {
        DamaiShareperfence.setLoginKey("lk-demo-1");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ProjectDetailActivity.class);
        start.putExtra("ProjectID", 101L);
        ProjectDetailActivity page = Robolectric.buildActivity(ProjectDetailActivity.class, start).setup().get();
        await(page, () -> ProjectDetailActivity.project != null && ProjectDetailActivity.project.p != null);
        page.findViewById(R.id.btnBuyRightNow).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(ProjectBuyNewActivity.class.getName(), next.getComponent().getClassName());

        ProjectBuyNewActivity buy = (ProjectBuyNewActivity) ScreenHelper.open(next);
        shadowOf(Looper.getMainLooper()).idle();
        // the first price of the first session, then "next"
        View prices = buy.findViewById(R.id.choosePriceLinear);
        prices.findViewById(R.id.text).performClick();
        save(buy, "old_project_buy");
        buy.findViewById(R.id.next_btn).performClick();
        Intent order = shadowOf(buy).getNextStartedActivity();
        assertEquals(OrderConfirmActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(ProjectDetailActivity.project.f.get(0).l.get(0).i, order.getLongExtra("priceid", 0));

        OrderConfirmActivity confirm = (OrderConfirmActivity) ScreenHelper.open(order);
        await(confirm, () -> ReflectionHelpers.getField(confirm, "orderConfirmResult") != null);
        save(confirm, "old_order_confirm");
    }

    /** A price of the first session, then the third session: no price is picked there, so the total is 0. */
    @Test
    public void anotherSessionDropsThePriceOfTheFirst() throws Exception {
        DamaiShareperfence.setLoginKey("lk-demo-1");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ProjectDetailActivity.class);
        start.putExtra("ProjectID", 101L);
        ProjectDetailActivity page = Robolectric.buildActivity(ProjectDetailActivity.class, start).setup().get();
        await(page, () -> ProjectDetailActivity.project != null && ProjectDetailActivity.project.p != null);
        page.findViewById(R.id.btnBuyRightNow).performClick();
        ProjectBuyNewActivity buy = (ProjectBuyNewActivity) ScreenHelper.open(shadowOf(page).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        buy.findViewById(R.id.choosePriceLinear).findViewById(R.id.text).performClick();
        assertEquals("380.00", ((android.widget.TextView) buy.findViewById(R.id.text_total_price)).getText().toString());

        android.view.ViewGroup sessions = (android.view.ViewGroup) ((android.view.ViewGroup) buy.findViewById(R.id.chooseTimeLinear)).getChildAt(0);
        sessions.getChildAt(2).findViewById(R.id.text).performClick();
        assertEquals("0", ((android.widget.TextView) buy.findViewById(R.id.text_total_price)).getText().toString());
    }

    /** Idles until the screen meets the condition; fails when it never does. */
    private static void await(android.app.Activity screen, BooleanSupplier done) throws Exception {
        assertTrue(ScreenHelper.await(screen, () -> done.getAsBoolean() ? true : null) != null);
    }

    /** Saves the screen once its pictures have had a second to come. */
    private static void save(android.app.Activity activity, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        ScreenHelper.save(activity.getWindow().getDecorView(), name);
    }
}
