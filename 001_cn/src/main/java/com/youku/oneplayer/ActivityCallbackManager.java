/*
 * Keeps three listener lists and fans activity callbacks out to them. Focus changes go to focus
 * listeners, configuration changes go to configuration listeners, and everything else goes to
 * lifecycle listeners. Each list is walked in registration order. Back and key events stop at the
 * first listener that consumes them. Intents, activity results, low memory and search are only
 * logged or ignored.
 */
package com.youku.oneplayer;

import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.view.KeyEvent;

import com.youku.kubus.NoProguard;
import com.youku.oneplayer.api.ActivityLifeCycleListener;
import com.youku.oneplayer.api.ConfigurationChangeListener;
import com.youku.oneplayer.api.IActivityCallbackManager;
import com.youku.oneplayer.api.WindowFocusChangeListener;

import java.util.ArrayList;
import java.util.List;

@NoProguard
public class ActivityCallbackManager implements IActivityCallbackManager {
    private static final String TAG = "ActivityCallbackManager";

    /**
     * True from onPause until the next onResume, and false before any pause.
     */
    private boolean isOnPause;
    /**
     * Never reset, so only the first onDestroy reaches the listeners.
     */
    private boolean isDestroyed;

    /**
     * Listeners are only ever added. Duplicates are allowed, and a listener added twice is called
     * twice.
     */
    private List<ActivityLifeCycleListener> mActivityLifeCycleListeners = new ArrayList<>();

    private List<WindowFocusChangeListener> mWindowFocusChangeListeners = new ArrayList<>();

    private List<ConfigurationChangeListener> mConfigurationChangeListeners = new ArrayList<>();

    public void onCreate() {
        // For-each over an ArrayList, so a listener must not register another listener from inside
        // a callback, or iteration throws ConcurrentModificationException.
        for (ActivityLifeCycleListener callback : mActivityLifeCycleListeners) {
            callback.onActivityCreate();
        }
    }

    public void onPause() {
        // Set before the listeners run, so any listener checking isOnPause during its callback
        // already sees true.
        isOnPause = true;
        for (ActivityLifeCycleListener callback : mActivityLifeCycleListeners) {
            callback.onActivityPause();
        }
    }

    public void onResume() {
        // Cleared before the listeners run, for the same reason as in onPause.
        isOnPause = false;
        for (ActivityLifeCycleListener callback : mActivityLifeCycleListeners) {
            callback.onActivityResume();
        }
    }

    public void onStart() {
        for (ActivityLifeCycleListener callback : mActivityLifeCycleListeners) {
            callback.onActivityStart();
        }
    }

    public void onStop() {
        for (ActivityLifeCycleListener callback : mActivityLifeCycleListeners) {
            callback.onActivityStop();
        }
    }

    public void onDestroy() {
        if (!isDestroyed) {
            for (ActivityLifeCycleListener callback : mActivityLifeCycleListeners) {
                callback.onActivityDestroy();
            }

            isDestroyed = true;
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        for (ConfigurationChangeListener callback : mConfigurationChangeListeners) {
            callback.onConfigurationChanged(newConfig);
        }
    }

    /**
     * Only logged, not forwarded to any listener.
     */
    public void onNewIntent(Intent intent) {
        Log.d(TAG, "onNewIntent:" + intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult:" + requestCode + " " + resultCode + " " + data);
    }

    public void onLowMemory() {
    }

    /**
     * Always reports the search request as not handled.
     */
    public boolean onSearchRequested() {
        return false;
    }

    public boolean onBackPressed() {
        for (ActivityLifeCycleListener callback : mActivityLifeCycleListeners) {
            // The first listener returning true wins and later ones are not called. For example,
            // if A returns false and B returns true, then C never sees the event.
            if (callback.onBackPressed()) {
                return true;
            }
        }

        return false;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        for (ActivityLifeCycleListener callback : mActivityLifeCycleListeners) {
            // Same first-consumer rule as onBackPressed.
            if (callback.onKeyDown(keyCode, event)) {
                return true;
            }
        }

        return false;
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        for (WindowFocusChangeListener callback : mWindowFocusChangeListeners) {
            callback.onWindowFocusChanged(hasFocus);
        }
    }

    public void onActivityMultiWindowModeChanged(boolean hasFocus) {
        for (ActivityLifeCycleListener callback : mActivityLifeCycleListeners) {
            // The boolean is the new multi-window state, passed unchanged to each lifecycle
            // listener.
            callback.onMultiWindowModeChanged(hasFocus);
        }
    }

    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        for (ActivityLifeCycleListener callback : mActivityLifeCycleListeners) {
            callback.onPictureInPictureModeChanged(isInPictureInPictureMode);
        }
    }

    @Override
    public void addActivityLifeCycleListener(ActivityLifeCycleListener activityCallback) {
        mActivityLifeCycleListeners.add(activityCallback);
    }

    @Override
    public void addWindowFocusChangeListener(WindowFocusChangeListener windowFocusChangeListener) {
        mWindowFocusChangeListeners.add(windowFocusChangeListener);
    }

    @Override
    public void addConfigurationChangeListener(ConfigurationChangeListener configurationChangeListener) {
        mConfigurationChangeListeners.add(configurationChangeListener);
    }

    public boolean isOnPause() {
        return isOnPause;
    }
}
