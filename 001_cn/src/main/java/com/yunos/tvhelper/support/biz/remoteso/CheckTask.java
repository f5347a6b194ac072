/*
 * Runs on the app handler after RemoteSo.start. If start's check already found the library
 * loadable, it notifies the listener at once. Otherwise it reports a start event with the current
 * check result, starts the stopwatch, and registers the install receiver for the native-lib
 * installed broadcast.
 */
package com.yunos.tvhelper.support.biz.remoteso;

import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.renretra.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.PropUtil;
import com.yunos.lego.LegoApp;
import com.yunos.tvhelper.support.api.SupportApi;

import java.util.Properties;

class CheckTask implements Runnable {
    final RemoteSo remoteSo;

    CheckTask(RemoteSo remoteSo) {
        this.remoteSo = remoteSo;
    }

    @Override
    public void run() {
        if (RemoteSo.CheckSoResult.SUCC == this.remoteSo.checkResult) {
            LogEx.i(this.remoteSo.tag(), "so already existed");
            this.remoteSo.notifyInstalled();
        }
        else {
            LogEx.i(this.remoteSo.tag(), "waiting so download");
            SupportApi.get().ut().commitEvt("tp_remoteso_start",
                PropUtil.fill(new Properties(),
                    "so_name", this.remoteSo.soName,
                    "check_so_result", String.valueOf(this.remoteSo.checkResult.name())
                )
            );
            // The stopwatch starts before the receiver is registered, so the time_cost that
            // InstallReceiver reports covers the whole wait up to the broadcast.
            this.remoteSo.stopwatch.start();
            LocalBroadcastManager.getInstance(LegoApp.ctx())
                .registerReceiver(this.remoteSo.installReceiver,
                    new IntentFilter("com.taobao.lego.nativelib.ON_INSTALLED_BROADCAST")
                );
        }
    }
}
