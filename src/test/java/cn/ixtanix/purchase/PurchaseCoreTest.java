package cn.ixtanix.purchase;

import static cn.ixtanix.ScreenHelper.await;
import static cn.ixtanix.ScreenHelper.find;
import static cn.ixtanix.ScreenHelper.open;
import static cn.ixtanix.ScreenHelper.save;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import cn.ixtanix.R;
import cn.ixtanix.backend.BackendServer;
import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.pay.AliPayActivity;
import cn.ixtanix.ticklet.ui.activity.TickletAddNewContactsActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.purchase.PurchaseCoreActivity;
import com.taobao.wireless.trade.mbuy.sdk.engine.BuyEngine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The purchase kit's order page, started as a show's buy button hands the "purchase" route its
 * order (buyParam itemId_count_skuId, exParams): nothing in the app starts this older page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PurchaseCoreTest {

    @Before
    public void setUp() {
        BackendServer.start();
        DamaiShareperfence.setLoginKey("lk-demo-1");
    }

    private static PurchaseCoreActivity openOrder(String buyParam) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PurchaseCoreActivity.class);
        intent.putExtra("buyParam", buyParam);
        intent.putExtra("exParams", "{\"channel\":\"damai_app\"}");
        return Robolectric.buildActivity(PurchaseCoreActivity.class, intent).setup().get();
    }

    /**
     * The page builds the order from the backend: the show, its buyers, delivery ways and the total
     * in the bottom bar. Submitting without buyers is refused on the page; with both buyers ticked
     * and the terms agreed, the order is created and handed to the Alipay page, which leaves it
     * waiting for payment.
     */
    @Test
    public void orderPageShowsTheBuiltOrderAndSubmitCreatesIt() throws Exception {
        PurchaseCoreActivity page = openOrder("101_2_1010101");
        View root = page.getWindow().getDecorView();
        assertNotNull(await(page, () -> find(root, "星光巡回演唱会 北京站")));
        assertNotNull(find(root, "张晓明"));
        assertNotNull(find(root, "电子票"));
        assertNotNull(find(root, "760."));
        save(root, "purchase_core");

        page.findViewById(R.id.tv_confirm).performClick();
        await(page, () -> ShadowToast.getTextOfLatestToast());
        assertEquals("请选择观演人", ShadowToast.getTextOfLatestToast());

        RecyclerView buyers = (RecyclerView) page.findViewById(R.id.recycler_main);
        buyers.getChildAt(0).performClick();
        await(page, () -> buyers.getChildCount() == 2 ? buyers : null);
        buyers.getChildAt(1).performClick();
        ((EditText) page.findViewById(R.id.edit_people)).setText("张晓明");
        ((CheckBox) page.findViewById(R.id.checkbox)).setChecked(true);
        page.findViewById(R.id.tv_confirm).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast(), await(page, () -> page.isFinishing() ? page : null) != null);
        JSONObject order = BackendServer.store().find("orders", "projectId", 101);
        assertNotNull(order);
        assertEquals(2, order.getIntValue("quantity"));
        assertEquals(760.0, order.getDoubleValue("totalAmount"), 0.001);
        assertEquals(0, order.getIntValue("orderStatus"));
        Intent pay = shadowOf(page).getNextStartedActivity();
        assertEquals(AliPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(order.getString("orderId"), pay.getStringExtra("orderid"));
        assertTrue(pay.getStringExtra("alipay_param").startsWith("trade_no=" + order.get("orderId")));
        Activity payPage = open(pay);
        assertTrue(await(payPage, () -> payPage.isFinishing() ? payPage : null) != null);
        assertEquals("订单" + order.get("orderId") + "未支付，可在我的订单中继续支付", ShadowToast.getTextOfLatestToast());
        assertEquals(0, BackendServer.store().find("orders", "projectId", 101).getIntValue("orderStatus"));
    }

    /** A buyer added from the order page's buyer row is listed once the page is back. */
    @Test
    public void buyerAddedFromTheOrderIsListed() throws Exception {
        PurchaseCoreActivity page = openOrder("101_1_1010101");
        View root = page.getWindow().getDecorView();
        assertNotNull(await(page, () -> find(root, "张晓明")));
        page.findViewById(R.id.ll_add_contact).performClick();
        Intent add = shadowOf(page).getNextStartedActivity();
        TickletAddNewContactsActivity addPage = Robolectric.buildActivity(TickletAddNewContactsActivity.class, add).setup().get();
        ((EditText) addPage.findViewById(R.id.add_new_contacts_name)).setText("王芳");
        ((EditText) addPage.findViewById(R.id.add_new_contacts_idcard_number)).setText("310101198806150021");
        addPage.findViewById(R.id.ticklet_attendance_add_confirm).performClick();
        await(addPage, () -> addPage.isFinishing() ? addPage : null);
        shadowOf(page).receiveResult(add, Activity.RESULT_OK, shadowOf(addPage).getResultIntent());
        assertNotNull(await(page, () -> find(root, "王芳")));
    }

    /** A blank entry among the delivery ways lets nothing through: the default way's empty contact still stops the order. */
    @Test
    public void blankDeliveryWayStillChecksTheDefaultWay() {
        PurchaseCoreActivity page = openOrder("101_1_1010101");
        BuyEngine engine = new BuyEngine();
        engine.parse(JSON.parseObject("{\"components\":[{\"id\":\"1\",\"tag\":\"dmDeliverway\",\"type\":\"biz\",\"fields\":"
                + "{\"dmDeliveryWayList\":[null,{\"isDefault\":\"true\",\"dmContact\":{\"isDisplay\":true}}]}}]}"));
        assertTrue(page.viewBuilder.checkCreateOrder(engine));
        assertEquals("请输入联系人姓名", ShadowToast.getTextOfLatestToast());
    }

    /** A price that is sold out builds no order: the page shows the server's reason on its error page. */
    @Test
    public void soldOutPriceShowsTheErrorPage() throws Exception {
        PurchaseCoreActivity page = openOrder("101_1_1010201");
        View root = page.getWindow().getDecorView();
        assertNotNull(await(page, () -> find(root, "库存不足")));
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_main).getVisibility());
        save(root, "purchase_core_sold_out");
    }

}
