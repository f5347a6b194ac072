package cn.ixtanix.login.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.ixtanix.common.app.Constants;
import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.login.havana.LoginConfirmActivity;

/**
 * The login screen the app's routes (AppBundle.LoginActivity()) and screens open: the account
 * login screen, from which the phone, quick (SMS code) and register screens open. Until the user
 * has agreed to the terms (LoginFirstConfirm), the consent screen shows over it first; refusing
 * there opens the login screen again. A sign-in made here is handed on to the session the newer
 * code reads (its login key) and announced with the login broadcast when the screen closes.
 */
public class LoginActivity extends cn.ixtanix.activity.LoginActivity {
    public static final String ACTION_LOGIN_SUCCESS = "broadcast_login_success";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Constants.hasLoginInstance = true;
        if (!"true".equals(DamaiShareperfence.getString("LoginFirstConfirm"))
                && !getIntent().getBooleanExtra("action_login_first_confirm_cancel", false)) {
            startActivity(new Intent(this, LoginConfirmActivity.class));
        }
    }

    @Override
    public void finish() {
        String loginKey = cn.ixtanix.app.DamaiShareperfence.getLoginKey();
        if (!TextUtils.isEmpty(loginKey) && !loginKey.equals(DamaiShareperfence.getLoginKey())) {
            DamaiShareperfence.setLoginKey(loginKey);
            sendBroadcast(new Intent(ACTION_LOGIN_SUCCESS));
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        Constants.hasLoginInstance = false;
        super.onDestroy();
    }

    public static void invoke(Activity context, int requestCode) {
        context.startActivityForResult(new Intent(context, LoginActivity.class), requestCode);
    }
}
