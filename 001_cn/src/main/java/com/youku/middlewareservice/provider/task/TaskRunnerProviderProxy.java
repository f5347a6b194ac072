package com.youku.middlewareservice.provider.task;

import android.util.Log;

import org.joor.Reflect;

public class TaskRunnerProviderProxy {
    private static TaskRunnerProvider sProxy;

    public static void inject(Class clazz) {
        if (sProxy != null) {
            return;
        }
        if (!TaskRunnerProvider.class.isAssignableFrom(clazz)) {
            return;
        }
        try {
            sProxy = (TaskRunnerProvider) clazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static TaskRunnerProvider getProxy() {
        if (sProxy == null) {
            sProxy = Reflect.on("com.youku.middlewareservice_impl.provider.task.TaskRunnerProviderImpl").create().get();
        }
        return sProxy;
    }

    public static void execute(Runnable runnable) {
        try {
            getProxy().execute(runnable);
        } catch (Throwable t) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.task.TaskRunnerProviderImpl  Throwable: " + t.toString());
        }
    }
}
