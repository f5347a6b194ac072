/*
 * Takes dexpatch update descriptions, decides whether to apply them, downloads and checks the
 * patch file, and installs hot and cold bundle patches, reporting each stage through
 * DexPatchMonitor. init must run first, because it stores the context that DexPatchMonitor's
 * static initializer reads; it also clears recorded state when the app version changes and hooks
 * listeners that report reboot and activation points. onUpdate parses the first entry of the
 * "patches" array and hands it to dealDexPatchInfo. That method runs filtering, an optional debug
 * confirmation, a blocking download, the hot install and then the cold install, in that order. A
 * successful cold install sets a flag that makes the process kill itself when it goes to the
 * background or exits.
 */
package com.taobao.update.dexpatch;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.taobao.atlas.framework.Atlas;
import android.taobao.atlas.framework.Framework;
import android.taobao.atlas.patch.AtlasHotPatchManager;
import android.taobao.atlas.runtime.ActivityTaskMgr;
import android.taobao.atlas.startup.patch.KernalBundle;
import android.taobao.atlas.util.log.impl.AtlasMonitor;
import android.taobao.atlas.versionInfo.BaselineInfoManager;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.taobao.atlas.update.AtlasUpdater;
import com.taobao.atlas.update.DexPatchUpdater;
import com.taobao.atlas.update.UpdateBundleDivider;
import com.taobao.atlas.update.model.UpdateInfo;
import com.taobao.downloader.Downloader;
import com.taobao.downloader.request.DownloadListener;
import com.taobao.downloader.request.DownloadRequest;
import com.taobao.downloader.request.Item;
import com.taobao.downloader.request.Param;
import com.taobao.update.datasource.UpdateConstant;
import com.taobao.update.datasource.UpdateDataSource;
import com.taobao.update.datasource.UpdateListener;
import com.taobao.update.framework.UpdateLifeCycle;
import com.taobao.update.framework.UpdateRuntime;
import com.taobao.update.utils.Md5Util;
import com.taobao.update.utils.UpdateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.osgi.framework.BundleEvent;
import org.osgi.framework.BundleListener;

/**
 * Single process-wide instance created lazily through SingletonHolder. It gets patch data through
 * the UpdateListener callbacks and app lifecycle events through UpdateLifeCycle.
 */
public class DexPatchManager extends UpdateLifeCycle implements UpdateListener {

    public static DexPatchManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private DexPatchManager() {

    }

    /**
     * Set in init and read by DexPatchMonitor's static block, so it must be non-null before that
     * class is first touched.
     */
    private Context mContext;

    /**
     * The app's version name; needDoPatch rejects any patch whose version string differs from it.
     */
    private String mMainVersion;

    private final String KEY_PATCH_MD5 = "dexpatch_md5";

    private final String KEY_PATCH_TRY_COUNT = "dexpatch_try_count";


    /**
     * Stores the context before anything can load DexPatchMonitor, registers for "dexpatch"
     * updates, then reports the patches already in place.
     */
    public void init(Context context) {
        this.mContext = context;
        this.mMainVersion = UpdateUtils.getVersionName();

        UpdateDataSource.getInstance().registerListener("dexpatch", this);

        //首先要检测是不是新版本了，如果是新版本，要清理下sp
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The last seen main version lives in the default preferences, not in DexPatchMonitor's
        // "dexpatch" file, so cleanSP does not erase it.
        String preMainVersion = preferences.getString("dexpatch_mainversion", "");
        if (!mMainVersion.equals(preMainVersion)) {
            preferences.edit().putString("dexpatch_mainversion", mMainVersion).apply();
            // A new app version wipes the dedupe flags, timestamps and the md5/try-count pair that
            // needDoPatch uses, so a patch for the new version starts at try 1.
            DexPatchMonitor.cleanSP();
        }
        commitPatchPoint();


    }
    /**
     * Reports a reboot point for every installed hot patch and every baseline dexpatch bundle,
     * then installs listeners that report activation.
     */
    private void commitPatchPoint() {
        commitPatchPoint(DexPatchMonitor.ARG_REBOOT, AtlasHotPatchManager.getInstance().getAllInstallPatch());
        commitPatchPoint(DexPatchMonitor.ARG_REBOOT, BaselineInfoManager.instance().getDexPatchBundles());
        // 监控补丁生效情况
        commitPatchActivePoint();
    }

    /**
     * Null or empty maps report nothing; entries with a null version are skipped.
     */
    private void commitPatchPoint(String arg, Map<String, Long> bundles) {
        if (bundles == null || bundles.isEmpty()) {
            return;
        }

        for (Map.Entry<String, Long> entry : bundles.entrySet()) {
            Long version = entry.getValue();

            if (version != null) {
                // Both maps are reported with the hot flag set; DexPatchMonitor's dedupe means
                // each bundle/version pair is reported once per main version, not on every launch.
                DexPatchMonitor.stat(true, true, arg, entry.getKey(), 0, entry.getValue());
                UpdateRuntime.tips(debug, "dexpatch ", (arg + ":" + version + " | " + entry.getKey()));
            }
        }
    }


    /**
     * 补丁成功后在退到后台或退出时 kill
     */
    private boolean dexPatchSuccessed = false;

    /**
     * Recomputed on every onUpdate: true for scan-triggered updates or a debug framework. It turns
     * on tips and the confirmation prompts before patching and before rebooting.
     */
    private boolean debug = false;


    /**
     * Hot activations arrive through the hot patch manager's callback. Cold activations arrive as
     * bundle events of the type checked below and are reported under the bundle's location.
     */
    private void commitPatchActivePoint() {
        // 热补丁激活哪个统计到 本次启动里面
        AtlasHotPatchManager.getInstance().setPatchListener(new AtlasHotPatchManager.OnPatchActivatedListener() {
            @Override
            public void onPatchActivated(String name, String location, long version) {
                DexPatchMonitor.stat(true, true, DexPatchMonitor.ARG_ACTIVE, name, 0, version);
                UpdateRuntime.tips(debug, "dexpatch", "hot patch active :" + version + " | " + name);
            }
        });
        // 冷补丁激活通过 bundle 事件统计
        Atlas.getInstance().addBundleListener(new BundleListener() {
            @Override
            public void bundleChanged(BundleEvent event) {
                // 10087: bundle 的 dexpatch 版本已生效
                if (event != null
                        && event.getType() == 10087
                        && event.getBundle() != null) {
                    recordPatchActiveToUT(event.getBundle().getLocation());
                }
            }
        });
        // The kernel bundle is reported directly at this point rather than through the bundle
        // listener.
        recordPatchActiveToUT(KernalBundle.KERNAL_BUNDLE_NAME);
    }

    /**
     * Looks up the bundle's dexpatch version in the baseline and reports an active cold point only
     * when the lookup does not return -1. Any exception is logged and swallowed, so listener
     * callbacks never throw.
     */
    private void recordPatchActiveToUT(String bundleName) {
        try {
            long version = BaselineInfoManager.instance().getDexPatchBundleVersion(bundleName);
            if (-1 != version) {
                DexPatchMonitor.stat(false, true, DexPatchMonitor.ARG_ACTIVE, bundleName, 0, version);
            }
        } catch (Exception e) {
            Log.e("recordPatchActiveToUT", ":" + e);
        }
    }

    /**
     * The kill is deferred to the background or exit so a cold patch can take effect on the next
     * start without interrupting the user.
     */
    @Override
    public void onBackground() {
        if (dexPatchSuccessed) {
            kill();
        }
    }

    @Override
    public void onExit() {
        if (dexPatchSuccessed) {
            kill();
        }
    }

    /**
     * Clears activities first, then ends child processes, then this process, so no child survives
     * still holding the old code.
     */
    private void kill() {
        Log.e("DexPatch", "kill process because of dexpatch success");
        ActivityTaskMgr.getInstance().clearActivityStack();
        UpdateUtils.killChildProcesses(UpdateRuntime.getContext());
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Returns false when the patch targets another app version, or in debug mode unless the update
     * came from a scan. Scan updates always proceed and skip the retry counter. Otherwise the same
     * md5 may be retried until the stored count exceeds the configured maximum.
     */
    private boolean needDoPatch(DexPatchInfo dexPatchInfo, String from) {
        // 马上进行检查基线
        if (!dexPatchInfo.version.equals(mMainVersion) || (Framework.isDeubgMode() && !UpdateConstant.SCAN.equals(from))) {
            return false;
        }

        // 扫码下载必须重新下载patch
        if (UpdateConstant.SCAN.equals(from)) {
            return true;
        }

        boolean result;
        SharedPreferences sp = DexPatchMonitor.preferences;
        // The preferences are only null when the monitor could not open them; with no counter
        // store, patching is refused.
        if (sp == null) {
            return false;
        }
        String preMd5 = sp.getString("dexpatch_md5", "");
        int preTryCount = sp.getInt("dexpatch_try_count", 0);

        int maxCount;
        try {
            // The maximum comes from remote config with a default of "5"; any parse failure also
            // falls back to 5.
            String max = UpdateDataSource.sUpdateAdapter.getConfig(UpdateConstant.DEXPATCH_TRY_COUNT, "5");
            maxCount = Integer.valueOf(max);
        } catch (Exception e) {
            e.printStackTrace();
            maxCount = 5;
        }

        // 新更新、或者尝试次数没有超过上限
        int tryCount;
        // Example with max 5: stored count 5 for this md5 gives tryCount 6 and the patch proceeds,
        // while stored count 6 returns false. A different md5 resets the count to 1.
        if (preMd5.equals(dexPatchInfo.md5)) {
            if (preTryCount > maxCount) {
                return false;
            } else {
                tryCount = preTryCount + 1;
            }
        } else {
            tryCount = 1;
        }
        result = true;

        // The counter is written before any download starts, so a crash during patching still
        // counts as one attempt.
        sp.edit().putString("dexpatch_md5", dexPatchInfo.md5)
                .putInt("dexpatch_try_count", tryCount)
                .apply();

        return result;
    }


    /**
     * Runs the whole patch flow on the calling thread and blocks inside downAndVerify until the
     * download ends. Each exit path reports to patchListener where one is set.
     */
    private void dealDexPatchInfo(DexPatchInfo dexPatchInfo, String from) {
        // The same bundle list is split twice; the two results are used as the hot and cold lists
        // below.
        List<UpdateInfo.Item> hotPatchList = UpdateBundleDivider.dividePatchInfo(dexPatchInfo.updateInfo.updateBundles, 2);
        List<UpdateInfo.Item> coldPatchList = UpdateBundleDivider.dividePatchInfo(dexPatchInfo.updateInfo.updateBundles, 1);

        // try_patch is reported before needDoPatch, so patches that are later rejected are still
        // counted as tried.
        DexPatchMonitor.easyStat(DexPatchMonitor.ARG_TRY_PATCH, true, hotPatchList, coldPatchList);
        if (!needDoPatch(dexPatchInfo, from)) {
            UpdateRuntime.tips(debug, "dexpatch", "! needDoPatch");
            return; // 跳出
        }
        System.setProperty("startDexPatch", UpdateUtils.getVersionName());

        // Drops bundles whose patch version is already installed; if nothing is left, no download
        // happens.
        List<UpdateInfo.Item> needUpdateColdBundles = DexPatchUpdater.filterNeedColdPatchList(coldPatchList);
        List<UpdateInfo.Item> needUpdateHotBundles = DexPatchUpdater.filterNeedHotPatchList(hotPatchList);
        if (needUpdateColdBundles.isEmpty() && needUpdateHotBundles.isEmpty()) {//  revision 对齐了 全部安装过了就出去吧
            UpdateRuntime.tips(debug, "dexpatch", "all patch install");
            return;
        }

        DexPatchMonitor.easyStat(DexPatchMonitor.ARG_ARRIVE, true, needUpdateHotBundles, needUpdateColdBundles);


        // reset 一下我们记录下
        for (UpdateInfo.Item item : needUpdateColdBundles) {
            if (item.reset) {
                DexPatchMonitor.stat(false, true, DexPatchMonitor.ARG_RESET_BEGIN, item.name, 0, item.dexpatchVersion);
            }
        }

        // In debug mode the user must confirm; a refusal reports "cancel patch" and stops before
        // any download.
        if (debug) {
            UpdateRuntime.tips(debug, "dexpatch", "confirm to dexPatch");
            if (!DebugPatchAction.waitConfirmForDebug("确定要对 " + dexPatchInfo.updateInfo.baseVersion + " dexpatch 吗？")) {
                if (patchListener != null) {
                    patchListener.patchFailed("cancel patch");
                }
                return;
            }
        }
        // 下载策略
        downAndVerify(dexPatchInfo);

        DexPatchMonitor.easyStat(DexPatchMonitor.ARG_DOWNLOAD, dexPatchInfo.downloadSuccess, needUpdateHotBundles, needUpdateColdBundles);
        // A failed download, an md5 mismatch or a missing path all end here with the stored error
        // text.
        if (!dexPatchInfo.downloadSuccess || TextUtils.isEmpty(dexPatchInfo.dexPathFilePath)) {
            if (patchListener != null) {
                patchListener.patchFailed(dexPatchInfo.errorInfo);
            }
            return;
        }

        File patchFile = new File(dexPatchInfo.dexPathFilePath);
        if (!patchFile.exists() || patchFile.isDirectory()) {
            if (patchListener != null) {
                patchListener.patchFailed("magic error: patchFile doesn't exit !");
            }
            return;
        }

        // Hot bundles are installed before cold ones. A hot failure is reported inside installHot
        // and does not stop the cold step.
        installHot(dexPatchInfo, needUpdateHotBundles, patchFile);

        // With no cold work the flow ends with hasPatched(true); otherwise patchSuccess is
        // signalled before the cold install runs.
        if (needUpdateColdBundles.isEmpty()) {
            if (patchListener != null) {
                patchListener.hasPatched(true);
            }
            return;
        } else { // 还有冷补丁 要去动他
            if (patchListener != null) {
                patchListener.patchSuccess();
            }

            // Narrows the update info to the cold bundles still needed, which is also the list
            // installCold's callback scans for reset items.
            dexPatchInfo.updateInfo.updateBundles = needUpdateColdBundles;
            boolean isPatchSuccess = installCold(dexPatchInfo, patchFile);
            // Once set, the flag stays true for the rest of the process, so a later failed run
            // cannot cancel the pending kill.
            dexPatchSuccessed = dexPatchSuccessed || isPatchSuccess;

            // Urgent patches, and any run in debug mode, ask to restart now, using the supplied
            // text or a default prompt; a yes kills the process at once.
            if (isPatchSuccess && (dexPatchInfo.urgent || debug)) {
                dexPatchInfo.urgentInfo = TextUtils.isEmpty(dexPatchInfo.urgentInfo) ? "DexPatch完成，是否立即重启生效？" : dexPatchInfo.urgentInfo;
                UpdateRuntime.tips(debug,"dexpatch", "confirm to reboot");
                if (DebugPatchAction.waitConfirmForDebug(dexPatchInfo.urgentInfo)) {
                    kill();
                }
            }
        }
    }

    /**
     * Returns false only when installColdPatch throws; per-bundle merge and install results come
     * back through the monitor callbacks and are reported there.
     */
    private boolean installCold(DexPatchInfo dexPatchInfo, File patchFile) {
        boolean isPatchSuccess = true;
        try {
            DexPatchUpdater.installColdPatch(dexPatchInfo.updateInfo, patchFile,
                    new AtlasUpdater.IDexpatchMonitor() {
                        @Override
                        public void merge(boolean isSuccess, String bundleName, long version, String message) {
                            UpdateRuntime.tips(debug, "dexpatch", "merge patchVersion " + version + " " + isSuccess + " : ");
                            DexPatchMonitor.stat(false, isSuccess, DexPatchMonitor.ARG_MERGE, bundleName, 0, version);
                            if (!isSuccess) {
                                DexPatchMonitor.reportDetail("patch_cold_item_merge_error",bundleName, version, message);
                            }
                        }

                        @Override
                        public void install(boolean isSuccess, String bundleName, long version, String message) {
                            UpdateRuntime.tips(debug, "dexpatch", "install patchVersion " + version + " " + isSuccess + " : ");
                            DexPatchMonitor.stat(false, isSuccess, DexPatchMonitor.ARG_INSTALL, bundleName, 0, version);
                            if (!isSuccess) {
                                DexPatchMonitor.reportDetail("patch_cold_item_install_error", bundleName, version, message);
                            }

                            // reset 一下我们要记录下reset结束
                            if (dexPatchInfo != null && dexPatchInfo.updateInfo != null && dexPatchInfo.updateInfo.updateBundles != null) {
                                for (UpdateInfo.Item item : dexPatchInfo.updateInfo.updateBundles) {
                                    if (item.reset && TextUtils.equals(item.name, bundleName)) {
                                        DexPatchMonitor.stat(false, isSuccess, DexPatchMonitor.ARG_RESET_END, bundleName, 0, version);
                                        break;
                                    }
                                }
                            }
                        }
                    });

        } catch (Exception e) {
            // A thrown install is reported with the patch URL so the failing file can be
            // identified.
            e.printStackTrace();
            isPatchSuccess = false;

            UpdateRuntime.tips(debug, "dexpatch", "install coldPatch failed,check patch! reason :" + e.getMessage());

            Map<String, Object> args = new HashMap<>(1);
            args.put("patchFileUrl", dexPatchInfo.getUrl());
            AtlasMonitor.getInstance().report("dexpatch_cold_error", args, e);
        }
        return isPatchSuccess;
    }


    /**
     * Returns true unless installHotPatch throws. Per-bundle results arrive through install; hot
     * patches have no merge step, so merge is left empty.
     */
    private boolean installHot(DexPatchInfo dexPatchInfo, List<UpdateInfo.Item> needUpdateHotBundles, File patchFile) {
        boolean isPatchSuccess;
        try {
            DexPatchUpdater.installHotPatch(dexPatchInfo.updateInfo.baseVersion, needUpdateHotBundles, patchFile, new AtlasUpdater.IDexpatchMonitor() {
                @Override
                public void merge(boolean isSuccess, String bundleName, long version, String message) {
                    // 热补丁不走 merge
                }

                @Override
                public void install(boolean isSuccess, String bundleName, long version, String message) {
                    DexPatchMonitor.stat(true, isSuccess, DexPatchMonitor.ARG_INSTALL, bundleName, 0, version);
                    if (!isSuccess) {
                        DexPatchMonitor.reportDetail("patch_hot_item_install_error", bundleName, version, message);
                    }
                }
            });

            isPatchSuccess = true; // 记录成功
        } catch (Exception e) {
            isPatchSuccess = false;
            e.printStackTrace();

            UpdateRuntime.tips(debug, "dexpatch", "install hotPatch failed,check patch ! reason :" + e.getMessage());

            Map<String, Object> args = new HashMap<>(1);
            args.put("patchFileUrl", dexPatchInfo.getUrl());
            AtlasMonitor.getInstance().report("dexpatch_hot_error", args, e);
        }
        return isPatchSuccess;
    }

    /**
     * Turns the asynchronous downloader into a blocking call. Results are written into
     * dexPatchInfo by the listener, and the latch is released by onFinish or onDownloadError.
     */
    private void downAndVerify(DexPatchInfo dexPatchInfo) {

        CountDownLatch countDownLatch = new CountDownLatch(1);

        DexPatchDownloaderListener listener = new DexPatchDownloaderListener(dexPatchInfo, countDownLatch);

        DownloadRequest request = new DownloadRequest();

        Item item = new Item(dexPatchInfo.getUrl());
        item.md5 = dexPatchInfo.md5;
        item.size = dexPatchInfo.size;

        Param param = new Param();
        // The file is stored in the update's work directory, and the listener later records the
        // final path.
        param.fileStorePath = dexPatchInfo.updateInfo.workDir.getAbsolutePath();
        param.bizId = "dexpatch";
        param.priority = 20;
        request.downloadParam = param;

        request.downloadList = new ArrayList<>();
        request.downloadList.add(item);

        Downloader.getInstance().download(request, listener);
        try {
            // Blocks until the listener counts down; an interrupt or any other throwable is turned
            // into a failed download with its message.
            countDownLatch.await();
            // 校验md5
            if (dexPatchInfo.downloadSuccess && !Md5Util.isMd5Same(dexPatchInfo.md5, dexPatchInfo.dexPathFilePath)) {
                dexPatchInfo.downloadSuccess = false;
                dexPatchInfo.errorInfo = "download fail: md5 mismatch";
            }
        } catch (Throwable e) {
            e.printStackTrace();
            dexPatchInfo.downloadSuccess = false;
            dexPatchInfo.errorInfo = e.getMessage();
        }

    }

    /**
     * Ignores null or empty payloads. Parse errors are reported with the raw data and source, and
     * never reach the caller.
     */
    @Override
    public void onUpdate(boolean hasUpdate, JSONObject updateInfo, String from) {
        if (updateInfo == null || updateInfo.isEmpty()) {
            return;
        }
        // Both sides are always evaluated, so debug is reassigned on every update, not only for
        // scans.
        debug = UpdateConstant.SCAN.equalsIgnoreCase(from) | Framework.isDeubgMode();
        DexPatchInfo dexPatchInfo;
        try {
            // Only the first patch in the array is used; any others are ignored.
            JSONObject dexPatchJson = updateInfo.getJSONArray("patches").getJSONObject(0); // 暂时用第一个
            dexPatchInfo = DexPatchInfo.create(dexPatchJson);
        } catch (Throwable throwable) {

            throwable.printStackTrace();
            try {
                Map<String, Object> args = new HashMap<>(2);
                args.put("data", updateInfo.toString());
                args.put("from", from);
                AtlasMonitor.getInstance().report("dexpatch_info_error", args, throwable);
            } catch (Throwable error) {
                error.printStackTrace();
            }
            return;
        }

        // A patch with no bundles is dropped before any stats are reported.
        if (dexPatchInfo == null || dexPatchInfo.updateInfo.updateBundles == null || dexPatchInfo.updateInfo.updateBundles.size() <= 0) {
            return;
        }

        DexPatchManager.getInstance().dealDexPatchInfo(dexPatchInfo, from);
    }

    /**
     * Optional observer for the outcome; every call site checks it for null.
     */
    private PatchListener patchListener;

    @Override
    public void patchProcessListener(PatchListener patchListener) {
        this.patchListener = patchListener;
    }


    /**
     * Holds the DexPatchInfo to fill and the latch to release; progress, network-limit and state
     * callbacks are ignored.
     */
    class DexPatchDownloaderListener implements DownloadListener {
        DexPatchInfo info;
        CountDownLatch latch;

        private DexPatchDownloaderListener(DexPatchInfo item, CountDownLatch latch) {
            this.info = item;
            this.latch = latch;
        }

        @Override
        public void onNetworkLimit(int limit, Param param, NetworkLimitCallback networkLimitCallback) {
        }

        @Override
        public void onDownloadProgress(int progress) {
        }

        /**
         * Records the error details and releases the waiting thread. A later onFinish counting
         * down again has no effect once the count is zero.
         */
        @Override
        public void onDownloadError(String url, int errorCode, String msg) {
            info.downloadSuccess = false;
            info.errorInfo = msg;
            info.errorCode = errorCode;
            if (latch != null) {
                latch.countDown();
            }
        }

        /**
         * The downloader's overall success flag overwrites the field, and the latch is released.
         */
        @Override
        public void onFinish(boolean success) {
            info.downloadSuccess = success;
            if (latch != null) {
                latch.countDown();
            }
        }

        /**
         * Only records where the file landed; success is decided in onFinish.
         */
        @Override
        public void onDownloadFinish(String url, String filePath) {
            info.dexPathFilePath = filePath;
        }

        @Override
        public void onDownloadStateChange(String url, boolean state) {
        }
    }

    /**
     * The holder class is loaded on the first getInstance call, so the instance is created then
     * and only once.
     */
    private static class SingletonHolder {
        private static final DexPatchManager INSTANCE = new DexPatchManager();
    }
}
