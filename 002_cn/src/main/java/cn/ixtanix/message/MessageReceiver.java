/*
 * Broadcast receiver that, on any broadcast, finds the current user and passes that user and their
 * saved project data to XiaoNengUtil. It first tries the user cached under the shared-preference
 * key. Only if that user lacks a nonzero usercode or a name does it fetch the user from
 * USER_DATA_URL. That fetch itself opens LoginActivity instead when no login key is stored. Both
 * paths end in enterChatActivity, which does nothing unless a project and project id were saved
 * for that user.
 */
package cn.ixtanix.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.model.UserData;
import cn.ixtanix.login.ui.LoginActivity;
import cn.ixtanix.net.DMHttpApi;
import cn.ixtanix.net.HttpApi;
import cn.ixtanix.net.okhttp.OkHttpUtils;
import cn.ixtanix.net.okhttp.callback.Callback;
import cn.ixtanix.trade.oldtradeorder.model.Project;
import cn.ixtanix.util.LogUtil;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class MessageReceiver extends BroadcastReceiver {

    private static final String TAG = "MessageReceiver";

    /**
     * Serves both as the request URL and as the argument to HttpApi.getGzipFun when the reply is
     * read.
     */
    private final String USER_DATA_URL = "https://mapi.ixtanix.cn/NMy.aspx";

    @Override
    public void onReceive(final Context context, Intent intent) {
        UserData userData;
        userData = DamaiShareperfence.getEntryForShare("user_data_shareprefence", UserData.class);
        // A user counts as usable only with a nonzero usercode and a non-empty name; the server
        // result must pass the same test.
        if (userData != null && userData.usercode != 0L && !TextUtils.isEmpty(userData.name)) {
            enterChatActivity(context,userData);
        } else {
            loadUserDataFromServer(context, new Callback() {

                @Override
                public String parseNetworkResponse(Response response) throws Exception {
                    LogUtil.d(TAG, "parseNetworkResponse() called with: response = [" + response + "]");
                    // A null response yields null, which onResponse treats as empty and ignores.
                    return response == null ? null : HttpApi.getGzipFun(USER_DATA_URL, response, false);
                }

                @Override
                public void onError(Call call, Exception e) {
                    e.printStackTrace();
                }

                @Override
                public void onResponse(String response) {
                    if (!TextUtils.isEmpty(response)) {
                        UserData data = new Gson().fromJson(response, UserData.class);
                        if (data != null && data.usercode != 0L && !TextUtils.isEmpty(data.name)) {
                            //enter xiaoneng again
                            enterChatActivity(context, data);
                        }
                    }
                }
            });
        }
    }

    /**
     * The usercode, as a trimmed string, keys the saved project data; the trimmed name becomes the
     * second argument of the login call.
     */
    private void enterChatActivity(Context context,UserData userData){
        String userId = String.valueOf(userData.usercode);
        userId = userId.trim();
        String country = String.valueOf(userData.name);
        country = country.trim();
        String projectString = DamaiShareperfence.getProject(userId);
        Project project = new Gson().fromJson(projectString, Project.class);
        long projectId = DamaiShareperfence.getProjectId(userId);
        // The three XiaoNengUtil calls run only when a parsed project and a project id other than
        // -1 were both stored for this user, and always in the order login, setup, chat.
        if (project != null && projectId != -1) {
            XiaoNengUtil.setxiaoNengLogin(context, userId, country, 1);
            XiaoNengUtil.setxiaoNeng(context, project, projectId, 2);
            XiaoNengUtil.setxiaoNengChat(context, project, projectId, 1);
        }
    }

    private void loadUserDataFromServer(Context context, Callback callback) {
        String loginKey = DamaiShareperfence.getLoginKey();
        // Without a login key the callback is never executed; the user is sent to LoginActivity
        // instead.
        if (TextUtils.isEmpty(loginKey)) {
            Intent i = new Intent(context, LoginActivity.class);
            context.startActivity(i);
        } else {
            Map<String, String> nmyParams = new HashMap<>();
            nmyParams.put("loginKey", loginKey);
            nmyParams.put("useCache", "false");
            Map<String, String> headers = DMHttpApi.getHeaderMap(false, null);
            OkHttpUtils.get()
                    .url(USER_DATA_URL)
                    .params(nmyParams)
                    .headers(headers)
                    .build()
                    .execute(callback);
        }
    }
}
