package cn.ixtanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import cn.ixtanix.app.AppBundle;
import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.commonbusiness.tab.DamaiTabbarManager;
import cn.ixtanix.commonbusiness.tab.TabbarLayout;
import cn.ixtanix.homepage.MainActivity;
import cn.ixtanix.launcher.splash.LogoActivity;
import cn.ixtanix.launcher.splash.SplashIntroductActivity;
import cn.ixtanix.launcher.splash.SplashMainActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: on a later launch the launcher opens the splash, which opens the home screen with its
 * tab bar, whose tabs open their screens; on the first launch the splash plays the welcome video
 * and its start button leads to the introduction.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherLeadsThroughSplashToHomeTabBar() {
        DamaiShareperfence.setIsFirstLaunchApp(false);

        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        Intent splashIntent = shadowOf(logo).getNextStartedActivity();
        assertEquals(SplashMainActivity.class.getName(), splashIntent.getComponent().getClassName());

        SplashMainActivity splash = Robolectric.buildActivity(SplashMainActivity.class, splashIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent homeIntent = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), homeIntent.getComponent().getClassName());

        MainActivity home = Robolectric.buildActivity(MainActivity.class, homeIntent).setup().get();
        ViewGroup tabbarContainer = (ViewGroup) home.findViewById(R.id.homepage_tabbar_container);
        TabbarLayout tabbar = (TabbarLayout) tabbarContainer.getChildAt(0);
        assertEquals(4, tabbar.getChildCount());
        assertEquals(DamaiTabbarManager.TAB_HOME, tabbar.getSelectedTab());

        // The category tab opens the category screen in its tab mode.
        tabbar.getTabView(DamaiTabbarManager.TAB_CATEGORY).getClickView().performClick();
        Intent category = shadowOf(home).getNextStartedActivity();
        assertEquals(AppBundle.CategoryMainActivity(), category.getComponent().getClassName());
        assertTrue(category.getBooleanExtra("from", false));
    }

    @Test
    public void firstLaunchGoesFromWelcomeVideoToIntroduction() {
        SplashMainActivity splash = Robolectric.buildActivity(SplashMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(splash).getNextStartedActivity());

        splash.findViewById(R.id.iv_start).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(SplashIntroductActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(DamaiShareperfence.getIsFirstLaunchApp());
    }
}
