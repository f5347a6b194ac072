package cn.ixtanix.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.backend.BackendServer;
import cn.ixtanix.common.Globals;
import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.nav.NavUri;
import cn.ixtanix.commonbusiness.photoselect.IssueActivity;
import cn.ixtanix.mine.userprofile.IdolSelectActivity;
import cn.ixtanix.uikit.irecycler.IRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The issue page's circle: the idol_select page lists the circles, a tap hands one back. */
@RunWith(RobolectricTestRunner.class)
public class IdolSelectTest {

    @Before
    public void setUp() {
        Globals.setApplication(RuntimeEnvironment.getApplication());
        BackendServer.start();
    }

    @Test
    public void issuePageTakesTheCircleChosenFromTheIdolList() throws Exception {
        DamaiShareperfence.setLoginKey("lk-demo-3");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putBoolean("isPersonal", true);
        DMNav.from(host).withExtras(extras).toUri(NavUri.page("issue"));
        IssueActivity issue = Robolectric.buildActivity(IssueActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();

        issue.findViewById(R.id.circle_layout).performClick();
        Intent toIdols = shadowOf(issue).getNextStartedActivityForResult().intent;
        assertEquals(IdolSelectActivity.class.getName(), toIdols.getComponent().getClassName());
        IdolSelectActivity idols = Robolectric.buildActivity(IdolSelectActivity.class, toIdols).setup().get();
        IRecyclerView list = (IRecyclerView) idols.findViewById(R.id.idol_list);
        long end = System.currentTimeMillis() + 20000;
        while (list.getIAdapter().getItemCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = null;
        for (int i = 0; i < list.getChildCount() && row == null; i++) {
            if (list.getChildAt(i).findViewById(R.id.idol_circle_name) != null) {
                row = list.getChildAt(i);
            }
        }
        String name = ((TextView) row.findViewById(R.id.idol_circle_name)).getText().toString();
        assertEquals("星光乐队", name);
        row.performClick();
        assertTrue(idols.isFinishing());
        Intent chosen = shadowOf(idols).getResultIntent();
        assertEquals(name, chosen.getStringExtra("name"));
        shadowOf(issue).receiveResult(toIdols, Activity.RESULT_OK, chosen);
        assertEquals(name, ((TextView) issue.findViewById(R.id.circle_layout_tv)).getText().toString());
    }

    /** A failed circle list shows the server's message, not its code. */
    @Test
    public void aFailedListShowsTheMessage() throws Exception {
        DamaiShareperfence.setLoginKey("lk-expired");
        Robolectric.buildActivity(IdolSelectActivity.class).setup();
        long end = System.currentTimeMillis() + 20000;
        while (org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("登录已失效，请重新登录", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
