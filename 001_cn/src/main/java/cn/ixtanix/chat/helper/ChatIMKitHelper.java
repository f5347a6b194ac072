/*
 * Keeps the current IM user id in one shared instance and drives IM login and logout. getYWIMKit
 * looks up the kit through YWAPI by that id, so it returns null until loginWangXin has read an id
 * from DamaiShareperfence.getUserCode(). A successful logoutWangXin clears the id again. Login
 * goes ahead only when LoginManager says the app itself is logged in, and then branches on the SDK
 * login state. Both success paths set up the user icon click listener, notify the caller and
 * request tribe avatars.
 */
package cn.ixtanix.chat.helper;

import android.text.TextUtils;

import cn.ixtanix.chat.listener.OnWxLoginListener;
import cn.ixtanix.chat.manager.ChatContactManager;
import cn.ixtanix.chat.util.ChatUtil;
import cn.ixtanix.chat.xflush.ChatXFlushHelper;
import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.common.app.xflush.XFlushUtil;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.login.LoginManager;

import com.alibaba.mobileim.IYWLoginService;
import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.login.YWLoginState;

public class ChatIMKitHelper {

    /**
     * Created lazily by the synchronized getInstance and shared by every caller afterwards.
     */
    private static ChatIMKitHelper sInstance;

    /**
     * Empty until loginWangXin fills it; set back to "" after a successful logout.
     */
    private String mUserId;

    public static synchronized ChatIMKitHelper getInstance() {
        if (sInstance == null) {
            sInstance = new ChatIMKitHelper();
        }
        return sInstance;
    }


    /**
     * True means the app user is not logged in, which makes loginWangXin report 10001.
     */
    private boolean needDMLogin() {
        return !LoginManager.getInstance().isLogin();
    }

    public YWIMKit getYWIMKit() {
        YWIMKit imKit = null;
        // TextUtils.isEmpty treats null and "" alike, so the "" written by logout also makes this
        // return null.
        if (TextUtils.isEmpty(mUserId)) {
            LogUtil.d("ChatIMKitHelper", "userId is null");
        } else {
            imKit = (YWIMKit) YWAPI.getIMKitInstance(mUserId, "YOUR_APP_KEY");
        }
        return imKit;
    }

    public void loginWangXin(final OnWxLoginListener listener) {
        if (!needDMLogin()) {
            YWLoginState loginState = ChatUtil.getWangxinLoginState();
            if (loginState == YWLoginState.success) {
                ChatContactManager.instance().initUserIconClickListener();
                // The already-logged-in path calls onSuccess with no arguments, unlike the login
                // callback, which forwards the SDK's objects.
                if (listener != null) {
                    listener.onSuccess();
                }
                ChatTribeIdHelper.getInstance().requestTribeAvtars();
                LogUtil.d("ChatIMKitHelper", "登陆旺信时，旺信已经登录...");
            } else if (loginState == YWLoginState.logining) {
                LogUtil.d("ChatIMKitHelper", "旺信正在登录中...");
            } else {
                LogUtil.d("ChatIMKitHelper", "旺信未登录，开始登录！");
                // The user code is read only when no id is held, so a stored id is reused on later
                // logins until logout clears it.
                if (TextUtils.isEmpty(mUserId)) {
                    LogUtil.d("ChatIMKitHelper", "mUserId is null");
                    mUserId = DamaiShareperfence.getUserCode();
                    LogUtil.d("ChatIMKitHelper", "mUserId is " + mUserId);
                    if (TextUtils.isEmpty(mUserId)) {
                        if (listener != null) {
                            // With no user code, error 10000 is reported and the method returns
                            // before touching the kit.
                            listener.onError(10000, "用户ID为空");
                        }
                        return;
                    }
                }
                YWIMKit mIMKit = getYWIMKit();
                if (mIMKit == null) {
                    if (listener != null) {
                        // The listener receives 10002 before OpenIM is initialized again, and no
                        // login is attempted in this call, so the caller has to call loginWangXin
                        // again.
                        listener.onError(10002, "旺信没有初始化");
                    }
                    LogUtil.d("ChatIMKitHelper", "mIMKit is null");
                    ChatUtil.initOpenIm(true); // 如果没有初始化，重新初始化一次。
                } else {
                    IYWLoginService loginService = mIMKit.getLoginService();
                    // The stored user id is the login name, paired with a constant password
                    // string.
                    YWLoginParam loginParam = YWLoginParam.createLoginParam(mUserId, "YOUR_LOGIN_PASSWORD");
                    loginService.login(loginParam, new IWxCallback() {
                        @Override
                        public void onSuccess(Object... objects) {
                            // Same order as the already-logged-in branch, except that tribe
                            // avatars are requested after logging instead of before.
                            ChatContactManager.instance().initUserIconClickListener();
                            if (listener != null) {
                                listener.onSuccess(objects);
                            }
                            LogUtil.d("ChatIMKitHelper", "登录旺信成功");
                            ChatTribeIdHelper.getInstance().requestTribeAvtars();
                        }

                        @Override
                        public void onProgress(int i) {
                            if (listener != null) {
                                listener.onProgress(i);
                            }
                            LogUtil.d("ChatIMKitHelper", "正在登录旺信...");
                        }

                        @Override
                        public void onError(int errCode, String errorMsg) {
                            if (listener != null) {
                                listener.onError(errCode, errorMsg);
                            }
                            LogUtil.d("ChatIMKitHelper", "登录旺信失败" + " errCode = " + errCode + " errorMsg = " + errorMsg);
                            // The failure is committed with an empty API name, the SDK error code
                            // as a string and event code "-8001".
                            XFlushUtil.commit(ChatXFlushHelper.chatFailArg("",
                                    errCode + "", errorMsg), "-8001", "旺信登录失败");
                        }

                    });
                }
            }
        } else {
            if (listener != null) {
                // The app's own login is missing, so code 10001 is reported and no IM call is
                // made.
                listener.onError(10001, "APP 没有登录");
            }
            LogUtil.d("ChatIMKitHelper", "登陆旺信时，APP没有登录...");
        }
    }


    public void logoutWangXin(final OnWxLoginListener listener) {
        // A null kit means no user id is held; the method returns without calling the listener.
        if (getYWIMKit() == null) {
            LogUtil.d("ChatIMKitHelper", "getYWIMKit() is null");
            return;
        }
        // getYWIMKit is resolved again through YWAPI with the same id rather than reusing the
        // result checked above.
        IYWLoginService loginService = getYWIMKit().getLoginService();
        if(loginService == null){
            LogUtil.d("ChatIMKitHelper", "loginService is null");
        }else {
            loginService.logout(new IWxCallback() {
                @Override
                public void onSuccess(Object... objects) {
                    if (listener != null) {
                        listener.onSuccess(objects);
                    }
                    // Cleared only on success; after a failed logout the id is kept, so getYWIMKit
                    // still returns the kit.
                    mUserId = "";
                    LogUtil.d("ChatIMKitHelper", "退出旺信成功");
                }

                @Override
                public void onProgress(int i) {
                    if (listener != null) {
                        listener.onProgress(i);
                    }
                    LogUtil.d("ChatIMKitHelper", "正在退出旺信...");
                }

                @Override
                public void onError(int errCode, String errorMsg) {
                    if (listener != null) {
                        listener.onError(errCode, errorMsg);
                    }
                    LogUtil.d("ChatIMKitHelper", "退出旺信失败" + " errCode = " + errCode + " errorMsg = " + errorMsg);
                }
            });
        }
    }

}
