package cn.ixtanix.common;

import static cn.ixtanix.ScreenHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.backend.BackendServer;
import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.common.app.baserx.RxBus;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.nav.NavUri;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The shared layer's screens, opened through the routes the app uses, doing their jobs. */
@RunWith(RobolectricTestRunner.class)
public class SharedLayerTest {
    private Activity host;

    @Before
    public void setUp() {
        Globals.setApplication(RuntimeEnvironment.getApplication());
        BackendServer.start();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The page's screen, started from the host through DMNav. */
    private <T extends Activity> T open(Class<T> screen, String page, Bundle extras) {
        assertTrue(DMNav.from(host).withExtras(extras).toUri(NavUri.page(page)));
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    @Test
    public void homeTitleOpensCitySelectWhoseSearchedPickIsKeptAndTheScanScreen() throws Exception {
        final List<Object> changes = new ArrayList<>();
        RxBus.getInstance().register("CITY_CHANGED").subscribe(changes::add);
        Activity home = Robolectric.buildActivity(cn.ixtanix.homepage.MainActivity.class).setup().get();
        home.findViewById(R.id.homepage_title_select_city_layout).performClick();
        Intent toCity = shadowOf(home).getNextStartedActivity();
        assertEquals("home", toCity.getStringExtra("data"));
        cn.ixtanix.commonbusiness.city.CityMainActivity city =
                Robolectric.buildActivity(cn.ixtanix.commonbusiness.city.CityMainActivity.class, toCity).setup().get();
        final ListView list = city.findViewById(R.id.city_list);
        waitFor(() -> list.getAdapter().getCount() > 3);

        ((EditText) city.findViewById(R.id.edit_search)).setText("上");
        ListView found = city.findViewById(R.id.lenovo_list);
        assertEquals("上海", found.getAdapter().getItem(0));
        found.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("上海", DamaiShareperfence.getCityName());
        assertEquals("872", DamaiShareperfence.getCityId());
        assertEquals(1, changes.size());
        assertTrue(city.isFinishing());
        assertEquals("上海", ((TextView) home.findViewById(R.id.homepage_title_select_city)).getText().toString());
        View feed = home.findViewById(R.id.homepage_irecyclerview);
        waitFor(() -> {
            feed.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            feed.layout(0, 0, 1080, 20000);
            return texts(feed).contains("星光巡回演唱会 上海站");
        });

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        home.findViewById(R.id.homepage_title_scan).performClick();
        assertEquals("cn.ixtanix.zbar.ZbarQcodeActivity", shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** The city picker the home's title opens, its city list loaded. */
    private static cn.ixtanix.commonbusiness.city.CityMainActivity pickerFrom(Activity home) throws Exception {
        home.findViewById(R.id.homepage_title_select_city_layout).performClick();
        cn.ixtanix.commonbusiness.city.CityMainActivity city = Robolectric.buildActivity(
                cn.ixtanix.commonbusiness.city.CityMainActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        waitFor(() -> ((ListView) city.findViewById(R.id.city_list)).getAdapter().getCount() > 3);
        return city;
    }

    @Test
    public void cityPickedOnTheHomeBringsThatCitysFloatingLayerButNoNewPopUp() throws Exception {
        Activity home = Robolectric.buildActivity(cn.ixtanix.homepage.MainActivity.class).setup().get();
        TextView sheet = home.findViewById(R.id.homepage_bottom_sheet_title);
        IntSupplier popUps = () -> (int) ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.homepage_alert_image) != null).count();
        waitFor(() -> "北京 本周演出".equals(sheet.getText().toString()) && popUps.getAsInt() == 1);
        cn.ixtanix.ScreenHelper.clickable(pickerFrom(home).findViewById(R.id.add_linear), "上海").performClick();
        waitFor(() -> "演出日历".equals(sheet.getText().toString()));
        cn.ixtanix.ScreenHelper.clickable(pickerFrom(home).findViewById(R.id.add_linear), "北京").performClick();
        waitFor(() -> "北京 本周演出".equals(sheet.getText().toString()));
        assertEquals(1, popUps.getAsInt());
    }

    @Test
    public void searchFromTheHomeRecommendsThePickedCitysShows() throws Exception {
        Activity home = Robolectric.buildActivity(cn.ixtanix.homepage.MainActivity.class).setup().get();
        cn.ixtanix.ScreenHelper.clickable(pickerFrom(home).findViewById(R.id.add_linear), "上海").performClick();
        home.findViewById(R.id.homepage_title_search_layout).performClick();
        Activity search = cn.ixtanix.ScreenHelper.open(shadowOf(home).getNextStartedActivity());
        assertEquals("上海热门演出推荐", ((TextView) search.findViewById(R.id.tv_tip)).getText().toString());
    }

    @Test
    public void hotCityButtonPicksTheCityOfTheList() throws Exception {
        Bundle extras = new Bundle();
        cn.ixtanix.commonbusiness.city.CityMainActivity city = open(cn.ixtanix.commonbusiness.city.CityMainActivity.class, "home_cityselect", extras);
        waitFor(() -> ((ListView) city.findViewById(R.id.city_list)).getAdapter().getCount() > 3);
        cn.ixtanix.ScreenHelper.clickable(city.findViewById(R.id.add_linear), "杭州").performClick();
        String hot = DamaiShareperfence.getCityId();
        ((EditText) city.findViewById(R.id.edit_search)).setText("杭");
        ((ListView) city.findViewById(R.id.lenovo_list)).performItemClick(null, 0, 0);
        assertEquals("杭州", DamaiShareperfence.getCityName());
        assertEquals(hot, DamaiShareperfence.getCityId());
    }

    /** Locating again after the list matched the last located city leaves that city's row as it is. */
    @Test
    public void locatingAgainLeavesTheMatchedCitysRow() throws Exception {
        DamaiShareperfence.setLocationName("上海市");
        android.location.Location here = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9);
        here.setLongitude(116.41);
        shadowOf((android.location.LocationManager) RuntimeEnvironment.getApplication().getSystemService(
                android.content.Context.LOCATION_SERVICE)).setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, here);
        cn.ixtanix.commonbusiness.city.CityMainActivity city = open(cn.ixtanix.commonbusiness.city.CityMainActivity.class, "home_cityselect", new Bundle());
        ListView list = city.findViewById(R.id.city_list);
        waitFor(() -> list.getAdapter().getCount() > 3);
        city.findViewById(R.id.layout_locate_again).performClick();
        waitFor(() -> "北京".equals(((TextView) city.findViewById(R.id.dingwei_text)).getText().toString()));
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object row = list.getAdapter().getItem(i);
            if (row instanceof cn.ixtanix.commonbusiness.city.CityListNewAdapterBase.CityItemSuper
                    && ((cn.ixtanix.commonbusiness.city.CityListNewAdapterBase.CityItemSuper) row).city != null) {
                names.add(((cn.ixtanix.commonbusiness.city.CityListNewAdapterBase.CityItemSuper) row).city.n);
            }
        }
        assertTrue(names.toString(), names.contains("上海"));
    }

    @Test
    public void calendarShowsTheSessionsOfThePickedMonthAndOpensAShow() throws Exception {
        DamaiShareperfence.setCityId("852");
        Activity home = Robolectric.buildActivity(cn.ixtanix.homepage.MainActivity.class).setup().get();
        home.findViewById(R.id.homepage_title_calendar).performClick();
        cn.ixtanix.commonbusiness.calendar.TypeCalendarActivity calendar = Robolectric.buildActivity(
                cn.ixtanix.commonbusiness.calendar.TypeCalendarActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        final TextView title = calendar.findViewById(R.id.tv_title_date);
        final ListView list = calendar.findViewById(R.id.popu_star_pro_list);
        waitFor(() -> "2027年01月".equals(title.getText().toString()) && showRow(list) > 0
                && showName(list).contains("交响"));

        calendar.findViewById(R.id.layout_date).performClick();
        ViewGroup months = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(4, months.getChildCount());
        months.getChildAt(3).performClick();
        assertEquals("2027年05月", title.getText().toString());
        waitFor(() -> showRow(list) > 0 && showName(list).contains("星光巡回演唱会"));

        int row = showRow(list);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        Intent detail = shadowOf(calendar).getNextStartedActivity();
        assertEquals(cn.ixtanix.common.app.AppBundle.TradeMainActivity(), detail.getComponent().getClassName());
        assertEquals(101L, detail.getLongExtra("ProjectID", 0));
    }


    @Test
    public void errorPageShowsTheFailedCallsCodeOpensItsDetailsAndReloads() throws Exception {
        BackendServer.rest("/Sports/DataList.aspx", r -> {
            throw new IllegalStateException("down");
        });
        cn.ixtanix.commonbusiness.model.LocalBanner pane = new cn.ixtanix.commonbusiness.model.LocalBanner();
        pane.type = 19;
        pane.value = "足球";
        cn.ixtanix.page.PageManager.sportJumpClick(host, pane);
        Activity list = Robolectric.buildActivity(cn.ixtanix.sport.ui.activity.SportProjectListActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        final View error = list.findViewById(R.id.ll_error);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        TextView code = error.findViewById(R.id.tv_error_code);
        assertEquals("错误代码：500", code.getText().toString());

        code.performClick();
        Intent details = shadowOf(list).getNextStartedActivity();
        assertTrue(details.getStringExtra("errorUrl").endsWith("/Sports/DataList.aspx"));
        Activity page = Robolectric.buildActivity(cn.ixtanix.errorpage.NetErrorActivity.class, details).setup().get();
        assertEquals("500", ((TextView) page.findViewById(R.id.tv_error_code)).getText().toString());

        new cn.ixtanix.backend.SportApis().register();
        error.findViewById(R.id.btn_operation).performClick();
        waitFor(() -> error.getVisibility() == View.GONE);
    }

    /** The device's pictures, as the media store lists them. */
    public static class Pictures extends android.content.ContentProvider {
        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection,
                                             String[] args, String order) {
            android.database.MatrixCursor c = new android.database.MatrixCursor(projection);
            c.addRow(new Object[]{"/sdcard/DCIM/b.jpg", 200L, "b.jpg"});
            c.addRow(new Object[]{"/sdcard/DCIM/a.jpg", 100L, "a.jpg"});
            return c;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void issuePagePicksPicturesFromTheAlbumAndDropsOneInThePreview() throws Exception {
        Robolectric.setupContentProvider(Pictures.class, android.provider.MediaStore.AUTHORITY);
        Bundle extras = new Bundle();
        extras.putBoolean("isPersonal", true);
        cn.ixtanix.commonbusiness.photoselect.IssueActivity issue =
                open(cn.ixtanix.commonbusiness.photoselect.IssueActivity.class, "issue", extras);
        issue.findViewById(R.id.add_photo_layout).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.custom_dialog_album).performClick();

        Intent toPicker = shadowOf(issue).getNextStartedActivityForResult().intent;
        Activity picker = Robolectric.buildActivity(
                cn.ixtanix.commonbusiness.photoselect.imageselected.ImageSelectorActivity.class, toPicker).setup().get();
        android.widget.GridView grid = picker.findViewById(R.id.image_selector_grid);
        assertEquals(2, grid.getAdapter().getCount());
        grid.performItemClick(null, 1, 1);
        grid.performItemClick(null, 0, 0);
        picker.findViewById(R.id.image_selector_confirm).performClick();
        shadowOf(issue).receiveResult(toPicker, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        android.support.v7.widget.RecyclerView shown = issue.findViewById(R.id.rv_image);
        int two = shown.getAdapter().getItemCount();
        assertTrue(issue.findViewById(R.id.selected).isEnabled());

        issue.onClickPhoto(0);
        Intent toPreview = shadowOf(issue).getNextStartedActivityForResult().intent;
        Activity preview = Robolectric.buildActivity(
                cn.ixtanix.commonbusiness.photoselect.imageselected.PreviewDeleteActivity.class, toPreview).setup().get();
        preview.findViewById(R.id.preview_delete).performClick();
        preview.finish();
        Intent left = shadowOf(preview).getResultIntent();
        assertEquals("/sdcard/DCIM/b.jpg", left.getStringArrayListExtra("selected").get(0));
        shadowOf(issue).receiveResult(toPreview, Activity.RESULT_OK, left);
        assertEquals(two - 1, shown.getAdapter().getItemCount());
    }

    @Test
    public void sharePanelWritesTheWeiboPostAndAsksForAlipayWhenItIsMissing() {
        Bundle share = new Bundle();
        share.putString("title", "茶馆");
        share.putString("message", "经典话剧 https://m.example/p/102");
        share.putString("producturl", "https://m.example/p/102");
        cn.ixtanix.share.ShareManager.getInstance().init(host, share, host.getWindow().getDecorView());
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.share_sina_btn).performClick();
        Activity weibo = Robolectric.buildActivity(cn.ixtanix.share.WeiboShareActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("#示例票务站#经典话剧 （@示例票务站 发布）",
                ((EditText) weibo.findViewById(R.id.edittext)).getText().toString());
        weibo.findViewById(R.id.btnShare).performClick();
        assertEquals(weibo.getString(R.string.damai_sharesina_share_failure),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(weibo.isFinishing());

        cn.ixtanix.share.ShareManager.getInstance().init(host, share, host.getWindow().getDecorView());
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.share_alipay_btn).performClick();
        Activity alipay = Robolectric.buildActivity(cn.ixtanix.share.ShareEntryActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.AlertDialog install = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        install.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(alipay.isFinishing());
    }

    @Test
    public void weiboPostOfALongMessageOpeningWithATopicOpens() {
        String message = "#茶馆#" + "戏".repeat(150);
        Intent share = new Intent(host, cn.ixtanix.share.WeiboShareActivity.class).putExtra("message", message)
                .putExtra("producturl", "https://m.example/p/102");
        Activity weibo = Robolectric.buildActivity(cn.ixtanix.share.WeiboShareActivity.class, share).setup().get();
        assertEquals(message.substring(0, 143) + "（@示例票务站 发布）",
                ((EditText) weibo.findViewById(R.id.edittext)).getText().toString());
    }

    @Test
    public void addressPageListsTheUsersAddressesAndOpensOneToEdit() throws Exception {
        cn.ixtanix.app.DamaiShareperfence.setLoginKey("lk-demo-1");
        BackendServer.store().insert("addresses", new com.alibaba.fastjson.JSONObject(true).fluentPut("PKID", 902)
                .fluentPut("userId", 1).fluentPut("UserName", "收件人甲").fluentPut("Phone", "13800000000")
                .fluentPut("Province", "北京").fluentPut("City", "北京").fluentPut("Region", "朝阳区")
                .fluentPut("Address", "工体北路8号"));
        Bundle extras = new Bundle();
        extras.putString("type", "morenpeisong");
        Activity page = open(cn.ixtanix.mine.activity.AddressListActivity.class, "purchase_address_list", extras);
        final ListView rows = page.findViewById(R.id.list_view);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > rows.getHeaderViewsCount() + 1);
        int row = rows.getAdapter().getCount() - 1;
        View added = rows.getAdapter().getView(row, null, rows);
        assertEquals("收件人甲", ((TextView) added.findViewById(R.id.tv_name)).getText().toString());

        rows.performItemClick(added, row, row);
        Intent edit = shadowOf(page).getNextStartedActivity();
        assertEquals("cn.ixtanix.mine.activity.AddAddressActivity", edit.getComponent().getClassName());
        assertEquals(902L, ((cn.ixtanix.mine.model.Address) edit.getSerializableExtra("address")).PKID);
    }

    /** The list position of the calendar's first show row, or -1. */
    private static String texts(View v) {
        StringBuilder all = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "|" : "");
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            all.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return all.toString();
    }

    private static int showRow(ListView list) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getView(i, null, list).getTag(R.id.tag_position) != null) {
                return i;
            }
        }
        return -1;
    }

    private static String showName(ListView list) {
        return ((TextView) list.getAdapter().getView(showRow(list), null, list).findViewById(R.id.tv_project_name))
                .getText().toString();
    }
}
