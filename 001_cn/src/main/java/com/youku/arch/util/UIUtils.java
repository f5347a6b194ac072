/*
 * Static helpers for Android screens and views: screen and bar measurements, unit conversions,
 * text and number formatting, blur and gray effects, status-bar styling, rounded outlines, and
 * walking view trees to call into animated image drawables. Most methods start by asking
 * AndroidInstantRuntime.support whether their id is handled; if it is, the arguments go to
 * ipChange.ipc$dispatch and that result is returned instead of the method's own body. A small file
 * cache lives under URLCacheDataPath. saveUrlCacheToLocal and deleteUrlCacheToLocal run as IO
 * tasks, and saving feeds controlUrlCacheFilesSize, which keeps a byte total in CACHEDATA_SIZE and
 * removes the oldest files once the total reaches 10 MiB. Other shared static state includes the
 * click timestamps behind isFastClick, isRepeatLoad and checkClickEvent, the cached screen sizes,
 * and the result array of getViewVisiablePercent.
 */
package com.youku.arch.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import cn.ixtanix.common.nav.DMNav;
import com.taobao.phenix.animate.AnimatedImageDrawable;
import com.taobao.tao.log.TLog;
import com.taobao.uikit.extend.feature.features.ImageLoadFeature;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.taobao.uikit.feature.view.TImageView;
import com.youku.arch.R;
import com.youku.middlewareservice.provider.analytics.AnalyticsProviderProxy;
import com.youku.middlewareservice.provider.info.AppInfoProviderProxy;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskRunnerProviderProxy;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.middlewareservice.provider.youku_resource.AppPerfABUtilsProviderProxy;
import com.youku.responsive.util.ResponsiveUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.regex.Pattern;

/**
 * The class is final and has only static members, yet its public constructor still lets callers
 * create instances.
 */
public final class UIUtils {

    private static transient /* synthetic */ IpChange $ipChange;
    private static final String TAG = "OneArch.UIUtils";
    public static final int ARGS_SKIN = 0;
    public static final int ARGS_APPLE = 1;
    /**
     * Cache directory path ending in a slash, so a file name can be appended by plain string
     * concatenation as readUrlCacheFromLocal does.
     */
    public static String URLCacheDataPath;

    public static int titlebarHeight;
    public static int toolbarHeight;

    static {
        // Any exception from the external storage lookup is swallowed here, which leaves
        // URLCacheDataPath null.
        try {
            URLCacheDataPath = Environment.getExternalStorageDirectory().getPath() + "/youku/cacheData/";
        } catch (Exception e) {
        }
    }

    public UIUtils() {
    }

    static Pattern pattern = Pattern.compile("\\.");
    /**
     * These start at -1. getScreenRealHeight and getScreenRealWidth overwrite the real sizes on
     * every call, while getScreenHeight fills screenHeight once and then keeps it.
     */
    public static int screenRealHeight = -1;
    public static int screenRealWidth = -1;
    public static int screenHeight = -1;
    /**
     * edge is the array that getViewVisiablePercent returns by reference, so each call overwrites
     * the values an earlier caller received; copy it to keep them. The three rects are scratch
     * buffers reused by that same method.
     */
    private static int[] edge = new int[2];
    private static Rect scrollBounds = new Rect();// item可视区域
    private static Rect globeRect = new Rect();//全局可见区域
    private static Rect localRect = new Rect();//局部可见区域

    /**
     * Only the keys of thisBundle are checked, so the test is one-sided: thisBundle {a=1} against
     * otherBundle {a=1, b=2} is true, but swapping them gives false because b maps to 2 on one
     * side and null on the other. Two nulls are equal; exactly one null is not.
     */
    public static boolean bundleEquals(Bundle thisBundle, Bundle otherBundle) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "46262")) {
            return (Boolean) ipChange.ipc$dispatch("46262", new Object[]{thisBundle, otherBundle});
        }
        if (thisBundle == null || otherBundle == null) {
            return thisBundle == otherBundle;
        }
        for (String key : thisBundle.keySet()) {
            if (!objectEquals(thisBundle.get(key), otherBundle.get(key))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Compares fully qualified names rather than Class identity, so two classes with the same name
     * from different class loaders count as equal. Two nulls are equal; one null is not.
     */
    public static boolean classEquals(Class<?> thisClazz, Class<?> otherClass) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "46287")) {
            return (Boolean) ipChange.ipc$dispatch("46287", new Object[]{thisClazz, otherClass});
        }
        if (thisClazz == null || otherClass == null) {
            return thisClazz == otherClass;
        }
        return thisClazz.getName().equals(otherClass.getName());
    }

    /**
     * Two nulls are equal and a single null is not; otherwise the result comes from
     * thisObject.equals, so an asymmetric equals makes the argument order matter.
     */
    public static boolean objectEquals(Object thisObject, Object otherObject) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "46328")) {
            return (Boolean) ipChange.ipc$dispatch("46328", new Object[]{thisObject, otherObject});
        }
        if (thisObject == null || otherObject == null) {
            return thisObject == otherObject;
        }
        return thisObject.equals(otherObject);
    }

    // 重新更新屏幕宽度、高度。 比如从有刘海的横屏切换到无刘海长视频后，要重新更新实际屏幕宽度
    public static void resetRealWidthHeight(Context context) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "46335")) {
            ipChange.ipc$dispatch("46335", new Object[]{context});
            return;
        }
        // Both getters are called only to rewrite screenRealWidth and screenRealHeight; their
        // return values are dropped.
        getScreenRealWidth(context);
        getScreenRealHeight(context);
    }

    /**
     * 获取设备的高度
     *
     * @return
     */
    public static int getScreenRealHeight(Context context) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "46364")) {
            return (Integer) ipChange.ipc$dispatch("46364", new Object[]{context});
        }
        // With responsive layout on, the height comes from ResponsiveUtil instead of the display,
        // and it is stored in screenRealHeight as well as returned.
        if (ResponsiveUtil.isSupportResponsiveLayout()) {
            screenRealHeight = ResponsiveUtil.getResponsiveScreenHeight(context);
        } else {
            android.view.Display display = ((WindowManager) context.getSystemService(context.WINDOW_SERVICE))
                .getDefaultDisplay();

            DisplayMetrics dm = new DisplayMetrics();

            // getRealMetrics reports the whole display including system bars; before API 17 only
            // getMetrics exists, and it reports the area left to the app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                display.getRealMetrics(dm);
            } else {
                display.getMetrics(dm);
            }
            screenRealHeight = dm.heightPixels;// 真实像素
        }
        return screenRealHeight;
    }

    /**
     * 获取设备的高度 当上下黑条是不会计算进去的
     *
     * @return
     */
    public static int getScreenHeight(Context context) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "46435")) {
            return (Integer) ipChange.ipc$dispatch("46435", new Object[]{context});
        }
        // The -1 sentinel means the display is queried only on the first call. Later calls return
        // that first value even after a rotation or window change.
        if (screenHeight == -1) {
            android.view.Display display = ((WindowManager) context.getSystemService(context.WINDOW_SERVICE))
                .getDefaultDisplay();

            DisplayMetrics dm = new DisplayMetrics();

            // getMetrics excludes system decorations, which is why this value can be smaller than
            // getScreenRealHeight.
            display.getMetrics(dm);
            screenHeight = dm.heightPixels;// 真实像素
        }
        return screenHeight;
    }

    /**
     * 获取设备的宽度
     *
     * @return
     */
    public static int getScreenRealWidth(Context context) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "46472")) {
            return (Integer) ipChange.ipc$dispatch("46472", new Object[]{context});
        }
        // Same path as getScreenRealHeight, but for the width; the result is recomputed and stored
        // in screenRealWidth on every call.
        if (ResponsiveUtil.isSupportResponsiveLayout()) {
            screenRealWidth = ResponsiveUtil.getResponsiveScreenWidth(context);
        } else {
            android.view.Display display = ((WindowManager) context.getSystemService(context.WINDOW_SERVICE))
                .getDefaultDisplay();

            DisplayMetrics dm = new DisplayMetrics();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                display.getRealMetrics(dm);
            } else {
                display.getMetrics(dm);
            }
            screenRealWidth = dm.widthPixels;// 真实像素
        }
        return screenRealWidth;
    }

    /**
     * 获取标签可以折行的最大个数
     *
     * @return
     */
    public static int getMaxTagCount(Context context, boolean isCard) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "46502")) {
            return (Integer) ipChange.ipc$dispatch("46502", new Object[]{context, isCard});
        }
        int margin = 3;
        boolean isSimpleCard = isCard;
        // 系统屏幕宽度
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Only widths up to 1024 px change the default of 3. For example, 720 px gives 1 when
        // isCard is true and 2 otherwise; 1080 px skips every branch and returns 3.
        if (screenWidth <= 480) {
            margin = isSimpleCard ? 0 : 1;
        } else if (screenWidth > 480 && screenWidth < 800) {
            margin = isSimpleCard ? 1 : 2;
        } else if (screenWidth >= 800 && screenWidth <= 1024) {
            margin = isSimpleCard ? 2 : 3;
        }
        return margin;
    }

    public static boolean isNumber(String value) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "46541")) {
            return (Boolean) ipChange.ipc$dispatch("46541", new Object[]{value});
        }
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        // Requires one or more digits, optionally followed by a dot and one or more digits: "12"
        // and "12.5" match, while "12.", ".5", "-1" and "1e3" do not. Null and empty strings are
        // false.
        return value.matches("[\\d]+([.][\\d]+)?");
    }

    // color #e7340c mark= "评分" 8以上。6-7 。6以下
    public static void renderRating(TextView textView, double rating) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "46564")) {
            ipChange.ipc$dispatch("46564", new Object[]{textView, rating});
            return;
        }
        // Bands are 8.0 and above, 6.0 up to below 8.0, and everything else. NaN fails both
        // comparisons, so it falls into the last band.
        if (rating >= 8.0) {
            textView.setTextColor(Color.parseColor("#ffe7340c"));
        } else if (rating >= 6.0) {
            textView.setTextColor(Color.parseColor("#fffe7900"));
        } else {
            textView.setTextColor(Color.parseColor("#fffeb500"));
        }
    }

    // 标题尾部可变文字颜色设为灰色
    public static void resetTitleSecondTextColor(TextView textView) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "46601")) {
            ipChange.ipc$dispatch("46601", new Object[]{textView});
            return;
        }
        textView.setTextColor(Color.parseColor("#ff999999"));
    }

    public static int getTextWidth(String text, float textSize) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "46610")) {
            return (Integer) ipChange.ipc$dispatch("46610", new Object[]{text, textSize});
        }
        // Null gives 0, but an empty string is measured as "0", so it returns the width of one
        // digit instead of 0.
        if (text == null) {
            return 0;
        }
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        // The measured float is rounded to the nearest int by adding 0.5 before truncation; for
        // example, 37.6 becomes 38.
        return (int)(paint.measureText(TextUtils.isEmpty(text) ? "0" : text) + 0.5f);
    }

    /**
     * Default window in milliseconds that checkClickEvent() passes to checkClickEvent(long).
     */
    private static final int CURRENT_SECOND = 1000;
    private static final int CURRENT_TIME = CURRENT_SECOND;

    public static void launchLivePlayActivity(Context mContext, String liveid, String liveurl, String liveimg) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "46621")) {
            ipChange.ipc$dispatch("46621", new Object[]{mContext, liveid, liveurl, liveimg});
            return;
        }
        if (AppInfoProviderProxy.isDebuggable()) {
            LogUtil.e(TAG, "launchLivePlayActivity().liveid:" + liveid + ",liveurl:" + liveurl + ",liveimg:" + liveimg);
        }
        // Only liveid goes into the navigation URI; liveurl and liveimg appear only in the debug
        // log.
        DMNav.from(mContext).toUri("youku://playlive?id=" + liveid);
    }

    /**
     * 是否是快速点击，快速点击的话过滤一些响应
     *
     * @return
     */
    public static boolean isFastClick() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "46672")) {
            return (Boolean) ipChange.ipc$dispatch("46672", new Object[]{});
        }
        // True when this call comes within 500 ms of the previous check. It shares lastClickTime
        // with isRepeatLoad and checkClickEvent, so a call to any of them moves the reference time
        // for the others.
        return !UIUtils.checkClickEvent(500);
    }

    public static boolean isRepeatLoad() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "46713")) {
            return (Boolean) ipChange.ipc$dispatch("46713", new Object[]{});
        }
        // Same shared timestamp as isFastClick, but with a 2000 ms window.
        return !UIUtils.checkClickEvent(2000);
    }

    /**
     * Public, unsynchronized timestamps shared by every click check. Each check overwrites both
     * fields, whatever the result.
     */
    public static long lastClickTime = 0;
    public static long currentClickTime = 0;

    public static boolean checkClickEvent() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "46724")) {
            return (Boolean) ipChange.ipc$dispatch("46724", new Object[]{});
        }
        return checkClickEvent(CURRENT_TIME);
    }

    public static boolean checkClickEvent(long delay) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "46729")) {
            return (Boolean) ipChange.ipc$dispatch("46729", new Object[]{delay});
        }
        // Steps in order: read the clock, compare the gap with delay, then always store the new
        // time. Example with delay 500: checks at 1000, 1300 and 1700 ms give false at 1300 (gap
        // 300) and false at 1700 (gap 400). Steady rapid calls therefore keep returning false.
        boolean flag = true;
        currentClickTime = System.currentTimeMillis();
        if (currentClickTime - lastClickTime > delay) {
            flag = true;
            lastClickTime = currentClickTime;
        } else {
            flag = false;
            lastClickTime = currentClickTime;
        }
        return flag;
    }

    public static String readUrlCacheFromLocal(String urlMD5) throws Exception {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "46755")) {
            return (String) ipChange.ipc$dispatch("46755", new Object[]{urlMD5});
        }
        if (AppInfoProviderProxy.isDebuggable()) {
            LogUtil.d(TAG, "#readUrlCacheFromLocal():" + urlMD5);
        }
        // A missing file returns an empty string rather than throwing. Open and read errors are
        // thrown to the caller.
        File file = new File(URLCacheDataPath + urlMD5);
        if (!file.exists()) {
            return "";
        }
        InputStreamReader inputStreamReader = new InputStreamReader(
            new FileInputStream(file), "utf-8");
        BufferedReader reader = new BufferedReader(inputStreamReader);
        try {
            StringBuilder stringBuilder = new StringBuilder();
            int i;
            // Reads the whole file one char at a time into memory, decoding it as UTF-8.
            while ((i = reader.read()) != -1) {
                stringBuilder.append((char) i);
            }
            reader.close();
            return stringBuilder.toString();
        } finally {
            FileUtil.closeQuietly(inputStreamReader);
            FileUtil.closeQuietly(reader);
        }
    }

    public static void saveUrlCacheToLocal(final String urlMD5, final String responseJson) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "46759")) {
            ipChange.ipc$dispatch("46759", new Object[]{urlMD5, responseJson});
            return;
        }
        // The write runs later on an IO task; this method returns at once, and write failures are
        // only logged in debug builds.
        TaskRunnerProviderProxy.getProxy().runTask(
            "default_group",
            "UIUtils-saveUrlCacheToLocal",
            TaskType.IO,
            Priority.NORMAL,
            new Runnable() {

                private transient /* synthetic */ IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (AndroidInstantRuntime.support(ipChange, "46017")) {
                        ipChange.ipc$dispatch("46017", new Object[]{this});
                        return;
                    }
                    File file = null;
                    FileOutputStream fileOutputStream = null;
                    File cacheDir = null;
                    // Stays 0 for a new file, since File.length is 0 for a missing file.
                    long oldLength = 0;
                    try {
                        cacheDir = new File(URLCacheDataPath);
                        if (!cacheDir.exists()) {
                            // mkdirs also creates any missing parent directories.
                            boolean mk = cacheDir.mkdirs();
                            LogUtil.d(TAG, "make dir " + mk);
                        }
                        file = new File(URLCacheDataPath, urlMD5);
                        // The old size is read before FileOutputStream truncates the file, so the
                        // running total can drop the replaced bytes before the new length is
                        // added.
                        oldLength = file.length();
                        fileOutputStream = new FileOutputStream(file);
                        byte[] byteArray = responseJson.getBytes("utf-8");
                        fileOutputStream.write(byteArray);
                    } catch (Exception e) {
                        if (AppInfoProviderProxy.isDebuggable()) {
                            LogUtil.e(TAG, "saveUrlCacheToLocal()", e);
                        }
                    } finally {
                        FileUtil.closeQuietly(fileOutputStream);
                    }
                    // Locks on UIUtils.class, the same monitor the static synchronized
                    // controlUrlCacheFilesSize uses, so this subtraction and the recount or add
                    // that follows run as one step against other saves.
                    synchronized (UIUtils.class) {
                        // Subtracts only when a total already exists. A total of 0 means nothing
                        // has been counted yet, and controlUrlCacheFilesSize will do a full
                        // recount instead.
                        if (CACHEDATA_SIZE > 0) {
                            CACHEDATA_SIZE -= oldLength;
                        }
                        // If an exception came before file was assigned, file is null, so no
                        // length is added and only the threshold check runs.
                        UIUtils.controlUrlCacheFilesSize(cacheDir, file);
                    }
                }
            }
        );
    }

    /**
     * writeLock guards the delete task below. Lock and unlock stay paired through the finally
     * block there.
     */
    private static final ReentrantReadWriteLock rwl = new ReentrantReadWriteLock();
    // 读锁
    private static final ReentrantReadWriteLock.ReadLock readLock = rwl.readLock();
    // 写锁
    private static final ReentrantReadWriteLock.WriteLock writeLock = rwl.writeLock();
    /**
     * Bound to the main looper, so delete callbacks always run on the main thread, whatever thread
     * did the work.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void deleteUrlCacheToLocal(final String filename, final Callback callback) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "46800")) {
            ipChange.ipc$dispatch("46800", new Object[]{filename, callback});
            return;
        }
        TaskRunnerProviderProxy.getProxy().runTask(
            "default_group",
            "UIUtils-deleteUrlCacheToLocal",
            TaskType.IO,
            Priority.NORMAL,
            new Runnable() {

                private transient /* synthetic */ IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (AndroidInstantRuntime.support(ipChange, "48305")) {
                        ipChange.ipc$dispatch("48305", new Object[]{this});
                        return;
                    }
                    try {
                        // The lock is taken inside the try, and the finally block releases it on
                        // every path, including after a failed delete.
                        writeLock.lock();
                        String urlCacheDataPath = URLCacheDataPath;
                        boolean isDeleteSucc = true;
                        File cacheDir = new File(urlCacheDataPath);
                        // A missing cache directory or missing file leaves isDeleteSucc true, so
                        // deleting an absent entry reports success. Only a false return from
                        // File.delete reports failure.
                        if (cacheDir.exists() && isDeleteSucc) {
                            File cacheFile = new File(urlCacheDataPath, filename);
                            if (cacheFile.exists()) {
                                isDeleteSucc = cacheFile.delete();
                            }
                        }
                        if (AppInfoProviderProxy.isDebuggable()) {
                            LogUtil.d(TAG, "deleteUrlCacheToLocal().filename:" + filename);
                        }
                        // The callback is optional. When one is given, exactly one of onSuccess or
                        // onFail is posted for this call.
                        if (callback != null) {
                            final boolean success = isDeleteSucc;
                            mainHandler.post(new Runnable() {

                                private transient /* synthetic */ IpChange $ipChange;

                                @Override
                                public void run() {
                                    IpChange ipChange = $ipChange;
                                    if (AndroidInstantRuntime.support(ipChange, "48223")) {
                                        ipChange.ipc$dispatch("48223", new Object[]{this});
                                        return;
                                    }
                                    if (success) {
                                        callback.onSuccess();
                                    } else {
                                        callback.onFail();
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                        // Any exception during the delete is logged in debug builds and reported
                        // as onFail on the main thread.
                        if (AppInfoProviderProxy.isDebuggable()) {
                            LogUtil.e(TAG, "deleteUrlCacheToLocal()", e);
                        }
                        if (callback != null) {
                            mainHandler.post(new Runnable() {

                                private transient /* synthetic */ IpChange $ipChange;

                                @Override
                                public void run() {
                                    IpChange ipChange = $ipChange;
                                    if (AndroidInstantRuntime.support(ipChange, "48342")) {
                                        ipChange.ipc$dispatch("48342", new Object[]{this});
                                        return;
                                    }
                                    callback.onFail();
                                }
                            });
                        }
                    } finally {
                        writeLock.unlock();
                    }
                }
            }
        );
    }

    /**
     * Result listener for deleteUrlCacheToLocal; both methods are called on the main thread
     * through mainHandler.
     */
    public interface Callback {

        public void onSuccess();

        public void onFail();
    }

    /**
     * Running byte count of the cache directory. 0 means not counted yet and makes
     * controlUrlCacheFilesSize sum every file again. It is an int, so it holds totals only up to
     * Integer.MAX_VALUE.
     */
    private static int CACHEDATA_SIZE = 0;
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes, the total at which pruning begins.
     */
    private static final int THRESHOLD_MAX = 10 * 1024 * 1024;

    public static synchronized void controlUrlCacheFilesSize(File urlCacheData, File addFile) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "46810")) {
            ipChange.ipc$dispatch("46810", new Object[]{urlCacheData, addFile});
            return;
        }
        // A null directory is ignored. A null listing, which File.listFiles returns when the
        // directory cannot be read, stops the method only on the recount path.
        if (urlCacheData == null) {
            return;
        }
        File[] cachedataFiles = urlCacheData.listFiles();
        // When the total is unset, it is rebuilt from the listing, so addFile is not added again.
        // This avoids counting the new file twice.
        if (CACHEDATA_SIZE == 0) {
            if (cachedataFiles == null) {
                return;
            }
            for (File file : cachedataFiles) {
                CACHEDATA_SIZE += file.length();
            }
        } else if (addFile != null) {
            CACHEDATA_SIZE += addFile.length();
            if (AppInfoProviderProxy.isDebuggable()) {
                LogUtil.d(TAG, "cacheData after add file " + CACHEDATA_SIZE);
            }
        }

        // Past the threshold, the oldest 40% of files plus one are deleted, the total is reset,
        // and the method calls itself to recount. It keeps pruning until the total is under 10
        // MiB.
        if (CACHEDATA_SIZE >= THRESHOLD_MAX) {
            int thresholdSize = 0;
            if (cachedataFiles != null) {
                // Example: 20 files gives (int)(20 * 0.4 + 1) = 9 deletions; 1 file gives (int)1.4
                // = 1.
                thresholdSize = (int)(cachedataFiles.length * 0.4 + 1);
            }
            // 排序使用旧版归并排序算法
            System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
            try {
                // Sorting puts files oldest first. If it throws, the error is only logged, and
                // deletion goes ahead on whatever order the array then has.
                Arrays.sort(cachedataFiles, new FileLastModifSort());
            } catch (Exception e) {
                if (AppInfoProviderProxy.isDebuggable()) {
                    LogUtil.e(TAG, "NetworkUtils", e);
                }
            }
            for (int i = 0; i < thresholdSize; i++) {
                cachedataFiles[i].delete();
            }
            // Resetting to 0 forces the recursive call to rebuild the total from the files that
            // remain.
            CACHEDATA_SIZE = 0;
            controlUrlCacheFilesSize(urlCacheData, null);
        }
    }

    /**
     * Orders files by last-modified time, oldest first. Equal times compare as 0, so their
     * relative order is up to the sort.
     */
    public static class FileLastModifSort implements Comparator<File> {

        private static transient /* synthetic */ IpChange $ipChange;

        FileLastModifSort() {
        }

        public int compare(File arg0, File arg1) {
            IpChange ipChange = $ipChange;
            if (AndroidInstantRuntime.support(ipChange, "46133")) {
                return (Integer) ipChange.ipc$dispatch("46133", new Object[]{this, arg0, arg1});
            }
            // Compares explicitly instead of subtracting the two long timestamps, so the result is
            // always -1, 0 or 1 and never depends on a narrowed difference.
            if (arg0.lastModified() > arg1.lastModified()) {
                return 1;
            } else if (arg0.lastModified() == arg1.lastModified()) {
                return 0;
            } else {
                return -1;
            }
        }
    }

    /**
     * Exponent for Math.pow in the diagonal formula below, that is, squaring.
     */
    private static final double SQUARE_MULTIPLIER = 2.0;

    public static double getScreenSizeOfDevice(Context context) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "46821")) {
            return (Double) ipChange.ipc$dispatch("46821", new Object[]{context});
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // Diagonal pixels divided by densityDpi gives the approximate size in inches. Example:
        // 1080 x 1920 at 480 dpi gives sqrt(1080² + 1920²) ≈ 2202.9, and 2202.9 / 480 ≈ 4.59.
        double screenSize = Math.sqrt(Math.pow(width, SQUARE_MULTIPLIER) +
                        Math.pow(height, SQUARE_MULTIPLIER)) / dm.densityDpi;
        if (AppInfoProviderProxy.isDebuggable()) {
            LogUtil.e(TAG, "The screenInches " + screenSize);
        }
        return screenSize;
    }

    /*
    0, 0   -->全部不可见
    0,100  --> 全部可见
    0,30   -->上部30%可见
    70， 100 --> 下部30%可见
     */
    public static int[] getViewVisiablePercent(RecyclerView parent, View view) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "46867")) {
            return (int[]) ipChange.ipc$dispatch("46867", new Object[]{parent, view});
        }
        // Reset first, so a null parent, null view or non-visible view returns [0, 0], meaning
        // nothing visible.
        edge[0] = 0;
        edge[1] = 0;
        if (parent != null && view != null && view.getVisibility() == View.VISIBLE) {
            parent.getHitRect(scrollBounds);

            view.getGlobalVisibleRect(globeRect);
            // If getLocalVisibleRect reports no visible part, edge stays [0, 0]. Otherwise
            // localRect is in the view's own coordinates, from 0 to its height.
            if (view.getLocalVisibleRect(localRect)) {
                if (AppInfoProviderProxy.isDebuggable()) {
                    LogUtil.d(TAG, "View.getHeight() " + view.getHeight() + " topG " + globeRect.top + " bottomG " + globeRect.bottom +
                        " topL " + localRect.top + " bottomL " + localRect.bottom);
                }
                // A visible height equal to the full height returns [0, 100] without any division.
                if ((localRect.bottom - localRect.top) == view.getHeight()) {
                    edge[0] = 0;
                    edge[1] = 100;
                } else {
                    // Example with height 200: localRect top 60 and bottom 200 gives [60 * 100 /
                    // 200, 100] = [30, 100], so the lower 70% is visible. Integer division rounds
                    // each percent down.
                    if (localRect.top > 0) {
                        edge[0] = localRect.top * 100 / view.getHeight();
                    } else {
                        edge[0] = 0;
                    }

                    if (localRect.bottom < view.getHeight()) {
                        edge[1] = localRect.bottom * 100 / view.getHeight();
                    } else {
                        edge[1] = 100;
                    }
                }
            }
            if (AppInfoProviderProxy.isDebuggable()) {
                LogUtil.d(TAG, "getViewVisiablePercent " + edge[0] + " - " + edge[1]);
            }
            return edge;
        }
        return edge;
    }

    /**
     * True, meaning covered, unless the global visible rect is at least the measured width and
     * height. Any exception also leaves the result at true.
     */
    public static boolean isCover(View item) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "46873")) {
            return (Boolean) ipChange.ipc$dispatch("46873", new Object[]{item});
        }
        boolean cover = true;
        try {
            Rect visibleRect = new Rect();
            boolean isVisible = item.getGlobalVisibleRect(visibleRect);
            // A view that has not been measured has measured sizes of 0, so any visible rect
            // passes and it counts as not covered.
            if (isVisible && visibleRect.width() >= item.getMeasuredWidth() && visibleRect.height() >= item.getMeasuredHeight()) {
                cover = false;
            }
        } catch (Exception e) {
            if (AppInfoProviderProxy.isDebuggable()) {
                LogUtil.e(TAG, e.getLocalizedMessage());
            }
        }
        return cover;
    }

    /**
     * 获取statusBar的高度
     *
     * @param context
     * @return
     */
    public static int getStatusBarHeight(Context context) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "46914")) {
            return (Integer) ipChange.ipc$dispatch("46914", new Object[]{context});
        }
        int result = 0;
        Resources resources = context.getResources();
        try {
            // Reads the platform dimen by name. A lookup failure, such as a missing identifier,
            // returns 0 instead of throwing.
            int resourceId = resources.getIdentifier("status_bar_height",
                "dimen", "android");
            result = resources.getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            return 0;
        }
        return result;
    }

    /**
     * 设置ImageView的高宽，未完成布局时等布局完成后再设置
     *
     * @param imageView
     * @param height
     * @param width
     */
    public static void ajustImageViewSize(final ImageView imageView, final int height, final int width) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "46920")) {
            ipChange.ipc$dispatch("46920", new Object[]{imageView, height, width});
            return;
        }
        // A positive height is taken to mean the view has been laid out, so the size is applied
        // right away. Otherwise it waits for the next global layout.
        if (imageView.getHeight() > 0) {
            setImageViewSize(imageView, height, width);
        } else {
            // The listener applies the size once and then removes itself. Without the removal,
            // every later layout pass would call requestLayout again.
            imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                private transient /* synthetic */ IpChange $ipChange;

                @Override
                public void onGlobalLayout() {
                    IpChange ipChange = $ipChange;
                    if (AndroidInstantRuntime.support(ipChange, "48267")) {
                        ipChange.ipc$dispatch("48267", new Object[]{this});
                        return;
                    }
                    setImageViewSize(imageView, height, width);
                    ViewTreeObserver vto = imageView.getViewTreeObserver();
                    // removeOnGlobalLayoutListener exists from API 16; older versions need the
                    // earlier spelling of the same call.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        vto.removeOnGlobalLayoutListener(this);
                    } else {
                        vto.removeGlobalOnLayoutListener(this);
                    }
                }
            });
        }
    }

    public static void setImageViewSize(ImageView imageView, int height, int width) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "46966")) {
            ipChange.ipc$dispatch("46966", new Object[]{imageView, height, width});
            return;
        }
        // Zero or negative values leave that dimension of the layout params unchanged, so one side
        // can be set alone. The view must already have layout params.
        if (height > 0) {
            imageView.getLayoutParams().height = height;
        }
        if (width > 0) {
            imageView.getLayoutParams().width = width;
        }
        // The scale type is always forced to FIT_XY, so the image stretches to the new size
        // whatever its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.requestLayout();
    }

    public static Drawable blurBitmap2Drawable (Bitmap bitmap, Context context, float scaleRatio, int radius, int needSampling) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "46973")) {
            return (Drawable) ipChange.ipc$dispatch("46973", new Object[]{bitmap, context, scaleRatio, radius, needSampling});
        }
        // Returns null only for a null bitmap. Otherwise the arguments go straight to the private
        // blurBitmap, where scaleRatio is the blur radius, radius the number of passes and
        // needSampling the downscale divisor.
        if (bitmap == null) {
            return null;
        }
        Bitmap blurBitmap = blurBitmap(bitmap, context, scaleRatio, radius, needSampling);
        return bitmap2Drawable(blurBitmap);
    }

    public static Drawable bitmap2Drawable(Bitmap bitmap) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "46998")) {
            return (Drawable) ipChange.ipc$dispatch("46998", new Object[]{bitmap});
        }
        return new BitmapDrawable(bitmap);
    }

    /**
     * 将px值转换为dip或dp值，保证尺寸大小不变
     *
     * @param context
     * @param pxValue
     * @return
     */
    public static int px2dip(Context context, float pxValue) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "47032")) {
            return (Integer) ipChange.ipc$dispatch("47032", new Object[]{context, pxValue});
        }
        // Example: 100 px at density 3.0 gives 33.33 + 0.5, truncated to 33.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int)(pxValue / scale + 0.5f);
    }

    public static boolean checkActivityDestroy(Context context) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "47041")) {
            return (Boolean) ipChange.ipc$dispatch("47041", new Object[]{context});
        }
        // Starts as destroyed, so null and non-Activity contexts report true. Only a live Activity
        // that is neither finishing nor, on API 17 and later, destroyed reports false.
        boolean isDestroy = true;
        if (context != null && context instanceof Activity) {
            Activity ac = (Activity)context;
            if (ac.isFinishing()) {

            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && ac.isDestroyed()) {

            } else {
                isDestroy = false;
            }
        }
        return isDestroy;
    }

    /**
     * 将dip或dp值转换为px值，保证尺寸大小不变
     *
     * @param context
     * @param dipValue
     * @return
     */
    public static int dp2px(Context context, float dipValue) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "47053")) {
            return (Integer) ipChange.ipc$dispatch("47053", new Object[]{context, dipValue});
        }
        // A null context gives 0. Example: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
        if (context == null) {
            return 0;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int)(dipValue * scale + 0.5f);
    }

    public static int sp2px (Context context, float spValue) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "47060")) {
            return (Integer) ipChange.ipc$dispatch("47060", new Object[]{context, spValue});
        }
        if (context == null) {
            return 0;
        }
        // applyDimension also scales by the user font size. The cast truncates, so 12.9 px becomes
        // 12, unlike the rounding in dp2px.
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, context.getResources().getDisplayMetrics());
    }

    public static int getRealPxInScreen(Context context, int dpValue) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "47094")) {
            return (Integer) ipChange.ipc$dispatch("47094", new Object[]{context, dpValue});
        }
        // Zero or negative dp and a null context give 0.
        if (dpValue <= 0 || context == null) {
            return 0;
        }
        float density = 0;
        int densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        // The dp value is scaled by a factor picked from densityDpi: below 600 it is halved, 600
        // to 719 takes 60%, 720 and up keeps it all. Example: 100 dp at 480 dpi becomes dp2px(50)
        // = 150 px at density 3.0.
        if (densityDpi > 0 && densityDpi < 600) {
            density = 0.5f;
            return dp2px(context, dpValue * density);
        } else if (densityDpi >= 600 && densityDpi < 720) {
            density = 0.6f;
            return dp2px(context, dpValue * density);
        } else if (densityDpi >= 720) {
            density = 1.0f;
            return dp2px(context, dpValue * density);
        }
        return 0;
    }

    public static String getPageNameFromOptions(Map<String, Object> options) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "47122")) {
            return (String) ipChange.ipc$dispatch("47122", new Object[]{options});
        }
        String pageName = "";
        // Null or empty options give an empty string, but a map without bundleUrl gives null. A
        // non-String value under that key throws ClassCastException.
        if (options != null && !options.isEmpty()) {
            pageName = (String) options.get("bundleUrl");
        }
        return pageName;
    }

    public static Bitmap getBlurBitmapFromView(View view) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "47141")) {
            return (Bitmap) ipChange.ipc$dispatch("47141", new Object[]{view});
        }
        if (view == null) {
            return null;
        }
        Bitmap bitmap = null;
        try {
            // The drawing cache background is set to white so transparent areas of the view render
            // white in the snapshot.
            view.setDrawingCacheBackgroundColor(Color.WHITE);
            // 把一个View转换成图片
            view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache(true);
            Bitmap cachebmp = view.getDrawingCache();
            if (cachebmp != null) {
                // The cached snapshot is blurred with radius 25, 3 passes and half size, through
                // the private blurBitmap.
                bitmap = blurBitmap(cachebmp, view.getContext(), 25f, 3, 2);
                if (AppInfoProviderProxy.isDebuggable()) {
                    LogUtil.d(TAG, "blurBitmap==null-->" + ((bitmap == null) ? true : false));
                }
            } else {
                // When no drawing cache could be built, the view is drawn into a new full-size
                // bitmap and returned without blur, unlike getBlurBitmapFromViewColor.
                bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                            Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                view.draw(canvas);
            }
            // Turns the drawing cache off again after the blur; blurBitmap works on a copy, so the
            // result does not depend on the cache.
            view.setDrawingCacheEnabled(false);

        } catch (Exception e) {
            e.printStackTrace();
            if (AppInfoProviderProxy.isDebuggable()) {
                LogUtil.d(TAG, "getBlurBitmapFromView exception, " + e.getMessage());
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            if (AppInfoProviderProxy.isDebuggable()) {
                LogUtil.d(TAG, "getBlurBitmapFromView OutOfMemoryError, " + e.getMessage());
            }
        }
        return bitmap;
    }

    public static Bitmap getBlurBitmapFromViewColor(View view, int color) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "47167")) {
            return (Bitmap) ipChange.ipc$dispatch("47167", new Object[]{view, color});
        }
        if (view == null) {
            return null;
        }
        Bitmap bitmap = null;
        try {
            // Like getBlurBitmapFromView, but the given color fills transparent areas of the
            // snapshot.
            view.setDrawingCacheBackgroundColor(color);
            // 把一个View转换成图片
            view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache(true);
            Bitmap cachebmp = view.getDrawingCache();
            if (cachebmp != null) {
                bitmap = blurBitmap(cachebmp, view.getContext(), 25f, 3, 2);
                if (AppInfoProviderProxy.isDebuggable()) {
                    LogUtil.d(TAG, "blurBitmap==null-->" + ((bitmap == null) ? true : false));
                }
            } else {
                bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                    android.graphics.Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                view.draw(canvas);
                if (bitmap != null) {
                    // On this fallback path the drawn bitmap is blurred too, with 5 passes instead
                    // of 3.
                    bitmap = blurBitmap(bitmap, view.getContext(), 25f, 5, 2);
                }
            }
            view.setDrawingCacheEnabled(false);

        } catch (Exception e) {
            e.printStackTrace();
            if (AppInfoProviderProxy.isDebuggable()) {
                LogUtil.d(TAG, "getBlurBitmapFromView exception, " + e.getMessage());
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            if (AppInfoProviderProxy.isDebuggable()) {
                LogUtil.d(TAG, "getBlurBitmapFromView OutOfMemoryError, " + e.getMessage());
            }
        }
        return bitmap;
    }

    private static Bitmap blurBitmap(Bitmap bitmap, Context context, float scaleRatio, int radius, int needSampling) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "47228")) {
            return (Bitmap) ipChange.ipc$dispatch("47228", new Object[]{bitmap, context, scaleRatio, radius, needSampling});
        }
        // Below API 17 the input bitmap itself is returned with no blur and no copy.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return bitmap;
        }
        int nowWidth = bitmap.getWidth() / needSampling;
        int nowHeight = bitmap.getHeight() / needSampling;
        Matrix matrix = new Matrix();
        // Scaling by 1/needSampling shrinks the copy. Example: 1080 x 1920 with needSampling 2
        // becomes 540 x 960. A needSampling of 0 would divide by zero.
        matrix.setScale(1f / needSampling, 1f / needSampling);
        Bitmap inBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
        // Each call creates a new RenderScript context and tears it down before returning.
        RenderScript rs = RenderScript.create(context);
        Allocation input = Allocation.createFromBitmap(rs, inBitmap,
                Allocation.MipmapControl.MIPMAP_NONE,
                Allocation.USAGE_SCRIPT);
        Allocation output = Allocation.createTyped(rs, input.getType());
        Element element = Element.U8_4(rs);
        ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, element);
        // scaleRatio is passed as the blur radius. ScriptIntrinsicBlur accepts radii above 0 and
        // up to 25.
        script.setRadius(scaleRatio);
        // radius is a pass count here. The two allocations swap roles after each pass, so input
        // always holds the latest result, and 0 passes leaves the downscaled copy unblurred.
        for (int i = 0; i < radius; i++) {
            script.setInput(input);
            script.forEach(output);
            Allocation temp = output;
            output = input;
            input = temp;
        }
        // Copies into inBitmap, the scaled copy, so the caller's original bitmap is never changed.
        input.copyTo(inBitmap);
        // From API 23 every RenderScript context is released; earlier versions destroy only this
        // one.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            RenderScript.releaseAllContexts();
        } else {
            rs.destroy();
        }

        output.destroy();
        output.getElement().destroy();
        element.destroy();
        script.destroy();
        input.destroy();
        return inBitmap;
    }

    @SuppressWarnings("deprecation")
    public static Bitmap blurBitmap(Context context, Bitmap bitmap, float sampling, float radius) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "47261")) {
            return (Bitmap) ipChange.ipc$dispatch("47261", new Object[]{context, bitmap, sampling, radius});
        }
        // Below API 17 the input is returned unchanged. Otherwise the bitmap is scaled by
        // sampling, for example 400 x 200 at 0.25 becomes 100 x 50, and blurred in one pass into a
        // new bitmap of that smaller size.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return bitmap;
        }
        // 将缩小后的图片做为预渲染的图片
        Bitmap inputBitmap = Bitmap.createScaledBitmap(bitmap,
                Math.round(bitmap.getWidth() * sampling),
                Math.round(bitmap.getHeight() * sampling), false);
        // 创建一张渲染后的输出图片
        Bitmap outBitmap = Bitmap.createBitmap(inputBitmap);
        // 创建RenderScript内核对象
        RenderScript rs = RenderScript.create(context);
        // 创建一个模糊效果的RenderScript的工具对象 核心类，可以对输入数据执行各种操作
        ScriptIntrinsicBlur intrinsicBlur = ScriptIntrinsicBlur.create(rs,
                Element.U8_4(rs));
        // 由于RenderScript并没有使用VM来分配内存,所以需要使用Allocation类来创建和分配内存空间。
        // 创建Allocation对象的时候其实内存是空的,需要使用copyTo()将数据填充进去。
        Allocation tmpIn = Allocation.createFromBitmap(rs, inputBitmap);
        Allocation tmpOut = Allocation.createFromBitmap(rs, outBitmap);
        // 设置渲染的模糊程度, 25f是最大模糊度
        intrinsicBlur.setRadius(radius);
        // 设置intrinsicBlur的输入内容
        intrinsicBlur.setInput(tmpIn);
        // 设置intrinsicBlur的调用forEach_{函数名}方法输出
        intrinsicBlur.forEach(tmpOut);
        // 将allocationOut里的数据拷贝到outBitmap中
        tmpOut.copyTo(outBitmap);
        // Releases the allocations, the script and the context once the pixels are in outBitmap;
        // outBitmap stays valid because it is a normal Bitmap.
        tmpOut.destroy();
        tmpOut.getElement().destroy();
        tmpIn.destroy();
        intrinsicBlur.destroy();
        rs.destroy();
        return outBitmap;
    }

    public static void setViewMargin(View view, int left, int top, int right, int bottom) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "47280")) {
            ipChange.ipc$dispatch("47280", new Object[]{view, left, top, right, bottom});
            return;
        }
        // The view's layout params must be MarginLayoutParams; any other type throws
        // ClassCastException.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // 边距有变化时才重新设置
        if (layoutParams.leftMargin != left || layoutParams.topMargin != top
            || layoutParams.rightMargin != right || layoutParams.bottomMargin != bottom) {
            // Applying new params only when a margin changed avoids a needless layout request.
            layoutParams.setMargins(left, top, right, bottom);
            view.setLayoutParams(layoutParams);
        }
    }

    public static String getSPMABWithoutDot(String spmAB) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "47299")) {
            return (String) ipChange.ipc$dispatch("47299", new Object[]{spmAB});
        }
        // Removes a single trailing dot only: "a.b." becomes "a.b", and "a.b.." becomes "a.b.".
        // Null is returned as null.
        if (spmAB != null && spmAB.endsWith(".")) {
            return spmAB.substring(0, spmAB.length() - 1);
        }
        return spmAB;
    }

    public static void sendException(String pageName, String arg1, String errorCode, String errorMsg) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "47305")) {
            ipChange.ipc$dispatch("47305", new Object[]{pageName, arg1, errorCode, errorMsg});
            return;
        }
        // Reports a custom analytics event with eventType renderexception plus the code and
        // message, then writes an error log line with the same details.
        HashMap<String, String> args = new HashMap<>();
        args.put("eventType", "renderexception");
        args.put("errorCode", errorCode);
        args.put("msg", errorMsg);
        AnalyticsProviderProxy.utCustomEvent(pageName, 19999, arg1, "", "", args);
        TLog.loge("AlarmUtil",
            "AlarmUtil alarm  bizType:arch_weexview_exception errorCode:1114 errorMsg:" + errorMsg + " errorCode:" + errorCode);
    }

    public static void sendSuccess(String pageName, String arg1) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "47321")) {
            ipChange.ipc$dispatch("47321", new Object[]{pageName, arg1});
            return;
        }
        // The success counterpart of sendException: same page, event id and arg1, with eventType
        // rendersuccess.
        HashMap<String, String> args = new HashMap<>();
        args.put("eventType", "rendersuccess");
        AnalyticsProviderProxy.utCustomEvent(pageName, 19999, arg1, "", "", args);
    }

    public static void resume(View view) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "47324")) {
            ipChange.ipc$dispatch("47324", new Object[]{view});
            return;
        }
        // Walks the tree depth first. Only leaf views that are visible TImageViews are touched.
        if (view == null) {
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup gp = (ViewGroup) view;
            int size = gp.getChildCount();
            for (int i = 0; i < size; i++) {
                // A NullPointerException from one child is caught and logged, so the remaining
                // siblings are still visited.
                try {
                    View sub = gp.getChildAt(i);
                    UIUtils.resume(sub);
                } catch (NullPointerException e) {
                    if (AppInfoProviderProxy.isDebuggable()) {
                        LogUtil.e(TAG, e.getLocalizedMessage());
                    }
                }
            }
        } else {
            if (AppInfoProviderProxy.isDebuggable()) {
                LogUtil.e("imageLog", "UIUtils-->resume=" + (view.getVisibility() == View.VISIBLE));
            }
            if (view instanceof TImageView) {
                if (view.getVisibility() == View.VISIBLE) {
                    // When isForbidGifImg is true the leaf is skipped, but sibling leaves are
                    // still visited.
                    if (AppPerfABUtilsProviderProxy.isForbidGifImg()) {
                        return;
                    }
                    // The static TUrlImageView.sTemporaryDrawableGetting flag is set to true
                    // around the getDrawable calls and then restored to its saved value, so the
                    // change does not last past this block.
                    final boolean isTemp = TUrlImageView.sTemporaryDrawableGetting;
                    TUrlImageView.sTemporaryDrawableGetting = true;
                    TImageView image = (TImageView)view;
                    // Calls b() on the drawable only when it is an AnimatedImageDrawable; other
                    // drawables are left alone.
                    if (image.getDrawable() != null && image.getDrawable() instanceof AnimatedImageDrawable) {
                        (((AnimatedImageDrawable) image.getDrawable())).b();
                    }
                    TUrlImageView.sTemporaryDrawableGetting = isTemp;

                }
            }
        }
    }

    public static ImageLoadFeature getImageLoadFeature(TImageView image) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "47347")) {
            return (ImageLoadFeature) ipChange.ipc$dispatch("47347", new Object[]{image});
        }
        // Looks up the feature attached to the image by its class and casts the result to
        // ImageLoadFeature.
        ImageLoadFeature imageLoadFeature = (ImageLoadFeature) image.findFeature(ImageLoadFeature.class);
        return imageLoadFeature;
    }

    public static void pause(View view) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "47353")) {
            ipChange.ipc$dispatch("47353", new Object[]{view});
            return;
        }
        if (view == null) {
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup gp = (ViewGroup) view;
            int size = gp.getChildCount();
            for (int i = 0; i < size; i++) {
                View sub = gp.getChildAt(i);
                UIUtils.pause(sub);
            }
        } else {
            // Unlike resume, this does not check visibility: every TImageView leaf is handled, and
            // a() is called with false on an AnimatedImageDrawable.
            if (view instanceof TImageView) {
                if (AppPerfABUtilsProviderProxy.isForbidGifImg()) {
                    return;
                }
                final boolean isTemp = TUrlImageView.sTemporaryDrawableGetting;
                TUrlImageView.sTemporaryDrawableGetting = true;
                TImageView image = (TImageView)view;
                if (image.getDrawable() != null && image.getDrawable() instanceof AnimatedImageDrawable) {
                    ((AnimatedImageDrawable)image.getDrawable()).a(false);

                }
                TUrlImageView.sTemporaryDrawableGetting = isTemp;
            }
        }
    }


    public static void resumeGif(View view) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "47388")) {
            ipChange.ipc$dispatch("47388", new Object[]{view});
            return;
        }
        if (view == null) {
            return;
        }

        // A view tagged "1" under id_recyclerview is skipped along with its whole subtree.
        Object recyclerViewTag = view.getTag(R.id.id_recyclerview);
        if ("1".equals(recyclerViewTag)) {
            return;
        }

        // The forbid flag is checked at every level before recursing, so when it is true nothing
        // below this view is visited.
        if (AppPerfABUtilsProviderProxy.isForbidGifImg()) {
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup gp = (ViewGroup) view;
            int size = gp.getChildCount();
            for (int i = 0; i < size; i++) {
                View sub = gp.getChildAt(i);
                UIUtils.resumeGif(sub);
            }
        } else {
            if (view instanceof TImageView) {
                final boolean isTemp = TUrlImageView.sTemporaryDrawableGetting;
                TUrlImageView.sTemporaryDrawableGetting = true;
                TImageView image = (TImageView)view;
                if (image.getDrawable() != null && image.getDrawable() instanceof AnimatedImageDrawable) {
                    (((AnimatedImageDrawable) image.getDrawable())).b();
                }
                TUrlImageView.sTemporaryDrawableGetting = isTemp;

            }
        }
    }

    public static void pauseGif(View view) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "47411")) {
            ipChange.ipc$dispatch("47411", new Object[]{view});
            return;
        }
        if (view == null) {
            return;
        }

        // Same skip rule as resumeGif: a view tagged "1" under id_recyclerview and all its
        // children are left alone.
        Object recyclerViewTag = view.getTag(R.id.id_recyclerview);
        if ("1".equals(recyclerViewTag)) {
            return;
        }

        if (AppPerfABUtilsProviderProxy.isForbidGifImg()) {
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup gp = (ViewGroup) view;
            int size = gp.getChildCount();
            for (int i = 0; i < size; i++) {
                View sub = gp.getChildAt(i);
                UIUtils.pauseGif(sub);
            }
        } else {
            if (view instanceof TImageView) {
                final boolean isTemp = TUrlImageView.sTemporaryDrawableGetting;
                TUrlImageView.sTemporaryDrawableGetting = true;
                TImageView image = (TImageView)view;
                if (image.getDrawable() != null && image.getDrawable() instanceof AnimatedImageDrawable) {
                    ((AnimatedImageDrawable)image.getDrawable()).a(false);

                }
                TUrlImageView.sTemporaryDrawableGetting = isTemp;
            }
        }
    }

    // 记录key对应的关闭时间
    public static void setRemoveTagInSP(Context context, String key, String spName) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "47418")) {
            ipChange.ipc$dispatch("47418", new Object[]{context, key, spName});
            return;
        }
        // The preference file name is spName with "close" appended; for example, spName "home"
        // uses "homeclose". The key stores the current time in milliseconds.
        SharedPreferences sharedPreferences = context.getSharedPreferences(spName + "close", context.MODE_PRIVATE);
        // apply writes to disk in the background, so this returns before the value is saved to the
        // file.
        sharedPreferences.edit().putLong(key, System.currentTimeMillis()).apply();
    }

    public static boolean isInDateRange(String stardDate, String endDate) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "47446")) {
            return (Boolean) ipChange.ipc$dispatch("47446", new Object[]{stardDate, endDate});
        }
        // Both dates go through Date2ms, where a parse failure gives 0. An unparsable end date
        // therefore makes any current time fall after it, and the result is false. The range
        // includes both ends.
        long starTime = Date2ms(stardDate);
        long endTime = Date2ms(endDate);
        if (System.currentTimeMillis() < starTime || System.currentTimeMillis() > endTime) {
            return false;
        } else {
            return true;
        }
    }

    public static long Date2ms(String date) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "47453")) {
            return (Long) ipChange.ipc$dispatch("47453", new Object[]{date});
        }
        // Parses in the device's default time zone, for example "2000-01-01 00:00:00". Null or
        // malformed input returns 0 instead of throwing.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            long time = format.parse(date).getTime();
            return time;//毫秒
        } catch (Exception e) {
            return 0;
        }
    }

    public static String formatVideoTime(int second) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "47464")) {
            return (String) ipChange.ipc$dispatch("47464", new Object[]{second});
        }
        // Zero and negative seconds give "00:00".
        if (second <= 0) {
            return "00:00";
        }

        int hour = 0;
        int mints = second / 60;
        int sec = second % 60;
        // Hours appear only from 3600 seconds up. Example: 3725 gives 62 minutes and 5 seconds,
        // then 1 hour and 2 minutes, so "1:02:05"; 65 gives "01:05".
        if (mints >= 60) {
            hour = mints / 60;
            mints = mints % 60;
        }

        // Puts "00" in front and keeps the last two characters, which pads to two digits.
        String secStr = "00" + sec;
        secStr = secStr.substring(secStr.length() - 2);

        String minStr = "00" + mints;
        minStr = minStr.substring(minStr.length() - 2);
        if (hour > 0) {
            return (hour + ":" + minStr + ":" + secStr);
        } else {
            return (minStr + ":" + secStr);
        }
    }

    public static String formatVideoTime(String second) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "47481")) {
            return (String) ipChange.ipc$dispatch("47481", new Object[]{second});
        }
        if (TextUtils.isEmpty(second)) {
            return "";
        }
        // An empty or null string gives "" rather than "00:00"; any other text goes through
        // TypeConvertor.parseInt first.
        return formatVideoTime(TypeConvertor.parseInt(second));
    }

    /**
     * 修改大于一万显示为*万的格式
     *
     * @param num
     * @return
     */
    public static String numberToChinese(String num) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "47519")) {
            return (String) ipChange.ipc$dispatch("47519", new Object[]{num});
        }
        if (TextUtils.isEmpty(num)) {
            return "";
        }
        return numberToChinese(TypeConvertor.parseLong(num));
    }

    public static String numberToChinese(long num) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "47529")) {
            return (String) ipChange.ipc$dispatch("47529", new Object[]{num});
        }
        // Integer division rounds down: 9999 stays "9999", 123456 gives "12万", and 250000000 gives
        // "2亿". Negative numbers are below 10000, so they come back as plain digits.
        if (num < 10000) {
            return String.valueOf(num);
        } else if (num < 100000000) {
            return String.valueOf(num / 10000) + "万";
        } else {
            return String.valueOf(num / 100000000) + "亿";
        }
    }

    public static boolean isTransparentStatusBar() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "47536")) {
            return (Boolean) ipChange.ipc$dispatch("47536", new Object[]{});
        }
        // Below API 21 this is always false. From API 21 it is true on devices other than the one
        // isXiaomiDevice checks, and on that device only when the system version is 9 or higher.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (!isXiaomiDevice()) {
                return true;
            } else {
                boolean aboveMiuiV9 = true;
                // The leading "V" is removed first; a value such as "V8" becomes "8" and fails the
                // test. The second argument 9 is passed to TypeConvertor.parseInt.
                if (TypeConvertor.parseInt(getXiaomiVersion().replace("V", ""), 9) < 9) {
                    aboveMiuiV9 = false;
                }
                return aboveMiuiV9;
            }
        }
        return false;
    }

    public static boolean isXiaomiDevice() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "47556")) {
            return (Boolean) ipChange.ipc$dispatch("47556", new Object[]{});
        }
        // Exact, case-sensitive comparison against Build.MANUFACTURER.
        return "Xiaomi".equals(Build.MANUFACTURER);
    }

    public static String getXiaomiVersion() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "47585")) {
            return (String) ipChange.ipc$dispatch("47585", new Object[]{});
        }
        String versionTag = "ro.miui.ui.version.name";
        try {
            // The property is read through reflection on android.os.SystemProperties.get(String).
            // Invoking a static method ignores the receiver, so passing the Class object works.
            // Any failure returns an empty string.
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method m = c.getMethod("get", String.class);
            String version = (String) m.invoke(c, versionTag);
            return version;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static void setStatusBarColor(Activity activity, int color, boolean isLightBar) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "47600")) {
            ipChange.ipc$dispatch("47600", new Object[]{activity, color, isLightBar});
            return;
        }
        try {
            // Finishing activities are skipped, and any Throwable is caught and only logged in
            // debug builds.
            if (activity != null && !activity.isFinishing()) {
                if (isTransparentStatusBar() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    activity.getWindow().setStatusBarColor(color);
                    // The translucent-status flag is cleared and the draw-system-bar-backgrounds
                    // flag set, because setStatusBarColor only shows when the window draws the bar
                    // background itself.
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Light status bar icons need API 23, so on API 21 and 22 only the color
                        // changes.
                        setLightStatusBar(activity, isLightBar);//设置顶部状态栏字体颜色
                    }
                }
            }
        } catch (Throwable e) {
            if (AppInfoProviderProxy.isDebuggable()) {
                LogUtil.e(TAG, "setStatusBarColor err: " + e.getMessage());
            }
        }
    }

    public static void setLightStatusBar(Activity activity, boolean isLightBar) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "47658")) {
            ipChange.ipc$dispatch("47658", new Object[]{activity, isLightBar});
            return;
        }
        try {
            if (activity != null && !activity.isFinishing()) {
                View view = activity.getWindow().getDecorView();
                // Only the light-status-bar bit is changed; the other system UI visibility flags
                // are kept.
                int vis = view.getSystemUiVisibility();
                if (isLightBar) {
                    vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
                view.setSystemUiVisibility(vis);
            }
        } catch (Throwable e) {
            if (AppInfoProviderProxy.isDebuggable()) {
                LogUtil.e(TAG, "setLightStatusBar err: " + e.getMessage());
            }
        }
    }

    public static void setStatusBarFullScreen(Activity activity) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "47698")) {
            ipChange.ipc$dispatch("47698", new Object[]{activity});
            return;
        }
        if (activity == null) {
            return;
        }
        try {
            // Does nothing unless isTransparentStatusBar is true.
            if (isTransparentStatusBar()) {
                Window window = activity.getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // Replaces the whole system UI visibility value with LAYOUT_FULLSCREEN, which
                // clears flags set earlier, such as the light status bar bit.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    window.setStatusBarColor(Color.TRANSPARENT);
                }
                if (AppInfoProviderProxy.isDebuggable()) {
                    LogUtil.d(TAG, "set status bar params " + Build.MANUFACTURER + " -- " + Build.MODEL);
                }
            }
        } catch (Throwable e) {
            if (AppInfoProviderProxy.isDebuggable()) {
                LogUtil.e(TAG, "setStatusBarFullScreen err : " + e.getMessage());
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void setViewRoundedCorner(View v, final int radius){
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "47744")) {
            ipChange.ipc$dispatch("47744", new Object[]{v, radius});
            return;
        }
        // A negative radius or a null view does nothing. A radius of 0 installs the provider but
        // turns clipping off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && v != null && radius >= 0) {
            v.setClipToOutline(radius > 0);
            v.setOutlineProvider(new ViewOutlineProvider() {

                private transient /* synthetic */ IpChange $ipChange;

                @Override
                public void getOutline(View view, Outline outline) {
                    IpChange ipChange = $ipChange;
                    if (AndroidInstantRuntime.support(ipChange, "48363")) {
                        ipChange.ipc$dispatch("48363", new Object[]{this, view, outline});
                        return;
                    }
                    // The outline is built from the view's current size each time it is queried,
                    // so it follows later resizes.
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                }
            });
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void setViewRoundedCorner(View v, final int radius, final float alpha){
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "47762")) {
            ipChange.ipc$dispatch("47762", new Object[]{v, radius, alpha});
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && v != null && radius >= 0) {
            v.setClipToOutline(radius > 0);
            v.setOutlineProvider(new ViewOutlineProvider() {

                private transient /* synthetic */ IpChange $ipChange;

                @Override
                public void getOutline(View view, Outline outline) {
                    IpChange ipChange = $ipChange;
                    if (AndroidInstantRuntime.support(ipChange, "48250")) {
                        ipChange.ipc$dispatch("48250", new Object[]{this, view, outline});
                        return;
                    }
                    // A negative alpha leaves the outline alpha unchanged.
                    if (alpha >= 0) {
                        outline.setAlpha(alpha);
                    }
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                }
            });
        }
    }

    public static void setViewRoundedCornerAndElevation(View v, final int radius, final float elevation, final float alpha) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "47785")) {
            ipChange.ipc$dispatch("47785", new Object[]{v, radius, elevation, alpha});
            return;
        }
        // The corner is applied first, so any elevation shadow follows the rounded outline. A
        // negative elevation is skipped.
        setViewRoundedCorner(v, radius, alpha);
        if (v != null && elevation >= 0f) {
            ViewCompat.setElevation(v, elevation);
        }
    }

    public static void setViewRoundedCornerAndElevation(View v, final int radius, final float elevation) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "47841")) {
            ipChange.ipc$dispatch("47841", new Object[]{v, radius, elevation});
            return;
        }
        setViewRoundedCorner(v, radius);
        if (v != null && elevation >= 0f) {
            ViewCompat.setElevation(v, elevation);
        }
    }

    public static int getHomeTopHeaderHeight(Context context, boolean... booleans) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "47875")) {
            return (Integer) ipChange.ipc$dispatch("47875", new Object[]{context, booleans});
        }
        // The default 76 is returned as is, not converted from dp. It applies when no context is
        // available, or when the status bar is not transparent and booleans[0] is false.
        int height = 76;
        if (context == null) {
            context = AppInfoProviderProxy.getApplication();
        }
        if (context != null) {
            if (isTransparentStatusBar()) {
                // At least one boolean is needed whenever a context is found. Transparent bar:
                // [true, true] gives 95 dp, [true] gives 90 dp, [false] gives 62 dp; otherwise
                // [true] gives 71 dp. Example: 90 dp at density 3 is 270 px.
                if (booleans[0]) {
                    if (booleans.length > 1 && booleans[1]) {
                        height = dp2px(context, 95);
                    } else {
                        height = dp2px(context, 90);
                    }
                } else {
                    height = dp2px(context, 62);
                }
            } else {
                if (booleans[0]) {
                    height = dp2px(context, 71);
                }
            }
        }
        return height;
    }

    public static void setViewGradualBackground(View view) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "47901")) {
            ipChange.ipc$dispatch("47901", new Object[]{view});
            return;
        }
        // Vertical gradient from the first color at the top to the second at the bottom, set with
        // the API available on the running version.
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xffffffff, 0xfffafafa});
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackgroundDrawable(drawable);
        } else {
            view.setBackground(drawable);
        }
    }

    public static void dimBehind(PopupWindow popupWindow, float f){
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "47938")) {
            ipChange.ipc$dispatch("47938", new Object[]{popupWindow, Float.valueOf(f)});
            return;
        }
        View container;
        // The window root of the popup is found by going up from the content view. A background
        // adds one wrapper level, and API 23 adds another. The popup must already be showing so
        // that this root carries WindowManager.LayoutParams.
        if (popupWindow.getBackground() == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                container = (View) popupWindow.getContentView().getParent();
            } else {
                container = popupWindow.getContentView();
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                container = (View) popupWindow.getContentView().getParent().getParent();
            } else {
                container = (View) popupWindow.getContentView().getParent();
            }
        }
        Context context = popupWindow.getContentView().getContext();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams p = (WindowManager.LayoutParams) container.getLayoutParams();
        //去除FLAG_WATCH_OUTSIDE_TOUCH ，弹窗外触摸事件会直接穿透到底部, 去除FLAG_NOT_TOUCH_MODAL，弹窗外的不接收touch事件给底部，底部点击事件失效
        p.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // The dim amount goes from 0 for no dimming to 1 for fully dark. The flags line above
        // replaces every existing window flag with FLAG_DIM_BEHIND alone.
        p.dimAmount = f;
        if (wm != null) {
            wm.updateViewLayout(container, p);
        }
    }

    public static boolean isNavigationBarShow(Activity activity){
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "47957")) {
            return (Boolean) ipChange.ipc$dispatch("47957", new Object[]{activity});
        }
        boolean show;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            Display display = activity.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            Point realSize = new Point();
            display.getSize(size);
            display.getRealSize(realSize);
            // From API 17 the bar counts as shown when the full and usable display heights differ;
            // for example, 2340 against 2214 means shown. Only heights are compared.
            show = realSize.y!=size.y;
        }else{
            // Before API 17 a bar is assumed only when the device has neither a permanent menu key
            // nor a back key.
            boolean menu = ViewConfiguration.get(activity).hasPermanentMenuKey();
            boolean back = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            show = !(menu||back);
        }
        return show;
    }

    public static int getNavigationBarHeight(Activity activity){
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "47971")) {
            return (Integer) ipChange.ipc$dispatch("47971", new Object[]{activity});
        }
        // A hidden bar gives 0. A failed resource lookup falls back to 48 dp.
        if(!isNavigationBarShow(activity)) return 0;
        try {
            Resources resources = activity.getResources();
            int resourceId = resources.getIdentifier("navigation_bar_height",
                "dimen", "android");
            return resources.getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            return dp2px(activity, 48);
        }
    }

    public static int getNavigationBarHeight(Context context){
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "48008")) {
            return (Integer) ipChange.ipc$dispatch("48008", new Object[]{context});
        }
        try {
            // A non-Activity context makes the cast throw ClassCastException, and a null context
            // fails inside isNavigationBarShow. Both are caught and give 0.
            return getNavigationBarHeight((Activity)context);
        } catch (Exception e) {
            return 0;
        }
    }

    public static void makeViewGray(View view) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "48011")) {
            ipChange.ipc$dispatch("48011", new Object[]{view});
            return;
        }
        if (view == null) {
            return;
        }


        // Saturation 0 turns the colors gray. The paint is applied through a hardware layer, so
        // the whole view and its children render gray until clearViewGray.
        final Paint grayPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0);
        ColorMatrixColorFilter grayColorFilter = new ColorMatrixColorFilter(colorMatrix);
        grayPaint.setColorFilter(grayColorFilter);
        view.setLayerType(View.LAYER_TYPE_HARDWARE, grayPaint);
    }

    public static void clearViewGray(View view) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "48016")) {
            ipChange.ipc$dispatch("48016", new Object[]{view});
            return;
        }
        if (view == null) {
            return;
        }
        // Setting the layer type to NONE drops the layer and its gray paint.
        view.setLayerType(View.LAYER_TYPE_NONE, null);
    }

    public static View getContentView(Activity activity) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "48047")) {
            return (View) ipChange.ipc$dispatch("48047", new Object[]{activity});
        }
        if (activity != null) {
            return activity.getWindow().getDecorView().findViewById(android.R.id.content);
        }
        return null;
    }

    public static void makeActivityGray(Activity activity) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "48065")) {
            ipChange.ipc$dispatch("48065", new Object[]{activity});
            return;
        }
        // Grays the activity's content view; a null activity gives a null view, which makeViewGray
        // ignores.
        makeViewGray(getContentView(activity));
    }

    public static void seTextViewDrawable(TextView textView, Drawable drawable, int location) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "48094")) {
            ipChange.ipc$dispatch("48094", new Object[]{textView, drawable, location});
            return;
        }
        if (textView == null) {
            return;
        }
        // location 0 to 3 means left, top, right, bottom, matching the getCompoundDrawables order;
        // the other three sides are kept. Other values do nothing. setCompoundDrawables uses the
        // drawable's current bounds, so they must be set beforehand.
        switch (location) {
            //设置左边图片
            case 0:
                textView.setCompoundDrawables(drawable, textView.getCompoundDrawables()[1], textView.getCompoundDrawables()[2], textView.getCompoundDrawables()[3]);
                break;
            //设置上边图片
            case 1:
                textView.setCompoundDrawables(textView.getCompoundDrawables()[0], drawable, textView.getCompoundDrawables()[2], textView.getCompoundDrawables()[3]);
                break;
            //设置右边图片
            case 2:
                textView.setCompoundDrawables(textView.getCompoundDrawables()[0], textView.getCompoundDrawables()[1], drawable, textView.getCompoundDrawables()[3]);
                break;
            //设置下边图片
            case 3:
                textView.setCompoundDrawables(textView.getCompoundDrawables()[0], textView.getCompoundDrawables()[1], textView.getCompoundDrawables()[2], drawable);
                break;
            default:
                break;
        }
    }

    public static void setTextViewDrawableSize(int drawableSize, int location, TextView... textViews) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "48144")) {
            ipChange.ipc$dispatch("48144", new Object[]{Integer.valueOf(drawableSize), Integer.valueOf(location), textViews});
            return;
        }
        // Null or empty input does nothing, and null entries are skipped.
        if (textViews == null || textViews.length == 0) {
            return;
        }
        for (TextView textView : textViews) {
            if (textView != null) {
                if (textView.getCompoundDrawables() != null && textView.getCompoundDrawables().length > 0) {
                    Drawable[] drawables = textView.getCompoundDrawables();
                    // Only Gravity.LEFT and Gravity.RIGHT are handled. The chosen drawable becomes
                    // a drawableSize square and the other three sides are cleared.
                    if (location == Gravity.LEFT) {//左边
                        Drawable leftDrawable = drawables[0];
                        if (leftDrawable != null) {
                            leftDrawable.setBounds(0, 0, drawableSize, drawableSize);
                        }
                        textView.setCompoundDrawables(leftDrawable, null, null, null);
                    } else if (location == Gravity.RIGHT) {//右边
                        Drawable drawableRight = drawables[2];
                        if (drawableRight != null) {
                            drawableRight.setBounds(0, 0, drawableSize, drawableSize);
                        }
                        textView.setCompoundDrawables(null, null, drawableRight, null);
                    }
                }
            }
        }
    }

    public static int translateMarkType(String markPos) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "48172")) {
            return (Integer) ipChange.ipc$dispatch("48172", new Object[]{markPos});
        }
        if (markPos != null) {
            // Null gives 1 and an unlisted string gives 2. The six listed values map to fixed
            // codes, and matching is case-sensitive.
            switch(markPos) {
                case "PAY":
                    return 4;
                case "ATTRIBUTE":
                    return 3;
                case "AD":
                    return 7;
                case "NORMAL":
                    return 10;
                case "ICON":
                    return 11;
                case "RECOMMEND":
                    return 6;
            }
            return 2;
        }
        return 1;
    }
}
