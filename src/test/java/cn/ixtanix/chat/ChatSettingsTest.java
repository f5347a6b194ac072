package cn.ixtanix.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.backend.BackendServer;
import cn.ixtanix.chat.net.ChatTribeInfoResponse;
import cn.ixtanix.chat.ui.ChatCreateTribeActivity;
import cn.ixtanix.chat.ui.ChatPersonalInfoActivity;
import cn.ixtanix.chat.ui.ChatTribeSettingActivity;
import cn.ixtanix.common.Globals;
import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.common.askpermission.PermissionsGroup;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.nav.NavUri;

import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The chat's setting pages: a chat partner's card, leaving a group, and creating one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatSettingsTest {

    @Before
    public void setUp() {
        Globals.setApplication(RuntimeEnvironment.getApplication());
        BackendServer.start();
        DamaiShareperfence.setLoginKey("lk-demo-1");
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The chat pages' title bar, as the app customises the IM SDK's page, opens each chat's settings. */
    @Test
    @Config(application = cn.ixtanix.DamaiApplication.class)
    public void chatTitleBarsOpenThePartnersCardAndTheGroupSettings() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionsGroup.STORAGE);
        DamaiShareperfence.setLoginKey("lk-demo-3");
        DamaiShareperfence.setUserCode("3");
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        String[][] chats = {{"chat_personal", "user_id", "1", ChatPersonalInfoActivity.class.getName()},
                {"chat_tribe", "tribe_id", "10101", ChatTribeSettingActivity.class.getName()}};
        for (String[] chat : chats) {
            android.os.Bundle extras = new android.os.Bundle();
            extras.putString(chat[1], chat[2]);
            extras.putBoolean("isFirstJoin", false);
            DMNav.from(host).withExtras(extras).toUri(NavUri.page(chat[0]));
            android.app.Activity page = cn.ixtanix.ScreenHelper.open(shadowOf(host).getNextStartedActivity());
            android.view.View container = page.findViewById(R.id.wx_chat_container);
            android.view.View settingsButton = cn.ixtanix.ScreenHelper.await(page, () -> container.findViewById(R.id.chat_title_right_layout));
            settingsButton.performClick();
            Intent settings = shadowOf(page).getNextStartedActivity();
            assertEquals(chat[3], settings.getComponent().getClassName());
            assertEquals(chat[2], settings.getStringExtra(chat[1]));
        }
    }

    @Test
    public void personalSettingsShowTheChatPartnersCard() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatPersonalInfoActivity.class).putExtra("user_id", "1");
        ChatPersonalInfoActivity page = Robolectric.buildActivity(ChatPersonalInfoActivity.class, intent).setup().get();
        TextView name = (TextView) page.findViewById(R.id.chat_setting_header_name);
        waitFor(() -> name.getText().length() > 0);
        assertEquals("演出迷", name.getText().toString());
    }

    @Test
    public void memberLeavesTheGroupFromItsSettings() throws Exception {
        if (BackendServer.store().find("ticklet_tribes", "tribeId", "10199") == null) {
            BackendServer.store().insert("ticklet_tribes", new JSONObject().fluentPut("tribeId", "10199")
                    .fluentPut("tribeName", "话剧同好群").fluentPut("notice", "每周五晚上一起看话剧"));
            BackendServer.store().insert("ticklet_tribe_members", new JSONObject().fluentPut("tribeId", "10199").fluentPut("userId", "1"));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatTribeSettingActivity.class).putExtra("tribe_id", "10199");
        ChatTribeSettingActivity page = Robolectric.buildActivity(ChatTribeSettingActivity.class, intent).setup().get();
        TextView name = (TextView) page.findViewById(R.id.chat_setting_header_name);
        waitFor(() -> name.getText().length() > 0);
        assertEquals("话剧同好群", name.getText().toString());
        page.findViewById(R.id.chat_group_setting_exit_group_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        waitFor(page::isFinishing);
        assertTrue(page.isFinishing());
        assertTrue(BackendServer.store().where("ticklet_tribe_members", "tribeId", "10199").isEmpty());
    }

    /** A group whose info names member avatars shows them and its member count on its settings page. */
    @Test
    public void groupSettingsShowTheMembersAvatarsAndCount() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatTribeSettingActivity.class).putExtra("tribe_id", "10101");
        ChatTribeSettingActivity page = Robolectric.buildActivity(ChatTribeSettingActivity.class, intent).setup().get();
        TextView name = (TextView) page.findViewById(R.id.chat_setting_header_name);
        waitFor(() -> name.getText().length() > 0);
        ChatTribeInfoResponse info = new ChatTribeInfoResponse();
        info.tribeName = name.getText().toString();
        info.notice = "周六晚七点入场，请提前到场";
        info.pcount = "2";
        info.avatars = Arrays.asList("https://img.example/tribe10101.jpg", "https://img.example/tribe10101.jpg");
        ReflectionHelpers.callInstanceMethod(page, "initData", ReflectionHelpers.ClassParameter.from(ChatTribeInfoResponse.class, info));
        assertEquals(View.VISIBLE, page.findViewById(R.id.chat_setting_member_icon_stack).getVisibility());
        assertEquals("2人", ((TextView) page.findViewById(R.id.chat_setting_group_member_count)).getText().toString());
    }

    @Test
    public void groupNameOfOneCharacterIsRefused() {
        ChatCreateTribeActivity page = Robolectric.buildActivity(ChatCreateTribeActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.chat_create_tribe_name)).setText("a");
        ((EditText) page.findViewById(R.id.chat_create_tribe_notice)).setText("一起看话剧");
        page.findViewById(R.id.chat_title_right_layout).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("字数不符"));
    }
}
