/*
 * An activity base that forwards lifecycle, configuration, focus, key, back, multi-window and
 * picture-in-picture events to one PlayerContextManager, which also receives the registered player
 * contexts. Outside multi-window mode, pause and resume follow onPause and onResume. In
 * multi-window mode they follow onStop and onStart instead, so losing focus to another window
 * doesn't dispatch a pause. The wasInMultiWindow flag lets the first onPause/onResume after
 * entering multi-window still dispatch.
 */
package com.youku.oneplayer;

import android.annotation.TargetApi;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.youku.oneplayer.api.IPlayerContextRegister;
import com.youku.oneplayer.api.PlayerContextManager;

@TargetApi(Build.VERSION_CODES.N)
public class AbsPlayerActivity extends FragmentActivity implements IPlayerContextRegister {
    /**
     * Set to the new mode on each multi-window change, and cleared by onResume or onStart once
     * that first post-entry cycle has been handled.
     */
    protected boolean wasInMultiWindow;
    private PlayerContextManager contextManager = new PlayerContextManager();

    @Override
    public void addPlayerContext(PlayerContext playerContext) {
        contextManager.addPlayerContext(playerContext);
    }

    @Override
    public void removePlayerContext(PlayerContext playerContext) {
        contextManager.removePlayerContext(playerContext);
    }

    // State change
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contextManager.onActivityCreate();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // In multi-window mode the pause is skipped unless the mode was just entered. For example,
        // tapping the other split window pauses nothing.
        if (!isInMultiWindowMode()) {
            dispatchPause();
        } else if (wasInMultiWindow) {
            dispatchPause();
        }
    }

    private void dispatchPause() {
        contextManager.onActivityPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isInMultiWindowMode()) {
            // In multi-window mode a resume dispatched here also clears the flag, so later
            // onResume calls there dispatch nothing.
            dispatchResume();
        } else if (wasInMultiWindow) {
            dispatchResume();
            wasInMultiWindow = false;
        }
    }

    private void dispatchResume() {
        contextManager.onActivityResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // This is the multi-window pause that onPause skipped, sent before the stop so listeners
        // still see pause then stop.
        if (isInMultiWindowMode() && !wasInMultiWindow) {
            dispatchPause();
        }
        dispatchStop();
    }

    private void dispatchStop() {
        contextManager.onActivityStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        dispatchStart();

        // The multi-window counterpart of onResume: start, then resume. The flag is cleared so the
        // following onResume dispatches nothing.
        if (isInMultiWindowMode()) {
            wasInMultiWindow = false;
            dispatchResume();
        }
    }

    private void dispatchStart() {
        contextManager.onActivityStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        contextManager.onActivityDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        contextManager.onConfigurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        contextManager.onWindowFocusChanged(hasFocus);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the manager consumes the key, the activity's default handling is skipped.
        return contextManager.onKeyDown(keyCode, event) ? true : super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // The activity's default back behaviour runs only if the manager did not consume it.
        if (!contextManager.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        contextManager.onMultiWindowModeChanged(isInMultiWindowMode);
        // Updated after notifying the manager, so the manager sees the change before the flag
        // drives the next onPause/onResume.
        wasInMultiWindow = isInMultiWindowMode;
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
        contextManager.onPictureInPictureModeChanged(isInPictureInPictureMode);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.N)
    public boolean isInMultiWindowMode() {
        // Below API N this is always false, and the short-circuit avoids calling the super method.
        // Every lifecycle path then takes the non-multi-window branch.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && super.isInMultiWindowMode();
    }
}
