package cn.ixtanix.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.backend.BackendServer;
import cn.ixtanix.common.Globals;
import cn.ixtanix.mine.activity.MyNicknameChangeActivity;
import cn.ixtanix.setting.FaqActivity;
import cn.ixtanix.trade.R;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The mine tab's screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    @Before
    public void setUp() {
        Globals.setApplication(RuntimeEnvironment.getApplication());
        BackendServer.start();
    }

    /** Feedback from the settings: the text reaches the backend, and the screen closes on "true". */
    @Test
    public void feedbackIsSentAndScreenCloses() throws Exception {
        DamaiShareperfence.setLoginKey("lk-demo-1");
        FaqActivity faq = Robolectric.buildActivity(FaqActivity.class).setup().get();
        ((EditText) faq.findViewById(R.id.et_content)).setText("座位图加载慢");
        ((EditText) faq.findViewById(R.id.et_phone)).setText("13800000000");
        faq.findViewById(R.id.btn_submit).performClick();
        long end = System.currentTimeMillis() + 20000;
        while (!faq.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(faq.isFinishing());
        List<JSONObject> kept = BackendServer.store().where("feedbacks", "contact", "13800000000");
        assertEquals(1, kept.size());
        assertEquals("座位图加载慢", kept.get(0).getString("content"));
        assertEquals("1", kept.get(0).getString("userId"));
    }

    /** Changing the nickname: the form upload reaches the account, which the user centre then reads. */
    @Test
    public void nicknameChangeUpdatesAccount() throws Exception {
        DamaiShareperfence.setLoginKey("lk-demo-1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyNicknameChangeActivity.class)
                .putExtra("nick_name", "演出迷").putExtra("tv_sex", "女");
        MyNicknameChangeActivity screen = Robolectric.buildActivity(MyNicknameChangeActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.nick_name)).setText("乐迷小王");
        screen.findViewById(R.id.btn_nickname_submit).performClick();
        JSONObject user = BackendServer.store().find("users", "loginKey", "lk-demo-1");
        long end = System.currentTimeMillis() + 20000;
        while (!"乐迷小王".equals(user.getString("nickname")) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("乐迷小王", user.getString("nickname"));
        assertEquals("0", user.getString("sex"));
    }
}
