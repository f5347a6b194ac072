package cn.ixtanix.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.backend.BackendServer;
import cn.ixtanix.common.Globals;
import cn.ixtanix.trade.newtradeorder.bean.OrderPreview;
import cn.ixtanix.trade.newtradeorder.bean.OrderPrice;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.Perform;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.helper.perform.PerformDataManager;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.ui.fragment.ProjectSKUFragment;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionData;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.region.DMRegionManager;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.region.dispatcher.RegionPageDispatcher;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.seat.selection.SeatSelectedDataConfigure;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.activity.RegionTradeActivity;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.activity.SeatTradeActivity;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.view.region.DMRegionView;
import cn.ixtanix.trade.utils.SingletonInner;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Choosing a region and seats: the region page opened the way the show page opens it, against
 * the backend stand-in's venue map.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RegionSeatTest {
    private static final long PROJECT = 101;
    private static final long PERFORM = 10101;

    @Before
    public void setUp() {
        Globals.setApplication(RuntimeEnvironment.getApplication());
        BackendServer.start();
    }

    /** The show page's session choice is process-wide: leave none behind for the next test. */
    @After
    public void tearDown() {
        PerformDataManager.getInstance().removeDMPerformData(PROJECT);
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

    /** The show page's chosen session, then the region page through the show page's dispatcher. */
    private RegionTradeActivity openRegionPage() {
        Perform perform = new Perform();
        perform.performId = PERFORM;
        perform.seatPickSum = 2;
        PerformDataManager.getInstance().getDMPerformDataConfigure(PROJECT).setSelectedPerform(perform);
        Activity show = Robolectric.buildActivity(Activity.class).setup().get();
        RegionPageDispatcher.gotoRegionPageFromDMProject(show, "星光巡回演唱会 北京站", 852, PROJECT, "0", 1L, 2000);
        Intent next = shadowOf(show).getNextStartedActivity();
        return Robolectric.buildActivity(RegionTradeActivity.class, next).setup().get();
    }

    @Test
    public void regionPageShowsTheSessionsRegionsAndPricesFromTheBackend() throws Exception {
        final RegionTradeActivity page = openRegionPage();
        final LinearLayout prices = (LinearLayout) page.findViewById(R.id.layout_priceAndColor);
        waitFor(() -> prices.getChildCount() > 0);
        RegionData regions = new DMRegionManager().getRegionData(PERFORM);
        assertNotNull(regions);
        assertEquals(3, regions.ri.regionList.size());
        assertEquals("内场A区", regions.ri.regionList.get(0).name);
        assertEquals(2, prices.getChildCount());
        assertEquals(2, regions.performanceMaxSum);
    }

    private static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aSessionsSeatLimitHoldsOnTheSeatMap() throws Exception {
        final RegionTradeActivity page = openRegionPage();
        final LinearLayout prices = (LinearLayout) page.findViewById(R.id.layout_priceAndColor);
        waitFor(() -> prices.getChildCount() > 0);
        // a tap on the floor region of the map opens its seats
        View regionMap = ((ViewGroup) page.findViewById(R.id.rlRegionView)).getChildAt(0);
        regionMap.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        regionMap.layout(0, 0, 600, 400);
        regionMap.draw(new Canvas(Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888)));
        ((DMRegionView) regionMap).click(300, 200);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(SeatTradeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(101L, next.getLongExtra("kanTaiId", 0));
        SeatTradeActivity seats = Robolectric.buildActivity(SeatTradeActivity.class, next).setup().get();
        final ViewGroup root = (ViewGroup) seats.findViewById(R.id.seatRootView);
        waitFor(() -> root.getChildCount() > 0);
        View map = root.getChildAt(0);
        map.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        map.layout(0, 0, 480, 480);
        map.draw(new Canvas(Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_8888)));
        SingletonInner chosen = SeatSelectedDataConfigure.getInstance().getSeatSelectionInfo(next.getLongExtra("seat_info_request_id", 0));
        // tap across the map: every seat on sale is taken until the session's limit of 2
        ShadowToast.reset();
        String refused = null;
        for (int y = 2; y < 480 && refused == null; y += 3) {
            for (int x = 2; x < 480 && refused == null; x += 3) {
                int before = chosen.getSelectedList().size();
                tap(map, x, y);
                if (chosen.getSelectedList().size() < before) {
                    tap(map, x, y);
                }
                if (before < 2) {
                    ShadowToast.reset();
                } else if (ShadowToast.getLatestToast() != null) {
                    refused = ShadowToast.getTextOfLatestToast();
                }
            }
        }
        assertEquals(2, chosen.getSelectedList().size());
        assertEquals("最多只能选择2个座位", refused);
        // the selected strip sums them: two of 内场A区 at 1680
        assertEquals("3360", ((TextView) seats.findViewById(R.id.total_price)).getText().toString());
        // the chosen seats go on to the order page
        seats.findViewById(R.id.confirm_order).performClick();
        Intent order = shadowOf(seats).getNextStartedActivity();
        assertEquals("cn.ixtanix.trade.newtradeorder.ui.order.ui.activity.OrderCreateActivity", order.getComponent().getClassName());
        OrderPreview preview = (OrderPreview) order.getSerializableExtra(OrderPreview.class.getName());
        assertTrue(preview.sd.startsWith("3#852#101#10101^101^0^"));
        assertEquals(2, preview.sd.split(",").length);
    }

    /** The sessions sheet of the region page: a price answer that comes after the price was let go of. */
    @Test
    public void aLatePriceAnswerOnTheSessionsSheetWithNoPricePickedChangesNothing() throws Exception {
        ProjectSKUFragment sheet = new ProjectSKUFragment();
        Bundle bundle = new Bundle();
        bundle.putString("mPageFrom", "from_choose_seat");
        bundle.putLong("project_id", PROJECT);
        sheet.setArguments(bundle);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, sheet).commitNow();
        final ViewGroup performs = (ViewGroup) host.findViewById(R.id.project_detail_perform_flowlayout);
        final ViewGroup times = (ViewGroup) host.findViewById(R.id.project_detail_perform_time_flowlayout);
        waitFor(() -> performs.getChildCount() > 0 || times.getChildCount() > 0);
        TextView total = (TextView) host.findViewById(R.id.tv_price);
        TextView tip = (TextView) host.findViewById(R.id.tv_price_tip);
        String shown = total.getText().toString();
        String tipShown = tip.getText().toString();
        OrderPrice answer = new OrderPrice();
        answer.realAmount = 76000;
        sheet.returnCalcPriceData(answer);
        sheet.returnCalcPriceError("FAIL_BIZ", "算价失败");
        assertEquals(shown, total.getText().toString());
        assertEquals(tipShown, tip.getText().toString());
    }
}
