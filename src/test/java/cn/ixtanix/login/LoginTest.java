package cn.ixtanix.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;

import cn.ixtanix.R;
import cn.ixtanix.chat.net.ChatSubscribeRequest;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.nav.NavUri;
import cn.ixtanix.login.havana.LoginConfirmActivity;
import cn.ixtanix.login.ui.LoginActivity;
import cn.ixtanix.activity.PhoneLoginActivity;
import cn.ixtanix.activity.QuickLoginActivityActivity;
import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.backend.BackendServer;
import cn.ixtanix.common.Globals;
import cn.ixtanix.login.ui.DamaiVerifyPhoneActivity;
import cn.ixtanix.mine.activity.FindPasswordActivity;
import cn.ixtanix.mine.activity.FindPasswordCodeActivity;
import cn.ixtanix.mine.activity.FindPasswordRequestActivity;

import com.taobao.tao.remotebusiness.IRemoteListener;

import java.util.function.BooleanSupplier;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Signing in against the backend stand-in's users: with the phone and the code it sends by SMS,
 * and with the account and password.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private static final String PHONE = "13800000000";

    @Before
    public void signedOut() {
        Globals.setApplication(RuntimeEnvironment.getApplication());
        BackendServer.start();
        DamaiShareperfence.setLoginKey("");
        cn.ixtanix.common.app.DamaiShareperfence.setLoginKey("");
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Asks for a code on the screen; returns the code the phone got. */
    private static String requestCode(Activity a) throws InterruptedException {
        BackendServer.store().delete("smsCodes", "mobile", PHONE);
        type(a, R.id.edit_phone_num, PHONE);
        a.findViewById(R.id.tv_verify_code).performClick();
        waitFor(() -> BackendServer.store().find("smsCodes", "mobile", PHONE) != null);
        return BackendServer.store().find("smsCodes", "mobile", PHONE).getString("code");
    }

    @Test
    public void signsInWithPhoneAndSmsCode() throws Exception {
        cn.ixtanix.common.app.DamaiShareperfence.setUserCode("");
        QuickLoginActivityActivity a = Robolectric.buildActivity(QuickLoginActivityActivity.class).setup().get();
        type(a, R.id.edit_verify_code, requestCode(a));
        a.findViewById(R.id.btn_phone_submit).performClick();
        waitFor(a::isFinishing);
        JSONObject user = BackendServer.store().find("users", "mobile", PHONE);
        assertEquals(user.getString("loginKey"), DamaiShareperfence.getLoginKey());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // the session reads the user code that signing in keeps
        assertEquals("1", cn.ixtanix.common.app.SessionHelper.getUserCode());
    }

    @Test
    public void wrongSmsCodeIsRefused() throws Exception {
        QuickLoginActivityActivity a = Robolectric.buildActivity(QuickLoginActivityActivity.class).setup().get();
        String code = requestCode(a);
        type(a, R.id.edit_verify_code, code.startsWith("1") ? "2" + code.substring(1) : "1" + code.substring(1));
        a.findViewById(R.id.btn_phone_submit).performClick();
        waitFor(() -> "验证码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        assertEquals("", DamaiShareperfence.getLoginKey());
    }

    @Test
    public void signsInWithAccountAndPassword() throws Exception {
        PhoneLoginActivity a = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        type(a, R.id.edit_phone_num, PHONE);
        type(a, R.id.edit_password, "demo1234");
        a.findViewById(R.id.btn_login).performClick();
        waitFor(a::isFinishing);
        assertEquals("lk-demo-1", DamaiShareperfence.getLoginKey());
        // analytics is told the user code as the account, not the login key
        java.util.List<java.util.Map<String, String>> hits = com.ut.mini.UTAnalytics.getInstance().getDefaultTracker().getSentHits();
        java.util.Map<String, String> account = hits.stream().filter(h -> h.containsKey("userid")).reduce((x, y) -> y).get();
        assertEquals("1", account.get("userid"));
        assertEquals("1", account.get("_user_id"));
    }

    @Test
    public void resetsPasswordWithSmsCodeThenSignsInWithIt() throws Exception {
        String phone = "13700000001";
        if (BackendServer.store().find("users", "mobile", phone) == null) {
            BackendServer.store().insert("users", new JSONObject().fluentPut("mobile", phone).fluentPut("nickname", "找回"));
        }
        FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        type(find, R.id.et_mail_or_phone, phone);
        find.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> shadowOf(find).peekNextStartedActivity() != null);
        Intent toCode = shadowOf(find).getNextStartedActivity();
        FindPasswordCodeActivity code = Robolectric.buildActivity(FindPasswordCodeActivity.class, toCode).setup().get();
        type(code, R.id.et_code, BackendServer.store().find("smsCodes", "mobile", phone).getString("code"));
        code.findViewById(R.id.btn_next).performClick();
        Intent toRequest = shadowOf(code).getNextStartedActivity();
        FindPasswordRequestActivity request = Robolectric.buildActivity(FindPasswordRequestActivity.class, toRequest).setup().get();
        type(request, R.id.et_password, "newpass88");
        type(request, R.id.et_password_confirm, "newpass88");
        request.findViewById(R.id.btn_submit).performClick();
        waitFor(request::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(request).getResultCode());

        PhoneLoginActivity login = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        type(login, R.id.edit_phone_num, phone);
        type(login, R.id.edit_password, "newpass88");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
        assertEquals(BackendServer.store().find("users", "mobile", phone).getString("loginKey"), DamaiShareperfence.getLoginKey());
    }

    /** A signed-in user binds a phone with the code sent to it (the bind screen of the user data). */
    @Test
    public void bindsPhoneWithSmsCode() throws Exception {
        String phone = "13700000002";
        BackendServer.store().insert("users", new JSONObject().fluentPut("nickname", "绑定").fluentPut("loginKey", "lk-bind"));
        DamaiShareperfence.setLoginKey("lk-bind");
        Intent bind = new Intent().putExtra("from_zhifubao_bind_vercode", 1);
        DamaiVerifyPhoneActivity a = Robolectric.buildActivity(DamaiVerifyPhoneActivity.class, bind).setup().get();
        type(a, R.id.login_verify_mobile, phone);
        a.findViewById(R.id.login_verify_mobile_commit).performClick();
        waitFor(() -> BackendServer.store().find("smsCodes", "mobile", phone) != null);
        for (char c : BackendServer.store().find("smsCodes", "mobile", phone).getString("code").toCharArray()) {
            type(a, R.id.et, String.valueOf(c));
        }
        waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(phone, BackendServer.store().find("users", "loginKey", "lk-bind").getString("mobile"));
    }

    /**
     * A signed-out user whom a route sends to login (the consent agreed before) signs in there
     * with a phone and code, comes back signed in to where the route went, and the session then
     * reaches the calls that need one.
     */
    @Test
    public void needLoginSignsInAndGoesOn() throws Exception {
        cn.ixtanix.common.app.DamaiShareperfence.putString("LoginFirstConfirm", "true");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        DMNav.from(from).needLogin().toUri(NavUri.page("purchase"));
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(from).getNextStartedActivity()).setup();
        LoginActivity login = screen.get();
        login.findViewById(R.id.btn_kuaijiedenglu).performClick();
        Intent quick = shadowOf(login).getNextStartedActivityForResult().intent;
        QuickLoginActivityActivity q = Robolectric.buildActivity(QuickLoginActivityActivity.class, quick).setup().get();
        type(q, R.id.edit_verify_code, requestCode(q));
        q.findViewById(R.id.btn_phone_submit).performClick();
        waitFor(q::isFinishing);
        shadowOf(login).receiveResult(quick, Activity.RESULT_OK, null);
        screen.destroy();
        assertTrue(LoginManager.getInstance().isLogin());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> LoginActivity.ACTION_LOGIN_SUCCESS.equals(i.getAction())));
        assertEquals("cn.ixtanix.trade.newtradeorder.ui.order.ui.activity.OrderCreateActivity", shadowOf(from).getNextStartedActivity().getComponent().getClassName());
        Activity later = Robolectric.buildActivity(Activity.class).setup().get();
        DMNav.from(later).needLogin().toUri(NavUri.page("purchase"));
        assertEquals("cn.ixtanix.trade.newtradeorder.ui.order.ui.activity.OrderCreateActivity", shadowOf(later).getNextStartedActivity().getComponent().getClassName());

        ChatSubscribeRequest follow = new ChatSubscribeRequest();
        follow.operateType = 1;
        follow.targetType = "1";
        follow.targetId = "2";
        boolean[] done = new boolean[2];
        follow.request(new IRemoteListener() {
            public void onSuccess(int type, MtopResponse r, BaseOutDo pojo, Object c) { done[0] = done[1] = true; }
            public void onError(int type, MtopResponse r, Object c) { done[0] = true; }
        });
        waitFor(() -> done[0]);
        assertTrue(done[1]);
    }

    /** The login screen a route opened is turned; signed in there, the route still goes on. */
    @Test
    public void needLoginGoesOnAfterTheLoginScreenTurns() {
        cn.ixtanix.common.app.DamaiShareperfence.putString("LoginFirstConfirm", "true");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        DMNav.from(from).needLogin().toUri(NavUri.page("purchase"));
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().recreate();
        cn.ixtanix.common.app.DamaiShareperfence.setLoginKey("lk-demo-1");
        screen.destroy();
        assertEquals("cn.ixtanix.trade.newtradeorder.ui.order.ui.activity.OrderCreateActivity", shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    /** The first login asks consent: refusing opens the login screen again, agreeing is kept. */
    @Test
    public void firstLoginAsksConsent() {
        cn.ixtanix.common.app.DamaiShareperfence.putString("LoginFirstConfirm", "");
        Intent consent = shadowOf(Robolectric.buildActivity(LoginActivity.class).setup().get()).getNextStartedActivity();
        LoginConfirmActivity refuse = Robolectric.buildActivity(LoginConfirmActivity.class, consent).setup().get();
        refuse.findViewById(R.id.login_confirm_refuse_tv).performClick();
        Intent again = shadowOf(refuse).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), again.getComponent().getClassName());
        assertNull(shadowOf(Robolectric.buildActivity(LoginActivity.class, again).setup().get()).getNextStartedActivity());

        LoginConfirmActivity agree = Robolectric.buildActivity(LoginConfirmActivity.class, consent).setup().get();
        agree.findViewById(R.id.login_confirm_agree_tv).performClick();
        assertTrue(agree.isFinishing());
        assertEquals("true", cn.ixtanix.common.app.DamaiShareperfence.getString("LoginFirstConfirm"));
    }

    @Test
    public void consentClausesOpenTheirPages() throws Exception {
        cn.ixtanix.common.app.DamaiShareperfence.putString("LoginFirstConfirm", "");
        Intent consent = shadowOf(Robolectric.buildActivity(LoginActivity.class).setup().get()).getNextStartedActivity();
        LoginConfirmActivity confirm = Robolectric.buildActivity(LoginConfirmActivity.class, consent).setup().get();
        android.widget.TextView terms = confirm.findViewById(R.id.login_confirm_protocol_tv);
        StringBuilder pages = new StringBuilder();
        for (android.text.style.ClickableSpan clause : ((android.text.Spanned) terms.getText()).getSpans(0, terms.length(), android.text.style.ClickableSpan.class)) {
            clause.onClick(terms);
            Activity web = cn.ixtanix.ScreenHelper.open(shadowOf(confirm).getNextStartedActivity());
            String url = shadowOf((android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) web.findViewById(R.id.myWebView)).getView()).getLastLoadedUrl();
            try (java.io.InputStream in = new java.net.URL(url).openStream()) {
                pages.append(new String(in.readAllBytes(), "UTF-8"));
            }
        }
        assertTrue(pages.toString(), pages.indexOf("<h1>会员服务协议</h1>") >= 0 && pages.indexOf("<h1>隐私权专项条款</h1>") >= 0);
    }
}
