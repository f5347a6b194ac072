package cn.ixtanix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import cn.ixtanix.R;
import cn.ixtanix.ScreenHelper;
import cn.ixtanix.backend.BackendServer;
import cn.ixtanix.common.Globals;
import cn.ixtanix.fragment.MovieOrderFragment;
import cn.ixtanix.movie.view.cinema.CinemaSeatView;
import cn.ixtanix.pay.AliPayActivity;
import cn.ixtanix.utils.ShareperfenceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The old film and seat screens of cn.ixtanix.activity, from their intents, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OldFilmAndSeatTest {

    @Before
    public void backend() {
        Globals.setApplication(RuntimeEnvironment.getApplication());
        BackendServer.start();
        ShareperfenceUtil.setLoginKey(RuntimeEnvironment.getApplication(), "");
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    private static List<String> rows(ListView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            texts.add(((TextView) row.findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps the hall's first seat once the seat map has come; answers the list of the seats picked. */
    private static LinearLayout pickFirstSeat(CinemaSeatActivity seats) throws InterruptedException {
        CinemaSeatView hall = (CinemaSeatView) seats.findViewById(R.id.mSSView);
        waitFor(() -> CinemaSeatView.getConditionList(hall) != null);
        Rect r = CinemaSeatView.getSeatRect(hall, 0, 0);
        hall.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, r.exactCenterX(), r.exactCenterY(), 0));
        hall.onTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, r.exactCenterX(), r.exactCenterY(), 0));
        shadowOf(Looper.getMainLooper()).idle();
        return (LinearLayout) seats.findViewById(R.id.lay_seat);
    }

    @Test
    public void filmBuyListsCinemasThenSessionsThenOpensTheSeatMapThenOrders() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FilmDetailActivity.class)
                .putExtra("ProjectID", 7001L).putExtra("position", 0);
        FilmDetailActivity film = Robolectric.buildActivity(FilmDetailActivity.class, open).setup().get();
        TextView director = (TextView) film.findViewById(R.id.tv_director);
        waitFor(() -> director.getText().length() > 0);
        film.findViewById(R.id.btnBuyRightNow).performClick();
        ChooseMovieActivity cinemas = next(film, ChooseMovieActivity.class);
        ListView list = (ListView) cinemas.findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        assertEquals("长安影城", rows(list, R.id.choose_movie_title).get(0));
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        MovieProjectActivity sessions = next(cinemas, MovieProjectActivity.class);
        ListView shows = (ListView) sessions.findViewById(R.id.list_view);
        waitFor(() -> shows.getAdapter() != null && shows.getAdapter().getCount() > shows.getHeaderViewsCount());
        assertEquals("1号厅", rows(shows, R.id.movie_project_position).get(0));

        ShareperfenceUtil.setLoginKey(sessions, "lk-demo-3");
        shows.getAdapter().getView(shows.getHeaderViewsCount(), null, shows).findViewById(R.id.chooseseat).performClick();
        CinemaSeatActivity seats = next(sessions, CinemaSeatActivity.class);
        assertEquals("长安影城", ((TextView) seats.findViewById(R.id.tv_cinema_name)).getText().toString());

        // picking a seat on the hall's map lists it and prices it
        LinearLayout picked = pickFirstSeat(seats);
        assertEquals(1, picked.getChildCount());
        assertEquals("1排1号", ((TextView) picked.getChildAt(0)).getText().toString());
        assertTrue(((TextView) seats.findViewById(R.id.tv_total_price)).getText().toString().matches("￥[1-9].*"));

        // 确认选座 holds the seat for the user and goes on to the order page with the ways to pay
        seats.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> shadowOf(seats).peekNextStartedActivity() != null);
        CinemaOrderActivity order = next(seats, CinemaOrderActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1排1号", ((TextView) ((LinearLayout) order.findViewById(R.id.lay_seat)).getChildAt(0)).getText().toString());
        assertEquals("1-1", BackendServer.store().find("filmSeatHolds", "holdId", "S501-7001-1/3").getString("seats"));

        // a made-up code in the coupon entry's add dialog is refused there: the dialog stays and shows why
        ScreenHelper.clickable(order.getWindow().getDecorView(), "未使用").performClick();
        SelectCouponsActivity coupons = next(order, SelectCouponsActivity.class);
        coupons.findViewById(R.id.btn_header_right).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.edit_coupon)).setText("NO-SUCH-CODE");
        add.findViewById(R.id.btn_submit).performClick();
        TextView refused = (TextView) add.findViewById(R.id.tv_error);
        waitFor(() -> refused.getText().length() > 0);
        assertEquals("优惠码无效", refused.getText().toString());
        assertTrue(add.isShowing());

        // 提交订单 makes the held seat the user's film order and sells it; Alipay's stand-in leaves the
        // order unpaid, and the app goes on to the user's orders on the film tab
        ((EditText) order.findViewById(R.id.edit_cinema_phone)).setText("13912345678");
        order.findViewById(R.id.btn_submit_order).performClick();
        waitFor(() -> shadowOf(order).peekNextStartedActivity() != null);
        Intent pay = shadowOf(order).getNextStartedActivity();
        assertEquals(AliPayActivity.class.getName(), pay.getComponent().getClassName());
        AliPayActivity alipay = Robolectric.buildActivity(AliPayActivity.class, pay).setup().get();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(alipay).getResultCode());
        assertTrue(BackendServer.store().find("filmShows", "show_index", "S501-7001-1").getString("sold").endsWith(",1-1"));
        shadowOf(order).receiveResult(pay, Activity.RESULT_CANCELED, null);
        Intent toOrders = shadowOf(order).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), toOrders.getComponent().getClassName());
        ActivityController<OrderActivity> orderList = Robolectric.buildActivity(OrderActivity.class, toOrders).setup();
        OrderActivity orders = orderList.get();
        waitFor(() -> !orders.getSupportFragmentManager().getFragments().isEmpty());
        MovieOrderFragment films = null;
        for (Object f : orders.getSupportFragmentManager().getFragments()) {
            films = f instanceof MovieOrderFragment ? (MovieOrderFragment) f : films;
        }
        ListView mine = (ListView) films.getView().findViewById(R.id.list_view);
        waitFor(() -> mine.getAdapter().getCount() > 0 && mine.getAdapter().getView(0, null, mine).findViewById(R.id.tv_order_status) != null);
        assertEquals("等待付款", rows(mine, R.id.tv_order_status).get(0));
        assertEquals("星河长夜 1号厅", rows(mine, R.id.tv_movie_name).get(0));

        // 取消订单 on the unpaid order's page cancels it: the list shows it cancelled, its seat is free again
        mine.getAdapter().getView(0, null, mine).performClick();
        CinemaOrderActivity detail = next(orders, CinemaOrderActivity.class);
        waitFor(() -> ((TextView) detail.findViewById(R.id.tv_film_name)).getText().length() > 0);
        orderList.pause();
        detail.findViewById(R.id.btn_cancel_order).performClick();
        waitFor(detail::isFinishing);
        orderList.resume();
        waitFor(() -> rows(mine, R.id.tv_order_status).contains("交易取消"));
        shows.getAdapter().getView(shows.getHeaderViewsCount(), null, shows).findViewById(R.id.chooseseat).performClick();
        assertEquals(1, pickFirstSeat(next(sessions, CinemaSeatActivity.class)).getChildCount());
    }

    @Test
    public void cinemaVoucherBoughtTwiceOverIsAnUnpaidOrderAtTwiceItsPriceThatItsPageCancels() throws Exception {
        ShareperfenceUtil.setLoginKey(RuntimeEnvironment.getApplication(), "lk-demo-2");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MovieProjectActivity.class).putExtra("cinemaId", "501")
                .putExtra("movieId", "7001").putExtra("address", "北京市东城区长安街1号"); // as the cinema list opens it
        MovieProjectActivity cinema = Robolectric.buildActivity(MovieProjectActivity.class, open).setup().get();
        LinearLayout vouchers = (LinearLayout) cinema.findViewById(R.id.setCoupon);
        waitFor(() -> vouchers.getChildCount() == 2);
        vouchers.getChildAt(0).findViewById(R.id.coupon_buy).performClick(); // 2D电影兑换券, 35元
        waitFor(() -> shadowOf(cinema).peekNextStartedActivity() != null);
        MovieExchangeActivity buy = next(cinema, MovieExchangeActivity.class);
        buy.findViewById(R.id.btn_add).performClick();
        assertEquals("70元", ((TextView) buy.findViewById(R.id.tv_bottom_price)).getText().toString());
        buy.findViewById(R.id.btn_submit_order).performClick();
        waitFor(() -> shadowOf(buy).peekNextStartedActivity() != null);
        assertEquals(AliPayActivity.class.getName(), shadowOf(buy).getNextStartedActivity().getComponent().getClassName());
        List<JSONObject> mine = BackendServer.store().where("filmOrders", "userId", 2);
        JSONObject order = mine.get(mine.size() - 1);
        assertEquals(7000, order.getLongValue("amount"));
        assertEquals("等待付款", order.getString("Status"));

        // its page, as the film order list opens an unpaid voucher order, cancels it
        MovieExchangeActivity page = Robolectric.buildActivity(MovieExchangeActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MovieExchangeActivity.class).putExtra("movie_order_id", order.getString("orderID"))).setup().get();
        waitFor(() -> "￥70.0".equals(((TextView) page.findViewById(R.id.tv_coupon_price)).getText().toString()));
        page.findViewById(R.id.btn_cancel_order).performClick();
        waitFor(page::isFinishing);
        assertEquals("交易取消", order.getString("Status"));
    }
}
