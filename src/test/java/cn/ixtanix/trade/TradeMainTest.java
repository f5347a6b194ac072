package cn.ixtanix.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import cn.ixtanix.ScreenHelper;
import cn.ixtanix.app.AppBundle;
import cn.ixtanix.backend.BackendServer;
import cn.ixtanix.common.Globals;
import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.mine.activity.MineMainActivity;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.helper.perform.PerformDataManager;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.Seat;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.seat.selection.SeatSelectedDataConfigure;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.view.region.DMRegionView;
import cn.ixtanix.trade.oldtradeorder.ui.projectdetail.activity.ProjectDetailVenueDetailActivity;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The new trade's show page: the route of the category, sport and home lists opens
 * TradeMainActivity, which puts up the show's detail fragment for the project it names, from the
 * backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = cn.ixtanix.DamaiApplication.class)
public class TradeMainTest {
    private Activity page;

    @Before
    public void openTheShow() throws Exception {
        Globals.setApplication(RuntimeEnvironment.getApplication());
        BackendServer.start();
        DamaiShareperfence.setLoginKey("lk-demo-1");
        page = ScreenHelper.open(new Intent().setClassName(RuntimeEnvironment.getApplication(), AppBundle.TradeMainActivity()).putExtra("ProjectID", 101L));
    }

    /** The show page's session choice is process-wide: leave none behind for the next test. */
    @After
    public void forgetTheChosenSession() {
        PerformDataManager.getInstance().removeDMPerformData(101);
    }

    @Test
    public void theShowPageShowsTheProjectWithItsVenueIntroductionAndEvaluations() throws Exception {
        TextView name = ScreenHelper.await(page, () -> {
            TextView shown = (TextView) page.findViewById(R.id.project_detail_project_name);
            return shown.getText().length() > 0 ? shown : null;
        });
        assertEquals("星光巡回演唱会 北京站", name.getText().toString());
        assertEquals("北京·国家体育场", ((TextView) page.findViewById(R.id.project_detail_project_venue_name_tv)).getText().toString());
        TextView introduction = (TextView) page.findViewById(R.id.project_detail_extend_info);
        assertEquals("演出介绍", introduction.getText().toString().split("\n")[0]);
        // the show's evaluation, under its module title
        assertNotNull(ScreenHelper.await(page, () -> ScreenHelper.find(page.getWindow().getDecorView(), "舞美和灯光都很用心，值得一看")));
    }

    @Test
    public void buyingOpensTheSessionsAndPricesOfTheShowAndBackClosesThem() throws Exception {
        ScreenHelper.await(page, () -> ScreenHelper.clickable(page.getWindow().getDecorView(), "立即购买")).performClick();
        assertNotNull(ScreenHelper.await(page, () -> ScreenHelper.find(page.getWindow().getDecorView(), "19:30 (2027-05-01 周六 19:30)")));
        assertNotNull(ScreenHelper.await(page, () -> ScreenHelper.find(page.getWindow().getDecorView(), "内场")));
        // back closes the panel and keeps the show page
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNotNull(ScreenHelper.await(page, () -> page.findViewById(R.id.trade_project_detail_popup_layer_container_flv).getVisibility() == View.GONE ? page : null));
        assertFalse(page.isFinishing());
    }

    /** A scored review written from the discussion's more lists among the show's evaluations. */
    @Test
    public void theDiscussionsMoreWritesAReviewThatListsAmongTheShowsEvaluations() throws Exception {
        View title = ScreenHelper.await(page, () -> ScreenHelper.find(page.getWindow().getDecorView(), "讨论区（3条）"));
        ((View) title.getParent()).findViewById(R.id.project_sub_title_more_rv).performClick();
        Intent list = shadowOf(page).getNextStartedActivity();
        assertEquals(CommentsListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(101L, list.getLongExtra("projectId", 0));
        cn.ixtanix.app.DamaiShareperfence.setLoginKey("lk-demo-1");
        Activity review = ScreenHelper.open(list);
        ((android.widget.RatingBar) review.findViewById(R.id.ratingBar)).setRating(4f);
        ((TextView) review.findViewById(R.id.et_content)).setText("灯光和音响都很震撼，还想再看");
        review.findViewById(R.id.btn_score_submit).performClick();
        ScreenHelper.waitFor(review::isFinishing);

        Activity again = ScreenHelper.open(page.getIntent());
        assertNotNull(ScreenHelper.await(again, () -> ScreenHelper.find(again.getWindow().getDecorView(), "讨论区（4条）")));
        assertNotNull(ScreenHelper.await(again, () -> ScreenHelper.find(again.getWindow().getDecorView(), "灯光和音响都很震撼，还想再看")));
    }

    @Test
    public void theShowsArtistRowOpensTheArtistsPage() throws Exception {
        View artist = ScreenHelper.await(page, () -> ScreenHelper.clickable(page.getWindow().getDecorView(), "星光乐队"));
        artist.performClick();
        Intent profile = shadowOf(page).getNextStartedActivity();
        assertEquals("cn.ixtanix.mine.userprofile.UserProfileActivity", profile.getComponent().getClassName());
        assertEquals("501", profile.getStringExtra("artistid"));
    }

    @Test
    public void wantToSeeCountsOnTheMineTabAndIsOnTheWantedList() throws Exception {
        TextView want = page.findViewById(R.id.trade_project_detail_project_want_to_see_tv);
        ScreenHelper.await(page, () -> want.getTag());
        want.performClick();
        assertNotNull(ScreenHelper.await(page, () -> want.isSelected() ? want : null));
        cn.ixtanix.app.DamaiShareperfence.setLoginKey("lk-demo-1"); // sign-in keeps the key for the older screens too
        Activity mine = Robolectric.buildActivity(MineMainActivity.class).setup().get();
        TextView wanted = mine.findViewById(R.id.mine_followed_perform_count_tv);
        assertNotNull(ScreenHelper.await(mine, () -> "1".equals(wanted.getText().toString()) ? wanted : null));
        mine.findViewById(R.id.mine_followed_performs_rv).performClick();
        Activity list = ScreenHelper.open(shadowOf(mine).getNextStartedActivity());
        assertNotNull(ScreenHelper.await(list, () -> ScreenHelper.find(list.findViewById(R.id.lv_list), "星光巡回演唱会 北京站")));
    }

    @Test
    public void aRecommendedShowOpensItsOwnPage() throws Exception {
        RecyclerView list = page.findViewById(R.id.project_detail_recyclerview);
        ScreenHelper.await(page, () -> ScreenHelper.find(page.getWindow().getDecorView(), "相关推荐"));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        TextView recommended = ScreenHelper.await(page, () -> (TextView) page.findViewById(R.id.project_recommend_name_tv));
        assertEquals("星光巡回演唱会 上海站", recommended.getText().toString());
        ScreenHelper.clickable(list, "星光巡回演唱会 上海站").performClick();
        // the page route (damai://projectdetail), which hands the id on as text, opens the project detail page
        Activity other = ScreenHelper.open(shadowOf(page).getNextStartedActivity());
        TextView name = ScreenHelper.await(other, () -> {
            TextView shown = (TextView) other.findViewById(R.id.tvProjectName1);
            return shown != null && shown.getText().toString().trim().length() > 0 ? shown : null;
        });
        assertEquals("星光巡回演唱会 上海站", name.getText().toString().trim());
    }

    @Test
    public void sharingPutsUpTheSharePanel() throws Exception {
        ScreenHelper.await(page, () -> ScreenHelper.find(page.getWindow().getDecorView(), "讨论区（3条）"));
        page.findViewById(R.id.project_details_black_share).performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void customerServiceOpensTheServiceChatAboutTheShow() throws Exception {
        DamaiShareperfence.setUserCode("1");
        ScreenHelper.await(page, () -> ScreenHelper.find(page.getWindow().getDecorView(), "讨论区（3条）"));
        page.findViewById(R.id.trade_project_detail_project_customer_service_tv).performClick();
        Intent chat = ScreenHelper.await(page, () -> shadowOf(page).getNextStartedActivity());
        assertEquals("cn.ixtanix.h5container.H5MainActivity", chat.getComponent().getClassName());
        assertTrue(chat.getStringExtra("url").contains("token=alime-1-damai_itemdetail&itemId=101"));
    }

    @Test
    public void theVenueOpensTheVenuePage() throws Exception {
        ScreenHelper.await(page, () -> ScreenHelper.find(page.getWindow().getDecorView(), "北京·国家体育场"));
        page.findViewById(R.id.project_detail_venue_info_rv).performClick();
        Intent venue = shadowOf(page).getNextStartedActivity();
        assertEquals(ProjectDetailVenueDetailActivity.class.getName(), venue.getComponent().getClassName());
        assertEquals("国家体育场", venue.getStringExtra("name"));
        assertEquals(11L, venue.getLongExtra("venueid", 0));
    }

    /** The order page's submit, then the pay page its pay params open (a second after the order). */
    private static Intent placeAndPay(Activity order) throws Exception {
        ScreenHelper.await(order, () -> ((TextView) order.findViewById(R.id.tv_total_price)).getText().length() > 0 ? order : null);
        order.findViewById(R.id.tv_sumbit_order).performClick();
        Intent pay = ScreenHelper.await(order, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadowOf(order).getNextStartedActivity();
        });
        assertEquals(Activity.RESULT_CANCELED, shadowOf(ScreenHelper.open(pay)).getResultCode());
        return pay;
    }

    @Test
    public void buyingNowPlacesAnUnpaidOrderOfThePriceWithTheExpressFreight() throws Exception {
        View shown = page.getWindow().getDecorView();
        ScreenHelper.await(page, () -> ScreenHelper.clickable(shown, "立即购买")).performClick();
        ScreenHelper.await(page, () -> ScreenHelper.clickable(shown, "内场")).performClick();
        page.findViewById(R.id.buynow_plus).performClick();
        page.findViewById(R.id.perform_bottom_button).performClick();
        Activity order = ScreenHelper.open(shadowOf(page).getNextStartedActivity());
        View freight = ScreenHelper.await(order, () -> ScreenHelper.find(order.getWindow().getDecorView(), "运费 ¥10"));
        assertTrue(freight.isShown());
        assertEquals("3320", ((TextView) order.findViewById(R.id.tv_total_price)).getText().toString());
        Intent pay = placeAndPay(order);
        // 内场 1680 x2 and express delivery's 10, less the user's ¥50 coupon (the order page offers it first), in the stored order and in what the pay page is handed
        JSONObject placed = BackendServer.store().find("orders", "orderId", pay.getStringExtra("orderid"));
        assertEquals(3320.0, placed.getDoubleValue("totalAmount"), 0.01);
        assertEquals(0, placed.getIntValue("orderStatus"));
        assertTrue(pay.getStringExtra("alipay_param").contains("total_fee=3320.0"));
    }

    private static void tap(View view, int x, int y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays a map view out at the given size and draws it once, as the screen would. */
    private static View drawn(View map, int width, int height) {
        map.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        map.layout(0, 0, width, height);
        map.draw(new Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)));
        return map;
    }

    // the seat map finds the tapped seat through its drawn transform
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    public void choosingSeatsPlacesAnUnpaidOrderOfThoseSeats() throws Exception {
        View shown = page.getWindow().getDecorView();
        // a show sold by seat offers both ways of buying
        assertNotNull(ScreenHelper.await(page, () -> ScreenHelper.find(shown, "立即购买")));
        ScreenHelper.clickable(shown, "选座购买").performClick();
        ScreenHelper.await(page, () -> ScreenHelper.clickable(shown, "19:30 (2027-05-01 周六 19:30)")).performClick();
        page.findViewById(R.id.perform_bottom_firstbutton).performClick();
        Activity regions = ScreenHelper.open(ScreenHelper.await(page, () -> shadowOf(page).getNextStartedActivity()));
        ViewGroup prices = regions.findViewById(R.id.layout_priceAndColor);
        ScreenHelper.await(regions, () -> prices.getChildCount() > 0 ? prices : null);
        ((DMRegionView) drawn(((ViewGroup) regions.findViewById(R.id.rlRegionView)).getChildAt(0), 600, 400)).click(100, 200);
        Intent seatPage = shadowOf(regions).getNextStartedActivity();
        Activity seats = ScreenHelper.open(seatPage);
        ViewGroup seatRoot = seats.findViewById(R.id.seatRootView);
        View seatMap = drawn(ScreenHelper.await(seats, () -> seatRoot.getChildAt(0)), 480, 480);
        List<Seat> chosen = SeatSelectedDataConfigure.getInstance().getSeatSelectionInfo(seatPage.getLongExtra("seat_info_request_id", 0)).getSelectedList();
        for (int y = 2; y < 480 && chosen.size() < 2; y += 3) {
            for (int x = 2; x < 480 && chosen.size() < 2; x += 3) {
                tap(seatMap, x, y);
            }
        }
        seats.findViewById(R.id.confirm_order).performClick();
        Activity order = ScreenHelper.open(shadowOf(seats).getNextStartedActivity());
        Intent pay = placeAndPay(order);
        JSONObject placed = BackendServer.store().find("orders", "orderId", pay.getStringExtra("orderid"));
        assertEquals(2, placed.getIntValue("quantity"));
        assertEquals(0, placed.getIntValue("orderStatus"));
        // and the two seats are taken
        for (Seat seat : chosen) {
            assertNotNull(BackendServer.store().find("soldSeats", "sid", seat.id));
        }
    }
}
