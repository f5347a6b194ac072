package tb;

import cn.ixtanix.common.user.DamaiUTKey;

import java.util.HashMap;
import java.util.Map;

/**
 * Makes the key of a custom tracking event from one property.
 */
public class UtParams {

    private static final UtParams INSTANCE = new UtParams();

    public static UtParams getInstance() {
        return INSTANCE;
    }

    public DamaiUTKey.Builder add(String key, String value) {
        Map<String, String> properties = new HashMap<>();
        properties.put(key, value);
        return new DamaiUTKey.Builder().Properties(properties);
    }
}
