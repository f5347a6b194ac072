/*
 * Names activity lifecycle, key-down, back-press and window-mode notifications as kubus URI
 * strings, each formed by appending a notification path to the shared PRE_ACTIVITY prefix.
 */
package com.youku.oneplayer.api.constants;

import com.youku.arch.event.IEvent;

public interface ActivityEvent extends IEvent {
    /**
     * Every constant here concatenates this prefix, and as constant expressions they are inlined
     * into callers at compile time, so a changed prefix needs those callers rebuilt.
     */
    String PRE_ACTIVITY = "kubus://activity/";

    String ON_ACTIVITY_CREATE = PRE_ACTIVITY + "notification/on_activity_create";

    String ON_ACTIVITY_START = PRE_ACTIVITY + "notification/on_activity_start";

    String ON_ACTIVITY_RESUME = PRE_ACTIVITY + "notification/on_activity_resume";

    String ON_ACTIVITY_PAUSE = PRE_ACTIVITY + "notification/on_activity_pause";

    String ON_ACTIVITY_STOP = PRE_ACTIVITY + "notification/on_activity_stop";

    String ON_ACTIVITY_DESTROY = PRE_ACTIVITY + "notification/on_activity_destroy";

    String ON_ACTIVITY_KEY_DOWN = PRE_ACTIVITY + "notification/on_activity_key_down";

    String ON_ACTIVITY_MULTI_WINDOW_MODE_CHANGED = PRE_ACTIVITY + "notification/on_activity_multi_window_mode_changed";

    String ON_ACTIVITY_PICTURE_IN_PICTURE_MODE_CHANGED = PRE_ACTIVITY + "notification/on_activity_picture_in_picture_mode_changed";

    String ON_ACTIVITY_BACK_PRESS = PRE_ACTIVITY + "notification/on_activity_back_press";

}
