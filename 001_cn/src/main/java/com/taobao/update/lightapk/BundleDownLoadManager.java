/*
 * Prompts the user to fetch a missing Atlas bundle and, once it is downloaded and installed,
 * replays the intent that needed it. The constructors resolve each bundle name to its BundleInfo.
 * alert then shows a BundleDownloadDialog on the top activity, or starts the download at once when
 * no live activity exists. startDownloadBundleAndWait runs BundleInstallFlowController on an
 * AsyncTask, sends progress to the dialog, and calls goDestination on success to start the saved
 * intent. fetchRemoteBundle is a separate, listener-based path that installs one named bundle
 * through MultiBundlesInstallFolwController.
 */
package com.taobao.update.lightapk;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.taobao.atlas.bundleInfo.AtlasBundleInfoManager;
import android.taobao.atlas.bundleInfo.BundleListing;
import android.taobao.atlas.bundleInfo.BundleListing.BundleInfo;
import android.taobao.atlas.framework.Framework;
import android.taobao.atlas.runtime.ActivityTaskMgr;
import android.taobao.atlas.runtime.RuntimeVariables;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.taobao.update.framework.TaskContext;

import java.util.ArrayList;
import java.util.List;

public class BundleDownLoadManager {
    /**
     * Created only in alert; the download callbacks touch it only while dialogShowing is true, so
     * the no-activity path never uses it.
     */
    private BundleDownloadDialog dialog;
    /**
     * With several names this holds the info of the last one, and that is the bundle the dialog
     * describes and startDownloadBundleAndWait downloads.
     */
    private BundleInfo targetBundleInfo;
    private List<BundleInfo> targetBundleInfos = new ArrayList<BundleInfo>();
    /**
     * Intent that was held back for the missing bundle; goDestination starts it after a successful
     * install.
     */
    private Intent originalIntent;
    /**
     * Set just before the dialog is shown; it guards every dialog access in the AsyncTask
     * callbacks.
     */
    private boolean dialogShowing = false;
    private List<String> bundles = new ArrayList<String>();

    /**
     * Used only by obtain, which leaves originalIntent and targetBundleInfo null, so such
     * instances suit isRemoteBundleInstalled and fetchRemoteBundle but not alert.
     */
    private BundleDownLoadManager() {
    }

    public BundleDownLoadManager(Intent originalIntent, String bundleName) {
        this.originalIntent = originalIntent;
        // The lookup can return null for an unknown name (isRemoteBundleInstalled checks for
        // that), and alert needs a name that resolves.
        this.targetBundleInfo = AtlasBundleInfoManager.instance()
                .getBundleInfo(bundleName);
        targetBundleInfos.add(targetBundleInfo);
        bundles.add(bundleName);
    }

    public BundleDownLoadManager(Intent originalIntent, String... bundleNames) {
        this.originalIntent = originalIntent;
        for (String bundleName : bundleNames) {
            bundles.add(bundleName);
            this.targetBundleInfo = AtlasBundleInfoManager.instance()
                    .getBundleInfo(bundleName);
            targetBundleInfos.add(targetBundleInfo);
        }
    }

    public static BundleDownLoadManager obtain() {
        return new BundleDownLoadManager();
    }

    public void alert(String body) {
        // Without a live top activity no dialog can be attached, so the download starts straight
        // away and goDestination later falls back to the application context.
        Activity topActivity = ActivityTaskMgr.getInstance().peekTopActivity();
        if (topActivity == null || topActivity.isFinishing()) {
            startDownloadBundleAndWait();
            return;
        }
        String url = originalIntent.getDataString();
        String positiveBtnText = "我要使用";
        String negativeBtnText = "取消";
        String title = "资源包";
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
        }

        if (!TextUtils.isEmpty(targetBundleInfo.getName())) {
            title += ":" + targetBundleInfo.getName();
        }
        dialog = new BundleDownloadDialog(topActivity);
        dialog.setTitle(title);
        countSize(targetBundleInfos);

        // Bytes to megabytes rounded to two decimals, e.g. 1,234,567 bytes gives 1.17737, times
        // 100 is 117.737, rounded to 118, divided by 100 is 1.18, shown as "1.18M".
        float resultFloat = (targetBundleInfo.getSize() / 1024f / 1024f);
        resultFloat = Math.round(resultFloat * 100);
        resultFloat /= 100;
        dialog.setSubTitle("体积:" + String.valueOf(resultFloat) + "M");

        // A null or empty body falls back to the built-in description text.
        dialog.setBody(TextUtils.isEmpty(body) ? "资源包是减小整包大小而制作的手淘客户端的扩展，仅会在首次使用时从手淘服务端下载。" : body);
        dialog.setPositiveButtonText(positiveBtnText);
        dialog.setNegativeButtonText(negativeBtnText);
        dialog.setOnPositiveClicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the button stops a second tap from starting a second download task;
                // startDownload switches the dialog into its progress state first.
                v.setClickable(false);
                dialog.startDownload();
                startDownloadBundleAndWait();
            }
        });
        dialog.setOnNegativeClicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling only dismisses the dialog; originalIntent is never started, so the
                // pending navigation is dropped.
                dialog.dismiss();

            }
        });
        dialogShowing = true;
        dialog.show();
    }

    private long countSize(List<BundleListing.BundleInfo> targetBundleInfos) {
        // Sums the listed sizes in bytes; an empty list yields 0.
        long size = 0;
        for (BundleInfo bundleInfo : targetBundleInfos) {
            size += bundleInfo.size;
        }
        return size;
    }

    /**
     * 判断bundle是否安装
     *
     * @param bundleName bundle name
     * @return boolean
     */
    public boolean isRemoteBundleInstalled(String bundleName) {
        // A bundle counts as installed only when the framework holds it at the unique tag from the
        // bundle listing; an unknown name is logged and reported as false.
        boolean isInstall = false;
        BundleInfo bundleInfo = AtlasBundleInfoManager.instance()
                .getBundleInfo(bundleName);
        if (bundleInfo == null) {
            Log.e("BundleDownloadManager", "invalid bundleName : " + bundleName);
        } else {
            String version = bundleInfo.getUnique_tag();
            if (Framework.getInstalledBundle(bundleName, version) != null) {
                isInstall = true;
            }
        }
        return isInstall;
    }

    /**
     * 获取bundle
     *
     * @param bundleName bundle name
     * @param listener listener
     */
    public void fetchRemoteBundle(final String bundleName, final RequestListener listener) {
        // The listener may be null, so every callback is guarded; an unknown name fails at once.
        final BundleInfo bundleInfo = AtlasBundleInfoManager.instance().getBundleInfo(bundleName);
        if (bundleInfo == null) {
            if (listener != null) {
                listener.onFailure("invalid bundlename");
            }
            return;
        }
        // Internal or already installed bundles succeed synchronously on the calling thread, with
        // no background task.
        if (bundleInfo.isInternal() || isRemoteBundleInstalled(bundleName)) {
            //已经安装了，不需要重新安装bundle了
            if (listener != null) {
                listener.onSuccess();
            }
        } else {
            // doInBackground runs the blocking install flow off the main thread; publishProgress
            // hands each progress value to onProgressUpdate, which, like onPostExecute, runs on
            // the main thread where the listener is called.
            new AsyncTask<String, Integer, TaskContext>() {

                @Override
                protected TaskContext doInBackground(String... params) {
                    MultiBundlesInstallFolwController downloadAndInstallFlowController = new MultiBundlesInstallFolwController();
                    List<String> requestedBundles = new ArrayList<String>();
                    requestedBundles.add(bundleName);
                    return downloadAndInstallFlowController.execute(requestedBundles, new BundleInstallFlowController.ProgressListener() {
                        @Override
                        public void onProgress(int progress) {
                            publishProgress(progress);
                        }
                    });

                }

                @Override
                protected void onPostExecute(TaskContext result) {
                    if (result != null) {
                        if (result.success) {
                            if (listener != null) {
                                listener.onSuccess();
                            }
                        } else {
                            if (listener != null) {
                                listener.onFailure(result.errorMsg);
                            }
                        }
                    } else {
                        // A null result is reported as an unknown error naming the bundle.
                        if (listener != null) {
                            listener.onFailure("unknown error :" + bundleName);
                        }
                    }
                }

                @Override
                protected void onProgressUpdate(Integer... values) {
                    if (listener != null) {
                        listener.onProgressUpdate(values[0]);
                    }
                }
            }.execute();

        }
    }

    private void startDownloadBundleAndWait() {
        // Runs the single-bundle flow for targetBundleInfo's package name, not for every entry in
        // targetBundleInfos.
        new AsyncTask<String, Integer, TaskContext>() {

            @Override
            protected TaskContext doInBackground(String... params) {
                BundleInstallFlowController downloadAndInstallFlowController = new BundleInstallFlowController();
                return downloadAndInstallFlowController.execute(targetBundleInfo.getPkgName(), new BundleInstallFlowController.ProgressListener() {

                    @Override
                    public void onProgress(int progress) {
                        publishProgress(progress);
                    }
                });
            }

            @Override
            protected void onPostExecute(TaskContext result) {
                // The dialog is closed whatever the outcome; a failure shows errorMsg in a toast
                // through the application context, and a null result does nothing more.
                if (dialogShowing) {
                    dialog.dismiss();
                }
                if (result != null) {
                    if (!result.success) {
                        Toast.makeText(RuntimeVariables.androidApplication, result.errorMsg, Toast.LENGTH_SHORT).show();
                    } else {
                        //安装完成，继续之前的流程
                        goDestination();
                    }
                }
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                if (dialogShowing) {
                    dialog.publishProgress(values[0]);
                }
            }
        }.execute();
    }

    /**
     * Starts the saved intent from the top activity when it is alive; otherwise it launches from
     * the application context, which Android only allows with FLAG_ACTIVITY_NEW_TASK. setFlags
     * replaces any flags the intent already had.
     */
    public void goDestination() {
        Activity topActivity = ActivityTaskMgr.getInstance().peekTopActivity();
        if (topActivity != null && !topActivity.isFinishing()) {
            topActivity.startActivity(originalIntent);
        } else {
            originalIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            RuntimeVariables.androidApplication.startActivity(originalIntent);
        }
    }

    /**
     * Callbacks from the background path arrive on the main thread; onSuccess and onFailure may
     * also fire synchronously inside fetchRemoteBundle.
     */
    public interface RequestListener {
        void onFailure(String errorMsg);

        void onSuccess();

        void onProgressUpdate(Integer progress);
    }

}
