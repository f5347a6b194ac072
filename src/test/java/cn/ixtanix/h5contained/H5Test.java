package cn.ixtanix.h5contained;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.ixtanix.activity.SettingActivity;
import cn.ixtanix.activity.WebViewActivity;
import cn.ixtanix.backend.BackendServer;
import cn.ixtanix.backend.BackendSettings;
import cn.ixtanix.common.Globals;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.nav.NavUri;
import cn.ixtanix.h5container.H5MainActivity;
import cn.ixtanix.mine.activity.RealNameAuthenticateActivity;
import cn.ixtanix.event.ui.EventContentActivity;
import cn.ixtanix.page.PageManager;
import cn.ixtanix.trade.R;
import cn.ixtanix.utils.ShareperfenceUtil;
import cn.ixtanix.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The web screens: the url route's page, the old web page, and the event page that banners and survey links open. */
@RunWith(RobolectricTestRunner.class)
public class H5Test {

    @Before
    public void backend() {
        Globals.setApplication(RuntimeEnvironment.getApplication());
        BackendServer.start();
    }

    @Test
    public void eventBannerOpensTheEventAndShowsItHasEnded() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PageManager.bannerJump(from, 8, 302, null, null);
        EventContentActivity event = Robolectric.buildActivity(EventContentActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        TextView title = event.findViewById(R.id.tv_title);
        for (int i = 0; i < 200 && !"新年音乐会抢票".contentEquals(title.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals("新年音乐会抢票", title.getText().toString());
        assertEquals("已结束", ((TextView) event.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(View.VISIBLE, event.findViewById(R.id.joinbutton_no).getVisibility());
    }

    @Test
    public void commentsTappedBeforeTheEventLoadsOpenNothing() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PageManager.bannerJump(from, 8, 302, null, null);
        EventContentActivity event = Robolectric.buildActivity(EventContentActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        event.findViewById(R.id.gotokefu).performClick();
        assertNull(shadowOf(event).getNextStartedActivity());
    }

    @Test
    public void helpCenterFromSettingsLoadsInTheOldWebScreen() throws Exception {
        ShareperfenceUtil.setLoginKey(RuntimeEnvironment.getApplication(), "lk-web-1");
        DMNav.from(RuntimeEnvironment.getApplication()).toUri(NavUri.page("setting"));
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, open).setup().get();
        settings.findViewById(R.id.rl_help).performClick();
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        android.webkit.WebView page = (android.webkit.WebView)
                ((com.tencent.smtt.sdk.WebView) web.findViewById(R.id.myWebView)).getView();
        assertEquals(BackendSettings.baseUrl() + "/helpcenter/help_main.html", shadowOf(page).getLastLoadedUrl());
        assertTrue(fetch(shadowOf(page).getLastLoadedUrl()).contains("<h1>帮助中心</h1>"));
    }

    @Test
    public void oldWebScreenGivesNoFileUrlAccessToItsPages() {
        ShareperfenceUtil.setLoginKey(RuntimeEnvironment.getApplication(), "lk-web-1");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("title", "帮助中心")
                        .putExtra("url", BackendSettings.baseUrl() + "/helpcenter/help_main.html")).setup().get();
        assertFalse(page(web).getSettings().getAllowUniversalAccessFromFileURLs());
        assertFalse(page(web).getSettings().getAllowFileAccessFromFileURLs());
    }

    /** The page the backend stand-in answers, redirects followed. */
    private static String fetch(String url) throws Exception {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    private static Intent urlRoute(String url) {
        cn.ixtanix.common.app.DamaiShareperfence.setLoginKey("");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        DMNav.from(from).toUrl(url);
        return shadowOf(from).getNextStartedActivity();
    }

    private static android.webkit.WebView page(Activity a) {
        return (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) a.findViewById(R.id.myWebView)).getView();
    }

    @Test
    public void urlRouteOpensThePageThroughTheRedirect() throws Exception {
        H5MainActivity a = Robolectric.buildActivity(H5MainActivity.class, urlRoute("https://m.example/sports/carnival")).setup().get();
        assertEquals(BackendSettings.baseUrl() + "/showtixAPI/RUrl.aspx?url=https%3A%2F%2Fm.example%2Fsports%2Fcarnival",
                shadowOf(page(a)).getLastLoadedUrl());
        assertTrue(fetch(shadowOf(page(a)).getLastLoadedUrl()).contains("<h1>体育嘉年华</h1>"));
    }

    @Test
    public void weixinShareLinkOpensWeChatShareWithTheFirstPicture() {
        H5MainActivity a = Robolectric.buildActivity(H5MainActivity.class, urlRoute("https://m.example/show?id=9")).setup().get();
        android.webkit.WebView view = page(a);
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view,
                "https://m.showtix.example/weixinfshare.aspx?title=Show&content=Tonight&pics=a.jpg,b.jpg&rurl=https%3A%2F%2Fm.example"));
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("a.jpg", share.getStringExtra("imageurl"));
        assertEquals("https://m.example", share.getStringExtra("producturl"));
    }

    @Test
    public void oldWebScreenSharesALinkWithoutAPictureToWeChat() {
        ShareperfenceUtil.setLoginKey(RuntimeEnvironment.getApplication(), "lk-web-1");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("title", "帮助中心")
                        .putExtra("url", BackendSettings.baseUrl() + "/helpcenter/help_main.html")).setup().get();
        android.webkit.WebView view = page(web);
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view,
                "http://m.ixtanix.cn/weixinshare.aspx?title=Show&content=Tonight&rurl=http%3A%2F%2Fm.example"));
        Intent share = shadowOf(web).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("Show", share.getStringExtra("title"));
        assertEquals("http://m.example", share.getStringExtra("producturl"));
    }

    @Test
    public void surveyLinkOpensTheEventScreenWithTheBackendsEvent() throws Exception {
        H5MainActivity a = Robolectric.buildActivity(H5MainActivity.class, urlRoute("https://m.example/show?id=9")).setup().get();
        android.webkit.WebView view = page(a);
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view,
                "https://mapi.showtix.example/Page/Survey1/act.aspx?activityId=301"));
        assertTrue(a.isFinishing());
        EventContentActivity event = Robolectric.buildActivity(EventContentActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        TextView title = event.findViewById(R.id.tv_title);
        for (int i = 0; i < 200 && !"周末话剧免费看".contentEquals(title.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals("周末话剧免费看", title.getText().toString());
    }

    private static void waitFor(View view) throws InterruptedException {
        for (int i = 0; i < 400 && view.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(View.VISIBLE, view.getVisibility());
    }

    /** Signs in with the key and opens the real-name route; waits for its form (not verified yet). */
    private static RealNameAuthenticateActivity openRealName(String loginKey) throws InterruptedException {
        cn.ixtanix.app.DamaiShareperfence.setLoginKey(loginKey);
        DMNav.from(RuntimeEnvironment.getApplication()).toUri(NavUri.page("realname"));
        RealNameAuthenticateActivity a = Robolectric.buildActivity(RealNameAuthenticateActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        waitFor(a.findViewById(R.id.no_authenticate_line));
        return a;
    }

    @Test
    public void realNameRouteVerifiesTheUserWithTheTextedCode() throws Exception {
        RealNameAuthenticateActivity a = openRealName("lk-demo-1");
        ((EditText) a.findViewById(R.id.tv_name)).setText("张三");
        ((EditText) a.findViewById(R.id.tv_idcard)).setText("11010519491231002X");
        a.findViewById(R.id.tv_security_code).performClick();
        com.alibaba.fastjson.JSONObject sent = null;
        for (int i = 0; i < 400 && sent == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
            sent = BackendServer.store().find("realNameCodes", "userId", 1);
        }
        ((EditText) a.findViewById(R.id.phone_code)).setText(sent.getString("code"));
        a.findViewById(R.id.btn_authenticate_submit).performClick();
        waitFor(a.findViewById(R.id.authenticate_back_line));
        a.findViewById(R.id.btn_authenticate_sure).performClick();
        waitFor(a.findViewById(R.id.authenticate_line)); // reloaded: the verified card
        assertEquals("张三", ((TextView) a.findViewById(R.id.authenticate_name)).getText().toString());
    }

    @Test
    public void realNameCodeCanBeAskedAgainAfterTheServerRefusesIt() throws Exception {
        RealNameAuthenticateActivity a = openRealName("lk-demo-2");
        cn.ixtanix.app.DamaiShareperfence.setLoginKey("lk-expired"); // the session has ended: the server refuses
        TextView code = a.findViewById(R.id.tv_security_code);
        code.performClick();
        for (int i = 0; i < 400 && !code.isClickable(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(code.isClickable());
        assertEquals("获取验证码", code.getText().toString());
    }
}
