/*
 * Shows the cinemas playing one film, loaded from the server and filtered by district and by a
 * one-day window for today, tomorrow or the day after, with the user's coordinates sent along.
 * onCreate reads the film from the intent, builds the day boundaries and adapters, creates a
 * location helper with this activity as its listener, and requests the district list. The cinema
 * request in init() is sent from the location callback, from either pull-to-refresh view and after
 * every filter choice. Responses come back through MyHttpCallBack, whose handlers pass them to
 * setData or setData2, which swap the shared list or areaList and switch between the cinema list
 * and an empty-state view.
 */
package cn.ixtanix.movie.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.ixtanix.app.ActivityManager;
import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.app.user.DplusManager;
import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.baseview.abcpullrefresh.ActionBarPullRefresh;
import cn.ixtanix.baseview.abcpullrefresh.actionbarcompat.PullToRefreshLayout;
import cn.ixtanix.baseview.abcpullrefresh.library.listeners.OnRefreshListener;
import cn.ixtanix.commonbusiness.view.CommonScrollView;
import cn.ixtanix.movie.model.District;
import cn.ixtanix.movie.model.FilmDataInfo;
import cn.ixtanix.movie.model.MainChooseMovieParser;
import cn.ixtanix.movie.model.MainDistrictParser;
import cn.ixtanix.movie.model.MovieInfo;
import cn.ixtanix.model.cityList;
import cn.ixtanix.net.DamaiHttpUtil;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.trade.R;
import cn.ixtanix.util.GDLocationUtil;
import cn.ixtanix.util.ToastUtil;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ChooseMovieActivity extends BaseActivity implements AMapLocationListener
{
	private LinearLayout marea, mtype, mtime;
	private TextView area, type, time;
	private List<String> timeList, typeList;
	private ListView listView;
	/**
	 * Index of the chosen day in timeList (0 today, 1 tomorrow, 2 day after), forwarded to
	 * MovieProjectActivity as the "dd" extra.
	 */
	private int dd=0;
	private TextView location;
	private LinearLayout nothingLayout;

	/**
	 * Wraps the cinema ListView; pullDownView11 below wraps the scroll view shown instead when a
	 * response has no cinemas, and both refresh by calling init().
	 */
	private PullToRefreshLayout pullDownView;
	PullToRefreshLayout pullDownView11;

	/**
	 * Cinemas of the latest successful response; getBaseData starts it as an empty list, so the
	 * adapter and setData never see null before the first reply.
	 */
	private List<cityList> list;
	/**
	 * Replaced on every init(); MyHttpCallBack compares its own parser against this field so
	 * replies to older requests are ignored.
	 */
	private MainChooseMovieParser parser;
	private MainDistrictParser parser2;// 区域
	public List<District> areaList;// 区域
	private ImageView area_dot, type_dot, time_dot;
	private String movieId;
	private ImageView locationbutton;// 开启定位
	private GDLocationUtil mLocationUtils;
	/**
	 * District filter sent as distID; 0 means all regions, which is row 0 of the area popup.
	 */
	private int distId = 0;
	/**
	 * Coordinates sent with each cinema request; they stay 0 until onLocationChanged gets a fix.
	 */
	private double lat = 0;
	private double lng = 0;

	private PopupWindow mPopupWindow_date = null;
	private PopupWindow mPopupWindow_type = null;
	private PopupWindow mPopupWindow_area = null;
	private boolean mIsPopupInit = true;

	/**
	 * Sent as the "type" request parameter; nothing in this class changes it from 0.
	 */
	private int type1 = 0;

	private LinearLayout locationview;

	private FilmDataInfo.FilmInfoEntity mEntity;

	/**
	 * Midnight boundaries of today and the next three days; BeginTime and endTime hold the pair
	 * for the chosen day and start as today's window.
	 */
	private String one;
	private String two;
	private String third;
	private String four;
	private String BeginTime;
	private String endTime;
	
	public CommonScrollView my_scrollview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setView(R.layout.activity_choose_movie, 1);
		ActivityManager.getSingleInstance().push(this);
		setTitle(getResources().getString(R.string.damai_choosemovie_title));
		
		// Read once here and used later for the analytics calls and the MovieInfo passed on when a
		// cinema is tapped.
		mEntity = (FilmDataInfo.FilmInfoEntity) getIntent().getSerializableExtra("movieEntry");
		// Must run before getBaseData, which attaches the adapter to listView.
		findView();
		getBaseData();

		// The cinema request is not sent from onCreate; it goes out from onLocationChanged once
		// the location helper reports, with or without a fix.
		setLocal();
		setListener();
		init_area();
		// Closed again by setData, or by OnNetFail when no cached data was shown.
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

		locationbutton = (ImageView) findViewById(R.id.locationbutton);
		location = (TextView) findViewById(R.id.location);

		locationview = (LinearLayout) findViewById(R.id.locationview);

		// Alpha 180 of 255 leaves the location bar partly see-through.
		locationview.getBackground().setAlpha(180);

		pullDownView11 = (PullToRefreshLayout) findViewById(R.id.pull_refresh_layout);
		my_scrollview = (CommonScrollView) pullDownView11.findViewById(R.id.my_scrollview);
		nothingLayout=(LinearLayout)pullDownView11.findViewById(R.id.nothing_logo);
	}

	private void getBaseData() {

		// Screen size used to make the filter popups half the screen wide.
		dMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dMetrics);

		list = new ArrayList<cityList>();
		timeList = new ArrayList<String>();
		typeList = new ArrayList<String>();
		areaList = new ArrayList<District>();

		SimpleDateFormat sb = new SimpleDateFormat("yy-MM-dd");

		Date date = new Date(System.currentTimeMillis());

		// Each string is "20" plus the yy-MM-dd date plus " 00:00:00"; adding 24, 48 and 72 hours
		// in milliseconds (86,400,000 per day, within int range) gives the next three midnights.
		one = BeginTime = "20" + sb.format(date) + " 00:00:00";
		two = endTime = "20" + sb.format(new Date(date.getTime() + 24 * 60
				* 60 * 1000)) + " 00:00:00";
		third = "20"
				+ sb.format(new Date(date.getTime() + 48 * 60 * 60 * 1000))
				+ " 00:00:00";
		four = "20"
				+ sb.format(new Date(date.getTime() + 72 * 60 * 60 * 1000))
				+ " 00:00:00";
		System.out.println(one + "======" + two);
		timeList.add(getResources().getString(R.string.damai_choosemovie_today));
		timeList.add(getResources().getString(
				R.string.damai_choosemovie_tomorrow));
		timeList.add(getResources().getString(
				R.string.damai_choosemovie_day_after));

		typeList.add(getResources().getString(
				R.string.damai_choosemovie_day_all));
		typeList.add(getResources().getString(
				R.string.damai_choosemovie_seat_selectionw));
		typeList.add(getResources().getString(
				R.string.damai_choosemovie_tongdui_ticket));

		movieId = getIntent().getStringExtra("movieId");
		// The adapter reads the list field on every getCount, so replacing list and notifying is
		// enough to redraw.
		adapter = new MyAdapter();
		listView.setAdapter(adapter);
	}

	private void init() {
		// Type 0 marks a cinema-list request; the fresh parser is stored in the field and in the
		// callback so only the newest request's reply reaches setData.
		MyHttpCallBack myHttpCallBack = new MyHttpCallBack(0);
		parser = new MainChooseMovieParser();
		myHttpCallBack.chooseParser = parser;
		HashMap params = new HashMap();
		// Combines the city from shared preferences with the current district, day window and
		// coordinates.
		params.put("cityID",DamaiShareperfence.getMovieCityId());
		params.put("filmID", "" + movieId);
		params.put("beginTime", BeginTime);
		params.put("distID", "" + distId);
		params.put("endTime", endTime);
		params.put("type", "" + type1);
		params.put("lng", "" + lng);
		params.put("lat", "" + lat);
		DamaiHttpUtil.getChooseMovieData(ChooseMovieActivity.this, params,parser, myHttpCallBack);
	}

	// 获取区域

	private void init_area() {
		// Type 1 marks a district request, handled by setData2.
		MyHttpCallBack myHttpCallBack = new MyHttpCallBack(1);
		parser2 = new MainDistrictParser();
		HashMap params = new HashMap();
		params.put("cityId", DamaiShareperfence.getMovieCityId());
		DamaiHttpUtil.getDistrict(ChooseMovieActivity.this, params, parser2,
				myHttpCallBack);

	}

	/**
	 * Takes the cinema list from the newest parser. With no parsed data it toasts a network error
	 * and keeps the previous list, then shows either the list or the empty-state view.
	 */
	private void setData() {

		if (parser != null && parser.mMainChooseMovieList != null) {
			list = parser.mMainChooseMovieList.cityList;
		} else {
			ToastUtil.getInstance().showNetError(ChooseMovieActivity.this);
		}
		// An empty result hides the list and shows pullDownView11, whose own pull-to-refresh still
		// lets the user retry.
		if (list.size() == 0) {
			listView.setVisibility(View.GONE);
			pullDownView11.setVisibility(View.VISIBLE);
		} else {
			pullDownView11.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			adapter.notifyDataSetChanged();
			listView.setAdapter(adapter);
			
			// Logs the browse event with the number of cinemas found.
			DplusManager.dplusBrowserSelectCinema(ChooseMovieActivity.this,
					movieId, mEntity.name, mEntity.showTime, ""+list.size());
		}
		stopProgressDialog();
	}

	/**
	 * Replaces areaList only when districts were parsed; otherwise the area popup shows just the
	 * "all regions" row.
	 */
	private void setData2() {

		if (parser2 != null && parser2.mMainDistrictList != null) {
			areaList = parser2.mMainDistrictList.districtList;
		}

	}

	private MyAdapter adapter;

	private void setListener() {

		marea.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// mType must be set before showPopwindow, because both the popup branch and
				// MyPopAdapter's count and rows depend on it.
				mType = 0;
				showPopwindow(v);
			}
		});
		mtime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mType = 2;
				showPopwindow(v);
			}
		});

		// Both refresh views re-run init() with the current filters; OnNetFinish ends the
		// indicator on both.
		new ActionBarPullRefresh().init(this, pullDownView, listView,
				new OnRefreshListener() {
					@Override
					public void onRefreshStarted(View view) {
						init();
					}
				});
		
		new ActionBarPullRefresh().init(this, pullDownView11, my_scrollview,
				new OnRefreshListener() {
					@Override
					public void onRefreshStarted(View view) {
						init();
					}
				});

		locationbutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Builds a new location helper, whose callback triggers another cinema request.
				setLocal();

			}
		});

		/* 添加listView的事件 */
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Any exception while building the extras is caught, so the tap then opens
				// nothing.
				try {
					Intent intent = new Intent(ChooseMovieActivity.this,
							MovieProjectActivity.class);
					intent.putExtra("movieId", "" + movieId);
					intent.putExtra("cinemaId", "" + list.get(position).id);
					intent.putExtra("title", list.get(position).name);
					intent.putExtra("address", list.get(position).add);
					// Passes the chosen day index so the next screen opens on the same day.
					intent.putExtra("dd",dd);

					// Bundles film and cinema identity for the next screen from mEntity and the
					// tapped row.
					MovieInfo movieInfo = new MovieInfo();

					movieInfo.showid = mEntity.film_id;
					movieInfo.showname = mEntity.name;
					movieInfo.showtime = mEntity.showTime;
					movieInfo.cinemaid = list.get(position).id + "";
					movieInfo.cinemaname = list.get(position).name;

					intent.putExtra("movieInfo", movieInfo);
					DplusManager.dplusClickSeclectCinema(
							ChooseMovieActivity.this, "" + movieId, mEntity.name,
							mEntity.showTime, "" + list.size(), "" + position);
					startActivity(intent);
				} catch (Exception e) {
				}

			}
		});

	}

	/**
	 * Row highlighted as selected in each popup; the area index counts the extra "all regions" row
	 * at 0.
	 */
	int selectedAreaIndex = 0;
	int selectedTypeIndex = 0;
	int selectedTimeIndex = 0;
	private int mType;
	DisplayMetrics dMetrics;

	// PopupWindow调用
	public void showPopwindow(View view) {

		// Area popup: a new view and window are built on every open, so the adapter always
		// reflects the current areaList.
		if (mType == 0) {
			View v = LayoutInflater.from(ChooseMovieActivity.this).inflate(
					R.layout.popwindow_choose_movie, null);
			ListView listView = (ListView) v.findViewById(R.id.listView1);
			MyPopAdapter adapter = new MyPopAdapter();
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			// With 8 or more rows the popup is capped at half the screen height and scrolls;
			// shorter lists wrap their content.
			if (areaList.size() >= 8) {
				mPopupWindow_area = new PopupWindow(v,
						dMetrics.widthPixels / 2, dMetrics.heightPixels / 2,
						true);
			} else {
				
				mPopupWindow_area = new PopupWindow(v,
						dMetrics.widthPixels / 2,
						ViewGroup.LayoutParams.WRAP_CONTENT, true);
			}
			
			// Together with the background drawable this lets a touch outside the popup dismiss
			// it.
			mPopupWindow_area.setOutsideTouchable(true);
			mPopupWindow_area.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.calendar_list_bg));

			// The dot shows the selected icon while the popup is open and is restored in
			// onDismiss.
			area_dot.setBackgroundResource(R.drawable.grey_selected_icon);

			mPopupWindow_area.showAsDropDown(view);

			mPopupWindow_area.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					area_dot.setBackgroundResource(R.drawable.grey_select_icon);
				}
			});

			// Returning true consumes long presses on the list.
			listView.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					return true;
				}
			});

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View itemView, int position,
						long id) {
					// Highlights the tapped row at once, before the popup closes.
					LinearLayout linearLayout = (LinearLayout) itemView
							.findViewById(R.id.popup_layout);
					linearLayout.setBackgroundColor(getResources().getColor(
							R.color.white));

					TextView mTextView = (TextView) itemView
							.findViewById(R.id.tv_name);
					ImageView mImageView = (ImageView) itemView
							.findViewById(R.id.iv_selection);

					mTextView.setTextColor(Color.parseColor("#e41b46"));
					mImageView.setVisibility(View.VISIBLE);

					selectedAreaIndex = position;
					mPopupWindow_area.dismiss();
					// Row 0 means all regions; other rows are shifted by one, so tapping row 3
					// selects areaList.get(2) and its districtId.
					if (position == 0) {
						area.setText(getResources().getString(
								R.string.damai_choosemovie_all_regions));
						distId = 0;
					} else {
						area.setText(areaList.get(position - 1).districtMame);
						distId = areaList.get(position - 1).districtId;
					}
					// Reloads cinemas with the new district and the current day window.
					init();
				}
			});
		}

		// Date popup: rows come from timeList and always fit, so the height wraps its content.
		if (mType == 2) {
			View v = LayoutInflater.from(ChooseMovieActivity.this).inflate(
					R.layout.popwindow_choose_movie, null);
			ListView listView = (ListView) v.findViewById(R.id.listView1);
			MyPopAdapter adapter = new MyPopAdapter();
			 adapter.notifyDataSetChanged();
			listView.setAdapter(adapter);
			
			mPopupWindow_date = new PopupWindow(v, dMetrics.widthPixels / 2,
					ViewGroup.LayoutParams.WRAP_CONTENT, true);
			mPopupWindow_date.setOutsideTouchable(true);
			mPopupWindow_date.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.calendar_list_bg));
			time_dot.setBackgroundResource(R.drawable.grey_selected_icon);
			mPopupWindow_date.showAsDropDown(view);

			mPopupWindow_date.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {

					time_dot.setBackgroundResource(R.drawable.grey_select_icon);
				}
			});

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View itemView, int position,
						long id) {
					LinearLayout linearLayout = (LinearLayout) itemView
							.findViewById(R.id.popup_layout);
					linearLayout.setBackgroundColor(getResources().getColor(
							R.color.white));

					TextView mTextView = (TextView) itemView
							.findViewById(R.id.tv_name);
					ImageView mImageView = (ImageView) itemView
							.findViewById(R.id.iv_selection);

					mTextView.setTextColor(Color.parseColor("#e41b46"));
					mImageView.setVisibility(View.VISIBLE);

					selectedTimeIndex = position;
					mPopupWindow_date.dismiss();
					dd=position;
					// Maps the row to its window: 0 is [one, two), 1 is [two, third), 2 is [third,
					// four).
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
	 * Each call replaces the helper; onPause stops and destroys the current one.
	 */
	public void setLocal() {
		mLocationUtils = new GDLocationUtil(this, this);

	}

	/**
	 * Cinema rows backed by the list field; getItem returns only the position.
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Inflates and caches the child views only when no recycled row is given; recycled
			// rows reuse the cached holder.
			if (convertView == null) {
				// 得到item的View视图
				convertView = LayoutInflater.from(ChooseMovieActivity.this)
						.inflate(R.layout.activity_choose_movie_item, null);
				holder = new ViewHolder();
				holder.address = (TextView) convertView
						.findViewById(R.id.choose_movie_address);
				holder.num = (TextView) convertView.findViewById(R.id.choose_movie_num);
				holder.distance = (TextView) convertView
						.findViewById(R.id.choose_movie_distance);
				holder.title = (TextView) convertView.findViewById(R.id.choose_movie_title);
				holder.price = (TextView) convertView.findViewById(R.id.choose_movie_price);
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

			cityList data = list.get(position);
			// Hides the address row when the cinema has an empty address.
			if(data.add.equals("")){
				holder.my_address_movie.setVisibility(View.GONE);
			}else{
				holder.my_address_movie.setVisibility(View.VISIBLE);
			}
			holder.address.setText(data.add);
			String total=getResources().getString(R.string.damai_choosemovie_total_field);
			// The resource string is used as a format with the cinema's total as its argument.
			holder.num.setText(String.format(total, data.total));
			// Converts metres to kilometres with one decimal, rounding half up (mode 4): 1250
			// gives 1.25, shown as 1.3km.
			holder.distance.setText(new BigDecimal(data.len / 1000.0).setScale(1,
					4).doubleValue() + "km");
			holder.title.setText(data.name);
			// Shows up to three decimals and drops trailing zeros: 35.50 becomes "35.5" and 0
			// becomes "0".
			DecimalFormat df = new DecimalFormat("###.###");
			holder.price.setText(df.format(data.price)+ "");
			
			
			// The price row is hidden when the total is 0 or the price formats as "0".
			if(data.total==0||df.format(data.price).equals("0")){
				holder.my_price_movie.setVisibility(View.GONE);
			}else{
				holder.my_price_movie.setVisibility(View.VISIBLE);
			}

			// juan 1 shows the coupon icon and 0 hides it; xuan does the same for the seat icon.
			if (data.juan == 0)
				holder.movie_quan.setVisibility(View.GONE);
			if (data.juan == 1)
				holder.movie_quan.setVisibility(View.VISIBLE);

			if (data.xuan == 0)
				holder.movie_zuo.setVisibility(View.GONE);
			if (data.xuan == 1)
				holder.movie_zuo.setVisibility(View.VISIBLE);

			return convertView;
		}

		class ViewHolder {
			TextView address;
			TextView num;
			TextView distance;
			TextView title;
			TextView price;
			ImageView movie_quan, movie_zuo;
			LinearLayout my_address_movie,my_price_movie;
		}

	}

	// listView 数据适配器
	class MyPopAdapter extends BaseAdapter {

		/**
		 * Popup rows for the filter picked by mType.
		 */
		@Override
		public int getCount() {
			// Area adds one for the leading "all regions" row, so 5 districts give 6 rows.
			int count = 0;
			if (mType == 0) {
				count = areaList.size() + 1;
			}
			if (mType == 1) {
				count = typeList.size();
			}
			if (mType == 2) {
				count = timeList.size();
			}
			return count;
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
			// Every row is inflated anew, so no state carries over from a previous row.
			convertView = LayoutInflater.from(ChooseMovieActivity.this).inflate(
					R.layout.popup_view_sub, null);
			MyViewHolder viewHolder = new MyViewHolder();

			viewHolder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_name);
			viewHolder.iv_selection = (ImageView) convertView
					.findViewById(R.id.iv_selection);
			viewHolder.layout = (LinearLayout) convertView
					.findViewById(R.id.popup_layout);

			convertView.setTag(viewHolder);

			// Row 0 is "all regions" and later rows read areaList at position - 1, matching the
			// click handler.
			if (mType == 0) {
				if (position == 0) {
					viewHolder.tv_name.setText(getResources().getString(
							R.string.damai_choosemovie_all_regions));
				} else {
					District areaDTO = areaList.get(position - 1);
					viewHolder.tv_name.setText(areaDTO.districtMame);
				}

				// The selected row gets the check icon, accent text and a white background; others
				// get grey text and a transparent background.
				if (position == selectedAreaIndex) {
					viewHolder.iv_selection.setVisibility(View.VISIBLE);
					viewHolder.tv_name.setTextColor(Color.parseColor("#e41b46"));
					viewHolder.layout.setBackgroundColor(getResources()
							.getColor(R.color.white));
				} else {
					viewHolder.iv_selection.setVisibility(View.GONE);
					viewHolder.tv_name.setTextColor(getResources().getColor(
							R.color.text_color_34));

					viewHolder.layout.setBackgroundColor(getResources()
							.getColor(R.color.transparent));
				}
			}
			if (mType == 1) {
				viewHolder.tv_name.setText(typeList.get(position));

				if (position == selectedTypeIndex) {
					viewHolder.iv_selection.setVisibility(View.VISIBLE);
					viewHolder.tv_name.setTextColor(Color.parseColor("#e41b46"));
					viewHolder.layout.setBackgroundColor(getResources()
							.getColor(R.color.white));
				} else {
					viewHolder.iv_selection.setVisibility(View.GONE);
					viewHolder.tv_name.setTextColor(getResources().getColor(
							R.color.text_color_34));

					viewHolder.layout.setBackgroundColor(getResources()
							.getColor(R.color.transparent));
				}
			}
			if (mType == 2) {
				viewHolder.tv_name.setText(timeList.get(position));

				if (position == selectedTimeIndex) {
					viewHolder.iv_selection.setVisibility(View.VISIBLE);
					viewHolder.tv_name.setTextColor(Color.parseColor("#e41b46"));
					viewHolder.layout.setBackgroundColor(getResources()
							.getColor(R.color.white));
				} else {
					viewHolder.iv_selection.setVisibility(View.GONE);
					viewHolder.tv_name.setTextColor(getResources().getColor(
							R.color.text_color_34));

					viewHolder.layout.setBackgroundColor(getResources()
							.getColor(R.color.transparent));
				}
			}

			return convertView;
		}

		class MyViewHolder {
			TextView tv_name;
			ImageView iv_selection;
			LinearLayout layout;
		}
	}

	/**
	 * Header index 4 closes this screen.
	 */
	public void dealHeaderClick(int index) {
		if (4 == index) {
			finish();
		}
	}

	@Override
	public void onProgressDialogDismiss(DialogInterface dialog) {

	}

	/**
	 * Routes replies by type: 0 for the cinema list, 1 for districts.
	 */
	public class MyHttpCallBack extends HttpCallBack {
		int type = 0;
		MainChooseMovieParser chooseParser;
		/**
		 * Set once cached data has been shown, so a later network failure does not also report an
		 * error.
		 */
		boolean readCashSuccess = false;

		public MyHttpCallBack(int type) {
			this.type = type;
			readCashSuccess = false;
		}

		@Override
		public void OnReadCacheSuccess(int taskId, String message) {
			super.OnReadCacheSuccess(taskId, message);
			// Ignores a cinema reply whose parser has since been replaced by a newer init().
			if (type == 0 && chooseParser == parser) {
				readCashSuccess = true;
				setData();
			}
			if (type == 1) {
				readCashSuccess = true;
				setData2();
			}
		}

		@Override
		public void OnNetNewDataSuccess(int taskId, String message) {
			super.OnNetNewDataSuccess(taskId, message);
			if (type == 0 && chooseParser == parser) {
				setData();
			}
			if (type == 1) {
				setData2();
			}
		}

		@Override
		public void OnNetNotModifySuccess(int taskId, String message) {
			super.OnNetNotModifySuccess(taskId, message);
		}

		@Override
		public void OnNetFail(int taskId, String message) {
			super.OnNetFail(taskId, message);
			// The error toast and dialog close apply only to cinema requests that showed no cached
			// data.
			if (!readCashSuccess && type == 0) {
				ToastUtil.getInstance().showNetError(ChooseMovieActivity.this);
				stopProgressDialog();
			}
		}

		@Override
		public void OnNetFinish(int taskId, String message) {
			super.OnNetFinish(taskId, message);
			// Ends the refresh indicator on both views, whichever one started it.
			pullDownView.setRefreshComplete();
			pullDownView11.setRefreshComplete();
		}

	}

	/**
	 * Great-circle distance from the given point to the stored lat and this.lng, on a sphere of
	 * radius 6,378,137 m; the parameter lng shadows the field.
	 */
	private double getDistance(double lat1, double lng) {
		double PI = 3.1415926535897932384;
		double earthR = 6378137.0;
		double mLat1 = lat1 * (PI / 180);
		double mLat2 = lat * (PI / 180);
		double mLng1 = lng * (PI / 180);
		double mLng2 = this.lng * (PI / 180);
		double distance = 2 * Math
				.asin(Math.sqrt(Math.pow(Math.sin((mLat1 - mLat2) / 2), 2)
						+ Math.cos(mLat1) * Math.cos(mLat2)
						* Math.pow(Math.sin((mLng1 - mLng2) / 2), 2)));
		// Long division drops the fraction: 2,345.6 m becomes 23,456,000, then 2345, then 2,
		// returned as 2.0.
		long dis = Math.round(distance * earthR * 10000) / 10000 / 1000;
		return new BigDecimal(dis).setScale(1, BigDecimal.ROUND_HALF_UP)
				.doubleValue();
	}

	/**
	 * Called by the location helper; each call sends a fresh cinema request.
	 */
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// Error code 0 means a fix: the place description from the extras is shown and the
		// coordinates are stored before the request.
		if (amapLocation != null && amapLocation.getErrorCode() == 0) {
			// 定位成功回调信息，设置相关消息
			Bundle extras = amapLocation.getExtras();
			if (extras != null) {
				String ren = extras.getString("desc");
				location.setText(ren);
			}

			lat = amapLocation.getLatitude();
			lng = amapLocation.getLongitude();

			init();
		} else {
			// Without a fix the request still goes out with the previous coordinates, 0 if none
			// arrived yet.
			init();
		}
	}

	// 停止并销毁定位
	@Override
	protected void onPause() {
		super.onPause();
		// Stops and releases the helper when the screen leaves the foreground.
		mLocationUtils.stopLocation();
		mLocationUtils.destroyLocation();
	}

}
