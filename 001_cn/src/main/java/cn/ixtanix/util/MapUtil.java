/*
 * Obtains one location fix, turns it into a city id from a stored city list, then reports and
 * saves the result. initLocal registers this object with a GDLocationUtil. Its onLocationChanged
 * callback stops and destroys that locator, fills in fallbacks, matches the city name with
 * getCityId and notifies the listener. Unless justGetData is set, it also saves the city and
 * position through setNewLocationData. The instance fields carry the last fix between these steps,
 * while getDistance and loadLocation are static helpers outside that flow.
 */
package cn.ixtanix.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.text.TextUtils;

import cn.ixtanix.DamaiApplication;
import cn.ixtanix.R;
import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.common.parser.CommonParser;
import cn.ixtanix.commonbusiness.city.CityItem;
import cn.ixtanix.commonbusiness.city.CityNewModel;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

import java.text.DecimalFormat;
import java.util.List;

public class MapUtil implements AMapLocationListener {

	private static final double EARTH_RADIUS = 6378137.0;

	private static double mLat = 0d;
	private static double mLng = 0d;
	private Context context;

	private int cityDamaiId;

	private Double locationLat;
	private Double locationLng;
	private String locationgname;
	private String locationadd;// 当前位置地址

	private String locationaddress;// 当前位置详细信息

	private AMapLocation mLocation;

	private Handler mSendHandler = null;
	private GDLocationUtil mLocationUtils;
	public LocaltionListener mLocaltionListener;

	public MapUtil(Context context) {
		this.context = context;
	}

	public MapUtil(Context context, LocaltionListener localtionListener) {

		this.context = context;

		this.mLocaltionListener = localtionListener;

	}

	/**
	 * When true, onLocationChanged only reports to the listener and leaves the global city and
	 * saved preferences unchanged.
	 */
	private boolean justGetData = false;

	public void setJustGetData(boolean justGetData) {
		this.justGetData = justGetData;
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		// Stops and destroys the locator before handling the fix, whatever its outcome.
		stopLocation();
		if (location != null && location.getErrorCode() == 0) {
			mLocation = location;
			locationLat = location.getLatitude();
			locationLng = location.getLongitude();
			locationadd = location.getAddress();
			locationgname = location.getCity();

			LogUtil.i("aa", "locationLat--" + locationLat + "locationLng~~" + locationLng);
			LogUtil.i("aa", "locationgname--" + locationgname + "locationadd~~" + locationadd);
			// A zero coordinate or missing city name is replaced by fixed fallback coordinates,
			// address and city name, so later steps in this branch always have a non-empty name.
			if (locationLat == 0 || locationLng == 0 || TextUtils.isEmpty(locationgname)) {
				locationLat = 39.907325;
				locationLng = 116.391450;
				locationadd = "北京市天安门";
				locationgname = "北京市";
			}

			// The length check keeps a name that is only the suffix from being cut down to an
			// empty string.
			if (!TextUtils.isEmpty(locationgname)
					&& locationgname.endsWith(context.getString(R.string.unit_name_city))
					&& locationgname.length() > 1) {// 去掉城市名末尾的“市”
				locationgname = locationgname.substring(0, locationgname.length() - 1);
			}
			
			int siteID = getCityId(locationgname);
			// An id of 0 means no city matched, and then neither the success callback nor the save
			// runs.
			if (siteID != 0) {
				cityDamaiId = siteID;
                if (null != mLocaltionListener) {
                    CityItem cityItem = new CityItem();
                    cityItem.i = siteID + "";
                    cityItem.lat = locationLat + "";
                    cityItem.lng = locationLng + "";
					cityItem.n =locationgname;
                    mLocaltionListener.onGetLocalSuccess(cityItem);
				}
				if (!justGetData) {
					setNewLocationData();

				}

			}

		}
		// Runs after every callback, even a failed one. In that case the name is whatever an
		// earlier successful fix left, or null if there was none.
		if (null != mLocaltionListener) {
			mLocaltionListener.onGetLocalFinsih(locationgname);
		}

	}

	public void initLocal() {

		// 初始化定位
		mLocationUtils = new GDLocationUtil(context).setLocationListener(this);
		mLocationUtils.initLocation();

	}

	/**
	 * mLocationUtils is only assigned in initLocal, so this must not be called before initLocal.
	 */
	public void stopLocation() {

		// 停止定位
		mLocationUtils.stopLocation();
		// 销毁定位
		mLocationUtils.destroyLocation();
	}

	/**
	 * 计算两点位置的距离，返回两点的距离，单位 KM
	 * 
	 * @param lat1
	 *            第一点的纬度
	 * @param lng1
	 *            第一点的经度
	 * @param lat2
	 *            第二点的纬度
	 * @param lng2
	 *            第二点的 经度
	 * @return 返回的距离，单位KM
	 */

	public static String getDistance(double lat1, double lng1, double lat2, double lng2) {
		double radLat1 = rad(lat1);
		double radLat2 = rad(lat2);
		double a = radLat1 - radLat2;
		double b = rad(lng1) - rad(lng2);
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(radLat1)
				* Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
		s = s * EARTH_RADIUS;
		// Same rounding and formatting as LocationUtil.getDistance: 567 m yields "0.6" and 1234 m
		// yields "1.2".
		s = Math.round(s * 10000d) / 10000;
		 DecimalFormat format = new DecimalFormat("#.0");
		 String dis = format.format(s/1000);
		 if (s < 1000) {
		 dis = "0" + dis;
		 }
		return dis;
	}

	private static double rad(double d) {
		return d * Math.PI / 180.0;
	}

	public static double[] loadLocation(Context context) {
		LocationManager mgr = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		List<String> providers = mgr.getProviders(true);
		String bestProvider = "";
		// Preference order is network, then GPS, then passive; the returned array is [longitude,
		// latitude].
		if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
			// 如果是网络定位
			bestProvider = LocationManager.NETWORK_PROVIDER;
		} else if (providers.contains(LocationManager.GPS_PROVIDER)) {
			// 如果是GPS定位
			bestProvider = LocationManager.GPS_PROVIDER;
		} else if (providers.contains(LocationManager.PASSIVE_PROVIDER)) {
			bestProvider = LocationManager.PASSIVE_PROVIDER;
		}

		if (TextUtils.isEmpty(bestProvider)) {
			return null;
		}
		Location location = mgr.getLastKnownLocation(bestProvider);
		if (location == null) {
			return null;
		}
		double[] L = new double[2];
		L[0] = location.getLongitude();
		L[1] = location.getLatitude();
		return L;
	}

	/*
	 * 根据城市名，获取city_data_new中对应的id
	 */
	private  int getCityId(String name) {
		// Returns 0 when the JSON stored under city_data_new is empty, fails to parse, reports a
		// non-zero errorCode or has no groups.
		int result = 0;

		String json = DamaiShareperfence.getString("city_data_new");
		if (TextUtils.isEmpty(json)) {
			return result;
		}

		CommonParser<CityNewModel> parser = new CommonParser<CityNewModel>(CityNewModel.class);
		parser.parser(json);
		CityNewModel cityNewModel = parser.t;

		if (cityNewModel == null) {
			return result;
		}

		if (cityNewModel.errorCode != 0 || cityNewModel.groups == null) {
			return result;
		}

		try {
			// The first site, in group and list order, whose name contains the given name wins, so
			// a partial name can match a longer site name. A non-numeric id is caught and leaves
			// the result at 0.
			for (CityNewModel.CityData data : cityNewModel.groups) {
				if (data.sites == null || data.sites.isEmpty()) {
					continue;
				}
				int size = data.sites.size();
				for (int j = 0; j < size; j++) {
					CityItem strCont = data.sites.get(j);
					if (strCont.n.contains(name)) {
						result = Integer.parseInt(strCont.i);
						return result;
					}
				}
			}

		} catch (NumberFormatException exception) {
			exception.printStackTrace();
		}
		return result;
	}

	/**
	 * Runs only after a city was matched. It updates the application-wide city id and name, then
	 * saves the city, coordinates, address and an "id,lat,lng" string such as
	 * "12,39.907325,116.39145".
	 */
	public void setNewLocationData() {
		if (cityDamaiId != 0) {
			DamaiApplication.cityID = cityDamaiId;
			DamaiApplication.cityName = locationgname;

			DamaiShareperfence.setCityId("" + cityDamaiId);
			DamaiShareperfence.setCityName(locationgname);
			DamaiShareperfence.setCityLat(locationLat);
			DamaiShareperfence.setCityLng(locationLng);
			DamaiShareperfence.setLocationLat(locationLat);
			DamaiShareperfence.setLocationLng(locationLng);
			DamaiShareperfence.setLocationAddress(locationadd);
			DamaiShareperfence.setLocationName(locationgname);
			DamaiShareperfence.setLocationInfo( cityDamaiId  +","+ locationLat +"," + locationLng);// 当前选择的城市id，和当前定位 lat lng

		}
	}

	/**
	 * onGetLocalSuccess fires only when a city id was found; onGetLocalFinsih fires after every
	 * location callback.
	 */
	public interface LocaltionListener {
		public void onGetLocalSuccess(CityItem cityItem);

		public void onGetLocalFinsih(String name);
	}
}
