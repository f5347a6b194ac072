/*
 * Lets the user pick a city. onCreate gets the location manager and requests the city list with
 * cityListHandler. onActivityCreated hides the activity's ll_layout and wires the back,
 * located-city and list-item listeners, and onDestroy shows ll_layout again. onResume registers
 * locationLisener with the "gps" and "lbs" providers and onPause removes it, so updates arrive
 * only while the fragment is resumed. geocodeLocation turns coordinates into a city name for
 * geocodeHandler, and goToMain stores the chosen city and navigates by the "from_where_to_city"
 * argument.
 */
package cn.ixtanix.view.fragment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.controller.CommonController;
import cn.ixtanix.model.City;
import cn.ixtanix.ui.util.AnimationUtil;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.geocoder.Geocoder;
import com.amap.mapapi.location.LocationManagerProxy;

import java.util.List;

import unnamed.CityChooseBackListener;
import unnamed.CityGeocodeHandler;
import unnamed.CityItemClickListener;
import unnamed.CityListHandler;
import unnamed.CityLocationHandler;
import unnamed.CityLocationListener;
import unnamed.LocationCityClickListener;

/**
 * 选择城市界面
 */
public class CityChooseFragment extends DamaiSuperFragment {

	private View _ui = null;
	private ListView cityList;
	private TextView location_tv;
	/**
	 * Set through setSelectedCity. goToMain saves it only when it and its n field are both
	 * non-null.
	 */
	private City dcityChoose;
	private LocationManagerProxy locationManagerProxy;

	// 加载选择城市数据
	private Handler cityListHandler = new CityListHandler(this);

	private Handler locationHandler = new CityLocationHandler(this);

	private Handler geocodeHandler = new CityGeocodeHandler(this);

	// 加载位置
	private LocationListener locationLisener = new CityLocationListener(this);

	public static LocationManagerProxy getLocationManager(CityChooseFragment context) {
		return context.locationManagerProxy;
	}

	public static void setSelectedCity(CityChooseFragment context, City city) {
		context.dcityChoose = city;
	}

	public static TextView getCityNameView(CityChooseFragment context) {
		return context.location_tv;
	}

	public static ListView getCityListView(CityChooseFragment context) {
		return context.cityList;
	}

	public static Handler getLocationHandler(CityChooseFragment context) {
		return context.locationHandler;
	}

	public static LocationListener getLocationListener(CityChooseFragment context) {
		return context.locationLisener;
	}

	/**
	 * Converts the coordinates to integer micro-degrees and back, for example 39.9 to 39900000 to
	 * 39.9, so the int cast drops anything below 1e-6 degree. The handler gets what=1 with the
	 * city name in obj, or what=0 when no city is found or any exception occurs.
	 */
	public static void geocodeLocation(CityChooseFragment context, Double latitude, Double longitude) {
		Message msg = new Message();
		// 把经纬度转为地址
		GeoPoint gPoint = new GeoPoint((int) (latitude * 1e6), (int) (longitude * 1e6));
		if (gPoint.toString() != "") {
			try {
				// maxResults is 1, so the loop below sees at most one address.
				List<Address> addresses = new Geocoder(context.getActivity()).getFromLocation(gPoint.getLatitudeE6() / 1E6, gPoint.getLongitudeE6() / 1E6, 1);
				String cityName = null;
				if (addresses.size() != 0) {
					for (int i = 0; i < addresses.size(); i++) {
						Address address = addresses.get(i);
						// 直辖市使用行政区名称
						if ("北京市".equals(address.getAdminArea()) || "天津市".equals(address.getAdminArea()) || "重庆市".equals(address.getAdminArea()) || "上海市".equals(address.getAdminArea())) {
							cityName = address.getAdminArea();
						} else {
							cityName = address.getLocality();
						}
					}
				}
				if (cityName == null) {// 未取得定位城市
					msg.what = 0;
				} else {
					msg.what = 1;
					msg.obj = cityName;
				}
			} catch (Exception e) {
				msg.what = 0;
			}
		}
		// The message is always sent, and a fresh Message has what=0 unless a branch above set it.
		context.geocodeHandler.sendMessage(msg);
	}

	/**
	 * 注册定位监听
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Any exception during registration is swallowed, so a failure leaves the screen without
		// location updates instead of crashing onResume.
		try {
			if (locationManagerProxy != null) {
				// 获取可用的位置提供器列表
				List<String> matchingProviders = locationManagerProxy.getProviders(true);
				for (String provider : matchingProviders) {
					// 根据提供器、时间间隔，距离间隔、添加监听器
					if ("gps".equals(provider) || "lbs".equals(provider)) {
						// An update is requested at most every 1000 ms and 1000 m for each
						// matching enabled provider.
						locationManagerProxy.requestLocationUpdates(provider, 1000L, 1000.0F, locationLisener);
					}
				}
			}
		} catch (Exception e) {
		}

	}

	/**
	 * 注销定位监听
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (locationManagerProxy != null) {
			locationManagerProxy.removeUpdates(locationLisener);
		}
	}

	/**
	 * 选择完成后跳转到首页
	 */
	public void goToMain() {
		try {
			// 修改偏好设置，使用选择的城市作为我的选择城市
			if (dcityChoose != null && dcityChoose.n != null) {
				SharedPreferences.Editor editor = getActivity().getSharedPreferences("data", Activity.MODE_PRIVATE).edit();
				editor.putInt("ShopFragment:dCityId", dcityChoose.i);
				editor.putString("ShopFragment:dCityName", dcityChoose.n);
				editor.commit();
			}

			// The chooser is popped before the next screen is added; any other
			// "from_where_to_city" value only pops.
			getFragmentManager().popBackStack();

			FragmentTransaction ft;
			// 根据来源页面跳转
			String where = getArguments().getString("from_where_to_city");
			if ("userGuide".equals(where) || "main".equals(where)) { // 跳首页
				ft = getFragmentManager().beginTransaction();
				AnimationUtil.startFragmentsAnimationWithRightInLeftOut(ft);
				ft.add(R.id.container, new MainFragmentViewPage(), "main");
				ft.addToBackStack("main");
				ft.commit();
			}
			if ("shop".equals(where)) {
				ft = getFragmentManager().beginTransaction();
				AnimationUtil.startFragmentsAnimationWithRightInLeftOut(ft);
				// From "shop" the existing "main" fragment is hidden rather than replaced, and
				// NewShopFragment is added above it.
				ft.hide(getFragmentManager().findFragmentByTag("main"));
				ft.add(R.id.container, new NewShopFragment(), "shop");
				ft.addToBackStack("shop");
				ft.commit();
			}
		} catch (Exception e) {

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 初始化
		locationManagerProxy = LocationManagerProxy.getInstance(getActivity());
		// 加载城市列表
		CommonController.getInstance().getCityList(getActivity(), cityListHandler);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().findViewById(R.id.ll_layout).setVisibility(View.VISIBLE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		_ui = inflater.inflate(R.layout.fragment_citychoose, container, false);
		return _ui;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		getActivity().findViewById(R.id.ll_layout).setVisibility(View.GONE);
		// 注册按钮（返回功能）
		_ui.findViewById(R.id.left_button).setOnClickListener(new CityChooseBackListener(this));
		location_tv = (TextView) _ui.findViewById(R.id.location_tv);
		location_tv.setOnClickListener(new LocationCityClickListener(this));

		cityList = (ListView) _ui.findViewById(R.id.city);
		cityList.setOnItemClickListener(new CityItemClickListener(this));
	}

}
