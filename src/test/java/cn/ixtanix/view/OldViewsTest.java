package cn.ixtanix.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import android.widget.EditText;
import android.widget.Spinner;

import cn.ixtanix.R;
import cn.ixtanix.backend.BackendServer;

import com.alibaba.fastjson.JSONObject;

import org.robolectric.shadows.ShadowToast;
import cn.ixtanix.common.Globals;
import cn.ixtanix.view.activity.MainFragmentActivity;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The oldest screens, hosted by MainFragmentActivity: the start, the main page and its bottom tabs,
 * and the jobs their fragments do against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OldViewsTest {

    private MainFragmentActivity activity;

    @Before
    public void setUp() {
        cn.ixtanix.util.SharedPreferenceUtil.setLoginKey(null);
        Globals.setApplication(RuntimeEnvironment.getApplication());
        BackendServer.start();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 800 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment shown(String tag) {
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);
        return f != null && f.isVisible() ? f : null;
    }

    /** Starts the host as a later start does (the guide already seen) and waits for the main page. */
    private void startAtMainPage() throws InterruptedException {
        RuntimeEnvironment.getApplication().getSharedPreferences("sharedPreferences_name", Context.MODE_PRIVATE).edit()
                .putBoolean("isFirst", false).commit();
        activity = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        waitFor(() -> shown("main") != null);
    }

    @Test
    public void startLeadsToTheMainPageWithTheHotShows() throws InterruptedException {
        startAtMainPage();
        ListView hot = (ListView) activity.findViewById(R.id.listview);
        TextView caption = (TextView) activity.findViewById(R.id.viewpage_text_content);
        waitFor(() -> hot.getAdapter() != null && hot.getAdapter().getCount() > 0 && caption.getText().length() > 0);
        assertTrue(hot.getAdapter().getCount() > 0);
        assertEquals(BackendServer.store().find("projects", "id", ((cn.ixtanix.model.HotProject) cn.ixtanix.view.fragment
                .MainFragmentViewPage.getHotProjects((cn.ixtanix.view.fragment.MainFragmentViewPage) shown("main")).get(0))
                .ProjectID).getString("name"), caption.getText().toString());
    }

    private View in(String tag, int id) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(id);
    }

    private void click(String tag, int id) {
        in(tag, id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void type(String tag, int id, String text) {
        ((EditText) in(tag, id)).setText(text);
    }

    private void signIn() {
        RuntimeEnvironment.getApplication().getSharedPreferences("userLoginInfo", Context.MODE_PRIVATE).edit()
                .putBoolean("isLogin", true).putString("loginkey", "lk-demo-1").commit();
    }

    @Test
    public void feedbackFromTheMorePageIsKeptByTheServer() throws InterruptedException {
        startAtMainPage();
        activity.findViewById(R.id.main_four).performClick();
        waitFor(() -> shown("more") != null);
        click("more", R.id.layout_more_item1);
        waitFor(() -> shown("feedback") != null);
        type("feedback", R.id.feedback_content, "希望增加更多城市");
        click("feedback", R.id.submit_feed_back);
        waitFor(() -> shown("more") != null);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertEquals("希望增加更多城市", BackendServer.store().rows("oldFeedback").get(0).getString("content"));
    }

    @Test
    public void choosingACityMakesItTheCurrentCity() throws InterruptedException {
        startAtMainPage();
        activity.findViewById(R.id.main_city_layout).performClick();
        waitFor(() -> shown("cityChoose") != null);
        ListView cities = (ListView) in("cityChoose", R.id.city);
        waitFor(() -> cities.getAdapter() != null && cities.getAdapter().getCount() > 1);
        cities.performItemClick(null, 1, 0);
        waitFor(() -> shown("cityChoose") == null);
        int chosen = activity.getSharedPreferences("data", Context.MODE_PRIVATE).getInt("ShopFragment:dCityId", 0);
        assertEquals(BackendServer.store().rows("cities").get(1).getIntValue("id"), chosen);
    }

    @Test
    public void signingInFromTheUserTabOpensTheUsersPage() throws InterruptedException {
        startAtMainPage();
        activity.findViewById(R.id.main_three).performClick();
        waitFor(() -> shown("user") != null);
        type("user", R.id.damai_bsae_account, "demo");
        type("user", R.id.damai_bsae_password, "wrong");
        activity.getSupportFragmentManager().findFragmentByTag("user").getView();
        activity.findViewById(R.id.damai_user_sure_button).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.damai_bsae_password)).setText("demo1234");
        activity.findViewById(R.id.damai_user_sure_button).performClick();
        waitFor(() -> shown("mydamai") != null);
        TextView name = (TextView) in("mydamai", R.id.mydamai_user_name);
        waitFor(() -> name.getText().length() > 0);
        assertEquals("演出迷", name.getText().toString());
    }

    @Test
    public void signingInRemembersTheAccountButKeepsNoPassword() throws InterruptedException {
        startAtMainPage();
        activity.findViewById(R.id.main_three).performClick();
        waitFor(() -> shown("user") != null);
        type("user", R.id.damai_bsae_account, "demo");
        type("user", R.id.damai_bsae_password, "demo1234");
        activity.findViewById(R.id.damai_user_sure_button).performClick();
        waitFor(() -> shown("mydamai") != null);
        android.content.SharedPreferences kept = activity.getSharedPreferences("userLoginInfo", Context.MODE_PRIVATE);
        assertEquals("demo", kept.getString("damaiAccount", null));
        assertTrue(!kept.getAll().containsValue("demo1234"));
    }

    /** From the main page's hot list to a placed order; paying with Alipay leaves it unpaid. */
    @Test
    public void buyingNowPlacesAnOrderThatPaymentLeavesUnpaid() throws InterruptedException {
        signIn();
        startAtMainPage();
        ListView hot = (ListView) activity.findViewById(R.id.listview);
        waitFor(() -> hot.getAdapter() != null && hot.getAdapter().getCount() > 0);
        hot.performItemClick(null, 0, 0);
        waitFor(() -> shown("projectFragment") != null && cn.ixtanix.view.fragment.ProjectFragment.project != null);
        waitFor(() -> activity.findViewById(R.id.btn_project_detail_buy) != null);
        activity.findViewById(R.id.btn_project_detail_buy).performClick();
        waitFor(() -> shown("ProjectBuyFragment") != null);
        click("ProjectBuyFragment", R.id.project_buy_next_button);
        waitFor(() -> shown("orderConfrimFragment") != null);
        Spinner delivery = (Spinner) in("orderConfrimFragment", R.id.ordercomfirm_delivery_type_spinner);
        waitFor(() -> delivery.getAdapter() != null);
        waitFor(() -> ((TextView) in("orderConfrimFragment", R.id.ordercomfirm_ticket_mr)).getText().length() > 0);
        click("orderConfrimFragment", R.id.order_confirm_commit_order);
        waitFor(() -> shown("order_detail") != null
                && ((TextView) in("order_detail", R.id.order_detail_serialnumber)).getText().length() > 0);
        java.util.List<JSONObject> orders = BackendServer.store().rows("orders");
        JSONObject order = orders.get(orders.size() - 1);
        assertEquals(0, order.getIntValue("orderStatus"));
        assertEquals(View.VISIBLE, in("order_detail", R.id.pay_btn).getVisibility());
        click("order_detail", R.id.pay_btn);
        waitFor(() -> shown("pay") != null && activity.findViewById(R.id.btn_alipay) != null);
        assertTrue("pay=" + shown("pay") + " fragments=" + activity.getSupportFragmentManager().getFragments()
                + " toast=" + ShadowToast.getTextOfLatestToast(), activity.findViewById(R.id.btn_alipay) != null);
        activity.findViewById(R.id.btn_alipay).performClick();
        waitFor(() -> "支付未完成，订单仍待支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("支付未完成，订单仍待支付", ShadowToast.getTextOfLatestToast());
        assertEquals(0, order.getIntValue("orderStatus"));
    }

    @Test
    public void aTicketIsCheckedByItsEntryCode() throws InterruptedException {
        startAtMainPage();
        activity.findViewById(R.id.main_four).performClick();
        waitFor(() -> shown("more") != null);
        click("more", R.id.img_more_first);
        waitFor(() -> shown("checkTicketMethod") != null);
        click("checkTicketMethod", R.id.checkticket_method_second);
        waitFor(() -> shown("verificationCheck") != null);
        type("verificationCheck", R.id.dm_getpw_edit, "E10101");
        click("verificationCheck", R.id.dm_getpw_button);
        TextView status = (TextView) in("verificationCheck", R.id.dm_account_service_check_status);
        waitFor(() -> status.getText().length() > 0);
        assertEquals("有效票，已验 1 次", status.getText().toString());
        type("verificationCheck", R.id.dm_getpw_edit, "NOPE");
        click("verificationCheck", R.id.dm_getpw_button);
        waitFor(() -> "无效票".contentEquals(status.getText()));
        assertEquals("无效票", status.getText().toString());
    }

    @Test
    public void artistNewsOpenFromTheMorePage() throws InterruptedException {
        startAtMainPage();
        activity.findViewById(R.id.main_four).performClick();
        waitFor(() -> shown("more") != null);
        click("more", R.id.img_more_second);
        waitFor(() -> shown("artistNews") != null);
        ListView news = (ListView) in("artistNews", R.id.new_listview);
        waitFor(() -> news.getAdapter() != null && news.getAdapter().getCount() > 0);
        assertEquals(2, news.getAdapter().getCount());
        news.performItemClick(null, 0, 0);
        waitFor(() -> shown("artistNewsDetail") != null);
        assertEquals("星光乐队\n公布了巡回演唱会北京站的曲目单。",
                ((TextView) in("artistNewsDetail", R.id.context)).getText().toString());
    }

    /** On the order confirmation, delivery by post without an address: a new address is added. */
    @Test
    public void anAddressIsAddedFromTheOrderConfirmation() throws InterruptedException {
        signIn();
        startAtMainPage();
        ListView hot = (ListView) activity.findViewById(R.id.listview);
        waitFor(() -> hot.getAdapter() != null && hot.getAdapter().getCount() > 0);
        hot.performItemClick(null, 0, 0);
        waitFor(() -> activity.findViewById(R.id.btn_project_detail_buy) != null);
        activity.findViewById(R.id.btn_project_detail_buy).performClick();
        waitFor(() -> shown("ProjectBuyFragment") != null);
        click("ProjectBuyFragment", R.id.project_buy_next_button);
        waitFor(() -> shown("orderConfrimFragment") != null);
        Spinner delivery = (Spinner) in("orderConfrimFragment", R.id.ordercomfirm_delivery_type_spinner);
        waitFor(() -> delivery.getAdapter() != null && delivery.getAdapter().getCount() > 1);
        delivery.setSelection(1);
        waitFor(() -> in("orderConfrimFragment", R.id.order_confirm_address).getVisibility() == View.GONE);
        click("orderConfrimFragment", R.id.order_confirm_no_address);
        waitFor(() -> shown("user_address_list") != null);
        click("user_address_list", R.id.add_address_button);
        waitFor(() -> shown("address_add") != null);
        Spinner district = (Spinner) in("address_add", R.id.district_spinner);
        waitFor(() -> district.getAdapter() != null && district.getAdapter().getCount() > 0);
        type("address_add", R.id.name_input, "张三");
        type("address_add", R.id.phone_input, "13900000000");
        type("address_add", R.id.address_input, "建国路1号");
        click("address_add", R.id.btn_save);
        waitFor(() -> BackendServer.store().find("addresses", "UserName", "张三") != null);
        JSONObject saved = BackendServer.store().find("addresses", "UserName", "张三");
        assertEquals("13900000000", saved.getString("Phone"));
        assertEquals(district.getSelectedItem(), saved.getString("Region"));
    }

    @Test
    public void theShopTabListsTheChosenCitysShowsOfACategory() throws InterruptedException {
        RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE).edit()
                .putInt("ShopFragment:dCityId", 852).putString("ShopFragment:dCityName", "北京")
                .putInt("ShopFragment:dCategoryId", 0).commit();
        startAtMainPage();
        activity.findViewById(R.id.main_two).performClick();
        waitFor(() -> shown("shop") != null);
        ListView shows = (ListView) in("shop", R.id.Lv_project_shop);
        waitFor(() -> shows.getAdapter() != null && shows.getAdapter().getCount() > 0);
        for (int i = 0; i < shows.getAdapter().getCount(); i++) {
            long id = ((cn.ixtanix.model.ProjectListItem) shows.getAdapter().getItem(i)).i;
            assertEquals(852, BackendServer.store().find("projects", "id", id).getIntValue("cityId"));
        }
    }

    @Test
    public void anUnpaidOrderIsCancelledFromItsDetails() throws InterruptedException {
        signIn();
        startAtMainPage();
        JSONObject price = BackendServer.store().rows("prices").get(0);
        int stock = price.getIntValue("stock");
        long id = cn.ixtanix.util.dao.OrderDao.createOrder(price.getLongValue("id"), 2, 2, 10, 0, "lk-demo-1", "演出迷",
                "13800000000", "", "", activity).orderid;
        activity.findViewById(R.id.main_three).performClick();
        waitFor(() -> shown("mydamai") != null);
        click("mydamai", R.id.order_layout);
        waitFor(() -> shown("my_order_list") != null);
        ListView orders = (ListView) in("my_order_list", R.id.order_list_view);
        waitFor(() -> orders.getAdapter() != null && orders.getAdapter().getCount() > 0);
        orders.performItemClick(null, 0, 0);
        waitFor(() -> shown("order_detail") != null
                && in("order_detail", R.id.order_detail_back_btn).getVisibility() == View.VISIBLE
                && ((TextView) in("order_detail", R.id.order_detail_serialnumber)).getText().length() > 0);
        click("order_detail", R.id.order_detail_back_btn);
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "订单已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, BackendServer.store().find("orders", "orderId", id).getIntValue("orderStatus"));
        assertEquals(stock, price.getIntValue("stock"));
    }

    @Test
    public void registeringFromTheSignInPageSignsTheNewAccountIn() throws InterruptedException {
        startAtMainPage();
        activity.findViewById(R.id.main_three).performClick();
        waitFor(() -> shown("user") != null);
        click("user", R.id.text_register);
        waitFor(() -> shown("register") != null);
        type("register", R.id.register_username_edittext, "13911112222");
        type("register", R.id.register_password_edittext, "pass1");
        type("register", R.id.register_repeat_password_edittext, "pass2");
        click("register", R.id.register_register_btn);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type("register", R.id.register_repeat_password_edittext, "pass1");
        click("register", R.id.register_register_btn);
        waitFor(() -> "注册成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(cn.ixtanix.util.SharedPreferenceUtil.isLogin(activity));
        assertEquals(BackendServer.store().find("users", "mobile", "13911112222").getString("loginKey"),
                cn.ixtanix.util.SharedPreferenceUtil.getLoginKey(activity));
    }

    @Test
    public void registeringGoesBackPastTheSignInPage() throws InterruptedException {
        startAtMainPage();
        activity.findViewById(R.id.main_three).performClick();
        waitFor(() -> shown("user") != null);
        click("user", R.id.text_register);
        waitFor(() -> shown("register") != null);
        type("register", R.id.register_username_edittext, "13933334444");
        type("register", R.id.register_password_edittext, "pass1");
        type("register", R.id.register_repeat_password_edittext, "pass1");
        click("register", R.id.register_register_btn);
        waitFor(() -> shown("main") != null);
        assertTrue(shown("user") == null && shown("register") == null && shown("main") != null);
    }

    @Test
    public void aSongsLyricsOpenFromTheShowsThatHaveLyrics() throws InterruptedException {
        startAtMainPage();
        activity.findViewById(R.id.main_four).performClick();
        waitFor(() -> shown("more") != null);
        click("more", R.id.img_more_third);
        waitFor(() -> shown("starLyric") != null);
        ListView shows = (ListView) in("starLyric", R.id.listView_lyric);
        waitFor(() -> shows.getAdapter() != null && shows.getAdapter().getCount() > 0);
        shows.performItemClick(null, 0, 0);
        waitFor(() -> shown("lyricList") != null);
        ListView songs = (ListView) in("lyricList", R.id.list);
        waitFor(() -> songs.getAdapter() != null && songs.getAdapter().getCount() > 0);
        songs.performItemClick(null, 0, 0);
        waitFor(() -> shown("lyricDetail") != null);
        assertEquals("夜空中的星光\n照亮回家的路", ((TextView) in("lyricDetail", R.id.lyric)).getText().toString());
    }
    @Test
    public void anArtistFoundBySearchListsTheArtistsShows() throws InterruptedException {
        startAtMainPage();
        // Nothing in the built screens opens the star screen: shown over the main page as a tab is.
        activity.getSupportFragmentManager().beginTransaction()
                .hide(activity.getSupportFragmentManager().findFragmentByTag("main"))
                .add(R.id.maincontainer, new cn.ixtanix.view.fragment.PopStarFragment_New(), "pop_star_fragment")
                .addToBackStack("pop_star_fragment").commit();
        waitFor(() -> shown("pop_star_fragment") != null);
        ListView stars = (ListView) in("pop_star_fragment", R.id.project_artist_list);
        waitFor(() -> stars.getAdapter() != null && stars.getAdapter().getCount() > 0);
        assertEquals(2, stars.getAdapter().getCount());
        click("pop_star_fragment", R.id.layout_pop_header_right);
        waitFor(() -> shown("artistaddsearch") != null);
        type("artistaddsearch", R.id.search_input, "星光");
        click("artistaddsearch", R.id.menu_search_button);
        ListView artists = (ListView) in("artistaddsearch", R.id.result_list);
        waitFor(() -> artists.getAdapter() != null && artists.getAdapter().getCount() > 0);
        assertEquals(1, artists.getAdapter().getCount());
        artists.performItemClick(null, 0, 0);
        waitFor(() -> shown("popular_star_pro_list") != null);
        ListView shows = (ListView) in("popular_star_pro_list", R.id.artistarrangelist_listview);
        assertEquals("星光巡回演唱会 北京站",
                ((cn.ixtanix.model.ProjectListItem) shows.getAdapter().getItem(0)).n);
        shows.performItemClick(null, 0, 0);
        waitFor(() -> shown("projectFragment") != null);
        assertTrue(shown("projectFragment") != null);
    }
    @Test
    public void searchSuggestsShowsAsYouTypeAndSearchesTheOneTapped() throws InterruptedException {
        startAtMainPage();
        // Nothing in the built screens opens the search: shown over the main page as a tab is.
        activity.getSupportFragmentManager().beginTransaction()
                .hide(activity.getSupportFragmentManager().findFragmentByTag("main"))
                .add(R.id.maincontainer, new cn.ixtanix.view.fragment.SearchFragment(), "search")
                .addToBackStack("search").commit();
        waitFor(() -> shown("search") != null);
        android.view.ViewGroup cloud = (android.view.ViewGroup) in("search", R.id.keywordsFlow);
        waitFor(() -> cloud.getChildCount() > 0);
        assertEquals(cn.ixtanix.view.KeywordsFlow.MAX, cloud.getChildCount());
        type("search", R.id.search_input, "星光");
        ListView suggestions = (ListView) in("search", R.id.result);
        waitFor(() -> suggestions.getAdapter() != null && suggestions.getAdapter().getCount() > 0);
        assertEquals("星光巡回演唱会 北京站", suggestions.getAdapter().getItem(0));
        suggestions.performItemClick(null, 0, 0);
        waitFor(() -> shown("searchproject") != null);
        assertTrue(shown("searchproject") != null);
    }
    @Test
    public void theMapOfNearbyVenuesShowsTheVenuesNearTheUser() throws InterruptedException {
        android.location.Location here = new android.location.Location("gps");
        here.setLatitude(39.99);
        here.setLongitude(116.39);
        here.setTime(System.currentTimeMillis());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((android.location.LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.LOCATION_SERVICE)).setLastKnownLocation("gps", here);
        // The map screen, as NearVenueFragment's tab starts it.
        cn.ixtanix.view.activity.NearVenueActivity map =
                Robolectric.buildActivity(cn.ixtanix.view.activity.NearVenueActivity.class).setup().get();
        java.util.List<?> venues = cn.ixtanix.view.activity.NearVenueActivity.getVenues(map);
        waitFor(() -> !venues.isEmpty());
        assertEquals("国家体育场", ((unnamed.VenueItem) venues.get(0)).venue.venname);
        assertTrue(cn.ixtanix.view.activity.NearVenueActivity.getPopupWindow(map).isShowing());
    }

    /** The Alipay page shows the order's amount as the sum to pay, not its freight. */
    @Test
    public void theAlipayPageShowsTheOrdersAmountAsItsTotal() {
        cn.ixtanix.model.PayParamsResult pay = new cn.ixtanix.model.PayParamsResult();
        pay.Amount = 690;
        pay.Freight = 10;
        cn.ixtanix.view.fragment.PayFragment.payParamsResult = pay;
        android.support.v4.app.FragmentActivity host =
                Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new cn.ixtanix.view.fragment.AliPayFragment()).commitNow();
        assertEquals(cn.ixtanix.util.Common.formatPrice("690.0"),
                ((TextView) host.findViewById(R.id.alipay_total_price)).getText().toString());
    }

    /** A device without cellular hardware (a Wi-Fi-only tablet) off Wi-Fi still lists artist news. */
    @Test
    public void artistNewsListOnADeviceWithoutACellularNetwork() throws InterruptedException {
        shadowOf((android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE))
                .setNetworkInfo(android.net.ConnectivityManager.TYPE_MOBILE, null);
        android.support.v4.app.FragmentActivity host =
                Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        cn.ixtanix.view.fragment.ArtistNewsFragment artistNews = new cn.ixtanix.view.fragment.ArtistNewsFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, artistNews).commitNow();
        ListView news = (ListView) artistNews.getView().findViewById(R.id.new_listview);
        waitFor(() -> news.getAdapter() != null && news.getAdapter().getCount() > 0);
        assertEquals(2, news.getAdapter().getCount());
    }
}
