package cn.ixtanix.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.ScreenHelper;
import cn.ixtanix.backend.BackendServer;
import cn.ixtanix.common.Globals;
import cn.ixtanix.common.app.AppBundle;
import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.nav.NavUri;
import cn.ixtanix.trade.newtradeorder.bean.OrderPayGroups;
import cn.ixtanix.trade.newtradeorder.bean.OrderPlaceResult;
import cn.ixtanix.trade.newtradeorder.bean.OrderPreview;
import cn.ixtanix.trade.newtradeorder.bean.OrderSecurityId;
import cn.ixtanix.trade.newtradeorder.bean.OrderTranNo;
import cn.ixtanix.trade.newtradeorder.bean.createorder.BuyCommodityInfo;
import cn.ixtanix.trade.newtradeorder.bean.createorder.BuyTaskDetailInfo;
import cn.ixtanix.trade.newtradeorder.ui.order.bean.OrderCreateBodyModel;
import cn.ixtanix.trade.newtradeorder.ui.order.contract.OrderCreateContract;
import cn.ixtanix.trade.newtradeorder.ui.order.model.OrderCreateModel;
import cn.ixtanix.trade.newtradeorder.ui.order.presenter.OrderCreatePresenter;
import cn.ixtanix.trade.newtradeorder.ui.order.ui.activity.OrderCreateActivity;
import cn.ixtanix.trade.newtradeorder.ui.order.ui.viewholder.OrderPayMethodViewHolder;
import cn.ixtanix.trade.newtradeorder.ui.orderlist.ui.activity.OrderListActivity;
import cn.ixtanix.trade.newtradeorder.ui.orderlist.ui.activity.OrderListFragment;
import cn.ixtanix.pay.AliPayActivity;

import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The order jobs against the backend stand-in: confirm and create an order, pay it, read it back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderTest {
    /** What the order page (OrderCreateContract.View) was told, by method name. */
    private final Map<String, Object[]> told = new HashMap<>();
    private OrderCreatePresenter presenter;

    @Before
    public void setUp() {
        Globals.setApplication(RuntimeEnvironment.getApplication());
        BackendServer.start();
        DamaiShareperfence.setLoginKey("lk-demo-1");
        OrderCreateContract.View view = (OrderCreateContract.View) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[]{OrderCreateContract.View.class}, (p, m, args) -> {
                    synchronized (told) {
                        told.put(m.getName(), args);
                    }
                    return null;
                });
        presenter = new OrderCreatePresenter();
        presenter.mContext = RuntimeEnvironment.getApplication();
        presenter.setVM(view, new OrderCreateModel());
    }

    private Object awaitView(String method) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            synchronized (told) {
                if (told.containsKey(method)) {
                    return told.remove(method)[0];
                }
                assertTrue("order page error " + java.util.Arrays.toString(told.get("orderDataError")),
                        !told.containsKey("orderDataError"));
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no " + method + " in time");
    }

    /** The page's first steps (OrderCreateActivity): trade number, order preview, attendees, place. */
    private OrderPlaceResult placeOrder(String sd, long priceId, int count) throws InterruptedException {
        Map<String, String> param = new HashMap<>();
        param.put("sd", sd);
        param.put("orderId", "");
        param.put("subBusinessType", "0");
        param.put("privilegeId", "0");
        presenter.getOrderTranNo(param);
        String tranNo = ((OrderTranNo) awaitView("returnOrderTranNo")).getTranNo();
        assertNotNull(tranNo);

        presenter.getOrderCreateInfo(tranNo, new HashMap<>(param));
        OrderCreateBodyModel body = (OrderCreateBodyModel) awaitView("returnOrderBodyInfo");
        assertEquals(1, body.addressList.size());
        assertEquals(count, body.subItems.get(0).commodities.get(0).ticketNum);

        presenter.getOrderContactsList(tranNo, new HashMap<>(param));
        OrderSecurityId contacts = (OrderSecurityId) awaitView("returnOrderContactsList");
        assertEquals("身份证", contacts.getIdInfos().get(0).getTypeName());

        BuyTaskDetailInfo buy = new BuyTaskDetailInfo();
        List<BuyCommodityInfo> commodities = new ArrayList<>();
        BuyCommodityInfo commodity = new BuyCommodityInfo();
        commodity.setCommodityID(priceId);
        commodity.setBuyNum(count);
        commodities.add(commodity);
        buy.setBuyCommodity(commodities);
        presenter.getOrderPlaceInfo(tranNo, buy);
        return (OrderPlaceResult) awaitView("returnOrderPlaceInfo");
    }

    @Test
    public void orderForSoldOutPriceIsRefused() throws Exception {
        Map<String, String> param = new HashMap<>();
        param.put("sd", "0#1010201#10102#101#852#1");
        param.put("subBusinessType", "0");
        presenter.getOrderTranNo(param);
        String tranNo = ((OrderTranNo) awaitView("returnOrderTranNo")).getTranNo();
        presenter.getOrderPlaceInfo(tranNo, new BuyTaskDetailInfo());
        long end = System.currentTimeMillis() + 20000;
        while (!told.containsKey("orderDataError") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("mtop.damai.wireless.order.placeorder", told.get("orderDataError")[0]);
    }

    @Test
    public void payByAlipayLeavesOrderUnpaidWithoutTheClient() throws Exception {
        OrderPlaceResult placed = placeOrder("0#1020101#10201#102#852#1", 1020101, 1);
        Map<String, String> param = new HashMap<>();
        param.put("paygroupId", "96");
        param.put("tradeId", placed.result);
        param.put("subBusinessType", "0");
        presenter.getOrderPayParamInfo(param);
        OrderPlaceResult pay = (OrderPlaceResult) awaitView("returnOrderPayParamInfo");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AliPayActivity.class);
        intent.putExtra("alipay_param", pay.result);
        intent.putExtra("orderid", String.valueOf(placed.orderId));
        Activity payPage = Robolectric.buildActivity(AliPayActivity.class, intent).setup().get();
        assertTrue(payPage.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(payPage).getResultCode());
        assertEquals(0, BackendServer.store().find("orders", "orderId", placed.orderId).getIntValue("orderStatus"));
    }

    /** 我的 → 我的订单 → the order's row: the order detail, laid out, once its rows are in. */
    private Activity openDetailFromMyOrders(long orderId) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DMNav.from(app).toUri(NavUri.page("MinePage"));
        Activity mine = ScreenHelper.open(shadowOf(app).getNextStartedActivity());
        ScreenHelper.<View>await(mine, () -> mine.findViewById(R.id.mine_my_orders_rv)).performClick();
        Activity list = ScreenHelper.open(shadowOf(app).getNextStartedActivity());
        ScreenHelper.await(list, () -> ScreenHelper.clickable(list.getWindow().getDecorView(), "订单编号：" + orderId)).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(AppBundle.OrderDetailNewActivity(), intent.getComponent().getClassName());
        Activity detail = ScreenHelper.open(intent);
        ScreenHelper.await(detail, () -> ScreenHelper.find(detail.getWindow().getDecorView(), "订单编号：" + orderId));
        return detail;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void placedOrderOpensTheOrderDetailWithItsRowsFromMyOrders() throws Exception {
        OrderPlaceResult placed = placeOrder("0#1010101#10101#101#852#2", 1010101, 2);
        Activity detail = openDetailFromMyOrders(placed.orderId);
        View root = detail.getWindow().getDecorView();
        ScreenHelper.save(root, "order-detail-new");
        assertNotNull(ScreenHelper.find(root, "待付款"));
        assertNotNull(ScreenHelper.find(root, BackendServer.store().find("projects", "id", 101).getString("name")));
        assertNotNull(ScreenHelper.find(root, "订单付款后可申请开票"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void paidOrdersInvoiceRowLeadsToTheApplicationThenToTheInvoice() throws Exception {
        OrderPlaceResult placed = placeOrder("0#1020101#10201#102#852#1", 1020101, 1);
        BackendServer.store().find("orders", "orderId", placed.orderId).put("orderStatus", 1);
        Activity detail = openDetailFromMyOrders(placed.orderId);
        ScreenHelper.clickable(detail.getWindow().getDecorView(), "申请开票").performClick();
        Intent apply = shadowOf(detail).getNextStartedActivity();
        Activity form = ScreenHelper.open(apply);
        ScreenHelper.await(form, () -> ScreenHelper.find(form.getWindow().getDecorView(), String.valueOf(placed.orderId)));
        ScreenHelper.save(form.getWindow().getDecorView(), "order-detail-invoice-apply");
        form.findViewById(R.id.fl_invoice_type_personal).performClick();
        form.findViewById(R.id.tv_invoice_submit).performClick();
        ScreenHelper.waitFor(form::isFinishing);
        shadowOf(detail).receiveResult(apply, shadowOf(form).getResultCode(), null);
        ScreenHelper.await(detail, () -> ScreenHelper.clickable(detail.getWindow().getDecorView(), "审核中")).performClick();
        Activity invoice = ScreenHelper.open(shadowOf(detail).getNextStartedActivity());
        ScreenHelper.await(invoice, () -> ScreenHelper.find(invoice.getWindow().getDecorView(), "审核中"));
        ScreenHelper.save(invoice.getWindow().getDecorView(), "order-detail-invoice");
        assertEquals("个人", ((TextView) invoice.findViewById(R.id.tv_invoice_title)).getText().toString());
    }

    @Test
    public void placedOrderAppearsInTheOrderList() throws Exception {
        OrderPlaceResult placed = placeOrder("0#1020101#10201#102#852#1", 1020101, 1);
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(DMNav.from(app).toUri(NavUri.page("order")));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(), intent.getComponent().getClassName());
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class, intent).setup().get();
        OrderListFragment all = null;
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end && (all == null || all.mAdapter.getItemCount() == 0)) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Fragment f : list.getSupportFragmentManager().getFragments()) {
                if (f instanceof OrderListFragment && ((OrderListFragment) f).mQueryType == 0) {
                    all = (OrderListFragment) f;
                }
            }
            Thread.sleep(10);
        }
        assertNotNull(all);
        RecyclerView rows = all.getView().findViewById(cn.ixtanix.trade.R.id.recyclerview);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        View row = rows.getChildAt(0);
        assertEquals("订单编号：" + placed.orderId,
                ((TextView) row.findViewById(cn.ixtanix.trade.R.id.tv_order_code)).getText().toString());
        assertEquals("待付款", ((TextView) row.findViewById(cn.ixtanix.trade.R.id.tv_order_status)).getText().toString());
        // the old lists' buttons in the shared row, which this list never sets, don't show
        assertEquals(View.GONE, row.findViewById(R.id.bt_isWorkflowOrder).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.order_item_comment).getVisibility());
    }

    @Test
    public void theToReviewTabListsPaidOrdersOfPlayedShows() throws Exception {
        JSONObject played = new JSONObject(true);
        played.put("orderId", 5900001L);
        played.put("userId", 1);
        played.put("projectName", "已演出的演出");
        played.put("playTime", "2020-05-01 19:30");
        played.put("quantity", 1);
        played.put("totalAmount", 380);
        played.put("orderStatus", 1);
        BackendServer.store().insert("orders", played);
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(DMNav.from(app).toUri(NavUri.page("order")));
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ((android.support.v4.view.ViewPager) list.findViewById(cn.ixtanix.trade.R.id.view_pager)).setCurrentItem(3);
        OrderListFragment toReview = null;
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end && (toReview == null || toReview.mAdapter.getItemCount() == 0)) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Fragment f : list.getSupportFragmentManager().getFragments()) {
                if (f instanceof OrderListFragment && ((OrderListFragment) f).mQueryType == 3) {
                    toReview = (OrderListFragment) f;
                }
            }
            Thread.sleep(10);
        }
        assertEquals(1, toReview.mAdapter.getItemCount());
    }

    /** Opens the order page through the "purchase" route and waits for its preview. */
    private OrderCreateActivity openOrderPage() throws InterruptedException {
        OrderPreview preview = new OrderPreview();
        preview.sd = "0#1010101#10101#101#852#2";
        preview.projectId = 101;
        preview.subBusinessType = "0";
        Bundle extras = new Bundle();
        extras.putSerializable(OrderPreview.class.getName(), preview);
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(DMNav.from(app).withExtras(extras).toUri(NavUri.page("purchase")));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(OrderCreateActivity.class.getName(), intent.getComponent().getClassName());
        OrderCreateActivity page = Robolectric.buildActivity(OrderCreateActivity.class, intent).setup().get();
        long end = System.currentTimeMillis() + 20000;
        TextView name = null;
        while ((name == null || name.getText().length() == 0) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            name = page.findViewById(cn.ixtanix.trade.R.id.tv_project_name);
            Thread.sleep(10);
        }
        assertEquals(BackendServer.store().find("projects", "id", 101).getString("name"), name.getText().toString());
        return page;
    }

    @Test
    public void purchaseRouteShowsPreviewAndSubmitCreatesUnpaidOrder() throws Exception {
        OrderCreateActivity page = openOrderPage();
        int orders = BackendServer.store().rows("orders").size();
        page.findViewById(cn.ixtanix.trade.R.id.tv_sumbit_order).performClick();
        long end = System.currentTimeMillis() + 20000;
        while (BackendServer.store().rows("orders").size() == orders && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        List<JSONObject> rows = BackendServer.store().rows("orders");
        assertEquals(orders + 1, rows.size());
        assertEquals(0, rows.get(rows.size() - 1).getIntValue("orderStatus"));
    }

    @Test
    public void aPayMethodIsPickedWhenNoneCameSelected() {
        Application app = RuntimeEnvironment.getApplication();
        List<OrderPayGroups> groups = new ArrayList<>();
        for (int id : new int[]{74, 8}) {
            OrderPayGroups group = new OrderPayGroups();
            group.groupId = id;
            group.groupName = "pay " + id;
            groups.add(group);
        }
        LinearLayout layout = new LinearLayout(app);
        new OrderPayMethodViewHolder(LayoutInflater.from(app), layout).handleView(groups);
        ((ViewGroup) layout.findViewById(R.id.ll_pay_method)).getChildAt(1).performClick();
        assertTrue(groups.get(1).isSelected);
    }
}
