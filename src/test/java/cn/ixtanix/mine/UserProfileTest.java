package cn.ixtanix.mine;

import static cn.ixtanix.ScreenHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtanix.backend.BackendServer;
import cn.ixtanix.common.Globals;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.nav.NavUri;
import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.mine.activity.ModifyAvatarActivity;
import cn.ixtanix.mine.activity.RelationInfoActivity;
import cn.ixtanix.mine.userprofile.UserProfileActivity;
import cn.ixtanix.repertoite.view.AttentionView;
import cn.ixtanix.mine.userprofile.cuser.UserProfileModel;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.Observable;

/**
 * The user profile's calls (profile head and feed) against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class UserProfileTest {

    @Before
    public void setUp() {
        Globals.setApplication(RuntimeEnvironment.getApplication());
        BackendServer.start();
    }

    private static <T> T await(Observable<T> o) throws InterruptedException {
        final AtomicReference<T> result = new AtomicReference<T>();
        o.subscribe(result::set, e -> { throw new AssertionError(e); });
        long end = System.currentTimeMillis() + 20000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result.get();
    }

    /** Opens a profile through its route (by userid or artistid) and lays out its list once the feed is in. */
    private static RecyclerView openProfile(Activity from, String key, String id) throws InterruptedException {
        Bundle bundle = new Bundle();
        bundle.putString(key, id);
        DMNav.from(from).withExtras(bundle).toUri(NavUri.page("userprofile"));
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(UserProfileActivity.class.getName(), next.getComponent().getClassName());
        final UserProfileActivity activity = Robolectric.buildActivity(UserProfileActivity.class, next).setup().get();
        waitFor(() -> activity.findViewById(R.id.user_recylerview) != null
                && ((RecyclerView) activity.findViewById(R.id.user_recylerview)).getAdapter().getItemCount() > 2);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.user_recylerview);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    @Test
    public void profileRouteOpensTheUserWithTheFeed() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = openProfile(from, "userid", "1");
        assertEquals("演出迷", ((TextView) list.findViewById(R.id.tv_name)).getText().toString());
        waitFor(() -> { // the feed's rows come after the header's (slow under load)
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            return list.findViewById(R.id.feeds_item_title) != null;
        });
    }

    @Test
    public void followingFromTheProfileAddsTheViewerToItsFollowers() throws Exception {
        // user 2 has one follower (user 1) in the data; user 3 follows from the profile
        DamaiShareperfence.setLoginKey("lk-demo-3");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = openProfile(from, "userid", "2");
        final AttentionView follow = (AttentionView) list.findViewById(R.id.at_follow);
        follow.performClick();
        waitFor(follow::followed);

        Bundle bundle = new Bundle();
        bundle.putString("relationType", "2");
        bundle.putString("targetType", "1");
        bundle.putString("targetId", "2");
        DMNav.from(from).withExtras(bundle).toUri(NavUri.page("relation"));
        RelationInfoActivity relation = Robolectric.buildActivity(RelationInfoActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        final RecyclerView fans = (RecyclerView) relation.findViewById(R.id.relation_list);
        waitFor(() -> fans.getAdapter().getItemCount() == 2);
    }

    /** An artist's page, asked by artistid as the show's and the feed's rows ask it, shows the artist and keeps its follow. */
    @Test
    public void anArtistsPageShowsTheArtistAndKeepsItsFollow() throws Exception {
        DamaiShareperfence.setLoginKey("lk-demo-1");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = openProfile(from, "artistid", "501");
        assertEquals("星光乐队", ((TextView) list.findViewById(R.id.tv_name)).getText().toString());
        final AttentionView follow = (AttentionView) list.findViewById(R.id.at_follow);
        follow.performClick();
        waitFor(follow::followed);
        assertEquals(1, BackendServer.store().where("follows", "targetId", "501").size());

        RecyclerView again = openProfile(from, "artistid", "501");
        waitFor(((AttentionView) again.findViewById(R.id.at_follow))::followed);
    }

    @Test
    public void ownerChangesTheAvatarFromTheProfileHead() throws Exception {
        DamaiShareperfence.setLoginKey("lk-demo-1");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = openProfile(from, "userid", "1");
        list.findViewById(R.id.tv_header).performClick();
        Intent next = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        assertEquals(ModifyAvatarActivity.class.getName(), next.getComponent().getClassName());

        final ModifyAvatarActivity avatar = Robolectric.buildActivity(ModifyAvatarActivity.class, next).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) avatar.findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(1).performClick();
        Intent pick = shadowOf(avatar).getNextStartedActivityForResult().intent;
        shadowOf(avatar).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/DCIM/7.jpg")));
        waitFor(avatar::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(avatar).getResultCode());

        Map<String, String> params = new HashMap<String, String>();
        params.put("targetId", "1");
        assertEquals("file:///sdcard/DCIM/7.jpg", await(new UserProfileModel().getUserInfo(params)).data.headImg);
    }
}
