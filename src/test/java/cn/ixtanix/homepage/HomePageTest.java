package cn.ixtanix.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.ixtanix.backend.BackendServer;
import cn.ixtanix.common.Globals;
import cn.ixtanix.commonbusiness.tab.BottomSheetBean;
import cn.ixtanix.homepage.bean.HomePageBanner;
import cn.ixtanix.homepage.bean.HomePageCategoryData;
import cn.ixtanix.homepage.bean.HomePageGuessData;
import cn.ixtanix.homepage.bean.HomePageTopBean;
import cn.ixtanix.homepage.bottomsheet.contract.BottomSheetContract;
import cn.ixtanix.homepage.bottomsheet.model.BottomSheetModel;
import cn.ixtanix.homepage.bottomsheet.presenter.BottomSheetPresenter;
import cn.ixtanix.homepage.contract.HomePageContract;
import cn.ixtanix.homepage.floatingad.FloatingADResult;
import cn.ixtanix.homepage.model.HomePageModel;
import cn.ixtanix.homepage.presenter.HomePagePresenter;
import cn.ixtanix.homepage.splash.SplashResponse;
import cn.ixtanix.homepage.bean.HomePageMenu;
import cn.ixtanix.homepage.component.BannerComponent;
import cn.ixtanix.homepage.component.MenuComponent;
import cn.ixtanix.homepage.bean.HomePageRecentProject;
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

import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.List;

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

    private static void await(Object[] box) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (box[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer in time", box[0] != null);
    }

    private static Map<String, String> city(String cityId) {
        Map<String, String> params = new HashMap<>();
        params.put("cityId", cityId);
        return params;
    }

    /** Records what the presenters hand their view. */
    private static class HomeView implements HomePageContract.View, BottomSheetContract.View {
        final Object[] top = new Object[1];
        final Object[] sheet = new Object[1];
        final Object[] alert = new Object[1];

        @Override public void returnHomePageTopDatas(HomePageTopBean result) { top[0] = result; }
        @Override public void returnBottomSheet(BottomSheetBean data) { sheet[0] = data; }
        @Override public void returnPopUpAdvert(cn.ixtanix.homepage.MainAlertEntity data) { alert[0] = data; }
        @Override public void returnHomePageCategoryDatas(HomePageCategoryData result) { }
        @Override public void returnHomePageGuessDatas(HomePageGuessData result) { }
        @Override public void returnFloatingAdvert(FloatingADResult result) { }
        @Override public void error(int type, String failMsg, String faildCode) { top[0] = "error " + failMsg; }
        @Override public void onCityChanged() { }
        @Override public void onNetError(String errorCode, String errorTip) { }
        @Override public void onNetSuccess() { }
        @Override public void returnBottomSheetError() { sheet[0] = "error"; }
        @Override public void returnSplashAdvert(SplashResponse data) { }
        @Override public void returnSplashAdvertError(String errorCode, String errorMsg) { }
        @Override public void returnPopUpAdvertError(String errorCode, String errorMsg) { alert[0] = "error"; }
        @Override public void showLoading(String title) { }
        @Override public void stopLoading() { }
        @Override public void showErrorTips(String msg) { }
        @Override public void showEmptyView() { }
    }

    @Test
    public void homeFeedTopDataComesFromTheBackendForTheCity() throws Exception {
        Globals.setApplication(RuntimeEnvironment.getApplication());
        BackendServer.start();
        HomeView view = new HomeView();
        HomePagePresenter presenter = new HomePagePresenter();
        presenter.mContext = RuntimeEnvironment.getApplication();
        presenter.setVM(view, new HomePageModel());
        presenter.getHomePageTopDatas(city("872"));
        await(view.top);
        HomePageTopBean.HomePageTop top = ((HomePageTopBean) view.top[0]).getData();
        assertEquals("damai://V1/ProjectPage?id=201", top.getBanner().get(1).schema);
        assertEquals("演唱会", top.getMenu().getItems().get(0).getTitle());
    }

    @Test
    public void bottomSheetAndPopUpLayerAreTheCitys() throws Exception {
        Globals.setApplication(RuntimeEnvironment.getApplication());
        BackendServer.start();
        HomeView view = new HomeView();
        BottomSheetPresenter presenter = new BottomSheetPresenter();
        presenter.mContext = RuntimeEnvironment.getApplication();
        presenter.setVM(view, new BottomSheetModel());
        presenter.getBottomSheetRequest(city("852"));
        presenter.getPopUpAdvert(city("872"));
        await(view.sheet);
        await(view.alert);
        assertEquals("北京 本周演出", ((BottomSheetBean) view.sheet[0]).title);
        assertEquals("a1", ((cn.ixtanix.homepage.MainAlertEntity) view.alert[0]).data.item.pkid);
    }
}
