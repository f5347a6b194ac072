package cn.ixtanix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;


import cn.ixtanix.R;
import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.nav.NavUri;
import cn.ixtanix.utils.ShareperfenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The old settings screen, opened by the "setting" route. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void logoutClearsBothLoginKeysAndTellsTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        ShareperfenceUtil.setLoginKey(app, "lk-demo-1");
        DamaiShareperfence.setLoginKey("lk-demo-1");
        app.getSharedPreferences("user_data_shareprefence", Context.MODE_PRIVATE).edit().putLong("usercode", 1L).commit();

        DMNav.from(app).toUri(NavUri.page("setting"));
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), open.getComponent().getClassName());
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class, open).setup().get();

        screen.findViewById(R.id.logout_btn).performClick();

        assertEquals("", ShareperfenceUtil.getLoginKey(app));
        assertEquals("", DamaiShareperfence.getLoginKey());
        boolean sent = false;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            sent |= "broadcast_logout_success".equals(i.getAction());
        }
        assertTrue(sent);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theOlderMoreScreensLogoutEndsTheNewerScreensSessionToo() {
        Application app = RuntimeEnvironment.getApplication();
        ShareperfenceUtil.setLoginKey(app, "lk-demo-1");
        DamaiShareperfence.setLoginKey("lk-demo-1");
        MoreActivity screen = Robolectric.buildActivity(MoreActivity.class).setup().get();
        screen.findViewById(R.id.logout_btn).performClick();
        assertEquals("", ShareperfenceUtil.getLoginKey(app));
        assertEquals("", DamaiShareperfence.getLoginKey());
    }

    @Test
    public void updateCheckSaysThisIsTheLatestVersion() {
        DMNav.from(RuntimeEnvironment.getApplication()).toUri(NavUri.page("setting"));
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        screen.findViewById(R.id.rl_update).performClick();
        assertEquals("已是最新版本", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
