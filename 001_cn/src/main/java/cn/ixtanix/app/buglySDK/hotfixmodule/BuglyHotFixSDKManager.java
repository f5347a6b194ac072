/*
 * Configures Bugly Beta hotfix behaviour as a lazily created singleton. init turns on hotfix,
 * automatic patch download and automatic patching, turns off the restart prompt, and installs a
 * listener that logs every patch event and applies a patch as soon as its download succeeds.
 * destroy does nothing, and setStrictMode relaxes thread checks while logging all VM policy
 * violations.
 */
package cn.ixtanix.app.buglySDK.hotfixmodule;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.StrictMode;
import android.util.Log;

import cn.ixtanix.app.buglySDK.base.IBuglyBaseManager;

import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.interfaces.BetaPatchListener;

/**
 *  作用：BuglyHotFixManager腾讯热修复管理，单例
 */

public final class BuglyHotFixSDKManager implements IBuglyBaseManager {

    private static final String TAG = "BuglyHotFixSDKManager";

    /**
     * Captured from the first getSingleInstance call; later calls keep the existing instance and
     * context.
     */
    private static Context smContext;
    private static BuglyHotFixSDKManager smBuglyHotfixManager;

    private BuglyHotFixSDKManager() {
    }

    /**
     * 获取BuglyHotFixSDKManager对象，单例
     *
     * @param context
     * @return BuglyHotFixSDKManager单例对象
     */
    public synchronized static BuglyHotFixSDKManager getSingleInstance(Context context) {
        if (smBuglyHotfixManager == null) {
            smContext = context;
            smBuglyHotfixManager = new BuglyHotFixSDKManager();
        }
        return smBuglyHotfixManager;
    }

    @Override
    public void init() {
        /*------------------腾讯Bugly热更新--------------*/
        // true表示app启动自动初始化下载补丁; false你必须调用api才会下载补丁，意思就是你想什么时候下载什么时候下载
        Beta.enableHotfix = true;
        Beta.canAutoDownloadPatch = true;
        // 关闭重启提示
        Beta.canNotifyUserRestart = false;
        Beta.canAutoPatch = true;
        // 监听对应事件的回调
        Beta.betaPatchListener = new BetaPatchListener() {
            @Override
            public void onPatchReceived(String patchFileUrl) {
                Log.d(TAG, "onPatchReceived() called with: patchFileUrl = [" + patchFileUrl + "]");
            }

            @Override
            public void onDownloadReceived(long savedLength, long totalLength) {
                Log.d(TAG, "onDownloadReceived() called with: savedLength = [" + savedLength + "], totalLength = [" +
                        totalLength + "]");
            }

            @Override
            public void onDownloadSuccess(String patchFilePath) {
                // Applies the patch straight from the download callback, before logging; the
                // listener's onApplySuccess and onApplyFailure callbacks log the outcome.
                Beta.applyDownloadedPatch();
                Log.d(TAG, "onDownloadSuccess() called with: patchFilePath = [" + patchFilePath + "]");
            }

            @Override
            public void onDownloadFailure(String msg) {
                Log.d(TAG, "onDownloadFailure() called with: msg = [" + msg + "]");
            }

            @Override
            public void onApplySuccess(String msg) {
                Log.d(TAG, "onApplySuccess() called with: msg = [" + msg + "]");
            }

            @Override
            public void onApplyFailure(String msg) {
                Log.d(TAG, "onApplyFailure() called with: msg = [" + msg + "]");
            }

            @Override
            public void onPatchRollback() {
                Log.d(TAG, "onPatchRollback() called");
            }
        };
    }

    @Override
    public void destroy() {
    }

    /**
     * TargetApi(9) marks the API level where StrictMode appeared, which silences lint for lower
     * minimum SDKs.
     */
    @TargetApi(9)
    protected void setStrictMode() {
        // permitAll lifts every thread check, such as disk or network access on this thread.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        // detectAll with penaltyLog only logs VM violations such as leaked closeables; it does not
        // crash the app.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectAll().penaltyLog().build());
    }
}
