/*
 * Lets the user pick a nearby place and returns it to the caller. onCreate seeds the list with one
 * placeholder row and creates a GDLocationUtil with this activity as its listener. The first fix
 * in onLocationChanged rebuilds the reverse-geocoding URL from its latitude and longitude, marks
 * the screen located and calls requestData. requestData fetches that URL on a worker thread,
 * parserJson turns the pois array into LocationInfo objects, and the handler rebuilds list_data on
 * the main thread with the placeholder first and the places after it. Tapping any row, the
 * placeholder included, sends that LocationInfo back as the "data" extra with RESULT_OK; pulling
 * down repeats the request with the current URL.
 */
package cn.ixtanix.location;

import android.content.DialogInterface;
import android.content.Intent;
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

import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.baseview.pull.refresh.PullDownView;
import cn.ixtanix.util.GDLocationUtil;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.location.model.LocationInfo;
import cn.ixtanix.net.DamaiConnection;
import cn.ixtanix.trade.R;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 位置选择界面
 *
 */
public class LocationSelectActivity extends BaseActivity implements AMapLocationListener {

	/**
	 * Screen density the adapter uses to turn dp sizes into pixels; for example, 12 dp becomes 24
	 * px at density 2.0.
	 */
	private float density;

	private ListView lv_list;
	private PullDownView pull_down_view;

	/**
	 * Rows shown by the list. Index 0 is always the placeholder entry, added in initData and again
	 * first whenever the handler applies new results, so the adapter styles position 0 differently
	 * and item clicks index this list directly.
	 */
	private ArrayList<LocationInfo> list_data;
	/**
	 * Request URL read by requestData. It starts with a fixed coordinate and is replaced with the
	 * device's position on the first location fix, so a pull-to-refresh before that fix queries
	 * the fixed coordinate.
	 */
	String url = "https://api.map.baidu.com/geocoder/v2/?ak=YOUR_BAIDU_AK&location=39.983420,116.322980&output=json&pois=1";

	/**
	 * The worker thread fills this in parserJson and hands it to the handler in the message.
	 * Each successful parse replaces it with a new list.
	 */
	ArrayList<LocationInfo> temp_list_data;

	private GDLocationUtil mLocationUtils;
	/**
	 * Set once the first fix arrives; onResume checks it so locating does not restart after
	 * results have been requested.
	 */
	private boolean located;

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, so this
	 * runs on the main thread. A what of 0 means parsed results are in obj; any other value (1 for
	 * an empty response or an unreadable status) only shows a toast. Both paths end the pull
	 * refresh and the progress dialog.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			pull_down_view.notifyRefreshComplete();
			if (msg.what == 0) {
				// Rebuilds from scratch so repeated refreshes do not stack results, and re-adds
				// the placeholder first to keep it at index 0.
				list_data.clear();
				LocationInfo l = new LocationInfo();
				l.name = TextFormatUtil.getTextFormat(LocationSelectActivity.this, R.string.damai_locationselect_not_display_position);
				list_data.add(l);

				@SuppressWarnings("unchecked")
				ArrayList<LocationInfo> temp = (ArrayList<LocationInfo>) msg.obj;
				if (temp != null) {
					list_data.addAll(temp);
				}

				// A new adapter is set each time; it reads list_data directly, so it shows the
				// rebuilt list.
				lv_list.setAdapter(new MyAdapter());
			} else {
				toast("");
			}
			stopProgressDialog();
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.location_select_activity, 1);
		setTitle(TextFormatUtil.getTextFormat(this, R.string.damai_locationselect_location_title));
		initData();
		intiView();
		registerListener();
		display();
	}

	private void initData() {
		density = this.getResources().getDisplayMetrics().density;

		// Placeholder row, so the list has an entry to tap before any results arrive.
		list_data = new ArrayList<LocationInfo>();
		LocationInfo l = new LocationInfo();
		l.name = TextFormatUtil.getTextFormat(this, R.string.damai_locationselect_not_display_position);
		list_data.add(l);
	}

	private void intiView() {
		pull_down_view = (PullDownView) findViewById(R.id.pull_down_view);
		pull_down_view.init();
		lv_list = pull_down_view.getListView();
		pull_down_view.setFooterView(R.layout.footer_item);
		pull_down_view.showFooterView(false);
	}

	private void registerListener() {
		pull_down_view.setPullDownViewOnItemClickListener(new PullDownView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Tapping row 0 returns the placeholder, whose only field set here is name.
				LocationInfo l = list_data.get(position);
				Intent data = new Intent();
				// This putExtra overload compiles only because LocationInfo is Serializable or
				// Parcelable; the caller reads it back under the "data" key.
				data.putExtra("data", l);
				setResult(RESULT_OK, data);
				finish();
			}
		});

		pull_down_view.setOnRefreshListener(new PullDownView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				requestData();
			}
		});
	}

	/**
	 * The dialog stays up until the handler runs or a null fix arrives. onResume, which runs after
	 * onCreate, calls initLocation on the utility created here.
	 */
	private void display() {
		startProgressDialog();
		mLocationUtils = new GDLocationUtil(this, this);
	}

	/**
	 * The network call runs off the main thread and its result returns through handler. A null or
	 * empty response sends what 1 with no list.
	 */
	private void requestData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String json = DamaiConnection.getHttpData(url);
				if (StringUtil.isNullOrEmpty(json)) {
					handler.sendEmptyMessage(1);
				} else {
					Message msg = handler.obtainMessage();
					// Locks on the activity so a second refresh thread cannot replace
					// temp_list_data between parsing and copying it into the message.
					synchronized (LocationSelectActivity.this) {
						msg.what = parserJson(json);
						msg.obj = temp_list_data;
					}
					handler.sendMessage(msg);
				}
			};
		}).start();
	}

	/**
	 * Returns the status field, or 1 when it cannot be read. Only status 0 builds a new
	 * temp_list_data. A JSONException partway through pois keeps the entries parsed so far and
	 * still returns 0. Example: {"status":0,"result":{"pois":[p1,p2]}} returns 0 with two
	 * LocationInfo objects.
	 */
	private int parserJson(String json) {
		int status = 1;
		try {
			JSONObject root = new JSONObject(json);
			status = root.getInt("status");

			if (status == 0) {
				temp_list_data = new ArrayList<LocationInfo>();

				JSONObject result = root.getJSONObject("result");
				if (result != null) {
					JSONArray arr = result.getJSONArray("pois");
					for (int i = 0; i < arr.length(); i++) {
						JSONObject temp = arr.getJSONObject(i);
						LocationInfo l = new LocationInfo();
						l.name = temp.getString("name");
						l.poiType = temp.getString("poiType");
						// distance is read as an int; x and y come from the nested point object.
						l.distance = temp.getInt("distance");

						JSONObject temp_o = temp.getJSONObject("point");
						if (temp_o != null) {
							l.x = temp_o.getDouble("x");
							l.y = temp_o.getDouble("y");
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

	/**
	 * Renders list_data. getItem and getItemId are not used for selection, because the click
	 * listener reads list_data itself.
	 */
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list_data == null ? 0 : list_data.size();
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
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.location_select_list_item, null);
				holder.tv_location_name = (TextView) convertView.findViewById(R.id.tv_location_name);
				holder.tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);

				holder.line = convertView.findViewById(R.id.line);
				holder.iv_right_icon = (ImageView) convertView.findViewById(R.id.iv_right_icon);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			LocationInfo l = list_data.get(position);

			// Placeholder row: fixed 31 dp height, 12 dp left and top margins, blue text and no
			// distance; at density 3.0 that is 93 px tall. Layout params are set on every bind
			// because recycled views can switch between the two row styles.
			if (position == 0) {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) (31 * density));
				params.leftMargin = (int) (12 * density);
				params.topMargin = (int) (12 * density);
				params.gravity = Gravity.CENTER_VERTICAL;
				holder.tv_location_name.setLayoutParams(params);
				holder.tv_location_name.setTextColor(0xFF007AFF);
				holder.tv_distance.setVisibility(View.GONE);
				holder.tv_location_name.setText(l.name);
				convertView.setBackgroundColor(0xFFF2F2F2);
			} else {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				params.leftMargin = (int) (12 * density);
				params.gravity = Gravity.CENTER_VERTICAL;
				holder.tv_location_name.setLayoutParams(params);
				holder.tv_location_name.setTextColor(0xFF444444);
				holder.tv_distance.setVisibility(View.VISIBLE);
				holder.tv_location_name.setText(l.name);
				// For example, poiType "Hotel" with distance 120 shows "Hotel.120m".
				holder.tv_distance.setText(l.poiType + "." + l.distance + "m");
				convertView.setBackgroundResource(R.drawable.buy_button_bg);
			}

			// Only the last row hides its divider line.
			if (position == getCount() - 1) {
				holder.line.setVisibility(View.GONE);
			} else {
				holder.line.setVisibility(View.VISIBLE);
			}

			return convertView;
		}

		class ViewHolder {
			TextView tv_location_name;
			TextView tv_distance;
			ImageView iv_right_icon;
			View line;
		}
	}

	@Override
	public void onProgressDialogDismiss(DialogInterface dialog) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Locating stops in onPause, so it starts again here until the first fix.
		if (mLocationUtils != null && !located) {
			mLocationUtils.initLocation();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		mLocationUtils.stopLocation();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops updates before the location client is destroyed.
		mLocationUtils.stopLocation();
		mLocationUtils.destroyLocation();
	}

	@Override
	public void dealHeaderClick(int type) {
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		// A null fix only closes the dialog. Locating keeps running and located stays false, so a
		// later callback can still trigger the request.
		if (location != null) {
			Double geoLat = location.getLatitude();
			Double geoLng = location.getLongitude();

			// Latitude comes before longitude, the same order as in the default URL.
			url = "https://api.map.baidu.com/geocoder/v2/?ak=YOUR_BAIDU_AK&location=" + geoLat + "," + geoLng
					+ "&output=json&pois=1";
			located = true;
			requestData();
			// Only the first fix is used; stopping here, together with located being true, keeps
			// onResume from restarting location.
			mLocationUtils.stopLocation();
		} else {
			stopProgressDialog();
		}
	}
}
