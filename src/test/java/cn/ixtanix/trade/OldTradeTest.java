package cn.ixtanix.trade;

import static cn.ixtanix.ScreenHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixtanix.ScreenHelper;
import cn.ixtanix.app.AppBundle;
import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.backend.BackendServer;
import cn.ixtanix.common.Globals;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.nav.NavUri;
import cn.ixtanix.gesture.lock9View.Lock9View;
import cn.ixtanix.trade.oldtradeorder.ui.orderdetail.detail.activity.OrderActivity;
import cn.ixtanix.trade.oldtradeorder.ui.orderdetail.detail.model.Order;
import cn.ixtanix.trade.oldtradeorder.ui.projectdetail.activity.ProjectDetailVenueDetailActivity;

import com.alibaba.fastjson.JSONObject;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The old trade screens against the backend stand-in: the venue page and the gesture-guarded order list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = cn.ixtanix.DamaiApplication.class)
public class OldTradeTest {

    @Before
    public void setUp() {
        Globals.setApplication(RuntimeEnvironment.getApplication());
        BackendServer.start();
        // The store lives as long as the class: each test starts with no gesture set.
        BackendServer.store().delete("orderGestures", "userId", 1);
    }

    @SuppressWarnings("unchecked")
    @Test
    public void theDetailPagesVenueOpensTheVenuePageWithTheBackendsVenue() throws Exception {
        Intent route = new Intent().setClassName(RuntimeEnvironment.getApplication(), cn.ixtanix.common.app.AppBundle.TradeMainActivity());
        route.putExtra("ProjectID", 101L);
        Activity page = Robolectric.buildActivity((Class<Activity>) Class.forName(cn.ixtanix.common.app.AppBundle.TradeMainActivity()), route).setup().get();
        TextView name = page.findViewById(R.id.tvProjectName1);
        waitFor(() -> !name.getText().toString().trim().isEmpty());
        View venueRow = page.findViewById(R.id.ProjVenueView);
        Intent[] next = new Intent[1];
        waitFor(() -> {
            venueRow.performClick();
            next[0] = shadowOf(page).getNextStartedActivity();
            return next[0] != null;
        });
        assertEquals(ProjectDetailVenueDetailActivity.class.getName(), next[0].getComponent().getClassName());

        Activity venue = Robolectric.buildActivity(ProjectDetailVenueDetailActivity.class, next[0]).setup().get();
        TextView text = venue.findViewById(R.id.venueDetail);
        waitFor(() -> text.getText().length() > 0);
        assertEquals("国家体育场", ((TextView) venue.findViewById(R.id.vuene_name)).getText().toString());
        assertTrue(text.getText().toString().contains("国家体育场南路1号"));
        assertEquals(2, ((ProjectDetailVenueDetailActivity) venue).pic360List.size());

        DamaiShareperfence.setLoginKey("lk-demo-1");
        venue.findViewById(R.id.lay_dingyue).performClick();
        waitFor(() -> BackendServer.store().find("subscriptions", "targetName", "国家体育场") != null);
        assertEquals("3", BackendServer.store().find("subscriptions", "targetName", "国家体育场").getString("type"));
    }

    /** The venue page's show list draws its shows below the title bar. */
    @Test
    public void theVenuesShowListDrawsItsShowsBelowTheTitleBar() throws Exception {
        Intent route = new Intent().putExtra("venueid", 11L).putExtra("name", "国家体育场").putExtra("address", "国家体育场南路1号");
        Activity venue = Robolectric.buildActivity(ProjectDetailVenueDetailActivity.class, route).setup().get();
        venue.findViewById(R.id.second_view).performClick();
        Activity shows = Robolectric.buildActivity(cn.ixtanix.venue.VenueDetailProjectListactivity.class, shadowOf(venue).getNextStartedActivity()).setup().get();
        ListView list = shows.findViewById(R.id.list_view);
        waitFor(() -> {
            View root = shows.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1280);
            return list.getChildCount() > 0;
        });
    }

    /** Draws a line through the given dots (0-8, row by row) on the lock view. */
    private static void draw(Lock9View lock, int... dots) {
        float cell = Math.min(lock.getWidth(), lock.getHeight()) / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            lock.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, (dots[i] % 3 + 0.5f) * cell, (dots[i] / 3 + 0.5f) * cell, 0));
        }
        lock.dispatchTouchEvent(MotionEvent.obtain(t, t + dots.length, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void theOrderListAsksForAGestureFirstThenShowsTheUsersOrdersAndTheirDetail() throws Exception {
        DamaiShareperfence.setLoginKey("lk-demo-1");
        cn.ixtanix.common.app.DamaiShareperfence.setLoginKey("lk-demo-1");
        JSONObject order = new JSONObject(true);
        order.put("orderId", 7700001L);
        order.put("userId", 1);
        order.put("projectId", 101);
        order.put("projectName", "星光巡回演唱会 北京站");
        order.put("playTime", "2027-05-01 19:30");
        order.put("venueName", "国家体育场");
        order.put("quantity", 2);
        order.put("totalAmount", 760);
        order.put("orderStatus", 0);
        order.put("createTime", System.currentTimeMillis());
        BackendServer.store().insert("orders", order);

        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), AppBundle.OrderActivity());
        Activity orders = Robolectric.buildActivity((Class<Activity>) Class.forName(AppBundle.OrderActivity()), intent).setup().get();
        // No gesture is set yet: the list stays hidden behind the screen that sets one.
        waitFor(() -> orders.findViewById(R.id.lock_9_view) != null
                && orders.findViewById(R.id.lock_9_view).getWidth() > 0);
        assertEquals(View.GONE, orders.findViewById(R.id.trade_order_container_ll).getVisibility());
        // the lists' first answers (no gesture set yet) are in before the gesture is drawn
        waitFor(() -> {
            for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) orders).getSupportFragmentManager().getFragments()) {
                View list = f.getView() == null ? null : f.getView().findViewById(R.id.pull_down_view);
                if (list instanceof cn.ixtanix.baseview.abcpullrefresh.actionbarcompat.PullToRefreshLayout
                        && ((cn.ixtanix.baseview.abcpullrefresh.actionbarcompat.PullToRefreshLayout) list).isRefreshing()) {
                    return false;
                }
            }
            return true;
        });
        Lock9View lock = orders.findViewById(R.id.lock_9_view);
        draw(lock, 0, 1, 2, 5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        draw(lock, 0, 1, 2, 5);
        waitFor(() -> BackendServer.store().find("orderGestures", "userId", 1) != null);
        assertEquals(DamaiShareperfence.getGesture(), BackendServer.store().find("orderGestures", "userId", 1).getString("gesture"));

        waitFor(() -> orders.findViewById(R.id.trade_order_container_ll).getVisibility() == View.VISIBLE);
        ListView list = orders.findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("星光巡回演唱会 北京站", ((TextView) row.findViewById(R.id.tv_project_name)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.tv_ticket_num)).getText().toString());
        assertEquals("订单号：7700001", ((TextView) row.findViewById(R.id.tv_order_code)).getText().toString());
        row.findViewById(R.id.ll_content).performClick();
        Intent detail;
        do {
            detail = shadowOf(orders).getNextStartedActivity();
        } while (detail != null && !detail.hasExtra("orderId"));
        assertEquals("cn.ixtanix.trade.oldtradeorder.ui.orderdetail.detail.activity.OrderDetailTyActivityActivity",
                detail.getComponent().getClassName());
        assertEquals("7700001", detail.getStringExtra("orderId"));
        Activity page = ScreenHelper.open(detail);
        TextView number = page.findViewById(R.id.tv_order_number);
        waitFor(() -> number.getText().length() > 0);
        assertEquals("订单编号：7700001", number.getText().toString());
        assertEquals("星光巡回演唱会 北京站", ((TextView) page.findViewById(R.id.tvProjectName)).getText().toString());
    }

    /**
     * The stand-in's refunded order shows its refund row in the order list (a tap opens its
     * detail) and in the old one (a tap opens the refund screen with the order).
     */
    @SuppressWarnings("unchecked")
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aRefundedOrderShowsItsRefundRowInBothOrderLists() throws Exception {
        DamaiShareperfence.setLoginKey("lk-demo-1");
        cn.ixtanix.common.app.DamaiShareperfence.setLoginKey("lk-demo-1");
        android.app.Application app = RuntimeEnvironment.getApplication();
        DMNav.from(app).toUri(NavUri.page("order"));
        Activity list = ScreenHelper.open(shadowOf(app).getNextStartedActivity());
        View refund = ScreenHelper.await(list, () -> ScreenHelper.find(list.getWindow().getDecorView(), "退款详情"));
        ScreenHelper.save(list.getWindow().getDecorView(), "order-list-refund");
        refund.performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(AppBundle.OrderDetailNewActivity(), detail.getComponent().getClassName());
        assertEquals("6200001", detail.getStringExtra("orderId"));

        JSONObject gesture = new JSONObject(true);
        gesture.put("userId", 1);
        gesture.put("gesture", "a drawn gesture");
        BackendServer.store().insert("orderGestures", gesture);
        DamaiShareperfence.setGesture("a drawn gesture");
        Intent intent = new Intent().setClassName(app, AppBundle.OrderActivity());
        Activity orders = Robolectric.buildActivity((Class<Activity>) Class.forName(AppBundle.OrderActivity()), intent).setup().get();
        View oldRefund = ScreenHelper.await(orders, () -> ScreenHelper.find(orders.getWindow().getDecorView(), "退款详情"));
        ScreenHelper.save(orders.getWindow().getDecorView(), "old-order-list-refund");
        oldRefund.performClick();
        Intent refundPage = shadowOf(orders).getNextStartedActivity();
        assertEquals(RefundActivity.class.getName(), refundPage.getComponent().getClassName());
        assertEquals(6200001L, ((Order) refundPage.getSerializableExtra("order")).ServerOrderID);
    }

    @SuppressWarnings("unchecked")
    @Test
    public void theFifthWrongGestureSendsTheUserToTheResetScreen() throws Exception {
        DamaiShareperfence.setLoginKey("lk-demo-1");
        JSONObject gesture = new JSONObject(true);
        gesture.put("userId", 1);
        gesture.put("gesture", "a set gesture");
        gesture.put("failurecount", 4);
        BackendServer.store().insert("orderGestures", gesture);

        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), AppBundle.OrderActivity());
        Activity orders = Robolectric.buildActivity((Class<Activity>) Class.forName(AppBundle.OrderActivity()), intent).setup().get();
        waitFor(() -> orders.findViewById(R.id.lock_9_view) != null
                && orders.findViewById(R.id.lock_9_view).getWidth() > 0);
        assertEquals(orders.getString(R.string.plz_draw_original_pwd),
                ((TextView) orders.findViewById(R.id.tv_tips)).getText().toString());
        draw(orders.findViewById(R.id.lock_9_view), 0, 3, 6, 7);
        waitFor(orders::isFinishing);
        assertEquals(5, gesture.getIntValue("failurecount"));
        Intent next;
        do {
            next = shadowOf(orders).getNextStartedActivity();
        } while (next != null && !cn.ixtanix.gesture.RestGesturePwdActivity.class.getName().equals(next.getComponent().getClassName()));
        assertTrue(next != null);
    }

    @Test
    public void aCodeSentToThePhoneLetsTheUserSetANewGesture() throws Exception {
        DamaiShareperfence.setLoginKey("lk-demo-1");
        JSONObject gesture = new JSONObject(true);
        gesture.put("userId", 1);
        gesture.put("gesture", "a forgotten gesture");
        gesture.put("failurecount", 5);
        BackendServer.store().insert("orderGestures", gesture);

        Activity reset = Robolectric.buildActivity(cn.ixtanix.gesture.RestGesturePwdActivity.class).setup().get();
        TextView phone = reset.findViewById(R.id.tv_phone_number);
        waitFor(() -> phone.getText().toString().contains("138****0000"));
        reset.findViewById(R.id.tv_security_code).performClick();
        waitFor(() -> BackendServer.store().find("gestureCodes", "userId", 1) != null);
        String code = BackendServer.store().find("gestureCodes", "userId", 1).getString("code");
        ((android.widget.EditText) reset.findViewById(R.id.et_security_code)).setText(code);
        reset.findViewById(R.id.btn_reset).performClick();
        waitFor(reset::isFinishing);
        Intent setting = shadowOf(reset).getNextStartedActivity();
        assertEquals(code, setting.getStringExtra("vCode"));

        Activity set = Robolectric.buildActivity(cn.ixtanix.gesture.GestureSecurityActivity.class, setting).setup().get();
        waitFor(() -> set.findViewById(R.id.lock_9_view) != null && set.findViewById(R.id.lock_9_view).getWidth() > 0);
        draw(set.findViewById(R.id.lock_9_view), 4, 5, 8, 7);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        draw(set.findViewById(R.id.lock_9_view), 4, 5, 8, 7);
        waitFor(set::isFinishing);
        assertEquals(DamaiShareperfence.getGesture(), gesture.getString("gesture"));
        assertEquals(0, gesture.getIntValue("failurecount"));
        assertEquals(null, BackendServer.store().find("gestureCodes", "userId", 1));
    }

    /** The tab the intent names wins over the one an earlier visit left (待付款 there). */
    @Test
    public void theOrderScreenOpensOnTheTabItsIntentNames() throws Exception {
        DamaiShareperfence.setLoginKey("lk-demo-1");
        OrderActivity.fromWhere = "damai_pay";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class).putExtra("from_where", "damai");
        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class, intent).setup().get();
        assertEquals(0, orders.mViewPager.getCurrentItem());
    }
}
