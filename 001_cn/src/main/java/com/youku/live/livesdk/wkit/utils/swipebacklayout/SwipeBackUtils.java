package com.youku.live.livesdk.wkit.utils.swipebacklayout;

import android.app.Activity;

import com.android.alibaba.ip.runtime.IpChange;

import java.lang.reflect.Method;

public class SwipeBackUtils {
    public static transient IpChange $ipChange;

    private SwipeBackUtils() {
    }

    /**
     * Calls Activity's non-public convertFromTranslucent by reflection. Any failure is swallowed,
     * so on error the activity simply stays as it was.
     */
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
            for (Class<?> clazz : classes) {
                // The nested listener type is not public, so it is found by name. If several
                // match, the last one wins.
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    translucentConversionListenerClazz = clazz;
                }
            }
            Method method = Activity.class.getDeclaredMethod("convertToTranslucent",
                    translucentConversionListenerClazz);
            method.setAccessible(true);
            // A null listener is passed, so nothing is notified when the conversion finishes. As
            // above, any failure is swallowed.
            method.invoke(activity, new Object[]{
                    null
            });
        } catch (Throwable t) {
        }
    }
}
