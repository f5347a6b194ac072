/*
 * Keeps a list of recent devices, each tagged with the wifi it was seen on, and answers queries
 * against the current wifi key. Callers can list those devices, look one up, or map a stored
 * device to the equal object in the live online list. Matching uses a case-insensitive wifi
 * comparison plus Client.equals. searchRecentDevs asks the device layer to probe the description
 * URLs of recent devices that are not online, under the RECENT discovery source. The list is saved
 * as JSON under the "dlna_recent_devs" preference key when a SAVE message reaches the handler.
 */
package com.yunos.tvhelper.youku.dlna.biz.devs;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.AssertUtil;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.SharedPrefMgr;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.StrUtil;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.ThreadUtil;
import com.youku.multiscreen.Client;
import com.yunos.tvhelper.youku.dlna.api.DlnaApiProvider;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class DlnaRecentDevs implements DlnaPublic.IDlnaRecentDevs {

    // ////////////////////////////////////////////////////////////////////////////////////
    // singleton

    public static DlnaRecentDevs getInstance() {
        AssertUtil.check(instance != null);
        return instance;
    }

    private static DlnaRecentDevs instance;

    // ////////////////////////////////////////////////////////////////////////////////////
    // publish biz state

    /**
     * get the recent devs of the current wifi
     */
    @Override
    public List<Client> devs() {
        List<Client> listUrl = new LinkedList<Client>();
        // With a null or empty wifi key nothing matches, so an empty list is returned.
        if (StrUtil.isValidStr(wifiKey)) {
            for (DlnaRecentDev dev : recentDevs) {
                if (wifiKey.equalsIgnoreCase(dev.wifi)) {
                        listUrl.add(dev.dev);
                }
            }
        }

        // A new list is built on each call and handed out read-only, so later edits to recentDevs
        // do not change what the caller holds.
        return Collections.unmodifiableList(listUrl);
    }

    /**
     * get the usage of a recent dev, or null if it is not a recent dev
     */
    @Override
    @Nullable
    public DlnaPublic.DlnaDevUsage getRecentDevUsageIf(Client dev) {
        AssertUtil.check(null != dev);

        // Null results both when dev is not recorded and when there is no valid wifi key.
        DlnaRecentDev recentDev = findRecentDev(dev);
        return null != recentDev ? recentDev.toUsage() : null;
    }

    @Override
    public boolean isRecentDev(Client dev) {
        AssertUtil.check(null != dev);

        DlnaRecentDev recentDev = findRecentDev(dev);
        return null != recentDev;
    }

    /**
     * find the online dev equal to a recent dev
     * 
     * @param dev
     * @return the online dev, or null if it is not online
     */
    @Override
    @Nullable
    public Client recentDev2OnlineDev(Client dev) {
        AssertUtil.check(null != dev);
        // Precondition: dev must be a recent device on the current wifi, or the assertion fails.
        AssertUtil.check(isRecentDev(dev));

        // Returns the object from the online list rather than the argument, so the caller gets the
        // live instance; null when no equal device is online.
        for (Client item : DlnaApiProvider.getInstance().devs().devs()) {
            if (item.equals(dev)) {
                return item;
            }
        }

        return null;
    }

    // ////////////////////////////////////////////////////////////////////////////////////
    // biz

    @Override
    public void clear() {
        LogEx.i(logTag(), "hit");
        // commit() writes synchronously, so the removal reaches storage before the process is
        // killed on the next line.
        store.edit().remove("dlna_recent_devs").commit();
        // The in-memory recentDevs list is not emptied here; ending the process discards it.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Main thread only; only devices on the current wifi that are missing from the online list are
     * probed. With no wifi key nothing is searched, but with a valid key searchDevDesUrl is called
     * even when no URL was collected.
     */
    void searchRecentDevs() {
        AssertUtil.check(ThreadUtil.isMainThread());
        LogEx.i(logTag(), "hit");

        List<String> listUrl = new LinkedList<String>();
        if (!StrUtil.isValidStr(wifiKey)) {
            LogEx.w(logTag(), "no wifi key");
        } else  {
            LogEx.i(logTag(), "wifi key: " + wifiKey);

            for (DlnaRecentDev dev : recentDevs) {
                if (wifiKey.equalsIgnoreCase(dev.wifi)
                        && !DlnaApiProvider.getInstance().devs().devs().contains(dev.dev)) {
                    listUrl.add(dev.dev.getDevDesUrl());
               }
            }

            DlnaApiProvider.getInstance().devs()
                    .searchDevDesUrl(DlnaPublic.DlnaDiscoverSource.RECENT, listUrl);
        }

    }

    // ////////////////////////////////////////////////////////////////////////////////////
    // recent devices

    private String wifiKey;

    private LinkedList<DlnaRecentDev> recentDevs;

    /**
     * Logs every entry as JSON at debug level, once before each save.
     */
    private void dumpRecentDevs() {
        LogEx.d(logTag(), "recent dev cnt: " + recentDevs.size());
        for (DlnaRecentDev dev : recentDevs) {
            LogEx.d(logTag(), "recent dev: " + JSON.toJSONString(dev));
        }
        LogEx.d(logTag(), "recent dev end");
    }

    private void saveRecentDevs() {
        // An empty list is never written, so a save with no entries does nothing.
        if (recentDevs.isEmpty()) {
            return;
        }

        dumpRecentDevs();

        // The whole list is serialized as one JSON string; apply() writes it asynchronously.
        store.edit()
                .putString("dlna_recent_devs", JSON.toJSONString(recentDevs))
                .apply();
    }

    @Nullable
    private DlnaRecentDev findRecentDev(Client dev) {
        if (StrUtil.isValidStr(wifiKey)) {
            for (DlnaRecentDev recentDev : recentDevs) {
                // The first entry matching both the current wifi and the device is returned.
                if (recentDev.wifi.equalsIgnoreCase(wifiKey) && recentDev.dev.equals(dev)) {
                    return recentDev;
                }
            }
        }

        return null;
    }

    // ////////////////////////////////////////////////////////////////////////////////////
    // handler

    private static class MyHandler extends Handler {

        public enum MethodType {
            SAVE;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // msg.what holds a MethodType ordinal; a value outside the enum range throws
            // ArrayIndexOutOfBoundsException.
            MethodType type = MethodType.values()[msg.what];
            LogEx.i(owner.logTag(), "method: " + type);

            if (MethodType.SAVE == type) {
                owner.saveRecentDevs();
            }
        }

        private DlnaRecentDevs owner;
    }

    // ////////////////////////////////////////////////////////////////////////////////////

    private String logTag() {
        return LogEx.tag(this);
    }

    private SharedPrefMgr store;

}
