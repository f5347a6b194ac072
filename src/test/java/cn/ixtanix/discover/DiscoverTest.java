package cn.ixtanix.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.backend.BackendServer;
import cn.ixtanix.common.Globals;
import cn.ixtanix.discover.findcomment.model.Comments;
import cn.ixtanix.discover.findcomment.ui.adapter.FindCommentAdapter;
import cn.ixtanix.discover.findcomment.ui.activity.FindHotCommentActivity;
import cn.ixtanix.discover.model.DiscoveryItem;
import cn.ixtanix.discover.service.AlarmService;
import cn.ixtanix.discover.ui.activity.FindDetailActivity;
import cn.ixtanix.discover.ui.activity.FindMainActivity;
import cn.ixtanix.discover.ui.activity.FindReleaseCommentActivity;
import cn.ixtanix.uikit.irecycler.IRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The discover tab against the backend stand-in: the feed, a column's page, its comments and
 * posting one, and the flash-sale reminder's notification.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {

    @Before
    public void setUp() {
        Globals.setApplication(RuntimeEnvironment.getApplication());
        BackendServer.start();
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
        assertTrue("not in time", check.done());
    }

    private static DiscoveryItem.VerticalItem column(long id) {
        DiscoveryItem.VerticalItem item = new DiscoveryItem.VerticalItem();
        item.specialColId = id;
        item.templateType = 6;
        item.type = 4;
        return item;
    }

    @Test
    public void findTabShowsTheColumnsAndOpensOne() throws Exception {
        final FindMainActivity activity = Robolectric.buildActivity(FindMainActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.irc);
        await(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 8000);
            return activity.findViewById(R.id.find_theme_item_title_tv) != null;
        });
        TextView title = (TextView) activity.findViewById(R.id.find_theme_item_title_tv);
        assertEquals("五月演唱会指南", title.getText().toString());
        ((View) title.getParent()).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FindDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void columnPageShowsItsShowsAndCommentsAndKeepsALike() throws Exception {
        DamaiShareperfence.setLoginKey("lk-demo-1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FindDetailActivity.class);
        intent.putExtra(DiscoveryItem.VerticalItem.class.getName(), column(5001));
        final FindDetailActivity activity = Robolectric.buildActivity(FindDetailActivity.class, intent).setup().get();
        final ListView comments = (ListView) activity.findViewById(R.id.find_detail_comment_lv);
        await(() -> activity.findViewById(R.id.find_detail_comment_lv) != null
                && ((ListView) activity.findViewById(R.id.find_detail_comment_lv)).getAdapter() != null);
        ListView list = (ListView) activity.findViewById(R.id.find_detail_comment_lv);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("五月演唱会指南", ((TextView) activity.findViewById(R.id.tv_main_tile)).getText().toString());
        assertEquals(2, ((ListView) activity.findViewById(R.id.find_detail_project_lv)).getAdapter().getCount());
        assertEquals("喜欢(1)", ((TextView) activity.findViewById(R.id.find_detail_like_tv)).getText().toString());

        activity.findViewById(R.id.find_detail_like_llyt).performClick();
        assertEquals("喜欢(2)", ((TextView) activity.findViewById(R.id.find_detail_like_tv)).getText().toString());
        await(() -> BackendServer.store().where("columnFavours", "specialColId", 5001).size() == 2);

        activity.findViewById(R.id.find_detail_chat_llyt).performClick();
        assertEquals(FindHotCommentActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** A comment that comes without a like count takes a like on the column's page as its first. */
    @Test
    public void commentWithNoLikeCountTakesALikeOnTheColumnPage() throws Exception {
        DamaiShareperfence.setLoginKey("lk-demo-1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FindDetailActivity.class);
        intent.putExtra(DiscoveryItem.VerticalItem.class.getName(), column(5001));
        final FindDetailActivity activity = Robolectric.buildActivity(FindDetailActivity.class, intent).setup().get();
        await(() -> activity.findViewById(R.id.find_detail_comment_lv) != null
                && ((ListView) activity.findViewById(R.id.find_detail_comment_lv)).getAdapter() != null);
        ListView list = (ListView) activity.findViewById(R.id.find_detail_comment_lv);
        Comments.CommentsDetail comment = (Comments.CommentsDetail) list.getAdapter().getItem(0);
        comment.favourCount = null;
        comment.isPraised = false;
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.find_detail_comment_count_iv).performClick();
        assertEquals("1", comment.favourCount);
        assertTrue(comment.isPraised);
    }

    /** A comment that comes without a like count takes a like in the hot comments as its first. */
    @Test
    public void commentWithNoLikeCountTakesALikeInTheHotComments() throws Exception {
        DamaiShareperfence.setLoginKey("lk-demo-1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FindHotCommentActivity.class);
        intent.putExtra(DiscoveryItem.VerticalItem.class.getName(), column(5001));
        final FindHotCommentActivity hot = Robolectric.buildActivity(FindHotCommentActivity.class, intent).setup().get();
        final FindCommentAdapter adapter = (FindCommentAdapter) ((IRecyclerView) hot.findViewById(R.id.find_comment_irc)).getIAdapter();
        await(() -> adapter.getSize() == 2);
        // The older comment: the column-page case likes the newer one, and a user likes a comment once.
        Comments.CommentsDetail comment = null;
        for (Comments.CommentsDetail c : adapter.getAll()) {
            if (c.commentId == 1) {
                comment = c;
            }
        }
        comment.favourCount = null;
        hot.admireClick(comment);
        final Comments.CommentsDetail liked = comment;
        await(() -> liked.isPraised);
        assertEquals("1", liked.favourCount);
    }

    @Test
    public void postedCommentShowsInTheHotComments() throws Exception {
        DamaiShareperfence.setLoginKey("lk-demo-1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FindReleaseCommentActivity.class);
        intent.putExtra(DiscoveryItem.VerticalItem.class.getName(), column(5002));
        final FindReleaseCommentActivity release = Robolectric.buildActivity(FindReleaseCommentActivity.class, intent).setup().get();
        ((EditText) release.findViewById(R.id.release_comment_et)).setText("第一次看话剧，这篇很有用，谢谢！");
        // The window gives the text box focus on a device; Robolectric's activity tracks it apart.
        shadowOf(release).setCurrentFocus(release.findViewById(R.id.release_comment_et));
        release.findViewById(R.id.lay_right).performClick();
        await(release::isFinishing);

        Intent list = new Intent(RuntimeEnvironment.getApplication(), FindHotCommentActivity.class);
        list.putExtra(DiscoveryItem.VerticalItem.class.getName(), column(5002));
        final FindHotCommentActivity hot = Robolectric.buildActivity(FindHotCommentActivity.class, list).setup().get();
        final RecyclerView irc = (RecyclerView) hot.findViewById(R.id.find_comment_irc);
        await(() -> {
            irc.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            irc.layout(0, 0, 1080, 4000);
            return hot.findViewById(R.id.find_detail_comment_content_tv) != null;
        });
        assertEquals("第一次看话剧，这篇很有用，谢谢！",
                ((TextView) hot.findViewById(R.id.find_detail_comment_content_tv)).getText().toString());
        assertEquals("演出迷", ((TextView) hot.findViewById(R.id.find_detail_comment_username_tv)).getText().toString());
    }

    /** Leaving the write-comment page by its back arrow closes it, with no text box focused. */
    @Test
    public void commentPageClosesByItsBackArrow() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FindReleaseCommentActivity.class);
        intent.putExtra(DiscoveryItem.VerticalItem.class.getName(), column(5002));
        ActivityController<FindReleaseCommentActivity> release = Robolectric.buildActivity(FindReleaseCommentActivity.class, intent).setup();
        release.get().findViewById(R.id.lay_city).performClick();
        assertTrue(release.get().isFinishing());
        release.pause().stop().destroy();
        assertTrue(release.get().isDestroyed());
    }

    @Test
    public void flashSaleReminderPostsItsNotification() {
        Application app = RuntimeEnvironment.getApplication();
        AlarmService service = Robolectric.buildService(AlarmService.class).create().get();
        service.onStartCommand(new Intent(app, AlarmService.class), 0, 1);
        DiscoveryItem.SeckillItem item = new DiscoveryItem.SeckillItem();
        item.title = "音乐剧《星河》秒杀";
        item.context = "102";
        app.sendBroadcast(new Intent("countimer.launcher.action").putExtra(DiscoveryItem.SeckillItem.class.getName(), item));
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getNotification(1);
        assertNotNull(shown);
        assertEquals("音乐剧《星河》秒杀将在15分钟后开抢", shown.extras.getString(Notification.EXTRA_TEXT));
    }
}
