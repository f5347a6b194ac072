/*
 * Waits for a named native library to become loadable and tells a listener once. start records the
 * name and listener, checks immediately, and posts CheckTask. CheckTask and InstallReceiver share
 * this object's package-private fields: soName, checkResult, stopwatch and installReceiver.
 * notifyInstalled hands the name to the listener and tears everything down through stop, which
 * callers can also use to abandon the wait.
 */
package com.yunos.tvhelper.support.biz.remoteso;

import android.content.BroadcastReceiver;
import android.support.v4.content.LocalBroadcastManager;

import com.renretra.tv.lib.ali_tvsharelib.all.utils.AssertEx;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.StrUtil;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.TimeUtil;
import com.yunos.lego.LegoApp;
import com.yunos.tvhelper.support.api.RemoteSoPublic;

import java.io.File;

public class RemoteSo implements RemoteSoPublic.IRemoteSo {
    String soName;
    private RemoteSoPublic.IOnRemoteSoInstalledListener installedListener;
    BroadcastReceiver installReceiver = new InstallReceiver(this);
    private Runnable checkTask = new CheckTask(this);
    /**
     * This is null until start runs checkSo, and stop does not reset it. isSoReady is true only
     * when it holds SUCC.
     */
    CheckSoResult checkResult;
    TimeUtil.Stopwatch stopwatch = new TimeUtil.Stopwatch();

    enum CheckSoResult {
        SUCC,
        NOT_EXISTED,
        LOAD_FAILED
    }

    final String tag() {
        return LogEx.tag(this);
    }

    @Override
    public void start(String soName, RemoteSoPublic.IOnRemoteSoInstalledListener listener) {
        final String TAG = "hit";
        AssertEx.logic(StrUtil.isValidStr(soName));
        AssertEx.logic(null != listener);

        LogEx.i(tag(), TAG + ", name: " + soName + ", listener: " + listener);

        // A second start without a stop or a notification in between fails here, because both of
        // those clear installedListener.
        AssertEx.logic("duplicated called", null == this.installedListener);
        this.soName = soName;
        this.installedListener = listener;
        // If checkSo() returns SUCC here, the posted CheckTask takes its "already existed"
        // branch and calls notifyInstalled().
        this.checkResult = checkSo();
        LegoApp.handler().post(this.checkTask);
    }

    @Override
    public void stop() {
        LogEx.i(tag(), "hit");

        this.soName = null;
        this.installedListener = null;
        // Removing the posted task and unregistering the receiver together cancel either waiting
        // path, whichever one CheckTask took.
        LegoApp.handler().removeCallbacks(this.checkTask);
        this.stopwatch.stop();
        LocalBroadcastManager.getInstance(LegoApp.ctx())
            .unregisterReceiver(this.installReceiver);
    }

    @Override
    public boolean isSoReady() {
        return (CheckSoResult.SUCC == this.checkResult);
    }

    final CheckSoResult checkSo() {
        CheckSoResult result;
        // Existence is checked only for a file under filesDir/nativeLib-<app version>/, but
        // loading goes through System.loadLibrary by name. On Android, soName "foo" maps to
        // libfoo.so.
        File libFile = new File(LegoApp.ctx().getFilesDir(), "nativeLib"
            + "-" + LegoApp.ver()
            + "/" + System.mapLibraryName(this.soName));
        if (!libFile.exists()) {
            result = CheckSoResult.NOT_EXISTED;
        }
        else {
            try {
                System.loadLibrary(this.soName);
                result = CheckSoResult.SUCC;
            }
            catch (Throwable ex) {
                LogEx.e(tag(), this.soName + ", load so failed: " + ex.toString());
                result = CheckSoResult.LOAD_FAILED;
            }
        }
        LogEx.i(tag(), "check so result: " + result);
        return result;
    }

    final void notifyInstalled() {
        if (null == this.installedListener) {
            return;
        }

        // The listener and name are moved into locals and cleared before stop and the callback. A
        // repeated notify therefore returns early, and the listener may call start again from
        // inside its callback.
        RemoteSoPublic.IOnRemoteSoInstalledListener tmp = this.installedListener;
        this.installedListener = null;

        AssertEx.logic(StrUtil.isValidStr(this.soName));
        String so = this.soName;
        this.soName = null;
        stop();

        tmp.onRemoteSoInstalled(so);
    }
}
