/*
 * Gets the openId of the account from the member SDK's login service and passes it to the caller
 * through ITppSession. If a session is already valid, the id is returned at once. Otherwise the
 * SDK auth flow runs first, and the new id must then be bound to the app's login key on the server
 * before the callback fires. Each failure path along the auth and bind flow logs the SDK session
 * out and never calls the callback. getTppSessionId stores the service in a static field, and
 * tppLogout later reuses it.
 */
package cn.ixtanix.login.util;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.model.AfterLoginObject;
import cn.ixtanix.net.DMHttpApi;
import cn.ixtanix.net.HttpApi;
import cn.ixtanix.net.okhttp.OkHttpUtils;
import cn.ixtanix.net.okhttp.callback.Callback;
import cn.ixtanix.trade.R;
import cn.ixtanix.util.ToastUtil;

import com.ali.auth.third.core.MemberSDK;
import com.ali.auth.third.core.callback.LoginCallback;
import com.ali.auth.third.core.model.Session;
import com.ali.auth.third.login.LoginService;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class TppAuthUtil {

    /**
     * Receives the openId only after a successful lookup or bind.
     */
    public interface ITppSession {
        void getTppId(String tppid);
    }

    /**
     * Set by getTppSessionId; until then tppLogout does nothing.
     */
    private static LoginService loginService = null;

    /**
     * Looks up the service afresh, logs out only a valid session, and swallows any exception so
     * the caller is never interrupted.
     */
    public static void logoutSafely() {
        try {
            LoginService loginService = MemberSDK
                    .getService(LoginService.class);
            if (loginService != null) {
                if (loginService.checkSessionValid()) {
                    loginService.logout(null);
                }
            }

        } catch (Exception e){
        }
    }

    public static void tppLogout() {
        if (loginService != null) {
            loginService.logout(null);
        }
    }

    public static void getTppSessionId(final Activity mActivity, final ITppSession tppSession) {
        loginService = MemberSDK.getService(LoginService.class);
        // An existing valid session is reported straight away with no server call; only a fresh
        // auth leads to the bind request.
        if (loginService.checkSessionValid()) {
            bindTppUserInfo(false, loginService, mActivity, tppSession);
        } else {
            loginService.auth(mActivity, new LoginCallback() {
                @Override
                public void onSuccess(Session session) {
                    bindTppUserInfo(true, loginService, mActivity, tppSession);
                }

                @Override
                public void onFailure(int i, String s) {
                    // On auth failure the half-open session is cleared and the callback is not
                    // invoked.
                    loginService.logout(null);
                }
            });
        }
    }

    private static void bindTppUserInfo(boolean isToBind, final LoginService loginService, final Activity mActivity, final ITppSession tppSession) {
        if (!isToBind) {
            String tppid = loginService.getSession().openId;
            tppSession.getTppId(tppid);
        } else {
           // The bind request sends the app login key and the openId as query parameters, together
           // with fixed source and osType values.
           final String loginKey = DamaiShareperfence.getLoginKey();
           final String tppId = loginService.getSession().openId;
            Map<String, String> params = new HashMap<>();
            params.put("loginkey", loginKey);
            params.put("taobaoUserId", tppId);
            params.put("source", "10101");
            params.put("osType", "2");
            final String bindUrl = "https://mapi.ticketing.example/user/bind/TaobaoMovie.aspx";
            OkHttpUtils.get().url(bindUrl).params(params).headers(DMHttpApi.getHeaderMap(false, null)).build().execute(new Callback() {
                @Override
                public String parseNetworkResponse(Response response) throws Exception {
                    if (response != null) {
                        // The body is decoded by HttpApi.getGzipFun; a null response gives null,
                        // which onResponse treats as empty.
                        return HttpApi.getGzipFun(bindUrl, response, false);
                    } else {
                        return null;
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    // On a transport error a toast is shown and the session is logged out so an
                    // unbound session is not kept.
                    e.printStackTrace();
                    Toast.makeText(mActivity, mActivity.getResources().getString(R.string.damai_base_net_toast), Toast.LENGTH_SHORT).show();
                    loginService.logout(null);
                }

                @Override
                public void onResponse(String response) {
                    // An empty body is handled like a network failure: a toast is shown and the
                    // session is logged out.
                    if (TextUtils.isEmpty(response)) {
                        Toast.makeText(mActivity, mActivity.getResources().getString(R.string.damai_base_net_toast), Toast.LENGTH_SHORT).show();
                        loginService.logout(null);
                    } else {
                        Gson gson = new Gson();
                        AfterLoginObject result = gson.fromJson(response, AfterLoginObject.class);
                        // The os flag in the parsed reply decides success; only then does the
                        // caller receive the openId.
                        if (result.os) {
                            tppSession.getTppId(tppId);
                        } else {
                            //绑定失败之后退出登录
                            if (result.error != null) {
                                ToastUtil.getInstance().getToast(mActivity, result.error).show();
                            }
                            loginService.logout(null);
                        }
                    }
                }
            });
        }
    }


}
