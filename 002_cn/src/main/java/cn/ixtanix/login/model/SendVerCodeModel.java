/*
 * Wraps four network calls for phone binding and verification-code sending. Each takes a string
 * map, and two of them also take a token. Each call comes from the API client returned by
 * getDefault(1) and passes through RxSchedulers.io_main(). The Observables are returned
 * unsubscribed: SendVerCodePresenter subscribes to them and maps the Result with ResultFuncImpl.
 * The token is passed as its own argument rather than inside the map.
 */
package cn.ixtanix.login.model;

import cn.ixtanix.login.bean.BindPhoneResponse;
import cn.ixtanix.login.bean.LoadVerCodeResponse;
import cn.ixtanix.login.contract.SendVerCodeContract;
import cn.ixtanix.net.retrofit1.DamaiMapi;

import cn.ixtanix.common.app.baserx.RxSchedulers;

import java.util.Map;

import retrofit2.adapter.rxjava.Result;

import rx.Observable;

/**
 * @说明：给服务端发送验证码的接口
 */

public class SendVerCodeModel implements SendVerCodeContract.Model {

    /**
     * 向大麦账号平台的服务端发送手机号，校验验证码
     */
    @Override
    public Observable<Result<BindPhoneResponse>> sendVerDmAccountCode(String token, Map<String, String> params) {
        return DamaiMapi.getDefault(1).bindPhoneWithDmAccountPlatform(token,params)
                .compose(RxSchedulers.<Result<BindPhoneResponse>>io_main());
    }


    /**
     * 向三方平台的服务端发送手机号，校验验证码
     */
    @Override
    public Observable<Result<BindPhoneResponse>> sendVerCode(Map<String, String> params) {
        // This is the only bind call without a token, and the presenter uses it only when
        // AppConfig.MtopEnabled() is false.
        return DamaiMapi.getDefault(1).bindPhoneWithOtherPlatform(params)
                .compose(RxSchedulers.<Result<BindPhoneResponse>>io_main());
    }
    
    /**
     *  向三方平台登录页调取登录接口，校验验证码之后的合并账号接口
     */
    @Override
    public Observable<Result<BindPhoneResponse>> sendVerCodeUnbind(String token,Map<String, String> params) {
        return DamaiMapi.getDefault(1).bindPhoneWithOtherPlatformUnbind(token,params)
                .compose(RxSchedulers.<Result<BindPhoneResponse>>io_main());
    }
    
    
    

    /**
     * 给服务端发送验证码
     */
    @Override
    public Observable<Result<LoadVerCodeResponse>> loadVerCodeFromServer(Map<String, String> map) {
        return DamaiMapi.getDefault(1).loadVerCodeFromServer(map)
                .compose(RxSchedulers.<Result<LoadVerCodeResponse>>io_main());
    }
}
