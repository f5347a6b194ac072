/*
 * Downloads and installs one bundle by running five processors in a fixed order over a shared
 * BundleInstallContext: environment check, server lookup, bundle-list completion, download and
 * install. A stage runs only if each earlier stage left success true. The first failure sets a
 * user-facing errorMsg, logs, and ends the chain. The same context is returned either way, so
 * callers read success and errorMsg from it, while download progress goes to the given
 * ProgressListener and cancel reaches the download stage.
 */
package com.taobao.update.lightapk;

import android.text.TextUtils;

import com.taobao.update.bundle.processor.EnvCheckProcessor;
import com.taobao.update.framework.UpdateRuntime;
import com.taobao.update.lightapk.processor.BundleDownloadProcessor;
import com.taobao.update.lightapk.processor.BundleFindProcessor;
import com.taobao.update.lightapk.processor.BundleInfoCheckProcessor;
import com.taobao.update.lightapk.processor.BundleInstallProcessor;

import java.util.ArrayList;

public class BundleInstallFlowController {
    /**
     * Kept in a field so cancel, called from another thread, can reach the running download; it
     * stays null until that stage starts, so an earlier cancel does nothing.
     */
    private BundleDownloadProcessor bundleDownloadProcessor;

    /**
     * Blocks until the chain ends, so callers run it off the main thread, as the AsyncTask callers
     * do.
     */
    public BundleInstallContext execute(String bundleName, ProgressListener progressListener) {

        BundleInstallContext installContext = new BundleInstallContext();
        installContext.context = UpdateRuntime.getContext();
        installContext.bundleName = bundleName;
        // The list starts empty and is filled by the lookup and completion stages.
        installContext.bundles = new ArrayList<>();
        UpdateRuntime.log("BundleInstallFlowController start to execute  ");

        //环境准备
        EnvCheckProcessor checkProcessor = new EnvCheckProcessor();
        checkProcessor.execute(installContext);
        if (!installContext.success) {
            // Error code -22 from the environment check picks one message, and any other code
            // picks the other.
            installContext.errorMsg = installContext.errorCode == -22 ? "网络连接不通畅" : "系统空间不足";
            UpdateRuntime.log("BundleInstallFlowController fail to pass EnvCheckProcessor  " + installContext);
        } else {
            // 从服务端找对应的bundle包
            BundleFindProcessor bundleFindProcessor = new BundleFindProcessor();
            bundleFindProcessor.execute(installContext);
            if (!installContext.success) {
                installContext.errorMsg="模块信息查找失败";
                UpdateRuntime.log("BundleInstallFlowController fail to pass BundleFindProcessor  " + installContext);
            } else {
                //对bundle列表进行补充,优先保持列表正确性
                BundleInfoCheckProcessor bundleInfoAddProcessor = new BundleInfoCheckProcessor();
                bundleInfoAddProcessor.execute(installContext);
                if (!installContext.success) {
                    installContext.errorCode = -2 == -2 ? -63 : -62;
                    installContext.errorMsg="模块信息查找失败";
                    UpdateRuntime.log("BundleInstallFlowController fail to pass BundleInfoAddProcessor  " + installContext);
                } else {
                    bundleDownloadProcessor = new BundleDownloadProcessor();
                    bundleDownloadProcessor.setProgressListener(progressListener);
                    bundleDownloadProcessor.execute(installContext);
                    if (!installContext.success) {
                        // A message set by the download processor itself is kept; the generic one
                        // is used only when it left errorMsg empty.
                        if (TextUtils.isEmpty(installContext.errorMsg)) {
                            installContext.errorMsg="模块下载失败";
                        }
                        UpdateRuntime.log("BundleInstallFlowController fail to pass BundleDownloadProcessor  " + installContext);
                    } else {
                        BundleInstallProcessor installProcessor = new BundleInstallProcessor();
                        installProcessor.execute(installContext);
                        if (!installContext.success) {
                            installContext.errorMsg="模块安装失败";
                            UpdateRuntime.log("BundleInstallFlowController fail to pass BundleInstallProcessor  " + installContext);
                        } else {
                            UpdateRuntime.log("BundleInstallFlowController finish with result  " + installContext);
                        }
                    }
                }
            }
        }
        return installContext;
    }

    public void cancel(){
        if (bundleDownloadProcessor != null){
            bundleDownloadProcessor.cancel();
        }
    }

    public interface ProgressListener{
        void onProgress(int progress);
    }
}
