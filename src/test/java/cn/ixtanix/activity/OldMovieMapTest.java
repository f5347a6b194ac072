package cn.ixtanix.activity;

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

import cn.ixtanix.R;
import cn.ixtanix.backend.BackendServer;
import cn.ixtanix.common.Globals;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The older route screen, started with the extras a cinema's map hands on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = cn.ixtanix.DamaiApplication.class)
public class OldMovieMapTest {

    @Before
    public void setUp() {
        Globals.setApplication(RuntimeEnvironment.getApplication());
        BackendServer.start();
    }

    @Test
    public void plansADriveRouteFromHereToTheCinema() {
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.90);
        here.setLongitude(116.38);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        Intent open = new Intent(RuntimeEnvironment.getApplication(), Movie_map.class)
                .putExtra("lng", 116.40).putExtra("lat", 39.92).putExtra("cinemaName", "长安影城").putExtra("id", 1);
        Movie_map routes = Robolectric.buildActivity(Movie_map.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals("长安影城", ((TextView) routes.findViewById(R.id.autotextview_roadsearch_goals)).getText().toString());
        ListView paths = (ListView) routes.findViewById(R.id.pull_down_view11).findViewById(R.id.list_view);
        assertEquals(1, paths.getCount()); // one straight drive path from here to the cinema
        TextView distance = (TextView) paths.getAdapter().getView(0, null, paths).findViewById(R.id.textView3);
        assertTrue(distance.getText().toString(), distance.getText().toString().endsWith("公里"));
    }
}
