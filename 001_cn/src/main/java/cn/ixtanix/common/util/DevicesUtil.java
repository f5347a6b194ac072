/*
 * Gathers device, network and telephony identifiers as either a JSON string or a query-string
 * fragment, and also offers screen metrics and keyboard hiding. Instance methods use the Context
 * passed to the constructor, while the static screen helpers read display metrics from the global
 * application. Phone-state data is guarded by a READ_PHONE_STATE check that returns an empty
 * string when the permission is missing. The MAC address is read from the wlan0 sysfs file by a
 * shell command and cached in a static field shared by every caller.
 */
package cn.ixtanix.common.util;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.ixtanix.common.Globals;
import cn.ixtanix.common.askpermission.PermissionUtil;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.net.SocketException;
import java.util.Enumeration;

import org.json.JSONObject;

public class DevicesUtil {
	public static String info = "";
	private Context mContext;
	public DevicesUtil(Context context){
	mContext=context;
	}
	public String getInfo() {
		// Without the permission the whole report is an empty string, not a JSON object with blank
		// fields.
		if (!PermissionUtil.hasPermission("android.permission.READ_PHONE_STATE")){
			return "";
		}
		TelephonyManager tm = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		JSONObject json = new JSONObject();
		try {
			json.put("appsid", getLocalIpAddress());
			json.put("deviceType", getPhoneType());
			json.put("deviceModel", getPhoneModel());
			json.put("deviceName", getDeviceName());
			json.put("deviceMac", getMacAddress());
			json.put("deviceOpsNo", getDeviceSdk());
			json.put("deviceOperatorId", tm.getNetworkOperator());
			// The androidId key always carries this fixed text rather than a value read from the
			// device.
			json.put("androidId","C-01");
			json.put("imei", tm.getDeviceId());
			json.put("imsi", tm.getSubscriberId());
		} catch (Exception e) {
			// If any put throws, the fields added before the failure are still returned.
			e.printStackTrace();
		}
		return json.toString();

	}

	public static int getScreenWidth() {
		DisplayMetrics mDisplayMetrics = Globals.getApplication().getResources().getDisplayMetrics();
		return mDisplayMetrics.widthPixels;
	}

	public static int getScreenHeight() {
		DisplayMetrics mDisplayMetrics = Globals.getApplication().getResources().getDisplayMetrics();
		return mDisplayMetrics.heightPixels;
	}

	public static DisplayMetrics getDisplayMetrics() {
		return Globals.getApplication().getResources().getDisplayMetrics();
	}

	public static float getScreenDensity() {
		DisplayMetrics mDisplayMetrics = Globals.getApplication().getResources().getDisplayMetrics();
		return mDisplayMetrics.density;
	}

	/**
	 * 得到用于url请求的设备信息参数字串
	 */
	public String getInfoforurl() {
		if (!PermissionUtil.hasPermission("android.permission.READ_PHONE_STATE")){
			return "";
		}
		TelephonyManager tm = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		StringBuilder strJson = new StringBuilder();
		// Every pair starts with "&", so the result is meant to be appended to an existing query
		// string. Address and model values are URL-encoded; a null appears as the text "null".
		strJson.append("&appsid=");
		strJson.append(encodeUrlValue(this.getLocalIpAddress()));
		strJson.append("&deviceType=");
		strJson.append(this.getPhoneType());
		strJson.append("&deviceModel=");
		strJson.append(encodeUrlValue(this.getPhoneModel()));
		strJson.append("&deviceName=");
		strJson.append(encodeUrlValue(this.getDeviceName()));
		strJson.append("&deviceMac=");
		strJson.append(this.getMacAddress());
		strJson.append("&deviceOpsNo=");
		strJson.append(this.getDeviceSdk());
		strJson.append("&deviceOperatorId=");
		strJson.append(tm.getNetworkOperator());
		strJson.append("&androidId=");
		strJson.append("C-01");
		strJson.append("&imei=");
		strJson.append(tm.getDeviceId());
		strJson.append("&imsi=");
		strJson.append(tm.getSubscriberId());
		return strJson.toString();

	}

	/**
	 * Encodes with UTF-8, so a model such as "Pixel 5" becomes "Pixel+5". If the charset were
	 * unsupported, the unencoded text is returned.
	 */
	private static String encodeUrlValue(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return String.valueOf(value);
		}
	}

	/**
	 * 获取本地ip地址
	 */
	public String getLocalIpAddress() {

		String str = null;
		WifiManager wifiManager = (WifiManager) mContext
				.getSystemService(Context.WIFI_SERVICE);

		// With Wi-Fi on, the address comes from the Wi-Fi connection info. Otherwise the first
		// non-loopback address of any interface is returned, which may be IPv6, and null results
		// when none exists or enumeration fails.
		if (wifiManager.isWifiEnabled())// 判断wifi是否开启
		{
			WifiInfo wifiInfo = wifiManager.getConnectionInfo(); // 获得连接信息
			int ipAddress = wifiInfo.getIpAddress();// 获得ip地址的int类型
			str = intToIp(ipAddress);// 把int类型转为ipv4的string类型
		} else {
			try {
				for (Enumeration<NetworkInterface> en = NetworkInterface
						.getNetworkInterfaces(); en.hasMoreElements();) {
					NetworkInterface intf = en.nextElement();
					for (Enumeration<InetAddress> enumIpAddr = intf
							.getInetAddresses(); enumIpAddr.hasMoreElements();) {
						InetAddress inetAddress = enumIpAddr.nextElement();
						if (!inetAddress.isLoopbackAddress()) { // 跳过回环地址
							return inetAddress.getHostAddress().toString();
						}
					}
				}
			} catch (SocketException ex) {
				str = null;
			}

		}

		return str;
	}

	private String intToIp(int i) {

		// The int holds the first octet in its low byte: 0x0101A8C0 gives 192.168.1.1.
		return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "."
				+ ((i >> 16) & 0xFF) + "." + (i >> 24 & 0xFF);

	}

	/**
	 * 获取手机的网络制式类型
	 */
	public String getPhoneType() {
		if (!PermissionUtil.hasPermission("android.permission.READ_PHONE_STATE")){
			return "";
		}
		String strPhoneType = "";
		TelephonyManager telephonyManager = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		int phoneType = telephonyManager.getPhoneType();
		// Type codes outside the four listed cases are reported as PHONE_TYPE_NONE.
		switch (phoneType) {
		case TelephonyManager.PHONE_TYPE_NONE:
			strPhoneType = "PHONE_TYPE_NONE";
			break;
		case TelephonyManager.PHONE_TYPE_GSM:
			strPhoneType = "PHONE_TYPE_GSM";
			break;
		case TelephonyManager.PHONE_TYPE_CDMA:
			strPhoneType = "PHONE_TYPE_CDMA";
			break;
		case TelephonyManager.PHONE_TYPE_SIP:
			strPhoneType = "PHONE_TYPE_SIP";
			break;
		default:
			strPhoneType = "PHONE_TYPE_NONE";
			break;
		}
		return strPhoneType;

	}

	/**
	 * 得到手机型号
	 */
	public String getPhoneModel() {
		return android.os.Build.MODEL;

	}

	/**
	 * 得到设备名称（系统定义的型号名）
	 */
	public static String getDeviceName() {
		// MODEL is a static field, so reading it through this instance gives the same value as
		// Build.MODEL.
		Build bb = new Build();
		return bb.MODEL;
	}

	/**
	 * 得到 android sdk版本
	 */
	public static String getDeviceSdk() {

		// SDK is the API level as a string, for example "28".
		return android.os.Build.VERSION.SDK;

	}

	/**
	 * Cached MAC text shared by every caller. Null or empty means it has not been read yet.
	 */
	private static String mMacAddress;

	/**
	 * 得到mac地址，结果会缓存；读取时可能阻塞，尽量在线程中调用
	 */
	public static String getMacAddress() {
		String str = "";
		String macSerial = "";
		// An empty cached value counts as unread, so a device whose file gives no line or a blank
		// line is queried again on each call.
		if (null == mMacAddress || mMacAddress.length() <= 0) {
			Process pp = null;
			InputStreamReader ir = null;
			LineNumberReader input = null;
			try {
				pp = Runtime.getRuntime().exec(
						"cat /sys/class/net/wlan0/address ");
				ir = new InputStreamReader(pp.getInputStream());
				input = new LineNumberReader(ir);

				// The loop stops at the first line returned or at end of output, so only that
				// first line, trimmed, is kept.
				for (; null != str;) {
					str = input.readLine();
					if (str != null) {
						macSerial = str.trim();// 去空格
						break;
					}
				}
				// Only reached when reading succeeds. On an exception the cache keeps its previous
				// value, null or empty, which the call then returns.
				mMacAddress = macSerial;
			} catch (IOException ex) {
				ex.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// The child process is destroyed and the readers are closed whether or not reading
				// succeeded.
				try {
					if (pp != null)
						pp.destroy();
					if (ir != null)
						ir.close();
					if (input != null)
						input.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		}
		return mMacAddress;
	}

	/**
	 * 获取 设备的唯一ID,有可能不存在，或者存储被覆盖（需要获取手机读取信息的权限）
	 */
	public static String getClientGUID(Context context) {
		if (!PermissionUtil.hasPermission("android.permission.READ_PHONE_STATE")){
			return "";
		}
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Returns an empty string when the permission is missing or no telephony service is
		// available. Otherwise it returns the device id, which may itself be null.
		return tm == null ? "" : tm.getDeviceId();
	}

	public static String getSystemVersion() {
		return android.os.Build.VERSION.RELEASE;
	}

	public static String getphoneModels() {
		return Build.MODEL;
	}
	
	/**
	 * 隐藏键盘
	 */
	public static void hideSoftInputWindow(Activity activity) {
		// Nothing is done for a missing or finishing activity or when no view has focus, since the
		// focused view's window token is needed to hide the keyboard.
		if (activity == null || activity.isFinishing())
			return;
		View  foucseView = activity.getCurrentFocus();
		if(foucseView == null)
			return;
		try {
			InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			manager.hideSoftInputFromWindow(foucseView.getWindowToken(), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
