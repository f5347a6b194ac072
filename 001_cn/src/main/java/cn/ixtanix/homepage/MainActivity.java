package cn.ixtanix.homepage;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.common.image.DMImageLoader;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.commonbusiness.base.DamaiBaseActivity;
import cn.ixtanix.commonbusiness.tab.BottomSheetBean;
import cn.ixtanix.commonbusiness.tab.DamaiTabbarManager;
import cn.ixtanix.commonbusiness.tab.TabItem;
import cn.ixtanix.commonbusiness.tab.TabbarLayout;
import cn.ixtanix.homepage.bottomsheet.contract.BottomSheetContract;
import cn.ixtanix.homepage.bottomsheet.model.BottomSheetModel;
import cn.ixtanix.homepage.bottomsheet.presenter.BottomSheetPresenter;
import cn.ixtanix.homepage.splash.SplashResponse;
import cn.ixtanix.homepage.ui.fragment.HomePageFragment;
import cn.ixtanix.launcher.splash.SplashImageLoader;
import cn.ixtanix.message.MessageBus;

import java.util.HashMap;
import java.util.Map;

import tb.MainPageData;

/**
 * 首页: the home screen, with the home content above the bottom tab bar. The other tabs open
 * their own screens (see DamaiTabbarManager); this one stays below them. It also shows the
 * server's floating layer above the tab bar and its pop-up advert, and fetches the next splash
 * advert for the following start.
 */
public class MainActivity extends DamaiBaseActivity<BottomSheetPresenter, BottomSheetModel> implements BottomSheetContract.View {

    private DamaiTabbarManager mTabbarManager;
    private final MainPageData mData = new MainPageData();
    private Dialog mAlertDialog;

    @Override
    public int getLayoutId() {
        return R.layout.homepage_main_activity;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        hideBaseLayout();
        getSupportFragmentManager().beginTransaction().replace(R.id.homepage_fragment_container, HomePageFragment.newInstance()).commit();
        initTabbar();
        Map<String, String> params = new HashMap<>();
        params.put("cityId", DamaiShareperfence.getCityId());
        mPresenter.getBottomSheetRequest(params);
        mPresenter.getPopUpAdvert(params);
        mPresenter.getSplashAdvert(params);
    }

    /** The picked city's floating layer, asked again on a city change (HomePageFragment); the pop-up and splash are asked once. */
    public void requestCityAdverts() {
        Map<String, String> params = new HashMap<>();
        params.put("cityId", DamaiShareperfence.getCityId());
        mPresenter.getBottomSheetRequest(params);
    }

    private void initTabbar() {
        FrameLayout tabbarContainer = (FrameLayout) findViewById(R.id.homepage_tabbar_container);
        TabbarLayout tabbarLayout = new TabbarLayout(this);
        mTabbarManager = new DamaiTabbarManager(this, tabbarLayout, new TabbarLayout.TabBarListener() {
            @Override
            public void onTabSelected(TabItem tabItem) {
            }

            @Override
            public void onTabReselected(TabItem tabItem) {
                if (DamaiTabbarManager.TAB_HOME.equals(tabItem.tab)) {
                    // The home list scrolls to its top or to the recommendations, as the home tab shows.
                    MessageBus.post("event_scroll_to_top_or_recommend", mTabbarManager.getHomeTab().isScrollToTop());
                }
            }

            @Override
            public void onTabLongClicked(TabItem tabItem) {
            }

            @Override
            public void onTabClicked(TabItem tabItem) {
            }
        });
        mTabbarManager.initActivityTabView(DamaiTabbarManager.TAB_HOME);
        tabbarContainer.addView(tabbarLayout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from another tab's screen: the home tab is this screen's own.
        mTabbarManager.resetCurrentTab();
    }

    @Override
    protected void onDestroy() {
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }
        super.onDestroy();
    }

    public DamaiTabbarManager getTabbarManager() {
        return mTabbarManager;
    }

    public MainPageData getData() {
        return mData;
    }

    @Override
    public void returnBottomSheet(final BottomSheetBean data) {
        View sheet = findViewById(R.id.homepage_bottom_sheet);
        if (data == null || (TextUtils.isEmpty(data.title) && TextUtils.isEmpty(data.pic))) {
            sheet.setVisibility(View.GONE);
            return;
        }
        ((TextView) findViewById(R.id.homepage_bottom_sheet_title)).setText(data.title);
        if (!TextUtils.isEmpty(data.pic)) {
            DMImageLoader.instance().with(this).load(data.pic).into((ImageView) findViewById(R.id.homepage_bottom_sheet_pic));
        } else {
            ((ImageView) findViewById(R.id.homepage_bottom_sheet_pic)).setImageDrawable(null);
        }
        sheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(data.schema)) {
                    DMNav.from(MainActivity.this).toUri(data.schema);
                }
            }
        });
        sheet.setVisibility(View.VISIBLE);
    }

    @Override
    public void returnBottomSheetError() {
        findViewById(R.id.homepage_bottom_sheet).setVisibility(View.GONE);
    }

    /**
     * Downloads the advert that is on now for the next start's splash, unless it is the picture
     * the splash already has.
     */
    @Override
    public void returnSplashAdvert(SplashResponse data) {
        if (data == null || data.data == null || data.data.items == null) {
            return;
        }
        long now = System.currentTimeMillis();
        for (SplashResponse.SplashItem item : data.data.items) {
            if (item != null && !TextUtils.isEmpty(item.pic) && item.startTime <= now && (item.endTime == 0 || now <= item.endTime)) {
                if (!item.pic.equals(DamaiShareperfence.getWelcomeURL())) {
                    SplashImageLoader.loadBitmap(item.pic);
                }
                return;
            }
        }
    }

    @Override
    public void returnSplashAdvertError(String errorCode, String errorMsg) {
    }

    /**
     * Shows the pop-up advert's picture; a tap on it opens its link.
     */
    @Override
    public void returnPopUpAdvert(MainAlertEntity data) {
        final MainAlertEntity.MainAlertModel alert = data != null && data.data != null ? data.data.item : null;
        if (alert == null || TextUtils.isEmpty(alert.imageUrl) || isFinishing()) {
            return;
        }
        mAlertDialog = new Dialog(this);
        mAlertDialog.setContentView(R.layout.homepage_alert_dialog);
        ImageView image = (ImageView) mAlertDialog.findViewById(R.id.homepage_alert_image);
        DMImageLoader.instance().with(this).load(alert.imageUrl).into(image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
                if (!TextUtils.isEmpty(alert.schema)) {
                    DMNav.from(MainActivity.this).toUri(alert.schema);
                }
            }
        });
        mAlertDialog.show();
    }

    @Override
    public void returnPopUpAdvertError(String errorCode, String errorMsg) {
    }

    @Override
    public void showLoading(String title) {
        startProgressDialog();
    }

    @Override
    public void stopLoading() {
        stopProgressDialog();
    }

    @Override
    public void showErrorTips(String msg) {
    }

    @Override
    public void showEmptyView() {
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    public void dealHeaderClick(int id) {
    }

    @Override
    public void handleError(int id) {
    }
}
