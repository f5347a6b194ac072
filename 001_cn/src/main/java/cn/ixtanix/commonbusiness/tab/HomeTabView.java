package cn.ixtanix.commonbusiness.tab;

import android.content.Context;
import android.support.annotation.NonNull;

import cn.ixtanix.R;

/**
 * The home tab. While the home list is shown it turns into a "to top" button once the list has
 * been scrolled to the recommendations, and into a "to recommendations" button when it is back
 * above them; a second tap on it then scrolls the list that way.
 */
public class HomeTabView extends TabView {

    private boolean mScrollStateShown;
    private boolean mScrollToTop;

    public HomeTabView(@NonNull Context context) {
        super(context);
    }

    @Override
    public void setUpTabItem(TabItem tabItem, boolean selected) {
        super.setUpTabItem(tabItem, selected);
        if (selected && mScrollStateShown) {
            showScrollState();
        }
    }

    public void showScrollToTop() {
        mScrollStateShown = true;
        mScrollToTop = true;
        if (mSelected) {
            showScrollState();
        }
    }

    public void showScrollToRecommend() {
        mScrollStateShown = true;
        mScrollToTop = false;
        if (mSelected) {
            showScrollState();
        }
    }

    /**
     * True when a tap should scroll the home list to its top, false when to the recommendations.
     */
    public boolean isScrollToTop() {
        return mScrollToTop;
    }

    private void showScrollState() {
        mIcon.setImageResource(mScrollToTop ? R.drawable.start_tab_to_top : R.drawable.start_tab_to_recommend);
        mTitle.setText(mScrollToTop ? R.string.start_tab_to_top : R.string.start_tab_to_recommend);
    }
}
