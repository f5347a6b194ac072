/*
 * Base activity for chat screens that reacts to a login-success broadcast. onCreate records the
 * session user code and registers the receiver, and onDestroy unregisters it, so the two calls
 * must stay paired. When the broadcast arrives, the receiver compares the recorded code with the
 * intent's "userCode" extra. A match calls the subclass's reloadData; anything else navigates to
 * the home page through DMNav with clearTop. Each method first hands its call to the static
 * $ipChange handler when one is set, and then skips its own body.
 */
package cn.ixtanix.chat.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.ixtanix.common.app.SessionHelper;
import cn.ixtanix.common.app.base.BaseModel;
import cn.ixtanix.common.app.base.BasePresenter;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.nav.NavUri;
import cn.ixtanix.commonbusiness.base.DamaiBaseActivity;

import com.android.alibaba.ip.runtime.IpChange;

import tb.ChatLogger;

public abstract class ChatBaseActivity<T extends BasePresenter, E extends BaseModel> extends DamaiBaseActivity<T, E> {

    public static transient /* synthetic */ IpChange $ipChange;

    private static final String TAG = "ChatBaseActivity";

    /**
     * User code captured once in onCreate and never refreshed afterwards, so the receiver always
     * compares against the user who was signed in when the screen opened.
     */
    private String mCurrentUserCode;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        mCurrentUserCode = SessionHelper.getUserCode();
        // An absent session code becomes "" so the equals call in the receiver has a non-null
        // target. A later login broadcast then reloads only if its userCode is also "".
        if (TextUtils.isEmpty(mCurrentUserCode)) {
            mCurrentUserCode = "";
        }

        ChatLogger.log(TAG, "注册登录广播接收器");
        // Registered after super.onCreate and removed in onDestroy. Unregistering a receiver that
        // was never registered throws, so these two calls must stay matched.
        registerReceiver(mOnLoginResultReceiver, intentFilter());
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }
        super.onDestroy();
        ChatLogger.log(TAG, "注销登录广播接收器");
        unregisterReceiver(mOnLoginResultReceiver);
    }

    /**
     * Builds the filter the receiver listens on. The action added here must match the string
     * checked in onReceive, or the broadcast is never handled.
     */
    private IntentFilter intentFilter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (IntentFilter) ipChange.ipc$dispatch("intentFilter.()Landroid/content/IntentFilter;", new Object[]{this});
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("broadcast_login_success");
        return intentFilter;
    }

    /**
     * Handles only the login-success action; a null intent or any other action falls through
     * without effect.
     */
    private BroadcastReceiver mOnLoginResultReceiver = new BroadcastReceiver() {
        public static transient /* synthetic */ IpChange $ipChange;


        @Override
        public void onReceive(Context context, Intent intent) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("onReceive.(Landroid/content/Context;Landroid/content/Intent;)V", new Object[]{this, context, intent});
                return;
            }

            if (intent != null) {
                String action = intent.getAction();
                if ("broadcast_login_success".equals(action)) {
                    String loginUserCode = intent.getStringExtra("userCode");

                    ChatLogger.log(TAG, "（当前用户ID，登录后的用户ID）= （" + mCurrentUserCode + "，" + loginUserCode + ")");

                    // Example: stored "u1" and extra "u1" reload the page in place. Stored "u1"
                    // with extra "u2", or with no extra (null), navigates home, because equals is
                    // false in both cases.
                    if (mCurrentUserCode.equals(loginUserCode)) {
                        ChatLogger.log(TAG, "重新加载当前页面数据");

                        reloadData();
                    } else {
                        ChatLogger.log(TAG, "强制回到首页");

                        DMNav.from(mContext).clearTop().toUri(NavUri.page("home"));
                    }
                }
            }

        }
    };

    /**
     * Called by the receiver when the same user logs in again; subclasses refetch their page data
     * here instead of leaving the screen.
     */
    public abstract void reloadData();
}
