/*
 * Turns activity lifecycle, view pager and window callbacks into kubus Events and posts them on
 * the injected EventBus, creating one new Event per call. Each event's type is a kubus URI string.
 * Callback arguments go into a fresh HashMap keyed by parameter name, which becomes the event's
 * data. Callbacks without arguments post an Event with no data map, and the two window callbacks
 * post nothing. The bus is the only state kept, so the callbacks may arrive in any order.
 */
package com.youku.arch.event;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.youku.arch.page.ActivityInterceptor;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class ActivityEventPoster implements ActivityInterceptor {

    /**
     * Set once in the constructor and never null-checked, so a null bus fails with a
     * NullPointerException on the first posting callback.
     */
    private final EventBus mEventBus;

    public ActivityEventPoster(EventBus eventBus) {
        this.mEventBus = eventBus;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Event event = new Event("kubus://activity/notification/on_activity_create");
        Map<String, Object> data = new HashMap<>(2);
        // On a first launch the Bundle can be null; HashMap stores that null under the key, so
        // subscribers must handle a null value.
        data.put("key_saved_instance_state", savedInstanceState);
        event.data = data;
        mEventBus.post(event);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Event event = new Event("kubus://viewpager/notification/on_page_scrolled");
        Map<String, Object> data = new HashMap<>(4);
        // The primitive arguments are autoboxed, so subscribers read Integer, Float and Integer
        // values from these keys.
        data.put("position", position);
        data.put("positionOffset", positionOffset);
        data.put("positionOffsetPixels", positionOffsetPixels);
        event.data = data;
        mEventBus.post(event);
    }

    @Override
    public void onPageSelected(int position) {
        Event event = new Event("kubus://viewpager/notification/on_page_selected");
        Map<String, Object> data = new HashMap<>(2);
        data.put("position", position);
        event.data = data;
        mEventBus.post(event);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        Event event = new Event("kubus://viewpager/notification/on_page_scroll_state_changed");
        Map<String, Object> data = new HashMap<>(2);
        // This key matches ContainerEvent.KEY_STATE, so subscribers can read the value with that
        // constant.
        data.put("state", state);
        event.data = data;
        mEventBus.post(event);
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        Event event = new Event("kubus://activity/notification/on_activity_multi_window_mode_changed");
        Map<String, Object> data = new HashMap<>(1);
        // Stored as a Boolean through autoboxing.
        data.put("isInMultiWindowMode", isInMultiWindowMode);
        event.data = data;
        mEventBus.post(event);
    }


    @Override
    public void onDestroy() {
        // Posted without a data map, so subscribers get only the type.
        Event event = new Event("kubus://activity/notification/on_activity_destroy");
        mEventBus.post(event);
    }

    @Override
    public void onStart() {
        Event event = new Event(ContainerEvent.ON_ACTIVITY_START);
        mEventBus.post(event);
    }

    @Override
    public void onStop() {
        Event event = new Event(ContainerEvent.ON_ACTIVITY_STOP);
        mEventBus.post(event);
    }


    @Override
    public void onResume() {
        Event event = new Event("kubus://activity/notification/on_activity_resume");
        mEventBus.post(event);
    }

    @Override
    public void onPause() {
        Event event = new Event("kubus://activity/notification/on_activity_pause");
        mEventBus.post(event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        Event event = new Event("kubus://activity/notification/on_activity_new_intent");
        Map<String, Object> data = new HashMap<>(2);
        data.put("intent", intent);
        event.data = data;
        mEventBus.post(event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // This type string is not ContainerEvent.ON_PAGE_CONFIGURATION_CHANGED, so listeners must
        // subscribe to this exact literal.
        Event event = new Event("kubus://activity/notification/on_activity_configuration");
        Map<String, Object> data = new HashMap<>(2);
        data.put("newConfig", newConfig);
        event.data = data;
        mEventBus.post(event);
    }

    @Override
    public void onBackPressed() {
        Event event = new Event("kubus://activity/notification/on_activity_back_press");
        mEventBus.post(event);
    }

    /**
     * Posts no event.
     */
    @Override
    public void onAttachedToWindow() {

    }

    @Override
    public void onDetachedFromWindow() {

    }

}
