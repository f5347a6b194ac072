/*
 * Forwards static calls to a single AiBehaviorProvider instance held in a static field, so callers
 * need no reference to the implementation. The instance comes from inject, which instantiates a
 * given class, or else on first use from jOOR reflection, which creates AiBehaviorProviderImpl
 * from the middlewareservice_impl package with its no-argument constructor. inject only takes
 * effect if it runs before any other call has filled the field. Every forwarding method creates
 * the instance if needed, delegates, and catches any Throwable, logging it under the OneService
 * tag instead of rethrowing. Only getProxy lets creation failures reach the caller.
 */
package com.youku.middlewareservice.provider.aibehavior;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.youku.behaviorsdk.algocall.AlgoCallback;
import com.youku.behaviorsdk.algocall.DAICallback;
import com.youku.behaviorsdk.algocall.RankResultCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joor.Reflect;
import org.json.JSONObject;

public class AiBehaviorProviderProxy {

    /**
     * Shared by inject, getProxy and every forwarding method. It stays null until one of them
     * succeeds and is never reset once set.
     */
    private static AiBehaviorProvider sProxy;

    /**
     * Instantiates target through its public no-argument constructor with Class.newInstance. For
     * example, passing a class that does not implement AiBehaviorProvider returns without change,
     * and the reflective default is used later.
     */
    public static void inject(Class target) {
        // The first instance wins: a later inject is ignored, and so is one that runs after a
        // forwarding call has already created the default.
        if (sProxy != null) {
            return;
        }

        if (!AiBehaviorProvider.class.isAssignableFrom(target)) {
            return;
        }

        // If construction fails, the stack trace is printed and sProxy stays null, so the next
        // call falls back to the reflective default.
        try {
            sProxy = (AiBehaviorProvider) target.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the forwarding methods, this has no try block. A missing implementation class, or one
     * that fails the cast, therefore reaches the caller as an unchecked exception. On success the
     * created instance is cached.
     */
    public static AiBehaviorProvider getProxy() {
        if (sProxy == null) {
            // The class is looked up by name at runtime, so renaming or moving the implementation
            // breaks only when this first runs, not at compile time.
            sProxy = (AiBehaviorProvider) Reflect.on("com.youku.middlewareservice_impl.provider.aibehavior.AiBehaviorProviderImpl")
                    .create().get();
        }
        return sProxy;
    }

    /**
     * arg0 is pageName, arg1 spmab and arg2 params, forwarded in the interface's order. A failed
     * creation leaves sProxy null, so each later call retries the reflective lookup.
     */
    public static void enter(String arg0, String arg1, HashMap arg2) {
        try {
            // Repeats getProxy's lazy creation inline so that its failures are caught below
            // instead of reaching the caller.
            if (null == sProxy)
                sProxy = (com.youku.middlewareservice.provider.aibehavior.AiBehaviorProvider) org.joor.Reflect.on("com.youku.middlewareservice_impl.provider.aibehavior.AiBehaviorProviderImpl").create().get();
            sProxy.enter(arg0, arg1, arg2);
        } catch (Throwable th) {
            // The message names creation, but a Throwable thrown by the delegate itself is logged
            // with the same text, so the log alone does not tell the two apart. The call then
            // returns normally.
            android.util.Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.aibehavior.AiBehaviorProviderImpl  Throwable: " + th.toString());
        }
    }

    /**
     * Mirrors enter, with the same three arguments in the same order.
     */
    public static void leave(String arg0, String arg1, HashMap arg2) {
        try {
            if (null == sProxy)
                sProxy = (com.youku.middlewareservice.provider.aibehavior.AiBehaviorProvider) org.joor.Reflect.on("com.youku.middlewareservice_impl.provider.aibehavior.AiBehaviorProviderImpl").create().get();
            sProxy.leave(arg0, arg1, arg2);
        } catch (Throwable th) {
            android.util.Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.aibehavior.AiBehaviorProviderImpl  Throwable: " + th.toString());
        }
    }

    /**
     * arg0 is pageName and arg1 the RecyclerView, passed straight through. A null view reaches the
     * implementation unchanged.
     */
    public static void trackExpose(String arg0, RecyclerView arg1) {
        try {
            if (null == sProxy)
                sProxy = (com.youku.middlewareservice.provider.aibehavior.AiBehaviorProvider) org.joor.Reflect.on("com.youku.middlewareservice_impl.provider.aibehavior.AiBehaviorProviderImpl").create().get();
            sProxy.trackExpose(arg0, arg1);
        } catch (Throwable th) {
            android.util.Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.aibehavior.AiBehaviorProviderImpl  Throwable: " + th.toString());
        }
    }

    /**
     * trackExposeStart and trackExposeFinish each take only a View and carry no page name.
     */
    public static void trackExposeStart(View arg0) {
        try {
            if (null == sProxy)
                sProxy = (com.youku.middlewareservice.provider.aibehavior.AiBehaviorProvider) org.joor.Reflect.on("com.youku.middlewareservice_impl.provider.aibehavior.AiBehaviorProviderImpl").create().get();
            sProxy.trackExposeStart(arg0);
        } catch (Throwable th) {
            android.util.Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.aibehavior.AiBehaviorProviderImpl  Throwable: " + th.toString());
        }
    }

    public static void trackExposeFinish(View arg0) {
        try {
            if (null == sProxy)
                sProxy = (com.youku.middlewareservice.provider.aibehavior.AiBehaviorProvider) org.joor.Reflect.on("com.youku.middlewareservice_impl.provider.aibehavior.AiBehaviorProviderImpl").create().get();
            sProxy.trackExposeFinish(arg0);
        } catch (Throwable th) {
            android.util.Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.aibehavior.AiBehaviorProviderImpl  Throwable: " + th.toString());
        }
    }

    /**
     * Same argument shape as trackExpose: pageName, then the RecyclerView.
     */
    public static void trackScroll(String arg0, RecyclerView arg1) {
        try {
            if (null == sProxy)
                sProxy = (com.youku.middlewareservice.provider.aibehavior.AiBehaviorProvider) org.joor.Reflect.on("com.youku.middlewareservice_impl.provider.aibehavior.AiBehaviorProviderImpl").create().get();
            sProxy.trackScroll(arg0, arg1);
        } catch (Throwable th) {
            android.util.Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.aibehavior.AiBehaviorProviderImpl  Throwable: " + th.toString());
        }
    }

    /**
     * Single-argument overload. Java picks it by arity, so it never collides with the
     * five-argument trackTap below.
     */
    public static void trackTap(View arg0) {
        try {
            if (null == sProxy)
                sProxy = (com.youku.middlewareservice.provider.aibehavior.AiBehaviorProvider) org.joor.Reflect.on("com.youku.middlewareservice_impl.provider.aibehavior.AiBehaviorProviderImpl").create().get();
            sProxy.trackTap(arg0);
        } catch (Throwable th) {
            android.util.Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.aibehavior.AiBehaviorProviderImpl  Throwable: " + th.toString());
        }
    }

    /**
     * Maps to the interface as resultView, pageName, spmab, arg1, trackParams. The interface's
     * arg1 is this method's arg3.
     */
    public static void trackTap(View arg0, String arg1, String arg2, String arg3, HashMap arg4) {
        try {
            if (null == sProxy)
                sProxy = (com.youku.middlewareservice.provider.aibehavior.AiBehaviorProvider) org.joor.Reflect.on("com.youku.middlewareservice_impl.provider.aibehavior.AiBehaviorProviderImpl").create().get();
            sProxy.trackTap(arg0, arg1, arg2, arg3, arg4);
        } catch (Throwable th) {
            android.util.Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.aibehavior.AiBehaviorProviderImpl  Throwable: " + th.toString());
        }
    }

    /**
     * arg0 is resultView, arg1 pageName, arg2 the interface's arg1 and arg3 trackParams. Unlike
     * trackTap, there is no spmab here.
     */
    public static void trackPlayStart(View arg0, String arg1, String arg2, HashMap arg3) {
        try {
            if (null == sProxy)
                sProxy = (com.youku.middlewareservice.provider.aibehavior.AiBehaviorProvider) org.joor.Reflect.on("com.youku.middlewareservice_impl.provider.aibehavior.AiBehaviorProviderImpl").create().get();
            sProxy.trackPlayStart(arg0, arg1, arg2, arg3);
        } catch (Throwable th) {
            android.util.Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.aibehavior.AiBehaviorProviderImpl  Throwable: " + th.toString());
        }
    }

    /**
     * Same argument mapping as trackPlayStart, forwarded to trackPlayEnd.
     */
    public static void trackPlayEnd(View arg0, String arg1, String arg2, HashMap arg3) {
        try {
            if (null == sProxy)
                sProxy = (com.youku.middlewareservice.provider.aibehavior.AiBehaviorProvider) org.joor.Reflect.on("com.youku.middlewareservice_impl.provider.aibehavior.AiBehaviorProviderImpl").create().get();
            sProxy.trackPlayEnd(arg0, arg1, arg2, arg3);
        } catch (Throwable th) {
            android.util.Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.aibehavior.AiBehaviorProviderImpl  Throwable: " + th.toString());
        }
    }

    /**
     * Six arguments in interface order: resultView, pageName, spmab, arg1, action, trackParams.
     * Swapping two adjacent strings still compiles, so keep the order.
     */
    public static void trackCustomedAction(View arg0, String arg1, String arg2, String arg3, String arg4, HashMap arg5) {
        try {
            if (null == sProxy)
                sProxy = (com.youku.middlewareservice.provider.aibehavior.AiBehaviorProvider) org.joor.Reflect.on("com.youku.middlewareservice_impl.provider.aibehavior.AiBehaviorProviderImpl").create().get();
            sProxy.trackCustomedAction(arg0, arg1, arg2, arg3, arg4, arg5);
        } catch (Throwable th) {
            android.util.Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.aibehavior.AiBehaviorProviderImpl  Throwable: " + th.toString());
        }
    }

    /**
     * arg2 is the interface's upsRequest string, placed between spmab and trackParams.
     */
    public static void trackRequest(String arg0, String arg1, String arg2, HashMap arg3) {
        try {
            if (null == sProxy)
                sProxy = (com.youku.middlewareservice.provider.aibehavior.AiBehaviorProvider) org.joor.Reflect.on("com.youku.middlewareservice_impl.provider.aibehavior.AiBehaviorProviderImpl").create().get();
            sProxy.trackRequest(arg0, arg1, arg2, arg3);
        } catch (Throwable th) {
            android.util.Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.aibehavior.AiBehaviorProviderImpl  Throwable: " + th.toString());
        }
    }

    public static void trigger(AlgoCallback arg0, String arg1, com.youku.behaviorsdk.algocall.IType arg2, com.youku.behaviorsdk.algocall.subtype.ISubType arg3, int arg4, List<String> arg5, HashMap<String, Object> arg6) {
        try {
            if (null == sProxy)
                sProxy = (com.youku.middlewareservice.provider.aibehavior.AiBehaviorProvider) org.joor.Reflect.on("com.youku.middlewareservice_impl.provider.aibehavior.AiBehaviorProviderImpl").create().get();
            sProxy.trigger(arg0, arg1, arg2, arg3, arg4, arg5, arg6);
        } catch (Throwable th) {
            android.util.Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.aibehavior.AiBehaviorProviderImpl  Throwable: " + th.toString());
        }
    }

    /**
     * arg0 is process, arg1 params and arg2 the callback. When a failure is caught here, arg2 is
     * not notified by the proxy.
     */
    public static void runDAICompute(String arg0, Map<String, Object> arg1, DAICallback arg2) {
        try {
            if (null == sProxy)
                sProxy = (com.youku.middlewareservice.provider.aibehavior.AiBehaviorProvider) org.joor.Reflect.on("com.youku.middlewareservice_impl.provider.aibehavior.AiBehaviorProviderImpl").create().get();
            sProxy.runDAICompute(arg0, arg1, arg2);
        } catch (Throwable th) {
            android.util.Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.aibehavior.AiBehaviorProviderImpl  Throwable: " + th.toString());
        }
    }

    /**
     * arg3 is the sequence to rank and arg4 receives the ranked result.
     */
    public static void getRankedResult(String arg0, com.youku.behaviorsdk.algocall.IType arg1, com.youku.behaviorsdk.algocall.subtype.ISubType arg2, List<String> arg3, RankResultCallback arg4) {
        try {
            if (null == sProxy)
                sProxy = (com.youku.middlewareservice.provider.aibehavior.AiBehaviorProvider) org.joor.Reflect.on("com.youku.middlewareservice_impl.provider.aibehavior.AiBehaviorProviderImpl").create().get();
            sProxy.getRankedResult(arg0, arg1, arg2, arg3, arg4);
        } catch (Throwable th) {
            android.util.Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.aibehavior.AiBehaviorProviderImpl  Throwable: " + th.toString());
        }
    }

    /**
     * Declares throws Exception, yet the catch of Throwable below absorbs everything, including
     * what the delegate throws, so this method always returns normally.
     */
    public static void registerBRConfig(String arg0, String arg1) throws Exception {
        try {
            if (null == sProxy)
                sProxy = (com.youku.middlewareservice.provider.aibehavior.AiBehaviorProvider) org.joor.Reflect.on("com.youku.middlewareservice_impl.provider.aibehavior.AiBehaviorProviderImpl").create().get();
            sProxy.registerBRConfig(arg0, arg1);
        } catch (Throwable th) {
            android.util.Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.aibehavior.AiBehaviorProviderImpl  Throwable: " + th.toString());
        }
    }

    /**
     * arg0 is sessionBizType, arg1 eventName and arg2 vData as a JSONObject, all forwarded
     * unchanged.
     */
    public static void sendHighwayEvent(String arg0, String arg1, JSONObject arg2) {
        try {
            if (null == sProxy)
                sProxy = (com.youku.middlewareservice.provider.aibehavior.AiBehaviorProvider) org.joor.Reflect.on("com.youku.middlewareservice_impl.provider.aibehavior.AiBehaviorProviderImpl").create().get();
            sProxy.sendHighwayEvent(arg0, arg1, arg2);
        } catch (Throwable th) {
            android.util.Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.aibehavior.AiBehaviorProviderImpl  Throwable: " + th.toString());
        }
    }
}
