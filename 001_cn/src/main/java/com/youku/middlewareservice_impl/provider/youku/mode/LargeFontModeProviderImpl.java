package com.youku.middlewareservice_impl.provider.youku.mode;

import android.content.res.Resources;

import com.youku.middlewareservice.provider.youku.mode.LargeFontModeProvider;
import com.youku.modeconfig.FontModeManager;

/** The large-font mode follows the system's font scale. */
public class LargeFontModeProviderImpl implements LargeFontModeProvider {

    private static final float LARGE_SCALE = 1.15f;

    @Override
    public float getFontScale() {
        return Resources.getSystem().getConfiguration().fontScale;
    }

    @Override
    public boolean isNeedChangeLayout() {
        return isLargeMode();
    }

    /** The app defines no font scale levels, so there is none to answer. */
    @Override
    public FontModeManager.FontScaleLevel getFontScaleLevel() {
        return null;
    }

    @Override
    public boolean isLargeMode() {
        return getFontScale() >= LARGE_SCALE;
    }

    @Override
    public float getIconScale() {
        return Math.max(getFontScale(), 1f);
    }
}
