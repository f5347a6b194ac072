/*
 * Fetches the signed-in user's data from the server, using the login key held in shared
 * preferences, and reports either that key with the returned user code or a failure.
 * requestUserData hands one UserDataParser to both the HTTP call and a UserCodeCallBack. After a
 * fresh response is parsed, the callback passes that same parser to handleUserData, which reads
 * its userData field. A network failure shows a toast before the listener is told.
 */
package cn.ixtanix.h5container;

import android.app.Activity;

import cn.ixtanix.R;
import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.util.ToastUtil;
import cn.ixtanix.model.UserData;
import cn.ixtanix.commonbusiness.parser.UserDataParser;
import cn.ixtanix.net.DMHttpConnection;
import cn.ixtanix.net.HttpCallBack;

import java.util.HashMap;

/**
 * 请求用户信息，返回 loginKey 和 usercode
 */
public class UserCodeHelper {

    public static final int LOGIN_RESULT = 0x00011;

    public interface OnResultLinstener{
        void onRequestUserCodeSuccess(String loginKey,String userCode);
        void onRequestUserCodeFail();
    }


    /**
     * Fetches user data for the stored login key. The listener is called only from a fresh network
     * response or a failure; cache reads and not-modified replies never reach it.
     */
    public static void requestUserData(final Activity activity, final int requestCode, final OnResultLinstener linstener){
        // The parser is created for each request and shared with the callback, so the data
        // handleUserData reads is what this request produced.
        final UserDataParser mUserDataParser = new UserDataParser();
        HashMap<String,String> hashtable = new HashMap<>();
        String loginKey = DamaiShareperfence.getLoginKey();
        hashtable.put("loginKey", loginKey);
        hashtable.put("useCache","false");
        DMHttpConnection.getData(activity, "https://api.example/NMy.aspx", hashtable, mUserDataParser, new UserCodeCallBack(activity,mUserDataParser,requestCode,linstener));
    }

    //处理请求返回的用户数据
    private static void handleUserData(Activity activity, UserDataParser mUserDataParser, int requestCode,final OnResultLinstener linstener){
        UserData mUserData = mUserDataParser.userData;
        // A missing parse result and a false os flag both count as failure. With a null listener
        // nothing is reported at all.
        if(mUserData != null && linstener != null) {
            if (!mUserData.os) {
                linstener.onRequestUserCodeFail();
            } else {
                // The key is read again here rather than reused from the request, so if it changed
                // while the request was in flight the listener gets the newer value.
                String loginKey = DamaiShareperfence.getLoginKey();
                linstener.onRequestUserCodeSuccess(loginKey,String.valueOf(mUserData.usercode));
            }
        }else if (linstener != null) {
            linstener.onRequestUserCodeFail();
        }
    }

    private static class UserCodeCallBack extends HttpCallBack {
        Activity mActivity;
        UserDataParser mUserDataParser;
        int mRequestCode;
        OnResultLinstener linstener = null;
        public UserCodeCallBack(Activity pActivity,UserDataParser pUserDataParser,int requestCode,final OnResultLinstener pLinstener) {
            super();
            linstener = pLinstener;
            mActivity = pActivity;
            mUserDataParser = pUserDataParser;
            mRequestCode = requestCode;
        }

        @Override
        public void OnReadCacheSuccess(int code, String message) {
            super.OnReadCacheSuccess(code, message);
        }

        @Override
        public void OnNetNotModifySuccess(int statusCode, String localData) {
            super.OnNetNotModifySuccess(statusCode, localData);
        }

        @Override
        public void OnNetNewDataSuccess(int code, String message) {
            super.OnNetNewDataSuccess(code, message);
            // The base handler runs first, and only then is the parsed result inspected and passed
            // to the listener.
            handleUserData(mActivity,mUserDataParser,mRequestCode,linstener);
        }

        @Override
        public void OnNetFail(int code, String message) {
            super.OnNetFail(code,message);
            // The toast needs mActivity's resources, so the activity passed to requestUserData
            // must not be null.
            ToastUtil.getInstance().getToast(mActivity, mActivity.getResources().getString(R.string.net_error));
            if (linstener != null) {
                linstener.onRequestUserCodeFail();
            }
        }

        @Override
        public void OnNetFinish(final int code, final String message) {
            super.OnNetFinish(code, message);
        }
    }
}
