/*
 * Loads native libraries through SoLoaderManager. init starts the manager, and only the first call
 * with a non-null app gets through. loadSo asks the manager for a SoSource for the name, loads it
 * and reports the outcome to SoMonitor, then falls back to System.loadLibrary if that fails.
 * loadFromPath loads a file directly with System.load, and setConfig forwards configuration to the
 * manager. Each load path ends by calling the callback's onSucceed or onFailed when a callback is
 * given.
 */
package com.taobao.soloader;

import android.app.Application;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.taobao.soloader.ErrorCode.ErrorInfo;

public class SoLoader {
    /**
     * Set before the init task is submitted, so later init calls return at once whatever happens
     * to that task.
     */
    public volatile static boolean initialized = false;
    public final static String TAG = "SoLoader";

    public static void notifySucceed(LoadSoCallBack callBack) {
        if (callBack != null) {
            callBack.onSucceed();
        }
    }

    public static void notifyFailed(LoadSoCallBack callBack, ErrorInfo errorInfo) {
        // Logs even when no callback is given, and errorInfo must be non-null because its message
        // is read first.
        Log.e(TAG, errorInfo.message);
        if (callBack != null) {
            callBack.onFailed(errorInfo);
        }
    }

    public static void init(final Application app) {
        if (initialized) {
            return;
        }
        if (app == null) {
            SoLog.error("soLoader init failed cause app is null");
            return;
        }
        initialized = true;
        SoUtils.submit(new Runnable() {
            @Override
            public void run() {
                SoLoaderManager.getInstance().init(app);
            }
        }, "soLoader init");
    }

    private static void loadSoInternal(String soName, boolean loadSysLibIfLoadFailed, LoadSoCallBack callBack) {
        // This default result is kept when a Throwable escapes the steps below, and the catch then
        // replaces its message with the stack trace.
        ErrorInfo errorInfo = ErrorCode.ERROR.getErrorInfo();
        try {
            if (SoLoaderManager.getInstance().isEnabled()) {
                SoSource soSource = SoLoaderManager.getInstance().getSoSource(soName);
                if (soSource != null) {
                    errorInfo = soSource.load();
                    // Compared by reference against ErrorCode.SUCCESS, which is what
                    // FileSoSource.load returns when the library loads.
                    if (errorInfo == ErrorCode.SUCCESS) {
                        notifySucceed(callBack);
                        SoMonitor.onLoadSucceed(soName);
                        return;
                    } else {
                        SoMonitor.onLoadFailed(soName, String.valueOf(errorInfo.code), errorInfo.message);
                    }
                } else {
                    // With no source, a known config means the file isn't ready, which is reported
                    // to SoMonitor. An unknown name is only returned as an error. In both cases
                    // the name is prefixed, so soName "x" gives "x " followed by the original
                    // message.
                    if (SoLoaderManager.getInstance().isSoConfigExists(soName)) {
                        errorInfo = ErrorCode.SO_FILE_NOT_PREPARED.getErrorInfo();
                        SoMonitor.onLoadFailed(soName, String.valueOf(errorInfo.code), errorInfo.message);
                    } else {
                        errorInfo = ErrorCode.SO_CONFIG_NOT_EXISTED.getErrorInfo();
                    }
                    errorInfo.message = soName + " " + errorInfo.message;
                }
            } else {
                errorInfo = ErrorCode.OFF.getErrorInfo();
                SoLog.error(errorInfo.message);
            }
        } catch (Throwable e) {
            errorInfo.message = SoUtils.getStackTrace(e);
            SoLog.error(errorInfo.message);
        }

        // The fallback runs after any failure above, including a disabled manager. Its stack trace
        // is appended to the earlier message, so onFailed carries both causes.
        if (loadSysLibIfLoadFailed) {
            try {
                System.loadLibrary(soName);
                notifySucceed(callBack);
                return;
            } catch (Throwable e) {
                errorInfo.message += SoUtils.getStackTrace(e);
                SoLog.error(errorInfo.message);
            }
        }
        // Reached only when the manager path and the fallback (if enabled) have both failed.
        notifyFailed(callBack, errorInfo);
    }

    public static void loadSo(String soName, LoadSoCallBack callBack) {
        loadSoInternal(soName, true, callBack);
    }

    /**
     * Bypasses the manager, its config and SoMonitor, so only the callback and the log see the
     * result.
     */
    public static void loadFromPath(String filePath, LoadSoCallBack callBack) {
        try {
            System.load(filePath);
        } catch (Throwable e) {
            ErrorInfo errorInfo = ErrorCode.ERROR.getErrorInfo();
            errorInfo.message = SoUtils.getStackTrace(e);
            notifyFailed(callBack, errorInfo);
            SoLog.error(errorInfo.message);
            return;
        }
        notifySucceed(callBack);
    }


    public interface LoadSoCallBack {

        void onSucceed();

        void onFailed(ErrorInfo errorInfo);
    }

    public static void setConfig(JSONObject config) {
        SoLoaderManager.getInstance().updateConfig(config);
    }
}
