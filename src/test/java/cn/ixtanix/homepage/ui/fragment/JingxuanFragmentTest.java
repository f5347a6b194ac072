package cn.ixtanix.homepage.ui.fragment;

import static cn.ixtanix.ScreenHelper.await;
import static cn.ixtanix.ScreenHelper.find;
import static cn.ixtanix.ScreenHelper.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.backend.BackendServer;
import cn.ixtanix.homepage.MainActivity;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home page's featured (精选) tab, which no built screen hosts yet: put in the home screen. */
@RunWith(RobolectricTestRunner.class)
public class JingxuanFragmentTest {

    @Test
    public void featuredTabShowsTheSectionsAndGuessCardsAndACardOpensItsShow() throws Exception {
        BackendServer.start();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.getSupportFragmentManager().beginTransaction()
                .replace(R.id.homepage_fragment_container, JingxuanFragment.newInstance(null, null)).commitNow();
        // The host's clock stands still while its looper idles, so the refresh header's slide would
        // never end: here it takes no time.
        PtrFrameLayout refresh = (PtrFrameLayout) home.findViewById(R.id.refreshLayout);
        refresh.setDurationToCloseHeader(0);
        refresh.setDurationToClose(0);
        RecyclerView list = (RecyclerView) home.findViewById(R.id.homepage_irecyclerview);
        assertNotNull(await(home, () -> find(list, "猜你喜欢")));
        // the first guess card: a row that takes one of the two columns
        ViewGroup card = await(home, () -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (!((StaggeredGridLayoutManager.LayoutParams) row.getLayoutParams()).isFullSpan()) {
                    return (ViewGroup) row;
                }
            }
            return null;
        });
        assertEquals("星光巡回演唱会 北京站", ((TextView) card.getChildAt(1)).getText().toString());
        assertEquals(list.getWidth() / 2, card.getWidth(), list.getWidth() / 10);
        // the last page ends the list with the server's words
        assertNotNull(find(list, "没有更多了"));
        card.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        Activity detail = open(next);
        assertFalse(detail.isFinishing());
    }
}
