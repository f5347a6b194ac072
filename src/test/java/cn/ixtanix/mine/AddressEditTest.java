package cn.ixtanix.mine;

import static cn.ixtanix.ScreenHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import cn.ixtanix.R;
import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.backend.BackendServer;
import cn.ixtanix.baseview.abcpullrefresh.actionbarcompat.PullToRefreshLayout;
import cn.ixtanix.common.Globals;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.nav.NavUri;
import cn.ixtanix.login.ui.LoginActivity;
import cn.ixtanix.mine.activity.AddAddressActivity;
import cn.ixtanix.mine.activity.AddressListActivity;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The address page and its editor, with the province, city and district spinners as on a device. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MineTest.DeviceSpinner.class)
public class AddressEditTest {

    @Before
    public void signedIn() {
        Globals.setApplication(RuntimeEnvironment.getApplication());
        BackendServer.start();
        DamaiShareperfence.setLoginKey("lk-demo-3");
        cn.ixtanix.common.app.DamaiShareperfence.setLoginKey("lk-demo-3");
    }

    /** A tap on an address of the address page opens it, filled in, for editing. */
    @Test
    public void addressOfTheListOpensFilledInToEdit() throws Exception {
        BackendServer.store().insert("addresses", new JSONObject(true).fluentPut("PKID", 931).fluentPut("userId", 3)
                .fluentPut("UserName", "王五").fluentPut("Phone", "13900000002").fluentPut("Province", "上海")
                .fluentPut("City", "上海市").fluentPut("Region", "徐汇区").fluentPut("Address", "漕溪北路1号"));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        DMNav.from(from).toUri(NavUri.page("purchase_address_list"));
        AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.list_view);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > rows.getHeaderViewsCount());
        int row = rows.getAdapter().getCount() - 1;
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
        AddAddressActivity edit = Robolectric.buildActivity(AddAddressActivity.class,
                shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
        assertEquals("王五", ((EditText) edit.findViewById(R.id.et_username)).getText().toString());
        Spinner area = (Spinner) edit.findViewById(R.id.sp_area);
        waitFor(() -> area.getSelectedItem() != null && "徐汇区".equals(area.getSelectedItem().toString()));
    }

    /** A session that ended since the address page last loaded opens sign-in, though the cached list still shows. */
    @Test
    public void sessionEndedSinceTheCachedListOpensSignIn() throws Exception {
        AddressListActivity first = Robolectric.buildActivity(AddressListActivity.class).setup().get();
        PullToRefreshLayout loading = (PullToRefreshLayout) first.findViewById(R.id.pull_down_view);
        waitFor(() -> !loading.isRefreshing());
        JSONObject user = BackendServer.store().find("users", "loginKey", "lk-demo-3");
        user.put("loginKey", "lk-demo-3-ended");
        try {
            AddressListActivity again = Robolectric.buildActivity(AddressListActivity.class).setup().get();
            PullToRefreshLayout reloading = (PullToRefreshLayout) again.findViewById(R.id.pull_down_view);
            waitFor(() -> !reloading.isRefreshing());
            assertEquals(LoginActivity.class.getName(),
                    shadowOf(again).getNextStartedActivityForResult().intent.getComponent().getClassName());
        } finally {
            user.put("loginKey", "lk-demo-3");
        }
    }

    @Test
    public void anotherProvinceOffersItsOwnDistrictsAndSavesUnderIt() throws Exception {
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        Spinner province = (Spinner) add.findViewById(R.id.sp_province);
        Spinner area = (Spinner) add.findViewById(R.id.sp_area);
        waitFor(() -> area.getAdapter().getCount() == 2 && "朝阳区".equals(area.getSelectedItem().toString()));

        province.setSelection(1);
        waitFor(() -> "浦东新区".equals(area.getSelectedItem().toString()));
        ((EditText) add.findViewById(R.id.et_username)).setText("李四");
        ((EditText) add.findViewById(R.id.et_phone)).setText("13900000001");
        ((EditText) add.findViewById(R.id.et_address)).setText("世纪大道1号");
        add.findViewById(R.id.btn_add).performClick();
        waitFor(add::isFinishing);
        List<JSONObject> saved = BackendServer.store().where("addresses", "UserName", "李四");
        assertEquals("上海", saved.get(0).getString("Province"));
        assertEquals("浦东新区", saved.get(0).getString("Region"));
    }
}
