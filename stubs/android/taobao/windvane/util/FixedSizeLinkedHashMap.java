// Stand-in for the WindVane web container SDK's FixedSizeLinkedHashMap (not served): a
// LinkedHashMap that drops its eldest entry once it holds more than its size.
package android.taobao.windvane.util;

import java.util.LinkedHashMap;
import java.util.Map;

public class FixedSizeLinkedHashMap<K, V> extends LinkedHashMap<K, V> {
    private final int maxSize;

    public FixedSizeLinkedHashMap(int maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return size() > maxSize;
    }
}
