/*
 * Stand-in for the DinamicX template engine (outside code; the class the app names "t"). It keeps
 * the widgets and the listener registered on it; it downloads and renders no templates, so the
 * listener is never called.
 */
package com.taobao.android.dinamicx;

import com.taobao.android.dinamicx.notification.IDXNotificationListener;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

import java.util.HashMap;
import java.util.Map;

public class t {
    private final DXEngineConfig mConfig;
    private final Map<Long, IDXBuilderWidgetNode> mWidgets = new HashMap<>();
    private IDXNotificationListener mListener;

    public t(DXEngineConfig config) {
        mConfig = config;
    }

    /** Registers a custom widget under its id. */
    public boolean a(long widgetId, IDXBuilderWidgetNode builder) {
        mWidgets.put(widgetId, builder);
        return true;
    }

    /** Registers the listener told about downloaded templates. */
    public void a(IDXNotificationListener listener) {
        mListener = listener;
    }

    /** The page is back in front. */
    public void f() {
    }

    /** The page is hidden. */
    public void g() {
    }

    /** The page is gone: forget the registrations. */
    public void h() {
        mWidgets.clear();
        mListener = null;
    }
}
