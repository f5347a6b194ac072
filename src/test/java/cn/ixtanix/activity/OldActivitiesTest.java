package cn.ixtanix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusStationItem;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.RouteBusLineItem;
import com.amap.api.services.route.RouteBusWalkItem;

import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.app.AppBundle;
import cn.ixtanix.backend.BackendServer;
import cn.ixtanix.channel.ChannelMainActivity;
import cn.ixtanix.channel.adapter.ChannelActivityAdapter;
import cn.ixtanix.channel.model.Channel;
import cn.ixtanix.common.Globals;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.nav.NavUri;
import cn.ixtanix.location.TypeMapActivity;
import cn.ixtanix.location.RoutePathManager;
import cn.ixtanix.mine.activity.ModifyUserDataActivity;
import cn.ixtanix.trade.oldtradeorder.ui.projectdetail.model.Venue360Pic;
import cn.ixtanix.venue.Venue360Activity;
import cn.ixtanix.mine.activity.MyCollectActivity;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.activity.ProjectDetailTradeActivity;
import cn.ixtanix.mine.activity.SubscribeActivity;
import cn.ixtanix.mine.activity.UserCouponsActivity;
import cn.ixtanix.model.CouponData;
import cn.ixtanix.mine.model.Subscription;
import cn.ixtanix.mine.model.SubscriptionList;
import cn.ixtanix.page.UIRouterConstants;
import cn.ixtanix.trade.R;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The older screens of 001 (activity.*) and 002 (mine.activity, venue, location, channel) on their routes. */
@RunWith(RobolectricTestRunner.class)
public class OldActivitiesTest {

    private Application app;

    @Before
    public void backend() {
        app = RuntimeEnvironment.getApplication();
        Globals.setApplication(app);
        BackendServer.start();
        DamaiShareperfence.setLoginKey("lk-demo-1");
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    private <T extends android.app.Activity> T open(String page, Class<T> screen) {
        return open(page, screen, null);
    }

    private <T extends android.app.Activity> T open(String page, Class<T> screen, Bundle extras) {
        DMNav.from(app).withExtras(extras).toUri(NavUri.page(page));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void subscribeRouteListsTheUsersSubscriptionsAndDeletesOne() throws Exception {
        BackendServer.store().insert("subscriptions", new JSONObject(true).fluentPut("targetId", 101)
                .fluentPut("type", "5").fluentPut("targetName", "星光巡回演唱会 北京站").fluentPut("loginkey", "lk-demo-1"));
        SubscribeActivity a = open(UIRouterConstants.SubscribePage, SubscribeActivity.class);
        ExpandableListView list = a.findViewById(R.id.el_sub);
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 1);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        Subscription s = (Subscription) adapter.getChild(0, 0);
        assertEquals("星光巡回演唱会 北京站", s.SubscriptionContentName);
        assertEquals("北京", s.cityName);

        a.onClickSubscribeDel(s, (SubscriptionList) adapter.getGroup(0));
        waitFor(() -> BackendServer.store().where("subscriptions", "loginkey", "lk-demo-1").isEmpty()
                && a.findViewById(R.id.my_scrollview).getVisibility() == View.VISIBLE);
    }

    @Test
    public void channelRouteShowsTheCategorysActivitiesAndItsProjectList() throws Exception {
        Bundle extras = new Bundle();
        extras.putLong("pkid", 1L);
        ChannelMainActivity a = open(UIRouterConstants.ChannelPage, ChannelMainActivity.class, extras);
        TextView title = a.findViewById(R.id.title_text);
        ListView activities = a.findViewById(R.id.sprts_activity_lv);
        View projectList = a.findViewById(R.id.choose_channal_list);
        // the list's sort bar shows once the category's projects came in
        waitFor(() -> "演唱会热门活动".equals(title.getText().toString()) && activities.getAdapter() != null
                && activities.getAdapter().getCount() > 0 && projectList.getVisibility() == View.VISIBLE);
        // the hot pane after the list's title-only pane, and the list's rows drawn
        assertTrue(a.findViewById(R.id.main_hot_hlistview) != null);
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 20000);
        assertTrue(((ViewGroup) a.findViewById(R.id.irc)).findViewById(R.id.tv_project_name) != null);
    }

    @Test
    public void channelActivityWithoutAPriceShowsNoPriceFromTheRowBefore() {
        Channel channel = new Channel();
        Channel.ActivityItem priced = channel.new ActivityItem();
        priced.title = "周末音乐节";
        priced.priceStr = "180";
        Channel.ActivityItem unpriced = channel.new ActivityItem();
        unpriced.title = "城市马拉松";
        ChannelActivityAdapter adapter = new ChannelActivityAdapter(app, java.util.Arrays.asList(priced, unpriced));
        View row = adapter.getView(0, null, null);
        row = adapter.getView(1, row, null); // the list reuses the first row for the second
        assertEquals("城市马拉松", ((TextView) row.findViewById(R.id.sprts_activity_item_title_tv)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.sprts_activity_item_price_tv)).getText().toString());
    }

    @Test
    public void venueMapRouteMarksTheCitysVenues() throws Exception {
        cn.ixtanix.common.app.DamaiShareperfence.setLocationInfo("852,39.9,116.4");
        Intent intent = new Intent().setClassName(app, AppBundle.TypeMapActivity());
        TypeMapActivity a = Robolectric.buildActivity(TypeMapActivity.class, intent).setup().get();
        AMap map = ((MapView) a.findViewById(R.id.map)).getMap();
        int venues = BackendServer.store().where("venues", "cityId", 852).size();
        waitFor(() -> venues > 0 && map.getMapScreenMarkers().size() == venues);
    }

    @Test
    public void couponsRouteShowsTheUsersCouponsPageByPage() throws Exception {
        Intent intent = new Intent().setClassName(app, AppBundle.UserCouponsActivity());
        UserCouponsActivity a = Robolectric.buildActivity(UserCouponsActivity.class, intent).setup().get();
        ListView list = a.findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("演出通用券", ((CouponData.Coupon) list.getAdapter().getItem(0)).couponName);

        a.findViewById(R.id.tv_coupon_used).performClick();
        waitFor(() -> list.getAdapter().getCount() == 1
                && "新人券".equals(((CouponData.Coupon) list.getAdapter().getItem(0)).couponName));
    }

    @Test
    public void editAccountRouteShowsTheProfileAndSavesTheChosenSex() throws Exception {
        ModifyUserDataActivity a = open("editaccount", ModifyUserDataActivity.class);
        TextView nick = a.findViewById(R.id.tv_nick_name);
        waitFor(() -> "演出迷".equals(nick.getText().toString()));
        // no Alipay account is bound to the user: the row offers to bind one
        TextView alipay = a.findViewById(R.id.tv_login_hifubao_account);
        waitFor(() -> alipay.isShown() && "去绑定".equals(alipay.getText().toString()));

        a.findViewById(R.id.ray_user_sex).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_first).performClick();
        JSONObject user = BackendServer.store().find("users", "loginKey", "lk-demo-1");
        waitFor(() -> "1".equals(user.getString("sex")));
    }

    /** 收藏 on a show's page puts the show on the collection list (想看), where a long press cancels it. */
    @Test
    public void showCollectedOnItsPageIsOnTheCollectListAndCancelsThere() throws Exception {
        ProjectDetailTradeActivity.project = null;
        Intent route = new Intent().setClassName(app, cn.ixtanix.common.app.AppBundle.TradeMainActivity()).putExtra("ProjectID", 101L);
        ProjectDetailTradeActivity show = Robolectric.buildActivity(ProjectDetailTradeActivity.class, route).setup().get();
        waitFor(() -> ProjectDetailTradeActivity.project != null);
        show.findViewById(R.id.ll_collect).performClick();
        waitFor(() -> BackendServer.store().where("favorites", "loginkey", "lk-demo-1").size() == 1);

        MyCollectActivity a = open("mine_collect", MyCollectActivity.class);
        ListView list = a.findViewById(R.id.lv_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(dialog).clickOnItem(0);
        waitFor(() -> BackendServer.store().where("favorites", "loginkey", "lk-demo-1").isEmpty());
    }

    @Test
    public void venue360ShowsOneTabAPicture() {
        Venue360Pic hall = new Venue360Pic();
        hall.name = "内场";
        hall.pic = "https://img.example/v11a.jpg";
        Venue360Pic stand = new Venue360Pic();
        stand.name = "看台";
        stand.pic = "https://img.example/v11b.jpg";
        Venue360Activity.pic360List = java.util.Arrays.asList(hall, stand);
        Venue360Activity a = Robolectric.buildActivity(Venue360Activity.class).setup().get();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) a.findViewById(R.id.indicator)).getChildAt(0);
        assertEquals(2, tabs.getChildCount());
        assertEquals("看台", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.linear_view)).getChildCount());
    }

    /** Opens the route map on a bus path of the given steps. */
    private cn.ixtanix.location.MapActivity openRouteMap(BusStep... steps) {
        RoutePathManager.getInstance().setBusPath(new BusPath(java.util.Arrays.asList(steps)));
        Intent intent = new Intent(app, cn.ixtanix.location.MapActivity.class).putExtra("id", 1)
                .putExtra("startPoint", new LatLonPoint(39.90, 116.39)).putExtra("endPoint", new LatLonPoint(39.99, 116.39));
        return Robolectric.buildActivity(cn.ixtanix.location.MapActivity.class, intent).setup().get();
    }

    @Test
    public void routeMapListsABusRoutesStops() {
        cn.ixtanix.location.MapActivity a = openRouteMap(new BusStep(new RouteBusWalkItem(120),
                new RouteBusLineItem("12路(东站--西站)", new BusStationItem("东门"), new BusStationItem("西门"), 3)));
        ListView steps = a.findViewById(R.id.contentList);
        assertEquals(4, steps.getAdapter().getCount());
        View ride = steps.getAdapter().getView(1, null, steps);
        assertEquals("东门 上车", ((TextView) ride.findViewById(R.id.textView1)).getText().toString());
        assertEquals(2, ((MapView) a.findViewById(R.id.map)).getMap().getMapScreenMarkers().size());
    }

    /** A ride with no walk before it, such as an in-station transfer, keeps its rows. */
    @Test
    public void routeMapKeepsARideWithNoWalkBeforeIt() {
        cn.ixtanix.location.MapActivity a = openRouteMap(new BusStep(null,
                new RouteBusLineItem("12路(东站--西站)", new BusStationItem("东门"), new BusStationItem("西门"), 3)));
        ListView steps = a.findViewById(R.id.contentList);
        assertEquals(4, steps.getAdapter().getCount());
        View start = steps.getAdapter().getView(0, null, steps);
        assertEquals("步行0米到达东门", ((TextView) start.findViewById(R.id.textView2)).getText().toString());
        View ride = steps.getAdapter().getView(1, null, steps);
        assertEquals("东门 上车", ((TextView) ride.findViewById(R.id.textView1)).getText().toString());
    }

    /** A line named without brackets is left out, so the next ride's rows keep their own details. */
    @Test
    public void routeMapKeepsTheRowsOfARideAfterALineWithoutBrackets() {
        cn.ixtanix.location.MapActivity a = openRouteMap(
                new BusStep(new RouteBusWalkItem(80), new RouteBusLineItem("地铁1号线", new BusStationItem("天安门东"), new BusStationItem("王府井"), 1)),
                new BusStep(new RouteBusWalkItem(120), new RouteBusLineItem("12路(东站--西站)", new BusStationItem("东门"), new BusStationItem("西门"), 3)),
                new BusStep(new RouteBusWalkItem(50), null));
        ListView steps = a.findViewById(R.id.contentList);
        View ride = steps.getAdapter().getView(1, null, steps);
        assertEquals("东门 上车", ((TextView) ride.findViewById(R.id.textView1)).getText().toString());
        assertTrue(((TextView) ride.findViewById(R.id.textView2)).getText().toString().startsWith("乘坐12路"));
    }
}
