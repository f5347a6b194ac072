/*
 * Handles the native-lib installed broadcast for one RemoteSo. It filters by action and by a
 * lib_name that contains the awaited library name, then re-runs checkSo. It reports the result
 * with the elapsed wait time and notifies the listener only on success.
 */
package com.yunos.tvhelper.support.biz.remoteso;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renretra.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.PropUtil;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.StrUtil;
import com.yunos.tvhelper.support.api.SupportApi;

import java.util.Properties;

class InstallReceiver extends BroadcastReceiver {
    RemoteSo remoteSo;

    InstallReceiver(RemoteSo remoteSo) {
        this.remoteSo = remoteSo;
    }

    @Override
    public void onReceive(Context cntx, Intent intent) {
        if (!intent.getAction().equalsIgnoreCase("com.taobao.lego.nativelib.ON_INSTALLED_BROADCAST")) {
            return;
        }

        String libName = intent.getStringExtra("lib_name");
        // This is a substring match, so any lib_name containing the so name is accepted. A name
        // failing StrUtil.isValidStr is rejected before contains is reached.
        if (!StrUtil.isValidStr(libName)
                || !libName.contains(this.remoteSo.soName)) {
            LogEx.w(this.remoteSo.tag(), "not expected lib_name: " + libName);
            return;
        }

        // The stored result is replaced, so isSoReady reflects this recheck. On failure the
        // receiver stays registered, and a later matching broadcast checks again.
        this.remoteSo.checkResult = this.remoteSo.checkSo();
        SupportApi.get().ut().commitEvt("tp_remoteso_result",
            PropUtil.fill(new Properties(),
                "so_name", this.remoteSo.soName,
                "check_so_result", String.valueOf(this.remoteSo.checkResult.name()),
                "time_cost", String.valueOf(this.remoteSo.stopwatch.elapsed())
            )
        );

        if (RemoteSo.CheckSoResult.SUCC != this.remoteSo.checkResult) {
            LogEx.e(this.remoteSo.tag(), "so still not available");
            return;
        }
        else {
            this.remoteSo.notifyInstalled();
        }
    }
}
