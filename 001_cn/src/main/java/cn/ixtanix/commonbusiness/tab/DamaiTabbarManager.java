package cn.ixtanix.commonbusiness.tab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.ixtanix.R;
import cn.ixtanix.app.AppBundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills a screen's TabbarLayout with the app's tabs and opens the screen of the tab the user
 * picks: the home screen, the category, the find (discover) or the mine screen. Each of these
 * screens shows the tab bar with its own tab selected (initActivityTabView).
 */
public class DamaiTabbarManager {
    public static final String TAB_HOME = "HOME";
    public static final String TAB_CATEGORY = "CATEGORY";
    public static final String TAB_FIND = "FIND";
    public static final String TAB_MINE = "MINE";

    private final Activity mActivity;
    private final TabbarLayout mTabbarLayout;
    private final TabbarLayout.TabBarListener mTabBarListener;
    private final BottomBarAnimator mBottomBarAnimator;
    private String mCurrentTab;

    public DamaiTabbarManager(Activity activity, TabbarLayout tabbarLayout, TabbarLayout.TabBarListener listener) {
        mActivity = activity;
        mTabbarLayout = tabbarLayout;
        mTabBarListener = listener;
        mBottomBarAnimator = new BottomBarAnimator(tabbarLayout);
        mTabbarLayout.setTabViewFactory(new DamaiTabViewFactory() {
            @Override
            public ITabView crateTabView(Context context, TabItem item) {
                return TextUtils.equals(item.tab, TAB_HOME) ? new HomeTabView(context) : super.crateTabView(context, item);
            }
        });
        mTabbarLayout.setTabBarListener(new TabbarLayout.TabBarListener() {
            @Override
            public void onTabSelected(TabItem tabItem) {
                if (mTabBarListener != null) {
                    mTabBarListener.onTabSelected(tabItem);
                }
                openTab(tabItem.tab);
            }

            @Override
            public void onTabReselected(TabItem tabItem) {
                if (mTabBarListener != null) {
                    mTabBarListener.onTabReselected(tabItem);
                }
            }

            @Override
            public void onTabLongClicked(TabItem tabItem) {
                if (mTabBarListener != null) {
                    mTabBarListener.onTabLongClicked(tabItem);
                }
            }

            @Override
            public void onTabClicked(TabItem tabItem) {
                if (mTabBarListener != null) {
                    mTabBarListener.onTabClicked(tabItem);
                }
            }
        });
    }

    /**
     * Shows the app's tabs with the tab named tab, this screen's own, selected.
     */
    public void initActivityTabView(String tab) {
        mCurrentTab = tab;
        mTabbarLayout.setTabItems(createTabItems(), tab);
    }

    /**
     * Selects this screen's own tab again, e.g. when the screen comes back to the front.
     */
    public void resetCurrentTab() {
        mTabbarLayout.setSelectedTab(mCurrentTab);
    }

    public HomeTabView getHomeTab() {
        return (HomeTabView) mTabbarLayout.getTabView(TAB_HOME);
    }

    public BottomBarAnimator getBottomBarAnimator() {
        return mBottomBarAnimator;
    }

    private List<TabItem> createTabItems() {
        List<TabItem> items = new ArrayList<>();
        items.add(new TabItem(TAB_HOME, mActivity.getString(R.string.start_tab_home), R.drawable.start_tab_home, R.drawable.start_tab_home_selected));
        items.add(new TabItem(TAB_CATEGORY, mActivity.getString(R.string.start_tab_category), R.drawable.start_tab_category, R.drawable.start_tab_category_selected));
        items.add(new TabItem(TAB_FIND, mActivity.getString(R.string.start_tab_find), R.drawable.start_tab_find, R.drawable.start_tab_find_selected));
        items.add(new TabItem(TAB_MINE, mActivity.getString(R.string.start_tab_mine), R.drawable.start_tab_mine, R.drawable.start_tab_mine_selected));
        return items;
    }

    /**
     * Opens the screen of the tab named tab. The home screen stays below the other tabs' screens,
     * so going home brings it back, and a tab screen closes when another tab opens.
     */
    private void openTab(String tab) {
        Intent intent = new Intent();
        if (TAB_HOME.equals(tab)) {
            intent.setClassName(mActivity, AppBundle.MainActivity());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        } else if (TAB_CATEGORY.equals(tab)) {
            intent.setClassName(mActivity, AppBundle.CategoryMainActivity());
            intent.putExtra("from", true);
        } else if (TAB_FIND.equals(tab)) {
            intent.setClassName(mActivity, AppBundle.FindMainActivity());
        } else if (TAB_MINE.equals(tab)) {
            intent.setClassName(mActivity, AppBundle.MineMainActivity());
        } else {
            return;
        }
        mActivity.startActivity(intent);
        mActivity.overridePendingTransition(0, 0);
        if (!TAB_HOME.equals(mCurrentTab)) {
            mActivity.finish();
        }
    }
}
