/*
 * Shows a list of recommended projects for the current city, loaded with the city id, device id,
 * location and local IP as parameters. onCreateView sets up the list and pull-to-refresh before
 * the first load, because the response callback writes to both. Each load pairs a fresh parser
 * with a fresh callback. OnNetFinish puts the parsed rows into a new adapter, rebuilds the
 * comma-joined id list and pushes it as UT page properties. A tap logs a tracking event over the
 * same rows, then opens the trade screen with the tapped ProjectID.
 */
package cn.ixtanix.fragment;

import cn.ixtanix.app.AppBundle;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.ixtanix.R;
import cn.ixtanix.activity.MainActivity;
import cn.ixtanix.adapter.MyHotListAdapter;
import cn.ixtanix.model.HotProject;
import cn.ixtanix.net.DamaiHttpUtil;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.parser.HotListParser;
import cn.ixtanix.parser.UDIndexListParser;
import cn.ixtanix.utils.ImageViewUtil;
import cn.ixtanix.utils.PhoneUtil;
import cn.ixtanix.utils.ShareperfenceUtil;
import cn.ixtanix.utils.UTTrackerlTrackerUtils;
import cn.ixtanix.utils.WdmUtils;
import cn.ixtanix.view.MyListView;
import cn.ixtanix.baseview.abcpullrefresh.ActionBarPullRefresh;
import cn.ixtanix.baseview.abcpullrefresh.actionbarcompat.PullToRefreshLayout;
import cn.ixtanix.baseview.abcpullrefresh.library.listeners.OnRefreshListener;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ut.device.UTDevice;
import com.ut.mini.UTPageHitHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainLocalFavouriteFragment extends BaseFragment {
	private static final long serialVersionUID = 1L;
	/**
	 * Host activity cast to MainActivity, so any other host fails here; it is the context for
	 * loads and the adapter.
	 */
	MainActivity activity;
	public View mView;
	PullToRefreshLayout pullDownView;
	MyListView listView;
	HotListParser jsonParser;
	MyHttpCallBack2 mMyHttpCallBack2;
	MyHotListAdapter hotListAdapter;

	private DisplayImageOptions options;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * City id of the last load; onResume compares it with the stored id to decide whether to
	 * reload.
	 */
	String curCityid = "852";

	/**
	 * Rows bound to the adapter; click positions index straight into it, so it must stay the list
	 * the adapter was built with.
	 */
	private List<HotProject> projectListHot;
	UDIndexListParser mUDIndexListParser;
	/**
	 * Comma-joined ProjectIDs of the last non-empty load, read by sendUTData; an empty load leaves
	 * it unchanged.
	 */
	String rec_list = "";

	public static MainLocalFavouriteFragment newInstance(FragmentActivity act,
			int fragmentIndex) {
		MainLocalFavouriteFragment f = new MainLocalFavouriteFragment();
		Bundle b = new Bundle();
		b.putInt("position", fragmentIndex);
		f.setArguments(b);
		return f;
	}

	/**
	 * A new adapter on every call, so each successful load replaces every row rather than merging.
	 */
	public void setListData() {
		hotListAdapter = new MyHotListAdapter(activity, projectListHot);
		listView.setAdapter(hotListAdapter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		options = ImageViewUtil.getListOptions(R.drawable.damai_imagebg,
				R.drawable.damai_imagebg, ImageViewUtil.booleanImage);
		activity = (MainActivity) getActivity();
		mView = this.getActivity().getLayoutInflater()
				.inflate(R.layout.main_frame_content, null);
		curCityid = ShareperfenceUtil.getCityId(getActivity());
		// Must run before loadUTList: OnNetFinish calls setRefreshing on pullDownView and
		// setAdapter on listView.
		initListView();
		loadUTList();
		return mView;
	}

	public void initListView() {
		pullDownView = (PullToRefreshLayout) mView
				.findViewById(R.id.pull_refresh_layout);
		listView = (MyListView) mView.findViewById(R.id.pull_down_listview);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Logged before the new screen opens, while projectListHot still holds the rows
				// the user saw.
				clickDaMai(position);
				Intent intent = new Intent().setClassName(activity, AppBundle.TradeMainActivity());
				intent.putExtra("ProjectID",
						projectListHot.get(position).ProjectID);
				startActivity(intent);
			}
		});

		new ActionBarPullRefresh().init(activity, pullDownView, listView,
				new OnRefreshListener() {
					@Override
					public void onRefreshStarted(View view) {
						loadUTList();
					}
				});
	}

	/**
	 * Sends a click event for the row at position. rank_idx is position over list size, so the
	 * third of five rows gives "2/5". rec_list joins every ProjectID with commas, so ids 10, 20,
	 * 30 give "10,20,30".
	 */
	public void clickDaMai(int position) {
		// 打点代码
		Map<String, String> iMap = new HashMap<String, String>();
		iMap.put("tag", "cdo_rp");
		iMap.put("action_type", "click");
		iMap.put("itemid", String.valueOf(projectListHot.get(position).ProjectID));
		iMap.put("rank_idx", String.valueOf(position + "/"
				+ projectListHot.size()));
		iMap.put("trace_id", projectListHot.get(position).trace_id);
		String rec_list = "";
		for (int i = 0; i < projectListHot.size(); i++) {
			rec_list += projectListHot.get(i).ProjectID;
			if (i != projectListHot.size() - 1) {
				rec_list += ",";
			}
		}
		iMap.put("rec_list", rec_list);
		iMap.put("abtag", "default");
		iMap.put("page_type", "PageHome");
		WdmUtils.projecDaMaiEvent(this.getActivity(), "clickTjItemNew", iMap);
		UTTrackerlTrackerUtils.setUTTrackerGlobalProperty("source",
				"index_AD_B");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = (MainActivity) getActivity();
	}

	@Override
	public void onResume() {
		super.onResume();
		String cityId = ShareperfenceUtil.getCityId(getActivity());
		// Reloads only when the stored city differs from the one last loaded; the same city keeps
		// the shown rows.
		if (!curCityid.equals(cityId)) {
			curCityid = cityId;
			loadUTList();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void dealHeaderClick(int flag) {

	}

	/**
	 * Collects parameters from device and preference state and calls getUTListByCityId with a new
	 * parser and callback. Rows change only in that callback's OnNetFinish.
	 */
	public void loadUTList() {
		String ip = PhoneUtil.getLocalIpAddress();
		String id = UTDevice.getUtdid(activity);
		double lat = ShareperfenceUtil.getLocationLat(activity);
		double lng = ShareperfenceUtil.getLocationLng(activity);
		curCityid = ShareperfenceUtil.getCityId(activity);

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("cityId", curCityid);
		map.put("visitorId", id);
		map.put("lon", "" + lng);
		map.put("lat", "" + lat);
		map.put("ip", ip);
		jsonParser = new HotListParser();
		mUDIndexListParser = new UDIndexListParser();
		// Each request gets a new parser and callback. Each callback keeps the parser created with
		// it, so OnNetFinish reads the data of its own request.
		mMyHttpCallBack2 = new MyHttpCallBack2(0);
		DamaiHttpUtil.getUTListByCityId(activity, map, mUDIndexListParser,
				mMyHttpCallBack2);
	}

	/**
	 * Sends the current rec_list as page properties to mark the list as viewed; OnNetFinish calls
	 * it only after rebuilding rec_list.
	 */
	public void sendUTData() {
		Map<String, String> lMap = new HashMap<String, String>();// 列表曝光
		lMap.put("page_id", "live_item");
		lMap.put("tag", "cdo_rp");
		lMap.put("action_type", "rec_view");
		lMap.put("rec_list", rec_list);
		UTPageHitHelper.getInstance().updatePageProperties(lMap);
	}

	public class MyHttpCallBack2 extends HttpCallBack {
		int type = 0;
		/**
		 * Copied from the field when the callback is constructed, so loadUTList must assign
		 * mUDIndexListParser before creating the callback.
		 */
		private final UDIndexListParser parser = mUDIndexListParser;

		public MyHttpCallBack2(int type) {
			super();
			this.type = type;
		}

		@Override
		public void OnReadCacheSuccess(int flag, String result) {
			super.OnReadCacheSuccess(flag, result);
		}

		@Override
		public void OnNetNewDataSuccess(int flag, String result) {
			super.OnNetNewDataSuccess(flag, result);
		}

		@Override
		public void OnNetFinish(int flag, String result) { // 网络请求结束后调用
			super.OnNetFinish(flag, result);
			// Stops the refresh indicator whether or not rows came back.
			pullDownView.setRefreshing(false);
			if (parser.hotProjectList != null
					&& parser.hotProjectList.list != null
					&& parser.hotProjectList.list.size() > 0) {
				projectListHot = parser.hotProjectList.list;
				setListData();
				rec_list = "";
				for (int i = 0; i < projectListHot.size(); i++) {
					rec_list += projectListHot.get(i).ProjectID;
					if (i != projectListHot.size() - 1) {
						rec_list += ",";
					}
				}
				sendUTData();
			} else {
				// Empties the old rows and detaches the adapter so nothing is shown;
				// projectListHot is null before the first successful load.
				if (projectListHot != null) {
					projectListHot.clear();
				}
				listView.setAdapter(null);
			}
		}

	}

}
