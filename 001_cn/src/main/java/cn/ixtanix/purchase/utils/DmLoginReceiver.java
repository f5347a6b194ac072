package cn.ixtanix.purchase.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Passes the app's login broadcasts on to an OnLoginListener (registered by
 * DmPurchaseUtils.registerLogin).
 */
public class DmLoginReceiver extends BroadcastReceiver {
    public static final String ACTION_LOGIN_SUCCESS = "broadcast_login_success";
    public static final String ACTION_LOGIN_FAIL = "broadcast_login_fail";

    public interface OnLoginListener {
        void onLoginSuccess();

        void onLoginFail();
    }

    private final OnLoginListener onLoginListener;

    public DmLoginReceiver(OnLoginListener onLoginListener) {
        this.onLoginListener = onLoginListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_LOGIN_SUCCESS.equals(intent.getAction())) {
            onLoginListener.onLoginSuccess();
        } else if (ACTION_LOGIN_FAIL.equals(intent.getAction())) {
            onLoginListener.onLoginFail();
        }
    }
}
