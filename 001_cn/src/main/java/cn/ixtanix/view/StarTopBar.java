/*
 * A three-cell bar showing a star's note, trip and fan counts from a StarInfo, with one cell
 * marked selected at a time. Tapping a cell selects it and reports LEFT, MIDDLE or RIGHT to the
 * OnCheckListener, while checkBar changes the selection without notifying anyone. The note cell is
 * selected during construction. setNumData must run before setFansNum, which edits the StarInfo
 * stored by the former.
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
import cn.ixtanix.model.StarInfo;

/**
 * 顶部星artistBar
 * 
 */
public class StarTopBar extends LinearLayout implements View.OnClickListener {
	private Context mContext;
	private TextView mTvNote;
	private TextView mTvTrip;
	private TextView mTvFans;
	private LinearLayout mLayNote;
	private LinearLayout mLayTrip;
	private LinearLayout mLayFans;
	private StarInfo mStarInfo;
	/**
	 * Count TextView currently shown as selected, so the next selection can clear it.
	 */
	private View mTvCheck;
	/**
	 * Layout id of the selected cell; 0 means nothing is selected yet, so the first setCheckState
	 * has nothing to deselect.
	 */
	private int mCheckId;

	public StarTopBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public StarTopBar(Context context) {
		super(context);
		init(context);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public StarTopBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Views are found in initView before registerListener, because the listeners go on the cells
	 * found there.
	 */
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
		// Starts in the LEFT state, so the note cell is highlighted before any tap.
		setCheckState(R.id.lay_note);
	}

	/**
	 * Keeps the reference for setFansNum; each count is joined with "" so setText gets a String
	 * and not an int resource id.
	 */
	public void setNumData(StarInfo data) {
		mStarInfo = data;
		mTvFans.setText("" + mStarInfo.artist.maitianUserCount);
		mTvTrip.setText("" + mStarInfo.artist.projCount);
		mTvNote.setText("" + mStarInfo.artist.topicCount);
	}

	/**
	 * Adjusts the stored fan count by one and redraws it, e.g. 10 becomes 11 when isAdd is true
	 * and 9 when false.
	 */
	public void setFansNum(boolean isAdd) {
		if (isAdd) {
			mStarInfo.artist.maitianUserCount++;
			mTvFans.setText("" + mStarInfo.artist.maitianUserCount);

		} else {
			mStarInfo.artist.maitianUserCount--;
			mTvFans.setText("" + mStarInfo.artist.maitianUserCount);

		}
	}

	private void registerListener() {
		mLayNote.setOnClickListener(this);
		mLayTrip.setOnClickListener(this);
		mLayFans.setOnClickListener(this);
	}

	public interface OnCheckListener {
		public void onChecked(int location);
	}

	/**
	 * Positions passed to onChecked and accepted by checkBar: 0 is the note cell, 1 trip, 2 fans.
	 */
	public static int LEFT = 0;
	public static int MIDDLE = 1;
	public static int RIGHT = 2;
	private OnCheckListener mListener;

	/**
	 * Selection is updated before the listener runs, so the listener sees the new state; a
	 * listener must be set before cells can be tapped.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lay_note:
			setCheckState(R.id.lay_note);
			mListener.onChecked(LEFT);
			break;
		case R.id.lay_trip:
			setCheckState(R.id.lay_trip);
			mListener.onChecked(MIDDLE);
			break;
		case R.id.lay_fans:
			setCheckState(R.id.lay_fans);
			mListener.onChecked(RIGHT);
			break;

		default:
			break;
		}
	}

	/**
	 * Programmatic selection that does not call the listener; values other than 0, 1 or 2 change
	 * nothing.
	 */
	public void checkBar(int id) {
		if (id == LEFT) {
			setCheckState(R.id.lay_note);
		} else if (id == MIDDLE) {
			setCheckState(R.id.lay_trip);
		} else if (id == RIGHT) {
			setCheckState(R.id.lay_fans);
		}
	}

	/**
	 * Selecting the current cell returns at once. Otherwise the new cell and its count text are
	 * both marked selected and the previous pair is cleared.
	 */
	private void setCheckState(int btnId) {
		if (btnId == mCheckId)
			return;
		findViewById(btnId).setSelected(true);
		if (mCheckId != 0)
			findViewById(mCheckId).setSelected(false);
		mCheckId = btnId;
		if (btnId == R.id.lay_note) {
			mTvNote.setSelected(true);
			if (mTvCheck != null)
				mTvCheck.setSelected(false);
			mTvCheck = mTvNote;
		} else if (btnId == R.id.lay_trip) {
			mTvTrip.setSelected(true);
			if (mTvCheck != null)
				mTvCheck.setSelected(false);
			mTvCheck = mTvTrip;
		} else if (btnId == R.id.lay_fans) {
			mTvFans.setSelected(true);
			if (mTvCheck != null)
				mTvCheck.setSelected(false);
			mTvCheck = mTvFans;
		}

	}

	public void setOnCheckListener(OnCheckListener listener) {
		mListener = listener;
	}

}
