/*
 * Relays network availability changes. Each send method first notifies the optional Java
 * StateListener, then calls the matching native method.
 */
package ntk.cellular;

import android.support.annotation.Keep;

/**
 * java 的callback类.
 * <p> 当网络状态变更时候通知java进行处理.
 */
@Keep
public class NetworkStateCallback {

    /** 通知底层Native网络可用.*/
    static native void onAvailable();

    /** 通知底层Native网络不可用.*/
    static native void onUnavailable();

    /** 上层NetworkStateCallback. */
    static volatile StateListener mCallback = null;

    public static void sendAvailableMessage() {
        // The volatile field is read once into a local, so a concurrent setCallback(null) cannot
        // clear it between the null check and the call.
        StateListener callback = mCallback;
        if (callback != null) {
            callback.onAvailable2();
        }
        // The native side is notified even when no listener is set.
        onAvailable();
    }

    public static void sendUnavailableMessage() {
        StateListener callback = mCallback;
        if (callback != null) {
            callback.onUnavailable2();
        }
        onUnavailable();
    }

    /** 设置CallBack. */
    public static void setCallback(StateListener callback) {
        // Passing null removes the listener.
        mCallback = callback;
    }

    public interface StateListener {

        /** 网络可用.*/
        void onAvailable2();

        /** 网络不可用.*/
        void onUnavailable2();
    }
}
