package cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A row of tab titles that scrolls sideways; a tap on a tab selects it and tells the listener its
 * position.
 */
public class HorizontalSlidingTabBar extends HorizontalScrollView {
    private final LinearLayout mTabContainer;
    private OnTabItemClickListener mOnTabItemClickListener;

    public HorizontalSlidingTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mTabContainer = new LinearLayout(context);
        mTabContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnTabItemClickListener(OnTabItemClickListener listener) {
        mOnTabItemClickListener = listener;
    }

    public void addTabItems(List<String> titles) {
        mTabContainer.removeAllViews();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    scrollToSelectedChild(position);
                    if (mOnTabItemClickListener != null) {
                        mOnTabItemClickListener.onTabItemClick(v, position);
                    }
                }
            });
            mTabContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        scrollToSelectedChild(0);
    }

    /** Marks the tab at position selected and scrolls it into view. */
    public void scrollToSelectedChild(int position) {
        for (int i = 0; i < mTabContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabContainer.getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? 0xFFFF1268 : 0xFF333333);
        }
        View selected = mTabContainer.getChildAt(position);
        if (selected != null) {
            smoothScrollTo(selected.getLeft() - (getWidth() - selected.getWidth()) / 2, 0);
        }
    }

    public interface OnTabItemClickListener {
        void onTabItemClick(View view, int position);
    }
}
