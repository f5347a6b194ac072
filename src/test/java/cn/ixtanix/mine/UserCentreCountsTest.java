package cn.ixtanix.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import cn.ixtanix.backend.BackendServer;
import cn.ixtanix.common.Globals;
import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.mine.activity.MineMainActivity;
import cn.ixtanix.trade.R;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The user centre's counts: 想看 the shows the user collected, 待评价 the shows over of the user's tickets. */
@RunWith(RobolectricTestRunner.class)
public class UserCentreCountsTest {

    @Test
    public void wantedAndToEvaluateCountTheUsersShows() throws Exception {
        Globals.setApplication(RuntimeEnvironment.getApplication());
        BackendServer.start();
        DamaiShareperfence.setLoginKey("lk-demo-1");
        BackendServer.store().insert("favorites", new JSONObject(true).fluentPut("projectId", 101).fluentPut("loginkey", "lk-demo-1"));
        MineMainActivity mine = Robolectric.buildActivity(MineMainActivity.class).setup().get();
        TextView wanted = mine.findViewById(R.id.mine_followed_perform_count_tv);
        long end = System.currentTimeMillis() + 20000;
        while (!"1".equals(wanted.getText().toString()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("1", wanted.getText().toString());
        // user 1's tickets: one show over (10301), two still to come
        assertEquals("1", ((TextView) mine.findViewById(R.id.mine_to_evaluated_perform_count_tv)).getText().toString());
        assertTrue(mine.findViewById(R.id.mine_to_evaluated_perform_count_tv).isShown());
    }
}
