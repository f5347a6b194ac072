/*
 * Lists news for one artist. onActivityCreated reads the artist name from the arguments, then asks
 * CommonController for page aPage of size aPageSize, passing along the device's local IP address,
 * and attaches an item-click listener. The handler and listeners get this fragment and use the
 * static accessors to read or replace the page index, adapter and data list, so the paging state
 * lives in these fields. getLocalIpAddress prefers the Wi-Fi address, falls back to the first
 * non-loopback interface address on mobile data, and otherwise returns null.
 */
package cn.ixtanix.view.fragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.ixtanix.R;
import cn.ixtanix.controller.CommonController;
import cn.ixtanix.model.ArtistInfoData;
import cn.ixtanix.util.imgdeal.CheckImage;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;

import unnamed.ArtistNewsAdapter;
import unnamed.ArtistNewsBackListener;
import unnamed.ArtistNewsHandler;
import unnamed.ArtistNewsItemClickListener;

public class ArtistNewsFragment extends DamaiSuperFragment {
	private View _ui;
	private Context ctx;
	/**
	 * Pages are numbered from 1, and only setPageIndex changes the index after construction.
	 */
	private int aPage = 1;
	/**
	 * Fixed at 10; there is no setter.
	 */
	private int aPageSize = 10;
	private ListView newListView;
	private String name = null;
	private ArtistNewsAdapter artistNewsAdapter;
	private List<ArtistInfoData> list;
	private CheckImage checkImage;
	private FragmentManager fm;

	public static FragmentManager getManager(ArtistNewsFragment context) {
		return context.fm;
	}

	public static int getPageIndex(ArtistNewsFragment context) {
		return context.aPage;
	}

	public static void setPageIndex(ArtistNewsFragment context, int aPage) {
		context.aPage = aPage;
	}

	public static int getPageSize(ArtistNewsFragment context) {
		return context.aPageSize;
	}

	public static ListView getListView(ArtistNewsFragment context) {
		return context.newListView;
	}

	public static void setAdapter(ArtistNewsFragment context,
			ArtistNewsAdapter artistNewsAdapter) {
		context.artistNewsAdapter = artistNewsAdapter;
	}

	public static ArtistNewsAdapter getAdapter(ArtistNewsFragment context) {
		return context.artistNewsAdapter;
	}

	/**
	 * Takes a raw List, so any element type is stored without a check.
	 */
	public static void setArtistList(ArtistNewsFragment context, List list) {
		context.list = list;
	}

	public static List getArtistList(ArtistNewsFragment context) {
		return context.list;
	}

	public static String getArtistName(ArtistNewsFragment context) {
		return context.name;
	}

	public static Handler getResultHandler(ArtistNewsFragment context) {
		return context.resultHandler;
	}

	/**
	 * Created at construction, so it exists before the first request is sent from
	 * onActivityCreated.
	 */
	private Handler resultHandler = new ArtistNewsHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fm = getFragmentManager();
		if (checkImage == null)
			checkImage = new CheckImage(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		_ui = inflater.inflate(R.layout.fragment_artistnews, container, false);
		return _ui;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		ctx = getActivity();
		newListView = (ListView) _ui.findViewById(R.id.new_listview);

		// 返回按钮
		_ui.findViewById(2131165272).setOnClickListener(
				new ArtistNewsBackListener(this));

		// 获得传递过来的艺人姓名
		Bundle artistNameBundle = getArguments();
		if (artistNameBundle != null
				&& artistNameBundle.containsKey("artist_name")) {
			// If "artist_name" is absent, name stays null and is sent as null in the request.
			name = artistNameBundle.getString("artist_name");
		}
		// 请求艺人新闻数据
		CommonController.getInstance().getArtistNewsInfo(ctx, getLocalIpAddress(), aPage, aPageSize, name, resultHandler);

		// Listview的Item点击事件
		newListView.setOnItemClickListener(new ArtistNewsItemClickListener(this));
	}

	/**
	 * Computes the address afresh on each call, so helper classes may get a different value than
	 * the first request used.
	 */
	public static String getIpAddress(ArtistNewsFragment context) {
		return context.getLocalIpAddress();
	}

	/**
	 * 得到本机IP地址，无可用网络时返回null
	 */
	private String getLocalIpAddress() {
		String ip = null;
		ConnectivityManager connectivityManager = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Wi-Fi is tested first, so when Wi-Fi and mobile are both connected, the Wi-Fi address is
		// used.
		if (connectivityManager.getNetworkInfo(
				ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED) {
			WifiManager wifiManager = (WifiManager) ctx
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			int ipAddress = wifiInfo.getIpAddress();
			// The int holds the first octet in its lowest byte; for example 0x0100A8C0 gives
			// 192.168.0.1.
			ip = (ipAddress & 0xFF) + "." + ((ipAddress >> 8) & 0xFF) + "."
					+ ((ipAddress >> 16) & 0xFF) + "." + ((ipAddress >> 24) & 0xFF);
		} else if (connectivityManager.getNetworkInfo(
				ConnectivityManager.TYPE_MOBILE) != null
				&& connectivityManager.getNetworkInfo(
				ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED) {
			try {
				NetworkInterface intf = null;
				InetAddress inetAddress = null;
				// Walks the interfaces in the order they are enumerated and keeps the first
				// non-loopback address of any family, which may be IPv6. The inner break ends one
				// interface and the check after it ends the outer loop.
				for (Enumeration<NetworkInterface> enumIpAddr = NetworkInterface
						.getNetworkInterfaces(); enumIpAddr.hasMoreElements();) {
					intf = enumIpAddr.nextElement();
					for (Enumeration<InetAddress> enumIpAddress = intf
							.getInetAddresses(); enumIpAddress.hasMoreElements();) {
						InetAddress inetAddress2 = enumIpAddress.nextElement();
						if (!inetAddress2.isLoopbackAddress()) {
							inetAddress = inetAddress2;
							break;
						}
					}
					if (inetAddress != null)
						break;
				}
				if (inetAddress != null) {
					ip = inetAddress.getHostAddress().toString();
				}
			} catch (SocketException ex) {
				// An interface-listing failure yields null, the same as having no network.
				ip = null;
			}
		} else
			ip = null;
		return ip;
	}
}
