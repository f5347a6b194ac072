// Stand-in for the WindVane web container SDK (not served): the container's events, handed to each listener.
package android.taobao.windvane.service;

import java.util.ArrayList;
import java.util.List;

public class WVEventService {
    public static final int WV_BACKWARD_EVENT = 1;
    private static final WVEventService INSTANCE = new WVEventService();
    private final List<WVEventListener> listeners = new ArrayList<>();

    public static WVEventService getInstance() {
        return INSTANCE;
    }

    public void addEventListener(WVEventListener listener) {
        listeners.add(listener);
    }

    public void addEventListener(WVEventListener listener, int type) {
        listeners.add(listener);
    }

    public void onEvent(int id, Object... params) {
        for (WVEventListener listener : new ArrayList<>(listeners)) {
            listener.onEvent(id, null, params);
        }
    }
}
