/*
 * Maps a Retrofit Result holding an MtopResponse to an instance of clz for use as an RxJava map
 * step, throwing on every failure so it reaches the subscriber's onError. Checks run in order:
 * transport error, missing response, HTTP status, missing body, then UTF-8 decoding of the body
 * bytes. The JSON is parsed as MtopBaseResultBean for its ret array and, only when the
 * MtopResponse reports API success, parsed again into clz.
 */
package cn.ixtanix.common.app.baserx;

import android.text.TextUtils;

import cn.ixtanix.common.net.mtop.MtopBaseResultBean;
import cn.ixtanix.common.net.mtop.Util;
import cn.ixtanix.common.util.GsonUtil;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import mtopsdk.mtop.domain.MtopResponse;

import retrofit2.adapter.rxjava.Result;

import rx.functions.Func1;

public class MtopResultFuncImpl<T> implements Func1<Result<MtopResponse>, T> {

    /**
     * Target class for deserializing a successful body, so each instance serves one response type.
     */
    private Class<T> clz;

    public MtopResultFuncImpl(Class<T> clz) {
        this.clz = clz;
    }

    @Override
    public T call(Result<MtopResponse> httpResult) {

        if (httpResult == null) {
            throw new RuntimeException("系统繁忙 请稍后重试");
        }

        if (httpResult.error() != null) {
            // A ServerException is rethrown as is; other errors are logged and wrapped with their
            // message.
            if (httpResult.error() instanceof ServerException) {
                ServerException apiException = (ServerException) httpResult.error();
                throw apiException;
            } else {
                ThrowableExtension.printStackTrace(httpResult.error());
                throw new RuntimeException("系统繁忙 请稍后重试 " + httpResult.error().getMessage());
            }
        }

        if (httpResult.response() == null) {
            throw new RuntimeException("系统繁忙 请稍后重试");
        }

        int code = httpResult.response().code();

        // Only statuses 200 to 399 pass: 404 becomes ServerException("404", reason phrase), and
        // 199 is rejected the same way.
        if (code >= 400 || code < 200) {
            String message = httpResult.response().message();
            if (message != null) {
                throw new ServerException(code + "", message);
            }
            throw new ServerException(code + "", "系统异常 请稍后重试");
        }

        if (httpResult.response().body() == null) {
            throw new RuntimeException("系统繁忙 请稍后重试");
        }

        MtopResponse response = httpResult.response().body();
        String resultStr = null;
        T baseOutDo = null;

        // A decoding failure, such as null byte data, is logged and leaves resultStr null, which
        // the next check turns into a RuntimeException.
        try {
            resultStr = new String(response.getBytedata(), "UTF-8");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        if (TextUtils.isEmpty(resultStr)) {
            throw new RuntimeException("系统繁忙 请稍后重试");
        }

        GsonUtil gson = new GsonUtil();
        MtopBaseResultBean baseResponse = gson.fromJson(resultStr, MtopBaseResultBean.class);

        if (response == null) {
            throw new RuntimeException("系统繁忙 请稍后重试");
        }
        if (response.isApiSuccess()) {
            baseOutDo = gson.fromJson(resultStr, clz);
        } else {
            String[] result = baseResponse.getRet();
            // Only a first ret entry shaped like "CODE::text" becomes a ServerException, with the
            // part before "::" as its code. Any other failed response throws a generic
            // RuntimeException.
            if (result != null && result.length > 0) {
                String resultStr1 = result[0];
                if (!TextUtils.isEmpty(resultStr1) && resultStr1.contains("::")) {
                    String errorCode = resultStr1.split("::")[0];
                    // For an entry like "E1::busy" the code is "E1", but the message comes from
                    // Util.getErrorMsg rather than the text after "::"; the api name is attached
                    // so RxSubscriber can pass it on.
                    String errorMsg = Util.getErrorMsg(response);
                    ServerException apiException = new ServerException(errorCode, errorMsg);
                    apiException.setApiName(response.getApi());
                    throw apiException;
                }
            }
            throw new RuntimeException("系统繁忙 请稍后重试");
        }
        return baseOutDo;
    }
}
