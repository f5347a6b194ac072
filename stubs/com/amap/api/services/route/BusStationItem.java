// Stand-in for the AMap search SDK (com.amap.api.services), outside code: a stop of a bus line.
package com.amap.api.services.route;

public class BusStationItem {
    private final String busStationName;

    public BusStationItem(String busStationName) {
        this.busStationName = busStationName;
    }

    public String getBusStationName() {
        return busStationName;
    }
}
