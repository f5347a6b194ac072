package cn.ixtanix.common.net.mtop;

import android.content.Context;

/**
 * The mtop subscriber under the name the older callers use: the answer's data.result parsed into
 * T and handed to _onNext, every failure to _onError (see RxMtopSubscriber).
 */
public abstract class RxSubscriberAdapter<T> extends RxMtopSubscriber<T> {

    public RxSubscriberAdapter(Context context, Class<T> clz) {
        super(context, clz);
    }
}
