package cn.ixtanix.trade;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.TextView;

import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.backend.BackendServer;
import cn.ixtanix.common.Globals;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.ui.activity.HNOrderInvoiceDetailActivity;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.ui.viewholder.OrderDetailInvoiceViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** An order's invoice, opened from the order's invoice row. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InvoiceDetailTest {

    @Test
    public void issuedInvoiceRowOpensTheInvoiceWithItsDeliveryTracking() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Globals.setApplication(app);
        BackendServer.start();
        DamaiShareperfence.setLoginKey("lk-demo-1");
        OrderDetailInvoiceViewHolder row = new OrderDetailInvoiceViewHolder(app, LayoutInflater.from(app));
        row.handlerView("6100001", "101", 4, "已开票", "发票已寄出");
        row.itemView.performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(HNOrderInvoiceDetailActivity.class.getName(), open.getComponent().getClassName());

        HNOrderInvoiceDetailActivity screen = Robolectric.buildActivity(HNOrderInvoiceDetailActivity.class, open).setup().get();
        RecyclerView list = screen.findViewById(R.id.invoice_detail_list);
        long end = System.currentTimeMillis() + 20000;
        while (list.getAdapter().getItemCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(4, list.getAdapter().getItemCount()); // the invoice, its delivery, two tracking entries
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        assertEquals("已开票", ((TextView) list.getChildAt(0).findViewById(R.id.tv_invoice_status)).getText().toString());
        assertEquals("SF1000200030", ((TextView) list.getChildAt(1).findViewById(R.id.tv_delivery_num)).getText().toString());
        assertEquals("已签收", ((TextView) list.getChildAt(2).findViewById(R.id.tv_express_info)).getText().toString());
    }
}
