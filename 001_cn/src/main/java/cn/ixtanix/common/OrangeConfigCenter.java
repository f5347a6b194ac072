package cn.ixtanix.common;

import com.taobao.orange.OrangeConfig;

import java.util.HashSet;
import java.util.Set;

/**
 * The app's remote switches by namespace: a namespace is read once registered, until
 * unregistered; numbers come back as ints, and anything missing or unreadable as the default.
 */
public class OrangeConfigCenter {

    private static final OrangeConfigCenter INSTANCE = new OrangeConfigCenter();

    private final Set<String> mNamespaces = new HashSet<>();

    public static OrangeConfigCenter getInstance() {
        return INSTANCE;
    }

    public synchronized void register(String namespace) {
        mNamespaces.add(namespace);
    }

    public synchronized void unRegister(String namespace) {
        mNamespaces.remove(namespace);
    }

    public synchronized int getConfig(String namespace, String key, int defaultValue) {
        if (!mNamespaces.contains(namespace)) {
            return defaultValue;
        }
        String value = OrangeConfig.getInstance().getConfig(namespace, key, null);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public int getIntConfig(String namespace, String key, int defaultValue) {
        return getConfig(namespace, key, defaultValue);
    }

    /**
     * The config SDK refreshes while the app is in front.
     */
    public void enterForeground() {
        OrangeConfig.getInstance().enterForeground();
    }

    public void enterBackground() {
        OrangeConfig.getInstance().enterBackground();
    }
}
