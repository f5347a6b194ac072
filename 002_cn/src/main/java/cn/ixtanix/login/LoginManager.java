/*
 * Runs third-party sign-in. Each entry point turns a platform's credentials into a
 * PlatformUserInfo. checkMobileBind then asks the server whether that account has a bound phone,
 * and either passes a login key to the ThirdLoginListener or opens DamaiVerifyPhoneActivity for
 * binding. Every request has two variants, chosen by AppConfig.MtopEnabled(): a DamaiMapi
 * observable mapped through ResultFuncImpl, or a CommonMtopRequest mapped through ResultFunMap
 * with subscribeOn io and observeOn the main thread. loginByPlatform and loginByWechat fetch user
 * info first and then chain into checkMobileBind, while loginByQQ builds the info locally. All
 * subscriptions go into one RxManager owned by the singleton.
 */
package cn.ixtanix.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;

import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.common.AppConfig;
import cn.ixtanix.common.app.AppBundle;
import cn.ixtanix.common.app.SessionHelper;
import cn.ixtanix.common.net.mtop.CommonMtopRequest;
import cn.ixtanix.common.net.mtop.ResultFunMap;
import cn.ixtanix.common.net.mtop.RxMtopSubscriber;
import cn.ixtanix.login.bean.CheckBindMobileResponse;
import cn.ixtanix.login.bean.PlatformUserInfo;
import cn.ixtanix.login.bean.QQUserInfo;
import cn.ixtanix.login.bean.UserInfoResponse;
import cn.ixtanix.login.interfaces.ThirdLoginListener;
import cn.ixtanix.login.ui.DamaiVerifyPhoneActivity;
import cn.ixtanix.net.retrofit1.DamaiMapi;

import cn.ixtanix.common.app.baserx.ResultFuncImpl;
import cn.ixtanix.common.app.baserx.RxManager;
import cn.ixtanix.common.app.baserx.RxSchedulers;
import cn.ixtanix.common.app.baserx.RxSubscriber;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description: 调用各个第三方平台的登录接口
 */
public class LoginManager {
    /**
     * Log tag shared by every Log.d call in this class.
     */
    public static final String TAG = "Login";
    /**
     * Collects the subscription from each request method; it is shared by all calls because only
     * one instance exists.
     */
    private RxManager mRxManager = new RxManager();
    /**
     * Lazily created by getInstance and then kept in this static field.
     */
    private static LoginManager smLoginManager = null;


    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private LoginManager() {

    }

    /**
     * synchronized so that two threads calling at once cannot each create an instance; every later
     * call returns the first one.
     */
    public synchronized static LoginManager getInstance() {
        if (smLoginManager == null) {
            smLoginManager = new LoginManager();
        }
        return smLoginManager;
    }

    /**
     * Signed in while the session holds a login key.
     */
    public boolean isLogin() {
        // A null or empty key both count as signed out, since TextUtils.isEmpty treats them the
        // same.
        return !TextUtils.isEmpty(SessionHelper.getLoginKey());
    }

    /**
     * Opens the login screen.
     */
    public void notifyLogin(Context context) {
        // Delegates with a fresh Intent, so no extras reach the login screen.
        notifyLogin(context, new Intent());
    }

    public void notifyLogin(Context context, Intent intent) {
        // Only the target component is set; extras and flags already on the caller's intent travel
        // with it.
        intent.setClassName(context, AppBundle.LoginActivity());
        context.startActivity(intent);
    }

    /**
     * Opens the login screen; its result comes back to activity's onActivityResult with requestCode.
     */
    public void notifyLoginForResult(Activity activity, Intent intent, int requestCode) {
        // Any component already set on intent is replaced by the login screen.
        intent.setClassName(activity, AppBundle.LoginActivity());
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The fragment starts the request, so the result goes to the fragment's onActivityResult. The
     * fragment must be attached: setClassName needs a non-null getActivity().
     */
    public void notifyLoginForResult(Fragment fragment, Intent intent, int requestCode) {
        intent.setClassName(fragment.getActivity(), AppBundle.LoginActivity());
        fragment.startActivityForResult(intent, requestCode);
    }

    /***
     *
     * @param params 各个平台需要的参数不同 传入各个平台所需要的参数
     * @param platform 登录的平台
     */
    public void loginByPlatform(final Activity context, final Map<String, String> params,
                                final String platform, final ThirdLoginListener<String> listener) {
        // Stays null for QQ and for unknown platforms in the first branch; in that case nothing is
        // sent and the listener is never called.
        Observable observable = null;
        CommonMtopRequest commonMtopRequest = null;
        // Both branches fetch the same platform user info over different transports and both end
        // in checkMobileBind.
        if (!AppConfig.MtopEnabled()) {
            if (LoginConstant.CHANEL_SINA.equals(platform)) {
                observable = DamaiMapi.getDefault(1).loginBySina(params).compose(RxSchedulers.io_main());
            } else if (LoginConstant.CHANEL_QQ.equals(platform)) {
                // QQ 登录不在这里请求
            } else if (LoginConstant.CHANEL_ALI.equals(platform)) {
                observable = DamaiMapi.getDefault(1).loginByAli(params).compose(RxSchedulers.io_main());
            }
            if (observable != null) {
                Log.d(TAG, "loginByPlatform() called with: context = [" + context + "], map keys = [" + params.keySet() + "], listener = [" + listener + "]");
                mRxManager.add(observable.map(new ResultFuncImpl())
                        .subscribe(new RxSubscriber<UserInfoResponse>(context) {
                            @Override
                            protected void _onNext(UserInfoResponse userInfoResponse) {
                                Log.d(TAG, "_onNext() called with: userInfoResponse = [" + userInfoResponse + "]");
                                // A null response, null data or empty thirdpartyUserId each end in
                                // onFail("", ""), so the listener cannot tell these cases apart.
                                if (userInfoResponse != null) {
                                    PlatformUserInfo platformUserInfo = userInfoResponse.getData();
                                    if (platformUserInfo != null) {
                                        String thirdpartyUserId = platformUserInfo.getThirdpartyUserId();
                                        if (!TextUtils.isEmpty(thirdpartyUserId)) {
                                            // The bind check needs only three values. For an
                                            // Alipay login it sends thirdpartyUserId set to the
                                            // returned id, platform 108010 and osType 2.
                                            Map<String, String> params1 = new HashMap<>();
                                            params1.put(LoginConstant.PARAMS_KEY_USER_ID, thirdpartyUserId);
                                            params1.put(LoginConstant.PARAMS_KEY_PLATFORM, platform);
                                            params1.put(LoginConstant.PARAMS_KEY_OS_TYPE, LoginConstant.PARAMS_VALUE_OS_ANDROID);
                                            // unionid is passed empty because checkMobileBind only
                                            // forwards it for WeChat.
                                            checkMobileBind(context, platformUserInfo, params1, "", platform, listener);
                                        } else {
                                            if (listener != null) {
                                                listener.onFail("", "");
                                            }
                                        }
                                    } else {
                                        if (listener != null) {
                                            listener.onFail("", "");
                                        }
                                    }
                                } else {
                                    if (listener != null) {
                                        listener.onFail("", "");
                                    }
                                }
                            }

                            @Override
                            protected void _onError(String code, String msg) {
                                // super._onError runs first, then the server's code and message
                                // reach the listener unchanged.
                                super._onError(code, msg);
                                Log.d(TAG, "_onError() called with: errorCode = [" + code + "], errorMsg = [" + msg + "]");
                                if (listener != null) {
                                    listener.onFail(code, msg);
                                }
                            }
                        }));
            }
        } else {


            // Here the platform selects an mtop API name instead of a DamaiMapi call; QQ again
            // leaves the request null.
            if (LoginConstant.CHANEL_SINA.equals(platform)) {
                commonMtopRequest = new CommonMtopRequest("mtop.damai.wireless.login.getSinaWeiboUserInfo", "1.0", false);
            } else if (LoginConstant.CHANEL_QQ.equals(platform)) {
                // QQ 登录不在这里请求

            } else if (LoginConstant.CHANEL_ALI.equals(platform)) {
                commonMtopRequest = new CommonMtopRequest("mtop.damai.wireless.login.getAlipayUserInfo", "1.0", false);
            }
            // This runs before the null check, so the caller's map gains apiVersion=1 even when no
            // request is made. The map must therefore be mutable.
            params.put("apiVersion", "1");
            if (commonMtopRequest != null) {
                // The request runs on Schedulers.io(), and its result is observed on the main
                // thread before ResultFunMap and the typed subscriber handle it.
                mRxManager.add(commonMtopRequest.request(params, context).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .map(new ResultFunMap()).subscribe(new RxMtopSubscriber<UserInfoResponse>(context, UserInfoResponse.class) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    protected void _onNext(UserInfoResponse userInfoResponse) {
                        Log.d(TAG, "_onNext() called with: userInfoResponse = [" + userInfoResponse + "]");
                        // Same checks and the same bind-check parameters as the first branch.
                        if (userInfoResponse != null) {
                            PlatformUserInfo platformUserInfo = userInfoResponse.getData();
                            if (platformUserInfo != null) {
                                String thirdpartyUserId = platformUserInfo.getThirdpartyUserId();
                                if (!TextUtils.isEmpty(thirdpartyUserId)) {
                                    Map<String, String> params1 = new HashMap<>();
                                    params1.put(LoginConstant.PARAMS_KEY_USER_ID, thirdpartyUserId);
                                    params1.put(LoginConstant.PARAMS_KEY_PLATFORM, platform);
                                    params1.put(LoginConstant.PARAMS_KEY_OS_TYPE, LoginConstant.PARAMS_VALUE_OS_ANDROID);
                                    checkMobileBind(context, platformUserInfo, params1, "", platform, listener);
                                } else {
                                    if (listener != null) {
                                        listener.onFail("", "");
                                    }
                                }
                            } else {
                                if (listener != null) {
                                    listener.onFail("", "");
                                }
                            }
                        } else {
                            if (listener != null) {
                                listener.onFail("", "");
                            }
                        }
                    }

                    @Override
                    protected void _onError(String code, String msg) {
                        // Unlike the first branch, super._onError is not called before the code
                        // and message are passed on.
                        Log.d(TAG, "_onError() called with: errorCode = [" + code + "], errorMsg = [" + msg + "]");
                        if (listener != null) {
                            listener.onFail(code, msg);
                        }
                    }

                }));

            }
        }
    }

    /**
     * 不是手机平台登录的 比如支付宝登录进来的 未绑定手机号时跳转到绑定页面
     *
     * @param params   第三方用户id 平台 系统类型
     */
    public void checkMobileBind(final Activity context, final PlatformUserInfo platformUserInfo, Map<String, String> params, final String unionid, final String platform, final ThirdLoginListener<String> listener) {
        // The reply decides the outcome. isOs() true with a non-empty login key calls
        // onSuccess(loginKey); isOs() true with an empty key calls onFail. isOs() false opens
        // DamaiVerifyPhoneActivity for result and does not call the listener at all, so the
        // outcome then arrives in context's onActivityResult. A null reply or any error gives
        // onFail("", "").
        if (!AppConfig.MtopEnabled()) {
            Observable observable = DamaiMapi.getDefault(1).checkBind(params)
                    .compose(RxSchedulers.io_main());
            mRxManager.add(observable.map(new ResultFuncImpl())
                    .subscribe(new RxSubscriber<CheckBindMobileResponse>(context) {
                        @Override
                        protected void _onNext(CheckBindMobileResponse bindMobileResponse) {
                            Log.d(TAG, "[checkMobileBind]_onNext() called with: BindMobileResponse = [" + bindMobileResponse + "]");
                            if (bindMobileResponse != null) {
                                if (bindMobileResponse.isOs()) {
                                    String loginKey = bindMobileResponse.getLoginkey();
                                    if (!TextUtils.isEmpty(loginKey)) {
                                        if (listener != null) {
                                            listener.onSuccess(loginKey);
                                        }
                                    } else {
                                        if (listener != null) {
                                            listener.onFail("", "");
                                        }
                                    }
                                } else {
                                    //跳转到绑定页面
                                    DamaiShareperfence.setBindMobile(false);
                                    // The bind page receives the platform code and the user info.
                                    // The unionid extra is added only for WeChat (108014), so the
                                    // empty unionid other platforms pass is never sent.
                                    Intent intent = new Intent(context, DamaiVerifyPhoneActivity.class);
                                    intent.putExtra(LoginConstant.KEY_PLATFORM_CHANEL, platform);
                                    intent.putExtra(LoginConstant.KEY_PLATFORM_USER_INFO, platformUserInfo);
                                    if (LoginConstant.CHANEL_WECHAT.equals(platform)) {
                                        intent.putExtra(LoginConstant.KEY_BIND_UNIOND_ID, unionid);
                                    }
                                    // Started with request code 4 so the caller's onActivityResult
                                    // can recognise the bind flow; this is why every entry point
                                    // takes an Activity.
                                    context.startActivityForResult(intent, LoginConstant.REQUEST_CODE_BIND_MOBILE);
                                }

                            } else {
                                if (listener != null) {
                                    listener.onFail("", "");
                                }
                            }
                        }

                        @Override
                        protected void _onError(String code, String msg) {
                            super._onError(code, msg);
                            Log.d(TAG, "[checkMobileBind]_onError() called with: errorCode = [" + code + "], errorMsg = [" + msg + "]");
                            // The error code and message are dropped, so the listener sees the
                            // same empty pair as for a bad reply.
                            if (listener != null) {
                                listener.onFail("", "");
                            }
                        }
                    }));
        } else {
            // Adds apiVersion to the caller's map, which must be mutable.
            params.put("apiVersion", "1");
            mRxManager.add(new CommonMtopRequest("mtop.damai.wireless.login.checkThirdAccountBindMobile", "1.0", false)
                    .request(params, context).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .map(new ResultFunMap()).subscribe(new RxMtopSubscriber<CheckBindMobileResponse>(context, CheckBindMobileResponse.class) {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        protected void _onNext(CheckBindMobileResponse bindMobileResponse) {
                            // Same three-way decision as the first branch: login key, failure, or
                            // bind page.
                            if (bindMobileResponse != null) {
                                if (bindMobileResponse.isOs()) {
                                    String loginKey = bindMobileResponse.getLoginkey();
                                    if (!TextUtils.isEmpty(loginKey)) {
                                        if (listener != null) {
                                            listener.onSuccess(loginKey);
                                        }
                                    } else {
                                        if (listener != null) {
                                            listener.onFail("", "");
                                        }
                                    }
                                } else {
                                    //跳转到绑定页面
                                    DamaiShareperfence.setBindMobile(false);
                                    Intent intent = new Intent(context, DamaiVerifyPhoneActivity.class);
                                    intent.putExtra(LoginConstant.KEY_PLATFORM_CHANEL, platform);
                                    intent.putExtra(LoginConstant.KEY_PLATFORM_USER_INFO, platformUserInfo);
                                    if (LoginConstant.CHANEL_WECHAT.equals(platform)) {
                                        intent.putExtra(LoginConstant.KEY_BIND_UNIOND_ID, unionid);
                                    }
                                    context.startActivityForResult(intent, LoginConstant.REQUEST_CODE_BIND_MOBILE);
                                }

                            } else {
                                if (listener != null) {
                                    listener.onFail("", "");
                                }
                            }
                        }

                        @Override
                        protected void _onError(String code, String msg) {
                            Log.d(TAG, "[checkMobileBind]_onError() called with: errorCode = [" + code + "], errorMsg = [" + msg + "]");
                            if (listener != null) {
                                listener.onFail("", "");
                            }
                        }
                    }));
        }
    }

    public void loginByWechat(final Activity context, HashMap<String, String> map, final String unionid, final ThirdLoginListener<String> listener) {
        // map must be non-null, since its keys are logged before either branch runs. unionid is
        // not sent in this request; it is only carried through to the bind page.
        Log.d(TAG, "loginByWechat() called with: context = [" + context + "], map keys = [" + map.keySet() + "], listener = [" + listener + "]");
        if (!AppConfig.MtopEnabled()) {
            // The platform is fixed to WeChat for both the request and the later bind check.
            Observable observable = DamaiMapi.getDefault(1).loginByWechat(map).compose(RxSchedulers.io_main());
            mRxManager.add(observable.map(new ResultFuncImpl())
                    .subscribe(new RxSubscriber<UserInfoResponse>(context) {
                        @Override
                        protected void _onNext(UserInfoResponse userInfoResponse) {
                            Log.d(TAG, "_onNext() called with: userInfoResponse = [" + userInfoResponse + "]");
                            if (userInfoResponse != null) {
                                PlatformUserInfo platformUserInfo = userInfoResponse.getData();
                                if (platformUserInfo != null) {
                                    String thirdpartyUserId = platformUserInfo.getThirdpartyUserId();
                                    if (!TextUtils.isEmpty(thirdpartyUserId)) {
                                        Map<String, String> params1 = new HashMap<>();
                                        params1.put(LoginConstant.PARAMS_KEY_USER_ID, thirdpartyUserId);
                                        params1.put(LoginConstant.PARAMS_KEY_PLATFORM, LoginConstant.CHANEL_WECHAT);
                                        params1.put(LoginConstant.PARAMS_KEY_OS_TYPE, LoginConstant.PARAMS_VALUE_OS_ANDROID);
                                        // Unlike the other platforms, the real unionid is passed
                                        // on, so the bind page receives it.
                                        checkMobileBind(context, platformUserInfo, params1, unionid, LoginConstant.CHANEL_WECHAT, listener);
                                    } else {
                                        if (listener != null) {
                                            listener.onFail("", "");
                                        }
                                    }
                                } else {
                                    if (listener != null) {
                                        listener.onFail("", "");
                                    }
                                }
                            } else {
                                if (listener != null) {
                                    listener.onFail("", "");
                                }
                            }
                        }

                        @Override
                        protected void _onError(String code, String msg) {
                            super._onError(code, msg);
                            Log.d(TAG, "_onError() called with: errorCode = [" + code + "], errorMsg = [" + msg + "]");
                            if (listener != null) {
                                listener.onFail(code, msg);
                            }
                        }
                    }));
        } else {
            // Mutates the caller's map, which must be mutable.
            map.put("apiVersion", "1");
            mRxManager.add(new CommonMtopRequest("mtop.damai.wireless.login.getWeChatUserInfo", "1.0", false)
                    .request(map, context).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .map(new ResultFunMap()).subscribe(new RxMtopSubscriber<UserInfoResponse>(context, UserInfoResponse.class) {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        protected void _onNext(UserInfoResponse userInfoResponse) {
                            Log.d(TAG, "_onNext() called with: userInfoResponse = [" + userInfoResponse + "]");
                            if (userInfoResponse != null) {
                                PlatformUserInfo platformUserInfo = userInfoResponse.getData();
                                if (platformUserInfo != null) {
                                    String thirdpartyUserId = platformUserInfo.getThirdpartyUserId();
                                    if (!TextUtils.isEmpty(thirdpartyUserId)) {
                                        Map<String, String> params1 = new HashMap<>();
                                        params1.put(LoginConstant.PARAMS_KEY_USER_ID, thirdpartyUserId);
                                        params1.put(LoginConstant.PARAMS_KEY_PLATFORM, LoginConstant.CHANEL_WECHAT);
                                        params1.put(LoginConstant.PARAMS_KEY_OS_TYPE, LoginConstant.PARAMS_VALUE_OS_ANDROID);
                                        checkMobileBind(context, platformUserInfo, params1, unionid, LoginConstant.CHANEL_WECHAT, listener);
                                    } else {
                                        if (listener != null) {
                                            listener.onFail("", "");
                                        }
                                    }
                                } else {
                                    if (listener != null) {
                                        listener.onFail("", "");
                                    }
                                }
                            } else {
                                if (listener != null) {
                                    listener.onFail("", "");
                                }
                            }
                        }

                        @Override
                        protected void _onError(String code, String msg) {
                            Log.d(TAG, "_onError() called with: errorCode = [" + code + "], errorMsg = [" + msg + "]");
                            if (listener != null) {
                                listener.onFail(code, msg);
                            }
                        }
                    }));
        }
    }

    public void loginByQQ(final Activity context, QQUserInfo userInfo, String openId, final ThirdLoginListener<String> listener) {
        // No user-info request is made: the QQ profile and openId the caller already holds become
        // the PlatformUserInfo and go straight to the bind check. userInfo must be non-null.
        Log.d(TAG, "loginByQQ() called with: context = [" + context + "], userInfo = [" + userInfo + "], listener = [" + listener + "]");
        PlatformUserInfo platformUserInfo = new PlatformUserInfo();
        platformUserInfo.setNickname(userInfo.getNickname());
        platformUserInfo.setHeadimgurl(userInfo.getFigureurl());
        // Only the exact string "女" maps to 0; any other value, including null, maps to 1. For
        // example, "男" gives 1.
        platformUserInfo.setSex("女".equals(userInfo.getGender()) ? 0 : 1);
        platformUserInfo.setThirdpartyUserId(openId);
        Map<String, String> params = new HashMap<>();
        params.put(LoginConstant.PARAMS_KEY_USER_ID, openId);
        params.put(LoginConstant.PARAMS_KEY_PLATFORM, LoginConstant.CHANEL_QQ);
        params.put(LoginConstant.PARAMS_KEY_OS_TYPE, LoginConstant.PARAMS_VALUE_OS_ANDROID);
        // unionid is empty because the bind page only reads it for WeChat.
        checkMobileBind(context, platformUserInfo, params, "", LoginConstant.CHANEL_QQ, listener);
    }

    /**
     * 判断是否安装了指定包名的应用
     *
     * @param packageName
     * @return
     */
    public boolean hasInstallApp(Context context, String packageName) {
        // Scans every installed package (flags 0) and compares names exactly; for example,
        // PACKAGE_NAME_MOBILE_QQ returns true only if that exact package is listed. Any exception
        // while listing is printed and the method answers false.
        try {
            List<PackageInfo> pInfo = context.getPackageManager()
                    .getInstalledPackages(0);

            for (PackageInfo pi : pInfo) {
                String pn = pi.packageName;
                if (pn.equals(packageName)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
