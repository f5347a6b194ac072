// Stand-in for the old AMap map SDK's Geocoder (com.amap.mapapi.geocoder), outside code: reverse
// geocoding is the map service's, which isn't here, so no place is ever found for a point.
package com.amap.mapapi.geocoder;

import android.content.Context;
import android.location.Address;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Geocoder {
    public Geocoder(Context context) {
    }

    public List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
        return new ArrayList<Address>();
    }
}
