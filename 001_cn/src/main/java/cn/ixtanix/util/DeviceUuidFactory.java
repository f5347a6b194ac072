package cn.ixtanix.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The device's id for the message APIs: made once per install and kept in the preferences.
 */
public class DeviceUuidFactory {
	private static final String PREFS_FILE = "device_id.xml";
	private static final String PREFS_DEVICE_ID = "device_id";
	private static String uuid;

	public DeviceUuidFactory(Context context) {
		synchronized (DeviceUuidFactory.class) {
			if (uuid == null) {
				SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
				uuid = prefs.getString(PREFS_DEVICE_ID, null);
				if (uuid == null) {
					uuid = UUID.randomUUID().toString();
					prefs.edit().putString(PREFS_DEVICE_ID, uuid).commit();
				}
			}
		}
	}

	public String getAppDeviceUUid() {
		return uuid;
	}
}
