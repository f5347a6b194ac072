/*
 * Static facade over one shared ReservationProvider, so callers never need to hold an instance.
 * The provider is set once, either by inject with a concrete class or, when any method finds
 * sProxy null, by reflectively constructing a fixed implementation class through jOOR. Each
 * forwarding method catches every Throwable from creation or from the delegate, logs it under the
 * OneService tag and returns normally. A failure before the delegate is reached means this code
 * never invokes the listener that was passed in.
 */
package com.youku.middlewareservice.provider.youku.reservation;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Map;

import org.joor.Reflect;

public class ReservationProviderProxy {
    /**
     * Never reset to null once assigned, so the first provider set stays in use while this class
     * is loaded.
     */
    private static ReservationProvider sProxy;

    /**
     * Does nothing if a provider is already set or if cls does not implement ReservationProvider.
     * newInstance requires an accessible no-arg constructor. On failure the trace is printed,
     * sProxy remains null, and the next forwarding call tries the reflective default instead.
     */
    public static void inject(Class cls) {
        if (sProxy == null && ReservationProvider.class.isAssignableFrom(cls)) {
            try {
                sProxy = (ReservationProvider) cls.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * There is no catch here, unlike every other method below, so the exception jOOR raises for a
     * missing or unconstructible class reaches the caller.
     */
    public static ReservationProvider getProxy() {
        if (sProxy == null) {
            sProxy = (ReservationProvider) Reflect.on("com.youku.middlewareservice_impl.provider.youku.reservation.ReservationProviderImpl").create().get();
        }
        return sProxy;
    }

    /**
     * Forwards the result values unchanged. If the provider cannot be created, the values are
     * dropped after logging.
     */
    public static void onRequestActivityResult(int i, int i2, Intent intent) {
        try {
            if (sProxy == null) {
                sProxy = (ReservationProvider) Reflect.on("com.youku.middlewareservice_impl.provider.youku.reservation.ReservationProviderImpl").create().get();
            }
            sProxy.onRequestActivityResult(i, i2, intent);
        } catch (Throwable th) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.reservation.ReservationProviderImpl  Throwable: " + th.toString());
        }
    }

    /**
     * Uses the same pattern for permission results. The array references are passed through as
     * given, with no checks.
     */
    public static void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        try {
            if (sProxy == null) {
                sProxy = (ReservationProvider) Reflect.on("com.youku.middlewareservice_impl.provider.youku.reservation.ReservationProviderImpl").create().get();
            }
            sProxy.onRequestPermissionsResult(i, strArr, iArr);
        } catch (Throwable th) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.reservation.ReservationProviderImpl  Throwable: " + th.toString());
        }
    }

    /**
     * The outcome arrives only through the listener, since this method returns void. If creation
     * fails, this method never invokes the listener.
     */
    public static void reservationAdd(Context context, String str, String str2, Map<String, String> map, String str3, IReservationCallback.IOnAddReservationListener iOnAddReservationListener) {
        try {
            if (sProxy == null) {
                sProxy = (ReservationProvider) Reflect.on("com.youku.middlewareservice_impl.provider.youku.reservation.ReservationProviderImpl").create().get();
            }
            sProxy.reservationAdd(context, str, str2, map, str3, iOnAddReservationListener);
        } catch (Throwable th) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.reservation.ReservationProviderImpl  Throwable: " + th.toString());
        }
    }

    /**
     * Cancel counterpart of reservationAdd, with the same log-and-swallow failure handling.
     */
    public static void reservationCancel(Context context, String str, String str2, String str3, IReservationCallback.IOnCancelReservationListener iOnCancelReservationListener) {
        try {
            if (sProxy == null) {
                sProxy = (ReservationProvider) Reflect.on("com.youku.middlewareservice_impl.provider.youku.reservation.ReservationProviderImpl").create().get();
            }
            sProxy.reservationCancel(context, str, str2, str3, iOnCancelReservationListener);
        } catch (Throwable th) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.reservation.ReservationProviderImpl  Throwable: " + th.toString());
        }
    }

    /**
     * Works like reservationAdd with one extra string, placed after str3. The argument order must
     * match the interface exactly, because all these parameters are Strings and a swap would still
     * compile.
     */
    public static void reservationAddWithBizId(Context context, String str, String str2, Map<String, String> map, String str3, String str4, IReservationCallback.IOnAddReservationListener iOnAddReservationListener) {
        try {
            if (sProxy == null) {
                sProxy = (ReservationProvider) Reflect.on("com.youku.middlewareservice_impl.provider.youku.reservation.ReservationProviderImpl").create().get();
            }
            sProxy.reservationAddWithBizId(context, str, str2, map, str3, str4, iOnAddReservationListener);
        } catch (Throwable th) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.reservation.ReservationProviderImpl  Throwable: " + th.toString());
        }
    }

    /**
     * Cancel counterpart that takes the extra string as its fourth String argument. With four
     * adjacent String parameters, an ordering mistake raises no error.
     */
    public static void reservationCancelWithBizId(Context context, String str, String str2, String str3, String str4, IReservationCallback.IOnCancelReservationListener iOnCancelReservationListener) {
        try {
            if (sProxy == null) {
                sProxy = (ReservationProvider) Reflect.on("com.youku.middlewareservice_impl.provider.youku.reservation.ReservationProviderImpl").create().get();
            }
            sProxy.reservationCancelWithBizId(context, str, str2, str3, str4, iOnCancelReservationListener);
        } catch (Throwable th) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.reservation.ReservationProviderImpl  Throwable: " + th.toString());
        }
    }

    /**
     * Carries a boolean flag between str3 and str4, forwarded unchanged along with the other
     * arguments.
     */
    public static void reservationAdd4Promotion(Context context, String str, String str2, String str3, boolean z, String str4, String str5, IReservationCallback.IOnAddReservationListener iOnAddReservationListener) {
        try {
            if (sProxy == null) {
                sProxy = (ReservationProvider) Reflect.on("com.youku.middlewareservice_impl.provider.youku.reservation.ReservationProviderImpl").create().get();
            }
            sProxy.reservationAdd4Promotion(context, str, str2, str3, z, str4, str5, iOnAddReservationListener);
        } catch (Throwable th) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.reservation.ReservationProviderImpl  Throwable: " + th.toString());
        }
    }

    /**
     * Promotion cancel variant. The boolean sits between str2 and str3.
     */
    public static void reservationCancel4Promotion(Context context, String str, String str2, boolean z, String str3, IReservationCallback.IOnCancelReservationListener iOnCancelReservationListener) {
        try {
            if (sProxy == null) {
                sProxy = (ReservationProvider) Reflect.on("com.youku.middlewareservice_impl.provider.youku.reservation.ReservationProviderImpl").create().get();
            }
            sProxy.reservationCancel4Promotion(context, str, str2, z, str3, iOnCancelReservationListener);
        } catch (Throwable th) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.reservation.ReservationProviderImpl  Throwable: " + th.toString());
        }
    }

    /**
     * The only method here with a return value. It returns null when creation or the lookup
     * throws, which looks the same as a delegate that returns null.
     */
    public static String getReservationBizIdByType(String str) {
        try {
            if (sProxy == null) {
                sProxy = (ReservationProvider) Reflect.on("com.youku.middlewareservice_impl.provider.youku.reservation.ReservationProviderImpl").create().get();
            }
            return sProxy.getReservationBizIdByType(str);
        } catch (Throwable th) {
            // The log text names the creation step even when the lookup itself threw.
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.reservation.ReservationProviderImpl  Throwable: " + th.toString());
            return null;
        }
    }
}
