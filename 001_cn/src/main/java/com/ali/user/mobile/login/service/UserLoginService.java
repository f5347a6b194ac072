/*
 * Declares the login calls. Only getScanToken and loginByTokenRemoteBiz return nothing and report
 * through an RpcRequestCallback. The others return an RpcResponse directly. Seven of the nine take
 * a LoginParam. getCountryCodes takes a timestamp with extra parameters instead. applyToken takes
 * an app id, an api list and extra parameters, and returns a response typed to
 * MLoginTokenReturnValue.
 */
package com.ali.user.mobile.login.service;

import com.ali.user.mobile.callback.RpcRequestCallback;
import com.ali.user.mobile.login.param.LoginParam;
import com.ali.user.mobile.rpc.RpcResponse;
import com.ali.user.mobile.rpc.login.model.MLoginTokenReturnValue;

import java.util.Map;

/**
 * H5快登token参数获取，key值为token。
 */

public interface UserLoginService {
    public static final String H5_TOKEN = "token";
    /**
     * Holds only a key name, like H5_TOKEN above, not a query string itself.
     */
    public static final String H5_QUERY_STRING = "aliusersdk_h5querystring";

    /**
     * 登录
     */
    public RpcResponse easyLogin(final LoginParam loginParam);

    /**
     * 获取国家代码
     */
    public RpcResponse getCountryCodes(final int timeStamp, final Map<String, String> extParam);

    /**
     * 获取扫码token
     */
    public void getScanToken(LoginParam loginParam, RpcRequestCallback rpcReqCallback);

    /**
     * 扫码登录预检查
     */
    public RpcResponse precheckScanLogin(LoginParam loginParam);

    /**
     * taobao登录
     */
    public RpcResponse unifyLoginWithTaobaoGW(LoginParam loginParam);

    /**
     * 通过token登录
     */
    public RpcResponse loginByToken(final LoginParam loginParam);

    /**
     * 通过token登录服务器数据
     */
    public void loginByTokenRemoteBiz(final LoginParam loginParam, RpcRequestCallback rpcReqCallback);

    /**
     * token变票
     */
    public RpcResponse unifySsoTokenLogin(final LoginParam loginParam);

    /**
     * 获取应用所需token
     */
    public RpcResponse<MLoginTokenReturnValue> applyToken(int c1APPId, String apiList, Map<String, String> extParams);
}
