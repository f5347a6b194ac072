package cn.ixtanix.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixtanix.ScreenHelper;
import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.backend.BackendServer;
import cn.ixtanix.common.Globals;
import cn.ixtanix.common.app.AppBundle;
import cn.ixtanix.commonbusiness.address.ui.DmAddAddressActivity;
import cn.ixtanix.pay.UnionPayActivity;
import cn.ixtanix.pay.UnionPayTest;
import cn.ixtanix.trade.newtradeorder.ui.buynow.ui.activity.ProjectBuyNewTradeActivity;
import cn.ixtanix.trade.newtradeorder.ui.order.ui.activity.OrderCreateActivity;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.activity.SelectTradeCouponsActivity;
import cn.ixtanix.trade.oldtradeorder.model.CouponData;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The order page of a show bought by price: its lines, address, delivery method and freight, then the order. */
@RunWith(RobolectricTestRunner.class)
@Config(application = cn.ixtanix.DamaiApplication.class)
public class OrderPageTest {

    @Before
    public void setUp() {
        Globals.setApplication(RuntimeEnvironment.getApplication());
        BackendServer.start();
        // the user's coupon is unused at each test's start: the order page offers it first, and a placed order uses it
        BackendServer.store().find("coupons", "couponNo", "C1001").fluentRemove("orderNo").fluentRemove("consumptionTime");
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private static List<TextView> texts(View root, int id) {
        List<TextView> out = new ArrayList<>();
        if (root instanceof TextView && (id == 0 || root.getId() == id)) {
            out.add((TextView) root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return out;
    }

    private static String text(View root) {
        StringBuilder out = new StringBuilder();
        for (TextView t : texts(root, 0)) {
            out.append(t.getText()).append(' ');
        }
        return out.toString();
    }

    /** The show's page -> buy -> its prices. */
    @SuppressWarnings("unchecked")
    private static Activity buyPage(long projectId) throws Exception {
        Intent route = new Intent().setClassName(RuntimeEnvironment.getApplication(), AppBundle.TradeMainActivity());
        route.putExtra("ProjectID", projectId);
        Activity detail = Robolectric.buildActivity((Class<Activity>) Class.forName(AppBundle.TradeMainActivity()), route).setup().get();
        TextView name = detail.findViewById(R.id.tvProjectName1);
        waitFor(() -> !name.getText().toString().trim().isEmpty());
        detail.findViewById(R.id.btnBuyRightNow).performClick();
        Activity buy = Robolectric.buildActivity(ProjectBuyNewTradeActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        if (texts(buy.findViewById(R.id.choosePriceLinear), R.id.text).isEmpty()) {
            buy.findViewById(R.id.project_buy_frame_llyt).performClick();
        }
        return buy;
    }

    /** The buy page's next step: the order page, loaded. */
    private static OrderCreateActivity orderPage(Activity buy) throws Exception {
        buy.findViewById(R.id.next_btn).performClick();
        OrderCreateActivity page = Robolectric.buildActivity(OrderCreateActivity.class, shadowOf(buy).getNextStartedActivity()).setup().get();
        waitFor(() -> page.findViewById(R.id.tv_project_name) != null
                && ((TextView) page.findViewById(R.id.tv_project_name)).getText().length() > 0);
        return page;
    }

    /** Show 101's page -> buy -> 看台 x3 and 内场 x1 -> the order page, loaded. */
    private static OrderCreateActivity orderTwoPrices() throws Exception {
        Activity buy = buyPage(101L);
        List<TextView> prices = texts(buy.findViewById(R.id.choosePriceLinear), R.id.text);
        prices.get(0).performClick();
        prices.get(1).performClick();
        ListView chosen = buy.findViewById(R.id.project_buy_new_bottom_lv);
        for (int i = 0; i < chosen.getAdapter().getCount(); i++) {
            View row = chosen.getAdapter().getView(i, null, chosen);
            while (text(row).contains("看台") && !((TextView) buy.findViewById(R.id.project_buy_number_tv)).getText().toString().equals("(4张)")) {
                row.findViewById(R.id.project_item_add_ib).performClick();
            }
        }
        assertEquals("(4张)", ((TextView) buy.findViewById(R.id.project_buy_number_tv)).getText().toString());
        return orderPage(buy);
    }

    @SuppressWarnings("unchecked")
    @Test
    public void bothPriceLinesReachTheOrderPageWithTheAddressDeliveryAndFreight() throws Exception {
        DamaiShareperfence.setLoginKey("lk-demo-1");
        cn.ixtanix.common.app.DamaiShareperfence.setLoginKey("lk-demo-1");
        OrderCreateActivity page = orderTwoPrices();
        // 看台 380 x3 + 内场 1680 x1 less the user's ¥50 coupon, and express delivery's freight to the saved address
        assertEquals("4张票", ((TextView) page.findViewById(R.id.tv_ticket_seat)).getText().toString());
        String receiver = ((TextView) page.findViewById(R.id.trade_order_receiver_name_phone_num_tv)).getText().toString();
        assertTrue(receiver, receiver.startsWith("演出迷") && receiver.endsWith("13800000000"));
        TextView freight = page.findViewById(R.id.trade_order_freight_tv);
        waitFor(() -> freight.getText().toString().endsWith("¥10"));
        TextView total = page.findViewById(R.id.tv_total_price);
        assertEquals("2780", total.getText().toString());
        // e-tickets need no delivery
        for (TextView method : texts(page.getWindow().getDecorView(), R.id.tv_delivery_name)) {
            if (method.getText().toString().equals("电子票")) {
                ((View) method.getParent()).performClick();
            }
        }
        waitFor(() -> total.getText().toString().equals("2770"));
        assertFalse(freight.isShown());
        ((TextView) page.findViewById(R.id.edit_name)).setText("演出迷");
        ((TextView) page.findViewById(R.id.edit_phone)).setText("13800000000");

        page.findViewById(R.id.tv_sumbit_order).performClick();
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent pay = shadowOf(page).getNextStartedActivity();
        Activity payPage = Robolectric.buildActivity((Class<Activity>) Class.forName(pay.getComponent().getClassName()), pay).setup().get();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(payPage).getResultCode());
        com.alibaba.fastjson.JSONObject order = BackendServer.store().find("orders", "orderId", pay.getStringExtra("orderid"));
        assertEquals(4, order.getIntValue("quantity"));
        assertEquals(2770.0, order.getDoubleValue("totalAmount"), 0.01);
        assertEquals(0, order.getIntValue("orderStatus"));
    }

    @Test
    public void unionPayIsOfferedBehindMoreAndThePlacedOrderStaysUnpaid() throws Exception {
        DamaiShareperfence.setLoginKey("lk-demo-1");
        cn.ixtanix.common.app.DamaiShareperfence.setLoginKey("lk-demo-1");
        OrderCreateActivity page = orderTwoPrices();
        View methods = page.findViewById(R.id.ll_pay_view);
        assertNull(ScreenHelper.find(methods, "银联支付"));
        ScreenHelper.clickable(methods, "更多支付方式").performClick();
        ScreenHelper.clickable(methods, "银联支付").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) page.findViewById(R.id.edit_name)).setText("演出迷");
        ((TextView) page.findViewById(R.id.edit_phone)).setText("13800000000");

        page.findViewById(R.id.tv_sumbit_order).performClick();
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent pay = shadowOf(page).getNextStartedActivity();
        assertEquals(UnionPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(5, UnionPayTest.payAndLeave(pay).getIntValue("payMethod"));
    }

    @Config(qualifiers = "w360dp-h640dp")
    @Test
    public void theFirstScreenShowsTheOrderAsACheckoutAndTheDetailRowOpensItsPriceLines() throws Exception {
        DamaiShareperfence.setLoginKey("lk-demo-1");
        cn.ixtanix.common.app.DamaiShareperfence.setLoginKey("lk-demo-1");
        OrderCreateActivity page = orderTwoPrices();
        View screen = page.getWindow().getDecorView();
        waitFor(() -> ScreenHelper.find(screen, "运费 ¥10") != null);
        // the show and its tickets, the delivery, the address and freight, the coupon, the pay methods, the total and submit
        for (String shown : new String[]{"星光巡回演唱会 北京站", "4张票", "快递配送", "北京朝阳区朝阳区建国路1号", "运费 ¥10", "演出通用券", "支付宝", "2780", "提交订单"}) {
            assertTrue(shown, ScreenHelper.find(screen, shown).getGlobalVisibleRect(new Rect()));
        }
        page.findViewById(R.id.ll_order_price_detail).performClick();
        View detail = page.findViewById(R.id.ll_order_detail);
        waitFor(() -> ScreenHelper.find(detail, "票品运费") != null);
        assertTrue(ScreenHelper.find(detail, "票品信息").isShown());
        assertTrue(ScreenHelper.find(detail, "+10").getGlobalVisibleRect(new Rect()));
    }

    /** A coupon picked on the order page comes off the placed order's total, and the order uses it. */
    @Test
    public void aCouponPickedOnTheOrderPageComesOffThePlacedOrder() throws Exception {
        DamaiShareperfence.setLoginKey("lk-demo-2");
        cn.ixtanix.common.app.DamaiShareperfence.setLoginKey("lk-demo-2");
        Activity buy = buyPage(101L);
        texts(buy.findViewById(R.id.choosePriceLinear), R.id.text).get(0).performClick();
        OrderCreateActivity page = orderPage(buy);
        page.findViewById(R.id.coupon_layout).performClick();
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ScreenHelper.await(page, () -> ScreenHelper.clickable(picker, "周末观演券")).performClick();
        picker.findViewById(R.id.btn_done).performClick();
        // 看台 380 less the ¥30 coupon
        waitFor(() -> ((TextView) page.findViewById(R.id.tv_total_price)).getText().toString().equals("350"));
        ScreenHelper.clickable(page.getWindow().getDecorView(), "电子票").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) page.findViewById(R.id.edit_name)).setText("摇滚青年");
        ((TextView) page.findViewById(R.id.edit_phone)).setText("13800000002");

        page.findViewById(R.id.tv_sumbit_order).performClick();
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        String orderId = shadowOf(page).getNextStartedActivity().getStringExtra("orderid");
        assertEquals(350.0, BackendServer.store().find("orders", "orderId", orderId).getDoubleValue("totalAmount"), 0.01);
        assertEquals(orderId, BackendServer.store().find("coupons", "couponNo", "C2002").getString("orderNo"));
    }

    /** Show 102 is sold by real name: its order page asks for a 购票人 (the user's own), and the order keeps the one picked. */
    @Test
    public void aRealNameShowsOrderNeedsABuyerAndKeepsTheOnePicked() throws Exception {
        DamaiShareperfence.setLoginKey("lk-demo-1");
        cn.ixtanix.common.app.DamaiShareperfence.setLoginKey("lk-demo-1");
        Activity buy = buyPage(102L);
        texts(buy.findViewById(R.id.choosePriceLinear), R.id.text).get(0).performClick();
        OrderCreateActivity page = orderPage(buy);
        page.findViewById(R.id.tv_sumbit_order).performClick();
        assertEquals("请选择购票人", ShadowToast.getTextOfLatestToast());

        ScreenHelper.await(page, () -> ScreenHelper.clickable(page.getWindow().getDecorView(), "张*")).performClick();
        page.findViewById(R.id.tv_sumbit_order).performClick();
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        com.alibaba.fastjson.JSONObject order = BackendServer.store().find("orders", "orderId",
                shadowOf(page).getNextStartedActivity().getStringExtra("orderid"));
        assertEquals("张晓明", order.getJSONArray("buyers").getJSONObject(0).getString("name"));
    }

    private static void pick(View picker, int listId, String name) throws InterruptedException {
        ListView list = picker.findViewById(listId);
        waitFor(() -> list.getAdapter().getCount() > 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(list.getAdapter().getItem(i).toString())) {
                list.performItemClick(null, i, i);
            }
        }
    }

    @Test
    public void anAddressAddedOnTheOrderPageWithoutAStreetIsTheOrdersAddress() throws Exception {
        DamaiShareperfence.setLoginKey("lk-demo-3");
        cn.ixtanix.common.app.DamaiShareperfence.setLoginKey("lk-demo-3");
        OrderCreateActivity page = orderTwoPrices();
        page.findViewById(R.id.trade_order_create_no_address_rv).performClick();
        Intent add = shadowOf(page).getNextStartedActivity();
        DmAddAddressActivity form = Robolectric.buildActivity(DmAddAddressActivity.class, add).setup().get();
        ((TextView) form.findViewById(R.id.et_consignee_name)).setText("王五");
        ((TextView) form.findViewById(R.id.et_consignee_phone)).setText("13900000000");
        ((TextView) form.findViewById(R.id.et_consignee_detail_address)).setText("建国路8号");
        form.findViewById(R.id.rl_consignee_region).performClick();
        View regions = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        pick(regions, R.id.address_province_list, "北京");
        pick(regions, R.id.address_city_list, "北京市");
        pick(regions, R.id.address_county_list, "朝阳区");
        regions.findViewById(R.id.address_division_confirm).performClick();
        form.findViewById(R.id.bt_save).performClick();
        waitFor(form::isFinishing);

        shadowOf(page).receiveResult(add, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        TextView shown = page.findViewById(R.id.trade_order_receiver_name_phone_num_tv);
        waitFor(() -> shown.getText().length() > 0);
        String receiver = shown.getText().toString();
        assertTrue(receiver, receiver.startsWith("王五") && receiver.endsWith("13900000000"));
        assertTrue(((TextView) page.findViewById(R.id.trade_order_detail_address_tv)).getText().toString().endsWith("朝阳区建国路8号"));
    }

    /** The seat order's coupon picker, opened as its order page opens it, shows one header, whose back closes it. */
    @Test
    public void theCouponPickerShowsOneHeaderWhoseBackClosesIt() throws Exception {
        Activity order = Robolectric.buildActivity(Activity.class).setup().get();
        CouponData.Coupon coupon = new CouponData.Coupon();
        coupon.couponName = "演出通用券";
        coupon.couponsPrice = "50";
        CouponData.DiscountContainer offered = new CouponData.DiscountContainer();
        offered.list = new ArrayList<>(List.of(coupon));
        SelectTradeCouponsActivity.invoke(order, 103, offered, new SelectTradeCouponsActivity.BuyEntity());
        Activity coupons = ScreenHelper.open(shadowOf(order).getNextStartedActivityForResult().intent);
        assertTrue(ScreenHelper.find(coupons.getWindow().getDecorView(), "演出通用券") != null);
        assertFalse(coupons.findViewById(R.id.ll_header_left).isShown());
        coupons.findViewById(R.id.base_header_left).performClick();
        assertTrue(coupons.isFinishing());
    }
}
