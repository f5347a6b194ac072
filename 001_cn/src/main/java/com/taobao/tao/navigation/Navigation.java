/*
 * Builds the list of navigation tabs once, on first use, and serves it to callers. init describes
 * five fixed items (title, URL, icon pair, message count, dot flag, title-visibility pair,
 * activity class name) and stores them in a NavigationData. It then copies each item, in order,
 * into a NavigationTab through its Builder. getNavigatonTabs and getNavigationIndex call init
 * themselves, so callers need no setup step. updateMessageCount does not call init and changes the
 * shared static list by position.
 */
package com.taobao.tao.navigation;

import android.util.Pair;

import cn.ixtanix.R;

import java.util.ArrayList;

public class Navigation {
    /**
     * Shared static list whose positions follow the order items were added, which is the index
     * getNavigationIndex returns and updateMessageCount expects.
     */
    private static ArrayList<NavigationTab> navigationTabs = new ArrayList<>();

    /**
     * Read and written only inside the synchronized init, so the tabs are added at most once per
     * successful run.
     */
    private static boolean init = false;

    /**
     * Synchronized on the class so two concurrent first calls cannot both see the flag unset and
     * add every tab twice.
     */
    public synchronized static void init() {
        if (!init) {
            NavigationData data = new NavigationData();
            ArrayList<NavigationData.NavigationItem> navigationItems = new ArrayList<>();
            // Each icon Pair holds the unselected then the selected drawable id. The Boolean pair
            // becomes showTitleSelected (first) and showTitleUnSelected (second) in the loop
            // below.
            navigationItems.add(new NavigationData.NavigationItem("首页", "http://m.taobao.com/index.htm",
                    new Pair<Object, Object>(R.drawable.ic_nav_home_normal, R.drawable.ic_nav_home_selected), 0,
                    false, new Pair<Boolean, Boolean>(false, true), "com.taobao.tao.homepage.MainActivity3"));
            navigationItems.add(new NavigationData.NavigationItem("微淘", "http://h5.m.taobao.com/we/index.htm",
                    new Pair<Object, Object>(R.drawable.ic_nav_weitao_normal, R.drawable.ic_nav_weitao_selected), 0,
                    true, new Pair<Boolean, Boolean>(true, true), "com.taobao.allspark.activity.AllSparkMainActivity"));
            navigationItems.add(new NavigationData.NavigationItem("问大家", "http://h5.m.taobao.com/ocean/home.htm",
                    new Pair<Object, Object>(R.drawable.ic_nav_ask_normal, R.drawable.ic_nav_ask_publish_bg),
                    0, true, new Pair<Boolean, Boolean>(false, true),
                    "com.taobao.tao.ocean.home.activity.OceanHomeActivity"));
            navigationItems.add(new NavigationData.NavigationItem("购物车", "http://h5.m.taobao.com/awp/base/cart.htm",
                    new Pair<Object, Object>(R.drawable.ic_nav_cart_normal, R.drawable.ic_nav_cart_selected), 0,
                    false, new Pair<Boolean, Boolean>(true, true), "com.taobao.android.trade.cart.CartActivity"));
            navigationItems.add(new NavigationData.NavigationItem("我的淘宝",
                    "http://h5.m.taobao.com/awp/mtb/mtb.htm",
                    new Pair<Object, Object>(R.drawable.ic_nav_my_normal, R.drawable.ic_nav_my_selected), 0, false,
                    new Pair<Boolean, Boolean>(true, true), "com.taobao.tao.mytaobao.MyTaoBaoActivity"));

            data.setNavigationData(navigationItems);
            if (data != null) {
                ArrayList<NavigationData.NavigationItem> items = data.getNavigationData();
                // Tabs are added in item order, so the first item, 首页, ends up at index 0 and the
                // cart item at index 3.
                for (int x = 0; x < items.size(); x++) {
                    NavigationTab.Builder builder = new NavigationTab.Builder();
                    builder.setIcon(items.get(x).getIcon()).setTitle(items.get(x).getTitle())
                            .setNavUrl(items.get(x).getUrl())
                            .setLabelMessageCount(items.get(x).getMessageCount())
                            .setLabelShowAsDot(items.get(x).isDot())
                            .setActivityClassName(items.get(x).getClassName())
                            .setShowTitleSelected(items.get(x).getShowTitle().first)
                            .setShowTitleUnSelected(items.get(x).getShowTitle().second);
                    addNavigationTab(builder.build());
                }
            }
            // Set only after every tab has been added.
            init = true;
        }
    }

    private static void addNavigationTab(NavigationTab tab) {
        navigationTabs.add(tab);
    }

    public static ArrayList<NavigationTab> getNavigatonTabs() {
        init();
        return navigationTabs;
    }

    /**
     * Linear search by exact class name that returns the first matching position or -1. For
     * example "com.taobao.android.trade.cart.CartActivity" gives 3, and an unknown name or null
     * gives -1.
     */
    public static int getNavigationIndex(String className) {
        init();
        for (int x = 0; x < navigationTabs.size(); x++) {
            if (navigationTabs.get(x).getActivityClassName().equals(className)) {
                return x;
            }
        }
        return -1;
    }

    /**
     * Works on the tab object itself, so any list already returned by getNavigatonTabs shows the
     * new count. Because init is not called, an empty list or an index outside 0 to size-1 throws
     * IndexOutOfBoundsException.
     */
    public static void updateMessageCount(int index, int messageCount) {
        if (navigationTabs != null) {
            navigationTabs.get(index).setMessageCount(messageCount);
        }
    }
}
