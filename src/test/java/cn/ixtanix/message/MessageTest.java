package cn.ixtanix.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.backend.BackendServer;
import cn.ixtanix.chat.ui.ChatConversationListActivity;
import cn.ixtanix.chat.ui.ChatTribeActivity;
import cn.ixtanix.comment.ui.CommentDetailActivity;
import cn.ixtanix.message.ui.activity.MessageFollowCommentActivity;
import cn.ixtanix.common.Globals;
import cn.ixtanix.common.askpermission.PermissionsGroup;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.nav.NavUri;
import cn.ixtanix.login.ui.LoginActivity;
import cn.ixtanix.trade.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/** The message centre from its route: groups with unread counts; a group's messages, read once shown. */
@RunWith(RobolectricTestRunner.class)
@Config(application = cn.ixtanix.DamaiApplication.class)
public class MessageTest {

    @Test
    public void groupOpensItsMessagesAndReadingClearsItsUnreadCount() throws Exception {
        Globals.setApplication(RuntimeEnvironment.getApplication());
        BackendServer.start();
        DamaiShareperfence.setLoginKey("lk-demo-1");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DMNav.from(host).toUri(NavUri.page("message"));
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(MessageMainActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<MessageMainActivity> controller = Robolectric.buildActivity(MessageMainActivity.class, started).setup();
        MessageMainActivity main = controller.get();
        ListView groups = (ListView) main.findViewById(R.id.lv_msg_group_list);
        waitFor(() -> groups.getAdapter().getCount() == 5); // the chat entry, then the four groups
        MessageGroupModel remind = (MessageGroupModel) groups.getAdapter().getItem(2);
        assertEquals("提醒", remind.groupName);
        assertEquals(2, remind.unReadCount);
        assertEquals("开售提醒", remind.topMsg.title);

        groups.performItemClick(null, 2, 0);
        Intent detailIntent = shadowOf(main).getNextStartedActivity();
        ModelDetailActivity detail = Robolectric.buildActivity(ModelDetailActivity.class, detailIntent).setup().get();
        ListView messages = (ListView) detail.findViewById(R.id.lv_msg_list);
        waitFor(() -> messages.getAdapter().getCount() == 2);
        assertEquals("开售提醒", ((MessageBean) messages.getAdapter().getItem(0)).title);
        messages.getAdapter().getView(0, null, messages).performLongClick(); // delete the newest one
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        waitFor(() -> messages.getAdapter().getCount() == 1);
        assertEquals("开演提醒", ((MessageBean) messages.getAdapter().getItem(0)).title);

        controller.pause().resume(); // back on the centre: the group's messages are read now
        waitFor(() -> ((MessageGroupModel) groups.getAdapter().getItem(2)).unReadCount == 0);
        View row = groups.getAdapter().getView(2, null, groups);
        assertEquals(View.GONE, row.findViewById(R.id.tv_unread_count).getVisibility());
        assertEquals("您关注的演出明晚开演", ((TextView) row.findViewById(R.id.tv_latest_msg)).getText().toString());
    }

    @Test
    public void chatEntryListsTheUsersGroupChatsAndOpensOne() throws Exception {
        Globals.setApplication(RuntimeEnvironment.getApplication());
        BackendServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionsGroup.STORAGE);
        DamaiShareperfence.setLoginKey("lk-demo-1");
        cn.ixtanix.common.app.DamaiShareperfence.setLoginKey("lk-demo-1");
        cn.ixtanix.common.app.DamaiShareperfence.setUserCode("1");
        // the group's chat page was open before (from the ticket's fan group): the list still names it
        Robolectric.buildActivity(ChatTribeActivity.class, new Intent().putExtra("tribe_id", "10101")).setup();
        MessageMainActivity main = Robolectric.buildActivity(MessageMainActivity.class).setup().get();
        ListView groups = (ListView) main.findViewById(R.id.lv_msg_group_list);
        waitFor(() -> groups.getAdapter().getCount() > 0);
        groups.performItemClick(null, 0, 0);
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatConversationListActivity.class.getName(), chat.getComponent().getClassName());

        ChatConversationListActivity list = Robolectric.buildActivity(ChatConversationListActivity.class, chat).setup().get();
        ListView conversations = (ListView) list.findViewById(R.id.wx_chat_container).findViewWithTag("conversation_list");
        waitFor(() -> conversations.getAdapter().getCount() == 1);
        assertEquals("星光乐队粉丝群: 有人一起去看吗", conversations.getAdapter().getItem(0));
        conversations.performItemClick(null, 0, 0);
        Intent group = shadowOf(list).getNextStartedActivity();
        assertEquals(ChatTribeActivity.class.getName(), group.getComponent().getClassName());
        assertEquals("10101", group.getStringExtra("tribe_id"));
    }

    @Test
    public void attentionGroupShowsNewFollowersAndRepliesToComments() throws Exception {
        Globals.setApplication(RuntimeEnvironment.getApplication());
        BackendServer.start();
        DamaiShareperfence.setLoginKey("lk-demo-1");
        cn.ixtanix.common.app.DamaiShareperfence.setLoginKey("lk-demo-1");
        MessageMainActivity main = Robolectric.buildActivity(MessageMainActivity.class).setup().get();
        ListView groups = (ListView) main.findViewById(R.id.lv_msg_group_list);
        waitFor(() -> groups.getAdapter().getCount() == 5);
        assertEquals(2, ((MessageGroupModel) groups.getAdapter().getItem(4)).unReadCount);
        groups.performItemClick(null, 4, 0);
        MessageFollowCommentActivity tabs = Robolectric.buildActivity(MessageFollowCommentActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView followers = (RecyclerView) tabs.findViewById(R.id.msg_follow_comment_list);
        waitFor(() -> followers.getAdapter().getItemCount() == 1);
        followers.measure(0, 0);
        followers.layout(0, 0, 1080, 1920);
        assertEquals("话剧控", ((TextView) followers.getChildAt(0).findViewById(R.id.follow_name)).getText().toString());

        tabs.findViewById(R.id.msg_tab_comment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView replies = (RecyclerView) tabs.findViewById(R.id.msg_follow_comment_container).findViewById(R.id.msg_follow_comment_list);
        waitFor(() -> replies.getAdapter().getItemCount() == 1);
        replies.measure(0, 0);
        replies.layout(0, 0, 1080, 1920);
        assertEquals("现场太燃了", ((TextView) replies.getChildAt(0).findViewById(R.id.main_reply_content)).getText().toString());
        replies.getChildAt(0).findViewById(R.id.comment_item_layout).performClick();
        Intent detail = shadowOf(tabs).getNextStartedActivity();
        assertEquals(CommentDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("9001", detail.getStringExtra("commentId"));
    }

    @Test
    public void signedOutUserIsSentToSignIn() throws Exception {
        Globals.setApplication(RuntimeEnvironment.getApplication());
        BackendServer.start();
        DamaiShareperfence.setLoginKey("lk-expired");
        MessageMainActivity main = Robolectric.buildActivity(MessageMainActivity.class).setup().get();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backingOutOfSignInClosesTheMessageCentre() throws Exception {
        Globals.setApplication(RuntimeEnvironment.getApplication());
        BackendServer.start();
        DamaiShareperfence.setLoginKey("lk-expired");
        ActivityController<MessageMainActivity> controller = Robolectric.buildActivity(MessageMainActivity.class).setup();
        MessageMainActivity main = controller.get();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        shadowOf(main).getNextStartedActivity();
        // the user backs out of the sign-in screen without signing in
        controller.pause().stop().restart().start().resume();
        waitFor(main::isFinishing);
        assertTrue(main.isFinishing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
