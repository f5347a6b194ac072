package cn.ixtanix.commonbusiness.tab;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtanix.R;

/**
 * The default tab view: an icon over a title, with a badge (a dot or a number) at the top right.
 */
public class TabView extends FrameLayout implements ITabView {

    protected ImageView mIcon;
    protected TextView mTitle;
    protected TextView mBadge;
    protected TabItem mTabItem;
    protected boolean mSelected;

    public TabView(@NonNull Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.commonbusiness_tab_view, this, true);
        mIcon = (ImageView) findViewById(R.id.tab_icon);
        mTitle = (TextView) findViewById(R.id.tab_title);
        mBadge = (TextView) findViewById(R.id.tab_badge);
    }

    @Override
    public void setCustomView(View customView) {
        if (customView != null) {
            removeAllViews();
            addView(customView);
        }
    }

    @Override
    public void setUpTabItem(TabItem tabItem, boolean selected) {
        mTabItem = tabItem;
        mSelected = selected;
        mTitle.setText(tabItem.title);
        mTitle.setVisibility(TextUtils.isEmpty(tabItem.title) ? GONE : VISIBLE);
        mTitle.setTextColor(getResources().getColor(selected ? R.color.start_tab_text_selected : R.color.start_tab_text));
        if (tabItem.tabImageType == TabItem.ICON_TYPE_BITMAP) {
            mIcon.setImageBitmap(selected ? tabItem.selectedBitmap : tabItem.normalBitmap);
        } else if (tabItem.tabImageType == TabItem.ICON_TYPE_RES) {
            int res = selected ? tabItem.selectedIconRes : tabItem.normalIconRes;
            if (res != 0) {
                mIcon.setImageResource(res);
            }
        }
    }

    @Override
    public void setBadge(TabbarLayout.BadgeType type, String badgeNum) {
        if (type == TabbarLayout.BadgeType.NUMBER && !TextUtils.isEmpty(badgeNum)) {
            mBadge.setText(badgeNum);
            mBadge.setVisibility(VISIBLE);
        } else if (type == TabbarLayout.BadgeType.DOT) {
            mBadge.setText("");
            mBadge.setVisibility(VISIBLE);
        } else {
            mBadge.setVisibility(GONE);
        }
    }

    @Override
    public String getTab() {
        return mTabItem != null ? mTabItem.tab : "";
    }

    @Override
    public View getTabView() {
        return this;
    }

    @Override
    public View getClickView() {
        return this;
    }

    @Override
    public void onTabSelected() {
    }
}
