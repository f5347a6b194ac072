package cn.ixtanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.ixtanix.activity.RegisterActivity;
import cn.ixtanix.activity.SettingActivity;
import cn.ixtanix.backend.BackendServer;
import cn.ixtanix.common.Globals;
import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.nav.NavUri;
import cn.ixtanix.mine.activity.MineMainActivity;
import cn.ixtanix.ralberel.WalletMainActivity;
import cn.ixtanix.ralberel.WalletSdk;
import cn.ixtanix.ralberel.db.MainDBManager;
import cn.ixtanix.ralberel.activity.IndexActivity;
import cn.ixtanix.ralberel.activity.TWDetailActivity;
import cn.ixtanix.ralberel.activity.TWSearchUserActivity;
import cn.ixtanix.ralberel.utils.PopUpWindowUtils;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Faults found by walking the MINE tab and what it opens. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {
    private Application app;

    @Before
    public void signIn() {
        app = RuntimeEnvironment.getApplication();
        Globals.setApplication(app);
        BackendServer.start();
        // what the login screen keeps on sign-in: both login keys and the user code
        cn.ixtanix.app.DamaiShareperfence.setLoginKey("lk-demo-1");
        DamaiShareperfence.setLoginKey("lk-demo-1");
        DamaiShareperfence.setUserCode("1");
        // the wallet keeps its context and database in statics: start each test afresh
        WalletSdk.mContext = null;
        MainDBManager.db = null;
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return screen;
    }

    private static View findText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = findText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The user centre hands the signed-in user on: its header opens the user's own profile, its
     * e-ticket entry opens the wallet's list, and its settings sign out.
     */
    @Test
    public void mineTabHandsTheSignedInUserOn() throws Exception {
        DMNav.from(app).toUri(NavUri.page("MinePage"));
        MineMainActivity mine = open(MineMainActivity.class, shadowOf(app).getNextStartedActivity());

        mine.findViewById(cn.ixtanix.trade.R.id.mine_user_login_nick_name_tv).performClick();
        Intent profile = shadowOf(app).getNextStartedActivity();
        assertEquals("cn.ixtanix.mine.userprofile.UserProfileActivity", profile.getComponent().getClassName());
        assertEquals("1", profile.getStringExtra("userid"));

        ((View) findText(mine.getWindow().getDecorView(), "电子票").getParent()).performClick();
        Robolectric.buildActivity(WalletMainActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        assertEquals(IndexActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        mine.findViewById(cn.ixtanix.trade.R.id.mine_title_setting_tv).performClick();
        SettingActivity settings = open(SettingActivity.class, shadowOf(app).getNextStartedActivity());
        settings.findViewById(cn.ixtanix.R.id.logout_btn).performClick();
        assertEquals("", DamaiShareperfence.getLoginKey());
        assertTrue(settings.isFinishing());
    }

    /**
     * The wallet's list: a show's seats open in a popup, a seat there opens its ticket, and a valid
     * ticket can be handed on to another user.
     */
    @Test
    public void walletShowListsItsSeatsAndASeatOpensItsTicket() throws Exception {
        Robolectric.buildActivity(WalletMainActivity.class, new Intent(app, WalletMainActivity.class).putExtra("type", "2")).setup();
        IndexActivity index = open(IndexActivity.class, shadowOf(app).getNextStartedActivity());
        View show = null;
        for (int i = 0; i < 200 && (show == null || !show.hasOnClickListeners()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            show = index.findViewById(cn.ixtanix.ralberel.R.id.ll_projview);
        }
        // the show's row is on screen to be tapped
        assertTrue(show.isShown() && show.getHeight() > 0);
        show.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View seats = PopUpWindowUtils.popupWindow.getContentView();
        seats.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        seats.layout(0, 0, 720, 1280);
        seats.findViewById(cn.ixtanix.ralberel.R.id.rl_allview).performClick();
        TWDetailActivity ticket = open(TWDetailActivity.class, shadowOf(app).getNextStartedActivity());

        // a valid ticket offers the transfer, on screen: the backend allows it, and the receiver search opens
        View gift = ticket.findViewById(cn.ixtanix.ralberel.R.id.tw_detailitembot_zhuanzengview);
        assertTrue(gift.isShown() && gift.getHeight() > 0);
        gift.performClick();
        waitFor(() -> shadowOf(ticket).peekNextStartedActivity() != null);
        assertEquals(TWSearchUserActivity.class.getName(), shadowOf(ticket).getNextStartedActivity().getComponent().getClassName());
    }

    /** The login screen's register button opens registration; a phone registered there is signed in. */
    @Test
    public void loginScreenRegistersANewPhone() throws Exception {
        cn.ixtanix.app.DamaiShareperfence.setLoginKey("");
        DamaiShareperfence.setUserCode("");
        DMNav.from(app).toUri(NavUri.page("login"));
        cn.ixtanix.login.ui.LoginActivity login = open(cn.ixtanix.login.ui.LoginActivity.class, shadowOf(app).getNextStartedActivity());
        View register = login.findViewById(cn.ixtanix.R.id.btn_header_right);
        assertTrue(register.isShown());
        register.performClick();
        RegisterActivity form = open(RegisterActivity.class, shadowOf(login).getNextStartedActivity());
        ((EditText) form.findViewById(cn.ixtanix.R.id.edit_phone_num)).setText("13900000077");
        form.findViewById(cn.ixtanix.R.id.tv_verify_code).performClick();
        waitFor(() -> BackendServer.store().find("smsCodes", "mobile", "13900000077") != null);
        ((EditText) form.findViewById(cn.ixtanix.R.id.edit_verify_code))
                .setText(BackendServer.store().find("smsCodes", "mobile", "13900000077").getString("code"));
        ((EditText) form.findViewById(cn.ixtanix.R.id.edit_password_phone)).setText("demo1234");
        form.findViewById(cn.ixtanix.R.id.btn_phone_submit).performClick();
        waitFor(form::isFinishing);
        JSONObject user = BackendServer.store().find("users", "mobile", "13900000077");
        assertEquals(user.getString("loginKey"), cn.ixtanix.app.DamaiShareperfence.getLoginKey());
        assertEquals(user.getString("id"), DamaiShareperfence.getUserCode());
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }
}
