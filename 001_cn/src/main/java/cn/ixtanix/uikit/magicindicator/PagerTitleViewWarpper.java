package cn.ixtanix.uikit.magicindicator;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Holds one tab title of a tab strip, centred, and passes the tab's selection on to it.
 */
public class PagerTitleViewWarpper extends FrameLayout implements IPagerTitleView {
    private PagerTitleView mTitleView;

    public PagerTitleViewWarpper(Context context) {
        super(context);
    }

    public void setTitleView(PagerTitleView titleView) {
        removeAllViews();
        mTitleView = titleView;
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    @Override
    public void onSelected(int index, int totalCount) {
        if (mTitleView != null) {
            mTitleView.onSelected(index, totalCount);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        if (mTitleView != null) {
            mTitleView.onDeselected(index, totalCount);
        }
    }
}
