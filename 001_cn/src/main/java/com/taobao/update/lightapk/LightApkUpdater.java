/*
 * Connects silent bundle updates to the app lifecycle. On init and on each move to the background,
 * checkUpdate starts a BundleSilentInstallFlowController run on its own HandlerThread after a
 * 10-second delay. The static flag is set and never cleared here, so only the first qualifying
 * call starts a run. Downloaded packages are queued in bundles through DownloadBundleListener
 * along with their context, and installRemoteBundles installs that queue on background and exit,
 * reporting each result to LightApkMonitor.
 */
package com.taobao.update.lightapk;

import android.os.Handler;
import android.os.HandlerThread;

import com.taobao.tao.ClassNotFoundInterceptor;
import com.taobao.update.framework.UpdateLifeCycle;
import com.taobao.update.lightapk.manager.BundleInstallManager;
import com.taobao.update.utils.UpdateUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LightApkUpdater extends UpdateLifeCycle {
    private HandlerThread handlerThread = null;
    private Handler handler;
    /**
     * Static and volatile, so it is shared by every instance and the set is seen across threads.
     */
    private static volatile boolean isLightApkInstalling = false;
    private BundleInstallContext mContext;

    /**
     * Download URLs waiting for installation; both the listener and installRemoteBundles use the
     * instance lock to guard it.
     */
    private List<String> bundles = new ArrayList<String>();

    private void checkUpdate() {
        if (UpdateUtils.shouldSilentDownload() && !isLightApkInstalling) {
            isLightApkInstalling = true;
            final BundleInstallContext bundleInstallContext = new BundleInstallContext();
            // Called for each finished download on the flow's thread; mContext ends up as the
            // context from the latest call.
            bundleInstallContext.downloadBundleListener = new DownloadBundleListener() {
                @Override
                public void onDowloadFinish(String url, BundleInstallContext context) {
                    synchronized (LightApkUpdater.this) {
                        bundles.add(url);
                        mContext = context;
                    }
                }
            };
            handlerThread = new HandlerThread("lightApk");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
            // The run starts 10 × 1000 ms = 10 s after scheduling, and the thread quits after this
            // single run so its looper ends.
            handler.postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            //更新lightAPK
                            BundleSilentInstallFlowController bundleSilentInstallFlowController = new BundleSilentInstallFlowController();
                            bundleSilentInstallFlowController.execute(bundleInstallContext);
                            handlerThread.quit();
                        }
                    }, 10 * 1000
            );

        }
    }

    @Override
    public void init() {
        super.init();
        checkUpdate();

    }

    @Override
    public void onBackground() {
        ClassNotFoundInterceptor.resetGoH5BundlesIfNotExists();
        checkUpdate();
        installRemoteBundles();
    }

    /**
     * Each URL is removed after its install attempt whatever the result, so a failed package is
     * not retried from this queue. Result code 40 counts as success, and the report uses the
     * bundle name mapped from the URL. The one-second pause between installs happens while holding
     * the lock, so listener callbacks wait meanwhile.
     */
    private synchronized void installRemoteBundles() {
        Iterator<String> li = bundles.listIterator();
        while (li.hasNext()) {
            String bundle = li.next();
            int result = BundleInstallManager.installBundle(bundle, mContext.context);
            li.remove();
            LightApkMonitor.alarm(result == 40, mContext.urlBundleMap.get(bundle), result, "install failed");
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onExit() {
        super.onExit();
        // Exit flushes whatever is still queued, the same as going to the background.
        installRemoteBundles();
    }

    public interface DownloadBundleListener {
        void onDowloadFinish(String url, BundleInstallContext context);
    }
}
