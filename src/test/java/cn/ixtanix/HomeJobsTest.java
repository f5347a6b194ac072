package cn.ixtanix;

import static cn.ixtanix.ScreenHelper.open;
import static cn.ixtanix.ScreenHelper.await;
import static cn.ixtanix.ScreenHelper.clickable;
import static cn.ixtanix.ScreenHelper.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixtanix.backend.BackendServer;
import cn.ixtanix.common.app.AppBundle;
import cn.ixtanix.discover.ui.activity.FindMainActivity;
import cn.ixtanix.homepage.MainActivity;
import cn.ixtanix.homepage.nestedscroll.recyclerview.HomePageRecyclerView;
import cn.ixtanix.utils.JumpClassUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs of the HOME tab's screens, started as the program starts them. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @Before
    public void backend() throws Exception {
        BackendServer.start();
    }

    @Test
    public void homeShowLinkOpensTheShowsDetailAndItsReviews() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        View show = await(home, () -> clickable(home.getWindow().getDecorView(), "星光巡回演唱会 北京站"));
        show.performClick();
        Intent route = shadowOf(home).getNextStartedActivity();
        assertEquals(AppBundle.TradeMainActivity(), route.getComponent().getClassName());
        Activity detail = open(route);
        assertFalse(detail.isFinishing());
        assertEquals("星光巡回演唱会 北京站", await(detail, () -> {
            String name = ((TextView) detail.findViewById(R.id.tvProjectName1)).getText().toString().trim();
            return name.isEmpty() ? null : name;
        }));
        // the show's comments and reviews
        detail.findViewById(R.id.ll_woyaopinglun).performClick();
        Activity comments = open(shadowOf(detail).getNextStartedActivity());
        assertTrue(await(comments, () -> ((ListView) comments.findViewById(R.id.list_view)).getCount() > 0 ? comments : null) != null);
        detail.findViewById(R.id.juping_view).performClick();
        Activity reviews = open(shadowOf(detail).getNextStartedActivity());
        assertTrue(await(reviews, () -> ((ListView) reviews.findViewById(R.id.ll_list)).getCount() > 0 ? reviews : null) != null);
    }

    @Test
    public void homeGuessFlowAppendsItsSecondPageOnceAtTheListsEnd() throws Exception {
        for (int i = 1; i <= 4; i++) { // 12 shows in Beijing: two guess pages of 10
            if (BackendServer.store().find("projects", "id", 1300 + i) == null) {
                BackendServer.store().insert("projects", new JSONObject(true).fluentPut("id", 1300 + i).fluentPut("name", "加场演出 " + i)
                        .fluentPut("cityId", 852).fluentPut("categoryId", 1).fluentPut("venueId", 11).fluentPut("showTime", "2027.08.01")
                        .fluentPut("priceLow", 90).fluentPut("hot", 0));
            }
        }
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomePageRecyclerView list = home.findViewById(R.id.homepage_irecyclerview);
        await(home, () -> find(list, "猜你喜欢"));
        assertEquals(10, list.getNestedScrollChild().getAdapter().getItemCount());
        await(home, () -> {
            list.scrollBy(0, 100000);
            return find(list, "没有更多了");
        });
        assertEquals(12, list.getNestedScrollChild().getAdapter().getItemCount());
    }

    @Test
    public void topicBannerListsTheTopicsShowsAndOpensOnesDetail() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        JumpClassUtil.bannerJump(from, 3, 401L, "", "");
        Activity topic = open(shadowOf(from).getNextStartedActivity());
        ListView shows = await(topic, () -> {
            ListView list = (ListView) topic.findViewById(R.id.list_view);
            return list.getAdapter() != null && list.getAdapter().getCount() == 4 ? list : null;
        });
        shows.performItemClick(null, 1, 0);
        Intent next = shadowOf(topic).getNextStartedActivity();
        assertEquals(101L, next.getLongExtra("ProjectID", 0));
        assertFalse(open(next).isFinishing());
    }

    @Test
    public void categoryTabShowsItsCardsAndAShowsRouteOpensTheNewTradesShowPage() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        clickable(home.getWindow().getDecorView(), "分类").performClick();
        Activity category = open(shadowOf(home).getNextStartedActivity());
        assertTrue(await(category, () -> category.findViewById(R.id.tv_tag_title)) != null);
        await(category, () -> clickable(category.getWindow().getDecorView(), "星光巡回演唱会 北京站")).performClick();
        Intent route = shadowOf(category).getNextStartedActivity();
        assertEquals(cn.ixtanix.app.AppBundle.TradeMainActivity(), route.getComponent().getClassName());
        Activity show = open(route);
        assertEquals("星光巡回演唱会 北京站", await(show, () -> {
            CharSequence name = ((TextView) show.findViewById(R.id.project_detail_project_name)).getText();
            return name.length() > 0 ? name.toString() : null;
        }));
    }

    @Test
    public void categoryIconOpensItsCategorysTab() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(home, () -> clickable(home.getWindow().getDecorView(), "话剧歌剧")).performClick();
        Activity category = open(shadowOf(home).getNextStartedActivity());
        assertEquals("话剧歌剧", await(category, () -> {
            android.support.v4.view.ViewPager pager = category.findViewById(R.id.vPager);
            CharSequence tab = pager.getAdapter() == null ? null : pager.getAdapter().getPageTitle(pager.getCurrentItem());
            return "话剧歌剧".equals(String.valueOf(tab)) ? tab : null; // the tab is chosen once the categories load
        }));
    }

    @Test
    public void searchBoxOpensTheSearchWithItsKeywordAndOnlyItsViews() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView box = home.findViewById(R.id.homepage_title_search);
        String keyword = await(home, () -> box.getText().length() > 0 ? box.getText().toString() : null);
        home.findViewById(R.id.homepage_title_search_layout).performClick();
        Activity search = open(shadowOf(home).getNextStartedActivity());
        assertEquals(keyword, ((TextView) search.findViewById(R.id.et_keyword)).getText().toString());
        assertNull(find(search.getWindow().getDecorView(), search.getString(R.string.oldviews_search_voice)));
    }

    @Test
    public void columnsShowOpensOnlyTheShowsDetail() throws Exception {
        FindMainActivity find = Robolectric.buildActivity(FindMainActivity.class).setup().get();
        await(find, () -> clickable(find.getWindow().getDecorView(), "五月演唱会指南")).performClick();
        Activity column = open(shadowOf(find).getNextStartedActivity());
        ListView shows = await(column, () -> {
            ListView list = (ListView) column.findViewById(R.id.find_detail_project_lv);
            return list.getChildCount() > 0 ? list : null;
        });
        shows.performItemClick(shows.getChildAt(0), 0, 0);
        assertEquals(AppBundle.TradeMainActivity(), shadowOf(column).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(column).getNextStartedActivity());
    }
}
