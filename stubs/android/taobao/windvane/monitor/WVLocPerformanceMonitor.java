// Stand-in for the WindVane web container SDK (not served): the navigation timing monitor, a listener of the event service that is on or off.
package android.taobao.windvane.monitor;

import android.taobao.windvane.service.WVEventContext;
import android.taobao.windvane.service.WVEventListener;
import android.taobao.windvane.service.WVEventResult;

public class WVLocPerformanceMonitor implements WVEventListener {
    private static final WVLocPerformanceMonitor INSTANCE = new WVLocPerformanceMonitor();
    private static boolean open;

    public static WVLocPerformanceMonitor getInstance() {
        return INSTANCE;
    }

    public static void setOpenLocPerformanceMonitor(boolean on) {
        open = on;
    }

    @Override
    public WVEventResult onEvent(int id, WVEventContext context, Object... params) {
        return null;
    }
}
