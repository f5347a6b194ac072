/*
 * Shows a three-option sort bar built from an included layout, with exactly one option marked as
 * selected. It starts with the left option selected. A tap reports LEFT, MIDDLE or RIGHT to the
 * OnSortSelectListener and then moves the selection to the tapped option. checkBar changes the
 * selection from code without notifying the listener.
 */
package cn.ixtanix.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.R;

public class CommonStarSortBar extends LinearLayout implements
        View.OnClickListener {

    private TextView mLeftSortTv;
    private TextView mMiddleSortTv;
    private TextView mRightSortTv;
    private OnSortSelectListener mListener;
    private LinearLayout mLeftLay, mMiddleLay, mRightLay;
    /**
     * These position codes are public, static and not final. checkBar and onClick compare against
     * their current values.
     */
    public static int LEFT = 0;
    public static int MIDDLE = 1;
    public static int RIGHT = 2;

    public CommonStarSortBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommonStarSortBar(Context context) {
        super(context);
        init();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public CommonStarSortBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.include_sort_bar,
                this);
        initView();
        registerListener();
        // Selecting the left option here runs before any listener can be registered, so the
        // initial state is never reported.
        setSortState(R.id.lay_left);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void checkBar(int type) {
        if (type == LEFT) {
            setSortState(R.id.lay_left);
        } else if (type == MIDDLE) {
            setSortState(R.id.lay_middle);
        } else if (type == RIGHT) {
            setSortState(R.id.lay_right);
        }
    }

    /**
     * mCheckId starts at 0, so the first call selects without deselecting anything. Selecting the
     * option that is already selected does nothing.
     */
    private void setSortState(int checkId) {
        if (checkId != mCheckId) {
            findViewById(checkId).setSelected(true);
            if (mCheckId != 0) {
                findViewById(mCheckId).setSelected(false);
            }
            mCheckId = checkId;
        }
    }

    private void initView() {
        mLeftSortTv = (TextView) findViewById(R.id.rb_sort_left);
        mMiddleSortTv = (TextView) findViewById(R.id.rb_sort_middle);
        mRightSortTv = (TextView) findViewById(R.id.rb_sort_right);

        mLeftLay = (LinearLayout) findViewById(R.id.lay_left);
        mMiddleLay = (LinearLayout) findViewById(R.id.lay_middle);
        mRightLay = (LinearLayout) findViewById(R.id.lay_right);

    }

    /**
     * This holds the view id of the selected option container (lay_left, lay_middle or lay_right),
     * or 0 before the first selection.
     */
    private int mCheckId;

    private void registerListener() {

        mLeftLay.setOnClickListener(this);
        mMiddleLay.setOnClickListener(this);
        mRightLay.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.lay_right:
            mListener.onSortSelect(RIGHT);
            break;
        case R.id.lay_left:
            mListener.onSortSelect(LEFT);
            break;
        case R.id.lay_middle:
            mListener.onSortSelect(MIDDLE);
            break;
        }
        // The listener is told before the highlight moves, so during onSortSelect the previous
        // option still shows as selected.
        setSortState(v.getId());
    }

    public void setOnSortListener(OnSortSelectListener listener) {
        this.mListener = listener;
    }

    public interface OnSortSelectListener {
        void onSortSelect(int position);
    }

    public static enum SortType {
        STAR, USER
    }

}
