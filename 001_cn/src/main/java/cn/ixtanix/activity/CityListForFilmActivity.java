/*
 * Movie-city picker: it loads the list through DamaiHttpUtil2.getMovieCityList into a CommonParser
 * of FilmCityData and shows it in a pull-to-refresh list below a header with the current movie
 * city. Startup runs initData, initView, registerListener and display in order, and display adds
 * the header, attaches MyAdapter and starts the first request. The list is rebuilt only in
 * OnNetFinish from mCityListParser.t.cityList, so the cache and new-data callbacks change nothing
 * on screen. A row tap saves the movie city id and name in preferences and closes the page, and
 * unlike CityListActivity it stores nothing in application state.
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

import cn.ixtanix.R;
import cn.ixtanix.model.FilmCityData;
import cn.ixtanix.model.FilmCityData.CityEntity;
import cn.ixtanix.net.DamaiHttpUtil2;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.parser.CommonParser;
import cn.ixtanix.tools.ToolForListView;
import cn.ixtanix.utils.ShareperfenceUtil;
import cn.ixtanix.baseview.abcpullrefresh.ActionBarPullRefresh;
import cn.ixtanix.baseview.abcpullrefresh.actionbarcompat.PullToRefreshLayout;
import cn.ixtanix.baseview.abcpullrefresh.library.listeners.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CityListForFilmActivity extends BaseActivity {

	private View mHeaderView;
	private ListView lv_list;

	private PullToRefreshLayout pull_down_view;
	private CityListForFilmActivity mainActivity;

	private MyAdapter mAdapter;
	/**
	 * Movie-specific preference values read once at start: mCityName fills the header and mCityID
	 * marks the checked row.
	 */
	private String mCityName, mCityID;

	/**
	 * Shared between requestData and the callback; the parsed FilmCityData is read from its field
	 * t.
	 */
	private CommonParser<FilmCityData> mCityListParser;
	private List<CityEntity> list_data;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainActivity = this;
		setView(R.layout.city_list_acitivity, 1);

		setTitle("电影城市");
		initData();
		initView();
		registerListener();
		display();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		// After the base back handling, finish closes the page with the saved movie city
		// unchanged.
		super.onBackPressed();
		finish();
	}

	@Override
	public void dealHeaderClick(int type) {
		// Header action type 4 closes the page without saving anything.
		if (type == 4) {
			finish();
		}
	}

	@Override
	public void onProgressDialogDismiss(DialogInterface dialog) {

	}

	private void initData() {
		mCityName = ShareperfenceUtil.getMovieCityName(mContext);
		mCityID = ShareperfenceUtil.getMovieCityId(mContext);

		list_data = new ArrayList<CityEntity>();

		mCityListParser = new CommonParser<FilmCityData>(FilmCityData.class);
		mAdapter = new MyAdapter();
	}

	private void initView() {
		pull_down_view = (PullToRefreshLayout) findViewById(R.id.pull_down_view);
		lv_list = (ListView) pull_down_view.findViewById(R.id.list_view);
		lv_list.setDividerHeight(0);
		// Inflated with no parent; display adds it as list position 0, which shifts every data row
		// down by one.
		mHeaderView = mInflater.inflate(R.layout.city_list_header, null);
		TextView cityName = (TextView) mHeaderView
				.findViewById(R.id.tv_location_city);
		cityName.setText(mCityName);
	}

	private void registerListener() {
		new ActionBarPullRefresh().init(mainActivity, pull_down_view, lv_list,
				new OnRefreshListener() {
					@Override
					public void onRefreshStarted(View view) {
						requestData();
					}
				});

		lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 is the header showing the current city
				if (position != 0) {
					// Shift by one for the header: list position 1 reads list_data index 0.
					CityEntity city = list_data.get(position - 1);
					// Stored as a concatenated string, the same form MyAdapter.getView compares
					// against.
					ShareperfenceUtil.setMovieCityId(mContext,
							"" + city.cityId);
					ShareperfenceUtil.setMovieCityName(mContext, city.cityName);
				}

				// A header tap reaches this too and closes the page with the saved city unchanged.
				finish();
			}
		});

	}

	private void display() {
		// The header is added before the adapter is set, which older ListView versions require.
		lv_list.addHeaderView(mHeaderView);
		ToolForListView.getIntance().initListViewWithGoogleCards(lv_list,
				mAdapter);
		requestData();

	}

	private void requestData() {
		// Shows the refresh spinner for the first load and for each pull; OnNetFinish hides it.
		pull_down_view.setRefreshing(true);

		HashMap<String, String> map = new HashMap<String, String>();
		DamaiHttpUtil2.getMovieCityList(this, map, mCityListParser,
				new MyHttpCallBack());
	}

	/**
	 * Only OnNetFail and OnNetFinish act here; the cache and new-data overrides only defer to
	 * HttpCallBack.
	 */
	private class MyHttpCallBack extends HttpCallBack {

		@Override
		public void OnReadCacheSuccess(int code, String result) {
			super.OnReadCacheSuccess(code, result);
		}

		@Override
		public void OnNetNewDataSuccess(int code, String result) {
			super.OnNetNewDataSuccess(code, result);

		}

		@Override
		public void OnNetFail(int code, String result) {
			super.OnNetFail(code, result);
			toast();
		}

		@Override
		public void OnNetFinish(int code, String result) {
			super.OnNetFinish(code, result);
			// Cleared first and refilled only when t holds a non-empty cityList, so a null t or a
			// null or empty list leaves no rows under the header.
			list_data.clear();

			if (mCityListParser.t != null && mCityListParser.t.cityList != null
					&& mCityListParser.t.cityList.size() > 0) {
				list_data.addAll(mCityListParser.t.cityList);
			}

			if (mAdapter != null) {
				mAdapter.notifyDataSetChanged();
			}
			// Stops the spinner started in requestData.
			pull_down_view.setRefreshComplete();
		}
	}

	/**
	 * ListView wraps this adapter around the header, so getView position 0 here is list_data index
	 * 0.
	 */
	private class MyAdapter extends BaseAdapter {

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

			CityEntity c = list_data.get(position);
			// Compares as strings: a stored id "10" matches an entry whose cityId is 10.
			if (mCityID.equals("" + c.cityId)) {
				holder.iv_select
						.setBackgroundResource(R.drawable.c_select_button_checked);
			} else {
				holder.iv_select
						.setBackgroundResource(R.drawable.c_select_button_normal);
			}

			holder.tv_city_name.setText(c.cityName);
			// The last row shows the bottom block and closing line instead of the separator; with
			// one row, the position 0 branch also applies.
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

		private class ViewHolder {
			ImageView iv_select;
			TextView tv_city_name;

			View bottom_view;

			View line;
			View top_line;
			View bot_line;
		}
	}

}
