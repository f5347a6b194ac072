/*
 * Shows the cinemas screening one film, filtered by district and day, and opens a cinema's
 * showings when a row is tapped. onCreate builds the day boundaries, asks for the district list
 * and requests a location fix. The location callback, whether or not the fix succeeds, calls
 * init() to fetch cinemas. MyHttpCallBack sends each response to setData() or setData2() according
 * to its type. The two filter popups share the mType field with MyPopAdapter, which reads it when
 * building rows, and the highlighted row is kept in areaPosition and timePosition. Pulling either
 * the list or the empty-state view re-runs init() with the current filters.
 */
package cn.ixtanix.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.model.District;
import cn.ixtanix.model.MainChooseMovieParser;
import cn.ixtanix.model.MainDistrictParser;
import cn.ixtanix.model.cityList;
import cn.ixtanix.net.DamaiHttpUtil;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.app.ActivityManager;
import cn.ixtanix.utils.ShareperfenceUtil;
import cn.ixtanix.utils.Toastutil;
import cn.ixtanix.commonbusiness.view.CommonScrollView;
import cn.ixtanix.baseview.abcpullrefresh.ActionBarPullRefresh;
import cn.ixtanix.baseview.abcpullrefresh.actionbarcompat.PullToRefreshLayout;
import cn.ixtanix.baseview.abcpullrefresh.library.listeners.OnRefreshListener;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/***
 * 选择影院页
 */
public class ChooseMovieActivity extends BaseActivity implements
		AMapLocationListener {

	/**
	 * Index of the chosen day (0 today, 1 tomorrow, 2 the day after), set by the time popup and
	 * passed on as the "dd" extra.
	 */
	private int dd = 0;
	/**
	 * District id sent as "distID"; 0 means every district, which is what the first area popup row
	 * selects.
	 */
	private int distId = 0;
	/**
	 * lat and lng stay 0 until a fix arrives, so a request made before that sends "0.0" for both.
	 */
	private double lat = 0;
	private double lng = 0;
	DisplayMetrics dMetrics;
	private TextView area, type, time;
	private ImageView area_dot, type_dot, time_dot;
	private LinearLayout marea, mtype, mtime;
	private View footView;
	private PullToRefreshLayout pullDownView;
	PullToRefreshLayout pullDownView11;
	private ListView listView;
	private List<cityList> list;
	private ImageView locationbutton;
	private TextView location;
	private LinearLayout locationview;
	public CommonScrollView my_scrollview;
	private LinearLayout nothingLayout;
	private LocationManagerProxy mLocationManagerProxy;

	/**
	 * Each popup is rebuilt every time it opens; the field keeps the latest one so its item
	 * listener can dismiss it.
	 */
	private PopupWindow mPopupWindow_date = null;
	private PopupWindow mPopupWindow_type = null;
	private PopupWindow mPopupWindow_area = null;
	private boolean mIsPopupInit = true;

	private String movieId;
	/**
	 * 0 selects district rows, 1 type rows and 2 day rows; it must be set before showPopwindow,
	 * because MyPopAdapter reads it on every getCount and getView call.
	 */
	private int mType; // 弹出窗口所展示列表的类型

	/**
	 * Midnight timestamps for today through three days ahead, as "20" plus a yy-MM-dd date plus "
	 * 00:00:00"; each neighbouring pair bounds one day's window.
	 */
	private String one, two, third, four;
	private String BeginTime;
	private String endTime;
	/**
	 * Sent as the "type" parameter; nothing in this class changes it from 0.
	 */
	private int type1 = 0;

	/**
	 * Replaced on every init(), so callbacks can tell whether their response belongs to the latest
	 * cinema request.
	 */
	private MainChooseMovieParser parser;
	private MainDistrictParser parser2;
	
	private List<String> timeList;
	private List<String> typeList;
	public List<District> areaList;

	private MyAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.activity_choose_movie, 1);
		ActivityManager.getSingleInstance().push(this);
		setTitle("选择影院");
		findView();
		// Must run after findView, which supplies listView, and before any init(), which needs
		// BeginTime, endTime and movieId.
		getBaseData();
		setLocal();
		setListener();
		// The district list is fetched on its own and only fills areaList for the area popup.
		init_area();
		// Closed in setData() once the cinema list arrives from cache or network, or in OnNetFail
		// when neither supplies it.
		startProgressDialog();
	}

	private void findView() {
		area = (TextView) findViewById(R.id.choose_movie_area);
		type = (TextView) findViewById(R.id.choose_movie_type);
		time = (TextView) findViewById(R.id.choose_movie_time);
		area_dot = (ImageView) findViewById(R.id.choose_movie_area_dot);
		type_dot = (ImageView) findViewById(R.id.choose_movie_type_dot);
		time_dot = (ImageView) findViewById(R.id.choose_movie_time_dot);
		marea = (LinearLayout) findViewById(R.id.choose_movie_marea);
		mtype = (LinearLayout) findViewById(R.id.choose_movie_mtype);
		mtime = (LinearLayout) findViewById(R.id.choose_movie_mtime);
		pullDownView = (PullToRefreshLayout) findViewById(R.id.pull_down_view);
		listView = (ListView) pullDownView.findViewById(R.id.list_view);
		footView = getLayoutInflater().inflate(R.layout.list_view_footer_view,
				null);
		locationbutton = (ImageView) findViewById(R.id.locationbutton);
		location = (TextView) findViewById(R.id.location);
		locationview = (LinearLayout) findViewById(R.id.locationview);
		// An alpha of 180 out of 255 leaves the location bar partly see-through.
		locationview.getBackground().setAlpha(180);
		pullDownView11 = (PullToRefreshLayout) findViewById(R.id.pull_refresh_layout);
		my_scrollview = (CommonScrollView) pullDownView11   
		        .findViewById(R.id.my_scrollview);
		nothingLayout = (LinearLayout) pullDownView11.findViewById(R.id.nothing_logo);
	}

	private void getBaseData() {
		dMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dMetrics);
		list = new ArrayList<cityList>();
		// On older Android versions a footer must be added before setAdapter, which runs at the
		// end of this method.
		listView.addFooterView(footView);
		timeList = new ArrayList<String>();
		typeList = new ArrayList<String>();
		areaList = new ArrayList<District>();

		// The two-digit year plus the "20" prefix gives a four-digit year, and each string is
		// pinned to midnight whatever the current time.
		SimpleDateFormat df = new SimpleDateFormat("yy-MM-dd");
		Date date = new Date(System.currentTimeMillis());
		String str = df.format(date);
		one = "20" + str + " 00:00:00";
		BeginTime = one;
		// 24 * 3600 * 1000L is 86,400,000 ms, one day; the L keeps the product in long arithmetic.
		String tomorrow = df
				.format(new Date(date.getTime() + 24 * 3600 * 1000L));
		two = "20" + tomorrow + " 00:00:00";
		endTime = two;
		String thirdday = df
				.format(new Date(date.getTime() + 48 * 3600 * 1000L));
		third = "20" + thirdday + " 00:00:00";
		String fourday = df
				.format(new Date(date.getTime() + 72 * 3600 * 1000L));
		four = "20" + fourday + " 00:00:00";
		System.out.println(one + "======" + two);

		timeList.add("今天");
		timeList.add("明天");
		timeList.add("后天");
		typeList.add("全部");
		typeList.add("选座");
		typeList.add("通兑券");
		// If the extra is missing this is null, and init() would then send the text "null" as
		// filmID.
		movieId = getIntent().getStringExtra("movieId");

		adapter = new MyAdapter();
		listView.setAdapter(adapter);
	}

	private void init() {
		// Type 0 marks a cinema list request in MyHttpCallBack.
		MyHttpCallBack mMyHttpCallBack = new MyHttpCallBack(0);
		parser = new MainChooseMovieParser();
		// Stamps the callback with this request's parser; a newer init() replaces parser, so this
		// callback's results are then ignored.
		mMyHttpCallBack.chooseParser = parser;
		HashMap<String, String> parmas = new HashMap<String, String>();
		parmas.put("cityID", ShareperfenceUtil.getMovieCityId(this));
		parmas.put("filmID", "" + movieId);
		parmas.put("beginTime", BeginTime);
		parmas.put("distID", "" + distId);
		parmas.put("endTime", endTime);
		parmas.put("type", "" + type1);
		parmas.put("lng", "" + lng);
		parmas.put("lat", "" + lat);
		DamaiHttpUtil.getChooseMovieData(this, parmas, parser, mMyHttpCallBack);
	}
	
	private void init_area() {
		// Type 1 marks the district request; no parser stamp is needed because it is asked for
		// once.
		MyHttpCallBack mMyHttpCallBack = new MyHttpCallBack(1);
		parser2 = new MainDistrictParser();
		HashMap<String, String> parmas = new HashMap<String, String>();
		parmas.put("cityId", ShareperfenceUtil.getMovieCityId(this));
		DamaiHttpUtil.getDistrict(this, parmas, parser2, mMyHttpCallBack);
	}

	/**
	 * Takes the cinema list from the latest parser, or shows a network toast and keeps the
	 * previous list. An empty list swaps the ListView for the empty-state pull layout. The
	 * progress dialog is closed in every case.
	 */
	private void setData() {

		if (parser != null && parser.mMainChooseMovieList != null) {
			list = parser.mMainChooseMovieList.cityList;
		} else {
			Toastutil.showToastNetError(ChooseMovieActivity.this);
		}

		if (list.size() == 0) {
			listView.setVisibility(View.GONE);
			pullDownView11.setVisibility(View.VISIBLE);
		} else {
			pullDownView11.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			// Re-attaching the adapter after the notify makes the ListView rebind every row from
			// the new list.
			adapter.notifyDataSetChanged();
			listView.setAdapter(adapter);
		}
		stopProgressDialog();
	}
	
	/**
	 * Keeps the previous areaList when the parser has nothing; nothing on screen changes here, and
	 * the area popup picks up the new list the next time it opens.
	 */
	private void setData2() {
		if (parser2 != null && parser2.mMainDistrictList != null) {
			areaList = parser2.mMainDistrictList.districtList;
		}
	}

	private void setListener() {
		// mType is set first so the popup adapter produces district rows.
		marea.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mType = 0;
				showPopwindow(v);
			}
		});

		mtime.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mType = 2;
				showPopwindow(v);
			}
		});

		// Two pull controllers: one over the cinema list, one over the empty-state scroll view.
		// Both refetch, and OnNetFinish clears both spinners.
		ActionBarPullRefresh pull = new ActionBarPullRefresh();
		pull.init(this, pullDownView, listView, new OnRefreshListener() {

			@Override
			public void onRefreshStarted(View view) {
				init();
			}
		});
		ActionBarPullRefresh pull1 = new ActionBarPullRefresh();
		pull1.init(this, pullDownView11, my_scrollview, new OnRefreshListener() {

			@Override
			public void onRefreshStarted(View view) {
				init();
			}
		});
		// Asks for a new fix; the location callback then refetches the cinema list with the new
		// coordinates.
		locationbutton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				setLocal();
			}
		});
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// The footer row sits at position list.size(), so tapping it throws in list.get,
				// and that exception is swallowed here.
				try {
					Intent intent = new Intent(ChooseMovieActivity.this,
							MovieProjectActivity.class);
					intent.putExtra("movieId", "" + movieId);
					intent.putExtra("cinemaId", "" + list.get(position).id);
					intent.putExtra("title", list.get(position).name);
					intent.putExtra("address", list.get(position).add);
					intent.putExtra("dd", dd);
					startActivity(intent);
				} catch (Exception e) {
				}
			}
		});

	}

	/**
	 * Row positions last picked in each popup; MyPopAdapter highlights the matching row when the
	 * popup reopens.
	 */
	int areaPosition = 0;
	int typePosition = 0;
	int timePosition = 0;

	@SuppressWarnings("deprecation")
	public void showPopwindow(View v) {
		if (mType == 0) {
			View view = LayoutInflater.from(this).inflate(
					R.layout.popwindow_choose_movie, null);
			ListView mListView = (ListView) view.findViewById(R.id.listView1);
			MyPopAdapter adapter = new MyPopAdapter();
			mListView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			// Rows number areaList.size() + 1, so 8 districts give 9 rows; from 8 districts up the
			// popup is capped at half the screen height and scrolls, otherwise it wraps its
			// content.
			if (areaList.size() >= 8) {
				mPopupWindow_area = new PopupWindow(view,
						dMetrics.widthPixels / 2, dMetrics.heightPixels / 2,
						true);
			} else {
				mPopupWindow_area = new PopupWindow(view,
						dMetrics.widthPixels / 2, LayoutParams.WRAP_CONTENT,
						true);
			}
			// The background drawable set next is what lets an outside touch dismiss a PopupWindow
			// on older platform versions.
			mPopupWindow_area.setOutsideTouchable(true);

			mPopupWindow_area.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.calendar_list_bg));
			// The dot shows the selected icon while the popup is open; the dismiss listener
			// restores it.
			area_dot.setBackgroundResource(R.drawable.grey_selected_icon);
			mPopupWindow_area.showAsDropDown(v);
			mPopupWindow_area.setOnDismissListener(new OnDismissListener() {

				@Override
				public void onDismiss() {
					area_dot.setBackgroundResource(R.drawable.grey_select_icon);
				}
			});
			// Long presses are consumed so they do nothing.
			mListView.setOnLongClickListener(new OnLongClickListener() {

				@Override
				public boolean onLongClick(View arg0) {
					return true;
				}
			});
			mListView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View view,
						int position, long id) {
					// Highlights the tapped row at once, although the popup is dismissed right
					// after and rebuilt on its next opening.
					LinearLayout layout = (LinearLayout) view
							.findViewById(R.id.popup_layout);
					layout.setBackgroundColor(getResources().getColor(
							R.color.white));

					TextView tView = (TextView) view.findViewById(R.id.tv_name);
					ImageView vView = (ImageView) view
							.findViewById(R.id.iv_selection);
					tView.setTextColor(Color.parseColor("#e41b46"));
					vView.setVisibility(View.VISIBLE);
					areaPosition = position;
					mPopupWindow_area.dismiss();
					// Row 0 is the extra "all districts" row, so district rows are offset by one:
					// tapping position 3 selects areaList.get(2).
					if (position == 0) {
						area.setText("全部区域");
						distId = 0;
					} else {
						area.setText(areaList.get(position - 1).districtMame);
						distId = areaList.get(position - 1).districtId;
					}
					// Refetches with the new district while keeping the current day window and
					// coordinates.
					init();
				}
			});

		}

		if (mType == 2) {
			View view2 = LayoutInflater.from(this).inflate(
					R.layout.popwindow_choose_movie, null);
			ListView mListView2 = (ListView) view2.findViewById(R.id.listView1);
			MyPopAdapter adapter2 = new MyPopAdapter();
			adapter2.notifyDataSetChanged();
			mListView2.setAdapter(adapter2);
			mPopupWindow_date = new PopupWindow(view2,
					dMetrics.widthPixels / 2, LayoutParams.WRAP_CONTENT, true);
			mPopupWindow_date.setOutsideTouchable(true);

			mPopupWindow_date.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.calendar_list_bg));
			time_dot.setBackgroundResource(R.drawable.grey_selected_icon);
			mPopupWindow_date.showAsDropDown(v);
			mPopupWindow_date.setOnDismissListener(new OnDismissListener() {

				@Override
				public void onDismiss() {
					time_dot.setBackgroundResource(R.drawable.grey_select_icon);
				}
			});

			mListView2.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View view,
						int position, long id) {
					LinearLayout layout = (LinearLayout) view
							.findViewById(R.id.popup_layout);
					layout.setBackgroundColor(getResources().getColor(
							R.color.white));
					TextView tView = (TextView) view.findViewById(R.id.tv_name);
					ImageView vView = (ImageView) view
							.findViewById(R.id.iv_selection);
					tView.setTextColor(Color.parseColor("#e41b46"));
					vView.setVisibility(View.VISIBLE);
					timePosition = position;
					mPopupWindow_date.dismiss();
					// Position maps to a window between two midnights: 0 uses one to two, 1 uses
					// two to third, 2 uses third to four.
					dd = position;
					if (position == 0) {
						BeginTime = one;
						endTime = two;
					}

					if (position == 1) {
						BeginTime = two;
						endTime = third;
					}
					if (position == 2) {
						BeginTime = third;
						endTime = four;
					}

					init();
					time.setText(timeList.get(position));
				}
			});
		}

	}

	/**
	 * A new proxy is created on every call because onPause destroys the old one. GPS is switched
	 * off so the "lbs" provider is used, and results arrive in onLocationChanged(AMapLocation).
	 */
	public void setLocal() {
		mLocationManagerProxy = LocationManagerProxy.getInstance(this);
		mLocationManagerProxy.setGpsEnable(false);
		mLocationManagerProxy.requestLocationData(
				"lbs", -1L, 10.0F, this);
	}

	@Override
	public void dealHeaderClick(int type) {
		// Header action 4 closes the screen.
		if (type == 4) {
			finish();
		}
	}

	@Override
	public void onProgressDialogDismiss(DialogInterface dialog) {

	}

	/**
	 * One instance per request; type 0 handles the cinema list and type 1 the district list.
	 */
	public class MyHttpCallBack extends HttpCallBack {
		int type = 0;
		MainChooseMovieParser chooseParser;
		/**
		 * Set once cached data has been shown, so a later network failure does not show an error
		 * over it.
		 */
		boolean readCashSuccess = false;

		public MyHttpCallBack(int type) {
			this.type = type;
			readCashSuccess = false;
		}

		@Override
		public void OnReadCacheSuccess(int code, String result) {
			super.OnReadCacheSuccess(code, result);
			// The identity check drops late replies: if the filter changed before an older request
			// returned, parser no longer matches and setData is skipped.
			if (type == 0 && chooseParser == parser) {
				readCashSuccess = true;
				setData();
			} if (type == 1) {
				readCashSuccess = true;
				setData2();
			}
		}

		@Override
		public void OnNetNewDataSuccess(int code, String result) {
			super.OnNetNewDataSuccess(code, result);
			if (type == 0 && chooseParser == parser) {
				setData();
			}if (type == 1) {
				setData2();
			}
		}

		@Override
		public void OnNetNotModifySuccess(int code, String result) {
			super.OnNetNotModifySuccess(code, result);
		}

		@Override
		public void OnNetFail(int code, String result) {
			super.OnNetFail(code, result);
			// Only a cinema request without cached data reports failure and closes the dialog; a
			// district failure leaves the old areaList in place.
			if (!readCashSuccess) {
				if (type == 0) {
					Toastutil.showToastNetError(ChooseMovieActivity.this);
					stopProgressDialog();
				}
			}
		}

		@Override
		public void OnNetFinish(int code, String result) {
			super.OnNetFinish(code, result);

			// Both pull layouts are cleared, whichever one started the refresh.
			pullDownView.setRefreshComplete();
			pullDownView11.setRefreshComplete();
		}

	}

	/**
	 * Reads the activity's list field directly, so the list that setData assigns shows up on the
	 * next notify or setAdapter.
	 */
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Rows are inflated once and then recycled through the holder stored in the tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(ChooseMovieActivity.this)
						.inflate(R.layout.activity_choose_movie_item, null);
				holder = new ViewHolder();
				holder.address = (TextView) convertView
						.findViewById(R.id.choose_movie_address);
				holder.num = (TextView) convertView
						.findViewById(R.id.choose_movie_num);
				holder.distance = (TextView) convertView
						.findViewById(R.id.choose_movie_distance);
				holder.title = (TextView) convertView
						.findViewById(R.id.choose_movie_title);
				holder.price = (TextView) convertView
						.findViewById(R.id.choose_movie_price);
				holder.movie_quan = (ImageView) convertView
						.findViewById(R.id.movie_quan);
				holder.movie_zuo = (ImageView) convertView
						.findViewById(R.id.movie_zuo);

				holder.my_address_movie = (LinearLayout) convertView
						.findViewById(R.id.my_adress_movie);
				holder.my_price_movie = (LinearLayout) convertView
						.findViewById(R.id.my_price_movie);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			cityList item = list.get(position);
			// A cinema with an empty address hides the whole address line.
			if (item.add.equals("")) {
				holder.my_address_movie.setVisibility(View.GONE);
			} else {
				holder.my_address_movie.setVisibility(View.VISIBLE);
			}

			holder.address.setText(item.add);
			holder.num.setText("余" + item.total + "场");
			// Treats len as metres and rounds half-up to one decimal: 2360 gives 2.36, then
			// "2.4km".
			holder.distance.setText(new BigDecimal(item.len / 1000.00)
					.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue()
					+ "km");
			holder.title.setText(item.name);

			// "###.###" keeps up to three decimals and drops trailing zeros: 35.50 shows as
			// "35.5", 40.0 as "40".
			DecimalFormat dFormat = new DecimalFormat("###.###");
			holder.price.setText("" + dFormat.format(item.price));

			// The price line is hidden when no showings remain or the price formats to "0", which
			// includes values such as 0.0004.
			if (item.total == 0 || dFormat.format(item.price).equals("0")) {
				holder.my_price_movie.setVisibility(View.GONE);
			} else {
				holder.my_price_movie.setVisibility(View.VISIBLE);
			}
			// juan and xuan are read as 0/1 flags; any other value leaves the icon as the recycled
			// row had it.
			if (item.juan == 0) {
				holder.movie_quan.setVisibility(View.GONE);
			}
			if (item.juan == 1) {
				holder.movie_quan.setVisibility(View.VISIBLE);
			}
			if (item.xuan == 0) {
				holder.movie_zuo.setVisibility(View.GONE);
			}
			if (item.xuan == 1) {
				holder.movie_zuo.setVisibility(View.VISIBLE);
			}
			return convertView;
		}

		class ViewHolder {
			TextView address, num, distance, title, price;
			ImageView movie_quan, movie_zuo;
			LinearLayout my_price_movie, my_address_movie;
		}

	}

	/**
	 * Feeds both popups; the row count follows mType, and district mode adds a leading "all
	 * districts" row.
	 */
	class MyPopAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			int mm = 0;
			if (mType == 0) {
				mm = areaList.size() + 1;
			}
			if (mType == 1) {
				mm = typeList.size();
			}
			if (mType == 2) {
				mm = timeList.size();
			}
			return mm;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View arg1, ViewGroup arg2) {

			// Every call inflates a fresh row and ignores the recycled view passed in.
			View view = LayoutInflater.from(ChooseMovieActivity.this).inflate(
					R.layout.popup_view_sub, null);
			MyViewHolder holder = new MyViewHolder();
			holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
			holder.iv_selection = (ImageView) view
					.findViewById(R.id.iv_selection);
			holder.layout = (LinearLayout) view
					.findViewById(R.id.popup_layout);
			view.setTag(holder);

			if (mType == 0) {
				if (position == 0) {
					holder.tv_name.setText("全部区域");
				} else {
					District district = areaList.get(position - 1);
					holder.tv_name.setText(district.districtMame);
				}
				// areaPosition counts the leading row, so 0 highlights "all districts".
				if (position == areaPosition) {
					holder.iv_selection.setVisibility(View.VISIBLE);
					holder.tv_name.setTextColor(Color.parseColor("#e41b46"));
					holder.layout.setBackgroundColor(getResources().getColor(
							R.color.white));
				} else {
					holder.iv_selection.setVisibility(View.GONE);
					holder.tv_name.setTextColor(getResources().getColor(
							R.color.text_color_34));
					holder.layout.setBackgroundColor(getResources().getColor(
							R.color.transparent));
				}
			}

			if (mType == 1) {
				holder.tv_name.setText(typeList.get(position));
				if (position == typePosition) {
					holder.iv_selection.setVisibility(View.VISIBLE);
					holder.tv_name.setTextColor(Color.parseColor("#e41b46"));
					holder.layout.setBackgroundColor(getResources().getColor(
							R.color.white));
				} else {
					holder.iv_selection.setVisibility(View.GONE);
					holder.tv_name.setTextColor(getResources().getColor(
							R.color.text_color_34));
					holder.layout.setBackgroundColor(getResources().getColor(
							R.color.transparent));
				}
			}

			if (mType == 2) {
				holder.tv_name.setText(timeList.get(position));
				if (position == timePosition) {
					holder.iv_selection.setVisibility(View.VISIBLE);
					holder.tv_name.setTextColor(Color.parseColor("#e41b46"));
					holder.layout.setBackgroundColor(getResources().getColor(
							R.color.white));
				} else {
					holder.iv_selection.setVisibility(View.GONE);
					holder.tv_name.setTextColor(getResources().getColor(
							R.color.text_color_34));
					holder.layout.setBackgroundColor(getResources().getColor(
							R.color.transparent));
				}
			}

			return view;
		}

		class MyViewHolder {
			TextView tv_name;
			ImageView iv_selection;
			LinearLayout layout;
		}
	}

	/**
	 * 获取经纬度距离
	 * 
	 * @return
	 */
	private double getDistance(double x, double y) {

		// Haversine distance from (x, y) to the stored lat/lng, using an Earth radius in metres.
		double EARTH_RADIUS = 6378137.0;
		double radLat1 = (x * Math.PI / 180.0);
		double radLat2 = (lat * Math.PI / 180.0);
		double a = radLat1 - radLat2;
		double b = (y * Math.PI / 180.0) - (lng * Math.PI / 180.0);
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
				+ Math.cos(radLat1) * Math.cos(radLat2)
				* Math.pow(Math.sin(b / 2), 2)));
		s = s * EARTH_RADIUS;
		// Both divisions use long arithmetic. The first truncates to whole metres, the second to
		// whole kilometres, so 2750.6 m becomes 2750, then 2, then 2.0.
		s = Math.round(s * 10000) / 10000;
		s = (long) s / 1000;
		BigDecimal df = new BigDecimal(s);
		BigDecimal df2 = df.setScale(1, BigDecimal.ROUND_HALF_UP);
		return df2.doubleValue();
	}

	/**
	 * Callbacks of the platform LocationListener interface; fixes arrive through the AMapLocation
	 * overload below.
	 */
	@Override
	public void onLocationChanged(Location arg0) {

	}

	@Override
	public void onProviderDisabled(String arg0) {

	}

	@Override
	public void onProviderEnabled(String arg0) {

	}

	@Override
	public void onStatusChanged(String arg0, int arg1, Bundle arg2) {

	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// An error code of 0 is a successful fix. Either way init() runs, and after a failure it
		// uses whatever coordinates are already stored, 0 before the first fix.
		if (amapLocation != null && amapLocation.getAMapException().getErrorCode() == 0) {
			Bundle locBundle = amapLocation.getExtras();
			if (null != locBundle) {
				// The "desc" extra holds the description shown in the location bar.
				location.setText(locBundle.getString("desc"));
			}
			lat = amapLocation.getLatitude();
			lng = amapLocation.getLongitude();
			init();
		} else {
			init();
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops and destroys the proxy when the screen is paused; nulling the field marks it as
		// gone, and setLocal builds a new one when needed.
		if (null != mLocationManagerProxy) {
			mLocationManagerProxy.removeUpdates(this);
			mLocationManagerProxy.destroy();
		}
		mLocationManagerProxy = null;
	}

}
