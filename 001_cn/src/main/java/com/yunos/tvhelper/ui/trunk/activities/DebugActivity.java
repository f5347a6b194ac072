/*
 * A debug screen that hosts a DebugFragment. It is opened through a static helper that requires a
 * non-null caller.
 */
package com.yunos.tvhelper.ui.trunk.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.renretra.tv.lib.ali_tvsharelib.all.utils.Checks;
import com.yunos.lego.LegoAppHelper;
import com.yunos.tvhelper.ui.app.activity.BaseActivity;
import com.yunos.tvhelper.ui.trunk.debug.DebugFragment;

public class DebugActivity extends BaseActivity {

    public static void open(Activity activity) {
        // The check fails on a null caller. The intent is built on the application context but
        // started from the caller.
        Checks.isTrue(activity != null);
        activity.startActivity(new Intent(LegoAppHelper.getAppContext(), DebugActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        installFragment(new DebugFragment());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
