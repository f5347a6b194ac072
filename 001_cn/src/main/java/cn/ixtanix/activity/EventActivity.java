/*
 * Shows a pull-to-refresh list of events fetched through DamaiHttpUtil.getEventData. Each row has
 * an image, a title, a participant count, a state marker and, for running or upcoming events, a
 * live day/hour/minute/second countdown. Every load goes through init, and its callback calls
 * setData on cached or fresh data; setData cancels all countdowns, points mDataList at the
 * parser's list and redraws. getView starts one MyCount per timed row and keeps every live timer
 * in timers, so they can be stopped together on reload, on destroy or when a row view is reused.
 * Tapping a row opens the event detail screen with that event's activityId.
 */
package cn.ixtanix.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.DamaiApplication;
import cn.ixtanix.R;
import cn.ixtanix.app.AppBundle;
import cn.ixtanix.model.ActivityList;
import cn.ixtanix.model.MainEventListParser;
import cn.ixtanix.net.DamaiHttpUtil;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.utils.ImageViewUtil;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.utils.Toastutil;
import cn.ixtanix.baseview.abcpullrefresh.ActionBarPullRefresh;
import cn.ixtanix.baseview.abcpullrefresh.actionbarcompat.PullToRefreshLayout;
import cn.ixtanix.baseview.abcpullrefresh.library.listeners.OnRefreshListener;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EventActivity extends BaseActivity {

	private PullToRefreshLayout pullDownView;
	private ListView listView;
	private View footView;
	private List<ActivityList> mDataList;
	private DisplayImageOptions options;
	private ImageLoader imageLoader;
	private MyAdapter adapter;
	private MainEventListParser listParser;
	/**
	 * Every MyHttpCallBack constructor sets this to true and nothing here sets it back, so
	 * OnReadCacheSuccess applies cached data whenever its type is 0.
	 */
	private boolean readCashSuccess = false;
	int kuan = 0;
	int oneHight = 0;
	/**
	 * This initializer runs while kuan is still 0; onCreate recomputes oneWidth from the design
	 * width.
	 */
	int oneWidth = kuan - 24;
	/**
	 * These two values form the height-to-width ratio that row images are scaled to in onCreate.
	 */
	int oneimagehight = 324;
	int oneimagewidth = 694;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		imageLoader = ImageLoader.getInstance();

		options = ImageViewUtil.getListOptions(R.drawable.damai_imagebg,
				R.drawable.damai_imagebg, ImageViewUtil.booleanImage);

		setView(R.layout.activity_event, 1);
		setTitle("0元看演出");
		// findView must run first, because getBaseData and setListRefrech use the listView and
		// pullDownView it looks up.
		findView();
		getBaseData();
		setListRefrech();

		kuan = DamaiApplication.designWidth;
		oneWidth = kuan - DensityUtil.dip2px(this, 12);
		// Row image height keeps the 324:694 ratio, with integer division. For example, a design
		// width of 720 with 12dp as 24px (density 2) gives oneWidth 696 and oneHight 696*324/694 =
		// 324.
		oneHight = oneWidth * oneimagehight / oneimagewidth;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Drops the running timers before reloading. On first start this follows the request
		// already made from getBaseData.
		if (c != null) {
			c.cancel();
			c = null;
		}
		cancelTimers();
		init();
	}

	@Override
	protected void onDestroy() {
		cancelTimers();
		super.onDestroy();
	}

	/**
	 * Stops every countdown that getView started and empties the list, so no old timer keeps
	 * writing into rows or fires the reload in onFinish.
	 */
	private void cancelTimers() {
		for (MyCount t : timers) {
			t.cancel();
		}
		timers.clear();
	}

	private void findView() {
		pullDownView = (PullToRefreshLayout) findViewById(R.id.pull_down_view);
		listView = (ListView) pullDownView.findViewById(R.id.list_view);

		footView = getLayoutInflater().inflate(R.layout.list_view_footer_view,
				null);
	}

	private void getBaseData() {

		listParser = new MainEventListParser();
		mDataList = new ArrayList<ActivityList>();

		init();

		// The footer sits after the last data row; the item click handler filters out its
		// position.
		listView.addFooterView(footView);
		adapter = new MyAdapter();
		listView.setAdapter(adapter);
	}

	private void setData() {

		// Cancels the timers of all rows built so far before the rows are rebuilt.
		if (c != null) {
			c.cancel();
			c = null;
		}
		cancelTimers();
		// mDataList now refers to the parser's own list, so getCount and getView read whatever
		// that list holds.
		mDataList = listParser.mMainEventList.list;

		adapter.notifyDataSetChanged();
	}

	private void init() {
		// Type 0 is the only type created in this class, and every callback branch checks for it.
		MyHttpCallBack myHttpCallBack = new MyHttpCallBack(0);
		DamaiHttpUtil.getEventData(EventActivity.this, listParser,
				myHttpCallBack);
	}

	private void setListRefrech() {

		new ActionBarPullRefresh().init(EventActivity.this, pullDownView,
				listView, new OnRefreshListener() {

					@Override
					public void onRefreshStarted(View view) {
						init();
					}
				});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Filters out the footer row, whose position equals mDataList.size().
				if (mDataList != null && position < mDataList.size()) {
					Intent intent = new Intent().setClassName(EventActivity.this,
							AppBundle.EventContentActivity());
					intent.putExtra("activityId",
							mDataList.get(position).activityId);
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public void dealHeaderClick(int type) {
		// Only header event 4 is handled, and it closes the screen; other types are ignored.
		switch (type) {
		case 4:
			finish();
			break;
		}

	}

	@Override
	public void onProgressDialogDismiss(DialogInterface dialog) {

	}

	public class MyHttpCallBack extends HttpCallBack {
		int type = 0;
		boolean readCash = false;

		public MyHttpCallBack(int type) {
			this.type = type;
			readCashSuccess = true;
		}

		@Override
		public void OnReadCacheSuccess(int code, String result) {
			super.OnReadCacheSuccess(code, result);
			if (type == 0 && readCashSuccess) {
				setData();
			}
		}

		@Override
		public void OnNetNewDataSuccess(int code, String result) {
			super.OnNetNewDataSuccess(code, result);
			if (type == 0) {
				setData();
			}
		}

		/**
		 * A not-modified answer leaves the rows built from cached data as they are.
		 */
		@Override
		public void OnNetNotModifySuccess(int code, String result) {
			super.OnNetNotModifySuccess(code, result);

		}

		@Override
		public void OnNetFail(int code, String result) {
			super.OnNetFail(code, result);
			Toastutil.showToastNetError(EventActivity.this);
		}

		@Override
		public void OnNetFinish(int code, String result) {
			super.OnNetFinish(code, result);
			// Stops the pull-to-refresh spinner once the request has ended.
			pullDownView.setRefreshComplete();
		}
	}

	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mDataList.size();
		}

		@Override
		public Object getItem(int position) {
			// The position itself is the item; rows read their data from mDataList in getView.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			// A new row is inflated every time; convertView is only used to stop its old timer.
			// Because of this, each MyCount writes only into the TextViews of the row it was
			// created for.
			if (convertView != null) {
				ViewHolder old = (ViewHolder) convertView.getTag();
				if (old.timer != null) {
					old.timer.cancel();
					// The timer is also removed from timers, so the list does not keep a reference
					// to a stopped timer.
					timers.remove(old.timer);
				}
			}
			View v = LayoutInflater.from(EventActivity.this).inflate(
					R.layout.event_item, null);

			final ViewHolder h = new ViewHolder();

			h.iv_onebig = (ImageView) v.findViewById(R.id.iv_onebig);
			h.marker = (ImageView) v.findViewById(R.id.marker);
			h.tv_title = (TextView) v.findViewById(R.id.tv_title);
			h.tv_content = (TextView) v.findViewById(R.id.tv_content);

			h.participants = (TextView) v.findViewById(R.id.participants);
			h.shijian = (LinearLayout) v.findViewById(R.id.shijian);

			h.day = (TextView) v.findViewById(R.id.day);
			h.hour = (TextView) v.findViewById(R.id.hour);
			h.minute = (TextView) v.findViewById(R.id.minute);
			h.second = (TextView) v.findViewById(R.id.second);

			v.setTag(h);

			final ActivityList mList = mDataList.get(position);

			imageLoader.displayImage(mList.pic, h.iv_onebig, options);
			// Every image gets the height from oneHight, so all rows share one ratio whatever the
			// picture's size.
			h.iv_onebig
					.setLayoutParams(new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT,
							oneHight));

			h.tv_title.setSingleLine(true);
			h.tv_title.setEllipsize(TextUtils.TruncateAt.END);
			h.tv_title.setText("" + mList.title);
			h.participants.setText(mList.partakeNum + "人");
			// Times arrive as text in this pattern. A parse failure leaves that Date null, and the
			// row then gets no countdown.
			SimpleDateFormat sDateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			Date d2 = null;
			try {
				d2 = sDateFormat.parse(mList.endTime);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			Date d3 = null;
			try {
				d3 = sDateFormat.parse(mList.startTime);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			Date d1 = null;
			try {
				// Countdowns are measured from the response's serverTime rather than the device
				// clock.
				d1 = sDateFormat.parse(listParser.mMainEventList.serverTime);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// State 0 counts down to endTime and state 1 to startTime; state 2 hides the
			// countdown. Any other value sets only the image, title and count.
			switch (mList.state) {

			case 0:
				h.marker.setBackgroundResource(R.drawable.ac_in_progress);
				h.shijian.setVisibility(View.VISIBLE);
				h.tv_content.setText("距离结束：");
				// Milliseconds. No timer is started when a time is missing or already past.
				if (d2 != null && d1 != null && d2.getTime() > d1.getTime()) {
					long diff = d2.getTime() - d1.getTime();
					// c holds the latest timer started; timers holds all of them for bulk
					// cancelling.
					c = new MyCount(diff, 1000, h.day, h.hour, h.minute, h.second);
					c.start();
					timers.add(c);
					// Kept on the holder so a later getView can stop this timer when the row view
					// comes back as convertView.
					h.timer = c;
				}

				break;
			case 1:
				h.marker.setBackgroundResource(R.drawable.ac_upcoming);
				h.shijian.setVisibility(View.VISIBLE);
				h.tv_content.setText("距离开始：");
				if (d3 != null && d1 != null && d3.getTime() > d1.getTime()) {
					long diff1 = d3.getTime() - d1.getTime();
					c = new MyCount(diff1, 1000, h.day, h.hour, h.minute, h.second);
					c.start();
					timers.add(c);
					h.timer = c;
				}

				break;
			case 2:
				h.marker.setBackgroundResource(R.drawable.ac_closed);
				h.shijian.setVisibility(View.GONE);
				h.tv_content.setText("已结束");
				break;

			}

			return v;
		}

		class ViewHolder {

			public ImageView iv_onebig, marker;
			public TextView tv_title, tv_content, participants;

			public LinearLayout shijian;

			public TextView day, hour, minute, second;

			public MyCount timer;
		}
	}

	private MyCount c;
	private List<MyCount> timers = new ArrayList<MyCount>();

	class MyCount extends CountDownTimer {
		TextView day, hour, minute, second;
		long mm, nn;

		public MyCount(long millisInFuture, long countDownInterval,
				TextView day, TextView hour, TextView minute, TextView second) {
			super(millisInFuture, countDownInterval);
			this.day = day;
			this.hour = hour;
			this.minute = minute;
			this.second = second;
		}

		@Override
		public void onFinish() {
			// When any row's countdown ends, the other timers are stopped and the whole list is
			// reloaded, so row states come from the server again.
			cancelTimers();
			init();
		}

		@Override
		public void onTick(long millisUntilFinished) {

			// Splits the remaining milliseconds into whole days, hours, minutes and seconds. For
			// example, 90061000 ms gives 1 day, leaving 3661000; that gives 1 hour, leaving 61000;
			// that gives 1 minute and 1 second.
			long days = millisUntilFinished / (1000 * 60 * 60 * 24);
			long hours = (millisUntilFinished - days * (1000 * 60 * 60 * 24))
					/ (1000 * 60 * 60);
			long minutes = (millisUntilFinished - days * (1000 * 60 * 60 * 24) - hours
					* (1000 * 60 * 60))
					/ (1000 * 60);
			long seconds = (millisUntilFinished - days * (1000 * 60 * 60 * 24)
					- hours * (1000 * 60 * 60) - minutes * (1000 * 60)) / 1000;

			day.setText(days + "");
			hour.setText(hours + "");
			minute.setText(minutes + "");
			second.setText(seconds + "");

		}

	}
}
