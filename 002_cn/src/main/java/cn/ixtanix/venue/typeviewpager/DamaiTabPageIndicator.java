package cn.ixtanix.venue.typeviewpager;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of titled tabs that scrolls sideways; a tap selects a tab and tells the listener its
 * position (the venue's 360° pictures, one tab each).
 */
public class DamaiTabPageIndicator extends HorizontalScrollView {

    public interface OnTabReselectedListener {
        void onTabReselected(int position);
    }

    private final LinearLayout mTabLayout;
    private List<String> mTitles = new ArrayList<String>();
    private OnTabReselectedListener mListener;
    private int mSelected;

    public DamaiTabPageIndicator(Context context) {
        this(context, null);
    }

    public DamaiTabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mTabLayout = new LinearLayout(context);
        addView(mTabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setTitle(List<String> titles) {
        mTitles = titles;
    }

    public void setOnTabReselectedListener(OnTabReselectedListener listener) {
        mListener = listener;
    }

    /** Rebuilds the tabs from the titles, the first one selected. */
    public void notifyDataSetChanged() {
        mTabLayout.removeAllViews();
        mSelected = 0;
        for (int i = 0; i < mTitles.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(mTitles.get(i));
            tab.setGravity(Gravity.CENTER);
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            tab.setPadding(pad, pad / 2, pad, pad / 2);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(position);
                    if (mListener != null) {
                        mListener.onTabReselected(position);
                    }
                }
            });
            mTabLayout.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        select(0);
    }

    private void select(int position) {
        mSelected = position;
        for (int i = 0; i < mTabLayout.getChildCount(); i++) {
            TextView tab = (TextView) mTabLayout.getChildAt(i);
            tab.setSelected(i == mSelected);
            tab.setTextColor(i == mSelected ? Color.parseColor("#FF3C6E") : Color.parseColor("#333333"));
        }
    }
}
