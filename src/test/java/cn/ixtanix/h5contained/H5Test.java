package cn.ixtanix.h5contained;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.ixtanix.backend.BackendServer;
import cn.ixtanix.common.Globals;
import cn.ixtanix.event.ui.EventContentActivity;
import cn.ixtanix.page.PageManager;
import cn.ixtanix.trade.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The web area's screens: the event page that banners, pushes and the web page's survey links open. */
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
}
