// Stand-in for the AMap search SDK (com.amap.api.services), outside code: a ride route search's answer (the stand-in makes none).
package com.amap.api.services.route;

public class RideRouteResult {
}
