package cn.ixtanix.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.backend.BackendServer;
import cn.ixtanix.common.Globals;
import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.mine.activity.MineMainActivity;
import cn.ixtanix.purchase.view.activity.DmPurchaserListActivity;
import cn.ixtanix.purchase.view.bean.DmPurchaserTmpBean;
import cn.ixtanix.ticklet.ui.activity.TickletAddNewContactsActivity;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The common purchasers screen against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PurchaserTest {

    @Before
    public void setUp() {
        Globals.setApplication(RuntimeEnvironment.getApplication());
        BackendServer.start();
    }

    /**
     * MINE's common purchasers entry opens the list of the user's purchasers; one added on the add
     * page is listed on return, and tapping it selects it.
     */
    @Test
    public void mineOpensPurchasersAndAnAddedOneIsListedAndSelectable() throws Exception {
        DamaiShareperfence.setLoginKey("lk-demo-1");
        MineMainActivity mine = Robolectric.buildActivity(MineMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MineMainActivity.class)).setup().get();
        mine.findViewById(R.id.mine_common_purchase_rv).performClick();
        Intent open = shadowOf(mine).getNextStartedActivity();
        assertEquals(DmPurchaserListActivity.class.getName(), open.getComponent().getClassName());

        DmPurchaserListActivity list = Robolectric.buildActivity(DmPurchaserListActivity.class, open).setup().get();
        final RecyclerView rv = list.findViewById(R.id.recyclerview);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);

        list.findViewById(R.id.layout_add).performClick();
        Intent add = shadowOf(list).getNextStartedActivity();
        assertEquals("purchase", add.getStringExtra("bundleName"));
        final TickletAddNewContactsActivity addPage =
                Robolectric.buildActivity(TickletAddNewContactsActivity.class, add).setup().get();
        ((EditText) addPage.findViewById(R.id.add_new_contacts_name)).setText("王芳");
        ((EditText) addPage.findViewById(R.id.add_new_contacts_idcard_number)).setText("310101198806150021");
        addPage.findViewById(R.id.ticklet_attendance_add_confirm).performClick();
        waitFor(addPage::isFinishing);
        shadowOf(list).receiveResult(add, Activity.RESULT_OK, shadowOf(addPage).getResultIntent());
        waitFor(() -> rv.getAdapter().getItemCount() == 3);

        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder added = rv.findViewHolderForAdapterPosition(2);
        assertEquals("王芳", ((TextView) added.itemView.findViewById(R.id.tv_purchaser_name)).getText().toString());
        assertTrue(list.findViewById(R.id.bt_confirm).isEnabled());
        added.itemView.performClick();
        assertFalse(list.findViewById(R.id.bt_confirm).isEnabled());
    }

    /** A stale login key: the list request fails and the page shows its error instead of a list. */
    @Test
    public void expiredSessionShowsTheError() throws Exception {
        DamaiShareperfence.setLoginKey("lk-expired");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DmPurchaserListActivity.class)
                .putExtra("dm_bundle_purchaser", new DmPurchaserTmpBean());
        final DmPurchaserListActivity list = Robolectric.buildActivity(DmPurchaserListActivity.class, open).setup().get();
        waitFor(() -> list.findViewById(R.id.layout_error).getVisibility() == View.VISIBLE);
        assertNull(((RecyclerView) list.findViewById(R.id.recyclerview)).getAdapter());
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }
}
