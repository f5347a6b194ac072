/*
 * Resolves the context behind views and contexts. It unwraps ViewContext to its current context so
 * callers can reach the hosting Activity.
 */
package com.youku.responsive.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.youku.asyncview.ViewContext;
import com.youku.middlewareservice.provider.info.AppInfoProviderProxy;

public class ContextUtil {

    /**
     * Walks up the parent chain until a view's context is an Activity or a ViewContext. If neither
     * is found, it returns the context of the topmost View reached.
     */
    public static Context getRealContext(View itemView) {
        Context context = itemView.getContext();
        if (context instanceof Activity) {
            return context;
        } else if (context instanceof ViewContext) {
            return ((ViewContext) context).getCurrentContext();
        }
        // the root view's parent is not a View
        if (itemView.getParent() instanceof View) {
            return getRealContext((View) itemView.getParent());
        }
        return context;
    }

    public static Activity getActivity(View itemView) {
        Context context = getRealContext(itemView);
        if (context != null && context instanceof Activity) {
            return (Activity) context;
        }
        // Null when the resolved context, after walking up the view tree, is not an Activity.
        return null;
    }

    public static Context getContext(Context context) {
        if (context instanceof ViewContext) {
            context = ((ViewContext) context).getCurrentContext();
        }
        return context;
    }

    /**
     * Only logs an error, and only in debuggable builds, when the unwrapped context is not an
     * Activity; nothing is thrown.
     */
    public static void throwIfNotActivity(Context context) {
        Context result = null;
        if (context instanceof ViewContext) {
            result = ((ViewContext) context).getCurrentContext();
        } else {
            result = context;
        }

        if (AppInfoProviderProxy.isDebuggable() && !(result instanceof Activity)) {
            Log.e("Exception", "Context must be Activity，Please modify");
        }
    }
}
