/*
 * Unwraps a retrofit Result to its response body. It throws a RuntimeException with a fixed
 * message when the Result or its body is null.
 */
package cn.ixtanix.common.net.mtop;

import retrofit2.adapter.rxjava.Result;

import rx.functions.Func1;

public class ResultFunMap<T> implements Func1<Result<T>, T> {

    @Override
    public T call(Result<T> httpResult) {
        if (httpResult == null) {
            throw new RuntimeException("系统繁忙 请稍后重试");
        }
        if (httpResult.response().body() == null) {
            throw new RuntimeException("系统繁忙 请稍后重试");
        }
        //返回结果
        return httpResult.response().body();
    }
}
