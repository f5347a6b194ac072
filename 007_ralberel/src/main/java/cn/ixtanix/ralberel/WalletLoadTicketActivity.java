/*
 * A screenless activity that other code launches to refresh ticket data. It initialises the wallet
 * SDK, registers with the activity stack, and starts a ticket load only when the intent carries
 * ticketSync true, passing the downTime flag along.
 */
package cn.ixtanix.ralberel;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.ixtanix.DamaiApplication;
import cn.ixtanix.ralberel.controller.MainDataContraller;
import cn.ixtanix.app.ActivityManager;

/**
 * Description: 提供给外部刷新票券信息的接口，运行此界面会刷新票券信息并退出
 */
public class WalletLoadTicketActivity extends Activity {
    /**
     * Pair of the ActivityManager.push call in onCreate.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WalletSdk.getInstanceSdk().init(DamaiApplication.getInstance());
        ActivityManager.getSingleInstance().push(this);
        if (getIntent().getBooleanExtra("ticketSync", false)) {
            MainDataContraller.loadTopTicketAndDown(getIntent().getBooleanExtra("downTime", false));
        }
        // The activity finishes whether or not a sync was requested, so nothing stays on screen.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getSingleInstance().remove(this);
    }
}
