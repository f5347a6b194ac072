package com.youku.oneplayer;

import android.view.KeyEvent;

import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.oneplayer.api.ActivityLifeCycleListener;
import com.youku.oneplayer.api.constants.ActivityEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns the activity callbacks into {@link ActivityEvent} events on the player's event bus, on the
 * bus's executor when async posting is enabled.
 */
public class EventPoster implements ActivityLifeCycleListener {
    private final EventBus mEventBus;
    private final boolean mEnableAsyncPost;

    public EventPoster(EventBus eventBus, boolean enableAsyncPost) {
        mEventBus = eventBus;
        mEnableAsyncPost = enableAsyncPost;
    }

    public void post(final Event event) {
        if (mEnableAsyncPost) {
            mEventBus.getExecutorService().execute(new Runnable() {
                @Override
                public void run() {
                    mEventBus.post(event);
                }
            });
        } else {
            mEventBus.post(event);
        }
    }

    private void post(String type, Object data) {
        Event event = new Event(type);
        event.data = data;
        post(event);
    }

    @Override
    public void onActivityCreate() {
        post(ActivityEvent.ON_ACTIVITY_CREATE, null);
    }

    @Override
    public void onActivityStart() {
        post(ActivityEvent.ON_ACTIVITY_START, null);
    }

    @Override
    public void onActivityResume() {
        post(ActivityEvent.ON_ACTIVITY_RESUME, null);
    }

    @Override
    public void onActivityPause() {
        post(ActivityEvent.ON_ACTIVITY_PAUSE, null);
    }

    @Override
    public void onActivityStop() {
        post(ActivityEvent.ON_ACTIVITY_STOP, null);
    }

    @Override
    public void onActivityDestroy() {
        post(ActivityEvent.ON_ACTIVITY_DESTROY, null);
    }

    @Override
    public boolean onBackPressed() {
        post(ActivityEvent.ON_ACTIVITY_BACK_PRESS, null);
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Map<String, Object> data = new HashMap<>();
        data.put("key_code", keyCode);
        data.put("key_event", event);
        post(ActivityEvent.ON_ACTIVITY_KEY_DOWN, data);
        return false;
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        post(ActivityEvent.ON_ACTIVITY_MULTI_WINDOW_MODE_CHANGED, isInMultiWindowMode);
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        post(ActivityEvent.ON_ACTIVITY_PICTURE_IN_PICTURE_MODE_CHANGED, isInPictureInPictureMode);
    }
}
