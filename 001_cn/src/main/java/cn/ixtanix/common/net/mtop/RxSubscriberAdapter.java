package cn.ixtanix.common.net.mtop;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import mtopsdk.mtop.domain.MtopResponse;

import rx.Subscriber;

/**
 * Subscriber of an mtop answer that hands the whole answer, parsed into T (a BaseOutDo whose
 * data the caller reads), to _onNext; a failed API or a broken answer goes to _onError.
 */
public abstract class RxSubscriberAdapter<T> extends Subscriber<MtopResponse> {
    protected Context mContext;
    private final Class<T> clazz;

    public RxSubscriberAdapter(Context context, Class<T> clz) {
        mContext = context;
        clazz = clz;
    }

    @Override
    public void onNext(MtopResponse response) {
        if (!response.isApiSuccess()) {
            _onError(response.getRetCode(), Util.getErrorMsg(response));
            return;
        }
        T t;
        try {
            t = JSON.parseObject(new String(response.getBytedata(), "UTF-8"), clazz);
        } catch (Exception e) {
            _onError("1000", "出错啦,请重试.");
            return;
        }
        _onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        _onError("1000", "出错啦,请重试.");
    }

    protected abstract void _onNext(T t);

    protected abstract void _onError(String errorCode, String errorMsg);
}
