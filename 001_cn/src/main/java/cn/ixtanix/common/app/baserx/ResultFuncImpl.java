/*
 * Unwraps a Retrofit Result<T> to its body for use as an RxJava map step, throwing on a transport
 * error, a missing response or body, or a rejected HTTP status, with a message naming what was
 * missing.
 */
package cn.ixtanix.common.app.baserx;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import retrofit2.adapter.rxjava.Result;

import rx.functions.Func1;

public class ResultFuncImpl<T> implements Func1<Result<T>, T> {

    @Override
    public T call(Result<T> httpResult) {

        if (httpResult == null) {
            throw new RuntimeException("系统繁忙 请稍后重试 httpResult = null");
        }

        if (httpResult.error() != null) {
            if (httpResult.error() instanceof ServerException) {
                ServerException apiException = (ServerException) httpResult.error();
                // Only the code and message are carried into the new ServerException.
                throw new ServerException(apiException.getErrorCode(),apiException.getErrorMsg() );
            } else {
                ThrowableExtension.printStackTrace(httpResult.error());
                throw new RuntimeException("系统繁忙 请稍后重试 " + httpResult.error().getMessage());
            }
        }

        if (httpResult.response() == null) {
            throw new RuntimeException("系统繁忙 请稍后重试 response = null");
        }

        int code = httpResult.response().code();

        // Unlike the MTOP mapper, 202 is also rejected: a 202 reply becomes ServerException("202",
        // reason phrase), while 200 or 201 go on to the body check.
        if (code >= 400 || code == 202 || code < 200) {
            String message = httpResult.response().message();
            if (message != null) {
                throw new ServerException("" + code,message);
            }
            throw new ServerException(""+code, "message = null");
        }

        if (httpResult.response().body() == null) {
            throw new RuntimeException("系统繁忙 请稍后重试 body = null");
        }

        return httpResult.response().body();
    }

}
