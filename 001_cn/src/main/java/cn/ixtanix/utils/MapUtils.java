/*
 * Obtains one device location fix through the AMap location SDK and formats great-circle
 * distances. initLocal starts a request with this object as listener. The first non-null fix in
 * onLocationChanged(AMapLocation) is saved through ShareperfenceUtil, then updates are stopped and
 * the optional LocaltionListener receives "lat,lng". getDistance and rad are static and share no
 * state with the location path.
 */
package cn.ixtanix.utils;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;

import java.text.DecimalFormat;

public class MapUtils implements AMapLocationListener {
	private Handler mSendHandler = null;
	private LocationManagerProxy mLocationManagerProxy;
	public LocaltionListener mLocaltionListener;
	private AMapLocation mLocation;
	private Context context;
	private static final double EARTH_RADIUS = 6378137.0;

	private String locationaddress;
	private Double locationLat;
	private Double locationLng;
	private String locationgname;
	private String locationadd;
	private static double mLat, mLng;

	public MapUtils(Context context) {
		this.context = context;
	}

	public MapUtils(Context context, LocaltionListener mLocaltionListener) {
		this.context = context;
		this.mLocaltionListener = mLocaltionListener;
	}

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

	@Override
	public void onLocationChanged(AMapLocation location) {
		if (location != null) {

			mLocation = location;
			locationLat = location.getLatitude();
			locationLng = location.getLongitude();
			locationadd = location.getAddress();
			locationgname = location.getCity();

			// 定位无效时使用默认位置
			if (locationLat == 0 && locationLng == 0) {
				locationLat = 39.907325;
				locationLng = 116.39145;
				locationadd = "北京市天安门";
				locationgname = "北京市";
			}
			// Saved before stopping and before the callback, so a listener reading
			// ShareperfenceUtil already sees this fix or the 0,0 fallback.
			ShareperfenceUtil.setLocationLat(context, locationLat);
			ShareperfenceUtil.setLocationLng(context, locationLng);
			ShareperfenceUtil.setLocationAddress(context, locationadd);
			ShareperfenceUtil.setLocationName(context, locationgname);
			Log.i("aa", "locationLat--" + locationLat + "locationLng~~" + locationLng);
			Log.i("aa", "locationgname--" + locationgname + "locationadd~~" + locationadd);

			// Each initLocal delivers at most one fix; another fix needs a new initLocal, since
			// stopLocation clears the proxy.
			stopLocation();
			if (mLocaltionListener != null) {
				// The listener gets latitude and longitude joined by a comma, e.g.
				// "39.907325,116.39145" for the fallback.
				mLocaltionListener.onGetLocalSuccess(locationLat + "," + locationLng);
			}
		}
	}

	public void initLocal() {
		mLocationManagerProxy = LocationManagerProxy.getInstance(context);
		mLocationManagerProxy.setGpsEnable(false);
		mLocationManagerProxy.requestLocationData("lbs", -1, 10, this);
	}

	public void stopLocation() {
		if (mLocationManagerProxy != null) {
			mLocationManagerProxy.removeUpdates(this);
			mLocationManagerProxy.destroy();
		}
		// Cleared even when already null, so a second stopLocation call does nothing.
		mLocationManagerProxy = null;
	}

	public interface LocaltionListener {
		public void onGetLocalSuccess(String locationadd);
	}

	/**
	 * 获取距离
	 */
	public static String getDistance(double lat_a, double lng_a, double lat_b, double lng_b) {
		double Lat1 = rad(lat_a);
		double Lat2 = rad(lat_b);
		double a = Lat1 - Lat2;
		double b = rad(lng_a) - rad(lng_b);
		// Haversine formula: s is the central angle in radians between both points, scaled to
		// metres below.
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(Lat1) * Math.cos(Lat2) * Math
				.pow(Math.sin(b / 2), 2)));
		s = s * EARTH_RADIUS;
		s = Math.round(s * 10000) / 10000.0;
		DecimalFormat df = new DecimalFormat("#.0");

		String returnString = df.format(s / 1000);
		// "#.0" drops the leading zero below one kilometre: 500 m gives 0.5, formatted ".5", so
		// "0" is prepended to make "0.5"; 1234.5 m gives "1.2" unchanged.
		if (s < 1000) {
			returnString = "0" + returnString;
		}

		return returnString;
	}

	private static double rad(double d) {
		return d * Math.PI / 180.0;
	}
}
