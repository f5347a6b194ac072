/*
 * Receives broadcasts that carry either a push registration token or a push message. For a token,
 * it reports a success or failure alarm and saves the token in the "push_sp" preferences under a
 * key ending in XPushManager.appKey. For a message, it parses the "push_msg" extra as JSON and
 * steps into its "data" object. If that object has "type" 1 and a "data2" object, it converts
 * "data2" into a PushMessage and passes it to PushNotificationManager for display.
 */
package com.alibaba.tcms.hwpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.tcms.XPushManager;
import com.alibaba.tcms.notice.PushMessage;
import com.alibaba.tcms.notice.PushNotificationManager;
import com.alibaba.tcms.utils.PushLog;
import com.alibaba.tcms.utils.XPushMsgManager;
import com.alibaba.wxlib.util.AppMonitorWrapper;
import com.alibaba.wxlib.util.IMPrefsTools;

import org.json.JSONException;
import org.json.JSONObject;

public class HWBroadcastReceiver extends BroadcastReceiver {
    public static final String TAG = "HWBroadcastReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
       // Both branches read extras from the intent, so a null intent is dropped before the action
       // is checked.
       if (intent == null) {
          return;
       }

       if ("com.alibaba.hwpush.action_token".equals(intent.getAction())) {
           Bundle bundle = intent.getBundleExtra("push_bundle");
           String token = intent.getStringExtra("push_token");
           storeToken(context, token, bundle);
       } else if ("com.alibaba.hwpush.action_msg".equals(intent.getAction())) {
          String message = intent.getStringExtra("push_msg");
           try {
               JSONObject obj = new JSONObject(message);
               if (obj.has("data")) {
                   obj = obj.getJSONObject("data");
                   // Only type 1 with a "data2" object is shown. For example,
                   // {"data":{"type":1,"data2":{...}}} reaches showNotification2, while
                   // {"data":{"type":2}} or a payload without "data" does nothing.
                   if (obj.has("type") && (obj.getInt("type") == 1) && obj.has("data2")) {
                       showNotification2(context, obj.getJSONObject("data2"));
                   }
               }
           } catch (JSONException e) {
               // A malformed payload, or a "type" that is not an int, stops here with a stack
               // trace and no notification.
               e.printStackTrace();
           }
       }
    }

    /**
     * 存储华为push token
     * @param context
     * @param token
     * @param bundle
     */
    private void storeToken(Context context, String token, Bundle bundle) {
        SharedPreferences sp = IMPrefsTools.getPreferences(context, "push_sp");
        SharedPreferences.Editor editor = sp.edit();
        // A missing key reads as an empty string, so the first non-empty token always differs from
        // it and gets written.
        String storedToken = sp.getString("push_token_key_" + XPushManager.appKey, "");

        // The alarm is sent on every token broadcast, even when the token matches the stored one.
        if (!TextUtils.isEmpty(token)) {
            AppMonitorWrapper.alarmCommitSuccess("HW_PUSH", "HW_PUSH_REG");
        } else {
            AppMonitorWrapper.alarmCommitFail("HW_PUSH", "HW_PUSH_REG", "-1", "华为Push Token注册失败");
        }

        // Writing only on change avoids a synchronous commit when the same token is delivered
        // again.
        if (!storedToken.equals(token)) {
            editor.putString("push_token_key_" + XPushManager.appKey, token);
            editor.commit();
        }
    }

    private void showNotification2(Context context, JSONObject notice) {
        // convertJSON2Notice returns null for a payload it cannot map, and that case is only
        // logged as a warning.
        PushMessage message = XPushMsgManager.convertJSON2Notice(notice);
        if (message != null) {
            PushNotificationManager.getInstance(context).showNotification(message);
        } else {
            PushLog.w(TAG, "onPushNotificationMessage meet with a wrong format message!");
        }
    }
}
