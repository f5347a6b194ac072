/*
 * Returns a network the device reports as connected. Returns null when the connectivity service or
 * its network list is unavailable, or when nothing is connected.
 */
package cn.ixtanix.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;

public class NetInfo {
	
	public static NetworkInfo getNetworkInfo(Activity context) {
		
		ConnectivityManager connMgr = (ConnectivityManager) 
                context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE); 
		if(connMgr!=null){
			NetworkInfo[] networks = connMgr.getAllNetworkInfo();
			NetworkInfo findLocalNetwork = null;
			if(networks!=null){
				for (int i = 0; i < networks.length; i++) {
					if(networks[i].getState() == State.CONNECTED) {
						// There is no break, so later matches overwrite earlier ones and the last
						// connected entry in array order wins.
						findLocalNetwork = networks[i];
					}
				}
				return findLocalNetwork;
			}
		}
		return null;
	}
	
}
