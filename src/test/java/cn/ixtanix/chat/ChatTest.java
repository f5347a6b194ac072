package cn.ixtanix.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.backend.BackendServer;
import cn.ixtanix.chat.net.ChatTribeNoticeResponse;
import cn.ixtanix.chat.ui.ChatTribeJoinActivity;
import cn.ixtanix.chat.ui.ChatTribeNoticeDetailActivity;
import cn.ixtanix.chat.ui.ChatTribeUserListActivity;
import cn.ixtanix.chat.util.ChatNoticeUtil;
import cn.ixtanix.chat.view.NoticeLayout;
import cn.ixtanix.common.Globals;
import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.nav.NavUri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Chat: a tribe notice opens its detail screen; stored notices tell whether a new one changed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatTest {

    @Before
    public void setUp() {
        Globals.setApplication(RuntimeEnvironment.getApplication());
    }

    @Test
    public void cutNoticeOpensItsDetailScreen() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NoticeLayout notice = new NoticeLayout(host);
        ChatNoticeUtil.setOnNoticeViewClickListener(host, notice, "周六晚七点入场");

        notice.performClick(); // the whole text shows: no detail page
        assertNull(shadowOf(host).getNextStartedActivity());

        notice.isShowMore = true;
        notice.performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(ChatTribeNoticeDetailActivity.class.getName(), started.getComponent().getClassName());

        ChatTribeNoticeDetailActivity detail = Robolectric.buildActivity(ChatTribeNoticeDetailActivity.class, started).setup().get();
        assertEquals("周六晚七点入场", ((TextView) detail.findViewById(R.id.chat_tribe_notice_detail_content)).getText().toString());
        detail.findViewById(R.id.chat_title_back_btn).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void joinPageShowsTheGroupAndItsFollowRule() throws Exception {
        BackendServer.start();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("tribeId", "tribe-10101");
        DMNav.from(host).withExtras(extras).toUri(NavUri.page("chat_tribe_join"));
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(ChatTribeJoinActivity.class.getName(), started.getComponent().getClassName());

        ChatTribeJoinActivity join = Robolectric.buildActivity(ChatTribeJoinActivity.class, started).setup().get();
        TextView name = (TextView) join.findViewById(R.id.tribe_name);
        long end = System.currentTimeMillis() + 20000;
        while (name.getText().length() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("星光乐队粉丝群", name.getText().toString());
        assertEquals("若想加入该群，请关注星光乐队", ((TextView) join.findViewById(R.id.join_tribe_desc)).getText().toString());
        assertEquals("关注并进群", ((TextView) join.findViewById(R.id.join_tribe)).getText().toString());
    }

    @Test
    public void joiningAGroupFollowsItsRuleAndListsTheUserAmongItsMembers() throws Exception {
        BackendServer.start();
        DamaiShareperfence.setLoginKey("lk-demo-3");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("tribeId", "tribe-10101");
        DMNav.from(host).withExtras(extras).toUri(NavUri.page("chat_tribe_join"));
        ChatTribeJoinActivity join = Robolectric.buildActivity(ChatTribeJoinActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        TextView name = (TextView) join.findViewById(R.id.tribe_name);
        waitFor(() -> name.getText().length() > 0);
        join.findViewById(R.id.join_tribe).performClick(); // not yet following: follows, then joins
        waitFor(join::isFinishing);
        Intent group = shadowOf(join).getNextStartedActivity();
        assertEquals("tribe-10101", group.getStringExtra("tribe_id"));

        DMNav.from(host).withExtras(group.getExtras()).toUri(NavUri.page("chat_tribe_user_list"));
        ChatTribeUserListActivity list = Robolectric.buildActivity(ChatTribeUserListActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView users = (RecyclerView) list.findViewById(R.id.chat_user_list);
        waitFor(() -> users.getAdapter().getItemCount() > 0);
        assertEquals(1, users.getAdapter().getItemCount());
        assertEquals("群成员1人", ((TextView) list.findViewById(R.id.chat_title_content)).getText().toString());
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void storedNoticeIsNoLongerAnUpdate() {
        Application app = RuntimeEnvironment.getApplication();
        ChatTribeNoticeResponse notice = new ChatTribeNoticeResponse();
        assertTrue(ChatNoticeUtil.getNoticeInfoIsUpdate(app, "t1", notice));
        ChatNoticeUtil.setNoticeInfo(app, "t1", notice);
        assertFalse(ChatNoticeUtil.getNoticeInfoIsUpdate(app, "t1", notice));
        ChatNoticeUtil.clearNoticeInfoData(app);
        assertTrue(ChatNoticeUtil.getNoticeInfoIsUpdate(app, "t1", notice));
    }
}
