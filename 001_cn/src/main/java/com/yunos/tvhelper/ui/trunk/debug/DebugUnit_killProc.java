/*
 * Debug unit that ends the app's own process. Its buttons schedule the kill now, after 30 seconds
 * or after 120 seconds. All three share one runnable posted on LegoApp.handler().
 */
package com.yunos.tvhelper.ui.trunk.debug;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixtanix.R;

import com.renretra.tv.lib.ali_tvsharelib.all.utils.AssertUtil;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.LogUtil;
import com.yunos.lego.LegoApp;
import com.yunos.tvhelper.ui.app.activity.BaseFragment;

public class DebugUnit_killProc extends BaseFragment {
    private String tag() {
        return LogUtil.tag(this);
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.debugunit_killproc, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view().findViewById(R.id.debug_killproc_now).setOnClickListener(
                this.mClickListener);
        view().findViewById(R.id.debug_killproc_30s).setOnClickListener(
                this.mClickListener);
        view().findViewById(R.id.debug_killproc_120s).setOnClickListener(
                this.mClickListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks are ignored unless the view still exists.
            if (stat().haveView()) {
                int delay = -1;

                if (R.id.debug_killproc_now == v.getId()) {
                    delay = 0;
                } else if (R.id.debug_killproc_30s == v.getId()) {
                    delay = 30;
                } else if (R.id.debug_killproc_120s == v.getId()) {
                    delay = 120;
                } else {
                    AssertUtil.check(false);
                }

                // Removing the pending runnable first means only the latest choice counts. Tapping
                // 30s and then 120s kills the process 120 seconds after the second tap.
                LegoApp.handler().removeCallbacks(mKillProcRunnable);
                // delay is in seconds, so multiplying by 1000 gives milliseconds: 30 becomes
                // 30000.
                LegoApp.handler().postDelayed(mKillProcRunnable, delay * 1000);
            }
        }
    };

    /**
     * Lives on the fragment rather than the view, and onDestroyView does not remove it. A
     * scheduled kill still fires after the debug view is gone.
     */
    private Runnable mKillProcRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtil.info(tag(), "hit");

            android.os.Process.killProcess(android.os.Process.myPid());
        }
    };
}
