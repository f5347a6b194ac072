// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, not served by Maven Central):
// a row of tab titles from its adapter (sharing the width in adjust mode) with the adapter's
// indicator behind it; the selected page's title is marked selected.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private CommonNavigatorAdapter mAdapter;
    private boolean mAdjustMode;
    private final List<IPagerTitleView> mTitles = new ArrayList<>();
    private IPagerIndicator mIndicator;
    private int mSelected;

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerObserver(new Runnable() {
                @Override
                public void run() {
                    build();
                }
            });
        }
    }

    @Override
    public void onAttachToMagicIndicator() {
        build();
    }

    private void build() {
        removeAllViews();
        mTitles.clear();
        mIndicator = null;
        if (mAdapter == null) {
            return;
        }
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = mAdapter.getTitleView(getContext(), i);
            mTitles.add(title);
            if (title instanceof View) {
                LinearLayout.LayoutParams lp = mAdjustMode
                        ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                        : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                row.addView((View) title, lp);
            }
        }
        if (mAdjustMode) {
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            HorizontalScrollView scroll = new HorizontalScrollView(getContext());
            scroll.addView(row);
            addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mIndicator = mAdapter.getIndicator(getContext());
        if (mIndicator instanceof View) {
            addView((View) mIndicator, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (mIndicator != null) {
            mIndicator.onTabCount(count);
        }
        onPageSelected(Math.min(mSelected, Math.max(0, count - 1)));
    }

    @Override
    public void onPageSelected(int position) {
        mSelected = position;
        for (int i = 0; i < mTitles.size(); i++) {
            if (i == position) {
                mTitles.get(i).onSelected(i, mTitles.size());
            } else {
                mTitles.get(i).onDeselected(i, mTitles.size());
            }
        }
        if (mIndicator != null) {
            mIndicator.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
