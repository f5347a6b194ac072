package cn.ixtanix.sport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.LinearLayout;

import cn.ixtanix.backend.BackendServer;
import cn.ixtanix.sport.ui.activity.SportMainActivity;
import cn.ixtanix.uikit.irecycler.IRecyclerView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The sports channel's project list as a user pulls it down. */
@RunWith(RobolectricTestRunner.class)
public class SportChannelTest {

    @Before
    public void backend() {
        BackendServer.start();
    }

    @Test
    public void pullToRefreshShowsTheListAnew() throws Exception {
        SportMainActivity channel = Robolectric.buildActivity(SportMainActivity.class).setup().get();
        IRecyclerView projects = (IRecyclerView) channel.findViewById(R.id.irc_sports_main);
        await(() -> projects.getIAdapter().getItemCount() == 5 && !projects.isRefreshing());
        JSONObject added = BackendServer.store().find("projects", "id", 106).clone();
        added.put("id", 1201);
        added.put("name", "足球友谊赛");
        added.put("hot", 1);
        BackendServer.store().insert("projects", added);
        projects.setRefreshing(true);
        await(() -> projects.getIAdapter().getItemCount() != 5 && !projects.isRefreshing());
        assertEquals(6, projects.getIAdapter().getItemCount());
    }

    @Test
    public void pullToRefreshShowsADotForEachBanner() throws Exception {
        SportMainActivity channel = Robolectric.buildActivity(SportMainActivity.class).setup().get();
        IRecyclerView projects = (IRecyclerView) channel.findViewById(R.id.irc_sports_main);
        int banners = BackendServer.store().rows("sportBanners").size();
        LinearLayout[] dots = new LinearLayout[1];
        await(() -> (dots[0] = (LinearLayout) channel.findViewById(R.id.ll_sports_banner_indicator)) != null
                && dots[0].getChildCount() == banners && !projects.isRefreshing()
                && !channel.mPresenter.isAllLoading(SportMainActivity.ChannelTYpe.TYPE_CHANNEL_POPULARITY));
        JSONObject added = BackendServer.store().rows("sportBanners").get(0).clone();
        added.put("title", "篮球联赛");
        BackendServer.store().insert("sportBanners", added);
        projects.setRefreshing(true);
        await(() -> dots[0].getChildCount() != banners && !projects.isRefreshing());
        assertEquals(banners + 1, dots[0].getChildCount());
    }

    interface Check {
        boolean done();
    }

    private static void await(Check check) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!check.done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
