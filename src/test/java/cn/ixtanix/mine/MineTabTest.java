package cn.ixtanix.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import cn.ixtanix.ScreenHelper;
import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.backend.BackendServer;
import cn.ixtanix.common.Globals;
import cn.ixtanix.mine.activity.MyNicknameChangeActivity;
import cn.ixtanix.setting.FaqActivity;
import cn.ixtanix.trade.R;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The mine tab's screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    @Before
    public void setUp() {
        Globals.setApplication(RuntimeEnvironment.getApplication());
        BackendServer.start();
    }

    /** Feedback from the settings: the text reaches the backend, and the screen closes on "true". */
    @Test
    public void feedbackIsSentAndScreenCloses() throws Exception {
        DamaiShareperfence.setLoginKey("lk-demo-1");
        FaqActivity faq = Robolectric.buildActivity(FaqActivity.class).setup().get();
        ((EditText) faq.findViewById(R.id.et_content)).setText("座位图加载慢");
        ((EditText) faq.findViewById(R.id.et_phone)).setText("13800000000");
        faq.findViewById(R.id.btn_submit).performClick();
        long end = System.currentTimeMillis() + 20000;
        while (!faq.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(faq.isFinishing());
        List<JSONObject> kept = BackendServer.store().where("feedbacks", "contact", "13800000000");
        assertEquals(1, kept.size());
        assertEquals("座位图加载慢", kept.get(0).getString("content"));
        assertEquals("1", kept.get(0).getString("userId"));
    }

    /** Changing the nickname: the form upload reaches the account, which the user centre then reads. */
    @Test
    public void nicknameChangeUpdatesAccount() throws Exception {
        DamaiShareperfence.setLoginKey("lk-demo-1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyNicknameChangeActivity.class)
                .putExtra("nick_name", "演出迷").putExtra("tv_sex", "女");
        MyNicknameChangeActivity screen = Robolectric.buildActivity(MyNicknameChangeActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.nick_name)).setText("乐迷小王");
        screen.findViewById(R.id.btn_nickname_submit).performClick();
        JSONObject user = BackendServer.store().find("users", "loginKey", "lk-demo-1");
        long end = System.currentTimeMillis() + 20000;
        while (!"乐迷小王".equals(user.getString("nickname")) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("乐迷小王", user.getString("nickname"));
        assertEquals("0", user.getString("sex"));
        while (org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("修改成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /**
     * From the home screen's tab bar: the MINE tab shows the signed-in user's centre, asks for the
     * ticket sync, and its server-given entries open my tickets and the e-ticket wallet; its VIP offer
     * opens the member page.
     */
    @Test
    public void mineTabShowsTheUserCentreAndOpensMyTicketsTheWalletAndTheMemberPage() throws Exception {
        cn.ixtanix.common.app.DamaiShareperfence.setLoginKey("lk-demo-1");
        cn.ixtanix.homepage.MainActivity home = Robolectric.buildActivity(cn.ixtanix.homepage.MainActivity.class).create().get();
        android.view.ViewGroup bar = home.findViewById(R.id.homepage_tabbar_container);
        ((cn.ixtanix.commonbusiness.tab.TabbarLayout) bar.getChildAt(0))
                .getTabView(cn.ixtanix.commonbusiness.tab.DamaiTabbarManager.TAB_MINE).getClickView().performClick();
        Intent tab = shadowOf(home).getNextStartedActivity();
        cn.ixtanix.mine.activity.MineMainActivity mine =
                Robolectric.buildActivity(cn.ixtanix.mine.activity.MineMainActivity.class, tab).setup().get();
        android.view.View root = mine.getWindow().getDecorView();
        long end = System.currentTimeMillis() + 20000;
        while (findText(root, "我的票夹") == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(BackendServer.store().find("users", "loginKey", "lk-demo-1").getString("nickname"), ((android.widget.TextView) mine.findViewById(R.id.mine_user_login_nick_name_tv)).getText().toString());
        boolean syncAsked = false;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            syncAsked |= "broadcast.external.call.ticklet".equals(sent.getAction());
        }
        assertTrue(syncAsked);

        ((android.view.View) findText(root, "我的票夹").getParent()).performClick();
        assertEquals(cn.ixtanix.common.app.AppBundle.TickletPerformListActivity(),
                shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
        ((android.view.View) findText(root, "电子票").getParent()).performClick();
        Intent wallet = shadowOf(mine).getNextStartedActivity();
        assertEquals("cn.ixtanix.ralberel.WalletMainActivity", wallet.getComponent().getClassName());
        assertEquals("2", wallet.getStringExtra("type"));

        mine.findViewById(R.id.vip_ui_layout).performClick();
        android.app.Activity member = cn.ixtanix.ScreenHelper.open(shadowOf(mine).getNextStartedActivity());
        String url = shadowOf((android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) member.findViewById(R.id.myWebView)).getView()).getLastLoadedUrl();
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("<h1>会员中心</h1>"));
        }
    }

    /** The mine tab's 关注 opens the relation page of the user's follows: the users and the artists. */
    @Test
    public void followsOpenTheFollowedUsersAndArtists() throws Exception {
        cn.ixtanix.common.app.DamaiShareperfence.setLoginKey("lk-demo-1");
        cn.ixtanix.common.app.DamaiShareperfence.setUserCode("1");
        BackendServer.store().insert("follows", new JSONObject().fluentPut("userId", "1").fluentPut("targetType", "2").fluentPut("targetId", "501"));
        cn.ixtanix.mine.activity.MineMainActivity mine = Robolectric.buildActivity(cn.ixtanix.mine.activity.MineMainActivity.class).setup().get();
        ScreenHelper.await(mine, () -> ScreenHelper.clickable(mine.getWindow().getDecorView(), "关注")).performClick();
        android.app.Activity relation = ScreenHelper.open(shadowOf(mine).getNextStartedActivity());
        assertEquals(cn.ixtanix.mine.activity.RelationInfoActivity.class, relation.getClass());
        assertNotNull(ScreenHelper.await(relation, () -> ScreenHelper.find(relation.getWindow().getDecorView(), "摇滚青年")));
        assertNotNull(ScreenHelper.find(relation.getWindow().getDecorView(), "星光乐队"));
    }

    /** A follow list longer than a page shows its first page, on a phone's height, with the loading dialog gone. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "h891dp")
    public void longFollowListShowsWithoutTheLoadingDialog() throws Exception {
        cn.ixtanix.common.app.DamaiShareperfence.setLoginKey("lk-demo-1");
        for (int i = 0; i < 12; i++) {
            BackendServer.store().insert("follows", new JSONObject().fluentPut("userId", "1").fluentPut("targetType", "3").fluentPut("targetId", String.valueOf(9100 + i)));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cn.ixtanix.mine.activity.RelationInfoActivity.class).putExtra("relationType", "1");
        cn.ixtanix.mine.activity.RelationInfoActivity relation = Robolectric.buildActivity(cn.ixtanix.mine.activity.RelationInfoActivity.class, intent).setup().get();
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) relation.findViewById(cn.ixtanix.mine.R.id.relation_list);
        assertNotNull(ScreenHelper.await(relation, () -> list.getAdapter().getItemCount() >= 10 ? list : null));
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    private static android.widget.TextView findText(android.view.View v, String text) {
        if (v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().toString().contains(text)) {
            return (android.widget.TextView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.widget.TextView found = findText(((android.view.ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
