// Stand-in for the old AMap map SDK's MapActivity (com.amap.mapapi.map), outside code: the host of a
// map view, a plain Activity here.
package com.amap.mapapi.map;

import android.app.Activity;

public abstract class MapActivity extends Activity {
    protected abstract boolean isRouteDisplayed();
}
