/*
 * Lazily created singleton that keeps the list of discovered devices and tells listeners about
 * changes. Native add and remove callbacks arrive on worker threads and are posted to a
 * main-looper Handler. Their handlers re-read the whole client list via refreshDevs and diff it
 * against the stored list. search starts native search, recent-device search and subnet probing,
 * and opens a 6-second simulated search window. While that window's stop message is pending,
 * isInSimulatedSearching is true, and listeners get start and stop notifications. The cloud-cast
 * methods forward to CloudMultiScreenCmdMgr and return false or null when it has no instance.
 */
package com.yunos.tvhelper.youku.dlna.biz.devs;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.Check;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.Logger;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.PropUtils;
import com.youku.multiscreen.Client;
import com.youku.multiscreen.CloudMultiScreenCmdMgr;
import com.youku.multiscreen.MultiScreen;
import com.yunos.tvhelper.support.api.SupportApi;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic.DlnaDiscoverSource;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic.IDlnaDevs;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic.IDlnaDevsListener;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic.IDlnaDevsListenerEx;
import com.yunos.tvhelper.youku.dlna.biz.entry.DlnaEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;

import tb.AppConfig;

public class DlnaDevs implements IDlnaDevs {

    private String tag() {
        return Logger.tagOf(this);
    }

    private static DlnaDevs instance;

    /**
     * Creation happens under the class lock, so concurrent first calls share one instance.
     */
    public static DlnaDevs getInstance() {
        synchronized (DlnaDevs.class) {
            if (null == instance) {
                instance = new DlnaDevs();
            }
        }
        Check.check(null != instance);
        return instance;
    }

    private static class MyHandler extends Handler {

        public enum MethodType {
            ON_DEV_ADDED,
            ON_DEV_REMOVED,
            SIMULATED_DEV_SEARCH_STOP,
            DELAY_SEARCH
        }

        private DlnaDevs owner;

        MyHandler(DlnaDevs owner) {
            // Bound to the main looper, so all message handling runs on the main thread whichever
            // thread posts.
            super(Looper.getMainLooper());
            this.owner = owner;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // The args are those passed to send or sendDelayed; DELAY_SEARCH and the search-stop
            // message carry none.
            MethodType mt = MethodType.values()[msg.what];
            Object[] args = (Object[]) msg.obj;
            if (MethodType.ON_DEV_ADDED == mt) {
                owner.handleDevAdded((String) args[0]);
            } else if (MethodType.ON_DEV_REMOVED == mt) {
                owner.handleDevRemoved((String) args[0]);
            } else if (MethodType.SIMULATED_DEV_SEARCH_STOP == mt) {
                owner.handleSimulatedSearchStop();
            } else if (MethodType.DELAY_SEARCH == mt) {
                owner.search();
            }
        }

        public boolean isScheduled(MethodType mt) {
            return hasMessages(mt.ordinal());
        }

        public void send(MethodType mt, Object... args) {
            sendMessage(obtainMessage(mt.ordinal(), args));
        }

        public void sendDelayed(MethodType mt, int delaymillis, Object... args) {
            sendMessageDelayed(obtainMessage(mt.ordinal(), args), delaymillis);
        }

    }

    private MyHandler handler;
    private List<Client> devs;
    /**
     * Events are sent over an array copy, so a listener may unregister itself inside a callback.
     */
    private LinkedList<IDlnaDevsListener> listeners;

    /**
     * UUIDs already reported as a new-device event. The set is never cleared, so each UUID is
     * reported once per process.
     */
    private HashSet<String> uuids;

    private DlnaDevs() {
        handler = new MyHandler(this);
        devs = new ArrayList<>();
        listeners = new LinkedList<>();
        uuids = new HashSet<>();
    }

    /**
     * Registering the same listener twice fails the check. A new IDlnaDevsListenerEx first gets
     * onDevAdded for each known device, then onDevsChanged, and then onDevSearchStart if a
     * simulated search window is open, so it catches up with current state.
     */
    @Override
    public void registerListener(IDlnaDevsListener listener) {
        Check.check(null != listener);
        Check.check("duplicated register", !listeners.contains(listener));

        listeners.add(listener);

        if (listener instanceof IDlnaDevsListenerEx) {
            for (Client dev : devs) {
                ((IDlnaDevsListenerEx) listener).onDevAdded(dev);
            }
        }

        listener.onDevsChanged();

        if (isInSimulatedSearching() && listener instanceof IDlnaDevsListenerEx) {
            ((IDlnaDevsListenerEx) listener).onDevSearchStart();
        }
    }

    @Override
    public void unregisterListenerIf(IDlnaDevsListener listener) {
        Check.check(null != listener);
        listeners.remove(listener);
    }

    @Override
    public void search() {
        // Nothing starts if the engine is stopped, a window is already open, or
        // DLNA_DISCOVER_SOURCES equals "none" ignoring case. Because search is skipped while a
        // window is open, at most one stop message is ever pending.
        if (!DlnaEntry.getInstance().isStarted()) {
            Logger.debug(tag(), "skip search, not start");
            return;
        }

        if (isInSimulatedSearching()) {
            Logger.debug(tag(), "skip search, already in simulated searching");
            return;
        }

        if (AppConfig.getInst().getString("DLNA_DISCOVER_SOURCES", "").equalsIgnoreCase("none")) {
            Logger.debug(tag(), "will not search by Appcfgs");
            return;
        }

        int ret = MultiScreen.search();
        // On a -201 return, the entry is restarted when search_error_init_stack is set, and the
        // event is always reported.
        if (ret == -201) {
            if (SupportApi.getInstance().orange().multiscreen().search_error_init_stack) {
                DlnaEntry.getInstance().restart();
            }
            SupportApi.getInstance().ut().commitEvt("tp_search_error",
                    PropUtils.fill(new Properties(), "ret_code", ret + ""));
        }
        Logger.debug(tag(), "search ret: " + ret);

        DlnaRecentDevs.getInstance().searchRecentDevs();

        // 启动探测
        DlnaDetectDevs.getInstance().startDetect();

        // 模拟了一个搜索行为, 停到了 handler
        handler.sendDelayed(MyHandler.MethodType.SIMULATED_DEV_SEARCH_STOP, 6 * 1000);

        notifySearchState(true);
    }

    @Override
    public boolean searchCloudCastDev(String ipport) {
        return CloudMultiScreenCmdMgr.haveInst() ? CloudMultiScreenCmdMgr.getInst().searchCloudDev(ipport) : false;
    }

    @Override
    public boolean isCloudCastDevAlived() {
        return CloudMultiScreenCmdMgr.haveInst() ? CloudMultiScreenCmdMgr.getInst().isCloudDevAlived() : false;
    }

    @Override
    public boolean isCloudCastRunning() {
        return CloudMultiScreenCmdMgr.haveInst() ? CloudMultiScreenCmdMgr.getInst().isRunning() : false;
    }

    @Override
    public Client tryGetCloudCastDev() {
        return CloudMultiScreenCmdMgr.haveInst() ? CloudMultiScreenCmdMgr.getInst().getCloudDev() : null;
    }

    @Override
    public Client getCloudCastDev() {
        return CloudMultiScreenCmdMgr.haveInst() ? CloudMultiScreenCmdMgr.getInst().getCloudDevNoraml() : null;
    }

    @Override
    public void prepareCloudCastDev() {
        if (CloudMultiScreenCmdMgr.haveInst()) {
            CloudMultiScreenCmdMgr.getInst().prepareCloudCastDev();
        }
    }

    /**
     * Devices are refreshed only when a manager instance exists and is still prepared after the
     * reset.
     */
    @Override
    public void resetCloudCastDev() {
        if (CloudMultiScreenCmdMgr.haveInst()) {
            CloudMultiScreenCmdMgr.getInst().resetCloudCastDev();
        } else {
            return;
        }

        if (!CloudMultiScreenCmdMgr.getInst().isPrepared()) {
            return;
        }

        refreshDevs();
    }

    @Override
    public void searchSSDP() {
        // Unlike search, this skips the started and window checks, opens no window and ignores the
        // return value.
        MultiScreen.search();
    }

    @Override
    public void checkDeviceOnline() {
        MultiScreen.checkDeviceOnline();
    }

    @Override
    public void searchDevDesUrl(DlnaDiscoverSource src, List<String> urls) {
        Check.check(null != src);
        Check.check(null != urls);

        Logger.debug(tag(), "source: " + src
          + ", enabled: " + src.isEnabled()
          + ", urls: " + JSON.toJSONString(urls));

        // 如果不支持, 不要调用 native
        if (src.isEnabled()) {
            // Each element is the JSON text of an object with a desUrl field, so "result" holds
            // strings rather than nested objects. jsonItem is reused, but toString is taken on
            // every pass, which captures each URL.
            List<String> posts = new LinkedList<>();
            JSONObject jsonItem = new JSONObject();

            for (String url : urls) {
                jsonItem.put("desUrl", url);
                posts.add(jsonItem.toString());
            }

            JSONObject json = new JSONObject();
            json.put("result", posts);
            // The enum ordinal is what the native side receives, so reordering DlnaDiscoverSource
            // changes the value sent.
            MultiScreen.downloadDeviceDesUrls(src.ordinal(), json.toJSONString());
        }
    }

    @Override
    public boolean isInSimulatedSearching() {
        return handler.isScheduled(MyHandler.MethodType.SIMULATED_DEV_SEARCH_STOP);
    }

    @Override
    public List<Client> devs() {
        // This is a read-only view of the current list object. refreshDevs replaces that object,
        // so a view taken earlier keeps showing the old devices.
        return Collections.unmodifiableList(devs);
    }

    /**
     * Returns the first device whose UUID matches ignoring case, or null.
     */
    @Override
    public @Nullable Client getDevByUuidIf(String uuid) {
        Client rv = null;

        for (Client dev : devs) {
            if (dev.getDeviceUuid().equalsIgnoreCase(uuid)) {
                rv = dev;
                break;
            }
        }

        return rv;
    }

    /**
     * The uuid is only logged by the handler; it reloads the whole list.
     */
    @WorkerThread
    public void onDevAdded2(String uuid) {
        handler.send(MyHandler.MethodType.ON_DEV_ADDED, uuid);
    }

    @WorkerThread
    public void onDevRemoved2(String uuid) {
        handler.send(MyHandler.MethodType.ON_DEV_REMOVED, uuid);
    }

    public void searchAndRefresh() {
        Check.check(DlnaEntry.getInstance().isStarted());

        Logger.debug(tag(), "hit");

        search();
        refreshDevs();
    }

    /**
     * Diffs by Client equality. For example, old [A,B] and new [B,C] give added [C] and removed
     * [A]. New devices are reported before the list is replaced. Ex listeners get adds, then
     * removes, then onDevsChanged; plain listeners get only onDevsChanged.
     */
    void refreshDevs() {
        Logger.debug(tag(), "hit");

        List<Client> curDevs = fetchClients();
        List<Client> addedDevs = new ArrayList<>(curDevs);
        addedDevs.removeAll(devs);

        for (Client dev : addedDevs) {
            reportNewDev(dev);
        }

        List<Client> removedDevs = new ArrayList<>(devs);
        removedDevs.removeAll(curDevs);

        devs = curDevs;

        Object[] ss = listeners.toArray();
        for (Object s : ss) {
            if (s instanceof IDlnaDevsListenerEx) {
                for (Client dev : addedDevs) {
                    ((IDlnaDevsListenerEx) s).onDevAdded(dev);
                }

                for (Client dev : removedDevs) {
                    ((IDlnaDevsListenerEx) s).onDevRemoved(dev);
                }
            }

            ((IDlnaDevsListener) s).onDevsChanged();
        }
    }

    private void handleDevAdded(String uuid) {
        Logger.debug(tag(), "hit: " + uuid + ", engine start: " + DlnaEntry.getInstance().isStarted());

        if (DlnaEntry.getInstance().isStarted()) {
            refreshDevs();
        }
    }

    private void handleDevRemoved(String uuid) {
        Logger.debug(tag(), "hit: " + uuid + ", engine start: " + DlnaEntry.getInstance().isStarted());

        if (DlnaEntry.getInstance().isStarted()) {
            refreshDevs();
        }
    }

    /**
     * A null native list counts as empty. Devices failing checkValid are skipped, and the others
     * are stored as copies made through the Client constructor.
     */
    private List<Client> fetchClients() {
        List<Client> rvs = new ArrayList<>();

        List<Client> devs = null;  // 容错

        ArrayList<Client> temp = MultiScreen.getClients();
        devs = (null != temp) ? temp : new ArrayList<Client>();

        for (Client dev : devs) {
            if (!dev.checkValid()) {
                Logger.warn(tag(), "invalid dev: " + dev.toString());
                continue;
            }

            rvs.add(new Client(dev));
        }

        return rvs;
    }

    private void reportNewDev(Client dev) {
        String uuid = dev.getDeviceUuid();
        if (uuids.contains(uuid)) {
            return;
        }

        uuids.add(uuid);

        Properties prop = dev.toUtProp(new Properties(), "dev_info");
        SupportApi.getInstance().ut().commitEvt("tp_new_dev", prop);
    }

    private void notifySearchState(boolean started) {
        Logger.debug(tag(), "hit, is start: " + started);

        Object[] ss = listeners.toArray();
        for (Object s : ss) {
            if (s instanceof IDlnaDevsListenerEx) {
                if (started) {
                    ((IDlnaDevsListenerEx) s).onDevSearchStart();
                } else {
                    ((IDlnaDevsListenerEx) s).onSimulatedDevSearchStop();
                }
            }
        }
    }

    /**
     * Handler removes a message before handling it, so the window has closed by now and
     * isInSimulatedSearching is false.
     */
    private void handleSimulatedSearchStop() {
        Logger.debug(tag(), "hit");

        Check.check(!isInSimulatedSearching());
        notifySearchState(false);
    }

}
