package cn.ixtanix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.adapter.MyHotListAdapter;
import cn.ixtanix.backend.BackendServer;
import cn.ixtanix.common.Globals;
import cn.ixtanix.utils.ShareperfenceUtil;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The old home (cn.ixtanix.activity.MainActivity): its tab bar and its recommendation tab, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OldHomeTabsTest {

    @Before
    public void backend() {
        Globals.setApplication(RuntimeEnvironment.getApplication());
        BackendServer.start();
        ShareperfenceUtil.setLoginKey(RuntimeEnvironment.getApplication(), "");
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void recommendationTabListsTheCitysHotShowsUnderItsNoticeAndOpensOne() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = (ListView) home.findViewById(R.id.pull_down_listview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        TextView first = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_project_name);
        assertEquals("星光巡回演唱会 北京站", first.getText().toString());
        assertEquals("演出季开票：部分场次可在线选座", ((TextView) home.findViewById(R.id.notify_text)).getText().toString());
        list.performItemClick(null, 1, 0);
        assertTrue(shadowOf(home).getNextStartedActivity().getLongExtra("ProjectID", 0) > 0);
    }

    @Test
    public void tabBarShowsTheCategoryTabAndAsksASignedOutUserToSignInForMine() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.lay_category).performClick();
        waitFor(() -> home.findViewById(R.id.vPager) != null);
        assertEquals(1, home.TAB);
        home.findViewById(R.id.lay_setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(home).getNextStartedActivity();
        assertNotNull(login);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void signedInMineTabOpensTheTicketWalletOnceTheSecurityCheckPasses() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("user_data_shareprefence", Context.MODE_PRIVATE).edit().putLong("usercode", 1L).commit();
        ShareperfenceUtil.setLoginKey(RuntimeEnvironment.getApplication(), "lk-demo-1");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.lay_setting).performClick();
        waitFor(() -> home.findViewById(R.id.rl_ticket) != null);
        assertEquals(3, home.TAB);
        home.findViewById(R.id.rl_ticket).performClick();
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(cn.ixtanix.ralberel.activity.IndexActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dramaIconOpensTheCategoryTabOnItsDramaPage() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> home.findViewById(R.id.rl_huaju_view) != null);
        home.findViewById(R.id.rl_huaju_view).performClick();
        waitFor(() -> "话剧歌剧".contentEquals(home.getTitle()));
        assertEquals(1, home.TAB);
        assertEquals(3, home.CATEGORY_ID);
        assertEquals(3, ((android.support.v4.view.ViewPager) home.findViewById(R.id.vPager)).getCurrentItem());
    }

    @Test
    public void nationalHotPageListsHotShowsAndItsFilmEntrySwitchesToTheFilmTab() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((android.support.v4.view.ViewPager) home.findViewById(R.id.pager)).setCurrentItem(1);
        waitFor(() -> home.findViewById(R.id.forth_view) != null);
        ListView list = (ListView) ((android.view.View) home.findViewById(R.id.forth_view).getParent().getParent().getParent());
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        home.findViewById(R.id.third_view).performClick();
        assertEquals(EventActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.forth_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, home.TAB);
    }

    /** A hot-show row built for its place in a longer list shows its bottom line unless it is the last. */
    @Test
    public void hotShowRowShowsItsBottomLineUnlessItIsTheLast() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((android.support.v4.view.ViewPager) home.findViewById(R.id.pager)).setCurrentItem(1);
        waitFor(() -> home.findViewById(R.id.forth_view) != null);
        ListView list = (ListView) ((android.view.View) home.findViewById(R.id.forth_view).getParent().getParent().getParent());
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        MyHotListAdapter adapter = (MyHotListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertEquals(View.VISIBLE, adapter.getView(0, null, list, false).findViewById(R.id.bottom_line).getVisibility());
        assertEquals(View.GONE, adapter.getView(0, null, list, true).findViewById(R.id.bottom_line).getVisibility());
    }
}
