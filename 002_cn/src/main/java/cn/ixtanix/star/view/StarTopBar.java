/*
 * A three-tab bar for notes, trips and fans that shows counts from a StarInfo and tracks which tab
 * is selected. The selection lives in mCheckId and mTvCheck. setCheckState marks the new layout
 * and its number text as selected and clears the old ones, so after initView picks notes exactly
 * one tab stays selected. A tap selects a tab and reports LEFT, MIDDLE or RIGHT to
 * OnCheckListener, while checkBar changes the selection without notifying anyone. setFansNum edits
 * the stored StarInfo, so setNumData must be called first.
 */
package cn.ixtanix.star.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.model.StarInfo;
import cn.ixtanix.trade.R;

public class StarTopBar extends LinearLayout implements View.OnClickListener {
    private LinearLayout mLayNote, mLayTrip, mLayFans;
    private TextView mTvNote, mTvTrip, mTvFans;
    private View mTvCheck;
    private int mCheckId;
    /**
     * Tab indexes passed to OnCheckListener and accepted by checkBar.
     */
    public static int LEFT = 0, MIDDLE = 1, RIGHT = 2;
    private Context mContext;
    private StarInfo mStarInfo;
    private OnCheckListener mListener;

    public StarTopBar(Context context) {
        super(context);
        init(context);
    }

    public StarTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public StarTopBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        initView();
        registerListener();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.star_top_bar, this);
        mTvNote = (TextView) findViewById(R.id.tv_note_num);
        mTvTrip = (TextView) findViewById(R.id.tv_trip_num);
        mTvFans = (TextView) findViewById(R.id.tv_fans_num);
        mLayNote = (LinearLayout) findViewById(R.id.lay_note);
        mLayTrip = (LinearLayout) findViewById(R.id.lay_trip);
        mLayFans = (LinearLayout) findViewById(R.id.lay_fans);
        setCheckState(R.id.lay_note);
    }

    public void setNumData(StarInfo info) {
        // Keeps a reference to the caller's StarInfo rather than a copy of its counts, so later
        // edits through setFansNum change the caller's object.
        mStarInfo = info;
        mTvFans.setText(mStarInfo.artist.maitianUserCount+"");
        mTvTrip.setText(mStarInfo.artist.projCount + "");
        mTvNote.setText(mStarInfo.artist.topicCount + "");
    }

    /**
     * Changes the count on the stored StarInfo itself, so every holder of that object sees the new
     * number.
     */
    public void setFansNum(boolean isAdd) {
        if (isAdd) {
            mStarInfo.artist.maitianUserCount++;
            mTvFans.setText(mStarInfo.artist.maitianUserCount+"");
        } else {
            mStarInfo.artist.maitianUserCount--;
            mTvFans.setText(mStarInfo.artist.maitianUserCount + "");
        }
    }


    private void registerListener() {
        mLayNote.setOnClickListener(this);
        mLayTrip.setOnClickListener(this);
        mLayFans.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.lay_note) {
            setCheckState(R.id.lay_note);
            // setOnCheckListener must have been called before the first tap, because mListener is
            // used without a null check.
            mListener.onChecked(LEFT);
        } else if (i == R.id.lay_trip) {
            setCheckState(R.id.lay_trip);
            mListener.onChecked(MIDDLE);
        } else if (i == R.id.lay_fans) {
            setCheckState(R.id.lay_fans);
            mListener.onChecked(RIGHT);

        }
    }

    /**
     * Any index other than 0, 1 or 2 is ignored, and the listener is never called from here.
     */
    public void checkBar(int index) {
        if (index == LEFT) {
            setCheckState(R.id.lay_note);
        } else if (index == MIDDLE) {
            setCheckState(R.id.lay_trip);
        } else if (index == RIGHT) {
            setCheckState(R.id.lay_fans);
        }

    }

    private void setCheckState(int id) {
        // Selecting the current tab again does nothing. An mCheckId of 0 means nothing is selected
        // yet, as on the first call from initView, so there is nothing to clear.
        if (id != mCheckId) {
            findViewById(id).setSelected(true);

            if (mCheckId != 0) {
                View view = findViewById(mCheckId);
                view.setSelected(false);
            }
            mCheckId = id;
            // The number text inside the chosen layout is also selected, and the one recorded in
            // mTvCheck is cleared.
            if (mCheckId == R.id.lay_note) {
                mTvNote.setSelected(true);
                if (mTvCheck != null) {
                    mTvCheck.setSelected(false);
                }
                mTvCheck = mTvNote;
            } else if (mCheckId == R.id.lay_trip) {
                mTvTrip.setSelected(true);
                if (mTvCheck != null) {
                    mTvCheck.setSelected(false);
                }
                mTvCheck = mTvTrip;
            } else if (mCheckId == R.id.lay_fans) {
                mTvFans.setSelected(true);
                if (mTvCheck != null) {
                    mTvCheck.setSelected(false);
                }
                mTvCheck = mTvFans;
            }



        }
    }

    public interface OnCheckListener {
        public void onChecked(int index);
    }

    public void setOnCheckListener(OnCheckListener listener) {
        mListener = listener;
    }
}
