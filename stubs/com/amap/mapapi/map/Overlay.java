// Stand-in for the old AMap map SDK's Overlay (com.amap.mapapi.map), outside code: something laid
// over a map view (no map is drawn here, so neither is an overlay).
package com.amap.mapapi.map;

public abstract class Overlay {
}
