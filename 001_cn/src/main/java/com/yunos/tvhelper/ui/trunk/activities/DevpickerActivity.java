/*
 * A device-picker screen that hosts a DevpickerFragment, drives a DevpickerController through
 * resume and pause, and passes locally broadcast QR-scan results to CloudCastScanHelper. A chosen
 * device arrives through notifySelected, which records it once and finishes the activity. The
 * result is then delivered from onPause to the listener stored statically by open; that listener
 * is cleared before use, so it hears one result. If no DLNA devices are known when the picker
 * closes, a LAN network check starts.
 */
package com.yunos.tvhelper.ui.trunk.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.renretra.tv.lib.ali_tvsharelib.all.utils.Checks;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.LogHelper;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.TextUtil;
import com.youku.multiscreen.Client;
import com.yunos.lego.LegoAppHelper;
import com.yunos.tvhelper.ui.api.UiApiDef;
import com.yunos.tvhelper.ui.app.UiAppDef;
import com.yunos.tvhelper.ui.app.activity.BaseActivity;
import com.yunos.tvhelper.ui.app.preproj.PreProjHandler;
import com.yunos.tvhelper.ui.trunk.devpicker.DevpickerFragment;
import com.yunos.tvhelper.ui.trunk.devpicker.network.LanNetworkCheck;
import com.yunos.tvhelper.ui.trunk.devpicker.util.CloudCastScanHelper;
import com.yunos.tvhelper.ui.trunk.devpicker.util.DevpickerController;
import com.yunos.tvhelper.youku.dlna.api.DlnaApiProvider;

public class DevpickerActivity extends BaseActivity {

    /**
     * Kept static so open can pass it across the activity start. Only one picker's listener is
     * held at a time.
     */
    private static UiApiDef.IDevpickerListener devpickerListener;

    /** Opens the picker; the listener hears its result once. */
    public static void open(Activity caller, UiApiDef.IDevpickerListener listener) {
        devpickerListener = listener;
        caller.startActivity(new Intent(caller, DevpickerActivity.class));
    }
    private String logTag() {
        return LogHelper.tagOf(this);
    }

    // ///////////////////////////////////////////////////////////////////
    // life cycle

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        installFragment(new DevpickerFragment());
        LocalBroadcastManager.getInstance(LegoAppHelper.getAppContext()).
                registerReceiver(scanReceiver,
                        new IntentFilter("com.youku.saosao.scanresult"));
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(LegoAppHelper.getAppContext()).
                unregisterReceiver(scanReceiver);
        // The scan helper is reset together with the receiver removal, so a later picker starts
        // from a clean scan state.
        CloudCastScanHelper.getInstance().reset();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        tag().resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        tag().pause();

        // The result is delivered only when finishing, not on an ordinary pause. selectedDev stays
        // null if the picker closes without a choice.
        if (isFinishing()) {
            UiAppDef.DevpickerResult result = tag().getResult();

            LogHelper.d(logTag(), "selected dev: " + this.selectedDev);

            if (devpickerListener != null) {
                UiApiDef.IDevpickerListener notifyListener = devpickerListener;
                devpickerListener = null;
                // A PreProjHandler also receives the controller's full result before the common
                // onDevsSelected call.
                if (notifyListener instanceof PreProjHandler) {
                    ((PreProjHandler) notifyListener).onDevpickerResult(result);
                }
                notifyListener.onDevsSelected(this.selectedDev,
                        UiApiDef.DevpickerSource.NORMAL);
            }
            // An empty device list at close starts a LAN check.
            if (DlnaApiProvider.getInstance().devs().devs().size() == 0) {
                new LanNetworkCheck().startCheck();
            }
        }
    }

    private DevpickerController picker = new DevpickerController();

    public DevpickerController tag() {
        Checks.isTrue(this.picker != null);
        return this.picker;
    }

    private Client selectedDev;
    /**
     * This lets notifySelected go past its checks once per activity.
     */
    private boolean notifyAllowed = true;

    private BroadcastReceiver scanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase("com.youku.saosao.scanresult")) {
                String result = intent.getStringExtra("result");
                String resultType = intent.getStringExtra("resultType");
                CloudCastScanHelper.getInstance().onScanResult(resultType, result);
            }
        }
    };

    public void notifySelected(Client dev, String from) {
        Checks.isTrue(dev != null);
        Checks.isTrue(TextUtil.isNotEmpty(from));

        LogHelper.d(logTag(), "hit, selected dev: " + dev + ", from: " + from);

        // A cloud device chosen from the cloudcast source passes straight on. A cloud device
        // chosen elsewhere while cloud cast is not running starts a scan and returns, leaving the
        // picker open and notifyAllowed unchanged so a later pick can still go through.
        if (from.equalsIgnoreCase("cloudcast") && dev.isCloudDev()) {
        } else if (dev.isCloudDev() && !DlnaApiProvider.getInstance().devs().isCloudCastRunning()) {
            CloudCastScanHelper.getInstance().startScan(this, "dev_select");
            return;
        }

        if (!this.notifyAllowed) {
            LogHelper.w(logTag(), "duplicated called, not allow notify");
            return;
        }

        // Cleared before selectDevice, so a repeated call during selection is refused.
        this.notifyAllowed = false;

        tag().selectDevice(dev, UiApiDef.DevpickerSource.NORMAL, from);

        Checks.isTrue("duplicated called", this.selectedDev == null);
        this.selectedDev = dev;

        finish();
        // 依托 onPause 流程来走
    }
}
