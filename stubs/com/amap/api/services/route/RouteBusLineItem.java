// Stand-in for the AMap search SDK (com.amap.api.services), outside code: the ride of a bus route's step.
package com.amap.api.services.route;

public class RouteBusLineItem {
    private final String busLineName;
    private final BusStationItem departure;
    private final BusStationItem arrival;
    private final int passStationNum;
    private float distance;

    public RouteBusLineItem(String busLineName, BusStationItem departure, BusStationItem arrival, int passStationNum) {
        this.busLineName = busLineName;
        this.departure = departure;
        this.arrival = arrival;
        this.passStationNum = passStationNum;
    }

    public String getBusLineName() {
        return busLineName;
    }

    public BusStationItem getDepartureBusStation() {
        return departure;
    }

    public BusStationItem getArrivalBusStation() {
        return arrival;
    }

    public int getPassStationNum() {
        return passStationNum;
    }

    /** Metres ridden on the line. */
    public float getDistance() {
        return distance;
    }
}
