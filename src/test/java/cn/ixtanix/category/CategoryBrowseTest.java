package cn.ixtanix.category;

import static cn.ixtanix.ScreenHelper.await;
import static cn.ixtanix.ScreenHelper.clickable;
import static cn.ixtanix.ScreenHelper.find;
import static cn.ixtanix.ScreenHelper.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixtanix.backend.BackendServer;
import cn.ixtanix.category.ui.CategoryMainActivity;
import cn.ixtanix.category.ui.fragment.CategoryListFragment;
import cn.ixtanix.commonbusiness.calendar.view.MyCalendarView;

import com.alibaba.fastjson.JSONObject;


import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The category screen as a user browses it: its city pop, an empty result, paging, the calendar card and an explore card. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the calendar card is looked for before other tests page the list
public class CategoryBrowseTest {

    @Before
    public void backend() {
        BackendServer.start();
    }

    private static CategoryMainActivity category(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryMainActivity.class);
        intent.putExtra("categoryId", id);
        return Robolectric.buildActivity(CategoryMainActivity.class, intent).setup().get();
    }

    @Test
    public void cityPopListsTheCitiesByLetter() throws Exception {
        CategoryMainActivity page = category(3);
        await(page, () -> find(page.getWindow().getDecorView(), "足球超级联赛 北京主场"));
        page.findViewById(R.id.ll_city_select).performClick();
        assertNotNull(await(page, () -> find(page.findViewById(R.id.lv_city_pop), "杭州")));
    }

    @Test
    public void timeWithoutShowsSaysSo() throws Exception {
        CategoryMainActivity page = category(2);
        RecyclerView list = shows(page, "经典话剧《茶馆》");
        page.findViewById(R.id.ll_time_select).performClick();
        ListView times = (ListView) page.findViewById(R.id.lv_time_pop);
        View week = await(page, () -> find(times, "一周内"));
        times.performItemClick(week, times.getPositionForView(week), 0);
        assertNotNull(await(page, () -> find((View) list.getParent(), "暂无相关演出")));
    }

    /** 23 concerts in Beijing: the tag, advert and explore cards of page 1 don't stand for shows. */
    private static void moreConcerts() {
        for (int i = 1; i <= 21; i++) {
            if (BackendServer.store().find("projects", "id", 1100 + i) != null) {
                continue; // added by an earlier test of this class (one backend a class)
            }
            JSONObject show = new JSONObject(true);
            show.put("id", 1100 + i);
            show.put("name", "加演 " + i);
            show.put("cityId", 852);
            show.put("categoryId", 1);
            show.put("venueId", 11);
            show.put("showTime", "2027.06.01");
            show.put("priceLow", 100);
            show.put("hot", 80 - i);
            BackendServer.store().insert("projects", show);
        }
    }

    /** The list that shows the show. */
    private static RecyclerView shows(Activity page, String show) throws Exception {
        return await(page, () -> {
            View shown = find(page.getWindow().getDecorView(), show);
            while (shown != null && !(shown instanceof RecyclerView)) {
                shown = (View) shown.getParent();
            }
            return (RecyclerView) shown;
        });
    }

    @Test
    public void concertListLoadsItsLastPage() throws Exception {
        moreConcerts();
        CategoryMainActivity page = category(1);
        RecyclerView list = shows(page, "星光巡回演唱会 北京站");
        list.scrollBy(0, 100000);
        // at its end the list asks its fragment for more
        for (Fragment f : page.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            if (f.getView() != null && f.getView().findViewById(R.id.irc) == list) {
                ((CategoryListFragment) f).onLoadMore(null);
            }
        }
        assertNotNull(await(page, () -> {
            list.scrollBy(0, 100000);
            return find(list, "加演 21");
        }));
    }

    @Test
    public void calendarCardShowsTheMonthOfItsTitle() throws Exception {
        moreConcerts();
        CategoryMainActivity page = category(1);
        RecyclerView list = shows(page, "星光巡回演唱会 北京站");
        await(page, () -> {
            View card = clickable(list, "演唱会日历");
            if (card == null) {
                list.scrollBy(0, 300);
            }
            return card;
        }).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        Activity calendar = open(next);
        TextView title = (TextView) calendar.findViewById(R.id.tv_title_date);
        MyCalendarView grid = await(calendar, () -> title.length() == 0 ? null : calendarView(calendar.getWindow().getDecorView()));
        assertEquals(title.getText().toString(), String.format("%d年%02d月", grid.getYear(), grid.getMonth() + 1));
    }

    @Test
    public void exploreCardWithoutAButtonColourStillShows() throws Exception {
        moreConcerts();
        JSONObject tag = BackendServer.store().find("exploreTags", "title", "大家都在买");
        tag.put("button_front_color", "");
        try {
            CategoryMainActivity page = category(1);
            RecyclerView list = shows(page, "星光巡回演唱会 北京站");
            assertNotNull(await(page, () -> {
                View card = find(list, "大家都在买");
                if (card == null) {
                    list.scrollBy(0, 300);
                }
                return card;
            }));
        } finally {
            tag.put("button_front_color", "#FF2D79");
        }
    }

    private static MyCalendarView calendarView(View view) {
        if (view instanceof MyCalendarView) {
            return (MyCalendarView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            MyCalendarView found = calendarView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
