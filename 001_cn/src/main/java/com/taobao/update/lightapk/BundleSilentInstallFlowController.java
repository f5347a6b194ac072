/*
 * Runs background bundle installation on a context the caller supplies, without setting
 * user-facing messages. The order is environment check, lookup through the silent-package
 * BundleFindProcessor, bundle-list completion, priority filtering, then a combined
 * download-and-install. Unlike BundleInstallFlowController, failures only log, and the priority
 * and download-and-install stages run with no success check between them. Because the caller owns
 * the context, fields it sets beforehand, such as downloadBundleListener, travel through every
 * stage.
 */
package com.taobao.update.lightapk;

import com.taobao.update.bundle.processor.EnvCheckProcessor;
import com.taobao.update.framework.UpdateRuntime;
import com.taobao.update.lightapk.processor.BundleInfoCheckProcessor;
import com.taobao.update.lightapk.processor.BundlePriorityProcessor;
import com.taobao.update.lightapk.processor.silent.BundleDownloadAndInstallProcessor;
import com.taobao.update.lightapk.processor.silent.BundleFindProcessor;

public class BundleSilentInstallFlowController {
    public BundleInstallContext execute(BundleInstallContext installContext){

        // Only the Android context is filled in here; every other field keeps what the caller set.
        installContext.context = UpdateRuntime.getContext();
        UpdateRuntime.log("BundleSilentInstallFlowController start to execute  ");

        //环境准备
        EnvCheckProcessor checkProcessor = new EnvCheckProcessor();
        checkProcessor.execute(installContext);
        if (!installContext.success) {
            UpdateRuntime.log("BundleSilentInstallFlowController fail to pass EnvCheckProcessor  " + installContext);
        } else {
            // 从服务端找对应的bundle包
            BundleFindProcessor bundleFindProcessor = new com.taobao.update.lightapk.processor.silent.BundleFindProcessor();
            bundleFindProcessor.execute(installContext);
            // A missing or empty bundle list counts as a failure, since there is nothing to
            // download.
            if (!installContext.success || installContext.bundles == null || installContext.bundles.size() == 0) {
                UpdateRuntime.log("BundleSilentInstallFlowController fail to pass BundleFindProcessor  " + installContext);
            } else {
                //对bundle列表进行补充,优先保持列表正确性
                BundleInfoCheckProcessor bundleInfoAddProcessor = new BundleInfoCheckProcessor();
                bundleInfoAddProcessor.execute(installContext);
                if (!installContext.success) {
                    UpdateRuntime.log("BundleSilentInstallFlowController fail to pass BundleInfoAddProcessor  " + installContext);
                } else {
                    //筛选出优先下载的bundle
                    BundlePriorityProcessor priorityProcessor = new BundlePriorityProcessor();
                    // Its outcome is not checked, so download-and-install runs on whatever list it
                    // leaves.
                    priorityProcessor.execute(installContext);
                    UpdateRuntime.log("BundleSilentInstallFlowController start to do BundleDownloadAndInstallProcessor  ");
                    BundleDownloadAndInstallProcessor downloadAndInstallProcessor = new BundleDownloadAndInstallProcessor();
                    downloadAndInstallProcessor.execute(installContext);
                    UpdateRuntime.log("BundleSilentInstallFlowController finish BundleDownloadAndInstallProcessor with result  " + installContext);
                }
            }

        }

        return installContext;
    }
}
