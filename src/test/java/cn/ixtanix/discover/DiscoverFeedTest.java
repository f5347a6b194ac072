package cn.ixtanix.discover;

import static cn.ixtanix.ScreenHelper.open;
import static cn.ixtanix.ScreenHelper.await;
import static cn.ixtanix.ScreenHelper.clickable;
import static cn.ixtanix.ScreenHelper.find;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixtanix.backend.BackendServer;
import cn.ixtanix.common.app.AppBundle;
import cn.ixtanix.discover.ui.activity.FindMainActivity;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The discover feed as a user taps it: its banners and a column's show rows. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverFeedTest {

    @Before
    public void backend() {
        BackendServer.start();
    }

    @Test
    public void bannersOpenTheirTopicShowAndWebPage() throws Exception {
        FindMainActivity find = Robolectric.buildActivity(FindMainActivity.class).setup().get();
        AdapterView<?> banners = await(find, () -> {
            AdapterView<?> list = (AdapterView<?>) find.findViewById(R.id.find_header_listview);
            return  list.getOnItemClickListener() != null && list.getAdapter().getCount() == 3 ? list : null;
        });
        banners.performItemClick(null, 0, 0);
        Intent topic = shadowOf(find).getNextStartedActivity();
        assertEquals(AppBundle.TopicMainActivity(), topic.getComponent().getClassName());
        Activity topicPage = open(topic);
        assertEquals(4, (int) await(topicPage, () -> {
            ListView shows = (ListView) topicPage.findViewById(R.id.list_view);
            return shows.getAdapter() != null && shows.getAdapter().getCount() > 0 ? shows.getAdapter().getCount() : null;
        }));
        ListView topicShows = (ListView) topicPage.findViewById(R.id.list_view);
        View first = await(topicPage, () -> topicShows.getChildAt(topicShows.getHeaderViewsCount()));
        assertEquals("380", ((TextView) first.findViewById(R.id.tv_project_price)).getText().toString()); // its lowest price, not 待定
        assertEquals("98人浏览", ((TextView) first.findViewById(R.id.tv_reader_number)).getText().toString());
        banners.performItemClick(null, 1, 1);
        Intent show = shadowOf(find).getNextStartedActivity();
        assertEquals(AppBundle.TradeMainActivity(), show.getComponent().getClassName());
        assertEquals(101L, show.getLongExtra("ProjectID", 0));
        banners.performItemClick(null, 2, 2);
        Intent page = shadowOf(find).getNextStartedActivity();
        assertEquals(AppBundle.H5MainActivity(), page.getComponent().getClassName());
        assertEquals("https://m.tickets.example/find/summer", page.getStringExtra("url"));
    }

    @Test
    public void columnShowRowsSayTimeAndVenueOnce() throws Exception {
        FindMainActivity find = Robolectric.buildActivity(FindMainActivity.class).setup().get();
        await(find, () -> clickable(find.getWindow().getDecorView(), "五月演唱会指南")).performClick();
        Activity column = open(shadowOf(find).getNextStartedActivity());
        View row = await(column, () -> ((ListView) column.findViewById(R.id.find_detail_project_lv)).getChildAt(0));
        assertEquals("时间：2027.05.01-05.02", ((TextView) row.findViewById(R.id.tv_project_time)).getText().toString());
        assertEquals("场馆：国家体育场", ((TextView) row.findViewById(R.id.tv_project_site)).getText().toString());
    }
}
