/*
 * Tab title for a pager indicator that pads itself on every side and keeps one text size whether
 * selected or not.
 */
package cn.ixtanix.mine.userprofile;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class PagerTitleView extends SimplePagerTitleView {
    public PagerTitleView(Context context) {
        super(context);
        // Converts 5 dp to pixels for the screen density, so the padding looks the same on any
        // display.
        int padding = UIUtil.dip2px(context, 5);
        setPadding(padding, padding, padding, padding);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        // The size is in sp and matches the deselected size, so selecting a tab changes no size.
        setTextSize(16);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setTextSize(16);
    }
}
