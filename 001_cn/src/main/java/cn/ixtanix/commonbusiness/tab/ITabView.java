package cn.ixtanix.commonbusiness.tab;

import android.view.View;

/**
 * One tab of the bottom tab bar, as TabbarLayout drives it; TabViewFactory makes it.
 */
public interface ITabView {

    void setCustomView(View customView);

    /**
     * Shows the item's title and icon, in its selected or normal look.
     */
    void setUpTabItem(TabItem tabItem, boolean selected);

    void setBadge(TabbarLayout.BadgeType type, String badgeNum);

    /**
     * The tab's name (TabItem.tab).
     */
    String getTab();

    View getTabView();

    /**
     * The view that takes the tab's clicks.
     */
    View getClickView();

    void onTabSelected();
}
