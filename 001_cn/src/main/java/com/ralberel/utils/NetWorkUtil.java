/*
 * Answers connectivity questions from the platform ConnectivityManager: whether any network is
 * connected, whether the active one is Wi-Fi, and whether mobile data is connected. It also checks
 * whether an active mobile link uses one of a set of subtypes. Each call queries the service
 * afresh; nothing is cached.
 */
package com.ralberel.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetWorkUtil {
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		} else {
			// Returns true as soon as any listed network reports CONNECTED, not only the active
			// one. A null service or a null array gives false.
			NetworkInfo[] info = cm.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	public static boolean isNetConnected(Context context) {
		return isNetworkAvailable(context);
	}

	public static boolean isWifiConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	public static Boolean isMobile(Context context) {
		ConnectivityManager connManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// connManager is dereferenced directly, so this method expects the service to exist. A
		// null mobile entry gives false.
		NetworkInfo mobileInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo.State state = mobileInfo != null ? mobileInfo.getState() : null;
		if (NetworkInfo.State.CONNECTED == state) {
			return true;
		} else {
			return false;
		}
	}
	
	public static Boolean getNetWorkType(Context context){
		Boolean b = false;
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo info = connectivity.getActiveNetworkInfo();
		// Returns true only for an active mobile connection whose subtype is UMTS, HSDPA, HSUPA,
		// HSPA, EVDO_0 or EVDO_A. Every other subtype, including those not listed, falls to false,
		// as does a non-mobile or absent connection.
		if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE) {
			int subType = info.getSubtype();
			switch (subType) {
			case TelephonyManager.NETWORK_TYPE_UNKNOWN:
				b = false;
				break;
			case TelephonyManager.NETWORK_TYPE_GPRS:
				b = false;
				break;
			case TelephonyManager.NETWORK_TYPE_CDMA:
				b = false;
				break;
			case TelephonyManager.NETWORK_TYPE_UMTS:
				b = true;
				break;
			case TelephonyManager.NETWORK_TYPE_HSDPA:
				b = true;
				break;
			case TelephonyManager.NETWORK_TYPE_EDGE:
				b = false;
				break;
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
				b = true;
				break;
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
				b = true;
				break;
			case TelephonyManager.NETWORK_TYPE_HSUPA:
				b = true;
				break;
			case TelephonyManager.NETWORK_TYPE_HSPA:
				b = true;
				break;
			case TelephonyManager.NETWORK_TYPE_1xRTT:
				b = false;
				break;// ~ 50-200 kbps
			default:
				b = false;
			}
		} else {
			System.out.println("not mobile connected");
			b = false;
		}
		return b;
	}

}
