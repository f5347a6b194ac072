/*
 * Three-section sort bar, left, middle and right, that highlights one section and reports clicks
 * as indices 0, 1 and 2 to an OnSortSelectListener. Selection is tracked by the view id of the
 * highlighted section. A user click notifies the listener first and then moves the highlight.
 * checkBar moves the highlight without notifying anyone. The left section is selected when the bar
 * is built.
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

import cn.ixtanix.trade.R;

/**
 * 说明：排序栏
 */
public class CommonStarSortBar extends LinearLayout implements View.OnClickListener{

	/**
	 * These index values reach listeners and checkBar; they are not final, so reassigning them
	 * would change what both sides see.
	 */
	public static int LEFT = 0;
	public static int MIDDLE = 1;
	public static int RIGHT = 2;

	private LinearLayout mLeftLay;
	private LinearLayout mMiddleLay;
	private LinearLayout mRightLay;
	private TextView mLeftSortTv;
	private TextView mMiddleSortTv;
	private TextView mRightSortTv;

	public enum SortType {
		STAR,
		USER
	}

	private OnSortSelectListener mListener;
	/**
	 * View id of the highlighted section; 0 means nothing is highlighted yet, so setSortState has
	 * nothing to deselect on its first call.
	 */
	private int mCheckId;

	public CommonStarSortBar(Context context) {
		super(context);
		init();
	}

	public CommonStarSortBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public CommonStarSortBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();

	}

	private void init() {
		// The layout must be inflated before initView looks up its children, and listeners are
		// registered before the default left selection is applied.
		LayoutInflater.from(getContext()).inflate(R.layout.include_sort_bar, this);
		initView();
		registerListener();
		setSortState(R.id.lay_left);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	/**
	 * Only 0, 1 and 2 change the highlight; any other index is ignored and the listener is not
	 * called.
	 */
	public void checkBar(int index) {
		if (index == LEFT) {
			setSortState(R.id.lay_left);
		} else if(index == MIDDLE){
			setSortState(R.id.lay_middle);
		}else if(index == RIGHT){
			setSortState(R.id.lay_right);
		}
	}

	private void setSortState(int checkId) {
		// Selecting the section that is already highlighted does nothing, which keeps it from
		// being deselected.
		if (checkId != mCheckId) {
			findViewById(checkId).setSelected(true);
			if (mCheckId != 0) {
				findViewById(mCheckId).setSelected(false);
			}
			mCheckId = checkId;
		}
	}

	private void initView() {
		mLeftSortTv = (TextView)findViewById(R.id.rb_sort_left);
		mMiddleSortTv = (TextView)findViewById(R.id.rb_sort_middle);
		mRightSortTv = (TextView)findViewById(R.id.rb_sort_right);

		mLeftLay = (LinearLayout)findViewById(R.id.lay_left);
		mMiddleLay = (LinearLayout)findViewById(R.id.lay_middle);
		mRightLay = (LinearLayout)findViewById(R.id.lay_right);
	}

	private void registerListener() {
		mLeftLay.setOnClickListener(this);
		mMiddleLay.setOnClickListener(this);
		mRightLay.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// setOnSortListener must be called before the first click, because mListener is used here
		// without a null check.
		int id = v.getId();
		if (id == R.id.lay_left) {
			mListener.onSortSelect(LEFT);
		} else if (id == R.id.lay_middle) {
			mListener.onSortSelect(MIDDLE);
		} else if (id == R.id.lay_right) {
			mListener.onSortSelect(RIGHT);
		}

		// The highlight moves after the listener returns, so the listener still sees the old
		// section as selected.
		setSortState(v.getId());
	}

	public void setOnSortListener(OnSortSelectListener listener) {
		mListener = listener;
	}

	public interface OnSortSelectListener {

		public void onSortSelect(int index);
	}
}
