package com.youku.oneplayer.api;

import android.view.KeyEvent;

/**
 * Receives the host activity's lifecycle and input callbacks; the boolean ones return true when
 * they consume the input.
 */
public interface ActivityLifeCycleListener {
    void onActivityCreate();

    void onActivityStart();

    void onActivityResume();

    void onActivityPause();

    void onActivityStop();

    void onActivityDestroy();

    boolean onBackPressed();

    boolean onKeyDown(int keyCode, KeyEvent event);

    void onMultiWindowModeChanged(boolean isInMultiWindowMode);

    void onPictureInPictureModeChanged(boolean isInPictureInPictureMode);
}
