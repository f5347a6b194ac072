package cn.ixtanix.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;
import android.widget.ListView;

import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.backend.BackendServer;
import cn.ixtanix.common.Globals;
import cn.ixtanix.message.bean.MessageItem;
import cn.ixtanix.message.ui.adapter.MessageAdapter;
import cn.ixtanix.movie.ui.activity.CityListForFilmActivity;
import cn.ixtanix.trade.R;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The film screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = cn.ixtanix.DamaiApplication.class)
public class MovieTest {

    @Before
    public void setUp() {
        Globals.setApplication(RuntimeEnvironment.getApplication());
        BackendServer.start();
    }

    @Test
    public void pickingAFilmCityStoresItAndCloses() throws Exception {
        CityListForFilmActivity screen = Robolectric.buildActivity(CityListForFilmActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.list_view);
        long end = System.currentTimeMillis() + 20000;
        while (list.getCount() < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(list.getCount() > 2); // the header and the cities
        list.performItemClick(null, 2, 0); // the second city of the cities table
        assertEquals("872", DamaiShareperfence.getMovieCityId());
        assertEquals("上海", DamaiShareperfence.getMovieCityName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void messageRowShowsTodaysTimeAloneAndOlderDates() {
        SimpleDateFormat full = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 9);
        today.set(Calendar.MINUTE, 5);
        MessageItem now = new MessageItem();
        now.setGmtCreate(full.format(today.getTime()));
        MessageItem old = new MessageItem();
        old.setGmtCreate("2020-03-04 18:30:00");
        MessageAdapter adapter = new MessageAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(now, old));
        assertEquals("09:05", ((TextView) adapter.getView(0, null, null).findViewById(R.id.tv_msg_time)).getText().toString());
        assertEquals("03月04日 18:30", ((TextView) adapter.getView(1, null, null).findViewById(R.id.tv_msg_time)).getText().toString());
    }
}
