package cn.ixtanix.ralberel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps2d.MapView;

import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.ralberel.activity.AddCardInfoActivity;
import cn.ixtanix.ralberel.activity.IndexActivity;
import cn.ixtanix.ralberel.activity.TWLocationMapActivity;
import cn.ixtanix.ralberel.activity.TWLookZxingActivity;
import cn.ixtanix.ralberel.activity.TWSendFriendActivity;
import cn.ixtanix.ralberel.controller.MainDataContraller;
import cn.ixtanix.ralberel.db.MainDBManager;
import cn.ixtanix.ralberel.db.TicketDB;
import cn.ixtanix.ralberel.engine.Constant;
import cn.ixtanix.ralberel.model.CardListModel;
import cn.ixtanix.ralberel.model.SwitchedOutTicketsModel;
import cn.ixtanix.ralberel.model.SwitchingOutTicketsModel;
import cn.ixtanix.ralberel.model.TicketModel;
import cn.ixtanix.ralberel.model.UserSearchModel;
import cn.ixtanix.ralberel.net.HttpApi;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The e-ticket wallet against the backend stand-in, entered the way the mine tab does: a signed-in
 * user (usercode 1) opens WalletMainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    private Application app;

    @Before
    public void signIn() {
        app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("user_data_shareprefence", Context.MODE_PRIVATE).edit().putLong("usercode", 1L).commit();
        DamaiShareperfence.setLoginKey("lk-demo-1");
        // the wallet keeps its database and context in statics: start each test afresh
        WalletSdk.mContext = null;
        MainDBManager.db = null;
    }

    @After
    public void close() throws Exception {
        WalletSdk.getInstanceSdk().onDestroy();
        if (MainDBManager.db != null) {
            MainDBManager.db.close();
        }
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    /** Opens the wallet as the mine tab does; returns the screen it starts. */
    private Intent enterWallet(String type, String orderId) {
        Intent in = new Intent(app, WalletMainActivity.class).putExtra("type", type).putExtra("position", 1)
                .putExtra("orderid", orderId);
        Robolectric.buildActivity(WalletMainActivity.class, in).setup();
        return shadowOf(app).getNextStartedActivity();
    }

    /** Downloads the user's tickets into walletsdk.db, as the 60 s sync does. */
    private Activity sync() throws InterruptedException {
        enterWallet("2", "");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final boolean[] done = {false};
        MainDataContraller.loadTicketsUpdataId(host, () -> done[0] = true);
        waitFor(() -> done[0]);
        return host;
    }

    private String get(String url, String query) throws InterruptedException {
        AtomicReference<String> body = new AtomicReference<>();
        HttpApi.get(app, url + "?" + query, new cn.ixtanix.ralberel.net.OnNetFinish() {
            @Override
            public void onSuccess(String result) {
                body.set(result);
            }

            @Override
            public void onFail(String error) {
                body.set("FAIL " + error);
            }
        });
        waitFor(() -> body.get() != null);
        return body.get();
    }

    @Test
    public void bridgeOpensTheListAtTheTabAndExitWipesTheUser() {
        Intent list = enterWallet("2", "");
        assertEquals(IndexActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(1, list.getIntExtra("position", -1));
        assertEquals("1", cn.ixtanix.ralberel.utils.PreferencesUtils.getString(app, "userId", ""));

        Robolectric.buildActivity(WalletMainActivity.class, new Intent(app, WalletMainActivity.class)
                .putExtra("exit", true)).setup();
        assertEquals("", cn.ixtanix.ralberel.utils.PreferencesUtils.getString(app, "userId", ""));
    }

    @Test
    public void syncStoresTheTicketsInTheLocalDbAndTheListShowsThem() throws Exception {
        sync();
        TicketModel ticket = TicketDB.getInstance().getVouch_idTicket("900001");
        assertNotNull(ticket);
        assertEquals("10101", ticket.getPerform_group_id());
        assertTrue(TicketDB.getInstance().getTicketsListByPerFormGroupIdAll("10101").size() >= 1);

        Activity index = Robolectric.buildActivity(IndexActivity.class,
                new Intent(app, IndexActivity.class).putExtra("position", 0)).setup().get();
        waitFor(() -> findText(index.getWindow().getDecorView(), "星光巡回演唱会 北京站"));
    }

    @Test
    public void qrCodeIsDrawnFromTheVoucherAndRedrawnEveryMinute() throws Exception {
        sync();
        TicketModel ticket = TicketDB.getInstance().getVouch_idTicket("900001");
        String payload = cn.ixtanix.ralberel.utils.StringUtils.getEncryptData(ticket);
        assertTrue(payload, payload.endsWith("|900001|看台A区12排8座|10101"));

        TWLookZxingActivity look = Robolectric.buildActivity(TWLookZxingActivity.class,
                new Intent(app, TWLookZxingActivity.class).putExtra("ticket", ticket).putExtra("type", 1)).setup().get();
        ImageView qr = look.findViewById(R.id.iv_zxing);
        Object first = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertNotSame(first, ((BitmapDrawable) qr.getDrawable()).getBitmap());
    }

    @Test
    public void transferToAFriendShowsUnderTransferredOut() throws Exception {
        sync();
        UserSearchModel friend = JSON.parseObject(get(Constant.FETCH_USER_BY_MOBILE, "mobile=13900000000"),
                cn.ixtanix.ralberel.model.UserInfoModel.class).getData().getUser_list().get(0);
        TWSendFriendActivity send = Robolectric.buildActivity(TWSendFriendActivity.class,
                new Intent(app, TWSendFriendActivity.class).putExtra("id", "900002").putExtra("model", friend)).setup().get();
        waitFor(() -> "小王".equals(((TextView) send.findViewById(R.id.tv_name)).getText().toString()));
        send.findViewById(R.id.ll_submit).performClick();
        waitFor(send::isFinishing);
        assertEquals("002", TicketDB.getInstance().getVouch_idTicket("900002").getVoucher_status());
        SwitchingOutTicketsModel out = JSON.parseObject(get(Constant.QUERY_SWITCHING_OUT_GROUP, "page=1"),
                SwitchingOutTicketsModel.class);
        assertEquals("900002", out.getData().getTransfer_list().get(0).getVoucher_id());
    }

    /** A gift waiting for its recipient: 小王 opens 转入, taps 确认接收 and the ticket is his. */
    @Test
    public void theRecipientAcceptsAGiftFromTheTransfersIn() throws Exception {
        cn.ixtanix.backend.BackendServer.start();
        com.alibaba.fastjson.JSONObject gift =
                cn.ixtanix.backend.BackendServer.store().find("wallet_tickets", "voucher_id", "900001").clone();
        gift.put("voucher_id", "900009");
        cn.ixtanix.backend.BackendServer.store().insert("wallet_tickets", gift);
        enterWallet("2", "");
        get(Constant.LAUNCH_FRIEND_TRANSFER, "voucher_id=900009&merchant_user_id=2");
        app.getSharedPreferences("user_data_shareprefence", Context.MODE_PRIVATE).edit().putLong("usercode", 2L).commit();
        enterWallet("2", "");
        Activity index = Robolectric.buildActivity(IndexActivity.class,
                new Intent(app, IndexActivity.class).putExtra("position", 2)).setup().get();
        AtomicReference<View> accept = new AtomicReference<>();
        waitFor(() -> accept.updateAndGet(v -> v != null ? v : withText(index.getWindow().getDecorView(), "确认接收")) != null);
        accept.get().performClick();
        Intent next = shadowOf(index).getNextStartedActivity();
        Activity detail = Robolectric.buildActivity(cn.ixtanix.ralberel.activity.TWDetailActivity.class, next).setup().get();
        waitFor(() -> accept.updateAndGet(v -> withText(detail.getWindow().getDecorView(), "确认接收")) != null);
        accept.get().performClick();
        waitFor(() -> "2".equals(cn.ixtanix.backend.BackendServer.store().find("wallet_tickets", "voucher_id", "900009").getString("user_id")));
    }

    private static View withText(View v, String text) {
        if (v instanceof TextView && v.isShown() && v.getHeight() > 0 && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void addsAnIdCard() throws Exception {
        sync();
        AddCardInfoActivity add = Robolectric.buildActivity(AddCardInfoActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.et_name)).setText("张三");
        ((EditText) add.findViewById(R.id.et_card_number)).setText("110105194912310021");
        add.findViewById(R.id.ll_add).performClick();
        waitFor(add::isFinishing);
        CardListModel cards = JSON.parseObject(get(Constant.QUERY_FIND_CUSTOMERS, "credential_type=1"), CardListModel.class);
        assertEquals("张三", cards.getData().get(0).getIdentityName());
    }

    @Test
    public void exchangePointsAreMarkedAroundTheUser() throws Exception {
        sync();
        MapView view = openExchangeMap();
        assertEquals("当前位置", view.getMap().getMapScreenMarkers().get(0).getTitle());
        assertEquals("国家体育场北门换票点", view.getMap().getMapScreenMarkers().get(1).getTitle());
    }

    /** Opens the exchange-point map of ticket 900001 near the stadium; waits for its markers. */
    private MapView openExchangeMap() throws InterruptedException {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.99);
        here.setLongitude(116.39);
        shadowOf((LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE))
                .simulateLocation(here);
        TWLocationMapActivity map = Robolectric.buildActivity(TWLocationMapActivity.class,
                new Intent(app, TWLocationMapActivity.class).putExtra("id", "900001")).setup().get();
        MapView view = map.findViewById(R.id.map);
        // the current position, then the stadium's exchange point
        waitFor(() -> view.getMap().getMapScreenMarkers().size() >= 2);
        return view;
    }

    /** Tapping an exchange point whose address holds a comma shows the whole address and hours. */
    @Test
    public void exchangePointWithACommaInItsAddressShowsItWhole() throws Exception {
        sync();
        com.alibaba.fastjson.JSONObject point = cn.ixtanix.backend.BackendServer.store()
                .find("wallet_exchange_points", "venue_id", "11");
        String address = point.getString("adress");
        point.put("adress", "北京市朝阳区国家体育场南路1号, 北门");
        try {
            MapView view = openExchangeMap();
            View info = view.getMap().getInfoWindowAdapter().getInfoWindow(view.getMap().getMapScreenMarkers().get(1));
            assertEquals("地址：北京市朝阳区国家体育场南路1号, 北门",
                    ((TextView) info.findViewById(R.id.money_map_address_tv)).getText().toString());
            assertEquals("营业时间：10:00-19:00", ((TextView) info.findViewById(R.id.money_map_time_tv)).getText().toString());
        } finally {
            point.put("adress", address);
        }
    }

    /** A ticket whose status is still empty (a gift already received) stays open through the minute refresh. */
    @Test
    public void detailOfATicketWithNoStatusSurvivesTheMinuteRefresh() throws Exception {
        Activity host = sync();
        TicketModel ticket = TicketDB.getInstance().getVouch_idTicket("900001");
        ticket.setVoucher_status(null);
        cn.ixtanix.ralberel.activity.TWDetailActivity.invokeActivity(host, 0, java.util.Collections.singletonList(ticket));
        Activity detail = Robolectric.buildActivity(cn.ixtanix.ralberel.activity.TWDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(!detail.isFinishing());
    }

    @Test
    public void selfCheckPageMarksTheTicketUsedOnSuccess() throws Exception {
        sync();
        cn.ixtanix.ralberel.activity.TWCheckTicketWebActivity check = Robolectric.buildActivity(
                cn.ixtanix.ralberel.activity.TWCheckTicketWebActivity.class, new Intent(app,
                        cn.ixtanix.ralberel.activity.TWCheckTicketWebActivity.class).putExtra("data", "qr|900003")
                        .putExtra("id", "900003")).setup().get();
        android.webkit.WebView web = check.findViewById(R.id.web_view);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/selfcheck/index?qrCode=qr%7C900003"));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "https://graphiccheck.tickets.example/selfcheck-wap/selfcheck/success");
        assertEquals("100", TicketDB.getInstance().getVouch_idTicket("900003").getVoucher_status());
        assertEquals("900003", ((TicketModel) shadowOf(check).getResultIntent().getSerializableExtra("ticket")).getVoucher_id());
    }

    /**
     * The older wallet SDK as its host drives it (com.ralberel.WalletSdk): signing another user in
     * wipes the stored user and opens the wallet list; switching the account downloads the
     * user's tickets into its database and broadcasts the unread count; logging out drops them.
     */
    @Test
    public void olderWalletSdkSyncsIntoItsDatabaseAndLogoutDropsIt() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        com.ralberel.WalletSdk sdk = com.ralberel.WalletSdk.getInstanceSdk();
        sdk.init(host, "http://appapi.pj.tickets.example/");
        com.ralberel.utils.PreferencesUtils.writeString(host, "userId", "2");
        com.ralberel.model.NipLoginModel login = new com.ralberel.model.NipLoginModel();
        login.setOptionType("2");
        login.setToken("lk-demo-1");
        login.setUserId("1");
        sdk.getLoginResult(login);
        AtomicReference<Intent> opened = new AtomicReference<>();
        waitFor(() -> opened.updateAndGet(i -> i != null ? i : shadowOf(host).getNextStartedActivity()) != null);
        assertEquals(IndexActivity.class.getName(), opened.get().getComponent().getClassName());
        assertEquals("1", com.ralberel.utils.PreferencesUtils.getString(host, "userId", ""));

        sdk.getSelectResult("1", "lk-demo-1");
        AtomicReference<Intent> told = new AtomicReference<>();
        waitFor(() -> {
            for (Intent sent : shadowOf(app).getBroadcastIntents()) {
                if (com.ralberel.engine.Constant.NOTIFY_ACTION_VIEW.equals(sent.getAction())) {
                    told.set(sent);
                }
            }
            return told.get() != null;
        });
        com.lidroid.xutils.DbUtils db = com.ralberel.application.BaseApplication.getInstanceBaseApplication().getInstanceDbUtils();
        int held = db.findDbModelAll(com.lidroid.xutils.db.sqlite.Selector.from(com.ralberel.model.OrderDownloadModel.class)).size();
        assertTrue(held > 0);
        assertEquals(String.valueOf(held), JSON.parseObject(told.get().getStringExtra("select_result")).getString("result"));

        assertEquals("10000", JSON.parseObject(sdk.getLogoutResult("1")).getString("code"));
        assertTrue(!db.tableIsExist(com.ralberel.model.OrderDownloadModel.class));
    }

    /**
     * The older wallet's order screen (com.ralberel.WalletDetailActivity) downloads tickets the
     * SDK already holds: they are updated in place, one row each, and stay unread.
     */
    @Test
    public void olderWalletOrderScreenKeepsOneUnreadRowPerTicket() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        com.ralberel.WalletSdk sdk = com.ralberel.WalletSdk.getInstanceSdk();
        sdk.init(host, "http://appapi.pj.tickets.example/");
        sdk.getSelectResult("1", "lk-demo-1");
        waitFor(() -> shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> com.ralberel.engine.Constant.NOTIFY_ACTION_VIEW.equals(i.getAction())));
        com.ralberel.WalletDetailActivity.mOrderList = null;
        Robolectric.buildActivity(com.ralberel.WalletDetailActivity.class, new Intent(app, com.ralberel.WalletDetailActivity.class)
                .putExtra("type", 1).putExtra("orderId", "80001")).setup();
        waitFor(() -> com.ralberel.WalletDetailActivity.mOrderList != null);
        com.lidroid.xutils.DbUtils db = com.ralberel.application.BaseApplication.getInstanceBaseApplication().getInstanceDbUtils();
        com.lidroid.xutils.db.sqlite.Selector order = com.lidroid.xutils.db.sqlite.Selector
                .from(com.ralberel.model.OrderDownloadModel.class).where("show_group_id", "=", "80001");
        assertEquals(2, db.findDbModelAll(order).size());
        assertEquals(2, db.findDbModelAll(order.and("read_status", "=", "0")).size());
    }

    private static boolean findText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (findText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
