package cn.ixtanix.category.ranking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.ScreenHelper;
import cn.ixtanix.backend.BackendServer;
import cn.ixtanix.category.ranking.ui.RankingActivity;
import cn.ixtanix.common.Globals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The ranking screen, which nothing built starts, opened from its intent with a ranking's id. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RankingTest {

    @Test
    public void rankingShowsItsProjectsAndOpensOne() throws Exception {
        Globals.setApplication(RuntimeEnvironment.getApplication());
        BackendServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RankingActivity.class);
        intent.putExtra(RankingActivity.KEY_RANK_ID, 752L);
        RankingActivity activity = Robolectric.buildActivity(RankingActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        View row = ScreenHelper.await(activity, () -> ScreenHelper.clickable(root, "摇滚音乐节 北京站"));
        assertEquals("新上架榜", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertNotNull(ScreenHelper.find(root, "本周新开票的演出"));
        row.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("108", next.getStringExtra("ProjectID"));
    }
}
