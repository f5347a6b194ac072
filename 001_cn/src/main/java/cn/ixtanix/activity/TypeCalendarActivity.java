/*
 * Drives a screen that first loads the category list for the city saved in preferences, then the
 * month list for the selected category, and shows those months in a pinned-section list through a
 * helper view. The chain runs getCategoryType to typeHandler to loadCalendarData to
 * handlerCalendar, each step starting or stopping the progress dialog. The two header buttons open
 * popups whose rows are rebuilt from mDateList and mCategorysList after each calendar load.
 * Picking a month only redraws the helper view from the list already loaded, while picking a
 * category restarts the whole chain with the new index.
 */
package cn.ixtanix.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.baseview.PinnedSectionListView;
import cn.ixtanix.fragment.TypeCalendarHelpView2;
import cn.ixtanix.commonbusiness.calendar.model.CalendarItem;
import cn.ixtanix.commonbusiness.calendar.model.CalendarItemList;
import cn.ixtanix.model.Categorys;
import cn.ixtanix.net.DamaiHttpUtil;
import cn.ixtanix.commonbusiness.calendar.parser.CalendarListParser;
import cn.ixtanix.parser.CategoryTypeByCityIdParser;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.utils.DateAndTimeUtil;
import cn.ixtanix.utils.ShareperfenceUtil;
import cn.ixtanix.utils.Toastutil;
import cn.ixtanix.view.MyCalendarView;

import java.util.HashMap;
import java.util.List;

/**
 * Lists the shows for the current city by month, filtered by a category chosen from a popup. Both
 * popups are built from the latest loaded lists.
 */
public class TypeCalendarActivity extends BaseActivity {
	private LinearLayout mLayout_date = null;
	private LinearLayout mLayout_type = null;
	private PinnedSectionListView mLv_data = null;
	private ImageView mIv_back = null;
	private TextView mTv_date = null;
	private TextView mTv_type = null;
	private PopupWindow mPopupWindow_date = null;
	private PopupWindow mPopupWindow_type = null;
	private View mCalendar_clickview = null;
	private CategoryTypeByCityIdParser mTypeParser = null;
	private CalendarListParser mCalendarListParser = null;
	private TypeCalendarHelpView2 mTypeCalendarHelpView = null;
	private List<CalendarItemList> mDateList = null;
	private List<Categorys> mCategorysList = null;
	/**
	 * True before the first popup build and again after every calendar load, so the next header
	 * click rebuilds both popups from fresh lists; cleared once they are built.
	 */
	private boolean mIsPopupInit = true;
	/**
	 * Holds the selected category's ID as text, empty until the first calendar request; it is
	 * reassigned on every loadCalendarData call.
	 */
	public String mCategoryId = "";
	/**
	 * Indexes into mCategorysList and mDateList; both survive reloads, so a new category keeps the
	 * same month position when it still fits.
	 */
	private int mCurrentPosition_type = 0;
	private int mCurrentPosition_date = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.type_calendar_content);
		findView();
		setListener();
		init();
	}

	@Override
	public void finish() {
		// Drops the popup references as the screen closes.
		mPopupWindow_date = null;
		mPopupWindow_type = null;
		super.finish();
	}

	private void findView() {
		mLayout_date = (LinearLayout) findViewById(R.id.layout_date);
		mLayout_type = (LinearLayout) findViewById(R.id.layout_type);
		mLv_data = (PinnedSectionListView) findViewById(R.id.popu_star_pro_list);
		mIv_back = (ImageView) findViewById(R.id.iv_back);
		mTv_date = (TextView) findViewById(R.id.tv_title_date);
		mTv_type = (TextView) findViewById(R.id.tv_title_type);
		mCalendar_clickview = findViewById(R.id.calendar_clickview);
	}

	private void setListener() {
		mIv_back.setOnClickListener(new ButtonListener());
		mLayout_date.setOnClickListener(new ButtonListener());
		mLayout_type.setOnClickListener(new ButtonListener());
	}

	private void init() {
		getCategoryType();
	}

	private void showCanledarDirect() {
		if (ShareperfenceUtil.isFirstCalendar(TypeCalendarActivity.this)) {
			mCalendar_clickview.setVisibility(View.VISIBLE);
		} else {
			mCalendar_clickview.setVisibility(View.GONE);
		}

		mCalendar_clickview.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mCalendar_clickview.setVisibility(View.GONE);
				ShareperfenceUtil.setFirstCalendar(TypeCalendarActivity.this,
						false);
			}
		});
	}

	/**
	 * Requires mCategorysList to be non-empty and mCurrentPosition_type to be within it, which
	 * typeHandler checks before calling here; the reply goes to handlerCalendar.
	 */
	private void loadCalendarData() {
		startProgressDialog();
		String cityId = ShareperfenceUtil.getCityId(this);
		// String concatenation turns the ID into text whatever its field type, e.g. 3 becomes "3".
		mCategoryId = "" + mCategorysList.get(mCurrentPosition_type).CategoryID;
		mCalendarListParser = new CalendarListParser();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("cityId", cityId);
		map.put("CategoryId", mCategoryId);
		DamaiHttpUtil.getCalendarList(this, map, mCalendarListParser,
				handlerCalendar, true);
	}

	/**
	 * Runs at start-up and again after each category pick; the reply goes to typeHandler, which
	 * chains into the calendar load.
	 */
	private void getCategoryType() {
		startProgressDialog();
		String cityId = ShareperfenceUtil.getCityId(this);
		mTypeParser = new CategoryTypeByCityIdParser();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("cityId", cityId);
		DamaiHttpUtil.getCategoryType(this, map, mTypeParser, typeHandler, true);
	}

	/**
	 * Does nothing until both lists have loaded. The popups are built on the first show after each
	 * calendar load. The
	 * 48dp offset below the visible frame's top keeps them under the title bar: date at the left,
	 * type at the right.
	 */
	private void showPopupwindow(View v, int type) {
		if (null != mDateList && null != mCategorysList) {
			if (mIsPopupInit) {
				initPopupComponent();
			}
			// The visible frame's top is where the app's content starts below the status bar, so
			// adding it keeps the popups clear of that bar.
			Rect outRect = new Rect();
			this.getWindow().getDecorView()
					.getWindowVisibleDisplayFrame(outRect);
			int y = MyCalendarView.dip2px(mContext, 48);
			if (type == 0) {
				mPopupWindow_date.showAtLocation(v, Gravity.LEFT
						| Gravity.TOP, 0, outRect.top + y);
			} else {
				mPopupWindow_type.showAtLocation(v, Gravity.RIGHT
						| Gravity.TOP, 0, outRect.top + y);
			}
		}
	}

	private void initPopupComponent() {
		LinearLayout popView_date = (LinearLayout) LayoutInflater.from(this)
				.inflate(R.layout.popup_view, null);
		// The final true makes the popup focusable, so it takes key and touch input while open.
		mPopupWindow_date = new PopupWindow(popView_date,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// An empty background drawable together with outside-touchable lets a tap outside the
		// popup dismiss it.
		mPopupWindow_date.setBackgroundDrawable(new ColorDrawable());
		mPopupWindow_date.setOutsideTouchable(true);

		for (int i = 0; i < mDateList.size(); i++) {
			LinearLayout view = (LinearLayout) LayoutInflater.from(this)
					.inflate(R.layout.popup_view_sub, null);
			view.setOnClickListener(new ButtonListener());
			// Each row's tag is its list index, read back in ButtonListener to set the selected
			// position.
			view.setTag(i);
			// Month names arrive as "yyyy-MM" and are shown as "yyyy年MM月"; handlerCalendar and
			// ButtonListener convert this label back before passing it to the helper view.
			String date = DateAndTimeUtil.fmtDate(mDateList.get(i).name,
					"yyyy-MM", "yyyy年MM月");
			((TextView) view.getChildAt(0)).setText(date);
			if (mCurrentPosition_date == i) {
				view.setBackgroundColor(getResources().getColor(R.color.white));
				((TextView) view.getChildAt(0)).setTextColor(Color
						.parseColor("#e41b46"));
				((ImageView) view.getChildAt(1)).setVisibility(View.VISIBLE);
				// The container's tag always holds the highlighted row. The click handler reads it
				// to un-highlight the old row, so the current row starts highlighted.
				popView_date.setTag(view);
			}
			popView_date.addView(view);
		}

		LinearLayout popView_type = (LinearLayout) LayoutInflater.from(this)
				.inflate(R.layout.popup_view, null);
		mPopupWindow_type = new PopupWindow(popView_type,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mPopupWindow_type.setBackgroundDrawable(new ColorDrawable());
		mPopupWindow_type.setOutsideTouchable(true);

		for (int i = 0; i < mCategorysList.size(); i++) {
			LinearLayout view = (LinearLayout) LayoutInflater.from(this)
					.inflate(R.layout.popup_view_sub, null);
			view.setOnClickListener(new ButtonListener());
			view.setTag(i);
			((TextView) view.getChildAt(0)).setText(mCategorysList.get(i).CategoryName);
				// Highlights the row for the current category and records it in the container's
				// tag, as for the date rows.
				if (i == mCurrentPosition_type) {
					view.setBackgroundColor(getResources().getColor(
							R.color.white));
					((TextView) view.getChildAt(0)).setTextColor(Color
							.parseColor("#e41b46"));
					((ImageView) view.getChildAt(1))
							.setVisibility(View.VISIBLE);
					popView_type.setTag(view);
				}
			popView_type.addView(view);
		}

		// The popups are rebuilt only after the next calendar load.
		mIsPopupInit = false;
	}

	@Override
	public void dealHeaderClick(int type) {
	}

	@Override
	public void onProgressDialogDismiss(DialogInterface dialog) {
	}

	@SuppressLint("HandlerLeak")
	private Handler typeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				stopProgressDialog();
				// Only what == 100 is handled as a usable reply; any other code shows the
				// network-error toast.
				if (msg.what == 100) {
					mCategorysList = mTypeParser.allCategoryResp.CategoryList;
					// With a null or empty list the title is not set and no calendar request is
					// made, so the screen stays without data.
					if (mCategorysList != null && mCategorysList.size() > 0) {
						mTv_type.setText(mCategorysList
								.get(mCurrentPosition_type).CategoryName);
						loadCalendarData();
					}
				} else {
					Toastutil.showToastNetError(TypeCalendarActivity.this);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toastutil.showToastNetError(TypeCalendarActivity.this);
			}
		}
	};

	Handler handlerCalendar = new Handler() {
		public void handleMessage(Message msg) {
			try {
				stopProgressDialog();
				if (msg.what == 100) {
					// The helper view is made once and reused across every later calendar load.
					if (mTypeCalendarHelpView == null) {
						mTypeCalendarHelpView = new TypeCalendarHelpView2(
								TypeCalendarActivity.this, mLv_data);
					}
					String date = mTv_date.getText().toString();
					// The title is empty only on the first load, so the helper view starts with
					// null; later loads pass the shown month converted back to "yyyy-MM".
					if (StringUtil.isNullOrEmpty(date)) {
						mTypeCalendarHelpView.initView(null);
					} else {
						mTypeCalendarHelpView.initView(DateAndTimeUtil.fmtDate(
								date, "yyyy年MM月", "yyyy-MM"));
					}

					CalendarItem item = mCalendarListParser.calendarItem;
					mDateList = item.item;
					// Clamps a stale month index, e.g. index 5 with a new list of 3 months resets
					// to 0, so the get calls below stay in range.
					if (null != mDateList && mCurrentPosition_date >= mDateList.size()) {
						mCurrentPosition_date = 0;
					}
					// Forces the next header click to rebuild both popups so their rows match the
					// new month list.
					mIsPopupInit = true;
					mTypeCalendarHelpView.setCanlendarData(mDateList,
							mCurrentPosition_date);

					// The title takes the month at mCurrentPosition_date. That index is kept when
					// the category changes, unless the new month list is too short for it.
					if (null != mDateList && mDateList.size() > 0) {
						date = DateAndTimeUtil.fmtDate(
								mDateList.get(mCurrentPosition_date).name, "yyyy-MM",
								"yyyy年MM月");
						mTv_date.setText(date);
					}
				} else {
					Toastutil.showToastNetError(TypeCalendarActivity.this);
				}
			} catch (Exception e) {
				// Unlike typeHandler, a failure here is only logged and shows no toast.
				e.printStackTrace();
			}

		}
	};

	/**
	 * One class handles the back icon, both header layouts and every popup row; rows fall to the
	 * default branch because they carry none of the three matched IDs.
	 */
	private class ButtonListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.layout_date:
				// A header click toggles its popup, closing it when open and otherwise asking
				// showPopupwindow, which shows nothing until both lists have loaded.
				if (null != mPopupWindow_date && mPopupWindow_date.isShowing()) {
					mPopupWindow_date.dismiss();
				} else {
					showPopupwindow(v, 0);
				}
				break;
			case R.id.layout_type:
				if (null != mPopupWindow_type && mPopupWindow_type.isShowing()) {
					mPopupWindow_type.dismiss();
				} else {
					showPopupwindow(v, 1);
				}
				break;
			default:
				// A popup entry was clicked: highlight it and un-highlight the previous selection
				LinearLayout layout_new = (LinearLayout) v;
				layout_new.setBackgroundColor(getResources().getColor(R.color.white));
				((TextView) layout_new.getChildAt(0))
						.setTextColor(Color.parseColor("#e41b46"));
				layout_new.getChildAt(1).setVisibility(View.VISIBLE);
				LinearLayout fatherLayout = ((LinearLayout) layout_new.getParent());
				// The container's tag is the row highlighted before this click; it is reset to the
				// plain style, then the tag moves to the clicked row.
				LinearLayout layout_old = (LinearLayout) fatherLayout.getTag();
				layout_old.setBackgroundColor(getResources().getColor(R.color.transparent));
				((TextView) layout_old.getChildAt(0)).setTextColor(getResources().getColor(R.color.text_color_34));
				layout_old.getChildAt(1).setVisibility(View.INVISIBLE);
				fatherLayout.setTag(layout_new);

				// Whichever popup is showing tells whether the row is a month or a category; both
				// popups exist here because rows are only made in initPopupComponent.
				if (mPopupWindow_date.isShowing()) {
					String date = ((TextView) layout_new.getChildAt(0)).getText()
							.toString();
					mTv_date.setText(date);
					mPopupWindow_date.dismiss();
					// Restores the index stored as the row's tag; the helper view is redrawn from
					// the already loaded mDateList with no network request.
					mCurrentPosition_date = Integer.valueOf(layout_new.getTag().toString());
					mTypeCalendarHelpView.initView(DateAndTimeUtil.fmtDate(date,
							"yyyy年MM月", "yyyy-MM"));
					mTypeCalendarHelpView.setCanlendarData(mDateList,
							mCurrentPosition_date);
				} else if (mPopupWindow_type.isShowing()) {
					mTv_type.setText(((TextView) layout_new.getChildAt(0))
							.getText());
					mPopupWindow_type.dismiss();
					// The category title is already updated from the row text; getCategoryType
					// reloads the categories, and typeHandler then requests months for this new
					// index while keeping mCurrentPosition_date.
					mCurrentPosition_type = Integer.valueOf(layout_new.getTag().toString());
					getCategoryType();
				}
				break;
			}
		}
	}
}
