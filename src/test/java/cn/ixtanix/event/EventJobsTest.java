package cn.ixtanix.event;

import static cn.ixtanix.ScreenHelper.open;
import static cn.ixtanix.ScreenHelper.await;
import static cn.ixtanix.ScreenHelper.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.backend.BackendServer;
import cn.ixtanix.common.app.AppBundle;
import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.page.PageManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An event's page from its banner: joining it, and its comments. */
@RunWith(RobolectricTestRunner.class)
public class EventJobsTest {

    @Before
    public void backend() {
        BackendServer.start();
        DamaiShareperfence.setLoginKey("lk-demo-1");
    }

    private static Activity event() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PageManager.bannerJump(from, 8, 301, "", "");
        Activity event = open(shadowOf(from).getNextStartedActivity());
        await(event, () -> find(event.getWindow().getDecorView(), "周末话剧免费看"));
        return event;
    }

    @Test
    public void joiningCountsTheUserAndOpensTheShow() throws Exception {
        Activity event = event();
        event.findViewById(R.id.joinbutton).performClick();
        Intent show = shadowOf(event).getNextStartedActivity();
        assertEquals(AppBundle.TradeMainActivity(), show.getComponent().getClassName());
        assertEquals(101L, show.getLongExtra("ProjectID", 0));
        assertNotNull(await(event, () -> BackendServer.store().find("events", "partakeNum", 129)));
    }

    @Test
    public void commentsListAndTakeANewOne() throws Exception {
        Activity event = event();
        event.findViewById(R.id.gotokefu).performClick();
        Activity comments = open(shadowOf(event).getNextStartedActivity());
        ListView list = (ListView) comments.findViewById(R.id.list_view);
        assertNotNull(await(comments, () -> rowTexts(list).contains("已报名，期待！") ? list : null));
        assertTrue(list.getHeight() > 0 && list.getChildCount() > 0); // the list is drawn, not 0 px high
        ((EditText) comments.findViewById(R.id.et_content)).setText("带朋友一起来");
        comments.findViewById(R.id.btn_submit).performClick();
        assertEquals("带朋友一起来", await(comments, () -> rowTexts(list).size() == 2 ? rowTexts(list).get(0) : null));
    }

    /** The comments in the list's rows (the header row has none). */
    private static List<String> rowTexts(ListView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            TextView t = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.kefu_qcontent);
            if (t != null) {
                texts.add(t.getText().toString());
            }
        }
        return texts;
    }
}
