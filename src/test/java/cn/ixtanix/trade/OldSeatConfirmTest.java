package cn.ixtanix.trade;

import static cn.ixtanix.ScreenHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.backend.BackendServer;
import cn.ixtanix.common.Globals;
import cn.ixtanix.common.app.AppBundle;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.activity.ProjectDetailTradeActivity;
import cn.ixtanix.trade.oldtradeorder.ui.regionseat.region.activity.RegionActivity;
import cn.ixtanix.trade.oldtradeorder.ui.regionseat.seat.activity.OrderConfirmChooseSeatActivity;
import cn.ixtanix.trade.oldtradeorder.ui.regionseat.seat.activity.SeatActivity;
import cn.ixtanix.trade.oldtradeorder.ui.regionseat.seat.activity.SelectCardIdActivity;
import cn.ixtanix.trade.util.SingletonInner;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The old seat-map order: picked seats -> confirm page -> order placed -> payment. */
@RunWith(RobolectricTestRunner.class)
@Config(application = cn.ixtanix.DamaiApplication.class)
public class OldSeatConfirmTest {

    @Before
    public void setUp() {
        Globals.setApplication(RuntimeEnvironment.getApplication());
        BackendServer.start();
        DamaiShareperfence.setLoginKey("lk-demo-1");
        SingletonInner.getSelectedList().clear();
        SingletonInner.seatHashSet.clear();
    }

    private static String seatPageTotal;

    /** Show 101 -> choose seat -> the stand at standX (300: 内场A区, 500: 东看台) -> two seats picked on its map -> the confirm page's intent. */
    @SuppressWarnings("unchecked")
    private static Intent pickTwoSeats(int standX) throws Exception {
        Intent route = new Intent().setClassName(RuntimeEnvironment.getApplication(), AppBundle.TradeMainActivity());
        route.putExtra("ProjectID", 101L);
        Activity page = Robolectric.buildActivity((Class<Activity>) Class.forName(AppBundle.TradeMainActivity()), route).setup().get();
        waitFor(() -> ProjectDetailTradeActivity.project != null && ProjectDetailTradeActivity.project.f != null
                && !ProjectDetailTradeActivity.project.f.isEmpty());
        page.findViewById(R.id.btnChooseSeat).performClick();
        RegionActivity regions = Robolectric.buildActivity(RegionActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        waitFor(() -> RegionActivity.regionView != null && RegionActivity.regionView.regionInfo != null);
        RegionActivity.regionView.click(standX, 200, regions);
        SeatActivity seats = Robolectric.buildActivity(SeatActivity.class, shadowOf(regions).getNextStartedActivity()).setup().get();
        ViewGroup root = (ViewGroup) seats.findViewById(R.id.seatRootView);
        waitFor(() -> root.getChildCount() > 1);
        View map = root.getChildAt(root.getChildCount() - 1);
        map.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        map.layout(0, 0, 800, 800);
        map.draw(new Canvas(Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888)));
        for (int y = 0; y < 800 && seats.selectedList.size() < 2; y += 5) {
            for (int x = 0; x < 800 && seats.selectedList.size() < 2; x += 5) {
                int before = seats.selectedList.size();
                tap(map, x, y);
                if (seats.selectedList.size() < before) {
                    tap(map, x, y);
                }
            }
        }
        seatPageTotal = ((TextView) seats.findViewById(R.id.total_price)).getText().toString();
        seats.findViewById(R.id.confirm_order).performClick();
        waitFor(() -> shadowOf(seats).peekNextStartedActivity() != null);
        return shadowOf(seats).getNextStartedActivity();
    }

    private static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static OrderConfirmChooseSeatActivity open(Intent intent) throws Exception {
        OrderConfirmChooseSeatActivity confirm = Robolectric.buildActivity(OrderConfirmChooseSeatActivity.class, intent).setup().get();
        TextView name = confirm.findViewById(R.id.tvProjectName);
        waitFor(() -> name.getText().length() > 0 || confirm.isFinishing());
        return confirm;
    }

    @Test
    public void pickedSeatsAreConfirmedOrderedAndGoOnToPayment() throws Exception {
        Intent intent = pickTwoSeats(300);
        assertEquals(OrderConfirmChooseSeatActivity.class.getName(), intent.getComponent().getClassName());
        OrderConfirmChooseSeatActivity confirm = open(intent);
        assertEquals("星光巡回演唱会 北京站", ((TextView) confirm.findViewById(R.id.tvProjectName)).getText().toString());
        LinearLayout rows = confirm.findViewById(R.id.seat_add_view);
        assertEquals(2, rows.getChildCount());
        assertEquals("内场A区", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_area_name)).getText().toString());
        assertEquals("2", ((TextView) confirm.findViewById(R.id.num_ticket_text)).getText().toString());

        TextView total = confirm.findViewById(R.id.tv_total_price);
        assertEquals("3360", total.getText().toString());
        // delivery by post (the second method) costs 10 and goes to the buyer's saved address
        confirm.findViewById(R.id.so_btn2).performClick();
        waitFor(() -> total.getText().toString().equals("3370"));
        assertEquals("北京朝阳区朝阳区建国路1号", ((TextView) confirm.findViewById(R.id.address)).getText().toString());

        ((CheckBox) confirm.findViewById(R.id.checkbox_ty)).setChecked(true);
        confirm.findViewById(R.id.btnOrderConfirmSubmit).performClick();
        waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        Intent pay = shadowOf(confirm).getNextStartedActivity();
        assertEquals("cn.ixtanix.pay.AliPayActivity", pay.getComponent().getClassName());
        JSONObject order = BackendServer.store().find("orders", "orderId", pay.getStringExtra("orderid"));
        assertEquals(intent.getStringExtra("seat_ids"), order.getString("seatIds"));
        assertEquals(3370.0, order.getDoubleValue("totalAmount"), 0.01);
        assertEquals(1, order.getIntValue("deliveryMethod"));
        assertEquals(0, order.getIntValue("orderStatus"));
        for (String sid : intent.getStringExtra("seat_ids").split(",")) {
            assertEquals(10101L, BackendServer.store().find("soldSeats", "sid", sid).getLongValue("performId"));
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theConfirmPagesFirstScreenShowsThePickedSeatsAndTheirSum() throws Exception {
        OrderConfirmChooseSeatActivity confirm = open(pickTwoSeats(300));
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout rows = confirm.findViewById(R.id.seat_add_view);
        TextView sum = confirm.findViewById(R.id.price_ticket_text);
        assertEquals("3360", sum.getText().toString());
        for (View shown : new View[] {rows.getChildAt(0), rows.getChildAt(1), sum, confirm.findViewById(R.id.btnOrderConfirmSubmit)}) {
            Rect onScreen = new Rect();
            assertTrue(shown.getGlobalVisibleRect(onScreen) && onScreen.height() == shown.getHeight());
        }
    }

    @Test
    public void twoSeatsMakingTheSessionsPackageCostThePackagePrice() throws Exception {
        // two 看台 seats make session 10101's 看台双人套票 (680, not 2 x 380)
        OrderConfirmChooseSeatActivity confirm = open(pickTwoSeats(500));
        assertEquals("680.00", seatPageTotal);
        assertEquals("680", ((TextView) confirm.findViewById(R.id.tv_total_price)).getText().toString());
        ((CheckBox) confirm.findViewById(R.id.checkbox_ty)).setChecked(true);
        confirm.findViewById(R.id.btnOrderConfirmSubmit).performClick();
        waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        String orderId = shadowOf(confirm).getNextStartedActivity().getStringExtra("orderid");
        assertEquals(680.0, BackendServer.store().find("orders", "orderId", orderId).getDoubleValue("totalAmount"), 0.01);
    }

    /** The intent SeatActivity hands on for one seat of a Beijing session. */
    private static Intent oneSeat(long sid, long performId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderConfirmChooseSeatActivity.class);
        intent.putExtra("isbbc", false);
        intent.putExtra("cityid", 852);
        intent.putExtra("performId", performId);
        intent.putExtra("seat_ids", String.valueOf(sid));
        intent.putExtra("taopiaoflag", false);
        return intent;
    }

    @Test
    public void aSeatSoldMeanwhileClosesTheConfirmPageWithTheReason() throws Exception {
        ShadowToast.reset();
        // the call names no session: the seat is sold in each Beijing session of its venue (101's, 105's)
        BackendServer.store().insert("soldSeats", new JSONObject().fluentPut("performId", 10501L).fluentPut("sid", 11101000L));
        OrderConfirmChooseSeatActivity confirm = open(oneSeat(11101000L, 10101L));
        assertTrue(confirm.isFinishing());
        assertEquals("座位已售出，请重新选座", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aRealNameShowTakesOneSavedHolderPerSeatBeforeTheOrder() throws Exception {
        // show 102 sells by real name: its page says so for the order pages
        Intent route = new Intent().setClassName(RuntimeEnvironment.getApplication(), AppBundle.TradeMainActivity());
        route.putExtra("ProjectID", 102L);
        Robolectric.buildActivity((Class<Activity>) Class.forName(AppBundle.TradeMainActivity()), route).setup();
        waitFor(DamaiShareperfence::getYpyzNeed);
        JSONObject second = new JSONObject();
        second.put("userId", "1");
        second.put("name", "王芳");
        second.put("maskedIdentityNo", "3101**********0021");
        second.put("identityType", "1");
        second.put("identityTypeName", "身份证");
        second.put("identityHash", "b1c2");
        BackendServer.store().insert("ticklet_customers", second);
        // 二层楼座 (venue 12, stand 202), row 5 number 11, of session 10201
        OrderConfirmChooseSeatActivity confirm = open(oneSeat(12202410L, 10201L));
        ((TextView) confirm.findViewById(R.id.electronic_name)).setText("演出迷");
        ((TextView) confirm.findViewById(R.id.electronic_phone)).setText("13800000000");
        ((CheckBox) confirm.findViewById(R.id.checkbox_ty)).setChecked(true);
        ShadowToast.reset();
        confirm.findViewById(R.id.btnOrderConfirmSubmit).performClick();
        assertEquals("添加人数不达到1人无法提交订单", ShadowToast.getTextOfLatestToast());

        confirm.findViewById(R.id.btn_ypyz_choose).performClick();
        Intent choose = shadowOf(confirm).getNextStartedActivity();
        SelectCardIdActivity picker = Robolectric.buildActivity(SelectCardIdActivity.class, choose).setup().get();
        android.widget.ListView list = picker.findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        list.getAdapter().getView(0, null, list).findViewById(R.id.rl_choose_view).performClick();
        list.getAdapter().getView(1, null, list).findViewById(R.id.rl_choose_view).performClick();
        assertEquals("您选择了1个座位只能添加1位购票人", ShadowToast.getTextOfLatestToast());
        assertEquals("已添加1人 | 共1人", ((TextView) picker.findViewById(R.id.tv_ypyz_shownum)).getText().toString());
        picker.findViewById(R.id.btn_add_people).performClick();
        shadowOf(confirm).receiveResult(choose, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("已添加1人  （共1人）", ((TextView) confirm.findViewById(R.id.tv_ypyz_shownum)).getText().toString());

        confirm.findViewById(R.id.btnOrderConfirmSubmit).performClick();
        waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        Intent pay = shadowOf(confirm).getNextStartedActivity();
        assertEquals("cn.ixtanix.pay.AliPayActivity", pay.getComponent().getClassName());
        assertEquals("12202410", BackendServer.store().find("orders", "orderId", pay.getStringExtra("orderid")).getString("seatIds"));
    }
}
