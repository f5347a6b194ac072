package cn.ixtanix.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtanix.backend.BackendServer;
import cn.ixtanix.common.Globals;
import cn.ixtanix.common.app.AppBundle;
import cn.ixtanix.trade.newtradeorder.bean.OrderPreview;
import cn.ixtanix.trade.newtradeorder.ui.buynow.ui.activity.ProjectBuyNewTradeActivity;
import cn.ixtanix.trade.oldtradeorder.ui.buynow.activity.OrderConfirmActivity;
import cn.ixtanix.trade.oldtradeorder.ui.orderdetail.verifycode.activity.OrderConfirmVerCodeNewActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Buying from a show's page: the buy button opens the buy page, which lists the show's sessions and
 * prices; a price and a count picked there go on to the order confirm screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = cn.ixtanix.DamaiApplication.class)
public class BuyTest {

    @Before
    public void setUp() {
        Globals.setApplication(RuntimeEnvironment.getApplication());
        BackendServer.start();
        cn.ixtanix.app.DamaiShareperfence.setLoginKey("key-1");
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end && !done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The tiles (TextView R.id.text) under a grid of the buy page. */
    private static List<TextView> tiles(View root) {
        List<TextView> out = new ArrayList<>();
        if (root instanceof TextView && root.getId() == R.id.text) {
            out.add((TextView) root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(tiles(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private Activity openBuyPage(long projectId) throws Exception {
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), AppBundle.TradeMainActivity());
        intent.putExtra("ProjectID", projectId);
        Activity detail = Robolectric.buildActivity((Class<Activity>) Class.forName(AppBundle.TradeMainActivity()), intent).setup().get();
        TextView name = detail.findViewById(R.id.tvProjectName1);
        waitFor(() -> !name.getText().toString().trim().isEmpty());
        detail.findViewById(R.id.btnBuyRightNow).performClick();
        Intent buy = shadowOf(detail).getNextStartedActivity();
        assertEquals(ProjectBuyNewTradeActivity.class.getName(), buy.getComponent().getClassName());
        return Robolectric.buildActivity(ProjectBuyNewTradeActivity.class, buy).setup().get();
    }

    @Test
    public void theBuyPageListsTheShowsSessionsAndPricesAndHandsTheChoiceToOrderConfirm() throws Exception {
        Activity buy = openBuyPage(101L);
        assertEquals("星光巡回演唱会 北京站", ((TextView) buy.findViewById(R.id.tvProjectName)).getText().toString());
        List<TextView> sessions = tiles(buy.findViewById(R.id.chooseTimeLinear));
        assertEquals(3, sessions.size());
        // The first visit shows the prices over a guide first; a tap on it lays them out.
        assertTrue(tiles(buy.findViewById(R.id.project_buy_zhezhao_llyt)).size() > 0);
        buy.findViewById(R.id.project_buy_frame_llyt).performClick();
        List<TextView> prices = tiles(buy.findViewById(R.id.choosePriceLinear));
        assertEquals(2, prices.size());

        prices.get(0).performClick();
        android.widget.ListView chosen = buy.findViewById(R.id.project_buy_new_bottom_lv);
        View row = chosen.getAdapter().getView(0, null, chosen);
        row.findViewById(R.id.project_item_add_ib).performClick();
        assertEquals("(2张)", ((TextView) buy.findViewById(R.id.project_buy_number_tv)).getText().toString());
        buy.findViewById(R.id.next_btn).performClick();
        Intent confirm = shadowOf(buy).getNextStartedActivity();
        assertEquals("cn.ixtanix.trade.newtradeorder.ui.order.ui.activity.OrderCreateActivity", confirm.getComponent().getClassName());
        OrderPreview preview = (OrderPreview) confirm.getSerializableExtra(OrderPreview.class.getName());
        String[] sd = preview.sd.split("#");
        assertEquals("101", sd[3]);
        assertEquals("2", sd[5]);
    }

    @Test
    public void aB2b2cShowsOrderIsConfirmedAndCreatedWaitingForPayment() throws Exception {
        cn.ixtanix.app.DamaiShareperfence.setLoginKey("lk-demo-1");
        Activity buy = openBuyPage(201L);
        // This show asks its question before buying: the right answer lets the buyer go on.
        Intent ask = shadowOf(buy).getNextStartedActivity();
        Activity quiz = Robolectric.buildActivity(AnswerQuestionActivity.class, ask).setup().get();
        android.widget.LinearLayout answers = quiz.findViewById(R.id.llQuestionAnswerList);
        waitFor(() -> answers.getChildCount() == 2);
        answers.getChildAt(0).performClick();
        assertTrue(quiz.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(quiz).getResultCode());
        if (tiles(buy.findViewById(R.id.choosePriceLinear)).isEmpty()) {
            buy.findViewById(R.id.project_buy_frame_llyt).performClick();
        }
        tiles(buy.findViewById(R.id.choosePriceLinear)).get(0).performClick();
        buy.findViewById(R.id.next_btn).performClick();
        Intent next = shadowOf(buy).getNextStartedActivity();
        assertEquals(OrderConfirmActivity.class.getName(), next.getComponent().getClassName());

        Activity confirm = Robolectric.buildActivity(OrderConfirmActivity.class, next).setup().get();
        TextView name = confirm.findViewById(R.id.tvProjectName);
        waitFor(() -> name.getText().toString().contains("上海站"));
        ((TextView) confirm.findViewById(R.id.electronic_name)).setText("演出迷");
        ((TextView) confirm.findViewById(R.id.electronic_phone)).setText("13800000000");
        confirm.findViewById(R.id.btnOrderConfirmSubmit).performClick();
        assertTrue(BackendServer.store().where("orders", "projectId", 201L).isEmpty());

        ((android.widget.CheckBox) confirm.findViewById(R.id.checkbox_ty)).setChecked(true);
        confirm.findViewById(R.id.btnOrderConfirmSubmit).performClick();
        waitFor(() -> !BackendServer.store().where("orders", "projectId", 201L).isEmpty());
        com.alibaba.fastjson.JSONObject order = BackendServer.store().where("orders", "projectId", 201L).get(0);
        assertEquals(1, order.getIntValue("quantity"));
        assertEquals(0, order.getIntValue("orderStatus"));
        waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        Intent pay = shadowOf(confirm).getNextStartedActivity();
        assertEquals("cn.ixtanix.pay.AliPayActivity", pay.getComponent().getClassName());
        assertEquals(order.getString("orderId"), pay.getStringExtra("orderid"));
    }

    /** The code page of the order confirm shows the first four characters when a fifth is typed. */
    @Test
    public void theOrderCodePageKeepsItsFourBoxesWhenAFifthCharacterIsTyped() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderConfirmVerCodeNewActivity.class).putExtra("projectId", "201");
        Activity code = Robolectric.buildActivity(OrderConfirmVerCodeNewActivity.class, intent).setup().get();
        ((TextView) code.findViewById(R.id.input_edit)).setText("AB12C");
        assertEquals("2", ((TextView) code.findViewById(R.id.text4)).getText().toString());
    }
}
