/*
 * Sends a like request for one review topic and reports the outcome through OnPraiseBack.
 * praiseNote runs the blocking DamaiConnection.getData on a new thread. It posts the raw result
 * back through a Handler bound to the calling thread, where onHandle parses it and picks success
 * or error.
 */
package cn.ixtanix.utils;

import android.content.Context;
import android.os.Handler;

import cn.ixtanix.net.DamaiConnection;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.LogUtil;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 观演点评页 对点评页面点赞 的操作
 */
public class NotePraiseUtil {

	// 点赞

	public void praiseNote(final Context mContext, long tid, final OnPraiseBack praiseBack) {

		// Created on the calling thread, which therefore needs a Looper; both callbacks later run
		// on that thread.
		final Handler handler = new Handler();
		final HashMap<String, String> params = new HashMap<String, String>();
		params.put("tid", tid + "");
		params.put("loginkey", ShareperfenceUtil.getLoginKey(mContext));

		new Thread(new Runnable() {

			@Override
			public void run() {
				String url = "https://api.ticketing.example/T/supportTopic.aspx";
				final String result = DamaiConnection.getData(url, params);
				handler.post(new Runnable() {

					@Override
					public void run() {

						onHandle(result, praiseBack);
					}
				});
			}
		}).start();
	}

	/**
	 * 点赞返回结果
	 */
	private void onHandle(String result, OnPraiseBack praiseBack) {
		if (!StringUtil.isNullOrEmpty(result)) {
			try {
				JSONObject ob = new JSONObject(result);
				// optBoolean yields false when "os" is missing, so a reply like {} reaches
				// onPraiseError with an empty message.
				boolean os = ob.optBoolean("os");
				String error = ob.optString("error");
				if (os) {
					praiseBack.onPraiseSuccess();
				} else {
					praiseBack.onPraiseError(error);
				}

			} catch (Exception e) {
				LogUtil.e(e);
				praiseBack.onPraiseError("操作失败，请稍后在试");
			}
		} else {
			praiseBack.onPraiseError("操作失败，请稍后在试");
		}
	}

	public interface OnPraiseBack {
		/**
		 * 点赞成功回调
		 */
		abstract void onPraiseSuccess();

		/**
		 * 点赞 错误回调
		 */
		abstract void onPraiseError(String errorMsg);
	}
}
