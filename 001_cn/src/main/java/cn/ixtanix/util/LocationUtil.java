/*
 * Offers static helpers: a great-circle distance between two latitude/longitude points, formatted
 * in kilometres, and the last known device position from the preferred enabled provider.
 */
package cn.ixtanix.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.text.TextUtils;

import java.text.DecimalFormat;
import java.util.List;

public class LocationUtil {

	private static final double EARTH_RADIUS = 6378137.0;

	private Context context;

	public LocationUtil(Context context) {
		this.context = context;
	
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
		// Haversine formula: s is the central angle in radians, which is then multiplied by the
		// equatorial radius in metres.
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(radLat1)
				* Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
		s = s * EARTH_RADIUS;
		// Math.round returns a long, so the division keeps whole metres: 1234.567 m becomes 1234,
		// which formats as 1.234 → "1.2". Below 1000 m the pattern "#.0" prints no leading digit,
		// so 567 m gives ".6" and the prefix turns it into "0.6".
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
		// Prefers network, then GPS, then passive. Returns null when there is no provider list,
		// none of these providers, or no cached fix.
		String bestProvider = "";
		if (providers == null) {
			return null;
		} else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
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
		// Longitude comes first, the reverse of getDistance's argument order.
		double[] L = new double[2];
		L[0] = location.getLongitude();
		L[1] = location.getLatitude();
		return L;
	}
	
}
