package cn.ixtanix.launcher;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.ixtanix.R;
import cn.ixtanix.launcher.splash.SplashMainActivity;
import cn.ixtanix.launcher.splash.fragment.SplashVideoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older splash video page (launcher.splash.fragment), in the splash screen that hosts its newer form. */
@RunWith(RobolectricTestRunner.class)
public class OldSplashVideoFragmentTest {

    @Test
    public void startButtonEndsTheSplash() {
        SplashMainActivity splash = Robolectric.buildActivity(SplashMainActivity.class).setup().get();
        splash.getSupportFragmentManager().beginTransaction()
                .replace(R.id.splash_video_container, SplashVideoFragment.newInstance()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        splash.findViewById(R.id.iv_start).performClick();
        assertNotNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }
}
