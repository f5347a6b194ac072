package cn.ixtanix.wxapi;

import android.app.Activity;
import android.content.Context;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * QQ sign-in through the QQ connect SDK: the access token goes to the listener, which signs in
 * with it.
 */
public class TencentUtil {
    /** The app's id at QQ connect; the real id is not part of the source. */
    private static final String QQ_APP_ID = "YOUR_QQ_APPID";

    public interface OnQQOauthLintener {
        void onSuccess(Object obj);

        void onError(String msg);
    }

    private final Context mContext;
    private final Tencent mTencent;

    public TencentUtil(Context context) {
        mContext = context;
        mTencent = Tencent.createInstance(QQ_APP_ID, context.getApplicationContext());
    }

    /**
     * Needs an activity context; the listener gets the access token, or the error message.
     */
    public void loginByQQ(final OnQQOauthLintener listener) {
        if (!(mContext instanceof Activity)) {
            if (listener != null) {
                listener.onError("QQ登录失败");
            }
            return;
        }
        mTencent.login((Activity) mContext, "all", new IUiListener() {
            @Override
            public void onComplete(Object response) {
                String token = null;
                if (response instanceof JSONObject) {
                    token = ((JSONObject) response).optString("access_token", null);
                }
                if (listener == null) {
                    return;
                }
                if (token == null || token.length() == 0) {
                    listener.onError("QQ登录失败");
                } else {
                    listener.onSuccess(token);
                }
            }

            @Override
            public void onError(UiError error) {
                if (listener != null) {
                    listener.onError(error != null && error.errorMessage != null ? error.errorMessage : "QQ登录失败");
                }
            }

            @Override
            public void onCancel() {
                if (listener != null) {
                    listener.onError("QQ登录已取消");
                }
            }
        });
    }

    public void qqLogout() {
        mTencent.logout(mContext);
    }
}
