/*
 * Splash-style fragment that hides the bottom navigation bar while it is shown, reads the isFirst
 * flag, and checks the network state before asking CommonController for the app version code. On a
 * connected network it starts the version request with versionHandler passed along. The exception
 * is a mobile connection whose extra info is not one of three accepted names, which shows a dialog
 * with a settings button and a cancel button instead. With no usable connection, or on any
 * exception, it posts message 102 to redirectHandler. The public static host accessors expose
 * private state such as preferences, packageInfo, message and the three handlers to the handler
 * and listener classes that receive this fragment.
 */
package cn.ixtanix.view.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixtanix.R;
import cn.ixtanix.controller.CommonController;
import cn.ixtanix.util.NetInfo;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import unnamed.RedirectHandler;
import unnamed.VersionHandler;
import unnamed.CheckHandler;
import unnamed.PositiveClickListener;
import unnamed.NegativeClickListener;

public class StartAnimaFragment extends DamaiSuperFragment {

	private PackageInfo packageInfo = null;
	private boolean isFirst = true;
	private SharedPreferences preferences;
	private Activity activity;

	/**
	 * Built during construction with this fragment, so it exists before any lifecycle callback
	 * posts to it.
	 */
	private Handler redirectHandler = new RedirectHandler(this);

	/**
	 * Static, so every instance shares it and it holds the manager from the most recent successful
	 * onCreate; a failing getFragmentManager leaves the previous value in place.
	 */
	public static FragmentManager fragmentManager;
	private Integer appVersionCode;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			fragmentManager = getFragmentManager();
		} catch (Exception e) {

		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Restores the bottom navigation bar that onActivityCreated hides, so the bar reappears
		// whenever this fragment stops.
		getActivity().findViewById(R.id.damai_buttom_navigate).setVisibility(
				View.VISIBLE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(R.layout.start_anim_layout, container, false);
	}

	private String message;
	private Handler versionHandler = new VersionHandler(this);

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getActivity().findViewById(R.id.damai_buttom_navigate).setVisibility(
				View.GONE);

		activity = getActivity();
		// isFirst
		preferences = getActivity().getSharedPreferences("sharedPreferences_name",
				Context.MODE_PRIVATE);
		// Defaults to true when the key was never written; in this file the value is only read
		// here and exposed through isFirst(host).
		isFirst = preferences.getBoolean("isFirst", true);
		try {
			String pkg = getActivity().getPackageName();
			packageInfo = getActivity().getPackageManager().getPackageInfo(pkg,
					16384);
			String version = packageInfo.versionName;

			NetworkInfo activeNetInfo = NetInfo.getNetworkInfo(getActivity());
			if (activeNetInfo != null) {
				NetworkInfo.State state = activeNetInfo.getState();
				String typeName = activeNetInfo.getTypeName();
				String extraInfo = activeNetInfo.getExtraInfo();
				// Only a CONNECTED state goes on; connecting or disconnected states fall to the
				// else branch and post message 102.
				if (state == NetworkInfo.State.CONNECTED) {
					if (typeName.equals("MOBILE")) {
						// A mobile network reaches the version check only when its extra info
						// equals one of these three names exactly, and the comparison is
						// case-sensitive.
						if (extraInfo.equals("ctnet") || extraInfo.equals("cmnet")
								|| extraInfo.equals("internet")) {
							checkAppVersion();
						} else {

							new AlertDialog.Builder(getActivity())
									.setTitle(R.string.dialog_title)
									.setMessage(R.string.net_state2)
									.setPositiveButton(R.string.setnet_button,
											new PositiveClickListener(this))
									.setNegativeButton(R.string.negative_string,
											new NegativeClickListener(this)).show();
						}

					} else {
						// Non-mobile network types skip the extra-info test entirely.
						checkAppVersion();
					}
				} else {
					Message msg = new Message();
					msg.what = 102;
					redirectHandler.sendMessage(msg);
				}
			} else {
				Message msg = new Message();
				msg.what = 102;
				redirectHandler.sendMessage(msg);
			}

		} catch (Exception e) {
			// Any exception thrown in the block above, whether from the package lookup or from the
			// string comparisons, ends the same way as a missing connection.
			Message msg = new Message();
			msg.what = 102;
			redirectHandler.sendMessage(msg);
		}
	}

	/**
	 * Walks every interface and each of its addresses in enumeration order and returns the text of
	 * the first address that is not loopback. That address may be IPv4 or IPv6 depending on the
	 * order. Returns null when no address qualifies or when listing the interfaces throws
	 * SocketException.
	 */
	public String getLocalIpAddress() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr
						.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						return inetAddress.getHostAddress().toString();
					}
				}
			}
		} catch (SocketException ex) {
			Log.e("Exception:", ex.toString());
		}
		return null;
	}

	private Handler checkHandler = new CheckHandler(this);

	/**
	 * Returns nothing; versionHandler is handed to CommonController, so any outcome reaches this
	 * fragment through that handler.
	 */
	private void checkAppVersion() {
		CommonController.getInstance()
				.getAppVersionCode(getActivity(), versionHandler);
	}

	/**
	 * Static entry point so that code holding only a fragment reference can start the private
	 * version check.
	 */
	public static void checkAppVersion(StartAnimaFragment host) {
		host.checkAppVersion();
	}

	public static SharedPreferences getPreferences(StartAnimaFragment host) {
		return host.preferences;
	}

	public static PackageInfo getPackageInfo(StartAnimaFragment host) {
		return host.packageInfo;
	}

	public static void setAppVersionCode(StartAnimaFragment host,
			Integer appVersionCode) {
		host.appVersionCode = appVersionCode;
	}

	public static Integer getAppVersionCode(StartAnimaFragment host) {
		return host.appVersionCode;
	}

	public static void setMessage(StartAnimaFragment host, String message) {
		host.message = message;
	}

	public static String getMessage(StartAnimaFragment host) {
		return host.message;
	}

	public static Activity getHostActivity(StartAnimaFragment host) {
		return host.activity;
	}

	public static boolean isFirst(StartAnimaFragment host) {
		return host.isFirst;
	}

	public static Handler getRedirectHandler(StartAnimaFragment host) {
		return host.redirectHandler;
	}

	public static Handler getCheckHandler(StartAnimaFragment host) {
		return host.checkHandler;
	}
}
