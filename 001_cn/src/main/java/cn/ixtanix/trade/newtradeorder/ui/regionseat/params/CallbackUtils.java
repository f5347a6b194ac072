package cn.ixtanix.trade.newtradeorder.ui.regionseat.params;

import cn.ixtanix.trade.newtradeorder.ui.regionseat.listener.Action1;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.listener.Action2;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.listener.Action3;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.load.listener.RequestListener;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.load.option.Option;

/**
 * Calls a callback when there is one: a null callback is skipped.
 */
public class CallbackUtils {
    public static <D> void invoke(SimpleCallBack<D> callback, D data) {
        if (callback != null) {
            callback.onSuccess(data);
        }
    }

    public static void invoke(SimpleCallBack<?> callback, String errorCode, String errorMsg) {
        if (callback != null) {
            callback.onFail(errorCode, errorMsg);
        }
    }

    public static <T> void invoke(Action1<T> action, T t) {
        if (action != null) {
            action.call(t);
        }
    }

    public static <A, B> void invoke(Action2<A, B> action, A a, B b) {
        if (action != null) {
            action.call(a, b);
        }
    }

    public static <A, B, C> void invoke(Action3<A, B, C> action, A a, B b, C c) {
        if (action != null) {
            action.call(a, b, c);
        }
    }

    public static <T, E> void invoke(RequestListener<T, E> listener, Option<E> option, T data) {
        if (listener != null) {
            listener.onSuccess(option, data);
        }
    }

    public static <T, E> void invoke(RequestListener<T, E> listener, Option<E> option, String errorCode, String errorMsg) {
        if (listener != null) {
            listener.onFail(option, errorCode, errorMsg);
        }
    }
}
