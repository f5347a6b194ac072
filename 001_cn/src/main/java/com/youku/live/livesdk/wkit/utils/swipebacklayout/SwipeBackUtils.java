/*
 * Reaches non-public Activity methods through reflection to switch an activity's window between
 * opaque and translucent. Each helper looks up the hidden method by name, makes it accessible and
 * invokes it. Any failure, such as the method not existing on the running platform, is swallowed
 * silently, so callers get no signal that the switch did not happen.
 */
package com.youku.live.livesdk.wkit.utils.swipebacklayout;

import android.app.Activity;
import android.app.ActivityOptions;
import android.os.Build;

import com.android.alibaba.ip.runtime.IpChange;

import java.lang.reflect.Method;

public class SwipeBackUtils {
    public static transient IpChange $ipChange;

    /**
     * Private constructor keeps the class from being instantiated; only the static helpers are
     * used.
     */
    private SwipeBackUtils() {
    }

    public static void convertActivityFromTranslucent(Activity activity) {
        try {
            Method method = Activity.class.getDeclaredMethod("convertFromTranslucent");

            method.setAccessible(true);
            method.invoke(activity);
        } catch (Throwable t) {
        }
    }

    public static void convertActivityToTranslucent(Activity activity) {
        try {
            Class<?> translucentConversionListenerClazz = null;
            Class<?>[] classes = Activity.class.getDeclaredClasses();
            // Scans Activity's nested types for the listener interface by simple name. If several
            // match, the last one wins; if none matches, the class stays null.
            for (Class<?> clazz : classes) {
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    translucentConversionListenerClazz = clazz;
                }
            }
            Method method;
            Object[] args;
            // From Lollipop the hidden method takes an extra ActivityOptions parameter, so the
            // signature and the argument array must both match the running SDK. All arguments are
            // passed as null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                method = Activity.class.getDeclaredMethod("convertToTranslucent",
                        translucentConversionListenerClazz, ActivityOptions.class);
                args = new Object[]{
                        null, null
                };
            } else {
                method = Activity.class.getDeclaredMethod("convertToTranslucent",
                        translucentConversionListenerClazz);
                args = new Object[]{
                        null
                };
            }
            // Needed because the looked-up method is not public; without it invoke throws.
            method.setAccessible(true);
            method.invoke(activity, args);
        } catch (Throwable t) {
        }
    }
}
