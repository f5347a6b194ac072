package tb;

import com.alibaba.kaleidoscope.view.OnLoadListener;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The load listeners each module's Kaleidoscope views report to.
 */
public class LoadListenerRegistry {
    private static final LoadListenerRegistry sInstance = new LoadListenerRegistry();
    private final Map<String, List<OnLoadListener>> mListeners = new ConcurrentHashMap<>();

    public static LoadListenerRegistry getInstance() {
        return sInstance;
    }

    public List<OnLoadListener> getListeners(String moduleName) {
        return moduleName == null ? null : mListeners.get(moduleName);
    }
}
