package cn.ixtanix.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.ixtanix.backend.BackendServer;
import cn.ixtanix.common.Globals;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.nav.NavUri;
import cn.ixtanix.mine.activity.RelationInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The "mine" screens against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    @Before
    public void setUp() {
        Globals.setApplication(RuntimeEnvironment.getApplication());
        BackendServer.start();
    }

    @Test
    public void followersPageListsTheUsersFollowingTheProfile() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("relationType", "2");
        bundle.putString("targetType", "1");
        bundle.putString("targetId", "1");
        DMNav.from(from).withExtras(bundle).toUri(NavUri.page("relation"));
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(RelationInfoActivity.class.getName(), next.getComponent().getClassName());

        final RelationInfoActivity activity = Robolectric.buildActivity(RelationInfoActivity.class, next).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.relation_list);
        long end = System.currentTimeMillis() + 20000;
        while (list.getAdapter().getItemCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("粉丝", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        TextView name = (TextView) list.getChildAt(0).findViewById(R.id.relation_item_name_tv);
        assertTrue(name.getText().toString().equals("话剧控") || name.getText().toString().equals("摇滚青年"));
    }
}
