package com.youku.arch.util;

import android.content.Context;
import android.view.View;

import com.youku.arch.view.IService;

import java.lang.reflect.Constructor;

/**
 * Looks up resources by name and makes a presenter, with its model and view, from class names.
 */
public class ViewUtil {

    private static final String TAG = "OneArch.ViewUtil";

    public static int getIdentifier(Context context, String name, String type) {
        if (context == null || name == null) {
            return 0;
        }
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static Object newInstance(ClassLoader classLoader, String presenterClassName, String modelClassName,
                                     String viewClassName, View view, IService service, String config) {
        Class clazz = ReflectionUtil.tryGetClassForName(presenterClassName, true, classLoader);
        if (clazz == null) {
            return null;
        }
        Constructor constructor = ReflectionUtil.tryGetConstructor(clazz, String.class, String.class, View.class,
                IService.class, String.class);
        if (constructor == null) {
            return null;
        }
        try {
            return constructor.newInstance(modelClassName, viewClassName, view, service, config);
        } catch (Exception e) {
            LogUtil.e(TAG, "cannot create " + presenterClassName + ": " + e);
            return null;
        }
    }
}
