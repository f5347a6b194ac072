package com.youku.oneplayer.api;

import android.view.View;

/**
 * One player plugin: a named piece of the player UI or logic placed on a layer.
 */
public interface IPlugin {
    boolean isActive();

    boolean isAttached();

    View getHolderView();

    String getLayerId();

    String getName();

    boolean isEnable();

    void setEnable(boolean enable);

    int getMinorLevel();

    int getMajorLevel();

    void onCreate();

    void onStart();

    void onStop();

    void onDestroy();

    void release();

    void onAvailabilityChanged(boolean available, int level);
}
