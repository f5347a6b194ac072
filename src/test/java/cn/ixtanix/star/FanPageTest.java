package cn.ixtanix.star;

import static cn.ixtanix.ScreenHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.ScreenHelper;
import cn.ixtanix.backend.BackendServer;
import cn.ixtanix.common.Globals;
import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.model.StarNote;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A fan's page, opened from a topic of a club: the fan's card, the topics the fan posted, following the fan, the fan's followers. */
@RunWith(RobolectricTestRunner.class)
public class FanPageTest {

    private static boolean hasRows(ListView list) {
        return list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount();
    }

    @Test
    public void topicsAuthorOpensTheFansCardAndTopics() throws Exception {
        Globals.setApplication(RuntimeEnvironment.getApplication());
        BackendServer.start();
        JSONObject viewer = BackendServer.store().insert("users", new JSONObject().fluentPut("nickname", "新乐迷").fluentPut("loginKey", "lk-fan-page"));
        DamaiShareperfence.setLoginKey("lk-fan-page");
        cn.ixtanix.app.DamaiShareperfence.setLoginKey("lk-fan-page");
        JSONObject topic = BackendServer.store().insert("maitianTopics", new JSONObject().fluentPut("maitianId", 501)
                .fluentPut("memberId", 2).fluentPut("memberName", "摇滚青年").fluentPut("topicContent", "返场曲目猜一猜"));
        topic.put("topicId", topic.getLongValue("id"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        StarMaiTianActivity.invoke(host, 501L, false);
        StarMaiTianActivity club = Robolectric.buildActivity(StarMaiTianActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ListView topics = (ListView) club.findViewById(R.id.list_view);
        waitFor(() -> hasRows(topics));
        topics.getAdapter().getView(topics.getHeaderViewsCount(), null, topics).findViewById(R.id.ray_user).performClick();

        UserMaiTianActivity fan = Robolectric.buildActivity(UserMaiTianActivity.class, shadowOf(club).getNextStartedActivity()).setup().get();
        TextView name = (TextView) fan.findViewById(R.id.tv_user_name);
        ListView posts = (ListView) fan.findViewById(R.id.list_view);
        waitFor(() -> "摇滚青年".equals(name.getText().toString()) && hasRows(posts));
        assertEquals("返场曲目猜一猜", ((StarNote) posts.getAdapter().getItem(posts.getHeaderViewsCount())).topicContent);
        assertEquals(String.valueOf(BackendServer.store().where("maitianTopics", "memberId", 2).size()),
                ((TextView) fan.findViewById(R.id.tv_user_note_num)).getText().toString());

        TextView follow = (TextView) fan.findViewById(R.id.iv_attend);
        follow.performClick();
        waitFor(() -> "已关注".equals(follow.getText().toString()));
        assertEquals("2", BackendServer.store().find("follows", "userId", viewer.getString("id")).getString("targetId"));

        // the fans row lists the fan's followers, the viewer among them
        fan.findViewById(R.id.ray_user_fans).performClick();
        Activity fans = ScreenHelper.open(shadowOf(fan).getNextStartedActivity());
        ListView grid = (ListView) fans.findViewById(R.id.list_view);
        waitFor(() -> hasRows(grid) && ScreenHelper.find(grid.getAdapter().getView(0, null, grid), "新乐迷") != null);
    }
}
