/*
 * Shows one route, chosen by the intent extra "id" (1 bus, 2 drive, 3 walk), on an AMap map view
 * and lists its steps below it in a sliding panel. onCreate reads the view references and the
 * intent extras, then calls name(). name() draws the route overlay and fills two parallel lists:
 * titles for the list headings and details for the lines under them. MyAdapter reads those lists
 * directly, so they must be complete before the adapter is set. The lifecycle overrides pass each
 * activity event on to the MapView.
 */
package cn.ixtanix.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.location.view.UpAndDownSlidinglayout;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.overlay.BusRouteOverlay;
import com.amap.api.maps2d.overlay.DrivingRouteOverlay;
import com.amap.api.maps2d.overlay.WalkRouteOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;

import java.util.ArrayList;
import java.util.List;

public class MapActivity extends BaseActivity{
	private MapView mapView;
	private AMap aMap;
	private MarkerOptions markerOption;
	/**
	 * Route kind taken from the intent; when the extra is absent it defaults to 0, which matches
	 * none of name()'s branches, so no overlay is drawn and the list gets no adapter.
	 */
	private int position;
	private LatLonPoint startPoint;
	private LatLonPoint endPoint;
	private UpAndDownSlidinglayout updownSldingLayout;
	private LinearLayout ll;
	private ArrayAdapter<String> contentListAdapter;
	private ListView contentList;
	private ImageView back_back;
	private TextView movie_line_name;
	private TextView movie_line_distance;
	MyAdapter adapter;
	/**
	 * Row headings; getCount uses their size, so this list alone decides the number of rows, and
	 * details may be shorter than it.
	 */
	List<String> titles = new ArrayList<String>();
	List<String> details = new ArrayList<String>();
	BusPath busPath;
	DrivePath drivePath;
	WalkPath walkPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map);
		mapView = (MapView) findViewById(R.id.map);
		// The MapView must get the saved state through onCreate before getMap is used below.
		mapView.onCreate(savedInstanceState);
		movie_line_name=(TextView) findViewById(R.id.movie_line_name);
		movie_line_distance=(TextView) findViewById(R.id.movie_line_distance);
		movie_line_distance.setText(getIntent().getStringExtra("holder_distance"));
		movie_line_name.setText("公交："+getIntent().getStringExtra("holder_line"));
		back_back=(ImageView) findViewById(R.id.back_back);
		back_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		if (aMap == null) {
			aMap = mapView.getMap();
		}

		markerOption = new MarkerOptions();
		position = getIntent().getIntExtra("id", 0);
		startPoint = getIntent().getParcelableExtra("startPoint");
		endPoint = getIntent().getParcelableExtra("endPoint");

		ll = (LinearLayout) findViewById(R.id.content);
		updownSldingLayout = (UpAndDownSlidinglayout) findViewById(R.id.updown_sliding_layout);
		contentList = (ListView) findViewById(R.id.contentList);

		updownSldingLayout.setScrollEvent(ll);
		// Runs last because it needs position, both points, aMap and contentList, which are all
		// set above.
		name();

	}

	public void name() {
		if (position == 1) {
			busPath = getIntent().getParcelableExtra("bus");
			aMap.clear();// 清理地图上的所有覆盖物
			BusRouteOverlay routeOverlay = new BusRouteOverlay(this,
					aMap, busPath, startPoint, endPoint);
			routeOverlay.removeFromMap();
			routeOverlay.addToMap();
			// Called after addToMap so the camera frames the overlay that was just drawn.
			routeOverlay.zoomToSpan();
			titles.clear();
			details.clear();
			// For the bus route, titles stay one ahead of details: title k pairs with detail k.
			// For example, two ridden steps plus a final walk give six titles (start, board,
			// alight, board, alight, end) and five details, so the end row has no detail.
			titles.add("起点（我的位置）");
			List<BusStep> steps = busPath.getSteps();
			// Each step appends two details and two titles, all inside one try. A step that throws
			// partway has its additions removed, except a final step without a bus line, which keeps
			// its walk detail.
			for (int i = 0; i < steps.size(); i++) {
				// Sizes before this step, so the catch can trim back exactly what this step added.
				int titleCount = titles.size();
				int detailCount = details.size();
				try {
					if (steps.get(i).getBusLine() == null) {
						details.add("步行" + steps.get(i).getWalk().getDistance()
								+ "米，到达终点");
					} else if (steps.get(i).getWalk() == null) {
						details.add("步行0米，到达"
								+ steps.get(i).getBusLine()
										.getDepartureBusStation()
										.getBusStationName());
					} else {
						details.add("步行"
								+ steps.get(i).getWalk().getDistance()
								+ "米，到达"
								+ steps.get(i).getBusLine()
										.getDepartureBusStation()
										.getBusStationName());
					}
					// Builds the line text from the line name. For a name such as "12路(东站--西站)",
					// the text before "(" gives "12路", and the text from two past the first "-" up
					// to the last character gives "西站", which produces "乘坐12路(西站方向，经过N站）". A name
					// without "(" makes substring throw, and the catch then trims the step. N is
					// getPassStationNum() plus one.
					details.add("乘坐"
							+ steps.get(i)
									.getBusLine()
									.getBusLineName()
									.substring(
											0,
											steps.get(i)
													.getBusLine()
													.getBusLineName()
													.indexOf("("))
							+ "("
							+ steps.get(i)
									.getBusLine()
									.getBusLineName()
									.substring(
											steps.get(i)
													.getBusLine()
													.getBusLineName()
													.indexOf("-") + 2,
											steps.get(i).getBusLine()
													.getBusLineName()
													.length() - 1)
							+ "方向，经过"
							+ (steps.get(i).getBusLine().getPassStationNum() + 1)
							+ "站）");
					titles.add(steps.get(i).getBusLine()
							.getDepartureBusStation()
							.getBusStationName()
							+ "站   上车");
					titles.add(steps.get(i).getBusLine()
							.getArrivalBusStation().getBusStationName()
							+ "站   下车");
				} catch (Exception e) {
					// A last step without a bus line always throws at the "乘坐" detail after adding
					// its walk detail. That walk-to-destination detail is kept and no titles are
					// added. Any other failing step is trimmed back to the saved sizes.
					if (steps.get(i).getBusLine() != null || i < steps.size() - 1) {
						titles.subList(titleCount, titles.size()).clear();
						details.subList(detailCount, details.size()).clear();
					}
				}
			}
			// Closes the list, so titles end with one more entry than the kept details.
			titles.add("终点");
			adapter = new MyAdapter();
			adapter.notifyDataSetChanged();
			contentList.setAdapter(adapter);
		}
		if (position == 2) {
			drivePath = getIntent().getParcelableExtra("drive");
			aMap.clear();// 清理地图上的所有覆盖物
			DrivingRouteOverlay routeOverlay = new DrivingRouteOverlay(this,
					aMap, drivePath, startPoint, endPoint);
			routeOverlay.removeFromMap();
			routeOverlay.addToMap();
			routeOverlay.zoomToSpan();
			titles.clear();
			details.clear();
			List<DriveStep> steps = drivePath.getSteps();
			// For driving, each step adds exactly one detail and one title, so both lists have the
			// same length as the steps.
			for (int i = 0; i < steps.size(); i++) {
				details.add(steps.get(i).getInstruction());
				if (i == 0) {
					titles.add("起点（我的位置）");
				} else {
					// A step with an empty road name reuses an earlier heading. Step 1 takes step
					// 0's road, because step 0's title is the origin label, not a road. Later
					// steps repeat the previous title, which is at index i - 1 because titles line
					// up with steps.
					if (steps.get(i).getRoad().equals("")) {
						if (i == 1) {
							titles.add("进入    " + steps.get(i - 1).getRoad());
						} else {
							titles.add(titles.get(i - 1));
						}
					} else {
						titles.add("进入     " + steps.get(i).getRoad());
					}
				}
			}
			adapter = new MyAdapter();
			adapter.notifyDataSetChanged();
			contentList.setAdapter(adapter);
		}
		if (position == 3) {
			walkPath = getIntent().getParcelableExtra("walk");
			aMap.clear();// 清理地图上的所有覆盖物
			WalkRouteOverlay routeOverlay = new WalkRouteOverlay(this,
					aMap, walkPath, startPoint, endPoint);
			routeOverlay.removeFromMap();
			routeOverlay.addToMap();
			routeOverlay.zoomToSpan();
			titles.clear();
			details.clear();
			List<WalkStep> steps = walkPath.getSteps();
			// Same pairing as the drive branch: one title and one detail per walk step.
			for (int i = 0; i < steps.size(); i++) {
				details.add(steps.get(i).getInstruction());
				if (i == 0) {
					titles.add("起点（我的位置）");
				} else {
					// Same empty-road rule as the drive branch: step 1 uses step 0's road, and
					// later steps copy the previous title.
					if (steps.get(i).getRoad().equals("")) {
						if (i == 1) {
							titles.add("进入    " + steps.get(i - 1).getRoad());
						} else {
							titles.add(titles.get(i - 1));
						}
					} else {
						titles.add("进入     " + steps.get(i).getRoad());
					}
				}
			}
			adapter = new MyAdapter();
			adapter.notifyDataSetChanged();
			contentList.setAdapter(adapter);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The map view needs the activity's resume, pause, save and destroy events passed on to
		// it; each override calls super and then the matching MapView method.
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	public void onProgressDialogDismiss(DialogInterface dialog) {
		
	}

	@Override
	public void dealHeaderClick(int type) {
		
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	/**
	 * Reads the activity's titles and details lists on every call rather than keeping its own
	 * copy.
	 */
	class MyAdapter extends BaseAdapter{
		public int getCount() {
			return titles.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Inflates and caches the three child views only for a new row; recycled rows fetch
			// them from the tag.
			if(convertView == null) {
				convertView = LayoutInflater.from(MapActivity.this).inflate(R.layout.line_item, null);
				holder = new ViewHolder();
				holder.textView = (TextView) convertView.findViewById(R.id.textView1);
				holder.textView2 = (TextView) convertView.findViewById(R.id.textView2);
				holder.movie_map_logo= (ImageView) convertView.findViewById(R.id.movie_map_logo);
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The activity field is named explicitly because the parameter position hides it.
			if(MapActivity.this.position==1){
				try{
					holder.textView.setText(titles.get(position));
					// Bus titles outnumber details, so rows beyond the last detail show empty text
					// instead of throwing.
					if(position>details.size()-1){
						holder.textView2.setText("");
					}else{
						holder.textView2.setText(details.get(position));
					}
					// The checks run in order and the last match sets the icon, so "步行" wins over
					// "路", which wins over "地铁". On the end row, details.get throws and the catch
					// leaves the icon unchanged.
					if(details.get(position).contains("地铁")){
						holder.movie_map_logo.setBackgroundResource(R.drawable.movie_subway_icon);
					}
					if(details.get(position).contains("路")){
						holder.movie_map_logo.setBackgroundResource(R.drawable.movie_bus_icon);
					}
					if(details.get(position).contains("步行")){
						holder.movie_map_logo.setBackgroundResource(R.drawable.movie_walk_icon);
					}
				}catch (Exception e){
				}
			}
			if(MapActivity.this.position==2){
				try{
					holder.textView.setText(titles.get(position));
					holder.textView2.setText(details.get(position));
					holder.movie_map_logo.setBackgroundResource(R.drawable.movie_car_icon);
				}catch (Exception e){
				}
			}
			if(MapActivity.this.position==3){
				try{
					holder.textView.setText(titles.get(position));
					holder.textView2.setText(details.get(position));
					holder.movie_map_logo.setBackgroundResource(R.drawable.movie_walk_icon);
				}catch (Exception e){
				}
			}
			// For every route kind, the last row's detail text is replaced with "目的地", overwriting
			// any step instruction set above.
			if(titles.size()-1==position){
				holder.textView2.setText("目的地");
			}
			return convertView;
		}
		/**
		 * Holds the row's child views so getView avoids calling findViewById on recycled rows.
		 */
		class ViewHolder {
			TextView textView;
			TextView textView2;
			ImageView movie_map_logo;
		}
	}
}
