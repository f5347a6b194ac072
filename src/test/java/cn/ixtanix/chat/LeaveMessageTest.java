package cn.ixtanix.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import cn.ixtanix.backend.BackendServer;

import com.mitenia.activity.LeaveMsgActivity;
import com.mitenia.xnlibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The customer service's leave-a-message form. */
@RunWith(RobolectricTestRunner.class)
public class LeaveMessageTest {

    @Test
    public void aCompleteMessageIsPostedAndAWrongPhoneIsRefused() throws Exception {
        BackendServer.start();
        LeaveMsgActivity form = Robolectric.buildActivity(LeaveMsgActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.tv_name)).setText("小王");
        ((EditText) form.findViewById(R.id.tv_leavemsg)).setText("演出改期了吗");
        ((EditText) form.findViewById(R.id.tv_phone)).setText("13800");
        form.findViewById(R.id.sdk_chat_finsh).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.tv_phone)).setText("13800138000");
        form.findViewById(R.id.sdk_chat_finsh).performClick();
        for (int i = 0; i < 100 && !form.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(form.isFinishing());
        assertEquals("留言成功", ShadowToast.getTextOfLatestToast());
        assertEquals("演出改期了吗", BackendServer.store().where("leave_msgs", "tel", "13800138000").get(0).getString("content"));
    }
}
