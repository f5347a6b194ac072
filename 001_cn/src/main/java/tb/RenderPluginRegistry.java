package tb;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The render plugins each module can create, by template type.
 */
public class RenderPluginRegistry {
    private static final RenderPluginRegistry sInstance = new RenderPluginRegistry();
    private final Map<String, Class<? extends RenderPlugin>> mPlugins = new ConcurrentHashMap<>();

    public static RenderPluginRegistry getInstance() {
        return sInstance;
    }

    public void register(String moduleName, String type, Class<? extends RenderPlugin> plugin) {
        mPlugins.put(moduleName + "/" + type, plugin);
    }

    public boolean canCreate(String moduleName, String type) {
        return mPlugins.containsKey(moduleName + "/" + type);
    }

    public RenderPlugin create(String moduleName, String type) {
        try {
            return mPlugins.get(moduleName + "/" + type).newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
