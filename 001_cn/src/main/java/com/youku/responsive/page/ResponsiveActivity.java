/*
 * Activity base that runs the responsive layout setup before creation. After picture-in-picture
 * entry, it drops one window-attribute update whose params match the configured inset rect.
 */
package com.youku.responsive.page;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.WindowManager;

import com.youku.responsive.adapter.YKResponsiveLayout;
import com.youku.responsive.util.PipActivityHelper;

public class ResponsiveActivity extends com.alibaba.responsive.page.ResponsiveActivity {
    long lastUpdatedPipStatusTime = System.currentTimeMillis();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate so this setup comes ahead of the base class's own onCreate
        // work.
        YKResponsiveLayout.init();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
        if (!PipActivityHelper.isTimeDirtyPipStatusDirty(lastUpdatedPipStatusTime) || !PipActivityHelper.needAutoPipAdjust(this, params)) {
            super.onWindowAttributesChanged(params);
        } else {
            // Moving the stamp past the latest PiP entry means only the first matching update per
            // entry is dropped. Later updates reach super.
            lastUpdatedPipStatusTime = System.currentTimeMillis();
        }
    }

    protected void notifyEnterPictureInPictureMode() {
        PipActivityHelper.notifyEnterPictureInPictureMode();
    }
}
