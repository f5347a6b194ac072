/*
 * Shows a pull-to-refresh list of cities loaded through DamaiHttpUtil2.getCityList and lets the
 * user choose one. onCreate runs initData, initView, registerListener and display in that order,
 * and display adds the header, attaches the adapter and starts the first request. The callback
 * copies mCityListParser.cityList into list_data, which MyAdapter reads, and cached and fresh
 * results refill it the same way. A row tap stores the city in preferences and in static
 * DamaiApplication fields, sends an analytics event, refreshes the push token and leaves through
 * setBack.
 */
package cn.ixtanix.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixtanix.DamaiApplication;
import cn.ixtanix.R;
import cn.ixtanix.model.City;
import cn.ixtanix.net.DamaiHttpUtil;
import cn.ixtanix.net.DamaiHttpUtil2;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.commonbusiness.city.parser.CityListParser;
import cn.ixtanix.homepage.MainActivity;
import cn.ixtanix.tools.ToolForListView;
import cn.ixtanix.utils.ShareperfenceUtil;
import cn.ixtanix.utils.WdmUtils;
import cn.ixtanix.baseview.abcpullrefresh.ActionBarPullRefresh;
import cn.ixtanix.baseview.abcpullrefresh.actionbarcompat.PullToRefreshLayout;
import cn.ixtanix.baseview.abcpullrefresh.library.listeners.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lets the user pick the current city from the server list. The choice goes into preferences and
 * DamaiApplication, and setBack decides where to go next.
 */
public class CityListActivity extends BaseActivity {

	private View mHeaderView;
	private ListView lv_list;

	private PullToRefreshLayout pull_down_view;
	/**
	 * Holds this activity so registerListener can pass it to ActionBarPullRefresh from inside the
	 * listener setup.
	 */
	CityListActivity mainActivity;

	private MyAdapter mAdapter;
	/**
	 * Both are read from preferences once at start: mCityName fills the header and mCityID marks
	 * the checked row in MyAdapter.getView.
	 */
	private String mCityName, mCityID;

	MyHttpCallBack mMyHttpCallBack;

	/**
	 * The HTTP layer fills this parser, and the callbacks read its cityList afterwards, so it must
	 * be the same instance that requestData passes in.
	 */
	private CityListParser mCityListParser;
	private List<City> list_data;

	/**
	 * Intent extra "data"; the value "1" makes setBack open MainActivity instead of only closing.
	 */
	private String from;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainActivity = this;
		setView(R.layout.city_list_acitivity, 1);
		
		setTitle("城市列表");

		initData();
		initView();
		registerListener();
		display();

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	private void initData() {
		from = this.getIntent().getStringExtra("data");
		mCityName = ShareperfenceUtil.getCityName(mContext);
		mCityID = ShareperfenceUtil.getCityId(mContext);
	
		list_data = new ArrayList<City>();
	
		mCityListParser = new CityListParser();
		mAdapter = new MyAdapter();
	}

	private void initView() {
		pull_down_view = (PullToRefreshLayout) findViewById(R.id.pull_down_view);
		lv_list = (ListView) pull_down_view.findViewById(R.id.list_view);
		lv_list.setDividerHeight(0);
		// Inflated with no parent; once display adds it, it becomes list position 0 and shifts
		// every data row down by one.
		mHeaderView = mInflater.inflate(R.layout.city_list_header, null);
		TextView cityName = (TextView)mHeaderView.findViewById(R.id.tv_location_city);
		cityName.setText(mCityName);
	}

	private void registerListener() {
		new ActionBarPullRefresh().init(mainActivity,
				pull_down_view,
				lv_list, new OnRefreshListener() {
					@Override
					public void onRefreshStarted(View view) {
						requestData();
					}
				});

		lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position,
					long id) {
				// Position 0 is the header showing the current city
				if (position != 0) {
					// Subtract one to skip the header: tapping list position 3 reads list_data
					// index 2.
					City city = list_data.get(position - 1);
					// The id is stored as a string built by concatenation, the same form
					// MyAdapter.getView compares against.
					ShareperfenceUtil.setCityId(mContext, "" + city.i);
					ShareperfenceUtil.setCityName(mContext, city.n);
	
					ShareperfenceUtil.setCityLat(mContext, city.lat);
					ShareperfenceUtil.setCityLng(mContext, city.lng);
	
					ShareperfenceUtil.setCityPinYin(mContext, city.PinYin);
					ShareperfenceUtil.setCitySet(mContext);
	
					// Static fields give the rest of the app the new city directly, besides the
					// preference values written above.
					DamaiApplication.cityID = city.i;
					DamaiApplication.cityName = city.n;
	
					cityMd(city);
	
				}
				// This runs for header taps too, so tapping the header still refreshes the push
				// token and leaves the page.
				DamaiHttpUtil.setPushToken(CityListActivity.this);
	
				setBack();
			}
		});

	}
	/**
	 * Sends a "CityEventItem" event through WdmUtils with the city name, id and coordinates
	 * converted to strings.
	 */
	public void cityMd(City city){
		Map<String, String> lMap = new HashMap<String, String>();
		
		lMap.put("cityName",String.valueOf(city.n));
		lMap.put("cityID",String.valueOf(city.i));
		lMap.put("lat",String.valueOf(city.lat));
		lMap.put("lng",String.valueOf(city.lng));
		
		WdmUtils.projecDaMaiEvent(this, "CityEventItem", lMap);
	}

	private void display() {
		// The header is added before the adapter is set, which older ListView versions require.
		lv_list.addHeaderView(mHeaderView);
		ToolForListView.getIntance().initListViewWithGoogleCards(lv_list,
				mAdapter);
		requestData();

	}

	private void requestData() {
		// Shows the refresh spinner for both the first load and a pull-to-refresh; OnNetFinish
		// hides it again.
		pull_down_view.setRefreshing(true);

		// Type 0 selects the city-list branch in each callback, and a new callback per request
		// starts with readCashSuccess false.
		mMyHttpCallBack = new MyHttpCallBack(0);
		HashMap<String, String> map = new HashMap<String, String>();
		DamaiHttpUtil2.getCityList(this, map, mCityListParser, mMyHttpCallBack);
	}

	@Override
	public void onProgressDialogDismiss(DialogInterface dialog) {

	}

	public class MyHttpCallBack extends HttpCallBack {

		boolean readCashSuccess = false;
		int type = 0;

		public MyHttpCallBack(int type) {
			super();
			this.type = type;
			readCashSuccess = false;
		}

		@Override
		public void OnReadCacheSuccess(int code, String result) {
			super.OnReadCacheSuccess(code, result);
			if (type == 0) {
				readCashSuccess = true;
				// Cleared before refilling so that a cache result followed by a network result
				// does not list each city twice.
				list_data.clear();

				for (int i = 0; i < mCityListParser.cityList.size(); i++) {
					City cityList = mCityListParser.cityList.get(i);
					// Drops the entry whose name is exactly 全国, so it never appears as a row.
					if (!"全国".equals(cityList.n)) {
						list_data.add(cityList);
					}
				}

				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();
				}

			}

		}

		@Override
		public void OnNetNewDataSuccess(int code, String result) {
			super.OnNetNewDataSuccess(code, result);

			// An exception while rebuilding is printed and swallowed, and list_data keeps whatever
			// was added before it.
			try {
				if (type == 0) {
					list_data.clear();
					for (int i = 0; i < mCityListParser.cityList.size(); i++) {
						City cityList = mCityListParser.cityList.get(i);
						if (!"全国".equals(cityList.n)) {
							list_data.add(cityList);
						}
					}
	
					if (mAdapter != null) {
						mAdapter.notifyDataSetChanged();
					}
				} else if (type == 1) {
	
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		public void OnNetFail(int code, String result) {
			super.OnNetFail(code, result);
			if (type == 0) {
				// Only the city-list request reports a failure to the user.
				toast();
			}
		}

		@Override
		public void OnNetFinish(int code, String result) {
			super.OnNetFinish(code, result);
			// Stops the spinner started in requestData.
			pull_down_view.setRefreshComplete();
		}
	}

	/**
	 * ListView wraps this adapter around the header, so getView position 0 here is list_data index
	 * 0, not the header.
	 */
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list_data == null ? 0 : list_data.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns null; the click handler reads list_data directly instead.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;
			// A recycled row keeps its ViewHolder in the tag, so only newly inflated rows look up
			// their child views.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.city_list_item, null);

				holder.iv_select = (ImageView) convertView
						.findViewById(R.id.iv_select);
				holder.tv_city_name = (TextView) convertView
						.findViewById(R.id.tv_city_name);
				holder.bottom_view = convertView.findViewById(R.id.bottom_view);

				holder.line = convertView.findViewById(R.id.line);

				holder.top_line = convertView.findViewById(R.id.top_line);
				holder.bot_line = convertView.findViewById(R.id.bot_line);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			City c = list_data.get(position);
			// Compares as strings: a stored id "852" matches a city whose i is 852.
			if (mCityID.equals("" + c.i)) {
				holder.iv_select
						.setBackgroundResource(R.drawable.c_select_button_checked);
			} else {
				holder.iv_select
						.setBackgroundResource(R.drawable.c_select_button_normal);
			}

			holder.tv_city_name.setText(c.n);
			// The last row shows the bottom block and closing line instead of the separator; with
			// a single row, both this branch and the position 0 branch apply.
			if (position == getCount() - 1) {
				holder.bottom_view.setVisibility(View.VISIBLE);
				holder.line.setVisibility(View.GONE);
				holder.bot_line.setVisibility(View.VISIBLE);
			} else {
				holder.bottom_view.setVisibility(View.GONE);
				holder.line.setVisibility(View.VISIBLE);
				holder.bot_line.setVisibility(View.GONE);
			}
			if (position == 0) {
				holder.top_line.setVisibility(View.VISIBLE);

			} else {
				holder.top_line.setVisibility(View.GONE);
			}
			return convertView;
		}

		class ViewHolder {
			ImageView iv_select;
			TextView tv_city_name;

			View bottom_view;

			View line;
			View top_line;
			View bot_line;

		}
	}

	@Override
	public void dealHeaderClick(int type) {
		// Type 4 is the only header action handled, and it leaves the page the same way a row tap
		// does.
		if (type == 4) {
			setBack();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		// After the base back handling, setBack still runs, so a page opened with from equal to
		// "1" opens MainActivity on back as well.
		setBack();
	}

	/**
	 * With from equal to "1", this opens MainActivity, clears DamaiApplication.isFirst and calls
	 * setCitySet before closing; any other value, including null, only closes.
	 */
	public void setBack() {
		if ("1".equals(from)) {
			startActivity(new android.content.Intent(CityListActivity.this, MainActivity.class));
			DamaiApplication.isFirst = false;
			ShareperfenceUtil.setCitySet(mContext);
			finish();
		} else {
			finish();
		}
	}
}
