package cn.ixtanix.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.backend.BackendServer;
import cn.ixtanix.chat.manager.ChatGuideManager;
import cn.ixtanix.chat.net.ChatTribeEntranceResponse;
import cn.ixtanix.chat.view.JoinTribeDialog;
import cn.ixtanix.chat.net.ChatTribeNoticeResponse;
import cn.ixtanix.chat.ui.ChatTribeNoticeDetailActivity;
import cn.ixtanix.chat.util.ChatNoticeUtil;
import cn.ixtanix.chat.view.NoticeLayout;
import cn.ixtanix.common.Globals;
import cn.ixtanix.common.app.DamaiShareperfence;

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
        BackendServer.start();
        DamaiShareperfence.setLoginKey("lk-demo-1");
    }

    @Test
    public void joiningWithoutFollowOffersTheJoinPage() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ChatTribeEntranceResponse.Group group = new ChatTribeEntranceResponse.Group();
        group.tribeId = "tribe-10101";
        group.tribeName = "星光乐队粉丝群";
        ChatGuideManager.instance().requestJoinTribe(host, group);

        long end = System.currentTimeMillis() + 20000;
        while (!(ShadowDialog.getLatestDialog() instanceof JoinTribeDialog) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        System.out.println("CHATDBG toast=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " dialog=" + ShadowDialog.getLatestDialog());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof JoinTribeDialog && dialog.isShowing());
        dialog.findViewById(R.id.dialog_confirm).performClick();
        Intent join = shadowOf(host).getNextStartedActivity();
        assertEquals("cn.ixtanix.chat.ui.ChatTribeJoinActivity", join.getComponent().getClassName());
        assertEquals("tribe-10101", join.getStringExtra("tribeId"));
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
