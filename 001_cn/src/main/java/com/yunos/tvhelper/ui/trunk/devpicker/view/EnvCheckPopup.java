package com.yunos.tvhelper.ui.trunk.devpicker.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

import cn.ixtanix.R;

import com.renretra.tv.lib.ali_tvsharelib.all.utils.ConnectivityMgr;
import com.yunos.lego.LegoApp;
import com.yunos.tvhelper.ui.app.popup.PopupDef;
import com.yunos.tvhelper.ui.trunk.devpicker.network.LanNetworkCheck;

/**
 * The phone's environment check, shown over the caller: one row for the Wi-Fi connection, one for
 * the LAN passing the multicast that device search needs.
 */
public class EnvCheckPopup {

    private Activity mCaller;
    private PopupDef.PopupOptions mOptions;

    public void setCaller(Activity caller) {
        mCaller = caller;
    }

    public void prepare(PopupDef.PopupOptions options) {
        mOptions = options;
    }

    public void showAsPopup() {
        View view = LayoutInflater.from(mCaller).inflate(R.layout.env_check_popup, null);
        final Dialog dialog = new Dialog(mCaller);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(mOptions.outsideCancelable);
        dialog.setCancelable(mOptions.backCancelable);
        dialog.show();

        EnvCheckItemView wifi = (EnvCheckItemView) view.findViewById(R.id.env_check_wifi);
        wifi.setInfo(mCaller.getString(R.string.env_check_wifi), mCaller.getString(R.string.env_check_wifi_error));
        wifi.updateStatus(EnvCheckItemView.CHECK_STATUS.START);
        boolean onWifi = ConnectivityMgr.ConnectivityType.WIFI == ConnectivityMgr.getInstance().getConnectivityType();
        wifi.updateStatus(onWifi ? EnvCheckItemView.CHECK_STATUS.SUCCESS : EnvCheckItemView.CHECK_STATUS.FAIL);

        final EnvCheckItemView lan = (EnvCheckItemView) view.findViewById(R.id.env_check_lan);
        lan.setInfo(mCaller.getString(R.string.env_check_lan), mCaller.getString(R.string.env_check_lan_error));
        lan.updateStatus(EnvCheckItemView.CHECK_STATUS.START);
        new LanNetworkCheck(new LanNetworkCheck.LanCheckCallback() {
            @Override
            public void onCheckResult(final boolean result) {
                LegoApp.handler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog.isShowing()) {
                            lan.updateStatus(result ? EnvCheckItemView.CHECK_STATUS.SUCCESS : EnvCheckItemView.CHECK_STATUS.FAIL);
                        }
                    }
                });
            }
        }).startCheck();
    }
}
