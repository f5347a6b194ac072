package com.youku.modeconfig;

/** The app's font mode: the large-font provider answers its scale level. */
public class FontModeManager {
    public enum FontScaleLevel {
    }
}
