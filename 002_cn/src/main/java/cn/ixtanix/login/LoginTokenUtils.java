/*
 * Checks whether the saved login key still yields user data. getUserData sends the key with
 * caching off, and MyCallBack hands the parsed UserData to handleUserData when new data arrives.
 * When os is false, the stored key and cached user data are cleared, and for us == 0 the login
 * screen is also opened for result. Otherwise the OnLoginResultSuccessLinstener is told. A network
 * failure only shows a toast and leaves the stored key as it was.
 */
package cn.ixtanix.login;

import android.app.Activity;
import android.content.Intent;

import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.model.UserData;
import cn.ixtanix.commonbusiness.parser.UserDataParser;
import cn.ixtanix.login.ui.LoginActivity;
import cn.ixtanix.net.DMHttpConnection;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.trade.R;
import cn.ixtanix.util.ToastUtil;

import java.util.HashMap;

/**
 * Description: 登陆验证token工具
 */
public class LoginTokenUtils {

    public static final int LOGIN_RESULT = 17;

    public static void getUserData(Activity activity, int requestCode, OnLoginResultSuccessLinstener linstener) {
        UserDataParser dataParser = new UserDataParser();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("loginKey", DamaiShareperfence.getLoginKey());
        params.put("useCache", "false");

        // The same dataParser goes to getData and to MyCallBack, so the callback reads whatever
        // getData parsed into it.
        DMHttpConnection.getData(activity, "https://mapi.ticketing.example/NMy.aspx", params, dataParser, new MyCallBack(activity, dataParser,
                requestCode, linstener));
    }

    /**
     * Only OnNetNewDataSuccess and OnNetFail add behaviour. The cache, not-modified and finish
     * hooks just call super, so those cases never reach handleUserData or the listener.
     */
    private static class MyCallBack extends HttpCallBack {

        Activity mActivity;
        UserDataParser mUserDataParser;
        int mRequestCode;
        OnLoginResultSuccessLinstener linstener = null;

        public MyCallBack(Activity activity, UserDataParser userDataParser, int requestCode,
                          OnLoginResultSuccessLinstener linstener) {
            super();
            this.linstener = linstener;
            this.mActivity = activity;
            this.mUserDataParser = userDataParser;
            this.mRequestCode = requestCode;
        }

        @Override
        public void OnReadCacheSuccess(int flag, String cacheData) {
            super.OnReadCacheSuccess(flag, cacheData);
        }

        @Override
        public void OnNetNewDataSuccess(int flag, String data) {
            super.OnNetNewDataSuccess(flag, data);
            handleUserData(mActivity, mUserDataParser, mRequestCode, linstener);
        }

        @Override
        public void OnNetNotModifySuccess(int flag, String data) {
            super.OnNetNotModifySuccess(flag, data);
        }

        @Override
        public void OnNetFail(int flag, String error) {
            super.OnNetFail(flag, error);
            ToastUtil.getInstance()
                    .getToast(mActivity, mActivity.getResources().getString(R.string.net_error));
        }

        @Override
        public void OnNetFinish(int flag, String msg) {
            super.OnNetFinish(flag, msg);
        }

    }

    private static void handleUserData(Activity activity, UserDataParser userDataParser, int requestCode,
                                       OnLoginResultSuccessLinstener linstener) {
        // A null userData does nothing: no toast, no clearing and no listener call.
        UserData mUserData = userDataParser.userData;
        if (mUserData != null) {
            // With os false, us == 0 also opens LoginActivity for result and toasts the error if
            // present. Any other us value only clears the stored key and the
            // user_data_shareprefence entry.
            if (mUserData.os == false) {
                if (mUserData.us == 0) {
                    Intent mIntent = new Intent();
                    mIntent.setClass(activity, LoginActivity.class);
                    activity.startActivityForResult(mIntent, requestCode);
                    if (mUserData.error != null) {
                        ToastUtil.getInstance().getToast(activity, mUserData.error);
                    }
                }
                DamaiShareperfence.setLoginKey("");
                DamaiShareperfence.clearShareForEntry("user_data_shareprefence");
            } else {
                if (linstener != null) {
                    linstener.resultSuccess();
                }
            }
        }
    }

    /**
     * 登陆成功处理接口
     */
    public interface OnLoginResultSuccessLinstener {
        public void resultSuccess();
    }
}
