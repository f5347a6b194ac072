package cn.ixtanix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import cn.ixtanix.R;
import cn.ixtanix.backend.BackendServer;
import cn.ixtanix.common.Globals;
import cn.ixtanix.utils.ShareperfenceUtil;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older screens (cn.ixtanix.activity) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OldScreensTest {

    @Before
    public void backend() {
        Globals.setApplication(RuntimeEnvironment.getApplication());
        BackendServer.start();
        ShareperfenceUtil.setLoginKey(RuntimeEnvironment.getApplication(), "");
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void signsInWithAccountAndPasswordThenOpensTheScreenAsked() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("from", 1).putExtra("activity_name", "AddressListActivity");
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) a.findViewById(R.id.et_username)).setText("13800000000");
        ((EditText) a.findViewById(R.id.et_password)).setText("demo1234");
        a.findViewById(R.id.btn_login).performClick();
        waitFor(a::isFinishing);
        assertEquals("lk-demo-1", ShareperfenceUtil.getLoginKey(a));
        assertEquals(AddressListActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws Exception {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_username)).setText("13800000000");
        ((EditText) a.findViewById(R.id.et_password)).setText("wrong");
        a.findViewById(R.id.btn_login).performClick();
        waitFor(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null);
        TextView message = org.robolectric.shadows.ShadowToast.getLatestToast().getView().findViewById(R.id.tv_message);
        assertEquals("用户名或密码错误", message.getText().toString());
    }

    @Test
    public void addressListShowsTheSignedInUsersAddresses() throws Exception {
        ShareperfenceUtil.setLoginKey(RuntimeEnvironment.getApplication(), "lk-demo-1");
        BackendServer.store().insert("addresses", new JSONObject(true).fluentPut("PKID", 901).fluentPut("userId", 1)
                .fluentPut("UserName", "老地址").fluentPut("Phone", "13800000000").fluentPut("Province", "北京")
                .fluentPut("City", "北京").fluentPut("Region", "朝阳区").fluentPut("Address", "工体北路8号"));
        AddressListActivity a = Robolectric.buildActivity(AddressListActivity.class).setup().get();
        ListView list = a.findViewById(R.id.list_view);
        waitFor(() -> rowTexts(list, R.id.tv_name).contains("老地址"));
    }

    @Test
    public void cityListShowsTheBackendsCities() throws Exception {
        CityListActivity a = Robolectric.buildActivity(CityListActivity.class).setup().get();
        ListView list = a.findViewById(R.id.list_view);
        waitFor(() -> rowTexts(list, R.id.tv_city_name).contains("上海"));
    }

    /** The texts of the view id in the list's rows (header rows have none). */
    private static java.util.List<String> rowTexts(ListView list, int id) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            TextView t = list.getAdapter().getView(i, null, list).findViewById(id);
            if (t != null) {
                texts.add(t.getText().toString());
            }
        }
        return texts;
    }
}
