/*
 * Base RxJava subscriber that hands each item to the subclass's _onNext and reduces every error to
 * a string code and message for _onError, which by default passes them with the context and
 * apiName to ERROR.instance().dealError. Each error branch first calls its optional hook when one
 * is set. onCompleted does nothing.
 */
package cn.ixtanix.common.app.baserx;

import android.content.Context;

import cn.ixtanix.R;
import cn.ixtanix.common.app.netError.IHttpError;
import cn.ixtanix.common.app.netError.IServrError;
import cn.ixtanix.common.app.netError.IUnKnowError;
import com.ralberel.utils.NetWorkUtil;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

public abstract class RxSubscriber<T> extends Subscriber<T> {

    private Context mContext;
    private String apiName;
    private IHttpError iHttpError;
    private IServrError iServrError;
    private IUnKnowError iUnKnowError;

    public RxSubscriber(Context context) {
        mContext = context;

    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        ThrowableExtension.printStackTrace(e);

        // Connectivity is checked first, so while offline every error, even a ServerException, is
        // reported as "1002" with the no_net string.
        if (!NetWorkUtil.isNetConnected(mContext)) {
            _onError("1002", mContext.getString(R.string.no_net));
        } else if (e instanceof HttpException) {         //HTTP错误
            HttpException httpException = (HttpException) e;
            if (null == iHttpError){
            }else {
                iHttpError.onHttpError("1003", mContext.getString(R.string.server_error));
            }
            // The hook always gets "1003", but _onError gets the HTTP status code, for example
            // "500".
            _onError("" + httpException.code(), mContext.getString(R.string.server_error));
        } else if (e instanceof ServerException) {    //服务器返回的错误
            ServerException resultException = (ServerException) e;
            if (null == iServrError){

            }else {
                iServrError.onServerError(resultException.getErrorCode(),resultException.getErrorMsg());
            }
            // apiName is assigned only in this branch; the other branches pass along whatever
            // value it already holds.
            apiName = resultException.getApiName();
            _onError(resultException.getErrorCode(), resultException.getErrorMsg());
        } else {
            if (null == iUnKnowError){
            }else {
                iUnKnowError.onUnKnowError("1000", e.getMessage());
            }
            // e.getMessage() can be null, and it is passed on unchanged.
            _onError("1000", e.getMessage());
        }
    }

    protected abstract void _onNext(T t);

    protected void _onError(String code, String msg) {
        ERROR.instance().dealError(mContext, apiName, code, msg);
    }
}
