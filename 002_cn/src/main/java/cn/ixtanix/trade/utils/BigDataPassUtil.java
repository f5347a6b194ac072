/*
 * Keeps one shared map from string keys to weakly held objects, so large objects can be handed
 * from one screen to another by key. retrieve returns null when the key was never saved or when
 * the object has already been garbage collected. The public constants are the keys in use.
 */
package cn.ixtanix.trade.utils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class BigDataPassUtil {
    public static String REGION_SVG_DATA = "svg_data";

    public static String REGION_PICTURE = "region_picture";

    public static String REGION_BITMAP_DATA = "svg_bitmap_data";

    private static BigDataPassUtil single = null;

    /**
     * The values are weak references, so an object stays reachable only while some other code
     * still holds it.
     */
    Map<String, WeakReference<Object>> data = new HashMap<>();

    private BigDataPassUtil() {
    }

    public static BigDataPassUtil getInstance() {
        // The instance is created lazily on the first call and reused after that.
        if (single == null) {
            single = new BigDataPassUtil();
        }
        return single;
    }

    public void save(String id, Object object) {
        // Saving under an existing key replaces the old reference.
        data.put(id, new WeakReference<>(object));
    }

    public Object retrieve(String id) {
        WeakReference<Object> objectWeakReference = data.get(id);
        return objectWeakReference == null ? null : objectWeakReference.get();
    }

    public void setClear() {
        data.clear();
    }

}
