/*
 * Static helpers for Android screens and views: screen and bar measurements, dp/sp/pixel
 * conversion, view visibility checks, RenderScript blurring, status-bar styling, rounded outlines,
 * grayscale layers and text formatting. A small on-disk cache of string payloads lives under
 * URLCacheDataPath. saveUrlCacheToLocal and deleteUrlCacheToLocal run as background IO tasks, and
 * each save hands off to controlUrlCacheFilesSize. That method keeps a running byte total in
 * CACHEDATA_SIZE under the write lock and removes the oldest files once the total reaches 10 MiB.
 * Several methods share static state: the click timestamps behind checkClickEvent, cached screen
 * sizes, and scratch objects that getViewVisiablePercent refills and returns. The pause and resume
 * helpers walk a view tree depth first and act on animated drawables held by image views.
 */
package com.youku.arch.v2.util;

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

import cn.ixtanix.common.nav.DMNav;
import com.taobao.phenix.animate.AnimatedImageDrawable;
import com.taobao.tao.log.TLog;
import com.taobao.uikit.extend.feature.features.ImageLoadFeature;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.taobao.uikit.feature.view.TImageView;
import com.youku.arch.util.FileUtil;
import com.youku.arch.util.LogUtil;
import com.youku.arch.util.SynchronizedPoolHelpers;
import com.youku.arch.util.TypeConvertor;
import com.youku.middlewareservice.provider.analytics.AnalyticsProviderProxy;
import com.youku.middlewareservice.provider.info.AppInfoProviderProxy;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskRunnerProviderProxy;
import com.youku.middlewareservice.provider.task.TaskType;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.regex.Pattern;

public final class UIUtils {

    private static final String TAG = "OneArch.UIUtils";
    /**
     * 皮肤相关
     */
    public static final int ARGS_SKIN = 0;
    public static final int ARGS_APPLE = 1;
    /**
     * 缓存URL文件
     */
    public static String URLCacheDataPath;
    static {
        try {
            // The path ends with a slash so readUrlCacheFromLocal can append a file name directly;
            // if the storage lookup throws, the field keeps its default of null.
            URLCacheDataPath = Environment.getExternalStorageDirectory().getPath() + "/youku/cacheData/";
        } catch (Exception e) {

        }
    }

    /**
     * Matches a single literal dot; the backslash escape stops the regex from treating '.' as any
     * character, and compiling it once lets it be reused for splitting dotted strings.
     */
    public static Pattern pattern = Pattern.compile("\\.");

    public static int titlebarHeight;
    public static int toolbarHeight;

    /**
     * Both start at -1 and are overwritten on every call to getScreenRealHeight or
     * getScreenRealWidth, so -1 means that getter has not run yet.
     */
    public static int screenRealHeight = -1;
    public static int screenRealWidth = -1;

    /**
     * Filled by getScreenHeight on its first call; later calls return that value without querying
     * the display again.
     */
    public static int screenHeight = -1;

    /**
     * 判断元素是否滑动到界面中
     */
    private static int[] edge = new int[2];

    /**
     * These rectangles and the edge array are class-wide scratch objects reused by
     * getViewVisiablePercent, so each call overwrites the array handed out by the previous call.
     */
    private static Rect scrollBounds = new Rect();

    /**
     * 判断元素是否滑动到界面中
     */
    private static Rect globeRect = new Rect();
    private static Rect localRect = new Rect();

    /**
     * 防止二次确认事件未消失，已经再次点击点击的
     */
    public static long lastClickTime = 0;
    /**
     * One timestamp pair serves isFastClick, isRepeatLoad and both checkClickEvent overloads, so a
     * call through any of them shifts the window that the others see.
     */
    public static long currentClickTime = 0;

    /**
     * 主线程相关
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The write lock guards CACHEDATA_SIZE and deletions in the cache directory. It is reentrant,
     * so controlUrlCacheFilesSize can lock again while saveUrlCacheToLocal already holds it, and
     * again in its own recursive call.
     */
    private static final ReentrantReadWriteLock rwl = new ReentrantReadWriteLock();
    private static final ReentrantReadWriteLock.ReadLock readLock = rwl.readLock();
    private static final ReentrantReadWriteLock.WriteLock writeLock = rwl.writeLock();

    /**
     * Running total, in bytes, of the cache directory. Zero means not yet counted, which makes the
     * next controlUrlCacheFilesSize call sum every file instead of adding one file's length.
     */
    private static int CACHEDATA_SIZE = 0;

    /**
     * Calls both real-size getters only to refresh screenRealWidth and screenRealHeight; their
     * return values are dropped.
     */
    public static void resetRealWidthHeight(Context context) {
        UIUtils.getScreenRealWidth(context);
        UIUtils.getScreenRealHeight(context);
    }

    /**
     * Only the keys of oldParam are checked, so keys present only in newParam are ignored: {a=1}
     * against {a=1, b=2} returns true. A key missing from newParam reads as null and so matches an
     * old key whose value is null. Two null bundles are equal, one null is not.
     */
    public static boolean bundleEquals(Bundle oldParam, Bundle newParam) {
        if (oldParam == null || newParam == null) {
            return oldParam == newParam;
        }
        for (String key : oldParam.keySet()) {
            if (!objectEquals(oldParam.get(key), newParam.get(key))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Compares fully qualified names rather than identity, so two classes with the same name from
     * different class loaders count as equal.
     */
    public static boolean classEquals(Class<?> src, Class<?> dst) {
        if (src == null || dst == null) {
            return src == dst;
        }
        return src.getName().equals(dst.getName());
    }

    /**
     * Null-safe equality: two nulls are equal, a single null never is, and otherwise a.equals(b)
     * decides.
     */
    public static boolean objectEquals(Object a, Object b) {
        if (a == null || b == null) {
            return a == b;
        }
        return a.equals(b);
    }

    /**
     * On API 17 and later getRealMetrics reports the whole display including system bars; older
     * versions fall back to getMetrics, which gives the area available to the app. The result is
     * also stored in screenRealHeight.
     */
    public static int getScreenRealHeight(Context context) {
        WindowManager w = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
        Display d = w.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            d.getRealMetrics(metrics);
        } else {
            d.getMetrics(metrics);
        }
        int screenRealHeight = metrics.heightPixels;
        UIUtils.screenRealHeight = screenRealHeight;
        return screenRealHeight;
    }

    /**
     * Uses getMetrics, so unlike getScreenRealHeight the value leaves out areas the system
     * reserves. Only the first call queries the display.
     */
    public static int getScreenHeight(Context context) {
        if (screenHeight == -1) {
            WindowManager w = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
            Display d = w.getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            d.getMetrics(metrics);
            screenHeight = metrics.heightPixels;
        }
        return screenHeight;
    }

    /**
     * Same measurement as getScreenRealHeight but for width, stored in screenRealWidth.
     */
    public static int getScreenRealWidth(Context context) {
        WindowManager w = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
        Display d = w.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            d.getRealMetrics(metrics);
        } else {
            d.getMetrics(metrics);
        }
        int screenRealWidth = metrics.widthPixels;
        UIUtils.screenRealWidth = screenRealWidth;
        return screenRealWidth;
    }


    /**
     * 获取指定屏幕下应该显示的标签数（宽度 <=480 --> 1，480~800 --> 2，其余 --> 3，皮肤模式下各减1）
     */
    public static int getMaxTagCount(Context context, boolean isSkin) {
        // Widths above 1024 skip every branch and keep this default, one less in skin mode.
        int maxValue = isSkin ? 2 : 3;
        // Example: a 720-pixel-wide screen takes the second branch and gives 2, or 1 in skin mode.
        // A 480-pixel screen gives 1, or 0 in skin mode.
        DisplayMetrics metric = context.getResources().getDisplayMetrics();
        int width = metric.widthPixels;  // 屏幕宽度（像素）
        if (width <= 480) {
            maxValue = isSkin ? 0 : 1;
        } else if (width > 480 && width < 800) {
            maxValue = isSkin ? 1 : 2;
        } else if (width >= 800 && width <= 1024) {
            maxValue = isSkin ? 2 : 3;
        }

        return maxValue;
    }

    public static boolean isNumber(String content) {
        // Null and empty strings return false before the regex is applied.
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        // Needs at least one digit. "1." fails, while "5", "12" and "1.5" pass.
        return content.matches("[\\d]+([.][\\d]+)?");
    }

    /**
     * Thresholds are tested from the top: 8.0 and above takes the first color, 6.0 up to below 8.0
     * the second, and everything else the third. NaN also gets the third, since every comparison
     * with it is false.
     */
    public static void renderRating(TextView tv, double Rating) {
        if (Rating >= 8.0) {
            //橙色 - 超级赞
            tv.setTextColor(Color.parseColor("#ffe7340c"));
        } else if (Rating >= 6.0) {
            //黄色 - 不坑人
            tv.setTextColor(Color.parseColor("#fffe7900"));
        } else {
            tv.setTextColor(Color.parseColor("#fffeb500"));
        }
    }

    public static void resetTitleSecondTextColor(TextView titleSecond) {
        titleSecond.setTextColor(Color.parseColor("#ff999999"));
    }

    /**
     * 获取text的宽度
     */
    public static int getTextWidth(String text, float size) {

        // A null text gives 0 without measuring, while an empty text is measured as the string
        // "0", so it reports the width of one digit.
        if (text == null) {
            return 0;
        }

        Paint paint = new Paint();
        paint.setTextSize(size);
        String str = TextUtils.isEmpty(text) ? "0" : text;

        // Adding 0.5 before the cast rounds to the nearest pixel: a measured 41.6 becomes 42 and
        // 41.4 becomes 41.
        return (int) (paint.measureText(str) + 0.5f);

    }


    /**
     * 拉起直播播放
     */
    public static void launchLivePlayActivity(Context context, String liveId, String liveUrl, String liveImg) {
        if (AppInfoProviderProxy.isDebuggable()) {
            LogUtil.e(TAG, "launchLivePlayActivity().liveid:" + liveId + "," + "liveurl:" + liveUrl + "," + "liveimg:" + liveImg);
        }

        // Only liveId goes into the navigation URI; liveUrl and liveImg appear only in the debug
        // log above.
        String action = "youku://playlive?id=" + liveId;
        DMNav.from(context).toUri(action);
    }


    /**
     * True when no more than 500 ms have passed since the last call into checkClickEvent from any
     * of these helpers.
     */
    public static boolean isFastClick() {
        return !checkClickEvent(500);
    }

    /**
     * 防止二次确认事件未消失，已经再次重复加载的
     */
    public static boolean isRepeatLoad() {
        // Same check with a 2000 ms window: returns true for a call that arrives within two
        // seconds of the previous one.
        return !checkClickEvent(2000);
    }

    public static boolean checkClickEvent() {
        return checkClickEvent(1000);
    }

    /**
     * Returns true only when strictly more than delayMillisTime has passed. The timestamp updates
     * on both outcomes, so a steady stream of taps keeps being refused. With a 500 ms window and
     * an accepted tap at 0 ms, taps at 400 and 800 ms are both refused, because each is measured
     * from the tap just before it. The very first call compares against 0 and is accepted.
     */
    public static boolean checkClickEvent(long delayMillisTime) {
        currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - lastClickTime) > delayMillisTime) {
            lastClickTime = currentClickTime;
            return true;
        } else {
            lastClickTime = currentClickTime;
            return false;
        }
    }

    /**
     * 从本地获取Url缓存文件内容
     */
    public static String readUrlCacheFromLocal(String filename) throws Exception {
        // Returns the whole file decoded as UTF-8, or an empty string when the file does not
        // exist. Open and read errors propagate to the caller through the throws clause.
        if (AppInfoProviderProxy.isDebuggable()) {
            LogUtil.d(TAG, "#readUrlCacheFromLocal():" + filename);
        }

        File cacheFile = new File(URLCacheDataPath + filename);
        if (!cacheFile.exists()) {
            return "";
        }

        InputStreamReader isr = new InputStreamReader(new FileInputStream(cacheFile), "utf-8");
        BufferedReader br = new BufferedReader(isr);
        try {
            StringBuilder sb = SynchronizedPoolHelpers.obtainStringBuilder();
            int data;
            // Reads one char at a time into a pooled StringBuilder; the builder goes back to the
            // pool only after toString has copied its contents.
            while ((data = br.read()) != -1) {
                sb.append((char) data);
            }
            br.close();
            String result = sb.toString();
            SynchronizedPoolHelpers.recycleStringBuilder(sb);
            return result;
        } finally {
            // Both readers are closed quietly here, which covers the exception path; on success br
            // was already closed, and closing a closed Reader has no effect.
            FileUtil.closeQuietly(isr);
            FileUtil.closeQuietly(br);
        }
    }

    /**
     * 缓存接口数据
     *
     * @param filename 缓存文件名
     * @param jsonData json内容
     */
    public static void saveUrlCacheToLocal(final String filename, final String jsonData) {
        // The write and the size bookkeeping run on a background IO task, so this call returns
        // before the file is written. A readUrlCacheFromLocal issued right afterwards may still
        // see the old content, or no file at all.
        TaskRunnerProviderProxy.getProxy().runTask("default_group", "UIUtils-saveUrlCacheToLocal", TaskType.IO, Priority.NORMAL, new Runnable() {
            @Override
            public void run() {
                File dirPath = null;
                File filePath = null;
                FileOutputStream fos = null;
                long oldLength = 0;
                try {
                    dirPath = new File(URLCacheDataPath);
                    if (!dirPath.exists()) {
                        // mkdirs also creates any missing parent directories.
                        boolean mkdir = dirPath.mkdirs();
                        LogUtil.d(TAG, "make dir " + mkdir);
                    }
                    filePath = new File(URLCacheDataPath, filename);
                    // length() is 0 for a file that does not exist yet, so a first write has
                    // nothing to subtract from the total.
                    oldLength = filePath.length();
                    // Opening without append truncates any previous content, which is why the old
                    // length has to be read on the line before.
                    fos = new FileOutputStream(filePath);
                    // The payload is encoded as UTF-8, matching the decoding in
                    // readUrlCacheFromLocal.
                    byte[] buff = jsonData.getBytes("utf-8");
                    fos.write(buff);
                } catch (Exception e) {
                    if (AppInfoProviderProxy.isDebuggable()) {
                        LogUtil.e(TAG, "saveUrlCacheToLocal()", e);
                    }
                } finally {
                    FileUtil.closeQuietly(fos);
                }
                // Runs after the stream is closed, so file.length() sees all written bytes. It
                // runs even when the write failed. A rewritten file's old length is taken off first.
                writeLock.lock();
                try {
                    // A total of 0 means uncounted, and controlUrlCacheFilesSize will then recount
                    // the whole directory, so nothing is subtracted. Example: with a total of
                    // 5,000,000, an old file of 2,000 and a new file of 3,000, the total is
                    // 4,998,000 here and 5,001,000 after the new length is added.
                    if (CACHEDATA_SIZE > 0) {
                        CACHEDATA_SIZE -= oldLength;
                    }
                    controlUrlCacheFilesSize(dirPath, filePath);
                } finally {
                    writeLock.unlock();
                }
            }
        });
    }

    /**
     * 清除缓存文件
     *
     * @param filename 缓存文件名
     * @param callback 操作回调
     */
    public static void deleteUrlCacheToLocal(final String filename, final Callback callback) {
        // Deleting a missing file or a missing directory counts as success; only a failed
        // File.delete or a thrown exception reports failure. The result is posted through
        // mainHandler, so the callback runs on the main thread.
        TaskRunnerProviderProxy.getProxy().runTask("default_group", "UIUtils-deleteUrlCacheToLocal", TaskType.IO, Priority.NORMAL, new Runnable() {
            @Override
            public void run() {
                // Holding the write lock keeps a deletion from interleaving with the counting and
                // pruning in controlUrlCacheFilesSize.
                writeLock.lock();
                // Declared final so the posted Runnable can capture it; each branch below assigns
                // it exactly once.
                final boolean success;
                try {
                    File dirPath = new File(URLCacheDataPath);
                    if (dirPath.exists()) {
                        File filePath = new File(URLCacheDataPath, filename);
                        if (filePath.exists()) {
                            if (!filePath.delete()) {
                                success = false;
                            } else {
                                success = true;
                            }
                        } else {
                            success = true;
                        }
                    } else {
                        success = true;
                    }

                    if (AppInfoProviderProxy.isDebuggable()) {
                        LogUtil.d(TAG, "deleteUrlCacheToLocal().filename:" + filename);
                    }

                    if (callback != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (success) {
                                    callback.onSuccess();
                                } else {
                                    callback.onFail();
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    if (AppInfoProviderProxy.isDebuggable()) {
                        LogUtil.e(TAG, "deleteUrlCacheToLocal()", e);
                    }
                    if (callback != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFail();
                            }
                        });
                    }
                } finally {
                    writeLock.unlock();
                }
            }
        });
    }

    /**
     * Both methods are invoked through mainHandler, so implementations run on the main thread.
     */
    public interface Callback {
        void onSuccess();

        void onFail();
    }

    /**
     * 控制缓存文件的总大小
     *
     * @param dirPath 缓存目录
     * @param file    新写入的缓存文件
     */
    public static void controlUrlCacheFilesSize(File dirPath, File file) {
        // Returns at once for a null directory, leaving the total untouched.
        if (dirPath == null) {
            return;
        }
        writeLock.lock();
        try {
        // The listing is taken once and used both for the recount and for choosing which files to
        // delete.
        File[] fileList = dirPath.listFiles();

        // A value of 0 means the total has not been counted yet. In that case the whole directory
        // is summed, and that sum already includes the new file. Otherwise only the new file's
        // length is added to the running total.
        if (CACHEDATA_SIZE == 0) {
            // listFiles returns null when the path is not a readable directory; the total then
            // stays 0, so the next call tries the count again.
            if (fileList == null) return;

            int temileFilesSize = 0;
            for (File f : fileList) {
                temileFilesSize += f.length(); //将文件缓存大小叠加
            }
            CACHEDATA_SIZE = temileFilesSize;
        } else {
            if (file != null) {
                CACHEDATA_SIZE += file.length();
                if (AppInfoProviderProxy.isDebuggable()) {
                    LogUtil.d(TAG, "cacheData after add file " + CACHEDATA_SIZE);
                }
            }
        }

        // 10 * 1024 * 1024 is 10,485,760 bytes. deleteCount is 40% of the files plus one,
        // truncated: 20 files give (int)(8.0 + 1) = 9 deletions, and 3 files give (int)(1.2 + 1) =
        // 2.
        if (CACHEDATA_SIZE >= 10 * 1024 * 1024) { // 文件大小1M=1048576byte
            int deleteCount = fileList != null ? (int) (fileList.length * 0.4 + 1) : 0;
            // 将文件以最后更新时间来排序，删除最早更新的40%的文件
            System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
            try {
                Arrays.sort(fileList, new FileLastModifSort());
            } catch (Exception e) {
                if (AppInfoProviderProxy.isDebuggable()) {
                    LogUtil.e(TAG, "NetworkUtils", e);
                }
            }

            // Once sorted by FileLastModifSort the array runs from oldest to newest modification
            // time, so the first deleteCount entries are the oldest files.
            for (int i = 0; i < deleteCount; i++) {
                fileList[i].delete();
            }

            // Resetting to 0 forces the recursive call to sum what remains. If that sum is still
            // at or above the limit, another 40% plus one of the files is removed, and this
            // repeats until the total drops below the limit.
            CACHEDATA_SIZE = 0;
            controlUrlCacheFilesSize(dirPath, null);
        }
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * 文件排序
     */
    public static class FileLastModifSort implements Comparator<File> {
        /**
         * Orders files by lastModified ascending, oldest first; equal timestamps compare as 0,
         * leaving their relative order to the sort.
         */
        @Override
        public int compare(File file1, File file2) {
            if (file1.lastModified() > file2.lastModified()) {
                return 1;
            } else if (file1.lastModified() == file2.lastModified()) {
                return 0;
            } else {
                return -1;
            }
        }
    }


    /**
     * 获得屏幕尺寸（英寸）
     */
    public static double getScreenSizeOfDevice(Context context) {
        // Takes the diagonal in pixels and divides it by densityDpi. Example: 1080 by 1920 at 480
        // dpi gives sqrt(1,166,400 + 3,686,400) ≈ 2202.9 pixels, about 4.59 inches. densityDpi is
        // the display's density bucket, so the result is an estimate.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        double x = Math.pow(dm.widthPixels, 2);
        double y = Math.pow(dm.heightPixels, 2);

        double screenInches = Math.sqrt(x + y) / dm.densityDpi;
        if (AppInfoProviderProxy.isDebuggable()) {
            LogUtil.e(TAG, "The screenInches " + screenInches);
        }
        return screenInches;
    }

    /**
     * 判断RecycleView的某个ViewHolder是否滑动出屏幕外
     * viewHolder.itemView是否与RecycleView相交,若相交则视为滑进或者滑出屏幕
     * 结果用百分比来返回
     */
    public static int[] getViewVisiablePercent(RecyclerView rvList, View view) {
        // Returns the shared edge array as {top, bottom}: the percentages of the view's height
        // where its visible part starts and ends. Null arguments or a view that is not VISIBLE
        // give {0, 0}. So does a view with no visible part, since getLocalVisibleRect then returns
        // false.
        edge[0] = 0;
        edge[1] = 0;
        if (rvList == null || view == null || view.getVisibility() != View.VISIBLE) {
            return edge;
        }
        rvList.getHitRect(scrollBounds);
        view.getGlobalVisibleRect(globeRect);
        boolean result = view.getLocalVisibleRect(localRect);

        if (result) {
            if (AppInfoProviderProxy.isDebuggable()) {
                LogUtil.d(TAG, "View.getHeight() " + view.getHeight() + " topG " + globeRect.top + " bottomG " + globeRect.bottom + " topL " + localRect.top + " bottomL " + localRect.bottom);
            }
            // A visible height equal to the full height means nothing is clipped, giving {0, 100}.
            // A 200-pixel view whose visible local rect spans 50 to 200 gets top 50 * 100 / 200 =
            // 25 and bottom 100, so {25, 100}. A rect spanning 0 to 80 gives {0, 40}.
            if ((localRect.bottom - localRect.top) == view.getHeight()) {
                //itemView在RecycleView内全部可见
                edge[0] = 0;
                edge[1] = 100;
            } else {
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


    /**
     * 判断View是否被其他控件遮挡
     */
    public static boolean isCover(View view) {
        // Returns false only when the global visible rect exists and is at least as wide and tall
        // as the measured size. Any clipping, a view with no visible rect, or an exception
        // (including one from a null view) counts as covered and returns true.
        try {
            Rect visibleRect = new Rect();
            if (view.getGlobalVisibleRect(visibleRect) && visibleRect.width() >= view.getMeasuredWidth() && visibleRect.height() >= view.getMeasuredHeight()) {
                return false;
            }
        } catch (Exception e) {
            if (AppInfoProviderProxy.isDebuggable()) {
                LogUtil.e(TAG, e.getLocalizedMessage());
            }
        }
        return true;
    }

    /**
     * 获取状态栏高度
     *
     * @param context context
     * @return 状态栏高度px值
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // Stays 0 when the system dimension is not defined (identifier 0) or when the lookup
        // throws.
        int height = 0;
        try {
            //获取status_bar_height资源的ID
            int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                //根据资源ID获取响应的尺寸值
                height = resources.getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            height = 0;
        }
        return height;
    }


    /**
     * 改变ImageView的高度
     */
    public static void ajustImageViewSize(final ImageView view, final int height, final int width) {
        // A height above 0 means the view has been laid out, so the size is applied at once.
        // Otherwise the size is applied on the next global layout pass. The listener removes
        // itself after that single run, using whichever removal method the API level provides.
        if (view.getHeight() > 0) {
            setImageViewSize(view, height, width);
        } else {
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    setImageViewSize(view, height, width);

                    ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        viewTreeObserver.removeOnGlobalLayoutListener(this);
                    } else {
                        viewTreeObserver.removeGlobalOnLayoutListener(this);
                    }
                }
            });
        }
    }

    /**
     * 设置imageview的大小
     */
    public static void setImageViewSize(ImageView view, int height, int width) {
        // A value of 0 or less leaves that dimension of the layout params unchanged, so passing 0
        // for width changes only the height. The view must already have layout params. FIT_XY
        // stretches the image to the new bounds without keeping its aspect ratio.
        if (height > 0) {
            view.getLayoutParams().height = height;
        }
        if (width > 0) {
            view.getLayoutParams().width = width;
        }

        view.setScaleType(ImageView.ScaleType.FIT_XY);
        view.requestLayout();
    }

    /**
     * 高斯模糊，实现背景虚化
     *
     * @param scale         开始对bitmap进行缩放，获得模糊的基础，1为不变
     * @param blurationSize 模糊半径
     */
    public static Bitmap blurBitmap(Context context, Bitmap bitmap, float scale, float blurationSize) {
        // Below API 17 the input is returned unchanged. Otherwise the result has the scaled size,
        // not the original: scale 0.5 on a 400 by 300 bitmap gives a 200 by 150 blurred bitmap.
        // ScriptIntrinsicBlur accepts radii above 0 and up to 25, so blurationSize must stay in
        // that range.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return bitmap;
        }
        Bitmap scaledBitmap = Bitmap
                .createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                        Math.round(bitmap.getHeight() * scale), false);
        // A copy of the scaled bitmap serves as the output target, so the blur reads tmpIn and
        // writes tmpOut as separate allocations.
        Bitmap newBitmap = Bitmap.createBitmap(scaledBitmap);
        RenderScript rs = RenderScript.create(context);
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur
                .create(rs, Element.U8_4(rs));
        Allocation tmpIn = Allocation.createFromBitmap(rs, scaledBitmap);
        Allocation tmpOut = Allocation.createFromBitmap(rs, newBitmap);
        theIntrinsic.setRadius(blurationSize);
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);
        tmpOut.copyTo(newBitmap);

        // Every RenderScript object created above is destroyed before returning; only the two
        // bitmaps remain, and newBitmap carries the result.
        tmpOut.destroy();
        tmpOut.getElement().destroy();
        tmpIn.destroy();
        theIntrinsic.destroy();
        rs.destroy();
        return newBitmap;
    }

    /**
     * 将Bitmap 图片模糊化
     *
     * @param radius：  模糊半径
     * @param times：   模糊迭代的次数
     * @param sampling：模糊时的采样率倒数
     */
    private static Bitmap blurBitmap(Bitmap bitmap, Context context, float radius, int times, int sampling) {
        // Downsamples by 1/sampling through a scale matrix, then blurs in times passes. sampling
        // must be at least 1; a value of 2 turns a 400 by 300 bitmap into 200 by 150, and the
        // returned bitmap keeps that reduced size.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return bitmap;
        }
        int width = bitmap.getWidth() / sampling;
        int height = bitmap.getHeight() / sampling;
        Matrix matrix = new Matrix();
        float scale = 1.0f / sampling;
        matrix.setScale(scale, scale);
        final Bitmap inputBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);

        RenderScript rs = RenderScript.create(context);
        Allocation input = Allocation.createFromBitmap(rs, inputBitmap, Allocation.MipmapControl.MIPMAP_NONE,
                Allocation.USAGE_SCRIPT);
        Allocation output = Allocation.createTyped(rs, input.getType());
        Element element = Element.U8_4(rs);
        ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, element);
        script.setRadius(radius);

        // The two allocations swap roles after each pass, so each pass blurs the result of the one
        // before. After the loop, input holds the latest output; with times 0 it still holds the
        // unblurred downsampled pixels.
        for (int i = 0; i < times; i++) {
            script.setInput(input);
            script.forEach(output);
            Allocation temp = input;
            input = output;
            output = temp;
        }

        // The final pixels are copied into inputBitmap, which is the bitmap returned.
        input.copyTo(inputBitmap);
        // On API 23 and later releaseAllContexts releases every RenderScript context in the
        // process; older versions destroy only this one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            RenderScript.releaseAllContexts();
        } else {
            rs.destroy();
        }
        output.destroy();
        output.getElement().destroy();
        element.destroy();
        script.destroy();
        input.destroy();

        return inputBitmap;
    }


    /**
     * 将Bitmap模糊后转成Drawable返回
     */
    public static Drawable blurBitmap2Drawable(Bitmap bm, Context context, float radius, int times, int sampling) {
        // A null bitmap returns null before any RenderScript work starts.
        if (bm == null) {
            return null;
        }
        Bitmap blurBitmap = blurBitmap(bm, context, radius, times, sampling);
        return bitmap2Drawable(blurBitmap);
    }

    public static Drawable bitmap2Drawable(Bitmap bm) {
        Drawable drawable = new BitmapDrawable(bm);

        return drawable;
    }


    /**
     * Adds 0.5 before truncating to round to the nearest dp: 45 px at density 3.0 gives 15.0 +
     * 0.5, which truncates to 15.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 利用上下文判断Activity是否已经销毁，非Activity的上下文视为已销毁
     */
    public static boolean checkActivityDestroy(Context context) {
        // Null and non-Activity contexts count as destroyed, so an Application context, or any
        // wrapper around an Activity, returns true. An Activity counts as destroyed while it is
        // finishing, and on API 17 and later also once isDestroyed is true.
        if (context == null) {
            return true;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return true;
            }
            // >= 17才有这个方法
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (activity.isDestroyed()) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dp2px(Context context, float dpValue) {
        // A null context gives 0. Example: 10 dp at density 2.75 is 27.5, and adding 0.5 before
        // the cast rounds it to 28.
        if (context == null) {
            return 0;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 将 sp 转成为 px(像素)
     */
    public static int sp2px(Context context, float spValue) {
        // Unlike dp2px there is no rounding here. applyDimension multiplies by the scaled density,
        // which includes the user's font size setting, and the cast truncates.
        if (context == null) {
            return 0;
        }
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, context.getResources().getDisplayMetrics());
    }

    /**
     * 将设计师视觉图上的px转为实际屏幕上的px数值
     * 仅限视觉图上未除以2，也没有做任何处理过的px
     *
     * @param designPx 设计师视觉图上的px值
     * @return 返回实际屏幕上的px值
     */
    public static int getRealPxInScreen(Context context, final int designPx) {

        // Design values count as two per dp below 600 dpi, two per dp with a 1.2 boost from 600 up
        // to 720 dpi, and one per dp from 720 dpi up. Example: 100 design px at 480 dpi is 50 dp,
        // or 150 px at density 3. At 640 dpi it is 50 * 1.2 = 60 dp, or 240 px at density 4. A
        // non-positive value, a null context or a densityDpi of 0 or less gives 0.
        if (designPx <= 0 || context == null) {
            return 0;
        }

        float realPx = 0;
        final int dpiDensity = context.getResources().getDisplayMetrics().densityDpi;
        if (dpiDensity > 0 && dpiDensity < 600) {
            realPx = designPx / 2f;
            realPx = UIUtils.dp2px(context, realPx);
        } else if (dpiDensity >= 600 && dpiDensity < 720) {
            realPx = designPx / 2f;
            realPx = 1.2f * realPx;
            realPx = UIUtils.dp2px(context, realPx);
        } else if (dpiDensity >= 720) {
            realPx = designPx;
            realPx = UIUtils.dp2px(context, realPx);
        }

        return (int) realPx;
    }

    /**
     * 取pageName
     */
    public static String getPageNameFromOptions(Map<String, Object> options) {
        // Null or empty options give an empty string, while a map without the bundleUrl key gives
        // null; a non-String value under that key throws ClassCastException.
        if (options == null || options.isEmpty()) {
            return "";
        }
        return (String) options.get("bundleUrl");
    }

    /**
     * 获取view模糊后的bitmap
     */
    public static Bitmap getBlurBitmapFromView(View v) {
        // Renders the view through its drawing cache and blurs it with radius 25, three passes and
        // half-size sampling, so the result is half the view's width and height. Without a cache,
        // the view is drawn into a full-size bitmap that is returned unblurred. Exceptions and
        // OutOfMemoryError are logged, and the method then returns null or whatever bitmap was
        // already built.
        if (v == null) {
            return null;
        }
        Bitmap bitmap = null;
        try {
            // A non-zero background color makes the drawing cache opaque, filled with this color
            // wherever the view draws nothing.
            v.setDrawingCacheBackgroundColor(0xFFFFFFFF);

            v.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            v.setDrawingCacheEnabled(true);
            v.buildDrawingCache(true);
            Bitmap drawingCache = v.getDrawingCache(); // 获取图片
            if (drawingCache != null) {
                //模糊处理，模糊半径不能超过25
                bitmap = blurBitmap(drawingCache, v.getContext(), 25.0f, 3, 2);
                if (AppInfoProviderProxy.isDebuggable()) {
                    LogUtil.d(TAG, "blurBitmap==null-->" + (bitmap == null));
                }
            } else {
                bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(bitmap);
                v.draw(c);
            }
            // Disabling the cache releases it; the blurred bitmap is a separate downsampled copy,
            // so it stays valid.
            v.setDrawingCacheEnabled(false);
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

    /**
     * 获取view模糊后的bitmap
     *
     * @param color 背景颜色
     */
    public static Bitmap getBlurBitmapFromViewColor(View v, int color) {
        // Same as getBlurBitmapFromView, but with the caller's cache background color, and the
        // fallback path also blurs. There the view is drawn into a full-size bitmap and blurred in
        // five passes, so the result is half size on both paths.
        if (v == null) {
            return null;
        }
        Bitmap bitmap = null;
        try {
            v.setDrawingCacheBackgroundColor(color);

            v.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            v.setDrawingCacheEnabled(true);
            v.buildDrawingCache(true);
            Bitmap drawingCache = v.getDrawingCache(); // 获取图片
            if (drawingCache != null) {
                //模糊处理，模糊半径不能超过25
                bitmap = blurBitmap(drawingCache, v.getContext(), 25.0f, 3, 2);
                if (AppInfoProviderProxy.isDebuggable()) {
                    LogUtil.d(TAG, "blurBitmap==null-->" + (bitmap == null));
                }
            } else {
                bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(bitmap);
                v.draw(c);
                if (bitmap != null) {
                    bitmap = blurBitmap(bitmap, v.getContext(), 25.0f, 5, 2);
                }
            }
            v.setDrawingCacheEnabled(false);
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

    /**
     * 设置view的margin
     */
    public static void setViewMargin(View v, int l, int t, int r, int b) {
        // The layout params must be MarginLayoutParams, or the cast throws. setLayoutParams, which
        // schedules a new layout, is called only when at least one margin differs.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        if (marginLayoutParams.leftMargin != l || marginLayoutParams.topMargin != t
                || marginLayoutParams.rightMargin != r || marginLayoutParams.bottomMargin != b) {//无变化时不更新
            marginLayoutParams.setMargins(l, t, r, b);
            v.setLayoutParams(marginLayoutParams);
        }
    }


    /**
     * 去除末尾的 '.'
     */
    public static String getSPMABWithoutDot(String spmAB) {
        // Removes a single trailing dot: "a.b." becomes "a.b", "a.." becomes "a.", and null passes
        // through unchanged.
        if (spmAB != null && spmAB.endsWith(".")) {
            spmAB = spmAB.substring(0, spmAB.length() - 1);
        }

        return spmAB;
    }

    /**
     * 发送统计事件
     */
    public static void sendException(String spmAB, String spmC, String errorCode, String errorMsg) {
        // Reports a render failure as a custom analytics event whose map carries the event type,
        // error code and message, and also writes the code and message to the error log.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("eventType", "renderexception");
        map.put("errorCode", errorCode);
        map.put("msg", errorMsg);
        AnalyticsProviderProxy.utCustomEvent(spmAB, 19999, spmC, "", "", map);
        TLog.loge("AlarmUtil", "AlarmUtil alarm  bizType:arch_weexview_exception errorCode:1114 errorMsg:" + errorMsg + " errorCode:" + errorCode);
    }

    /**
     * 发送统计事件
     */
    public static void sendSuccess(String spmAB, String spmC) {
        // Same event shape as sendException, with only the event type set in the map.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("eventType", "rendersuccess");
        AnalyticsProviderProxy.utCustomEvent(spmAB, 19999, spmC, "", "", map);
    }

    /**
     * Walks the tree depth first; a NullPointerException from one child is logged and the
     * remaining children are still visited. Leaf views only reach the debug log, and every node,
     * group or leaf, then goes on to the image check below.
     */
    public static void resume(View view) {
        if (view == null) {
            return;
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int count = group.getChildCount();
            for (int i = 0; i < count; i++) {
                try {
                    resume(group.getChildAt(i));
                } catch (NullPointerException exception) {
                    if (AppInfoProviderProxy.isDebuggable()) {
                        LogUtil.e(TAG, exception.getLocalizedMessage());
                    }
                }
            }
        } else if (AppInfoProviderProxy.isDebuggable()) {
            LogUtil.e("imageLog", "UIUtils-->resume=" + (view.getVisibility() == View.VISIBLE));
        }
        // Only visible image views holding an AnimatedImageDrawable get b() called. The static
        // sTemporaryDrawableGetting flag is set to true around the drawable read and then restored
        // to its previous value.
        if (view instanceof TImageView && view.getVisibility() == View.VISIBLE) {
            boolean temporaryDrawableGetting = TUrlImageView.sTemporaryDrawableGetting;
            TUrlImageView.sTemporaryDrawableGetting = true;
            TImageView imageView = ((TImageView) view);
            if (imageView.getDrawable() != null &&
                    imageView.getDrawable() instanceof AnimatedImageDrawable) {
                ((AnimatedImageDrawable) (imageView.getDrawable())).b();
            }
            TUrlImageView.sTemporaryDrawableGetting = temporaryDrawableGetting;
        }
    }

    /**
     * The cast to ImageLoadFeature relies on findFeature returning an instance of that class or
     * null.
     */
    public static ImageLoadFeature getImageLoadFeature(TImageView imageView) {
        return (ImageLoadFeature) imageView.findFeature(ImageLoadFeature.class);
    }

    /**
     * Mirrors resume but calls a(false) instead of b(), on every image view regardless of
     * visibility, and does not catch exceptions from children.
     */
    public static void pause(View view) {
        if (view == null) {
            return;
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int count = group.getChildCount();
            for (int i = 0; i < count; i++) {
                pause(group.getChildAt(i));
            }
        }
        if (view instanceof TImageView) {
            boolean temporaryDrawableGetting = TUrlImageView.sTemporaryDrawableGetting;
            TUrlImageView.sTemporaryDrawableGetting = true;
            TImageView imageView = ((TImageView) view);
            if (imageView.getDrawable() != null &&
                    imageView.getDrawable() instanceof AnimatedImageDrawable) {
                ((AnimatedImageDrawable) (imageView.getDrawable())).a(false);
            }
            TUrlImageView.sTemporaryDrawableGetting = temporaryDrawableGetting;
        }
    }

    /**
     * Makes the same b() call as resume, but visits image views whatever their visibility and does
     * not catch exceptions from children.
     */
    public static void resumeGif(View view) {
        if (view == null) {
            return;
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int count = group.getChildCount();
            for (int i = 0; i < count; i++) {
                resumeGif(group.getChildAt(i));
            }
        }
        if (view instanceof TImageView) {
            boolean temporaryDrawableGetting = TUrlImageView.sTemporaryDrawableGetting;
            TUrlImageView.sTemporaryDrawableGetting = true;
            TImageView imageView = ((TImageView) view);
            if (imageView.getDrawable() != null &&
                    imageView.getDrawable() instanceof AnimatedImageDrawable) {
                ((AnimatedImageDrawable) (imageView.getDrawable())).b();
            }
            TUrlImageView.sTemporaryDrawableGetting = temporaryDrawableGetting;
        }
    }

    /**
     * Does the same work as pause: a depth-first walk, a(false) on each animated drawable, and the
     * static flag saved and restored around each read.
     */
    public static void pauseGif(View view) {
        if (view == null) {
            return;
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int count = group.getChildCount();
            for (int i = 0; i < count; i++) {
                pauseGif(group.getChildAt(i));
            }
        }
        if (view instanceof TImageView) {
            boolean temporaryDrawableGetting = TUrlImageView.sTemporaryDrawableGetting;
            TUrlImageView.sTemporaryDrawableGetting = true;
            TImageView imageView = ((TImageView) view);
            if (imageView.getDrawable() != null &&
                    imageView.getDrawable() instanceof AnimatedImageDrawable) {
                ((AnimatedImageDrawable) (imageView.getDrawable())).a(false);
            }
            TUrlImageView.sTemporaryDrawableGetting = temporaryDrawableGetting;
        }
    }

    /**
     * 设置点击标签后的消失的存表值
     */
    public static void setRemoveTagInSP(Context context, String key, String SPName) {
        // The preferences file name is SPName with "close" appended, and the value stored under
        // key is the current time in milliseconds; apply writes to disk asynchronously.
        SharedPreferences sp = context.getSharedPreferences(SPName + "close", Context.MODE_PRIVATE);
        sp.edit().putLong(key, System.currentTimeMillis()).apply();
    }

    /**
     * 判断当前时间是否在给定的时间范围内
     */
    public static boolean isInDateRange(String start, String end) {
        // Both bounds are inclusive. An unparseable start becomes 0, so only the end is checked;
        // an unparseable end becomes 0, which makes the result false.
        long startMil = Date2ms(start);
        long endMil = Date2ms(end);
        if (System.currentTimeMillis() >= startMil && System.currentTimeMillis() <= endMil) {
            return true;
        }
        return false;
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the device's default time zone and returns epoch
     * milliseconds; null or unparseable input returns 0 instead of throwing. A new formatter per
     * call means no instance is shared between threads, since SimpleDateFormat is not thread-safe.
     */
    public static long Date2ms(String strDate) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = format.parse(strDate);
            return date.getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Zero or negative input gives "00:00". Minutes wrap at 60 only when there is an hour part,
     * and hours are not padded: 125 gives "02:05", 3725 gives "1:02:05" and 6000 gives "1:40:00".
     */
    public static String formatVideoTime(int second) {
        if (second <= 0) {
            return "00:00";
        }
        int sec = second % 60;
        int min = second / 60;
        int hour = second / 3600;
        min = hour > 0 ? min % 60 : min;
        // Prefixing "00" and keeping the last two characters zero-pads to two digits: 5 becomes
        // "005", then "05".
        String strSec = "00" + sec;
        strSec = strSec.substring(strSec.length() - 2);
        String strMin = "00" + min;
        strMin = strMin.substring(strMin.length() - 2);
        return hour > 0 ? (hour + ":" + strMin + ":" + strSec) : (strMin + ":" + strSec);
    }

    /**
     * Empty input gives an empty string rather than "00:00"; non-empty input is parsed with
     * TypeConvertor and formatted as a count of seconds.
     */
    public static String formatVideoTime(String videoTotalTime) {
        if (TextUtils.isEmpty(videoTotalTime))
            return "";
        int time = TypeConvertor.parseInt(videoTotalTime);
        return formatVideoTime(time);
    }

    public static String numberToChinese(String number) {
        if (TextUtils.isEmpty(number))
            return "";
        long longNumber = TypeConvertor.parseLong(number);
        return numberToChinese(longNumber);
    }

    /**
     * Integer division truncates, so 12,345 gives "1万", 99,999,999 gives "9999万" and 250,000,000
     * gives "2亿". Values below 10,000, negatives included, are printed as they are.
     */
    public static String numberToChinese(long number) {
        String numberToChinese;
        if (number < 10000) {
            numberToChinese = String.valueOf(number);
        } else if (number < 100000000) {
            numberToChinese = String.valueOf(number / 10000) + "万";
        } else {
            numberToChinese = String.valueOf(number / 100000000) + "亿";
        }
        return numberToChinese;
    }

    /**
     * 是否是透明状态栏，需要 API 21 及以上，小米设备需 MIUI 9 及以上
     */
    public static boolean isTransparentStatusBar() {
        // Requires API 21 or later. On devices that isXiaomiDevice matches, the vendor version
        // string has its "V" removed and is parsed as a number that must be at least 9: "V10"
        // becomes 10 and passes, while "V8" fails.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (!isXiaomiDevice()) {
                //只有小米MIUI才走代码逻辑，其他不生效
                return true;
            } else {
                String xiaomiVersion = getXiaomiVersion();
                if (TypeConvertor.parseInt(xiaomiVersion.replace("V", ""), 9) >= 9) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 是否是小米设备
     */
    public static boolean isXiaomiDevice() {
        // Exact, case-sensitive comparison against Build.MANUFACTURER.
        return "Xiaomi".equals(Build.MANUFACTURER);
    }

    /**
     * 获取小米版本号
     */
    public static String getXiaomiVersion() {
        // Reads a system property through reflection on the hidden SystemProperties class. get is
        // static, so the receiver passed to invoke is ignored. Any failure returns an empty
        // string.
        Class<?> c = null;
        try {
            c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            return (String) get.invoke(c, "ro.miui.ui.version.name");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 设置状态栏背景颜色
     *
     * @param statusColor  状态栏颜色
     * @param isLightColor 是否使用浅色状态栏（深色字体）
     */
    public static void setStatusBarColor(Activity activity, int statusColor, boolean isLightColor) {
        // Does nothing unless isTransparentStatusBar allows it. The color only shows once
        // FLAG_TRANSLUCENT_STATUS is cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, and the
        // icon tone is applied on API 23 and later. Any Throwable is logged and swallowed.
        try {
            if (activity == null || activity.isFinishing()) {
                return;
            }

            if (isTransparentStatusBar()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = activity.getWindow();
                    window.setStatusBarColor(statusColor);
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    //该方法在API>=23的时候才能使用
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        setLightStatusBar(activity, isLightColor);
                    }
                }
            }
        } catch (Throwable th) {
            if (AppInfoProviderProxy.isDebuggable()) {
                LogUtil.e(TAG, "setStatusBarColor err: " + th.getMessage());
            }
        }
    }


    /**
     * @param dark true 状态栏深色字体 false 状态栏浅色字体
     */
    public static void setLightStatusBar(Activity activity, boolean dark) {
        // Flips only the light-status-bar bit and keeps every other visibility flag. With dark
        // true the bit is set, which asks for dark icons on a light bar.
        try {
            if (activity == null || activity.isFinishing()) {
                return;
            }
            View decorView = activity.getWindow().getDecorView();
            int vis = decorView.getSystemUiVisibility();
            if (dark) {
                vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(vis);
        } catch (Throwable th) {
            if (AppInfoProviderProxy.isDebuggable()) {
                LogUtil.e(TAG, "setLightStatusBar err: " + th.getMessage());
            }
        }
    }

    /**
     * 状态栏透明化，内容延伸到状态栏下方
     */
    public static void setStatusBarFullScreen(Activity activity) {
        // Replaces the decor view's whole system UI visibility with LAYOUT_FULLSCREEN, which
        // clears any light-status-bar bit that setLightStatusBar set earlier. To keep dark icons,
        // call setLightStatusBar after this method.
        if (activity == null) {
            return;
        }

        try {
            if (isTransparentStatusBar()) {
                Window window = activity.getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    window.setStatusBarColor(Color.TRANSPARENT);
                }
                if (AppInfoProviderProxy.isDebuggable()) {
                    LogUtil.d(TAG, "set status bar params " + Build.MANUFACTURER + " -- " + Build.MODEL);
                }
            }
        } catch (Throwable err) {
            if (AppInfoProviderProxy.isDebuggable()) {
                LogUtil.e(TAG, "setStatusBarFullScreen err : " + err.getMessage());
            }
        }
    }

    /**
     * Does nothing below API 21, for a null view, or for a negative radius. Radius 0 turns
     * clipping off but still installs the provider. The outline is computed from the view's
     * current size each time it is requested, so it follows later resizes.
     */
    @TargetApi(21)
    public static void setViewRoundedCorner(final View view, final int radius) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (view == null || radius < 0) {
                return;
            }
            view.setClipToOutline(radius > 0);
            view.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                }
            });
        }
    }

    /**
     * Same as the two-argument overload, plus an outline alpha that is applied only when it is not
     * negative.
     */
    @TargetApi(21)
    public static void setViewRoundedCorner(final View view, final int radius, final float alpha) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (view == null || radius < 0) {
                return;
            }
            view.setClipToOutline(radius > 0);
            view.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    if (alpha >= 0) {
                        outline.setAlpha(alpha);
                    }
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                }
            });
        }
    }

    /**
     * Elevation is applied through ViewCompat whenever the view exists and elevation is not
     * negative, whether or not the corner step ran.
     */
    public static void setViewRoundedCornerAndElevation(final View view, final int radius, final float elevation, final float alpha) {
        setViewRoundedCorner(view, radius, alpha);
        if (view != null && elevation >= 0) {
            ViewCompat.setElevation(view, elevation);
        }
    }

    public static void setViewRoundedCornerAndElevation(final View view, final int radius, final float elevation) {
        setViewRoundedCorner(view, radius);
        if (view != null && elevation >= 0) {
            ViewCompat.setElevation(view, elevation);
        }
    }

    /**
     * The context is resolved in order: the given context, then the application, then a fixed 76.
     * With a transparent status bar, a true first flag gives 90 dp, or 95 dp when the second flag
     * is also true, and a false first flag gives 62 dp. Otherwise a true first flag gives 71 dp
     * and a false one gives 76, returned without dp conversion. The first flag is read whenever a
     * context is found.
     */
    public static int getHomeTopHeaderHeight(Context context, boolean... params) {
        if (context == null) {
            context = AppInfoProviderProxy.getApplication();
        }

        if (context == null) {
            return 76;
        }
        int headerHeight = UIUtils.isTransparentStatusBar() ? (params[0] ? (params.length > 1 && params[1] ? UIUtils.dp2px(context, 95) : UIUtils.dp2px(context, 90)) : UIUtils.dp2px(context, 62)) : (params[0] ? UIUtils.dp2px(context, 71) : 76);
        return headerHeight;
    }

    /**
     * 设置view的渐变背景
     */
    public static void setViewGradualBackground(View view) {
        // A top-to-bottom gradient between the two colors; setBackgroundDrawable is used below API
        // 16, where setBackground does not exist.
        final int[] mColors = new int[]{0xFFFFFFFF, 0xFFFAFAFA};
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, mColors);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackgroundDrawable(drawable);
        } else {
            view.setBackground(drawable);
        }
    }

    /**
     * 增加悬浮层背景色
     */
    public static void dimBehind(PopupWindow popupWindow, float dimAmount) {
        // Which ancestor counts as the popup's window root depends on whether the popup has a
        // background and on API 23, so the code climbs zero, one or two parents from the content
        // view. That view's params must be WindowManager.LayoutParams. Its flags are overwritten
        // with FLAG_DIM_BEHIND alone, and updateViewLayout then applies the new dim amount.
        View container;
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

        WindowManager wm = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
        WindowManager.LayoutParams p = (WindowManager.LayoutParams) container.getLayoutParams();
        p.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        p.dimAmount = dimAmount;
        if (wm != null) {
            wm.updateViewLayout(container, p);
        }
    }

    /**
     * 判断虚拟按键栏是否显示
     */
    public static boolean isNavigationBarShow(Activity activity) {
        // On API 17 and later the bar counts as shown when the real display height differs from
        // the app's usable height, for example a real 1920 against 1794. Earlier versions assume a
        // bar only when the device has neither a permanent menu key nor a back key.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            Point realSize = new Point();
            display.getSize(size);
            display.getRealSize(realSize);
            return realSize.y != size.y;
        } else {
            boolean menu = ViewConfiguration.get(activity).hasPermanentMenuKey();
            boolean back = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            if (menu || back) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Returns 0 when no bar is detected. If the system dimension is missing, getIdentifier returns
     * 0 and getDimensionPixelSize throws, so the result falls back to 48 dp converted to pixels.
     */
    public static int getNavigationBarHeight(Activity activity) {
        if (!isNavigationBarShow(activity)) {
            return 0;
        }

        try {
            Resources rs = activity.getResources();
            int id = rs.getIdentifier("navigation_bar_height", "dimen", "android");
            return rs.getDimensionPixelSize(id);
        } catch (Exception e) {
            return UIUtils.dp2px(activity, 48);
        }
    }

    /**
     * A context that is not an Activity fails the cast and returns 0; any other exception also
     * returns 0.
     */
    public static int getNavigationBarHeight(Context context) {
        try {
            Activity activity = (Activity) context;
            return getNavigationBarHeight(activity);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * A ColorMatrix filter with saturation 0, set on a hardware layer, draws the view and all its
     * children in grayscale. clearViewGray removes the layer, and the paint with it.
     */
    public static void makeViewGray(View view) {
        if (view == null) {
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0); //0是黑白
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }

    public static void clearViewGray(View view) {
        if (view == null) {
            return;
        }
        view.setLayerType(View.LAYER_TYPE_NONE, null);
    }

    /**
     * Returns the android.R.id.content container that holds the activity's layout, or null for a
     * null activity, which makeViewGray then ignores.
     */
    public static View getContentView(Activity activity) {
        if (activity != null) {
            return activity.getWindow().getDecorView().findViewById(android.R.id.content);
        }
        return null;
    }

    public static void makeActivityGray(Activity activity) {
        View contentView = getContentView(activity);
        makeViewGray(contentView);
    }

    /**
     * @param textView 需要被设置图片的TextView
     * @param drawable 被设置的图片
     * @param flag     图片位置  0-LEFT  1-TOP  2-RIGHT  3-BOTTOM
     */
    public static void seTextViewDrawable(TextView textView, Drawable drawable, int flag) {
        // setCompoundDrawables uses each drawable's existing bounds, so the caller must set the
        // bounds first. Only the slot named by flag changes; the other three are read back and
        // kept. A flag outside 0 to 3 changes nothing.
        if (null == textView) {
            return;
        }
        switch (flag) {
            case 0:
                textView.setCompoundDrawables(drawable, textView.getCompoundDrawables()[1],
                        textView.getCompoundDrawables()[2], textView.getCompoundDrawables()[3]);
                break;
            case 1:
                textView.setCompoundDrawables(textView.getCompoundDrawables()[0], drawable,
                        textView.getCompoundDrawables()[2], textView.getCompoundDrawables()[3]);
                break;
            case 2:
                textView.setCompoundDrawables(textView.getCompoundDrawables()[0],
                        textView.getCompoundDrawables()[1], drawable, textView.getCompoundDrawables()[3]);
                break;
            case 3:
                textView.setCompoundDrawables(textView.getCompoundDrawables()[0],
                        textView.getCompoundDrawables()[1], textView.getCompoundDrawables()[2], drawable);
                break;
            default:
                break;
        }
    }


    /**
     * 设置textview 的图片大小，只保留该位置的图片
     * @param dp 图片宽高
     * @param flag     图片位置  Gravity.LEFT 或 Gravity.RIGHT
     * @param textViews 通过参数传递获取要设置的TextView
     */
    public static void setTextViewDrawableSize(int dp, int flag, TextView... textViews) {
        // The size goes to setBounds unchanged, so it is in pixels; convert with dp2px first when
        // starting from dp. Gravity.LEFT keeps only the left drawable and Gravity.RIGHT only the
        // right one, clearing the other three slots; any other flag changes nothing.
        if (textViews == null || textViews.length == 0) {
            return;
        }
        for (TextView textView : textViews) {
            if (textView != null && textView.getCompoundDrawables() != null && textView.getCompoundDrawables().length > 0) {
                Drawable[] dws = textView.getCompoundDrawables();
                switch (flag) {
                    case Gravity.LEFT: {
                        Drawable drawable = dws[0];
                        if (drawable != null) {
                            drawable.setBounds(0, 0, dp, dp);//left,top,right,bottom
                        }
                        textView.setCompoundDrawables(drawable, null, null, null);//left,top,right,bottom
                    }
                    break;
                    case Gravity.RIGHT: {
                        Drawable rightDrawable = dws[2];
                        if (rightDrawable != null) {
                            rightDrawable.setBounds(0, 0, dp, dp);//left,top,right,bottom
                        }
                        textView.setCompoundDrawables(null, null, rightDrawable, null);//left,top,right,bottom
                    }
                    default:
                        break;
                }
            }
        }
    }

    public static void drawTags(){
    }
}
