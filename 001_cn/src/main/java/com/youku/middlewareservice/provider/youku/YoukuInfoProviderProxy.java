/*
 * Static facade that forwards each call to one shared provider instance, so callers need not hold
 * or create the implementation themselves. The instance comes from one of two places. A class
 * handed to inject is instantiated once. Otherwise the first forwarding call loads a fixed
 * implementation class by name through jOOR reflection and calls its no-argument constructor.
 * Every forwarding method checks the shared field, creates the instance if needed and delegates.
 * Any Throwable is logged under the tag "OneService" and turned into a default result (null, false
 * or 0), so callers never get an exception from these methods.
 */
package com.youku.middlewareservice.provider.youku;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

public class YoukuInfoProviderProxy {

    /**
     * Single instance shared by every static method here. Once it is non-null, no code in this
     * class replaces it, so the first successful inject or lazy creation decides which
     * implementation all later calls reach. There is no locking around reads or writes of this
     * field.
     */
    private static YoukuInfoProvider sProxy;
    /**
     * Installs an implementation chosen by the caller. It only takes effect if it runs before any
     * forwarding method or getProxy has created the default. clazz must not be null, because
     * Class.isAssignableFrom throws NullPointerException on a null argument.
     */
    public static void inject(Class clazz) {
        // Returns early if an instance already exists, whether injected or lazily created. A later
        // inject is then silently ignored rather than swapping implementations mid-run.
        if (sProxy != null) {
            return;
        }
        // A class that does not implement the provider interface is ignored without logging.
        // sProxy stays null and the next call falls back to the reflective default.
        if (!YoukuInfoProvider.class.isAssignableFrom(clazz)) {
            return;
        }
        try {
            // Class.newInstance needs an accessible no-argument constructor. If construction
            // throws, the stack trace is printed, sProxy stays null, and later calls try the
            // default class instead.
            sProxy = (YoukuInfoProvider) clazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the shared instance, creating the default first if none exists. This path has no
     * try/catch, so a failure while loading or constructing the class propagates to the caller. A
     * failure inside jOOR typically surfaces as its unchecked ReflectException, and a cast failure
     * as ClassCastException. The forwarding methods below swallow such failures instead.
     */
    public static YoukuInfoProvider getProxy() {
        if (sProxy == null) {
            // Reflect.on(name) loads the class by its fully qualified name, create() calls its
            // no-argument constructor, and get() unwraps the object. The cast requires the loaded
            // class to implement the provider interface.
            sProxy = (YoukuInfoProvider) org.joor.Reflect.on("com.youku.middlewareservice_impl.provider.youku.YoukuInfoProviderImpl").create().get();
        }
        return sProxy;
    }
    /**
     * Pattern shared by every forwarding method below: lazily create the default if needed,
     * delegate with the same arguments, and on any Throwable log and return a type default. For
     * getGUID the default is null.
     */
    public static  String getGUID()  {
        try {
            // The null check runs on every call, so creation is attempted again on each call until
            // it succeeds. After the first success the reflective lookup is skipped.
            if(sProxy == null) {
                sProxy = (YoukuInfoProvider) org.joor.Reflect.on("com.youku.middlewareservice_impl.provider.youku.YoukuInfoProviderImpl").create().get();
            }
            return sProxy.getGUID();
        } catch (Throwable t) {
            // The same creation-error text is logged whether construction failed or the delegated
            // method threw. Only the appended t.toString() tells the two apart.
            android.util.Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.YoukuInfoProviderImpl" + "  Throwable: " + t.toString());
        }
        // Reached only after a caught Throwable. Callers must treat null as "unavailable" rather
        // than as a value from the implementation.
        return null;
    }
    /**
     * Null on failure, same lazy path as getGUID.
     */
    public static  String getYtid()  {
        try {
            if(sProxy == null) {
                sProxy = (YoukuInfoProvider) org.joor.Reflect.on("com.youku.middlewareservice_impl.provider.youku.YoukuInfoProviderImpl").create().get();
            }
            return sProxy.getYtid();
        } catch (Throwable t) {
            android.util.Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.YoukuInfoProviderImpl" + "  Throwable: " + t.toString());
        }
        return null;
    }
    public static  String getPid()  {
        try {
            if(sProxy == null) {
                sProxy = (YoukuInfoProvider) org.joor.Reflect.on("com.youku.middlewareservice_impl.provider.youku.YoukuInfoProviderImpl").create().get();
            }
            return sProxy.getPid();
        } catch (Throwable t) {
            android.util.Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.YoukuInfoProviderImpl" + "  Throwable: " + t.toString());
        }
        return null;
    }
    public static  String getYKTK()  {
        try {
            if(sProxy == null) {
                sProxy = (YoukuInfoProvider) org.joor.Reflect.on("com.youku.middlewareservice_impl.provider.youku.YoukuInfoProviderImpl").create().get();
            }
            return sProxy.getYKTK();
        } catch (Throwable t) {
            android.util.Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.YoukuInfoProviderImpl" + "  Throwable: " + t.toString());
        }
        return null;
    }
    /**
     * Null on failure. A null cookie therefore may mean either that the implementation returned
     * null or that it could not be reached.
     */
    public static  String getCookie()  {
        try {
            if(sProxy == null) {
                sProxy = (YoukuInfoProvider) org.joor.Reflect.on("com.youku.middlewareservice_impl.provider.youku.YoukuInfoProviderImpl").create().get();
            }
            return sProxy.getCookie();
        } catch (Throwable t) {
            android.util.Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.YoukuInfoProviderImpl" + "  Throwable: " + t.toString());
        }
        return null;
    }
    public static  String getSToken()  {
        try {
            if(sProxy == null) {
                sProxy = (YoukuInfoProvider) org.joor.Reflect.on("com.youku.middlewareservice_impl.provider.youku.YoukuInfoProviderImpl").create().get();
            }
            return sProxy.getSToken();
        } catch (Throwable t) {
            android.util.Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.YoukuInfoProviderImpl" + "  Throwable: " + t.toString());
        }
        return null;
    }
    public static  String getUserAgent()  {
        try {
            if(sProxy == null) {
                sProxy = (YoukuInfoProvider) org.joor.Reflect.on("com.youku.middlewareservice_impl.provider.youku.YoukuInfoProviderImpl").create().get();
            }
            return sProxy.getUserAgent();
        } catch (Throwable t) {
            android.util.Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.YoukuInfoProviderImpl" + "  Throwable: " + t.toString());
        }
        return null;
    }
    /**
     * The Context is forwarded unchanged, and this class does not check it for null. Returns null
     * on failure.
     */
    public static  String getPro(Context context)  {
        try {
            if(sProxy == null) {
                sProxy = (YoukuInfoProvider) org.joor.Reflect.on("com.youku.middlewareservice_impl.provider.youku.YoukuInfoProviderImpl").create().get();
            }
            return sProxy.getPro(context);
        } catch (Throwable t) {
            android.util.Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.YoukuInfoProviderImpl" + "  Throwable: " + t.toString());
        }
        return null;
    }
    /**
     * Context-taking variant with the same null fallback as getPro.
     */
    public static  String getCna(Context context)  {
        try {
            if(sProxy == null) {
                sProxy = (YoukuInfoProvider) org.joor.Reflect.on("com.youku.middlewareservice_impl.provider.youku.YoukuInfoProviderImpl").create().get();
            }
            return sProxy.getCna(context);
        } catch (Throwable t) {
            android.util.Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.YoukuInfoProviderImpl" + "  Throwable: " + t.toString());
        }
        return null;
    }
    /**
     * Failure yields false, which is indistinguishable from the implementation reporting false.
     */
    public static  boolean isHighEnd()  {
        try {
            if(sProxy == null) {
                sProxy = (YoukuInfoProvider) org.joor.Reflect.on("com.youku.middlewareservice_impl.provider.youku.YoukuInfoProviderImpl").create().get();
            }
            return sProxy.isHighEnd();
        } catch (Throwable t) {
            android.util.Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.YoukuInfoProviderImpl" + "  Throwable: " + t.toString());
        }
        return false;
    }
    /**
     * Null on failure, same lazy path as getGUID.
     */
    public static  String getWirelessPid()  {
        try {
            if(sProxy == null) {
                sProxy = (YoukuInfoProvider) org.joor.Reflect.on("com.youku.middlewareservice_impl.provider.youku.YoukuInfoProviderImpl").create().get();
            }
            return sProxy.getWirelessPid();
        } catch (Throwable t) {
            android.util.Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.YoukuInfoProviderImpl" + "  Throwable: " + t.toString());
        }
        return null;
    }
    public static  String getInitData()  {
        try {
            if(sProxy == null) {
                sProxy = (YoukuInfoProvider) org.joor.Reflect.on("com.youku.middlewareservice_impl.provider.youku.YoukuInfoProviderImpl").create().get();
            }
            return sProxy.getInitData();
        } catch (Throwable t) {
            android.util.Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.YoukuInfoProviderImpl" + "  Throwable: " + t.toString());
        }
        return null;
    }
    /**
     * Failure yields 0, so a timestamp of 0 may signal that the provider was unreachable.
     */
    public static  long getTimeStamp()  {
        try {
            if(sProxy == null) {
                sProxy = (YoukuInfoProvider) org.joor.Reflect.on("com.youku.middlewareservice_impl.provider.youku.YoukuInfoProviderImpl").create().get();
            }
            return sProxy.getTimeStamp();
        } catch (Throwable t) {
            android.util.Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.YoukuInfoProviderImpl" + "  Throwable: " + t.toString());
        }
        return 0;
    }
    /**
     * defaultValue is only handed to the implementation. If creation or the call fails, null is
     * returned, not defaultValue. For example, getDebugCenterDevice("x") gives null when the class
     * cannot be loaded.
     */
    public static  String getDebugCenterDevice(String defaultValue)  {
        try {
            if(sProxy == null) {
                sProxy = (YoukuInfoProvider) org.joor.Reflect.on("com.youku.middlewareservice_impl.provider.youku.YoukuInfoProviderImpl").create().get();
            }
            return sProxy.getDebugCenterDevice(defaultValue);
        } catch (Throwable t) {
            android.util.Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.YoukuInfoProviderImpl" + "  Throwable: " + t.toString());
        }
        return null;
    }
    /**
     * No-argument variant, 0 on failure.
     */
    public static  int getDebugCenterDebug()  {
        try {
            if(sProxy == null) {
                sProxy = (YoukuInfoProvider) org.joor.Reflect.on("com.youku.middlewareservice_impl.provider.youku.YoukuInfoProviderImpl").create().get();
            }
            return sProxy.getDebugCenterDebug();
        } catch (Throwable t) {
            android.util.Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.YoukuInfoProviderImpl" + "  Throwable: " + t.toString());
        }
        return 0;
    }
    /**
     * The fallback ignores the argument. getDebugCenterDebug(1) returns 0, not 1, when the
     * implementation cannot be created or throws.
     */
    public static  int getDebugCenterDebug(int defaultValue)  {
        try {
            if(sProxy == null) {
                sProxy = (YoukuInfoProvider) org.joor.Reflect.on("com.youku.middlewareservice_impl.provider.youku.YoukuInfoProviderImpl").create().get();
            }
            return sProxy.getDebugCenterDebug(defaultValue);
        } catch (Throwable t) {
            android.util.Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.YoukuInfoProviderImpl" + "  Throwable: " + t.toString());
        }
        return 0;
    }
    /**
     * Null on failure, same lazy path as getGUID.
     */
    public static  String getDataSourceGuid()  {
        try {
            if(sProxy == null) {
                sProxy = (YoukuInfoProvider) org.joor.Reflect.on("com.youku.middlewareservice_impl.provider.youku.YoukuInfoProviderImpl").create().get();
            }
            return sProxy.getDataSourceGuid();
        } catch (Throwable t) {
            android.util.Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.YoukuInfoProviderImpl" + "  Throwable: " + t.toString());
        }
        return null;
    }
    public static  String getDataSourcePid()  {
        try {
            if(sProxy == null) {
                sProxy = (YoukuInfoProvider) org.joor.Reflect.on("com.youku.middlewareservice_impl.provider.youku.YoukuInfoProviderImpl").create().get();
            }
            return sProxy.getDataSourcePid();
        } catch (Throwable t) {
            android.util.Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.YoukuInfoProviderImpl" + "  Throwable: " + t.toString());
        }
        return null;
    }
    public static  String getYoukuAdDomain()  {
        try {
            if(sProxy == null) {
                sProxy = (YoukuInfoProvider) org.joor.Reflect.on("com.youku.middlewareservice_impl.provider.youku.YoukuInfoProviderImpl").create().get();
            }
            return sProxy.getYoukuAdDomain();
        } catch (Throwable t) {
            android.util.Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.YoukuInfoProviderImpl" + "  Throwable: " + t.toString());
        }
        return null;
    }
    /**
     * Both key and defaultValue go straight to the implementation. On failure the result is null
     * regardless of defaultValue, so callers that need a non-null value must apply their own
     * default.
     */
    public static  String getStatisticsParameter(String key, String defaultValue)  {
        try {
            if(sProxy == null) {
                sProxy = (YoukuInfoProvider) org.joor.Reflect.on("com.youku.middlewareservice_impl.provider.youku.YoukuInfoProviderImpl").create().get();
            }
            return sProxy.getStatisticsParameter(key, defaultValue);
        } catch (Throwable t) {
            android.util.Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.YoukuInfoProviderImpl" + "  Throwable: " + t.toString());
        }
        return null;
    }
    /**
     * Null on failure, same lazy path as getGUID.
     */
    public static  String getUserNumberId()  {
        try {
            if(sProxy == null) {
                sProxy = (YoukuInfoProvider) org.joor.Reflect.on("com.youku.middlewareservice_impl.provider.youku.YoukuInfoProviderImpl").create().get();
            }
            return sProxy.getUserNumberId();
        } catch (Throwable t) {
            android.util.Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.YoukuInfoProviderImpl" + "  Throwable: " + t.toString());
        }
        return null;
    }
    /**
     * Void forwarder. Failures are only logged, so the caller cannot tell whether the
     * implementation acted on the Bundle.
     */
    public static  void launchGoPlay(Context context, Bundle bundle)  {
        try {
            if(sProxy == null) {
                sProxy = (YoukuInfoProvider) org.joor.Reflect.on("com.youku.middlewareservice_impl.provider.youku.YoukuInfoProviderImpl").create().get();
            }
            sProxy.launchGoPlay(context, bundle);
        } catch (Throwable t) {
            android.util.Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.YoukuInfoProviderImpl" + "  Throwable: " + t.toString());
        }
        // This explicit return has no effect beyond ending the method, so both the success and
        // catch paths end here.
        return;
    }
    /**
     * RemoteException is declared, so callers must still handle it at compile time. Any
     * RemoteException from the delegate is a Throwable and is caught below, though, so it never
     * leaves this method.
     */
    public static  void homePageShowBubbleTip() throws RemoteException {
        try {
            if(sProxy == null) {
                sProxy = (YoukuInfoProvider) org.joor.Reflect.on("com.youku.middlewareservice_impl.provider.youku.YoukuInfoProviderImpl").create().get();
            }
            sProxy.homePageShowBubbleTip();
        } catch (Throwable t) {
            android.util.Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.YoukuInfoProviderImpl" + "  Throwable: " + t.toString());
        }
        return;
    }
    /**
     * channelId and subChannelId are forwarded as given, with no range check here. A
     * RemoteException or any other failure results in false.
     */
    public static  boolean homePageCheckInNav(Context context, int channelId, int subChannelId) throws RemoteException {
        try {
            if(sProxy == null) {
                sProxy = (YoukuInfoProvider) org.joor.Reflect.on("com.youku.middlewareservice_impl.provider.youku.YoukuInfoProviderImpl").create().get();
            }
            return sProxy.homePageCheckInNav(context, channelId, subChannelId);
        } catch (Throwable t) {
            android.util.Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.YoukuInfoProviderImpl" + "  Throwable: " + t.toString());
        }
        return false;
    }
    /**
     * Lookup by string key instead of numeric ids. It has the same false fallback and also
     * swallows RemoteException.
     */
    public static  boolean homePageCheckInNavByChannelKey(Context context, String channelKey) throws RemoteException {
        try {
            if(sProxy == null) {
                sProxy = (YoukuInfoProvider) org.joor.Reflect.on("com.youku.middlewareservice_impl.provider.youku.YoukuInfoProviderImpl").create().get();
            }
            return sProxy.homePageCheckInNavByChannelKey(context, channelKey);
        } catch (Throwable t) {
            android.util.Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.YoukuInfoProviderImpl" + "  Throwable: " + t.toString());
        }
        return false;
    }
    /**
     * Overload taking an Activity. Because a String overload also exists, a literal null argument
     * does not compile without a cast to pick one.
     */
    public static  boolean isMainPage(Activity activity)  {
        try {
            if(sProxy == null) {
                sProxy = (YoukuInfoProvider) org.joor.Reflect.on("com.youku.middlewareservice_impl.provider.youku.YoukuInfoProviderImpl").create().get();
            }
            return sProxy.isMainPage(activity);
        } catch (Throwable t) {
            android.util.Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.YoukuInfoProviderImpl" + "  Throwable: " + t.toString());
        }
        return false;
    }
    /**
     * String-keyed overload, false on failure.
     */
    public static  boolean isMainPage(String pageName)  {
        try {
            if(sProxy == null) {
                sProxy = (YoukuInfoProvider) org.joor.Reflect.on("com.youku.middlewareservice_impl.provider.youku.YoukuInfoProviderImpl").create().get();
            }
            return sProxy.isMainPage(pageName);
        } catch (Throwable t) {
            android.util.Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.YoukuInfoProviderImpl" + "  Throwable: " + t.toString());
        }
        return false;
    }
    /**
     * The four strings are passed to the implementation in the same order. Any failure in
     * reporting is logged locally and otherwise dropped.
     */
    public static  void appAlarm(String module, String monitorPoint, String errorCode, String errorMessage)  {
        try {
            if(sProxy == null) {
                sProxy = (YoukuInfoProvider) org.joor.Reflect.on("com.youku.middlewareservice_impl.provider.youku.YoukuInfoProviderImpl").create().get();
            }
            sProxy.appAlarm(module, monitorPoint, errorCode, errorMessage);
        } catch (Throwable t) {
            android.util.Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.YoukuInfoProviderImpl" + "  Throwable: " + t.toString());
        }
        return;
    }
    /**
     * False on failure, so an unreachable provider reads as the flag being off.
     */
    public static  boolean getProfileDEBUG()  {
        try {
            if(sProxy == null) {
                sProxy = (YoukuInfoProvider) org.joor.Reflect.on("com.youku.middlewareservice_impl.provider.youku.YoukuInfoProviderImpl").create().get();
            }
            return sProxy.getProfileDEBUG();
        } catch (Throwable t) {
            android.util.Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.YoukuInfoProviderImpl" + "  Throwable: " + t.toString());
        }
        return false;
    }
    /**
     * 0 on failure, the same as getTimeStamp, so a zero launch time may mean the provider was
     * unavailable.
     */
    public static  long getLaunchTime()  {
        try {
            if(sProxy == null) {
                sProxy = (YoukuInfoProvider) org.joor.Reflect.on("com.youku.middlewareservice_impl.provider.youku.YoukuInfoProviderImpl").create().get();
            }
            return sProxy.getLaunchTime();
        } catch (Throwable t) {
            android.util.Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.YoukuInfoProviderImpl" + "  Throwable: " + t.toString());
        }
        return 0;
    }
    /**
     * No-argument variant, 0 on failure.
     */
    public static  int getDebugCenterGray()  {
        try {
            if(sProxy == null) {
                sProxy = (YoukuInfoProvider) org.joor.Reflect.on("com.youku.middlewareservice_impl.provider.youku.YoukuInfoProviderImpl").create().get();
            }
            return sProxy.getDebugCenterGray();
        } catch (Throwable t) {
            android.util.Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.YoukuInfoProviderImpl" + "  Throwable: " + t.toString());
        }
        return 0;
    }
    /**
     * As with getDebugCenterDebug(int), failure returns 0 rather than defaultValue. For example,
     * getDebugCenterGray(5) returns 0 if the implementation throws.
     */
    public static  int getDebugCenterGray(int defaultValue)  {
        try {
            if(sProxy == null) {
                sProxy = (YoukuInfoProvider) org.joor.Reflect.on("com.youku.middlewareservice_impl.provider.youku.YoukuInfoProviderImpl").create().get();
            }
            return sProxy.getDebugCenterGray(defaultValue);
        } catch (Throwable t) {
            android.util.Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.YoukuInfoProviderImpl" + "  Throwable: " + t.toString());
        }
        return 0;
    }
}
