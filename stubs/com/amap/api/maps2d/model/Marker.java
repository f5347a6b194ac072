// Stand-in for the AMap 2D map SDK (com.amap.api.maps2d), outside code: a marker on the map.
package com.amap.api.maps2d.model;

import java.util.List;

public final class Marker {
    private LatLng position;
    private final String title;
    private final String snippet;
    private boolean visible = true;
    private final List<Marker> onMap;

    public Marker(MarkerOptions options, List<Marker> onMap) {
        this.onMap = onMap;
        this.position = options.position;
        this.title = options.title;
        this.snippet = options.snippet;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    /** No info window is drawn, so showing one changes nothing. */
    public void showInfoWindow() {
    }

    /** No info window is drawn, so there is none to hide. */
    public void hideInfoWindow() {
    }

    /** Takes the marker off the map it was added to. */
    public void remove() {
        onMap.remove(this);
    }
}
