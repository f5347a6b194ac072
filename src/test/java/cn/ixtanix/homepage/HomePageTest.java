package cn.ixtanix.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtanix.backend.BackendServer;
import cn.ixtanix.common.Globals;
import cn.ixtanix.homepage.bean.HomePageBanner;
import cn.ixtanix.homepage.bean.HomePageCategoryBean;
import cn.ixtanix.homepage.bean.HomePageCategoryData;
import cn.ixtanix.homepage.bean.HomePageMenu;
import cn.ixtanix.homepage.bean.HomePageRecentProject;
import cn.ixtanix.homepage.component.BannerComponent;
import cn.ixtanix.homepage.component.MenuComponent;
import cn.ixtanix.homepage.component.base.Component;
import cn.ixtanix.homepage.floatingad.FloatingADBean;
import cn.ixtanix.homepage.floatingad.FloatingADHelper;
import cn.ixtanix.homepage.helper.HomePageDataHelper;
import cn.ixtanix.homepage.model.HomePageModel;
import cn.ixtanix.homepage.ui.adapter.HomePageAdapter;
import cn.ixtanix.homepage.ui.fragment.HomepageRecentFragment;
import cn.ixtanix.homepage.update.UpdateUtil;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import rx.Subscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomePageTest {

    @Test
    public void homeFeedSectionsFallBackToTheBundledBannersAndMenu() {
        Application app = RuntimeEnvironment.getApplication();
        List<HomePageBanner> server = new BannerComponent(JSON.parseObject(
                "{\"id\":\"banner\",\"items\":[{\"pic\":\"p.jpg\",\"schema\":\"damai://V1/ProjectPage?id=7\"}]}"))
                .getBanners(app);
        assertEquals("damai://V1/ProjectPage?id=7", server.get(0).schema);

        List<HomePageBanner> banners = new BannerComponent(JSON.parseObject("{\"id\":\"banner\",\"items\":[]}"))
                .getBanners(app);
        assertEquals("default_banner0", banners.get(0).pic);
        List<HomePageMenu> menus = new MenuComponent(null).getMenus(app);
        assertEquals(5, menus.size());
        assertEquals("演唱会", menus.get(0).title);
    }

    @Test
    public void manualUpdateCheckSaysThereIsNoNewVersion() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UpdateUtil.checkUpdate(activity);
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recentShowsListTheTabsShowsAndOpenTheirDetail() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ArrayList<HomePageRecentProject.Labels.HomePageRecentItems> items = new ArrayList<>();
        HomePageRecentProject.Labels.HomePageRecentItems item = new HomePageRecentProject.Labels.HomePageRecentItems();
        item.projectId = "1001";
        item.projectName = "Concert";
        item.priceLow = "180";
        items.add(item);
        HomepageRecentFragment fragment = HomepageRecentFragment.newInstance();
        fragment.setData(1, "本周", items);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.homepage_recent_recyclerview);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 600);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        assertEquals("¥180起", ((TextView) holder.itemView.findViewById(R.id.homepage_recent_item_price)).getText().toString());
        holder.itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("1001", next.getData() == null ? next.getStringExtra("id") : next.getData().getQueryParameter("id"));
    }

    @Test
    public void recentShowsTabKeepsItsShowsWhenTheScreenIsRecreated() {
        org.robolectric.android.controller.ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        ArrayList<HomePageRecentProject.Labels.HomePageRecentItems> items = new ArrayList<>();
        items.add(new HomePageRecentProject.Labels.HomePageRecentItems());
        HomepageRecentFragment fragment = HomepageRecentFragment.newInstance();
        fragment.setData(1, "本周", items);
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        screen.recreate();
        android.support.v4.app.Fragment restored = screen.get().getSupportFragmentManager().getFragments().get(0);
        assertEquals(1, ((RecyclerView) restored.getView().findViewById(R.id.homepage_recent_recyclerview)).getAdapter().getItemCount());
    }

    @Test
    public void floatingAdSetsItsOnlineAndOfflineAlarmsForTheManifestReceiver() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Globals.setApplication(app);
        FloatingADBean ad = new FloatingADBean();
        ad.name = "float";
        ad.schema = "damai://V1/ProjectPage?id=101";
        ad.startTime = "2030-01-01 10:00:00";
        ad.endTime = "2030-01-02 10:00:00";
        List<FloatingADBean> ads = new ArrayList<>();
        ads.add(ad);
        FloatingADHelper.getSingleInstance().setAds(ads);
        FloatingADHelper.getSingleInstance().start();

        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(alarms).getScheduledAlarms().size() < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());
        assertEquals(1, app.getPackageManager().queryBroadcastReceivers(
                new Intent(FloatingADHelper.ACTION_ONLINE).setPackage(app.getPackageName()), 0).size());
    }

    @Test
    public void homeFeedModuleCardsShowTheCitysCategoriesAndOpenThem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Globals.setApplication(app);
        BackendServer.start();
        Map<String, String> params = new HashMap<>();
        params.put("cityId", "852");
        final HomePageCategoryData[] answer = new HomePageCategoryData[1];
        new HomePageModel().getHomePageCategoryDatas(params).subscribe(new Subscriber<HomePageCategoryData>() {
            @Override public void onCompleted() { }
            @Override public void onError(Throwable e) { throw new AssertionError(e); }
            @Override public void onNext(HomePageCategoryData data) { answer[0] = data; }
        });
        long end = System.currentTimeMillis() + 20000;
        while (answer[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        List<Component> cards = new ArrayList<Component>(HomePageDataHelper.getInstance().buildModules(answer[0].data));

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView list = homeList(activity, cards);
        RecyclerView.ViewHolder card = list.findViewHolderForAdapterPosition(0);
        assertEquals("演唱会", ((TextView) card.itemView.findViewById(R.id.homepage_category_title)).getText().toString());
        card.itemView.findViewById(R.id.homepage_category_title_more).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("cn.ixtanix.category.ui.CategoryMainActivity", next.getComponent().getClassName());
    }

    @Test
    public void categoryCardWithoutShowsIsHiddenInsteadOfCrashingTheList() {
        HomePageCategoryBean bean = JSON.parseObject(
                "{\"module_order\":\"category_module\",\"category_module\":[{\"main_title\":\"演唱会\"}]}",
                HomePageCategoryBean.class);
        List<Component> cards = new ArrayList<Component>(HomePageDataHelper.getInstance().buildModules(bean));
        RecyclerView list = homeList(Robolectric.buildActivity(FragmentActivity.class).setup().get(), cards);
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0).itemView.getVisibility());
    }

    @Test
    public void recentShowsKeepOneTabPageWhenTheHomeListIsRebound() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Component> rows = new ArrayList<>();
        rows.add(new Component(JSON.parseObject("{\"id\":\"recentProject\",\"items\":[{\"mainTitle\":\"近期演出\","
                + "\"labels\":[{\"label\":\"演唱会\",\"items\":[{\"projectId\":\"1001\",\"projectName\":\"Concert\"}]}]}]}")));
        RecyclerView list = homeList(activity, rows);
        ((HomePageAdapter) list.getAdapter()).setData(false, false, rows);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        int pages = 0;
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomepageRecentFragment) pages++;
        }
        assertEquals(1, pages);
    }

    /** Shows the cards in a home list as the home fragment's adapter binds them. */
    private static RecyclerView homeList(FragmentActivity activity, List<Component> cards) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new android.support.v7.widget.LinearLayoutManager(activity));
        HomePageAdapter adapter = new HomePageAdapter(activity, null, list);
        list.setAdapter(adapter);
        adapter.setData(true, false, cards);
        activity.setContentView(list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private static void texts(View v, StringBuilder out) {
        if (v instanceof TextView) out.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }

    @Test
    @Config(application = cn.ixtanix.DamaiApplication.class)
    public void homeTabShowsTheCitysFeedFromTheBackend() throws Exception {
        BackendServer.start();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        StringBuilder all = new StringBuilder();
        long end = System.currentTimeMillis() + 20000;
        while (all.indexOf("星光巡回演唱会 北京站") < 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            RecyclerView list = (RecyclerView) home.findViewById(R.id.homepage_irecyclerview);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 20000);
            all.setLength(0);
            texts(list, all);
        }
        assertTrue(all.toString(), all.indexOf("星光巡回演唱会 北京站") >= 0);
        // a category's show cards (the city's three sports shows) are titled with the show's name
        java.util.ArrayList<View> named = new java.util.ArrayList<>();
        cn.ixtanix.ScreenHelper.waitFor(() -> {
            View list = home.findViewById(R.id.homepage_irecyclerview);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 20000);
            list.findViewsWithText(named, "篮球联赛 北京主场", View.FIND_VIEWS_WITH_TEXT);
            return named.stream().anyMatch(v -> v.getId() == R.id.text_title && v.getHeight() > 0);
        });
    }
}
