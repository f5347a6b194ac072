package tb;

import java.util.HashMap;
import java.util.Map;

/**
 * Kaleidoscope's v2 plugin registry: the render plugin factory of each template type, by the
 * component config file that declares it. The app's component configs declare no Kaleidoscope
 * plugins, so it holds none.
 */
public class PluginManager {

    private static final PluginManager INSTANCE = new PluginManager();

    private final Map<String, RenderPluginFactory> mFactories = new HashMap<>();

    public static PluginManager getInstance() {
        return INSTANCE;
    }

    public synchronized boolean hasPlugin(String configName, String type) {
        return mFactories.containsKey(configName + "/" + type);
    }

    public synchronized RenderPluginFactory getComponent(String configName, String type) {
        return mFactories.get(configName + "/" + type);
    }
}
