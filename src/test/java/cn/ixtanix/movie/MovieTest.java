package cn.ixtanix.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TextView;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.ixtanix.app.AppBundle;
import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.backend.BackendServer;
import cn.ixtanix.common.Globals;
import cn.ixtanix.message.bean.MessageItem;
import cn.ixtanix.message.ui.adapter.MessageAdapter;
import cn.ixtanix.movie.model.CinemaSeatData;
import cn.ixtanix.movie.view.cinema.CinemaSeatView;
import cn.ixtanix.movie.view.cinema.OnSeatClickListener;
import cn.ixtanix.movie.ui.activity.ChooseMovieActivity;
import cn.ixtanix.movie.ui.activity.CinemaActivity;
import cn.ixtanix.movie.ui.activity.CinemaSeatActivity;
import cn.ixtanix.movie.ui.activity.CityListForFilmActivity;
import cn.ixtanix.movie.MovieMainActivity;
import cn.ixtanix.star.WheatFieldActivity;
import cn.ixtanix.movie.ui.activity.MovieOrderListActivity;
import cn.ixtanix.movie.ui.activity.MovieOrderResultActivity;
import cn.ixtanix.movie.ui.activity.MovieProjectActivity;
import cn.ixtanix.venue.VenueListOfmapactivity;
import cn.ixtanix.trade.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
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

    @Test
    public void venueFromTheMapListsOnlyItsOwnShowsAndOpensOne() throws Exception {
        // the extras the map screen hands on when a venue's marker is tapped
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VenueListOfmapactivity.class)
                .putExtra("venuename", "北京保利剧院").putExtra("venueid", "12").putExtra("mc", "0");
        VenueListOfmapactivity screen = Robolectric.buildActivity(VenueListOfmapactivity.class, intent).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.list_view);
        List<String> names = new ArrayList<>();
        long end = System.currentTimeMillis() + 20000;
        while (names.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            ListAdapter adapter = list.getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                TextView name = (TextView) adapter.getView(i, null, list).findViewById(R.id.tvProjectName);
                if (name != null) {
                    names.add(name.getText().toString());
                }
            }
        }
        assertTrue(names.contains("经典话剧《茶馆》"));
        assertTrue(!names.contains("星光巡回演唱会 北京站")); // another venue's show
        list.performItemClick(null, 0, 0);
        assertTrue(shadowOf(screen).getNextStartedActivity().getLongExtra("ProjectID", 0) > 0);
    }

    @Test
    public void tappingALoveSeatSelectsBothSeatsOrNeitherWhenThePartnerIsSold() {
        CinemaSeatView view = new CinemaSeatView(RuntimeEnvironment.getApplication(), null);
        CinemaSeatData data = new CinemaSeatData();
        CinemaSeatData.SeatRowData row = new CinemaSeatData.SeatRowData();
        row.Columns = Arrays.asList(seat("1", 1, "1"), seat("2", 1, "2"), seat("3", 1, "1"), seat("4", 0, "2"));
        data.seatList = Arrays.asList(row);
        view.setSeatData(data);
        final List<String> picked = new ArrayList<>();
        view.setOnSeatClickListener(new OnSeatClickListener() {
            public boolean onSeatSelect(String seatNum, String x, String y, boolean love) {
                return picked.add(seatNum);
            }

            public boolean onSeatCancel(String seatNum, String x, String y, boolean love) {
                return picked.remove(seatNum);
            }
        });

        tap(view, 0);
        assertEquals(Arrays.asList("1", "2"), picked);
        assertEquals(2, row.Columns.get(0).Status);
        assertEquals(2, row.Columns.get(1).Status);

        tap(view, 2); // its partner is sold: neither is kept
        assertEquals(Arrays.asList("1", "2"), picked);
        assertEquals(1, row.Columns.get(2).Status);
    }

    private static CinemaSeatData.CinemaSeatItem seat(String num, int status, String love) {
        CinemaSeatData.CinemaSeatItem s = new CinemaSeatData.CinemaSeatItem();
        s.SeatNum = num;
        s.Row = "1";
        s.Column = num;
        s.Status = status;
        s.LoveIndex = love;
        return s;
    }

    private static void tap(CinemaSeatView view, int column) {
        Rect r = CinemaSeatView.getSeatRect(view, column, 0);
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, r.exactCenterX(), r.exactCenterY(), 0));
        view.onTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, r.exactCenterX(), r.exactCenterY(), 0));
    }

    /** The texts of the list's rows at the given view id, once the backend's rows are in. */
    private static List<String> rows(ListView list, int textId) throws InterruptedException {
        List<String> out = new ArrayList<>();
        long end = System.currentTimeMillis() + 20000;
        while (out.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            ListAdapter adapter = list.getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                android.view.View row = adapter.getView(i, null, list);
                TextView text = row == null ? null : (TextView) row.findViewById(textId);
                if (text != null && text.getText().length() > 0) {
                    out.add(text.getText().toString());
                }
            }
        }
        return out;
    }

    @Test
    public void aSeatOfASessionAt29Point9CostsThatMuch() throws Exception {
        cn.ixtanix.movie.model.ProjectShow show = new cn.ixtanix.movie.model.ProjectShow();
        show.show_index = "S501-7001-1";
        show.hall_name = "1号厅";
        show.source = 1;
        show.price = 29.9f;
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CinemaSeatActivity.class)
                .putExtra("cinema_id", "501").putExtra("film_bean", show); // as the session list opens it
        CinemaSeatActivity seats = Robolectric.buildActivity(CinemaSeatActivity.class, open).setup().get();
        CinemaSeatView hall = (CinemaSeatView) seats.findViewById(R.id.mSSView);
        for (int i = 0; i < 400 && CinemaSeatView.getConditionList(hall) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        Rect r = CinemaSeatView.getSeatRect(hall, 6, 1);
        hall.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, r.exactCenterX(), r.exactCenterY(), 0));
        hall.onTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, r.exactCenterX(), r.exactCenterY(), 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("￥29.9", ((TextView) seats.findViewById(R.id.tv_total_price)).getText().toString());
    }

    @Test
    public void filmTabListsTheFilmsShowingAndOpensOne() throws Exception {
        DamaiShareperfence.setMovieCityId("872"); // Shanghai shows one of Beijing's three films
        Intent route = new Intent().setClassName(RuntimeEnvironment.getApplication(), AppBundle.CinemaActivity());
        CinemaActivity screen = Robolectric.buildActivity(CinemaActivity.class, route).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.list_view);
        List<String> films = rows(list, R.id.tv_project_name);
        assertEquals(Arrays.asList("星河长夜"), films);
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        assertEquals(7001L, shadowOf(screen).getNextStartedActivity().getLongExtra("ProjectID", 0));
    }

    @Test
    public void filmPageBuyListsTheCitysCinemasShowingItAndTheirSessions() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MovieMainActivity.class).putExtra("ProjectID", 7001L);
        MovieMainActivity film = Robolectric.buildActivity(MovieMainActivity.class, open).setup().get();
        TextView director = (TextView) film.findViewById(R.id.tv_director);
        for (int i = 0; i < 400 && director.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals("林远", director.getText().toString());
        film.findViewById(R.id.btnBuyRightNow).performClick();
        ChooseMovieActivity cinemas = Robolectric.buildActivity(ChooseMovieActivity.class,
                shadowOf(film).getNextStartedActivity()).setup().get();
        ListView list = (ListView) cinemas.findViewById(R.id.list_view);
        // Beijing's cinemas that show the film: not the one without it, nor Shanghai's
        assertEquals(Arrays.asList("长安影城"), rows(list, R.id.choose_movie_title));
        assertEquals(Arrays.asList("今日2场"), rows(list, R.id.choose_movie_num)); // not tomorrow's
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        MovieProjectActivity sessions = Robolectric.buildActivity(MovieProjectActivity.class,
                shadowOf(cinemas).getNextStartedActivity()).setup().get();
        ListView shows = (ListView) sessions.findViewById(R.id.list_view);
        assertEquals(Arrays.asList("1号厅", "IMAX厅"), rows(shows, R.id.movie_project_position)); // today's

        // signed in, the seat button binds the user and opens the film partner's seat page
        DamaiShareperfence.setLoginKey("lk-demo-1");
        shows.getAdapter().getView(shows.getHeaderViewsCount(), null, shows).findViewById(R.id.chooseseat).performClick();
        Intent seat = null;
        for (int i = 0; i < 400 && seat == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
            seat = shadowOf(sessions).getNextStartedActivity();
        }
        assertEquals(cn.ixtanix.movie.ui.activity.TPPH5WebActivity.class.getName(), seat.getComponent().getClassName());
        assertTrue(seat.getStringExtra("url"), seat.getStringExtra("url").contains("hallname=1%E5%8F%B7%E5%8E%85"));
        cn.ixtanix.movie.ui.activity.TPPH5WebActivity page = Robolectric.buildActivity(cn.ixtanix.movie.ui.activity.TPPH5WebActivity.class, seat).setup().get();
        String loaded = shadowOf((android.webkit.WebView) page.findViewById(R.id.webviewxx)).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(cn.ixtanix.backend.BackendSettings.baseUrl() + "/app/movie/pages/index/seat.html?"));
        try (java.io.InputStream in = new java.net.URL(loaded).openStream()) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("长安影城 1号厅"));
        }
    }

    @Test
    public void filmOrdersListTheUsersOrdersAndOpenTheTicketOfADoneOne() throws Exception {
        DamaiShareperfence.setLoginKey("lk-demo-1");
        CinemaActivity tab = Robolectric.buildActivity(CinemaActivity.class).setup().get();
        tab.findViewById(R.id.ciname_order_floating_button).performClick();
        MovieOrderListActivity orders = Robolectric.buildActivity(MovieOrderListActivity.class,
                shadowOf(tab).getNextStartedActivity()).setup().get();
        ListView list = (ListView) orders.findViewById(R.id.list_view);
        assertEquals(Arrays.asList("等待付款", "订单完成"), rows(list, R.id.tv_order_status)); // newest first, only this user's
        list.getAdapter().getView(1, null, list).performClick();
        Intent ticket = shadowOf(orders).getNextStartedActivity();
        assertEquals(MovieOrderResultActivity.class.getName(), ticket.getComponent().getClassName());
        MovieOrderResultActivity result = Robolectric.buildActivity(MovieOrderResultActivity.class, ticket).setup().get();
        TextView code = (TextView) result.findViewById(R.id.tv_movie_cdkey);
        for (int i = 0; i < 400 && code.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(code.getText().toString(), code.getText().toString().contains("8812 3345"));
    }

    @Test
    public void doneVoucherOrderShowsItsPriceInYuan() {
        cn.ixtanix.movie.model.MovieListOrder.MovieOrderItem item = new cn.ixtanix.movie.model.MovieListOrder.MovieOrderItem();
        item.Status = "订单完成";
        item.Isbool = 0; // a voucher order, as the order list passes it
        item.amount = 3850; // in fen
        item.projName = "星河长夜";
        item.orderID = 90009;
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MovieOrderResultActivity.class).putExtra("item", item);
        MovieOrderResultActivity result = Robolectric.buildActivity(MovieOrderResultActivity.class, open).setup().get();
        assertEquals("￥38.5", ((TextView) result.findViewById(R.id.tv_exchange_price)).getText().toString());
    }

    @Test
    public void artistPageFromTheDetailListsTheArtistsShowsAndOpensOne() throws Exception {
        android.app.Activity detail = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        WheatFieldActivity.invoke(detail, 501, 0); // as the show page's artist row does
        WheatFieldActivity artist = Robolectric.buildActivity(WheatFieldActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        ListView list = (ListView) artist.findViewById(R.id.list_view);
        assertTrue(!rows(list, R.id.tv_title).isEmpty());
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        assertTrue(shadowOf(artist).getNextStartedActivity().getLongExtra("ProjectID", 0) > 0);
    }

    @Test
    public void artistPageStillDrawsItsHeaderPictureWhenTheUserComesBack() throws Exception {
        android.app.Activity detail = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        WheatFieldActivity.invoke(detail, 501, 0);
        org.robolectric.android.controller.ActivityController<WheatFieldActivity> page =
                Robolectric.buildActivity(WheatFieldActivity.class, shadowOf(detail).getNextStartedActivity()).setup();
        android.widget.ImageView head = page.get().findViewById(R.id.pro_head_big);
        for (int i = 0; i < 400 && !(head.getDrawable() instanceof android.graphics.drawable.BitmapDrawable); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        page.pause().stop().restart().start().resume(); // another screen opened over it, then back
        assertTrue(!((android.graphics.drawable.BitmapDrawable) head.getDrawable()).getBitmap().isRecycled());
    }
}
