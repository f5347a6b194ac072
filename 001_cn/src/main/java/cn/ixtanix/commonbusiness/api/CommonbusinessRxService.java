package cn.ixtanix.commonbusiness.api;

import cn.ixtanix.im.bean.UserDataBean;

import java.util.Map;

import retrofit2.adapter.rxjava.Result;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * 用户相关信息的接口
 */

public interface CommonbusinessRxService {

    /**
     * 获取我的相关信息
     */
    @GET("NMy.aspx")
    Observable<Result<UserDataBean>> getUserData(@QueryMap Map<String, String> parameter);
}
