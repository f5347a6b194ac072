package cn.ixtanix.star;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.backend.BackendServer;
import cn.ixtanix.common.Globals;
import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.nav.NavUri;
import cn.ixtanix.model.StarRecommendData;
import cn.ixtanix.mine.model.UserStarData;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The star club: join an artist's club from the clubs page and find it among the user's clubs. */
@RunWith(RobolectricTestRunner.class)
public class StarTest {

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void joinedClubShowsAmongTheUsersClubs() throws Exception {
        Globals.setApplication(RuntimeEnvironment.getApplication());
        BackendServer.start();
        DamaiShareperfence.setLoginKey("lk-demo-3");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DMNav.from(host).toUri(NavUri.page("followed_artist"));
        Intent started = shadowOf(host).getNextStartedActivity();
        AttendStarActivity clubs = Robolectric.buildActivity(AttendStarActivity.class, started).setup().get();
        final ListView list = (ListView) clubs.findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter().getCount() > 1);
        int row = 0;
        while (((StarRecommendData.StarRecomm) list.getAdapter().getItem(row)).isExist != 0) {
            row++;
        }
        StarRecommendData.StarRecomm club = (StarRecommendData.StarRecomm) list.getAdapter().getItem(row);

        TextView join = (TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.tv_attend);
        join.performClick();
        waitFor(() -> club.isExist == 1);
        assertEquals("已加入", join.getText().toString());

        UserMaiTianActivity.invoke(clubs, 3L);
        UserMaiTianActivity mine = Robolectric.buildActivity(UserMaiTianActivity.class, shadowOf(clubs).getNextStartedActivity()).setup().get();
        mine.findViewById(R.id.rp_sort_bar_top).findViewById(R.id.lay_right).performClick();
        final ListView myClubs = (ListView) mine.findViewById(R.id.list_view);
        waitFor(() -> myClubs.getAdapter().getCount() > myClubs.getHeaderViewsCount() + myClubs.getFooterViewsCount());
        ListAdapter rows = myClubs.getAdapter();
        String found = null;
        for (int i = myClubs.getHeaderViewsCount(); i < rows.getCount() - myClubs.getFooterViewsCount(); i++) {
            UserStarData.UserMaiTian joined = (UserStarData.UserMaiTian) rows.getItem(i);
            if (joined.maitianId == club.maitianId) {
                found = joined.maitianName;
            }
        }
        assertEquals(club.maitianName, found);
    }
}
