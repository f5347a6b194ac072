/*
 * Serializable holder of four public string fields and a string-to-string argument map. When the
 * static $ipChange is set, getArgs and setArgs pass the call to its ipc$dispatch instead of
 * running their own body.
 */
package cn.ixtanix.onearch.track;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class TrackInfo implements Serializable {
    public static transient volatile IpChange $ipChange;
    /**
     * Created with the object and never reassigned, so the local path of getArgs never returns
     * null, and setArgs merges into this map rather than replacing it.
     */
    private final Map<String, String> args = new HashMap();
    public String spmb;
    public String spmc;
    public String spmd;
    public String abBucket;

    public Map<String, String> getArgs() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.args : (Map) ipChange.ipc$dispatch("getArgs.()Ljava/util/Map;", new Object[]{this});
    }

    public void setArgs(Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            for (String str : map.keySet()) {
                if (map.get(str) != null) {
                    // Null values are skipped and other values are stored as String.valueOf, so an
                    // Integer 3 becomes "3"; keys already present are overwritten.
                    this.args.put(str, String.valueOf(map.get(str)));
                }
            }
            return;
        }
        ipChange.ipc$dispatch("setArgs.(Ljava/util/Map;)V", new Object[]{this, map});
    }
}
