/*
 * Runs the scan-a-code-to-cast flow as a process-wide singleton. startScan remembers the calling
 * activity and opens either a help page or the scanner. onScanResult takes the device info out of
 * the scanned JSON, asks the DLNA layer to search for it, and shows a progress dialog. A handler
 * then calls searchCloudDev once a second until the device is found or the retries run out, and
 * shows a found or not-found popup. Accepting the found popup hands the device to
 * DevpickerActivity through forwardProjection. The fields activity, dialog, searchRetries and
 * directGoto are shared across these calls, and reset clears the activity and the dialog.
 */
package com.yunos.tvhelper.ui.trunk.devpicker.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import cn.ixtanix.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import cn.ixtanix.common.nav.DMNav;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.PropUtil;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.SharedPrefsHelper;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.StrUtil;
import com.youku.multiscreen.Client;
import com.yunos.lego.LegoApp;
import com.yunos.tvhelper.support.api.SupportApi;
import com.yunos.tvhelper.ui.app.dialog.AppDialog;
import com.yunos.tvhelper.ui.app.dialog.DlgBuilder;
import com.yunos.tvhelper.ui.app.dialog.DlgProgress;
import com.yunos.tvhelper.ui.app.dialog.DlgDef;
import com.yunos.tvhelper.ui.app.popup.PopupDef;
import com.yunos.tvhelper.ui.trunk.activities.DevpickerActivity;
import com.yunos.tvhelper.youku.dlna.api.DlnaApiProvider;

import java.util.Properties;

public class CloudCastScanHelper {
    private static CloudCastScanHelper instance = null;
    /**
     * Holds the persisted visit counter that startScan reads and raises.
     */
    private SharedPrefsHelper cloudCastPrefs = new SharedPrefsHelper("multiscreen_cloudcast", 0);
    /**
     * Set by startScan and cleared by reset. Used as the owner of dialogs and as the projection
     * target.
     */
    private Activity activity = null;
    private DlgProgress dialog = null;
    /**
     * Set by startScan. When true, an accepted scan result in onScanResult also starts
     * DevpickerActivity in a new task.
     */
    private boolean directGoto = false;
    /**
     * Counts down in searchCloudDev and is set back to 5 for each accepted scan result.
     */
    private int searchRetries = 5;
    /**
     * Built with the no-arg Handler constructor, so it binds to the looper of the thread that
     * first calls getInstance.
     */
    private MyHandler handler = new MyHandler();
    private DlgDef.IAppDlgListener projDlgListener = new DlgDef.IAppDlgListener() {
        @Override
        public void onBtnClicked(AppDialog dialog, DlgDef.DlgBtnId emBtnId, Object att) {
            if (emBtnId == DlgDef.DlgBtnId.POSITIVE) {
                // att is the Client attached to the POSITIVE button in showFoundDevDialog. The
                // DLNA layer prepares the device before the selection is forwarded.
                if (att != null && (att instanceof Client)) {
                    Client dev = (Client) att;
                    DlnaApiProvider.getInstance().devs().prepareCloudCastDev();
                    CloudCastScanHelper.getInstance().forwardProjection(dev, "cloudcast");
                    Properties props = new Properties();
                    SupportApi.instance().ut().commitEvt("tp_cloudcast_proj_req", props);
                }
                LogEx.i(CloudCastScanHelper.this.getLogTag(), "need start proj");
            }
        }

        @Override
        public void onCancelled(AppDialog dialog) {
            LogEx.i(CloudCastScanHelper.this.getLogTag(), "dlg onCancelled.");
        }
    };
    private DlgDef.IAppDlgListener retryDlgListener = new DlgDef.IAppDlgListener() {
        @Override
        public void onBtnClicked(AppDialog dialog, DlgDef.DlgBtnId emBtnId, Object att) {
            if (emBtnId == DlgDef.DlgBtnId.POSITIVE) {
                // Reopens the scanner with the same URI as startScan, so the new code comes back
                // through onScanResult.
                DMNav.from(LegoApp.ctx()).toUri("youku://scanning/openScanning?resultBroadcast=true&forceClose=true");
                LogEx.i(CloudCastScanHelper.this.getLogTag(), "retry scan.");
                Properties props = new Properties();
                SupportApi.instance().ut().commitEvt("tp_cloudcast_retry_scan", props);
            }
        }

        @Override
        public void onCancelled(AppDialog dialog) {
            LogEx.i(CloudCastScanHelper.this.getLogTag(), "dlg onCancelled.");
        }
    };

    private String getLogTag() {
        return LogEx.tag(this);
    }

    /**
     * Creates the single instance on the first call. Later calls return the same object, which
     * holds the shared state.
     */
    public static synchronized CloudCastScanHelper getInstance() {
        if (instance == null) {
            synchronized (CloudCastScanHelper.class) {
                if (instance == null) {
                    instance = new CloudCastScanHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Example: stored counts 0, 1 and 2 open the help page and store 1, 2 and 3. From 3 on, the
     * scanner opens directly and the count stops growing. The event reports direct_scan as "0" for
     * the help-page path and "1" for the direct path.
     */
    public void startScan(Activity act, String buttonId) {
        activity = act;
        String name = "0";
        long visitCount = this.cloudCastPrefs.getLong("direct_goto_cloud_cast_helper", 0L);
        // The first three scans open the help page first, later ones go straight to the scanner
        if (visitCount < 3L) {
            this.directGoto = true;
            this.cloudCastPrefs.edit().putLong("direct_goto_cloud_cast_helper", visitCount + 1L).apply();
            DMNav.from(LegoApp.ctx()).toUri("https://cdn.example/wow/tvact/act/scancloudandroid");
        } else {
            name = "1";
            this.directGoto = false;
            DMNav.from(LegoApp.ctx()).toUri("youku://scanning/openScanning?resultBroadcast=true&forceClose=true");
        }
        Properties props = new Properties();
        PropUtil.put(props, "from", buttonId);
        PropUtil.put(props, "direct_scan", name);
        SupportApi.instance().ut().commitEvt("tp_cloudcast_scan", props);
    }

    /**
     * Without an activity, forwardProjection does nothing. The progress dialog is dismissed and
     * dropped.
     */
    public void reset() {
        activity = null;
        if (this.dialog != null) {
            this.dialog.dismissIf();
            this.dialog = null;
        }
    }

    public void onScanResult(String dataSrc, String data) {
        // Only results whose source equals "remote", ignoring case, are handled. A null source is
        // ignored.
        if (dataSrc != null && dataSrc.equalsIgnoreCase("remote")) {
            String name = "0";
            String info = parseDeviceInfo(data);
            // No event is sent when no device info could be read. "valid" is "1" only when the
            // DLNA layer accepts the search.
            if (StrUtil.isValidStr(info)) {
                if (DlnaApiProvider.getInstance().devs().searchCloudCastDev(info)) {
                    name = "1";
                    // Any earlier progress dialog is closed so only one is on screen.
                    if (this.dialog != null) {
                        this.dialog.dismissIf();
                    }
                    this.dialog = new DlgProgress();
                    this.dialog.show(this.activity, LegoApp.ctx().getString(R.string.could_cast_search_hint));
                    this.searchRetries = 5;
                    // Cancels polling left over from an earlier scan, so only one search loop
                    // runs. The first check comes one second later.
                    this.handler.removeAllMethods();
                    this.handler.sendDelayed(MyHandler.MethodType.METHOD_SEARCH_CLOUD_DEV, 1000);
                    if (this.directGoto) {
                        Intent intent = new Intent(LegoApp.ctx(), DevpickerActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        LegoApp.ctx().startActivity(intent);
                    }
                }
                Properties props = new Properties();
                PropUtil.put(props, "valid", name);
                SupportApi.instance().ut().commitEvt("tp_cloudcast_scan_result", props);
            }
        }
    }

    /**
     * Walks scan_code, then data, then ps, then url; a missing level gives null. Example: a url
     * whose query holds tpDeviceInfo=abc gives "abc". Parse errors are swallowed and also give
     * null.
     */
    private String parseDeviceInfo(String json) {
        String deviceInfo = null;
        try {
            JSONObject rs = JSON.parseObject(json);
            if (rs != null) {
                JSONObject scanCode = null;
                if (rs.containsKey("scan_code")) {
                    scanCode = rs.getJSONObject("scan_code");
                }
                JSONObject data = null;
                if (!(scanCode == null || !scanCode.containsKey("data"))) {
                    data = scanCode.getJSONObject("data");
                }
                JSONObject ps = null;
                if (!(data == null || !data.containsKey("ps"))) {
                    ps = data.getJSONObject("ps");
                }
                String url = null;
                if (!(ps == null || !ps.containsKey("url"))) {
                    url = ps.getString("url");
                }
                if (url != null) {
                    deviceInfo = Uri.parse(url).getQueryParameter("tpDeviceInfo");
                }
            }
        } catch (Exception e) {
        }
        return deviceInfo;
    }

    public void forwardProjection(Client dev, String from) {
        // Dropped silently unless the stored activity is a DevpickerActivity.
        if (this.activity != null && (this.activity instanceof DevpickerActivity)) {
            ((DevpickerActivity) this.activity).notifySelected(dev, from);
        }
    }

    private Client getCloudCastDev() {
        return DlnaApiProvider.getInstance().devs().tryGetCloudCastDev();
    }

    private void showFoundDevDialog(Client dev) {
        DlgBuilder builder = new DlgBuilder();
        builder.setCaller(this.activity);
        PopupDef.PopupOptions po = new PopupDef.PopupOptions();
        po.setOutsideCancelable(false);
        builder.prepare(po);
        builder.getContent().setTitle(LegoApp.ctx().getString(R.string.could_cast_find_dev_title));
        builder.getContent().setMsg(dev.getName());
        builder.getContent().btns().setYKBtnsOrient(true);
        builder.getContent().btns().setBtn(DlgDef.DlgBtnId.NEGATIVE, LegoApp.ctx().getString(R.string.could_cast_cancel), null);
        // The device rides along as the POSITIVE button's attachment and reaches projDlgListener
        // as att.
        builder.getContent().btns().setBtn(DlgDef.DlgBtnId.POSITIVE, LegoApp.ctx().getString(R.string.could_cast_proj), dev);
        builder.getContent().btns().setHighlightedBtn(DlgDef.DlgBtnId.POSITIVE);
        builder.setListener(this.projDlgListener);
        builder.showAsPopup();
    }

    private void showNoDevDialog() {
        DlgBuilder builder = new DlgBuilder();
        builder.setCaller(this.activity);
        PopupDef.PopupOptions po = new PopupDef.PopupOptions();
        po.setOutsideCancelable(false);
        builder.prepare(po);
        builder.getContent().setTitle(LegoApp.ctx().getString(R.string.could_cast_no_dev_title));
        builder.getContent().setMsg(LegoApp.ctx().getString(R.string.could_cast_no_dev_message));
        builder.getContent().btns().setYKBtnsOrient(true);
        builder.getContent().btns().setBtn(DlgDef.DlgBtnId.NEGATIVE, LegoApp.ctx().getString(R.string.could_cast_cancel), null);
        builder.getContent().btns().setBtn(DlgDef.DlgBtnId.POSITIVE, LegoApp.ctx().getString(R.string.could_cast_retry_scan), null);
        builder.getContent().btns().setHighlightedBtn(DlgDef.DlgBtnId.POSITIVE);
        // A positive click reopens the scanner through retryDlgListener.
        builder.setListener(this.retryDlgListener);
        builder.showAsPopup();
    }

    /**
     * Returns true while the cloud cast device is not found yet and retries are left.
     */
    public boolean searchCloudDev() {
        boolean needSearchMore = false;
        String name = "0";
        // Trace after a scan: counts 5 to 1 each spend one try, and a missing device returns true
        // and is polled again. The sixth call sees 0 and shows the not-found popup, about six
        // seconds after the scan.
        if (this.searchRetries > 0) {
            this.searchRetries--;
            Client dev = getCloudCastDev();
            // A device that exists but is not reported alive still counts as not found.
            if (dev == null || !DlnaApiProvider.getInstance().devs().isCloudCastDevAlived()) {
                needSearchMore = true;
            } else {
                name = "1";
                showFoundDevDialog(dev);
            }
        } else {
            showNoDevDialog();
        }
        // Runs once per search run, when the device is found or the retries are spent. It closes
        // the progress dialog and commits the search event.
        if (!needSearchMore) {
            if (this.dialog != null) {
                this.dialog.dismissIf();
                this.dialog = null;
            }
            Properties props = new Properties();
            PropUtil.put(props, "find_dev", name);
            SupportApi.instance().ut().commitEvt("tp_cloudcast_search_result", props);
        }
        return needSearchMore;
    }

    /**
     * Static, so it reaches the helper only through getInstance.
     */
    private static class MyHandler extends Handler {
        MyHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.what is the enum ordinal set by sendDelayed, so it indexes values() directly.
            MethodType type = MethodType.values()[msg.what];
            if (MethodType.METHOD_SEARCH_CLOUD_DEV == type) {
                // Drops any duplicate pending search first, so at most one is ever queued.
                removeMethod(MethodType.METHOD_SEARCH_CLOUD_DEV);
                if (CloudCastScanHelper.getInstance().searchCloudDev()) {
                    sendDelayed(MethodType.METHOD_SEARCH_CLOUD_DEV, 1000);
                }
            }
        }

        void sendDelayed(MethodType type, int delay, Object... params) {
            // The message code is the ordinal and the params array becomes msg.obj. The delay is
            // in milliseconds.
            sendMessageDelayed(obtainMessage(type.ordinal(), params), delay);
        }

        void removeMethod(MethodType type) {
            removeMessages(type.ordinal());
        }

        void removeAllMethods() {
            MethodType[] types = MethodType.values();
            for (MethodType type : types) {
                removeMessages(type.ordinal());
            }
        }

        /**
         * handleMessage acts only on METHOD_SEARCH_CLOUD_DEV; a METHOD_NONE message is ignored.
         */
        enum MethodType {
            METHOD_NONE,
            METHOD_SEARCH_CLOUD_DEV
        }
    }
}
