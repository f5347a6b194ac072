/*
 * Sends a praise request for one note on a background thread, then reports the outcome through
 * OnPraiseBack on the thread that called praiseNote. The JSON reply's "os" flag selects success or
 * error; an empty or unparsable reply produces a localized generic error.
 */
package cn.ixtanix.star.util;

import android.content.Context;
import android.os.Handler;

import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.net.DamaiConnection;
import cn.ixtanix.trade.R;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 文件描述：日记点赞
 */
public class NotePraiseUtil {

	/**
	 * 日记点赞
	 */
	public void praiseNote(final Context context, long noteId, final OnPraiseBack listener) {
		// Created on the calling thread and later used to post the result back, so callbacks run
		// there; this thread must have a Looper, normally the main thread.
		final Handler handler = new Handler();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("tid", "" + noteId);
		map.put("loginkey", DamaiShareperfence.getLoginKey());
		final HashMap<String, String> params = map;
		new Thread(new Runnable() {
			@Override
			public void run() {
				// A blocking network call, kept off the caller's thread.
				final String result = DamaiConnection.getData("https://wxapi.ticketapp.example/T/supportTopic.aspx", params);
				handler.post(new Runnable() {

					@Override
					public void run() {
						onHandle(context, result, listener);
					}

				});
			}
		}).start();
	}

	private void onHandle(Context mContext, String result, OnPraiseBack listener) {

		// An empty response, or one that cannot be parsed, reports a generic error string.
		if (!StringUtil.isNullOrEmpty(result)) {
			try {
				JSONObject obj_date = new JSONObject(result);
				// optBoolean and optString return defaults instead of throwing, so a reply without
				// "os" counts as an error that carries whatever "error" holds.
				boolean os = obj_date.optBoolean("os");
				String error = obj_date.optString("error");
				if (os) {
					listener.onPraiseSuccess();
				} else {
					listener.onPraiseError(error);
				}
			} catch (Exception e) {
				LogUtil.e(e);
				listener.onPraiseError(TextFormatUtil.getTextFormat(mContext, R.string.shuju_string_03));
			}
		} else {
			listener.onPraiseError(TextFormatUtil.getTextFormat(mContext, R.string.shuju_string_03));
		}
	}

	public interface OnPraiseBack {

		public void onPraiseSuccess();

		public void onPraiseError(String error);

	}

}
