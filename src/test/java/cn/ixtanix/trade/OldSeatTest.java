package cn.ixtanix.trade;

import static cn.ixtanix.ScreenHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.ixtanix.activity.choose_seat.Region;
import cn.ixtanix.ScreenHelper;
import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.backend.BackendServer;
import cn.ixtanix.common.Globals;
import cn.ixtanix.common.app.AppBundle;
import cn.ixtanix.login.ui.LoginActivity;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.activity.ProjectDetailTradeActivity;
import cn.ixtanix.trade.oldtradeorder.ui.regionseat.region.activity.RegionActivity;
import cn.ixtanix.trade.parser.RegionActivityNewParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The old choose-seat chain: the show page's choose-seat opens the old region page with the session's stands. */
@RunWith(RobolectricTestRunner.class)
@Config(application = cn.ixtanix.DamaiApplication.class)
public class OldSeatTest {

    @Before
    public void setUp() {
        Globals.setApplication(RuntimeEnvironment.getApplication());
        BackendServer.start();
    }

    @SuppressWarnings("unchecked")
    private static RegionActivity openRegionPage() throws Exception {
        DamaiShareperfence.setLoginKey("lk-demo-1");
        // the page's show is static: the class's other test leaves its own behind
        ProjectDetailTradeActivity.project = null;
        Intent route = new Intent().setClassName(RuntimeEnvironment.getApplication(), AppBundle.TradeMainActivity());
        route.putExtra("ProjectID", 101L);
        Activity page = Robolectric.buildActivity((Class<Activity>) Class.forName(AppBundle.TradeMainActivity()), route).setup().get();
        waitFor(() -> ProjectDetailTradeActivity.project != null && ProjectDetailTradeActivity.project.f != null
                && !ProjectDetailTradeActivity.project.f.isEmpty());
        // the show sells by seat: its page shows choose seat
        assertEquals(View.VISIBLE, page.findViewById(R.id.btnChooseSeat).getVisibility());
        page.findViewById(R.id.btnChooseSeat).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(RegionActivity.class.getName(), next.getComponent().getClassName());

        RegionActivity.regionView = null;
        RegionActivity regions = Robolectric.buildActivity(RegionActivity.class, next).setup().get();
        waitFor(() -> RegionActivity.regionView != null && RegionActivity.regionView.regionInfo != null);
        return regions;
    }

    @Test
    public void chooseSeatOnTheShowPageOpensTheRegionPageWithTheSessionsStands() throws Exception {
        openRegionPage();
        List<String> stands = new ArrayList<>();
        for (Region region : RegionActivity.regionView.regionInfo.regionList) {
            stands.add(region.name);
        }
        assertEquals(Arrays.asList("内场A区", "东看台", "西看台"), stands);
        assertEquals(10101L, RegionActivity.regionView.regionInfo.performanceId);
    }

    /** A logged-out user's choose seat asks for a login, and the login goes on to the region page. */
    @Test
    public void chooseSeatAfterLoggingInGoesOnToTheRegionPage() throws Exception {
        DamaiShareperfence.setLoginKey("");
        ProjectDetailTradeActivity.project = null;
        Intent route = new Intent().setClassName(RuntimeEnvironment.getApplication(), AppBundle.TradeMainActivity());
        route.putExtra("ProjectID", 101L);
        Activity page = Robolectric.buildActivity(ProjectDetailTradeActivity.class, route).setup().get();
        waitFor(() -> ProjectDetailTradeActivity.project != null && ProjectDetailTradeActivity.project.f != null
                && !ProjectDetailTradeActivity.project.f.isEmpty());
        page.findViewById(R.id.btnChooseSeat).performClick();
        ShadowActivity.IntentForResult login = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());

        DamaiShareperfence.setLoginKey("lk-demo-1");
        shadowOf(page).receiveResult(login.intent, Activity.RESULT_OK, new Intent());
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(RegionActivity.class.getName(), next.getComponent().getClassName());
    }

    /** A region map with a stand that has no outline points is a failed load, not a map with stands missing. */
    @Test
    public void aRegionMapWithAStandWithoutPointsIsAFailedLoad() {
        String map = "{\"seatQuYu\":{\"seatimg\":\"\",\"var\":0,\"maitixPfId\":10101,"
                + "\"seatPriceList\":[{\"c\":\"ff0000\",\"damaiPriceId\":1,\"maitixPriceId\":1,\"dm\":\"380元\",\"p\":380}],"
                + "\"quyu\":[{\"i\":1,\"n\":\"内场A区\",\"s\":1,\"c\":\"ff0000\",\"pis\":\"\",\"j\":\"1\"}]}}";
        assertEquals(0, new RegionActivityNewParser().parser(map));
    }

    @Test
    public void anotherSessionPickedOnTheRegionPageLoadsItsPricesAndStands() throws Exception {
        RegionActivity regions = openRegionPage();
        View screen = regions.getWindow().getDecorView();
        // the session list is open under the session row; a tap on another session loads it
        RegionActivity.regionView = null;
        ScreenHelper.clickable(screen, "2027-05-03 周一 19:30").performClick();
        waitFor(() -> RegionActivity.regionView != null && RegionActivity.regionView.regionInfo != null);
        assertEquals(10103L, RegionActivity.regionView.regionInfo.performanceId);
        assertEquals(3, RegionActivity.regionView.regionInfo.regionList.size());
        assertEquals("2027-05-03 周一 19:30", ((TextView) regions.findViewById(R.id.time_text)).getText().toString());
        assertNotNull(ScreenHelper.find(screen, "1280"));
        assertNull(ScreenHelper.find(screen, "1680"));
        // the picked session closed the list; the session row opens it again
        assertNull(ScreenHelper.find(screen, "2027-05-02 周日 19:30"));
        regions.findViewById(R.id.show_time_view).performClick();
        assertNotNull(ScreenHelper.find(screen, "2027-05-02 周日 19:30"));
    }
}
