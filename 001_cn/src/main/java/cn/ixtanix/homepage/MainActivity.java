package cn.ixtanix.homepage;

import android.widget.FrameLayout;

import cn.ixtanix.R;
import cn.ixtanix.commonbusiness.base.DamaiBaseActivity;
import cn.ixtanix.commonbusiness.tab.DamaiTabbarManager;
import cn.ixtanix.commonbusiness.tab.TabItem;
import cn.ixtanix.commonbusiness.tab.TabbarLayout;
import cn.ixtanix.message.MessageBus;

import tb.MainPageData;

/**
 * 首页: the home screen, with the home content above the bottom tab bar. The other tabs open
 * their own screens (see DamaiTabbarManager); this one stays below them.
 */
public class MainActivity extends DamaiBaseActivity {

    private DamaiTabbarManager mTabbarManager;
    private final MainPageData mData = new MainPageData();

    @Override
    public int getLayoutId() {
        return R.layout.homepage_main_activity;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        hideBaseLayout();
        initTabbar();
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

    public DamaiTabbarManager getTabbarManager() {
        return mTabbarManager;
    }

    public MainPageData getData() {
        return mData;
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
