/*
 * Plans routes from a start point to a fixed destination with the AMap RouteSearch service, in
 * bus, driving or walking mode, and lists each returned path with its roads, travel time and
 * distance. onCreate reads the destination coordinates and the first tab from the Intent, then
 * asks for the device location. The location callback sets the start point and runs the search for
 * the tab in kk. Each async search callback stores its paths in the list for its mode and shows
 * the result list in place of an empty-state scroll view. The shared routeType decides which list
 * the adapter and the row click read, so it is set before each search; tapping a row hands the
 * chosen path to MapActivity, and ChooseSite can replace the start point.
 */
package cn.ixtanix.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.utils.ShareperfenceUtil;
import cn.ixtanix.commonbusiness.view.CommonScrollView;
import cn.ixtanix.baseview.abcpullrefresh.ActionBarPullRefresh;
import cn.ixtanix.baseview.abcpullrefresh.actionbarcompat.PullToRefreshLayout;
import cn.ixtanix.baseview.abcpullrefresh.library.listeners.OnRefreshListener;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RouteBusLineItem;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.route.WalkStep;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the route-search, click and location listener, so all async answers come
 * back into the fields below.
 */
public class Movie_map extends BaseActivity implements
		RouteSearch.OnRouteSearchListener, View.OnClickListener, AMapLocationListener {

	/**
	 * Wraps the result list, shown only when a successful search returns at least one path.
	 */
	private PullToRefreshLayout pullDownView;
	/**
	 * Wraps the empty-state scroll view, shown instead of pullDownView when a successful search
	 * returns no path.
	 */
	PullToRefreshLayout pullDownView11;

	private ListView listView;
	private RouteSearch routeSearch;

	private ProgressDialog progDialog = null;// 搜索时进度条
	private int busMode = RouteSearch.BusDefault;// 公交默认模式

	
	private int drivingMode = 0;// 驾车默认模式
	private int walkMode = RouteSearch.WalkDefault;// 步行默认模式
	private int routeType = 1;// 1代表公交模式，2代表驾车模式，3代表步行模式,
	/**
	 * Stays null until a good location fix or a place picked in ChooseSite sets it.
	 */
	private LatLonPoint startPoint = null;// 起点
	private LatLonPoint endPoint = null;// 终点
	private TextView startTextView;// 起点输入框
	private TextView endTextView;// 终点输入框

	private LinearLayout busButton;// 公交
	private LinearLayout drivingButton;// 驾车
	private LinearLayout walkButton;// 步行
	
	private TextView today_text,tomorrow_text,third_text;
	private TextView today_line,tomorrow_line,third_line;
	
	
	/**
	 * Paths of the last successful search per mode, in the order bus, driving, walking; the
	 * adapter and the row click read the one matching routeType.
	 */
	List<BusPath> pathList ;
	List<DrivePath> pathList1 ;
	List<WalkPath> pathList2 ;
	LinearLayout autotextview_roadsearch_start1;
	private String cityName;
	private PoiSearch.Query startSearchQuery;
	MyAdapter adapter;
	public CommonScrollView my_scrollview;
	
	@Override
	 protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setView(R.layout.activity_movie_locat_main, 1);
		this.setTitle("路径规划");
		
		today_text = (TextView) this.findViewById(R.id.movie_project_head_today);
		tomorrow_text = (TextView) this.findViewById(R.id.movie_project_head_tomorrow);
		third_text = (TextView) this.findViewById(R.id.movie_project_head_third);
		
		today_line = (TextView) this.findViewById(R.id.movie_project_line_today);
		tomorrow_line = (TextView) this.findViewById(R.id.movie_project_line_tomorrow);
		third_line = (TextView) this.findViewById(R.id.movie_project_line_third);
		
		autotextview_roadsearch_start1 = (LinearLayout) this.findViewById(R.id.autotextview_roadsearch_start1);
		autotextview_roadsearch_start1.setOnClickListener(this);
		
		pullDownView11 = (PullToRefreshLayout) this.findViewById(R.id.pull_refresh_layout);
		my_scrollview = (CommonScrollView) pullDownView11.findViewById(R.id.my_scrollview);
		// getExtras() must be non-null here; a missing key yields 0.0, which would put the
		// destination at 0,0.
		lat1 = getIntent().getExtras().getDouble("lat");
		lng1 = getIntent().getExtras().getDouble("lng");
		 cityName = ShareperfenceUtil.getMovieCityName(Movie_map.this);
		 endPoint = new LatLonPoint(lat1, lng1);
		 
		 
		 // init must run before setLocal, because the location callback starts a search that uses
		 // routeSearch and listView.
		 init();
		 // Tab index 0, 1 or 2 for bus, driving or walking; without the extra the bus tab is used.
		 kk = this.getIntent().getIntExtra("id", 0);
		 setColor(kk);
		 setLocal();

	 }
	
	/**
	 * 初始化布局和搜索
	 */
	private void init() {
		// Results arrive in the three route callbacks of this activity.
		routeSearch = new RouteSearch(this);
		routeSearch.setRouteSearchListener(this);
		
		
		pathList = new ArrayList<BusPath>();
		pathList1 = new ArrayList<DrivePath>();
		pathList2 = new ArrayList<WalkPath>();

		startTextView = (TextView) findViewById(R.id.autotextview_roadsearch_start);
		startTextView.setOnClickListener(this);
		endTextView = (TextView) findViewById(R.id.autotextview_roadsearch_goals);
		endTextView.setText(this.getIntent().getStringExtra("cinemaName"));

		busButton = (LinearLayout) findViewById(R.id.imagebtn_roadsearch_tab_transit);
		busButton.setOnClickListener(this);

		drivingButton = (LinearLayout) findViewById(R.id.imagebtn_roadsearch_tab_driving);
		drivingButton.setOnClickListener(this);

		walkButton = (LinearLayout) findViewById(R.id.imagebtn_roadsearch_tab_walk);
		walkButton.setOnClickListener(this);
		pullDownView = (PullToRefreshLayout) this
				.findViewById(R.id.pull_down_view11);
		listView = (ListView) pullDownView.findViewById(R.id.list_view);
		// 通过pulldownview管理器初始化pulldownview的相应属性。
		
		new ActionBarPullRefresh().init(this, pullDownView, listView,
				new OnRefreshListener() {
					@Override
					public void onRefreshStarted(View view) {
						// Completes the refresh at once, so a pull gesture never starts a new
						// search.
						pullDownView.setRefreshComplete();
					}
				});
		new ActionBarPullRefresh().init(this, pullDownView11, my_scrollview,
				new OnRefreshListener() {
					@Override
					public void onRefreshStarted(View view) {
						pullDownView11.setRefreshComplete();
					}
				});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The row's displayed line and distance texts are passed on with the path.
				TextView holder_line = (TextView) view.findViewById(R.id.textView1);
				TextView holder_distance = (TextView) view.findViewById(R.id.textView3);
				Intent intent = new Intent(Movie_map.this,MapActivity.class);
				Bundle mBundle = new Bundle();  
				mBundle.putParcelable("startPoint", startPoint);
				mBundle.putParcelable("endPoint", endPoint);
				// position indexes the list for the current routeType; searchRoute clears the
				// adapter whenever a search starts, so rows and list stay in step.
				if(routeType==1)
				mBundle.putParcelable("bus", pathList.get(position));  
				if(routeType==2)
				mBundle.putParcelable("drive", pathList1.get(position));  
				if(routeType==3)
					mBundle.putParcelable("walk", pathList2.get(position));  
				intent.putExtra("id", routeType);
				intent.putExtras(mBundle); 
				intent.putExtra("holder_line", holder_line.getText().toString());
				intent.putExtra("holder_distance", holder_distance.getText().toString());
				startActivity(intent);
			}
		});
		
	}

	/**
	 * 公交路线查询
	 */
	private void busRoute() {
		// routeType is set first because searchRouteResult picks the query type from it and the
		// adapter reads it when results arrive.
		routeType = 1;
		busMode = RouteSearch.BusDefault;
		searchRoute();
		startProgressDialog();
	}
	
	

	/**
	 * 驾车路线查询
	 */
	private void drivingRoute() {
		routeType = 2;
		drivingMode = RouteSearch.DrivingSaveMoney;
		searchRoute();
		startProgressDialog();
	}
	
	

	/**
	 * 步行路线查询
	 */
	private void walkRoute() {
		routeType = 3;
		walkMode = 1;
		searchRoute();
		startProgressDialog();
	}
	
	

	/**
	 * 开始路线搜索
	 */
	public void searchRoute() {

		// Drops the old rows first, since the adapter reads the list chosen by routeType, which
		// may have just changed.
		listView.setAdapter(null);
		searchRouteResult(startPoint, endPoint);
		// Set after the request is sent and reset to false only by a callback that gets at least
		// one path.
		isRequse = true;

	}

	/**
	 * 开始搜索路径规划方案
	 */
	public void searchRouteResult(LatLonPoint startPoint, LatLonPoint endPoint) {

		RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint,
				endPoint);
		if (routeType == 1) {// 公交路径规划
			// 第一个参数表示路径规划的起点和终点，第二个参数表示公交查询模式，第三个参数表示公交查询城市，第四个参数表示是否计算夜班车，0表示不计算
			RouteSearch.BusRouteQuery query = new RouteSearch.BusRouteQuery(fromAndTo, busMode,
					cityName, 0);
			routeSearch.calculateBusRouteAsyn(query);// 异步路径规划公交模式查询
		} else if (routeType == 2) {// 驾车路径规划
			RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, drivingMode, null,
					null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
			routeSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
		} else if (routeType == 3) {// 步行路径规划
			RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo, walkMode);
			routeSearch.calculateWalkRouteAsyn(query);// 异步路径规划步行模式查询
		}
	}

	/**
	 * 公交路线查询回调
	 */
	@Override
	public void onBusRouteSearched(BusRouteResult result, int rCode) {
		// The dialog is stopped for any code, but only rCode 0 updates the views. With any other
		// code the current view stays as it was.
		stopProgressDialog();
		if (rCode == 0) {
			if (result != null && result.getPaths() != null
					&& result.getPaths().size() > 0) {
				pullDownView.setVisibility(View.VISIBLE);
				pullDownView11.setVisibility(View.GONE);
				pathList = result.getPaths();
				MyAdapter adapter = new MyAdapter();
				listView.setAdapter(adapter);
				isRequse = false;
			} else {
				pullDownView11.setVisibility(View.VISIBLE);
				pullDownView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 驾车结果回调
	 */
	@Override
	public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
		stopProgressDialog();
		// Same handling as the bus callback, storing the paths into pathList1.
		if (rCode == 0) {
			if (result != null && result.getPaths() != null
					&& result.getPaths().size() > 0) {
				pullDownView.setVisibility(View.VISIBLE);
				pullDownView11.setVisibility(View.GONE);
				pathList1 = result.getPaths();
				MyAdapter adapter = new MyAdapter();
				listView.setAdapter(adapter);
				isRequse = false;
			} else {
				pullDownView11.setVisibility(View.VISIBLE);
				pullDownView.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * 步行路线结果回调
	 */
	@Override
	public void onWalkRouteSearched(WalkRouteResult result, int rCode) {
		// Same handling as the bus callback, storing the paths into pathList2.
		stopProgressDialog();
		if (rCode == 0) {
			if (result != null && result.getPaths() != null
					&& result.getPaths().size() > 0) {
				pullDownView.setVisibility(View.VISIBLE);
				pullDownView11.setVisibility(View.GONE);
				pathList2 = result.getPaths();
				MyAdapter adapter = new MyAdapter();
				listView.setAdapter(adapter);
				isRequse = false;
			} else {
				pullDownView11.setVisibility(View.VISIBLE);
				pullDownView.setVisibility(View.GONE);
			}
		}
	}
	
	
	
	/**
	 * Builds one row per path of the current mode; every method branches on routeType as read at
	 * call time, not when the adapter was created.
	 */
	class MyAdapter extends BaseAdapter{

		int mm;
		@Override
		public int getCount() {
			// For a routeType outside 1 to 3, mm keeps its last value, which starts at 0.
			if(routeType==1)
			{
				mm = pathList.size();
			}
			if(routeType==2)
			{
				mm = pathList1.size();
			}
			if(routeType==3)
			{
				mm = pathList2.size();
			}
			return mm;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the path; the row click reads the path lists
			// directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Inflates a row only when none is recycled and keeps its three TextViews in a
			// ViewHolder tag, so reused rows skip the lookups.
			if (convertView == null) {
				convertView = LayoutInflater.from(Movie_map.this).inflate(R.layout.map_item, null);
				holder = new ViewHolder();
				holder.line = (TextView) convertView.findViewById(R.id.textView1);
				holder.time = (TextView) convertView.findViewById(R.id.textView2);
				holder.distance = (TextView) convertView.findViewById(R.id.textView3);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			// Names are joined with "-" and distances summed in metres; the trailing "-" is cut
			// before display.
			String llString = "";
			float ddString = 0;
			
			if(routeType==1)
			{
				BusPath path = pathList.get(position);
				List<BusStep> busStep = path.getSteps();
				// Only steps with a bus line count, so walking parts add neither a name nor
				// distance. Example: lines "A(x)" of 2000 m and "B" of 1346 m give "A-B" and 3346
				// m, shown as 3.35 km.
				for (int i = 0; i < busStep.size(); i++) {
					if (busStep.get(i).getBusLine() != null) {
						RouteBusLineItem item = busStep.get(i).getBusLine();
						// Keeps each bus line name up to its first "(", so "A(x)" becomes "A". A
						// name without "(" is kept whole.
						String lineName = item.getBusLineName();
						int cut = lineName.indexOf("(");
						llString = llString + (cut >= 0 ? lineName.substring(0, cut) : lineName) + "-";
						float  dd = item.getDistance();
						ddString += dd;
					}
					
				}
				getTime(holder.time, path.getDuration());
				holder.distance.setText(getDistance(ddString)+"公里");
				// Drops the trailing "-", if at least one name was appended.
				holder.line.setText(llString.length() > 0 ? llString.substring(0, llString.length()-1) : "");
			}
			 
			
			if(routeType==2)
			{
				DrivePath path = pathList1.get(position);
				List<DriveStep> driveStep = path.getSteps();
				
				// 最多取前三段有名称的道路
				if(driveStep.size()>=3)
				{
					// Takes the first three named roads: each unnamed road raises m by one so the
					// scan reaches further, and the loop also stops once m passes the step count.
					// Example: roads A, "", B, C, D make m 4 at index 1 and stop after index 3
					// with "A-B-C".
					int m = 3;
					for (int i = 0; i <m && m<=driveStep.size(); i++) {
						if(!"".equals(driveStep.get(i).getRoad())){
							llString = llString + driveStep.get(i).getRoad() + "-";
						}else{
							m++;
						}
					}
				}else{
					// With fewer than three steps, every named road is kept.
					for (int i = 0; i < driveStep.size(); i++) {
						if(!"".equals(driveStep.get(i).getRoad())){
							llString = llString + driveStep.get(i).getRoad() + "-";
						}
					}
				}
				
				getTime(holder.time, path.getDuration());
				// Driving and walking use the path's own total distance, unlike the bus branch,
				// which sums line distances.
				holder.distance.setText(getDistance(path.getDistance())+"公里");
				holder.line.setText(llString.length() > 0 ? llString.substring(0, llString.length()-1) : "");
			}
			
			if(routeType==3)
			{
				WalkPath path = pathList2.get(position);
				List<WalkStep> walkStep = path.getSteps();
				
				if(walkStep.size()>=3)
				{
					// Same three-named-roads scan as the driving branch.
					int m = 3;
					for (int i = 0; i <m && m<=walkStep.size(); i++) {
						if(!"".equals(walkStep.get(i).getRoad())){
							llString = llString + walkStep.get(i).getRoad() + "-";
						}else{
							m++;
						}
					}
				}else{
					for (int i = 0; i <walkStep.size(); i++) {
						if(!"".equals(walkStep.get(i).getRoad())){
							llString = llString + walkStep.get(i).getRoad() + "-";
						}
						
					}
				}
			getTime(holder.time, path.getDuration());
			holder.distance.setText(getDistance(path.getDistance())+"公里");
			holder.line.setText(llString.length() > 0 ? llString.substring(0, llString.length()-1) : "");
			}
			
			return convertView;
		}
		
		class ViewHolder{
			TextView line;
			TextView time;
			TextView distance;
		}
		
	}
	

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// setColor takes the tab index 0 to 2, which is routeType minus one.
		case R.id.imagebtn_roadsearch_tab_transit: // 点击 公交按钮
			setColor(0);
			busRoute();
			break;
		case R.id.imagebtn_roadsearch_tab_driving: // 点击 驾车按钮
			setColor(1);
			drivingRoute();
			break;
		case R.id.imagebtn_roadsearch_tab_walk: // 点击 步行按钮
			setColor(2);
			walkRoute();
			break;

		// Both the start row and the start text open ChooseSite; its answer returns to
		// onActivityResult under request code 100.
		case R.id.autotextview_roadsearch_start1:
			Intent intent = new Intent(Movie_map.this, ChooseSite.class);
			startActivityForResult(intent, 100);
			
			break;
		case R.id.autotextview_roadsearch_start:
			Intent intent1 = new Intent(Movie_map.this, ChooseSite.class);
			startActivityForResult(intent1, 100);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 200 with data is used; a cancelled pick leaves the start point as it
		// was.
		if (requestCode == 100 && resultCode == 200
				&& data != null) {
						Bundle bundle = data.getExtras();
						// Value 0 carries a picked place that is searched at once in the current
						// mode; value 1 asks for the current location again.
						int mm = bundle.getInt("mm");
						if(mm==0)
						{
							// The bundle must hold a PoiItem under "poiItems" when the value is 0;
							// its point becomes the new start.
							PoiItem poiItem = bundle.getParcelable("poiItems");
							startPoint = poiItem.getLatLonPoint();
							startTextView.setText(poiItem.getTitle());
							searchRoute();
						}
						if(mm==1)
						{
							// The new search for the current position runs from the location
							// callback, which uses the tab in kk, so kk follows the current one.
							kk = routeType - 1;
							setLocal();
							startTextView.setText("我的位置");
						}
			}

	}
	


	@Override
	public void onProgressDialogDismiss(DialogInterface dialog) {
		
	}
	
	 private LocationManagerProxy mLocationManagerProxy;	
	
	 public void setLocal()
	 {
		 // Gets the proxy again on each call, since onPause destroys it.
		 mLocationManagerProxy = LocationManagerProxy.getInstance(this);
		 mLocationManagerProxy.setGpsEnable(false);
		 // Requests location data from the "lbs" provider with GPS turned off; fixes arrive in
		 // onLocationChanged(AMapLocation).
		 mLocationManagerProxy.requestLocationData(
				"lbs", -1, 10, this);
	 }


	/**
	 * The plain Location callbacks are left empty; only the AMapLocation overload below acts on a
	 * fix.
	 */
	@Override
	public void onLocationChanged(Location location) {
		
	}


	@Override
	public void onProviderDisabled(String provider) {
		
	}


	@Override
	public void onProviderEnabled(String provider) {
		
	}


	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		
	}
	/**
	 * Coordinates of the last good fix from the location callback.
	 */
	private double lat;
	private double lng;
	/**
	 * Destination coordinates read from the Intent in onCreate.
	 */
	private double lat1;
	private double lng1;
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
			// Error code 0 marks a good fix; otherwise startPoint keeps its prior value, which is
			// null before any fix or pick.
			if (amapLocation != null
					&& amapLocation.getAMapException().getErrorCode() == 0) {
				lat = amapLocation.getLatitude();
				lng = amapLocation.getLongitude();
				startPoint = new LatLonPoint(lat, lng);
			}
			
			// The search for tab kk runs on every callback, even after a failed fix; kk values 0,
			// 1 and 2 pick bus, driving and walking, and other values start nothing.
			if(kk==0)
			{
				busRoute();
			}
			if(kk==1)
			{
				drivingRoute();
			}
			if(kk==2)
			{
				walkRoute();
			}
	}
	 
	  @Override
	protected void onPause() {
		super.onPause();
		// Stops updates and destroys the proxy; setLocal creates a new one when called again.
		mLocationManagerProxy.removeUpdates(this);
		mLocationManagerProxy.destroy();
	}
		/** 转换时间格式 **/
		public void getTime(TextView text, long seconds) {
			// Splits seconds into days, hours and minutes, dropping leftover seconds; hours show
			// only when days or hours are non-zero. Example: 3725 s gives 0 days, 1 hour and (3725
			// - 3600) / 60 = 2 minutes, shown as 1小时2分钟.
			long day = seconds / (24 * 60 * 60);
			long hours = (seconds - day * 24 * 60 * 60) / 3600;
			long minutes = (seconds - day * 24 * 60 * 60 - hours * 3600) / 60;
			if (day > 0) {
				text.setText(day + "天" + hours + "小时" + minutes + "分钟");
			} else if (hours > 0) {
				text.setText(hours + "小时" + minutes + "分钟");
			} else {
				text.setText(minutes + "分钟");
			} 
		}

		
		/**
		 * 转换路线距离单位*/
		public float getDistance(float distance) {
			// Converts metres to kilometres rounded half-up to two places: 2346 m gives 2.346,
			// then 2.35. The result is a float, so 1500 m shows as 1.5, not 1.50.
			BigDecimal bd = new BigDecimal(distance / 1000.0F);// 保留小数点两位
			BigDecimal bd1 = bd.setScale(2, BigDecimal.ROUND_HALF_UP);

			return bd1.floatValue();
			
		}
		
		/**
		 * Highlights one of three tabs, giving its text the red color resource and showing its
		 * underline while the others turn black with lines hidden; a type outside 0 to 2 changes
		 * nothing.
		 */
		public void setColor(int type)
		{
			if(type==0)
			{
				today_text.setTextColor(this.getResources().getColorStateList(R.color.damai_red));
				tomorrow_text.setTextColor(Color.BLACK);
				third_text.setTextColor(Color.BLACK);
				
				today_line.setVisibility(View.VISIBLE);
				tomorrow_line.setVisibility(View.GONE);
				third_line.setVisibility(View.GONE);
			}
			if(type==1)
			{
				today_text.setTextColor(Color.BLACK);
				tomorrow_text.setTextColor(this.getResources().getColorStateList(R.color.damai_red));
				third_text.setTextColor(Color.BLACK);
				
				today_line.setVisibility(View.GONE);
				tomorrow_line.setVisibility(View.VISIBLE);
				third_line.setVisibility(View.GONE);
			}
			if(type==2)
			{
				today_text.setTextColor(Color.BLACK);
				tomorrow_text.setTextColor(Color.BLACK);
				third_text.setTextColor(this.getResources().getColorStateList(R.color.damai_red));
				
				today_line.setVisibility(View.GONE);
				tomorrow_line.setVisibility(View.GONE);
				third_line.setVisibility(View.VISIBLE);
			}
		}
		
		/**
		 * True from sending a search until a callback receives at least one path.
		 */
		private Boolean isRequse = false;
		/**
		 * Tab index used by the location callback; set from the Intent in onCreate and from
		 * routeType before a re-location.
		 */
		int kk = 0;
		@Override
		public void dealHeaderClick(int type){
			if(type==4){
				this.finish();
			}
		}
}
