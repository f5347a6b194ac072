/*
 * Lists public-transport, driving and walking routes from a start point to a destination given by
 * the starting intent's lat and lng extras, using AMap RouteSearch. The start is either the device
 * position, delivered to onLocationChanged through GDLocationUtil, or a place picked in
 * ChooseSite. Each start change or tab click sets routeType and sends one asynchronous query, and
 * the matching callback stores the paths in one of three lists and attaches a new MyAdapter.
 * MyAdapter reads routeType and those lists when counting and drawing rows, so routeType must
 * match the list last filled. Tapping a row hands the chosen path to RoutePathManager and opens
 * MapActivity.
 */
package cn.ixtanix.movie.ui.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.baseview.abcpullrefresh.ActionBarPullRefresh;
import cn.ixtanix.baseview.abcpullrefresh.actionbarcompat.PullToRefreshLayout;
import cn.ixtanix.baseview.abcpullrefresh.library.listeners.OnRefreshListener;
import cn.ixtanix.commonbusiness.view.CommonScrollView;
import cn.ixtanix.location.MapActivity;
import cn.ixtanix.location.RoutePathManager;
import cn.ixtanix.trade.R;
import cn.ixtanix.util.GDLocationUtil;
import cn.ixtanix.util.TextFormatUtil;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteBusLineItem;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.route.WalkStep;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/*
 * 城市
* 规划路线
 */
public class Movie_map extends BaseActivity implements View.OnClickListener,AMapLocationListener,RouteSearch.OnRouteSearchListener{
	private PoiSearch.Query startSearchQuery;
	private TextView startTextView,endTextView;
	private GDLocationUtil mLocationUtils;
	private ListView listView;
	LinearLayout autotextview_roadsearch_start1;
	/**
	 * pullDownView holds the route list and pullDownView11 the scroll view shown in its place when
	 * a successful search returns no paths; the three search callbacks make one visible and hide
	 * the other.
	 */
	private  PullToRefreshLayout pullDownView,pullDownView11;
	public CommonScrollView my_scrollview;
	private ProgressDialog progDialog = null;// 进度框
	private int busMode = 0;// 公交默认模式
	private int drivingMode = 0;// 驾车默认模式
	private int walkMode = 0;// 步行默认模式
	/**
	 * Route kind as 1 bus, 2 driving, 3 walking; it is always the tab index plus one, and it
	 * selects both the query built and the list MyAdapter and the row click read.
	 */
	private int routeType = 1;
	private String cityName;
	private LatLonPoint startPoint = null;
	private LatLonPoint endPoint = null;
	private RouteSearch routeSearch;
	private LinearLayout busButton, drivingButton, walkButton;
	private TextView today_text,tomorrow_text,third_text,today_line,tomorrow_line,third_line;
	/**
	 * Latest location fix, copied into startPoint; lat1 and lng1 below hold the destination from
	 * the intent.
	 */
	private double lat,lng;
	private double lat1,lng1;
    MyAdapter adapter;
    /**
     * Tab whose search onLocationChanged runs, 0 bus, 1 driving, 2 walking; it comes from the
     * intent's "id" extra, default 0.
     */
    int tabIndex=0;
    private Boolean isRequse = false;
	List<BusPath> pathList ;
	List<DrivePath> pathList1 ;
	List<WalkPath> pathList2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.activity_movie_locat_main,1);
		setTitle(TextFormatUtil.getTextFormat(this,R.string.damai_movie_map_1));

		today_text=(TextView)findViewById(R.id.movie_project_head_today);
		tomorrow_text=(TextView)findViewById(R.id.movie_project_head_tomorrow);
		third_text=(TextView)findViewById(R.id.movie_project_head_third);
		
		today_line=(TextView)findViewById(R.id.movie_project_line_today);
		tomorrow_line=(TextView)findViewById(R.id.movie_project_line_tomorrow);
		third_line=(TextView)findViewById(R.id.movie_project_line_third);
		
		autotextview_roadsearch_start1 = (LinearLayout)findViewById(R.id.autotextview_roadsearch_start1);
		autotextview_roadsearch_start1.setOnClickListener(this);
		pullDownView11 = (PullToRefreshLayout) findViewById(R.id.pull_refresh_layout);
		my_scrollview = (CommonScrollView)pullDownView11.findViewById(R.id.my_scrollview);
		// Bundle.getDouble gives 0.0 for a missing key, so an intent without these extras places
		// the destination at 0,0.
		lat1=getIntent().getExtras().getDouble("lat");
        lng1=getIntent().getExtras().getDouble("lng");
        cityName = DamaiShareperfence.getMovieCityName();
        endPoint =new LatLonPoint(lat1, lng1);
		// init must run before setLocal, because a location fix starts a search that needs
		// routeSearch and listView to exist.
		init();
		tabIndex=getIntent().getIntExtra("id", 0);
		setColor(tabIndex);
		// Starts locating last; the first fix then runs the first search for tabIndex.
		setLocal();
	}

	/**
	 * 初始化
	 */
	private void init() {
		routeSearch = new RouteSearch(this);
		routeSearch.setRouteSearchListener(this);
		pathList=new ArrayList<BusPath>();
		pathList1=new ArrayList<DrivePath>();
		pathList2=new ArrayList<WalkPath>();
		startTextView = (TextView) findViewById(R.id.autotextview_roadsearch_start);
		startTextView.setOnClickListener(this);
		endTextView = (TextView) findViewById(R.id.autotextview_roadsearch_goals);
		endTextView.setText(getIntent().getStringExtra("cinemaName"));
		busButton = (LinearLayout) findViewById(R.id.imagebtn_roadsearch_tab_transit);
		busButton.setOnClickListener(this);
		
		drivingButton = (LinearLayout) findViewById(R.id.imagebtn_roadsearch_tab_driving);
		drivingButton.setOnClickListener(this);
		walkButton = (LinearLayout) findViewById(R.id.imagebtn_roadsearch_tab_walk);
		walkButton.setOnClickListener(this);
	
		pullDownView = (PullToRefreshLayout) findViewById(R.id.pull_down_view11);
		listView = (ListView) pullDownView.findViewById(R.id.list_view);
		// Pulling either list completes the refresh at once without running a new search.
		new ActionBarPullRefresh().init(Movie_map.this,pullDownView,listView,new OnRefreshListener() {
			
			@Override
			public void onRefreshStarted(View view) {
				pullDownView.setRefreshComplete();
			}
		});
		
		new ActionBarPullRefresh().init(Movie_map.this,pullDownView11,my_scrollview,new OnRefreshListener() {
			
			@Override
			public void onRefreshStarted(View view) {
				pullDownView11.setRefreshComplete();
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				TextView txLine=(TextView)itemView.findViewById(R.id.textView1);
				TextView distance=(TextView)itemView.findViewById(R.id.textView3);
				Intent busRouteDetailIntent = new Intent(Movie_map.this,MapActivity.class);
				Bundle bundle = new Bundle();
				bundle.putParcelable("startPoint", startPoint);
				bundle.putParcelable("endPoint", endPoint);
				// position indexes the list that routeType selects, the same list MyAdapter drew
				// the row from, so the path handed on matches the tapped row.
				if(routeType==1){
					RoutePathManager.getInstance().setBusPath(pathList.get(position));
	        	}
				if(routeType==2){
        			RoutePathManager.getInstance().setDrivePath(pathList1.get(position));
	        	}
				if(routeType==3){
        			RoutePathManager.getInstance().setWalkPath(pathList2.get(position));
	        	}
				busRouteDetailIntent.putExtra("id", routeType);
				busRouteDetailIntent.putExtras(bundle);
				// Line and distance texts are read back from the tapped row's views rather than
				// recomputed from the path.
				busRouteDetailIntent.putExtra("holder_line", txLine.getText().toString());
				busRouteDetailIntent.putExtra("holder_distance", distance.getText().toString());
				startActivity(busRouteDetailIntent);
				
			}
			
		});

	}
	// 公交查询
		private void busRoute() {
			routeType = 1;
			// busMode, drivingMode and walkMode are passed unchanged into the query constructors
			// in searchRouteResult.
			busMode = 0; // 公交默认模式
			searchRoute();
			// The dialog is started after the asynchronous query is sent; every search callback
			// stops it first, whatever the error code.
			startProgressDialog();
		}
	// 驾车查询
	private void drivingRoute() {
		routeType = 2;
		drivingMode = 1;
		searchRoute();
		startProgressDialog();
	}
	// 步行查询
	private void walkRoute() {
		routeType = 3;
		walkMode = 1;
		searchRoute();
		startProgressDialog();
	}
	/**
	 * 开始搜索路径规划方案
	 */
	public void searchRoute() {
		// Detaching the adapter empties the list until a callback attaches a new one; MyAdapter
		// reads routeType live, so a kept adapter would pair the new route kind with a list from
		// an earlier search.
		listView.setAdapter(null);
		searchRouteResult(startPoint, endPoint);
		isRequse=true;
	}
	private void searchRouteResult(LatLonPoint startPoint, LatLonPoint endPoint) {
		// Both points are used as they stand; startPoint stays null until a location fix or a
		// chosen place sets it.
		RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
		if(routeType==1){
		RouteSearch.BusRouteQuery query = new RouteSearch.BusRouteQuery(fromAndTo, busMode, cityName, 0);//第一个参数表示路径规划的起点和终点，第二个参数表示公交查询模式，第三个参数表示公交查询城市，第四个参数表示是否计算夜班车，0表示不计算
		routeSearch.calculateBusRouteAsyn(query);
		}else if(routeType==2){
			RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, drivingMode, null,
					null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
			routeSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
		}else if(routeType==3){
			RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo, walkMode);
			routeSearch.calculateWalkRouteAsyn(query);// 异步路径规划步行模式查询
		}
	}
	
	
	
	/**
	 * 公交路线查询回调
	 */
	public void onBusRouteSearched(BusRouteResult result, int errorCode) {
		// 1000 is the AMap success code. The progress dialog is stopped for any code, but on any
		// other code nothing else changes here.
		stopProgressDialog();
		if (errorCode == 1000) {
				if (result != null && result.getPaths() != null&& result.getPaths().size() > 0) {
					pullDownView.setVisibility(View.VISIBLE);
					pullDownView11.setVisibility(View.GONE);
					pathList=result.getPaths();
					MyAdapter adapter = new MyAdapter();
					listView.setAdapter(adapter);
					isRequse = false;
				} else{
					pullDownView11.setVisibility(View.VISIBLE);
					pullDownView.setVisibility(View.GONE);
				}
		}
	}
	/**
	 * Driving counterpart of onBusRouteSearched: stops the dialog, and on code 1000 with paths
	 * fills pathList1 and shows the list, otherwise shows the empty view.
	 */
	public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
		stopProgressDialog();
		if (errorCode == 1000) {
				if (result != null && result.getPaths() != null	&& result.getPaths().size() > 0) {
					pullDownView.setVisibility(View.VISIBLE);
					pullDownView11.setVisibility(View.GONE);
					pathList1=result.getPaths();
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
	 * Walking counterpart of onBusRouteSearched, filling pathList2.
	 */
	public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
			stopProgressDialog();
			if (errorCode == 1000) {
					if (result != null && result.getPaths() != null	&& result.getPaths().size() > 0) {
						pullDownView.setVisibility(View.VISIBLE);
						pullDownView11.setVisibility(View.GONE);
						pathList2=result.getPaths();
						MyAdapter adapter = new MyAdapter();
						listView.setAdapter(adapter);
						isRequse = false;
					} else  {
						pullDownView11.setVisibility(View.VISIBLE);
						pullDownView.setVisibility(View.GONE);
					}
			} 
	}

	/**
	 * Required by RouteSearch.OnRouteSearchListener; no riding query is ever sent here, so it does
	 * nothing.
	 */
	public void onRideRouteSearched(RideRouteResult result, int errorCode) {
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		if (id == R.id.imagebtn_roadsearch_tab_transit) {
			// setColor takes the 0-based tab index while each route method sets routeType to that
			// index plus one.
			setColor(0);
			busRoute();
		}else if (id == R.id.imagebtn_roadsearch_tab_driving) {
			setColor(1);
			drivingRoute();

		}else if (id == R.id.imagebtn_roadsearch_tab_walk) {
			setColor(2);
			walkRoute();
		}else if (id == R.id.autotextview_roadsearch_start1) {
			// Both start views open ChooseSite with request code 100, which onActivityResult
			// checks.
			startActivityForResult(new Intent(this, ChooseSite.class), 100);
		}else if (id == R.id.autotextview_roadsearch_start) {
			startActivityForResult(new Intent(this, ChooseSite.class), 100);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only result code 200 with data is handled; in it "mm" 0 means a picked place and 1 means
		// the current position.
		if (requestCode == 100 && resultCode == 200 && data != null) {
			Bundle bundle = data.getExtras();
			int mm = bundle.getInt("mm");
			if (mm == 0) {
				PoiItem item = (PoiItem) bundle.getParcelable("poiItems");
				startPoint = item.getLatLonPoint();
				startTextView.setText(item.getTitle());
				// Searches at once with the current routeType, so the open tab is kept.
				searchRoute();
			}
			if (mm == 1) {
				// For the current position, the new search starts from onLocationChanged, not
				// here, for the tab in tabIndex, so tabIndex follows the current one.
				tabIndex = routeType - 1;
				setLocal();
				startTextView.setText(TextFormatUtil.getTextFormat(this,R.string.damai_choosemovie_my_position));
			}
		}

	}
	
	public void setLocal(){
		mLocationUtils= new GDLocationUtil(this, this);	
	}

	@Override
	public void onLocationChanged(AMapLocation aLocation) {
		// 地址信息获取成功
		if (aLocation != null&&aLocation.getErrorCode()==0) {
    		lat =aLocation.getLatitude();
    		lng = aLocation.getLongitude();
    		startPoint = new LatLonPoint(lat, lng);
    		
    	}
    	// Searches for the tab in tabIndex: the starting intent's, or the current one once the
    	// current position is picked again.
    	if(tabIndex==0){
    		busRoute();
    	}
    	if(tabIndex==1){
    		drivingRoute();
    	}
    	if(tabIndex==2){
    		walkRoute();
    	}
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Location is stopped and destroyed here; setLocal builds a new GDLocationUtil each time
		// it is called.
		mLocationUtils.stopLocation();
		mLocationUtils.destroyLocation();
	}
	
public void getTime(TextView textView,long seconds){
	// Splits seconds into days, hours and minutes. Example: 90061 s gives 1 day, 1 h, 1 min. Under
	// 60 s it shows 0 min.
	long day=seconds/(24*60*60);
	long hour=(seconds-day*24*60*60)/(60*60);
	long minute=(seconds-day*24*60*60-hour*60*60)/60;
	// The format follows the largest nonzero unit: 3700 s gives 0 days, 1 h and 1 min and uses the
	// hour and minute format.
	if (day>0) {
		textView.setText(TextFormatUtil.getTextFormat(this,R.string.damai_movieprojectmap_time_01, day+"", hour+"", minute+""));
	} else if (hour>0) {
		textView.setText(TextFormatUtil.getTextFormat(this,R.string.damai_movieprojectmap_time_02, hour+"", minute+""));
	} else {
		textView.setText(TextFormatUtil.getTextFormat(this,R.string.damai_movieprojectmap_time_03, minute+""));
	}
}
/**
 * 将米转换成公里数--距离
 * @param distance
 * @return
 */
public float getDistance(float distance){
	// Meters are divided as a float and rounded half up to two decimals: 1234 m gives 1.234 and so
	// 1.23, and 1500 m gives 1.5.
	BigDecimal bigDecimal=new BigDecimal(distance/1000);
	float kilometers=bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
	return kilometers;
}	
	class MyAdapter extends BaseAdapter{
		/**
		 * Kept between calls; getCount overwrites it for routeType 1 to 3.
		 */
		int count;
		@Override
		public int getCount() {
			if(routeType==1){
				count = pathList.size();
			}
			if(routeType==2){
				count = pathList1.size();
			}
			if(routeType==3){
				count = pathList2.size();
			}
			return count;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the path; rows are drawn straight from the lists by
			// position.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
					ViewHolder holder;
					// Reuses a recycled row's ViewHolder so the three TextViews are looked up only
					// when a row is first inflated.
					if (null==convertView) {
						convertView = LayoutInflater.from(Movie_map.this).inflate(R.layout.map_item, null);
						holder = new ViewHolder();
						holder.line = (TextView) convertView.findViewById(R.id.textView1);
						holder.time = (TextView) convertView.findViewById(R.id.textView2);
						holder.distance = (TextView) convertView.findViewById(R.id.textView3);
						convertView.setTag(holder);
						
				} else{ 
					holder=(ViewHolder) convertView.getTag();
				}
					 String line="";
					 float distance=0;
					 if(routeType==1){
					BusPath path=pathList.get(position);
					List<BusStep> busSetpList = path.getSteps();//路径包含的换乘方案步骤
					for(int i = 0; i<busSetpList.size();i++){
						if(busSetpList.get(i).getBusLine()!=null){
							RouteBusLineItem routeBusLineItem = busSetpList.get(i).getBusLine();//公交路线的基本信息
							// Keeps the bus line name up to its first "(", or whole without one,
							// and adds "-". Distance sums only steps that have a bus line, so
							// walking steps between transfers are not counted.
							String lineName = routeBusLineItem.getBusLineName();
							int cut = lineName.indexOf("(");
							line += (cut >= 0 ? lineName.substring(0, cut) : lineName) + "-";
							// Example: lines of 3000 m and 2500 m sum to 5500 m, shown by
							// getDistance as 5.5 km.
							distance += routeBusLineItem.getDistance();
						}
					}
					getTime(holder.time, path.getDuration());
					holder.distance.setText(getDistance(distance)+TextFormatUtil.getTextFormat(Movie_map.this,R.string.damai_movie_map_km));
					// Drops the trailing "-"; with no bus line the text stays empty.
					holder.line.setText(line.length() > 0 ? line.substring(0, line.length()-1) : line);
					 }
					 if(routeType==2){
						 DrivePath drivePath=pathList1.get(position);
						 List<DriveStep> driveStepList = drivePath.getSteps();//驾车模式路段步骤
						 if(driveStepList.size()>=3){
							// 取前三段有名称的道路，跳过无名路段
							int count =3;
							// count starts at 3 and grows by one for each unnamed road, so up to
							// three named roads are kept. Roads A, empty, B, C give "A-B-C-". Once
							// count passes the step count the loop ends, so three steps whose
							// first road is empty give an empty line.
							for(int i = 0; i<count&&count<=driveStepList.size();i++){

								if(!"".equals(driveStepList.get(i).getRoad())){
									line += driveStepList.get(i).getRoad()+ "-";
								}else{
									count++;
								}
							}
						
						 }else{
							 // With fewer than three steps every named road is joined.
							 for(int i = 0; i<driveStepList.size();i++){
								if(!"".equals(driveStepList.get(i).getRoad())){
									line += driveStepList.get(i).getRoad()+ "-";
								}		
						 }
						 }
						 getTime(holder.time, drivePath.getDuration());
						 // Unlike the bus case, driving and walking distances come from the whole
						 // path.
						 holder.distance.setText(getDistance(drivePath.getDistance())+TextFormatUtil.getTextFormat(Movie_map.this,R.string.damai_movie_map_km));
						 holder.line.setText(line.length() > 0 ? line.substring(0, line.length()-1) : line);
					 }
					 if(routeType==3){
						 WalkPath walkPath=pathList2.get(position);
						 List<WalkStep> walkStepList = walkPath.getSteps();//步行模式路段步骤
						 if(walkStepList.size()>=3){
								// 取前三段有名称的道路，跳过无名路段
								int count =3;
								// Same rule as the driving case: up to three named roads, each
								// unnamed one lets the loop go one step further while count stays
								// within the step count.
								for(int i = 0; i<count&&count<=walkStepList.size();i++){
									if(!"".equals(walkStepList.get(i).getRoad())){
										line += walkStepList.get(i).getRoad()+ "-";
									}else{
										count++;
									}
								}
							
							 }else{
								 for(int i = 0; i<walkStepList.size();i++){
									if(!"".equals(walkStepList.get(i).getRoad())){
										line += walkStepList.get(i).getRoad()+ "-";
									}		
							 }
							 }
							getTime(holder.time, walkPath.getDuration());
							holder.distance.setText(getDistance(walkPath.getDistance())+TextFormatUtil.getTextFormat(Movie_map.this,R.string.damai_movie_map_km));
							 if(line.length()>0){
							 holder.line.setText(line.substring(0, line.length()-1));
							 }else{
								 holder.line.setText(line);
							 }
					 }
			
					return convertView;
				}

		class ViewHolder{
			TextView line;
			TextView time;
			TextView distance;
		}	
	}
/**
 * Marks the tab for index 0, 1 or 2 with the main color and its underline, setting the other two
 * black with hidden lines; any other index changes nothing.
 */
public void setColor(int index){
	if (index==0) {
		today_text.setTextColor(getResources().getColorStateList(R.color.main_color));
		tomorrow_text.setTextColor(Color.BLACK);
		third_text.setTextColor(Color.BLACK);
		
		today_line.setVisibility(View.VISIBLE);
		tomorrow_line.setVisibility(View.GONE);
		third_line.setVisibility(View.GONE);
	}
	if (index==1) {
		today_text.setTextColor(Color.BLACK);
		tomorrow_text.setTextColor(getResources().getColorStateList(R.color.main_color));
		third_text.setTextColor(Color.BLACK);
		
		today_line.setVisibility(View.GONE);
		tomorrow_line.setVisibility(View.VISIBLE);
		third_line.setVisibility(View.GONE);
	}
	if (index==2) {
		today_text.setTextColor(Color.BLACK);
		tomorrow_text.setTextColor(Color.BLACK);
		third_text.setTextColor(getResources().getColorStateList(R.color.main_color));
		
		today_line.setVisibility(View.GONE);
		tomorrow_line.setVisibility(View.GONE);
		third_line.setVisibility(View.VISIBLE);
	}
}
	
	/**
     * 判断位于哪个TAB选项卡
     */
    public void dealHeaderClick(int position) {
    	// Position 4 closes the screen; position 2 and any other position do nothing.
    	switch (position) {
		case 4: finish(); break;
		case 2:  break;
		}
    }

	@Override
	public void onProgressDialogDismiss(DialogInterface dialoginterface) {
	}

}
