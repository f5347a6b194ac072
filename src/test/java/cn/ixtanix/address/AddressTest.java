package cn.ixtanix.address;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.ixtanix.R;
import cn.ixtanix.backend.BackendServer;
import cn.ixtanix.common.Globals;
import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.commonbusiness.address.AddModifyAddressManager;
import cn.ixtanix.commonbusiness.address.bean.AddressBean;
import cn.ixtanix.commonbusiness.address.ui.DmAddAddressActivity;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The address editor: a new address picked down to its street comes back to the page that asked for it. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static void pick(View picker, int listId, String name) throws InterruptedException {
        final ListView list = (ListView) picker.findViewById(listId);
        waitFor(() -> list.getAdapter().getCount() > 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(list.getAdapter().getItem(i).toString())) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError(name);
    }

    @Test
    public void addressPickedDownToItsStreetComesBackToTheOrderPage() throws Exception {
        Globals.setApplication(RuntimeEnvironment.getApplication());
        BackendServer.start();
        DamaiShareperfence.setLoginKey("lk-demo-3");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AddModifyAddressManager.startAddAddressActivityForResult(host, 17);
        DmAddAddressActivity form = Robolectric.buildActivity(DmAddAddressActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
        ((EditText) form.findViewById(R.id.et_consignee_name)).setText("王五");
        ((EditText) form.findViewById(R.id.et_consignee_phone)).setText("+8613900000000");
        ((EditText) form.findViewById(R.id.et_consignee_detail_address)).setText("建国路8号");

        form.findViewById(R.id.rl_consignee_region).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View regions = popup.getContentView();
        pick(regions, R.id.address_province_list, "北京");
        pick(regions, R.id.address_city_list, "北京市");
        pick(regions, R.id.address_county_list, "朝阳区");
        regions.findViewById(R.id.address_division_confirm).performClick();
        form.findViewById(R.id.rl_consignee_street).performClick();
        pick(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(),
                R.id.address_street_list, "呼家楼街道");
        form.findViewById(R.id.bt_save).performClick();
        waitFor(form::isFinishing);

        Intent result = shadowOf(form).getResultIntent();
        AddressBean address = result.getParcelableExtra("added_address");
        assertEquals("13900000000", address.getMobile());
        assertEquals("北京北京市朝阳区", address.getProvince() + address.getCity() + address.getCounty());
        assertEquals("呼家楼街道", address.getStreet());
        assertEquals("852", address.getDmCityCode());
        assertEquals(address.getAddressId(), BackendServer.store()
                .where("addresses", "consigneeName", "王五").get(0).getString("addressId"));
    }

    @Test
    public void aPhoneOfOnlyTheCountryCodeIsRefused() throws Exception {
        Globals.setApplication(RuntimeEnvironment.getApplication());
        BackendServer.start();
        DamaiShareperfence.setLoginKey("lk-demo-3");
        DmAddAddressActivity form = Robolectric.buildActivity(DmAddAddressActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.et_consignee_name)).setText("王五");
        ((EditText) form.findViewById(R.id.et_consignee_phone)).setText("+86");
        form.findViewById(R.id.bt_save).performClick();
        assertEquals("请填写正确的手机号", ShadowToast.getTextOfLatestToast());
    }
}
