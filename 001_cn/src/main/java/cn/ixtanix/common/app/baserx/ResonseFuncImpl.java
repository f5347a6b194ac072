/*
 * An RxJava Func1 that turns a Retrofit Result into its Response, or throws. Server-side and
 * HTTP-status failures become ServerException; every other failure becomes RuntimeException. Only
 * a response with a status from 200 to 399 and a non-null body passes through, so downstream code
 * never gets a null body.
 */
package cn.ixtanix.common.app.baserx;

import retrofit2.Response;
import retrofit2.adapter.rxjava.Result;

import rx.functions.Func1;

/**
 * Func1 接口
 */
public class ResonseFuncImpl implements Func1<Result, Response> {
    @Override
    public Response call(Result httpResult) {
        if (httpResult == null) {
            throw new RuntimeException("系统繁忙 请稍后重试");
        }
        if (httpResult.error() != null) {
            // An existing ServerException is rebuilt with the same code and message, so the thrown
            // exception has a new stack trace.
            if (httpResult.error() instanceof ServerException) {
                ServerException serverException = (ServerException) httpResult.error();
                throw new ServerException(serverException.getErrorCode(), serverException.getErrorMsg());
            } else {
                httpResult.error().printStackTrace();
                throw new RuntimeException("系统繁忙 请稍后重试 " + httpResult.error().getMessage());
            }
        } else if (httpResult.response() == null) {
            throw new RuntimeException("系统繁忙 请稍后重试");
        } else if (httpResult.response().code() >= 400 || httpResult.response().code() < 200) {
            String message = httpResult.response().message();
            int errorCode = httpResult.response().code();
            if (message != null) {
                throw new ServerException(errorCode + "", message);
            } else {
                throw new ServerException(errorCode + "", "系统异常 请稍后重试");
            }
        } else if (httpResult.response().body() == null) {
            throw new RuntimeException("系统繁忙 请稍后重试");
        }
        return httpResult.response();
    }
}
