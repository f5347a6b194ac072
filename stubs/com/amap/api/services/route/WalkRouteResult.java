// Stand-in for the AMap search SDK (com.amap.api.services), outside code: the paths a walk route search found.
package com.amap.api.services.route;

import java.util.List;

public class WalkRouteResult {
    private final List<WalkPath> paths;

    public WalkRouteResult(List<WalkPath> paths) {
        this.paths = paths;
    }

    public List<WalkPath> getPaths() {
        return paths;
    }
}
