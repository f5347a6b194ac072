package cn.ixtanix.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.TextView;

import cn.ixtanix.backend.BackendServer;
import cn.ixtanix.common.Globals;
import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.bean.hn.HnInvoiceApplyInfoResult;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.ui.activity.HnOrderCreateInvoiceActivity;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.ui.viewholder.OrderDetailInvoiceViewHolder;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.ui.viewholder.hn.HnOrderInvoiceOrderInfoHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** An order's invoice application, opened from the order's invoice row ("can invoice now"). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InvoiceApplyTest {

    private static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void invoiceRowOpensTheApplicationWhichSubmitsACompanyTitleByDelivery() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Globals.setApplication(app);
        BackendServer.start();
        DamaiShareperfence.setLoginKey("lk-demo-1");
        OrderDetailInvoiceViewHolder row = new OrderDetailInvoiceViewHolder(app, LayoutInflater.from(app));
        row.handlerView("6100002", "101", 2, "申请开票", "");
        row.itemView.performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(HnOrderCreateInvoiceActivity.class.getName(), open.getComponent().getClassName());

        ActivityController<HnOrderCreateInvoiceActivity> controller = Robolectric.buildActivity(HnOrderCreateInvoiceActivity.class, open).setup();
        Activity screen = controller.get();
        TextView orderNumber = screen.findViewById(R.id.tv_order_number);
        TextView address = screen.findViewById(R.id.invoice_detail_address_tv);
        waitFor(() -> orderNumber.getText().length() > 0 && address.getText().length() > 0);
        assertEquals("6100002", orderNumber.getText().toString());
        assertEquals("¥760.00 (看台 380元×2张)", ((TextView) screen.findViewById(R.id.tv_order_money)).getText().toString());
        assertTrue(address.getText().toString().endsWith("建国路1号")); // the user's saved address, picked first
        assertTrue(((TextView) screen.findViewById(R.id.invoice_receiver_name_phone_tv)).getText().toString().startsWith("演出迷"));

        // a company title without its name and tax number is refused, and the page stays
        screen.findViewById(R.id.fl_invoice_type_company).performClick();
        screen.findViewById(R.id.tv_invoice_submit).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("请填写公司名称和税号", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        ((EditText) screen.findViewById(R.id.edit_invoice_name)).setText("票务演艺有限公司");
        ((EditText) screen.findViewById(R.id.edit_invoice_tax_num)).setText("91110105MA00000000");
        screen.findViewById(R.id.tv_invoice_submit).performClick();
        waitFor(screen::isFinishing);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void aWholeAmountShowsBesideAnItemMessageWithADecimalPrice() {
        Application app = RuntimeEnvironment.getApplication();
        HnInvoiceApplyInfoResult.HnInvoiceApplyInfo info = new HnInvoiceApplyInfoResult.HnInvoiceApplyInfo();
        info.orderId = "6100002";
        info.amount = "761";
        info.itemMessage = "看台 380.5元×2张";
        HnOrderInvoiceOrderInfoHolder holder = new HnOrderInvoiceOrderInfoHolder(app, LayoutInflater.from(app)).updateData(info);
        assertEquals("¥761 (看台 380.5元×2张)",
                ((TextView) holder.getContentView().findViewById(R.id.tv_order_money)).getText().toString());
    }
}
