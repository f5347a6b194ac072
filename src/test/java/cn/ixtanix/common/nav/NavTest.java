package cn.ixtanix.common.nav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import cn.ixtanix.common.Globals;
import cn.ixtanix.common.app.AppBundle;
import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.push.DamaiPushReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NavTest {
    private Activity activity;

    @Before
    public void setUp() {
        Globals.setApplication(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void pageNameOpensItsScreenWithExtrasAndQuery() {
        Bundle extras = new Bundle();
        extras.putString("userId", "42");
        assertTrue(DMNav.from(activity).withExtras(extras).toUri("damai://userprofile?type=1"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("cn.ixtanix.mine.userprofile.UserProfileActivity", started.getComponent().getClassName());
        assertEquals("42", started.getStringExtra("userId"));
        assertEquals("1", started.getStringExtra("type"));
    }

    @Test
    public void needLoginSendsSignedOutUserToLogin() {
        DamaiShareperfence.setLoginKey("");
        DMNav.from(activity).needLogin().toUri(NavUri.page("purchase"));
        assertEquals(AppBundle.LoginActivity(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        DamaiShareperfence.setLoginKey("key");
        DMNav.from(activity).needLogin().forResult(3).toUri(NavUri.page("purchase"));
        assertEquals("cn.ixtanix.trade.newtradeorder.ui.order.ui.activity.OrderCreateActivity",
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void webUrlOpensWebPage() {
        DMNav.from(activity).toUrl("https://m.example/show?id=9");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppBundle.H5MainActivity(), started.getComponent().getClassName());
        assertEquals("https://m.example/show?id=9", started.getStringExtra("url"));
    }

    @Test
    public void pushMessageOpensTheScreenOfItsType() {
        Intent push = new Intent();
        push.putExtra("action", 10001);
        push.putExtra("payload", "{\"type\":0,\"s\":\"123\"}".getBytes());
        new DamaiPushReceiver().onReceive(RuntimeEnvironment.getApplication(), push);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AppBundle.TradeMainActivity(), started.getComponent().getClassName());
        assertEquals(123L, started.getLongExtra("ProjectID", 0));
    }

    @Test
    public void pushMessageThatIsNotJsonIsIgnored() {
        Intent push = new Intent();
        push.putExtra("action", 10001);
        push.putExtra("payload", "hello".getBytes());
        new DamaiPushReceiver().onReceive(RuntimeEnvironment.getApplication(), push);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
