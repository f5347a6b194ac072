// Stand-in for the old AMap map SDK's MapView (com.amap.mapapi.map), outside code: no map tiles are
// drawn (no map service here); it keeps the centre and zoom its controller sets.
package com.amap.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {
    private final MapController controller = new MapController();
    private final java.util.List<Overlay> overlays = new java.util.ArrayList<>();
    private boolean builtInZoomControls;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBuiltInZoomControls(boolean on) {
        builtInZoomControls = on;
    }

    public MapController getController() {
        return controller;
    }

    /** What is laid over the map (kept; nothing is drawn). */
    public java.util.List<Overlay> getOverlays() {
        return overlays;
    }
}
