/*
 * Keeps login state and the current user in DamaiShareperfence. The stored M string decides
 * whether a user counts as logged in, and the cached user JSON is read back with Gson. getUserData
 * refreshes that cache from the server using M, and clearLoginState empties M, V and the cached
 * user.
 */
package cn.ixtanix.login;

import android.content.Context;

import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.common.parser.CommonParser;
import cn.ixtanix.login.model.CommonModel;
import cn.ixtanix.mine.model.BaseUser;
import cn.ixtanix.net.DMHttpConnection;
import cn.ixtanix.util.StringUtil;

import com.google.gson.Gson;

import java.util.HashMap;

public class LoginUser extends CommonModel<BaseUser> {
    /**
     * Logged in means only that the stored M string is neither null nor empty; V and the cached
     * user are not checked.
     */
    public static boolean isLogin() {
        return !StringUtil.isNullOrEmpty(DamaiShareperfence.getLoginM());
    }

    public static BaseUser getUser() {
        String user = DamaiShareperfence.getUser();
        // Parses a new BaseUser on every call, so changes made to the returned object are not
        // written back to the cache.
        return new Gson().fromJson(user, BaseUser.class);
    }

    public static String getUserId() {
        BaseUser u = getUser();
        // Falls back to an empty string when no user could be parsed from the cache.
        return u != null ? u.id : "";
    }

    public static void setUserId(String id) {
        LoginUser.getUser().id = "";
    }

    public static void clearLoginState(Context context) {
        DamaiShareperfence.saveLoginM("");
        DamaiShareperfence.saveLoginV("");
        DamaiShareperfence.saveUser(null);
    }

    public static void getUserData() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("m", DamaiShareperfence.getLoginM());

        DMHttpConnection.getData(null, "https://wanapi.shop.example/user/myview.json", params, new DMHttpConnection.ICallback() {
            public void onResponse(int code, String str) {
                // Only a response code of 100 together with errorCode 0 replaces the cached user;
                // any other outcome leaves the cache as it was.
                if (code == 100) {
                    CommonParser<LoginUser> parser = new CommonParser<LoginUser>(LoginUser.class);
                    parser.parser(str);
                    LoginUser loginUser = parser.t;
                    if (loginUser != null && loginUser.errorCode == 0) {
                        DamaiShareperfence.saveUser(loginUser.data);
                    }
                }
            }
        });
    }
}
