package cn.ixtanix.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import cn.ixtanix.backend.BackendServer;
import cn.ixtanix.common.Globals;
import cn.ixtanix.commonbusiness.model.LocalBanner;
import cn.ixtanix.page.PageManager;
import cn.ixtanix.sport.bean.CategoryListItem;
import cn.ixtanix.sport.bean.SportCategoryListBean;
import cn.ixtanix.sport.ui.activity.SportMainActivity;
import cn.ixtanix.sport.ui.activity.SportProjectListActivity;
import cn.ixtanix.sport.ui.adapter.SportProjectListAdapter;
import cn.ixtanix.sport.view.bulletin.BulletinView;
import cn.ixtanix.uikit.irecycler.IRecyclerView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The sports channel and a sport's project list, opened the way the app opens them, against the
 * backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SportTest {

    @Before
    public void setUp() {
        Globals.setApplication(RuntimeEnvironment.getApplication());
        BackendServer.start();
    }

    /** From the home feed: its sport card's "more" link opens the channel. */
    @Test
    public void sportsChannelShowsItsHeadlinesIconsAndProjects() throws Exception {
        java.util.Map<String, String> city = new java.util.HashMap<>();
        city.put("cityId", "852");
        final cn.ixtanix.homepage.bean.HomePageCategoryData[] modules = new cn.ixtanix.homepage.bean.HomePageCategoryData[1];
        new cn.ixtanix.homepage.model.HomePageModel().getHomePageCategoryDatas(city).subscribe(data -> modules[0] = data);
        for (long end = System.currentTimeMillis() + 20000; modules[0] == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        android.support.v7.widget.RecyclerView feed = new android.support.v7.widget.RecyclerView(home);
        feed.setLayoutManager(new android.support.v7.widget.LinearLayoutManager(home));
        cn.ixtanix.homepage.ui.adapter.HomePageAdapter adapter = new cn.ixtanix.homepage.ui.adapter.HomePageAdapter(home, null, feed);
        feed.setAdapter(adapter);
        adapter.setData(true, false, new java.util.ArrayList<cn.ixtanix.homepage.component.base.Component>(
                cn.ixtanix.homepage.helper.HomePageDataHelper.getInstance().buildModules(modules[0].data)));
        home.setContentView(feed);
        feed.measure(0, 0);
        feed.layout(0, 0, 1080, 20000);
        findText(feed, "体育频道").performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(SportMainActivity.class.getName(), started.getComponent().getClassName());
        SportMainActivity channel = Robolectric.buildActivity(SportMainActivity.class, started).setup().get();
        BulletinView headlines = (BulletinView) channel.findViewById(R.id.bv_recommend_content);
        GridView icons = (GridView) channel.findViewById(R.id.mgv_sports_main_category);
        IRecyclerView projects = (IRecyclerView) channel.findViewById(R.id.irc_sports_main);
        long end = System.currentTimeMillis() + 20000;
        while ((headlines.getChildCount() == 0 || icons.getAdapter().getCount() == 0
                || projects.getIAdapter().getItemCount() == 0)
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("headlines", 2, headlines.getChildCount());
        assertTrue("icons " + icons.getAdapter().getCount(), icons.getAdapter().getCount() >= 5);
        SportCategoryListBean.SportsCategoryBean first =
                (SportCategoryListBean.SportsCategoryBean) icons.getAdapter().getItem(0);
        assertEquals("篮球", first.getName());
        // the sports projects, most popular first
        List<CategoryListItem> shown = ((SportProjectListAdapter) projects.getIAdapter()).getAll();
        assertEquals("足球超级联赛 北京主场", shown.get(0).n);
        assertEquals(5, shown.size());
    }

    @Test
    public void sportPaneOpensTheSportsProjectList() throws Exception {
        Activity channel = Robolectric.buildActivity(Activity.class).setup().get();
        LocalBanner pane = new LocalBanner();
        pane.type = 19;
        pane.value = "足球";
        PageManager.sportJumpClick(channel, pane);
        Intent started = shadowOf(channel).getNextStartedActivity();
        assertEquals(SportProjectListActivity.class.getName(), started.getComponent().getClassName());
        SportProjectListActivity list =
                Robolectric.buildActivity(SportProjectListActivity.class, started).setup().get();
        View root = list.getWindow().getDecorView();
        long end = System.currentTimeMillis() + 20000;
        while (findText(root, "足球超级联赛 北京主场") == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(findText(root, "足球超级联赛 北京主场") != null);
        assertTrue(findText(root, "网球公开赛 北京站") == null);
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
