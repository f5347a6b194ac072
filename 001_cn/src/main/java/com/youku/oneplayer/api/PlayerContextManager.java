package com.youku.oneplayer.api;

import android.content.res.Configuration;
import android.view.KeyEvent;

import com.youku.oneplayer.ActivityCallbackManager;
import com.youku.oneplayer.PlayerContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the player contexts of one activity and hands each activity callback to every context's
 * {@link ActivityCallbackManager}; input is consumed by the first context that takes it.
 */
public class PlayerContextManager {
    private final List<PlayerContext> mPlayerContexts = new ArrayList<>();

    public void addPlayerContext(PlayerContext playerContext) {
        if (playerContext != null && !mPlayerContexts.contains(playerContext)) {
            mPlayerContexts.add(playerContext);
        }
    }

    public void removePlayerContext(PlayerContext playerContext) {
        mPlayerContexts.remove(playerContext);
    }

    private List<ActivityCallbackManager> managers() {
        List<ActivityCallbackManager> result = new ArrayList<>();
        for (PlayerContext playerContext : new ArrayList<>(mPlayerContexts)) {
            if (playerContext.getActivityCallbackManager() != null) {
                result.add(playerContext.getActivityCallbackManager());
            }
        }
        return result;
    }

    public void onActivityCreate() {
        for (ActivityCallbackManager manager : managers()) manager.onCreate();
    }

    public void onActivityStart() {
        for (ActivityCallbackManager manager : managers()) manager.onStart();
    }

    public void onActivityResume() {
        for (ActivityCallbackManager manager : managers()) manager.onResume();
    }

    public void onActivityPause() {
        for (ActivityCallbackManager manager : managers()) manager.onPause();
    }

    public void onActivityStop() {
        for (ActivityCallbackManager manager : managers()) manager.onStop();
    }

    public void onActivityDestroy() {
        for (ActivityCallbackManager manager : managers()) manager.onDestroy();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        for (ActivityCallbackManager manager : managers()) manager.onConfigurationChanged(newConfig);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        for (ActivityCallbackManager manager : managers()) manager.onWindowFocusChanged(hasFocus);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        for (ActivityCallbackManager manager : managers()) {
            if (manager.onKeyDown(keyCode, event)) {
                return true;
            }
        }
        return false;
    }

    public boolean onBackPressed() {
        for (ActivityCallbackManager manager : managers()) {
            if (manager.onBackPressed()) {
                return true;
            }
        }
        return false;
    }

    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        for (ActivityCallbackManager manager : managers()) manager.onActivityMultiWindowModeChanged(isInMultiWindowMode);
    }

    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        for (ActivityCallbackManager manager : managers()) manager.onPictureInPictureModeChanged(isInPictureInPictureMode);
    }
}
