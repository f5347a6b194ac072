package cn.ixtanix.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import cn.ixtanix.R;
import cn.ixtanix.activity.PhoneLoginActivity;
import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.backend.BackendServer;
import cn.ixtanix.common.Globals;
import cn.ixtanix.login.ui.LoginActivity;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Sign-ins that end without a signed-in user: a wrong password, and Alipay on a device without it. */
@RunWith(RobolectricTestRunner.class)
public class SignInRefusalTest {

    @Before
    public void signedOut() {
        Globals.setApplication(RuntimeEnvironment.getApplication());
        BackendServer.start();
        DamaiShareperfence.setLoginKey("");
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
    public void wrongPasswordShowsTheRefusalAndLeavesTheUserSignedOut() throws Exception {
        PhoneLoginActivity a = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.edit_phone_num)).setText("13800000000");
        ((EditText) a.findViewById(R.id.edit_password)).setText("wrong-password");
        a.findViewById(R.id.btn_login).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertEquals("", DamaiShareperfence.getLoginKey());
    }

    /** The app's server hands the Alipay sign string; with no Alipay client the screen stays, signed out. */
    @Test
    public void alipaySignInEndsAsWithoutAlipay() throws Exception {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        a.findViewById(R.id.img_zfb_share).performClick();
        assertTrue(a.isDialogShowing());
        waitFor(() -> !a.isDialogShowing());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertEquals("", DamaiShareperfence.getLoginKey());
    }
}
