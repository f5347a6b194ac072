package com.youku.middlewareservice_impl.provider.info;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

import com.youku.middlewareservice.provider.info.DeviceInfoProvider;

import cn.ixtanix.DamaiApplication;

/** Talk-back is on when the system's touch exploration is. */
public class DeviceInfoProviderImpl implements DeviceInfoProvider {
    @Override
    public boolean isTalkBackOpen() {
        AccessibilityManager manager = (AccessibilityManager) DamaiApplication.instance.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return manager != null && manager.isEnabled() && manager.isTouchExplorationEnabled();
    }
}
