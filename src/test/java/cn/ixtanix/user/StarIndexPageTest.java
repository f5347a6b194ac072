package cn.ixtanix.user;

import static cn.ixtanix.ScreenHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.backend.BackendServer;
import cn.ixtanix.common.Globals;
import cn.ixtanix.user.star.StarIndexActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The star page, started from its intent (nothing in the app opens it): the artist and its tour
 * and its club's modules from the backend stand-in, the fans' share task opening the share panel,
 * and a tour city opening that show's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class StarIndexPageTest {

    @Before
    public void setUp() {
        Globals.setApplication(RuntimeEnvironment.getApplication());
        BackendServer.start();
    }

    @Test
    public void showsTheStarsTourAndOpensACity() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StarIndexActivity.class).putExtra("artistId", "501");
        final StarIndexActivity activity = Robolectric.buildActivity(StarIndexActivity.class, intent).setup().get();
        waitFor(() -> activity.findViewById(R.id.tv_nick_name) != null
                && "星光乐队".contentEquals(((TextView) activity.findViewById(R.id.tv_nick_name)).getText()));
        // the club's modules under the tour: its goods, named in the index and over the module
        final RecyclerView list = activity.findViewById(R.id.irc);
        waitFor(() -> list.getAdapter().getItemCount() > 4);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        java.util.ArrayList<View> titles = new java.util.ArrayList<>();
        list.findViewsWithText(titles, "周边商品", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(2, titles.size());
        // the fans' share task opens the share panel with the artist's page
        java.util.ArrayList<View> share = new java.util.ArrayList<>();
        list.findViewsWithText(share, "分享艺人", View.FIND_VIEWS_WITH_TEXT);
        share.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(panel);
        assertTrue(panel.isShowing());
        assertNotNull(panel.getContentView().findViewById(R.id.share_wechat_btn));
        assertEquals("星光乐队巡回演出", String.valueOf(((TextView) activity.findViewById(R.id.tv_title)).getText()));
        RecyclerView cities = activity.findViewById(R.id.hrv_city);
        assertEquals(2, cities.getAdapter().getItemCount());
        View shanghai = cities.getLayoutManager().findViewByPosition(1);
        assertTrue(String.valueOf(((TextView) shanghai).getText()).startsWith("上海"));
        shanghai.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals("201", next.getStringExtra("ProjectID"));
    }

    @Test
    public void opensWithAnArtistIdThatIsNoNumber() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StarIndexActivity.class).putExtra("artistId", "");
        StarIndexActivity activity = Robolectric.buildActivity(StarIndexActivity.class, intent).setup().get();
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.starindex_container));
    }
}
