/*
 * Adapts DamaiConnectionNew.getData to the Handler-and-HttpCallBack reporting and status codes
 * used elsewhere in this package. A private Handler receives each result message, maps it to the
 * caller's Handler code and callback method, and then reports NET_FINISH.
 */
package cn.ixtanix.net;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.ixtanix.common.parser.JsonParser;

import java.util.Map;

import mtopsdk.mtop.domain.MtopRequest;

public class DMHttpConnectionNew {

	// 返回状态吗
	public static final int NO_NetworkConnected = 1000; // 网络不可用

	public static final int SUCCESS = 100; // 正常返回
	public static final int FAILED = 101; // 网络链接失败

	public static final int CASH_SUCCESS = 300; // 走缓存并且缓存读取成功
	public static final int CASH_FAIL = 301; // 走缓存并且缓存读取失败

	public static final int JIEXI_FAIL = 400; // 解析错误
	public static final int NET_304_SUCCESS = 304;//未更新新数据

	public static final int NET_FINISH = 1001; // 网络链接完成，成功后调动，说明有数据返回或者链接失败


	public static final String USE_CACHE = "useCache";

	public static void getData(final Context context, final String url,
			final Map<String, String> parmas, final JsonParser jsonParser,
			final Handler handler, final HttpCallBack callback, MtopRequest request) {


		if (callback != null) {
			callback.OnPrepareNet();
		}

		// Created with new Handler(), so getData needs a Looper on the calling thread; the false
		// argument and request pass through unchanged.
		DamaiConnectionNew.getData(context, url, parmas,jsonParser, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
					case SUCCESS:
						if (handler != null)
							handler.sendEmptyMessage(SUCCESS);
						if (callback != null)
							callback.OnNetNewDataSuccess(
									SUCCESS,  "" + msg.obj);
						break;

					case FAILED:
						if (handler != null)
							handler.sendEmptyMessage(FAILED);
						if (callback != null)
							callback.OnNetFail(FAILED, "");

						break;

					// Status 540 reaches the Handler as FAILED but the callback as 540.
					case 540:
						if (handler != null)
							handler.sendEmptyMessage(FAILED);
						if (callback != null)
							callback.OnNetFail(540, "");

						break;

					default:
						break;
				}

				// Runs for every message, including codes the switch ignores.
				if (handler != null)
					handler.sendEmptyMessage(NET_FINISH);
				if (callback != null)
					callback.OnNetFinish(NET_FINISH, "");

			}
		}, false, request);
	}

}
