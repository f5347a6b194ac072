package cn.ixtanix.trade;

import static cn.ixtanix.ScreenHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.backend.BackendServer;
import cn.ixtanix.common.Globals;
import cn.ixtanix.common.app.AppBundle;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.activity.ProjectDetailTradeActivity;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatNew;
import cn.ixtanix.trade.oldtradeorder.model.Session;
import cn.ixtanix.trade.oldtradeorder.ui.regionseat.region.activity.RegionActivity;
import cn.ixtanix.trade.oldtradeorder.ui.regionseat.seat.activity.OrderConfirmChooseSeatZWActivity;
import cn.ixtanix.trade.oldtradeorder.ui.regionseat.seat.activity.ZWSeatActivity;
import cn.ixtanix.trade.oldtradeorder.ui.regionseat.seat.activity.ZWSelectCouponsActivity;
import cn.ixtanix.trade.oldtradeorder.ui.regionseat.seat.activity.ZWSelectPreferentialPolicyActivity;
import cn.ixtanix.trade.oldtradeorder.ui.regionseat.seat.view.ZWSeatNewView;
import cn.ixtanix.trade.util.SingletonInner;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The old choose-seat chain for a stand whose seats come from the ZW seat system. */
@RunWith(RobolectricTestRunner.class)
@Config(application = cn.ixtanix.DamaiApplication.class)
public class OldZWSeatTest {

    @Before
    public void setUp() {
        Globals.setApplication(RuntimeEnvironment.getApplication());
        BackendServer.start();
    }

    private static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static ZWSeatNewView seatMap(Activity page) {
        ViewGroup root = page.findViewById(R.id.seatRootView);
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof ZWSeatNewView) {
                return (ZWSeatNewView) root.getChildAt(i);
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    @Test
    public void zwStandOpensItsSeatMapAndPicksSeatsForTheConfirmPage() throws Exception {
        DamaiShareperfence.setLoginKey("lk-demo-1");
        SingletonInner.getSelectedList().clear();
        Intent route = new Intent().setClassName(RuntimeEnvironment.getApplication(), AppBundle.TradeMainActivity());
        route.putExtra("ProjectID", 101L);
        Activity show = Robolectric.buildActivity((Class<Activity>) Class.forName(AppBundle.TradeMainActivity()), route).setup().get();
        waitFor(() -> ProjectDetailTradeActivity.project != null && ProjectDetailTradeActivity.project.f != null
                && !ProjectDetailTradeActivity.project.f.isEmpty());
        show.findViewById(R.id.btnChooseSeat).performClick();
        RegionActivity region = Robolectric.buildActivity(RegionActivity.class, shadowOf(show).getNextStartedActivity())
                .setup().get();
        waitFor(() -> RegionActivity.regionView != null && RegionActivity.regionView.regionInfo != null);
        assertFalse(RegionActivity.regionView.regionInfo.isZWB2b2c);
        // the third day's session's seats come from the ZW system: its map opens the ZW seat page
        ViewGroup sessions = region.findViewById(R.id.add_time_view);
        for (int i = 0; i < sessions.getChildCount(); i++) {
            if (((Session) sessions.getChildAt(i).getTag()).i == 10103L) {
                sessions.getChildAt(i).performClick();
            }
        }
        waitFor(() -> RegionActivity.regionView.regionInfo.isZWB2b2c && RegionActivity.regionView.getDrawable() != null);
        RegionActivity.regionView.layout(0, 0, 480, 600);
        RegionActivity.regionView.draw(new Canvas(Bitmap.createBitmap(480, 600, Bitmap.Config.ARGB_8888)));
        RegionActivity.regionView.click(240, 300, region);
        Intent next = shadowOf(region).getNextStartedActivity();
        assertEquals(ZWSeatActivity.class.getName(), next.getComponent().getClassName());

        ZWSeatActivity seats = Robolectric.buildActivity(ZWSeatActivity.class, next).setup().get();
        waitFor(() -> seatMap(seats) != null);
        ZWSeatNewView map = seatMap(seats);
        map.layout(0, 0, 480, 600);
        SeatNew sold = null;
        SeatNew onSale = null;
        for (SeatNew seat : map.regionNewSeatEntity.regionSeatNew.seatNewList) {
            if ("102".equals(seat.kanTaiId) && sold == null) {
                sold = seat;
            } else if ("101".equals(seat.kanTaiId) && onSale == null) {
                onSale = seat;
            }
        }
        // the stands' price is sold out in this session: tapping one of their seats picks nothing
        tap(map, map.left + sold.x * map.zoom, map.top + sold.y * map.zoom);
        assertEquals(0, SingletonInner.getSelectedList().size());
        tap(map, map.left + onSale.x * map.zoom, map.top + onSale.y * map.zoom);
        assertEquals(1, SingletonInner.getSelectedList().size());
        assertEquals("内场A区", SingletonInner.getSelectedList().get(0).kanTaiName);
        assertEquals("1280.00", ((TextView) seats.findViewById(R.id.total_price)).getText().toString());

        seats.findViewById(R.id.confirm_order).performClick();
        Intent confirm = shadowOf(seats).getNextStartedActivity();
        assertEquals(OrderConfirmChooseSeatZWActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals(String.valueOf(onSale.sid), confirm.getStringExtra("seat_ids"));

        // the confirm page places the order, which waits for payment
        OrderConfirmChooseSeatZWActivity order = Robolectric.buildActivity(OrderConfirmChooseSeatZWActivity.class, confirm)
                .setup().get();
        TextView name = order.findViewById(R.id.tvProjectName);
        waitFor(() -> name.getText().length() > 0);
        assertEquals("星光巡回演唱会 北京站", name.getText().toString());
        order.findViewById(R.id.so_btn2).performClick();
        waitFor(() -> ((TextView) order.findViewById(R.id.address)).getText().length() > 0);
        ((CheckBox) order.findViewById(R.id.checkbox_ty)).setChecked(true);
        order.findViewById(R.id.btnOrderConfirmSubmit).performClick();
        waitFor(() -> shadowOf(order).peekNextStartedActivity() != null);
        Intent pay = shadowOf(order).getNextStartedActivity();
        assertEquals("cn.ixtanix.pay.AliPayActivity", pay.getComponent().getClassName());
        JSONObject placed = BackendServer.store().find("orders", "orderId", pay.getStringExtra("orderid"));
        assertEquals(String.valueOf(onSale.sid), placed.getString("seatIds"));
        assertEquals(0, placed.getIntValue("orderStatus"));
        // the seat is sold in the ZW session (the same seat of the first session was sold before)
        assertEquals(onSale.sid, BackendServer.store().where("soldSeats", "performId", 10103L).get(0).getLongValue("sid"));
    }

    /** The confirm page ZWSeatActivity opens for one seat of 内场A区 (venue 11, stand 101) of session 10103. */
    private static OrderConfirmChooseSeatZWActivity confirmOneSeat(long sid) throws Exception {
        DamaiShareperfence.setLoginKey("lk-demo-1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderConfirmChooseSeatZWActivity.class);
        intent.putExtra("isbbc", false);
        intent.putExtra("iszwbbc", true);
        intent.putExtra("cityid", 852);
        intent.putExtra("seat_ids", String.valueOf(sid));
        intent.putExtra("taopiaoflag", false);
        OrderConfirmChooseSeatZWActivity confirm = Robolectric.buildActivity(OrderConfirmChooseSeatZWActivity.class, intent)
                .setup().get();
        TextView name = confirm.findViewById(R.id.tvProjectName);
        waitFor(() -> name.getText().length() > 0);
        return confirm;
    }

    /** Submits the page with an electronic ticket; returns the order placed. */
    private static JSONObject submit(OrderConfirmChooseSeatZWActivity confirm) throws Exception {
        ((TextView) confirm.findViewById(R.id.electronic_name)).setText("演出迷");
        ((TextView) confirm.findViewById(R.id.electronic_phone)).setText("13800000000");
        ((CheckBox) confirm.findViewById(R.id.checkbox_ty)).setChecked(true);
        confirm.findViewById(R.id.btnOrderConfirmSubmit).performClick();
        waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        Intent pay = shadowOf(confirm).getNextStartedActivity();
        assertEquals("cn.ixtanix.pay.AliPayActivity", pay.getComponent().getClassName());
        return BackendServer.store().find("orders", "orderId", pay.getStringExtra("orderid"));
    }

    @Test
    public void aPreferentialPolicyPickedInItsListComesOffTheOrder() throws Exception {
        OrderConfirmChooseSeatZWActivity confirm = confirmOneSeat(11101101L);
        confirm.findViewById(R.id.rl_youhuizhengce_view).performClick();
        Intent list = shadowOf(confirm).getNextStartedActivity();
        assertEquals(ZWSelectPreferentialPolicyActivity.class.getName(), list.getComponent().getClassName());
        ZWSelectPreferentialPolicyActivity policies = Robolectric.buildActivity(ZWSelectPreferentialPolicyActivity.class, list)
                .setup().get();
        ListView rows = policies.findViewById(R.id.list_view);
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.ll_order_select).performClick();
        assertTrue(policies.isFinishing());
        assertEquals("早鸟立减20元", ((TextView) confirm.findViewById(R.id.youhuizhengce_name)).getText().toString());
        assertEquals(1260.0, submit(confirm).getDoubleValue("totalAmount"), 0.01);
    }

    @Test
    public void aPolicyKeepsItsPayMethodWhenPointsAreRefused() throws Exception {
        OrderConfirmChooseSeatZWActivity confirm = confirmOneSeat(11101103L);
        confirm.findViewById(R.id.rl_youhuizhengce_view).performClick();
        Intent list = shadowOf(confirm).getNextStartedActivity();
        ZWSelectPreferentialPolicyActivity policies = Robolectric.buildActivity(ZWSelectPreferentialPolicyActivity.class, list)
                .setup().get();
        ListView rows = policies.findViewById(R.id.list_view);
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.ll_order_select).performClick();
        ViewGroup pays = confirm.findViewById(R.id.llPayMethod);
        assertEquals(1, pays.getChildCount());
        // points asked for while the Alipay-only policy holds: the question is answered no
        confirm.findViewById(R.id.ll_userScore_select).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_quxiao).performClick();
        // another delivery reloads the page; the policy still allows Alipay only
        confirm.findViewById(R.id.so_btn2).performClick();
        waitFor(() -> ((TextView) confirm.findViewById(R.id.address)).getText().length() > 0);
        assertEquals("早鸟立减20元", ((TextView) confirm.findViewById(R.id.youhuizhengce_name)).getText().toString());
        assertEquals(1, pays.getChildCount());
    }

    @Test
    public void aCouponPickedInItsListComesOffTheOrderAndIsUsedUp() throws Exception {
        OrderConfirmChooseSeatZWActivity confirm = confirmOneSeat(11101102L);
        confirm.findViewById(R.id.youhuiquan_view).performClick();
        Intent list = shadowOf(confirm).getNextStartedActivity();
        assertEquals(ZWSelectCouponsActivity.class.getName(), list.getComponent().getClassName());
        ZWSelectCouponsActivity coupons = Robolectric.buildActivity(ZWSelectCouponsActivity.class, list).setup().get();
        ListView rows = coupons.findViewById(R.id.list_view);
        assertEquals(1, rows.getAdapter().getCount());
        // a coupon code is redeemed into the list
        coupons.findViewById(R.id.btn_header_right).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ((TextView) add.findViewById(R.id.edit_coupon)).setText("ZW30");
        add.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> ((ListView) coupons.findViewById(R.id.list_view)).getAdapter().getCount() == 2);
        rows = coupons.findViewById(R.id.list_view);
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        shadowOf(confirm).receiveResult(list, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        TextView used = confirm.findViewById(R.id.tv_youhuiquan_name);
        waitFor(() -> used.getText().toString().equals("演出通用券"));
        JSONObject order = submit(confirm);
        assertEquals(1230.0, order.getDoubleValue("totalAmount"), 0.01);
        assertEquals(order.getLongValue("id"), BackendServer.store().find("coupons", "couponNo", "C1001").getLongValue("orderNo"));
    }
}
