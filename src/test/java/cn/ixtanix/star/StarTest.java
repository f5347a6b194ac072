package cn.ixtanix.star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.ScreenHelper;
import cn.ixtanix.backend.BackendServer;
import cn.ixtanix.baseview.abcpullrefresh.actionbarcompat.PullToRefreshLayout;
import cn.ixtanix.common.Globals;
import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.nav.NavUri;
import cn.ixtanix.event.EventMainActivity;
import cn.ixtanix.page.PageManager;
import cn.ixtanix.model.StarNote;
import cn.ixtanix.model.StarNoteComment;
import cn.ixtanix.model.StarRecommendData;
import cn.ixtanix.mine.model.UserStarData;

import com.alibaba.fastjson.JSONObject;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The star club: join a club and find it among the user's clubs; post a topic and find it on the club page; the event list. */
@RunWith(RobolectricTestRunner.class)
public class StarTest {

    @Before
    public void startBackend() {
        Globals.setApplication(RuntimeEnvironment.getApplication());
        BackendServer.start();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void joinedClubShowsAmongTheUsersClubs() throws Exception {
        DamaiShareperfence.setLoginKey("lk-demo-3");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DMNav.from(host).toUri(NavUri.page("followed_artist"));
        Intent started = shadowOf(host).getNextStartedActivity();
        AttendStarActivity clubs = Robolectric.buildActivity(AttendStarActivity.class, started).setup().get();
        final ListView list = (ListView) clubs.findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter().getCount() > 1);
        int row = 0;
        while (((StarRecommendData.StarRecomm) list.getAdapter().getItem(row)).isExist != 0) {
            row++;
        }
        StarRecommendData.StarRecomm club = (StarRecommendData.StarRecomm) list.getAdapter().getItem(row);

        TextView join = (TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.tv_attend);
        join.performClick();
        waitFor(() -> club.isExist == 1);
        assertEquals("已加入", join.getText().toString());

        UserMaiTianActivity.invoke(clubs, 3L);
        UserMaiTianActivity mine = Robolectric.buildActivity(UserMaiTianActivity.class, shadowOf(clubs).getNextStartedActivity()).setup().get();
        mine.findViewById(R.id.rp_sort_bar_top).findViewById(R.id.lay_right).performClick();
        final ListView myClubs = (ListView) mine.findViewById(R.id.list_view);
        waitFor(() -> myClubs.getAdapter().getCount() > myClubs.getHeaderViewsCount() + myClubs.getFooterViewsCount());
        ListAdapter rows = myClubs.getAdapter();
        String found = null;
        for (int i = myClubs.getHeaderViewsCount(); i < rows.getCount() - myClubs.getFooterViewsCount(); i++) {
            UserStarData.UserMaiTian joined = (UserStarData.UserMaiTian) rows.getItem(i);
            if (joined.maitianId == club.maitianId) {
                found = joined.maitianName;
            }
        }
        assertEquals(club.maitianName, found);
    }

    @Test
    public void postedTopicLeadsTheClubsTopics() throws Exception {
        DamaiShareperfence.setLoginKey("lk-demo-3");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        StarMaiTianActivity.invoke(host, 502L, false);
        StarMaiTianActivity club = Robolectric.buildActivity(StarMaiTianActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        final TextView name = (TextView) club.findViewById(R.id.tv_star_name);
        waitFor(() -> name.getText().length() > 0);
        assertEquals("林间小调麦田", name.getText().toString());

        club.findViewById(R.id.iv_publish_note).performClick();
        PublishTopicActivity publish = Robolectric.buildActivity(PublishTopicActivity.class, shadowOf(club).getNextStartedActivity()).setup().get();
        ((EditText) publish.findViewById(R.id.et_content)).setText("周末的民谣现场太好听了");
        publish.findViewById(R.id.btn_header_right).performClick();
        waitFor(publish::isFinishing);

        StarMaiTianActivity.invoke(host, 502L, false);
        StarMaiTianActivity again = Robolectric.buildActivity(StarMaiTianActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        final ListView topics = (ListView) again.findViewById(R.id.list_view);
        waitFor(() -> topics.getAdapter().getCount() > topics.getHeaderViewsCount() + topics.getFooterViewsCount());
        StarNote newest = (StarNote) topics.getAdapter().getItem(topics.getHeaderViewsCount());
        assertEquals("周末的民谣现场太好听了", newest.topicContent);
        assertEquals("话剧控", newest.memberName);
    }

    @Test
    public void commentOnATopicLeadsItsComments() throws Exception {
        DamaiShareperfence.setLoginKey("lk-demo-3");
        JSONObject topic = BackendServer.store().insert("maitianTopics", new JSONObject()
                .fluentPut("maitianId", 501).fluentPut("memberId", 2).fluentPut("topicContent", "新歌什么时候发"));
        topic.put("topicId", topic.getLongValue("id"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        StarNoteDetailActivity.invoke(host, topic.getLongValue("id"));
        StarNoteDetailActivity detail = Robolectric.buildActivity(StarNoteDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        final ListView comments = (ListView) detail.findViewById(R.id.list_view);
        // the empty topic shows the empty hint (in the list's footer), which goes once a comment is listed
        android.view.View footer = comments.getAdapter().getView(comments.getAdapter().getCount() - 1, null, comments);
        waitFor(() -> ScreenHelper.find(footer, "好可怜,一条评论也没有~") != null);
        assertNotNull(ScreenHelper.find(footer, "好可怜,一条评论也没有~"));
        ((EditText) detail.findViewById(R.id.edit_review)).setText("下个月吧");
        detail.findViewById(R.id.tv_review).performClick();
        waitFor(() -> comments.getAdapter().getCount() > comments.getHeaderViewsCount() + comments.getFooterViewsCount());
        StarNoteComment newest = (StarNoteComment) comments.getAdapter().getItem(comments.getHeaderViewsCount());
        assertEquals("下个月吧", newest.commentContent);
        assertEquals("话剧控", newest.memberName);
        assertNull(ScreenHelper.find(footer, "好可怜,一条评论也没有~"));
    }

    @Test
    public void pullOnATopicThatDidNotLoadAsksForTheTopicAgain() throws Exception {
        DamaiShareperfence.setLoginKey("lk-demo-3");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        StarNoteDetailActivity.invoke(host, 987654L); // a topic the backend does not have
        StarNoteDetailActivity detail = Robolectric.buildActivity(StarNoteDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        final PullToRefreshLayout pull = (PullToRefreshLayout) detail.findViewById(R.id.pull_refresh_layout);
        waitFor(() -> !pull.isRefreshing());
        int shown = ShadowToast.shownToastCount();
        // the user pulls the empty page down to try again
        float x = pull.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, 60, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, pull.getHeight() - 1, 0));
        waitFor(() -> ShadowToast.shownToastCount() > shown);
        assertEquals("网络链接错误，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertEquals(false, pull.isRefreshing());
    }

    @Test
    public void eventBannerOpensTheEventListWithEachEventsState() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PageManager.bannerJump(host, 8, 0, "", "");
        EventMainActivity events = Robolectric.buildActivity(EventMainActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        final ListView list = (ListView) events.findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount() + 1);
        int first = list.getHeaderViewsCount();
        android.view.View running = list.getAdapter().getView(first, null, list);
        android.view.View ended = list.getAdapter().getView(first + 1, null, list);
        assertEquals("周末话剧免费看", ((TextView) running.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("距离结束：", ((TextView) running.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("已结束", ((TextView) ended.findViewById(R.id.tv_content)).getText().toString());
    }
}
