package cn.ixtanix.commonbusiness.tab;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import cn.ixtanix.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The bottom tab bar: one view per TabItem, side by side, made by the TabViewFactory. It shows
 * which tab is selected and reports clicks to its TabBarListener.
 */
public class TabbarLayout extends LinearLayout {

    public enum BadgeType {
        NONE, DOT, NUMBER
    }

    public interface TabBarListener {
        void onTabSelected(TabItem tabItem);

        void onTabReselected(TabItem tabItem);

        void onTabLongClicked(TabItem tabItem);

        void onTabClicked(TabItem tabItem);
    }

    private TabViewFactory mTabViewFactory = new TabViewFactory();
    private TabBarListener mTabBarListener;
    private final List<TabItem> mTabItems = new ArrayList<>();
    private final List<ITabView> mTabViews = new ArrayList<>();
    private String mSelectedTab;

    public TabbarLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.color.start_tab_bg);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.start_tabbar_height)));
    }

    public void setTabViewFactory(TabViewFactory factory) {
        mTabViewFactory = factory;
    }

    public void setTabBarListener(TabBarListener listener) {
        mTabBarListener = listener;
    }

    /**
     * Replaces the tabs with the given ones and selects the tab named selectedTab.
     */
    public void setTabItems(List<TabItem> items, String selectedTab) {
        removeAllViews();
        mTabItems.clear();
        mTabViews.clear();
        mSelectedTab = selectedTab;
        for (final TabItem item : items) {
            ITabView tabView = mTabViewFactory.crateTabView(getContext(), item);
            tabView.setUpTabItem(item, TextUtils.equals(item.tab, selectedTab));
            View clickView = tabView.getClickView() != null ? tabView.getClickView() : tabView.getTabView();
            clickView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(item);
                }
            });
            clickView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mTabBarListener != null) {
                        mTabBarListener.onTabLongClicked(item);
                    }
                    return true;
                }
            });
            addView(tabView.getTabView(), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            mTabItems.add(item);
            mTabViews.add(tabView);
        }
    }

    private void onTabClick(TabItem item) {
        if (mTabBarListener != null) {
            mTabBarListener.onTabClicked(item);
        }
        if (TextUtils.equals(item.tab, mSelectedTab)) {
            if (mTabBarListener != null) {
                mTabBarListener.onTabReselected(item);
            }
        } else {
            setSelectedTab(item.tab);
            if (mTabBarListener != null) {
                mTabBarListener.onTabSelected(item);
            }
        }
    }

    /**
     * Shows the tab named tab as the selected one.
     */
    public void setSelectedTab(String tab) {
        mSelectedTab = tab;
        for (int i = 0; i < mTabViews.size(); i++) {
            boolean selected = TextUtils.equals(mTabItems.get(i).tab, tab);
            mTabViews.get(i).setUpTabItem(mTabItems.get(i), selected);
            if (selected) {
                mTabViews.get(i).onTabSelected();
            }
        }
    }

    public String getSelectedTab() {
        return mSelectedTab;
    }

    /**
     * The view of the tab named tab, or null.
     */
    public ITabView getTabView(String tab) {
        for (ITabView tabView : mTabViews) {
            if (TextUtils.equals(tabView.getTab(), tab)) {
                return tabView;
            }
        }
        return null;
    }
}
