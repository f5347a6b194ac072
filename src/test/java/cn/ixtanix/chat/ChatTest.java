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
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.backend.BackendServer;
import cn.ixtanix.chat.manager.ChatContactManager;
import cn.ixtanix.chat.net.ChatTribeEntranceResponse;
import cn.ixtanix.chat.net.ChatTribeNoticeResponse;
import cn.ixtanix.chat.ui.ChatEditTribeNoticeActivity;
import cn.ixtanix.chat.ui.ChatPersonalActivity;
import cn.ixtanix.chat.ui.ChatSendActivity;
import cn.ixtanix.chat.ui.ChatTribeRenameActivity;
import cn.ixtanix.chat.ui.ChatTribeActivity;
import cn.ixtanix.chat.ui.ChatTribeJoinActivity;
import cn.ixtanix.chat.ui.ChatTribeNoticeDetailActivity;
import cn.ixtanix.chat.ui.ChatTribeUserListActivity;
import cn.ixtanix.chat.util.ChatNoticeUtil;
import cn.ixtanix.chat.util.ChatRegisterUtil;
import cn.ixtanix.chat.view.ChatGuideView;
import cn.ixtanix.chat.view.NoticeLayout;
import cn.ixtanix.common.Globals;
import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.common.askpermission.PermissionsGroup;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.nav.NavUri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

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
        extras.putString("tribeId", "10101");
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
        extras.putString("tribeId", "10101");
        DMNav.from(host).withExtras(extras).toUri(NavUri.page("chat_tribe_join"));
        ChatTribeJoinActivity join = Robolectric.buildActivity(ChatTribeJoinActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        TextView name = (TextView) join.findViewById(R.id.tribe_name);
        waitFor(() -> name.getText().length() > 0);
        join.findViewById(R.id.join_tribe).performClick(); // not yet following: follows, then joins
        waitFor(join::isFinishing);
        Intent group = shadowOf(join).getNextStartedActivity();
        assertEquals("10101", group.getStringExtra("tribe_id"));

        DMNav.from(host).withExtras(group.getExtras()).toUri(NavUri.page("chat_tribe_user_list"));
        ChatTribeUserListActivity list = Robolectric.buildActivity(ChatTribeUserListActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView users = (RecyclerView) list.findViewById(R.id.chat_user_list);
        waitFor(() -> users.getAdapter().getItemCount() > 1);
        assertEquals(2, users.getAdapter().getItemCount()); // the data's member and the new one
        assertEquals("群成员2人", ((TextView) list.findViewById(R.id.chat_title_content)).getText().toString());
    }

    @Test
    public void removingAMemberWhoHasAlreadyLeftClosesTheProgressDialog() throws Exception {
        BackendServer.start();
        DamaiShareperfence.setLoginKey("lk-demo-3");
        DamaiShareperfence.setUserCode("3");
        BackendServer.store().insert("ticklet_tribe_members", new com.alibaba.fastjson.JSONObject().fluentPut("tribeId", "10197").fluentPut("userId", "3").fluentPut("role", 1));
        com.alibaba.fastjson.JSONObject member = BackendServer.store().insert("ticklet_tribe_members",
                new com.alibaba.fastjson.JSONObject().fluentPut("tribeId", "10197").fluentPut("userId", "1"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatTribeUserListActivity.class)
                .putExtra("tribe_id", "10197").putExtra("isTribeMemberRole", 1);
        ChatTribeUserListActivity list = Robolectric.buildActivity(ChatTribeUserListActivity.class, intent).setup().get();
        RecyclerView users = (RecyclerView) list.findViewById(R.id.chat_user_list);
        waitFor(() -> users.getChildCount() == 2);
        list.findViewById(R.id.chat_title_right_layout).performClick(); // 移除成员
        BackendServer.store().table("ticklet_tribe_members").remove(member); // the member leaves meanwhile
        shadowOf(Looper.getMainLooper()).idle();
        users.getChildAt(1).findViewById(R.id.chat_user_list_remove_member_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        android.app.Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
        assertFalse(progress.isShowing());
    }

    @Test
    public void groupChatShowsItsNoticeAndASentMessageIsReadBackOnReopening() throws Exception {
        BackendServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionsGroup.STORAGE);
        DamaiShareperfence.setLoginKey("lk-demo-3");
        DamaiShareperfence.setUserCode("3");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("tribe_id", "10101");
        extras.putBoolean("isFirstJoin", false); // as the join page hands on a new member
        DMNav.from(host).withExtras(extras).toUri(NavUri.page("chat_tribe"));
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(ChatTribeActivity.class.getName(), started.getComponent().getClassName());

        View page = Robolectric.buildActivity(ChatTribeActivity.class, started).setup().get().findViewById(R.id.wx_chat_container);
        waitFor(() -> page.findViewById(R.id.text_notice) != null && page.findViewWithTag("chat_send") != null);
        String notice = BackendServer.store().find("ticklet_tribes", "tribeId", "10101").getString("notice");
        assertTrue(notice.startsWith(((TextView) page.findViewById(R.id.chat_setting_group_notice_desc)).getText().toString().substring(0, 4)));
        ((EditText) page.findViewWithTag("chat_input")).setText("大家好");
        page.findViewWithTag("chat_send").performClick();
        ListView messages = (ListView) page.findViewWithTag("chat_messages");
        waitFor(() -> messages.getAdapter().getCount() == 2); // after the group's earlier message
        assertEquals("话剧控: 大家好", messages.getAdapter().getItem(1));

        // a show shared to the group from the send page goes in as a share message
        Bundle share = new Bundle();
        share.putString("chatSendData", "{\"shareType\":\"chat_perform\",\"title\":\"星光乐队巡演\",\"message\":\"北京\"}");
        share.putString("chatType", "tribe");
        share.putString("chatId", "10101");
        share.putString("targetName", "星光乐队粉丝群");
        DMNav.from(host).withExtras(share).toUri("damai://chat_send");
        ChatSendActivity send = Robolectric.buildActivity(ChatSendActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("星光乐队巡演", ((TextView) send.findViewById(R.id.chat_custom_projct_message_title)).getText().toString());
        send.findViewById(R.id.chat_send_commit).performClick();
        assertTrue(send.isFinishing());
        waitFor(() -> BackendServer.store().where("im_messages", "conversationId", "tribe_10101").size() == 3);

        ChatTribeActivity again = Robolectric.buildActivity(ChatTribeActivity.class, started).setup().get();
        View reopened = again.findViewById(R.id.wx_chat_container);
        waitFor(() -> reopened.findViewWithTag("chat_messages") != null
                && ((ListView) reopened.findViewWithTag("chat_messages")).getAdapter().getCount() == 3);
        assertEquals("话剧控: 大家好", ((ListView) reopened.findViewWithTag("chat_messages")).getAdapter().getItem(1));
        assertEquals("话剧控: [分享链接]", ((ListView) reopened.findViewWithTag("chat_messages")).getAdapter().getItem(2));

        again.onBackPressed(); // a new member leaving is asked whether to mute the group
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        assertTrue(again.isFinishing());
        assertTrue(ChatContactManager.instance().getTribeRemindStatus("10101"));
    }

    @Test
    public void editedNoticeIsKeptByTheGroupAndReportedBack() throws Exception {
        BackendServer.start();
        DamaiShareperfence.setLoginKey("lk-demo-3");
        ChatTribeNoticeResponse shown = new ChatTribeNoticeResponse();
        shown.notice = "周六晚七点入场，请提前到场";
        ChatNoticeUtil.setNoticeInfo(RuntimeEnvironment.getApplication(), "10101", shown); // as the group page keeps it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatEditTribeNoticeActivity.class).putExtra("tribe_id", "10101");
        ChatEditTribeNoticeActivity edit = Robolectric.buildActivity(ChatEditTribeNoticeActivity.class, intent).setup().get();
        ((EditText) edit.findViewById(R.id.chat_edit_tribe_notice_content)).setText("改为晚八点入场");
        edit.findViewById(R.id.chat_title_right_layout).performClick();
        waitFor(edit::isFinishing);
        assertTrue(shadowOf(edit).getResultIntent().getBooleanExtra("tribe_notice_update", false));
        assertEquals("改为晚八点入场", BackendServer.store().find("ticklet_tribes", "tribeId", "10101").getString("notice"));
        assertTrue(ChatNoticeUtil.getNoticeInfo(RuntimeEnvironment.getApplication(), "10101").contains("改为晚八点入场"));
    }

    @Test
    public void noticeEditedWithNothingStoredIsKeptAfterSaving() throws Exception {
        BackendServer.start();
        DamaiShareperfence.setLoginKey("lk-demo-3");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatEditTribeNoticeActivity.class).putExtra("tribe_id", "10101");
        ChatEditTribeNoticeActivity edit = Robolectric.buildActivity(ChatEditTribeNoticeActivity.class, intent).setup().get();
        ((EditText) edit.findViewById(R.id.chat_edit_tribe_notice_content)).setText("改为晚九点入场");
        edit.findViewById(R.id.chat_title_right_layout).performClick();
        waitFor(edit::isFinishing);
        assertTrue(ChatNoticeUtil.getNoticeInfo(RuntimeEnvironment.getApplication(), "10101").contains("改为晚九点入场"));
    }

    @Test
    public void guideRowOfAGroupWithoutAvatarsShowsJustTheLatestMessage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ChatGuideView guide = new ChatGuideView(host);
        ChatTribeEntranceResponse.ChatItem said = new ChatTribeEntranceResponse.ChatItem();
        said.talkStr = "今晚见"; // a member without a name
        ChatTribeEntranceResponse.Group group = new ChatTribeEntranceResponse.Group();
        group.tribeName = "星光乐队粉丝群";
        group.chatList = java.util.Collections.singletonList(said);
        guide.setTribeEntranceData(java.util.Collections.singletonList(group));
        guide.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        guide.layout(0, 0, 1080, 1920);
        assertEquals("今晚见", ((TextView) guide.findViewById(R.id.text_desc)).getText().toString());
    }

    @Test
    public void privateChatRegistersThePeerThenSendsToThem() throws Exception {
        BackendServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionsGroup.STORAGE);
        DamaiShareperfence.setLoginKey("lk-demo-3");
        DamaiShareperfence.setUserCode("3");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("user_id", "1");
        DMNav.from(host).withExtras(extras).toUri(NavUri.page("chat_personal"));
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(ChatPersonalActivity.class.getName(), started.getComponent().getClassName());

        View page = Robolectric.buildActivity(ChatPersonalActivity.class, started).setup().get().findViewById(R.id.wx_chat_container);
        waitFor(() -> page.findViewWithTag("chat_send") != null); // once the peer is registered with the IM server
        assertTrue(ChatRegisterUtil.haveRegistered(RuntimeEnvironment.getApplication(), "1"));
        ((EditText) page.findViewWithTag("chat_input")).setText("你好");
        page.findViewWithTag("chat_send").performClick();
        ListView messages = (ListView) page.findViewWithTag("chat_messages");
        waitFor(() -> messages.getAdapter().getCount() == 1);
        assertEquals("话剧控: 你好", messages.getAdapter().getItem(0));
        assertEquals(1, BackendServer.store().where("im_messages", "conversationId", "p2p_1_3").size());
    }

    @Test
    public void memberRenamesThemselfInTheGroup() throws Exception {
        BackendServer.start();
        DamaiShareperfence.setLoginKey("lk-demo-1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatTribeRenameActivity.class)
                .putExtra("tribe_id", "10101").putExtra("targetName", "演出迷");
        ChatTribeRenameActivity rename = Robolectric.buildActivity(ChatTribeRenameActivity.class, intent).setup().get();
        ((EditText) rename.findViewById(R.id.rename_edit)).setText("老歌迷");
        rename.findViewById(R.id.chat_rename_commit).performClick();
        waitFor(rename::isFinishing);
        assertEquals("老歌迷", shadowOf(rename).getResultIntent().getStringExtra("tribeNick"));
        assertEquals("老歌迷", BackendServer.store().find("ticklet_tribe_members", "userId", "1").getString("nickName"));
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
