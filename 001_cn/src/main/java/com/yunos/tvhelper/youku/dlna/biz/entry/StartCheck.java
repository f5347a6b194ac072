/*
 * Marks the entry started and triggers a device search and refresh, unless it is already started
 * or the connection layer has not started yet.
 */
package com.yunos.tvhelper.youku.dlna.biz.entry;

import com.renretra.tv.lib.ali_tvsharelib.all.connex.ConnEx;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.yunos.tvhelper.youku.dlna.biz.devs.DlnaDevs;

class StartCheck implements Runnable {
    final DlnaEntry entry;

    StartCheck(DlnaEntry entry) {
        this.entry = entry;
    }

    @Override
    public void run() {
        if (entry.started) {
            LogEx.w(entry.logTag(), "already start");
            return;
        }

        if (!ConnEx.getInst().isStarted()) {
            LogEx.w(entry.logTag(), "entry not start");
            return;
        }

        LogEx.i(entry.logTag(), "engine started");
        // Set before the search, so a second posted check returns early.
        entry.started = true;

        DlnaDevs.getInstance().searchAndRefresh();
    }
}
