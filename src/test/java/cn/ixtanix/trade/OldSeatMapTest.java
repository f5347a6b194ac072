package cn.ixtanix.trade;

import static cn.ixtanix.ScreenHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.backend.BackendServer;
import cn.ixtanix.baseview.BaseDialog;
import cn.ixtanix.common.Globals;
import cn.ixtanix.common.app.AppBundle;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.activity.ProjectDetailTradeActivity;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.Seat;
import cn.ixtanix.trade.oldtradeorder.ui.regionseat.region.activity.RegionActivity;
import cn.ixtanix.trade.oldtradeorder.ui.regionseat.seat.activity.SeatActivity;
import cn.ixtanix.trade.oldtradeorder.ui.regionseat.seat.view.SeatNewView;
import cn.ixtanix.trade.oldtradeorder.ui.regionseat.seat.view.SeatView;
import cn.ixtanix.trade.util.SingletonInner;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The old seat map: a stand tapped on the old region page opens its seats; picked seats go on to the confirm page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = cn.ixtanix.DamaiApplication.class)
public class OldSeatMapTest {

    private static final String CONFIRM = "cn.ixtanix.trade.oldtradeorder.ui.regionseat.seat.activity.OrderConfirmChooseSeatActivity";

    @Before
    public void setUp() {
        Globals.setApplication(RuntimeEnvironment.getApplication());
        BackendServer.start();
        SingletonInner.getSelectedList().clear();
        SingletonInner.seatHashSet.clear();
    }

    private static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A show -> choose seat -> the old region page -> a tap at (x, y) on its map -> the stand's seat map, loaded and drawn. */
    @SuppressWarnings("unchecked")
    private static ActivityController<SeatActivity> openSeatMap(long projectId, float x, float y) throws Exception {
        DamaiShareperfence.setLoginKey("lk-demo-1");
        ProjectDetailTradeActivity.project = null;
        Intent route = new Intent().setClassName(RuntimeEnvironment.getApplication(), AppBundle.TradeMainActivity());
        route.putExtra("ProjectID", projectId);
        Activity page = Robolectric.buildActivity((Class<Activity>) Class.forName(AppBundle.TradeMainActivity()), route).setup().get();
        waitFor(() -> ProjectDetailTradeActivity.project != null && ProjectDetailTradeActivity.project.f != null
                && !ProjectDetailTradeActivity.project.f.isEmpty());
        if (projectId == 101L) {
            page.findViewById(R.id.btnChooseSeat).performClick();
        } else {
            // the data sells no other show by seat: the B2B2C show's page takes its own choose-seat
            // step for a session flagged here
            ProjectDetailTradeActivity.project.f.get(0).isxz = true;
            ((ProjectDetailTradeActivity) page).gotoChooseseat();
        }
        RegionActivity.regionView = null;
        RegionActivity regions = Robolectric.buildActivity(RegionActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        Intent quiz = shadowOf(regions).getNextStartedActivity();
        if (quiz != null) {
            // the show's buying quiz (its own page), answered
            assertEquals(AnswerQuestionActivity.class.getName(), quiz.getComponent().getClassName());
            shadowOf(regions).receiveResult(quiz, Activity.RESULT_OK, new Intent());
        }
        waitFor(() -> RegionActivity.regionView != null && RegionActivity.regionView.regionInfo != null);
        RegionActivity.regionView.click(x, y, regions);
        Intent next = shadowOf(regions).getNextStartedActivity();
        assertEquals(SeatActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<SeatActivity> controller = Robolectric.buildActivity(SeatActivity.class, next).setup();
        final ViewGroup root = (ViewGroup) controller.get().findViewById(R.id.seatRootView);
        // the map comes after the touch layer
        waitFor(() -> root.getChildCount() > 1);
        View map = root.getChildAt(1);
        map.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        map.layout(0, 0, 800, 800);
        map.draw(new Canvas(Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888)));
        return controller;
    }

    /** Taps across the map, keeping each seat a tap takes, until `count` are picked or the session's limit refuses one (returned). */
    private static String pick(SeatActivity seats, int count) {
        View map = ((ViewGroup) seats.findViewById(R.id.seatRootView)).getChildAt(1);
        ShadowToast.reset();
        for (int y = 0; y < 800 && seats.selectedList.size() < count; y += 10) {
            for (int x = 0; x < 800 && seats.selectedList.size() < count; x += 10) {
                int before = seats.selectedList.size();
                tap(map, x, y);
                if (seats.selectedList.size() < before) {
                    tap(map, x, y);
                }
                if (ShadowToast.getLatestToast() != null) {
                    return ShadowToast.getTextOfLatestToast();
                }
            }
        }
        return null;
    }

    @Test
    public void aStandsSeatsArePickedUpToTheLimitAndGoOnToTheConfirmPage() throws Exception {
        SeatActivity seats = openSeatMap(101L, 300, 200).get();
        assertEquals(101L, seats.getIntent().getLongExtra("kanTaiId", 0));
        assertTrue(((ViewGroup) seats.findViewById(R.id.seatRootView)).getChildAt(1) instanceof SeatNewView);
        String refused = pick(seats, Integer.MAX_VALUE);
        int max = RegionActivity.performanceMaxSum;
        assertEquals("最多只能选择" + max + "个座位", refused);
        assertEquals(max, seats.selectedList.size());
        // the stand's sold seats (row 1, seats 1 and 2) are never taken; each seat costs the stand's 1680
        for (Seat seat : seats.selectedList) {
            assertFalse(seat.id == 11101000L || seat.id == 11101001L);
            assertEquals(1680f, seat.seatValue, 0.01f);
        }
        assertEquals(String.format("%.2f", 1680.0 * max), ((TextView) seats.findViewById(R.id.total_price)).getText().toString());
        assertEquals("已选" + max + "个座位", ((TextView) seats.findViewById(R.id.total_num)).getText().toString());

        seats.findViewById(R.id.confirm_order).performClick();
        waitFor(() -> shadowOf(seats).peekNextStartedActivity() != null);
        Intent confirm = shadowOf(seats).getNextStartedActivity();
        assertEquals(CONFIRM, confirm.getComponent().getClassName());
        assertEquals(10101L, confirm.getLongExtra("performId", 0));
        assertEquals(852, confirm.getIntExtra("cityid", 0));
        assertEquals(max, confirm.getStringExtra("seat_ids").split(",").length);
    }

    @Test
    public void draggingTheMapSidewaysPicksNoSeat() throws Exception {
        SeatActivity seats = openSeatMap(101L, 300, 200).get();
        View map = ((ViewGroup) seats.findViewById(R.id.seatRootView)).getChildAt(1);
        int x = 0;
        int y = 0;
        find:
        for (y = 0; y < 800; y += 10) {
            for (x = 0; x < 800; x += 10) {
                tap(map, x, y);
                if (!seats.selectedList.isEmpty()) {
                    break find;
                }
            }
        }
        // the seat found is dropped again, then the map is dragged 100 px to the right from it
        tap(map, x, y);
        assertTrue(seats.selectedList.isEmpty());
        long t = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + 100, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x + 100, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(seats.selectedList.isEmpty());
    }

    @Test
    public void aSeatSoldMeanwhileIsDroppedAtConfirmAndNothingOpens() throws Exception {
        SeatActivity seats = openSeatMap(101L, 300, 200).get();
        pick(seats, Integer.MAX_VALUE);
        int picked = seats.selectedList.size();
        long taken = seats.selectedList.get(0).id;
        JSONObject sold = new JSONObject();
        sold.put("performId", 10101L);
        sold.put("sid", taken);
        BackendServer.store().insert("soldSeats", sold);
        try {
            ShadowToast.reset();
            seats.findViewById(R.id.confirm_order).performClick();
            waitFor(() -> seats.selectedList.size() == picked - 1);
            assertEquals("部分座位已被他人选走，请重新选择", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(seats).getNextStartedActivity());
        } finally {
            BackendServer.store().delete("soldSeats", "sid", taken);
        }
    }

    @Test
    public void aB2B2CStandShowsItsWholeSeatListAndGoesStraightToConfirm() throws Exception {
        SeatActivity seats = openSeatMap(201L, 300, 100).get();
        assertTrue(seats.getIntent().getBooleanExtra("isbbc", false));
        assertTrue(((ViewGroup) seats.findViewById(R.id.seatRootView)).getChildAt(1) instanceof SeatView);
        pick(seats, Integer.MAX_VALUE);
        assertEquals(RegionActivity.performanceMaxSum, seats.selectedList.size());
        // no seat check: the picks go on to the confirm page at once
        seats.findViewById(R.id.confirm_order).performClick();
        Intent confirm = shadowOf(seats).getNextStartedActivity();
        assertEquals(CONFIRM, confirm.getComponent().getClassName());
        assertTrue(confirm.getBooleanExtra("isbbc", false));
        assertEquals(RegionActivity.performanceMaxSum, confirm.getStringExtra("seat_ids").split(",").length);
    }

    @Test
    public void aPickSoldWhileTheMapIsOpenIsDroppedOnTheNextStateRefresh() throws Exception {
        ActivityController<SeatActivity> controller = openSeatMap(101L, 300, 200);
        SeatActivity seats = controller.get();
        // back on the map from another page: the picks are cleared and the seat states refresh every 5 s
        controller.pause().stop().restart().start().resume();
        pick(seats, 1);
        long taken = seats.selectedList.get(0).id;
        JSONObject sold = new JSONObject();
        sold.put("performId", 10101L);
        sold.put("sid", taken);
        BackendServer.store().insert("soldSeats", sold);
        try {
            waitFor(() -> seats.selectedList.isEmpty());
            assertTrue(ShadowDialog.getLatestDialog() instanceof BaseDialog);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            BackendServer.store().delete("soldSeats", "sid", taken);
            controller.destroy();
        }
    }
}
