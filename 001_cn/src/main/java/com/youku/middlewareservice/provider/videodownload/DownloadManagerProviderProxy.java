/*
 * A static facade that forwards every download-related query and command to a single cached
 * DownloadManagerProvider instance. The instance comes either from inject, which creates it from a
 * caller-supplied class, or lazily by reflection from a fixed implementation class name the first
 * time any other method finds none set. Every forwarding method except getProxy wraps the lazy
 * creation and the delegated call in one try block that catches any Throwable, logs it under the
 * tag OneService and returns a neutral default. Because the first provider set is kept for good,
 * inject takes effect only if it runs before any other call in this class.
 */
package com.youku.middlewareservice.provider.videodownload;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.youku.service.download.DownloadInfoOuter;

import java.util.ArrayList;
import java.util.HashMap;

import org.joor.Reflect;

/**
 * All state is static, so every caller loaded by the same class loader shares the one provider
 * held here and sees the same fallbacks when it cannot be reached.
 */
public class DownloadManagerProviderProxy {

    /**
     * Stays null until inject succeeds or a reflective creation succeeds; once non-null, no method
     * in this class replaces or clears it, so the first provider set serves every later call.
     */
    private static DownloadManagerProvider sProxy;

    /**
     * 把外面的实现类注入进来
     *
     * @param Impl implementation class of DownloadManagerProvider
     */
    public static void inject(Class Impl) {
        // First provider wins: if a provider is already set, whether injected earlier or created
        // lazily by a forwarding call, this injection is ignored without any log or error.
        if (sProxy != null) {
            return;
        }

        // Rejects classes that neither implement nor extend DownloadManagerProvider, leaving
        // sProxy null so later calls fall back to the reflective lookup; Impl must be non-null,
        // since Class.isAssignableFrom throws NullPointerException for a null argument.
        if (!DownloadManagerProvider.class.isAssignableFrom(Impl)) {
            return;
        }
        try {
            // Class.newInstance needs an accessible no-argument constructor; an exception from
            // lookup or construction is only printed, sProxy stays null, and the next forwarding
            // call then tries the fixed class name instead.
            sProxy = (DownloadManagerProvider) Impl.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * get implementation object of DownloadManagerProvider interface
     */
    public static DownloadManagerProvider getProxy() {
        // Unlike the forwarding methods, this one has no try block, so a failed class lookup,
        // constructor or cast reaches the caller as an unchecked exception, such as jOOR's
        // ReflectException or a ClassCastException, instead of a null result.
        if (sProxy == null) {
            // 获取接口实现类的对象
            String implClassName = "com.youku.middlewareservice_impl.provider.videodownload.DownloadManagerProviderImpl";
            // Reflect.on loads the class by its fully qualified name, create invokes its
            // no-argument constructor, and get unwraps the new object; the cast then requires it
            // to be a DownloadManagerProvider.
            sProxy = (DownloadManagerProvider) Reflect.on(implClassName).create().get();
        }

        // May return an injected provider rather than an instance of the class named above,
        // because the lookup runs only while sProxy is still null.
        return sProxy;
    }


    /**
     * Returns null on any failure; the catch takes Throwable rather than Exception, so linkage
     * errors such as a missing implementation class, as well as exceptions thrown inside the
     * provider's own method, all end in the same null result.
     */
    public static com.youku.service.download.IDownload getDownloadManager() {
        try {
            // Same lazy creation as getProxy; if it throws, sProxy is left null and the next call
            // to any forwarding method retries the whole reflective lookup.
            if (sProxy == null) {
                // 获取接口实现类的对象
                String implClassName = "com.youku.middlewareservice_impl.provider.videodownload.DownloadManagerProviderImpl";
                sProxy = (DownloadManagerProvider) Reflect.on(implClassName).create().get();
            }
            return sProxy.getDownloadManager();
        } catch (Throwable e) {
            // The log text always names the reflective class and says creation failed, even when
            // an injected provider was in use or the delegated call itself threw; the cause shows
            // only in e.toString().
            String implClassName = "com.youku.middlewareservice_impl.provider.videodownload.DownloadManagerProviderImpl";
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + implClassName + "  Throwable: " + e.toString());
            return null;
        }
    }

    /**
     * False covers two cases the caller cannot tell apart: the provider answered false, or no
     * provider could be created or reached.
     */
    public static boolean hasDownloadManager() {
        try {
            if (sProxy == null) {
                // 获取接口实现类的对象
                String implClassName = "com.youku.middlewareservice_impl.provider.videodownload.DownloadManagerProviderImpl";
                sProxy = (DownloadManagerProvider) Reflect.on(implClassName).create().get();
            }
            return sProxy.hasDownloadManager();
        } catch (Throwable e) {
            String implClassName = "com.youku.middlewareservice_impl.provider.videodownload.DownloadManagerProviderImpl";
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + implClassName + "  Throwable: " + e.toString());
            return false;
        }
    }

    /**
     * The log string is handed straight to the provider and not stored here, so if the provider
     * cannot be reached the value is dropped after a log line and must be set again later.
     */
    public static void setLog(String log) {
        try {
            if (sProxy == null) {
                // 获取接口实现类的对象
                String implClassName = "com.youku.middlewareservice_impl.provider.videodownload.DownloadManagerProviderImpl";
                sProxy = (DownloadManagerProvider) Reflect.on(implClassName).create().get();
            }
            sProxy.setLog(log);
        } catch (Throwable e) {
            String implClassName = "com.youku.middlewareservice_impl.provider.videodownload.DownloadManagerProviderImpl";
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + implClassName + "  Throwable: " + e.toString());
        }
    }

    /**
     * Like setLog, the value is only forwarded; this class keeps no copy to replay once a provider
     * becomes available.
     */
    public static void setApi(String api) {
        try {
            if (sProxy == null) {
                // 获取接口实现类的对象
                String implClassName = "com.youku.middlewareservice_impl.provider.videodownload.DownloadManagerProviderImpl";
                sProxy = (DownloadManagerProvider) Reflect.on(implClassName).create().get();
            }
            sProxy.setApi(api);
        } catch (Throwable e) {
            String implClassName = "com.youku.middlewareservice_impl.provider.videodownload.DownloadManagerProviderImpl";
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + implClassName + "  Throwable: " + e.toString());
        }
    }

    /**
     * Null on failure, which is distinct from an empty list the provider may return, so callers
     * should check for null before iterating.
     */
    public static ArrayList<com.youku.service.download.DownloadInfo> getDownloadedList() {
        try {
            if (sProxy == null) {
                // 获取接口实现类的对象
                String implClassName = "com.youku.middlewareservice_impl.provider.videodownload.DownloadManagerProviderImpl";
                sProxy = (DownloadManagerProvider) Reflect.on(implClassName).create().get();
            }
            return sProxy.getDownloadedList();
        } catch (Throwable e) {
            String implClassName = "com.youku.middlewareservice_impl.provider.videodownload.DownloadManagerProviderImpl";
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + implClassName + "  Throwable: " + e.toString());
            return null;
        }
    }

    /**
     * Falls back to 0, so with no reachable provider the result looks exactly like a provider
     * reporting zero downloaded items; for example, a failed class lookup and an empty store both
     * yield 0.
     */
    public static int getDownloadedListSize() {
        try {
            if (sProxy == null) {
                // 获取接口实现类的对象
                String implClassName = "com.youku.middlewareservice_impl.provider.videodownload.DownloadManagerProviderImpl";
                sProxy = (DownloadManagerProvider) Reflect.on(implClassName).create().get();
            }
            return sProxy.getDownloadedListSize();
        } catch (Throwable e) {
            String implClassName = "com.youku.middlewareservice_impl.provider.videodownload.DownloadManagerProviderImpl";
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + implClassName + "  Throwable: " + e.toString());
            return 0;
        }
    }

    /**
     * Null on failure rather than an empty map; the returned map object comes straight from the
     * provider without being wrapped or copied here.
     */
    public static HashMap<String, com.youku.service.download.DownloadInfo> getDownloadingData() {
        try {
            if (sProxy == null) {
                // 获取接口实现类的对象
                String implClassName = "com.youku.middlewareservice_impl.provider.videodownload.DownloadManagerProviderImpl";
                sProxy = (DownloadManagerProvider) Reflect.on(implClassName).create().get();
            }
            return sProxy.getDownloadingData();
        } catch (Throwable e) {
            String implClassName = "com.youku.middlewareservice_impl.provider.videodownload.DownloadManagerProviderImpl";
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + implClassName + "  Throwable: " + e.toString());
            return null;
        }
    }

    /**
     * 0 on failure, matching getDownloadedListSize, so a count of 0 alone does not prove the
     * provider was consulted.
     */
    public static int getDownloadingDataSize() {
        try {
            if (sProxy == null) {
                // 获取接口实现类的对象
                String implClassName = "com.youku.middlewareservice_impl.provider.videodownload.DownloadManagerProviderImpl";
                sProxy = (DownloadManagerProvider) Reflect.on(implClassName).create().get();
            }
            return sProxy.getDownloadingDataSize();
        } catch (Throwable e) {
            String implClassName = "com.youku.middlewareservice_impl.provider.videodownload.DownloadManagerProviderImpl";
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + implClassName + "  Throwable: " + e.toString());
            return 0;
        }
    }

    /**
     * A failure reads as false, the same as the provider reporting no such task.
     */
    public static boolean hasLivingTask() {
        try {
            if (sProxy == null) {
                // 获取接口实现类的对象
                String implClassName = "com.youku.middlewareservice_impl.provider.videodownload.DownloadManagerProviderImpl";
                sProxy = (DownloadManagerProvider) Reflect.on(implClassName).create().get();
            }
            return sProxy.hasLivingTask();
        } catch (Throwable e) {
            String implClassName = "com.youku.middlewareservice_impl.provider.videodownload.DownloadManagerProviderImpl";
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + implClassName + "  Throwable: " + e.toString());
            return false;
        }
    }

    /**
     * videoId goes to the provider unchanged with no null or empty check here; the result is null
     * on any failure.
     */
    public static DownloadInfoOuter getDownloadInfoOuter(String videoId) {
        try {
            if (sProxy == null) {
                // 获取接口实现类的对象
                String implClassName = "com.youku.middlewareservice_impl.provider.videodownload.DownloadManagerProviderImpl";
                sProxy = (DownloadManagerProvider) Reflect.on(implClassName).create().get();
            }
            return sProxy.getDownloadInfoOuter(videoId);
        } catch (Throwable e) {
            String implClassName = "com.youku.middlewareservice_impl.provider.videodownload.DownloadManagerProviderImpl";
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + implClassName + "  Throwable: " + e.toString());
            return null;
        }
    }

    /**
     * Single-argument overload; it forwards to the provider's matching overload and yields null if
     * the provider or its lookup throws.
     */
    public static com.youku.service.download.DownloadInfo getDownloadInfo(String videoId) {
        try {
            if (sProxy == null) {
                // 获取接口实现类的对象
                String implClassName = "com.youku.middlewareservice_impl.provider.videodownload.DownloadManagerProviderImpl";
                sProxy = (DownloadManagerProvider) Reflect.on(implClassName).create().get();
            }
            return sProxy.getDownloadInfo(videoId);
        } catch (Throwable e) {
            String implClassName = "com.youku.middlewareservice_impl.provider.videodownload.DownloadManagerProviderImpl";
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + implClassName + "  Throwable: " + e.toString());
            return null;
        }
    }

    /**
     * Two-argument overload; type is passed through as given, and this class attaches no meaning
     * to its values.
     */
    public static com.youku.service.download.DownloadInfo getDownloadInfo(String videoId, int type) {
        try {
            if (sProxy == null) {
                // 获取接口实现类的对象
                String implClassName = "com.youku.middlewareservice_impl.provider.videodownload.DownloadManagerProviderImpl";
                sProxy = (DownloadManagerProvider) Reflect.on(implClassName).create().get();
            }
            return sProxy.getDownloadInfo(videoId, type);
        } catch (Throwable e) {
            String implClassName = "com.youku.middlewareservice_impl.provider.videodownload.DownloadManagerProviderImpl";
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + implClassName + "  Throwable: " + e.toString());
            return null;
        }
    }

    /**
     * Forwards the id as given and returns whatever the provider picks as next, or null on
     * failure.
     */
    public static com.youku.service.download.DownloadInfo getNextDownloadInfo(String videoId) {
        try {
            if (sProxy == null) {
                // 获取接口实现类的对象
                String implClassName = "com.youku.middlewareservice_impl.provider.videodownload.DownloadManagerProviderImpl";
                sProxy = (DownloadManagerProvider) Reflect.on(implClassName).create().get();
            }
            return sProxy.getNextDownloadInfo(videoId);
        } catch (Throwable e) {
            String implClassName = "com.youku.middlewareservice_impl.provider.videodownload.DownloadManagerProviderImpl";
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + implClassName + "  Throwable: " + e.toString());
            return null;
        }
    }

    /**
     * Any failure reads as false, so a caller cannot distinguish not finished from could not ask.
     */
    public static boolean isDownloadFinished(String videoId) {
        try {
            if (sProxy == null) {
                // 获取接口实现类的对象
                String implClassName = "com.youku.middlewareservice_impl.provider.videodownload.DownloadManagerProviderImpl";
                sProxy = (DownloadManagerProvider) Reflect.on(implClassName).create().get();
            }
            return sProxy.isDownloadFinished(videoId);
        } catch (Throwable e) {
            String implClassName = "com.youku.middlewareservice_impl.provider.videodownload.DownloadManagerProviderImpl";
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + implClassName + "  Throwable: " + e.toString());
            return false;
        }
    }

    /**
     * Null either when the provider returns null or when the call fails; only the log line tells
     * these apart.
     */
    public static com.youku.service.download.DownloadInfo getDownloadedInfo(String videoId) {
        try {
            if (sProxy == null) {
                // 获取接口实现类的对象
                String implClassName = "com.youku.middlewareservice_impl.provider.videodownload.DownloadManagerProviderImpl";
                sProxy = (DownloadManagerProvider) Reflect.on(implClassName).create().get();
            }
            return sProxy.getDownloadedInfo(videoId);
        } catch (Throwable e) {
            String implClassName = "com.youku.middlewareservice_impl.provider.videodownload.DownloadManagerProviderImpl";
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + implClassName + "  Throwable: " + e.toString());
            return null;
        }
    }

    /**
     * The parameter is called id rather than videoId but is forwarded the same way; the result is
     * null on failure.
     */
    public static ArrayList<com.youku.service.download.DownloadInfo> getDownloadInfoListById(String id) {
        try {
            if (sProxy == null) {
                // 获取接口实现类的对象
                String implClassName = "com.youku.middlewareservice_impl.provider.videodownload.DownloadManagerProviderImpl";
                sProxy = (DownloadManagerProvider) Reflect.on(implClassName).create().get();
            }
            return sProxy.getDownloadInfoListById(id);
        } catch (Throwable e) {
            String implClassName = "com.youku.middlewareservice_impl.provider.videodownload.DownloadManagerProviderImpl";
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + implClassName + "  Throwable: " + e.toString());
            return null;
        }
    }

    /**
     * False on failure, the same answer as the provider saying no record exists.
     */
    public static boolean existsDownloadInfo(String videoId) {
        try {
            if (sProxy == null) {
                // 获取接口实现类的对象
                String implClassName = "com.youku.middlewareservice_impl.provider.videodownload.DownloadManagerProviderImpl";
                sProxy = (DownloadManagerProvider) Reflect.on(implClassName).create().get();
            }
            return sProxy.existsDownloadInfo(videoId);
        } catch (Throwable e) {
            String implClassName = "com.youku.middlewareservice_impl.provider.videodownload.DownloadManagerProviderImpl";
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + implClassName + "  Throwable: " + e.toString());
            return false;
        }
    }

    /**
     * 0 on failure; the caller cannot tell this fallback 0 from a 0 the provider itself returned.
     */
    public static int getDownloadFormat() {
        try {
            if (sProxy == null) {
                // 获取接口实现类的对象
                String implClassName = "com.youku.middlewareservice_impl.provider.videodownload.DownloadManagerProviderImpl";
                sProxy = (DownloadManagerProvider) Reflect.on(implClassName).create().get();
            }
            return sProxy.getDownloadFormat();
        } catch (Throwable e) {
            String implClassName = "com.youku.middlewareservice_impl.provider.videodownload.DownloadManagerProviderImpl";
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + implClassName + "  Throwable: " + e.toString());
            return 0;
        }
    }

    /**
     * Same fallback rule as getDownloadFormat: 0 whenever creation or the delegated call throws.
     */
    public static int getDownloadLanguage() {
        try {
            if (sProxy == null) {
                // 获取接口实现类的对象
                String implClassName = "com.youku.middlewareservice_impl.provider.videodownload.DownloadManagerProviderImpl";
                sProxy = (DownloadManagerProvider) Reflect.on(implClassName).create().get();
            }
            return sProxy.getDownloadLanguage();
        } catch (Throwable e) {
            String implClassName = "com.youku.middlewareservice_impl.provider.videodownload.DownloadManagerProviderImpl";
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + implClassName + "  Throwable: " + e.toString());
            return 0;
        }
    }

    /**
     * All seven arguments are passed in the same order without being read here; on failure nothing
     * is started, and only a log line records it.
     */
    public static void goLocalPlayerWithInfo(com.youku.service.download.DownloadInfo info, Bundle extras, Context context, String firstValue, String secondValue, String thirdValue, int intValue) {
        try {
            if (sProxy == null) {
                // 获取接口实现类的对象
                String implClassName = "com.youku.middlewareservice_impl.provider.videodownload.DownloadManagerProviderImpl";
                sProxy = (DownloadManagerProvider) Reflect.on(implClassName).create().get();
            }
            sProxy.goLocalPlayerWithInfo(info, extras, context, firstValue, secondValue, thirdValue, intValue);
        } catch (Throwable e) {
            String implClassName = "com.youku.middlewareservice_impl.provider.videodownload.DownloadManagerProviderImpl";
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + implClassName + "  Throwable: " + e.toString());
        }
    }

    /**
     * Typed as Object, so nothing here checks the listener's type at compile time; any exception
     * the provider raises when handed it is caught and logged like every other failure.
     */
    public static void setOnChangeListener(Object listener) {
        try {
            if (sProxy == null) {
                // 获取接口实现类的对象
                String implClassName = "com.youku.middlewareservice_impl.provider.videodownload.DownloadManagerProviderImpl";
                sProxy = (DownloadManagerProvider) Reflect.on(implClassName).create().get();
            }
            sProxy.setOnChangeListener(listener);
        } catch (Throwable e) {
            String implClassName = "com.youku.middlewareservice_impl.provider.videodownload.DownloadManagerProviderImpl";
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + implClassName + "  Throwable: " + e.toString());
        }
    }

    /**
     * Returns false when the provider cannot be reached, whatever the setting was last made
     * through setCanUse3GDownload.
     */
    public static boolean canUse3GDownload() {
        try {
            if (sProxy == null) {
                // 获取接口实现类的对象
                String implClassName = "com.youku.middlewareservice_impl.provider.videodownload.DownloadManagerProviderImpl";
                sProxy = (DownloadManagerProvider) Reflect.on(implClassName).create().get();
            }
            return sProxy.canUse3GDownload();
        } catch (Throwable e) {
            String implClassName = "com.youku.middlewareservice_impl.provider.videodownload.DownloadManagerProviderImpl";
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + implClassName + "  Throwable: " + e.toString());
            return false;
        }
    }

    /**
     * The flag is forwarded and not remembered here, so a set that fails is lost rather than
     * applied later.
     */
    public static void setCanUse3GDownload(boolean canUse) {
        try {
            if (sProxy == null) {
                // 获取接口实现类的对象
                String implClassName = "com.youku.middlewareservice_impl.provider.videodownload.DownloadManagerProviderImpl";
                sProxy = (DownloadManagerProvider) Reflect.on(implClassName).create().get();
            }
            sProxy.setCanUse3GDownload(canUse);
        } catch (Throwable e) {
            String implClassName = "com.youku.middlewareservice_impl.provider.videodownload.DownloadManagerProviderImpl";
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + implClassName + "  Throwable: " + e.toString());
        }
    }

    /**
     * 0 on failure; no minimum or maximum is enforced here on what the provider returns.
     */
    public static int getVipModeWorkerCount() {
        try {
            if (sProxy == null) {
                // 获取接口实现类的对象
                String implClassName = "com.youku.middlewareservice_impl.provider.videodownload.DownloadManagerProviderImpl";
                sProxy = (DownloadManagerProvider) Reflect.on(implClassName).create().get();
            }
            return sProxy.getVipModeWorkerCount();
        } catch (Throwable e) {
            String implClassName = "com.youku.middlewareservice_impl.provider.videodownload.DownloadManagerProviderImpl";
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + implClassName + "  Throwable: " + e.toString());
            return 0;
        }
    }

    /**
     * False on failure, the same value a provider that disallows it would give.
     */
    public static boolean canDownloadNotify() {
        try {
            if (sProxy == null) {
                // 获取接口实现类的对象
                String implClassName = "com.youku.middlewareservice_impl.provider.videodownload.DownloadManagerProviderImpl";
                sProxy = (DownloadManagerProvider) Reflect.on(implClassName).create().get();
            }
            return sProxy.canDownloadNotify();
        } catch (Throwable e) {
            String implClassName = "com.youku.middlewareservice_impl.provider.videodownload.DownloadManagerProviderImpl";
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + implClassName + "  Throwable: " + e.toString());
            return false;
        }
    }

    /**
     * Forwarded only; a failed call leaves whatever value the provider last held untouched, since
     * this class stores nothing.
     */
    public static void setDownloadNotify(boolean notify) {
        try {
            if (sProxy == null) {
                // 获取接口实现类的对象
                String implClassName = "com.youku.middlewareservice_impl.provider.videodownload.DownloadManagerProviderImpl";
                sProxy = (DownloadManagerProvider) Reflect.on(implClassName).create().get();
            }
            sProxy.setDownloadNotify(notify);
        } catch (Throwable e) {
            String implClassName = "com.youku.middlewareservice_impl.provider.videodownload.DownloadManagerProviderImpl";
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + implClassName + "  Throwable: " + e.toString());
        }
    }

    /**
     * Void with the exception swallowed, so the caller has no way to learn whether the pause
     * actually reached the provider.
     */
    public static void pauseAllTask() {
        try {
            if (sProxy == null) {
                // 获取接口实现类的对象
                String implClassName = "com.youku.middlewareservice_impl.provider.videodownload.DownloadManagerProviderImpl";
                sProxy = (DownloadManagerProvider) Reflect.on(implClassName).create().get();
            }
            sProxy.pauseAllTask();
        } catch (Throwable e) {
            String implClassName = "com.youku.middlewareservice_impl.provider.videodownload.DownloadManagerProviderImpl";
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + implClassName + "  Throwable: " + e.toString());
        }
    }

    /**
     * Null on failure, so callers building file paths from the result must handle null.
     */
    public static String getCurrentDownloadSDCardPath() {
        try {
            if (sProxy == null) {
                // 获取接口实现类的对象
                String implClassName = "com.youku.middlewareservice_impl.provider.videodownload.DownloadManagerProviderImpl";
                sProxy = (DownloadManagerProvider) Reflect.on(implClassName).create().get();
            }
            return sProxy.getCurrentDownloadSDCardPath();
        } catch (Throwable e) {
            String implClassName = "com.youku.middlewareservice_impl.provider.videodownload.DownloadManagerProviderImpl";
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + implClassName + "  Throwable: " + e.toString());
            return null;
        }
    }

    /**
     * The path is neither validated nor normalized here; the provider receives exactly what the
     * caller passed.
     */
    public static void setCurrentDownloadSDCardPath(String path) {
        try {
            if (sProxy == null) {
                // 获取接口实现类的对象
                String implClassName = "com.youku.middlewareservice_impl.provider.videodownload.DownloadManagerProviderImpl";
                sProxy = (DownloadManagerProvider) Reflect.on(implClassName).create().get();
            }
            sProxy.setCurrentDownloadSDCardPath(path);
        } catch (Throwable e) {
            String implClassName = "com.youku.middlewareservice_impl.provider.videodownload.DownloadManagerProviderImpl";
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + implClassName + "  Throwable: " + e.toString());
        }
    }

    /**
     * The long value is passed as is, with no unit conversion or range check in this class.
     */
    public static void setTimeStamp(long timeStamp) {
        try {
            if (sProxy == null) {
                // 获取接口实现类的对象
                String implClassName = "com.youku.middlewareservice_impl.provider.videodownload.DownloadManagerProviderImpl";
                sProxy = (DownloadManagerProvider) Reflect.on(implClassName).create().get();
            }
            sProxy.setTimeStamp(timeStamp);
        } catch (Throwable e) {
            String implClassName = "com.youku.middlewareservice_impl.provider.videodownload.DownloadManagerProviderImpl";
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + implClassName + "  Throwable: " + e.toString());
        }
    }

    /**
     * Only the class name and e.toString() are written to the log, so the cookie string itself is
     * never logged by this method.
     */
    public static void setCookie(String cookie) {
        try {
            if (sProxy == null) {
                // 获取接口实现类的对象
                String implClassName = "com.youku.middlewareservice_impl.provider.videodownload.DownloadManagerProviderImpl";
                sProxy = (DownloadManagerProvider) Reflect.on(implClassName).create().get();
            }
            sProxy.setCookie(cookie);
        } catch (Throwable e) {
            String implClassName = "com.youku.middlewareservice_impl.provider.videodownload.DownloadManagerProviderImpl";
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + implClassName + "  Throwable: " + e.toString());
        }
    }

    /**
     * The int and both flags are forwarded in the same order; this class gives them no meaning and
     * sets no defaults.
     */
    public static void setP2p_switch(int value, boolean firstFlag, boolean secondFlag) {
        try {
            if (sProxy == null) {
                // 获取接口实现类的对象
                String implClassName = "com.youku.middlewareservice_impl.provider.videodownload.DownloadManagerProviderImpl";
                sProxy = (DownloadManagerProvider) Reflect.on(implClassName).create().get();
            }
            sProxy.setP2p_switch(value, firstFlag, secondFlag);
        } catch (Throwable e) {
            String implClassName = "com.youku.middlewareservice_impl.provider.videodownload.DownloadManagerProviderImpl";
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + implClassName + "  Throwable: " + e.toString());
        }
    }

    /**
     * Returns false on any failure, the same as the provider reporting that it did not succeed.
     */
    public static boolean playfix(DownloadInfoOuter outer, int value) {
        try {
            if (sProxy == null) {
                // 获取接口实现类的对象
                String implClassName = "com.youku.middlewareservice_impl.provider.videodownload.DownloadManagerProviderImpl";
                sProxy = (DownloadManagerProvider) Reflect.on(implClassName).create().get();
            }
            return sProxy.playfix(outer, value);
        } catch (Throwable e) {
            String implClassName = "com.youku.middlewareservice_impl.provider.videodownload.DownloadManagerProviderImpl";
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + implClassName + "  Throwable: " + e.toString());
            return false;
        }
    }

    /**
     * Both the info object and the extras bundle are passed through untouched; a failure is logged
     * and the task is simply not started.
     */
    public static void startPlayListRecoveryTask(com.youku.service.download.DownloadInfo info, Bundle extras) {
        try {
            if (sProxy == null) {
                // 获取接口实现类的对象
                String implClassName = "com.youku.middlewareservice_impl.provider.videodownload.DownloadManagerProviderImpl";
                sProxy = (DownloadManagerProvider) Reflect.on(implClassName).create().get();
            }
            sProxy.startPlayListRecoveryTask(info, extras);
        } catch (Throwable e) {
            String implClassName = "com.youku.middlewareservice_impl.provider.videodownload.DownloadManagerProviderImpl";
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + implClassName + "  Throwable: " + e.toString());
        }
    }

    /**
     * The params map reference is handed to the provider; this method neither reads nor copies it,
     * so later changes the caller makes to the map stay visible to the provider.
     */
    public static void playStateReport(String first, String second, HashMap<String, String> params) {
        try {
            if (sProxy == null) {
                // 获取接口实现类的对象
                String implClassName = "com.youku.middlewareservice_impl.provider.videodownload.DownloadManagerProviderImpl";
                sProxy = (DownloadManagerProvider) Reflect.on(implClassName).create().get();
            }
            sProxy.playStateReport(first, second, params);
        } catch (Throwable e) {
            String implClassName = "com.youku.middlewareservice_impl.provider.videodownload.DownloadManagerProviderImpl";
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + implClassName + "  Throwable: " + e.toString());
        }
    }

    /**
     * Input and mode are forwarded unchanged; null is returned on failure, so a null result does
     * not say whether the provider was reached.
     */
    public static String PCDNCheckCompletion(String input, int mode) {
        try {
            if (sProxy == null) {
                // 获取接口实现类的对象
                String implClassName = "com.youku.middlewareservice_impl.provider.videodownload.DownloadManagerProviderImpl";
                sProxy = (DownloadManagerProvider) Reflect.on(implClassName).create().get();
            }
            return sProxy.PCDNCheckCompletion(input, mode);
        } catch (Throwable e) {
            String implClassName = "com.youku.middlewareservice_impl.provider.videodownload.DownloadManagerProviderImpl";
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + implClassName + "  Throwable: " + e.toString());
            return null;
        }
    }

    /**
     * The returned key is passed back without being logged; on failure the result is null and only
     * the exception text is logged.
     */
    public static String getCacheDRMKey(Context context, String id) {
        try {
            if (sProxy == null) {
                // 获取接口实现类的对象
                String implClassName = "com.youku.middlewareservice_impl.provider.videodownload.DownloadManagerProviderImpl";
                sProxy = (DownloadManagerProvider) Reflect.on(implClassName).create().get();
            }
            return sProxy.getCacheDRMKey(context, id);
        } catch (Throwable e) {
            String implClassName = "com.youku.middlewareservice_impl.provider.videodownload.DownloadManagerProviderImpl";
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + implClassName + "  Throwable: " + e.toString());
            return null;
        }
    }
}
