package cn.ixtanix.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixtanix.activity.MovieProjectMapActivity;
import cn.ixtanix.backend.BackendServer;
import cn.ixtanix.common.Globals;
import cn.ixtanix.movie.ui.activity.ChooseMovieActivity;
import cn.ixtanix.movie.ui.activity.MovieProjectActivity;
import cn.ixtanix.movie.ui.activity.Movie_map;
import cn.ixtanix.trade.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A cinema's map and the route to it, from the cinema's sessions page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = cn.ixtanix.DamaiApplication.class)
public class MovieMapTest {

    @Before
    public void setUp() {
        Globals.setApplication(RuntimeEnvironment.getApplication());
        BackendServer.start();
    }

    @Test
    public void cinemaMapPlansADriveRouteFromHereToTheCinema() throws Exception {
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.90);
        here.setLongitude(116.38);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        Intent open = new Intent(RuntimeEnvironment.getApplication(), MovieMainActivity.class).putExtra("ProjectID", 7001L);
        MovieMainActivity film = Robolectric.buildActivity(MovieMainActivity.class, open).setup().get();
        TextView director = (TextView) film.findViewById(R.id.tv_director);
        for (int i = 0; i < 400 && director.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        film.findViewById(R.id.btnBuyRightNow).performClick();
        ChooseMovieActivity cinemas = Robolectric.buildActivity(ChooseMovieActivity.class,
                shadowOf(film).getNextStartedActivity()).setup().get();
        ListView list = (ListView) cinemas.findViewById(R.id.list_view);
        for (int i = 0; i < 400 && list.getCount() <= list.getHeaderViewsCount(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        MovieProjectActivity sessions = Robolectric.buildActivity(MovieProjectActivity.class,
                shadowOf(cinemas).getNextStartedActivity()).setup().get();

        sessions.findViewById(R.id.enter_map).performClick();
        Intent map = shadowOf(sessions).getNextStartedActivity();
        assertEquals(MovieProjectMapActivity.class.getName(), map.getComponent().getClassName());
        MovieProjectMapActivity cinemaMap = Robolectric.buildActivity(MovieProjectMapActivity.class, map).setup().get();
        cinemaMap.findViewById(cn.ixtanix.R.id.jiache).performClick();
        Intent route = shadowOf(cinemaMap).getNextStartedActivity();
        Movie_map routes = Robolectric.buildActivity(Movie_map.class, route).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals("长安影城", ((TextView) routes.findViewById(R.id.autotextview_roadsearch_goals)).getText().toString());
        ListView paths = (ListView) routes.findViewById(R.id.pull_down_view11).findViewById(R.id.list_view);
        assertEquals(1, paths.getCount()); // one straight drive path from here to the cinema
        TextView distance = (TextView) paths.getAdapter().getView(0, null, paths).findViewById(R.id.textView3);
        assertTrue(distance.getText().toString(), distance.getText().toString().endsWith("公里"));
    }
}
