/*
 * Lets the user pick a nearby place, or the fixed "不显示位置" row, and returns the choice to the
 * caller. Startup shows a progress dialog and asks the location proxy for updates; the first
 * non-null fix rewrites url with its latitude and longitude, stops updates and fetches nearby
 * places on a worker thread. parserJson fills temp_list_data there, and handler, on the main
 * thread, rebuilds list_data with the fixed row first and sets a new adapter. Pull-to-refresh
 * repeats the request with the current url, and tapping a row returns that LocationInfo as the
 * "data" extra with RESULT_OK.
 */
package cn.ixtanix.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.model.LocationInfo;
import cn.ixtanix.net.DamaiConnection;
import cn.ixtanix.baseview.pull.refresh.PullDownView;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.LogUtil;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 所在位置
 */
public class LocationSelectActivity extends BaseActivity implements AMapLocationListener, LocationListener  {

	/**
	 * Converts dp to pixels in getView; at density 2.0 the 31dp first row becomes 62px high.
	 */
	private float density;
	private PullDownView pull_down_view;
	/**
	 * Backs both the adapter and item clicks; index 0 is the "不显示位置" row, inserted first by
	 * initData and again by handleMessage.
	 */
	private ArrayList<LocationInfo> list_data;
	/**
	 * Written by parserJson on the worker thread and replaced with a new list only when status is
	 * 0; for any other status the handler ignores msg.obj.
	 */
	ArrayList<LocationInfo> temp_list_data;
	private ListView lv_list;
	
	private LocationManagerProxy mAMapLocManager = null;
	/**
	 * Set on the first fix so onResume stops requesting updates again.
	 */
	private boolean located;
	
	/**
	 * Holds fixed coordinates until the first fix rewrites it, so a refresh before any fix queries
	 * that default point.
	 */
	String url="http://api.map.baidu.com/geocoder/v2/?ak=YOUR_BAIDU_AK&location=39.983420,116.322980&output=json&pois=1";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.location_select_activity, 1);
		setTitle("所在位置");
		initData();
		intiView();
		registerListener();
		// Runs last, so the click and refresh listeners are in place before any result can arrive.
		display();
	}
	
	private void initData(){
		density=getResources().getDisplayMetrics().density;
		list_data=new ArrayList<LocationInfo>();
		  // A click on this row returns a LocationInfo with only its name set.
		  LocationInfo l=new LocationInfo();
		  l.name="不显示位置";
		  list_data.add(l);
	}
	
	private void intiView(){
		pull_down_view=(PullDownView) findViewById(R.id.pull_down_view);
		pull_down_view.init();
		lv_list=pull_down_view.getListView();
		pull_down_view.setFooterView(R.layout.footer_item);
		// The footer is attached but hidden, and nothing in this class shows it.
		pull_down_view.showFooterView(false);
	}
	
	private void registerListener(){
		pull_down_view.setPullDownViewOnItemClickListener(new PullDownView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// The position indexes list_data directly, so position 0 returns the placeholder
				// row.
				LocationInfo l=list_data.get(position);
				Intent data=new Intent();
				data.putExtra("data", l);
				setResult(RESULT_OK, data);
				finish();
			}
		});
		pull_down_view.setOnRefreshListener(new PullDownView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Reuses the current url, so a refresh reloads the same point rather than taking a
				// new fix.
				requestData();
			}
		});
	}
	
	private void display(){
		startProgressDialog();
		mAMapLocManager = LocationManagerProxy.getInstance(this);
		// Updates are requested from onCreate. onPause removes them and onResume requests them
		// again until the first fix.
		mAMapLocManager.requestLocationUpdates("lbs", 35 * 1000, 10, this);
	}
	
	/**
	 * Runs the request off the main thread; results reach the UI only through handler, and
	 * temp_list_data is filled here and handed to handleMessage in the message.
	 */
	private void requestData(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				// A null or empty response sends what 1, which the handler treats as failure.
				String result=DamaiConnection.getHttpData(url);
				if(StringUtil.isNullOrEmpty(result)){
					handler.sendEmptyMessage(1);
				}else{
					Message msg=handler.obtainMessage();
					// Locking the activity makes the parse and the read of temp_list_data one
					// step, so a concurrent request cannot swap the list in between.
					synchronized(LocationSelectActivity.this){
						// what becomes the response status: 0 means success, and any other value,
						// including 1 after a parse error, means failure.
						msg.what=parserJson(result);
						msg.obj=temp_list_data;
					}
					handler.sendMessage(msg);
				}
			}
		}).start();
	}
	
	private int parserJson(String data){
		// Starts at 1 so JSON that cannot be parsed reports failure.
		int status=1;
		try {
			JSONObject object=new JSONObject(data);
			status=object.getInt("status");
			if(status==0){
				// Each success builds a new list, so a list already sent in an earlier message is
				// not changed.
				temp_list_data=new ArrayList<LocationInfo>();
				JSONObject jo_res=object.getJSONObject("result");
				if(jo_res!=null){
					JSONArray arr=jo_res.getJSONArray("pois");
					JSONObject temp;
					LocationInfo l;
					JSONObject temp_o;
					// Each poi needs name, poiType, distance and point; a missing key throws and
					// ends the loop, but status stays 0 and the pois read so far are shown.
					for(int i=0;i<arr.length();i++){
						temp=arr.getJSONObject(i);
						l=new LocationInfo();
						l.name=temp.getString("name");
						l.poiType=temp.getString("poiType");
						l.distance=temp.getInt("distance");
						temp_o=temp.getJSONObject("point");
						if(temp_o!=null){
							l.x=temp_o.getDouble("x");
							l.y=temp_o.getDouble("y");
						}
						temp_list_data.add(l);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return status;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Updates resume only while no fix has arrived.
		if (mAMapLocManager != null && !located) {
			mAMapLocManager.requestLocationUpdates("lbs", 35 * 1000, 10, this);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Errors while removing updates are only logged, so onPause still completes.
		try {
			if (mAMapLocManager != null) {
				mAMapLocManager.removeUpdates(this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mAMapLocManager != null) {
			mAMapLocManager.removeUpdates(this);
			mAMapLocManager.destory();
		}
		// Clearing the field makes the null checks in the other callbacks skip the destroyed
		// proxy.
		mAMapLocManager = null;
	}
	
	@Override
	public void dealHeaderClick(int type) {

	} 
	
	/**
	 * Created as a field initializer on the main thread, so handleMessage runs on the UI thread
	 * and may touch views.
	 */
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The refresh indicator ends for both success and failure.
			pull_down_view.notifyRefreshComplete();
			if(msg.what==0){
				list_data.clear();
				LocationInfo l=new LocationInfo();
				l.name="不显示位置";
				list_data.add(l);
				@SuppressWarnings("unchecked")
				ArrayList<LocationInfo> temp=(ArrayList<LocationInfo>) msg.obj;
				if(temp!=null){
					list_data.addAll(temp);
				}
				// A new adapter is set on each success instead of notifying the old one.
				lv_list.setAdapter(new MyAdapter());
			}else{
				toast("");
			}
			stopProgressDialog();
		}
	};
	
	class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// The count includes the placeholder row, so it is at least 1 once initData has run.
			return list_data==null?0:list_data.size();
		}
		
		@Override
		public Object getItem(int position) {
			return null;
		}
		
		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder=null;
			if(convertView==null){
				holder=new ViewHolder();
				convertView=mInflater.inflate(R.layout.location_select_list_item, null);
				holder.tv_location_name=(TextView) convertView.findViewById(R.id.tv_location_name);
				holder.tv_distance=(TextView) convertView.findViewById(R.id.tv_distance);
				holder.bottom_view=convertView.findViewById(R.id.bottom_view);
				holder.line=convertView.findViewById(R.id.line);
				holder.iv_right_icon=(ImageView) convertView.findViewById(R.id.iv_right_icon);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder) convertView.getTag();
			}
			LocationInfo l= list_data.get(position);
			// Both branches set layout params, text color, distance visibility and background, so
			// a recycled row keeps no styling from another position.
			if(position==0){
				// At density 3.0 this gives a 93px row with 36px left and top margins.
				LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,(int)(31*density));
				params.leftMargin=(int)(12*density);
				params.topMargin=(int)(12*density);
				params.gravity=Gravity.CENTER_VERTICAL;
				holder.tv_location_name.setLayoutParams(params);
				holder.tv_location_name.setTextColor(0xFF007AFF);
				
				holder.tv_distance.setVisibility(View.GONE);
				
				holder.tv_location_name.setText(l.name);
				convertView.setBackgroundColor(0xFFF2F2F2);  //F2F2F2
			}else{
				LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				params.leftMargin=(int)(12*density);
				params.gravity=Gravity.CENTER_VERTICAL;
				holder.tv_location_name.setLayoutParams(params);
				holder.tv_location_name.setTextColor(0xff444444);
				
				holder.tv_distance.setVisibility(View.VISIBLE);
				holder.tv_location_name.setText(l.name);
				// A poi with poiType "Hotel" and distance 85 shows "Hotel.85m".
				holder.tv_distance.setText(l.poiType+"."+l.distance+"m");
				convertView.setBackgroundResource(R.drawable.buy_button_bg);
			}
			
			// The last row shows bottom_view instead of the divider; when only the placeholder is
			// present, row 0 is also the last.
			if(position==getCount()-1){
				holder.bottom_view.setVisibility(View.VISIBLE);
				holder.line.setVisibility(View.GONE);
			}else{
				holder.bottom_view.setVisibility(View.GONE);
				holder.line.setVisibility(View.VISIBLE);
			}
			return convertView;
		}
		
		class ViewHolder{
			TextView tv_location_name;
			TextView tv_distance;
			View bottom_view;
			View line;
			ImageView iv_right_icon;
		}
	}

	@Override
	public void onProgressDialogDismiss(DialogInterface dialog) {
		
	}

	@Override
	public void onLocationChanged(Location location) {
		// These framework callbacks only log; positions are handled by the AMapLocation overload
		// below.
		LogUtil.i("msg", "onLocationChanged");
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		LogUtil.i("msg", "onStatusChanged");
	}

	@Override
	public void onProviderEnabled(String provider) {
		LogUtil.i("msg", "onProviderEnabled");
	}

	@Override
	public void onProviderDisabled(String provider) {
		LogUtil.i("msg", "onProviderDisabled");
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		// A null fix closes the dialog without a request, leaving only the placeholder row.
		if(location != null){
			Double geoLat = location.getLatitude();
			Double geoLng = location.getLongitude();
			// The coordinates are concatenated as decimal strings, latitude first.
			url="http://api.map.baidu.com/geocoder/v2/?ak=YOUR_BAIDU_AK&location="+geoLat+","+geoLng+"&output=json&pois=1";
			located=true;
			requestData();
			if (mAMapLocManager != null) {
				// Updates stop after the first fix, and located keeps onResume from starting them
				// again.
				mAMapLocManager.removeUpdates(this);
			}
		}else{
			stopProgressDialog();
		}
	}
}
