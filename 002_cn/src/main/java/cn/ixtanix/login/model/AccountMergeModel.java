/*
 * Builds the merge request and the merge-status query from string maps, using the API client from
 * getDefault(1). Each Observable passes through RxSchedulers.io_main() before it is returned.
 * Retrofit does not send the request until the presenter subscribes.
 */
package cn.ixtanix.login.model;

import cn.ixtanix.login.bean.AccountMergeResponse;
import cn.ixtanix.login.bean.AccountQueryResponse;
import cn.ixtanix.login.contract.AccountMergeContract;
import cn.ixtanix.net.retrofit1.DamaiMapi;

import cn.ixtanix.common.app.baserx.RxSchedulers;

import java.util.Map;

import retrofit2.adapter.rxjava.Result;

import rx.Observable;

public class AccountMergeModel implements AccountMergeContract.Model {


    /**
     * 请求账号合并接口
     */
    @Override
    public Observable<Result<AccountMergeResponse>> accountMerge(Map<String, String> mapMerge) {
        return DamaiMapi.getDefault(1).accountMerge(mapMerge)
                .compose(RxSchedulers.<Result<AccountMergeResponse>>io_main());
    }

    /**
     * 请求轮训查询接口
     */
    @Override
    public Observable<Result<AccountQueryResponse>> accountQuery(Map<String, String> mapQuery) {
        return DamaiMapi.getDefault(1).accountQuery(mapQuery)
                .compose(RxSchedulers.<Result<AccountQueryResponse>>io_main());
    }
}
